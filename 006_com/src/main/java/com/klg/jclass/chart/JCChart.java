package com.klg.jclass.chart;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCName;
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
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.ComponentUI;

/**
* JCChart is the primary user interface of ChartBean.
* It holds a header, a footer, a legend and a chart area.
*/
public class JCChart extends JComponent implements Changeable, LegendComponentLayoutUser, ServerRenderable, Serializable, KeyListener, MouseListener, MouseMotionListener, AncestorListener, JCName {

// JComponent UI
	/**
	* JComponent UI
	* @exclude
	*/
	private static final String uiClassID = "JCChartUI";
	
	protected JCChartArea chartArea = null;
	protected JCLegend legend = null;
	protected JCChartLegendManager legendManager = null;
	protected JComponent footer = null;
	protected JComponent header = null;

	protected Vector data = new Vector();
	protected Vector triggers = new Vector();
	protected JCListenerList listeners = null;
	protected JCListenerList pickListeners = null;
	protected JCChartLabelManager chartLabelManager = null;
	protected java.applet.Applet chartApplet = null;

	protected Object userObject = null; // set by the application, unused by the chart
	private boolean warningOn = true;
	private boolean batched = false;
	private boolean allowUserChanges = false;

	// chart types

	/**
	 * Chart type: NONE
	 */
	public static final int NONE        			 = -1;
	/**
	 * Chart type: PLOT
	 */
	public static final int PLOT                      = 0;
	/**
	 * Chart type: SCATTER_PLOT
	 */
	public static final int SCATTER_PLOT              = 1;
	/**
	 * Chart type: POLAR
	 */
	public static final int POLAR                     = 2;
	/**
	 * Chart type: RADAR
	 */
	public static final int RADAR                     = 3;
	/**
	 * Chart type: AREA_RADAR
	 */
	public static final int AREA_RADAR                = 4;
	/**
	 * Chart type: HILO
	 */
	public static final int HILO                      = 5;
	/**
	 * Chart type: HILO_OPEN_CLOSE
	 */
	public static final int HILO_OPEN_CLOSE           = 6;
	/**
	 * Chart type: CANDLE
	 */
	public static final int CANDLE                    = 7;
	/**
	 * Chart type: AREA
	 */
	public static final int AREA                      = 8;
	/**
	 * Chart type: BAR
	 */
	public static final int BAR                       = 9;
	/**
	 * Chart type: STACKING_BAR
	 */
	public static final int STACKING_BAR              = 10;
	/**
	 * Chart type: PIE
	 */
	public static final int PIE                       = 11;
	/**
	 * Chart type: STACKING_AREA
	 */
	public static final int STACKING_AREA             = 12;
	/**
	 * Chart type: LAST_PREDEFINED_CHART_TYPE
	 */
	public static final int LAST_PREDEFINED_CHART_TYPE = STACKING_AREA;
	/**
	 * Chart type: HISTOGRAM
	 */
	public static final int HISTOGRAM                 = 14;

// exceptions
	/**
	 * Error Message: ERRMSG_INVALID_TRIGGER_INDEX
	 */
	public static final String ERRMSG_INVALID_TRIGGER_INDEX = "Invalid EventTrigger index.";

// chart customization bean
	protected String customizerName = "com.klg.jclass.chart.customizer.ChartCustomizer";

// default colors
	// Indexes of the default chart colors and symbol shape
	/**
	 * Color index of default line color
	 */
	protected int lineColorIndex;

	/**
	 * Color index of default symbol color
	 */
	protected int symbolColorIndex;

	/**
	 * Color index of default fill color
	 */
	protected int fillColorIndex;

	/**
	 * Index of default symbol shape
	 */
	protected int symbolShapeIndex;

// internal state
	private Dimension curSize = new Dimension(-1, -1);
	protected Rectangle chartAreaLayoutHints =
		new Rectangle(
			Integer.MAX_VALUE,
			Integer.MAX_VALUE,
			Integer.MAX_VALUE,
			Integer.MAX_VALUE);
	protected Rectangle legendLayoutHints =
		new Rectangle(
			Integer.MAX_VALUE,
			Integer.MAX_VALUE,
			Integer.MAX_VALUE,
			Integer.MAX_VALUE);
	protected Rectangle headerLayoutHints =
		new Rectangle(
			Integer.MAX_VALUE,
			Integer.MAX_VALUE,
			Integer.MAX_VALUE,
			Integer.MAX_VALUE);
	protected Rectangle footerLayoutHints =
		new Rectangle(
			Integer.MAX_VALUE,
			Integer.MAX_VALUE,
			Integer.MAX_VALUE,
			Integer.MAX_VALUE);

// reset/cancel data
	protected int resetKey = 'r';
	protected int cancelKey = 'c';

// chart changeable
	private boolean changed = false;

	/**
	 * @exclude
	 */
	private transient Graphics prevSetGraphics = null;

	/** Chart resource bundle locale object */
	protected Locale locale = Locale.getDefault();

	/** Determines whether to use double calculations for pixel coordinates */
	protected boolean usingDoublePixels = true;

	/**
	* @exclude
	*/
	protected void init() {
		setOpaque(true);
		super.setLayout(new LegendComponentLayout());
		createHeader();
		createFooter();
		createLegend();
		createChartArea();
		resetDefaults();
		addDataView(0);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);

		registerUI();
		updateUI();
	}

	// create the chart header
	/**
	* @exclude
	*/
	protected void createHeader() {
		header = new JLabel();
		header.setLocale(locale);
		header.setVisible(false);
		add(header);
	}

	// create the chart footer
	/**
	* @exclude
	*/
	protected void createFooter() {
		footer = new JLabel();
		footer.setLocale(locale);
		footer.setVisible(false);
		add(footer);
	}

	// create the chart legend
	/**
	* @exclude
	*/
	protected void createLegend() {
		legend = new JCGridLegend();
		legendManager = new JCChartLegendManager(this);
		legend.setLocale(locale);
		legend.setLegendPopulator(legendManager);
		legend.setLegendRenderer(legendManager);
		add(legend);
	}

	// create the chart ChartArea
	/**
	* @exclude
	*/
	protected void createChartArea() {
		chartArea = new JCChartArea(locale);
		add(chartArea);
		chartArea.setParentOnAxes(this);
	}

	/**
	 * Enables the events for this chart along the lines of the <code>enableEvents</code> method in 
	 * <code>java.awt.Component</code>. The mouse events for example will be
	 * <code>AWTEvent.MOUSE_EVENT_MASK</code> and
     * <code>AWTEvent.MOUSE_MOTION_EVENT_MASK</code> respectively.
	 *
	 * @param eventsToEnable  long representing the event to be enabled. This can represent
     *                        multiple events using the  <code>AWTEvent.*_EVENT_MASK</code> constants.
	 */
	public void enableChartEvents(long eventsToEnable) {
		enableEvents(eventsToEnable);
	}

	/**
	 * Disables the events for this chart along the lines of the <code>disableEvents</code> method in 
	 * <code>java.awt.Component</code>. The mouse events for example will be
	 * <code>AWTEvent.MOUSE_EVENT_MASK</code> and
     * <code>AWTEvent.MOUSE_MOTION_EVENT_MASK</code> respectively.
     * 
     * @param eventsToDisable  long representing the event to be disabled. This can represent
     *                        multiple events using the  <code>AWTEvent.*_EVENT_MASK</code> constants.
	 */
	public void disableChartEvents(long eventsToDisable) {
		disableEvents(eventsToDisable);
	}

	/**
	* @exclude
	*/
	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);

		if (e.isConsumed()) {
    		return;
		}

		int id = e.getID();

		switch (id) {
			case MouseEvent.MOUSE_CLICKED: {
				mouseClicked(e);
				break;
			}

			case MouseEvent.MOUSE_PRESSED: {
				mousePressed(e);
				break;
			}

			case MouseEvent.MOUSE_RELEASED: {
				mouseReleased(e);
				break;
			}

			case MouseEvent.MOUSE_ENTERED: {
				mouseEntered(e);
				break;
			}

			case MouseEvent.MOUSE_EXITED: {
				mouseExited(e);
				break;
			}
		}
	}

	/**
	* @exclude
	*/
	protected void processMouseMotionEvent(MouseEvent e) {
		super.processMouseMotionEvent(e);

		if (e.isConsumed()) {
    		return;
		}

		int id = e.getID();

		switch (id) {
			case MouseEvent.MOUSE_MOVED: {
				mouseMoved(e);
				break;
			}

			case MouseEvent.MOUSE_DRAGGED: {
				mouseDragged(e);
				break;
			}
		}
	}

	/**
	* @exclude
	*/
	protected void processKeyEvent(KeyEvent e) {
		super.processKeyEvent(e);

		int id = e.getID();

		switch (id) {
			case KeyEvent.KEY_TYPED: {
				keyTyped(e);
				break;
			}
			case KeyEvent.KEY_PRESSED: {
				keyPressed(e);
				break;
			}
			case KeyEvent.KEY_RELEASED: {
				keyReleased(e);
				break;
			}
		}
	}

