/*
 * Encrypts and decrypts with one symmetric key made from a string. The constructors zero-pad or
 * cut the string's bytes to a fixed length, then set up one encrypting and one decrypting Cipher
 * in ECB mode with PKCS5 padding. Every public method reuses those two Cipher objects, takes a
 * string or bytes, and returns Base64 text or bytes. Each one rethrows any failure as a
 * RuntimeException that carries only the message.
 */
package com.dorrivo.pcms.nissan.security;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("TrulyRandom") public class DESPlus
{
	/**
	 * Used by the no-argument constructor, and it goes through the same pad-or-cut step as any
	 * other key.
	 */
	private static String strDefaultKey = "YOUR_DES_KEY";

	/**
	 * Created once in the constructor and reused by every call; a Cipher keeps state during an
	 * operation, so one instance should not be used from several threads at once.
	 */
	private Cipher encryptCipher = null;

	private Cipher decryptCipher = null;

	/**
	 * @param strKey
	 *            用于生成密钥的字符串
	 */
	@SuppressLint("TrulyRandom") public DESPlus(String strKey) throws Exception
	{
		this(strKey, "DES", 8);
	}

	/**
	 * @param algorithm
	 *            算法名，AESPlus与ThreeDESPlus以此复用本类
	 * @param keyLength
	 *            密钥字节数
	 */
	protected DESPlus(String strKey, String algorithm, int keyLength) throws Exception
	{
		Key key = getKey(strKey.getBytes(), algorithm, keyLength);

		// For example, "DES" gives "DES/ECB/PKCS5Padding"; init throws if keyLength does not suit
		// the algorithm.
		encryptCipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);

		decryptCipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);
	}

	public DESPlus() throws Exception
	{
		this(strDefaultKey);
	}

	/**
	 * @param arrBTmp
	 *            构成该字符串的字节数组
	 * @return 生成的密钥
	 */
	private Key getKey(byte[] arrBTmp, String algorithm, int keyLength) throws Exception
	{
		// 创建一个空的keyLength位字节数组（默认值为0）
		byte[] arrB = new byte[keyLength];

		// 将原始字节数组转换为keyLength位
		for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
			// With keyLength 8, the key "abc" becomes a, b, c and five zero bytes, and a 10-byte
			// key keeps only its first 8 bytes.
			arrB[i] = arrBTmp[i];
		}

		// 生成密钥
		Key key = new SecretKeySpec(arrB, algorithm);

		return key;
	}

	/**
	 * 加密字符串
	 * 
	 * @param strIn
	 *            需加密的字符串
	 * @return 加密后的Base64字符串
	 */
	public String encryptToString(String strIn) throws Exception
	{
		try {
			// PKCS5 padding always adds 1 to 8 bytes with DES's 8-byte block, so 5 bytes encrypt
			// to 8 bytes and 8 bytes encrypt to 16.
			byte[] encryptData = encryptCipher.doFinal(strIn.getBytes("UTF-8"));
		    // Base64.DEFAULT breaks long output into lines and ends it with a newline; the string
		    // decoders here also use DEFAULT, which skips those breaks.
		    return  new String(Base64.encode(encryptData, Base64.DEFAULT),"UTF-8");

		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * 加密字符串
	 * 
	 * @param strIn
	 *            需加密的字符串
	 * @return 加密后的字节数组
	 */
	public byte[] encryptToByte(String strIn) throws Exception
	{
		try {
			return encryptCipher.doFinal(strIn.getBytes("UTF-8"));
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}
	
	/**
	 * 加密字节数组
	 * 
	 * @param arrB
	 *            需加密的字节数组
	 * @return 加密后的Base64字符串
	 */
	public String encryptToString(byte[] arrB) throws Exception
	{
		try {
			byte[] encryptData = encryptCipher.doFinal(arrB);
		    return  new String(Base64.encode(encryptData, Base64.DEFAULT),"UTF-8");

		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * 加密字节数组
	 * 
	 * @param arrB
	 *            需加密的字节数组
	 * @return 加密后的字节数组
	 */
	public byte[] encryptToByte(byte[] arrB) throws Exception
	{
		try {
			return encryptCipher.doFinal(arrB);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * 解密字符串
	 * 
	 * @param strIn
	 *            需解密的Base64字符串
	 * @return 解密后的字符串
	 * @throws Exception
	 */
	public String decryptToString(String strIn) throws Exception
	{
		try {
			 byte[] data = Base64.decode(strIn, Base64.DEFAULT);

			 byte[] decryptData = decryptCipher.doFinal(data);

			 return new String(decryptData,"UTF-8");

		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}

	}

	/**
	 * 解密字符串
	 * 
	 * @param strIn
	 *            需解密的Base64字符串
	 * @return 解密后的字节数组
	 */
	public byte[] decryptToByte(String strIn) throws Exception
	{
		try {
			byte[] data = Base64.decode(strIn, Base64.DEFAULT);

			 return decryptCipher.doFinal(data);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}
	
	  /**
		 * 解密字节数组
		 * 
		 * @param arrB
		 *            需解密的字节数组
		 * @return 解密后的字符串
		 */
	public String decryptToString(byte[] arrB) throws Exception
	{
		try {
			byte[] decryptData = decryptCipher.doFinal(arrB);
			return new String(decryptData,"UTF-8");
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * 解密字节数组
	 * 
	 * @param arrB
	 *            需解密的字节数组
	 * @return 解密后的字节数组
	 */
	public byte[] decryptToByte(byte[] arrB) throws Exception
	{
		try {
			return decryptCipher.doFinal(arrB);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}
}
