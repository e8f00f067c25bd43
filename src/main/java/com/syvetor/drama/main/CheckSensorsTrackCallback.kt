/*
 * Stateless singleton route callback that records activity state only when the path equals the
 * sensors route path.
 */
package com.syvetor.drama.main

import com.syvetor.drama.constant.DramaRouterPath
import unnamed.EventTracker2

object CheckSensorsTrackCallback : Function1<String, Unit> {
    override fun invoke(path: String) {
        if (path == DramaRouterPath.sensorsPath) {
            EventTracker2.trackActivityState()
        }
    }
}
