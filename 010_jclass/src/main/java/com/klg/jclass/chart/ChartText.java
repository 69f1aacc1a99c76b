/*
 * Holds one chart or axis label, works out its size from font metrics or HTML rendering, and then
 * either paints it or, when given no graphics, records its on-screen outline with the axis mapper.
 * setText records whether the string is HTML and marks the region changed; recalc then calls
 * calcSize and swaps width and height for quarter-turn rotations. draw and contains build the same
 * translate-then-rotate step from the rotation setting and the drawing area. Foreground,
 * background and font fall back from this label to its parent region, axis or chart.
 * setParentChart runs recalc, so the text and axis should be set before it, as both constructors
 * do.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.JCFontMetrics;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.io.Serializable;

import javax.swing.CellRendererPane;

/**
 * This class encapsulates text.  The text is drawn in the current font,
 * horizontally, rotated by 90, 180 or 270 degrees, or at the axis
 * annotation rotation angle.
 */
public class ChartText extends ChartInteriorRegion implements Serializable {
    protected  int adjust = CENTER;
    /**
     * Only the DEG_ values have meaning: setRotation accepts any int, and draw and contains draw
     * any other value unrotated.
     */
    protected  int rotation = DEG_0;
    protected  String text = null;
    protected  String shortText = null;
    /**
     * isTruncated compares this with text; when null, the label never counts as truncated.
     */
    protected  String fullText = null; // the untruncated label text
    /**
     * When its imageMapInfo is non-empty, draw registers this label's shape together with it
     * instead of as a plain shape.
     */
    protected  JCValueLabel valueLabel = null; 
    protected  JCAxis parentAxis = null;
    /**
     * setText recomputes this on every call, so it always matches the current text.
     */
    protected  boolean isHTML = false;
    /**
     * Created on first use by draw or calcSize and then reused.
     */
    protected  TextRenderer rendComp = null;
    
    /**
     * Transient, so it is not written when the object is serialized.
     */
    transient protected Image buffer;

    // Adjust options
    public static final int     LEFT = 0;
    public static final int     CENTER = 1;
    public static final int     RIGHT = 2;

    // Rotation options
    public static final int     DEG_0 = 0;
    public static final int     DEG_90 = 1;
    public static final int     DEG_180 = 2;
    public static final int     DEG_270 = 3;
    public static final int     DEG_OTHER = 4;

    /**
     * Build an empty ChartText region.
     */
    public ChartText() {};

    /**
     * Build a ChartText with the specified text.
     */
    public ChartText(JCChart chart, String string, JCAxis region) {
        // The axis and text are set before setParentChart because that call runs recalc, which
        // needs the text and looks up the font through the axis.
        setParentAxis(region);
        setText(string);
	setParentChart(chart);
    }

    
    /**
     * Build a ChartText with the specified text.
     */
    public ChartText(JCChart chart, String string, ChartRegion region) {
        setParentRegion(region);
        setText(string);
	setParentChart(chart);
    }

    protected void setParentAxis(JCAxis axis) { parentAxis = axis; }
    public JCAxis getParentAxis() {return parentAxis;}

    /**
     * Uses the chart's query graphics when it has one and the toolkit otherwise. Returns null with
     * no parent chart or if either lookup throws, and callers treat null as a zero size.
     */
    public FontMetrics getFontMetrics(Font f) {        
        FontMetrics pFont = null;
    	if (parentChart != null) {
	        try {
	        	Graphics chartQueryGC = parentChart.getQueryGraphics();
	            if(chartQueryGC != null) {
	                pFont = chartQueryGC.getFontMetrics(f);
	            } else {
	            	pFont = parentChart.getToolkit().getFontMetrics(f);
	            }
	        } catch (Exception e) { }
    	}
        return pFont;
    }

    private boolean isTruncatedValueLabel() {
        // True only for an axis whose annotation method is not 3, whose truncated-label tooltips
        // are on, and whose text differs from fullText.
        return parentAxis != null && parentAxis.getAnnotationMethod()!= 3 && parentAxis.isTruncatedLabelTooltipEnabled() && isTruncated();
    }
    
    private boolean hasUserProvidedImageMap() {
        return valueLabel != null && valueLabel.imageMapInfo != null && !(valueLabel.imageMapInfo.isEmpty());
    }


