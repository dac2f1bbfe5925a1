package cn.miritra.yctone.utils;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * MD5 digests and upload names.
 */
public class MD5 {

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String getHexMD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new 32 character name for an uploaded image: a random UUID without dashes, plus ".jpg".
     */
    public static String getUUIDByRules32Image() {
        return UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }
}
