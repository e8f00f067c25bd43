package unnamed;

import android.content.Context;

import com.google.protobuf.MessageLite;

// A protobuf request of the SDK's configuration service
public class PbRequest<T extends MessageLite> extends ProtoRequest<T> {
    PbRequest(Builder<T> b) {
        super(b);
    }

    public static <T extends MessageLite> Builder<T> newBuilder(Context context, T defaultInstance) {
        return new Builder<>(context, defaultInstance, true);
    }
}
