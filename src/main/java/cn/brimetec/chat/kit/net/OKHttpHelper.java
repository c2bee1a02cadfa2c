/*
 * Sends POST requests through one shared OkHttp client and decodes the JSON envelope of each
 * reply. A request is either a JSON body built from a map or a multipart file upload. Every public
 * method ends in enqueue, which rewrites the origin, adds the session headers and runs the call
 * asynchronously. Each outcome (transport error, HTTP error, envelope error or success) is posted
 * exactly once to the callback through a main-looper Handler. The type to decode the result into
 * is read by reflection from the callback's class.
 */
package cn.brimetec.chat.kit.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.wildfirechat.remote.ChatManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the app server and the circle service. The answer is the envelope {"code":200,"msg":"...","result":...}; the callbacks run on
 * the main thread. When the system property "server.address" is set, requests go to that origin instead of the URL's.
 */
public class OKHttpHelper {
    private static final String TAG = "OKHttpHelper";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by every request, so OkHttp can reuse its connections.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static <T> void post(String url, Map<String, Object> params, SimpleCallback<T> callback) {
        // Gson turns the map into a JSON object; a null map gives the JSON literal null.
        enqueue(url, RequestBody.create(JSON, gson.toJson(params)), callback);
    }

    /**
     * A raw callback still works because the result type is read from the callback's class, not
     * from this signature.
     */
    @SuppressWarnings("unchecked")
    public static void postFriendsCircle(String url, Map<String, Object> params, SimpleCallback callback) {
        post(url, params, callback);
    }

    @SuppressWarnings("unchecked")
    public static void friendsCircleUploadFile(String url, String filePath, SimpleCallback callback) {
        uploadFile(url, filePath, callback);
    }

    public static void uploadFile(String url, String filePath, SimpleCallback<String> callback) {
        File file = new File(filePath);
        // One form part named "file" carries the file's own name; the file is read only when
        // OkHttp writes the body.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        enqueue(url, body, callback);
    }

    private static <T> void enqueue(String url, RequestBody body, SimpleCallback<T> callback) {
        String address = System.getProperty("server.address");
        if (address != null && !address.isEmpty()) {
            // Only the scheme and host at the very start are swapped, so the path and query stay.
            // The address is a regex replacement string, so a dollar sign or backslash in it has a
            // special meaning.
            url = url.replaceFirst("^https?://[^/]+", address);
        }
        Request.Builder builder = new Request.Builder().url(url).post(body);
        ChatManager chatManager = ChatManager.Instance();
        // Both session headers are sent only when a token exists, and they are read fresh for each
        // request.
        if (chatManager.getAccesstoken() != null) {
            builder.header("accessuid", chatManager.getAccessuid()).header("accesstoken", chatManager.getAccesstoken());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "request failed: " + call.request().url(), e);
                handler.post(() -> callback.onUiFailure(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx reply reports the HTTP status and reason phrase; its body is not
                    // read.
                    if (!response.isSuccessful()) {
                        int status = response.code();
                        String message = response.message();
                        handler.post(() -> callback.onUiFailure(status, message));
                        return;
                    }
                    JsonObject envelope = gson.fromJson(response.body().string(), JsonObject.class);
                    // A missing code or a non-JSON body throws here and is reported below as -1.
                    int code = envelope.get("code").getAsInt();
                    String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
                    if (code != 200) {
                        handler.post(() -> callback.onUiFailure(code, msg));
                        return;
                    }
                    // The callback must be a direct subclass with a concrete type argument, e.g.
                    // new SimpleCallback<StatusResult>() {...}; otherwise this line throws and the
                    // call ends as failure -1.
                    Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    // StatusResult is decoded from the whole envelope to get code and msg; any
                    // other type is decoded from the result member.
                    T result = type == StatusResult.class ? gson.fromJson(envelope, type) : gson.fromJson(envelope.get("result"), type);
                    handler.post(() -> callback.onUiSuccess(result));
                } catch (Exception e) {
                    Log.e(TAG, "bad answer: " + call.request().url(), e);
                    handler.post(() -> callback.onUiFailure(-1, e.getMessage()));
                } finally {
                    // Runs on every path, including the early returns, so the response is
                    // released.
                    response.close();
                }
            }
        });
    }
}
