package com.raltarel.serverview.util;

/**
 * Kind of IP address an IP address field takes.
 */
public enum IPMode
{
	/** IPv4 address, four decimal parts separated by '.' */
	IPV4,
	/** IPv6 address, eight hexadecimal parts separated by ':' */
	IPV6,
	/** IPv6 address whose last 32 bits are written as an IPv4 address */
	IPV6_4,
	/** IPv4 or IPv6 address */
	IPV4_OR_6
}
