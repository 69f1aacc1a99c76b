package com.klg.jclass.chart;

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
 * A text region that allows plain and HTML rich-text content.
 * ChartText objects are used for labels, annotations, point labels,
 * and titles.  Calls such as getFont() query the parent axis and
 * parent chart when no value is set locally.
 * <p>
 * adjust is LEFT, RIGHT or CENTER depending on where the drawn text is
 * positioned in this object.
 * <p>
 */
public class ChartText 
    extends ChartInteriorRegion
    implements Serializable
{
    /**
     * Individual line adjustment (justification) 
     */
    protected int       adjust = CENTER;
    /**
     * Rotation of text clockwise, in degrees of 90.
     * Can be DEG_0, DEG_90, DEG_180, or DEG_270
     * or DEG_OTHER, which uses the annotation rotation
     * angle of the parent axis.
     */
    protected int    rotation = DEG_0;
    /**
     * Holds what string to display.
     * Text can include HTML markup.
     */
    protected String    text = null;
    /**
     * An optional pointer to the parent.
     */
    protected JCAxis    parentAxis = null;
    /**
     * Sets flag for HTML or non-HTML text
     */
    protected boolean   isHTML = false;
    /**
     * Render component used for HTML text drawing and sizing
     */
    protected TextRenderer rendComp = null;
    /**
     * Offscreen buffer.
     */
    transient protected Image buffer; 

    // Text justification options
    public static final int LEFT      = 0;
    public static final int CENTER    = 1; 
    public static final int RIGHT     = 2;
   
    /**
     * Rotation values for text: 
     * 0 degrees, 90 degrees, 180 degrees, 270 degrees
     * or somewhere in between.
     */
    public static final int DEG_0     = 0;

    /**
     * The DEG_ values are codes, not angles.
     */
    public static final int DEG_90    = 1;
    public static final int DEG_180   = 2;
    public static final int DEG_270   = 3;
    public static final int DEG_OTHER = 4;

    /**
     * Instantiates an empty ChartText with no parent.
     */
    public ChartText() {}


    /**
     * Instantiates a ChartText with the specified parent chart, text
     * and parent axis.
     * @param  p  parent used to instantiate the ChartText
     * @param  text  text string to use in constructing the ChartText
     * @param  parent  JCAxis parent of this ChartText.
     */    
    public ChartText(JCChart p, String text, JCAxis parent) {
	// Axis and text are set before the chart because setParentChart recalculates the size, which
	// needs the text and the axis font.
	setParentAxis(parent);
        setText(text);
	setParentChart(p);
    }
    
    /**
     * Instantiates a ChartText with the specified parent chart, text
     * and parent region.
     * @param  p  parent used to instantiate the ChartText
     * @param  text  text string to use in constructing the ChartText
     * @param  r  parent region of this ChartText
     */    
    public ChartText(JCChart p, String text, ChartRegion r) {
	// The region is set before the chart for the same reason.
	setParentRegion(r);
	setText(text);
	setParentChart(p);
    }
    
    /**
     * Sets the parentAxis as the parent.
     * @param pa  a JCAxis
     */
    void setParentAxis(JCAxis pa) {
        parentAxis = pa;
    }
    
    /**
     * Determines the font metrics of the given font using the parent chart.
     * @param  f  Font to determine metrics with respect to
     * @return the font metrics, or null if they cannot be obtained
     * @see Graphics#getFontMetrics(java.awt.Font) FontMetrics 
     */
    public FontMetrics getFontMetrics(Font f) {
        FontMetrics pFont = null;
        try {
            // Metrics come from the chart's graphics when it has one, else from its toolkit. Any
            // exception, including one from a null parent chart, is swallowed and null returned.
            Graphics g = parentChart.getGraphics();
            if (g != null) {
                try {
                    pFont = g.getFontMetrics(f);
                } finally {
                    g.dispose();
                }
            } else {
                pFont = parentChart.getToolkit().getFontMetrics(f); 
            }
        } catch (Exception e) {
	}
	return pFont;
    }
    
    
    /**
     * Draw the ChartText to the supplied gc
     * @param gc  Graphics context
     */
    public void draw(Graphics gc) {
	if (visible == false) return;
	if (gc == null) return;
	if (parentChart == null) return;

        // A locally set background makes the text paint it even when transparent. The flag is
        // restored afterwards so the property does not change.
        boolean ot = transparent;
	if (transparent && background!=null) {
	    transparent = false;
	}

	// this will draw the background
        super.draw (gc);

        transparent = ot;
	
        // A copy of the context keeps the rotation, color and font from leaking into the caller's
        // graphics; it is disposed at the end.
        Graphics localGC = gc.create();
	Rectangle rect = getDrawingArea();
        
	// set up graphics objects
	localGC.setColor (getForeground());
        localGC.setFont (getFont());
	FontMetrics pFont = getFontMetrics(getFont());
        
	if (text != null && pFont != null) {
	    Graphics2D gc2 = (Graphics2D) localGC;

            if (rotation == DEG_90) {
                gc2.translate (rect.width, 0);
	        gc2.rotate (Math.PI/2.0, rect.x, rect.y);	
            } else if (rotation == DEG_180) {
                gc2.translate (rect.width,rect.height);
                gc2.rotate (Math.PI, rect.x, rect.y);
            } else if (rotation == DEG_270) {
                gc2.translate (0,rect.height+1);
                gc2.rotate (((3*Math.PI)/2), rect.x, rect.y);
	    } else if (rotation == DEG_OTHER && parentAxis != null
	               && !parentAxis.isPolar() && !parentAxis.isRadar()) {
	        double theta = parentAxis.getAnnotationRotationAngle(2);
	        gc2.rotate(theta, rect.x, rect.y);
	    }
        
	    // draw the string
	    if (isHTML) {
	        // Find the drawing region
                ChartRegion drawRegion = 
		    (parentAxis == null ? getParentRegion() : parentAxis.getParentRegion());
                CellRendererPane crp = drawRegion.getCellRendererPane();
                if( crp != null ) {
		    // Make sure there is a renderer to do the drawing
                    if( rendComp == null ) rendComp = new TextRenderer();
                
                    // For DEG_90 and DEG_270, recalc stored the size swapped, so width and height
                    // are swapped back to the text's own orientation.
                    if (rotation == DEG_OTHER || rotation == DEG_0 || rotation == DEG_180) {
		        rendComp.drawHTMLText(gc2, crp, drawRegion, text, getLeft(), 
					      getTop(), getWidth(), getHeight());
                    
		    } else {
		        rendComp.drawHTMLText(gc2, crp, drawRegion, text, getLeft(), 
					      getTop(), getHeight(), getWidth());
		    }
	        }	
	    } else {
                if(text.length() > 0) {
                    // Drawn one pixel inside the drawing area with the baseline one ascent down;
                    // an empty string draws nothing.
                    gc2.drawString(text, rect.x+1, rect.y+1+pFont.getAscent());
                }
            }
	}
        
	if (localGC != null) localGC.dispose();
	// This clears the changed state and its flags after drawing. Through setChanged in
	// ChartInteriorRegion, the parent region may be cleared too.
	setChanged(false, 0);
    }

    /** 
     * Sets the rotation to DEG_0, DEG_90, DEG_180, DEG_270 or DEG_OTHER.
     * @param rot  new rotation
     */
    public void setRotation(int rot) {
        if(rot == rotation) return;
        rotation = rot;
        // Bit 2 makes recalc run again, swapping width and height for quarter turns.
        setChanged(true, 2);
    }
    
    /** 
     * Returns the rotation.
     * @return DEG_0, DEG_90, DEG_180, DEG_270 or DEG_OTHER
     */
    public int getRotation() {
        return rotation;
    }

    /** 
     * Returns the justification as either LEFT, RIGHT, or CENTER 
     * @return either LEFT, RIGHT, or CENTER 
     */
    public int getAdjust() {
        return adjust;
    }

    /** 
     * Sets the justification to be LEFT, RIGHT, or CENTER
     * @param justify: LEFT, RIGHT or CENTER
     */
    public void setAdjust(int justify) {
        if(justify == adjust) return;
        switch (justify) {
            case LEFT:
	    case CENTER:
	    case RIGHT:
                adjust = justify;
                // Justification only needs a repaint (bit 1), not a new size.
                setChanged(true, 1);
            break;
            default:
                // throw an IllegalArg exception since justification is invalid
                throw new IllegalArgumentException(
                    "Invalid Adjust in ChartText.  Must be one of LEFT, CENTER or RIGHT");
	}
    }


    /**
     * Returns the text string used in constructing the ChartText.
     * @return the text string of this object
     */
    public String getText() {
        return this.text;
    }
    

    /**
     * Sets the text string to <code>nc</code> and makes the text visible.
     * Text can include HTML markup.
     * @param  nc  new text string to use
     */    
    public void setText(String nc) {
	setText(nc, true);
    }

    /**
     * Sets the text and decides from it whether it is drawn as HTML.
     */
    public void setText(String nc, boolean isVisible) {
	text = nc;
	if (TextRenderer.isHTML(text)) isHTML = true;
	else isHTML = false;
	// setText(nc) always makes the text visible; passing false leaves visibility as it is.
	if (isVisible) setVisible(true);

	// Without a chart no change is signalled; setParentChart later marks and measures the text.
	if (parentChart == null) {
            return;
        }
	setChanged(true, 2);
    }
    
    protected void recalc(boolean forceRecalc) {
	boolean localChanged = false;

	// Size is recomputed only when bit 2 is set or when forced. The changed state is cleared only
	// when bit 2 caused the recompute.
	if (isChanged(2))  localChanged = true;
	else if (!forceRecalc) return;

	Dimension s = calcSize();
        // A zero width or height, such as for an empty or null string, gives setSize(0, 0), which
        // still leaves a box as large as the insets.
        if (s.width != 0 && s.height != 0) {
            if (rotation == DEG_90 || rotation == DEG_270) {
		// For a quarter turn the region's box is the text box turned, so text 60 x 12 gives
		// setSize(12, 60).
		setSize(s.height, s.width);
	    } else {
		setSize(s.width, s.height);
	    }
	} else setSize (0,0);

	if (localChanged) setChanged(false, 0);
    }

    /**
     * Recalc is called when this element needs updating.
     */
    public void recalc() {
	recalc(false);
    }

    /**
     * Sets the parent chart, marks the text changed and recalculates it.
     */
    public void setParentChart(JCChart p) {
        super.setParentChart(p);
        // Marks the size changed without updating the chart, then measures the text for the new
        // chart.
        setChanged (true, 2, false);
        recalc();
    }


    /**
     * Calculates the width and height of the text.
     * @return the size of the text as a <code>Dimension</code>
     */
    protected Dimension calcSize() {
        if (isHTML) {
            // Make sure there is a renderer to do the calculation
            if( rendComp == null ) rendComp = new TextRenderer();

            // HTML size depends only on the markup, not on this region's font.
            return rendComp.calcHTMLTextSize(text);
        }
	Font thisFont = getFont();
        if (thisFont == null) return new Dimension(0,0);

	FontMetrics pFont = getFontMetrics(getFont());
        if (pFont != null) {
	    // Null text still takes a line's height, but its zero width makes recalc set the size to 0
	    // x 0.
	    if (text == null) return new Dimension(0,pFont.getHeight());
	    Dimension dim = new Dimension(pFont.stringWidth(text), pFont.getHeight());
	    JCChartUtil.fudgeItalicLabel(thisFont, dim);
	    return dim;
        }

        return new Dimension(0,0);
    }


    public Dimension calcLineSize() {
        if (isHTML) {
            int paraCount = 1;

            // Each paragraph or break tag is taken as one line break; tags in other cases, such as
            // <Br>, are not counted. A height of 60 with two <br> tags gives lines 20 high.
            paraCount += JCChartUtil.countInString("<p>", text);
            paraCount += JCChartUtil.countInString("<br>", text);
            paraCount += JCChartUtil.countInString("<P>", text);
            paraCount += JCChartUtil.countInString("<BR>", text);
                    
            return new Dimension(getWidth(), getHeight() / paraCount);
        }
        
	Font f = getFont();
	if (f == null) return new Dimension(0,0);

	FontMetrics pFont = getFontMetrics(f);
	if (pFont == null) return new Dimension(0,0);
	// Plain text uses only the ascent as the line height.
	return new Dimension (getWidth(), pFont.getAscent());
    }

    
    /**
     * Gets the foreground color.
     * If no foreground color is specified, the parent region, the parent
     * axis and then the parent chart are queried.
     */
    public Color getForeground() {
        // Lookup order is this text, the parent region, the parent axis and then the chart.
        Color fg = foreground;
	if (fg == null && parentRegion != null) {
	    fg = parentRegion.getForeground();
	}
	if (fg == null && parentAxis != null) {
	    fg = parentAxis.getForeground();
	}
        if (fg == null && parentChart != null) fg = parentChart.getForeground();
        return fg;
    }
    
    /**
     * Gets the background color.
     * If no background color is specified, the parent axis's
     * color is queried and if that fails, the parent chart's color is used
     * when the chart is opaque.
     * If a null color is used, it does not paint.
     */
    public Color getBackground() {
        Color bg = background;
	if (bg == null && parentAxis != null) {
	    bg = parentAxis.getBackground();
	}
        // The chart's background is inherited only when the chart is opaque; null means no
        // background is painted.
        if (bg == null && parentChart != null) bg = (parentChart.isOpaque() ? parentChart.getBackground() : null);

        return bg;
    }
    /**
     * Gets the font.
     */
    public Font getFont() {
        Font f = font;
        if (f == null && parentAxis != null) f = parentAxis.getFont();
        if (f == null && parentChart != null) f = parentChart.getFont();
        return f;
    }

    /**
     * Determines the preferred size of this chart element.
     * @return the preferred size as a <code>Dimension</code>
     */
    public Dimension preferredSize() {
	// Recalculates if the size is marked changed, then returns the size including insets.
	recalc();
	Dimension ps = size();  
	return ps;
    }


    /**
     * Default <code>toString</code> for the ChartText.
     */
    public String toString() {
        if (text == null) return super.toString();
	return text;
    }
}
