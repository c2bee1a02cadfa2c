package cn.brimetec.chat.redpacketui.presenter.view;

/** What every wallet and red-packet screen offers its presenter (RPBaseActivity and RPNewBaseFragment hold these methods). */
public interface RPBaseView {
    void showLoading();

    void hideLoading();

    /**
     * Lets callers tell whether the screen is already finishing.
     */
    boolean isActivityFinish();

    void showToastMsg(String msg);
}
