/*
 * Loads packet details in two forms: fetchRedPacketInfo returns a parsed RedPacketInfo through
 * onADPacketDetailSuccess, while fetchPacketMap returns a key-value map through
 * onPacketDetailSuccess. Both GET URLs come from ApiUrls, and both callbacks send failures to the
 * shared onPacketDetailError and skip delivery once the view is detached.
 */
package com.ralnebex.redpacketsdk.presenter;

import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.base.BasePresenter2;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.request.PacketMapRequest;
import com.ralnebex.redpacketsdk.request.RedPacketInfoRequest;
import com.ralnebex.redpacketsdk.request.base.BaseRequest;
import com.ralnebex.redpacketsdk.utils.ApiUrls;

import java.util.HashMap;

public class PacketDetailPresenter extends BasePresenter2<PacketDetailPresenter.PacketDetailView> {

    public interface PacketDetailView {
        void onPacketDetailError(String errorCode, String errorMsg);

        void onADPacketDetailSuccess(RedPacketInfo redPacketInfo);

        void onPacketDetailSuccess(HashMap<String, Object> data);
    }

    public PacketDetailPresenter() {
    }

    /**
     * Each call builds its own request and callback, so results of several calls arrive
     * independently.
     */
    public void fetchRedPacketInfo(String packetId) {
        BaseRequest<RedPacketInfo> request = new RedPacketInfoRequest();
        request.setCallback(new RedPacketInfoCallback());
        request.requestGet(ApiUrls.getInstance().getRedPacketInfoUrl(packetId));
    }

    /**
     * All four arguments go unchanged into ApiUrls.getPacketDetailUrl; this method adds no checks
     * of its own.
     */
    public void fetchPacketMap(String packetId, String isGroup, int isLoadMore, int index) {
        BaseRequest<HashMap<String, Object>> request = new PacketMapRequest();
        request.setCallback(new PacketMapCallback());
        request.requestGet(ApiUrls.getInstance().getPacketDetailUrl(packetId, isGroup, isLoadMore, index));
    }

    private class PacketMapCallback implements RPValueCallback<HashMap<String, Object>> {

        @Override
        public void onSuccess(HashMap<String, Object> result) {
            if (isViewDetached()) {
                return;
            }
            view.onPacketDetailSuccess(result);
        }

        @Override
        public void onError(String code, String message) {
            if (isViewDetached()) {
                return;
            }
            view.onPacketDetailError(code, message);
        }
    }

    private class RedPacketInfoCallback implements RPValueCallback<RedPacketInfo> {

        @Override
        public void onSuccess(RedPacketInfo result) {
            if (isViewDetached()) {
                return;
            }
            view.onADPacketDetailSuccess(result);
        }

        @Override
        public void onError(String code, String message) {
            if (isViewDetached()) {
                return;
            }
            // Errors from either request reach the same view method, so a view running both cannot
            // tell from this call alone which one failed.
            view.onPacketDetailError(code, message);
        }
    }
}
