package cn.brimetec.chat.redpacketui.model;

/** A transfer's status (1 waiting, 3 received, 4 refunded), amount, creation time and time of receipt or refund. */
public class LotteryStatusResult {
    /**
     * Status is a String; compare it with "1", "3" or "4", not with ints.
     */
    private String status;
    private String money;
    private String createDate;
    private String updateDate;

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
