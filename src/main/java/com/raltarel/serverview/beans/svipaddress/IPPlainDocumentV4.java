package com.raltarel.serverview.beans.svipaddress;

/**
 * Document of an IPv4 address, four decimal parts.
 */
public class IPPlainDocumentV4 extends IPPlainDocument
{
	public IPPlainDocumentV4(IPAddressTextField textField)
	{
		super(textField, "ddd.ddd.ddd.ddd");
	}
}
