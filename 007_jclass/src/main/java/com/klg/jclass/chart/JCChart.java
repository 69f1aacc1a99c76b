package com.klg.jclass.chart;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.LegendComponentLayout;
import com.klg.jclass.util.legend.LegendComponentLayoutUser;
import com.klg.jclass.util.swing.JCExitFrame;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.ComponentUI;

/*
*      JCHART  (chart/JCChart.java)
*/
/**
* The JClass Chart class provides easy-to-set properties for supporting a variety of chart types.
* By default, JClass Chart supports standard, multi-series charts such as
* plots, bar charts, stacking bar charts, area charts, stacking area charts, pie charts, and hi-lo charts.
* In addition, JClass Chart supports more technical or specialized charts, such as scatter plots
* and polar charts.
* <p>
* Here are some of its most common uses:
* <ul><li>
* Plot data in JClass Chart by assigning ChartDataView objects to the chart.
* Multiple chart data objects can be assigned to a single chart. In this way, multiple different types of series (bar, plot,
* scatter, and so on) can be plotted on the same chart.
* <li>
* The chart has a header, a footer, a legend and a chart area, each of which can be replaced and positioned
* through layout hints.
* <li>
* Charts can be configured to support zooming, translating, picking and custom interactions
* through event triggers.
* </ul>
*/
public class JCChart extends JComponent
	implements Changeable, LegendComponentLayoutUser, ServerRenderable, Serializable,
				KeyListener, MouseListener, MouseMotionListener, AncestorListener
{
	private static final String uiClassID = "JCChartUI";
	///////////////////////////////////////////////////////////////////////////////
	protected JCChartArea chartArea = null;
	protected JCLegend legend = null;
	protected JCChartLegendManager legendManager = null;
	protected JComponent footer = null;
	protected JComponent header = null;
	protected Vector data = new Vector();				// list of ChartDataViews
	protected Vector triggers = new Vector();
	protected JCListenerList listeners = null;
	protected JCListenerList pickListeners = null;
	protected JCChartLabelManager chartLabelManager = null;
	protected Applet chartApplet = null;
	private boolean warningOn = true;
	private boolean batched = false;
	private boolean allowUserChanges = false;
	private int dwellPointerX;
	private int dwellPointerY;

	/**
	 * 	Value for setType or setChartType representing no chart type.
	 */
	public static final int NONE = -1;
	/**
	 * 	Value for setType or setChartType representing a 2D plot chart type.
	 */
	public static final int PLOT = 0;
	/**
	 * 	Value for setType or setChartType representing a 2D scatter plot chart type.
	 */
	public static final int SCATTER_PLOT = 1;
	/**
	 * 	Value for setType or setChartType representing a polar chart type.
	 */
	public static final int POLAR = 2;
	/**
	 * 	Value for setType or setChartType representing a radar chart type.
	 */
	public static final int RADAR = 3;
	/**
	 * 	Value for setType or setChartType representing a filled radar chart type.
	 */
	public static final int FILLED_RADAR = 4;
	/**
	 * 	Value for setType or setChartType representing a hi-lo chart type.
	 */
	public static final int HILO = 5;
	/**
	 * 	Value for setType or setChartType representing a hi-lo-open-close chart type.
	 */
	public static final int HILO_OPEN_CLOSE = 6;
	/**
	 * 	Value for setType or setChartType representing a candle chart type.
	 */
	public static final int CANDLE = 7;
	/**
	 * 	Value for setType or setChartType representing an area chart type.
	 */
	public static final int AREA = 8;
	/**
	 * 	Value for setType or setChartType representing a bar chart type.
	 */
	public static final int BAR = 9;
	/**
	 * 	Value for setType or setChartType representing a stacking bar chart type.
	 */
	public static final int STACKING_BAR = 10;
	/**
	 * 	Value for setType or setChartType representing a pie chart type.
	 */
	public static final int PIE = 11;
	/**
	 * 	Value for setType or setChartType representing a stacking area chart type.
	 */
	public static final int STACKING_AREA = 12;
	/**
	 * 	The last predefined chart value for setType or setChartType.
	 */
	public static final int LAST_PREDEFINED_CHART_TYPE = 12;

	public static final String ERRMSG_INVALID_TRIGGER_INDEX = "Invalid EventTrigger index.";

	protected String customizerName = "com.klg.jclass.chart.customizer.ChartCustomizer";
	protected int lineColorIndex;
	protected int symbolColorIndex;
	protected int fillColorIndex;
	protected int symbolShapeIndex;
	private Dimension curSize = new Dimension(-1, -1);
	protected Rectangle chartAreaLayoutHints = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
															Integer.MAX_VALUE, Integer.MAX_VALUE);
	protected Rectangle legendLayoutHints = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
														 Integer.MAX_VALUE, Integer.MAX_VALUE);
	protected Rectangle headerLayoutHints = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
														 Integer.MAX_VALUE, Integer.MAX_VALUE);
	protected Rectangle footerLayoutHints = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
														 Integer.MAX_VALUE, Integer.MAX_VALUE);
	private int offset = 5;
	protected int resetKey = (int)'r';
	protected int cancelKey = (int)'c';
	private boolean changed = false;
	private Graphics prevSetGraphics = null;
	public transient JCCustomizerPage customizer = null;

///////////////////////////////////////////////////////////////////////////////

/**
*	Initialize the JCChart<br>
*	Construct a new JCChart with the default values.
*	The internal defaults call is made here.
*	The default ChartDataView is set to the PLOT chart type.
*
*/
	public JCChart() {
		try {
			this.init();
			((ChartDataView)data.elementAt(0)).setChartType(PLOT);
		}
		catch(Exception e) {
			e.printStackTrace(System.out);
		}
	}

/**
* Initializes the JCChart and sets the chartType attribute of the default
* ChartDataView by using the specified integer argument.
* @param type The chart type.
*
*/
	public JCChart(int type) {
		this.init();
		((ChartDataView)data.elementAt(0)).setChartType(type);
	}


/**
*	Register a ChartListener object. A ChartListener responds to the change
*	events that occur when a JCChart object updates its' attributes.
*/
	public void addChartListener(JCChartListener l) {
		listeners = JCListenerList.add(listeners, l);
	}

