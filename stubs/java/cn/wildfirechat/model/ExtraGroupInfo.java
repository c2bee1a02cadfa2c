package cn.wildfirechat.model;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): the settings that the app keeps as JSON in a
 * group's extra (notice; member call, nickname change, burn after reading and QR code, 0 = allowed).
 */
public class ExtraGroupInfo {
    private String notice;
    private int memberCall;
    private int modifynickname;
    private int burnAfterReading;
    private int qrcode;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getMemberCall() {
        return memberCall;
    }

    public void setMemberCall(int memberCall) {
        this.memberCall = memberCall;
    }

    public int getModifynickname() {
        return modifynickname;
    }

    public void setModifynickname(int modifynickname) {
        this.modifynickname = modifynickname;
    }

    public int getBurnAfterReading() {
        return burnAfterReading;
    }

    public void setBurnAfterReading(int burnAfterReading) {
        this.burnAfterReading = burnAfterReading;
    }

    public int getQrcode() {
        return qrcode;
    }

    public void setQrcode(int qrcode) {
        this.qrcode = qrcode;
    }
}
