package cn.brimetec.chat.kit;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Makes Glide's compiler generate {@link GlideApp} in this package. */
@GlideModule
public final class ChatGlideModule extends AppGlideModule {
}
