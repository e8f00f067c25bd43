// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): result of a tube request.
package com.kwad.sdk.api.tube.request;

public interface KSTubeLoadListener {
    void onError(int code, String msg);

    void onSuccess(KSTubeResult result);
}
