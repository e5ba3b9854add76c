package com.raltarel.serverview.beans.svipaddress;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Element;
import javax.swing.text.View;

import com.raltarel.serverview.swing.SVTextField;
import com.raltarel.serverview.util.IPMode;
import com.raltarel.serverview.util.SVTrace;

/**
 * Text field for one IP address inside an SVIPAddress. Subclasses create the document for the
 * IPMode. A plain IP document (IPPlainDocument) is shown by an IPAddressPlainFieldView, which
 * draws the address on a fixed grid. The document places the caret itself, so the caret does not
 * follow document changes on its own.
 */
public abstract class IPAddressTextField extends SVTextField
{
	public IPAddressTextField(IPMode ipmode, SVIPAddress parent)
	{
		super();
		this.parentContainer = parent;
		IPDocument document = createDocumentByIPMode(ipmode, parent);
		setDocument(document);
		setColumns(document.getBlankPatternLength() + 1);
		setCaretPosition(0);
	}

	/**
	 * @return the document for the mode
	 */
	protected abstract IPDocument createDocumentByIPMode(IPMode ipmode, SVIPAddress parent);

	/**
	 * @param field the field to check
	 * @return true if the part the caret is in is valid
	 */
	public abstract boolean isFieldValid(JComponent field);

	public SVIPAddress getParentCompoentContainer()
	{
		return parentContainer;
	}

	/**
	 * @return false while focus events are not to be validated
	 */
	public boolean isProcessFocusFlag()
	{
		return processFocusFlag;
	}

	public void setProcessFocusFlag(boolean processFocusFlag)
	{
		this.processFocusFlag = processFocusFlag;
	}

	/**
	 * The text field's own focus event processing.
	 */
	protected void processParentFocusEvent(FocusEvent e)
	{
		super.processFocusEvent(e);
	}

	/**
	 * The text field's own key event processing.
	 */
	protected void processParentKeyEvent(KeyEvent e)
	{
		super.processKeyEvent(e);
	}

	protected void trace(int level, String message)
	{
		SVTrace.print(level, getClass().getName() + ": " + message);
	}

	public void updateUI()
	{
		setUI(new IPAddressTextFieldUI());
		invalidate();
	}

	/**
	 * The columns count digit cells.
	 */
	protected int getColumnWidth()
	{
		return getFontMetrics(getFont()).charWidth('0');
	}

	/**
	 * Text field UI with the grid view for plain IP documents and a caret that the document moves.
	 */
	private static class IPAddressTextFieldUI extends BasicTextFieldUI
	{
		public View create(Element elem)
		{
			if (elem.getDocument() instanceof IPPlainDocument) {
				return new IPAddressPlainFieldView(elem);
			}
			return super.create(elem);
		}

		protected Caret createCaret()
		{
			DefaultCaret caret = (DefaultCaret)super.createCaret();
			caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
			return caret;
		}
	}

	private SVIPAddress parentContainer;
	private boolean processFocusFlag = true;
}
