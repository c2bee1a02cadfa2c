package cn.brimetec.chat.redpacketui.ui.fragment;

import androidx.fragment.app.DialogFragment;

/** A red-packet dialog that RPRedPacketUtil declares and clears but never creates. */
public class SRedPacketDialogFragment extends DialogFragment {
}
