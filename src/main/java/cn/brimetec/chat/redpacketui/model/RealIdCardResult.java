/*
 * Holds a name and an ID number, read-only; RealIdCardVerifyView receives it from the ID lookup.
 */
package cn.brimetec.chat.redpacketui.model;

public class RealIdCardResult {
    private String name;
    private String idCard;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }
}
