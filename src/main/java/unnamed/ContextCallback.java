package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextCallback {
    void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
