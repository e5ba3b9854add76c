/*
 * Implements an IP address text field whose caret listener checks a part once the caret leaves it,
 * and puts the part's maximum value in when the parent container rejects the text. prevDot holds
 * the caret position from the previous caret event, so each event judges the part just left. The
 * process-focus flag is switched off during validation and after a failed focus-lost check, so the
 * next focus-lost event only switches it back on. Key and focus events go to the parent container
 * before the field's own handling.
 */
package com.raltarel.serverview.beans.svipaddress;

import com.raltarel.serverview.util.IPMode;
import com.raltarel.serverview.util.SVIPUtils;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;

public class IPAddressPlainTextField extends IPAddressTextField {
	protected int prevDot = 0;

	public IPAddressPlainTextField(IPMode ipmode, SVIPAddress parent) {
		super(ipmode, parent);
		this.addCaretListener(new CaretListener() {
			// Guards against re-entry: setCaretPosition and insertString inside the handler fire
			// more caret events, which return at once while this is false.
			private boolean handlecaret = true;

			// 负责window -> delete状态下的处理,以及part text长度大于part max length时需要强制insert 以及validate的机制
			// part max length 由outputFormat决定
			public void caretUpdate(CaretEvent e) {

				int ipos = e.getDot(); // 获得目前输入位置

				if (!isHandlecaret())
					return;

				IPPlainDocument doc = (IPPlainDocument) getDocument();
				// The part comes from the previous dot, not e.getDot(), so the check applies to
				// the part the caret just left.
				int partindex = doc.getPartIndexByCharIndex(getPrevDot()); // 获得目前输入的part index
				String currenttext = SVIPUtils.getPartText(partindex, getText());
				if (currenttext != null) {
					currenttext = currenttext.trim();
				}
				int inputpartdocumentlength = doc
						.getCurrentPartLengthInDocumnet(partindex); // 获得实际文本长度
				int beginpos = doc.getPartBeginIndexByPartIndex(partindex); // 获得first
																			// char
																			// index
																			// in
																			// part
				int endpos = doc.getPartBeginIndexByPartIndex(partindex)
						+ inputpartdocumentlength - 1; // 获得最后一个char 的 index位置

				// Validation runs only when the caret is now before the part's first char, or past
				// its last char with no selection; e.g. a part beginning at 4 with length 3 covers
				// 4..6, so a dot of 3 or 7 triggers it.
				if (ipos < beginpos
						|| (ipos > endpos && (getSelectedText() == null || getSelectedText()
								.trim().length() <= 0))) {
					// beginpos = 开始pos
					// ipos = 目前光标pos
					if (currenttext != null
							&& currenttext.length() == inputpartdocumentlength) {
						// 验证期间屏蔽focus事件
						setProcessFocusFlag(false);
						// Reached only when the trimmed part text fills the part's length in the
						// document, so a partly typed part is not checked.
						setHandlecaret(false);
						if (!getParentCompoentContainer().isPartTextValid(IPAddressPlainTextField.this,
								currenttext, partindex, beginpos,
								inputpartdocumentlength, true)) {
							setCaretPosition(beginpos);
							try {
								// The document is unlocked only for this insert and relocked in
								// finally, even when the insert fails.
								doc.unlockWriteData();
								doc.insertString(beginpos, doc.getMaxValue(
										partindex), null);
							} catch (BadLocationException e1) {
								trace(1, "Can not insert max value in to the part "
										+ partindex);
							} finally {
								doc.lockWriteData();
							}
						}

						setHandlecaret(true);
						
						//撤销屏蔽事件
						setProcessFocusFlag(true);
					}
				}

				// Recorded on every event that gets past the handlecaret check, so the next event
				// compares against this position.
				setPrevDot(e.getDot()); // 记录下目前dot 的位置
			}

			
			public boolean isHandlecaret() {
				return handlecaret;
			}

			public void setHandlecaret(boolean handlecaret) {
				this.handlecaret = handlecaret;
			}

		});
	}