/**
* Add a new ChartDataView at the specified index.
* @param index The index of the ChartDataView to add.
* @return The new ChartDataView that was created by the call.
*
*/
	public ChartDataView addDataView(int index) 
	{
		ChartDataView dp = new ChartDataView();
		setDataView(index, dp);
		return dp;
	}

public void addNotify() {
	super.addNotify();
	moreAddNotify();
}

/**
* Register a PickListener object.
* The PickListener interface enables a class to respond to pick events.
 *
*/
	public void addPickListener(JCPickListener l) {
		pickListeners = JCListenerList.add(pickListeners, l);
	}

/**
* Create a new EventTrigger object and registers it with the Trigger Vector.
*/
	public EventTrigger addTrigger() {
		EventTrigger t = null;
		try {
			EventTrigger et = new EventTrigger();
			triggers.addElement(et);
			t= et;
		} catch (Exception e) {}
		return t;
	}

	public void ancestorAdded(javax.swing.event.AncestorEvent event) {
	}

	public void ancestorMoved(javax.swing.event.AncestorEvent event) {
	}

/** Method to remove the ancestor listener and redraw the chart without labels.
*
	*/
	public void ancestorRemoved(javax.swing.event.AncestorEvent event) {
		((JComponent)event.getSource()).removeAncestorListener( this );
		JCChartLabel lab = chartLabelManager.getCurrentDwellLabel();
		if ( (lab != null && lab.isConnected()) || (lab == null) ){
			this.repaint();
		}
	}


/**
* Cancel the current action.
* This method is equivalent to pressing the cancel key.
*
	*/
	public void cancel() {
		chartArea.cancel();
	}

/** Create a new JCChartArea and add it to the chart.
*/
	protected void createChartArea() {
		chartArea = new JCChartArea();
		add(chartArea);
		chartArea.setParentOnAxes(this);
	}

	protected void createFooter() {
		footer = new JLabel();
		footer.setVisible(false);
		this.add(footer);
	}


	protected void createHeader() {
		header = new JLabel();
		header.setVisible(false);
		this.add(header);
	}

	protected void createLegend() {
		legend = new JCGridLegend();

		legendManager = new JCChartLegendManager(this);
		legend.setLegendPopulator(legendManager);
		legend.setLegendRenderer(legendManager);
		add(legend);
	}

protected Image createLocalImage(int w, int h) {
    return createImage(w, h);
}

	public JToolTip createToolTip() {
		JToolTip tip =  super.createToolTip();
		JComponent labelComp = null;
		if (chartLabelManager != null) {
			JCChartLabel currentDwellLabel = chartLabelManager.getCurrentDwellLabel();
			labelComp = chartLabelManager.getCurrentDwellLabelComponent();
			if ( labelComp != null){
				tip.add( labelComp );
				if ( currentDwellLabel.isConnected() ){
					tip.addAncestorListener( this );
					Graphics g = this.getGraphics();
					if ( g != null ){
						g.setColor( this.getForeground() );
						currentDwellLabel.drawConnector( g );
					}
				}
				Dimension pref;
				labelComp.setLocation(0,0);
				pref = labelComp.getPreferredSize();
				tip.setPreferredSize( pref );
				return tip;
			}
		}
		return super.createToolTip();
	}

