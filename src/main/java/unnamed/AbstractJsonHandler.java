package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles one kind of command sent from the cloud, whose parameters come as JSON, and reports how it ended. */
public abstract class AbstractJsonHandler {
    private static final Set<String> HANDLED_COMMANDS = Collections.synchronizedSet(new HashSet<>());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public abstract String getName();

    public abstract boolean handle(CloudMessage message) throws JSONException;

    /** True when a command with this id was handled already; otherwise marks it handled and answers false. */
    protected boolean tryHandle(JSONObject params, CloudMessage message) {
        return message.commandId != null && !HANDLED_COMMANDS.add(message.commandId);
    }

    /** Reports the command ended; {@code error} is empty when it succeeded. */
    protected void reply(String error, CloudMessage message) {
        NetManager.reply(getName(), message.commandId, error);
    }

    /** Reports the command succeeded with what the app holds already. */
    protected void respondLocally(CloudMessage message) {
        reply("", message);
    }

    /** Requests {@code url} with {@code headers} and reports the command's outcome from the answer. */
    protected void requestRemotely(String url, HashMap<String, String> headers, CloudMessage message) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply(String.valueOf(e.getMessage()), message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    reply(response.isSuccessful() ? "" : String.valueOf(response.code()), message);
                } finally {
                    response.close();
                }
            }
        });
    }
}
