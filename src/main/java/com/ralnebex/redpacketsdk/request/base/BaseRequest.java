/*
 * Subclasses only name the type of the answer's data. Every public request method funnels into
 * send, which builds one Volley request, queues it on RedPacket's queue, and routes the outcome to
 * the listener field. That field is read when the answer is delivered, not when the request is
 * sent, so the listener set last before delivery receives it. With no listener, every outcome is
 * dropped.
 */
package com.ralnebex.redpacketsdk.request.base;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.RedPacket;
import com.ralnebex.redpacketsdk.utils.RPPreferenceManager;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request to the red-packet service over Volley. The answer is {"code":"0000","message":"…","data":T}; any other code, and
 * any failure, goes to onError. T is the subclass's type argument. When the system property "server.address" is set, the
 * request goes to that origin instead of the URL's. The stored RP token travels in the header X-RP-Token.
 */
public abstract class BaseRequest<T> {
    private static final Gson gson = new Gson();
    /**
     * Captures T from the subclass's declaration; for example, RedPacketInfoRequest gives
     * RedPacketInfo. Each subclass must extend BaseRequest directly with a concrete type argument,
     * as all shown subclasses do, or this cast fails when the object is created.
     */
    private final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    private RPValueCallback<T> listener;

    public void setListener(RPValueCallback<T> listener) {
        this.listener = listener;
    }

    /**
     * Sets the same field as setListener, so whichever of the two runs last wins.
     */
    public void setCallback(RPValueCallback<T> callback) {
        this.listener = callback;
    }

    public void request(String url) {
        send(Request.Method.GET, url, null, null, null, null);
    }

    public void requestGet(String url) {
        request(url);
    }

    public void requestDelete(String url) {
        send(Request.Method.DELETE, url, null, null, null, null);
    }

    public void requestWithParams(String url, Map<String, String> params) {
        send(Request.Method.POST, url, params, null, null, null);
    }

    public void requestPost(String url, Map<String, String> params) {
        requestWithParams(url, params);
    }

    public void requestWithParamsAndRetry(String url, RetryPolicy retryPolicy, Map<String, String> params) {
        send(Request.Method.POST, url, params, null, null, retryPolicy);
    }

    public void requestPostWithRetry(String url, RetryPolicy retryPolicy, Map<String, String> params) {
        requestWithParamsAndRetry(url, retryPolicy, params);
    }

    public void requestWithJson(String url, JSONObject body) {
        send(Request.Method.POST, url, null, body.toString(), "application/json; charset=utf-8", null);
    }

    public void requestPost(String url, String body) {
        send(Request.Method.POST, url, null, body, "text/plain; charset=utf-8", null);
    }

    private void send(int method, String url, Map<String, String> params, String body, String contentType, RetryPolicy retryPolicy) {
        // A null URL fails at once with code -1, and nothing is queued.
        if (url == null) {
            fail("-1", "no URL for this request");
            return;
        }
        String address = System.getProperty("server.address");
        if (!TextUtils.isEmpty(address)) {
            // The matched text runs from the scheme through the host and any port, up to the path.
            // The property must therefore carry its own scheme, and the path and query are kept.
            url = url.replaceFirst("^https?://[^/]+", address);
        }
        Request<JsonObject> request = new Request<JsonObject>(method, url, error -> {
            // networkResponse is null when no HTTP answer arrived, such as on a timeout or with no
            // connection. That gives code -1 and the error's message, which is the text "null" if
            // there is none. Otherwise the HTTP status and the body decoded as UTF-8 are passed
            // on.
            NetworkResponse response = error.networkResponse;
            fail(response == null ? "-1" : String.valueOf(response.statusCode),
                    response == null ? String.valueOf(error.getMessage()) : new String(response.data, StandardCharsets.UTF_8));
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Read when Volley asks for headers, so the token stored at dispatch time is used.
                // RPPreferenceManager.init must have run before any request.
                String token = RPPreferenceManager.getInstance().getRPToken();
                if (!TextUtils.isEmpty(token)) {
                    headers.put("X-RP-Token", token);
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Null for every method except the form POSTs, and then Volley sends no form body.
                return params;
            }

            @Override
            public String getBodyContentType() {
                return contentType != null ? contentType : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                // Only the JSON and text POSTs set body; otherwise Volley encodes the params as a
                // form body.
                return body != null ? body.getBytes(StandardCharsets.UTF_8) : super.getBody();
            }

            @Override
            protected Response<JsonObject> parseNetworkResponse(NetworkResponse response) {
                String text = new String(response.data, StandardCharsets.UTF_8);
                // An empty body parses to null, which deliverResponse reports as code -1.
                return Response.success(gson.fromJson(text, JsonObject.class), HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(JsonObject answer) {
                if (listener == null) {
                    return;
                }
                JsonElement code = answer == null ? null : answer.get("code");
                JsonElement message = answer == null ? null : answer.get("message");
                // Only a string-like code equal to 0000 counts as success; a numeric 0 reads as
                // "0" and fails. Missing data gives onSuccess(null), because Gson returns null for
                // a null element. For example, a SettingsRequest receiving data ["x"] passes
                // String[]{"x"}.
                if (code instanceof JsonPrimitive && "0000".equals(code.getAsString())) {
                    listener.onSuccess(gson.fromJson(answer.get("data"), type));
                } else {
                    // Without a string code, -1 is used. Without a message, the whole answer's
                    // JSON text, or "null", becomes the message.
                    listener.onError(code instanceof JsonPrimitive ? code.getAsString() : "-1",
                            message instanceof JsonPrimitive ? message.getAsString() : String.valueOf(answer));
                }
            }
        };
        // Answers are never taken from Volley's cache, although parseNetworkResponse still builds
        // cache headers.
        request.setShouldCache(false);
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        // The tag is the subclass's simple name, so all requests of one class share a tag.
        RedPacket.getInstance().addToRequestQueue(request, getClass().getSimpleName());
    }

    private void fail(String code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
