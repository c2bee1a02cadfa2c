/*
 * Runs the password-reset screen. A get-code tap sends the mobile number to the code endpoint and
 * starts a 60 second countdown, and the reset tap validates the new password and posts it with the
 * mobile, code and type 0. When the launching intent carries a non-empty mobile extra, the number
 * is filled in and locked. The countdown reads the same static CountdownUtil fields as
 * registration, so an unfinished countdown resumes with its remaining time. afterViews must run
 * before clicks or onDestroy, since it builds the timer.
 */
package cn.brimetec.chat.app.login;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.utils.CountdownUtil;

import com.bole.tuoliaoim.R;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends WfcBaseActivity {

    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_repetition_password)
    EditText et_repetition_password;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.bt_sure_reset)
    Button bt_sure_reset;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private void requestCode() {
        String mobile = et_mobile.getText().toString().trim();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        OKHttpHelper.post("https://203.0.113.10:8080/api/send_code", paramsMap, new SimpleCallback<String>() {
            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(ResetPasswordActivity.this, msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(String data) {
                Toast.makeText(ResetPasswordActivity.this, getResources().getString(R.string.send_verification_code_successd),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * type is fixed at 0. Each callback hides the loading indicator, and success closes the
     * screen.
     */
    private void requestResetPassword(String mobile,String newPwd,String code) {
        showLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type",0);
        paramsMap.put("mobile", mobile);
        paramsMap.put("newPwd", newPwd);
        paramsMap.put("code", code);
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/updateLoginPwd", paramsMap, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(ResetPasswordActivity.this, msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(StatusResult data) {
                hideLoading();
                Toast.makeText(ResetPasswordActivity.this, "重置密码成功",Toast.LENGTH_SHORT).show();

                finish();
            }
        });
    }

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText(R.string.reset_longin_password);
        // When a caller passes the number as the mobile extra, the field is disabled and
        // unfocusable, so the code and the reset go to that number.
        String mobile = getIntent().getStringExtra("mobile");
        if (!StringUtils.isEmpty(mobile)){
            et_mobile.setText(mobile);
            et_mobile.setEnabled(false);
            et_mobile.setFocusable(false);
        }
        initCountdownTimer();

    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_reset_password_layout;
    }
    private CountdownUtil countdownUtil;

    @OnClick(R.id.tv_getcode)
    void getCode(){
        // length() is the untrimmed character count, while requestCode sends the trimmed number.
        if (et_mobile.length()==11){//判断输入的内容的长度是否为11位
            Toast.makeText(this,this.getResources().getString(R.string.request_verification_code)+"...",Toast.LENGTH_SHORT).show();
            countdownUtil.timerStart(true);//倒计时开始
            requestCode();
        }else {
            Toast.makeText(this,"请输入正确的手机号码...",Toast.LENGTH_SHORT).show();

        }
    }

    /*
     * 初始化获取短信验证码的倒计时器
     * */
    public void initCountdownTimer(){
        // This is the same three-way choice as registration: a fresh 60000 ms timer on first
        // entry, the leftover time resumed if CUR_MILLIS plus 60 s is still ahead, or else a fresh
        // unstarted timer. For example, 20000 ms elapsed leaves 40000 ms.
        if (CountdownUtil.FLAG_FIRST_IN){
            setCountdownTimer(60000);
        }else if (CountdownUtil.CUR_MILLIS + 60 * 1000 > System.currentTimeMillis()){//所剩时长大于0
            long oddMillis = CountdownUtil.CUR_MILLIS + 60 * 1000 - System.currentTimeMillis();//剩余时长
            setCountdownTimer(oddMillis);//恢复时钟
            countdownUtil.timerStart(false);
        } else {
            setCountdownTimer(60000);//初始化
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clears the toolbar's built-in title after the parent's setup; the visible title is
        // mTvToolbarTitle, set in afterViews.
        toolbar.setTitle("");
    }

    public void setCountdownTimer(long countdownTimer){
        countdownUtil=new CountdownUtil(countdownTimer,1000) {
            @Override
            public void onFinish() {
                tv_getcode.setEnabled(true);
                // The label is enabled again in blue. Ticks turn it grey with the seconds in
                // parentheses, so 40999 ms shows (40).
                tv_getcode.setText(getResources().getString(R.string.get_verification_code));
              tv_getcode.setTextColor(Color.parseColor("#6FA1FB"));
                // A shorter resumed timer is replaced by a full 60000 ms one, so the next request
                // counts down the whole minute.
                if (countdownTimer != 60000)
                    setCountdownTimer(60000);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tv_getcode.setEnabled(false);
                tv_getcode.setTextColor(Color.parseColor("#999999"));
                tv_getcode.setText(getResources().getString(R.string.get_verification_code)+"（"+millisUntilFinished/1000+"）s");
            }
        };
    }

    @OnClick(R.id.bt_sure_reset)
    void sureReset(){
        String str = "";
        // Checks run in order and only the first failure is shown. There are no nickname checks
        // here, and the mobile is only tested for emptiness. Both passwords must be 8 to 20
        // characters after trimming and must match.
        if (et_password.getText().toString().trim().isEmpty() || et_repetition_password.getText().toString().trim().isEmpty()){
            str = "密码不能为空";
        }else if (et_password.getText().toString().trim().length() < 8 || et_password.getText().toString().trim().length() > 20 ||
                et_repetition_password.getText().toString().trim().length() < 8 || et_repetition_password.getText().toString().trim().length() > 20){
            str = "密码长度限制在8-20位";
        }else if (!et_password.getText().toString().trim().equals(et_repetition_password.getText().toString().trim())){
            str = "两次密码输入不一致";
        }else if (et_mobile.getText().toString().trim().isEmpty()){
            str = "请输入手机号码";
        }else if (et_code.getText().toString().trim().isEmpty()) {
            str = "请输入验证码";
        }else {
            requestResetPassword(et_mobile.getText().toString().trim(),
                    et_password.getText().toString().trim(),et_code.getText().toString().trim());
            return;
        }
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks no longer update views after the activity is destroyed.
        countdownUtil.cancel();
        super.onDestroy();
    }
}
