/*
 * Extends the own-profile fragment with a visible circle entry that opens
 * SoloFriendsCircleActivity for the shown user.
 */
package cn.brimetec.chat.kit.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.friendscircle.SoloFriendsCircleActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

import com.bole.tuoliaoim.R;

/** Another user's profile: the same portrait and name as the own profile, and an entry to that user's circle. */
public class UserInfoFragment extends MyInfoFragment {

    /**
     * Hides MyInfoFragment.newInstance, so the same arguments land in a UserInfoFragment instead.
     */
    public static Fragment newInstance(Conversation conversation, UserInfo userInfo) {
        return withArguments(new UserInfoFragment(), conversation, userInfo);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent inflates the layout and sets userInfo, so the field is ready for the click
        // handler below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View circle = view.findViewById(R.id.tv_friend_circle);
        circle.setVisibility(View.VISIBLE);
        // The user goes as a Parcelable extra with type "friend"; the field is read when the entry
        // is clicked.
        circle.setOnClickListener(v -> startActivity(new Intent(getContext(), SoloFriendsCircleActivity.class)
                .putExtra("userInfo", userInfo).putExtra("type", "friend")));
        return view;
    }
}
