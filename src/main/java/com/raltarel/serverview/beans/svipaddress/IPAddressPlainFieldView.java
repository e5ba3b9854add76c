package com.raltarel.serverview.beans.svipaddress;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.FieldView;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

public class IPAddressPlainFieldView extends FieldView {
	/**
	 * Every x from getBeginX starts 2 pixels right, and viewToModel's hit-testing does not include
	 * this offset.
	 */
	private final static int LEFTIDENT = 2;

	public IPAddressPlainFieldView(Element elem) {
		super(elem);
	}

	/**
	 * Renders the selected portion of the text, character by character.
	 * 
	 * @param g
	 *            the rendering surface to use
	 * @param x
	 *            the starting X coordinate
	 * @param y
	 *            the starting Y coordinate
	 * @param p0
	 *            the starting document location to use
	 * @param p1
	 *            the ending document location to use
	 * 
	 * @see Utilities#drawTabbedText
	 */
	protected int drawSelectedText(Graphics g, int x, int y, int p0, int p1)
			throws BadLocationException {
		JTextComponent comp = (JTextComponent) getContainer();
		Highlighter h = comp.getHighlighter();
		Color fg = comp.isEnabled() ? comp.getForeground() : comp
				.getDisabledTextColor();
		g.setColor((comp.getCaret().isSelectionVisible() && h != null) ? comp
				.getSelectedTextColor() : fg);

		return drawPart(g, x, y, p0, p1);
	}

	protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1)
			throws BadLocationException {
		JTextComponent comp = (JTextComponent) getContainer();
		g.setColor(comp.isEnabled() ? comp.getForeground() : comp
				.getDisabledTextColor());

		return drawPart(g, x, y, p0, p1);
	}

	protected int drawPart(Graphics g, int x, int y, int p0, int p1)
			throws BadLocationException {
		// The x passed in is not used. The start is worked out again from the document position,
		// so painting lines up with the x that modelToView reports.
		return drawByChar(g, getBeginX(g, p0), y, p0, p1);
	}

	protected int getBeginX(Graphics g, int p0) throws BadLocationException {
		return getBeginX(p0, g.getFontMetrics().charWidth('0'), g
				.getFontMetrics().charWidth('.'));
	}

	/**
	 * Returns the x of pos on a fixed grid: each non-delimiter position adds the width of '0' and
	 * each delimiter position adds the width of '.'. For example, with widths 7 and 3 and a
	 * delimiter at index 3, pos 4 gives 2 + 7*3 + 3 = 26.
	 */
	protected int getBeginX(int pos, int charwidth, int delimeterwidth)
			throws BadLocationException {
		IPPlainDocument doc = (IPPlainDocument) getDocument();
		int beginx = LEFTIDENT; // 2 = 左cursor宽度
		for (int i = 0; i < pos; i++) {
			int idelta = charwidth;
			if (doc.isDelimeterPos(i)) {
				idelta = delimeterwidth;
			}
			beginx += idelta;
		}
		return beginx;
	}

	protected int drawByChar(Graphics g, int xBase, int y, int p0, int p1)
			throws BadLocationException {
		int charwidth = g.getFontMetrics().charWidth('0');
		int delimeterwidth = g.getFontMetrics().charWidth('.');

		int x = xBase;
		IPPlainDocument doc = (IPPlainDocument) getDocument();
		int nextX = xBase;
		// paint每个字符 (p1 is the exclusive end)
		for (int i = p0; i < p1; i++) {

			Segment segment = SegmentCache.getSharedSegment();
			doc.getText(i, 1, segment);

			// The returned value is the end x of the last glyph drawn, not the grid x.
			nextX = Utilities.drawTabbedText(segment, x, y, g, this, 0);
			int idelta = charwidth;
			if (segment.toString().length() > 0) {
				if (doc.isDelimeterCharacter(segment.toString().charAt(0))) {
					idelta = delimeterwidth;
				}
			} else {
				// If no character is read, x does not move on.
				idelta = 0;
			}
			x += idelta;

			// The segment goes back to the pool on every pass, so one loop holds only one segment
			// at a time.
			SegmentCache.releaseSharedSegment(segment);
		}

		return nextX;
	}

	/**
	 * Provides a mapping from the document model coordinate space to the
	 * coordinate space of the view mapped to it.
	 * 
	 * @param pos
	 *            the position to convert
	 * @param a
	 *            the allocated region to render into
	 * @return the bounding box of the given position is returned
	 * @exception BadLocationException
	 *                if the given position does not represent a valid location
	 *                in the associated document
	 * @see View#modelToView
	 */
	public Shape modelToView(int pos, Shape a, Position.Bias b)
			throws BadLocationException {
		// Only the y, width and height of the superclass result are kept. Its x is replaced by the
		// grid x so the caret matches drawByChar, and the result is assumed to be a Rectangle.
		Shape s = super.modelToView(pos, a, b);
		char[] c = new char[1];
		c[0] = '0';
		int charwidth = metrics.charsWidth(c, 0, 1);

		c[0] = '.';
		int delimeterwidth = metrics.charsWidth(c, 0, 1);

		Rectangle r = (Rectangle) s;
		Rectangle result = new Rectangle();
		int x = getBeginX(pos, charwidth, delimeterwidth);
		result.setBounds(x, r.y, r.width, r.height);
		return result;
	}

	/**
	 * Provides a mapping from the view coordinate space to the logical
	 * coordinate space of the model.
	 * 
	 * @param x
	 *            the X coordinate
	 * @param y
	 *            the Y coordinate
	 * @return the location within the model that best represents the given
	 *         point in the view
	 */
	public int viewToModel(float x, float y, Shape a, Position.Bias[] bias) {
		char[] c = new char[1];
		c[0] = '0';
		int charwidth = metrics.charsWidth(c, 0, 1);

		c[0] = '.';
		int delimeterwidth = metrics.charsWidth(c, 0, 1);

		// Points that fall outside every grid cell of the current part keep the superclass
		// mapping.
		int result = super.viewToModel(x, y, a, bias);

		IPPlainDocument doc = (IPPlainDocument) getDocument();
		int idiff = 0;
		int cursor = 0;
		int textLength = doc.getAddressTextLength();
		for (int i = 0; i < textLength; i++) {
			if (doc.isDelimeterPos(i)) {
				idiff = delimeterwidth;
			} else {
				idiff = charwidth;
			}

			// Each cell covers [cursor, cursor + width). Cells start at 0, not at LEFTIDENT.
			if (x >= cursor && (x < cursor + idiff)) {
				result = i;
				break;
			}

			cursor += idiff;
		}

		return result;
	}

	// ~ Inner Class
	// ******************************************************************************************************
	// This class is used to allocate Segment instances
	static class SegmentCache {

		private final static SegmentCache sharedCache = new SegmentCache();
		private final List<Segment> segments;

		public static SegmentCache getSharedInstance() {
			return sharedCache;
		}

		public static Segment getSharedSegment() {
			return getSharedInstance().getSegment();
		}

		public static void releaseSharedSegment(Segment segment) {
			getSharedInstance().releaseSegment(segment);
		}

		/**
		 * Creates and returns a SegmentCache.
		 */
		public SegmentCache() {
			segments = new ArrayList<Segment>(11);
		}

		/**
		 * Returns a Segment, either from the cache, or newly created.
		 */
		public Segment getSegment() {
			// Only the list access is locked, and new segments are made outside the lock. The last
			// segment put back is the first one reused.
			synchronized (this) {
				int size = segments.size();

				if (size > 0) {
					return segments.remove(size - 1);
				}
			}
			return new CachedSegment();
		}

		/**
		 * Releases a Segment. This should only be done if the Segment will no
		 * longer be used.
		 * 
		 * @param segment
		 *            Segment to release.
		 */
		public void releaseSegment(Segment segment) {
			// Only segments made by this cache are pooled. The array and count are cleared so a
			// pooled segment holds on to no document text.
			if (segment instanceof CachedSegment) {
				synchronized (this) {
					segment.array = null;
					segment.count = 0;
					segments.add(segment);
				}
			}
		}

		// This inner class is used to mark Segments that are placed in the
		// cache. If an instance of this (or a subclass) is
		// encountered in releaseSegment it is allowed to be placed in the
		// cache.
		// This check is done to avoid the possibility of a client holding onto
		// a Segment and the cache getting a handle
		// to it.
		private static class CachedSegment extends Segment {
		}
	}

}
