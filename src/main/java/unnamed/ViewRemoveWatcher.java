/*
 * Calls a removal listener when a view leaves a ViewGroup. With a child given, that means the
 * removal of that child. Without one, it means the removal reported by a zero-size
 * ObservableRemoveView added to the group. In both paths, exceptions thrown by the listener are
 * swallowed, and a null group makes the call do nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.yao.guang.pack.view.ObservableRemoveView;

public class ViewRemoveWatcher {
    public static void watchChildRemoval(ViewGroup viewGroup, final View child, final ObservableRemoveView.OnRemoveListener removeListener) {
        if (viewGroup != null) {
            if (child != null) {
                // A ViewGroup holds one hierarchy-change listener, so this replaces any earlier
                // one, including one from a previous call on the same group.
                viewGroup.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View view, View view2) {
                    }

                    @Override
                    public void onChildViewRemoved(View view, View view2) {
                        ObservableRemoveView.OnRemoveListener onRemoveListener = removeListener;
                        // Identity comparison, so only removal of this exact child fires; removing
                        // any other child is ignored.
                        if (onRemoveListener != null && child == view2) {
                            try {
                                onRemoveListener.onRemove();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
                return;
            }
            ObservableRemoveView observableRemoveView = new ObservableRemoveView(viewGroup.getContext());
            // Inserted with zero width and height so the marker takes no space in the layout.
            viewGroup.addView(observableRemoveView, 0, 0);
            observableRemoveView.setRemoveListener(new ObservableRemoveView.OnRemoveListener() {
                @Override
                public void onRemove() {
                    if (removeListener != null) {
                        try {
                            removeListener.onRemove();
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        }
    }

    public static void unwatchChildRemoval(ViewGroup viewGroup, ObservableRemoveView.OnRemoveListener onRemoveListener) {
    }
}
