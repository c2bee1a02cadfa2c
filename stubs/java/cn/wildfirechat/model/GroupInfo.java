package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): a group of the in-memory IM service.
 */
public class GroupInfo implements Parcelable {
    public enum GroupType {
        Normal
    }

    public String target;
    public String name;
    public String portrait;
    public String owner;
    public GroupType type = GroupType.Normal;
    public String extra = "";
    public int mute;
    public int privateChat;
    public int inviteSure;

    public GroupInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeString(name);
        dest.writeString(portrait);
        dest.writeString(owner);
        dest.writeInt(type.ordinal());
        dest.writeString(extra);
        dest.writeInt(mute);
        dest.writeInt(privateChat);
        dest.writeInt(inviteSure);
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {
            GroupInfo group = new GroupInfo();
            group.target = source.readString();
            group.name = source.readString();
            group.portrait = source.readString();
            group.owner = source.readString();
            group.type = GroupType.values()[source.readInt()];
            group.extra = source.readString();
            group.mute = source.readInt();
            group.privateChat = source.readInt();
            group.inviteSure = source.readInt();
            return group;
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
