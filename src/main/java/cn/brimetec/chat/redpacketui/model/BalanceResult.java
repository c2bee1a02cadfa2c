/*
 * Holds a money amount as a string; it has no setter.
 */
package cn.brimetec.chat.redpacketui.model;

public class BalanceResult {
    private String money;

    public String getMoney() {
        return money;
    }
}
