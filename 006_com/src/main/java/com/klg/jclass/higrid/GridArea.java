package com.klg.jclass.higrid;

import com.klg.jclass.util.JCEnvironment;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * The GridArea class is the HiGrid component that does the actual painting of the grid as it is
 * scrolling.
 */
public class GridArea extends JComponent implements FocusListener {
    
    
    static final long serialVersionUID = 8474639562992639548L;
    /** A constant for the minimum width of the grid area */
    protected static final int MINIMUM_WIDTH = 200;
    /** A constant for the minimum height of the grid area */
    protected static final int MINIMUM_HEIGHT = 200;
    /** Variable to hold the GridArea's HiGrid. */
    private HiGrid grid = null;
    /** Variable holding the HiGridTip for this GridArea. */
    protected transient HiGridTip toolTip = null;
    /** Attribute indicating if double buffer is used. */
    protected boolean isDoubleBuffer = true;
    /**
     * Not serialized; a fresh buffer is created on the next paint or refresh.
     */
    private transient Image doubleBufferImage;
    /** Attribute indicating manager of focus model. */
    protected FocusModel focusManager = null;
    
    /**
     * Constructor for the GridArea object
     *
     *@param  grid       HiGrid for this cell.
     */
    public GridArea(HiGrid grid) {
        super();
        this.grid = grid;
        // No layout manager; the component draws its contents rather than laying out children.
        setLayout(null);
        setOpaque(true);
        setDoubleBuffered(true);
        recreateToolTip();
        
        // The focus manager class is loaded by name so that only the selected one is loaded.
        boolean isNewFocusModel = JCEnvironment.getJavaVersion() >= 140;
        String newFocusManagerString = "com.klg.jclass.higrid.FocusManagerNew";
        String oldFocusManagerString = "com.klg.jclass.higrid.FocusManagerOld";
        String focusManagerString = (isNewFocusModel) ? newFocusManagerString :
                                                        oldFocusManagerString;
        try {
            Class c = Class.forName(focusManagerString);
            focusManager = (FocusModel)c.newInstance();
            focusManager.setGridArea(this);
        }
        catch (Exception e) {
            // On failure focusManager stays null; only a message is printed.
            System.out.println("FocusManager initialization error:" + e.getMessage());
        }
        
        // clear focusing keys for the new focus model
        if (isNewFocusModel) {
            // With traversal keys disabled, Tab and similar keys arrive as key events instead of
            // moving focus.
            this.setFocusTraversalKeysEnabled(false);
        }
    }
    
    /**
     *  returns the location of the ToolTip with the HiGridTip.
     */
    @Override
    public Point getToolTipLocation(MouseEvent e) {
        // The tip is transient, so it is rebuilt here if missing.
        recreateToolTip();
        if (grid.isHeaderTipVisible() == true) {
            Point tipLocation = new Point(e.getX(),e.getY());
            return toolTip.getTip(tipLocation);
        } else {
            return super.getToolTipLocation(e);
        }
    }
    
    /**
     *  Sets the header tip on the GridArea.
     */
    @Override
    public JToolTip createToolTip() {
        recreateToolTip();
        if (grid.isHeaderTipVisible() == true) {
            return toolTip;
        } else {
            return super.createToolTip();
        }
    }
    
    /**
     * create the correct toolTip for the GridArea.
     */
    protected void recreateToolTip() {
        if (toolTip == null) {
            toolTip = new HiGridTip(grid);
            toolTip.setComponent(this);
        }
    }
    
    /**
     * The AWT tree lock is the monitor for painting and for double buffer changes.
     */
    protected Object getAWTLock() {
        return getTreeLock();
    }
    
    
    /**
     * Gets the doubleBufferImage.
     * @return  The doubleBufferImage value.
     */
    protected Image getDoubleBufferImage() {
        return doubleBufferImage;
    }
    
