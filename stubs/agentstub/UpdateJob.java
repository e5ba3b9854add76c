/*
 * A plain stand-in for the update manager of the monitoring agent (part of the agent stand-in, not
 * of the program). A data file turns it on with the line "@updatejob <seconds>"; it then carries
 * out the update commands on the file's update lines (all ext 0, cab 0), before each request is
 * answered:
 *   13105 check now: 13110 reads 2 (running) for <seconds>, then 0 with the new time in 13106;
 *   13218 component paths, 13234 start time (0 = now), 13244 start: the job (13216 components,
 *     13217 path, 13221 state, 13219 start time each, 13232 job state, 13233 start time, 13237 log
 *     file) stays 0 (active) until its start time, then moves through 1 downloading, 2 downloaded,
 *     3 updating, 4 updated to 5 OK, <seconds> a state;
 *   13245 cancels a job in state 0-2 (7), 13246 moves a finished job into the history (13248 and
 *   13250-13268, taken from the diff table entry with the same path), 13279 deletes history entries
 *   (object ids as a DWORD stream).
 * Times are seconds of the local wall clock counted as UTC, as the program sends and shows them.
 * The job log is written to a temporary file (deleted when the stand-in's JVM ends).
 */
package agentstub;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import com.raltarel.serverview.util.SIP;

class UpdateJob
{
	private static final int FAILED = 1;
	/** history entry opcode, diff table opcode it is taken from */
	private static final int[][] FROM_DIFF = { { 13251, 13058 }, { 13252, 13059 }, { 13253, 13060 },
			{ 13257, 13073 }, { 13259, 13072 }, { 13260, 13067 }, { 13261, 13074 }, { 13262, 13076 },
			{ 13264, 13066 }, { 13267, 13061 }, { 13268, 13064 } };
	/** history entry opcode, job component opcode it is taken from */
	private static final int[][] FROM_JOB = { { 13250, 13217 }, { 13254, 13219 }, { 13255, 13221 },
			{ 13256, 13223 } };
	private static final int[] HISTORY = { 13250, 13251, 13252, 13253, 13254, 13255, 13256, 13257,
			13259, 13260, 13261, 13262, 13264, 13265, 13266, 13267, 13268 };
	private static final int[] JOB = { 13217, 13219, 13221, 13222, 13223 };

	private final List<AgentStub.Line> lines;
	private final long step;
	/** 13218 paths of the next job */
	private final List<String> paths = new ArrayList<String>();
	/** 13234 start time of the next job */
	private int startTime;
	/** ms the running job began to run (its start time), 0 = no job runs */
	private long begin;
	/** ms the running check began, 0 = no check runs */
	private long checkBegin;
	private Path log;

	UpdateJob(List<AgentStub.Line> lines, int seconds)
	{
		this.lines = lines;
		this.step = seconds * 1000L;
	}

	/** Carries out the command of one request, called before it is answered. */
	void onRequest(SIP sip)
	{
		long now = System.currentTimeMillis();
		advance(now);
		int status = 0;
		byte[] reply = null;
		switch (sip.OpCode())
		{
			case 13105:
				checkBegin = now;
				set(13110, 0, 0, new byte[] { 2 });
				break;
			case 13218:
				if (sip.ObjectId() == 0)
					paths.clear();
				paths.add(sip.DataString());
				break;
			case 13234:
				startTime = sip.DataValue();
				break;
			case 13244:
				if (paths.isEmpty() || begin != 0)
					status = FAILED;
				else
					start(now);
				break;
			case 13245:
				if (begin != 0 && state() <= 2)
				{
					begin = 0;
					for (int i = 0; i < components(); i++)
						set(13223, i, 0, text("cancelled by the user"));
					setState(7);
				}
				else
					status = FAILED;
				break;
			case 13246:
				if (begin == 0)
					cleanUp();
				else
					status = FAILED;
				break;
			case 13279:
				int deleted = delete(SIP.DWordDataStreamToIntArray(sip.DataStream()));
				if (deleted > 0)
					reply = dword(deleted);
				else
					status = FAILED;
				break;
			default:
				return;
		}
		set(sip.OpCode(), sip.ObjectId(), status, reply);
	}

	private void advance(long now)
	{
		if (checkBegin != 0 && now - checkBegin >= step)
		{
			long end = checkBegin + step;
			checkBegin = 0;
			set(13106, 0, 0, dword(wallSeconds(end)));
			set(13110, 0, 0, new byte[] { 0 });
			set(13111, 0, 0, new byte[] { 0 });
			AgentStub.Line checkLog = find(13109, 0);
			String old = (checkLog == null || checkLog.data == null) ? "" : new String(checkLog.data, StandardCharsets.UTF_8) + "^";
			set(13109, 0, 0, text(old + stamp(end) + " Update check finished: OK"));
		}
		if (begin != 0)
		{
			int state = (now < begin) ? 0 : (int) Math.min(5, 1 + (now - begin) / step);
			if (state != state())
				setState(state);
			if (state == 5)
				begin = 0;
		}
	}