    /**
     * Paint the text on the screen.
     */
    public void draw(Graphics gc) {
        // Returning here leaves the change flags set, because setChanged(false, 0) at the end is
        // never reached.
        if (!visible || parentChart == null) {
            return;
	}
        Graphics      localGC = null;
        // Paint the background area.
        if (gc != null) {
            // Makes the region opaque for the super.draw call only, so a background that has been
            // set gets painted, then restores the flag.
            boolean wasTransparent = transparent;
            if(transparent && background != null)
                transparent = false;
            super.draw(gc);
            transparent = wasTransparent;

            // Works on a copy so the colour, font, translate and rotate applied below do not reach
            // the caller's graphics. The copy is disposed at the end.
            localGC = gc.create();
            localGC.setColor(getForeground());
            localGC.setFont(getFont());
        }
        
        if(text != null) {
	    Rectangle    rect = getDrawingArea();
                      // This is null exactly when gc was null, and that selects the
                      // shape-recording path below.
                      Graphics2D       gc2 = (Graphics2D)localGC;
                       boolean rotate = true;
            int tx = 0, ty = 0;
            double theta = 0.0;
            
            // Each quarter turn shifts the origin and then rotates about the rectangle's corner so
            // the text stays inside it. For example, with DEG_90 and a width of 40, the origin
            // moves 40 right and turns by pi/2 about (rect.x, rect.y).
            if(rotation == DEG_90) {
                tx = rect.width;
                theta = Math.PI/2;
            }
            else if (rotation == DEG_180)  {
                tx = rect.width;
                ty = rect.height;
                theta = Math.PI;
            }
            else if(rotation == DEG_270) {
                ty = rect.height + 1;
                theta = Math.PI*3/2;
            } else if(rotation == DEG_OTHER && parentAxis != null && !parentAxis.isPolar() && !parentAxis.isRadar()) {
            	theta = parentAxis.getAnnotationRotationAngle(2);
            }
            else {
                rotate = false;
            }
            
            // Without graphics, only record the text's shape with the axis mapper.
            if(gc2 == null) {                
                if(parentAxis != null) {
                    Mapper mapper = parentAxis.getMapper();
                    if(mapper != null) {                    
                        Shape s = rect;                    
                        AffineTransform at = new AffineTransform();
                        
                        // The shape is offset by the chart area's location plus its drawing-area
                        // origin, so the mapper gets it in the chart's coordinates rather than the
                        // region's.
                        JCChartArea chartArea = parentAxis.getChartArea();
                        if(chartArea != null) {
                            Point location = chartArea.getLocation();
                            Rectangle offset = chartArea.getDrawingArea();
                            at.translate(offset.x + location.x,offset.y + location.y);
                        }                    
                        
                        if(rotate) {
                            at.translate(tx,ty);
                            at.rotate(theta,rect.x,rect.y);
                        }
                        
                        s = at.createTransformedShape(s);   
                        
                        // Truncated labels and labels with an image map are registered together
                        // with their value label; all others as bare shapes.
                        if(!isTruncatedValueLabel() && !hasUserProvidedImageMap())
                            mapper.addShape(s);
                        else
                            mapper.addLabelShape(s,valueLabel);
                    }
                }
                // Returns before setChanged(false, 0), so the change flags stay set after a
                // shape-only pass.
                return;
            }
            
            if(rotate) {
                gc2.translate(tx,ty);
                gc2.rotate(theta,rect.x,rect.y);
            }
            
            if(isHTML) {
                // HTML is painted through the parent region's CellRendererPane, or the axis's
                // parent region's pane for axis labels. If that pane is null, nothing is drawn.
                ChartRegion drawRegion = (parentAxis == null)? getParentRegion(): parentAxis.getParentRegion();
                CellRendererPane crp = drawRegion.getCellRendererPane();
                if(crp != null) {
                    if(rendComp == null)
                        rendComp = new TextRenderer();
                    
                    // For 90 and 270 degrees recalc stored the size swapped, so width and height
                    // are swapped back to give the renderer the unrotated extent.
                    if(rotation == DEG_OTHER || rotation == DEG_0 || rotation == DEG_180)
                        rendComp.drawHTMLText( gc2, crp, drawRegion, text,
                            getLeft(), getTop(), getWidth(), getHeight() );
                    else
                        rendComp.drawHTMLText( gc2, crp, drawRegion, text,
                            getLeft(), getTop(), getHeight(), getWidth() );
                }
            }
            else {                
		FontMetrics  fm = localGC.getFontMetrics();
		if(fm != null) {
    		    int ascent = fm.getAscent();
		    
		    // Average with the encoder font's ascent if that one is larger.
		    if (fm instanceof JCFontMetrics) {
			fm = ((JCFontMetrics)fm).getEncoderFontMetrics();
			int newAscent = fm.getAscent();
			// Averages the two ascents only when the encoder's is larger. For example, 10 and 14
			// give an ascent of 12.
			if (newAscent > ascent)
			    ascent = (newAscent + ascent) / 2; 
		    }

		    
		    // Empty text is skipped. The baseline sits one pixel inside the top plus the ascent,
		    // and the text starts one pixel in from the left.
		    if (text.length() > 0)
    		    gc2.drawString(text, rect.x+1, rect.y+1+ascent);
		}
	    }
        }

        if(localGC != null)
            localGC.dispose();
	// Clears the change flags only after a real paint.
	setChanged(false, 0);
    }

