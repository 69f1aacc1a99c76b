package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.cell.Utilities;
import com.klg.jclass.util.swing.JCWordWrap;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import javax.swing.SwingConstants;

/**
 * A light cell renderer that word-wraps the text of the value to the width
 * of the cell and draws the lines according to the cell's alignment.
 */
public class JCWordWrapCellRenderer implements JCLightCellRenderer {

    protected Utilities utilities = new Utilities();
    protected boolean drawClipArrowOutline = true;

    // -------------
    // Methods
    //
    public void draw(Graphics gc, JCCellInfo cellInfo, Object value, boolean hasFocus) {
	if (value == null)
	    return;

	String s = value.toString();
	if (s == null || s.length() == 0)
	    return;

	boolean newline;
	Rectangle		clipArea;

	clipArea = cellInfo.getDrawingArea();

	// The font must be set on gc first, because fm and the later getPreferredSize call both read
	// metrics from gc.
	gc.setFont(cellInfo.getFont());
	FontMetrics fm = gc.getFontMetrics();
	if (hasFocus) {
	    gc.setColor(cellInfo.getSelectedForeground());
	}
	else {
	    gc.setColor(cellInfo.getForeground());
	}


	// Line breaks in the value become spaces, so only wrapText decides where lines break.
	s = JCWordWrap.replace(s, "\n", " ");
	// The flag passed to wrapText is false only for right-aligned cells.
	s = JCWordWrap.wrapText(s, fm, clipArea.width, "\n", cellInfo.getHorizontalAlignment() != SwingConstants.RIGHT);

	// see if we have a string with new lines
	int splitMarker = fm.stringWidth(s); // assume no newlines
	newline = s.indexOf('\n') != -1;

	if (s.indexOf('\n') != -1) {
	    // yes
	    StringTokenizer st;
	    int lineh, startpos;
	    startpos = 0;
	    lineh = fm.getHeight();
	    int xpos, ypos;
	    xpos = 0;
	    // The first baseline is one line height minus 4 pixels below the top of the drawing area.
	    ypos = lineh - 4;  // assume top

	    // vertical alignment
	    int va = cellInfo.getVerticalAlignment();
	    // Counts newlines plus one, times the line height. For example, two newlines at a height
	    // of 15 give 45.
	    int totalh = getHeight(fm, s);

	    if (va == SwingConstants.CENTER) {
		// make ypos below middle
		ypos += (clipArea.height - totalh) / 2;
	    }
	    else if (va == SwingConstants.BOTTOM) {
		// If the text is taller than the area, this offset is negative and the first lines start
		// above the area.
		ypos += clipArea.height - totalh;
	    }

	    int ha = cellInfo.getHorizontalAlignment();

	    st = new StringTokenizer(s, "\n", false);
	    while (st.hasMoreTokens()) {
		// Lines are trimmed so that edge spaces do not shift centered or right-aligned lines.
		// Consecutive newlines yield no empty token, so no blank line is drawn for them.
		String s2 = st.nextToken().trim();

		// horizontal alignment
		if (ha == SwingConstants.CENTER) {
		    // center the line horizontally
		    xpos = (clipArea.width-fm.stringWidth(s2))/2;
		}
		else if (ha == SwingConstants.RIGHT) {
		    // Any other alignment leaves xpos at 0, which is left-aligned.
		    xpos = (clipArea.width-fm.stringWidth(s2));
		}

		//-- Draw the text
		gc.drawString(s2, xpos, ypos);
		ypos += lineh;
	    }
	}
	else {
	    int xpos, ypos;
	    xpos = 0;
	    // Single line: its height is fm.getHeight(), so the vertical offsets use that instead of
	    // getHeight(fm, s).
	    ypos = fm.getHeight() - 4;  // assume top

	    // horizontal alignment
	    int ha = cellInfo.getHorizontalAlignment();
	    if (ha == SwingConstants.RIGHT)
		xpos += clipArea.width - fm.stringWidth(s);
	    else if (ha == SwingConstants.CENTER)
		xpos += (clipArea.width-fm.stringWidth(s))/2;

	    // vertical alignment
	    int va = cellInfo.getVerticalAlignment();
	    if (va == SwingConstants.CENTER)
		ypos += (clipArea.height - fm.getHeight())/2;
	    else if (va == SwingConstants.BOTTOM)
		ypos += (clipArea.height - fm.getHeight());

	    gc.drawString(s, xpos, ypos);
	}

	// -------------
	// Draw Clip Indicator (based on getPreferredSize)
	//
	Dimension preferredSize = getPreferredSize(gc, cellInfo, s);

	// are we clipping?
	if (  (preferredSize.width > clipArea.width
	       || preferredSize.height > clipArea.height)
	      &&  cellInfo.getClipHints() != 0) {

	    // Arrows are drawn only when the wrapped text overflows the drawing area and the cell has
	    // non-zero clip hints.
	    utilities.drawClipArrows(gc, cellInfo, preferredSize, 4,
				drawClipArrowOutline);
	}
    } // end of draw()

    //----------------------------------------------------------------------
    // Routines to determine the size and placement of the text string
    //
    public int getHeight(FontMetrics fm, String s) {
	// Empty text has no height. Otherwise there is one line, plus one more for each '\n'.
	if (s == null || s.length() == 0)
	    return 0;

	int i, lines = 1;

	for (i = 0; i < s.length(); i++) {
	    if (s.charAt(i) == '\n')
		lines++;
	}
	return fm.getHeight() * lines;
    }


    public int getWidth(FontMetrics fm, String s) {
	if (s == null || s.length() == 0)
	    return 0;

	// width of the widest line
	int lastPos = 0;
	if (s.indexOf('\n') != -1) {

	    int maxLen = 0;
	    int posNL = 0;
	    // Measures each segment before a newline. The segment after the last newline is measured
	    // on the return line.
	    while ((posNL = s.indexOf('\n', lastPos)) != -1) {
		int stringLen = fm.stringWidth(s.substring(lastPos, posNL));
		maxLen = Math.max(maxLen, stringLen);
		lastPos = posNL + 1;
	    }
	    return Math.max(maxLen, fm.stringWidth(s.substring(lastPos, s.length())));
	}
	return fm.stringWidth(s);
    }

    public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object value) {
	// A null value gives null rather than a zero Dimension. An empty string gives 0x0.
	if (value == null)
	    return null;

	String s = value.toString();
	if (s == null || s.length() == 0)
	    return new Dimension(0,0);

	FontMetrics fm = gc.getFontMetrics();
	int cw = cellInfo.getDrawingArea().width;

	s = JCWordWrap.replace(s, "\n", " ");
	// This repeats draw's wrapping with the same width and flag, so the size matches the lines
	// draw lays out.
	s = JCWordWrap.wrapText(s, fm, cw, "\n", cellInfo.getHorizontalAlignment() != SwingConstants.RIGHT);

	return new Dimension(getWidth(fm, s), getHeight(fm, s));
    }

} // End of JCWordWrapCellRenderer
