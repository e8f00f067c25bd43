package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Answers a web view's GET requests for static resources from files in a cache directory, fetching into it what it
 * does not hold yet; anything else, or a failed fetch, is passed on to the web view.
 */
public class CacheWebResourceHandler implements WebResourceHandler {
    private static final String TAG = "CacheWebResource";

    private final File cacheDir;
    private final OkHttpClient client = new OkHttpClient();
    private volatile boolean debug;
    private volatile String referer;
    private volatile String userAgent;
    private volatile Map<String, String> headers = new HashMap<>();

    public CacheWebResourceHandler(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    private static String extensionOf(String url) {
        return MimeTypeMap.getFileExtensionFromUrl(url);
    }

    private static boolean isCacheable(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        String ext = extensionOf(url);
        return !TextUtils.isEmpty(ext) && !"html".equalsIgnoreCase(ext) && !"htm".equalsIgnoreCase(ext);
    }

    private File cacheFile(String url) {
        return new File(cacheDir, Hashes.md5Hex(url));
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        if (!isCacheable(url)) {
            return null;
        }
        InputStream in = openStream(url);
        if (in == null) {
            return null;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(url).toLowerCase());
        return new WebResourceResponse(mime, "UTF-8", in);
    }

    @Override
    public WebResourceResponse interceptWebRequest(WebResourceRequest request) {
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptRequest(request.getUrl().toString());
    }

    @Override
    public void clearCache() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    @Override
    public File getCacheDir() {
        return cacheDir;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        CookieManager.getInstance().flush();
    }

    @Override
    public void onPageStarted(WebView view, String url, Map<String, String> cookies) {
        referer = url;
        userAgent = view.getSettings().getUserAgentString();
        headers = cookies == null ? new HashMap<>() : new HashMap<>(cookies);
    }

    @Override
    public InputStream openStream(String url) {
        File file = cacheFile(url);
        try {
            if (!file.exists()) {
                Request.Builder builder = new Request.Builder().url(url);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
                if (referer != null) {
                    builder.header("Referer", referer);
                }
                if (userAgent != null) {
                    builder.header("User-Agent", userAgent);
                }
                String cookie = CookieManager.getInstance().getCookie(url);
                if (cookie != null) {
                    builder.header("Cookie", cookie);
                }
                try (Response response = client.newCall(builder.build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        return null;
                    }
                    cacheDir.mkdirs();
                    File tmp = new File(cacheDir, file.getName() + ".tmp");
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!tmp.renameTo(file)) {
                        tmp.delete();
                        return null;
                    }
                }
            } else if (debug) {
                Log.d(TAG, "from cache: " + url);
            }
            return new FileInputStream(file);
        } catch (IOException e) {
            if (debug) {
                Log.d(TAG, "pass on: " + url, e);
            }
            return null;
        }
    }

    @Override
    public void postData(String url, Map<String, String> params, String contentType) {
        cacheFile(url).delete();
        RequestBody body;
        if (contentType != null && contentType.contains("json")) {
            body = RequestBody.create(new org.json.JSONObject(params).toString(), MediaType.parse(contentType));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (debug) {
                    Log.d(TAG, "post failed: " + url, e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                response.close();
            }
        });
    }

    @Override
    public void setCookie(String url, String cookieStr) {
        CookieManager.getInstance().setCookie(url, cookieStr);
    }

    @Override
    public void release() {
        client.dispatcher().cancelAll();
    }
}
