/*
 * Holds one row of the clear-history screen: the conversation to clear, its display name and
 * portrait (either may stay null), and whether the user has checked it.
 */
package cn.brimetec.chat.kit.setting;

import cn.wildfirechat.model.Conversation;

public class ClearCecheBean {

   private Conversation conversation;
    private String conversationName;
    private String conversationPortrait;
    /**
     * Set only through setSelect; the activity's selectCount has to be kept in step with these
     * flags.
     */
    private boolean isSelect;

    public Conversation getConversation() {
        return conversation;
    }

    public String getConversationName() {
        return conversationName;
    }

    public String getConversationPortrait() {
        return conversationPortrait;
    }

    public boolean isSelect() {
        return isSelect;
    }


    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public void setConversationPortrait(String conversationPortrait) {
        this.conversationPortrait = conversationPortrait;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