	private void start(long now)
	{
		removeJob();
		int start = (startTime == 0) ? wallSeconds(now) : startTime;
		begin = Math.max(now, start * 1000L - TimeZone.getDefault().getOffset(now));
		set(13216, 0, 0, dword(paths.size()));
		for (int i = 0; i < paths.size(); i++)
		{
			set(13217, i, 0, text(paths.get(i)));
			set(13219, i, 0, dword(start));
			set(13222, i, 0, text("0"));
		}
		set(13233, 0, 0, dword(start));
		try
		{
			log = Files.createTempFile("agentstub-update-job-", ".log");
			log.toFile().deleteOnExit();
			set(13237, 0, 0, text(log.toString()));
		}
		catch (IOException ex)
		{
			System.out.println("agentstub: no job log: " + ex);
		}
		writeLog(now, "job of " + paths.size() + " components scheduled for " + stamp(start * 1000L
				- TimeZone.getDefault().getOffset(now)) + ": " + paths);
		setState(0);
	}

	/** 13232 and the component states (a cancelled job's components failed) */
	private void setState(int state)
	{
		set(13232, 0, 0, new byte[] { (byte) state });
		for (int i = 0; i < components(); i++)
			set(13221, i, 0, new byte[] { (byte) Math.min(state, 6) });
		writeLog(System.currentTimeMillis(), "job state " + state);
	}

	private void cleanUp()
	{
		int n = value(13248, 0);
		for (int i = 0; i < components(); i++, n++)
		{
			String path = string(13217, i);
			int diff = 0;
			while (diff < value(13056, 0) && !path.equals(string(13057, diff)))
				diff++;
			for (int[] op : FROM_DIFF)
				copy(op[1], diff, op[0], n);
			for (int[] op : FROM_JOB)
				copy(op[1], i, op[0], n);
			copy(13237, 0, 13265, n);
		}
		set(13248, 0, 0, dword(n));
		removeJob();
		set(13216, 0, 0, dword(0));
		remove(13232, 0);
		remove(13233, 0);
	}

	/** Deletes the history entries with these object ids, returns how many were deleted. */
	private int delete(int[] ids)
	{
		int n = value(13248, 0);
		List<AgentStub.Line[]> kept = new ArrayList<AgentStub.Line[]>();
		for (int obj = 0; obj < n; obj++)
		{
			boolean gone = false;
			for (int id : ids)
				gone |= (id == obj);
			AgentStub.Line[] entry = new AgentStub.Line[HISTORY.length];
			for (int k = 0; k < HISTORY.length; k++)
			{
				entry[k] = find(HISTORY[k], obj);
				remove(HISTORY[k], obj);
			}
			if (!gone)
				kept.add(entry);
		}
		for (int obj = 0; obj < kept.size(); obj++)
			for (int k = 0; k < HISTORY.length; k++)
				if (kept.get(obj)[k] != null)
					set(HISTORY[k], obj, kept.get(obj)[k].status, kept.get(obj)[k].data);
		set(13248, 0, 0, dword(kept.size()));
		return n - kept.size();
	}

	private void removeJob()
	{
		for (int i = 0; i < components(); i++)
			for (int op : JOB)
				remove(op, i);
	}

	private int components()
	{
		return value(13216, 0);
	}

	private int state()
	{
		return value(13232, 0);
	}

	//======================================================================
	// Lines (ext 0, cab 0)
	//======================================================================
	/** The line that answers this request (most specific, first on ties), null if none. */
	private AgentStub.Line find(int opcode, int obj)
	{
		SIP sip = new SIP(opcode, 0, obj, 0);
		AgentStub.Line best = null;
		for (AgentStub.Line line : lines)
			if (line.matches(sip) && (best == null || line.wildcards() < best.wildcards()))
				best = line;
		return best;
	}

	private int value(int opcode, int obj)
	{
		AgentStub.Line line = find(opcode, obj);
		SIP sip = new SIP(opcode);
		sip.SetReply(0, (line == null) ? null : line.data);
		return sip.DataValue();
	}

	private String string(int opcode, int obj)
	{
		AgentStub.Line line = find(opcode, obj);
		return (line == null || line.data == null) ? "" : new String(line.data, StandardCharsets.UTF_8);
	}

	private void copy(int opcode, int obj, int toOpcode, int toObj)
	{
		AgentStub.Line line = find(opcode, obj);
		if (line != null)
			set(toOpcode, toObj, line.status, line.data);
	}

	private void set(int opcode, int obj, int status, byte[] data)
	{
		AgentStub.Line line = new AgentStub.Line();
		line.key[0] = opcode;
		line.key[1] = 0;
		line.key[2] = obj;
		line.key[3] = 0;
		line.status = status;
		line.data = data;
		for (int i = 0; i < lines.size(); i++)
			if (lines.get(i).sameKey(line))
			{
				lines.set(i, line);
				return;
			}
		lines.add(line);
	}

	private void remove(int opcode, int obj)
	{
		AgentStub.Line key = new AgentStub.Line();
		key.key[0] = opcode;
		key.key[1] = 0;
		key.key[2] = obj;
		key.key[3] = 0;
		lines.removeIf(line -> line.sameKey(key));
	}

	private static byte[] dword(int value)
	{
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
	}

	private static byte[] text(String value)
	{
		return value.getBytes(StandardCharsets.UTF_8);
	}

	//======================================================================
	// Time and log
	//======================================================================
	private static int wallSeconds(long ms)
	{
		return (int) ((ms + TimeZone.getDefault().getOffset(ms)) / 1000);
	}

	private static String stamp(long ms)
	{
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(ms));
	}

	private void writeLog(long ms, String text)
	{
		if (log == null)
			return;
		try
		{
			Files.write(log, (stamp(ms) + " " + text + System.lineSeparator()).getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.APPEND);
		}
		catch (IOException ex)
		{
			System.out.println("agentstub: job log: " + ex);
		}
	}
}
