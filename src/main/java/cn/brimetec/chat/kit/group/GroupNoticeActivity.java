/*
 * Lets the user view and edit a group's announcement, which is kept as the notice field inside the
 * JSON extra string of the GroupInfo passed in the intent. afterViews parses that extra with Gson,
 * fills the editor and a character counter, and wires up a text watcher and the save button.
 * Saving writes the whole ExtraGroupInfo back as JSON through GroupViewModel.modifyGroupInfo. On
 * success it returns the new notice to the caller with RESULT_SET_GROUP_NOTICE_SUCCESS.
 */
package cn.brimetec.chat.kit.group;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.common.OperateResult;
import cn.wildfirechat.model.ExtraGroupInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.ModifyGroupInfoType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bole.tuoliaoim.R;
import com.google.gson.Gson;

public class GroupNoticeActivity extends WfcBaseActivity {
    @Bind(R.id.et_notice)
    EditText et_notice;
    @Bind(R.id.tv_text_number)
    TextView tv_text_number;
    @Bind(R.id.bt_save)
    Button bt_save;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private GroupInfo groupInfo;
    private GroupViewModel groupViewModel;
    /**
     * Maximum notice length. The counter text hardcodes the same 1000, so the two must change
     * together.
     */
    private int len = 1000;
    private ExtraGroupInfo extraGroupInfo;
    private Gson gson;

    /**
     * Result code for the caller; the result intent carries the saved text under the groupNotice
     * key.
     */
    public static final int RESULT_SET_GROUP_NOTICE_SUCCESS = 667;

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText(R.string.group_announcement);
        // Without a groupInfo extra there is nothing to edit, so the activity closes before any
        // view model or listener is set up.
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        if (groupInfo == null) {
            finish();
            return;
        }
        groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        gson = new Gson();
        // A malformed extra is only logged. extraGroupInfo then stays null and the defaults below
        // apply; a null extra also parses to null.
        try {
            extraGroupInfo = gson.fromJson(groupInfo.extra, ExtraGroupInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The defaults are an empty notice and memberCall 1. They end up in the JSON saved later,
        // so a group without an extra gets a full one on save.
        if (extraGroupInfo == null) {
            extraGroupInfo = new ExtraGroupInfo();
            extraGroupInfo.setNotice("");
            extraGroupInfo.setMemberCall(1);
        }
        et_notice.setText(extraGroupInfo.getNotice());
        // Puts the cursor at the end of the existing text; for example, a 12-character notice
        // shows 12/1000.
        et_notice.setSelection(extraGroupInfo.getNotice().length());
        tv_text_number.setText(extraGroupInfo.getNotice().length() + "/1000");

        et_notice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces stay in the field but
                // are not counted.
                String mStr = s.toString().trim();
                // If the trimmed text is longer than len, the save button gets a different
                // background drawable from the one used within the limit.
                if (mStr.length() > len) {
                    et_notice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mStr.length())});
                    bt_save.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_circle_bule5_shape, null));
                } else {
                    bt_save.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button2_circle_bule5_shape, null));
                }
                tv_text_number.setText(mStr.length() + "/1000");
            }
        });
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is unchanged after trimming means there is nothing to save, so the
                // screen closes without a server call.
                if (et_notice.getText().toString().trim().equals(extraGroupInfo.getNotice())) {
                    finish();
                    return;
                }
                // Here the limit is tested on the untrimmed text. Over len, only a toast is shown
                // and nothing is sent.
                if (et_notice.getText().toString().length() > len) {
                    Toast.makeText(GroupNoticeActivity.this, "超出规定字数限制", Toast.LENGTH_SHORT).show();
                } else {
                    // The notice is updated in place on extraGroupInfo before the request. The
                    // whole object, including memberCall, is then serialized as the new extra.
                    extraGroupInfo.setNotice(et_notice.getText().toString().trim());
                    String content = gson.toJson(extraGroupInfo);
                    // A non-cancelable indeterminate progress dialog blocks input until the result
                    // arrives.
                    MaterialDialog materialDialog = new MaterialDialog.Builder(GroupNoticeActivity.this).content("请稍后...").progress(true, 100).cancelable(false).build();
                    materialDialog.show();
                    // The LiveData is observed with this activity as its lifecycle owner, so the
                    // callback stops once the activity is destroyed.
                    groupViewModel.modifyGroupInfo(groupInfo.target, ModifyGroupInfoType.Modify_Group_Extra, content, null).observe(GroupNoticeActivity.this, new Observer<OperateResult<Boolean>>() {
                        @Override
                        public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                            materialDialog.dismiss();

                            // On failure the dialog closes and the user stays on the screen with
                            // the edited text still in the field.
                            if (booleanOperateResult.isSuccess()) {
                                Toast.makeText(GroupNoticeActivity.this, "修改群公告成功", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent();
                                intent.putExtra("groupNotice", extraGroupInfo.getNotice());
                                setResult(RESULT_SET_GROUP_NOTICE_SUCCESS, intent);
                                GroupNoticeActivity.this.finish();
                            } else {
                                Toast.makeText(GroupNoticeActivity.this, "修改群公告失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }


            }
        });

    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_group_notice;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Empties the Toolbar's built-in title; the heading text is set on mTvToolbarTitle
        // instead.
        toolbar.setTitle("");
    }
}
