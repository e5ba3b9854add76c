package serverview.misc.devag.scciconfig;

import java.util.HashMap;

/**
 * The values of a page's components by name, together with the values as they were last loaded.
 */
public class ScciComponentMap extends HashMap<String, Object>
{
	private static final long serialVersionUID = 1L;

	private HashMap<String, Object> loadedValues = new HashMap<String, Object>();

	/**
	 * Takes the current values as the loaded ones.
	 */
	public void setLoadedValues()
	{
		loadedValues = new HashMap<String, Object>(this);
	}
}
