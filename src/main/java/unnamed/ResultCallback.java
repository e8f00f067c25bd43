/*
 * Callback that receives a result code, an optional message and a non-null trace id.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResultCallback {
    void onResult(
            int resultCode,
            @Nullable String resultMsg,
            @NonNull String traceId);
}
