package com.raltarel.serverview.util.exceptions;

/**
 * Thrown when a text is not an IP address literal.
 */
public class IpAddressParseException extends Exception
{
	public IpAddressParseException(String message)
	{
		super(message);
	}
}
