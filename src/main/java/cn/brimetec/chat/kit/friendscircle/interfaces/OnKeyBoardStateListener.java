package cn.brimetec.chat.kit.friendscircle.interfaces;

/**
 * Describe:安卓虚拟软 键盘状态与高度回调
 */
public interface OnKeyBoardStateListener {
    // true-显示键盘 false-隐藏键盘  键盘高度keyBoardHeight 窗口高度 windowHeight
    void onSoftKeyBoardState(boolean state, int keyBoardHeight, int windowHeight);
}
