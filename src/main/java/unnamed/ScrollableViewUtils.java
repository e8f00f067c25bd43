/*
 * Decides whether a touch at a point should be left to an inner scrollable view by walking down
 * the view tree to the child under the point. isPointInView maps a point from a parent's
 * coordinates into a child's. The two canScrollAtPoint variants use it to descend, shifting the
 * shared PointF into the child's space for the recursive call and shifting it back afterwards, so
 * the caller's point is unchanged on return. A child tagged "fixed" ends the search with false.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollableViewUtils {
    /**
     * targetView is expected to be a child of childView: adding childView's scroll and subtracting
     * targetView's left and top moves the point into targetView's space, so x 50 with scrollX 0
     * and left 30 gives 20. outLocalPoint receives the offset (-30 here), not the point. Targets
     * that are not VISIBLE never match.
     */
    public static boolean isPointInView(@NonNull View childView, @NonNull View targetView, float x, float y, PointF outLocalPoint) {
        if (targetView.getVisibility() != View.VISIBLE) return false;

        float[] localPoint = {x, y};
        localPoint[0] += (float) (childView.getScrollX() - targetView.getLeft());
        localPoint[1] += (float) (childView.getScrollY() - targetView.getTop());

        // The bounds are half-open, so a point exactly on the right or bottom edge is outside.
        boolean isInView = localPoint[0] >= 0.0f &&
                localPoint[1] >= 0.0f &&
                localPoint[0] < (float) targetView.getWidth() &&
                localPoint[1] < (float) targetView.getHeight();
        if (isInView && outLocalPoint != null) {
            outLocalPoint.set(localPoint[0] - x, localPoint[1] - y);
        }

        return isInView;
    }

    public static boolean canScrollAtPoint(@NonNull View view, PointF point) {
        // A visible view that can scroll left answers false before any of its children are
        // checked.
        if (canScrollLeft(view) && view.getVisibility() == View.VISIBLE) return false;
        if (!(view instanceof ViewGroup) || point == null) return true;

        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        PointF localPoint = new PointF();
        View child;

        // Children are searched from the last index down, so where siblings overlap the last-added
        // child, drawn on top by default, wins.
        for (int i = childCount; i > 0; --i) {
            child = group.getChildAt(i - 1);
            if (isPointInView(group, child, point.x, point.y, localPoint)) {
                if ("fixed".equals(child.getTag())) return false;

                point.offset(localPoint.x, localPoint.y);
                boolean canScrollAtPoint = ScrollableViewUtils.canScrollAtPoint(child, point);
                point.offset(-localPoint.x, -localPoint.y);
                return canScrollAtPoint;
            }
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    public static boolean canScrollRight(@NonNull View view){
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                int childCount = absListView.getChildCount();
                if (childCount > 0) {
                    if (absListView.getLastVisiblePosition() < childCount - 1 ||
                            absListView.getChildAt(childCount -1).getBottom() > view.getPaddingBottom()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return (view.getScrollY() < 0);
            }
        } else {
            // For API 14 and above this asks the platform whether the content can move toward the
            // right; the branch above covers older levels.
            return view.canScrollHorizontally(1);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean canScrollLeft(@NonNull View view){
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                if (absListView.getChildCount() > 0) {
                    if (absListView.getFirstVisiblePosition() > 0 ||
                            absListView.getChildAt(0).getTop() < view.getPaddingTop()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return (view.getScrollY() > 0);
            }
        } else {
            return view.canScrollHorizontally(-1);
        }
    }


    public static boolean canScrollAtPointDirected(@NonNull View view, PointF point, boolean directed){
        boolean canScrollRight = canScrollRight(view);
        if (canScrollRight && view.getVisibility() == View.VISIBLE) return false;
        // Children of a view that ListViewScroller.isScrollableView accepts are not searched, so
        // such a view is judged by itself.
        if (view instanceof ViewGroup && point != null && !ListViewScroller.isScrollableView(view)) {
            ViewGroup parent = (ViewGroup) view;
            PointF offset = new PointF();
            // Unlike canScrollAtPoint, this loop starts at the first index, so the lowest index
            // wins among overlapping children.
            for (int i = 0, n = parent.getChildCount(); i < n; i++) {
                View child = parent.getChildAt(i);
                if (isPointInView(parent, child, point.x, point.y, offset)) {
                    if ("fixed".equals(child.getTag()))
                        return false;

                    point.offset(offset.x, offset.y);
                    boolean retValue = canScrollAtPointDirected(child, point, directed);
                    point.offset(-offset.x, -offset.y);

                    return retValue;
                }
            }
        }
        // directed matters only at the view where the descent stops: true answers true, and false
        // falls back to whether that view can scroll left.
        return directed? true : canScrollLeft(view);
    }
}
