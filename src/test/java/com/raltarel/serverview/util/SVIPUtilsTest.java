/*
 * Checks that SVIPUtils accepts IPv4 and IPv6 literals, including the compressed and IPv4-mapped
 * forms, and turns them into InetAddress bytes. It also checks that host names, too few or too
 * many groups, out-of-range octets, a second "::" and a leading sign are all refused.
 */
package com.raltarel.serverview.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.raltarel.serverview.util.exceptions.IpAddressParseException;

/**
 * The address rules the host parameter (SsmApplet) and the IP field rest on.
 */
public class SVIPUtilsTest
{
	@Test
	public void addressLiteralsAreParsedWithoutLookup() throws Exception
	{
		assertTrue(SVIPUtils.isValidIP("127.0.0.1"));
		assertTrue(SVIPUtils.isValidIP("::1"));
		assertTrue(SVIPUtils.isValidIP("0:0:0:0:0:0:0:1"));
		assertTrue(SVIPUtils.isValidIP("::ffff:127.0.0.1"));
		assertArrayEquals(new byte[] {127, 0, 0, 1}, SVIPUtils.toInetAddress("127.0.0.1").getAddress());
		// An IPv6 address has 16 bytes, so the 1 of ::1 sits in the last byte, index 15.
		assertEquals(1, SVIPUtils.toInetAddress("::1").getAddress()[15]);
		assertEquals(16, SVIPUtils.toInetAddress("fe80::1:2").getAddress().length);

		for (String bad : new String[] {"", "localhost", "127.0.0", "127.0.0.256", "1.2.3.4.5", "1::2::3",
				"1:2:3:4:5:6:7:8:9", "1:2:3:4:5:6:7", "12345::", "::1.2.3", "1.2.3.4::", "+1.2.3.4"}) {
			assertFalse(bad, SVIPUtils.isValidIP(bad));
		}
		try {
			// A host name is not resolved; toInetAddress raises IpAddressParseException instead.
			SVIPUtils.toInetAddress("localhost");
			fail("IpAddressParseException expected");
		}
		catch (IpAddressParseException ex) {
			// expected
		}
	}
}
