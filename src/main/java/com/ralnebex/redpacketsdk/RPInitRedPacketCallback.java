package com.ralnebex.redpacketsdk;

import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.bean.TokenData;

/** Supplied by the host at {@link RedPacket#initRedPacket}: the token data of its user and the current user. */
public interface RPInitRedPacketCallback {
    /**
     * The token data comes back through the callback, not as a return value.
     */
    void initTokenData(RPValueCallback<TokenData> callback);

    /**
     * Returns the user directly, with no callback and no error path.
     */
    RedPacketInfo initCurrentUserSync();
}
