/*
 * Loads each component status page from a data file through PageLoad's load helper and compares
 * the table rows that rows() renders with rows built by row() and text(). An expected status cell
 * joins an icon name and a localized text, so a change in either the raw status text or the icon
 * chosen from the agent's mapping fails the test. Some tests also look at the page's other texts
 * from texts(). For example, the configuration error appears only when load gets an extra value
 * such as SvFanConfig=3.
 */
package serverview.ssm.pages;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import serverview.misc.devag.scciconfig.ScciPageBase;

/**
 * The component table pages against the stand-in (pages-test.txt): the rows each page builds from
 * the agent's objects, with status text (raw status) and icon (status the agent maps it to).
 */
public class StatusTablePagesTest extends PageLoad
{
	/**
	 * The fan rows have three cells: status, fan name and purpose. The second fan is not present
	 * and still gets a row of its own.
	 */
	@Test
	public void fanConfigurationListsTheFansAndShowsTheErrorOfAFaultyConfiguration() throws Exception
	{
		// The extra SvFanConfig=3 argument makes the page report a faulty configuration. The same
		// page loaded without it (checked last) must not show the error text.
		ScciPageBase page = load(DATA, "SvFanConfig", "SvFanConfig=3");
		assertEquals(asList(row("StatusOK "+text("FanStatus_Ok"), "FAN1 CPU", text("FanPurpose_Cpu")),
				row("StatusNotPresent "+text("FanStatus_NotPresent"), "FAN PSU", text("FanPurpose_PowerSupply"))), rows(page));
		assertTrue(texts(page).contains(text("PageFanConfiguruation_FanConfigError")));

		assertFalse(texts(load(DATA, "SvFanConfig")).contains(text("PageFanConfiguruation_FanConfigError")));
	}

	/**
	 * A null in an expected row marks a cell left empty. The Battery has no lower threshold, and
	 * 5V standby has no values at all. Only the -12V row gets a real icon (StatusFault); the OK
	 * rows carry StatusUnknown because their raw status has no mapping.
	 */
	@Test
	public void voltagesAreSignedWithUnsetThresholdsBlankAndOnlyMappedStatusesGetTheirIcon() throws Exception
	{
		// the agent maps "too low" (2) to fault; the other raw statuses have no mapping
		assertEquals(asList(row("StatusUnknown "+text("VoltageStatus_Ok"), "12V", 12.05, 11.4, 12.6),
				row("StatusFault "+text("VoltageStatus_TooLow"), "-12V", -11.98, -12.6, -11.4),
				row("StatusUnknown "+text("VoltageStatus_Ok"), "Battery", 3.02, null, 3.4),
				row("StatusUnknown "+text("VoltageStatus_NotAvailable"), "5V standby", null, null, null)),
				rows(load(DATA, "SvVoltages")));
	}

	@Test
	public void processorsShowSocketModelAndFrequency() throws Exception
	{
		// CPU2 is an empty socket, so its model and frequency cells are empty. With the second
		// data file only CPU1 is listed, and its model and frequency are empty too.
		assertEquals(asList(row("StatusOK "+text("ProcessorStatus_Ok"), "CPU1", "Test CPU 2.10GHz", 2100),
				row("StatusUnknown "+text("ProcessorStatus_EmptySocket"), "CPU2", null, null)),
				rows(load(DATA, "SvCPUs")));
		// the processors are asked for in the server's own cabinet
		assertEquals(asList(row("StatusOK "+text("ProcessorStatus_Ok"), "CPU1", null, null)),
				rows(load("pages-cabinet-1.txt", "SvCPUs")));
	}

	@Test
	public void memoryTakesAMissingFormFactorFromTheRawModuleData() throws Exception
	{
		// The empty slot has a null size but an empty string, not null, as its form factor. So a
		// slot with no data still renders an empty cell that differs from the missing size cell.
		assertEquals(asList(row("StatusOK "+text("MemoryStatus_Ok"), "DIMM-1A", 16384, "DDR4 DIMM"),
				row("StatusUnknown "+text("MemoryStatus_Prefailure"), "DIMM-1B", 8192, "DDR4 SO-DIMM"),
				row("StatusUnknown "+text("MemoryStatus_EmptySlot"), "DIMM-2A", null, "")),
				rows(load(DATA, "SvMemModules")));
	}

	@Test
	public void powerSuppliesNotPresentOrWithoutLoadDataLeaveTheirCellsEmpty() throws Exception
	{
		// PSU2 keeps its nominal 800 but has no load value under AC fail. PSU3 is not present, so
		// both its value cells are null.
		assertEquals(asList(row("StatusOK "+text("PowersupplyStatus_Ok"), "PSU1", 800, 38),
				row("StatusUnknown "+text("PowersupplyStatus_AcFail"), "PSU2", 800, null),
				row("StatusUnknown "+text("PowersupplyStatus_NotPresent"), "PSU3", null, null)),
				rows(load(DATA, "SvPowerSupplies")));
	}

