/*
 * Provides a Swing container for a three-dimensional chart, which holds a chart area, a legend, a
 * header and a footer as child components and keeps them in step. Mouse and key events are turned
 * into actions by a subclass-supplied handler, and those actions are forwarded to the chart area
 * in its own coordinates. Property changes go through setChanged, which translates a chart-level
 * bit mask into legend and chart-area flags and then invalidates, validates or repaints. doLayout
 * and recalc later recompute only the children whose flags or validity ask for it. Data views are
 * kept in an ordered Vector whose positions become their ids, and the class also supplies fixed
 * sample grid and point data through its model interfaces.
 */
package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.event.JCChart3dEvent;
import com.klg.jclass.chart3d.event.JCChart3dListener;
import com.klg.jclass.chart3d.event.JCPick3dEvent;
import com.klg.jclass.chart3d.event.JCPick3dListener;
import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.LegendComponentLayout;
import com.klg.jclass.util.legend.LegendComponentLayoutUser;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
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
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.vecmath.Point3d;

/**
 * A three-dimensional charting component.
 */

public abstract class JCChart3d extends JComponent
    implements  Changeable, LegendComponentLayoutUser, ServerRenderable, Serializable,
                KeyListener, MouseListener, MouseMotionListener, Chart3dGridDataModel, Chart3dPointDataModel
{
    /**
     * registerUI maps this same key to the UI class name in the UIManager defaults, so
     * UIManager.getUI can resolve it through getUIClassID.
     */
    private static final String uiClassID = "JCChart3dUI";

    /**
     * Set only by createChart3dArea or setChart3dArea, and init calls neither. getChanged, recalc,
     * performLayout and the mouse and key handlers use it directly, so it must be set before any
     * of them runs.
     */
    protected JCChart3dArea             chart3dArea = null;
    // A list of data view objects
    protected Vector dataViews = new Vector();

    /**
     * Built by createLegend, which makes legendManager both its populator and its renderer.
     */
    protected JCLegend                  legend = null;
    /**
     * Feeds the legend its items and draws them; setLegend also installs it on a replacement
     * legend that lacks its own populator or renderer.
     */
    protected JCChart3dLegendManager    legendManager = null;

    protected JComponent                footer = null;
    protected JComponent                header = null;
    /**
     * Stays null until the first addChart3dListener, because JCListenerList.add and remove return
     * the list that must be stored back here.
     */
    protected JCListenerList            listeners = null;
    /**
     * Handled the same way as listeners, but holds the receivers of sendPick3dEvent.
     */
    protected JCListenerList pickListeners = null;

    /**
     * Switches between 1 and 0 and serves as the pseudo-position that keyPressed and keyReleased
     * pass to the chart area, since key actions have no mouse coordinates.
     */
    private int flip = 1;
    private boolean warningOn = true;
    /**
     * While true, setChanged only invalidates; setBatched(false) then runs update to lay out what
     * was deferred.
     */
    private boolean batched = false;
    /**
     * launchPropertyPage returns at once while this is false, which is the default.
     */
    private boolean allowUserChanges = false;
    /**
     * Marks that a key action has started, so auto-repeated KEY_PRESSED events only animate it
     * instead of starting it again; keyReleased clears it.
     */
    protected boolean inKeyPress = false;

    public static final int NONE            = -1;
    public static final int SURFACE         = 0;
    public static final int BAR             = 1;
    public static final int SCATTER         = 2;
    /**
     * One past the highest predefined type, SCATTER = 2.
     */
    public static final int LAST_PREDEFINED_CHART_TYPE = 3; // update this when adding additional types

    public static final String ERRMSG_CUSTOMIZER_FAILURE = "Could not initialize Customizer.";

    protected int lineColorIndex;
    protected int symbolColorIndex;
    protected int fillColorIndex;
    protected int symbolShapeIndex;

    /**
     * Drawing-area size recorded at the last full layout; starting at -1 by -1 makes the first
     * performLayout take the full path.
     */
    private Dimension curSize    = new Dimension(-1, -1);
    // hints used by layout manager stored here
    protected Rectangle chart3dAreaLayoutHints  = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    /**
     * Every field at Integer.MAX_VALUE is also what getLayoutHints returns for a null or unknown
     * child.
     */
    protected Rectangle legendLayoutHints       = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    protected Rectangle headerLayoutHints       = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    protected Rectangle footerLayoutHints       = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

    /**
     * setChanged returns early when asked to store the value already held, so flag translation and
     * repainting happen only on a false-to-true change.
     */
    private boolean changed = false;
    /**
     * When set by setGraphics, getGraphics hands out copies of it instead of asking Swing for a
     * Graphics.
     */
    private transient Graphics prevSetGraphics = null;

    //
    // The Menu Recall Variables
    //
    protected JCActionTable         actionTable;

    /**
     * Created on first use in launchPropertyPage from getCustomizerName; writeObject detaches it
     * from the listeners while writing.
     */
    public transient JCChart3dCustomizer customizer = null;

    /**
     * Shadows Component's locale; setLocale and getLocale read and write only this field.
     */
    protected Locale locale = Locale.getDefault();


    /**
     * The layout manager is installed first so the header, footer and legend added next are
     * managed by it. Color indices are then zeroed, the UI is installed and the subclass builds
     * its action table. The chart area is not created here.
     */
    protected void init(int chartType) 
    {
        setOpaque(true);
        initializeLayout();
        createHeader();
        createFooter();
        createLegend();
        resetDefaults();
        initializeUI();

        createActionTable();
    }


    //
    // Only Java 2D
    //
    public static JCChart3d createJava2dChart() 
    {
        JCChart3d chart3dInstance = null;
        // Any failure to load or instantiate the class yields null, so callers must check the
        // result.
        try {
            Class java2dClass = Class.forName("com.klg.jclass.chart3d.j2d.JCChart3dJava2d");
            chart3dInstance = (JCChart3d)java2dClass.newInstance();
        } catch (Exception e) {
            chart3dInstance = null;
        }
        return chart3dInstance;
    }
    
    //
    // Java 3D if available, otherwise null
    //
    public static JCChart3d createJava3dChart() 
    {
        return createJava3dChart(false);
    }
    
    //
    // Either Java 3D (if available) or Java 2D per the fallback flag
    //    
    public static JCChart3d createJava3dChart(boolean fallback) 
    {
        JCChart3d chart3dInstance = null;

        // Throwable is caught rather than Exception, so Errors raised while loading or linking the
        // class also lead to the fallback or to null.
        try {
            Class java3dClass = Class.forName("com.klg.jclass.chart3d.j3d.JCChart3dJava3d");
            chart3dInstance = (JCChart3d)java3dClass.newInstance();
        } catch (Throwable e) {
            if (fallback) {
                // With fallback set, the result can still be null if the Java 2D class also fails
                // to load.
                chart3dInstance = createJava2dChart();
            } else {
                chart3dInstance = null;
            }
        }

        return chart3dInstance;
    }


    //////////////////////////////////////////////////////////////////////
    //
    // Methods supplied by Java 2D but not quite collapsable into subclasses
    // 
    //////////////////////////////////////////////////////////////////////

    protected abstract void createActionTable();

    //
    // Initialize layout manager to use for chart3d.  Chart3d itself is an
    // empty container as the children perform the drawing on all platforms
    //
    protected void initializeLayout()
    {
        // Calls super directly; the overriding setLayout in this class also forwards to super.
        super.setLayout(new LegendComponentLayout());
    }


    protected void initializeUI() 
    {
        // Enabling these masks makes AWT call the process*Event methods even when no listener is
        // registered; those methods then call this class's own listener methods.
        enableEvents(AWTEvent.KEY_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        // Registering comes before updateUI so UIManager.getUI can find the mapping for uiClassID.
        registerUI();
        updateUI();
    }

    protected void createHeader() 
    {
        // The default header is an empty, hidden JLabel; setHeader swaps in any other component.
        header = new JLabel();
        header.setVisible(false);
        add(header);
    }

    protected void createFooter() 
    {
        footer = new JLabel();
        footer.setVisible(false);
        add(footer);
    }

    protected void createLegend() 
    {
        legend = new JCChart3dLegend();
        // The manager needs both the chart and the legend, so the legend is built first and wired
        // to the manager afterwards.
        legendManager = new JCChart3dLegendManager(this, legend);
        legend.setLegendPopulator(legendManager);
        legend.setLegendRenderer(legendManager);
        add(legend);
    }

    //
    // The fully painted 3D chart area
    //    
    protected void createChart3dArea() 
    {
        chart3dArea = new JCChart3dArea(this);
        add(chart3dArea);
    }

    //
    //  Action Handling
    //

    public JCActionTable getActionTable() 
    {
        return actionTable;
    }
    
    public boolean isProjection() 
    {
        // Only the first data view is read, so at least one data view must be installed. The chart
        // counts as a projection when that view is not a BAR chart and its elevation is neither
        // meshed nor shaded.
        Chart3dDataView dv = (Chart3dDataView)dataViews.elementAt(0);
        JCElevation elevation = dv.getElevation();
        if ((dv.getChartType() != JCChart3d.BAR) &&
            (elevation.isMeshed() == false) &&
            (elevation.isShaded() == false)) {
            return true;
        }
        return false;
    }

    //
    // Process Mouse Events
    //    
    protected void processMouseEvent(MouseEvent e) 
    {
        // super runs first so registered MouseListeners see the event; if one of them consumes it,
        // this class's own handlers are skipped.
        super.processMouseEvent(e);
        if (e.isConsumed()) return;
        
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
        }
    }

    //
    // Process Mouse Motion Events
    //
    protected void processMouseMotionEvent(MouseEvent e) 
    {
        // Motion events follow the same rule: a consuming listener suppresses mouseMoved and
        // mouseDragged here.
        super.processMouseMotionEvent(e);
        if (e.isConsumed()) return;
        
        int id = e.getID();
        
        switch (id) {
            case MouseEvent.MOUSE_MOVED:
                mouseMoved(e);
                break;
            case MouseEvent.MOUSE_DRAGGED:
                mouseDragged(e);
                break;
        }
    }

    //
    // Process Key Events
    //
    protected void processKeyEvent(KeyEvent e) 
   {
        // Unlike the mouse path, consumption is not checked, so keyTyped, keyPressed and
        // keyReleased run even after a listener consumes the event.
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
        }
    }

    //
    // Actions 
    //
    public int convertXToChartAreaX(int x) 
    {
        // Subtracts the chart area's offset inside this component; with the chart area at (40,
        // 25), x = 100 becomes 60.
        return x - chart3dArea.getLocation().x;
    }

    public int convertYToChartAreaY(int y) 
    {
        return (y - chart3dArea.getLocation().y);
    }

    public int convertChartAreaXToX(int x) 
    {
        // Inverse of convertXToChartAreaX; with the chart area at x = 40, 60 maps back to 100.
        return x + chart3dArea.getLocation().x;
    }

    public int convertChartAreaYToY(int y) 
    {
        return (y + chart3dArea.getLocation().y);
    }

    protected abstract JCAction getActionHandler(InputEvent event);

    public void mousePressed(MouseEvent event) 
    {
        // Taking focus on press lets later key events reach keyPressed.
        if (isFocusTraversable()) {
            requestFocus();
        }
        JCAction actionHandler = getActionHandler(event);
        // A null handler means this event starts no action, and the chart area's handler and
        // in-action state are left as they were.
        if (actionHandler == null) return;
        
        chart3dArea.setActionHandler(actionHandler);
        chart3dArea.setInAction(true);
        // The handler is installed and the in-action flag raised before startAction, so the chart
        // area knows which action it is starting.
        chart3dArea.startAction(event, convertXToChartAreaX(event.getX()),
                convertYToChartAreaY(event.getY()));
    }

    public void mouseClicked(MouseEvent event) 
    {

    }

    public void mouseReleased(MouseEvent event) 
    {
        // endAction and setInAction(false) run on every release, whether or not mousePressed
        // started an action.
        chart3dArea.endAction(event, convertXToChartAreaX(event.getX()),
                convertYToChartAreaY(event.getY()));
        chart3dArea.setInAction(false);
    }

    public void mouseEntered(MouseEvent event) 
    {
    }

    public void mouseExited(MouseEvent event) 
    {
    }

    public void mouseDragged(MouseEvent event) 
    {
        // Each drag step animates whatever handler the chart area currently holds, using
        // chart-area coordinates.
        chart3dArea.animateAction(event,
                convertXToChartAreaX(event.getX()),
                convertYToChartAreaY(event.getY()));
    }

    public void mouseMoved(MouseEvent event) 
    {
    }

    public void keyTyped(KeyEvent event) 
    {
    }

    public void keyPressed(KeyEvent event) 
    {
        // Trace: the first press calls startAction(0, 0), flips 1 to 0, animates at (0, 0) and
        // flips back to 1. An auto-repeat press then animates at (1, 1) and flips to 0, the next
        // at (0, 0), and so on.
        JCAction actionHandler = getActionHandler(event);
        if (actionHandler == null) return;
        if (!inKeyPress) {
            inKeyPress = true;
            chart3dArea.setActionHandler(actionHandler);
            chart3dArea.startAction(event, 0, 0);
            flip = 1 - flip;
        }
        // The handler is set again on every press because a repeat can map to a different action.
        chart3dArea.setActionHandler(actionHandler);
        chart3dArea.animateAction(event, flip, flip);
        flip = 1 - flip;
    }

    public void keyReleased(KeyEvent event) 
    {
        // Clearing inKeyPress lets the next press start a new action; endAction gets the current
        // flip value as its position.
        inKeyPress = false;
        chart3dArea.endAction(event, flip, flip);
    }

    //
    //  Property Pages
    //
    public void launchPropertyPage(Point p) 
    {
        if (!allowUserChanges) {
            return;
        }

        // The customizer is built once and reused; the wait cursor covers the reflective class
        // load.
        if (customizer == null) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                Class newclass = Class.forName(getCustomizerName());
                customizer     = (JCChart3dCustomizer)newclass.newInstance();
            } catch (Exception e) {
                e.printStackTrace(System.out);
                customizer = null;
                // After a failure the customizer stays null, so the next call tries to load the
                // class again.
                ErrorDialog.raise(this, ERRMSG_CUSTOMIZER_FAILURE + "\n" + e);
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        if (customizer != null) {
            customizer.setTarget(this);
            // convertPointToScreen changes p in place, so the caller's Point comes back in screen
            // coordinates.
            SwingUtilities.convertPointToScreen(p, this); 
            customizer.showCustomizer(p);
        }
    }


    //////////////////////////////////////////////////////////////////////
    //
    // Methods supplied by both Java 2D and Java 3D
    // 
    //////////////////////////////////////////////////////////////////////

    //
    // The main constructor
    // 
    public JCChart3d(int tp) 
    {
        // The type argument is handed to init, which builds the children in a fixed order.
        init(tp);
    }

    public JCChart3d() 
    {
        // Exceptions from init are printed and swallowed, so the object is returned even if
        // construction stopped partway.
        try {
            init(JCChart3d.SURFACE);
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    public static JCChart3d makeChart3d(String fileName) 
    {
        JCChart3d c = null;
        FileInputStream fis = null;
        try {
            // Any failure while opening, reading or casting the stream is printed, and the method
            // returns null.
            fis = new FileInputStream(fileName);
            ObjectInputStream ois = new ObjectInputStream(fis);

            c = (JCChart3d)ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            c = null;
        } finally {
            // The file stream is closed in finally on both paths; a failure while closing is
            // ignored.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                }
            }
        }
        return c;
    }
   
    
    ////////////////////////////////////////////////////////////////////
    //
    // Changeable Interface
    // 
    ////////////////////////////////////////////////////////////////////
    public final boolean isChanged() 
    {
        return getChanged();
    }
    
    public final boolean isChanged(int mask) 
    {
        return getChanged(mask);
    }

    public boolean getChanged() 
    {
        // Reports a change when either child is flagged or any child is invalid. Header and footer
        // are checked only when non-null, but chart3dArea and legend must exist.
        if (chart3dArea.isChanged() || legend.isChanged()  ||
                chart3dArea.isValid() == false ||
                legend.isValid() == false  ||
                ((header != null) && (header.isValid() == false)) ||
                ((footer != null) && (footer.isValid() == false))) {
                    return true;
        }
        return false;
    }

    public boolean getChanged(int mask) 
    {
        // The mask goes only to the children's isChanged; the validity checks ignore it, so an
        // invalid child reports a change for any mask.
        if (chart3dArea.isChanged(mask) || legend.isChanged(mask)  ||
                chart3dArea.isValid() == false ||
                legend.isValid() == false  ||
                ((header != null) && (header.isValid() == false)) ||
                ((footer != null) && (footer.isValid() == false))) {
                    return true;
        }
        return false;
    }

    public void recalc() 
    {
        // Does nothing unless a child is flagged with mask 2 or a child is invalid.
        if (!isChanged(2)) return;
        try {
            chart3dArea.recalc();
            legend.recalc();
        } catch (Exception e) {
            // A failure in either child's recalc is printed, not thrown, and the dirty flag below
            // is still cleared.
            e.printStackTrace(System.out);
        }
        // Clearing calls setChanged(false, 0), which only resets the field because the translation
        // below runs only when setting to true.
        setChanged(false, 0);
    }

    public void setChanged(boolean n, int cf) 
    {
        // Once changed is true it stays true until recalc or paintComponent clears it, and while
        // it is true further setChanged(true, ...) calls return here without flagging children or
        // repainting.
        if (n == changed) return;
        changed = n;
        if (changed) {
            // translate the chart flags into legend flags
            int legendCF = 0;

            // Worked mask 164 = 0x80 | 0x20 | 4: 0x20 gives legend flag 2, while both 4 and 0x80
            // give chart-area flag 2, and bit 4 then selects update(). Mask 130 = 0x80 | 2 flags
            // only the chart area and still updates.
            if ((cf & 0x20) > 0) {
                legendCF |= 2;
            }
            if ((cf & 0x10) > 0) {
                legendCF |= 1;
            }
            if (legendCF != 0) {
                legend.setChanged(true, legendCF, false);
            }

            // translate the chart flags into chart area flags
            int caCF = 0;

            if ((cf & 4) > 0) {
                caCF |= 2;
            }
            if ((cf & 0x80) > 0) {
                caCF |= 2;
            }
            if ((cf & 0x40) > 0) {
                caCF |= 1;
            }
            // Children are flagged only for the bits translated above, so a mask of 1 leaves both
            // untouched.
            if (caCF != 0) {
                chart3dArea.setChanged(true, caCF, false);
            }
            if (isBatched()) {
                // In batch mode only the invalid mark is set; layout waits until validate runs,
                // for example from setBatched(false).
                invalidate();
            } else {
                if (((cf & 2) > 0) ||
                        ((cf & 4) > 0)) {
                            update();
                } else {
                    // Bit 1 alone only repaints, with no relayout.
                    if ((cf & 1) > 0) {
                        repaint();
                    }
                }
            }
        }
    }

    public void setChanged(boolean n, int cf, boolean updateParent) 
    {
        // When updateParent is false, only the field is set: no translation, no child flags and no
        // repaint.
        if (updateParent) {
            setChanged(n, cf);
        } else {
            changed = n;
        }
    }


    public void redraw() 
    {
        repaint();
    }

    //
    //  The AWT Hooks
    //

    public void paint(Graphics gc) 
    {
        // Listeners are told after the component and its children have painted, including paints
        // done by snapshot into an offscreen image.
        super.paint(gc);
        firePaint();
    }

    //
    // Fire the paint event to all the listeners
    //
    public void firePaint() 
    {
        for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
            ((JCChart3dListener)e.nextElement()).paintChart(this);
        }
    }


    //////////////////////////////////////////////////////////////////////
    //  Helper Stuff
    //////////////////////////////////////////////////////////////////////


    public Rectangle getDrawingArea() 
    {
        Rectangle rect = new Rectangle();
        getDrawingArea(rect);
        return rect;
    }

    public void getDrawingArea(Rectangle rect) 
    {
        // fills the given rectangle with the area inside the insets. This method
        // is intended to be called from anyone who want's to know or needs to
        // detemine the drawing area.
        Insets insets = getInsets();
        if (insets == null) insets = new Insets(0, 0, 0, 0);
 
        // Example: a 300 by 200 chart with insets of 5 on every side gives (5, 5, 290, 190);
        // Math.max keeps width and height at 0 or more when the insets are larger.
        rect.setBounds(insets.left,
                       insets.top,
                       Math.max(0, getSize().width - (insets.left + insets.right)),
                       Math.max(0, getSize().height - (insets.top + insets.bottom)));
    }

    
    public int getDrawingAreaHeight() 
    {
        // A cover to getSize().height - Insets
        Insets insets = getInsets();
        // A null Insets counts as zero, so the full height is returned.
        int k = 0;
        if (insets != null) {
            k = insets.top + insets.bottom;
        }
        return Math.max(0, getSize().height - k);
    }


    public int getDrawingAreaWidth() 
    {
        // A cover to getSize().width - Insets
        Insets insets = getInsets();
        int k = 0;
        if (insets != null) {
            k = insets.left + insets.right;
        }
        return Math.max(0, getSize().width - k);
    }

    //
    // Paint the background ourselves when the chart is opaque.
    //
    public void paintComponent(Graphics gc) 
    {
        if (gc == null)    return;
        // Works on a copy so the color change does not leak into the caller's Graphics or into
        // later child painting.
        Graphics newgc = gc.create();

        if (isOpaque()) {
            if (newgc.getColor().equals(getBackground()) == false) {
                newgc.setColor(getBackground());
            }
            Rectangle r = getBounds();
            // Fills from the origin with the bounds' size, which covers the whole component in its
            // own coordinates.
            newgc.fillRect(0, 0, r.width, r.height);
        }
        if (newgc != null) {
            newgc.dispose();
        }
        // A completed paint counts as the chart being up to date, so the dirty flag is cleared.
        setChanged(false, 0);
    }

    public void printAll(Graphics g) 
    {
        super.printAll(g);
    }

    //
    // Layout Stuff
    //

    //
    //  Layout Manager Code
    //
    public void doLayout() 
    {
        // Layout failures are printed, not thrown, so the children keep their previous bounds.
        try {
            performLayout();
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    private void performLayout() 
    {
        // If the size and layout are unchanged this only recalculates the
        // chart area when needed and repaints; otherwise everything is
        // recalculated and laid out again.

        Dimension sz = new Dimension();
        sz.width = getDrawingAreaWidth(); 
        sz.height = getDrawingAreaHeight();
        // With no drawing area nothing is done and curSize is not updated, so the next positive
        // size takes the full path.
        if (sz.width <= 0 || sz.height <= 0) return;
        // Fast path: the size matches the last full layout, no child is flagged with masks 8 or 2,
        // and every child is non-null and valid.
        if (!chart3dArea.isChanged(8) && chart3dArea.isValid() && 
                sz.width == curSize.width && sz.height == curSize.height
                && !legend.isChanged(2)  
                && !legend.isChanged(8) && legend.isValid() &&
                header != null && header.isValid() && footer != null &&
                footer.isValid()) {
                    // In the fast path recalculation happens only for a chart area flagged with
                    // mask 2; the positions of the children stay as they are.
                    if (chart3dArea.isChanged(2) || !chart3dArea.isValid()) {
                            recalc();
                    }
                    repaint();
                    return;
        }
        // Full path: recalculate, remember the size so later calls can use the fast path, let
        // LegendComponentLayout place the children, then repaint.
        recalc();
        curSize = sz;
        super.doLayout();
        repaint();
    }

    public void setLayout(LayoutManager mgr) 
    {
        boolean doSet = true;
        if (doSet) {
            // The manager is always forwarded, so a caller can replace LegendComponentLayout.
            super.setLayout(mgr);
        }
    }


    public void setLayoutHints(JComponent child, Rectangle layoutHints) 
    {
        if (child == null) return;
        if (child == chart3dArea) {
            // The hint is copied, so later changes to the caller's Rectangle do not move the
            // child; layoutHints must be non-null for the four known children.
            chart3dAreaLayoutHints = new Rectangle(layoutHints.x, layoutHints.y,
                    layoutHints.width, layoutHints.height);
        } else {
            if (child == legend) {
                legendLayoutHints = new Rectangle(layoutHints.x, layoutHints.y,
                        layoutHints.width, layoutHints.height);
            } else {
                if (child == header) {
                    headerLayoutHints = new Rectangle(layoutHints.x, layoutHints.y,
                            layoutHints.width, layoutHints.height);
                } else {
                    if (child == footer) {
                        footerLayoutHints = new Rectangle(layoutHints.x, layoutHints.y,
                                layoutHints.width, layoutHints.height);
                    }
                }
            }
        }
        // An unknown child's hint is not stored, but it is still invalidated and the chart
        // revalidated.
        child.invalidate();
        validate();
    }

    public Rectangle getLayoutHints(JComponent child) 
    {
        if (child == null) return new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        if (child == chart3dArea) {
            // The stored Rectangle itself is returned, not a copy, so changes to it alter the
            // stored hint.
            return chart3dAreaLayoutHints;
        } else {
            if (child == legend) {
                return legendLayoutHints;
            } else {
                if (child == header) {
                    return headerLayoutHints;
                } else {
                    if (child == footer) {
                        return footerLayoutHints;
                    } else {
                        // return an invalid rect if unknown component
                        return new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    }
                }
            }
        }
    }

    public void setBatched(boolean bt) 
    {
        // Setting the current value again does nothing; switching batching off runs update, while
        // switching it on only sets the field.
        if (batched == bt) return;
        batched = bt;
        if (!bt) {
            update();
        }
    }

    public boolean isBatched() 
    {
        return batched;
    }

    public void update() 
    {
        // Invalidation always happens, but validation, and so layout, happens only while the chart
        // is showing on screen.
        invalidate();
        if (!isShowing()) return;
        validate();
    }

    ////////////////////////////////////////////////////////////////////
    // Class overrides
    //

    public void addNotify() 
    {
        super.addNotify();
        // Lays out right after the peer is created, so the children get their bounds before the
        // first paint.
        doLayout();
    }

    public void setBackground(Color c) 
    {
        super.setBackground(c);
        // Mask 130 = 0x80 | 2 flags only the chart area with 2 and, when not batched, calls
        // update.
        setChanged(true, 130);
    }

    public void setForeground(Color c) 
    {
        super.setForeground(c);
        // Mask 162 = 0x80 | 0x20 | 2 flags the legend and the chart area with 2 each, then calls
        // update.
        setChanged(true, 162);
    }

    public void setFont(Font f) 
    {

        super.setFont(f);
        setChanged(true, 162);
    }

    public void setOpaque(boolean op) 
    {
        super.setOpaque(op);
        // Mask 1 only repaints. init calls this before any child exists, and that works because
        // mask 1 flags no children.
        setChanged(true, 1);
    }
  
    ////////////////////////////////////////////////////////////////////
    //
    //      Chart Controls
    //
    ////////////////////////////////////////////////////////////////////

    //
    // When this flag is true, launchPropertyPage will show the customizer.
    //
    public void setAllowUserChanges(boolean b) 
    {
        allowUserChanges = b;
    }

    public boolean getAllowUserChanges() 
    {
        return allowUserChanges;
    }

    public void setWarningDialog(boolean on) 
    {
        if (warningOn == on) return;
        // Only this field changes; isWarningDialog is its one reader in this code.
        warningOn = on;
    }

    public boolean isWarningDialog() 
    {
        return warningOn;
    }

    ////////////////////////////////////////////////////////////////////
    //
    //              Accessors
    //  
    ////////////////////////////////////////////////////////////////////

    public JComponent getHeader() 
    {
        return header;
    }

    public void setHeader(JComponent head) 
    {
        // A null argument is ignored. Otherwise the old header is removed from the container
        // before the new one is added, and mask 164 forces relayout.
        if (head == null) return;
        if (header != null)
        remove(header);
        header = head;
        add(header);
        setChanged(true, 164);
    }
       

    public JComponent getFooter() 
    {
        return footer;
    }

    public void setFooter(JComponent foot) 
    {
        if (foot == null) return;
        if (footer != null)
            remove(footer);
        footer = foot;
        add(footer);
        setChanged(true, 164);
    }

    public JCLegend getLegend() 
    {
        return legend;
    }

    public void setLegend(JCLegend jl) 
    {
        if (jl == null) return;
        if (legend != null)
            remove(legend);
        legend = jl; 
        // A replacement legend keeps its own populator and renderer, and gets legendManager only
        // for those it lacks.
        if (legend.getLegendPopulator() == null) legend.setLegendPopulator(legendManager);
        if (legend.getLegendRenderer() == null) legend.setLegendRenderer(legendManager); 
        add(legend);
        setChanged(true, 164);
    }
        

    public JCChart3dArea getChart3dArea() 
    {
        return chart3dArea;
    }

    public JComponent getComponentArea() 
    {
        return getChart3dArea();
    }

    public void setChart3dArea(JCChart3dArea ca) 
    {
        if (ca == null) return;
        if (chart3dArea != null)
        remove(chart3dArea);
        chart3dArea = ca;
        add(chart3dArea); 
        // Gives the new area its back-reference to this chart before the relayout that mask 164
        // triggers.
        chart3dArea.setChart3d(this);
        setChanged(true, 164);
    }

    ////////////////////////////////////////////////////////////////////
    //
    // View operations
    //
    ////////////////////////////////////////////////////////////////////


    public Chart3dDataView getDataView(int index) 
    {
        Chart3dDataView d = null;
        try {
            // Any exception, such as an index out of range, is swallowed and null is returned.
            d = (Chart3dDataView)dataViews.get(index);
        } catch (Exception e) {
        }
        
        return d;
    }


    public Chart3dDataView addDataView(int index, int chartType) 
    {
        // Builds the view bound to this chart and index, then installs it through setDataView,
        // which decides between replacing and inserting.
        Chart3dDataView ndv = new Chart3dDataView(this, index, chartType);
        setDataView(index, ndv);
        return ndv;
    }


    public void setDataView(int index, Chart3dDataView ndv) 
    {
        // index may equal size() to append; with two views, index 2 appends and 3 throws.
        if ((index < 0) || (index > dataViews.size())) {
            throw new IllegalArgumentException(LocaleBundle.string(
                    "Bad data or index"));
        }
        // A null view is accepted and stored; only non-null views get this chart as owner.
        if (ndv != null) ndv.setChart3d(this);

        if ((index >= 0) && (index < dataViews.size())) {
            dataViews.set(index, ndv);
        } else {
            dataViews.add(index, ndv);
        }

        // Renumbering after every change keeps each view's id equal to its position.
        reorderDataViews();
        
        setChanged(true, 164);
    }

    /** 
     *  This method accepts a List of Chart3dDataViews and sets the referenced 
     *  JCChart3d object as the owner, and replaces any data views that are already 
     *  installed. If null is passed, all installed data views are removed.
     * 
     *  @param views the List of data views
     */
    public void setDataView(List views) 
    {
        // The Vector is replaced, not cleared, so a Vector obtained earlier from
        // getOriginalDataView no longer reflects the chart. For null, the views are emptied with
        // no renumbering and no setChanged.
        dataViews = new Vector();
        if (views == null) return;
        
        Iterator i = views.iterator();
        while (i.hasNext()) {
             Chart3dDataView cdv = (Chart3dDataView)i.next();
             if (cdv != null) {
                cdv.setChart3d(this);
             }
             // Null entries are kept in place, so indices match the given list.
             dataViews.add(cdv);
        }
        
        reorderDataViews();
        
        setChanged(true, 164);
    }

    /**
     * This method returns the first data view with the given name. If there 
     * are multiple data views with the same name, only the first encountered will 
     * be returned.
     * 
     * @param name - String representing the name of the DataView you'd like to retrieve
     * @return a valid Chart3dDataView or null if not found
     */
    public Chart3dDataView findDataView(String name) 
    {
        if (name == null || name.length() == 0) return null;
    
        if (dataViews == null || dataViews.size() == 0) return null;
        
        for(int i=0; i<dataViews.size(); i++) {
            Chart3dDataView dv = (Chart3dDataView)dataViews.elementAt(i);
            // Compares with equals on each view's name, so every installed view and its name must
            // be non-null; the first match in index order wins.
            if (dv.getName().equals(name)) {
                return dv;
            }
        }
        
        return null;
    }


   /**
    * Return a List with references to all installed data views.
    *
    * @return a List wtih the installed data views
    */
    public List getDataView() 
    {
        if (dataViews != null &&
                dataViews.size() != 0) {
         // Callers get a copy they can change freely; no views gives null rather than an empty
         // list.
         return new Vector(dataViews);    
        }           
        return null;
    }

   /**
    * Return the original Vector with references to the data views that have been 
    * installed into this JCChart3d object. This method is for internal use only.
    *
    * @return the original Vector of data views (don't modify it!!!)
    */
    protected List getOriginalDataView() 
    {
        return dataViews;
    }

    public void removeDataView(int index) 
    {
        try {
            // A bad index throws here, which skips the renumbering and setChanged and leaves the
            // views unchanged.
            dataViews.remove(index);
            reorderDataViews();
            setChanged(true, 164);
        } catch (Exception e) {
        }
    }

    public int getNumDataViews() 
    {
        int rval = 0;
        try {
            // A null Vector counts as zero views.
            if (dataViews != null)
                rval = dataViews.size();
        } catch (Exception e) {
        }
        return rval;
    }


    void reorderDataViews() 
    {
        for(int i=0; i<dataViews.size(); i++) {
            Chart3dDataView dv = (Chart3dDataView)dataViews.elementAt(i);
            // Example: removing view 0 from [A, B, C] leaves B with id 0 and C with id 1.
            if (dv != null) dv.setDataViewId(i);
        }
    } 


    public void reset() 
    {
        chart3dArea.reset();
    }

    public void cancel() 
    {
        chart3dArea.cancel();
    }

    //
    // About string
    //

    public String getAbout() 
    {
        return JCVersion.getVersionString();
    }

    public void setAbout(String s) 
    {
    }


    public JCData3dIndex pick(Point p, Chart3dDataView dataView) {
        // getComponentAt returns null only for points outside this component, and otherwise
        // returns a child or this chart itself.
        Component comp = getComponentAt(p.x, p.y);
        if (comp == null) return null;
        
        // Turns the point into the hit child's own coordinates before delegating.
        Point pp = new Point(p.x - comp.getLocation().x, 
                             p.y - comp.getLocation().y);

        // A null view falls back to the first data view, which is null when none is installed.
        if (dataView == null) dataView = getDataView(0);
        
        if (comp instanceof JCLegend) {
            return pickLegend(pp, dataView);
        } else {
            if (comp instanceof JCChart3dArea) {
                return chart3dArea.pick(pp, dataView);
            } else {
                if (comp != null) {
                    // Any other child, or this chart itself, yields an index whose obj is that
                    // component and which has no data position.
                    JCData3dIndex di = new JCData3dIndex(dataView);
                    di.obj = comp;
                    return di;
                }
            }
        }
        return null;
    }

    protected JCData3dIndex pickLegend(Point p, Chart3dDataView dataView) 
    {
        JCLegendItem pickItem = legend.pick(p);
        
        JCData3dIndex di = null;

        // dataView is used here directly, so it must be non-null; grid data gets a contour index
        // and point data a point index at series and point -1.
        boolean isGridData = dataView.getElevationData() instanceof Chart3dGridData;
        di = isGridData ? new JCData3dContourIndex(dataView) : new JCData3dPointIndex(dataView, -1, -1);
        di.setObject(legend); // make sure the object is set even if the dataindex comes back empty
        
        if (pickItem != null && pickItem.itemInfo != null) {
            JCData3dIndex pickIndex = null;
            if (pickItem.itemInfo instanceof LegendEntry) {
                pickIndex = ((LegendEntry)pickItem.itemInfo).dataIndex;
            }else if (pickItem.itemInfo instanceof JCData3dIndex) {
                pickIndex = (JCData3dIndex)pickItem.itemInfo;
            } else {
                return di;
            }
            
            Chart3dDataView dv = pickIndex.getDataView();
        
            // An item belonging to another view returns the index with only the legend set.
            if (dataView != null) {
                if (dv != dataView) return di;
            }

            di.setDataView(dataView);
            
            if (isGridData) {
                // The casts rely on the picked item being from the same view, so its index kind
                // matches the grid or point choice made above.
                JCData3dContourIndex gridPickIndex = (JCData3dContourIndex)pickIndex;
                JCData3dContourIndex gridIndex = (JCData3dContourIndex)di;
                
                gridIndex.setContourStyleIndex(gridPickIndex.getContourStyleIndex());
                gridIndex.setUpperContourRangeValue(gridPickIndex.getUpperContourRangeValue());
                gridIndex.setLowerContourRangeValue(gridPickIndex.getLowerContourRangeValue());
            } else {
                JCData3dPointIndex pointPickIndex = (JCData3dPointIndex)pickIndex;
                JCData3dPointIndex pointIndex = (JCData3dPointIndex)di;
                
                pointIndex.setSeries(pointPickIndex.getSeries());
                pointIndex.setPoint(pointPickIndex.getPoint());
            }
        }
        
        return di;
    }

    
    public  Point unpick(Chart3dDataView dataView, JCData3dIndex index) 
    {
        if (index == null) return null;
 
        if (dataView == null) dataView = getDataView(0);
        
        // Ensures the view has a draw object before its mapping is asked for the screen point.
        dataView.createDraw();
        
        Point p = dataView.getDraw().getMapping().unpick(index);
        
        if (p != null) {
            
            // convert the point to the chart3d coordinate system
            Point l = chart3dArea.getLocation();
            // Example: a mapping result of (10, 20), a chart area at (40, 25) and a drawing-area
            // origin of (5, 5) give (55, 50) in this chart's coordinates.
            p.x += l.x;
            p.y += l.y;
            
            // add the drawing area to the point as well.
            Rectangle r = chart3dArea.getDrawingArea();
            p.x += r.x;
            p.y += r.y;
        }
        
        return p;
    }

    ////////////////////////////////////////////////////////////////////
    //
    // Listeners
    //
    ////////////////////////////////////////////////////////////////////
    
    public void addChart3dListener(JCChart3dListener l) 
    {
        this.listeners = JCListenerList.add(this.listeners, l);
    }
    
    public void removeChart3dListener(JCChart3dListener l) 
    {
        this.listeners = JCListenerList.remove(this.listeners, l);
    }
    
    public void sendEvent() 
    {
        // One event object is shared by every listener in the loop.
        JCChart3dEvent ev = new JCChart3dEvent(this);
        for (Enumeration e = JCListenerList.elements(this.listeners); 
                e.hasMoreElements();) {
            ((JCChart3dListener)e.nextElement()).changeChart(ev);
        }
    }

    public void addPick3dListener(JCPick3dListener l) 
    {
        pickListeners = JCListenerList.add(pickListeners, l);
    }
    
    public void removePick3dListener(JCPick3dListener l) 
    {
        pickListeners = JCListenerList.remove(pickListeners, l);
    }

    public void sendPick3dEvent(JCData3dIndex index) 
    {
        // Every pick listener receives the same event, which wraps the given index.
        JCPick3dEvent ev = new JCPick3dEvent(this, index);
        for (Enumeration e = JCListenerList.elements(pickListeners); 
                e.hasMoreElements();) {
            ((JCPick3dListener)e.nextElement()).pick(ev);
        }
    }
        
    ////////////////////////////////////////////////////////////////////
    //
    // Focus Methods
    // 
    ////////////////////////////////////////////////////////////////////
 
    public void requestFocus() 
    {
        super.requestFocus();
        if (isFocusTraversable()) {
            // Since isFocusTraversable always returns true here, a FOCUS_GAINED event is also sent
            // through processEvent at once, outside the normal focus system.
            processEvent(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
        }
    }
    
    public boolean isFocusTraversable() 
    {
        return true;
    }
    
    ////////////////////////////////////////////////////////////////////
    //
    //          Color Indices
    //  
    ////////////////////////////////////////////////////////////////////
    
    public void resetDefaults() 
    {
        // Sets all four style indices back to 0.
        this.lineColorIndex = 0;
        this.fillColorIndex = 0;
        this.symbolColorIndex = 0;
        this.symbolShapeIndex = 0;
    }
    
    public void setLineColorIndex(int colorIndex) 
    {
        lineColorIndex = colorIndex;
    }

    protected void setColorIndex(int colorIndex, int style) 
    {

        // An unknown style is ignored and no index changes.
        switch (style) {
            case JCStyle.FILL_STYLE:
                setFillColorIndex(colorIndex);
                break;
            case JCStyle.LINE_STYLE:
                setLineColorIndex(colorIndex);
                break;
            case JCStyle.SYMBOL_STYLE:
                setSymbolColorIndex(colorIndex);
                break;
        }
    }


    public void setFillColorIndex(int colorIndex) 
    {
        fillColorIndex = colorIndex;
    }

    public void setSymbolColorIndex(int colorIndex) 
    {
        symbolColorIndex = colorIndex;
    }
    
    public void setSymbolShapeIndex(int shapeIndex) 
    {
        symbolShapeIndex = shapeIndex;
    }

    protected int getColorIndex(int style) 
    {
        int index = 0;
        // An unknown style returns 0.
        switch (style) {
            case JCStyle.FILL_STYLE:
                index = getFillColorIndex();
                break;
            case JCStyle.LINE_STYLE:
                index = getLineColorIndex();
                break;
            case JCStyle.SYMBOL_STYLE:
                index = getSymbolColorIndex();
                break;
        }
        return index;
    }


    public int getLineColorIndex() 
    {
        return lineColorIndex;
    }
    
    public int getFillColorIndex() 
    {
        return fillColorIndex;
    }
    
    public int getSymbolColorIndex()
    {
        return symbolColorIndex;
    }
    
    public int getSymbolShapeIndex() 
    {
        return symbolShapeIndex;
    }
    
    public abstract String getCustomizerName();

    protected abstract void setCustomizerName(String name);


    ////////////////////////////////////////////////////////////////////
    //
    // UI for Pluggable Look and Feel
    //  
    ////////////////////////////////////////////////////////////////////
    
    public JCChart3dUI getUI()
    {
       return (JCChart3dUI)ui;
    }

    public void setUI(ComponentUI newUI)
    {
        super.setUI(newUI);
    }

    public void updateUI()
    {
        ComponentUI compUI = UIManager.getUI(this);
        
        try {
            // The cast only tests the type: a UI that is not a JCChart3dUI throws
            // ClassCastException, and the chart's own UI is created instead.
            JCChart3dUI chartUI = (JCChart3dUI)compUI;
        } catch (Exception e) {
            compUI = JCChart3dUI.createUI(this);
        }
        setUI(compUI);
    }

    public String getUIClassID()
    {
        return uiClassID;
    }

    public void registerUI()
    {
        UIDefaults defaults = UIManager.getDefaults();

        // The key matches uiClassID, so UIManager looks up JCChart3dUI for this component.
        defaults.put("JCChart3dUI", "com.klg.jclass.chart3d.JCChart3dUI");
    }

    ////////////////////////////////////////////////////////////////////
    //
    // Deprecated methods and interfaces to support 
    //  
    ////////////////////////////////////////////////////////////////////

    /** @deprecated
    * @see #getComponentAt
    * @see #pick
    */
    public Object getSource() 
    {
        return this;
    }

    //
    // AWT API
    //
    public Component getComponentAt(int x, int y) 
    {
        // A point outside the chart gives null, the first child in component order that is showing
        // and contains the point wins, and otherwise the chart itself is returned. Hidden children
        // such as the default header are skipped.
        if (!contains(x, y)) return null;
        
        int ncomponents = getComponentCount();
        Component component[] = getComponents();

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

    public Image snapshot()
    {
        return snapshot(BufferedImage.TYPE_INT_ARGB);
    }
    
    public Image snapshot(int imagetype)
    {
        Image         img;

        // A BufferedImage cannot have zero width or height, so its constructor throws for an
        // unsized chart; createImage is tried instead and may return null, which snapshot(Image)
        // then skips.
        try {
            img = new BufferedImage(getSize().width,
                                    getSize().height,
                                    imagetype);
        } catch (Exception e) {
            img = createImage(getSize().width, getSize().height);
        }
        
        snapshot(img);
        return img;
    }
    
    public void snapshot(Image img) 
    {
        if (img != null) {
            Graphics igc = img.getGraphics();
            // Clipping to the chart's size matters when the given image is larger; paint also
            // calls firePaint, so listeners run during a snapshot.
            igc.setClip(0, 0, getSize().width, getSize().height);
            paint(igc);
            igc.dispose();
        }
    }

    public Graphics getGraphics() 
    {
        if (prevSetGraphics == null) {
            return super.getGraphics();
        }

        // Each caller gets its own copy, so disposing it leaves the stored Graphics usable.
        return prevSetGraphics.create();
    }

    /** 
     *  @deprecated
     * 
     */
    public void setGraphics(Graphics g) 
    {
        prevSetGraphics = g;
        // Passes the same Graphics to the chart area and the legend, so both must already exist.
        getChart3dArea().setGraphics(g);
        getLegend().setGraphics(g);
    }

    ///////////////////////////////////////////////////////////////////////
    //
    // ServerRenderable Interface
    // 
    /////////////////////////////////////////////////////////////////////// 

    public Image serverSnapshot()
    {
        return ServerRenderer.snapshot(this);
    }

    public void serverPaint(Graphics igc)
    {
        ServerRenderer.paintComponent(igc, this);
    }

    public void setUsingDoublePixels(boolean usingDoubles) 
    { 
    }

    public boolean isUsingDoublePixels() 
    { 
        return false;
    }


    ////////////////////////////////////////////////////////////////////
    //
    // Serializable interface
    // 
    ////////////////////////////////////////////////////////////////////

    private void readObject(ObjectInputStream in) throws IOException 
    {
        try {
            // Registering first puts the UI mapping into the reading JVM's UIManager defaults.
            // Transient fields such as customizer and prevSetGraphics come back null.
            registerUI();
            in.defaultReadObject();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            if (e instanceof IOException) throw (IOException)e;
            // Non-IO failures are wrapped so the method keeps its IOException contract.
            throw new IOException(e.toString());
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException 
    {
        // The customizer is taken off the listeners for the write so defaultWriteObject does not
        // reach it through the listeners field; finally re-adds it even if writing fails.
        if (customizer instanceof JCChart3dListener) 
            this.removeChart3dListener((JCChart3dListener)customizer);            
        
        try {
            out.defaultWriteObject();
        } finally {
            if (customizer instanceof JCChart3dListener) 
                this.addChart3dListener((JCChart3dListener)customizer);
        }
    }
       
    
    ////////////////////////////////////////////////////////////////////
    //
    // Chart3dGridDataModel interface
    // 
    ////////////////////////////////////////////////////////////////////

    public double[] getXGrid() 
    {
        // Eleven x values, 0 through 10; getYGrid builds the same array.
        double[] xarray = new double[11];
        
        for(int i=0; i<xarray.length; i++) {
            xarray[i] = i;
        }
        
        return xarray;
    }
    
    public double[] getYGrid() 
    {
        double[] yarray = new double[11];
        
        for(int i=0; i<yarray.length; i++) {
            yarray[i] = i;
        }
        
        return yarray;
    }
    
    public double[][] getZValues() 
    {
        double[][] zvals = new double[11][11];
        
        for(int i=0; i< zvals.length; i++) {
            for (int j=0; j< zvals[i].length; j++) {
                double xval = i - 5;
                double yval = j - 5;
                // z = (i - 5)^2 + (j - 5)^2, a bowl with its lowest point at the center: (5, 5)
                // gives 0, (0, 0) gives 50 and (10, 3) gives 29.
                zvals[i][j] = xval*xval + yval*yval;
            }
        }
        
        return zvals;
    }

   ////////////////////////////////////////////////////////////////////
   //
   // Chart3dPointDataModel interface
   // 
   ////////////////////////////////////////////////////////////////////
   
    public Point3d[][] getPoints() 
    {
        Point3d[][] series = new Point3d[5][];               
        // Five series of 3, 5, 6, 4 and 2 points, 20 in all.
        int[] sizes = {3, 5, 6, 4, 2};
               
        for(int i=0; i< series.length; i++) {
            Point3d[] points = new Point3d[sizes[i]];
            for (int j=0; j< points.length; j++) {
                // Point j of series i sits at (20 + 2i, 30 + j, 10i + j); series 2, point 3 is
                // (24, 33, 23).
                points[j] = new Point3d(20 + 2*i, 30 + j, 10*i + j);
            }
            series[i] = points;
        }
        
        return series;
    }

    ////////////////////////////////////////////////////////////////////
    //
    // Locale
    //
    ////////////////////////////////////////////////////////////////////
    
    public void setLocale(Locale locale) {
        // Compares references, so an equal but distinct Locale still goes through the update; a
        // null locale is ignored.
        if (this.locale != locale) {
            Locale oldValue = this.locale;
            if (locale != null) {
                try {
                    // The bundle is switched first; if it has no resources for the locale, the
                    // chart falls back to the default locale, and that locale is passed on
                    // instead.
                    LocaleBundle.setBundleLocale(locale);
                    this.locale = locale;
                } catch (MissingResourceException e) {
                    this.locale = Locale.getDefault();
                }
                    
                if (legend != null) {
                    legend.setLocale(this.locale);
                }
                if (chart3dArea != null) {
                    JCAxis[] axes = chart3dArea.getAxes();
                    if (axes != null && axes.length > 0) {
                        for (int i = 0; i < axes.length; i++) {
                            // Each axis number formatter follows the chart's locale so tick labels
                            // format in the same locale.
                            axes[i].getNumberFormatter().setNumberFormatterLocale(this.locale);
                        }
                    }
                }
                // Let others know the locale changed
                firePropertyChange("locale", oldValue, this.locale);
                if (isValid()) {
                    // Invalidated only when currently valid, so layout picks up locale-dependent
                    // text sizes.
                    invalidate();
                }
            }
        }
    }
    
    public Locale getLocale() {
        return locale;
    }
    


}
