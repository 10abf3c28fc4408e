// Stand-in for the maker's com.km.* library (not served): request signing as the SHA-256 hex of the bytes (not the maker's scheme).
package com.km.encryption.api;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Security {

    public static String sign(byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
