// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): SDK entry; the load manager hands out tube pages, the player flags pause/resume.
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    static boolean playerPaused;

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void pauseCurrentPlayer() {
        playerPaused = true;
    }

    public static void resumeCurrentPlayer() {
        playerPaused = false;
    }
}
