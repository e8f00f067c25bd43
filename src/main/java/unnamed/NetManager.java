package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends what cloud command handlers report: uploads of local files and the outcome of a command. */
public final class NetManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private NetManager() {
    }

    /** Uploads the files {@code config.cachePolicy} names, under the upload type {@code config.url} and the command id {@code config.defaultCachePolicy}. */
    public static void request(RequestConfig config) {
        if (!config.enabled) {
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), config.url)
                .addFormDataPart(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        config.defaultCachePolicy == null ? "" : config.defaultCachePolicy);
        if (config.params != null) {
            for (Map.Entry<String, String> param : config.params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        for (String name : config.cachePolicy.getNames()) {
            File file = new File(name);
            if (file.isFile()) {
                body.addFormDataPart(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")));
            }
        }
        OkHttpClient client = CLIENT.newBuilder()
                .followRedirects(config.followRedirects)
                .retryOnConnectionFailure(config.retryOnFailure)
                .build();
        send(client, new Request.Builder().url(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).post(body.build()).build());
    }

    /** Reports how the command {@code commandId} of the handler {@code name} ended; {@code error} is empty when it succeeded. */
    public static void reply(String name, String commandId, String error) {
        FormBody body = new FormBody.Builder()
                .add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), name)
                .add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), commandId == null ? "" : commandId)
                .add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), error == null ? "" : error)
                .build();
        send(CLIENT, new Request.Builder().url(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).post(body).build());
    }

    private static void send(OkHttpClient client, Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
