/*
 * Wraps a response with a mutable flag; when bit 2 of defaultsMask is set, false is stored instead
 * of the passed flag.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DataBundle {
    @NotNull
    public final HttpResponseData data;
    public boolean flag;

    public DataBundle(HttpResponseData data, boolean flag, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            flag = false;
        }

        this.data = data;
        this.flag = flag;
    }
}
