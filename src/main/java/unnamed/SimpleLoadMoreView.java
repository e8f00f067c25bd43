/*
 * Load-more footer for a BaseViewHolder list adapter, with its own layout and view ids, whose
 * texts can be overridden through setNoMoreText and setFailText.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.basis.R;

public class SimpleLoadMoreView extends BaseSimpleLoadMoreView {
    private String noMoreDataText;
    private String failPrompt;

    @Override
    public int getLayoutId() {
        return R.layout.view_simple_load_more2;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    /**
     * Each bind first writes the default no-more, fail and loading texts, then overlays non-empty
     * custom ones, so a reused holder never keeps text from an earlier bind. The custom fail
     * prompt gets a decrypted suffix appended, and super.convert runs last.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder) {
        baseViewHolder.setText(R.id.tv_no_more_data, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(this.noMoreDataText)) {
            baseViewHolder.setText(R.id.tv_no_more_data, this.noMoreDataText);
        }
        baseViewHolder.setText(R.id.tv_fail_prompt, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(this.failPrompt)) {
            baseViewHolder.setText(R.id.tv_fail_prompt, this.failPrompt + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        baseViewHolder.setText(R.id.loading_text, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        super.convert(baseViewHolder);
    }

    /**
     * The text is kept both in the base class and here, because convert reads the local copy.
     */
    @Override
    public void setNoMoreText(String text) {
        super.setNoMoreText(text);
        this.noMoreDataText = text;
    }

    @Override
    public void setFailText(String text) {
        super.setFailText(text);
        this.failPrompt = text;
    }
}
