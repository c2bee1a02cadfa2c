package cn.brimetec.chat.kit.common;

/** A screen that shows a loading indicator while a request runs; isShowLoading is true from showLoading until hideLoading. */
public interface LoadingCallback {
    /**
     * WfcBaseActivity supplies these three methods. MainActivity passes itself as the callback to
     * openRedPacket.
     */
    void showLoading();

    void hideLoading();

    boolean isShowLoading();
}
