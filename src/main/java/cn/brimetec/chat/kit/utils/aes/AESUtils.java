/*
 * Decrypts Base64 text into a UTF-8 string and never throws to the caller.
 */
package cn.brimetec.chat.kit.utils.aes;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) with the key's 16 UTF-8 bytes; the cipher text is Base64.
 */
public class AESUtils {

    public static String decrypt(String cipherText, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 byte length sets the AES key size: 16, 24 or 32 bytes; any other
            // length fails in init.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("AESUtils", "decrypt failed", e);
            // Every failure ends here as an empty string: bad Base64, a wrong key or padding, or
            // null input. Callers cannot tell this from empty plaintext.
            return "";
        }
    }
}
