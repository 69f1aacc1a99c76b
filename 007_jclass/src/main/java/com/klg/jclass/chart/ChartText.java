package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.CellRendererPane;

/**
  * This is the base class for all text type objects.
  *
  * ChartText draws a plain or HTML text label, optionally rotated,
  * on top of its background.
  *
  */
public class ChartText extends ChartInteriorRegion
                      implements Serializable {

    protected int adjust = CENTER;
    protected int rotation = 0;
    protected String text = null;
    protected JCAxis parentAxis = null;

/**
  * Constructs a ChartText.
  */
    public ChartText() {
        super();
    }


/**
  * Constructs a ChartText for a given chart.
  */
    public ChartText(JCChart c, String text, ChartRegion r) {
        super();
        setParentRegion(r);
        setText(text);
        setParentChart(c);
    }

/**
  * Constructs a ChartText for a given chart.
  */
    public ChartText(JCChart c, String text, JCAxis ca) {
        super();
        setParentAxis(ca);
        setText(text);
        setParentChart(c);
    }

/**
  * Calculates the size of a line for this ChartText object.
  * @return A Dimension object.
  */
    public Dimension calcLineSize() {
    	// HTML line count is one plus each <p> or <br> tag, counted in all-lower or all-upper case
    	// only. Example: height 60 with two <br> gives 3 lines of 20.
    	if (isHTML) {
    		int numberOfLines = 1;
    		numberOfLines += JCNumberUtil.countInString("<p>", text);
    		numberOfLines += JCNumberUtil.countInString("<br>", text);
    		numberOfLines += JCNumberUtil.countInString("<P>", text);
    		numberOfLines += JCNumberUtil.countInString("<BR>", text);
    		return new Dimension(getWidth(), getHeight()/numberOfLines);
    	}
        Font f = getFont();
        if (f == null) return(new Dimension(0, 0));
        FontMetrics fm = null;
        // A missing chart or Graphics throws here and is swallowed, yielding a 0x0 size below.
        try {Graphics gr = parentChart.getGraphics();
            try {fm = gr.getFontMetrics(getFont());
            } finally {if (gr != null) gr.dispose();}
        } catch (Exception e) {}
        if (fm == null) return(new Dimension(0, 0));
        return new Dimension(getWidth(), fm.getAscent());
    }


/**
  * Calculates the size of this ChartText object.
  * @return A Dimension object.
  */

    protected Dimension calcSize() {

        if (isHTML) {
    		return rendComp.calcHTMLTextSize(text);
    	}
        Font f = getFont();
        if (f == null) return(new Dimension(0, 0));
        FontMetrics fm = null;
        try {Graphics gr = parentChart.getGraphics();
            try {fm = gr.getFontMetrics(f);
            } finally {if (gr != null) gr.dispose();}
        } catch (Exception e) {}
        if (fm != null) {
                // Null text still reserves one line of font height.
                if (text == null) return (new Dimension(0, fm.getHeight()));
            Dimension d = new Dimension(fm.stringWidth(text),
                    fm.getHeight());
                    JCNumberUtil.fudgeItalicLabel(f, d);
            return d;
        }
        else
        return(new Dimension(0, 0));
    }


/**
  * Draws this ChartText.
  */
    @Override
    public void draw(Graphics g) {
        if (!visible) return;

        if (g == null) return;

        if (parentChart == null) return;

        //an explicitly set background is drawn even when transparent
        boolean tx = transparent;
        // An explicit background is painted even on a transparent label. The flag is restored
        // right after super.draw.
        if (transparent) {
            if (background != null)
                transparent = false;
        }

        //draw OPAQUE background
        super.draw(g);

        transparent = tx;
        // Translation, rotation, colour and font go on a copy, so the caller's Graphics is left
        // unchanged.
        Graphics copy = g.create();
        Rectangle r = getDrawingArea();
        copy.setColor(getForeground());
        copy.setFont(getFont());

        FontMetrics fm = null;
        try {fm =  copy.getFontMetrics(getFont());
        } catch (Exception e) {}
        if (text != null && fm != null){

            // Assumes the Graphics passed in is a Graphics2D.
            Graphics2D g2Target = (Graphics2D) copy;

        //Draw rotated text
        if (rotation == DEG_90) {
            // Each rotation pivots on the drawing area's corner. The translate before it moves the
            // turned text back over the area.
            g2Target.translate(r.width, 0);
            g2Target.rotate(Math.PI/2, r.x, r.y);
            }
        else if (rotation == DEG_180){
            g2Target.translate(r.width, r.height);
            g2Target.rotate(Math.PI, r.x, r.y);
        }
        else if (rotation == DEG_270){
            g2Target.translate(0,r.height+1);
            g2Target.rotate(1.5*Math.PI, r.x, r.y);
        }

         if (isHTML) {
            // Draw the text
            ChartRegion cr = null;
            // Labels on an axis use the renderer pane of the axis's region. Others use their own
            // parent region, which must be set.
            if (parentAxis != null) {
            cr = (ChartRegion)parentAxis.getParentRegion();
            } else {
            cr = (ChartRegion)getParentRegion();
            }
            CellRendererPane rp = cr.getCellRendererPane();
            if (rp != null) {
            // For 90 and 270 degrees, recalc stored the size swapped, so width and height are
            // swapped back for the renderer.
            if (rotation == DEG_0 || rotation == DEG_180) {
                rendComp.drawHTMLText(g2Target, rp,
                    cr, text, getLeft(), getTop(), getWidth(), getHeight());
                } else {
                rendComp.drawHTMLText(g2Target, rp,
                    cr, text, getLeft(), getTop(), getHeight(), getWidth());
                }
            }
            }
         else {
            if (text.length() > 0){
                // Drawn at the baseline, one pixel in from the left edge of the drawing area.
                g2Target.drawString(text, r.x+1, r.y +
                            fm.getAscent());
            }
        }
        }
        if (copy != null) copy.dispose();
        // Marks the label clean once drawn.
        setChanged(false, 0);
    }

/**
  * Indicates the horizontal alignment of multiple lines in this ChartText
  * label.
  */
    public int getAdjust() {
        return adjust;
    }

/**
  * Gets the background Color of this ChartText.
  * @return A Color object or null if a default is required.
  */
    @Override
    public Color getBackground() {
        // The chart's background is used only when the chart is opaque. Otherwise it is null, so
        // the label stays unfilled.
        return ( background != null ) ? background :
            (parentAxis != null) ? parentAxis.getBackground():
            (parentChart != null) ? ( parentChart.isOpaque() ? parentChart.getBackground() : null ) : null;
    }

/**
  * Retrieves the font for this ChartText, the parent axis or the parent chart.
  * @returns A Font object; returns null is no font is defined for any of
  * them.
  */

    @Override
    public Font getFont() {
        return ( font != null ) ? font :
            (parentAxis != null) ? parentAxis.getFont() :
            (parentChart != null) ? parentChart.getFont() : null;
    }

/**
 * Gets the foreground Color of this object.
 */
//override superclass method: need to do an extra lookup in the parent's hierarchy
    @Override
    public Color getForeground() {
        // Lookup order: own colour, parent region, parent axis, then chart.
        return ( foreground != null ) ? foreground :
        ( parentRegion != null ) ? parentRegion.getForeground() :
            (parentAxis != null) ? parentAxis.getForeground() :
            (parentChart != null) ? parentChart.getForeground() : null;
    }

    public int getRotation(){
        return(rotation);
    }

/**
  * Gets the text for this ChartText.
  */
    public String getText() { return text; }


/**
 * Find the preferred size of this ChartText object.
 */
    @Override
    public Dimension preferredSize()
    {
        // The returned size includes the insets added by setSize.
        recalc();
        Dimension d = size();
        return d;
    }

    @Override
    public void recalc() {
        recalc(false);
    }

    void recalc(boolean forcePaint) {

    boolean wasChanged = false;

        // Re-measures only when layout bit 2 is set, unless forced. The flag is cleared only if it
        // was set on entry.
        if (isChanged(2))
        wasChanged = true;
    else if (!forcePaint)
        return;

        Dimension d = calcSize();

        // An empty measurement in either direction collapses the content to 0x0, leaving just the
        // insets.
        if (d.width == 0 || d.height == 0)
            setSize(0,0);
        else {
            // Quarter turns swap the measured width and height.
            if (rotation == DEG_0 || rotation == DEG_180)
                setSize(d.width, d.height);
            else
                setSize(d.height, d.width);
        }
    if (wasChanged)
        setChanged(false, 0);

    }


/**
  * Sets the horizontal alignment of multiple lines in this ChartText label.
  * Valid values are: LEFT, CENTER or RIGHT.
  */
    public void setAdjust(int align) {
    if (align == adjust)
        return;

        // Alignment needs only a repaint (bit 1), not a layout pass.
        switch (align) {
            case LEFT:
                adjust = align;
                setChanged(true, 1);
                break;
            case CENTER:
                adjust = align;
                setChanged(true, 1);
                break;
            case RIGHT:
                adjust = align;
                setChanged(true, 1);
                break;
            default:
                throw new IllegalArgumentException("Invalid Adjust in ChartText.  "
                    + "Must be one of LEFT, CENTER or RIGHT");
        }
    }


    void setParentAxis(JCAxis a) { parentAxis = a; }

    @Override
    public void setParentChart(JCChart ch) {
    super.setParentChart(ch);
    // Marks a layout change without notifying the chart, then measures now, since measuring needs
    // the chart's Graphics.
    setChanged(true, 2, false);
    recalc();
    }


/**
  * Sets the rotation of this ChartText.
  * @param degs  One of DEG_0, DEG_90, DEG_180 or DEG_270.
  */
    public void setRotation(int degs) {

    if (degs == rotation)
        return;

        rotation = degs;
    // Bit 2, because a quarter turn swaps width and height.
    setChanged(true, 2);

    }

/**
  * Sets the text for this ChartText and makes it visible.
  */
    public void setText(String t) {
    setText(t, true);
    }


/**
  * Sets the text for this ChartText and makes it visible if indicated.
  */
    public void setText(String t, boolean makeVisible) {
        text = t;
        // The HTML mode is re-derived on every call, so it always matches the current text.
        if (JCNumberUtil.isHTML(text)){
            isHTML = true;
        }
        else{
            isHTML = false;
        }
        if (makeVisible)
            setVisible(true);
        // Without a chart only the text is stored. setParentChart flags and measures it later.
        if (parentChart == null)
            return;

        setChanged(true, 2);
    }

/**
  * Gets a description of this ChartText.  Normally, this would be the text
  * label.
  */
    @Override
    public String toString() {
        if ( text == null )
    	    return super.toString();

        return text;
    }

    /**
     * Shared by every ChartText instance.
     */
    static protected TextRenderer rendComp = new TextRenderer();
    protected transient Image buffer;
    boolean isHTML = false;

/**
 * Constant for left adjusting multiple lines of text in this ChartText label.
 */
    public final static int LEFT = 0;

/**
 * Constant for centering multiple lines of text in this ChartText label.
 */
    public final static int CENTER = 1;

/**
 * Constant for right adjusting multiple lines of text in this ChartText label.
 */
    public final static int RIGHT = 2;
/**
 * Constant for no rotation on this ChartText.
 */
    public final static int DEG_0 = 0;
/**
 * Constant for 90 degree rotation on this ChartText.
 */
    public final static int DEG_90 = 1;
/**
 * Constant for 180 degree rotation on this ChartText.
 */
    public final static int DEG_180 = 2;
/**
 * Constant for 270 degree rotation on this ChartText.
 */
    public final static int DEG_270 = 3;
}
