/*
 * Carries one boolean verdict, read through isResult; it is false unless assigned.
 */
package cn.brimetec.chat.redpacketui.model;

public class CheckMoneyCodeResult {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
