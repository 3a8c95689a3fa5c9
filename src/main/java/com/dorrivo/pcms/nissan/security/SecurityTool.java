/*
 * Encrypts a string by chaining DES (desPlus), AES (aesPlus) and the static ThreeDESPlus methods
 * in an order chosen at random for each call, and decrypts by undoing that order. encrypt picks a
 * number from 0 to 8 and appends it as one digit. That number selects one of nine layer sequences:
 * the six orders of all three ciphers, or one of three two-cipher pairs. decrypt reads the digit
 * back and removes layers from the outermost inwards. Inner layers pass raw bytes, and only the
 * last layer writes or reads Base64 text; decrypting needs a SecurityTool built from the same key
 * string.
 */
package com.dorrivo.pcms.nissan.security;

import java.util.Random;

public class SecurityTool {
	
	private DESPlus desPlus;
	
	private AESPlus aesPlus;
	
	public SecurityTool(String key){
		try{
			// If a constructor throws, the error is only printed and the field stays null (aesPlus
			// too, when DESPlus fails). Later encrypt or decrypt calls that reach a null field
			// then fail inside their try blocks and come out as a RuntimeException.
			desPlus = new DESPlus(key);
			aesPlus = new AESPlus(key);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
	// 随机选择一种加密组合，并把组合编号追加在结果末尾
	public String encrypt(String str){
		String result = str;
		// nextInt(9) yields 0 to 8, always a single digit, which lets decrypt strip exactly one
		// trailing character.
		int ran = new Random().nextInt(9);
		switch(ran){
		case 0:
		{
			try {
				byte[] tmp = ThreeDESPlus.encryptToByte(str);
				tmp = aesPlus.encryptToByte(tmp);
				result = desPlus.encryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
			break;
		case 1:
		{
			try {
				byte[] tmp = ThreeDESPlus.encryptToByte(str);
				tmp = desPlus.encryptToByte(tmp);
				result = aesPlus.encryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
			break;
		case 2:
		{
			try {
				byte[] tmp = aesPlus.encryptToByte(str);
				tmp = ThreeDESPlus.encryptToByte(tmp);
				result = desPlus.encryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
			break;
		case 3:
			try {
				byte[] tmp = aesPlus.encryptToByte(str);
				tmp = desPlus.encryptToByte(tmp);
				result = ThreeDESPlus.encryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		case 4:
			try {
				byte[] tmp = desPlus.encryptToByte(str);
				tmp = ThreeDESPlus.encryptToByte(tmp);
				result = aesPlus.encryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		case 5:
			try {
				byte[] tmp = desPlus.encryptToByte(str);
				tmp = aesPlus.encryptToByte(tmp);
				result = ThreeDESPlus.encryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		case 6:
			try {
				byte[] tmp = ThreeDESPlus.encryptToByte(str);
				result = aesPlus.encryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		case 7:
			try {
				byte[] tmp = ThreeDESPlus.encryptToByte(str);
				result = desPlus.encryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		case 8:
			try {
				byte[] tmp = aesPlus.encryptToByte(str);
				result = ThreeDESPlus.encryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		}
		// If the last layer returns the text T and ran is 4, the result is T followed by "4".
		result += String.valueOf(ran);

		return result;
	}
	
	// 末位数字为加密组合编号，按相反顺序解密
	public String decrypt(String str){
		// An empty str makes substring throw StringIndexOutOfBoundsException here, outside any try
		// block.
		String tmpStr = str.substring(0, str.length() - 1);
		// A non-digit last character throws NumberFormatException. The digit 9 matches no case, so
		// the input minus its last character is returned undecrypted.
		int ran = Integer.parseInt(str.substring(str.length() - 1, str.length()));
		
		String result = tmpStr;
		switch(ran){
		case 0:
		{
			try {
				// Each case reverses the encrypt case with the same number; DES, the outermost
				// layer of encrypt case 0, is removed first from the Base64 text.
				byte[] tmp = desPlus.decryptToByte(tmpStr);
				tmp = aesPlus.decryptToByte(tmp);
				result = ThreeDESPlus.decryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
			break;
		case 1:
		{
			try {
				byte[] tmp = aesPlus.decryptToByte(tmpStr);
				tmp = desPlus.decryptToByte(tmp);
				result = ThreeDESPlus.decryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
			break;
		case 2:
		{
			try {
				byte[] tmp = desPlus.decryptToByte(tmpStr);
				tmp = ThreeDESPlus.decryptToByte(tmp);
				result = aesPlus.decryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
			break;
		case 3:
			try {
				byte[] tmp = ThreeDESPlus.decryptToByte(tmpStr);
				tmp = desPlus.decryptToByte(tmp);
				result = aesPlus.decryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		case 4:
			try {
				byte[] tmp = aesPlus.decryptToByte(tmpStr);
				tmp = ThreeDESPlus.decryptToByte(tmp);
				result = desPlus.decryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		case 5:
			try {
				byte[] tmp = ThreeDESPlus.decryptToByte(tmpStr);
				tmp = aesPlus.decryptToByte(tmp);
				result = desPlus.decryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		case 6:
			try {
				byte[] tmp = aesPlus.decryptToByte(tmpStr);
				result = ThreeDESPlus.decryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		case 7:
			try {
				byte[] tmp = desPlus.decryptToByte(tmpStr);
				result = ThreeDESPlus.decryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		case 8:
			try {
				byte[] tmp = ThreeDESPlus.decryptToByte(tmpStr);
				result = aesPlus.decryptToString(tmp);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			break;
		}
		
		return result;
	}
	
}
