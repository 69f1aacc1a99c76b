package com.klg.jclass.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * An annotation for a specific point in a chart.
 * The JCChartLabel class is used as a dataset "annotation" within an
 * JCChart. It appears as a text string and is usually attached to a chart point or axis.
 * JCChartLabel has two constructors available. One takes no arguments
 * which will create an empty text label. The other method takes a String argument
 * corresponding to the content to be used in the label. In order
 * to get different fonts or colors, you will need to replace the
 * JComponent that is used as the draw target for the label.
 *
 * <h3>JCChartLabel Class Summary</h3>
 * <TABLE cols="1">
 * <TR><TD><B><I>Useful methods:</I></B></TD></TR>
 * <TR><TD>{@link #recalc recalc}</TD>
 * 	<TD>Causes the label to recalculate its position.</TD>
 * <TR><TD>{@link #setChanged setChanged}</TD></TR>
 * <TR><TD>{@link #setAnchor setAnchor}</TD>
 * 	<TD>Used to set the anchor of the label. Anchor describes how the object 
 * 		is placed relative to the point it is attaching to.</TD></TR>
 * <TR><TD>{@link #setText setText}</TD></TR>
 * <TR><TD>{@link #setAttachMethod setAttachMethod}</TD></TR>
 * <TR><TD>{@link #setDwellLabel setDwellLabel}</TD></TR>
 * <TR><TD>{@link #setOffset setOffset}</TD></TR>
 * <TR><TD>{@link #getComponent getComponent}</TD>
 * <TD>Obtains a reference to the {@link javax.swing.JComponent JComponent} 
 * that is drawn on the chart.</TD></TR>
 * <TR><TD>&nbsp;</TD></TR>
 * </TABLE>
 *
 * @see JCChartLabelManager
 */


public class JCChartLabel extends TrackChange implements Serializable {

	/**
	* Constructor: Default initialization for a JCChartLabel. This
	* method will create a JCChartLabel with no content (empty label).
	*/
	public JCChartLabel() {

		// The component field initializer has already made a JLabel here. Null text puts the label
		// in automatic-text mode.
		setText(null);
		// make the label's component visible
		component.setVisible(true);

	} //JCChartLabel()

	/**
	* Constructor: This constructor expects a String parameter
	* signifying the text you would like to display in the label.
	*/
	public JCChartLabel(String text) {

		setText(text);
		// make the label's component visible
		component.setVisible(true);

	} //JCChartLabel(String)


	/**
	Create a JCChartLabelLine object used to connect the JCChartLabel live object.
	*/
	protected void addConnectedLine() {

		line = new JCChartLabelLine();
		JCChart c = getParentChart();
		if (c == null || component == null || dwellLabel)
			return;
		Component comp[] = c.getComponents();
		// insert the line right after the label's component
		for (int i=0; i<comp.length; i++) {
			if (comp[i] == component) {
				// Swing paints lower indices on top, so inserting at i+1 puts the line just
				// beneath the label. The line object is created even when it is not inserted, e.g.
				// for dwell labels or before the label belongs to a chart.
				c.add(line, i+1);
				return;
			} // if
		} // for i

	} //addConnectedLine()


	/**
	 * Calculate the ending point of the connecting line.
	 * When method returns true, Point p is the ending point of the connecting line.
	 */
	protected boolean calcConnectingLine(Point p) {
		// this only applies if the label has an attachment point
		if (attachBeforeAnchor == null) {
			return false;
		}

        
		// if we're attached by data coordinates or data index, check
		// to make sure this point is within the plot area.
		ChartDataView dataView = getDataView();
		if (dataView != null && (attachMethod == ATTACH_DATACOORD ||
								 attachMethod == ATTACH_DATAINDEX) ) {
			Point bgLoc = getParentChart().getChartArea().getLocation();
			Rectangle r = getParentChart().getChartArea().getPlotRect();
			Insets inset = getParentChart().getChartArea().getInsets();
			// The plot rectangle is relative to the chart area, so the chart area's location is
			// added. The upper limits also include the insets. Points outside these limits give no
			// connector.
			if (attachBeforeAnchor.x < r.x + bgLoc.x  ||
				attachBeforeAnchor.x > r.x + bgLoc.x + r.width  + (inset.left + inset.right) ||
				attachBeforeAnchor.y < r.y + bgLoc.y  ||
				attachBeforeAnchor.y > r.y + bgLoc.y + r.height + (inset.top + inset.bottom) )
				return false;
		} // if (dataView

		if (!connected || attachPoint == null) {
			return false;
		}

		int lblWidth = component.getWidth();
		int lblHeight = component.getHeight();

		Point ptLbl = null;
		// The tests run in order. If the label lies wholly above or below the point, the line
		// meets the middle of its bottom or top edge. Otherwise it meets the middle of the side
		// facing the point. A label overlapping the point in both directions gets no line.
		if (attachPoint.y + lblHeight < attachBeforeAnchor.y)
			ptLbl = new Point(attachPoint.x + lblWidth/2, attachPoint.y + lblHeight);
		else if (attachPoint.y > attachBeforeAnchor.y)
			ptLbl = new Point(attachPoint.x + lblWidth/2, attachPoint.y);
		else if (attachPoint.x > attachBeforeAnchor.x)
			ptLbl = new Point(attachPoint.x, attachPoint.y + lblHeight/2);
		else if (attachPoint.x + lblWidth < attachBeforeAnchor.x)
			ptLbl = new Point(attachPoint.x + lblWidth, attachPoint.y + lblHeight/2);

		if (ptLbl != null) {
			p.x = ptLbl.x;
			p.y = ptLbl.y;
			return true;
		} else {
			// do not draw connecting line
			return false;
		}

	} //calcConnectingLine()


	/**
	 * Sets the bounds and end points of the given connecting line.
	 * If no connecting line can be calculated, the line gets empty bounds.
	 */
	protected void calcLineBounds(JCChartLabelLine labelLine) {

		if (component == null || line == null) {
			labelLine.setBounds(new Rectangle(0,0,0,0));
			return;
		}
		Point p = new Point(0,0);
		if (!calcConnectingLine(p)) {
			labelLine.setBounds(new Rectangle(0,0,0,0));
			return;
		}
		// the line's bounds enclose both end points
		Rectangle r = new Rectangle();
		r.x = Math.min(attachBeforeAnchor.x, p.x);
		r.y = Math.min(attachBeforeAnchor.y, p.y);
		// The +1 keeps a purely horizontal or vertical line at least one pixel wide or high.
		// Example: attach point (100,50) and end (120,30) give bounds (100,30,21,21), start (0,20)
		// and end (20,0).
		r.width = Math.abs(attachBeforeAnchor.x - p.x) + 1;
		r.height = Math.abs(attachBeforeAnchor.y - p.y) + 1;
		labelLine.setBounds(r);
		// The line's end points are stored relative to its own bounds, not the chart.
		labelLine.setStartPoint(new Point(attachBeforeAnchor.x - r.x, attachBeforeAnchor.y - r.y));
		labelLine.setEndPoint(new Point(p.x - r.x, p.y - r.y));

	} //calcLineBounds()


	// ---------------------------------------------------------------------
	// Constants
	// ---------------------------------------------------------------------
	/** The label is placed on the Northeast side of the chart data point. */
	public static final int NORTHEAST	= 1;// labelPos value
	/** The label is placed on the North side of the chart data point. */
	public static final int NORTH		= 2;// labelPos value
	/** The label is placed on the Northwest side of the chart data point. */
	public static final int NORTHWEST	= 3;// labelPos value
	/** The label is placed on the East side of the chart data point. */
	public static final int EAST	= 4;// labelPos value
	/** The label is placed on the West side of the chart data point. */
	public static final int WEST	= 5;// labelPos value
	/** The label is placed on the Southeast side of the chart data point. */
	public static final int SOUTHEAST	= 6;// labelPos value
	/** The label is placed on the South side of the chart data point. */
	public static final int SOUTH		= 7;// labelPos value
	/** The label is placed on the Southwest side of the chart data point. */
	public static final int SOUTHWEST	= 8;// labelPos value
	/** The label is placed in the center of the chart data point. */
	public static final int CENTER	= 9;// labelPos value
	/** The label is placed around the chart data point using a default value. */
	public static final int AUTO		= 10;// labelPos value
	/** The label is not attached. */
	public static final int ATTACH_NONE = 0;// when no attach point is defined
	/** The label is attached using by coordinates in a paint operation. */
	public static final int ATTACH_COORD = 1;// attachMethod value.
	/** The label is attached using by coordinates in a data value. */
	public static final int ATTACH_DATACOORD = 2;// attachMethod value.
	/** The label is attached using by an index to an existing chart data point. */
	public static final int ATTACH_DATAINDEX = 3;// attachMethod value.

	// ---------------------------------------------------------------------
	// Instance variables, protected
	// ---------------------------------------------------------------------
	protected JComponent component=new JLabel();
	protected JCChartLabelLine line=null;
	protected String text= null; // if null, the text is generated automatically
	protected JCChartLabelManager parent=null;
	protected int anchor = CENTER;
	protected int attachMethod = ATTACH_COORD;
	protected int attachX = 0;
	protected int attachY = 0;
	protected double dataAttachX = 0;
	protected double dataAttachY = 0;
	protected int offsetX = 0;
	protected int offsetY = 0;
	protected JCDataIndex attachDataIndex = null;
	protected ChartDataView dataView = null;
	protected boolean dwellLabel = false;
	protected int dwellDelay=0;
	protected boolean connected = false;

	private Point attachBeforeAnchor=null; // location of attachment point before anchor applied
	/**The point that the label is attached to.*/
	protected Point attachPoint=null; // label location after anchor and offset

	// ---------------------------------------------------------------------
	// Static variables, private
	// ---------------------------------------------------------------------

	private static int index_no=0;

	//
	// Methods, protected
	//


	/**
	 * Used to draw the connector line from the label to the data point being referenced.<br>
     *
     * @param g  the destination Graphics object	
	 */
	protected void drawConnector(Graphics g) {

		if (component == null)
			return;
		Point p = new Point(0,0);
		if (calcConnectingLine(p)) {
			// note that attachBeforeAnchor is used in calcConnectingLine
			g.drawLine(attachBeforeAnchor.x, attachBeforeAnchor.y, p.x, p.y);
		} // if (calctd
	} //drawConnector()


	/**
	 * Used to get the anchor of the label. Anchor describes how the object
	 * is placed relative to the point it is attaching to.<br>
	 *
	 * @return the label's anchor
	 */
	public int getAnchor() {
		return anchor;
	} //getAnchor()

	/**
	Used to get the attachment method of the label.
	@return the label's attachment method
	*/
	public int getAttachMethod() {
		return attachMethod;
	} //getAttachMethod()

	protected Point getAttachPoint() {
		return attachPoint;
	} //getAttachPoint()


	/**
	 * Get the underlying drawing component.<br>
	 *
	@return the label's drawing component
	*/
	public JComponent getComponent() {
		return component;
	} //getComponent()


	/**
	Get the coordinate used to draw the label.
	@return the Point representing the coordinate of the label.
	@see #getDataCoord
	@see #getDataIndex
	*/
	public Point getCoord() {
		return new Point(attachX,attachY);
	} //getCoord()

	/**
	Returns the data coordinates of where this label is attached. If you 
	prefer to use data coordinates over pixel coordinates, use this method
	as opposed to getCoord to obtain the location.
	*/
	public JCDataCoord getDataCoord() {
		return new JCDataCoord(dataAttachX,dataAttachY);
	} //getDataCoord()

	/**
	Returns the JCDataIndex that this label is attached to when
	attachMethod == ATTACH_DATAINDEX. The location of the attach point is
	based on the position of the corresponding chart point with which it is
	associated.
	*/
	public JCDataIndex getDataIndex() {
		return attachDataIndex;
	} //getDataIndex()

	/**
	Returns the ChartDataView for the label. If none has been set, it returns
	the first ChartDataView of the parent chart, or null if there is none.
	@return the ChartDataView for the label.
	*/
	public ChartDataView getDataView() {
		try {
			// Any failure, such as having no parent manager or chart, yields null instead of an
			// exception.
			if (dataView != null)
				return dataView;
			else
				return getParentChart().getDataView(0);
		} catch (Exception e_p) {
			return null;
		}
	} //getDataView()

	/**
	* Will provide the text for a JCChartLabel when not provided for an
	* attached point.
	*/
	protected void getDefaultLabel() {

		// only a JLabel attached to a data index gets automatic text
		if (!(component instanceof JLabel)) {
			return;
		}
		if (attachDataIndex == null) {
			return;
		}
		ChartDataView dataView = attachDataIndex.getDataView();
		int seriesIndex = attachDataIndex.getSeriesIndex();
		int point = attachDataIndex.getPoint();
		if ((dataView == null) ||
			(seriesIndex < 0) ||
			(point < 0)) {
			return;
		}

		// The text comes only from the parent manager. Without a manager the JLabel keeps its
		// current text.
		JLabel jlabel = (JLabel)component;
		// Create the text to be used for the label through the parent manager.
		if (getParentManager() != null) {
			jlabel.setText(getParentManager().createAutoLabelText(dataView, seriesIndex,point));
		}

	} //getDefaultLabel()

	/**
	 * Get the pixel label offsets in the x and y directions 
	 */
	public Point getOffset() {
		return new Point(offsetX, offsetY);
	} //getOffset()


	/**
	* Returns the JCChart instance containing the label.
	*/
	public JCChart getParentChart() {
		JCChartLabelManager mgr=getParentManager();
		return mgr!=null?mgr.getParentChart():null;
	} //getParentChart()

	/**
	* Returns the JCChartLabelManager instance for this JCChartLabel.
	*/
	public JCChartLabelManager getParentManager() {
		return this.parent;
	} //getParentManager()



	/**
	Query whether the label has a connected line between it and the point it is labeling.
	@return the label's connected function
	*/
	public boolean isConnected() {
		return connected;
	} //isConnected()

	/**
	Returns true if this label is a dwell label.
	*/
	public boolean isDwellLabel() {
		return dwellLabel;
	} //isDwellLabel()

	/**
	 * Recalculates the size and location of the label from its attach
	 * method, anchor and offset.<br>
	 */
	public void recalc() {

		// if there are no components to calc, then bombout
		if (component==null) {
			return;
		} // if (
		
		// if there is no text, obtain the default text
		if (this.text == null)
			this.getDefaultLabel();

		// assume that it changed if we are in this method
		setChanged(true, 2, false);

        // Get the preferred size of the component.    
        Dimension textDim = component.getPreferredSize();
        // The component is sized to its preferred size before any position is computed, since the
        // anchor math uses this size.
        component.setSize( textDim.width,textDim.height);

		// Get the view to extract point coordinates
		ChartDataView dataView=getDataView();
		if (dataView==null)
			return;

        // Create a Point to contain the coordinates on our drawing target.
		// Generally, this point is where we draw the label box, not where we draw
		// the text.
		Point loc = null;
		// half the size of the label component
		int xadjust = component.getWidth()/2;
		int yadjust = component.getHeight()/2;
		boolean checkRangeComplete = true;
		double xTmp=0.0;
		double yTmp=0.0;

		try {
			switch(attachMethod) {
			case ATTACH_COORD:
				loc= new Point(attachX, attachY);
				break;
	
			case ATTACH_DATACOORD:
				// no position from data coordinates for chart type 11
				if (dataView.getChartType() != 11) {
					loc = dataView.dataCoordToCoord(dataAttachX, dataAttachY);
					xTmp=dataAttachX;
					yTmp=dataAttachY;
				}
				break;
	
			case ATTACH_DATAINDEX:
				loc = dataView.dataIndexToCoord(attachDataIndex);
				// no range check for series index -10
				if (attachDataIndex.getSeriesIndex() != -10) {
					xTmp=attachDataIndex.getSeries().getX(attachDataIndex.point);
					yTmp=attachDataIndex.getSeries().getY(attachDataIndex.point);
				} else {
					checkRangeComplete = false;
				} // if
				break;

			default:
				// ATTACH_NONE and unknown methods return here, before setLocation. The component
				// keeps its previous location and attachBeforeAnchor is not reset.
				return;
			}// case
			
			// Drop the location if the point lies outside the axis ranges
			JCAxis xAxis = dataView.getXAxis();
			JCAxis yAxis = dataView.getYAxis();
			switch(attachMethod) {

				case ATTACH_DATACOORD:
				case ATTACH_DATAINDEX:
					// A data point outside either axis's min/max leaves the label without a
					// location, even though a pixel position was computed.
					if (checkRangeComplete &&
						((xTmp < xAxis.getMin()) || (xTmp > xAxis.getMax()) ||
						 (yTmp < yAxis.getMin()) || (yTmp > yAxis.getMax()))) {
						loc = null;
					} // if
					break;

				default:
					break;
			} // switch
		} catch (Exception e) {
			// points are out of range
			loc = null;
		}

		if (loc == null) {
			this.attachBeforeAnchor = null;
			// With no usable location the label is parked far off-screen rather than hidden.
			// attachBeforeAnchor is left null, so calcConnectingLine and drawConnector draw no
			// connector.
			loc=new Point(-9999,-9999);
		} else {
			// set offset value before anchoring
			this.attachBeforeAnchor = new Point(loc.x,loc.y);
			// The point is first made the label's centre, then moved by a further half size per
			// anchor. Example: a 40x20 label at (100,50) is centred at top-left (80,40); NORTHEAST
			// gives (100,30), so the label's lower-left corner sits on the point. AUTO, like
			// CENTER, stays centred.
			loc.x -= xadjust;
			loc.y -= yadjust;

			switch(anchor) {
				case JCChartLabel.NORTHEAST:
				case JCChartLabel.EAST:
				case JCChartLabel.SOUTHEAST:
					loc.x += xadjust;
					break;
				case JCChartLabel.NORTHWEST:
				case JCChartLabel.WEST:
				case JCChartLabel.SOUTHWEST:
					loc.x -= xadjust;
					break;
				default:
					break;
			}// switch

			switch(anchor) {
				case JCChartLabel.NORTHEAST:
				case JCChartLabel.NORTHWEST:
				case JCChartLabel.NORTH:
					loc.y -= yadjust;
					break;
				case JCChartLabel.SOUTHEAST:
				case JCChartLabel.SOUTHWEST:
				case JCChartLabel.SOUTH:
					loc.y += yadjust;
					break;
				default:
					break;
			}// switch

			// Offset the label -- we need to take into account the
			// JCChartLabel on-screen offsets.
			loc.x += offsetX;
			loc.y += offsetY;

			// Clearing the flag goes through the two-argument setChanged, which only propagates to
			// the manager when the flag is true. So this reset never triggers a parent update.
			this.setChanged ( false,  0 );
		} // if

		// perform label positioning
		component.setLocation( loc.x, loc.y );

		// create private point used to connect the label to the chart
		this.attachPoint=new Point(loc.x, loc.y);

		// Dwell labels never get line bounds, even if a line object exists.
		if (line != null && isConnected() && !dwellLabel) {
			this.calcLineBounds(line);
		} // if

	} //recalc()


	/**
	 * Dissociate a line from a label.
	 */
	protected void removeConnectedLine() {
		JCChart c = getParentChart();
		if (c != null && line != null && !dwellLabel) {
			c.remove(line);
		} // if
		// The line reference is dropped even when it was never added to the chart, e.g. for a
		// dwell label.
		line=null;
	} //removeConnectedLine()


	/**
	 * Used to set the anchor of the label. Anchor describes how the object 
	 * is placed relative to the point it is attaching to.<br>
	 *
	 * @param how how the label should be anchored ({NORTH, SOUTH, EAST, WEST, NORTHEAST, SOUTHEAST,
	 * NORTHWEST, SOUTHWEST, CENTER, AUTO}).
	 * @exception IllegalArgumentException when invalid anchor point is specified.
	 */
	public void setAnchor(int how) {
		if (how==getAnchor()) {
			return;
		}
		switch(how) {
        case CENTER:
        case NORTH:
        case SOUTH:
        case EAST:
        case WEST:
        case NORTHEAST:
        case SOUTHEAST:
        case NORTHWEST:
        case SOUTHWEST:
		case AUTO:
			anchor = how;
			this.setChanged(true,2);
			break;
		default:
			throw new IllegalArgumentException(
				"Invalid Anchor value in JCChartLabel.  "+
				"Should be one of NORTH, SOUTH, EAST, WEST, "+
				"NORTHEAST, SOUTHEAST, NORTHWEST, SOUTHWEST, "+
				"CENTER or AUTO.");
		}
	} //setAnchor

	/**
	* Used to set the coordinate attachment method for the 
	* JCChartLabel. Once set, the label attaches itself to a point on the
	* chart according to the attach method. ATTACH_COORD causes
	* Coord to be used for positioning. ATTACH_DATACOORD causes
	* DataCoord to be used for positioning. ATTACH_DATAINDEX causes
	* DataIndex to be used for positioning.
	* @param method an integer indicating the method of attachment
	* (ATTACH_NONE, ATTACH_COORD, ATTACH_DATACOORD,ATTACH_DATAINDEX).
	* @exception IllegalArgumentException when invalid attachment point is specified.
	* @see #getAttachMethod getAttachMethod
	*/
	public void setAttachMethod( int method ) {
		if(method == this.attachMethod) {
			return;
		}
		switch(method) {
		case ATTACH_COORD:
		case ATTACH_DATACOORD:
		case ATTACH_DATAINDEX:
		// ATTACH_NONE is accepted, but recalc does not reposition the label for it.
		case ATTACH_NONE:
			this.attachMethod	= method;
			this.setChanged(true,2);
			break;
		default:
			throw new IllegalArgumentException(
				"Invalid AttachMethod in JCChartLabel. "+
				"Should be one of ATTACH_NONE, ATTACH_COORD, "+
				"ATTACH_DATACOORD, ATTACH_DATAINDEX.");
		}

	} //setAttachMethod()

	public void setChanged(boolean flag, int minor) {

		// The superclass is only called when the flag changes or the minor bit is not yet set. The
		// parent is still notified on every call with flag true, provided the manager has a chart.
		if ((flag != getChanged()) || (getChanged(minor) == false)) {
			super.setChanged( flag, minor );
		}

		// propagate to parent if possible
		if (flag && parent != null && parent.getParentChart() != null) {
			parent.updateParent( minor );
		}

	} //setChanged()

	public void setChanged(boolean flag, int minor, boolean entire) {

		super.setChanged( flag, minor, entire );

	} //setChanged()


	/**
	 * Set the underlying drawing component.<br>
	 *
	 * @param newComp the new component to be used by the label for drawing
	 */
	public void setComponent(JComponent newComp) {
		if (component==newComp) {
			return;
		}
		JCChart c = getParentChart();
		if (c != null && !dwellLabel && component != null) {
			if (isConnected() && line != null) {
				c.remove (line);
			}
			c.remove(component);
		} //if
		component = newComp;

		if (c != null && !dwellLabel && component != null) {
			if (isConnected() && line != null) {
				// Adding the line at 0 and then the component at 0 leaves the component first, so
				// it paints over the line, as in addConnectedLine.
				c.add (line, 0);
			}
			c.add(component, 0);
		} //if
		// A JLabel gets null text so recalc regenerates automatic text. Any other component gets
		// "" so getDefaultLabel is never tried for it.
		if (!(component instanceof JLabel)) {
			text = "";
		} else {
			text = null;
		} //if
		this.setChanged(true,2);
	} //setComponent()

	/**
	Set whether the label has a connected line between the label and the point it is labeling.
	@param newValue true if the label is to be connected.
	@see #isConnected
	*/
	public void setConnected(boolean newValue) {
		if (newValue==connected) {
			return;
		}
		connected = newValue;

		if (connected) {
			addConnectedLine();
		} else if (!connected) {
			removeConnectedLine();
		} // if

		this.setChanged(true,2);

	} //setConnected()

	/**
	* Set the coordinate used to draw the label.
	* The origin is from the upper-left corner of the chart.
	* @param attachPoint a Point corresponding to the point
	* where the 'anchor' point of the label should be placed.
	* @see #getCoord
	*/
	public void setCoord( Point attachPoint ) {

		this.attachX	= attachPoint.x;
		this.attachY	= attachPoint.y;

		this.setChanged(true,2);
		// Coordinate, data coordinate, index and offset setters reposition at once. setAnchor,
		// setAttachMethod and setDataView only mark the label changed.
		this.recalc();

	} //setCoord()


	/**
	* Set the data coordinate used to draw the label.
	* @param data a JCDataCoord corresponding to the data coordinate
	* where the 'anchor' point of the label should be placed.
	* @see #getDataCoord
	* @see #getCoord
	*/
	public void setDataCoord( JCDataCoord data ){
		this.dataAttachX = data.x;
		this.dataAttachY = data.y;

		this.setChanged(true,2);
		this.recalc();

	} //setDataCoord()


	/**
	* Set the data index of the point the label is attached to.
	* @param id a JCDataIndex corresponding to the data index
	* where the point of the label should be placed.
	* @see #getDataIndex
	* @see #getCoord
	*/
	public void setDataIndex( JCDataIndex id ) {

		this.attachDataIndex = id;

		this.setChanged(true,2);
		this.recalc();

	} //setDataIndex()


	/**
	Sets the ChartDataView for the label. If this method is
	not called, then the ChartDataView defaults to the first ChartDataView
	of the chart. Note that you should
	choose to call this method when you have more than one ChartDataView
	in a chart, in order to specify which ChartDataView the label is
	associated with.
	@param dataView the ChartDataView to be associated with the label.
	*/
	public void setDataView(ChartDataView dataView) {
		this.dataView = dataView;
		this.setChanged(true,2);
	} //setDataView()

	/**
	* Set whether the label appears when the data point associated with it
	* is in "dwell". What this means is that this JCChartLabel is only used
	* when a data point is being hovered over (in dwell).
	* @param dwellStatus - boolean indicating the intention of having the label in a 
	* dwell state.
	*/
	public void setDwellLabel(boolean dwellStatus) {

		if (dwellStatus==dwellLabel) {
			return;
		}
		dwellLabel = dwellStatus;

		JCChart c = getParentChart();
		if (c != null) {
			if (dwellLabel == true) {
				// dwell labels are not kept as chart components
				if (component != null) {
					c.remove(component);
				}
				if (isConnected() && line != null) {
					c.remove (line);
				} // if
				// Dwell labels are not kept as chart components. The manager keeps them in its
				// dwell list and shows them on demand.
				this.getParentManager().addToDwellLabels( this );
			} else {
				this.getParentChart().getChartLabelManager().removeFromDwellLabels( this );
				if (component != null) {
					if (isConnected() && line != null) {
						// Re-adding at index 0 puts the line and then the label on top of other
						// chart components.
						c.add (line, 0);
					} // if
					c.add(component, 0);
				} // if
			} // if
		} // if

		this.setChanged(true,2);
	} //setDwellLabel()


	/**
	 * Set the pixel label offsets in the x and y directions
	 */
	public void setOffset(Point off) {
		offsetX = off.x;
		offsetY = off.y;
		this.setChanged(true,2);
		recalc();
	} //setOffset()


	/**
	Sets the JCChartLabelManager for the label. Note that this method
	would rarely be called by the user, as the JCChartLabelManager
	takes responsibility of the label when added or removed from the
	chart.
	@param manager the JCChartLabelManager in which the annotation is contained.
	*/
	public void setParentManager(JCChartLabelManager manager) {
		this.parent = manager;
	} //setParentManager()

	/**
	Sets the text of the label. If the component isn't a
	JLabel, the component's text is left unchanged.
	@param text the String of text to be put in the label.
	*/
	public void setText(String text) {

		// The field keeps null to mean automatic text, while the JLabel itself receives "" in that
		// case.
		this.text = text;

		if (text==null) {
			text="";
		} //if
		if (component == null) {
			// A null component is replaced with a new JLabel, so setText also restores a drawing
			// component.
			component = new JLabel (text);
		} else if (component instanceof JLabel) {
			// JLabel's member method.
			((JLabel)component).setText(text);
		} //if

		this.setChanged(true,2);

	} //setText()

	/**
	* Called to determine if the parent manager should popup a 
	* dwell label here (this attachment point).
	* @return true if the label is attached to the given data index and visible.
	* @param dwellID data index for the dwell point.
	*/
	public boolean shouldPopupHere(JCDataIndex dwellID) {
		// only response to the data index attachment method and a equivalent data index
		if (attachMethod != ATTACH_DATAINDEX) {
			return false;
		} // if
		// Matching uses JCDataIndex.equals, and a hidden component never pops up.
		if (dwellID != null && dwellID.equals(attachDataIndex) &&
			component != null && component.isVisible()) {
			return true;
		} // if
		// don't popup here
		return false;
	} //shouldPopupHere()

}
