package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.model.UserInfo;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): a red packet or transfer of the app server,
 * carried in a message. redpacketType 2001 single-chat packet, 2003 lucky packet, 2008 transfer; statusType 1 open or
 * waiting, 3 finished or received, 4 refunded.
 */
public class RedPacketMessageContent extends MessageContent implements Parcelable {
    public UserInfo receiver;
    public UserInfo sender;
    public String money;
    public int count;
    public int redpacketType;
    public String greeting;
    public String redpacketID;
    public String creatTime;
    public int statusType;

    public RedPacketMessageContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(receiver, flags);
        dest.writeParcelable(sender, flags);
        dest.writeStringArray(new String[]{money, greeting, redpacketID, creatTime});
        dest.writeIntArray(new int[]{count, redpacketType, statusType});
    }

    public static final Creator<RedPacketMessageContent> CREATOR = new Creator<RedPacketMessageContent>() {
        @Override
        public RedPacketMessageContent createFromParcel(Parcel source) {
            RedPacketMessageContent content = new RedPacketMessageContent();
            content.receiver = source.readParcelable(UserInfo.class.getClassLoader());
            content.sender = source.readParcelable(UserInfo.class.getClassLoader());
            String[] strings = source.createStringArray();
            content.money = strings[0];
            content.greeting = strings[1];
            content.redpacketID = strings[2];
            content.creatTime = strings[3];
            int[] ints = source.createIntArray();
            content.count = ints[0];
            content.redpacketType = ints[1];
            content.statusType = ints[2];
            return content;
        }

        @Override
        public RedPacketMessageContent[] newArray(int size) {
            return new RedPacketMessageContent[size];
        }
    };
}
