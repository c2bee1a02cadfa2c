/*
 * Read-only holder for a list of bank cards, each an account string and a bank name;
 * AddBankCardView and BanKCardDetailView receive it when a request succeeds.
 */
package cn.brimetec.chat.redpacketui.model;

import java.util.List;

public class BankCardInfo {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private String account;
        private String bankName;

        public String getAccount() {
            return account;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
