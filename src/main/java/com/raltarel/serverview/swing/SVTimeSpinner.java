package com.raltarel.serverview.swing;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Spinner for a time of day (hours and minutes, "HH:mm"). The value is a {@link Date}; only its
 * time of day is meant.
 */
public class SVTimeSpinner extends JSpinner
{
	private static final long serialVersionUID = 1L;

	public SVTimeSpinner()
	{
		super(new SpinnerDateModel(new Date(), null, null, Calendar.MINUTE));
		setEditor(new JSpinner.DateEditor(this, "HH:mm"));
	}

	/**
	 * @return the hour of the day (0..23) shown in the spinner
	 */
	public int getHourOfDay()
	{
		return getCalendar().get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * @return the minute (0..59) shown in the spinner
	 */
	public int getMinute()
	{
		return getCalendar().get(Calendar.MINUTE);
	}

	private Calendar getCalendar()
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime((Date)getValue());
		return cal;
	}
}
