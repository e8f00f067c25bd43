package unnamed;

import android.util.Pair;

// Receives a payment's result code and message
public interface PayCallback {
    void onResult(Pair<Integer, String> result);
}
