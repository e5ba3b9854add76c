package com.raltarel.serverview.beans.svipaddress;

import javax.swing.text.Document;

/**
 * Document of an IP address text field: a fixed pattern of parts separated by delimiters.
 */
public interface IPDocument extends Document
{
	/**
	 * @return length of the pattern with all parts blank
	 */
	public int getBlankPatternLength();

	/**
	 * Checks the text of one part: blank (not entered yet) or a number of the part's kind that is
	 * not greater than the part's maximum.
	 *
	 * @param partIndex index of the part, 0 is the first one
	 * @param partText the text of the part, may hold blanks
	 * @return true if the text is valid for the part
	 */
	public boolean isValidPartText(int partIndex, String partText);
}
