package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.cell.Utilities;
import com.klg.jclass.util.swing.JCWordWrap;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import javax.swing.SwingConstants;

/**
*  Lightweight text renderer that wraps text to the width of the cell.
 *  Newlines in the value are replaced by spaces before wrapping.
 *
 * @see JCLightCellRenderer
 */
public class JCWordWrapCellRenderer implements JCLightCellRenderer 
{
    protected Utilities utilities                = new Utilities();
    protected boolean   drawClipArrowOutline = true;

    /**
     * Draws the passed-in value in the provided Graphics context.
     * @param gc the graphics context on which to draw the cell.
     * @param cellInfo the CellInfo with details for this cell: Font, alignment, etc.
     * @param value the value to render
     * @param isSelected true if value is selected; false otherwise
     */
    public void draw(Graphics gc, JCCellInfo cellInfo, Object value, boolean isSelected)
    {
	if (value == null) { return; }
	String display = value.toString();
	if (display == null || display.length() == 0) return;
	Rectangle cell_size = cellInfo.getDrawingArea();
	gc.setFont(cellInfo.getFont());
	FontMetrics fm = gc.getFontMetrics();
	gc.setColor(isSelected ? cellInfo.getSelectedForeground() : cellInfo.getForeground());
	
	int hAlign = cellInfo.getHorizontalAlignment();
	int vAlign = cellInfo.getVerticalAlignment();
	
	// Newlines in the value become spaces first, so only breaks inserted by wrapping split lines.
	// The last argument is false only for right alignment.
	display = JCWordWrap.wrapText(JCWordWrap.replace(display,"\n"," "), fm,
				      cell_size.width, "\n", !(hAlign == SwingConstants.RIGHT));

	int line_length = fm.getHeight();
	int offset_x = 0;
	// With a font height of 16 this puts the first baseline at 12.
	int offset_y =  line_length - 4; // approximate baseline of the first line
	
	if (display.indexOf("\n") != -1) {
	    // Multi-line text is aligned vertically as a whole block. For example, a cell 50 high with
	    // two lines 16 high each gives a CENTER shift of (50-32)/2 = 9.
	    int height = getHeight(fm, display);
	    if (vAlign == SwingConstants.CENTER) {
		offset_y +=  ( (cell_size.height - height)/2);
	    }
	    else if (vAlign == SwingConstants.BOTTOM) {
		offset_y += cell_size.height - height;
	    }

            StringTokenizer tokenizer = 
		new StringTokenizer(display, "\n", false);
	    while (tokenizer.hasMoreTokens()) {
		// Trimming drops spaces left at wrap points, so centred and right-aligned lines are
		// measured on visible text only. Left alignment keeps offset_x at 0.
		String token = tokenizer.nextToken().trim();
		if (hAlign == SwingConstants.CENTER) {
		    offset_x = (cell_size.width - fm.stringWidth(token))/2;
		}
		else if (hAlign ==  SwingConstants.RIGHT) {
		    offset_x = cell_size.width - fm.stringWidth(token);
		}
		gc.drawString(token, offset_x, offset_y);
		offset_y += line_length;
	    }
	}
	else {
	    if (hAlign == SwingConstants.CENTER) {
		offset_x = (cell_size.width - fm.stringWidth(display))/2;
	    }
	    else if (hAlign ==  SwingConstants.RIGHT) {
		offset_x = cell_size.width - fm.stringWidth(display);
	    }
		if (vAlign == SwingConstants.CENTER) {
		    offset_y +=  ( (cell_size.height - fm.getHeight())/2);
		}
		else if (vAlign == SwingConstants.BOTTOM) {
		    offset_y +=  cell_size.height -  fm.getHeight();
		}
	    gc.drawString(display, offset_x, offset_y);
      	}
	// The text passed here is already wrapped. getPreferredSize flattens and wraps it again at the
	// same width.
	Dimension dm = getPreferredSize(gc, cellInfo, display);
	if ( (dm.width > cell_size.width || dm.height > cell_size.height) && (cellInfo.getClipHints() != 0) ){
	    utilities.drawClipArrows(gc, cellInfo, dm, 4, drawClipArrowOutline);
	}
    }

    /**
     * Returns the height of the display String.
     * @param fm the FontMetrics instance used to determine the height and width
     * @param s the string that needs to be displayed
     *
     */
    public int getHeight(FontMetrics fm, String s)
    {
	int height =  0;
	// The line count is the number of newlines plus one. "a\nb" gives two font heights, and a
	// trailing newline counts as an empty line.
	if (s == null || s.length() == 0) return height;
	int numLines = 1;
	for(int i=0;i<s.length();i++){
	    if(s.charAt(i)=='\n'){
		numLines++;
	    }
	}
	height += fm.getHeight()*numLines;
	return height;
    }

    /**
     * Returns the width of the display String.
     * @param fm the FontMetrics instance used to determine the height and width
     * @param src the string that needs to be displayed
     *
     */
    public int getWidth(FontMetrics fm, String src)
    {
	int width = 0;
	if (src == null || src.length() == 0) return width;
	// The width is that of the widest line. For "ab\nabcd" it is the width of "abcd".
	if (src.indexOf("\n") != -1) {
	    int startpos = 0;
	    int endpos = 0;
	    while( (endpos = src.indexOf("\n", startpos)) != -1){
		width = Math.max( width, fm.stringWidth(src.substring(startpos, endpos) ));
		startpos = endpos+1;
	    }
	    return Math.max( width, fm.stringWidth(src.substring(startpos, src.length()) ));
	}
	else { 
	    return fm.stringWidth(src); 
	}
    }

    /**
     * Returns the preferred size of the cell: the width and height of the
     * value once it has been wrapped to the current width of the drawing area.
     * @param gc the graphics context on which to draw the cell.
     * @param cellInfo the CellInfo with details for this cell: Font, alignment, etc.
     * @param value the value to render in its drawing area.
     * @return the preferred size of the value in its drawing area.
     *
     */
    public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object value)
    {
	if (value == null) { return null; }
        Font font = cellInfo.getFont();
        if (gc != null && font != null) { 
            gc.setFont(font);
        }

	String display = value.toString();
	if (display == null || display.length() == 0) 
	    return new Dimension(0,0);
	FontMetrics fm = gc.getFontMetrics();
	// The text is wrapped to the current drawing-area width, the same as in draw, so the measured
	// size follows the cell's width.
	int width = cellInfo.getDrawingArea().width;
	int hAlign = cellInfo.getHorizontalAlignment();
	display = JCWordWrap.wrapText(JCWordWrap.replace(display,"\n"," "), fm, width, "\n", !(hAlign == SwingConstants.RIGHT));
	return new Dimension( getWidth(fm, display), getHeight(fm, display) );

    }


}
