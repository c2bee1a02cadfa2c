/*
 * Read-only holder with getters only; RPRecordActivity receives it from the presenter and passes
 * it whole to ReceivedRecordAdapter.
 */
package cn.brimetec.chat.redpacketui.model;

import java.util.List;

/** The red packets that I received in a year: their count and sum, my best-luck count, and one page of them. */
public class MyBonusInfo {
    private int number;
    private String countMoney;
    private int luckNumber;
    /**
     * Holds only the requested page; RPRecordActivity stops paging once it has fewer than 10
     * entries.
     */
    private List<BodyBean> body;

    public int getNumber() {
        return number;
    }

    public String getCountMoney() {
        return countMoney;
    }

    public int getLuckNumber() {
        return luckNumber;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * One received packet; RPRecordActivity also builds a blank instance, with every field unset,
     * for the header row.
     */
    public static class BodyBean {
        private int itemType;
        private String createTime;
        private String money;
        private String type;
        private String lotteryId;

        public int getItemType() {
            return itemType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }

        public String getLotteryId() {
            return lotteryId;
        }
    }
}
