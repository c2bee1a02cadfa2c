/*
 * Shows a user's display name and round portrait, taken from the UserInfo stored in the fragment's
 * arguments. newInstance stores the conversation and the user in a Bundle, so they survive when
 * the framework re-creates the fragment. UserInfoFragment reuses the same layout, arguments and
 * view setup.
 */
package cn.brimetec.chat.kit.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

import com.bole.tuoliaoim.R;

/** The signed-in user's own profile: portrait and name. */
public class MyInfoFragment extends Fragment {
    /**
     * Protected so the subclass can read it once super.onCreateView has set it.
     */
    protected UserInfo userInfo;

    public static Fragment newInstance(Conversation conversation, UserInfo userInfo) {
        return withArguments(new MyInfoFragment(), conversation, userInfo);
    }

    /**
     * Package-private factory shared with UserInfoFragment. Arguments must be set before the
     * fragment is attached; the framework restores them on re-creation.
     */
    static Fragment withArguments(Fragment fragment, Conversation conversation, UserInfo userInfo) {
        Bundle args = new Bundle();
        args.putParcelable("conversation", conversation);
        args.putParcelable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        // Read again on each view creation; userInfo must be present in the arguments, since the
        // next lines read its fields.
        userInfo = getArguments().getParcelable("userInfo");
        ((TextView) view.findViewById(R.id.tv_name)).setText(userInfo.displayName);
        GlideUtils.loadRoundAvatar(getContext(), R.mipmap.ic_portrait, userInfo.portrait, view.findViewById(R.id.iv_portrait));
        return view;
    }
}
