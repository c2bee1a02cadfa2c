/*
 * Bridges a ReceivePacketPresenter to an RPOpenPacketCallback for one packet. receiveRedPacket
 * asks the presenter to receive the packet by its id. The presenter's success or error reply hides
 * the loading state and is then passed on. The presenter stays attached from the constructor until
 * detach is called.
 */
package cn.brimetec.chat.redpacketui.callback;

import androidx.fragment.app.FragmentActivity;

import cn.brimetec.chat.redpacketui.utils.RPRedPacketUtil;

import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.presenter.ReceivePacketPresenter;

import java.util.Map;

/** Receives an SDK "const" packet and reports to the opener; RPRedPacketUtil names it on a path that nothing starts. */
public class RandomDetailCallback implements ReceivePacketPresenter.ReceivePacketView {
    private final ReceivePacketPresenter presenter = new ReceivePacketPresenter();
    private final RedPacketInfo redPacketInfo;
    private final RPRedPacketUtil.RPOpenPacketCallback callback;

    public RandomDetailCallback(RedPacketInfo redPacketInfo, RPRedPacketUtil.RPOpenPacketCallback callback, FragmentActivity activity) {
        this.redPacketInfo = redPacketInfo;
        this.callback = callback;
        // Attached at construction, so a reply can be handled as soon as receiveRedPacket runs.
        presenter.attachView(this);
    }

    public void receiveRedPacket() {
        // Only the packet id is sent to the presenter.
        presenter.receivePacket(redPacketInfo.redPacketId);
    }

    /**
     * Call this when done, so the presenter no longer holds this view.
     */
    public void detach() {
        presenter.detachView();
    }

    @Override
    public void onReceivePacketSuccess(Map<String, String> result) {
        // Loading is hidden before reporting. The callback receives the original packet info, not
        // the result map.
        callback.hideLoading();
        callback.onSuccess(redPacketInfo);
    }

    @Override
    public void onReceivePacketError(String errorCode, String errorMessage) {
        callback.hideLoading();
        callback.onError(errorCode, errorMessage);
    }

    @Override
    public void onAuthInfoSuccess(String result) {
    }

    @Override
    public void onAuthInfoError(String errorCode, String errorMessage) {
    }

    @Override
    public void onUploadAuthSuccess() {
    }

    @Override
    public void onUploadAuthError(String errorCode, String errorMessage) {
    }
}
