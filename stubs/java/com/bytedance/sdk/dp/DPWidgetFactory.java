// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): the factory; dramas and news come from the shipped file res/raw/sdkstubs_dramas.json.
package com.bytedance.sdk.dp;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class DPWidgetFactory implements IDPWidgetFactory {

    static JSONArray data(String key) {
        Context c = DPSdk.context;
        if (c == null) return null;
        int res = c.getResources().getIdentifier("sdkstubs_dramas", "raw", c.getPackageName());
        try (InputStream in = c.getResources().openRawResource(res)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONObject(out.toString("UTF-8")).getJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    static List<DPDrama> dramas() {
        JSONArray arr = data("dramas");
        if (arr == null) return null;
        List<DPDrama> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            DPDrama d = new DPDrama();
            d.id = o.optLong("id");
            d.title = o.optString("title");
            d.coverImage = o.optString("cover");
            d.total = o.optInt("total");
            d.status = o.optInt("status");
            d.type = o.optString("type");
            d.desc = o.optString("desc");
            list.add(d);
        }
        return list;
    }

    @Override
    public void requestDrama(List<Long> ids, DramaCallback callback) {
        List<DPDrama> all = dramas();
        if (all == null) {
            callback.onError(-1, "sdk not started");
            return;
        }
        List<DPDrama> found = new ArrayList<>();
        for (DPDrama d : all) if (ids != null && ids.contains(d.id)) found.add(d);
        callback.onSuccess(found, new HashMap<>());
    }

    @Override
    public void requestAllDrama(int page, int count, boolean useCache, DramaCallback callback) {
        List<DPDrama> all = dramas();
        if (all == null) {
            callback.onError(-1, "sdk not started");
            return;
        }
        long from = Math.max(0L, (long) (page - 1) * count);
        long to = Math.min(all.size(), from + count);
        callback.onSuccess(from >= to ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) to)), new HashMap<>());
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        DPDrama drama = null;
        List<DPDrama> all = dramas();
        if (all != null) for (DPDrama d : all) if (d.id == params.id) drama = d;
        if (drama == null) {
            drama = new DPDrama();
            drama.id = params.id;
            drama.total = Math.max(1, params.index);
        }
        return new DramaDetailWidget(drama, params);
    }

    @Override
    public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
        return new NewsWidget(params);
    }

    @Override
    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        return new NewsWidget(params);
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new DrawWidget(params);
    }
}
