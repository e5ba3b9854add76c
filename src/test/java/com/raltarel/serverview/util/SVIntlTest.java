package com.raltarel.serverview.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.MissingResourceException;

import org.junit.Test;

/**
 * SVIntl: strings come from the registered bundles; a missing key throws, which callers such as
 * SsmApplet.getPageDisplayName catch to show "[key]".
 */
public class SVIntlTest
{
	@Test
	public void registeredBundleAnswersAndMissingKeyThrows()
	{
		SVIntl intl = SVIntl.getInstance();
		intl.addResourceBundle(SVIntlTest.class.getPackage(), "testresources/strings");
		assertEquals("Hello from the test bundle", intl.getString("SVIntlTest_Hello"));
		try {
			intl.getString("SVIntlTest_NoSuchKey");
			fail("a missing key must throw");
		}
		catch (MissingResourceException e) {
			assertEquals("SVIntlTest_NoSuchKey", e.getKey());
		}
	}
}
