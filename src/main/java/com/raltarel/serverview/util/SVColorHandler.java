package com.raltarel.serverview.util;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.plaf.ColorUIResource;

/**
 * The colour scheme: a colour for every background, foreground and border id.<br>
 * The colours are UI resources, so a look and feel may replace them when it is installed again.
 */
public class SVColorHandler
{
	/** Background colour ids with their RGB values. */
	public enum svBackgroundIds
	{
		Panel(0xE8ECF1),
		Label(0xE8ECF1),
		CheckBox(0xE8ECF1),
		RadioButton(0xE8ECF1),
		OptionPane(0xE8ECF1),
		Slider(0xE8ECF1),
		ButtonNormal(0xD5DDE7),
		InputField(0xFFFFFF),
		FieldNotAvail(0xE3E3E3),
		SelectedText(0x3C6E9F),
		ProgressBar(0xFFFFFF);

		private final int rgb;

		svBackgroundIds(int rgb)
		{
			this.rgb = rgb;
		}
	}

	/** Foreground colour ids with their RGB values. */
	public enum svForegroundIds
	{
		Text(0x000000),
		TextNotAvail(0x6D6D6D),
		ButtonNormal(0x000000),
		ButtonNotAvail(0x8E8E8E),
		SelectedText(0xFFFFFF),
		ProgressBar(0x3C6E9F);

		private final int rgb;

		svForegroundIds(int rgb)
		{
			this.rgb = rgb;
		}
	}

	/** Border colour ids with their RGB values. */
	public enum svBorderIds
	{
		TableSurrondings(0x7F9DB9);

		private final int rgb;

		svBorderIds(int rgb)
		{
			this.rgb = rgb;
		}
	}

	private static SVColorHandler instance = null;

	// One colour object an id, so every caller gets the same instance for the same id.
	private final Map<svBackgroundIds, Color> backgroundColors = new EnumMap<svBackgroundIds, Color>(svBackgroundIds.class);
	private final Map<svForegroundIds, Color> foregroundColors = new EnumMap<svForegroundIds, Color>(svForegroundIds.class);
	private final Map<svBorderIds, Color> borderColors = new EnumMap<svBorderIds, Color>(svBorderIds.class);

	private SVColorHandler()
	{
		for (svBackgroundIds id : svBackgroundIds.values()) {
			backgroundColors.put(id, new ColorUIResource(id.rgb));
		}
		for (svForegroundIds id : svForegroundIds.values()) {
			foregroundColors.put(id, new ColorUIResource(id.rgb));
		}
		for (svBorderIds id : svBorderIds.values()) {
			borderColors.put(id, new ColorUIResource(id.rgb));
		}
	}

	public static synchronized SVColorHandler getInstance()
	{
		if (instance == null) {
			instance = new SVColorHandler();
		}
		return instance;
	}

	public Color getBackgrColor(svBackgroundIds id)
	{
		return backgroundColors.get(id);
	}

	public Color getForgroundColor(svForegroundIds id)
	{
		return foregroundColors.get(id);
	}

	public Color getBorderColor(svBorderIds id)
	{
		return borderColors.get(id);
	}
}
