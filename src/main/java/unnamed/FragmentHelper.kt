package unnamed

import androidx.fragment.app.Fragment

object FragmentHelper {
    /** True when both are the same fragment instance (both null counts as the same). */
    @JvmStatic
    fun isSameFragment(fragment: Fragment?, other: Fragment?): Boolean = fragment === other
}
