/*
 * Holds a lottery summary as it arrives from the server: a total amount kept as text, a count, and
 * a list of per-lottery entries. The class only stores values; nothing here checks that number
 * matches the size of body or that countMoney equals the sum of the entry amounts.
 */
package cn.brimetec.chat.redpacketui.model;

import java.util.List;

public class MyLotteryInfo {
    private String countMoney;
    private int number;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public String getCountMoney() {
        return countMoney;
    }

    public int getNumber() {
        return number;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public void setCountMoney(String countMoney) {
        this.countMoney = countMoney;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * One lottery entry. Its money is a double, while the summary's countMoney is a String, so a
     * caller that totals entries must parse or format it. createTime is also kept as raw text.
     */
    public static class BodyBean {
        private String createTime;
        private int itemType;
        private String lotteryId;
        private double money;
        private String type;

        public String getCreateTime() {
            return createTime;
        }

        public int getItemType() {
            return itemType;
        }

        public String getLotteryId() {
            return lotteryId;
        }

        public double getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setLotteryId(String lotteryId) {
            this.lotteryId = lotteryId;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
