/*
 * Read-only holder with getters only and no setters or constructor; money and createDate are kept
 * as text, while number, type and status are ints.
 */
package cn.brimetec.chat.redpacketui.model;

/** A red packet or transfer that the server has just created. */
public class LotteryCreateResult {
    private String lotteryId;
    private String money;
    private int number;
    private String sendIMUid;
    private String description;
    private String createDate;
    private int type;
    /**
     * An int here, whereas LotteryStatusResult and LotteryDetailResult keep their status as a
     * String.
     */
    private int status;

    public String getLotteryId() {
        return lotteryId;
    }

    public String getMoney() {
        return money;
    }

    public int getNumber() {
        return number;
    }

    public String getSendIMUid() {
        return sendIMUid;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
