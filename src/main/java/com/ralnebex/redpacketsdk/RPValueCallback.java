package com.ralnebex.redpacketsdk;

/** The result of one request to the red-packet service. */
public interface RPValueCallback<T> {
    void onSuccess(T result);

    /**
     * BaseRequest passes the service's code, an HTTP status, or "-1".
     */
    void onError(String code, String message);
}
