package unnamed;

import com.android.volley.DefaultRetryPolicy;

// Timeout, retry count and backoff of the ad configuration requests
public class AdRetryPolicy extends DefaultRetryPolicy {
    public AdRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
