package cn.brimetec.chat.redpacketui.model;

import java.io.Serializable;
import java.util.List;

/** A red packet as its opener sees it: status (1 open, 3 finished for the caller), the sender's header and the claims. */
public class LotteryDetailResult implements Serializable {
    /**
     * Status is a String, so compare it with "1" or "3", not with ints.
     */
    private String status;
    private Lottery lottery;
    private List<BodyBean> body;

    public String getStatus() {
        return status;
    }

    public Lottery getLottery() {
        return lottery;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Serializing the outer class needs Lottery and BodyBean to be Serializable too, or it throws
     * NotSerializableException.
     */
    public static class Lottery implements Serializable {
        private String nickName;
        private String description;
        private String headImg;

        public String getNickName() {
            return nickName;
        }

        public String getDescription() {
            return description;
        }

        public String getHeadImg() {
            return headImg;
        }
    }

    /** A claim on the packet: who took it, when, and how much. */
    public static class BodyBean implements Serializable {
        private String nickName;
        private String headImg;
        private String money;
        private String time;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }
    }
}
