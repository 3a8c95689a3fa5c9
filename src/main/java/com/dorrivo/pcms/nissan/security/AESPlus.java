/*
 * Reuses all of DESPlus, passing the algorithm name AES and the length 16 to its constructor.
 */
package com.dorrivo.pcms.nissan.security;

/**
 * 与DESPlus相同的接口，使用AES（16位密钥）
 */
public class AESPlus extends DESPlus
{
	public AESPlus(String strKey) throws Exception
	{
		super(strKey, "AES", 16);
	}
}
