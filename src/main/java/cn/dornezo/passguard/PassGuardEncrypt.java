/*
 * Static helpers for the password keyboard. Encrypt and Decrypt are the keyboard's own buffer
 * cipher: AES/ECB with a hex key and Base64 text, and each must undo the other. md5 and sm3 give
 * hex digests. sm4, aes, sm2 and rsaAes encrypt with caller keys and return hex. Every method
 * except sm3 wraps any failure in IllegalStateException.
 */
package cn.dornezo.passguard;

import android.util.Base64;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*密码的加密与摘要：键盘自己的密文缓存(AES)，以及调用方取用的MD5、SM2、SM3、SM4、AES与RSA+AES结果*/
public final class PassGuardEncrypt {

	/*键盘密文缓存：AES/ECB，密钥为十六进制，结果Base64*/
	static String Encrypt(String plainText, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// Hex.decode turns 32 hex characters into 16 bytes, which gives AES-128; the
			// keyboard's own key is always that size.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Hex.decode(key), "AES"));
			// NO_WRAP keeps the text on one line; Decrypt must decode with the same flag.
			return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String Decrypt(String encryptedText, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Hex.decode(key), "AES"));
			// UTF-8 on both sides keeps non-ASCII keys such as "€" unchanged through a round trip.
			return new String(cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5(String plainText) {
		try {
			// 16 digest bytes become 32 lowercase hex characters.
			return Hex.toHexString(MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String sm3(String plainText) {
		byte[] in = plainText.getBytes(StandardCharsets.UTF_8);
		SM3Digest digest = new SM3Digest();
		digest.update(in, 0, in.length);
		// SM3 gives 32 bytes, so the result is 64 hex characters.
		byte[] out = new byte[digest.getDigestSize()];
		digest.doFinal(out, 0);
		return Hex.toHexString(out);
	}

	/*SM4/ECB/PKCS7，密钥为32位十六进制，结果十六进制*/
	static String sm4(String plainText, String key) {
		try {
			// PaddedBufferedBlockCipher pads with PKCS7 unless told otherwise.
			PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
			cipher.init(true, new KeyParameter(Hex.decode(key)));
			byte[] in = plainText.getBytes(StandardCharsets.UTF_8);
			// getOutputSize is an upper bound: 5 input bytes need 16, and 16 input bytes need 32,
			// because a full padding block is added.
			byte[] out = new byte[cipher.getOutputSize(in.length)];
			int n = cipher.processBytes(in, 0, in.length, out, 0);
			// n counts the bytes actually written, so only out[0..n) becomes hex.
			n += cipher.doFinal(out, n);
			return Hex.toHexString(out, 0, n);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/*AES/ECB/PKCS5，密钥为十六进制(16或32字节)，结果十六进制*/
	static String aes(String plainText, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			// Key length picks the variant: 16 bytes gives AES-128, 32 bytes gives AES-256.
			return Hex.toHexString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/*SM2公钥加密，公钥为非压缩点的十六进制(04|x|y)，结果C1C3C2十六进制*/
	static String sm2(String plainText, String publicKey) {
		try {
			X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
			ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN());
			// C1C3C2 sets the output order: point C1, then hash C3, then ciphertext C2.
			SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
			engine.init(true, new ParametersWithRandom(
					new ECPublicKeyParameters(curve.getCurve().decodePoint(Hex.decode(publicKey)), domain), new SecureRandom()));
			byte[] in = plainText.getBytes(StandardCharsets.UTF_8);
			// A 6-byte password gives 65 bytes of C1, 32 of C3 and 6 of C2, so 103 bytes or 206
			// hex characters.
			return Hex.toHexString(engine.processBlock(in, 0, in.length));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/*随机AES密钥加密密码，RSA公钥(X.509 Base64)加密该AES密钥，结果"RSA密文|AES密文"十六进制*/
	static String rsaAes(String plainText, String publicKey) {
		try {
			PublicKey rsa = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
			byte[] aesKey = new byte[16];
			// A new 16-byte AES key is made on every call, so each result differs even for the
			// same password.
			new SecureRandom().nextBytes(aesKey);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, rsa);
			// The RSA part is as long as the modulus; a 2048-bit key gives 256 bytes, or 512 hex
			// characters, before the "|" and the AES hex.
			return Hex.toHexString(cipher.doFinal(aesKey)) + "|" + aes(plainText, aesKey);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
