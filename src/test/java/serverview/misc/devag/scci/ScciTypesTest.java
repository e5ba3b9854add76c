/*
 * Checks the ConfigSpaceValues table of ScciTypes. A row found by id carries its name, data type
 * and size at the COL_ positions, the last row is the -1 entry, and every row has four cells of
 * the expected types with no repeated id.
 */
package serverview.misc.devag.scci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * ScciTypes: a caller scans ConfigSpaceValues by id or name through the column indices.
 */
public class ScciTypesTest
{
	/**
	 * Scans the table in order and unboxes each id cell for the comparison. Returns null when no
	 * row has the id, which the assertNotNull after the lookup turns into a failure.
	 */
	private static Object[] rowOfId(int id)
	{
		for (Object[] row : ScciTypes.ConfigSpaceValues) {
			if (((Integer)row[ScciTypes.COL_VALUE_ID]) == id) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void tableIsReadableByIdAndName()
	{
		Object[] row = rowOfId(4613);
		assertNotNull(row);
		assertEquals("CSV_ConfMacAddress", row[ScciTypes.COL_VALUE_NAME]);
		assertEquals("DT_MACAddress", row[ScciTypes.COL_DATA_TYPE]);
		assertEquals(8, row[ScciTypes.COL_DATA_SIZE]);

		Object[] last = ScciTypes.ConfigSpaceValues[ScciTypes.ConfigSpaceValues.length - 1];
		assertEquals(-1, last[ScciTypes.COL_VALUE_ID]);
		assertEquals("CSV_Conf_IllegalValueId", last[ScciTypes.COL_VALUE_NAME]);

		// Every row has the four typed cells; ids are unique
		Set<Integer> ids = new HashSet<Integer>();
		for (Object[] r : ScciTypes.ConfigSpaceValues) {
			assertEquals(4, r.length);
			// Set.add returns false for an id already seen, so a duplicate id fails here.
			assertTrue(ids.add((Integer)r[ScciTypes.COL_VALUE_ID]));
			assertTrue(r[ScciTypes.COL_VALUE_NAME] instanceof String);
			assertTrue(r[ScciTypes.COL_DATA_TYPE] instanceof String);
			assertTrue(r[ScciTypes.COL_DATA_SIZE] instanceof Integer);
		}
	}
}
