package cn.brimetec.chat.kit.utils.aes;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class URLEncodeing {

    /** The URL-decoded text (UTF-8); the text itself when it cannot be decoded. */
    public static String toURLDecoder(String text) {
        try {
            // "+" becomes a space. A malformed "%" sequence throws IllegalArgumentException, and
            // then the input is returned unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return text;
        }
    }
}
