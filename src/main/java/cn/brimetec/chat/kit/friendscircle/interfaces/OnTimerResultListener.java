/*
 * One no-argument callback; the implementer must capture any state it needs.
 */
package cn.brimetec.chat.kit.friendscircle.interfaces;

/**
 * Describe:定时器倒计时结束回调接口
 */
public interface OnTimerResultListener {

    void onTimerResult(); // 结束定时器
}