// MouseListener
	/**
	* @exclude
	*/
	public void mousePressed(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();

		if (!event.isMetaDown()) {
			if ((event.getModifiers() & InputEvent.BUTTON2_MASK) == 0) {
			    if (isFocusTraversable()) {
			        requestFocus();
			    }
			}
		}

		// see if we have a trigger
		EventTrigger et = findMatchingTrigger(event.getModifiers());

		// do the trigger action
		if (et != null) {
			// actions 3 and 6 are only allowed when user changes are allowed
			if (!allowUserChanges
				&& (et.action == 3 || et.action == 6)) {
			    return;
			}

			if (et.action == 4) {
				// pick
				sendPickEvent(pick(new Point(x, y), null));
			} else if (et.action == 6) {
				// property page
				launchPropertyPage(new Point(x, y));
			} else {
				if (et.action != -1 && getComponentAt(x, y) == chartArea) {
					chartArea.startAction(
						et,
						x - chartArea.getLocation().x,
						y - chartArea.getLocation().y);
				}
			}
		}
	}

	/**
	* @exclude
	*/
	public void mouseClicked(MouseEvent event) {}

	/**
	* @exclude
	*/
	public void mouseReleased(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();

		if (chartArea.getActionHandler() != null) {
			chartArea.endAction(x - chartArea.getLocation().x, y - chartArea.getLocation().y);
		}
	}

	/**
	* @exclude
	*/
	public void mouseEntered(MouseEvent event) {}

	/**
	* @exclude
	*/
	public void mouseExited(MouseEvent event) {}

// MouseMotionListener
	/**
	* @exclude
	*/
	public void mouseDragged(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();

		if (chartArea.getActionHandler() == null) {
			return;
		}

		chartArea.showAction(x - chartArea.getLocation().x, y - chartArea.getLocation().y);
	}

	/**
	* @exclude
	*/
	public void mouseMoved(MouseEvent event) {}

// KeyListener
	/**
	* @exclude
	*/
	public void keyTyped(KeyEvent event) {}

	/**
	* @exclude
	*/
	public void keyPressed(KeyEvent event) {
		int key = event.getKeyChar();

		if (key == resetKey) {
			reset();
		} else if (key == cancelKey) {
			cancel();
		}
	}

	/**
	* @exclude
	*/
	public void keyReleased(KeyEvent event) {}

// AncestorListener interface
	/**
	* @exclude
	*/
	public void ancestorAdded(AncestorEvent e) {}

	/**
	* @exclude
	*/
	public void ancestorMoved(AncestorEvent e) {}

	/**
	 * Get notification that the connector needs to be removed.
	 * @param e The AncestorEvent.
	 */
	public void ancestorRemoved(AncestorEvent e) {
		((JComponent) e.getSource()).removeAncestorListener(this);
		JCChartLabel cl = chartLabelManager.getCurrentDwellLabel();
		// repaint only if there is no current dwell label or the current dwell label is connected,
		// otherwise there is no connector to clear
		if ((cl != null && cl.isConnected()) || cl == null) {
			repaint();
		}
	}

