/*
 * Loads the url into imageView cropped to a circle. The same drawable shows while loading and when
 * the load fails, and Glide.with ties the request to context.
 */
package cn.brimetec.chat.redpacketui.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void loadRoundAvatar(Context context, @DrawableRes int placeholder, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
