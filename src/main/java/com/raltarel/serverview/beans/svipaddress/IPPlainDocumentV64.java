package com.raltarel.serverview.beans.svipaddress;

/**
 * Document of an IPv6 address whose last 32 bits are an IPv4 address (six hexadecimal and four decimal parts).
 */
public class IPPlainDocumentV64 extends IPPlainDocument
{
	public IPPlainDocumentV64(IPAddressTextField textField)
	{
		super(textField, "hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:ddd.ddd.ddd.ddd");
	}
}
