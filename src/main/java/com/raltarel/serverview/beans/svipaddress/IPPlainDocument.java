package com.raltarel.serverview.beans.svipaddress;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Plain text document of an IP address. It always holds the whole pattern: every part has a fixed
 * number of character cells (blank until typed) and the delimiters stay in place. Typed characters
 * overwrite cells; removing blanks cells. Only digits of the part's kind are taken from the user;
 * a delimiter moves on to the next part.
 * While the write lock is open (unlockWriteData) a text is written into the cells as it is.
 * The document places the caret of its text field after each change.
 */
public abstract class IPPlainDocument extends PlainDocument implements IPDocument
{
	/**
	 * @param textField the field showing this document
	 * @param pattern the address pattern: 'd' a decimal digit cell, 'h' a hexadecimal digit cell,
	 *                any other character a delimiter
	 */
	protected IPPlainDocument(IPAddressTextField textField, String pattern)
	{
		this.textField = textField;
		this.pattern = pattern;

		List<Integer> begins = new ArrayList<Integer>();
		for (int i = 0; i < pattern.length(); i++) {
			if (!isDelimeterPos(i) && ((i == 0) || isDelimeterPos(i - 1))) {
				begins.add(i);
			}
		}
		partBegins = new int[begins.size()];
		for (int i = 0; i < partBegins.length; i++) {
			partBegins[i] = begins.get(i);
		}
		try {
			super.insertString(0, pattern.replace('d', ' ').replace('h', ' '), null);
		}
		catch (BadLocationException ex) {
			textField.trace(1, "Can not insert the blank pattern " + ex);
		}
	}

	public int getBlankPatternLength()
	{
		return pattern.length();
	}

	/**
	 * @return length of the address text now in the document, all parts and delimiters
	 */
	public int getAddressTextLength()
	{
		return getLength();
	}

	/**
	 * @return number of character cells of a part
	 */
	public int getCurrentPartLengthInDocumnet(int partIndex)
	{
		int end = partBegins[partIndex];
		while ((end < pattern.length()) && !isDelimeterPos(end)) {
			end++;
		}
		return end - partBegins[partIndex];
	}

	public int getPartBeginIndexByPartIndex(int partIndex)
	{
		return partBegins[partIndex];
	}

	/**
	 * A delimiter position belongs to the part before it.
	 *
	 * @return index of the part a character position belongs to
	 */
	public int getPartIndexByCharIndex(int charIndex)
	{
		int partIndex = 0;
		for (int i = 1; i < partBegins.length; i++) {
			if (partBegins[i] <= charIndex) {
				partIndex = i;
			}
		}
		return partIndex;
	}

	/**
	 * @return largest value of a part, as written in the part: "255" or "ffff"
	 */
	public String getMaxValue(int partIndex)
	{
		return isHexPart(partIndex) ? "ffff" : "255";
	}

	public boolean isDelimeterPos(int pos)
	{
		return (pos >= 0) && (pos < pattern.length()) && isDelimeterCharacter(pattern.charAt(pos));
	}

	public boolean isDelimeterCharacter(char c)
	{
		return (c != 'd') && (c != 'h') && (c != ' ') && (pattern.indexOf(c) >= 0);
	}

	public boolean isValidPartText(int partIndex, String partText)
	{
		if ((partText == null) || (partIndex < 0) || (partIndex >= partBegins.length)) {
			return false;
		}
		String text = partText.trim();
		if (text.length() == 0) {
			return true;
		}
		if (text.length() > getCurrentPartLengthInDocumnet(partIndex)) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (!isPartDigit(partIndex, text.charAt(i))) {
				return false;
			}
		}
		int radix = isHexPart(partIndex) ? 16 : 10;
		return Integer.parseInt(text, radix) <= Integer.parseInt(getMaxValue(partIndex), radix);
	}

	/**
	 * Lets the next writes put their text into the cells as it is.
	 */
	public void unlockWriteData()
	{
		writeLocked = false;
	}

	/**
	 * Back to user input: only digits of the part's kind are taken.
	 */
	public void lockWriteData()
	{
		writeLocked = true;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if ((str == null) || (str.length() == 0)) {
			return;
		}
		int pos = offs;
		boolean moved = false;
		for (int i = 0; (i < str.length()) && (pos < pattern.length()); i++) {
			char c = str.charAt(i);
			if (!writeLocked) {
				// the text goes into the cells as it is, delimiters stay
				if (isDelimeterPos(pos)) {
					pos++;
				}
				if (pos < pattern.length()) {
					writeCell(pos++, c);
					moved = true;
				}
			}
			else if (isDelimeterCharacter(c)) {
				// A delimiter ends the current part. A typed one whose key has already moved the
				// caret to the beginning of a part (the field's key processing) is not counted twice.
				int partIndex = getPartIndexByCharIndex(pos) + 1;
				if ((str.length() > 1) || (pos != partBegins[partIndex - 1])) {
					if (partIndex < partBegins.length) {
						pos = partBegins[partIndex];
						moved = true;
					}
					else if (str.length() > 1) {
						pos = pattern.length();
					}
				}
			}
			else if ((c == ' ') && (str.length() > 1)) {
				if (!isDelimeterPos(pos)) {
					writeCell(pos++, c);
					moved = true;
				}
			}
			else {
				if (isDelimeterPos(pos)) {
					pos++;
				}
				if ((pos < pattern.length()) && isPartDigit(getPartIndexByCharIndex(pos), c)) {
					writeCell(pos++, c);
					moved = true;
				}
			}
		}
		if (moved) {
			textField.setCaretPosition(pos);
		}
	}

	public void remove(int offs, int len) throws BadLocationException
	{
		for (int pos = offs; (pos < offs + len) && (pos < pattern.length()); pos++) {
			if (!isDelimeterPos(pos)) {
				writeCell(pos, ' ');
			}
		}
		textField.setCaretPosition(offs);
	}

	private void writeCell(int pos, char c) throws BadLocationException
	{
		super.remove(pos, 1);
		super.insertString(pos, String.valueOf(c), null);
	}

	private boolean isHexPart(int partIndex)
	{
		return pattern.charAt(partBegins[partIndex]) == 'h';
	}

	private boolean isPartDigit(int partIndex, char c)
	{
		return isHexPart(partIndex) ? ("0123456789abcdefABCDEF".indexOf(c) >= 0) : ((c >= '0') && (c <= '9'));
	}

	private IPAddressTextField textField;
	private String pattern;
	/** first cell of each part */
	private int[] partBegins;
	private boolean writeLocked = true;
}
