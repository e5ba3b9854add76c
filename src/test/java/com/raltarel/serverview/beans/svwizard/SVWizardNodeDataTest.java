package com.raltarel.serverview.beans.svwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;

import org.junit.Test;

import com.raltarel.serverview.beans.svgenerictree.SVGenericTreeNodeData;

/**
 * Wizard panels as tree node data, compared, copied and ordered as SVWizardNodeData says.
 */
public class SVWizardNodeDataTest
{
	@Test
	public void nodesCompareCopyAndOrderByPanel()
	{
		SVWizardPanelDescriptor first = new SVWizardPanelDescriptor("Welcome", new JLabel());
		SVWizardPanelDescriptor other = new SVWizardPanelDescriptor("Welcome", new JLabel());
		SVWizardNodeData node = new SVWizardNodeData(first);
		assertEquals("Welcome", node.getDisplayText());

		// same panel equal, another panel with the same text not
		assertTrue(node.equals(new SVWizardNodeData(first, "other text")));
		assertFalse(node.equals(new SVWizardNodeData(other)));
		assertFalse(node.equals(Integer.valueOf(1)));

		// the copy has the text only, so it equals by text
		SVGenericTreeNodeData copy = node.getCopyData();
		assertNull(((SVWizardNodeData)copy).getPanelDescriptor());
		assertEquals("Welcome", copy.getDisplayText());
		assertTrue(node.equals(copy));
		assertTrue(copy.equals(node));

		// order by display text ignoring case; the receiver is compared with the first argument
		SVWizardNodeData summary = new SVWizardNodeData(null, "summary");
		assertTrue(node.compare(summary, null) > 0);
		assertTrue(summary.compare(node, null) < 0);
		assertEquals(0, summary.compare(new SVWizardNodeData(null, "SUMMARY"), node));
	}
}
