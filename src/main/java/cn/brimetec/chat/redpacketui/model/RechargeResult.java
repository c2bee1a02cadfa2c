/*
 * Carries the five string identifiers returned for a recharge order. orderNo, bizOrderNo, tradeNo
 * and bizUserId match the parameters of BankCardDetailPresenter.confirmPay, and validateType is
 * not one of those parameters.
 */
package cn.brimetec.chat.redpacketui.model;

public class RechargeResult {
    private String orderNo;
    private String bizOrderNo;
    private String validateType;
    private String tradeNo;
    private String bizUserId;

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getValidateType() {
        return validateType;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setValidateType(String validateType) {
        this.validateType = validateType;
    }

}