/** Perform layout to the chart area.
*/
	public void doLayout() {
		try {
			performLayout();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

ChartDataView findData(JCAxis ax) {
	if ( ax == null )
		return null;
	ChartDataView dv;
	for (int i=0; i < data.size(); i++) {
		dv = (ChartDataView)data.elementAt(i);
		if ( ( dv.getXAxis() == ax || dv.getYAxis() == ax )  && dv.isVisible()) {
			return dv;
		}
	}
	return null;

}

/** Return the ChartDataView that matches the name provided
*	@param	    label	    Name of the ChartDataView to be searched for.
*	@return		The ChartDataView that has a matching name field.
			null, if none matches.
*/
	public ChartDataView findDataView(String label) {
		if ((label == null) || (label.length() == 0))
			return null;
		if ((data == null) || (data.size() == 0))
			return null;

		for (int i=0; i<data.size(); i++) {
			ChartDataView d;
			d = (ChartDataView)data.elementAt(i);
			if (d.getName().equals(label))
				return d;
		}

		return null;

	}


/** Return the EventTrigger that matches the modifiers number.
 *	@param	modifiers	The modifiers number that we'd like to match.
 *	@return		Returns the matched EventTrigger object or null if none matches.

*/
	public EventTrigger findMatchingTrigger(int modifiers) {
		if (triggers == null)
		{
			return null;
		}
		EventTrigger retValue = null;
		EventTrigger currTrigger;
		for(int j=0; j<triggers.size(); j++) {
			currTrigger = (EventTrigger)triggers.elementAt(j);
			if (currTrigger.modifiers == modifiers) {
				retValue = currTrigger;
				break;
			}
		}
		return retValue;
	}
/**
* Notify all registered ChartListeners that the chart was painted.
*
	*/
	public void firePaint() {
		Enumeration e = JCListenerList.elements(listeners);
		while (e.hasMoreElements())
			((JCChartListener)e.nextElement()).paintChart(this);
	}

/** Return the version string of the chart.
	*/
	public String getAbout() {
		return JCVersion.getVersionString();
	}

/**
	Return the boolean allowUserChanges.
If allowUserChanges is set to true, user could customize the graphics when
user right clicks mouse on the chart.

	*/
	public boolean getAllowUserChanges() {
		return allowUserChanges;
	}


/**
 *	Get the cancel key.
 *	Returns the key pressed to cancel the current action.
	*/
	public int getCancelKey() {
		return cancelKey;
	}

public boolean getChanged() {
	if (!chartArea.isChanged() &&
		!legend.isChanged() &&
		chartArea.isValid() &&
		legend.isValid() &&
		(header == null || header.isValid()) &&
		(footer == null || footer.isValid())) {
		return false;
	} else {
		return true;
	}
}

public boolean getChanged(int mask) {
	if (!chartArea.isChanged(mask) &&
		!legend.isChanged(mask) &&
		chartArea.isValid() &&
		legend.isValid() &&
		(header == null || header.isValid()) &&
		(footer == null || footer.isValid())) {
		return false;
	} else {
		return true;
	}
}

/**
* Returns the JCChartArea of this chart, the container for the drawable
* areas (data, axes) and their associated attributes and methods.
*/
public JCChartArea getChartArea() {
	return chartArea;
}


/** Find a registered chart label manager and return it to the caller.
* 
 *	@return  	A valid JCChartLabelManager object; if none is registered yet,
 *			a default chart label manager is created on demand.
 *			null if the default manager cannot be created.
 *
*/
	public JCChartLabelManager getChartLabelManager() {
		if (chartLabelManager == null) {
			try {
				JCChartLabelManager jm = (JCChartLabelManager) Class.forName( "com.klg.jclass.chart.JCDefaultChartLabelManager").newInstance();
				chartLabelManager = jm;
				chartLabelManager.setParentChart( this );
				
			}catch (Exception e) {}
		}
		return chartLabelManager;
	}

	public JComponent getComponentArea() {
		return (JComponent)getChartArea();
	}

/**
*		Gets the showing child component that contains the point, this chart
*		if no child contains it, or null if the point is outside the chart.
*/
	public Component getComponentAt(int x, int y) {

		if (!contains(x, y)) {
			return null;
		}

		int ncomponents = getComponentCount();
		Component components[] = getComponents();

		for (int i = 0 ; i < ncomponents ; i++) {
			Component comp = components[i];
			if (comp != null) {
				Point p = comp.getLocation();
				if (comp.isShowing() &&
					comp.contains(x - p.x, y - p.y)) {
					return comp;
				}
			}
		}
		return this;
	}

public String getCustomizerName() {
	return customizerName;
}

/**
	Gets a copy of the list of ChartDataViews. The ChartDataView
	objects themselves are shared with the chart.
	@return the copy, or null if there are no ChartDataViews.
	 */
public List getDataView() {
	if ((data == null) || (data.size() == 0))
		return null;
		return new Vector(data);
}

/** Get a single ChartDataView handle.
*	@param	 index	     The index of the ChartDataView we want to retrieve.
*	@return		A valid ChartDataView object or null if no object is registered.
*/
	public ChartDataView getDataView(int index) {
		ChartDataView d = null;
		try {
			d = (ChartDataView)data.get(index);
		} catch (Exception e) {}
		return d;
	}

	// //////////////////////////////////////////////////////////////////////////
public   Rectangle getDrawingArea() {
	Rectangle dArea = new Rectangle();
	getDrawingArea(dArea);
	return dArea;
}

public void getDrawingArea(Rectangle result)  {
	Insets dsInsets = getInsets();
	if (dsInsets == null) {
		dsInsets = new Insets(0,0,0,0);
	}

	result.setBounds(
		dsInsets.left,
		dsInsets.top,
		Math.max(0, (getSize().width - (dsInsets.left + dsInsets.right))),
		Math.max(0, (getSize().height - (dsInsets.top + dsInsets.bottom)))
	);
}

/** Return the drawing height of this component which is the height of the rectangular drawing area.
*	Note that this is smaller than the height of the component, as it excludes the component's borders.
*
*/
public int getDrawingAreaHeight() {
	Insets dsInsets = getInsets();
	int insetsDelta = 0;
	if (dsInsets != null) {
		insetsDelta = dsInsets.top + dsInsets.bottom;
	}
	return Math.max(0, (getSize().height - insetsDelta));
}

/** Return the drawing width of this component which is the width of the rectangular drawing area.
*	Note that this is smaller than the width of the component, as it excludes the component's borders.
*
*/
public int getDrawingAreaWidth() {
	Insets dsInsets = getInsets();
	int insetsDelta = 0;
	if (dsInsets != null) {
		insetsDelta = dsInsets.left + dsInsets.right;
	}
	return Math.max(0, (getSize().width - insetsDelta));
}

/**
* Get the seed value, an int that is used to automatically set the next
* fill color for a new chart series.
*
*/
	public int getFillColorIndex() { return fillColorIndex;}


	public JComponent getFooter() {
		return footer;
	}

/**
	Return a copy of the graphics set with setGraphics, or the component's own graphics if none was set.
*/
public Graphics getGraphics() {
	if (prevSetGraphics == null) {
		return super.getGraphics();
	} else {
		// A copy, so the caller can dispose it without disposing the graphics given to setGraphics.
		return prevSetGraphics.create();
	}

}

	public JComponent getHeader() {
		return header;
	}

/**
	Get a components layout hints.
	@param target target component of layout hints
*/
public Rectangle getLayoutHints(JComponent target) {
	if(target == null) {
		return new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
							 Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	if (target == chartArea) {
		return chartAreaLayoutHints;
	} else if (target == legend) {
		return legendLayoutHints;
	} else if (target == header) {
		return headerLayoutHints;
	} else if (target == footer) {
		return footerLayoutHints;
	}
	return new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
						 Integer.MAX_VALUE, Integer.MAX_VALUE);
}

/**
* Returns the JCLegend object for this chart.
*
*/
	public JCLegend getLegend() {return this.legend;}


/**
* Get the seed value, an int that is used to automatically set the next
* line color for a new chart series.
*
*/
	public int getLineColorIndex() { return lineColorIndex;}


	/**
	* Return the number of ChartDataViews registered in this chart.
	*/
public int getNumData() {
		int retValue = 0;
		try {
			if (data != null)
				retValue= data.size();
		}catch (Exception e) {}
		return retValue;
	}

public int getNumTriggers() {
		int retValue = 0;
		try {
			if (triggers != null)
				retValue = triggers.size();
		}
		catch (Exception e) {}
		return retValue;
}

protected List getOriginalDataView() {
	return data;
}

/** Get the reset key.

*/
	public int getResetKey() {return resetKey;}

/**
* Return the chart object.
*
*/
	public Object getSource() { return this ;}

/**
* The seed value, an int, that is used to automatically set next
* symbol color for a new chart series.
*
*/
	public int getSymbolColorIndex() { return symbolColorIndex;}

/**
* The seed value, an int, that is used to automatically set the next
* symbol shape for a new chart series.
*
*/
	public int getSymbolShapeIndex() { return symbolShapeIndex;}

/**
	Compute the correct tool tip location.
*/
public Point getToolTipLocation(MouseEvent event) {
	if (chartLabelManager != null) {
		Point attachPoint = chartLabelManager.getCurrentDwellLabelAttachPoint();
		if (attachPoint != null) {
			return attachPoint;
		}
	}
	return super.getToolTipLocation(event);
}

/**
	Get the component tip text.
*/
public String getToolTipText(MouseEvent event) {
	String message = null;
	int x = event.getX(), y = event.getY();

	Component comp = getComponentAt(x, y);

	if (comp instanceof JCChartArea &&  chartLabelManager != null) {
		if ( chartLabelManager.locateCurrentDwellLabel(x, y) ) {
			message = ""; // non null - chartLabelManager must have handled message
		} else {
			message = super.getToolTipText(event);
		}
	} else {
		message = super.getToolTipText(event);
	}
	return message;
}


/**
* Get an event trigger and return it to the user.
	 *	@param	index	The index of the EventTrigger contained in the Trigger vector that we would like to
	 *			retrieve.
	 *	@return		The EventTrigger contained at the specified index location, or null if there is none.
	 */
	public EventTrigger getTrigger(int index) {
		EventTrigger t = null;
		try {
			t = (EventTrigger)triggers.elementAt(index);
		}
		catch (Exception e) {}
		return t;
}


/**
	Gets the look and feel object that renders this component.
	@return  the ChartUI object that renders this component
*/
public JCChartUI getUI() {
	return (JCChartUI)ui;
}

/**
        Returns the name of the L&F class that renders this component.
        @return the string "JCChartUI"
        @see JComponent#getUIClassID
*/
public String getUIClassID() {
	return uiClassID;
}

/**
* @nodoc
* Indicates if the chart has a chart label manager or not.
*
	*/
	public boolean hasChartLabelManager() {
		if (chartLabelManager != null)
			return true;
		return false;
	}
/**
 * @nodoc
* Initialize the chart; called from the constructors.
	*/
	protected void init() 
	{
		setOpaque(true);		
		super.setLayout(new LegendComponentLayout());

		createHeader();
		createFooter();
		createLegend();
		createChartArea();

		resetDefaults();
		// create default ChartDataView
		this.addDataView(0);

		enableEvents(AWTEvent.KEY_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);

		registerUI();
		updateUI();
	}

/**
* Indicates whether the chart is batched. While batched, changes only
* invalidate the chart; the update happens when batching is turned off.
*
*/
public boolean isBatched() {
	return this.batched;
}

	/**
	Same as getChanged.
*/
public final boolean isChanged() {
	return getChanged();
}

/**
Same as getChanged.
*/
public final boolean isChanged(int mask) {
	return getChanged(mask);
}

/**
        Does this component allow receiving focus.
*/
public boolean isFocusTraversable() {
	return true;
}

/**
* Return the boolean warningOn value.
*
	*/
	public boolean isWarningDialog() {return warningOn;}

	///////////////////////////////////////////////////////////////////////////////

/** KeyListener Method. Catches if the keyboard character pressed happens to
*	be the reset or cancel key.
*/
	public void keyPressed(KeyEvent e) {
		char c = e.getKeyChar();
		if (c == resetKey) {
			this.reset();
		}
		else if (c == cancelKey)
			this.cancel();
	}
/////////////////////////////////////////////////////////////////////////////////


public void keyReleased(KeyEvent e){}

public void keyTyped(KeyEvent e){}

/**
	 * Start the customizer, if allowUserChanges is true.
	 * The customizer class named by getCustomizerName is loaded on first use.
	 *
	 *	@param	p	the point the user clicked on when the mouse down occurred
*/
protected void launchPropertyPage(Point p) {
	if (!allowUserChanges) {
		return;
	}
	if( customizer == null ){
		setCursor( Cursor.getPredefinedCursor(Frame.WAIT_CURSOR) );
		try {
			Class c = Class.forName( this.getCustomizerName() );
			JCCustomizerPage custom = (JCCustomizerPage)c.newInstance();
			custom.init();
			customizer = custom;
		} catch (Exception e) {
			e.printStackTrace(System.out);
			customizer = null;
			ErrorDialog.raise( this, JCChartBundle.string("com.klg.jclass.chart.Key20")+"\n" + e);			
		}
		setCursor( Cursor.getPredefinedCursor(Frame.DEFAULT_CURSOR) );

	}
	if( customizer != null ){
		customizer.setObject( this );
		customizer.launch();
		
	}

}

/////////////////////////////////////////////////////////////////////////////////

/**
	Standalone application entry point of chart.
*/
public static void main(String[] args){
	JCExitFrame f = new JCExitFrame(JCChartBundle.string("com.klg.jclass.chart.Key5"));
	JCChart chart = new JCChart();
	chart.setAllowUserChanges(true);
	// action 6 launches the customizer
	chart.setTrigger(0, new EventTrigger(InputEvent.META_MASK, 6));
	f.getContentPane().setLayout(new GridLayout(1,1));
	f.getContentPane().add( chart );
	f.pack();
	f.setSize(500, 300);
	f.show();
}

/**
	Create a JCChart component from a serialization file.
	@param filename the name of the serialization file
*/
public static JCChart makeChart(String filename) {
	JCChart result = null;
	FileInputStream fis = null;
	try {
		fis = new FileInputStream(filename);
		ObjectInputStream ois = new ObjectInputStream(fis);
		result = (JCChart)ois.readObject();
		ois.close();
	} catch (Exception e) {
		e.printStackTrace(System.out);
		result = null;
	} finally {
		if (fis != null) {
			try { fis.close(); } catch (IOException e) {}
		}
	}
	return result;
}

/**
	Prepare this object to be added to the containment hierarchy.

	All legend components have to be laid out.
*/
protected void moreAddNotify() {
	doLayout();
}

public void mouseClicked(MouseEvent event) {}

	/**
	 * MouseMotionListener Method. Show the action in progress (zoom, translate, etc.).
 */
	public void mouseDragged(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		
		if (chartArea.getActionHandler() == null)
			return;
		
		this.chartArea.showAction(x-this.chartArea.getLocation().x, y-this.chartArea.getLocation().y);
		
	}

public void mouseEntered(MouseEvent event) {}

public void mouseExited(MouseEvent event) {}

public void mouseMoved(MouseEvent event) {}

	/**
	 * MouseListener Method. Looks up the trigger matching the modifiers and
	 * picks, launches the customizer, or starts the action in the chart area.
 */
	public void mousePressed(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();

		if ( !event.isMetaDown() && (event.getModifiers() & InputEvent.ALT_MASK) == 0 && this.isFocusTraversable() )
			this.requestFocus();
		

		EventTrigger trigger = findMatchingTrigger( event.getModifiers() );
		if ( trigger != null ) {
			// actions 3 and 6 (customizer) need allowUserChanges
			if ( !allowUserChanges && (trigger.action == 3 || trigger.action == 6) ) {
				return;
			} else if ( trigger.action == 4 ) {
				sendPickEvent( this.pick( new Point(x, y), null ) );
			} else if ( trigger.action == 6 ) {
				launchPropertyPage( new Point(x, y) );
			} else if (trigger.action != -1) {
				if (this.getComponentAt(x,y) == chartArea) {
					chartArea.startAction( trigger,x-this.chartArea.getLocation().x, y-this.chartArea.getLocation().y );
				}
			}

		}

	}

/**
	 * MouseListener Method. If an action is in progress, the user is
	 * requesting a specific end to the action, so invoke endAction().
 */
	public void mouseReleased(MouseEvent event) {
		
		int x = event.getX() , y = event.getY();
		
		if (chartArea.getActionHandler() != null)
			chartArea.endAction(x -this.chartArea.getLocation().x, y-this.chartArea.getLocation().y);
		
	}

	///////////////////////////////////////////////////////////////////////////////
public void  paint(Graphics g) {
	super.paint(g);
	firePaint();

}

protected void paintChildren(Graphics g) {
	super.paintChildren(g);
	if (chartLabelManager != null) {
		chartLabelManager.paintConnectors(g);
	}
}

public void paintComponent(Graphics g) {
	if(g == null) {
		return;
	}


	Graphics clone = g.create();
	if (isOpaque()) {
		if (!clone.getColor().equals(getBackground())) {
			clone.setColor(getBackground());
		}
		Rectangle bounds = getBounds();
		clone.fillRect(0,0,bounds.width,bounds.height);
	}
	if (clone != null) {
		clone.dispose();
	}
	
	setChanged(false, 0);
}

private void performLayout() {
	Dimension myDim = new Dimension();
	myDim.width = this.getDrawingAreaWidth();
	myDim.height = this.getDrawingAreaHeight();

	
	if (myDim.width <=0 || myDim.height <=0) {
		return;
	}

	this.getInsets();

	if (chartArea.isChanged(8) == false &&
		chartArea.isValid() == true &&
		myDim.width == curSize.width &&
		myDim.height == curSize.height &&
		legend.isChanged(2) == false &&
		legend.isChanged(8) == false &&
		legend.isValid() == true &&
		header != null && header.isValid() == true &&
		footer != null && footer.isValid() == true) {

		// Bounds are just settings, not changing anything here
		if (chartArea.isChanged(2) == true ||
			chartArea.isValid() == false) {
			this.recalc();
		}
		this.repaint();
		return;
	}
	// check if calculation is needed
	this.recalc();

	if (chartLabelManager != null) {
		chartLabelManager.markAllChartLabelsForRecalc();
	}

	curSize = myDim;
	super.doLayout();
	this.repaint();
}

/** Lay out the child components.
*
	*/
	public void performInit() {
		super.doLayout();
	}


/**
		Fill a JCDataIndex object based only on the point and return it.
		@param	p		the point that will be pick
		@param	filter	only pick points from this data view, or null to pick from all data views
*/
public JCDataIndex pick(Point p, ChartDataView filter) {
	Component c = getComponentAt(p.x, p.y);
	if (c == null) {
		return null;
	}
	Point o;
	o = c.getLocation();
	Point newP = new Point(p.x - o.x, p.y - o.y);

	if (c instanceof JCLegend) {
		return pickLegend(newP, filter);
	} else if (c instanceof JCChartArea) {
		return chartArea.pick(newP, filter, JCChart.NONE); // -1
	} else if (c != null) {
		JCDataIndex jc = new JCDataIndex(-1, null, -1);
		jc.obj = c;
		return jc;
	} else {
		return null;
	}
}

JCDataIndex pickLegend(Point p, ChartDataView filter) {
	JCLegendItem di = legend.pick(p);
	JCDataIndex retValue = null;


	retValue = new JCDataIndex(-1, null, -1);
	retValue.obj = legend;

	if (di == null) {
		return retValue;
	}

	JCDataIndex jcd = (JCDataIndex)di.itemInfo;

	ChartDataView dataview = jcd.getDataView();

	if (filter != null && dataview != filter) {
		return retValue;
	}

	retValue.dataView = dataview;
	retValue.series = jcd.getSeries();
	retValue.seriesIndex = jcd.getSeriesIndex();

	

	return retValue;
}


public void printAll(Graphics g) {
	super.printAll(g);
}

protected void processKeyEvent(KeyEvent e) {
	super.processKeyEvent(e);
	switch(e.getID()) {
		case KeyEvent.KEY_PRESSED:
			this.keyPressed(e);
			break;

		case KeyEvent.KEY_RELEASED:
			this.keyReleased(e);
			break;

		case KeyEvent.KEY_TYPED:
			this.keyTyped(e);
	}
}

protected void processMouseEvent(MouseEvent e) {
	super.processMouseEvent(e);
	if (e.isConsumed()) {
		return;
	}
	switch(e.getID()) {
		case MouseEvent.MOUSE_CLICKED:
			this.mouseClicked(e);
			break;

		case MouseEvent.MOUSE_PRESSED:
			this.mousePressed(e);
			break;

		case MouseEvent.MOUSE_RELEASED:
			this.mouseReleased(e);
			break;

		case MouseEvent.MOUSE_ENTERED:
			this.mouseEntered(e);
			break;

		case MouseEvent.MOUSE_EXITED:
			this.mouseExited(e);
	}
}

protected void processMouseMotionEvent(MouseEvent e) {
	super.processMouseMotionEvent(e);
	if (e.isConsumed()) {
		return;
	}

	switch(e.getID()) {
		case MouseEvent.MOUSE_MOVED:
			this.mouseMoved(e);
			break;

		case MouseEvent.MOUSE_DRAGGED:
			this.mouseDragged(e);
	}
}

/**
	* Registers the UI class and reads the serialized fields.
	*/
	private void readObject(ObjectInputStream in) throws IOException {
		try
		{
				this.registerUI();
			in.defaultReadObject();
		}
		catch(Exception e)
		{
		 e.printStackTrace(System.out);
		 if (e instanceof IOException) throw (IOException)e;
		 throw new IOException(e.toString());
		}
	}


/**
* Recalculate the chart area and legend if the scaling has changed,
* then clear the changed flag.
*
	*/
	public void recalc() {
		if( !isChanged( 2 ) ) {
			return;
		}

		try {
			chartArea.recalc();
			legend.recalc();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		setChanged(false, 0);
	}

/**
 * @nodoc
 * Registers the class name as the ChartUI object for looking up the look and feel associated with the
 * JCChart.
	*/
	public void registerUI() {
		UIManager.getDefaults().put(uiClassID, "com.klg.jclass.chart.JCChartUI");
	}

/**
	Unregister a ChartListener.
	See <code>ChartListener</code>.
*/
public void removeChartListener(JCChartListener l) {
	listeners = JCListenerList.remove(listeners, l);
}

/**
	Remove the ChartDataView with the specified index and call setChanged().
	@param	index	The index of the ChartDataView that we want to remove.
*/
	public void removeDataView(int index) 
	{
		try 
		{
			chartArea.removeDrawable((ChartDataView)data.elementAt(index));
			data.remove(index);
			this.reorderDataViews();
			setChanged(true, 548);

		} catch (Exception e) {}
	}

	/**
		Unregister a PickListener.
		See <code>PickListener</code>.
	*/
public void removePickListener(JCPickListener l) {
	pickListeners = JCListenerList.remove(pickListeners, l);
}

  /**
    Remove a trigger.
	* @param	index	The index of the EventTrigger to remove.
  */
  	public void removeTrigger(int index) {
  		try {
  			triggers.removeElementAt(index);
  		}
  		catch(Exception e){}
  	}

void reorderDataViews() {
	ChartDataView dv;
	for (int i=0; i < data.size(); i++) {
		dv = (ChartDataView)data.elementAt(i);
		dv.setDrawingOrder(i);
	}
}
public void requestFocus() {
	super.requestFocus();
	if (this.isFocusTraversable()) {
		processEvent(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
	}
}
/**
* Reset the chart area. This is invoked when the reset key is pressed.
	*/
	public void reset() {

		chartArea.reset();
	}

/**
* Reset the color and symbol shape seed values to their defaults:
*
	 *	lineColorIndex, fillColorIndex and symbolColorIndex = 0;
	 *	symbolShapeIndex = 1;
*/
	public void resetDefaults() {
		lineColorIndex = 0;
		fillColorIndex = 0;
		symbolColorIndex = 0;
		symbolShapeIndex = 1;
	}


	/**
		Does nothing.
	*/
public void rotate() {
}

/**
Does nothing.
*/
public void rotateEnd() {
}

/**
Does nothing.
*/
public void rotateStart() {
}

	/**
	  Divide the min and max of the specified axis by scaleVal.

	  @param	scaleVal			the value the min and max are divided by
	  @param	annAxis 			the axis to scale
	  @param	doUpdate			mark the chart area as changed
	*/
    public void scale(double scaleVal, JCAxis annAxis, boolean doUpdate) {
		if( annAxis == null ) {
			return;
		}
		annAxis.min.value /= scaleVal;
		annAxis.min.isDefault = false;
		annAxis.max.value /= scaleVal;
		annAxis.max.isDefault = false;
		annAxis.setChanged( true, 2, false );
		sendEvent(annAxis);
		
		if( doUpdate ) {
			chartArea.setChanged( true, 2 );
		}
	}

	void sendEvent(JCAxis axis) {
		JCChartEvent ce = new JCChartEvent(this, axis);

		Enumeration e = JCListenerList.elements(listeners);
		while (e.hasMoreElements())
			((JCChartListener)e.nextElement()).changeChart(ce);
	}


public void sendPickEvent(JCDataIndex jdi) {
	JCPickEvent pe = new JCPickEvent(this, jdi);

	Enumeration e = JCListenerList.elements(pickListeners);
	while (e.hasMoreElements()) {
		((JCPickListener)e.nextElement()).pick(pe);
	}
}

public void serverPaint(Graphics g) {
	ServerRenderer.paintComponent(g, this);
}

public Image serverSnapshot() {
	return ServerRenderer.snapshot(this);
}

/**
 * Does nothing; the about string is read-only.
	*/
	public void setAbout(String s) {
	}

/**
	  If allowUserChanges is set to true, user could customize the graphics when
	  user right clicks mouse on the chart.
	* @param allowChanges default is false.
	*/
	public void setAllowUserChanges(boolean allowChanges) {
		allowUserChanges = allowChanges;
	}

public void setBackground(Color c) {
	super.setBackground(c);
	setChanged(true, 514);
}

/**
 * @nodoc
	* Set the batched value of the chart. If batched is set to false,
	* the chart is updated.
*/
public void setBatched(boolean batched) {
	if (this.batched == batched) {
		return;
	}
	this.batched = batched;
	if (!batched) {
		update();
	}
}

/**
	* Set the cancel key.
	*@param k the cancel key value.
	*
	*/
		public void setCancelKey(int k) {
			cancelKey = k;
		}

/**
* Sets the changed status of the component, passing the changes in mask
* on to the legend and chart area and updating or repainting as needed.
	*/
public void setChanged(boolean value, int mask) {
	if(value == changed && !value) {
		return;
	}
	changed = value;
	if(changed) {
		int legendChanged = 0;
		if((mask & 0x20) > 0) {
			legendChanged |= 2;
		}
		if((mask & 0x10) > 0) {
			legendChanged |= 1;
		}
		if(legendChanged != 0) {
			legend.setChanged(true, legendChanged, false);
		}

		int chartAreaChanged = 0;
		if((mask & 4) > 0) {
			chartAreaChanged |= 2;
		}
		if((mask & 0x200) > 0) {
			chartAreaChanged |= 2;
		}
		if((mask & 0x100) > 0) {
			chartAreaChanged |= 1;
		}
		if(chartAreaChanged != 0) {
			chartArea.setChanged(true, chartAreaChanged, false);
		}

		if (isBatched()) {
			invalidate();
		} else if((mask & 2) > 0 || (mask & 4) > 0) {
			update();
		} else if((mask & 1) > 0) {
			repaint();
		}
	}
}

	/**
	* Set the local changed value.
	*/
public void setChanged(boolean value, int mask, boolean subComponents) {
if (subComponents == true) {
	setChanged(value, mask);
} else {
	changed = value;
}
}

/**
* Setup the chart area.
*
*/
	public void setChartArea(JCChartArea c) {
		if (c == null)
			return;

		if (chartArea != null)
			remove(chartArea);

		chartArea = c;
		add(chartArea);
		this.setChanged(true, 548);
	}

/** Register a chart label manager to make chart labels appear.
*
	 *	@param	lm     A valid manager, null erases the current one.
*/
	public void setChartLabelManager( JCChartLabelManager lm ) {
		if (chartLabelManager != lm) {
			chartLabelManager = lm;
			if (chartLabelManager != null) {
				chartLabelManager.setParentChart( this );
			}
		}

	}

public void setCustomizerName(String s) {
	if ( s == null ){
		return;
	}

	this.customizerName = s;
}

/**
* Replace the ChartDataView at the given index, or add it if the index equals the number of ChartDataViews.
	 * @param	index	the index of ChartDataView to override
	 * @param	dp	ChartDataView class
*/
	public void setDataView(int index, ChartDataView dp) 
	{
		if ( index < 0 || index > data.size() ) 
		{
			throw new IllegalArgumentException( "Invalid ChartDataView index in JCChart" );
		}

		if (dp != null)
			dp.setParent(this);

		if ((index >= 0) && (index < data.size()))
			data.set(index, dp);
		else
			data.add(index, dp);

		reorderDataViews();

		chartArea.clearDrawables();
		this.setChanged(true, 548);
	}

	/**
	* Overwrite the current ChartDataView vector with the one provided.
	 *	@param	vectData	vector of ChartDataView classes
	*/
	public void setDataView(List vectData) {
		data = new Vector();

		if (vectData == null)
			return;
		ChartDataView dv;
		for(Iterator i = vectData.iterator(); i.hasNext();) {
			dv = (ChartDataView)i.next();
			if (dv != null)
				dv.setParent(this);
			data.add(dv);
		}
		reorderDataViews();

		chartArea.clearDrawables();
		this.setChanged(true, 548);
	}

/** Allows the default color scheme to be modified, the fillColorIndex
* seed value is used to calculate the next fill/area color.
*
*/
	public void setFillColorIndex(int fcIndex) { fillColorIndex = fcIndex;}

public void setFont(Font f) {
	super.setFont(f);
	setChanged(true, 546);
}

	public void setFooter(JComponent c) {
		if (c == null)
			return;

		if (footer != null)
			remove(footer);

		footer = c;
		add(footer);
		setChanged(true, 548);
	}


public void setForeground(Color c) {
	super.setForeground(c);
	setChanged(true, 546);
}

/**
	Set the graphics returned by getGraphics, also on the chart area and legend.
  This avoids getting the graphics each time it is needed.
*/
public void setGraphics(Graphics g) {
	prevSetGraphics = g;
	this.getChartArea().setGraphics(g);
	this.getLegend().setGraphics(g);
}

	public void setHeader(JComponent c) {
		if (c == null)
			return;

		if (header != null)
remove(header);

		header = c;
add(header);
setChanged(true, 548);
	}

/**
	Set the  layout manager for the chart - do not
	prevent overwriting it yet.
*/
public void setLayout( LayoutManager l ) {
	boolean allowOverwirting = true;

	if (allowOverwirting)
		super.setLayout(l);
}

/**
	Set a component's layout hints.
	@param target target component of layout hints
	@param hints layout hints
*/
public void setLayoutHints(JComponent target, Rectangle hints) {

	if(target == null) {
		return;
	}
	if(target == chartArea) {
		chartAreaLayoutHints = new Rectangle(hints.x, hints.y,
											 hints.width, hints.height);
	} else if(target == legend) {
		legendLayoutHints = new Rectangle(hints.x, hints.y,
										 hints.width, hints.height);
	} else if(target == header) {
		headerLayoutHints = new Rectangle(hints.x, hints.y,
										 hints.width, hints.height);
	} else if(target == footer) {
		footerLayoutHints = new Rectangle(hints.x, hints.y,
										 hints.width, hints.height);
	}
	target.invalidate();
	validate();
}

/**
* Sets the JCLegend object for this chart.
	 *	@param	newLegend	The new legend; null is ignored.
*/
	public void setLegend(JCLegend newLegend) {
		if (newLegend == null)
			return;
		if (legend != null)
			remove(legend);

		legend = newLegend;
		if (legend.getLegendPopulator() == null) {
			legend.setLegendPopulator(legendManager);
		}
		if (legend.getLegendRenderer() == null) {
			legend.setLegendRenderer(legendManager);
		}
		this.add(legend);
		setChanged(true, 548);
	}


/**
* Allows the default color scheme to be modified, the lineColorIndex is used to calculate the
* next line/marker color.
*
	 *	@param	lcIndex   Index into the color tables.
*/
	public void setLineColorIndex(int lcIndex) { lineColorIndex = lcIndex;}

/**
	   Set whether the chart paints its background, and mark the chart as changed.
*/
public void setOpaque( boolean value ) {
	super.setOpaque( value );
	setChanged(true, 1);
}

/**
* Set the reset key.
*
	 * @param n the reset key value.
*/
	public void setResetKey( int n ) { resetKey = n;}

/**
* Sets the seed value used to calculate the next symbol color.
*
	 *	@param	symbolColorIndex   Index into the color tables.
*/
	public void setSymbolColorIndex(int symbolColorIndex) { this.symbolColorIndex = symbolColorIndex;}

/**
* Allows the default symbol type to be modified.
* The symbolShapeIndex seed value is used to calculate the next symbol shape.
*
*/
	public void setSymbolShapeIndex(int symbolShapeIndex) { this.symbolShapeIndex = symbolShapeIndex;}

/** Insert an event trigger at the given index, or remove the one there.
*
	 *	@param	index	The index in the trigger list.
	 *	@param	t	The trigger to insert at the index. If null, the trigger at the index is removed.

*/
	public void setTrigger(int index, EventTrigger t) {
		if (triggers == null)
			return;

		if (t == null) {
			if (index >= 0 && index < triggers.size())
				removeTrigger(index);
			else
				throw new IllegalArgumentException ( ERRMSG_INVALID_TRIGGER_INDEX);
		} else {
			if (index >= 0 && index <= triggers.size())
				triggers.insertElementAt(t, index);
			else
				throw new IllegalArgumentException ( ERRMSG_INVALID_TRIGGER_INDEX);
		}
}



/**
	Associate a UI object with this chart object,
	@param   ui_ the ChartUI object.
*/
public void setUI(ComponentUI ui_) {
super.setUI(ui_);
}


/**
* Sets the boolean warningOn value.
	* @param warningOn_ default is true.
	*/
	public void setWarningDialog(boolean warningOn_) {
		if( warningOn == warningOn_ ) {
			return;
		}
		warningOn = warningOn_;
	}




/**
	Return an image containing a snapshot of the chart.
*/
public Image snapshot() {
	return snapshot(BufferedImage.TYPE_INT_ARGB);
}

/**
	Return an image containing a snapshot of the chart.
*/
public Image snapshot(int imageType) {
	Image snapshotImage = null;
	try{
		snapshotImage = new BufferedImage(
				this.getSize().width,
				this.getSize().height,
				imageType);
	}catch(Exception e){
		snapshotImage = this.createImage(
				this.getSize().width,
				this.getSize().height);
	}
	snapshot(snapshotImage);
	return snapshotImage;
}

	/**
	Paint a snapshot of the chart into the given image.
	@param image image into which the snapshot is painted
*/
public void snapshot(Image image) {
	if(image != null) {
		Graphics g = image.getGraphics();
		g.setClip(0,0,this.getSize().width,this.getSize().height);
		this.paint(g);
		g.dispose();
	}
}

	/**
	  Perform a translation of the specified annotation axis.

	  @param	offsetVal			the amount to translate by.
	  @param	annAxis 			the axis to translate
	  @param	doUpdate			mark the chart area as changed
    */
    public void translate(double offsetVal, JCAxis annAxis, boolean doUpdate) {
		if( annAxis == null ) {
			return;
		};
		annAxis.translate( offsetVal );
		sendEvent(annAxis);
		if( doUpdate ) {
			chartArea.setChanged( true, 2 );
		}
	}

    /**
    *  The translateStart method is to be called to indicate the start of a translation
    *  based on the passed in axis.
    *
    */
    public void translateStart(JCAxis ann) {
		if( ann == null ){
			return;
		}
		ann.min.isDefault = false;
		ann.max.isDefault = false;
		sendEvent(ann);

		ann.setChanged(true, 2, false);
	}

	/**
	  Calculate the pixel position of the data point specified.

	  @param	pointNum			the index of the point
	  @param	dview 				the ChartDataViewSeries to locate the point in
	  @return	a pixel Point representing the position on screen of the data point specified.
    @see	#pick pick
	*/
	public Point unpick(int pointNum, ChartDataViewSeries dview) {
		if (dview == null)
			return null;
		return unpick(dview.getParent(), pointNum, dview.getParent().getSeriesIndex(dview));
	}

/**
* Perform the reverse operation of pick
	* @param	seriesNum		index of series to unpick point in; use NONE if not applicable
	* @see	#pick pick
*/
	public Point unpick(ChartDataView dview, int pointNum, int seriesNum) {
		if (seriesNum == JCChart.NONE)
			return null;
		else if (seriesNum >= 0) {
			ChartDataViewSeries dvs = dview.getSeries(seriesNum);
			int firstPt = dvs.getFirstPoint(), lastPt = dvs.getLastPoint();
			if (pointNum < firstPt || pointNum > lastPt) {
				return null;
			}
		}
		Point loc = chartArea.getDrawable(dview).unpick(pointNum, seriesNum);
		if (loc != null) {
			Point cal = chartArea.getLocation();
			loc.x += cal.x;
			loc.y += cal.y;

			Rectangle dr = chartArea.getDrawingArea();
			loc.x += dr.x;
			loc.y += dr.y;
		}
		return loc;
	}

public void update() {
	
	this.invalidate();
	
	if (!isShowing()) {
		return;
	}

	this.validate();


	
}
/**
	Sets the look and feel object that renders this component.
  @see JComponent#updateUI
*/
public void updateUI() {
	setUI((JCChartUI)UIManager.getUI(this));
}

	/**
		Zoom from one value to another on the specified axis.<p>

		@param	zoomStart			the value to start zoom at
		@param	zoomEnd 			the value to end zoom at
		@param	inputAxis 			the axis to zoom.
		@param	doUpdate			mark the chart area as changed
		<p>
		Nothing happens if the two values are closer than the axis precision.
	*/
	public void zoom(double zoomStart, double zoomEnd, JCAxis inputAxis, boolean doUpdate) {
		if( inputAxis == null ){
			return;
		}
		double precision = JCNumberUtil.calcError(inputAxis.precision.value);
		double diff = 0;
		if (inputAxis.logarithmic == true) {
			diff =  Math.abs(JCNumberUtil.log10(zoomStart) - JCNumberUtil.log10(zoomEnd));
		} else {
			diff =  Math.abs(zoomStart - zoomEnd);
		}
		if ( diff < precision )
			return;
		if ( zoomStart > zoomEnd ) {
			double tmp = zoomStart;
			zoomStart = zoomEnd;
			zoomEnd = tmp;
		}
		inputAxis.min.value = zoomStart;
		inputAxis.min.isDefault = false;
		inputAxis.max.value = zoomEnd;
		inputAxis.max.isDefault = false;
		inputAxis.setChanged( true, 2, false );
		sendEvent( inputAxis );
		if( doUpdate ) {
			chartArea.setChanged( true, 2 );
		}


	}

}
