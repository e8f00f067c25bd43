/*
 * Mutable record of a fragment's visibility, tag and paging or scroll figures, with value equality
 * over those figures.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentState(var fragment: Fragment) {
    var isVisible: Boolean = false
    var tag: String? = null

    var pageSize: Int = 0
    var itemCount: Int = 0
    var scrollOffset: Int = 0
    var maxCount: Int = 0

    /**
     * Equality ignores the fragment reference, so states for two different fragments with equal
     * figures are equal; hashCode uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FragmentState
        if (isVisible != other.isVisible) return false
        if (tag != other.tag) return false
        if (pageSize != other.pageSize) return false
        if (itemCount != other.itemCount) return false
        if (scrollOffset != other.scrollOffset) return false
        if (maxCount != other.maxCount) return false
        return true
    }

    /**
     * All fields are vars, so changing one after use as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = isVisible.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + pageSize
        result = 31 * result + itemCount
        result = 31 * result + scrollOffset
        result = 31 * result + maxCount
        return result
    }
}
