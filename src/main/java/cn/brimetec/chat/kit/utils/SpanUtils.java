package cn.brimetec.chat.kit.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.brimetec.chat.kit.beans.PraiseBean;

import java.util.ArrayList;
import java.util.List;

public class SpanUtils {

    /** The names of the users who liked a post, in one line; empty when nobody did. */
    public static CharSequence makePraiseSpan(Context context, List<PraiseBean> praiseBeans) {
        List<String> names = new ArrayList<>();
        if (praiseBeans != null) {
            for (PraiseBean praiseBean : praiseBeans) {
                names.add(praiseBean.getPraiseUserName());
            }
        }
        // Names are joined with a full-width comma, and a null or empty list gives "". context is
        // not used.
        return TextUtils.join("，", names);
    }
}