    /**
     * Sets the doubleBufferImage.
     * @param  doubleBufferImage  The new doubleBufferImage value.
     */
    protected Image setDoubleBufferImage(Image doubleBufferImage) {
        // Flushes the old image to free its resources; passing null just releases the current
        // buffer.
        if (this.doubleBufferImage != null)
            this.doubleBufferImage.flush();
        this.doubleBufferImage = doubleBufferImage;
        return this.doubleBufferImage;
    }
    
    /**
     * Resets the doubleBufferImage if the size has changed.
     * @return  true the double buffer has changed, false otherwise.
     */
    protected boolean doubleBufferSizeChanged() {
        // The buffer is at least as wide as the whole grid, which may exceed the visible width, so
        // horizontal scrolling only shifts where it is drawn; the height is the visible height
        // only.
        int newWidth = Math.max(grid.getRowTree().getGridAreaWidth(), getSize().width);
        int newHeight = getSize().height;
        // With no usable size the buffer is dropped and nothing is reported as changed.
        if (newWidth <= 0 || newHeight <= 0) {
            setDoubleBufferImage(null);
            return false;
        }
        
        Image currentImage = getDoubleBufferImage();
        if (currentImage == null
        || currentImage.getWidth(null) != newWidth
        || currentImage.getHeight(null) != getSize().height) {
            // createImage can return null while the component is not displayable; true is returned
            // only when a new image was made.
            currentImage = setDoubleBufferImage(createImage(newWidth, getSize().height));
            if (currentImage != null) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns a graphics context for the double buffer image.
     *
     * @return  The doubleBufferGraphics value, or null if there is no image.
     */
    protected Graphics getDoubleBufferGraphics() {
        synchronized (getAWTLock()) {
            Image currentImage = getDoubleBufferImage();
            // Each call returns a new graphics context.
            return currentImage == null? null: currentImage.getGraphics();
        }
    }
    
    /**
     * Draws the grid into the given graphics context.
     *
     * @param  gc  The graphics context to draw into.
     */
    //One place for draw-to-graphics call.
    protected void paintGrid(Graphics gc) {
        grid.draw(gc);
    }
    
    
    /**
     * Repaints the whole grid area into the double buffer.
     */
    protected void refresh() {
        refresh(0, 0, Math.max(grid.getRowTree().getGridAreaWidth(), getSize().width),
        getSize().height);
    }
    
    /**
     * Repaints the given region of the grid area into the double buffer.
     *
     * @param  x       The x co-ordinate of the region.
     * @param  y       The y co-ordinate of the region.
     * @param  width   The width of the region.
     * @param  height  The height of the region.
     */
    protected void refresh(int x, int y, int width, int height) {
        // Without double buffering this does nothing; paintComponent draws directly instead.
        if (isDoubleBuffer) {
            if (doubleBufferSizeChanged()) {
                // The nested full refresh sees a matching or missing image, so it does not recurse
                // again.
                refresh();
                return;
            }
            Graphics gc = getDoubleBufferGraphics();
            if (gc == null) {
                // no double buffer image yet
                return;
            }
            gc.setClip(x, y, width, height);
            paintGrid(gc);
            gc.dispose();
        }
    }
    
    /**
     * Efficiently repaints the grid area when pixels are scrolled vertically. This method is
     * theoretically only called when the grid scrolls vertically [ie scroll bar was moved] or
     * there was a change in the documents scroll size due to adding/removing rows [ie. a change in
     * scrollHeight].
     *
     * @param  scrollHeight  The int value by which the grid is scrolled.
     */
    protected void refresh(int scrollHeight) {
        synchronized (getAWTLock()) {
            // A positive scrollHeight moves contents up and repaints a strip at the bottom; a
            // negative one moves them down and repaints the top.
            if (scrollHeight == 0) {
                return;
            }
            //If you're basically doing a redraw anyway, just do it!
            if (Math.abs(scrollHeight) >= getSize().height) {
                refresh();
                return;
            }
            if (isDoubleBuffer && (getDoubleBufferImage() != null)) {
                if (doubleBufferSizeChanged()) {
                    refresh();
                    return;
                }
                Graphics gc = getDoubleBufferGraphics();
                Rectangle r = new Rectangle();
                r.setBounds(0, 0,
                Math.max(grid.getRowTree().getGridAreaWidth(),
                getSize().width), getSize().height);
                gc.setClip(r);
                // With height 300 and scrollHeight 20, rows 20 to 299 move to 0 to 279 and only
                // rows 280 to 299 are repainted below.
                gc.copyArea(
                0,
                (scrollHeight > 0) ? scrollHeight : 0,
                grid.getRowTree().getGridAreaWidth(),
                getSize().height - Math.abs(scrollHeight),
                0,
                -scrollHeight);
                r.setBounds(0,
                (scrollHeight > 0) ? getSize().height - scrollHeight : 0,
                Math.max(grid.getRowTree().getGridAreaWidth(),
                getSize().width),
                Math.abs(scrollHeight));
                gc.setClip(r);
                paintGrid(gc);
                // This context came from getDoubleBufferGraphics and is released here.
                gc.dispose();
            }
        }
    }
    
    
    
    /**
     * Paints the grid component.
     *
     * @param  gc  Graphics for painting.
     */
    @Override
    public void paintComponent(Graphics gc) {
        synchronized(getAWTLock()) {
            if (isDoubleBuffer) {
                if (doubleBufferSizeChanged()) {
                    refresh();
                }
                if (getDoubleBufferImage() != null) {
                    // The buffer holds the full grid width, so it is drawn shifted left by the
                    // horizontal scroll value.
                    gc.drawImage(getDoubleBufferImage(),
                    -grid.getHorizontalScrollbar().getValue(),
                    0,
                    null);
                    Rectangle r = gc.getClipBounds();
                    gc.setColor(getBackground());
                    // Clears the area right of the buffer's drawn end; a 600-wide buffer scrolled
                    // by 50 ends at 550, so 550 to the component's right edge is filled.
                    int doubleBufferImageWidth = getDoubleBufferImage().getWidth(null) - grid.getHorizontalScrollbar().getValue();
                    gc.fillRect(doubleBufferImageWidth, r.y, getSize().width-doubleBufferImageWidth, r.height);
                }
            } else {
                // Shifts for horizontal scroll, then shifts back so later painting uses the normal
                // origin.
                gc.translate( -grid.getHorizontalScrollbar().getValue(), 0);
                paintGrid(gc);
                gc.translate(grid.getHorizontalScrollbar().getValue(), 0);
            }
        }
        super.paintComponent(gc);
    }
    
    /**
     * returns the preferred size for the GridArea component.
     */
    @Override
    public Dimension getPreferredSize() {
        // Falls back to 200 when no first-level width is known yet; the preferred height is always
        // 200.
        int width = grid.getRowTree().getFirstLevelGridAreaWidth();
        if (width <= 0) {
            width = MINIMUM_WIDTH;
        }
        return new Dimension(width, MINIMUM_HEIGHT);
    }
    
    /**
     * Sets the bounds of this GridArea.
     * @param x the X co-ordinate.
     * @param y the Y co-ordinate.
     * @param w the Width.
     * @param h the Height.
     */
    @Override
    public void setBounds(int x, int y, int w, int h) {
        Rectangle r = getBounds();
        super.setBounds(x, y, w, h);
        // The first time the area gets a non-empty size, the grid is refreshed, since no buffer
        // could be made before.
        if (r.isEmpty() && w > 0 && h > 0) {
            grid.refresh();
        }
    }
    
    /**
     * A method for disposing the off-screen double buffer image.
     */
    public void dispose() {
        setDoubleBufferImage(null);
    }
    
    /**
     * Returns the manager of focus model.
     */
    public FocusModel getFocusManager() {
        return focusManager;
    }
    
    /**
     * Sets the manager of focus model.
     */
    public void setFocusManager(FocusModel manager) {
        // Null is ignored and the current manager is kept.
        if (manager != null) {
            focusManager = manager;
        }
    }
    
    //method from implemented FocusListener interface
    public void focusGained(FocusEvent e){
    }
    
    //method from implemented FocusListener interface
    public void focusLost(FocusEvent e) {
    }
    
}
