/*
 * Web handler whose subclasses apply a list of disabled touch areas.
 */
package unnamed

import com.syvetor.drama.web.DisableTouchAreaBean

abstract class DisableTouchAreaHandler : WebHandler {
    abstract fun applyDisableTouchAreas(modules: List<DisableTouchAreaBean>)
}
