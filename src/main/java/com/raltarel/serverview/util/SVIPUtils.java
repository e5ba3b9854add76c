package com.raltarel.serverview.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

import com.raltarel.serverview.util.exceptions.IpAddressParseException;

/**
 * Helpers for IP address literals (IPv4 dotted, IPv6 textual, IPv6 with a trailing IPv4 part).
 * No name is ever resolved.
 */
public class SVIPUtils
{
	/**
	 * @param text the text to check
	 * @return true if text is an IPv4 or IPv6 address literal
	 */
	public static boolean isValidIP(String text)
	{
		return (parseAddress(text) != null);
	}

	/**
	 * Converts an IP address literal to an InetAddress without any name lookup.
	 *
	 * @param text the IPv4 or IPv6 address literal
	 * @return the address
	 * @throws IpAddressParseException if text is no IP address literal
	 */
	public static InetAddress toInetAddress(String text) throws IpAddressParseException
	{
		byte[] address = parseAddress(text);
		if (address == null) {
			throw new IpAddressParseException("Not an IP address: " + text);
		}
		try {
			return InetAddress.getByAddress(address);
		}
		catch (UnknownHostException ex) {
			throw new IpAddressParseException("Not an IP address: " + text);
		}
	}

	/**
	 * Returns the text of one part of an address text. Parts are separated by '.' or ':'.
	 *
	 * @param partIndex index of the part, 0 is the first one
	 * @param text the address text
	 * @return the text of the part (may be empty or hold blanks), null if there is no such part
	 */
	public static String getPartText(int partIndex, String text)
	{
		if ((text == null) || (partIndex < 0)) {
			return null;
		}
		int index = 0;
		int begin = 0;
		for (int i = 0; i <= text.length(); i++) {
			if ((i == text.length()) || (text.charAt(i) == '.') || (text.charAt(i) == ':')) {
				if (index == partIndex) {
					return text.substring(begin, i);
				}
				index++;
				begin = i + 1;
			}
		}
		return null;
	}

	private static byte[] parseAddress(String text)
	{
		if ((text == null) || (text.length() == 0)) {
			return null;
		}
		if (text.indexOf(':') < 0) {
			return parseV4(text);
		}
		return parseV6(text);
	}

	private static byte[] parseV4(String text)
	{
		String[] parts = text.split("\\.", -1);
		if (parts.length != 4) {
			return null;
		}
		byte[] result = new byte[4];
		for (int i = 0; i < 4; i++) {
			int value = parseNumber(parts[i], 10, 3);
			if ((value < 0) || (value > 255)) {
				return null;
			}
			result[i] = (byte)value;
		}
		return result;
	}

	private static byte[] parseV6(String text)
	{
		byte[] result = new byte[16];
		String head = text;
		String tail = null;
		int gap = text.indexOf("::");
		if (gap >= 0) {
			if (text.indexOf("::", gap + 1) >= 0) {
				return null;
			}
			head = text.substring(0, gap);
			tail = text.substring(gap + 2);
		}
		byte[] headBytes = parseGroups(head, tail == null);
		byte[] tailBytes = (tail == null) ? new byte[0] : parseGroups(tail, true);
		if ((headBytes == null) || (tailBytes == null)) {
			return null;
		}
		int length = headBytes.length + tailBytes.length;
		// without "::" all 16 bytes must be given, with it at least one group is left out
		if ((tail == null) ? (length != 16) : (length > 14)) {
			return null;
		}
		System.arraycopy(headBytes, 0, result, 0, headBytes.length);
		System.arraycopy(tailBytes, 0, result, 16 - tailBytes.length, tailBytes.length);
		return result;
	}

	/**
	 * Parses ':' separated hex groups; the last group may be an IPv4 address if v4Allowed.
	 */
	private static byte[] parseGroups(String text, boolean v4Allowed)
	{
		if (text.length() == 0) {
			return new byte[0];
		}
		String[] groups = text.split(":", -1);
		byte[] v4 = null;
		int count = groups.length;
		if (groups[count - 1].indexOf('.') >= 0) {
			if (!v4Allowed) {
				return null;
			}
			v4 = parseV4(groups[count - 1]);
			if (v4 == null) {
				return null;
			}
			count--;
		}
		byte[] result = new byte[count * 2 + ((v4 == null) ? 0 : 4)];
		for (int i = 0; i < count; i++) {
			int value = parseNumber(groups[i], 16, 4);
			if (value < 0) {
				return null;
			}
			result[i * 2] = (byte)(value >> 8);
			result[i * 2 + 1] = (byte)value;
		}
		if (v4 != null) {
			System.arraycopy(v4, 0, result, count * 2, 4);
		}
		return result;
	}

	/**
	 * @return the value of 1 to maxDigits digits of the radix, -1 for anything else
	 */
	private static int parseNumber(String text, int radix, int maxDigits)
	{
		if ((text.length() == 0) || (text.length() > maxDigits)) {
			return -1;
		}
		int value = 0;
		for (int i = 0; i < text.length(); i++) {
			int digit = Character.digit(text.charAt(i), radix);
			if ((digit < 0) || (text.charAt(i) > 'f')) {
				return -1;
			}
			value = value * radix + digit;
		}
		return value;
	}
}
