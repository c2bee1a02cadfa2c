package com.ralnebex.redpacketsdk;

/** The host's group-member source; only stored by {@link RedPacket}. */
public interface RPGroupMemberListener {
}
