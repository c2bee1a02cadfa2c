package com.ralnebex.redpacketsdk;

import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

/** The host learns that a red packet was sent. */
public interface RPSendPacketCallback {
    /**
     * This interface has no failure method; only success reaches the host.
     */
    void onSendPacketSuccess(RedPacketInfo redPacketInfo);
}
