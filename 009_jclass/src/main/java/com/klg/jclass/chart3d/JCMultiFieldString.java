package com.klg.jclass.chart3d;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * This class implements a multi-field capability for displaying chart row or column lablels.
 * It is used internal as the row or column label logic.
 *<p>
 * The multi-field label is specified using the ESCAPE character "\" followed by
 * an l, r, or c character for defining left, right, or center justification of the 
 * field text. For example, the string "\lField 1\rField 2\cField 3\lField4" 
 * would output "Field 1" as left justified, "Field 2" as right justified, 
 * "Field 3" as center-justified. If no escape characters are present, all 
 * fields are left justified.
 */
public class JCMultiFieldString implements Serializable {


	// Data items
	/**
	Align field left.
	**/
	public static final Integer LEFT_ALIGNMENT = new Integer(0);
	/**
	Align field center.
	**/
	public static final Integer CENTER_ALIGNMENT = new Integer(1);
	/**
	Align field right.
	**/
	public static final Integer RIGHT_ALIGNMENT = new Integer(2);

	/**
	 * Each Integer alignment is followed by its String text. Two escapes in a row, or an escape at
	 * the end, leave an alignment with no text after it.
	 */
	protected Vector contentList;

	/** Constructs a new empty MultiFieldString */
	public JCMultiFieldString() {
		contentList = new Vector();
	}

	/**
	 * Constructs and sets contents of the MultiFieldString with
	 * the parsed inputString. See the class doc for additional
	 * details on the inputString format. 
	 *
	 *@param inputString A String used to set the contents of a multi field string
	 */
	public JCMultiFieldString(String inputString) {
		contentList = new Vector();
		setContents(inputString);
	}

	/**
	 * Set the contents to be a parsed version of inputString
	 *
	 *@param inputString A String used to set the contents of a multi field string
	 */
	public void setContents(String inputString) {
		// The list is replaced rather than edited, so a list returned earlier by getContentList
		// keeps the old fields.
		contentList=parseEncodedString(inputString);
	}

	/**
	 * Returns the contents as a list of Integer alignment
	 * constants and strings.
	 *
	 @return All contents of the multi field string
	*/
	public List getContentList() { 
		// The live list is returned, so changes to it affect draw and toString.
		return contentList;
	}

	/**
	 * Returns a representation of the input string as a Vector
	 * using Integer alignment constants. Called within the
	 * constructor or setContents() methods.
	 *
	 *@param inputString A String to be parsed into a Vector rep
	 * @return A parsed version of the inputString as a Vector
	 * @see #setContents
	 * @see #getContentList
	 */
	public Vector parseEncodedString(String inputString) {

		Vector v = new Vector();
		char c;//Next character to be used
		int pos = 0; //current start of substr
		int slashPos = pos;

		// Only \l, \r and \c start a field. Any other backslash pair is skipped and stays in the
		// text, and a backslash at the end is kept as text. A null inputString throws
		// NullPointerException.
		while ((slashPos = inputString.indexOf('\\',slashPos))!=-1) {
			if (slashPos+1<inputString.length()) {
				c = inputString.charAt(slashPos+1);
				if (c=='l' || c=='r' || c=='c') {

					if ((pos)!=slashPos ) {
						// Text before the first escape gets an implicit left alignment.
						if ( v.size() == 0 ) {
							v.add(LEFT_ALIGNMENT);
						}
						v.add(inputString.substring(pos,slashPos));
					}
					if ( c == 'l' ) {
						v.add(LEFT_ALIGNMENT);
					} else if ( c == 'r' ) {
						v.add(RIGHT_ALIGNMENT);
					} else if ( c == 'c' ) {
						v.add(CENTER_ALIGNMENT);
					}
					slashPos = slashPos + 2;
					pos = slashPos;
				} else {
					slashPos = slashPos+2;
				}
			} else {
			   slashPos++;
			}
		}
		// This takes the text after the last escape, or the whole string when there is none. "AB"
		// parses to [LEFT, "AB"], and "" parses to an empty list.
		if (pos<inputString.length()) {
			if (v.size() == 0) {
				v.add(LEFT_ALIGNMENT);
			}
			v.add(inputString.substring(pos));
		}
		return v;
	}

	/**
	 * Draw the multi field string to the specified
	 * graphics area in the specified font. Each field begins at x,
	 * using the supplied maxFielWidths and fieldGap.
	 *
	 * @param gc The graphics context
	 * @param useFont The font to use to draw the fields
	 * @param x The start x position of the first field label
	 * @param y The start y position of all fields
	 * @param maxFieldWidths Entries containing the max. widths of each field
	 * @param fieldGap The gap between each field
	 */
	public void draw(Graphics gc, Font useFont, int x, int y, int maxFieldWidths[], int fieldGap) {
		int fieldx = x;
		FontMetrics fm = gc.getFontMetrics(useFont);
		int ascent = fm.getAscent();

		// Each text entry is drawn with the alignment before it, and an alignment with no text
		// after it is skipped. field counts the texts drawn so far.
		int field = 0;
		for (int i=1; i<contentList.size(); i++) {
			if (!(contentList.get(i) instanceof String)) {
				continue;
			}
			int posx = fieldx;
			String text = (String)contentList.get(i);
			int width = fm.stringWidth(text);
			Integer align = (Integer)contentList.get(i-1);
			
			// Without maxFieldWidths every field is left aligned and fields are spaced by fieldGap
			// alone.
			if (maxFieldWidths != null && !align.equals(LEFT_ALIGNMENT)) {
				if (align.equals(RIGHT_ALIGNMENT)) {
					// A 40 pixel field with 30 pixel text shifts right by 10, or by 5 when
					// centred. Wider text shifts left.
					posx = posx + (maxFieldWidths[field] - width);
				}
				else if (align.equals(CENTER_ALIGNMENT)) {
					posx = posx + (maxFieldWidths[field] - width)/2;
				}
			}
			// y is the top of the text, so the ascent moves it to the baseline.
			gc.drawString((String)contentList.get(i),posx,y+ascent);
			if (maxFieldWidths != null) {
				fieldx=fieldx+maxFieldWidths[field];
			}
			fieldx=fieldx+fieldGap;
			field++;
		}
	}//draw()

	/** 
	 * Returns a formatted representation of the classes 
	 * contents. 
	 *
	 *@return The contents encoded with alignment escapes
	 */
	public String toString() {
	 StringBuffer sb = new StringBuffer();

	 // An implicit left alignment is written out as \l, so "A" comes back as "\lA".
	 for (int i=0; i<contentList.size(); i++) {
		Object contentItem = contentList.get(i);
		if (contentItem instanceof Integer) {
			Integer alignment = (Integer)contentItem;
			if (alignment.equals(RIGHT_ALIGNMENT)) {
				sb.append("\\r");
			}
			else if (alignment.equals(CENTER_ALIGNMENT)) {
				sb.append("\\c");
			}
			else if (alignment.equals(LEFT_ALIGNMENT)) {
				sb.append("\\l");
			}
		}
		else {
			sb.append((String)contentItem);
		}
	 }
	 return sb.toString();

	}//toString()


}
