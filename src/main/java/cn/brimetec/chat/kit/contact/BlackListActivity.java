package cn.brimetec.chat.kit.contact;

import cn.brimetec.chat.kit.WfcBaseActivity;

// Only what GroupManagerAdapter's instanceof needs to compile; the user part completes this screen (U5).
public abstract class BlackListActivity extends WfcBaseActivity {
}
