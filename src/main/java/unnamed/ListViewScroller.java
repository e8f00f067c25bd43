package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ListViewScroller {

    /** True for views that scroll their own content. */
    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView
                || view instanceof RecyclerView || view instanceof ViewPager || view instanceof WebView;
    }

    public static void scrollBy(AbsListView listView, int y) {
        listView.scrollListBy(y);
    }
}
