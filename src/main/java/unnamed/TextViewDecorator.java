/*
 * Wraps another TextViewHolder and forwards setTextSize and getTextView to it, while also passing
 * the same object to BaseDecorator's constructor.
 */
package unnamed;

import android.widget.TextView;

public class TextViewDecorator extends BaseDecorator implements TextViewHolder {
    /**
     * Public and final, so callers can reach the wrapped holder directly but cannot replace it.
     */
    public final TextViewHolder delegate;

    public TextViewDecorator(TextViewHolder delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public void setTextSize(int textSize) {
        delegate.setTextSize(textSize);
    }

    @Override
    public TextView getTextView() {
        return delegate.getTextView();
    }
}