    /**
     * Repeats the transform from draw's shape-recording path. It reads parentAxis without a null
     * check, so callers must make sure an axis is set.
     */
    protected Shape getTransformedDrawingArea(int tx,int ty,double theta,Rectangle rect,boolean rotate) {
        AffineTransform at = new AffineTransform();

        JCChartArea chartArea = parentAxis.getChartArea();
        if(chartArea != null) {
            Point location = chartArea.getLocation();
            Rectangle offset = chartArea.getDrawingArea();
            at.translate(offset.x + location.x,offset.y + location.y);
        }                    

        if(rotate) {
            at.translate(tx,ty);
            at.rotate(theta,rect.x,rect.y);
        }                    

        return at.createTransformedShape(rect);
    }

    /**
     * Hit test in the same chart coordinates that the mapper receives. Returns false with no text
     * or no parent axis.
     */
    protected boolean contains(Point p) {
        if(text != null) {
            Rectangle rect= getDrawingArea();
            boolean rotate = true;
            int tx = 0, ty = 0;
            double theta = 0.0;

            if(rotation == DEG_90) {
                tx = rect.width;
                theta = Math.PI/2;
            }
            else if (rotation == DEG_180)  {
                tx = rect.width;
                ty = rect.height;
                theta = Math.PI;
            }
            else if(rotation == DEG_270) {
                ty = rect.height + 1;
                theta = Math.PI*3/2;
            }
            else if(rotation == DEG_OTHER && parentAxis != null && !parentAxis.isPolar() && !parentAxis.isRadar()) {
                theta = parentAxis.getAnnotationRotationAngle(2);
            }
            else {
                rotate = false;
            }

            if(parentAxis != null) {
                Shape s = getTransformedDrawingArea(tx,ty,theta,rect,rotate);
                return s.contains(p.x,p.y);
            }
        }
        
        return false;
    }
    

    /**
     * Set the amount of rotation that should be applied to the text for
     * display, one of DEG_0, DEG_90, DEG_180, DEG_270 or DEG_OTHER
     */
    public void setRotation(int rot) {
	// Setting the same value again returns early and does not mark the region changed.
	if (rot == rotation)
            return;
	rotation = rot;
	setChanged(true, 2);
    }

    /*
     * Gets the rotation value set for this ChartText.
     */
    public int getRotation() {
        return rotation;
    }

    public int getAdjust() {
       return adjust;
    }

    /**
     * Set the justification to one of LEFT, RIGHT, or CENTER
     * (default: CENTER)
     */
    public void setAdjust(int justify) {
	// Setting the same value again does nothing; any value other than the three constants throws.
	if (justify == adjust)
            return;
	switch (justify) {
	case LEFT:
	case CENTER:
	case RIGHT:
            adjust = justify;
            setChanged(true, 1);
            return;
	default:
            throw new IllegalArgumentException("Invalid Adjust in ChartText.  " + 
                "Must be one of LEFT, CENTER or RIGHT");
	}
    }

    /** Return the text label
     */
    public String getText() {
	return text;
    }

    /**
     * Set the text string and make the text visible.
     * @param s the string to label with.
     */
    public void setText(String s) {
        setText(s, true);
    }

    public void setText(String s, boolean redraw) {
	text = s;
        // Any text accepted by TextRenderer.isHTML is later sized and painted through the HTML
        // renderer.
        isHTML = TextRenderer.isHTML(text);
        if (redraw)
            setVisible(true);
        
        // Without a parent chart the change flag is not set here. The constructors call
        // setParentChart afterwards, and that sets it.
        if (parentChart == null)
            return;
        setChanged(true, 2);
    }

    /**
     * Set the short form of the text.
     * @param shortText the short string to label with.
     */
    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    /**
     * Get the short form of the text.
     */
    public String getShortText() {
        return shortText;
    }
    
    /**
     * Return the full text that was used to generate text.
     */
    public String getFullText() {
        return fullText;
    }
    
    /**
     * Set the full text that is used to generate text. Not for public use.
     */
    protected void setFullText(String fullText) {
        this.fullText = fullText;
    }
    
    /**
     * Return true if the text has been truncated, ie. fullText != text.
     */
    public boolean isTruncated() { 
        return fullText != null && !fullText.equals(text);
    }
    
    /**
     * Gets the JCValueLabel object associated with this chart text
     */
    protected JCValueLabel getValueLabel() {
        return valueLabel;
    }
    
    /**
     * Sets the JCValueLabel object on this chart text
     */
    protected void setValueLabel(JCValueLabel valueLabel) {
        this.valueLabel = valueLabel;
    }
    
