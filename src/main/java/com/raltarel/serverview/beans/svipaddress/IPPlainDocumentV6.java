package com.raltarel.serverview.beans.svipaddress;

/**
 * Document of an IPv6 address, eight hexadecimal parts.
 */
public class IPPlainDocumentV6 extends IPPlainDocument
{
	public IPPlainDocumentV6(IPAddressTextField textField)
	{
		super(textField, "hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh");
	}
}
