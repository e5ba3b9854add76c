package com.raltarel.serverview.util;

/**
 * Receives the replies of an asynchronous SCCI request: called once per SIP, in request order.
 */
public interface ScciClientCallback
{
	/**
	 * @param reply the request SIP, now holding the reply status and data
	 * @param rc    the return code of the whole request (0 = OK, see ScciClient)
	 */
	public void OnRequestFinished(SIP reply, int rc);
}
