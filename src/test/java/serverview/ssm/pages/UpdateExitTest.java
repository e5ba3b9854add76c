/*
 * Runs the whole program against update-exit.txt, answers its close message with OK and waits
 * until System.exit(0) has been requested. A temporary SecurityManager records the exit status and
 * throws instead of exiting, so the test JVM keeps running. The finally block removes that manager
 * before disposing every window and stopping the agent.
 */
package serverview.ssm.pages;

import static org.junit.Assert.assertEquals;
import static serverview.ssm.pages.PageLoad.text;
import static serverview.ssm.pages.PageLoad.waitFor;
import static serverview.ssm.pages.UpdateManagementTest.answer;

import java.awt.Window;
import java.nio.file.Paths;
import java.security.Permission;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agentstub.AgentStub;
import serverview.ssm.SsmApp;

/**
 * Against the README's second data file (stubs/agentstub/update-exit.txt), whose running job
 * updates the agent itself, the program says it closes and exits (the exit is caught here).
 */
public class UpdateExitTest
{
	@Rule
	public final TemporaryFolder home = new TemporaryFolder();

	@Test
	public void updatingTheAgentShowsTheMessageAndExits() throws Exception
	{
		// A one-element array so the anonymous manager can write to it from any thread. It stays
		// -1 until an exit call is caught.
		int[] exit = {-1};
		System.setSecurityManager(new SecurityManager()
		{
			// Allows every other permission, so the program runs as if no manager were installed.
			@Override
			public void checkPermission(Permission permission)
			{
			}

			@Override
			public void checkExit(int status)
			{
				// JFrame asks too (EXIT_ON_CLOSE), only System.exit is caught
				if (StackWalker.getInstance().walk(frames -> frames.anyMatch(f -> f.getClassName().equals("java.lang.Runtime"))))
				{
					exit[0] = status;
					throw new SecurityException("exit " + status);
				}
			}
		});
		AgentStub agent = AgentStub.start(Paths.get("stubs/agentstub/update-exit.txt"), 0, false);
		try
		{
			// The temporary home keeps the program's per-user files out of the real home
			// directory.
			System.setProperty("user.home", home.getRoot().getPath());
			System.setProperty("serverview.scci.port", String.valueOf(agent.getPort()));
			SsmApp.main(new String[0]);
			assertEquals(text("UM_CloseSsmNow"), answer("OK"));
			waitFor(() -> exit[0] == 0);
		}
		finally
		{
			System.setSecurityManager(null);
			SwingUtilities.invokeAndWait(() -> {for (Window w : Window.getWindows()) {w.dispose();}});
			agent.stop();
		}
	}
}
