package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/** The fragment's view side is gone: destroyed, or no longer attached to an activity. */
val Fragment.isDestroyed: Boolean
    get() = lifecycle.currentState == Lifecycle.State.DESTROYED || activity == null
