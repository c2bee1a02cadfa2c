/*
 * A plain data holder for one red packet that can pass between Android components as a Parcelable.
 * Writing puts the sixteen string fields into one array, then chatType, totalCount and status as
 * ints. Reading takes them back in that same order, so the positions in strings() and in the
 * Parcel constructor must match one for one. toString lists every field for logging.
 */
package com.ralnebex.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A red packet as the SDK and its host see it; the red-packet service answers with the same field names. */
public class RedPacketInfo implements Parcelable {
    public String redPacketId;
    public String redPacketAmount;
    public String redPacketGreeting;
    public String senderId;
    public String senderNickname;
    public String senderAvatarUrl;
    public String tradeNo;
    public String receiverId;
    public String receiverNickname;
    public String receiverAvatarUrl;
    public String redPacketType;
    public String groupId;
    public String currentUserId;
    public String currentNickname;
    public String currentAvatarUrl;
    public String messageDirect;
    /** 1 single chat, 2 group */
    public int chatType;
    public int totalCount;
    /** 0 while shares remain */
    public int status;

    /**
     * Lets callers, and Gson when it decodes answers, create an empty instance next to the Parcel
     * constructor.
     */
    public RedPacketInfo() {
    }

    protected RedPacketInfo(Parcel in) {
        // writeToParcel always writes 16 entries, and index n here must name the same field as
        // index n in strings().
        String[] strings = in.createStringArray();
        redPacketId = strings[0];
        redPacketAmount = strings[1];
        redPacketGreeting = strings[2];
        senderId = strings[3];
        senderNickname = strings[4];
        senderAvatarUrl = strings[5];
        tradeNo = strings[6];
        receiverId = strings[7];
        receiverNickname = strings[8];
        receiverAvatarUrl = strings[9];
        redPacketType = strings[10];
        groupId = strings[11];
        currentUserId = strings[12];
        currentNickname = strings[13];
        currentAvatarUrl = strings[14];
        messageDirect = strings[15];
        // The ints follow the array in write order: chatType, totalCount, status. Swapping two
        // reads would quietly exchange their values.
        chatType = in.readInt();
        totalCount = in.readInt();
        status = in.readInt();
    }

    /**
     * A new string field must be appended here and read at the next index in the Parcel
     * constructor.
     */
    private String[] strings() {
        return new String[]{redPacketId, redPacketAmount, redPacketGreeting, senderId, senderNickname, senderAvatarUrl,
                tradeNo, receiverId, receiverNickname, receiverAvatarUrl, redPacketType, groupId, currentUserId,
                currentNickname, currentAvatarUrl, messageDirect};
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(strings());
        dest.writeInt(chatType);
        dest.writeInt(totalCount);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only sizes
     * an empty array.
     */
    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new RedPacketInfo(in);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };

    @Override
    public String toString() {
        return "RedPacketInfo{redPacketId='" + redPacketId + "', redPacketAmount='" + redPacketAmount
                + "', redPacketGreeting='" + redPacketGreeting + "', senderId='" + senderId + "', senderNickname='"
                + senderNickname + "', senderAvatarUrl='" + senderAvatarUrl + "', tradeNo='" + tradeNo + "', receiverId='"
                + receiverId + "', receiverNickname='" + receiverNickname + "', receiverAvatarUrl='" + receiverAvatarUrl
                + "', redPacketType='" + redPacketType + "', groupId='" + groupId + "', currentUserId='" + currentUserId
                + "', currentNickname='" + currentNickname + "', currentAvatarUrl='" + currentAvatarUrl
                + "', messageDirect='" + messageDirect + "', chatType=" + chatType + ", totalCount=" + totalCount
                + ", status=" + status + "}";
    }
}
