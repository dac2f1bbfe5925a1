/*
 * Converts bytes to standard Base64 text and back. encode turns each group of three bytes into
 * four characters, padding a short last group with '='. decode runs every character through value,
 * adds six bits per valid character to a bit buffer and writes a byte each time eight bits are
 * available.
 */
package cn.miritra.yctone.utils;

/**
 * Plain Base64 codec (RFC 4648, with padding) for data such as QR code contents.
 */
public class Base64 {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) b |= (data[i + 1] & 0xff) << 8;
            // Example: the single byte 0x4D gives b = 0x4D0000. The first two characters come from
            // bits 18–23 and 12–17, and the last two are '='.
            if (i + 2 < data.length) b |= data[i + 2] & 0xff;
            sb.append(ALPHABET[(b >> 18) & 63]).append(ALPHABET[(b >> 12) & 63]);
            sb.append(i + 1 < data.length ? ALPHABET[(b >> 6) & 63] : '=');
            sb.append(i + 2 < data.length ? ALPHABET[b & 63] : '=');
        }
        return sb.toString();
    }

    /**
     * Decodes text; characters outside the alphabet (line breaks, spaces) are skipped. URL-safe
     * "-" and "_" are read as "+" and "/".
     */
    public static byte[] decode(String s) {
        if (s == null) return new byte[0];
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(s.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < s.length(); i++) {
            int v = value(s.charAt(i));
            // '=' also lands here, so padding is simply skipped. Fewer than eight bits left at the
            // end are dropped.
            if (v < 0) continue;
            // Bits shifted out of the top of the int are never read again, because only the eight
            // bits just above bits are taken.
            buffer = (buffer << 6) | v;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }

    private static int value(char c) {
        if (c >= 'A' && c <= 'Z') return c - 'A';
        if (c >= 'a' && c <= 'z') return c - 'a' + 26;
        if (c >= '0' && c <= '9') return c - '0' + 52;
        if (c == '+' || c == '-') return 62;
        if (c == '/' || c == '_') return 63;
        return -1;
    }
}
