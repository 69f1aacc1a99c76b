package com.klg.jclass.page;

import static com.klg.jclass.page.JCUnit.INTERNAL;

import com.klg.jclass.page.JCUnit.Measure;
import com.klg.jclass.page.JCUnit.Point;
import com.klg.jclass.page.render.SymbolRender;

import java.util.List;
import java.util.Vector;

/** Class used by JCFlow to manage its objects (line list, float list).
*
*   <p>This class is used to maintain the information for flow processing
*   in one place as a state machine passes through an object.
*
*   <p>JCFlowInfo also holds the tab state and the
*   current line location where flow is currently at.
*
**/
public class JCFlowInfo	{

	/** The collection of components for the current line.
	**/
	public Vector currentLine;
	/** The collection of floats relevant to the
	*   current line.
	**/
	public Vector floatList;
	/** The style being used for the text elements of the line.
	**/
	public JCTextStyle currentTextStyle;

	/** The position of the left margin for the current column.
	**/
	public Measure leftOfColumn;
	/** The position of the right margin for the current column
	*   the left/right positions are based on horizontal sides of 
	*   columns and frames so they may contain rulings and 
	*   frame backgrounds.
	**/
	public Measure rightOfColumn;
	/** The begin and end of the current line on the page. <p>
	*   These values represent valid flow space after processing
	*   the float list.  
	**/
	public Measure lineBegin, lineEnd;
	/** The x,y position of the current line, relative to the page,
	*   where printing the elements will resume.
	**/
	public Point insertion;

	/** The index of the column currently used for layout
	*   of text.
	**/
	public int currentColumn;

	/** The flag specifying that a line is at the top of a
	*   frame.
	**/
	public boolean firstLine;

	/** Updated values for the font on the current line.
	*   These values must be reset before assembling each line to
	*   the initial values for the component type.
	**/
	public Measure ascender, descender, leading, height, lineSpacing;

	/** Updated values for any embedded objects.  These values must be
	*   reset before assembling each line to values indicating that
	*   none are present.
	**/
	public Measure embedAscent, embedDescent;

	/** The current tab, if one has been set up by an earlier
	*   {@link JCTab}.
	**/
	public JCTab currentTab;

	/** The {@link SymbolRender} instance used when rendering
	*   the tab.
	**/
	public SymbolRender tabSymbol;

	/** The index on the currentLine related to the current tab,
	*   or -1 if none.
	**/
	public int tabIndex;

	/** A flag as to whether a tab has already been used,
	*   in which case further processing must know.
	**/
	public boolean tabUsed;


	/** Constructor that instantiates all new state attributes
	*   for the flow machine.
	**/
	public JCFlowInfo()	{
		// This constructor creates its own empty lists. The other constructor repeats the same
		// field defaults, so changes to a default must be made in both.
		currentLine = new Vector();
		floatList = new Vector();
		currentTextStyle = null;
		leftOfColumn = new Measure ();
		rightOfColumn = new Measure ();
		// Begin and end start at -1 internal units, unlike the zero used by the other measures.
		lineBegin = new Measure (INTERNAL, -1);
		lineEnd = new Measure (INTERNAL, -1);
		insertion = new Point ();
		currentColumn = 0;

		// A new flow state starts at the top of a frame.
		firstLine = true;

		ascender = new Measure();
		descender = new Measure();
		leading = new Measure();
		height = new Measure();
		lineSpacing= new Measure();
		embedAscent = new Measure();
		embedDescent = new Measure();

		currentTab = null;
		// -1 means that no tab on currentLine is in effect.
		tabIndex = -1;
		tabUsed = false;
	}

	/** Constructor that sets the lists to use during processing.
	*   The other fields are initialized in the same way as
	*   {@link JCFlowInfo} is.
	* @param currents The collection of line components being formatted.
	* @param floats The collection of floating elements.
	**/
	public JCFlowInfo(Vector currents, Vector floats)	{
		// The given vectors are used directly, not copied. getCurrent and getFloatList return
		// them, so changes are seen by the caller, and null is stored as given.
		currentLine = currents;
		floatList = floats;
		currentTextStyle = null;
		leftOfColumn = new Measure (); 
		rightOfColumn = new Measure (); 
		lineBegin = new Measure (INTERNAL, -1);
		lineEnd = new Measure (INTERNAL, -1); 
		insertion = new Point (); 
		currentColumn = 0;

		firstLine = true;

		ascender = new Measure();
		descender = new Measure();
		leading = new Measure();
		height = new Measure();
		lineSpacing= new Measure();
		embedAscent = new Measure();
		embedDescent = new Measure();

		currentTab = null;
		tabIndex = -1;
		tabUsed = false;
	}


	/** Returns the list of float objects currently known.
	**/
	public List getFloatList()			{return floatList;}

	/** Returns the list of objects on the current line.
	**/
	public List getCurrent()			{return currentLine;}
}
