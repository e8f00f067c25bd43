// Stand-in for the vendor ad SDK (com.yao.guang): an invisible view that tells its listener when it is taken off the window (its parent removed it or went away).
package com.yao.guang.pack.view;

import android.content.Context;
import android.view.View;

public class ObservableRemoveView extends View {
    private OnRemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }

    public interface OnRemoveListener {
        void onRemove();
    }
}
