package serverview.ssm.pages;

import static org.junit.Assert.assertTrue;
import static serverview.ssm.pages.PageLoad.button;
import static serverview.ssm.pages.PageLoad.onEdt;
import static serverview.ssm.pages.PageLoad.texts;
import static serverview.ssm.pages.PageLoad.waitFor;
import static serverview.ssm.pages.UpdateManagementTest.dialog;

import java.awt.EventQueue;
import java.awt.Window;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.Test;

import agentstub.AgentStub;
import serverview.ssm.SsmDialogStartUpdate;
import serverview.ssm.SsmDialogTestMail;
import serverview.ssm.SsmDialogUpdateDetails;
import serverview.ssm.SsmDialogUpdateHistory;
import serverview.ssm.SsmDialogUpdateLogfile;

/**
 * The preview main of each dialog opens it (here with the stand-in on the client's port,
 * so the dialogs show object 0 of update-test.txt).
 */
public class UpdateDialogPreviewTest
{
	@Test
	public void eachPreviewMainOpensItsDialog() throws Exception
	{
		AgentStub agent = AgentStub.start(Paths.get(getClass().getResource("update-test.txt").toURI()), 0, false);
		System.setProperty("serverview.scci.port", String.valueOf(agent.getPort()));
		try
		{
			// first, and made before PageLoad registers the strings bundle: its own main must do that
			SsmDialogTestMail.main(new String[0]);
			EventQueue.invokeAndWait(() -> {});
			assertTrue(texts(dialog(SsmDialogTestMail.class)).contains("From:"));
			SsmDialogStartUpdate.main(new String[0]);
			assertTrue(button(dialog(SsmDialogStartUpdate.class), "UM_Immediate").isSelected());
			SsmDialogUpdateDetails.main(new String[0]);
			JDialog details = dialog(SsmDialogUpdateDetails.class);
			waitFor(() -> texts(details).contains("BOARD-A1"));
			SsmDialogUpdateLogfile.main(new String[0]);
			JDialog log = dialog(SsmDialogUpdateLogfile.class);
			waitFor(() -> onEdt(() -> PageLoad.all(log, JTextArea.class).get(0).getText()).endsWith("Update check finished: OK"));
			// last: its end of loading asks the (here absent) program whether it is remote
			SsmDialogUpdateHistory.main(new String[0]);
			JDialog history = dialog(SsmDialogUpdateHistory.class);
			waitFor(() -> texts(history).contains("LSI MegaRAID SAS Driver"));
		}
		finally
		{
			onEdt(() -> {for (Window w : Window.getWindows()) {w.dispose();} return null;});
			agent.stop();
		}
	}
}
