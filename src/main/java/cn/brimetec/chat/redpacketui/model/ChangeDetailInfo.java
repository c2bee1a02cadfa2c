/*
 * Holds one page of the wallet ledger: rows of amount, time, type and a lottery id, with the
 * amount as a double. RPChangeDetailActivity reads the size of body to decide whether more pages
 * follow.
 */
package cn.brimetec.chat.redpacketui.model;

import java.util.List;

public class ChangeDetailInfo {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private double money;
        private String time;
        private String type;
        private String lotteryId;

        public double getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getLotteryId() {
            return lotteryId;
        }
    }
}
