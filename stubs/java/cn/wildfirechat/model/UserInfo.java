package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): a user of the in-memory IM service.
 */
public class UserInfo implements Parcelable {
    public String userId;
    public String name;
    public String displayName;
    public String portrait;
    public String mobile;

    public UserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(portrait);
        dest.writeString(mobile);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            UserInfo user = new UserInfo();
            user.userId = source.readString();
            user.name = source.readString();
            user.displayName = source.readString();
            user.portrait = source.readString();
            user.mobile = source.readString();
            return user;
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
