/*
 * Hashes a string's UTF-8 bytes with SHA-256 and renders the digest as uppercase hex, two
 * characters per byte, giving a 64-character checksum.
 */
package com.dratalor.payment;

import java.security.MessageDigest;

/**
 * 		Billdesk checksum class
 */
public class BilldeskCheckSumGeneration {

	
	public static String char2hex(byte x) {
		char ch[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
				'B', 'C', 'D', 'E', 'F' };
		// Masking before shifting avoids sign extension, e.g. byte -1 (0xFF) yields "FF".
		char[] tmp = { ch[(x & 0xF0) >> 4], ch[x & 0x0F] };
		return new String(tmp);
	}
	
	public static String checkSumSHA256 (String str){
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-256");
			md.update(str.getBytes("UTF-8"));
		} catch (Exception e) {
			md = null;
		}
		StringBuffer sb = new StringBuffer();
		byte byteData[] = md.digest();
		for (int i = 0; i < byteData.length; i++) {
			sb.append(char2hex(byteData[i]));
		}
		return sb.toString();
	}
}