// propertypage dialog
	public transient JCCustomizerPage customizer = null;

	/**
	* @exclude
	*/
	protected void launchPropertyPage(Point p) {
		if (!allowUserChanges) {
		    return;
		}

		if (customizer == null) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// load customizer
			try {
				Class newclass = Class.forName(getCustomizerName());
				JCCustomizerPage pp = (JCCustomizerPage) newclass.newInstance();
				pp.init();
				customizer = pp;
			} catch (Exception e) {
				e.printStackTrace(System.out);
				customizer = null;
				ErrorDialog.raise(
				    this,
				    JCChartBundle.string("com.klg.jclass.chart.Key20", locale) + "\n" + e);
			}

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		if (customizer != null) {
			customizer.setObject(this);
			customizer.launch();
		}
	}

	/**
	 * Constructs a JCChart object.
	 * @param tp The chart type.
	 * @see JCChart
	 */
	public JCChart(int tp) {
		this(tp, Locale.getDefault());
	}

	/**
	 * Constructs a default JCChart object of the PLOT chart type.
	 * @see JCChart
	 */
	public JCChart() {
		this(PLOT, Locale.getDefault());
	}

	public JCChart(Locale locale) {
		this(PLOT, locale);
	}

	public JCChart(int type, Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		} else {
			this.locale = locale;
		}

		init();
		// set the chart type of the default data view
		((ChartDataView) data.elementAt(0)).setChartType(type);
	}

	/**
	 * Creates a JCChart object from a serialized JCChart object saved
	 * in a file.
	 * @param fileName The name of the file to use.
	 * @return The new JCChart, or <code>null</code> if it could not be read.
	 */
	public static JCChart makeChart(String fileName) {
		JCChart c = null;
		try {
			FileInputStream fis = new FileInputStream(fileName);
			try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				c = (JCChart) ois.readObject();
				ois.close();
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
			c = null;
		}
		return c;
	}

	/**
	* Checks whether the object has changed since
	* it was last drawn.
	*
	* @return <code>true</code> if the object has changed since last draw,
	*         <code>false</code> otherwise.
	*/
	public final boolean isChanged() {
		return getChanged();
	}

	/**
	* Returns whether the object has changed since the last redraw.
	*
	* @param mask The bitmask of values to be checked.
	*
	* @return <code>true</code> if the object has changed since last draw,
	*         <code>false</code> otherwise.
	*/
	public final boolean isChanged(int mask) {
		return getChanged(mask);
	}

	/**
	* Returns whether the chart area or legend has changed, or whether
	* any of the child components is invalid.
	*/
	public boolean getChanged() {
		if (chartArea.isChanged()
		|| legend.isChanged()
		|| !chartArea.isValid()
		|| !legend.isValid()
		|| (header != null && !header.isValid())
		|| (footer != null && !footer.isValid())) {
			return true;
		}

		return false;
    }

	/**
	* Returns whether the chart area or legend has changed for the given mask,
	* or whether any of the child components is invalid.
	*
	* @param mask The bitmask of values to be checked.
	*/
	public boolean getChanged(int mask) {
		if (chartArea.isChanged(mask)
		|| legend.isChanged(mask)
		|| !chartArea.isValid()
		|| !legend.isValid()
		|| (header != null && !header.isValid())
		|| (footer != null && !footer.isValid())) {
			return true;
		}
		return false;
    }

	/**
	 * @exclude
	 * Update measurements needed to draw the JCChart.
	 */
	public void recalc() {
		// if we're not out of date, break
		if (!isChanged(2)) {
			return;
		}

		try {
			// tell all contained items to recalc
			chartArea.recalc();
			legend.recalc();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		// update the flag
		setChanged(false, 0);
	}

	/**
	* @exclude
	*/
	public void setChanged(boolean n, int cf) {
		if (n == changed) {
		    return;
		}

		changed = n;

		if (changed) {
			// map the chart flags onto the legend flags
			int legendCF = 0;
			if ((cf & 0x20) > 0) {
			    legendCF |= 2;
			}
			if ((cf & 0x10) > 0) {
			    legendCF |= 1;
			}
			if (legendCF != 0) {
			    legend.setChanged(true, legendCF, false);
			}

			// map the chart flags onto the chart area flags
			int caCF = 0;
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
			} else if ((cf & 2) > 0 || (cf & 4) > 0) {
			    update();
			} else if ((cf & 1) > 0) {
			    repaint();
			}
		}
	}

	/**
	* Whether to be drawn or not.
	*
	* @param n Whether this object has changed.
	* @param cf Flags indicating what on this object has changed.
	* @param updateParent update the parent component, if any.
	*/
	public void setChanged(boolean n, int cf, boolean updateParent) {
		if (updateParent) {
			setChanged(n, cf);
		} else {
			changed = n;
		}
	}

	/**
	* Paints the chart and then notifies the registered chart listeners.
	* @param gc The graphics context paint is to be drawn to.
	*/
	public void paint(Graphics gc) {
		super.paint(gc);
		firePaint();
	}
	
	/**
	 *  Fire the paint event and call {@link JCChartListener#paintChart(JCChart)} for 
	 *  the JCChartListener registered.
	 */
	public void firePaint() {
		for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
			((JCChartListener) e.nextElement()).paintChart(this);
		}
	}

	/**
	* Gets the actual area used for drawing.  This area subtracts
	* the size of the Insets from the size of the chart.
	* <p>
	* This rectangle is defined as (left, top, Width - left - right, Height - top - bottom).
	*
	* @return The drawing rectangle.
	*/
	public Rectangle getDrawingArea() {
		Rectangle rect = new Rectangle();
		getDrawingArea(rect);
		return rect;
	}

	/**
	* Gets the actual area used for drawing.  This area subtracts
	* the size of the Insets from the size of the chart.
	* <p>
	* This rectangle is defined as (left, top, Width - left - right, Height - top - bottom).
	*
	* @param rect The destination Rectangle
	*/
	public void getDrawingArea(Rectangle rect) {
		Insets insets = getInsets();
		if (insets == null) {
            insets = new Insets(0,0,0,0);
		}
		rect.setBounds(
            insets.left,
            insets.top,
  		    Math.max(0, getSize().width - (insets.left + insets.right)),
  		    Math.max(0, getSize().height - (insets.top + insets.bottom)));
    }

	/**
	 * Gets the actual area used for drawing.  This area subtracts the size
	 * of the Insets and returns the height of the chart.  If one of the
     * dimensions are not available the drawable area is zero.
     *
	 * @return The height of the drawing area.
	 */
	public int getDrawingAreaHeight() {
		Insets insets = getInsets();
		int k = 0;
		if (insets != null) {
            k = (insets.top + insets.bottom);
        }
		return Math.max(0, getSize().height - k);
	}

	/**
	 * Gets the actual area used for drawing.  This area subtracts the size
	 * of the Insets and returns the width of the chart.  If one of the
     * dimensions are not available the drawable area is zero.
	 *
	 * @return The width of the drawing area.
	 */
	public int getDrawingAreaWidth() {
		Insets insets = getInsets();
		int k = 0;
		if (insets != null) {
            k = (insets.left + insets.right);
        }
		return Math.max(0, getSize().width - k);
	}

	/**
	* @exclude
	*/
	public void paintComponent(Graphics gc) {
		// work on a copy of the graphics context and dispose it afterwards
		if (gc == null) {
		    return;
		}
		Graphics newgc = gc.create();

		if (isOpaque()) {
	        if (!newgc.getColor().equals(getBackground())) {
	            newgc.setColor(getBackground());
	        }
	        Rectangle r = getBounds();
	        newgc.fillRect(0, 0, r.width, r.height);
		}

		if (newgc != null) newgc.dispose();
		setChanged(false, 0);
	}

	/**
	* @exclude
	*/
	protected void paintChildren(Graphics gc) {
		super.paintChildren(gc);
		if (chartLabelManager != null) {
			chartLabelManager.paintConnectors(gc);

		}

	}

	/**
	* @exclude
	*/
	public void printAll(Graphics g) {
		super.printAll(g);
	}

	/**
	* Called by the AWT to layout the children of this container.
	* The layout is only performed if changes have occurred since
	* the last call to setChanged or if the size has actually
	* changed.
	*/
	public void doLayout() {
		try {
			performLayout();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	private void performLayout() {
		Dimension sz = new Dimension();
		sz.width = getDrawingAreaWidth();
		sz.height = getDrawingAreaHeight();

		if (sz.width <= 0 || sz.height <= 0) {
		    return;
		}

		// if nothing has been modified to cause a layout break
		if (!chartArea.isChanged(8)
			&& chartArea.isValid()
			&& sz.width == curSize.width
			&& sz.height == curSize.height
			&& !legend.isChanged(2)
			&& !legend.isChanged(8)
			&& legend.isValid()
			&& header != null
			&& header.isValid()
			&& footer != null
			&& footer.isValid()) {
			// and if the chartArea requires recalcs, recalc the complete
			// widget before repainting
			if (chartArea.isChanged(2) || !chartArea.isValid()) {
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

		super.doLayout();

		repaint();
	}

	/**
	 * Sets the LayoutManager for this chart.  Note that a LayoutManager has
	 * already been created by the chart.
	 * @param mgr The LayoutManager.
	 */
	public void setLayout(LayoutManager mgr) {
		boolean doSet = true;
		if(doSet)
		  super.setLayout(mgr);
	}

	/**
	 * @exclude
	 * Sets the LayoutHints rectangle to be used by the layout manager.  These
	 * Rectangles are the same as the 'constraints' in the <code>add</code> methods
	 * of <code>java.awt.Container</code>.
	 *
	 * @param child A JComponent child of this Container.
	 * @param layoutHints A layout hints rectangle.
	 */
	public void setLayoutHints(JComponent child, Rectangle layoutHints) {
		if (child == null) {
		    return;
		}
		if (child == chartArea) {
            chartAreaLayoutHints =
  		        new Rectangle(
  		            layoutHints.x,
  		            layoutHints.y,
  		            layoutHints.width,
  		            layoutHints.height);
		} else if (child == legend) {
            legendLayoutHints =
  		        new Rectangle(
  		            layoutHints.x,
  		            layoutHints.y,
  		            layoutHints.width,
  		            layoutHints.height);
		} else if (child == header) {
            headerLayoutHints =
  		        new Rectangle(
  		            layoutHints.x,
  		            layoutHints.y,
  		            layoutHints.width,
  		            layoutHints.height);
		} else if (child == footer) {
            footerLayoutHints =
  		        new Rectangle(
  		            layoutHints.x,
  		            layoutHints.y,
  		            layoutHints.width,
  		            layoutHints.height);
		}
		child.invalidate();
		validate();
	}

	/**
	 * @exclude
	 * Gets the layout hints for the requested child.
	 *
	 * @param child A JComponent child of this container.
	 */
	public Rectangle getLayoutHints(JComponent child) {
		if (child != null) {
			if (child == chartArea) {
		        return chartAreaLayoutHints;
		 	} else if (child == legend) {
		        return legendLayoutHints;
		 	} else if (child == header) {
		        return headerLayoutHints;
			} else if (child == footer) {
		        return footerLayoutHints;
			}
		}
		return new Rectangle(
			    Integer.MAX_VALUE,
			    Integer.MAX_VALUE,
			    Integer.MAX_VALUE,
			    Integer.MAX_VALUE);
	}

	/**
	 * By using batching you can reduce the number of times the JCChart is
	 * repainted and recalculated.  Otherwise, each time an attribute is
	 * changed on the JCChart it could update the display.  If batching
	 * is turned on then the chart is only updated when batching is
	 * turned back off.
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
	 * Get the batched state.
	 */
	public boolean isBatched() {
		return batched;
	}

        /**
         * Set a user Object, unused by the chart beans.  Allocated and set by the application.
         */
        public void setUserObject(Object userObject) {
            this.userObject = userObject;
        }

        /**
         * Get the user Object. This is a convenience method only.
         */
        public Object getUserObject() {
            return userObject;
        }

	/**
	 * Propagate any changes in the bean that can take
	 * effect immediately.
	 * Note: calls invalidate() on the component. For immediate effect, call validate()
	 */
	public void update() {
		invalidate();

		// if we're not showing, we don't have a size associated with us yet
		// so do not try to layout
		if (!isShowing()) {
			ChartDataView dv = getDataView(0);
			if (dv != null && dv.isChanged()) {
				ChartDraw drawable = getChartArea().getDrawable(dv);
				if (drawable instanceof PieChartDraw) {
					// forces a recalc on the pie chart when it is displayed again
					((PieChartDraw) drawable).setRecalcFlag();
				}
			}
		} else {
			validate();
		}
	}

	/**
	* @exclude
	*/
	public void addNotify() {
		super.addNotify();
		moreAddNotify();
	}

	/**
	* @exclude
	*/
	protected void moreAddNotify() {
		doLayout();
	}

	/**
	* @exclude
	*/
	public void setBackground(Color c) {
		super.setBackground(c);
		setChanged(true, 514);
	}

	/**
	* @exclude
	*/
	public void setForeground(Color c) {
		super.setForeground(c);
		setChanged(true, 546);
	}

	/**
	* @exclude
	*/
	public void setFont(Font f) {
		super.setFont(f);
		setChanged(true, 546);
	}

	/**
	 * Sets opacity of this chart.  When opaque is <code>true</code>, the background
	 * will be painted with background color when the component is repainted.
	 * The default is <code>true</code>.
	 * @param op with opaque flag set or not.
	 */
	public void setOpaque(boolean op) {
		super.setOpaque(op);
		setChanged(true, 1);
	}

	/**
	 * Sets whether or not user may change the view, default is false.
	 * @param change sets this flag.
	 */
	public void setAllowUserChanges(boolean change) {
		allowUserChanges = change;
	}

	/**
	 * Returns whether or not the user may change the view, default is false.
	 * @return state of Allow user changes flag.
	 */
	public boolean getAllowUserChanges() {
		return allowUserChanges;
	}

	/**
	* Sets whether the chart should show warning dialogs, default is <code>true</code>.
	* @exclude
	*/
	public void setWarningDialog(boolean on) {
		if (warningOn == on) {
		    return;
		}
		warningOn = on;
	}

	/**
	* @exclude
	*/
	public boolean isWarningDialog() {
		return warningOn;
	}

	/** {@inheritDoc} */
	public JComponent getHeader() {
		return header;
	}

	/**
	 * Sets a new header for this chart.
	 * @param head The new header.
	 */
	public void setHeader(JComponent head) {
		if (head == null) {
		    return;
		}
		if (header != null) {
		    remove(header);
		}
		header = head;
		add(header);
		setChanged(true, 548);
	}

	/** {@inheritDoc} */
	public JComponent getFooter() {
		return footer;
	}

	/**
	 * Sets a new footer for this chart.
	 * @param foot The new footer.
	 */
	public void setFooter(JComponent foot) {
		if (foot == null) {
		    return;
		}
		if (footer != null) {
		    remove(footer);
		}
		footer = foot;
		add(footer);
		setChanged(true, 548);
	}

	/** {@inheritDoc} */
	public JCLegend getLegend() {
		return legend;
	}

	/**
	 * Sets a new legend for this chart.
	 * @param jl The new legend.
	 */
	public void setLegend(JCLegend jl) {
		if (jl == null) {
		    return;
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
	 * Gets the chart area of this chart.
	 * @return The chart area.
	 * @see JCChartArea
	 */
	public JCChartArea getChartArea() {
		return chartArea;
	}

	/** {@inheritDoc} */
	public JComponent getComponentArea() {
		return getChartArea();
	}

	/**
	 * Sets a new chart area for this chart.
	 * @param ca The new chart area.
	 */
	public void setChartArea(JCChartArea ca) {
		if (ca == null) {
		    return;
		}
		if (chartArea != null) {
		    remove(chartArea);
		}
		chartArea = ca;
		add(chartArea);
		setChanged(true, 548);
	}

	/**
	 * Gets a particular data view of this chart.
	 * 
	 * @param index The index of the data view to use.
	 * @return The ChartDataView object, or <code>null</code> if there is none at the index.
	 */
	public ChartDataView getDataView(int index) {
		ChartDataView d = null;
		try {
		    d = (ChartDataView)data.get(index);
  		} catch (Exception e) {
  		}
		return d;
	}

	/**
	 * Adds a new data view to this chart.
	 * @param index The index for the new view.
	 * @return The ChartDataView object added.
	 */
	public ChartDataView addDataView(int index) {
		ChartDataView ndv = new ChartDataView(locale);
		setDataView(index, ndv);
		return ndv;
	}

	/**
	 * Set the chart data at a specific index
	 * @param index - data at index to set
	 * @param ndv - new data to insert
	 */
	public void setDataView(int index, ChartDataView ndv) {
		// See if it's ok to put it there.
		if (index < 0 || index > data.size()) {
		    throw new IllegalArgumentException("Invalid ChartDataView index in JCChart");
	    }

		// add the view.
		if (ndv != null) {
            ndv.setParent(this);
	    }

		// Replace or insert it.
		if (index >= 0 && index < data.size()) {
            data.set(index, ndv);
		} else {
            data.add(index,  ndv);
	    }

		// Reorder the data views and lay out the chart.
		reorderDataViews();
  		chartArea.clearDrawables();
		setChanged(true, 548);
	}

	/**
	 * Sets a new data view for this chart using the contents of the list.
	 * @param views - data list used to set the chart's data.
	 */
	public void setDataView(List views) {
		data = new Vector();

		if (views == null) {
		    return;
	    }

		Iterator i = views.iterator();
		while (i.hasNext()) {
			ChartDataView cdv = (ChartDataView) i.next();
			if (cdv != null) {
                cdv.setParent(this);
		    }
			data.add(cdv);
			if (cdv != null) {
                cdv.setDrawingOrder(data.size() - 1);
		    }
		}

		chartArea.clearDrawables();
		setChanged(true, 548);
	}

	/**
	 * Find the DataView by its name.
	 *
	 * @param name - name of DataView
	 * @return The DataView object
	 */
	public ChartDataView findDataView(String name) {
		// null value
		if (name == null || name.length() == 0) {
		    return null;
		}

		// find the requested DataView
		if ((data == null) || (data.size() == 0)) {
		    return null;
		}

		for (int i = 0; i < data.size(); i++) {
			ChartDataView dv = (ChartDataView)data.elementAt(i);
			if (dv.getName().equals(name)) {
			    return dv;
		    }
		}

		return null;
	}

	/**
	 * Gets all data views of this chart.
	 * @return A copy of the list of ChartDataView objects, or <code>null</code> if there are none.
	 */
	public List getDataView() {
		if ((data == null) || (data.size() == 0)) {
		    return null;
		}
		return new Vector(data);
	}

	protected List getOriginalDataView() {
		return data;
	}

	/**
	 * Removes a data view from this chart.
	 * @param index The index of the data view to be removed.
	 */
	public void removeDataView(int index) {
		try {
			// remove drawable
			chartArea.removeDrawable((ChartDataView)data.elementAt(index));
			// remove data view
			data.remove(index);
			// reorder the data views
			reorderDataViews();
			// tell the chart to redraw
			setChanged(true, 548);
		} catch (Exception e) {
		}
	}

	/**
	 * Gets the number of data views displayed in the chart.
	 * @return The number of ChartDataViews.
	 */
	public int getNumData() {
		int rval = 0;
		try {
			if (data != null) {
		    	rval = data.size();
			}
		} catch (Exception e) {
		}
		return rval;
	}

	/**
	 * Gets a particular EventTrigger object from this chart.
	 * @param index The index of the EventTrigger.
	 * @return The EventTrigger object.
	 */
	public EventTrigger getTrigger(int index) {
		EventTrigger t = null;
		try {
		    t = (EventTrigger) triggers.elementAt(index);
  		} catch (Exception e) {
  		}
		return t;
	}

	/**
	 * Gets the number of EventTriggers for this chart.
	 * @return The number of EventTriggers.
	 */
	public int getNumTriggers() {
		int rval = 0;
		try {
		    if (triggers != null) {
	    	    rval = triggers.size();
		    }
		} catch (Exception e) {
		}
		return rval;
	}

	/**
	 * Adds a new EventTrigger to this chart.
	 * @return The new EventTrigger or <code>null</code> if cannot add one
	 * @see com.klg.jclass.chart.EventTrigger
	 */
	public EventTrigger addTrigger() {
		EventTrigger rval = null;
		try {
			EventTrigger et = new EventTrigger();
			triggers.addElement(et);
			rval = et;
		} catch (Exception e) {
		}
		return rval;
	}

	/**
	 * Add a new EventTrigger with the requested modifiers and action.
	 * @param mod a combination of the int masks for each input event's modifiers
	 * @param act the action of the trigger
	 * @return The new EventTrigger or <code>null</code> if cannot add one
	 */
	public EventTrigger addTrigger(int mod, int act) {
		EventTrigger rval = null;
		try {
			EventTrigger et = new EventTrigger(mod, act);
			triggers.addElement(et);
			rval = et;
		} catch (Exception e) {
		}
		return rval;
	}

	/**
	 * Sets the trigger for the chart at the given index.
	 * <i>It is insertBefore semantics.</i>
	 * A <code>null</code> trigger removes the trigger at the index.
	 * @param index position of trigger to add (trigger currently at this position will stay)
	 * @param trig the trigger to add, can be <code>null</code>
	 */
	public void setTrigger(int index, EventTrigger trig) {
		if (triggers == null) return;
		if (trig == null) {
			if (index < 0 || index >= triggers.size())
				throw new IllegalArgumentException(ERRMSG_INVALID_TRIGGER_INDEX);
			removeTrigger(index);
		} else {
			if (index < 0 || index > triggers.size())
			throw new IllegalArgumentException(ERRMSG_INVALID_TRIGGER_INDEX);
			triggers.insertElementAt(trig, index);
		}
	}

	/**
	 * Removes an EventTrigger from this chart.
	 * @param index The index of the EventTrigger.
	 * @see com.klg.jclass.chart.EventTrigger
	 */
	public void removeTrigger(int index) {
		try {
			triggers.removeElementAt(index);
		} catch (Exception e) {
		}
	}

	/**
	 * Find the matching trigger for the given modifiers.
	 * @param mods the modifiers from MouseEvent.getModifiers()
	 * @return the first trigger with these modifiers, or <code>null</code>
	 */
	public EventTrigger findMatchingTrigger(int mods) {
		if (triggers == null) {
		    return null;
		}
		EventTrigger ret = null;
		for (int i = 0; i < triggers.size(); i++) {
			EventTrigger e = (EventTrigger) triggers.elementAt(i);
			if (e.modifiers == mods) {
				ret = e;
				break;
			}
		}
		return ret;
	}

	/**
	 * Sets the key character used to reset the chart.
	 * @param k The key character.
	 */
	public void setResetKey(int k) {
		resetKey = k;
	}

	/**
	 * Gets the key character used to reset the chart view.
	 * @return The key character.
	 */
	public int getResetKey() {
		return resetKey;
	}

	/**
	 * Sets the key character used to cancel mouse actions.
	 * @param k The key character.
	 */
	public void setCancelKey(int k) {
		cancelKey = k;
	}

	/**
	 * Gets the key character used to cancel the viewing action.
	 * @return The key character.
	 */
	public int getCancelKey() {
		return cancelKey;
	}

	// actions
	/**
	 * Does nothing.
	 */
	public void rotateStart() {}

	/**
	 * Does nothing.
	 */
	public void rotate() {}

	/**
	 * Does nothing.
	 */
	public void rotateEnd() {}

	/**
	 * Zooms in on the axis of the plot (represented by the chart)
	 * by setting the range of values visible on the axis.
	 *
	 * @param start The initial value co-ordinate.
	 * @param end The value co-ordinate at which the zoom is to end
	 * @param axis The axis to be zoomed
	 * @param update Whether the chartArea should be updated after the zoom
	 */
	public void zoom(double start, double end, JCAxis axis, boolean update) {
		if (axis == null) {
		    return;
		}

		double err = JCChartUtil.calcError(axis.getPrecision());
		double diff = 0.0;
		if (axis.logarithmic) {
			diff=Math.abs(JCChartUtil.log10(start) - JCChartUtil.log10(end));
			} else {
			diff = Math.abs(start - end);
		}
		if (diff < err) {
		    return;
		}

		double inc = diff / 30.0;
		if (start + inc == start) { // too small to zoom, stop
		    return;
		}

		if (start > end) {
			// change to start < end
			double tmp = start;
			start = end;
			end = tmp;
		}

		axis.min.value = start;
		axis.min.isDefault = false;
		axis.max.value = end;
		axis.max.isDefault = false;

		// set changed now
		axis.setChanged(true, 2, false);

		// send event
		sendEvent(axis);

		if (update) {
		    chartArea.setChanged(true, 2);
		}

	}

	/**
	 * Expands or compresses the axis of the plot (represented by the chart).
	 * The minimum and maximum of the axis are divided by the scale value.
	 *
	 * @param sc The relative scale to use when expanding/compressing the chart.
	 * @param axis The axis to be scaled
	 * @param update Whether the chartArea should be updated after the scale.
	 */
	public void scale(double sc, JCAxis axis, boolean update) {
		if (axis == null) {
		    return;
		}

		axis.min.value /= sc;
		axis.min.isDefault = false;
		axis.max.value /= sc;
		axis.max.isDefault = false;

		axis.setChanged(true, 2, false);
		sendEvent(axis);
		if (update) {
		    chartArea.setChanged(true, 2);
		}
	}

	/**
	 * Called at the beginning of a translation, to prepare the axis
	 * for being moved.
	 * @param axis The axis to translate along
	 */
	public void translateStart(JCAxis axis) {
		if (axis == null) {
		    return;
		}
		axis.min.isDefault = false;
		axis.max.isDefault = false;
		sendEvent(axis);
		axis.setChanged(true, 2, false);
	}

	/**
	 * Moves the plot (represented by the chart) along one of its axes, by the specified value
	 * of delta. "Delta" is measured in values on the given axis.
	 *
	 * @param delta The change in movement from the start co-ordinate
	 * @param axis The axis to translate along
	 * @param update Whether the chartArea should be updated after the translation
	 */
	public void translate(double delta, JCAxis axis, boolean update) {
		if (axis == null) {
		    return;
		}
		axis.translate(delta);
		sendEvent(axis);
		if (update) {
		    chartArea.setChanged(true, 2);
		}
	}

	/**
	 * Resets the view of the chart.
	 * @see com.klg.jclass.chart.JCChartArea
	 */
	public void reset() {
		chartArea.reset();
	}

	/**
	 * Cancels a viewing operation in progress.
	 */
	public void cancel() {
		chartArea.cancel();
	}

	/**
	 * @exclude
	 */
	protected void reorderDataViews() {
		for (int i = 0; i < data.size(); i++) {
			ChartDataView dv = (ChartDataView) data.elementAt(i);
			dv.setDrawingOrder(i);
		}

	}

	/**
	 * Returns the version string, see <code>JCVersion.getVersionString()</code>.
	 */
	public String getAbout() {
		return JCVersion.getVersionString();
	}

	public void setAbout(String s) { } // do nothing

	/**
	 * @exclude
	 */
	protected ChartDataView findData(JCAxis ax) {
		if (ax == null) {
		    return null;
		}

		for (int i = 0; i < data.size(); i++) {
			ChartDataView dv = (ChartDataView) data.elementAt(i);

			if (dv.getXAxis() == ax || dv.getYAxis() == ax) {
				if (dv.isVisible()) {
				    return dv;
				}
			}
		}
		return null;
	}

	/**
	 * Determines which data point(s) of the plot (represented by the chart), if any, lie under
	 * the specified <code>x,y</code> coordinate pair.
	 * @param p The point used for the pick location.
	 * @param data The data view used for the pick.  A null uses all data in the chart.
	 * @return The JCDataIndex pick data index or null if not picked.
	 */
	public JCDataIndex pick(Point p, ChartDataView data) {
		Component comp = getComponentAt(p.x, p.y);
		if (comp == null) {
		    return null;
		}

		Point pp = new Point(p.x - comp.getLocation().x, p.y - comp.getLocation().y);

		if (comp instanceof JCLegend) {
			return pickLegend(pp, data);
		} else if (comp instanceof JCChartArea) {
		    return chartArea.pick(pp, data, -1);
		} else if (comp != null) {
			JCDataIndex di = new JCDataIndex(-1, null, -1);
			di.obj = comp;
			return di;
		}
		return null;
	}

	// gets series index from picked legend item
	/**
	* @exclude
	*/
	JCDataIndex pickLegend(Point p, ChartDataView data) {
		JCLegendItem pickItem = legend.pick(p);

		JCDataIndex di = null;
		di = new JCDataIndex(-1, null, -1);
		di.obj = legend;
		if (pickItem == null)
			return di;
		JCDataIndex pickIndex = (JCDataIndex)pickItem.itemInfo;
		ChartDataView dv = pickIndex.getDataView();
		if (data != null && dv != data)
			return di;
		di.dataView = dv;
		di.series = pickIndex.getSeries();
		di.seriesIndex = pickIndex.getSeriesIndex();

		return di;
	}

	/**
	 * Gets the x,y value of the data point in the plot (represented by the chart) specified by
	 * the series and data index.
	 * @param dv The DataView holding the data point.
	 * @param pt The data point to unpick.
	 * @param series The index of the series in the DataView that holds the point.
	 * @return The Point with the selected (x, y) coordinates or null.
	 */
	public Point unpick(ChartDataView dv, int pt, int series) {
		if (series == -1) {
		    return null;
		}

		if (series >= 0) {
			ChartDataViewSeries seriesObject = dv.getSeries(series);
			int first = seriesObject.getFirstPoint();
			int last  = seriesObject.getLastPoint();

			if ((pt < first) || (pt > last)) {
			    return null;
		    }
		}

		Point p = chartArea.getDrawable(dv).unpick(pt, series);
		if (p != null) {
			// add our offset to find the left, top of this widget
			Point l = chartArea.getLocation();
			p.x += l.x;
			p.y += l.y;
			// find the start of the drawing area, unpick is defined against it
			Rectangle r = chartArea.getDrawingArea();
			p.x += r.x;
			p.y += r.y;
		}
		return p;
	}

	/**
	 * Gets the x,y value of the data point in the plot (represented by the chart) specified by
	 * the series and data index.
	 * @param pt The data point to unpick.
	 * @param series An instance of a ChartDataViewSeries to use. A ChartDataViewSeries can
	 * 			   be retrieved from a ChartDataView by calling
	 *             ChartDataView.getSeries().
	 * @return The Point with the selected (x, y) coordinates or null.
	 */
	public Point unpick(int pt, ChartDataViewSeries series) {
		if (series == null) return null;
		return unpick(series.getParent(), pt, series.getParent().getSeriesIndex(series));
	}

	/**
	 * Adds a ChartListener.
	 * @param l JCChartListener
	 */
	public void addChartListener(JCChartListener l) {
		listeners = JCListenerList.add(listeners, l);
	}

	/**
	 * Removes a ChartListener.
	 * <p>
	 * This would remove the listener set in the call {@link JCChart#addChartListener(JCChartListener)}
	 * @param l The ChartListener to remove
	 */
	public void removeChartListener(JCChartListener l) {
		listeners = JCListenerList.remove(listeners, l);
	}

	/**
	 * Sends an Event.
	 * <p>
	 * This method is called internally when the listeners are informed
	 * of the event on the specified axis.
	 * @param axis The axis to attach the event to
	 */
	protected void sendEvent(JCAxis axis) {
		JCChartEvent ev = new JCChartEvent(this, axis);
		for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
			((JCChartListener) e.nextElement()).changeChart(ev);
		}
	}

	/**
	 * Adds a PickListener.
	 * @param l The JCPickListener
	 */
	public void addPickListener(JCPickListener l) {
		pickListeners = JCListenerList.add(pickListeners, l);
	}

	/**
	 * Removes a PickListener.
	 * @param l The JCPickListener
	 */
	public void removePickListener(JCPickListener l) {
		pickListeners = JCListenerList.remove(pickListeners, l);
	}

	/**
	 * Sends a PickEvent.
	 * This method is called internally when the listeners are informed
	 * of the PickEvent.
	 * @param di The picked data index.
	 */
	public void sendPickEvent(JCDataIndex di) {
		JCPickEvent ev = new JCPickEvent(this, di);
		for (Enumeration e = JCListenerList.elements(pickListeners); e.hasMoreElements();) {
			((JCPickListener) e.nextElement()).pick(ev);
		}
	}

	/**
	* Requests the focus and sends a focus gained event to this chart.
	* @exclude
	*/
	public void requestFocus() {
		super.requestFocus();
        if (isFocusTraversable()) {
			processEvent(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
		}
	}

	/**
	 * @exclude
	 */	
	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * Resets the default color and symbol shape indexes.
	 */
	public void resetDefaults() {
		lineColorIndex   = 0;
		fillColorIndex   = 0;
		symbolColorIndex = 0;
		symbolShapeIndex = 1;
	}

	public void setLineColorIndex(int colorIndex) {
		lineColorIndex = colorIndex;
	}

	public void setFillColorIndex(int colorIndex) {
		fillColorIndex = colorIndex;
	}

	public void setSymbolColorIndex(int colorIndex) {
		symbolColorIndex = colorIndex;
	}

	public void setSymbolShapeIndex(int shapeIndex) {
		symbolShapeIndex = shapeIndex;
	}

	public int getLineColorIndex() {
		return lineColorIndex;
	}

	public int getFillColorIndex() {
		return fillColorIndex;
	}

	public int getSymbolColorIndex() {
		return symbolColorIndex;
	}

	public int getSymbolShapeIndex() {
		return symbolShapeIndex;
	}

	/**
	 * Get the text for the tool tip.
	 * @param event The MouseEvent that triggered this event.
	 */
	public String getToolTipText(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		Component comp = getComponentAt(x, y);
		if (comp instanceof JCChartArea && chartLabelManager != null) {
			if (chartLabelManager.locateCurrentDwellLabel(x, y)) {
			    return "";  //return empty string if we found the label
			    } else {
    			return super.getToolTipText(event);
    		}
		} else {
			return super.getToolTipText(event);
		}
	}

	/**
	 * Get the point that the tool tip is attaching to.
	 * @param event The MouseEvent that triggered this event.
	 * @see javax.swing.JToolTip
	 */
	public Point getToolTipLocation(MouseEvent event) {
		if (chartLabelManager != null) {
			Point ap = chartLabelManager.getCurrentDwellLabelAttachPoint();
			if (ap != null) {
			    return ap;
			}
		}
		return super.getToolTipLocation(event);
	}

	/**
	 * Create JToolTip if the position is on a chart label.
	 */
	public JToolTip createToolTip() {
		JToolTip tip = super.createToolTip();
		if (chartLabelManager != null) {
			JCChartLabel dwellLabel = chartLabelManager.getCurrentDwellLabel();
			JComponent dwellComp = chartLabelManager.getCurrentDwellLabelComponent();
			if (dwellComp != null) {
				tip.add(dwellComp);
				if (dwellLabel.isConnected()) {
					// listen for when the tip is hidden
					tip.addAncestorListener(this);
					Graphics gc = getGraphics();
					if (gc != null) {
						gc.setColor(getForeground());
						dwellLabel.drawConnector(gc);
					}
				}
				dwellComp.setLocation(0, 0);
				tip.setPreferredSize(dwellComp.getPreferredSize());
				return tip;
			}
		}
		return super.createToolTip();
	}

	/**
	* Returns the chart label manager, loading JCDefaultChartLabelManager by reflection if needed.
	*/
	public JCChartLabelManager getChartLabelManager() {
		if (chartLabelManager == null) {
			try {
				String lmString = "com.klg.jclass.chart.JCDefaultChartLabelManager";
				chartLabelManager = (JCChartLabelManager)Class.forName(lmString).newInstance();
				chartLabelManager.setParentChart(this);
			} catch (Exception e) {
			}
		}
		return chartLabelManager;
	}

	/**
	* Sets the chart label manager to clm.  Doesn't set if it is the same.
	*/
	public void setChartLabelManager(JCChartLabelManager clm) {
		if (chartLabelManager != clm) {
			chartLabelManager = clm;
			chartLabelManager.setParentChart(this);
		}
	}
    
    /**
	 * Returns true if there is a ChartLabelManager registered, otherwise it returns false.
	 * @return true if there is a ChartLabelManager registered, otherwise false. 
	 */
	public boolean hasChartLabelManager() {
		if(chartLabelManager!=null) {
			return true; 
		}
		return false;
	}

	/**
	 * This method reveals the class/bean name of the customizer that should be used
	 * to modify ChartBean properties.
	 * @return The name of the Customizer.
	 */
	public String getCustomizerName() {
		return customizerName;
	}

	/**
	 * This method specifies the class/bean name of the customizer that should be used
	 * to modify ChartBean properties.
	 * @param s The name of the customizer to be used.
	 */
	public void setCustomizerName(String s) {
		if (s == null) return;
		customizerName = s;
	}

	/**
	 * Return the JCChartUI delegate
	 * @return The JCChartUI delegate.
	 */
	public JCChartUI getUI() {
		return (JCChartUI) ui;
	}

	/**
	 * Set the UI delegate.  If no UI is set then one is created when <code>updateUI</code>
	 * is called.
	 * @param newUI The JCChartUI delegate.
	 */
	public void setUI(ComponentUI newUI) {
		super.setUI(newUI);
	}


	/**
	 * Get the default JComponent UI, creating a JCChartUI if the
	 * UIManager does not supply one.
	 */
	public void updateUI() {
		ComponentUI compUI = UIManager.getUI(this);

		try {
			JCChartUI chartUI  = (JCChartUI) compUI;
		}
		catch( Exception ee) { compUI = JCChartUI.createUI(this); }

		setUI(compUI);
	}

	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Registers the chart UI delegate class with the UIManager.
	 */
	public void registerUI() {
		UIDefaults uiDefaults = UIManager.getDefaults();
		uiDefaults.put("JCChartUI", "com.klg.jclass.chart.JCChartUI");
	}

	private void readObject(java.io.ObjectInputStream in) throws IOException {
		try {
			registerUI();
			in.defaultReadObject();
			} catch (Exception e) {
		    	e.printStackTrace(System.out);
		    	if (e instanceof IOException) {
		    		throw (IOException) e;
		    	}
		    	IOException ioe = new IOException(e.toString());
		    	ioe.initCause(e);
		    	throw ioe;
		}
	}

	// ServerRenderer interface
	/**
	* Gets the underlying source object for this renderer.
	* @exclude
	*/
	public Object getSource() { return this;}

	/**
	* Gets the component of the chart that contains point (x, y).
	* @param x The x coordinate of the point.
	* @param y The y coordinate of the point.
	* @return The component that contains the point at (x,y), this chart
	*         if no child contains it, or <code>null</code> if the point
	*         is outside the chart.
	*/
	public Component getComponentAt(int x, int y) {
		if (!contains(x, y)) {
		    return null;
		}

		int ncomponents = getComponentCount();
		Component[] component = getComponents();
		for (int i = 0; i < ncomponents; i++) {
			Component comp = component[i];
			if (comp != null) {
				Point p = comp.getLocation();
				if (comp.isShowing() && comp.contains(x - p.x, y - p.y)) {
				    return comp;
				}
			}
		}
		return this;
	}

	// snapshot for ServerRenderer interface
	public Image snapshot() {
		return snapshot(BufferedImage.TYPE_INT_ARGB);
	}

	public Image snapshot(int imagetype) {
		Dimension size = getSize();
		Image img;
		try {
			img = new BufferedImage(size.width, size.height, imagetype);
		} catch (Exception e) {
		    img = createImage(size.width, size. height);
		}
		snapshot(img);
		return img;
	}

	public void snapshot(Image img) {
		if (img != null) {
		    Graphics igc = img.getGraphics();
		    try {
		        igc.setClip(0, 0, getSize().width, getSize().height);
		        paint(igc);
		    } finally {
		        igc.dispose();
		    }
		}
	}

	/**
	* Calls this component's createImage(int, int) method.
	* @exclude
	*/
	protected Image createLocalImage(int width, int height) {
		return createImage(width, height);
	}

	/**
	* Returns a copy of the graphics set by setGraphics, or the component's
	* own graphics if none was set, so the caller can dispose it.
	* @exclude
	*/
	public Graphics getGraphics() {
		if (prevSetGraphics == null) {
			return super.getGraphics();
		}
		return prevSetGraphics.create();
	}

	/**
	* Sets the graphics object used by this chart, its chart area
	* and its legend.
	*
	* @param g The graphics object to use.
	*/
	public void setGraphics(Graphics g) {
		prevSetGraphics = g;
		getChartArea().setGraphics(g);
		getLegend().setGraphics(g);
	}

	/**
	* Render an image of this chart.
	*/
	public Image serverSnapshot() {
		return ServerRenderer.snapshot(this);
	}

	/**
	* Part of ServerRenderable.
	*
	* @param igc The image graphics to paint to.
	*/
	public void serverPaint(Graphics igc) {
		ServerRenderer.paintComponent(igc, this);
	}
	
	/**
	 * Sets whether to use doubles (<code>true</code>) for pixel
	 * coordinates for precision or to use ints (<code>false</code>)
	 * in the ChartDraw calculations.
	 *
	 * @param usingDoubles desired data type used for pixel coordinates.
	 */
	public void setUsingDoublePixels(boolean usingDoubles) {
	    usingDoublePixels = usingDoubles;
	} 
	
	/**
	 * Gets whether ChartBean is using doubles to calculate pixel coordinates.
	 * 
	 * @return whether ChartBean is using doubles.
	 */
	public boolean isUsingDoublePixels() {
	    return usingDoublePixels;
	}

	/**
	 * Sets the Locale for this chart, updating the chart area, axes,
	 * data views, chart labels and the legend.  If the locale is set to null it will use
	 * the default locale.
	 *
	 * @param locale The Locale for the chart.
	 * @see #getLocale
	 */
	public void setLocale(Locale locale) {
		if (locale == null) {
		    locale = Locale.getDefault();
		}
		if (this.locale != null && this.locale.equals(locale)) return;
		Locale oldValue = this.locale;
		try {
			this.locale = locale;
		} catch (MissingResourceException e) {
			this.locale = Locale.getDefault();
		}

		if (legend != null) {
		    legend.setLocale(locale);
		}
		if (chartArea != null) {
		    chartArea.setLocale(locale);
	        // Set the locale on all the axes.
  	 	 	 List xAxes = chartArea.getXAxes();
  			 if ((xAxes != null) && (xAxes.size() > 0)) {
  			 	for (int i = 0; i < xAxes.size(); i++) {
  	    		    JCAxis xAxis = (JCAxis) xAxes.get(i);
            		xAxis.setLocale(locale);
          		 }
      		 }

            List yAxes = chartArea.getYAxes();
			if ((yAxes != null) && (yAxes.size() != 0)) {
				for (int i = 0; i < yAxes.size(); i++) {
					JCAxis yAxis = (JCAxis) yAxes.get(i);
					yAxis.setLocale(locale);
				}
			}
         }

     	if (data != null) {
			for (int i = 0; i < data.size(); i++) {
      			((ChartDataView) data.get(i)).setLocale(locale);
			}
   		}
   		
   		JCChartLabelManager clm = getChartLabelManager();
		if (clm != null) {
			List labels = clm.getChartLabels();
			if (labels != null) {
				for (int i = 0; i < labels.size(); i++) {
					JComponent comp = ((JCChartLabel)labels.get(i)).component;
					if (comp != null) {
						comp.setLocale(locale);
					}
					
				}
			}
		}		
		
        firePropertyChange("locale", (Object) oldValue, (Object) locale);
      		if (isValid()) {
      			invalidate();
      		}
  	}

  	/**
  	 * Get the locale of the component.
  	 *
  	 * @return The locale of the component.
  	 * @see #setLocale
  	 */
  	public Locale getLocale() {
  		return locale;
  	}

	public static void main(String[] args) {
		JCExitFrame f = new JCExitFrame(JCChartBundle.string("com.klg.jclass.chart.Key5", Locale.getDefault()));
		JCChart chart = new JCChart();
		chart.setAllowUserChanges(true);
		// modifier mask 4 launches the property page (action 6)
		chart.setTrigger(0, new EventTrigger(4, 6));
		f.getContentPane().setLayout(new GridLayout(1, 1));
		f.getContentPane().add(chart);
		f.pack();
		f.setSize(500, 300);
		f.show();
	}
}
