/*
 * Encodes bytes as standard base64 on one line, through Android's Base64 with NO_WRAP.
 */
package com.google.dmservice;

public class Base64 {
    /** Standard base64 text on one line. */
    public static String encode(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
