/*
 * Loads one page of money-change records for an RPChangeDetailView. It posts the page number and
 * size, and in the callback returns early if the activity has finished, then hides loading and
 * reports either the records or a failure.
 */
package cn.brimetec.chat.redpacketui.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.redpacketui.model.ChangeDetailInfo;
import cn.brimetec.chat.redpacketui.presenter.view.RPChangeDetailView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;

import java.util.HashMap;

public class RPChangeDetailPresenter extends NewBasePresenter<RPChangeDetailView> {
    public void getChangeDetail(int pageNo, int pageSize) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        // pageNo and pageSize are sent as given, with no range check. The server's paging base
        // applies.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        OKHttpHelper.post("https://203.0.113.10:8080/api/findMoneyInfo", params, new SimpleCallback<ChangeDetailInfo>() {
            @Override
            public void onUiSuccess(ChangeDetailInfo changeDetailInfo) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();

                // Any exception thrown while checking the body or inside the view callbacks is
                // printed and swallowed. The view then gets no callback at all, but loading has
                // already been hidden.
                try {
                    // An empty or null page is reported through onChangeDetailFailure with code
                    // 66. A view that pages through the list must check the code to tell the end
                    // of the data from a network error.
                    if (changeDetailInfo.getBody() == null || changeDetailInfo.getBody().size() == 0) {
                        //没有数据
                        getView().onChangeDetailFailure(66, "数据为空");
                    } else {
                        getView().onChangeDetailSuccess(changeDetailInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().showToastMsg(msg);
                getView().onChangeDetailFailure(code, msg);
            }
        });
    }
}
