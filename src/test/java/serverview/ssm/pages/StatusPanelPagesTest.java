/*
 * Loads each panel page (system overview, power level, power redundancy, TPM) from pages-test.txt
 * through PageLoad.load, optionally overriding node statuses, then checks the label and button
 * texts the page shows against literal values and resource-key texts.
 */
package serverview.ssm.pages;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.raltarel.serverview.swing.SVHyperlink;

import serverview.misc.devag.scciconfig.ScciPageBase;

/**
 * The pages that show panels instead of a table, against the stand-in (pages-test.txt).
 */
public class StatusPanelPagesTest extends PageLoad
{
	@Test
	public void systemOverviewShowsSystemChassisAndBmcWithItsConfigurationLinks() throws Exception
	{
		ScciPageBase page = load(DATA, "SystemRoot");
		List<String> texts = texts(page);
		// containsAll ignores order and extra labels; passing texts.toString() as the message
		// prints everything shown when a value is missing.
		assertTrue(texts.toString(), texts.containsAll(asList("Test Server", "SN-1", "CH-0", "0000-UUID", "BIOS 1.0", "TAG-1",
				"1.2.3", String.format(text("PageRoot_UpTimeFormatDays"), 1, 2, 3, 4),
				"Test Chassis", "SN-CH", "CH-1", "127.0.0.1", "0:0:0:0:0:0:0:1")));
		// the IPv4 link opens the agent's admin URL, the IPv6 one the address (https forced)
		List<String> links = new ArrayList<String>();
		// all() also returns hidden links, so each link's visibility is recorded next to its
		// tooltip and checked.
		for (SVHyperlink link : all(page, SVHyperlink.class))
		{
			links.add(link.isVisible()+" "+link.getToolTipText());
		}
		// Links appear in depth-first layout order, so the IPv4 link must come before the IPv6
		// one.
		assertEquals(asList("true http://127.0.0.1/admin", "true https://[0:0:0:0:0:0:0:1]"), links);
	}

	@Test
	public void powerLevelShowsConsumptionAndThePowerLimitWithItsRegulationTarget() throws Exception
	{
		String watt = text("Unit_Watt");
		List<String> texts = texts(load(DATA, "SvPowerLevel"));
		assertTrue(texts.toString(), texts.containsAll(asList("312", "650", text("PowerControlMode_PowerLimit"),
				text("PagePowerLevel_PowerLimit")+" 900 "+watt,
				text("PagePowerLevel_PowerRegulationTarget")+" 720 "+watt+" (80%)")));
	}

	@Test
	public void powerRedundancyShowsModeConfigurationAndStatus() throws Exception
	{
		// Status 3 on the redundancy node should make the error and warning texts appear.
		List<String> texts = texts(load(DATA, "SvPowerRedundancy", "SvPowerRedundancy=3"));
		assertTrue(texts.toString(), texts.containsAll(asList(text("PowerSupplyRedundancyAvailable"),
				text("PowersupplyRedundancyModeNPlusOne"), text("PowersupplyRedundancy_PSU_1_1"),
				text("PowerSupplyRedundancyStatusError"), text("PowerSupplyRedundancyConfigurationWarning"),
				text("PowerSupplyRedundancyConfigurationErrorMsg"), text("PowerSupplyRedundancyThresholdOk"), "800", "312")));
		// The threshold error must stay hidden while the threshold text reports OK.
		assertFalse(texts.contains(text("PowerSupplyRedundancyThresholdErrorMsg")));
	}

	@Test
	public void tpmShowsItsStateUnlessNotPresent() throws Exception
	{
		String state = String.format(text("PageTpm_TpmStateFormat"), text("PageTpm_TpmEnabled_Enabled"),
				text("PageTpm_TpmActivated_Inactive"));
		assertTrue(texts(load(DATA, "SvTPM")).containsAll(asList(state, text("PageTpm_Yes"), text("PageTpm_No"))));
		// With the TPM node at status 4, the enabled and activated state line is left out.
		assertFalse(texts(load(DATA, "SvTPM", "SvTPM=4")).contains(state));
	}
}
