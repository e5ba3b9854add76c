package serverview.ssm;

import static org.junit.Assert.assertEquals;
import static serverview.ssm.AlertTestSupport.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * While the agent reports overall status 0 the monitor polls again before it shows Unknown,
 * one retry for each status cycle (not one for each page loaded in it).
 */
public class SsmStatusRetryTest
{
	private static final String RETRY = "still unknown - rescan status tree";

	@Test
	public void statusZeroSpendsOneRetryACycle() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		System.setOut(new PrintStream(trace, true));
		try
		{
			startProgram("status-zero-server.txt", "debuglevel=2");
			// a retry was spent, and the update status is shown once the cycle's loading is done
			waitFor("the first cycle", () -> trace.toString().contains(RETRY)
					&& !((JLabel)named("lblUpdateStatusIcon")).getText().equals("Examining..."));
			assertEquals("Examining...", onEdt(() -> ((JLabel)named("lblSystemStatusIcon")).getText()));
			assertEquals(1, trace.toString().split(RETRY, -1).length - 1);
		}
		finally
		{
			System.setOut(out);
			stop();
		}
	}
}
