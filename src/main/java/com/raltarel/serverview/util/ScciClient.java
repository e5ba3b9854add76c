/*
 * Sends a list of SIPs as one binary POST to the SCCI agent and writes the replies back into those
 * SIP objects by position. Each execute call builds the URL from the target settings and the port
 * system property, encodes a count-prefixed packet, and adds Basic credentials if setLoginData was
 * called. A 200 reply is decoded into the request SIPs; any other outcome becomes one return code,
 * which is stored as the status of every SIP and, if a map is given, described in it using the
 * static message helpers. The settings are volatile fields, so values set on one thread are seen
 * by the next execute call on another.
 */
package com.raltarel.serverview.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * SCCI transport: sends a batch of SIPs as one HTTP(S) POST to the agent on the target server and
 * stores the replies in the request SIPs.
 *
 * Packet (request and reply body): a little-endian 32-bit SIP count, then the SIPs (see SIP).
 * The agent listens on the port of the system property serverview.scci.port (HTTP, default 3172)
 * or serverview.scci.sslport (HTTPS, default 3173), read at each request.
 */
public class ScciClient
{
	/**
	 * These codes are returned by execute and, on failure, also stored as each SIP's status.
	 */
	public static final int RC_SUCCESS = 0;
	public static final int RC_LOGIN_REQUIRED = 41;
	public static final int RC_CLIENT_REQ_TIMEOUT = 10011;
	private static final int RC_SERVERCONTROL_MISSING = 10014;

	/**
	 * Written to OriginCode: client when no HTTP status was received (httpCode still 0), agent
	 * otherwise.
	 */
	private static final int ORIGIN_CLIENT = 1;
	private static final int ORIGIN_AGENT = 2;

	private volatile String targetAddress = "localhost";
	private volatile boolean useSSL = false;
	/**
	 * Stays null until setLoginData is called; after that it is sent with every request.
	 */
	private volatile String authorization = null;
	private volatile String applicationId = "";

	public void setTargetServer(String address, boolean useSSL)
	{
		this.targetAddress = address;
		this.useSSL = useSSL;
	}

	public void setApplicationId(String applicationId)
	{
		this.applicationId = applicationId;
	}

