package cn.brimetec.chat.redpacketui.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

/** The detail of an SDK "const" packet; RPRedPacketUtil names it on a path that nothing starts. */
public class RandomDetailDialogFragment extends DialogFragment {

    /**
     * The info goes into the arguments, so a recreated dialog has it too.
     */
    public static RandomDetailDialogFragment newInstance(RedPacketInfo redPacketInfo) {
        RandomDetailDialogFragment fragment = new RandomDetailDialogFragment();
        fragment.setArguments(redPacketInfo);
        return fragment;
    }

    /**
     * Same "red_packet_info" key as RandomPacketDialogFragment.
     */
    public void setArguments(RedPacketInfo redPacketInfo) {
        Bundle args = new Bundle();
        args.putParcelable("red_packet_info", redPacketInfo);
        setArguments(args);
    }
}
