/*
 * Gives a list's load-more footer its layout and its three state view ids, and fills that footer's
 * text views. Callers may set a no-more text and a fail text at any time. Each later convert call
 * shows them in place of the defaults, then hands the holder to the base class.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.syvetor.basis.R;

public class BaseSimpleLoadMoreView extends LoadMoreView {

    private String noMoreText;
    private String failText;

    @Override
    public int getLayoutId() {
        return R.layout.view_simple_load_more;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    public void setFailText(String failText) {
        this.failText = failText;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Defaults are written on every bind, so setting a custom text back to null or empty
        // restores the default on the next convert.
        holder.setText(R.id.loading_text, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        holder.setText(R.id.tv_fail_prompt, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        holder.setText(R.id.tv_no_more_data, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        if (!TextUtils.isEmpty(noMoreText)) {
            holder.setText(R.id.tv_no_more_data, noMoreText);
        }
        if (!TextUtils.isEmpty(failText)) {
            // A custom fail text gets a decoded suffix added, while the no-more text above is used
            // exactly as given.
            holder.setText(R.id.tv_fail_prompt, failText + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // Runs last so the base class works on a holder whose texts are already set.
        super.convert(holder);
    }
}
