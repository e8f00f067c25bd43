package unnamed;

import android.widget.TextView;

/** Something that shows text in a TextView. */
public interface TextViewHolder {
    void setTextSize(int textSize);

    TextView getTextView();
}
