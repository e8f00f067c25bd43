// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): a tube (drama) page; hands out the dramas of the shipped file res/raw/sdkstubs_dramas.json.
package com.kwad.sdk.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.kwad.sdk.api.tube.request.KSTubeLoadListener;
import com.kwad.sdk.api.tube.request.KSTubeResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class KsTubePage {
    public interface PageInteractListener {
        default void onTubeClick(KSTubeChannelData data) {
        }
    }

    final KsScene scene;
    final KSTubeParam param;
    PageInteractListener interactListener;

    KsTubePage(KsScene scene, KSTubeParam param) {
        this.scene = scene;
        this.param = param;
    }

    private final Fragment fragment = new Fragment();

    /** The tube list page: a plain page. */
    public Fragment getFragment() {
        return fragment;
    }

    public KsContentPage loadTubeContentPage(KSTubeChannelData data) {
        return data == null ? null : new KsContentPage(data, param);
    }

    public void setPageInteractListener(PageInteractListener listener) {
        interactListener = listener;
    }

    public void requestTube(int page, int pageSize, KSTubeLoadListener listener) {
        List<KSTubeChannelData> all = tubes();
        if (all == null) {
            listener.onError(-1, "no context");
            return;
        }
        long from = Math.max(0L, (long) (page - 1) * pageSize);
        long to = Math.min(all.size(), from + pageSize);
        KSTubeResult result = new KSTubeResult();
        result.tubeList = from >= to ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) to));
        listener.onSuccess(result);
    }

    public void requestTube(List<Long> ids, KSTubeLoadListener listener) {
        List<KSTubeChannelData> all = tubes();
        if (all == null) {
            listener.onError(-1, "no context");
            return;
        }
        KSTubeResult result = new KSTubeResult();
        result.tubeList = new ArrayList<>();
        for (KSTubeChannelData d : all) if (ids != null && ids.contains(d.tubeId)) result.tubeList.add(d);
        listener.onSuccess(result);
    }

    private List<KSTubeChannelData> tubes() {
        try {
            Context c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            int res = c.getResources().getIdentifier("sdkstubs_dramas", "raw", c.getPackageName());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getResources().openRawResource(res)) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            JSONArray arr = new JSONObject(out.toString("UTF-8")).getJSONArray("dramas");
            List<KSTubeChannelData> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                KSTubeChannelData d = new KSTubeChannelData();
                d.tubeId = o.optLong("id");
                d.tubeName = o.optString("title");
                d.coverUrl = o.optString("cover");
                d.totalEpisodeCount = o.optInt("total");
                d.isFinished = o.optInt("status") == 0;
                d.authorId = "";
                d.authorName = "";
                d.freeEpisodeCount = param.freeEpisodeCount;
                d.unlockEpisodeCount = param.unlockEpisodeCount;
                list.add(d);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
