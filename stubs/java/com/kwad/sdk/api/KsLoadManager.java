// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): loads tube pages.
package com.kwad.sdk.api;

import com.kwad.sdk.api.tube.KSTubeParam;

public class KsLoadManager {
    public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
        return new KsTubePage(scene, param != null ? param : KSTubeParam.obtain());
    }
}
