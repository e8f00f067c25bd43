package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DataBundle {
    @NotNull
    public final ResponseData2 data;
    public boolean flag;

    public DataBundle(ResponseData2 data, boolean flag, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            flag = false;
        }

        this.data = data;
        this.flag = flag;
    }
}