	@Test
	public void powerSupplyConfigurationShowsTypesAndTheMessageOfAFaultyConfiguration() throws Exception
	{
		// Configuration rows have no status column: name, type and nominal power. The extra
		// SvPowerConfig=2 value is what brings up the status message checked below.
		ScciPageBase page = load(DATA, "SvPowerConfig", "SvPowerConfig=2");
		assertEquals(asList(row("PSU1", "AC 800W", 800), row("PSU2", "AC 800W", 800), row("PSU3", null, null)), rows(page));
		assertTrue(texts(page).contains(text("PagePowerSupplyConfigConfigurationStatusMessage")));
	}

	@Test
	public void hiddenColumnsLeaveOnlyThePowerValuesSomeSupplyReported() throws Exception
	{
		// no nominal power at all: the power supply page hides that column, the configuration
		// page its only power column
		assertEquals(asList(row("StatusOK "+text("PowersupplyStatus_Ok"), "PSU1", 38)),
				rows(load("pages-no-nominal-power.txt", "SvPowerSupplies")));
		// The configuration row shrinks to name and type once its power column is hidden. The
		// supply row keeps only the load value 38.
		assertEquals(asList(row("PSU1", "AC 800W")), rows(load("pages-no-nominal-power.txt", "SvPowerConfig")));
	}

	@Test
	public void pciSlotsShowEmptyAndFaultySlots() throws Exception
	{
		// Present and faulty slots show the generic StatusOK and StatusFault texts, while the
		// empty slot gets a slot-specific text with the StatusNotPresent icon.
		assertEquals(asList(row("StatusOK "+text("StatusOK"), "Slot 1"),
				row("StatusNotPresent "+text("PciSlotStatus_EmptySlot"), "Slot 2"),
				row("StatusFault "+text("StatusFault"), "Slot 3")),
				rows(load(DATA, "SvPCISlots")));
	}

	@Test
	public void adapterPagesShowTheirClassOfMonitoredComponents() throws Exception
	{
		// Each expected row is built once and reused on all three pages. The filtered pages must
		// keep the order of the full list, with lan1 before lan2.
		String lan1 = row("StatusOK "+text("StatusOK"), "LAN 1", "Onboard");
		String sas = row("StatusFault "+text("StatusFault"), "SAS controller", "Slot 2");
		String lan2 = row("StatusDegraded "+text("StatusDegraded"), "LAN 2", "Slot 3");
		String usb = row("StatusUnknown "+text("StatusUnknown"), "USB controller", "Onboard");
		// the agent reports no class for the service processor: it is on no adapter page
		String sp = row("StatusOK "+text("StatusOK"), "Service processor", "Onboard");
		assertEquals(asList(lan1, sas, lan2, usb, sp), rows(load(DATA, "SvMonitoredComponents")));
		// Only the two LAN rows land on the network page and only the SAS row on the storage page.
		// The USB controller appears on neither.
		assertEquals(asList(lan1, lan2), rows(load(DATA, "SvNetworkAdapters")));
		assertEquals(asList(sas), rows(load(DATA, "SvMassStorageAdapters")));
	}

	@Test
	public void raidLogicalDrivesComeInControllerOrder() throws Exception
	{
		// 5000000000 is beyond the int range, so it is written as a long literal. The unknown
		// drive has no size, and its level cell shows the ValueUnknown text instead of a RAID
		// level.
		assertEquals(asList(row("StatusUnknown "+text("SvRaidLogDiskStatus_Degraded"), "LD 0/0", 5000000000L, "RAID-5"),
				row("StatusOK "+text("SvRaidLogDiskStatus_Operational"), "LD 1/0", 285696L, "RAID-1"),
				row("StatusUnknown "+text("SvRaidLogDiskStatus_Unknown"), "LD 1/1", null, text("ValueUnknown"))),
				rows(load(DATA, "SvRaidLogicalDrives")));
	}

	/**
	 * The unconfigured disk has no size, an empty bus type and a SMART cell of "- ". Unlike the
	 * other status cells, that cell carries no icon name and no text.
	 */
	@Test
	public void raidPhysicalDisksShowBusTypeAndSmartStatus() throws Exception
	{
		// "failed, missing" is always shown as fault, whatever the agent maps
		assertEquals(asList(row("StatusFault "+text("SvRaidPhysDiskStatus_FailedMissing"), "Disk 0/0", 572325,
						text("StorageBusType_Sas"), "StatusFault "+text("SvRaidPhysDiskSmartStatus_Failure")),
				row("StatusOK "+text("SvRaidPhysDiskStatus_Operational"), "Disk 1/0", 3815447,
						text("StorageBusType_Sata"), "StatusUnknown "+text("SvRaidPhysDiskSmartStatus_Unknown")),
				row("StatusUnknown "+text("SvRaidPhysDiskStatus_Unconfigured"), "Disk 1/1", null, "", "- ")),
				rows(load(DATA, "SvRaidPhysicalDisks")));
	}
}
