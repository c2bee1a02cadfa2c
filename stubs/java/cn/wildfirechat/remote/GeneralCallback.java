package cn.wildfirechat.remote;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): the answer to an operation on the IM service,
 * delivered on the main thread.
 */
public interface GeneralCallback {
    void onSuccess();

    void onFail(int errorCode);
}
