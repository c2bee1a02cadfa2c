/*
 * Lists the user's bank cards and unbinds one when it is tapped. A tap remembers the card's
 * account and opens PaymentCodeActivity. The password it returns goes to the presenter with that
 * account. The list is requested at set-up: success fills the adapter, code 66 sends the user to
 * add a card, and 401 signs out.
 */
package cn.brimetec.chat.redpacketui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.adapter.RPWithDrawMoneyAdapter;
import cn.brimetec.chat.redpacketui.model.BankCardInfo;
import cn.brimetec.chat.redpacketui.presenter.BankCardDetailPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.brimetec.chat.redpacketui.ui.activity.AddBankCardActivity;
import cn.brimetec.chat.redpacketui.ui.activity.PaymentCodeActivity;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.ui.base.RPNewBaseFragment;

import com.bole.tuoliaoim.R;

/** My bank cards: one row per card; tapping one unbinds it after the payment password. */
public class BankCardDetailFragment extends RPNewBaseFragment<BanKCardDetailView, BankCardDetailPresenter> implements BanKCardDetailView {
    private RPWithDrawMoneyAdapter adapter;
    /**
     * Account of the last tapped card, read back when the password returns and again when its row
     * is removed.
     */
    private String account;

    public static BankCardDetailFragment newInstance() {
        return new BankCardDetailFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_bank_card_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        ListView lv_bank_card = rootView.findViewById(R.id.lv_bank_card);
        adapter = new RPWithDrawMoneyAdapter(mContext, true);
        lv_bank_card.setAdapter(adapter);
        lv_bank_card.setOnItemClickListener((parent, view, position, id) -> {
            account = adapter.mList.get(position).getAccount();
            // Opens the payment-code screen with type 4 and request code 1; the password comes
            // back in onActivityResult.
            startActivityForResult(new Intent(getActivity(), PaymentCodeActivity.class).putExtra("type", 4), 1);
        });
        mPresenter.getBankCardDetail();
    }

    @Override
    protected View getLoadingTargetView(View contentView) {
        return contentView;
    }

    @Override
    public BankCardDetailPresenter initPresenter() {
        return new BankCardDetailPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unbinding starts only for result code 666 with a six-character password; any other
        // result does nothing.
        if (resultCode == 666 && data.getStringExtra("password").length() == 6) {
            mPresenter.getRelieveBankCard(account, data.getStringExtra("password"));
        }
    }

    @Override
    public void onBankCardSuccess(BankCardInfo bankCardInfo) {
        adapter.addAll(bankCardInfo);
    }

    @Override
    public void onBankCardFailure(int code, String msg) {
        if (code == 66) {
            showToastMsg(getString(R.string.bind_card_first));
            startActivity(new Intent(getActivity(), AddBankCardActivity.class));
            // Finishing this screen means that back from the add-card screen does not return to
            // the empty card list.
            getActivity().finish();
        } else if (code == 401) {
            RPBaseActivity.signOut(getActivity());
        }
    }

    @Override
    public void onRequestSuccess(StatusResult result) {
        showToastMsg("解绑成功");
        // Only the row of the remembered account is removed locally; the list is not fetched
        // again.
        adapter.mList.removeIf(card -> card.getAccount().equals(account));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailure(int code, String msg) {
        if (code == 401) {
            RPBaseActivity.signOut(getActivity());
        }
    }

    @Override
    public void onRechangeSuccess(String url) {
    }
}
