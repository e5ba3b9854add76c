package com.raltarel.serverview.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Properties that are loaded from and saved to a file.
 */
public class SVProperties extends Properties
{
	private static final long serialVersionUID = 1L;

	/**
	 * Load <code>properties</code> from the file <code>filePath</code>.
	 * @return true if the file was read
	 */
	public static boolean loadPropertiesFromFile(SVProperties properties, String filePath)
	{
		try (InputStream in = new FileInputStream(filePath)) {
			properties.load(in);
			return true;
		}
		catch (IOException | IllegalArgumentException e) {
			SVTrace.print(3, SVProperties.class.getName() + ".loadPropertiesFromFile: " + e);
			return false;
		}
	}

	/**
	 * Save <code>properties</code> to the file <code>filePath</code>.
	 * @return true if the file was written
	 */
	public static boolean savePropertiesToFile(SVProperties properties, String filePath)
	{
		try (OutputStream out = new FileOutputStream(filePath)) {
			properties.store(out, null);
			return true;
		}
		catch (IOException e) {
			SVTrace.print(1, SVProperties.class.getName() + ".savePropertiesToFile: " + e);
			return false;
		}
	}
}
