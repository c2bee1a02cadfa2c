/*
 * One-method callback that takes no arguments and returns nothing.
 */
package cn.brimetec.chat.kit.friendscircle.interfaces;

/**
 * Describe:执行刷新接口
 */
public interface OnStartSwipeRefreshListener {

    void onStartRefresh(); // 执行刷新
}
