package com.klg.jclass.chart;

import com.klg.jclass.chart.model.DataModel;
import com.klg.jclass.chart.model.DataPointException;
import com.klg.jclass.chart.model.DataSet;
import com.klg.jclass.chart.model.impl.DataSetConverter;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCName;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.graphics.JCFont;
import com.klg.jclass.util.graphics.JCFontMetrics;
import com.klg.jclass.util.label.JCLabel;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.LegendAdjustLayout;
import com.klg.jclass.util.legend.LegendComponentLayout;
import com.klg.jclass.util.legend.LegendComponentLayoutUser;
import com.klg.jclass.util.swing.JCExitFrame;
import com.klg.jclass.util.swing.ToolTipUser;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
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
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.ComponentUI;

/**
 * A chart component made of a chart area, a legend, a header and a footer.
 * Programmatic control of a chart is through this class.
 */
public class JCChart extends JComponent
implements Changeable, LegendComponentLayoutUser, ToolTipUser, ServerRenderable, 
Serializable, KeyListener, MouseListener,
MouseMotionListener, ComponentListener, AncestorListener, JCName,
RenderProperties {
    private static final String uiClassID = "JCChartUI";

    /**
     * The chart area holding the grid/plot region.
     */
    protected JCChartArea	chartArea = null;

    /**
     * The chart legend.
     */
    protected JCLegend				legend = null;
    protected JCChartLegendManager	legendManager = null;

    /**
     * The chart footer.
     */
    protected JComponent	footer = null;

    /**
     * The chart header.
     */
    protected JComponent	header = null;

    /**
     * The fill style.
     */
    protected JCFillStyle		fillStyle = null;

    /**
     * The data views.
     */
    protected Vector<ChartDataView>			data = new Vector<ChartDataView>();

    /**
     * The event triggers.
     */
    protected Vector<EventTrigger>	triggers = new Vector<EventTrigger>();

    /**
     * Listeners.
     */
    protected JCListenerList listeners = null;
    protected JCListenerList pickListeners = null;
    protected JCListenerList pickSeriesListeners = null;
    protected JCListenerList pickItemListeners = null;

    /**
     * Chart Labels
     */
    protected JCChartLabelManager	chartLabelManager = null;

    /**
     * Applet reference
     */
    protected Applet	chartApplet = null;

    /**
     * User-defined data.
     */
    protected Object	userObject = null;

    /**
     * Whether JCChart is included in component alignment calculations.
     */
    protected boolean includedInAlignmentCalcs = true;

    /**
     * Alignment groups for components
     */
    protected int alignmentWidthGroup = -1;
    protected int alignmentHeightGroup = -1;

    /**
     * Image Map Info 
     */
    protected ImageMapInfo imageMapInfo = null;
    protected ImageMapInfo footerImageMapInfo = null;
    protected ImageMapInfo headerImageMapInfo = null;

    private ErrorLog	errorLog = new ErrorLog(this);
    private boolean	warningOn = true;
    private boolean	batched = false;
    private boolean	allowUserChanges = false;
    protected boolean inServerPaint = false;

	/**
	 * Chart types
	 */
	public static final int NONE			=-1;
	public static final int PLOT			=0;
	public static final int SCATTER_PLOT	=1;
	public static final int POLAR			=2;
	public static final int RADAR			=3;
	public static final int AREA_RADAR		=4;
	public static final int HILO			=5;
	public static final int HILO_OPEN_CLOSE	=6;
	public static final int CANDLE			=7;
	public static final int AREA			=8;
	public static final int BAR 			=9;
	public static final int STACKING_BAR 	=10;
    public static final int PIE 			=11;
	public static final int	STACKING_AREA 	=12;
	public static final int	TIMELINE		=13;
	public static final int LAST_PREDEFINED_CHART_TYPE = TIMELINE;

	public static final int PICK_TYPE_POINT					=1;
	public static final int PICK_TYPE_SERIES				=2;
	public static final int PICK_TYPE_MARKER				=4;
	public static final int PICK_TYPE_THRESHOLD				=8;
	public static final int PICK_TYPE_CHART_LABEL			=16;
	public static final int PICK_TYPE_AXIS_LABEL			=32;
	public static final int PICK_TYPE_ENVELOPE				=64;
	public static final int PICK_TYPE_CHART_ALL				=127;

    public static final int PICK_MODE_GET_SELECTED 			=1;
	public static final int PICK_MODE_GET_CLOSEST 			=2;
	public static final int PICK_MODE_GET_ALL			 	=3;

	public static final int	DEFAULT_LAYOUT			= 0;
	public static final int	PLOT_PRIORITY_LAYOUT	= 1;
	public static final int	LEGEND_COMPONENT_LAYOUT = 2;

	protected int		chartLayout				= DEFAULT_LAYOUT;

	protected int  antiAliasing = 0;

    /**
     * Error message.
     */
    public static final String	ERRMSG_INVALID_TRIGGER_INDEX	=
       	    "Invalid EventTrigger index.";

    /**
     * Customizer
     */
    protected String	customizerName = "com.klg.jclass.chart.customizer.ChartCustomizer";

    protected int lineColorIndex;
    protected int symbolColorIndex;
    protected int fillColorIndex;
    protected int symbolShapeIndex;

	protected int pickItemType = PICK_TYPE_CHART_ALL;
	protected int pickItemMode = PICK_MODE_GET_SELECTED;

    protected void init() {
	setOpaque(true);

	setLayout(new LegendAdjustLayout());

	addComponentListener(this);

	createHeader();
	createFooter();
	createLegend();
	createChartArea();

	resetDefaults();
        addDataView(0);

	enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);

	registerUI();
	updateUI();
    }

    protected void createHeader() {
	header = new JCLabel();
	header.setLocale(locale);
	header.setVisible(false);
	add(header);
    }
    
    protected void createFooter() {
	footer = new JCLabel();
	footer.setLocale(locale);
	footer.setVisible(false);
	add(footer);
    }

    protected void createLegend() {
	legend = new JCGridLegend();
	legendManager = new JCChartLegendManager(this);	

	legend.setLocale(locale);
	legend.setLegendPopulator(legendManager);
	legend.setLegendRenderer(legendManager);	

	add(legend);
    }

    protected void createChartArea() {
	chartArea = new JCChartArea(locale);
	add(chartArea);

	chartArea.setParentOnAxes(this);
    }

    public void enableChartEvents(long eventsToEnable) {
	enableEvents(eventsToEnable);
    }

    public void disableChartEvents(long eventsToDisable) {
	disableEvents(eventsToDisable);
    }

    /**
     * Sets whether to perform normal selection or get
     * closest points.
     * Superseded by setPickItemMode.
     * @see #setPickItemMode
     */    
	public void setPickItemClosest(boolean pickItemClosest) {
	    pickItemMode = pickItemClosest ? PICK_MODE_GET_CLOSEST :
			PICK_MODE_GET_SELECTED;
	}

    /**
     * Returns whether picking gets closest points.
     * Superseded by getPickItemMode.
     * @see #getPickItemMode
     */    
	public boolean isPickItemClosest() {
	    return pickItemMode == PICK_MODE_GET_CLOSEST;
	}

    /**
     * Sets the picking mode to select all objects, get closest objects,
     * or get selected items.
     * The pick item type should be one of PICK_MODE_GET_SELECTED,
     * PICK_MODE_GET_CLOSEST, or PICK_MODE_GET_ALL;
     * @param pickMode  the new pick mode
     */    
	public void setPickItemMode(int pickMode) {
	    pickItemMode = pickMode;
	}

    /**
     * Returns the picking mode.
     */    
	public int getPickItemMode() {
	    return pickItemMode;
	}

    /**
     * Sets the pick items to search for.
     * The pick item type should be a sum of one or more of
     * PICK_TYPE_POINT, PICK_TYPE_SERIES, PICK_TYPE_MARKER, PICK_TYPE_THRESHOLD,
     * PICK_TYPE_CHART_LABEL, PICK_TYPE_AXIS_LABEL, PICK_TYPE_ENVELOPE,
     * or PICK_TYPE_CHART_ALL.
     * @param pickType  the new pick type
     */    
	public void setPickItemType(int pickType) {
	    pickItemType = pickType;
	}

    /**
     * Returns the pick item type.
     */    
	public int getPickItemType() {
	    return pickItemType;
	}

    /**
     * Dispatches unconsumed mouse events to this chart's listener methods.
     * @exclude
     */
    protected void processMouseEvent(MouseEvent e) {
	super.processMouseEvent(e);

	if (e.isConsumed()) {
	    return ;
	}

	int id = e.getID();

	switch (id) {
	case MouseEvent.MOUSE_CLICKED:
	    mouseClicked(e);
	    break;
	    
	case MouseEvent.MOUSE_PRESSED:
	    mousePressed(e);
	    break;
	
	case MouseEvent.MOUSE_RELEASED:
	    mouseReleased(e);
	    break;
	    
	case MouseEvent.MOUSE_ENTERED:
	    mouseEntered(e);
	    break;
	    
	case MouseEvent.MOUSE_EXITED:
	    mouseExited(e);
	    break;
	default :
	    break;
	}
    }

    /**
     * Dispatches unconsumed mouse motion events to this chart's listener methods.
     * @exclude
     */
    protected void processMouseMotionEvent(MouseEvent e) {
	super.processMouseMotionEvent(e);

	if (e.isConsumed()) {
	    return ;
	}

	int id = e.getID();

	switch (id) {
	case MouseEvent.MOUSE_MOVED:
	    mouseMoved(e);
	    break;
	    
	case MouseEvent.MOUSE_DRAGGED:
	    mouseDragged(e);
	    break;
	default :
	    break;
	}
    }

    /**
     * Dispatches key events to this chart's listener methods.
     * @exclude
     */
    protected void processKeyEvent(KeyEvent e) {
	super.processKeyEvent(e);

	int id = e.getID();

	switch (id) {
	case KeyEvent.KEY_TYPED:
	    keyTyped(e);
	    break;
	case KeyEvent.KEY_PRESSED:
	    keyPressed(e);
	    break;
	case KeyEvent.KEY_RELEASED:
	    keyReleased(e);
	    break;
	default :
	    break;
	}
    }

    /**
     * Runs the action of the event trigger matching the pressed modifiers.
     */
    public void mousePressed(MouseEvent event) {

	int	x = event.getX();
	int	y = event.getY();

	if (!event.isMetaDown() && (event.getModifiers() & 
	    InputEvent.BUTTON2_MASK) == 0 && isFocusTraversable()) {
	    requestFocus();
	}

        EventTrigger	et = findMatchingTrigger(event.getModifiers());

        if (et == null) {
	    return ;
        }

	if (!allowUserChanges 
		&& (et.action == 3 
		|| et.action == 6)) {
	    return ;
	} 

	if (et.action == 4) {
	    sendPickEvent(pick(new Point(x, y), null));

	} else if (et.action == 7) {
	    sendPickSeriesEvent(pickSeries(new Point(x, y), null));

	} else if (et.action == 8) {
	    int pickMode = pickItemMode;
	    sendPickItemEvent(pickItem(new Point(x, y), null, pickItemType, pickMode));

	} else if (et.action == 6) {
	    launchPropertyPage(new Point(x, y));

	} else if (!(et.action == -1
		|| getComponentAt(x, y) != chartArea)) {
	    chartArea.startAction(et, x - chartArea.getLocation().x,
		y - chartArea.getLocation().y);

	}
    }

    public void mouseClicked(MouseEvent event) {
    } 

    /**
     * Ends the current chart area action, if any.
     */
    public void mouseReleased(MouseEvent event) {
	int	x = event.getX();
	int	y = event.getY();

	if (chartArea.getActionHandler() == null) {
	    return ;
	}

	chartArea.endAction(x - chartArea.getLocation().x,
		y - chartArea.getLocation().y);
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }
    

    public void mouseDragged(MouseEvent event) {
	int	x = event.getX();
	int	y = event.getY();

	if (chartArea.getActionHandler() == null) {
		return ;
	}
	
	chartArea.showAction(x - chartArea.getLocation().x,
		y - chartArea.getLocation().y);
    }

    public void mouseMoved(MouseEvent event) {
    }

    public void keyTyped(KeyEvent event) {
    }

    public void keyPressed(KeyEvent event) {
        int	key = event.getKeyChar();

        if (key == resetKey) {
		reset();
        } else if (key == cancelKey) {
		cancel();
        }
    }

    public void keyReleased(KeyEvent event) {
    }
    public void ancestorAdded(AncestorEvent e)
    {
    }  
    public void ancestorMoved(AncestorEvent e)
    {
    }
    public void ancestorRemoved(AncestorEvent e)
    {
	// repaint so that a dwell label connector is no longer shown
	((JComponent) e.getSource()).removeAncestorListener(this);

	if (chartLabelManager != null) {

	    JCChartLabel	cl = chartLabelManager.getCurrentDwellLabel();
	    if(cl != null && cl.isConnected() || cl == null) {	        
		repaint();
		}	
	    }	    
    }

    // created lazily
    public transient JCCustomizerPage	customizer = null;

    /**
     * Creates the customizer if needed and launches it.
     * @param p the point of the triggering event
     */
    protected void launchPropertyPage (Point p) {

	if (!allowUserChanges) {
	    return ;
	}
	
	if (customizer == null) {

	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	    try {

		Class<?> 	newclass = Class.forName(getCustomizerName());
		JCCustomizerPage pp = (JCCustomizerPage)newclass.newInstance();
	        pp.init();
	        customizer = pp;

	    } catch (Exception e) {

		customizer = null;
		String s = JCChartBundle.string("com.klg.jclass.chart.Key20",
                                    locale);
		getErrorLog().logErrorMessage(s, e);
	    }

	    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	if (customizer != null) {
	    customizer.setObject(this);
	    customizer.launch();
	}
    }

    /**
     * Creates a chart of the given type using the default locale.
     */
    public JCChart(int type) {
	this(type, Locale.getDefault());
    }

    public JCChart() {
	this(PLOT, Locale.getDefault());
    }

    public JCChart(Locale locale) {
        this(PLOT, locale);
    }

    public JCChart(int type, Locale locale) {
	if (locale == null) {
	    locale = Locale.getDefault();
	}
	this.locale = locale;
	init();
	data.elementAt(0).setChartType(type);
    }

    /**
     * Create a serialized JCChart object
     */
    public static JCChart	makeChart(String fileName) {
	JCChart	c;
	try {
	    FileInputStream	fis = new FileInputStream(fileName);
	    try {
		ObjectInputStream	ois = new ObjectInputStream(fis);
		c = (JCChart) ois.readObject();
		ois.close();
	    } finally {
		fis.close();
	    }
	} catch (Exception e){
	    e.printStackTrace(System.out);
	    c = null;
	}
	return c;
    }

    /**
     * Returns whether this component has changed.
     */
    public final boolean isChanged() {
	return getChanged();
    }

    /**
     * Returns whether this component has changed.
     */
    public final boolean isChanged(int mask) {
	return getChanged(mask);
    }

    /**
     * Gets whether this component has changed.
     */
    public boolean getChanged() {
	return chartArea.isChanged() || legend.isChanged()
	    || !chartArea.isValid()
	    || !legend.isValid()
	    || header != null && !header.isValid()
	    || footer != null && !footer.isValid();
    }

    /**
     * Gets whether this component has changed.
     */
    public boolean getChanged(int mask) {
	return chartArea.isChanged(mask) || legend.isChanged(mask)
	    || !chartArea.isValid()
	    || !legend.isValid()
	    || header != null && !header.isValid()
	    || footer != null && !footer.isValid();
    }

    /**
     * Recalculates the chart area and the legend if they have changed.
     */
    public void recalc() {
	if (!isChanged(2)) {
	    return ;
	}

	createQueryGraphics();
	try {
	    chartArea.recalc();
	    legend.recalc();
	} catch (Exception e) {
	    getErrorLog().logErrorMessage("recalc", e);
	}
	disposeQueryGraphics();

	setChanged(false, 0);
    }

    /**
     * Sets changed state of the component
     * and passes the matching flags on to the
     * legend and the chart area.
     */
    public void setChanged(boolean n, int cf) {
	// A change while already changed still passes its flags on.
	if (n == changed && !n) {
	    return;
	}

	changed = n;
	if (changed) {
		int	legendCF = 0;
		if ((cf & 0x20) > 0) {
		    legendCF |= 2;
		}
		if ((cf & 0x10) > 0) {
		    legendCF |= 1;
		}
		if (legendCF != 0) {
		    legend.setChanged(true, legendCF, false);
		}

		int	caCF = 0;
		if ((cf & 4) > 0) {
		    caCF |= 2;
		}
		if ((cf & 0x200) > 0) {
		    caCF |= 2;
		}
		if ((cf & 0x100) > 0) {
		    caCF |= 1;
		}
		if (caCF != 0) {
		    chartArea.setChanged(true, caCF, false);
		}

		if (isBatched()) {
	    	    invalidate();

		} else if ((cf & 2) > 0
			|| (cf & 4) > 0) {
	    	    update();

		} else if ((cf & 1) > 0) {
	    	    repaint();
		}
    	}

    }

    /**
     * Sets changed state of the component. If recursive, behaves like
     * setChanged(boolean, int); otherwise only the changed flag is set.
     */
    public void setChanged(boolean n, int cf, boolean recursive) {
    	if (recursive) {
	    setChanged(n, cf);
    	} else {
	    changed = n;
    	}
    }

    /**
     * Paints using the anti-aliasing setting of the chart.
     */
    public void paint(Graphics gc) {
	if (antiAliasing == 0) {
	    super.paint(gc);
	} else {
	    Graphics2D g2d = (Graphics2D)gc;
	    Object save = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
	    Object antiAlias = RenderingHints.VALUE_ANTIALIAS_OFF;
	    if (antiAliasing == 1) {
		antiAlias = RenderingHints.VALUE_ANTIALIAS_ON;
	    }

	    if (antiAlias != save) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAlias);
	    }
 
	    super.paint(gc);

	    if (save != null && antiAlias != save)
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, save);
	}

	firePaint();
    }

    /**
     * Sends JCChartPaint event after chart paints.
     * @exclude
     */
    public void firePaint() {
	Enumeration<Object> e = JCListenerList.elements(listeners);
	while (e.hasMoreElements()) {
	    ((JCChartListener)e.nextElement()).paintChart(this);
	}
    }

    /**
     * Gets the drawing area rectangle.
     */
    public Rectangle getDrawingArea() {
	Rectangle rect = new Rectangle();
	getDrawingArea(rect);
	return rect;
    }

    /**
     * Gets the drawing area rectangle.
     */
    public void getDrawingArea(Rectangle rect) {
	Insets insets = getInsets();
	if (insets == null) {
	    insets = new Insets(0, 0, 0, 0);
	}
	rect.setBounds(insets.left, insets.top,
	    Math.max(0, getSize().width - (insets.left + insets.right)),
	    Math.max(0, getSize().height - (insets.top + insets.bottom))
	);
    }

    /**
     * Get the drawing area height.
     */
  public int getDrawingAreaHeight() {
	Insets insets = getInsets();
	int	k = 0;
	if (insets != null) {
	    k = insets.top + insets.bottom;
	}
	return Math.max(0, getSize().height - k);
   }

    /**
     * Get the drawing area width.
     */
    public int getDrawingAreaWidth() {
	Insets insets = getInsets();
	int	k = 0;
	if (insets != null) {
	    k = insets.left + insets.right;
	}
	return Math.max(0, getSize().width - k);

    }

    /**
     * Gets the fill style.
     */
    public JCFillStyle getFillStyle() {
	return fillStyle;
    }

    /**
     * Sets the fill style.
     */
    public void setFillStyle(JCFillStyle fillStyle) {
	if (this.fillStyle != null) {
	    this.fillStyle.parent = null;
	}
	this.fillStyle = fillStyle;
	if (this.fillStyle != null) {
	    this.fillStyle.parent = this;
	}
	setChanged(true, 546);
    }

    /**
     * Paints the background and the fill style of the chart.
     * @param gc the specified Graphics window
     * @see JCChart#paint
     */
    public void paintComponent(Graphics gc) {

        if (gc == null) {
	    return ;
        }

	createQueryGraphics();

	Graphics newgc = gc.create();

	if (isOpaque()) {
	    Rectangle r = getBounds();
	    Color bg = getBackground();
	    if (bg != null) {
		if (!newgc.getColor().equals(bg)) {
		    newgc.setColor(bg);
		}
		newgc.fillRect(0, 0, r.width, r.height);
	    }

	    if (fillStyle != null) {
		Insets insets = getInsets();
		int adjWidth = Math.max(0, r.width - insets.left - insets.right);
		int adjHeight = Math.max(0, r.height - insets.top - insets.bottom);
		Rectangle adjusted = new Rectangle (insets.left, insets.top,
						    adjWidth, adjHeight);
		fillStyle.updateAnchorRect(adjusted);
		fillStyle.fillRect(newgc, insets.left, insets.top,
				   adjWidth, adjHeight);
		fillStyle.updateAnchorRect(null);
	    }
	}

	if (newgc != null) {
            newgc.dispose();
	}

	disposeQueryGraphics();
	setChanged(false, 0);
    }

    /**
     * Paints the children and then the chart label connectors.
     * Nothing is painted during a server paint.
     * @param gc the specified Graphics window
     * @see JCChart#paint
     */
    protected void paintChildren(Graphics gc) {
	if (inServerPaint) {
	    return ;
	}

	super.paintChildren(gc);

	if (chartLabelManager != null) {
	    chartLabelManager.paintConnectors(gc);
	}
    }

    public void printAll(Graphics g) {
	super.printAll(g);
    }

    /**
     * Lays out the JCLegend, the JCChartArea, the header and the footer.
     * If nothing that affects the layout has changed, only recalculates
     * and repaints.
     */
    public void doLayout() {
        layoutDone = true;
	Dimension	sz = new Dimension();
	sz.width = getDrawingAreaWidth();
	sz.height = getDrawingAreaHeight();

	if (sz.width <= 0 || sz.height <= 0) {
	    return ;
	}
	    
	if (!chartArea.isChanged(8) && chartArea.isValid() &&
		    sz.width == curSize.width && 
		    sz.height == curSize.height &&
		    !legend.isChanged(2) && 
		    !legend.isChanged(8) &&
		    legend.isValid() &&
		    header != null && header.isValid() &&
		    footer != null && footer.isValid()) {

				    if (chartArea.isChanged(2) 
					|| !chartArea.isValid()) {
					    recalc();
				    }   
				    repaint();    
				    return;			
	}

	recalc();
	
	if (chartLabelManager != null) {
	    chartLabelManager.markAllChartLabelsForRecalc();
	    }

	curSize = sz;

	createQueryGraphics();

	super.doLayout();		

	disposeQueryGraphics();

	repaint();
    }

    /**
     * Sets the layout hints for the JCChart components -
     * JCChartArea, JCLegend, Header and Footer.
     */
    public void setLayoutHints(JComponent child, Rectangle layoutHints) {
	if (child == null) {
		return ;
	}

	if (child == chartArea) {
	    chartAreaLayoutHints =
	    new Rectangle(layoutHints.x, layoutHints.y,
				layoutHints.width, layoutHints.height);
	} else if (child == legend) {
	    legendLayoutHints = 
	    new Rectangle(layoutHints.x, layoutHints.y,
				layoutHints.width, layoutHints.height);
	} else if (child == header) {
	    headerLayoutHints = 
	    new Rectangle(layoutHints.x, layoutHints.y,
				layoutHints.width, layoutHints.height);
	} else if (child == footer) {
	    footerLayoutHints = 
	    new Rectangle(layoutHints.x, layoutHints.y,
				layoutHints.width, layoutHints.height);
	}

        child.invalidate();
	validate();

    }

    /**
     * Returns the layout hints for the JChart components -
     * JCChartArea, JCLegend, Header and Footer.
     */
    public Rectangle getLayoutHints(JComponent child) {
	if (child != null) {
					
	    if (child == chartArea) {
	    	return 	chartAreaLayoutHints;
	    } else if (child == legend) {
	    	return legendLayoutHints;
	    } else if (child == header) {
	    	return headerLayoutHints;
	    } else if (child == footer) {
		return footerLayoutHints;
	    }

	}

	return new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
				Integer.MAX_VALUE, Integer.MAX_VALUE);
    } 

    /**
     * Sets whether JCChart draws itself on each data change.
     * Allows you to make many changes at once.
     */
    public void setBatched(boolean bt) {
	if (batched == bt) {
	    return;
	}

	batched = bt;
	if (!bt) {
	    update();
	}
    }

    /**
     * Returns whether JCChart draws itself on each data change.
     */
    public boolean isBatched() {
	return batched;
    }

    /**
     * Sets the user-defined data.
     */
    public void setUserObject(Object userObject) {
	this.userObject = userObject;
    }

    /**
     * Returns the user-defined data.
     */
    public Object getUserObject() {
	return userObject;
    }

    /**
     * Redraws the chart.
     * @exclude
     */
    public void update() {
        invalidate();

        if (!isShowing()) {
	    // not showing: only flag a pie drawable of the first data view for recalculation
	    ChartDataView	dv = getDataView(0);
	    if (dv != null && dv.isChanged()) {
	        ChartDraw	drawable = getChartArea().getDrawable(dv);
	        if (drawable instanceof PieChartDraw) {
		    ((PieChartDraw)drawable).setRecalcFlag();
	        }
	    }
	    return ;
        }

        validate();
    }

    /**
     * Creates the peer and lays out the chart.
     */
    public void addNotify() {
        super.addNotify();
        moreAddNotify();
    }

    protected void moreAddNotify() {
        doLayout();
    }

    /**
     * Sets the background color.
     */
    public void setBackground(Color c) {

	super.setBackground(c);

	if (fillStyle != null) {
	    fillStyle.setColor(c);
	}
        setChanged(true, 514);
    }


    /**
     * Sets the foreground color.
     * @see Component#setForeground
     */
    public void setForeground(Color c) {
	super.setForeground(c);
        setChanged(true, 546);
    }

    /**
     * Sets the font
     * @see Component#setFont
     */
    public void setFont(Font f) {
	super.setFont(f);
        setChanged(true, 546);

    }

    /**
     * Uses the encoder font metrics of a JCFont when available.
     */
    public FontMetrics getFontMetrics(Font font) {
		if (font instanceof JCFont) {
			JCFont jcFont = (JCFont)font;
			JCFontMetrics fm = jcFont.getJCFontMetrics();
			if (fm != null) {
				return fm.getEncoderFontMetrics();
			}
		}
	 	return super.getFontMetrics(font);
    }

    /**
     * Sets whether the component is opaque.
     */
    public void setOpaque(boolean op) {
	super.setOpaque(op);
        setChanged(true, 1);
    }

    /**
     * Enables user changes.  When enabled, the user can rotate
     * a chart and bring up a property dialog box.
     * When off, these actions can only be triggered
     * programmatically.
     */
    public void setAllowUserChanges(boolean change) {
	allowUserChanges = change;
    }

    /**
     * Returns whether user changes are enabled.
     */
    public boolean getAllowUserChanges() {
	return allowUserChanges;
    }

    /**
     * Turns on/off the warning dialog.
     */
    public void setWarningDialog(boolean on) {
	if (warningOn == on) {
	    return;
	}
	warningOn = on;
    }

    /**
     * Returns whether the warning dialog is turned on.
     */
    public boolean isWarningDialog() {
	return warningOn;
    }

    /**
     * Returns the component error log.
     */
    public ErrorLog getErrorLog() {
	return errorLog;
    }

    /**
     * Returns the chart header.
     */
    public JComponent	getHeader() {
	return header;
    }

    /**
     * Sets the chart header.
     */
    public void setHeader(JComponent head) {
        if (head == null) {
	    return ;
        }
	if (header != null) {
	    remove(header);
	}

	header = head;

	add(header);

        setChanged(true, 548);

    }

    /**
     * Returns the chart footer.
     */
    public JComponent	getFooter() {
	return footer;
    }

    /**
     * Sets the chart footer.
     */
    public void setFooter(JComponent foot) {
        if (foot == null) {
	    return ;
        }

	if (footer != null) {
	    remove(footer);
	}

        footer = foot;

	add(footer);
        setChanged(true, 548);

    }

    /**
     * Returns the chart legend.
     */
    public JCLegend getLegend() {
	return legend;
    }

    /**
     * Sets the chart legend.
     */
    public void setLegend(JCLegend jl) {
        if (jl == null) {
	    return ;
        }

	if (legend != null) {
	    remove(legend);
	}
        legend = jl;

	if (legend.getLegendPopulator() == null) {
	    legend.setLegendPopulator(legendManager);
	}
	if (legend.getLegendRenderer() == null) {
	    legend.setLegendRenderer(legendManager);
	}

	add(legend);
        setChanged(true, 548);
    }

    /**
     * Returns the chart area.
     */
    public JCChartArea getChartArea() {
	return chartArea;
    }

    /**
     * Returns the chart area as the main component.
     */
    public JComponent getComponentArea() {
	return getChartArea();
    }

    /**
     * The dataSetConverter.
     */
    protected DataSetConverter dataSetConverter = new DataSetConverter();
    
    /**
     * Sets the DataSetConverter for setting DataModel and parsing the
     * DataSet objects.
     */
    public void setDataSetConverter(DataSetConverter dataSetConverter) {
	this.dataSetConverter = dataSetConverter;
    }

    /**
     * Returns the data set converter.
     */
    public DataSetConverter getDataSetConverter() {
	return dataSetConverter;
    }
    
    /**
     * Set the DataModel on the chart.
     * This method uses the passed-in DataModel to rebuild all of
     * the chart's DataViews.
     * Any existing DataViews will be overwritten.
     */
    public void setDataModel(DataModel dataModel)
    throws DataPointException {
	if (dataModel == null) {
	    return;
	}

	List<DataSet> dataSets = dataModel.getDataSets();
	if (dataSets == null || dataSetConverter == null) {
	    return;
	}

	Vector<ChartDataView> dataViews = new Vector<ChartDataView>();
	for (DataSet dataSet : dataSets) {
	    ChartDataView newDataView = new ChartDataView(this);
	    dataSetConverter.convertToDataView(dataSet, newDataView, this);
	    dataViews.add(newDataView);
	}

	if (dataViews.size() > 0) {
	    setDataView(dataViews);
	}

	Hashtable<JCAxis, JCAxis> axisHash = new Hashtable<JCAxis, JCAxis>();
	List<ChartDataView> views = getDataView();
	if (views != null) {
		for (ChartDataView cdv : views) {
		JCAxis xAxis = cdv.getXAxis();
		axisHash.put(xAxis, xAxis);
		JCAxis yAxis = cdv.getYAxis();
		axisHash.put(yAxis, yAxis);
	    }
	}
	removeUnusedAxes(axisHash, getChartArea().getXAxes());
	removeUnusedAxes(axisHash, getChartArea().getYAxes());
    }

    /**
     * Converts the DataSets of the passed-in DataModel into the
     * existing DataViews, in order.
     * Where there is no data view yet, a new one is created.
     */
    public void replaceDataModel(DataModel dataModel)
    throws DataPointException {
	if (dataModel == null) {
	    return;
	}

	List<DataSet> dataSets = dataModel.getDataSets();
	if (dataSets == null || dataSetConverter == null) {
	    return;
	}

	Vector<ChartDataView> dataViews = new Vector<ChartDataView>();
	Iterator<DataSet> dataSetIterator = dataSets.iterator();
	int i = 0;
	while (dataSetIterator.hasNext()) {
	    DataSet dataSet = dataSetIterator.next();
	    ChartDataView curDataView = getDataView(i);
	    if (curDataView == null) {
		curDataView = new ChartDataView(this);
	    }
	    dataSetConverter.convertToDataView(dataSet, curDataView, this);
	    dataViews.add(curDataView);
	    i++;
	}

	if (dataViews.size() > 0) {
	    setDataView(dataViews);
	}
    }

    /**
     * Adds a DataModel to this chart. Each DataSet becomes a new DataView
     * appended after the existing ones, which are preserved.
     */
    public void addDataModel(DataModel dataModel)
    throws DataPointException {
	if (dataModel == null) {
	    return;
	}

	List<DataSet> dataSets = dataModel.getDataSets();
	if (dataSets == null || dataSetConverter == null) {
	    return;
	}

	List<ChartDataView> dataViews = getDataView();
	int nextIndex = dataViews == null ? 0 : dataViews.size();
	for (DataSet dataSet : dataSets) {
	    ChartDataView newDataView = new ChartDataView(this);
	    dataSetConverter.convertToDataView(dataSet, newDataView, this);
	    setDataView(nextIndex++, newDataView);
	}
    }
    
    private void removeUnusedAxes(Hashtable<JCAxis, JCAxis> axisHash, List<JCAxis> axes) {
	Iterator<JCAxis> axisIterator = axes.iterator();
	while (axisIterator.hasNext()) {
	    JCAxis axis = axisIterator.next();
	    if (axisHash.get(axis) == null) {
		JCAxisFormula formula = axis.getFormula();
		if (formula != null) {
		    JCAxis orig = formula.getOriginator();
		    if (orig != null) {
			if (axisHash.get(orig) == null) {
			    axisIterator.remove();
			}
		    } else {
			axisIterator.remove();
		    }
		} else {
		    axisIterator.remove();
		}
	    }
	}
    }
    

    /**
     * Sets the chart area to <code>ca</code>.
     */
    public void setChartArea(JCChartArea ca) {

        if (ca == null) {
	    return ;
        }

        if (chartArea != null) {
	    remove(chartArea);
        }

        chartArea = ca;

	add(chartArea);

        setChanged(true, 548);
    }

    /**
     * Get one of the data views.
     */
    public ChartDataView getDataView(int index) {
        ChartDataView d = null;
        if (data != null && index >= 0 && index < data.size()) {
	    d = data.get(index);
        }
        return d;
    }

    /**
     * Adds a data view at <code>index</code>.
     */
    public ChartDataView addDataView(int index) {

        ChartDataView ndv = new ChartDataView(locale);

        setDataView(index, ndv);

        return ndv;
    }

    /**
     * Set the data view at index <code>index</code>.
     */
    public void setDataView(int index, ChartDataView ndv) {

        if (data == null) {
	    return ;
        }

        if (index < 0 || index > data.size()) {
	    throw new IllegalArgumentException(
		"Invalid ChartDataView index in JCChart");
        }

        if (ndv != null) {
	    ndv.setParent(this);
        }

        // replace an existing view, or append when index == size
        if (index >= 0 && index < data.size()) {

	    data.set(index, ndv);
        } else {
	    data.add(index, ndv);
        }

        reorderDataViews();

	if (chartArea == null)
	{
	 return;
	}

        chartArea.clearDrawables();

        setChanged(true, 548);
    }

    /**
     * Set all of the data views at once.
     */
    public void setDataView(List<ChartDataView> views) {
	data = new Vector<ChartDataView>();

        if (views == null) {
	    return ;
        }

        for (ChartDataView dv : views) {
        if (dv != null) {
                dv.setParent(this);
        }

        data.add(dv);
        if (dv != null) {
                dv.setDrawingOrder(data.size() - 1);
        }
        }

	if (chartArea == null)
	{
	 return;
	}

        chartArea.clearDrawables();

        setChanged(true, 548);
    }

    /**
     * Find the data view with the specified name.
     */
    public ChartDataView findDataView(String name) {
        if (name == null || name.length() == 0) {
	    return null;
        }

        if (data == null || data.size() == 0) {
	    return null;
        }

        for (int i = 0; i < data.size(); i++) {
	    ChartDataView dv = data.elementAt(i);

	    if (dv.getName().equals(name)) {
	        return dv;
	    }
        }

        return null;
    }

    /**
     * Get all of the data views.
     */
    public List<ChartDataView> getDataView() {
	if (data != null && data.size() != 0) {
            return new Vector<ChartDataView>(data);
	}
	else
	{
	    return null;
	}	    
    }

    /**
     * The data
     */
    protected List<ChartDataView> getOriginalDataView() {
	return data;
    }
 
    /**
     * Find the index of the data view with the specified ChartDataView.
     */
    public int findDataViewIndex(ChartDataView dv) {
        int dataViewIndex = -1;

        if (dv == null) {
            return dataViewIndex;
        }

		if (data == null || data.size() <= 0) {
			return dataViewIndex;
		}

        for (int i = 0; i < data.size(); i++) {
			ChartDataView dataView = data.elementAt(i);

			if (dv == dataView) {
				dataViewIndex = i;
				break;
			}
        }

        return dataViewIndex;
    }


    /**
     * Remove a data view from the chart.
     */
    public void removeDataView(int index) {
        if (chartArea == null || data == null) {
	    return ;
        }

        if (index < 0 || index >= data.size()) {
	    throw new IllegalArgumentException(
		"Trying to remove invalid ChartDataView index: " + index);
        }

        chartArea.removeDrawable(data.elementAt(index));
        data.removeElementAt(index);

        reorderDataViews();

        setChanged(true, 548);
    }

    /**
     * Returns the number of data views.
     */
    public int getNumData() {
        int rval = 0;
        if (data != null) {
	    rval = data.size();
        }
        return rval;
    }

    /**
     * Returns an event trigger.
     */
    public EventTrigger	getTrigger(int index) {
        EventTrigger	t = null;
        if (triggers != null
	        && (index >= 0 && index < triggers.size())) {
	    t = triggers.elementAt(index);
        }
        return t;
    }

    /**
     * Returns the number of event triggers.
     */
    public int getNumTriggers() {
        int rval = 0;
        if (triggers != null) {
	    rval = triggers.size();
        }
        return rval;
    }

    /**
     * Adds a default event trigger.
     */
    public EventTrigger addTrigger() {
        EventTrigger	et = new EventTrigger();
        if (triggers != null) {
	    triggers.addElement(et);
        }
        return et;
    }

    /**
     * Add an event trigger with given modifiers and an action.
     */
    public EventTrigger	addTrigger(int mod, int act) {
        EventTrigger	et = new EventTrigger(mod, act);
        if (triggers != null) {
	    triggers.addElement(et);
        }
        return et;
    }

    /**
     * Inserts the event trigger at the specified index, or removes
     * the trigger there if <code>trig</code> is null.
     */
    public void	setTrigger(int index, EventTrigger trig) {
        if (triggers == null) {
	    return ;
        }
        if (trig == null) {
	    if (index < 0 || index >= triggers.size()) {
	        throw new IllegalArgumentException(ERRMSG_INVALID_TRIGGER_INDEX);
	    }
	    removeTrigger(index);
        } else {
	    if (index < 0 || index > triggers.size()) {
	        throw new IllegalArgumentException(ERRMSG_INVALID_TRIGGER_INDEX);
	    }
	    triggers.insertElementAt(trig, index);
        }
    }

    /**
     * Remove the event trigger at specified index.
     */
    public void	removeTrigger(int index) {
        if (triggers != null) {
	    triggers.removeElementAt(index);
        }
    }

    /**
     * Find the first EventTrigger whose modifiers match.
     */
    public EventTrigger findMatchingTrigger(int mods) {
        if (triggers == null) {
	    return null;
        }
        EventTrigger	ret = null;
        for (int i = 0; i < triggers.size(); i++) {
	    EventTrigger	e = triggers.elementAt(i);
	    if (e.modifiers == mods) {
	        ret = e;
	        break;
	    }
            }
        return ret;
    }

    /**
     * Sets the reset key. The default value is 'r'.
     */
    public void setResetKey(int k) {
	resetKey = k;
    }

    /**
     * Returns the reset key.
     */
    public int getResetKey() {
	return resetKey;
    }

    /**
     * Sets the cancel key. The default value is 'c'.
     */
    public void setCancelKey(int k) {
	cancelKey = k;
    }

    /**
     * Returns the cancel key.
     */
    public int getCancelKey() {
	return cancelKey;
    }

    /**
     * Start a rotation of the drawable.
     */
    public void rotateStart() {
    }

    /**
     * Continue the rotation of the drawable.
     */
    public void rotate() {
    }

    /**
     * End the rotation of the drawable.
     */
    public void rotateEnd() {
    }

    /**
     * Sets the range of the axis to the values between <code>start</code> and <code>end</code>.
     */
    public void zoom(double start, double end, JCAxis axis, boolean update) {
        if (axis == null) {
	    return ;
        }
	double	err = JCChartUtil.calcError(axis.getPrecision());
        double	diff;
        if (axis.logarithmic) {
            diff = Math.abs(JCChartUtil.log10(start)
                        - JCChartUtil.log10(end));
        } else {
            diff = Math.abs(start - end);
        }

        if (diff < err) {
	    return ;
        }

        double	inc = diff / 30.0;

        if (start + inc == start) {
	    return ;
        }

        if (start > end) {
	    double	tmp = start;
	    start = end;
	    end = tmp;
        }

        axis.min.value = start;
        axis.min.isDefault = false;
        axis.max.value = end;
        axis.max.isDefault = false;

        axis.setChanged(true, 2, false);
	// event notification
	sendEvent(axis);

        if (update) {
	    chartArea.setChanged(true, 2);
        }
    }

    /**
     * Divides the range of the axis by <code>sc</code>.
     */
    public void scale(double sc, JCAxis axis, boolean update) {
        if (axis == null) {
	    return ;
        }

        axis.min.value /= sc;
        axis.min.isDefault = false;
        axis.max.value /= sc;
        axis.max.isDefault = false;

        axis.setChanged(true, 2, false);
        // event notification
	sendEvent(axis);

        if (update) {
	    chartArea.setChanged(true, 2);
        }
    }

    /**
     * Start a translation of the axis.
     */
    public void translateStart(JCAxis axis) {
        if (axis == null) {
	    return ;
        }

        axis.min.isDefault = false;
        axis.max.isDefault = false;
	// event notification
	sendEvent(axis);

        axis.setChanged(true, 2, false);
    }

    /**
     * Continue the "translate" feature of the chart.
     */
    public void translate(double delta, JCAxis axis, boolean update) {
        if (axis == null) {
	    return ;
        }

        axis.translate(delta);
	// event notification

	sendEvent(axis);
        if (update) {
	    chartArea.setChanged(true, 2);
		}
        }

    /**
     * Resets the chart area.
     */
    public void reset() {
        chartArea.reset();
	}

    /**
     * Cancels the current actions of the chart area.
     */
    public void cancel() {
	chartArea.cancel();
    }

    /**
     * Sets the drawing order of each data view to its index.
     */
    protected void reorderDataViews() {
	for(int i = 0; i < data.size(); i++) {
	    ChartDataView dv = data.elementAt(i);
	    dv.setDrawingOrder(i);
	}
    }

    /**
     * Returns the version of the component.
     */
    public String getAbout() {
	return JCVersion.getVersionString();
    }

    public void setAbout(String s)
    {
	
    }

    /**
     * Find the first visible dataview that uses an axis.
     * @exclude
     */
    protected ChartDataView findData(JCAxis ax) {
	if (ax == null)
	    return null;

	for (int i = 0; i < data.size(); i++) {
	    ChartDataView dv = data.elementAt(i);
	    if ((dv.getXAxis() == ax
		     || dv.getYAxis() == ax)
		    && dv.isVisible()) {
		return dv;
	    }
	}

	return null;
    }

    /**
     * @param comp      Component to search for in the list.
     * @return          JCChartLabel that has <code>comp</code> as
     *                      its JComponent.
     */
    protected JCChartLabel getChartLabel(Component comp) {

        if (chartLabelManager == null || comp == null) {
	    return null;
        }

        if (comp instanceof JCChartLabelLine) {
	    return ((JCChartLabelLine)comp).getChartLabel();
        }

        List<JCChartLabel> labels = chartLabelManager.getChartLabels();

        if (labels == null) {
	    return null;
        }

        Iterator<JCChartLabel> labelIterator = labels.iterator();

        while (labelIterator.hasNext()) {
	    JCChartLabel	chartLabel = labelIterator.next();
	    if (chartLabel != null) {
	        Component	c = (Component)chartLabel.getComponent();
	        if (c == comp) {
		    return chartLabel;
	        }
	    }
        }
        return null;
    }

	/**
	 * Return the first value that matches pickFlag.
	 * pickFlag is a mask with the following bits off or on,
	 * PICK_TYPE_POINT, PICK_TYPE_SERIES, PICK_TYPE_MARKER, PICK_TYPE_THRESHOLD,
     * 	   PICK_TYPE_CHART_LABEL, PICK_TYPE_AXIS_LABEL, PICK_TYPE_ENVELOPE.
	 * If dataView non-null, then the search skips those series
	 * that are not in dataView.
	 */
	public JCPickItem pickItem(Point p, ChartDataView dataView, int pickFlag) {
		return pickItem(p, dataView, pickFlag, PICK_MODE_GET_SELECTED);
	}
 
	/**
	 * Return the value that matches pickFlag.
	 * pickFlag is a mask with the following bits off or on,
	 * PICK_TYPE_POINT, PICK_TYPE_SERIES, PICK_TYPE_MARKER, PICK_TYPE_THRESHOLD,
     * 	   PICK_TYPE_CHART_LABEL, PICK_TYPE_AXIS_LABEL, PICK_TYPE_ENVELOPE.
	 * If pickMode ==PICK_MODE_GET_ALL then gets all objects that match,
	 * if == PICK_MODE_GET_SELECTED, gets first object that matches.
	 * If pickMode ==PICK_MODE_GET_CLOSEST, then returns the
	 * closest object.
	 * Always returns a JCPickItem. If
	 * dataView non-null, then the search skips those series
	 * that are not in dataView.
	 */
	public JCPickItem pickItem(
            Point p, ChartDataView dataView, int pickFlag, int pickMode) {
		
        JCPickItem pickItem = new JCPickItem();

        if (p == null || pickFlag == 0) {
            return pickItem;
        }
	    
        Component	comp = getComponentAt(p.x, p.y);

        if (comp == null) {
            return pickItem;
        }

        pickItem.setComponent(comp);
	    
        JCChartLabel	chartLabel = getChartLabel(comp);

		if (chartLabel != null) {
			    if ((pickFlag & PICK_TYPE_CHART_LABEL) != 0) {
				pickItem.setItem(chartLabel);
				pickItem.setDistance(0);
				return pickItem;
			    }
			    comp = getComponentAtIgnoreChartLabels(p.x, p.y);
			    if (comp == null) {
				return pickItem;
			    }
			    pickItem.setComponent(comp);
			}

	    if (comp != this) {

		boolean checkPoint = (pickFlag & PICK_TYPE_POINT) != 0;
		boolean checkSeries = (pickFlag & PICK_TYPE_SERIES) != 0;
		boolean checkMarker = (pickFlag & PICK_TYPE_MARKER) != 0;
		boolean checkThreshold = (pickFlag & PICK_TYPE_THRESHOLD) != 0;
	        boolean checkEnvelope = (pickFlag & PICK_TYPE_ENVELOPE) != 0;
		boolean checkAxisLabel = (pickFlag & PICK_TYPE_AXIS_LABEL) != 0;

		boolean getClosest = pickMode == PICK_MODE_GET_CLOSEST;
		boolean getAll = pickMode == PICK_MODE_GET_ALL;
		
		ArrayList<JCPickItem> all = new ArrayList<JCPickItem>();

	        JCDataIndex	dataIndex = null;

	        if (checkSeries) {
	            dataIndex = pickSeriesInternal(p, comp, dataView);
            } else if (checkPoint) {
                dataIndex = pickInternal(p, comp, dataView);
	        } else if (comp instanceof JCLegend
		       && (checkMarker || checkThreshold || checkEnvelope)) {
		    dataIndex = pickInternal(p, comp, dataView);
	        }

	        if (comp instanceof JCChartArea) {
			    if (checkAxisLabel) {
				JCPickItem axisLabelItem = chartArea.pickAxisLabels(dataView, p);
				if (axisLabelItem != null) {
				    return axisLabelItem;
				}
			    }
			    
				JCPickItem curItem = null;

			    if (checkMarker) {
				JCPickItem markerItem = chartArea.pickMarker(dataView, p, false);
				if (markerItem != null) {
				    int pickTolerance = dataView == null
					    ? getDataView(0).getPickTolerance()
			    		    : dataView.getPickTolerance();
				    if (markerItem.getDistance() <= pickTolerance) {
					if (getClosest) {
					    curItem = markerItem;
					} else if (getAll) {
					    all.add(markerItem);
					} else {
					    return markerItem;
					}
				    }
				} 

			    }
			    
			    if (dataIndex != null) {
				ChartDataView	dv = dataIndex.getDataView();
				int	distance = dataIndex.getDistance();

				if (dv != null 
					&& distance <= dv.getPickTolerance()) {
				    pickItem.setItem(dataIndex);
				    pickItem.setDistance(distance);
				    if (getClosest) {
					int curDistance = curItem == null
						? Integer.MAX_VALUE
						: curItem.getDistance();
					if (distance < curDistance) {
					    curItem = pickItem;
					}
				    } else if (getAll) {
					all.add(pickItem);
				    } else { 
					return pickItem;
				    }
				}
			    }
			    
			    if (checkMarker) {
				JCPickItem markerItem = chartArea.pickMarker(dataView, p, true);
				if (markerItem != null) {
				    int pickTolerance = dataView == null
					    ? getDataView(0).getPickTolerance()
			    		    : dataView.getPickTolerance();
				    int distance = markerItem.getDistance();
				    if (distance <= pickTolerance) {
					if (getClosest) {
					    int curDistance = curItem == null
						    ? Integer.MAX_VALUE
						    : curItem.getDistance();
					    if (distance < curDistance) {
						curItem = markerItem;
					    }
					} else if (getAll) {
					    all.add(markerItem);
					} else {
					    return markerItem;
					}
				    }
				} 
			    }

			    if (getClosest && curItem != null) {
				return curItem;
			    }

			    if (checkEnvelope) {
				JCPickItem envelopeItem = chartArea.pickEnvelope(dataView, p);
				if (envelopeItem != null) {
				    if (getAll) {
					all.add(envelopeItem);
				    } else {
					return envelopeItem;
				    }
				}
			    }

			    if (checkThreshold) {
				JCPickItem thresholdItem = chartArea.pickThreshold(dataView, p);
				if (thresholdItem != null) {
				    if (getAll) {
					all.add(thresholdItem);
				    } else {
					return thresholdItem;
				    }
				}
			    }

			    if (getAll && all.size() > 0) {
				return new JCPickItem(all, comp);
			    }
			
			    if (dataIndex != null) {
			        pickItem.setItem(chartArea);
			        pickItem.setDistance(0);
		       		return pickItem;
			    }
				
	        }

	        if (dataIndex != null) {
		    	Object	item = dataIndex;
                	if (comp instanceof JCLegend) {
		            JCLegend legend = (JCLegend)comp;
			    Point pp = new Point(p.x - legend.getLocation().x,
					    p.y - legend.getLocation().y);
			    JCLegendItem legendItem = legend.pick(pp);
			    Object	itemInfo = legendItem == null 
						? null : legendItem.itemInfo;

			    if ((checkPoint || checkSeries)
						&& itemInfo instanceof JCDataIndex
					|| checkMarker 
						&& itemInfo instanceof JCMarker
					|| checkEnvelope 
						&& itemInfo instanceof JCEnvelope
					|| checkThreshold 
						&& itemInfo instanceof JCAbstractThreshold) {
    				item = legendItem;
			    } else {
    				item = comp;
			    }
	        	}

			pickItem.setItem(item);
			pickItem.setDistance(dataIndex.getDistance());
			return pickItem;
	        }
	    }

	    // If comp == this or dataIndex == null
	    pickItem.setItem(this);
	    pickItem.setDistance(0);
	    return pickItem;
	}

	/**
	 * Return the value that matches pickFlag; getClosest selects
	 * PICK_MODE_GET_CLOSEST, otherwise PICK_MODE_GET_SELECTED.
	 * Use pickItem(Point, ChartDataView, int, int) instead.
	 * @deprecated
	 */	    
	public JCPickItem pickItem(Point p, ChartDataView dataView, int pickFlag, boolean getClosest) {
		int pickMode = getClosest ? PICK_MODE_GET_CLOSEST : PICK_MODE_GET_SELECTED;
		return pickItem(p, dataView, pickFlag, pickMode);
	}
	 
	/**
	 * Return the closest value to mouse click.
	 */	    
	public JCDataIndex pick(Point p, ChartDataView data) {
	    Component comp = getComponentAt(p.x, p.y);
	    if (comp == null) {
		return null;
	    }

	    return pickInternal(p, comp, data);
	}

    /**
     * @exclude
     */
    protected JCDataIndex pickInternal(Point p, Component comp, ChartDataView data) {
	if (p == null || comp == null) {
	    return null;
	}
	    
	Point pp = new Point(p.x - comp.getLocation().x,
		    p.y - comp.getLocation().y);

	JCDataIndex	di;

	if (comp instanceof JCLegend) {
	    di = pickLegend(pp, data);
        } else if (comp instanceof JCChartArea) {
	    di = chartArea.pick(pp, data, -1);
	} else {
	    di = new JCDataIndex(-1, null, -1);
	    di.obj = comp;
	}

	return di;
    }

    /**
     * Return the closest series to mouse click.
     */	    
    public JCDataIndex pickSeries(Point p, ChartDataView data) {
	Component comp = getComponentAt(p.x, p.y);
    	if (comp == null) {
	     return null;
	}

        return pickSeriesInternal(p, comp, data);
    }

    /**
     * @exclude
     */
    protected JCDataIndex pickSeriesInternal(Point p, Component comp, ChartDataView data) {
        if (p == null || comp == null) {
		return null;
    	}

    	if (comp instanceof JCChartArea) {
	    Point pp = new Point(p.x - comp.getLocation().x,
			    p.y - comp.getLocation().y);
	    return chartArea.pickSeries(pp, data, -1);
    	}
    
    	return pick(p, data);
    }

    /**
     * @exclude
     */
    protected JCDataIndex pickLegend(Point p, ChartDataView data) {
        JCLegendItem	pickItem = legend.pick(p);
        JCDataIndex di = new JCDataIndex(-1, null, -1);
        di.obj = (Object)legend;

        if (pickItem == null) {
	    return di;
        }

        JCDataIndex	pickIndex;
        if (pickItem.itemInfo instanceof JCDataIndex) {
	    pickIndex = (JCDataIndex)pickItem.itemInfo;
        } else if (pickItem.itemInfo instanceof LegendEntry) {
	    LegendEntry entry = (LegendEntry)(pickItem.itemInfo);
	    pickIndex = new JCDataIndex(entry.getParent(), 
			null, -1, -1);
        } else {
	    return di;
        }
        ChartDataView	dv = pickIndex.getDataView();
        if (data != null && dv != data) {
	    return di;
        }

        di.dataView = dv;

        di.series = pickIndex.getSeries();
        di.seriesIndex = pickIndex.getSeriesIndex();
        di.distance = 0;

        return di;
    }

    /**
     * Returns a unpick point from the specified parameters.
     */
    public Point unpick(ChartDataView dv, int pt, int series) {
        if (dv == null || series < 0) {
	    return null;
        }
        if (series >= dv.getSeries().size()) {
            return null;
        }
        ChartDataViewSeries	seriesObject =
	    dv.getSeries(series);
        int	first = seriesObject.getFirstPoint();
        int	last = seriesObject.getLastPoint();

        if (pt < first || pt > last) {
	    return null;
        }

        ChartDraw	drawable = chartArea.getDrawable(dv);
        if (drawable == null) {
	    return null;
        }

        Point	p = drawable.unpick(pt, series);
        if (p != null) {

            // shift by the chart area location and its drawing area origin
	    Point	l = chartArea.getLocation();
		            p.x += l.x;
	    p.y += l.y;

	    Rectangle	r = chartArea.getDrawingArea();
	    p.x += r.x;
	    p.y += r.y;

        }

        return p;
    }

    /**
     * Returns a unpick point from the specified parameters.
     */
    public Point unpick(int pt, ChartDataViewSeries series) {

        if (series == null) {
	    return null;
        }

        return unpick(series.getParent(),
		pt,
            series.getParent().getSeriesIndex(series));
    }

    /**
     * Register a chart listener to receiving axis change events.
     */
    public void addChartListener(JCChartListener l) {
	listeners = JCListenerList.add(listeners, l);
    }

    /**
     * Remove a chart listener.
     */
    public void removeChartListener(JCChartListener l) {
	listeners = JCListenerList.remove(listeners, l);
    }

    /**
     * Returns number of chart listeners.
     */
    public int getListCount() {
	return JCListenerList.getListCount(listeners);
    }

    /**
     * Send a chart event object to the chart listeners.
     */
    protected void sendEvent(JCAxis axis) {
        JCChartEvent	ev = new JCChartEvent(this, axis);
	Enumeration<Object> e = JCListenerList.elements(listeners);
        while (e.hasMoreElements()) {
            ((JCChartListener)e.nextElement()).changeChart(ev);
        }
    }

    /**
     * Register a pick event listener.  Register a pick event listener
     * to receive a JCPickEvent back from JCChart when a mouse event picks
     * a datapoint in the chart.
     */
    public void addPickListener(JCPickListener l) {
	pickListeners = JCListenerList.add(pickListeners, l);
    }

    /**
     * Remove a pick event listener.
     */
    public void removePickListener(JCPickListener l) {
	pickListeners = JCListenerList.remove(pickListeners, l);
    }

    /**
     * Send a pick event to the pick listeners.
     * @exclude
     */
    public void sendPickEvent(JCDataIndex di) {
	JCPickEvent ev = new JCPickEvent(this, di);
        Enumeration<Object> e = JCListenerList.elements(pickListeners);
        while (e.hasMoreElements()) {
	    ((JCPickListener)e.nextElement()).pick(ev);
	}
    }

    /**
     * Register a pick series event listener to receive a JCPickEvent
     * back from JCChart when a mouse event picks a series in the chart.
     */
    public void addPickSeriesListener(JCPickSeriesListener l) {
	pickSeriesListeners = JCListenerList.add(pickSeriesListeners, l);
    }

    /**
     * Remove a pick series event listener.
     */
    public void removePickSeriesListener(JCPickSeriesListener l) {
	pickSeriesListeners = JCListenerList.remove(pickSeriesListeners, l);
    }

    /**
     * Send a pick event to the pick series listeners.
     * @exclude
     */
    public void sendPickSeriesEvent(JCDataIndex di) {
	JCPickEvent ev = new JCPickEvent(this, di);
        Enumeration<Object> e = JCListenerList.elements(pickSeriesListeners);
        while (e.hasMoreElements()) {
	    ((JCPickSeriesListener)e.nextElement()).pickSeries(ev);
	}
    }

    /**
     * Send a pick item event to the pick item listeners.
     * @exclude
     */
    public void sendPickItemEvent(JCPickItem pickItem) {
	JCPickItemEvent ev = new JCPickItemEvent(this, pickItem);
        Enumeration<Object> e = JCListenerList.elements(pickItemListeners);
        while (e.hasMoreElements()) {
	    ((JCPickItemListener)e.nextElement()).pickItem(ev);
	}
    }

    /**
     * Register a pick item event listener.  Register a pick item event listener
     * to receive a JCPickItemEvent back from JCChart when a mouse event picks
     * an item in the chart.
     */
    public void addPickItemListener(JCPickItemListener l) {
	pickItemListeners = JCListenerList.add(pickItemListeners, l);
    }

    /**
     * Remove a pick item event listener.
     */
    public void removePickItemListener(JCPickItemListener l) {
	pickItemListeners = JCListenerList.remove(pickItemListeners, l);
    }

    /**
     * Requests focus and also dispatches a focus gained event
     * to this component.
     */
    public void requestFocus() {
	super.requestFocus();
	if (isFocusTraversable()) {
	    processEvent (new FocusEvent(this, FocusEvent.FOCUS_GAINED));
	}
    }

    /**
     * Make sure component is focus traversable for key support.
     * @exclude
     */
    public boolean isFocusTraversable() {
	return true;
    }

    /**
     * Resets the drawable default indices.
     */
    public void resetDefaults() {
	lineColorIndex = 0;
	fillColorIndex = 0;
	symbolColorIndex = 0;
	symbolShapeIndex = 1;
    }

    /**
     * Sets the color index for the next line draw style.
     * Pass in the index of the (0-based) predefined series
     * color in the Default palette of colors.
     */
    public void setLineColorIndex(int colorIndex) {
	lineColorIndex = colorIndex;
    }


    /**
     * Sets the color index for the next fill (area chart) draw style.
     * Pass in the index of the (0-based) predefined series
     * color in the Default palette of colors.
     */
    public void setFillColorIndex(int colorIndex) {
	fillColorIndex = colorIndex;
    }

    /**
     * Sets the color index for the next symbol draw style.
     * Pass in the index of the (0-based) predefined series
     * color in the Default palette of colors.
     */
    public void setSymbolColorIndex(int colorIndex) {
	symbolColorIndex = colorIndex;
    }

    /**
     * Sets the index of the next symbol shape.
     * Pass in the index of the (0-based) predefined series
     * shape in the Default palette.
     */
    public void setSymbolShapeIndex(int shapeIndex) {
	symbolShapeIndex = shapeIndex;
    }

    /**
     * Returns the line color index.
     */
    public int getLineColorIndex() {
	return lineColorIndex;
    }

    /**
     * Returns the fill color index.
     */
    public int getFillColorIndex() {
	return fillColorIndex;
    }

    /**
     * Returns the symbol color index.
     */
    public int getSymbolColorIndex() {
	return symbolColorIndex;
    }

    /**
     * Returns the symbol shape index.
     */
    public int getSymbolShapeIndex() {
	return symbolShapeIndex;
    }
    
    protected boolean registeredForToolTips = false;

    public synchronized void registerForTooltips() {
        if (registeredForToolTips) {
	    return ;
        }
	ToolTipManager ttm =
	    ToolTipManager.sharedInstance();
	ttm.registerComponent(this);
        registeredForToolTips = true;
    }

    public synchronized void unregisterForTooltips(Object manager) {
        if (!registeredForToolTips) {
	    return ;
        }

	if (manager instanceof JCChartLabelManager
		&& legend.isItemTextToolTipEnabled()) {
	    return ;
	}

	if (manager instanceof JCLegend && chartLabelManager != null) {
	    List<JCChartLabel> labels = chartLabelManager.getChartLabels();
	    if (labels != null) {
		Iterator<JCChartLabel> labelIterator = labels.iterator();
		while (labelIterator.hasNext()) {
		    JCChartLabel label = labelIterator.next();
		    if (label != null && label.isDwellLabel()) {
			return ;
		    }
		}
	    }
	}

        if (getToolTipText() == null) {
	    ToolTipManager ttm =
	        ToolTipManager.sharedInstance();
	    ttm.unregisterComponent(this);
	    registeredForToolTips = false;
        }
    }

    public synchronized void setToolTipText(String text) {
        super.setToolTipText(text);
        if (text == null && registeredForToolTips) {
	    ToolTipManager ttm =
	        ToolTipManager.sharedInstance();
	    ttm.registerComponent(this);
        }
    }

    protected Component toolTipComponent = null;

    public String getToolTipText(MouseEvent event) {
        int x = event.getX();
        int y = event.getY();

        toolTipComponent = getComponentAt(x, y);

        if (toolTipComponent instanceof JCChartArea) {
	    if (chartLabelManager != null) {
		if (chartLabelManager.locateCurrentDwellLabel(x, y)) {
		    return "";
		}
		return super.getToolTipText(event);
	    }

	} else if (toolTipComponent instanceof JCLegend) {
	    JCLegend legend = (JCLegend)toolTipComponent;
	    if (legend.isItemTextToolTipEnabled()) {
		Point location = toolTipComponent.getLocation();
		MouseEvent e = new MouseEvent(
			this,
			event.getID(),
			event.getWhen(),
			event.getModifiers(),
			event.getX() - location.x,
			event.getY() - location.y,
			event.getClickCount(),
			event.isPopupTrigger());
		return legend.getToolTipText(e);
	    }
	}

        return super.getToolTipText(event);
    }

    public Point getToolTipLocation(MouseEvent event) {
        if (chartLabelManager != null
		&& toolTipComponent instanceof JCChartArea) {
	    Point ap = chartLabelManager.getCurrentDwellLabelAttachPoint();
	    if (ap != null) {
		return ap;
	    }
        }
        return super.getToolTipLocation(event);
    }

    public JToolTip createToolTip() {
        JToolTip tip = super.createToolTip();

        if (!(toolTipComponent instanceof JCChartArea)) {
	    return tip;
        }

        if (chartLabelManager != null) {
			JCChartLabel dwellLabel = chartLabelManager.getCurrentDwellLabel();

			Point attachPoint = chartLabelManager.getCurrentDwellLabelAttachPoint();

			if (attachPoint.x == -9999 || attachPoint.y == -9999) {
		    	return tip;
			}

			JComponent dwellComp = chartLabelManager.getCurrentDwellLabelComponent();

			if (dwellComp != null) {
	    		Graphics gc;
		    	tip.add(dwellComp);

		    	if (dwellLabel.isConnected()) {
					tip.addAncestorListener(this);
					gc = getGraphics();
					if (gc != null) {
		    			gc.setColor(getForeground());
						dwellLabel.drawConnector(gc);
						gc.dispose();
					}
		    	}

		    	dwellComp.setLocation(0, 0);
		    	tip.setPreferredSize(dwellComp.getPreferredSize());
			}
        }

        return tip;
    }

    /**
     * Returns the chart label manager, creating the default one if needed.
     */
    public JCChartLabelManager getChartLabelManager() {
		if (chartLabelManager == null) {
			try {
		   		String lmString = "com.klg.jclass.chart.JCDefaultChartLabelManager";
		   		chartLabelManager = (JCChartLabelManager)Class.forName(
			    lmString).newInstance();
		   		chartLabelManager.setParentChart(this);
		   
			} catch (Exception e) {

				getErrorLog().logErrorMessage("creatingChartLabelManager", e);
			}
		}

	return chartLabelManager;
    }

    /**
     * Sets the chart label manager.
     */
    public void setChartLabelManager(JCChartLabelManager clm) {
        if (chartLabelManager != clm) {
	    chartLabelManager = clm;
	    if (chartLabelManager != null) {
		chartLabelManager.setParentChart(this);
	    }
        }
    }

    /**
     * Returns true if the chart label manager is not null.
     */
    public boolean hasChartLabelManager() {
        return chartLabelManager != null;
    }

    /**
     * Returns the fully qualified class name of the customizer to use
     */
    public String getCustomizerName() {
	return customizerName;
    }

    /**
     * Sets the fully qualified class name of the customizer to use
     */
    public void setCustomizerName(String s) {
        if (s == null) {
	    return ;
        }
	customizerName = s;
    }

    public JCChartUI getUI() {
	return (JCChartUI)ui;
    }

    /**
     * Sets the Delegate.
     * @see ComponentUI
     */
    public void setUI(ComponentUI newUI) {
	super.setUI(newUI);
    }

    /**
     * Sets the Delegate from the UIManager, falling back to a
     * JCChartUI if the registered one is not a JCChartUI.
     * @see ComponentUI
     */
    public void updateUI() {
	ComponentUI compUI = UIManager.getUI(this);

	try {
	    JCChartUI ui = (JCChartUI)compUI;
	} catch (Exception ee) {
	    compUI = JCChartUI.createUI(this);
	}
	setUI(compUI);
    }

    /**
     * Returns a string that specifies the name of the
     * Delegate class for this component.
     * @see JComponent#getUIClassID
     * @see UIDefaults#getUI
     */
    public String getUIClassID() {
	return uiClassID;
    }
    
    public void registerUI() {
	UIDefaults uiDefaults = UIManager.getDefaults();
	uiDefaults.put(uiClassID, "com.klg.jclass.chart.JCChartUI");
    }

    /**
     * Returns this chart.
     * @exclude
     */
    public Object getSource() {
	return this;
    }
    
    /**
     * @exclude
     */
    public Component getComponentAt(int x, int y) {
	if (!contains(x, y)) return null;

	int ncomponents = getComponentCount();
	Component component[] = getComponents();
	for (int i = 0 ; i < ncomponents ; i++) {
	    Component comp = component[i];
	    if (componentContains(comp, x, y)) {
		return comp;
	    }
	}

	return this;
    }

    public Component getComponentAtIgnoreChartLabels(int x, int y) {
	if (!contains(x, y)) return null;

	int ncomponents = getComponentCount();
	Component component[] = getComponents();
	for (int i = 0 ; i < ncomponents ; i++) {
	    Component comp = component[i];
	    if (getChartLabel(comp) == null
		    && !(comp instanceof JCChartLabelLine)) {
		if (componentContains(comp, x, y)) {
		    return comp;
		}
	    }
	}

	return this;
    }


    protected boolean componentContains(
	Component component, int x, int y) {

	if (component != null) {
	    Point p = component.getLocation();
	    if (component.isShowing()
		    && component.contains(x - p.x, y - p.y)) {
		return true;
	    }
	}

	return false;
    }
 
    /**
     * Return the image of the chart.
     */
    public Image snapshot() {
	return snapshot(BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Return a BufferedImage of the specified image type.
     * @param imagetype  The image type to use
     */
    public Image snapshot(int imagetype) {

	Image img;
	Dimension size = getSize();

	try {

	    img = new BufferedImage(size.width, size.height, imagetype);

        } catch (Exception e) {
        
	    img = createImage(size.width, size.height);
        }
	snapshot(img);
	return img;
    }

    /**
     * Return the image of the chart into provided Image.
     */
    public void snapshot(Image img) {
	if (img == null) {
	    return;
	}

	Graphics igc = img.getGraphics();
	igc.setClip(0, 0, getSize().width, getSize().height);
	paint(igc);
	igc.dispose();
    }

    /**
     * Creates an image to work on locally
     */
    protected Image createLocalImage(int width, int height) {

	return createImage(width, height);
	}

	// graphics supplied through setGraphics, used for printing/image capture
	protected transient Graphics prevSetGraphics = null;

    /**
     * Returns a copy of the graphics supplied through setGraphics,
     * or the component graphics if none was supplied.
     * @exclude
     */
    public Graphics getGraphics() {
	if (prevSetGraphics == null) {
	    return super.getGraphics();
	}
	return prevSetGraphics.create();
    }

    /**
     * Sets the graphics used by the chart and passes it to
     * the chart area and the legend.
     */
    public void setGraphics(Graphics g) {
        prevSetGraphics = g;

	if (queryGraphics != null) {
	    disposeQueryGraphics();
	    createQueryGraphics();
	}

	getChartArea().setGraphics(g);
	getLegend().setGraphics(g);
    }

    protected Graphics queryGraphics = null;

    public void createQueryGraphics() {
        if (queryGraphics != null) {
		    queryGraphics.dispose();
		    queryGraphics = null;
        }

        queryGraphics = getGraphics();
    }

    public void disposeQueryGraphics() {
		if (queryGraphics != null) {
	  	  queryGraphics.dispose();
	   	  queryGraphics = null;
		}
    }

    public Graphics getQueryGraphics() {
		if (queryGraphics == null) {
	  	  createQueryGraphics();
		}
		return queryGraphics;
    }

    /**
     * 
     * Render a server snapshot.
     * 
     * @return A server Image image.
     * 
     * @see ServerRenderer
     * @see RenderProperties
     */
    public Image serverSnapshot() {
	return ServerRenderer.snapshot(this);
    }

    /**
     * 
     * Paint the component.
     * 
     * <p>
     * Using this method instead of paint allows you to render the component using a graphics context
     * other than one created for you.
     * 
     * @see ServerRenderer
     * @see RenderProperties
     */
    public void serverPaint(Graphics igc) {
        inServerPaint = true;
	chartArea.setChanged(true, 8);
	if (chartLabelManager != null) {
	    chartLabelManager.markAllChartLabelsForRecalc();
	    }
	
	ServerRenderer.paintComponent(igc, this);
	
	inServerPaint = false;
    }

    protected boolean usingDoublePixels = true;

    /**
     * @exclude
     */
    public void setUsingDoublePixels(boolean usingDoubles)
    {
	usingDoublePixels = usingDoubles;
    }

    /**
     * @exclude
     */
    public boolean isUsingDoublePixels()
    {
	return usingDoublePixels;
    }

    /**
     * Gets anti-aliasing
     */
    public int getAntiAliasing() {
	return antiAliasing;
    }
	
    /**
     * Sets the anti-aliasing of the chart:
     * 0 (ANTI_ALIASING_DEFAULT) leaves the rendering hint unchanged,
     * 1 (ANTI_ALIASING_ON) uses anti-aliasing,
     * 2 (ANTI_ALIASING_OFF) does not use anti-aliasing.
     * @param antiAliasing anti aliasing
     */
    public void setAntiAliasing(int antiAliasing){
	if (antiAliasing < 0
		|| antiAliasing > 2) {
	    
	    throw new IllegalArgumentException(
		"The antiAliasing value must be one of ANTI_ALIASING_DEFAULT,"
				+ "ANTI_ALIASING_ON, or ANTI_ALIASING_OFF");
	}

	if (this.antiAliasing == antiAliasing) {
	    return;
	}

	this.antiAliasing = antiAliasing;
	setChanged(true, 1);
    }

    public void setChartLayout(int layout) {
	if (layout == DEFAULT_LAYOUT) {
	    setLayout(new LegendAdjustLayout());
	} else if (layout == PLOT_PRIORITY_LAYOUT) {
	    setLayout(new PlotPriorityLayout());
	} else if (layout == LEGEND_COMPONENT_LAYOUT) {
	    setLayout(new LegendComponentLayout());
	} else {
	throw new IllegalArgumentException(
				"The chartLayout value must be either "
	    			+ "DEFAULT_LAYOUT, PLOT_PRIORITY_LAYOUT, or"
	    			+ "LEGEND_COMPONENT_LAYOUT.");
	}

	chartLayout = layout;

	setChanged(true, 37);
    }
	
    public int getChartLayout() {
	return chartLayout;
    }

    /**
     * Determines whether this component group is included in alignment calculations used by JCComponentGroupAligner
     * (Used by JCComponentGroupAligner and JCComponentGroupInterface)
     */
    public boolean isIncludedInAlignmentCalcs() {
	return includedInAlignmentCalcs;
    }

    /**
     * Determines whether this component group is included in alignment calculations used by JCComponentGroupAligner
     * (Used by JCComponentGroupAligner and JCComponentGroupInterface)
     */
    public void setIncludedInAlignmentCalcs(boolean includedInAlignmentCalcs) {
	this.includedInAlignmentCalcs = includedInAlignmentCalcs;
    }

    /**
     * Determines the alignment group for computing group width alignment calculations 
     * (Used by JCComponentGroupAligner and JCComponentGroupInterface)
     */
    public int getAlignmentWidthGroup() {
	return alignmentWidthGroup;
    }

    /**
     * Determines the alignment group for computing group width alignment calculations 
     * (Used by JCComponentGroupAligner and JCComponentGroupInterface)
     */
    public void setAlignmentWidthGroup(int alignmentWidthGroup) {
	this.alignmentWidthGroup = alignmentWidthGroup;
    }

    /**
     * Determines the alignment group for computing group height alignment calculations 
     * (Used by JCComponentGroupAligner and JCComponentGroupInterface)
     */
    public int getAlignmentHeightGroup() {
	return alignmentHeightGroup;
    }

    /**
     * Determines the alignment group for computing group height alignment calculations 
     * (Used by JCComponentGroupAligner and JCComponentGroupInterface)
     */
    public void setAlignmentHeightGroup(int alignmentHeightGroup) {
	this.alignmentHeightGroup = alignmentHeightGroup;
    }

    /**
     * The ImageMapInfo for the chart 
     */
    public ImageMapInfo getImageMapInfo() {
	return imageMapInfo;
    }
    /**
     * The ImageMapInfo for the chart 
     */
    public void setImageMapInfo(ImageMapInfo imageMapInfo) {
	this.imageMapInfo = imageMapInfo;
    }
    /**
     * The footer image map info.
     */
    public ImageMapInfo getFooterImageMapInfo() {
	return footerImageMapInfo;
    }
    /**
     * The footer image map info.
     */
    public void setFooterImageMapInfo(ImageMapInfo footerImageMapInfo) {
	this.footerImageMapInfo = footerImageMapInfo;
    }
    /**
     * The header image map info.
     */
    public ImageMapInfo getHeaderImageMapInfo() {
	return headerImageMapInfo;
    }
    /**
     * The header image map info.
     */
    public void setHeaderImageMapInfo(ImageMapInfo headerImageMapInfo) {
	this.headerImageMapInfo = headerImageMapInfo;
    }

    protected Locale locale = Locale.getDefault();

    /**
     * Sets the locale for the chart instance and its parts.
     */
    public void setLocale(Locale l) {
	if (l == null) {
	    l = Locale.getDefault();
	}
	if (locale == null || !(locale.equals(l))) {
	    Locale oldValue = locale;
	    try {
		locale = l;
	    } catch (MissingResourceException e) {
		locale = Locale.getDefault();
	    }

	    // set Locale to the legend
	    if (legend != null) {
		legend.setLocale(l);
		}
      
        // set Locale to the axis objects. 
    	if (chartArea != null) {
   	    chartArea.setLocale(l); 
    	    List<JCAxis> xAxes = chartArea.getXAxes();
    	    if (xAxes != null && xAxes.size() > 0) {
               Iterator<JCAxis> it = xAxes.iterator();
    	    	while(it.hasNext()) {
		    it.next().setLocale(l);
    	    	}
    	    }
    	    List<JCAxis> yAxes = chartArea.getYAxes();
    	    if (yAxes != null && yAxes.size() != 0) {
               Iterator<JCAxis> it = yAxes.iterator();
    	    	while (it.hasNext()) {
		    it.next().setLocale(l);
    	    	}
    	    }
    	}
        
        // set Locale to the ChartDataViews
    	if (data != null) {
    	    Iterator<ChartDataView> it = data.iterator();
    	    while (it.hasNext()) {
		it.next().setLocale(l);
    	    }
    	}
        
	  // set Locale to the chart label components
	  JCChartLabelManager clm = getChartLabelManager();
	  if (clm != null) {
	    List<JCChartLabel> labels = clm.getChartLabels();
			if (labels != null) {
			    Iterator<JCChartLabel> labelIterator = labels.iterator();
			    while (labelIterator.hasNext()) {
			    	JComponent comp = 
			    	labelIterator.next().component;
			    	if (comp!= null) {
			        comp.setLocale(l);
 			  }
			 }
	    }
	  }
 
        firePropertyChange("locale", oldValue, l);
        if (isValid()) {
	    invalidate();
	}
    }
}

    /**
     * Returns the locale.
     */
    public Locale getLocale() {
	return locale;
    }

    /**
     * @exclude
     */
    public void componentHidden(ComponentEvent e)
    {
    }

    /**
     * @exclude
     */
    public void componentMoved(ComponentEvent e)
    {
    }

    /**
     * @exclude
     */
    public void componentResized(ComponentEvent e)
    {
        LayoutManager layout = getLayout();
	if (layout instanceof LegendAdjustLayout) {
	    legend.setEffectiveAnchor(0);
	}
    }

    /**
     * @exclude
     */
    public void componentShown(ComponentEvent e)
    {
    }

    // registers the UI before reading the serialized fields
    private void readObject (ObjectInputStream in) throws IOException {
        try {
	    registerUI();
	    in.defaultReadObject();
        } catch (Exception e) {
	    getErrorLog().logErrorMessage("readObject", e);
	    if (e instanceof IOException) {
		throw (IOException) e;
	    }
	    throw new IOException(e.toString(), e);
        }
    }

    private Dimension	curSize = new Dimension(-1, -1);
    protected Rectangle	chartAreaLayoutHints =
			new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
					Integer.MAX_VALUE, Integer.MAX_VALUE);
    protected Rectangle	legendLayoutHints    = 
		new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
				Integer.MAX_VALUE, Integer.MAX_VALUE);
    protected Rectangle	headerLayoutHints    = 
	    	new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
					Integer.MAX_VALUE, Integer.MAX_VALUE);
    protected Rectangle	footerLayoutHints    = 
	    	new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
					Integer.MAX_VALUE, Integer.MAX_VALUE);
    protected int		resetKey = 'r';
    protected int		cancelKey = 'c';

    private boolean	changed = false;

    // set once doLayout has run
    protected boolean layoutDone = false;

    /**
     * @exclude
     */
    public static void main(String[] args) {
        JCExitFrame f = new JCExitFrame(
	    JCChartBundle.string("com.klg.jclass.chart.Key5", Locale.getDefault()));

        JCChart chart = new JCChart();

	chart.setAllowUserChanges(true);
	chart.setTrigger(0, new EventTrigger(
	    InputEvent.BUTTON3_MASK,
		6));

	f.getContentPane().setLayout(new GridLayout(1, 1));
		f.getContentPane().add(chart);
		f.pack();
		f.setSize(500, 300);
        f.setVisible(true);
    }

} // JCChart
