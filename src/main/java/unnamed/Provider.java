package unnamed;

import androidx.annotation.NonNull;

public interface Provider {
    /**
     * Provides a RequestParams instance.
     *
     * @return A RequestParams instance.
     */
    @NonNull
    RequestParams provide();
}
