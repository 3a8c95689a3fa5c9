/*
 * A static facade over one shared DESPlus built with the algorithm DESede, the length 24 and
 * strDefaultKey; every method delegates to it.
 */
package com.dorrivo.pcms.nissan.security;

/**
 * 3DES（DESede，24位密钥）加解密，使用自带的默认密钥，方法均为静态
 */
public class ThreeDESPlus
{
	private static String strDefaultKey = "YOUR_3DES_KEY";

	/**
	 * Once created, it is shared by all callers and threads.
	 */
	private static DESPlus cipher;

	/**
	 * Built on first use under the class lock. If the constructor throws, cipher stays null and
	 * the next call tries again.
	 */
	private static synchronized DESPlus getCipher() throws Exception
	{
		if (cipher == null) {
			cipher = new DESPlus(strDefaultKey, "DESede", 24);
		}
		return cipher;
	}

	public static String encryptToString(byte[] arrB) throws Exception
	{
		return getCipher().encryptToString(arrB);
	}

	public static byte[] encryptToByte(String strIn) throws Exception
	{
		return getCipher().encryptToByte(strIn);
	}

	public static byte[] encryptToByte(byte[] arrB) throws Exception
	{
		return getCipher().encryptToByte(arrB);
	}

	public static String decryptToString(byte[] arrB) throws Exception
	{
		return getCipher().decryptToString(arrB);
	}

	public static byte[] decryptToByte(String strIn) throws Exception
	{
		return getCipher().decryptToByte(strIn);
	}

	public static byte[] decryptToByte(byte[] arrB) throws Exception
	{
		return getCipher().decryptToByte(arrB);
	}
}
