/*
 * Encrypts a UTF-8 string with SM4 in CBC mode using the class-level key and IV. It returns Base64
 * without line breaks, or null when anything fails.
 */
package com.selvara.gome.ghttp.sm43;

import android.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 国密SM4加密(BouncyCastle)
 */
public class SM4Utils {
    /**
     * 16字节密钥与向量
     */
    public static final String SECRET_KEY = "YOUR_SM4_KEY_16B";
    public static final String IV = "YOUR_SM4_IV_16B_";

    /**
     * SM4/CBC/PKCS5Padding，结果Base64
     */
    public static String encryptData_CBC(String plainText) {
        try {
            // Passing a provider instance directly means no Security.addProvider registration is
            // needed first.
            Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", new BouncyCastleProvider());
            // SM4 needs a 16-byte key and a 16-byte IV, so constants of any other UTF-8 length
            // make init throw and the method return null.
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "SM4"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
