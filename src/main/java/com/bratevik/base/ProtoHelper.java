/*
 * Static helpers for protocol code. They convert between a 32-bit int and a dotted IPv4 string,
 * and turn bytes into hex text, either as the SHA-1 of a string or as a spaced dump.
 */
package com.bratevik.base;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProtoHelper {

	/**
	 * Takes the lowest byte as the first octet, e.g. 0x0100007F gives 127.0.0.1.
	 */
	public static String inet_ntoa(int ip) {
		int a1 = (ip & 0xff);
		int a2 = (ip >> 8) & 0xff;
		int a3 = (ip >> 16) & 0xff;
		int a4 = (ip >> 24) & 0xff;
		return a1 + "." + a2 + "." + a3 + "." + a4;
	}

	public static int inet_aton(String strip) {
		byte val[] = new byte[4];
		String split = "\\.";
		String[] dots = strip.split(split);
		val[0] = (byte) Integer.parseInt(dots[0]);
		val[1] = (byte) Integer.parseInt(dots[1]);
		val[2] = (byte) Integer.parseInt(dots[2]);
		val[3] = (byte) Integer.parseInt(dots[3]);
		return (val[0] & 0xff) << 24 | (val[1] & 0xff) << 16 | (val[2] & 0xff) << 8 | (val[3] & 0xff);
	}

	/**
	 * Returns the SHA-1 of src, in the default charset, as 40 uppercase hex characters, or null if
	 * SHA-1 is unavailable.
	 */
	public static String SHA1(String src) {
		char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		byte[] bsrc = src.getBytes();
		byte[] buf = md.digest(bsrc);
		char[] chars = new char[2 * buf.length];
		for (int i = 0; i < buf.length; i++) {
			chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
			chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
		}
		return new String(chars);
	}

	/**
	 * Each byte becomes two lowercase digits plus a space, e.g. {0x0A, 0xFF} gives "0a ff " with
	 * its trailing space.
	 */
	public static String to_hex(byte[] digest) {
		String str = "";
		String tempStr = "";
		for (int i = 0; i < digest.length; i++) {
			tempStr = Integer.toHexString(digest[i] & 0xFF);
			if (tempStr.length() == 1) {
				str = str + "0" + tempStr + " ";
			} else {
				str = str + tempStr + " ";
			}
		}
		return str.toLowerCase();
	}
	
}