	public boolean isFieldValid(JComponent field) {

		IPPlainDocument doc = (IPPlainDocument) getDocument();
		// Unlike the caret listener, this picks the part from the current caret position.
		int partindex = doc.getPartIndexByCharIndex(this.getCaretPosition()); // 获得目前输入的part
		// index
		String currenttext = SVIPUtils.getPartText(partindex, this.getText());
		if (currenttext != null) {
			currenttext = currenttext.trim();
		}
		int inputpartdocumentlength = doc
				.getCurrentPartLengthInDocumnet(partindex); // 获得实际文本长度
		int beginpos = doc.getPartBeginIndexByPartIndex(partindex); // 获得first
		// char
		// index
		// in
		// part
		return getParentCompoentContainer().isPartTextValid((IPAddressTextField) field, currenttext,
				partindex, beginpos, inputpartdocumentlength, true);
	}

	/**
	 * IPV4_OR_6 also gets the v6 document; any other mode returns null.
	 */
	protected IPDocument createDocumentByIPMode(IPMode ipmode,
			SVIPAddress parent) {
		IPPlainDocument result = null;

		if (IPMode.IPV4.equals(ipmode)) {
			result = new IPPlainDocumentV4(this);
		} else if (IPMode.IPV6.equals(ipmode)) {
			result = new IPPlainDocumentV6(this);
		} else if (IPMode.IPV6_4.equals(ipmode)) {
			result = new IPPlainDocumentV64(this);
		} else if (IPMode.IPV4_OR_6.equals(ipmode)) {
			result = new IPPlainDocumentV6(this);
		}

		return result;
	}
	

	/**
	 * On focus lost, validates the field through the parent container and
	 * takes the focus back if validation fails, then passes the event on.
	 * 
	 * @param e
	 *            the focus event
	 */
	protected void processFocusEvent(FocusEvent e) {
		if (FocusEvent.FOCUS_LOST == e.getID()) {
			// When the flag is off, this focus-lost event only switches it back on, with no
			// validation.
			if (isProcessFocusFlag()) {
				if (getParentCompoentContainer().isValidateOnFocusLost()) {
					if (!getParentCompoentContainer().validateOnFocusLost()) {
						setProcessFocusFlag(false);
						this.requestFocus();
					}
				}else{
					// Without validate-on-focus-lost, the valid listeners decide, and the
					// container's focus-lost handling runs only when they pass.
					if (!getParentCompoentContainer().fireValidListener()) {
						setProcessFocusFlag(false);
						this.requestFocus();
					}else{
						getParentCompoentContainer().processComponentFocusLostEvent();
					}
				}
			} else {
				setProcessFocusFlag(true);
			}
		}
		super.processParentFocusEvent(e);
	}

	protected void processKeyEvent(KeyEvent keyEvent) {
		getParentCompoentContainer().processContainerKeyEvent(keyEvent);
		super.processParentKeyEvent(keyEvent);
		
		// 按键按下时跳转到下一部分

		if (KeyEvent.KEY_PRESSED != keyEvent.getID()) {
			return;
		}

		if ((keyEvent.getKeyCode() == KeyEvent.VK_PERIOD)
				|| (keyEvent.getKeyCode() == KeyEvent.VK_SPACE)
				|| (keyEvent.getKeyCode() == KeyEvent.VK_COLON)) {
			getCaret().setDot(getNextFocusTextFieldPosition());
		}
	}

	protected int getNextFocusTextFieldPosition() {
		int dot = getCaret().getDot();
		int result = dot;

		IPPlainDocument doc = (IPPlainDocument) getDocument();
		int patternLength = doc.getBlankPatternLength();

		// Positions at or past the blank pattern length are returned unchanged.
		if (result >= patternLength) {
			return result;
		}

		int lowerbound = 0;
		int upperbound = 0;

		int partindex = doc.getPartIndexByCharIndex(result);
		// Walks the parts up to the current one, with one delimiter char after each part; e.g.
		// lengths 3 and 3 give part 0 ending at 2 and part 1 beginning at 4, so a caret in part 0
		// jumps to 4.
		for (int i = 0; i <= partindex; i++) {
			upperbound = (lowerbound + doc.getCurrentPartLengthInDocumnet(i)) - 1;
			lowerbound = upperbound + 1 + 1;
		}

		result = upperbound + 1 + 1;

		// Past the last part there is nowhere to jump, so the caret stays where it was.
		if (result >= patternLength) {
			result = dot;
		}

		return result;
	}

	/**
	 * @return the prevDot
	 */
	public int getPrevDot() {
		return prevDot;
	}

	/**
	 * @param prevDot the prevDot to set
	 */
	public void setPrevDot(int prevDot) {
		this.prevDot = prevDot;
	}


}
