package cn.brimetec.chat.kit.friendscircle;

/** How far a post's translation has come; posts are shown untranslated. */
public enum TranslationState {
    /**
     * The only value, so any switch over this type has one case.
     */
    END
}