    protected void recalc(boolean forceRecalc) {
	boolean       localChanged = false;

        // Runs only when flag 2 is set or the caller forces it, and clears the flags only in the
        // first case.
        if (isChanged(2)) {
            localChanged = true;
        } else if (! forceRecalc)
            return;

        // Calculate the dimension.
        Dimension     s = calcSize();

        // Set the dimensions.
        if (s.width == 0 || s.height == 0) {
            setSize(0, 0);
        } else {
            if (rotation == DEG_90 || rotation == DEG_270) {
                setSize(s.height, s.width);
            } else {
                setSize(s.width, s.height);
            }
        }
        if (localChanged)
            setChanged(false, 0);
    }

    public void recalc() {
        recalc(false);
    }

    public void setParentChart(JCChart p) {
	super.setParentChart(p);
	// Sets flag 2 first, so the unforced recalc that follows does not return early.
	setChanged(true, 2, false);
	recalc();
    }

    protected Dimension calcSize() {
        // HTML size comes from the renderer alone, with no font lookup.
        if (isHTML) {
            if(rendComp == null)
                rendComp = new TextRenderer();
            return rendComp.calcHTMLTextSize(text);
        }
        
        Font         thisFont = getFont();
        if(thisFont == null) {
            return new Dimension(0, 0);
        }
	FontMetrics  pFont = getFontMetrics(thisFont);
	// Uses the encoder metrics for width and height whenever they are available.
	if (pFont instanceof JCFontMetrics)
	    pFont = ((JCFontMetrics)pFont).getEncoderFontMetrics();
        
        if (pFont == null) {
            return new Dimension(0, 0);
	}
	// Empty or null text gets zero width and a single line's height, which recalc then collapses
	// to 0x0.
	if (text == null || text.length() == 0) {
            return new Dimension(0, pFont.getHeight());
	}


	Dimension dim = new Dimension (pFont.stringWidth(text), pFont.getHeight());

	// The italic adjustment is done by JCChartUtil on dim before it is returned.
	JCChartUtil.fudgeItalicLabel (getFont(), dim);
	return dim;
    }

    /**
     * Calculate the size of a single line of this text label.
     */
     public Dimension calcLineSize() {
	 // For HTML, the current height is split evenly over one plus the number of p and br tags.
	 // Only the all-lowercase and all-uppercase spellings are counted, so "a<br>b<BR>c" at height
	 // 45 gives lines of 15.
	 if (isHTML) {
	     // lineSize = height divided by number of <br> and <p>
             int paraCount = 1;
	     paraCount = paraCount + JCChartUtil.countInString("<p>",  text);
	     paraCount = paraCount + JCChartUtil.countInString("<br>", text);

	     paraCount = paraCount + JCChartUtil.countInString("<P>",  text);
	     paraCount = paraCount + JCChartUtil.countInString("<BR>", text);

	     return new Dimension(this.getWidth(), this.getHeight()/paraCount);
	 }
        Font f = getFont();
        if(f == null)
            return new Dimension(0,0);
        FontMetrics  pFont = getFontMetrics(f);
        if(pFont == null)
            return new Dimension(0,0);

	// Plain text reports the full width, and the font's ascent, not its full height, as the line
	// height.
	return new Dimension(getWidth(), pFont.getAscent());
    }

    public Color getForeground() {
        // Falls back from this label to the parent region, the axis and then the chart, and may
        // return null.
        Color fg = foreground;
        if(fg == null && parentRegion != null)
            fg = parentRegion.getForeground();
        if(fg == null && parentAxis != null)
            fg = parentAxis.getForeground();
        if(fg == null && parentChart != null)
            fg = parentChart.getForeground();

        return fg;
    }

    public Color getBackground() {
        // Unlike the foreground, this skips the parent region. The chart's background is used only
        // when the chart is opaque, so a non-opaque chart leaves null.
        Color bg = background;
        if(bg == null && parentAxis != null)
            bg = parentAxis.getBackground();
        if(bg == null && parentChart != null)
            bg = (parentChart.isOpaque()) ? parentChart.getBackground() : null;
        
        return bg;
    }

    public Font getFont() {
        // Falls back from this label to the axis and then the chart, and may return null; calcSize
        // then reports 0x0.
        Font f = font;
        if(f == null && parentAxis != null)
            f = parentAxis.getFont();
        if(f == null && parentChart != null)
            f = parentChart.getFont();
        
        return f;
    }
    
    
    /**
     * Return a preferred width/height for this component.
     *
     * @return a {@link java.awt.Dimension Dimension} object containing the
     * preferred width/height.
     */
    public Dimension preferredSize() {
        // An unforced recalc, so the size is recomputed only if a change is pending.
        recalc();
        return size();
    }
    
    public String toString() {
        // Shows the label text, or the superclass form when there is no text.
        if (text == null) {
            return super.toString();
        } else {
            return text;
        }
    }
}
