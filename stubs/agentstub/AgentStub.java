/*
 * A plain stand-in for the monitoring agent, a host program these machines lack. It is not part of
 * the program: it answers the program's SIP requests (HTTP or HTTPS POST, the project's SIP wire
 * encoding) from a data file that describes a simulated server (format: simulated-server.txt).
 *
 *   java -cp target/ssm-1.0.jar:target/lib/* agentstub.AgentStub [--ssl] [--port N] <datafile>
 *
 * Without --port it listens on the port of serverview.scci.port (3172) or, with --ssl,
 * serverview.scci.sslport (3173). With --ssl it serves HTTPS from the keystore named by the system
 * property agentstub.keystore (default stubs/agentstub/agentstub.p12, made by make-keystore.sh),
 * password agentstub.storepass (default changeit), and demands the data file's @login.
 * It prints one line a request.
 */
package agentstub;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.raltarel.serverview.util.SIP;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class AgentStub
{
	private static final int CONFIG_READ = 0xE001;
	private static final int CONFIG_WRITE = 0xE002;
	private static final int STATUS_NOT_SUPPORTED = 1;

	/** One data line: the match (null = `*`) and the reply. */
	static class Line
	{
		final Integer[] key = new Integer[4];
		/** `=N`: the request data starts with the DWORD N (null = any data) */
		Integer firstDWord;
		int status;
		byte[] data;

		boolean matches(SIP sip)
		{
			int[] f = { sip.OpCode(), sip.OpCodeExt(), sip.ObjectId(), sip.CabinetNr() };
			for (int i = 0; i < 4; i++)
				if (key[i] != null && key[i] != f[i])
					return false;
			return firstDWord == null || (sip.Length() >= 4 && sip.DataValue() == firstDWord);
		}

		/** Twice the number of `*`, one more without `=N`: the lowest is the most specific line. */
		int wildcards()
		{
			int n = 0;
			for (Integer k : key)
				if (k == null)
					n++;
			return 2 * n + (firstDWord == null ? 1 : 0);
		}

		boolean sameKey(Line other)
		{
			for (int i = 0; i < 4; i++)
				if (key[i] == null ? other.key[i] != null : !key[i].equals(other.key[i]))
					return false;
			return Objects.equals(firstDWord, other.firstDWord);
		}
	}

	/** `@on <left> => <reply line>` */
	private static class Effect
	{
		Line left;
		Line replacement;
	}

	private final List<Line> lines = new ArrayList<Line>();
	private final List<Effect> effects = new ArrayList<Effect>();
	/** 0xE002 writes, key "ext/obj/cab" */
	private final Map<String, byte[]> config = new HashMap<String, byte[]>();
	private String login = null;
	/** `@updatejob <seconds>`: the update manager's job (UpdateJob.java) */
	private UpdateJob updateJob = null;
	private final boolean ssl;
	private final HttpServer server;

	private AgentStub(Path dataFile, int port, boolean ssl) throws Exception
	{
		this.ssl = ssl;
		int nr = 0;
		for (String text : Files.readAllLines(dataFile, StandardCharsets.UTF_8))
		{
			nr++;
			String t = text.trim();
			if (t.isEmpty() || t.startsWith("#"))
				continue;
			try
			{
				if (t.startsWith("@login"))
				{
					String[] p = t.split("\\s+");
					login = p[1] + ":" + p[2];
				}
				else if (t.startsWith("@updatejob"))
				{
					updateJob = new UpdateJob(lines, Integer.parseInt(t.split("\\s+")[1]));
				}
				else if (t.startsWith("@on"))
				{
					String[] p = t.substring(3).split("=>", 2);
					Effect e = new Effect();
					e.left = parseKey(p[0].trim().split("\\s+"));
					e.replacement = parseLine(p[1].trim());
					effects.add(e);
				}
				else
				{
					lines.add(parseLine(t));
				}
			}
			catch (RuntimeException | IOException ex)
			{
				throw new IllegalArgumentException(dataFile + ":" + nr + ": " + ex + ": " + text);
			}
		}

		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		if (ssl)
		{
			HttpsServer https = HttpsServer.create(address, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			server = https;
		}
		else
		{
			server = HttpServer.create(address, 0);
		}
		server.createContext("/scci", this::handle);
		server.start();
	}

	/**
	 * Starts the stand-in on the loopback interface (port 0 = a free port).
	 */
	public static AgentStub start(Path dataFile, int port, boolean ssl)
	{
		try
		{
			return new AgentStub(dataFile, port, ssl);
		}
		catch (Exception ex)
		{
			throw new IllegalStateException("agent stand-in: " + ex.getMessage(), ex);
		}
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	//======================================================================
	// Requests
	//======================================================================
	private void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			byte[] body;
			try (InputStream in = exchange.getRequestBody())
			{
				body = in.readAllBytes();
			}
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			if (ssl && login != null && !("Basic " + Base64.getEncoder()
					.encodeToString(login.getBytes(StandardCharsets.UTF_8))).equals(auth))
			{
				System.out.println("agentstub: " + exchange.getRemoteAddress() + " no valid login -> HTTP 401");
				exchange.sendResponseHeaders(401, -1);
				return;
			}
			ByteBuffer request = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
			int count = request.getInt();
			java.io.ByteArrayOutputStream reply = new java.io.ByteArrayOutputStream();
			reply.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(count).array());
			StringBuilder log = new StringBuilder("agentstub: ")
					.append(exchange.getRequestHeaders().getFirst("X-Scci-Application")).append(" <-");
			synchronized (this)
			{
				for (int i = 0; i < count; i++)
				{
					SIP sip = SIP.readFrom(request);
					answer(sip);
					sip.writeTo(reply);
					log.append(' ').append(sip.OpCode()).append('(').append(sip.OpCodeExt()).append(',')
							.append(sip.ObjectId()).append(',').append(sip.CabinetNr()).append(")=")
							.append(sip.Status());
				}
			}
			System.out.println(log);
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, reply.size());
			try (OutputStream out = exchange.getResponseBody())
			{
				reply.writeTo(out);
			}
		}
		catch (RuntimeException ex)
		{
			System.out.println("agentstub: bad request: " + ex);
			exchange.sendResponseHeaders(400, -1);
		}
		finally
		{
			exchange.close();
		}
	}

	/** Sets the reply of one SIP and applies the effects of its @on lines. */
	private void answer(SIP sip)
	{
		if (updateJob != null)
			updateJob.onRequest(sip);
		String configKey = sip.OpCodeExt() + "/" + sip.ObjectId() + "/" + sip.CabinetNr();
		if (sip.OpCode() == CONFIG_WRITE)
			config.put(configKey, sip.DataStream());
		// the @on left sides match the request, whose data the reply replaces
		SIP request = new SIP(sip.OpCode(), sip.OpCodeExt(), sip.ObjectId(), sip.CabinetNr());
		request.SetDataStream(sip.DataStream());

		Line best = null;
		for (Line line : lines)
			if (line.matches(sip) && (best == null || line.wildcards() < best.wildcards()))
				best = line;

		if (sip.OpCode() == CONFIG_READ && config.containsKey(configKey))
			sip.SetReply(0, config.get(configKey));
		else if (best != null)
			sip.SetReply(best.status, best.data);
		else if (sip.OpCode() == CONFIG_WRITE)
			sip.SetReply(0, null);
		else
			sip.SetReply(STATUS_NOT_SUPPORTED, null);

		for (Effect e : effects)
		{
			if (!e.left.matches(request))
				continue;
			int i = 0;
			while (i < lines.size() && !lines.get(i).sameKey(e.replacement))
				i++;
			if (i < lines.size())
				lines.set(i, e.replacement);
			else
				lines.add(e.replacement);
		}
	}

	//======================================================================
	// Data file
	//======================================================================
	private static Line parseKey(String[] p)
	{
		Line line = new Line();
		for (int i = 0; i < 4; i++)
			line.key[i] = p[i].equals("*") ? null : Long.decode(p[i]).intValue();
		if (p.length > 4 && p[4].startsWith("="))
			line.firstDWord = Long.decode(p[4].substring(1)).intValue();
		return line;
	}

	/** `<opcode> <ext> <obj> <cab> [=N] <type> <value...>` */
	private static Line parseLine(String text) throws IOException
	{
		Line line = parseKey(text.split("\\s+"));
		int t = (line.firstDWord == null) ? 4 : 5;
		String[] p = text.split("\\s+", t + 2);
		String type = p[t];
		String value = (p.length > t + 1) ? p[t + 1] : "";
		String[] values = value.isEmpty() ? new String[0] : value.split("\\s+");
		ByteBuffer buf;
		switch (type)
		{
			case "none":
				line.data = null;
				break;
			case "status":
				line.status = Long.decode(value).intValue();
				break;
			case "string":
				line.data = value.getBytes(StandardCharsets.UTF_8);
				break;
			case "byte":
			case "word":
			case "dword":
			case "long":
			case "words":
			case "dwords":
				int size = type.startsWith("byte") ? 1 : type.startsWith("word") ? 2 : type.startsWith("dword") ? 4 : 8;
				buf = ByteBuffer.allocate(size * values.length).order(ByteOrder.LITTLE_ENDIAN);
				for (String v : values)
				{
					long n = Long.decode(v);
					if (size == 1)
						buf.put((byte) n);
					else if (size == 2)
						buf.putShort((short) n);
					else if (size == 4)
						buf.putInt((int) n);
					else
						buf.putLong(n);
				}
				if (!type.endsWith("s") && values.length != 1)
					throw new IllegalArgumentException("one value expected");
				line.data = buf.array();
				break;
			case "bytes":
				line.data = new byte[values.length];
				for (int i = 0; i < values.length; i++)
					line.data[i] = (byte) Integer.parseInt(values[i], 16);
				break;
			case "ip4":
			case "ip6":
				line.data = InetAddress.getByName(value).getAddress();
				if (line.data.length != (type.equals("ip4") ? 4 : 16))
					throw new IllegalArgumentException("not an " + type + " address");
				break;
			default:
				throw new IllegalArgumentException("unknown type " + type);
		}
		return line;
	}

	private static SSLContext sslContext() throws Exception
	{
		String file = System.getProperty("agentstub.keystore", "stubs/agentstub/agentstub.p12");
		char[] password = System.getProperty("agentstub.storepass", "changeit").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file))
		{
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	public static void main(String[] args)
	{
		boolean ssl = false;
		Integer port = null;
		String file = null;
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equals("--ssl"))
				ssl = true;
			else if (args[i].equals("--port"))
				port = Integer.valueOf(args[++i]);
			else
				file = args[i];
		}
		if (file == null)
		{
			System.err.println("usage: agentstub.AgentStub [--ssl] [--port N] <datafile>");
			System.exit(2);
		}
		if (port == null)
			port = Integer.valueOf(ssl ? System.getProperty("serverview.scci.sslport", "3173")
					: System.getProperty("serverview.scci.port", "3172"));
		AgentStub stub = start(Paths.get(file), port, ssl);
		System.out.println("agentstub: " + (ssl ? "HTTPS" : "HTTP") + " on " + stub.server.getAddress()
				+ ", data " + file);
	}
}
