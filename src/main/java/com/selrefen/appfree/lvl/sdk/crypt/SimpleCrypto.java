/*
 * Converts text to hex AES ciphertext and back; both directions rebuild the same key on each call,
 * so encrypt's output decrypts to the original.
 */
package com.selrefen.appfree.lvl.sdk.crypt;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 저장하는 값(마지막 확인 일자)을 AES로 암호화/복호화한다. 결과는 16진 문자열.
 */
public class SimpleCrypto {

	private static final String SEED = "com.selrefen.appfree.lvl.sdk";

	public static String encrypt(String cleartext) throws Exception {
		// PKCS5 padding fills whole 16-byte blocks: 5 UTF-8 bytes give one block, so 32 hex
		// characters.
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(cleartext.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static String decrypt(String encrypted) throws Exception {
		// Takes two hex digits per byte, and an odd trailing character is dropped.
		byte[] data = new byte[encrypted.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(encrypted.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), "UTF-8");
	}

	private static Cipher cipher(int mode) throws Exception {
		// The 32-byte SHA-256 digest of SEED is cut to its first 16 bytes, giving an AES-128 key.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(SEED.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}
