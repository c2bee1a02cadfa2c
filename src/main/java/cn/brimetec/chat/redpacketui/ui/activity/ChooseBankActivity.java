/*
 * Lets the user pick a bank from a fixed list of Chinese bank names and hands the choice back to
 * the calling screen. initViewsAndEvents wires the title bar's back button and fills the bound
 * list with the names through a plain ArrayAdapter. A tap returns the tapped name as the extra
 * "bank" with result code 2, then closes the screen.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;

import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;

import com.bole.tuoliaoim.R;

public class ChooseBankActivity extends RPBaseActivity {

    public RPTitleBar titleBar;
    @Bind(R.id.lv_bank)
    public ListView lv_bank;
    /**
     * The array order is the order shown in the list, and a tap's position maps back into this
     * array through the adapter.
     */
    private String[] data = {"工商银行", "农业银行", "中国银行", "建设银行", "进出口银行", "农业发展银行", "交通银行", "中信银行", "光大银行",
            "华夏银行", "民生银行", "广东发展银行", "平安银行", "招商银行", "兴业银行", "上海浦东发展银行", "江苏银行",
            "杭州银行", "浙商银行", "渤海银行", "徽商银行", "上海银行", "邮政储蓄", "北京银行", "福州银行",
            "宁波银行", "温州银行", "广州银行", "大连银行", "南京银行", "东莞银行", "成都银行", "哈尔滨银行",
            "西安银行", "南昌银行", "青岛银行", "日照银行", "长沙银行"};
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });
        final ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,data);
        // lv_bank must already be bound by ChooseBankActivity$$ViewBinder when this runs, because
        // it is dereferenced here.
        lv_bank.setAdapter(adapter);

            lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent();
                    intent.putExtra("bank", (String) adapter.getItem(position));
                    // Callers must check for result code 2, not RESULT_OK, to read the chosen
                    // bank. Leaving through the back button sets no result and returns no data.
                    setResult(2, intent);//返回结果
                    finish();
                }
            });
    }
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_choose_bank;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
