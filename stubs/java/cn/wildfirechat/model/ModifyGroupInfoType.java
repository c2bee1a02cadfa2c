package cn.wildfirechat.model;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): what ChatManager.modifyGroupInfo changes.
 */
public enum ModifyGroupInfoType {
    Modify_Group_Extra, Modify_Group_Mute, Modify_Group_PrivateChat, Modify_Group_InviteSure
}
