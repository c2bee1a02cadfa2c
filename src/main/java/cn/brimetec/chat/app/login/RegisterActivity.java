/*
 * Runs the account registration screen. Picking a portrait makes a thumbnail and uploads it, and
 * the returned URL is kept for the sign-up request. A get-code tap sends the mobile number to the
 * code endpoint and starts a 60 second countdown on the get-code label. The register tap validates
 * the form and posts all fields. Countdown state lives in static CountdownUtil fields, so
 * reopening the screen mid-countdown resumes the remaining time. afterViews must run before any
 * click, because it creates the timer that getCode and onDestroy use.
 */
package cn.brimetec.chat.app.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.third.utils.ImageUtils;
import cn.brimetec.chat.redpacketui.utils.CountdownUtil;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;

import com.bole.tuoliaoim.R;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends WfcBaseActivity {

    /**
     * Holds the uploaded avatar URL. It is sent as img on registration and keeps its initial value
     * until an upload succeeds.
     */
    private String mimagePath = "";
    @Bind(R.id.iv_portrait)
    ImageView iv_portrait;

    @Bind(R.id.et_nickname)
    EditText et_nickname;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_repetition_password)
    EditText et_repetition_password;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.bt_register)
    Button bt_register;
    private static final int REQUEST_CODE_PICK_IMAGE = 100;

    /**
     * Sends the trimmed mobile number. Both callbacks only show a toast, so the countdown started
     * in getCode keeps running even if the request fails.
     */
    private void requestCode() {
        String mobile = et_mobile.getText().toString().trim();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        OKHttpHelper.post("https://203.0.113.10:8080/api/send_code", paramsMap, new SimpleCallback<String>() {
            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(RegisterActivity.this, msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(String data) {
                Toast.makeText(RegisterActivity.this, getResources().getString(R.string.send_verification_code_successd),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void afterViews() {
        initCountdownTimer();
    }

    @OnClick(R.id.iv_portrait)
    void changePortrait(){
        ImagePicker.picker().pick(this,REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_new_register_layout;
    }
    private CountdownUtil countdownUtil;

    @OnClick(R.id.tv_getcode)
    void getCode(){
        // length() is the raw character count of the field, not the trimmed value that requestCode
        // sends.
        if (et_mobile.length()==11){//判断输入的内容的长度是否为11位
            Toast.makeText(this,getResources().getString(R.string.request_verification_code)+"...",Toast.LENGTH_SHORT).show();
            // onTick disables the label on every tick, so further taps are refused until onFinish
            // enables it again.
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
        // If CUR_MILLIS plus 60 s is still ahead of now, the leftover time is resumed; otherwise a
        // fresh timer is prepared without starting. Example: CUR_MILLIS 45000 ms ago gives 60000 −
        // 45000 = 15000 ms, so the label resumes at 15s.
        if (CountdownUtil.FLAG_FIRST_IN){
            setCountdownTimer(60000);
        }else if (CountdownUtil.CUR_MILLIS + 60 * 1000 > System.currentTimeMillis()){//所剩时长大于0
            long oddMillis = CountdownUtil.CUR_MILLIS + 60 * 1000 - System.currentTimeMillis();//剩余时长
            setCountdownTimer(oddMillis);//恢复时钟
            countdownUtil.timerStart(false);
        }else {
            setCountdownTimer(60000);//初始化
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for the picker request is handled. The first selected item is made
        // into a thumbnail and that file is uploaded.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            ArrayList<ImageItem> selectedList = (ArrayList<ImageItem>) data
                    .getSerializableExtra("extra_result_items");
            ImageItem imageItem = selectedList.get(0);
            File file = ImageUtils.genThumbImgFile(imageItem.path);
            uploadImage(file.getAbsolutePath());
        }
                super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.bt_register)
    void register(){
        String str = "";
        // Checks run in order and only the first failing message is shown. The nickname must be
        // non-empty, at most 12 characters and free of a fixed word, and each password must be 8
        // to 20 characters after trimming. For example, passwords "12345678" and "12345679" pass
        // the length check and stop at the mismatch.
        if (et_nickname.getText().toString().trim().isEmpty()){
            str = "昵称不能为空";
        }else if (et_nickname.getText().toString().trim().length() > 12){
            str = "昵称最多设置12位";
        }else if (et_nickname.getText().toString().trim().contains("拖聊")){
            str = "昵称不能包含“拖聊”两个字，请重新修改";
        }else if (et_password.getText().toString().trim().isEmpty() || et_repetition_password.getText().toString().trim().isEmpty()){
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
            // By this point both password fields are equal, so sending the repetition value is the
            // same as sending the first.
            requestRegister(et_mobile.getText().toString().trim(),
                    et_repetition_password.getText().toString().trim(),et_nickname.getText().toString().trim(),et_code.getText().toString().trim());
            return;
        }
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }

    public void requestRegister(String mobile,String password,String displayName,String code){
        showLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        paramsMap.put("displayName", displayName);
        paramsMap.put("code",code);
        paramsMap.put("img",mimagePath);
        OKHttpHelper.post("https://203.0.113.10:8080/api/login/register", paramsMap, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(RegisterActivity.this, msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(StatusResult data) {
                hideLoading();
                Toast.makeText(RegisterActivity.this, "注册成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    public void setCountdownTimer(long countdownTimer){
        // Each call replaces countdownUtil with a new timer ticking every 1000 ms. onTick shows
        // whole seconds by integer division, so 15999 ms displays as 15s.
        countdownUtil=new CountdownUtil(countdownTimer,1000) {
            @Override
            public void onFinish() {
                tv_getcode.setEnabled(true);
                tv_getcode.setText("获取验证码");
                // A resumed timer shorter than 60000 ms is swapped for a full one when it ends, so
                // the next getCode counts a fresh 60 seconds.
                if (countdownTimer != 60000)
                    setCountdownTimer(60000);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tv_getcode.setEnabled(false);
                tv_getcode.setText(millisUntilFinished/1000+"s");
            }
        };
    }

    public void uploadImage(String imagePath){
        showLoading();
        OKHttpHelper.uploadFile("https://203.0.113.10:8080/api/user/uploadComplaint", imagePath, new SimpleCallback<String>() {
            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(RegisterActivity.this,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(String imgUrl) {
                hideLoading();
                mimagePath = imgUrl;
                // Loads the stored URL into the portrait view through GlideUtils, passing
                // ic_portrait as its default resource.
                GlideUtils.loadRoundAvatar(RegisterActivity.this, R.mipmap.ic_portrait, mimagePath, iv_portrait);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching views of a destroyed activity. countdownUtil is set
        // here because every branch of initCountdownTimer creates it.
        countdownUtil.cancel();
        super.onDestroy();
    }
}
