package serverview.ssm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import serverview.misc.devag.scciconfig.ScciPageBase;

/**
 * The commands of the status pages against the stand-in (pages-test.txt): confirming BIOS
 * self-test errors and resetting a monitored component.
 */
public class StatusPageActionsTest extends PageLoad
{
	@Test
	public void biosConfirmIsOfferedForSelfTestErrorsAndDisabledOnceConfirmed() throws Exception
	{
		assertNull(button(load(DATA, "SvBIOS"), "PageSvBios_Reset"));

		ScciPageBase page = load(DATA, "SvBIOS", "SvBIOS=3");
		assertTrue(texts(page).contains(text("PageSvBios_BiosSelfTestStatusErrorDescription")));
		final AbstractButton confirm = button(page, "PageSvBios_Reset");
		assertTrue(confirm.isEnabled());
		onEdt(() -> {
			confirm.doClick();
			return null;
		});
		waitFor(() -> !confirm.isEnabled());
	}

	@Test
	public void resetOfAFaultyComponentShowsItsNewStatusInTableAndTree() throws Exception
	{
		ScciPageBase page = load(DATA, "SvMonitoredComponents", "SvMonitoredComponents=3", "SvMassStorageAdapters=3");
		final JTable table = all(page, JTable.class).get(0);
		final AbstractButton reset = button(page, "PageMonitoredComponents_Reset");
		// the first row (ok) is selected after loading: nothing to reset
		assertFalse(reset.isEnabled());
		onEdt(() -> {
			table.setRowSelectionInterval(1, 1);
			return null;
		});
		assertTrue(reset.isEnabled());

		// the confirmation dialog is modal: click Reset later on the Swing thread, then answer it
		SwingUtilities.invokeLater(() -> reset.doClick());
		answerDialog("Yes");

		final SystemStatusTree tree = SystemStatusTree.getInstance();
		waitFor(() -> tree.getTreeNodeStatus("SvMassStorageAdapters") == 1);
		waitFor(() -> rows(page).get(1).equals(row("StatusOK "+text("StatusOK"), "SAS controller", "Slot 2")));
		assertEquals(2, tree.getTreeNodeStatus("SvMonitoredComponents"));
		assertEquals(2, tree.getTreeNodeStatus("SvNetworkAdapters"));
		assertFalse(reset.isEnabled());
	}
}
