// Stand-in for the Baidu ad/content SDK (com.baidu.mobads.sdk.api): the view showing one content (CPU) channel, a list of the
// titles of that channel's news in the shipped file res/raw/sdkstubs_dramas.json.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class CpuAdView extends FrameLayout {
    public final String appSid;
    public final int channelId;
    public final CPUWebAdRequestParam param;

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param) {
        super(context);
        this.appSid = appSid;
        this.channelId = channelId;
        this.param = param;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int res = context.getResources().getIdentifier("sdkstubs_dramas", "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(res)) {
            JSONArray news = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("news");
            for (int i = 0; i < news.length(); i++) {
                JSONObject item = news.getJSONObject(i);
                if (item.optInt("channel") != channelId) continue;
                TextView title = new TextView(context);
                title.setText(item.optString("title"));
                list.addView(title);
            }
        } catch (Exception ignored) {
            // no file: an empty channel
        }
        addView(list);
    }
}
