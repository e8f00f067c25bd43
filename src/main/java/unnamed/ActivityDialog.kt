package unnamed

import android.app.Activity

import com.syvetor.drama.R

abstract class ActivityDialog(activity: Activity) :
    NavBarDialog(activity, R.style.drama_common_animation_dialog2) {
    var touchListener: DialogTouchListener? = null

    var leftTouchCallback: ((IntArray, IntArray) -> Unit)? = null
    var rightTouchCallback: ((IntArray, IntArray) -> Unit)? = null

}