	/**
	 * HTTP Basic credentials; the user goes as domain\\user when a domain is given.
	 */
	public void setLoginData(String user, String password, String domain)
	{
		// Example: user "admin", password "pw" and domain "CORP" give "CORP\admin:pw"; a null or
		// empty domain gives "admin:pw". The text is Base64-encoded from UTF-8.
		String login = ((domain == null || domain.isEmpty()) ? "" : domain + "\\") + user + ":" + password;
		authorization = "Basic " + Base64.getEncoder().encodeToString(login.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Executes the SIPs. On success each SIP holds its reply status and data; on failure each SIP
	 * gets the return code as status and no data, and errorDetails (if not null) is filled with
	 * the keys SsmDialogConnectionError reads.
	 *
	 * @return 0, 41 (login required or rejected), 10011 (timeout), 10014 (agent not reachable)
	 */
	public int execute(List<SIP> sips, int timeoutSec, Map<String, Object> errorDetails)
	{
		if (errorDetails != null)
			errorDetails.clear();
		String who = (useSSL ? "https://" : "http://")
				+ (targetAddress.contains(":") ? "[" + targetAddress + "]" : targetAddress) + ":"
				+ (useSSL ? System.getProperty("serverview.scci.sslport", "3173")
						: System.getProperty("serverview.scci.port", "3172")) + "/scci";
		int rc;
		int httpCode = 0;
		String httpMsg = "";
		String originDetail = "";
		String reason = "";
		HttpURLConnection conn = null;
		try
		{
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			// Count prefix: three SIPs give the bytes 03 00 00 00, followed by each SIP's 24-byte
			// header and its data.
			packet.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(sips.size()).array());
			for (SIP sip : sips)
				sip.writeTo(packet);

			conn = (HttpURLConnection) new URL(who).openConnection();
			// The same limit applies to both connecting and reading. A value of 0 means no
			// timeout, and a negative value throws IllegalArgumentException, which is caught below
			// and mapped to 10014.
			conn.setConnectTimeout(timeoutSec * 1000);
			conn.setReadTimeout(timeoutSec * 1000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("X-Scci-Application", applicationId);
			if (authorization != null)
				conn.setRequestProperty("Authorization", authorization);
			// Closing this stream completes the body before getResponseCode waits for the reply.
			try (OutputStream out = conn.getOutputStream())
			{
				packet.writeTo(out);
			}
			httpCode = conn.getResponseCode();
			// A null response message becomes the text "null".
			httpMsg = String.valueOf(conn.getResponseMessage());
			if (httpCode == HttpURLConnection.HTTP_OK)
			{
				byte[] body;
				try (InputStream in = conn.getInputStream())
				{
					body = in.readAllBytes();
				}
				ByteBuffer reply = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
				int count = reply.getInt();
				// Replies are matched to requests by index. Extra reply SIPs are ignored, and
				// request SIPs beyond the reply count keep their previous status and data. A short
				// body throws BufferUnderflowException, which is caught below as 10014 with origin
				// agent.
				for (int i = 0; i < count && i < sips.size(); i++)
				{
					SIP r = SIP.readFrom(reply);
					sips.get(i).SetReply(r.Status(), r.DataStream());
				}
				SVTrace.print(4, "ScciClient: " + sips.size() + " SIP(s) to " + who + " done");
				// The finally block still disconnects on this early return.
				return RC_SUCCESS;
			}
			// 401 maps to 41; any other non-200 status, e.g. 500, maps to 10014.
			rc = (httpCode == HttpURLConnection.HTTP_UNAUTHORIZED) ? RC_LOGIN_REQUIRED : RC_SERVERCONTROL_MISSING;
			reason = "HTTP " + httpCode + " " + httpMsg;
		}
		catch (SocketTimeoutException ex)
		{
			// This catch must come before the IOException one, because SocketTimeoutException is a
			// subclass of IOException.
			rc = RC_CLIENT_REQ_TIMEOUT;
			originDetail = ex.getClass().getName();
			reason = String.valueOf(ex.getMessage());
		}
		catch (IOException | RuntimeException ex)
		{
			// Covers refused connections, unknown hosts, malformed URLs and reply bodies that
			// cannot be decoded.
			rc = RC_SERVERCONTROL_MISSING;
			originDetail = ex.getClass().getName();
			reason = String.valueOf(ex.getMessage());
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}

		SVTrace.print(2, "ScciClient: request to " + who + " failed, rc=" + rc + " (" + reason + ")");
		// Every SIP gets the same rc as its status, and its data is replaced by an empty array.
		for (SIP sip : sips)
			sip.SetReply(rc, null);
		if (errorDetails != null)
		{
			int origin = (httpCode == 0) ? ORIGIN_CLIENT : ORIGIN_AGENT;
			errorDetails.put("Title", getReturnCodeErrorMessage(rc));
			errorDetails.put("Details", getReturnCodeDetails(rc));
			errorDetails.put("Resolutions", getReturnCodeResolutions(rc));
			errorDetails.put("ReturnCode", Integer.valueOf(rc));
			errorDetails.put("HttpResponseCode", Integer.valueOf(httpCode));
			errorDetails.put("HttpResponseMsg", httpMsg);
			errorDetails.put("OriginCode", Integer.valueOf(origin));
			errorDetails.put("OriginMsg", (origin == ORIGIN_CLIENT) ? "client" : "agent");
			errorDetails.put("Errno", Integer.valueOf(0)); // Java reports no system error number
			errorDetails.put("Who", who);
			errorDetails.put("OriginDetail", originDetail);
			errorDetails.put("Reason", reason);
		}
		return rc;
	}

	/**
	 * Only 41, 10011 and 10014 have fixed texts; any other code, e.g. a status from the agent, has
	 * its number embedded.
	 */
	public static String getReturnCodeErrorMessage(int rc)
	{
		switch (rc)
		{
			case RC_LOGIN_REQUIRED:
				return "Login required";
			case RC_CLIENT_REQ_TIMEOUT:
				return "Request timed out";
			case RC_SERVERCONTROL_MISSING:
				return "Monitoring agent not reachable";
			default:
				return "Request failed (rc " + rc + ")";
		}
	}

	public static String getReturnCodeDetails(int rc)
	{
		switch (rc)
		{
			case RC_LOGIN_REQUIRED:
				return "The monitoring agent did not accept the request without valid login data, or the user is not allowed to use it.";
			case RC_CLIENT_REQ_TIMEOUT:
				return "The monitoring agent on the target server did not answer in time.";
			case RC_SERVERCONTROL_MISSING:
				return "No monitoring agent answered on the target server.";
			default:
				return "The monitoring agent returned the error code " + rc + ".";
		}
	}

	/**
	 * 10014 and every code other than 41 and 10011 fall to the default suggestions about the agent
	 * and the port.
	 */
	private static String[] getReturnCodeResolutions(int rc)
	{
		switch (rc)
		{
			case RC_LOGIN_REQUIRED:
				return new String[] { "Log in with a user that may administer the server." };
			case RC_CLIENT_REQ_TIMEOUT:
				return new String[] { "Check the network connection to the target server.",
						"Try again later; the agent may be busy." };
			default:
				return new String[] { "Check that the monitoring agent runs on the target server.",
						"Check the target server name and the agent port." };
		}
	}
}
