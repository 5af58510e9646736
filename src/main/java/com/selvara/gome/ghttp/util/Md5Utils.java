/*
 * MD5 hashing in two styles. MD5Encode hashes a string in a given charset and renders each digest
 * byte as two hex digits from a lookup table, giving 32 characters with optional uppercasing.
 * getMD5Str renders the digest through BigInteger. The two forms can differ for the same input, so
 * they should not be mixed when comparing hashes.
 */
package com.selvara.gome.ghttp.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * 描述  MD5生成类
 */

public class Md5Utils {
    /*
	 * 生成MD5
	 */
    public static String MD5Encode(String origin, String charsetname, boolean isUpper) {
        // If hashing or charset lookup fails, the original text stays in place and is returned,
        // uppercased when requested, instead of a hash.
        String resultString = origin;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byteArrayToHexString(md.digest(resultString
                    .getBytes(charsetname)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (isUpper) {
            return resultString.toUpperCase();
        } else {
            return resultString;
        }
    }

    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            resultSb.append(byteToHexString(b[i]));

        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        int n = b;
        // Maps signed bytes to 0 to 255: byte -1 becomes 255, giving digits f and f.
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        // Each byte always yields exactly two characters, so a 16-byte digest becomes 32 hex
        // characters.
        return hexDigits[d1] + hexDigits[d2];
    }

    private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 获取原字符串的MD5 String
     *
     * @param input
     * @return 原字符串的MD5 String(小写十六进制，不补前导零)
     */
    public static String getMD5Str(String input) {
        MessageDigest messageDigest = null;
        byte[] byteInput = null;
        try {
            messageDigest = MessageDigest.getInstance("md5");
            byteInput = messageDigest.digest(input.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Signum 1 treats the digest as a positive number; when the first byte is below 0x10, the
        // text is shorter than MD5Encode's lowercase output for the same input.
        BigInteger biggerInteger = new BigInteger(1, byteInput);
        // 转化为16进制，返回小写MD5
        return biggerInteger.toString(16);
    }

}
