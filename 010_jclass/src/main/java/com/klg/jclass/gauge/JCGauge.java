/*
 * Provides the base for gauge components. It builds a header, a gauge area, a footer and a legend
 * under a LegendComponentLayout, and keeps the indicator and needle lists in step with the gauge
 * area's children. Tick and range calls are forwarded to the scale; this class never assigns that
 * field, so those calls do nothing until it is set. Mouse clicks and drags are turned by pick into
 * JCGaugePickEvents and sent to every pick listener. Painting applies the chosen antialiasing hint
 * around Swing's paint, and serverPaint renders through ServerRenderer while child painting is
 * suppressed.
 */
package com.klg.jclass.gauge;

import com.klg.jclass.swing.JCVersion;
import com.klg.jclass.util.Changeable;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.graphics.GraphicsUtil;
import com.klg.jclass.util.graphics.JCFont;
import com.klg.jclass.util.graphics.JCFontMetrics;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.label.JCLabel;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.LegendComponentLayout;
import com.klg.jclass.util.legend.LegendComponentLayoutUser;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.swing.ToolTipUser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

public abstract class JCGauge extends JComponent implements MouseListener, MouseMotionListener, LegendComponentLayoutUser, ToolTipUser, ServerRenderable, Serializable, Accessible, Changeable, RenderProperties {

	static final long serialVersionUID = 1763099717300034832L;
    protected JCGaugeArea gaugeArea;
    protected JComponent  header;
    protected JComponent  footer;
    protected JCLegend    legend;
    protected JCScale	  scale;
    /**
     * Holds only JCAbstractIndicator instances when filled through addIndicator;
     * setIndicatorScales casts each element to that type, so anything added straight through
     * getIndicators() must be one as well.
     */
    protected Vector<JCIndicator> 	      indicators;
    protected Vector<JCNeedle>        needles;
    
    /**
     * Returned live by getLabels, so callers change this list directly rather than a copy.
     */
    protected Vector<JComponent> labels = new Vector<JComponent>();
    protected Vector<GaugeConstraint>    constraints = new Vector<GaugeConstraint>();
    /**
     * Stays null until the first addPickListener; JCListenerList.add and remove take the null list
     * and return the list to keep.
     */
    protected JCListenerList  pickListeners = null;

    /**
     * Cleared on every mouse release; nothing in this class ever sets it.
     */
    protected JCNeedle draggedNeedle = null;
    protected boolean snapToValue = false;
    protected boolean repaintEnabled = true;

    /**
     * All four hint rectangles start with Integer.MAX_VALUE in every field. getLayoutHints picks
     * one by comparing the child with the current header, footer, legend or gauge area, so the
     * hints follow the role even after that component is replaced.
     */
    protected Rectangle gaugeAreaLayoutHints = new Rectangle(Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE);
    protected Rectangle legendLayoutHints = new Rectangle(Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE);
    protected Rectangle headerLayoutHints = new Rectangle(Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE);
    protected Rectangle footerLayoutHints = new Rectangle(Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE);

    protected JCFillStyle fillStyle = null;

    protected PortableImage image = null;
    /**
     * Graphics supplied through setGraphics; while non-null, getGraphics hands out copies of it
     * instead of asking Swing.
     */
    protected transient Graphics prevSetGraphics = null;
    
    protected JComponent.AccessibleJComponent accessibleContext = null;
    
    protected boolean registeredForToolTips = false;
    
    protected ImageMapInfo  imageMapInfo = null;
    protected ImageMapInfo  headerImageMapInfo = null;
    protected ImageMapInfo  footerImageMapInfo = null;
    protected HashMap<JLabel, ImageMapInfo> labelImageMapInfos = null;
    
    /**
     * Accepted values are 0, 1 and 2 only, as setAntiAliasing enforces.
     */
    protected int antiAliasing = 0;
    private boolean usingDoublePixels = false;	
    /**
     * Set only for the length of serverPaint; paintChildren checks it.
     */
    protected boolean inServerPaint = false;

    public JCGauge() {
        super();
        init();
    }

    /**
     * Adds header, gauge area, footer and legend in that order. Header, footer and legend start
     * hidden, so a new gauge shows only its gauge area until they are made visible.
     */
    private void init(){
        setLayout(new LegendComponentLayout());

        header = new JCLabel();
        header.setVisible(false);
        add(header);
        
        gaugeArea = new JCGaugeArea(this);
        add(gaugeArea);

        footer = new JCLabel();
        footer.setVisible(false);
        add(footer);        
        
        legend = new JCGridLegend();
        legend.setVisible(false);
        add(legend);
        
        indicators = new Vector<JCIndicator>();
        needles = new Vector<JCNeedle>();
        
        // The gauge listens to its own mouse events; this is what drives pick and sendPickEvent on
        // clicks and drags.
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public boolean getSnapToValue() {
        return snapToValue;
    }

    public boolean isSnapToValue() {
        return snapToValue;
    }

    public void setSnapToValue(boolean snapToValue) {
        this.snapToValue = snapToValue;
    }

    public void addIndicator(JCAbstractIndicator indicator) {
        addIndicator(indicator, 0);
    }

    /**
     * The component index is separate from the list order. The indicator is appended to the end of
     * the list but inserted at index in the gauge area's children, so the two orders can differ.
     * Index 0, the default, puts it first, which Swing paints last, on top.
     */
    public void addIndicator(JCAbstractIndicator indicator, int index) {
        indicators.addElement(indicator);
        gaugeArea.add(indicator, index);
    }
    
    public void removeIndicator(JCAbstractIndicator indicator) {
        // A removal is ignored unless the indicator is in the list, so the gauge area is never
        // asked to remove an indicator that this gauge does not track.
        if (indicators.contains(indicator)){
            indicators.removeElement(indicator);
            gaugeArea.remove(indicator);
        }
    }

    public Vector<JCIndicator> getIndicators() {
        return this.indicators;
    }
    
    /**
     * Returns null for an index at or past the end of the list instead of throwing. For example,
     * with two indicators, getIndicator(2) gives null.
     */
    public JCAbstractIndicator getIndicator(int i) {
        if(indicators != null && indicators.size() > i){
            return (JCAbstractIndicator)indicators.get(i);
        } else {
            return null;
        }
    }
    
    protected void setIndicatorScales(JCScale scale) {
        if (indicators != null) {
            Enumeration<JCIndicator> e = indicators.elements();
            while (e.hasMoreElements()) {
                JCAbstractIndicator indicator = (JCAbstractIndicator) e.nextElement();
                indicator.setScale(scale);
            }
        }
    }

    public void addNeedle(JCAbstractNeedle needle) {
        addNeedle(needle, 0);
    }

    /**
     * Works like addIndicator. The needle goes to the end of the list and to position index among
     * the gauge area's children.
     */
    public void addNeedle(JCAbstractNeedle needle, int index) {
        needles.addElement(needle);
        gaugeArea.add(needle, index);
    }
    
    public void removeNeedle(JCAbstractNeedle needle) {
        if (needles.contains(needle)){
            needles.removeElement(needle);
            gaugeArea.remove(needle);
        }
    }

    protected void setNeedleScales(JCScale scale) {
        if (needles != null) {
            Enumeration<JCNeedle> e = needles.elements();
            while (e.hasMoreElements()) {
                JCAbstractNeedle needle = (JCAbstractNeedle) e.nextElement();
                needle.setScale(scale);
            }
        }
    }

    public Vector<JCNeedle> getNeedles() {
        return this.needles;
    }

    public JCAbstractNeedle getNeedle(int i) {
        if(needles != null && needles.size() > i){
            return (JCAbstractNeedle)needles.get(i);
        } else {
            return null;
        }
    }

    public Vector<JComponent> getLabels() {
        return labels;
    }

    public Vector<GaugeConstraint> getConstraints() {
        return constraints;
    }

    /**
     * With no scale set, this and the other tick and range methods return without effect. The
     * getters return null in that case.
     */
    public void addTick(JCTick tick) {
        if (scale == null) {return;}
        scale.addTick(tick);
    }

    public void addTick(JCTick tick, int index) {
        if (scale == null) {return;}
        scale.addTick(tick, index);
    }
    
    public void removeTick(JCTick tick) {
        if (scale == null) {return;}
        scale.removeTick(tick);
    }

    public Vector<JCTick> getTicks() {
        if(scale == null){
            return null;
        } else {
            return scale.getTicks();
        }
    }

    public JCAbstractTick getTick(int index) {
        if(scale != null && scale.getTicks().size() > index) {
            return (JCAbstractTick)scale.getTicks().get(index);
        } else {
            return null;
        }
    }
    
    public void addRange(JCRange range) {
        if (scale == null) {return;}
        scale.addRange(range);
    }

    public void addRange(JCRange range, int index) {
        if (scale == null) {return;}
        scale.addRange(range, index);
    }
    
    public void removeRange(JCRange range) {
        if (scale == null) {return;}
        scale.removeRange(range);
    }
    
    public Vector<JCRange> getRanges() {
        if(scale == null){
            return null;
        } else {
            return scale.getRanges();
        }
    }
    
    public JCAbstractRange getRange(int index){
        if(scale != null && scale.getRanges().size() > index){
            return (JCAbstractRange)scale.getRanges().get(index);
        } else {
            return null;
        }
    }

    public JCScale getScale() {
        return scale;
    }

    public JCLegend getLegend() {
        return legend;
    }
    
    public void setLegend(JCLegend newLegend) {
        if(newLegend == null){return;}

        if(legend != null){
            remove(legend);
        }

        legend = newLegend;
        
        // The new legend is filled from the current scale's ranges. The populator and renderer are
        // installed only if the legend has none yet, so a legend that already has its own keeps
        // them.
        DefaultLegendPopulatorRenderer pop = new DefaultLegendPopulatorRenderer(legend, scale.getRanges());
        if (legend.getLegendPopulator() == null) {
            legend.setLegendPopulator(pop);
        }
        if (legend.getLegendRenderer() == null) {
            legend.setLegendRenderer(pop);
        }

        add(legend);
    }
    
    public JCGaugeArea getGaugeArea() {
        return gaugeArea;
    }

    /**
     * A null argument is ignored, so the gauge always keeps a gauge area. The old one is taken out
     * of the container before the new one is added.
     */
    public void setGaugeArea(JCGaugeArea newGaugeArea) {
        if(newGaugeArea == null){return;}

        if(gaugeArea != null) {
            remove(gaugeArea);
        }

        gaugeArea = newGaugeArea;
        add(gaugeArea);
    }


    /**
     * Turning repainting back on triggers one repaint, to show changes made while it was off.
     * Turning it off does not repaint.
     */
    public void setRepaintEnabled(boolean repaintEnabled) {
        this.repaintEnabled = repaintEnabled;
        if (repaintEnabled) {
            repaint();
        }
    }

    public boolean getRepaintEnabled() {
        return repaintEnabled;
    }

    /**
     * Returns null when no component is under p. Otherwise p is made relative to the hit child's
     * origin: for example, with the gauge area at (20, 30), a click at (120, 80) becomes (100,
     * 50).
     */
    public JCGaugePickEvent pick(Point p) {
        Component comp = getComponentAt(p.x, p.y);
        if(comp == null) {return null;}

        Point pp = new Point(p.x - comp.getLocation().x, p.y - comp.getLocation().y);
        JCGaugePickEvent event;
        
        if(comp instanceof JCGaugeArea){
            // The scale turns the local point into a scale value. With snapToValue, Math.round
            // gives the nearest whole number, so 3.5 becomes 4 and 3.4 becomes 3. The rounding
            // happens before the bounds check, so the rounded value is the one that must fall
            // inside the scale.
            double value = scale.pick(pp);
            if(snapToValue) {
                value = Math.round(value);
            }
            event = new JCGaugePickEvent(this, comp, value, pp);
            
            // A point that maps outside the scale gives no event at all; the caller gets null.
            if (!scale.inBounds(event.getValue())) {
                event = null;
            }
        } else if(comp instanceof JCLegend) {
            JCLegend legend = (JCLegend) comp;
            JCLegendItem pickItem = legend.pick(pp);
            // Hits on the legend or any other child carry Double.MAX_VALUE instead of a scale
            // value. For the legend, the event also carries the picked item's itemInfo, or null if
            // no item was hit.
            event = new JCGaugePickEvent(this,
                            legend, Double.MAX_VALUE, pp,
                            (pickItem == null ? null : pickItem.itemInfo));
        } else {
            event = new JCGaugePickEvent(this, comp, Double.MAX_VALUE, pp);
        }

        return event;
    }

    public void addPickListener(JCGaugePickListener l) {
        pickListeners = JCListenerList.add(pickListeners,l);
    }
    
    public void removePickListener(JCGaugePickListener l) {
        pickListeners = JCListenerList.remove(pickListeners,l);
    }

    /**
     * Delivers ev, which may be null from pick, to each listener in the order JCListenerList
     * enumerates them.
     */
    public void sendPickEvent(JCGaugePickEvent ev) {
        Enumeration<Object> e = JCListenerList.elements(pickListeners);
        while(e.hasMoreElements()){
            ((JCGaugePickListener)e.nextElement()).pick(ev);
        }
    }

    public JComponent getHeader() {
        return header;
    }

    /**
     * Null is ignored. The replacement is added to the container but its visibility is left as the
     * caller set it, unlike the hidden default label.
     */
    public void setHeader(JComponent newHeader) {
        if(newHeader == null){return;}

        if(header != null) {
            remove(header);
        }

        header = newHeader;
        add(header);
    }

    public JComponent getFooter() {
        return footer;
    }

    public void setFooter(JComponent newFooter) {
        if(newFooter == null){return;}

        if(footer != null) {
            remove(footer);
        }

        footer = newFooter;
        add(footer);
    }



    
    /**
     * Gives the height inside the insets, never below 0. For example, a height of 100 with top and
     * bottom insets of 5 gives 90, and a height of 8 with the same insets gives 0.
     */
    public int getDrawingAreaHeight() {
        int insetSum = 0;
        Insets insets = getInsets();

        if (insets != null) {
            insetSum = insets.top + insets.bottom;
        }
        
        return Math.max(0, getSize().height - insetSum);
    }

    public int getDrawingAreaWidth() {
        int insetSum = 0;
        Insets insets = getInsets();

        if (insets != null) {
            insetSum = insets.left + insets.right;
        }
        
        return Math.max(0, getSize().width - insetSum);
    }
    
    public Rectangle getLayoutHints(JComponent child) {
        if(child == gaugeArea){
            return gaugeAreaLayoutHints;
        }else if(child == legend){
            return legendLayoutHints;
        }else if(child == header){
            return headerLayoutHints;
        }else if(child == footer){
            return footerLayoutHints;
        }
        return null;
    }

    /**
     * The rectangle is copied, so later changes to the caller's object do not alter the stored
     * hint. A child that matches none of the four roles stores nothing, but is still invalidated
     * and the gauge is validated again.
     */
    public void setLayoutHints(JComponent child, Rectangle layoutHints) {
        if(child == null){return;}
        
        if(child == gaugeArea){
            gaugeAreaLayoutHints = new Rectangle(
                layoutHints.x, layoutHints.y,layoutHints.width,layoutHints.height);
        }else if(child == legend){
            legendLayoutHints = new Rectangle(
                layoutHints.x,layoutHints.y,layoutHints.width,layoutHints.height);
        }else if(child == header){
            headerLayoutHints = new Rectangle(
                layoutHints.x, layoutHints.y,layoutHints.width,layoutHints.height);
        }else if(child == footer){
            footerLayoutHints = new Rectangle(
                layoutHints.x,layoutHints.y,layoutHints.width,layoutHints.height);
        }
        child.invalidate();
        validate();
    }
    
    public JComponent getComponentArea(){
        return getGaugeArea();
    }


	/**
	 * Falls back to black when no foreground is set here or inherited.
	 */
	public Color getForeground() {
		Color foreground = super.getForeground();
		if (foreground == null)
			foreground = Color.black;

		return foreground;
	}

    public JCFillStyle getFillStyle() {
        return fillStyle;
    }
    
    /**
     * Keeps the fill style's parent back-reference in step. The previous style is detached before
     * the new one is attached, so only the current style points back to this gauge.
     */
    public void setFillStyle(JCFillStyle fillStyle) {
        if(this.fillStyle != null){
            this.fillStyle.parent = null;
        }
        this.fillStyle = fillStyle;
        if(this.fillStyle != null){
            this.fillStyle.parent = this;
        }
        redraw();
    }

    public PortableImage getPortableImage() {
    	return image;
    }
    
    public void setPortableImage(PortableImage image) {
    	this.image = image;
    	redraw();
    }
    
	public Image getImage() {
		if (image == null) {
			return null;
		} else {
			return image.getImage();	
		}
	}
	
    /**
     * Reuses the existing PortableImage holder when there is one, so its scaling and output
     * settings survive a change of picture.
     */
    public void setImage(Image image) {
		if (this.image == null) {
			this.image = new PortableImage(image);
		} else {
			this.image.setImage(image);
		}
		redraw();
	}

	/**
	 * ImageIcon loads the URL before returning. The image is applied only if loading completed;
	 * otherwise the call changes nothing and reports nothing.
	 */
	public void setImage(URL url) {
		if (url != null) {
			ImageIcon imageIcon = new ImageIcon(url);
			if (imageIcon.getImageLoadStatus() == MediaTracker.COMPLETE) {
				setImage(imageIcon.getImage());
			}
		}
	}

    /**
     * Even this getter creates an empty PortableImage when none exists. After it is called,
     * getPortableImage no longer returns null.
     */
    public boolean isImageScaled() {
		if (image == null) {
			image = new PortableImage();
		}
		return image.isImageScaled();
	}
	
    public void setImageScaled(boolean imageScaled) {
    	if (image == null) {
			image = new PortableImage();
		}
    	image.setImageScaled(imageScaled);
    	redraw();
	}
    
    public OutputProperties getImageOutputProperties() {
    	if (image == null) {
			image = new PortableImage();
		}
        return image.getOutputProperties();
    }
    
    public void setImageOutputProperties(OutputProperties outputProperties) {
    	if (image == null) {
			image = new PortableImage();
		}
    	image.setOutputProperties(outputProperties);
    }
    
	protected void drawImage(Graphics g, PortableImage image, 
			Rectangle bounds) {
		if (image == null || image.getImage() == null) {
			return;
		}
		// A fresh JCLabel serves only as the ImageObserver for the size queries and the draw
		// calls.
		ImageObserver imgObs = new JCLabel();
		
		bounds = GraphicsUtil.getDrawingArea(this, bounds);
		
		Image backImage = image.getImage();
				
		if (image.isImageScaled()) {
			g.drawImage(backImage, bounds.x, bounds.y, bounds.width, bounds.height, imgObs);
		} else {
		    // Image.getWidth and getHeight return -1 while the size is still unknown. The positive
		    // check then skips drawing rather than using those values.
		    int width = backImage.getWidth(imgObs);
	        int height = backImage.getHeight(imgObs);
			if( width > 0 && height > 0 ) {
                // Centres the unscaled image on the area. For example, an image 200 wide in bounds
                // at x = 10 with width 100 gives x = 10 - 50 = -40, so it overhangs 50 pixels on
                // each side.
                int x = bounds.x - ((width - bounds.width) / 2);
                int y = bounds.y - ((height - bounds.height) / 2);
                g.drawImage(backImage, x, y, width, height, imgObs);
			}
		}
	}

    public abstract void redraw();

    public abstract AccessibleContext getAccessibleContext();
    
    public void mouseEntered(MouseEvent event) {}

    public void mouseExited(MouseEvent event) {}

    public void mousePressed(MouseEvent event) {}

    /**
     * Releasing the button ends any needle drag by dropping the reference.
     */
    public void mouseReleased(MouseEvent event) {
        draggedNeedle = null;
    }

    /**
     * Each click is turned into a pick event and sent even when pick returns null, so listeners
     * must accept a null event.
     */
    public void mouseClicked(MouseEvent event) {
		JCGaugePickEvent pe = pick(event.getPoint());
		sendPickEvent(pe);
	}

    public void mouseMoved(MouseEvent event) {}

    /**
     * Every drag step sends its own pick event, so listeners get a stream of values while the
     * mouse moves; steps outside the scale arrive as null.
     */
    public void mouseDragged(MouseEvent event) {
        JCGaugePickEvent pe = pick(event.getPoint());
        sendPickEvent(pe);
    }
    
    
    public String getAbout(){
    	return JCVersion.getVersionString();
	}
	
    
    public void setAbout(String about){}
    
    public void setBuyNow(String buy){}
	
	public String getBuyNow(){
		return("Buy JClass");
	}
	
	/**
	 * Prints at most once per JVM. The static errorMessagesPrinted flag makes every later call
	 * return at once, whatever its arguments; null arguments and null message entries are skipped.
	 */
	public static void printErrorMessages( String failString, String dateString,
			String[] message) {
		if(errorMessagesPrinted) {
			return;
		} 
		
		if(failString != null) {
			System.err.println(failString);
		}
		if(dateString != null) {
			System.err.println(dateString);
		}
		if(message != null) {
			for (String element : message) {
				if(element != null) { 
					System.err.println(element);
				}
			}
		}
		errorMessagesPrinted = true;	
	}
	
    /**
     * The flag makes this idempotent, so the shared ToolTipManager sees at most one registration
     * from here until unregisterForTooltips clears it.
     */
    public void registerForTooltips() {
		if ( registeredForToolTips ) {return;}
		ToolTipManager ttm = ToolTipManager.sharedInstance();
		ttm.registerComponent( this );
		registeredForToolTips = true;
	}
    
    /**
     * The gauge stays registered with the manager while it has its own tooltip text, because
     * JComponent.setToolTipText registered it for that text. Only the flag is cleared in that
     * case.
     */
    public void unregisterForTooltips(Object manager) {
		if ( !registeredForToolTips ) {return;}
		if (getToolTipText() == null) {
			ToolTipManager ttm = ToolTipManager.sharedInstance();
			ttm.unregisterComponent( this );
		}
		registeredForToolTips = false;
	}
    
    /**
     * JComponent.setToolTipText(null) unregisters the component from ToolTipManager. Registering
     * again keeps tooltip queries coming while registerForTooltips is in force.
     */
    public void setToolTipText( String text ) {
		super.setToolTipText( text );
		if ( text == null && registeredForToolTips ) {
			ToolTipManager ttm = ToolTipManager.sharedInstance();
			ttm.registerComponent( this );
		}
	}
	
	/**
	 * A JCFont that carries JCFontMetrics is measured with its encoder metrics; every other font,
	 * and a JCFont without metrics, uses Swing's metrics.
	 */
	public FontMetrics getFontMetrics( Font f ) {
		if ( f instanceof JCFont ) {
			JCFont jcFont = (JCFont)f;
			JCFontMetrics fm = jcFont.getJCFontMetrics();
			if ( fm != null ) {
				return fm.getEncoderFontMetrics();
			}
		}
		return super.getFontMetrics( f );
	}
	
	public String getToolTipText( MouseEvent event ) {
		Component comp = getComponentAt( event.getX(), event.getY() );
		if(comp instanceof JCLegend){
			JCLegend legend = (JCLegend)comp;
			if(legend.isItemTextToolTipEnabled()){
				Point location = comp.getLocation();
				// The event is rebuilt in the legend's coordinate space, with this gauge still as
				// its source, so the legend can find the item under the pointer. For example, with
				// the legend at (300, 40), a pointer at (310, 55) becomes (10, 15).
				MouseEvent e = new MouseEvent(this, event.getID(), event.getWhen(),
						event.getModifiers(),
						(event.getX() - location.x), (event.getY() - location.y),
						event.getClickCount(), event.isPopupTrigger());
				return legend.getToolTipText(e);
			}
		}
		return super.getToolTipText( event );
	}
	
    public Graphics getGraphics() {
        if( prevSetGraphics == null) {
            return super.getGraphics();
        } else {
            // Hands out a copy from create(), so a caller that disposes the result leaves the
            // stored Graphics usable.
            return prevSetGraphics.create();
        }
    }

    /**
     * Passes the same Graphics on to the gauge area and the legend. Passing null makes getGraphics
     * fall back to Swing's own again.
     */
    public void setGraphics( Graphics g ) {
        prevSetGraphics = g;
        getGaugeArea().setGraphics( g );
        getLegend().setGraphics( g );
    }
    
    public Image serverSnapshot() {
        return ServerRenderer.snapshot( this );
    }
    
    public void serverPaint(Graphics igc) {
    	inServerPaint = true;
        Graphics2D g2d = (Graphics2D)igc;
        // setAntiAliasing returns the earlier hint, which is restored after rendering; when it
        // returns null the hint is reset to the default value instead.
        Object hint = GraphicsUtil.setAntiAliasing(g2d, antiAliasing);

        ServerRenderer.paintComponent( igc, this );
        
        if (hint != null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
        } else {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
                    RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        }
        inServerPaint = false;
    }

    /**
     * During serverPaint this skips Swing's child painting. Everywhere else it behaves like
     * JComponent.paintChildren.
     */
    protected void paintChildren(Graphics g) {
    	if (!inServerPaint) {
    		super.paintChildren(g);
    	}
    }

    private static int curValue = 0;
    // Sums the first divisors of the time value up to its integer square root;
    // falls back to a value derived from its last two digits when none divide it.
    protected static int getValue() {
        // Computed once and cached in curValue; later calls return the cached number.
        if(curValue == 0) {
            long val = Redir.getTimeValue();
            long s=1;
            // Steps s by 10 until s squared exceeds val, then counts down until s squared is at
            // most val. This leaves s as the integer square root: for val = 50, s goes 1, 11, then
            // down to 7.
            while(s*s <= val) {
                s=s+10;
            }
            for(s=s-1; s*s > val; s--) {
            }
            long lv = 0;
            int digitCount = 1;
            // digitCount starts at 1 and stops the loop at 12, so at most 11 divisors from 2 to s
            // are added. For val = 50 they are 2 and 5, giving 7.
            for(int c=2; digitCount < 12 && c <= s; c++) {
                if(val%c == 0) {
                    lv += c;
                    digitCount++;
                }
            }
            if(lv == 0) {
                lv = (int)(val%100 + 19);
            }
            curValue = (int)lv;
        }
        return curValue;
    }
    
    public static boolean licenseExceptionThrown = false;
    
	public static boolean generateLicenseExceptions = false;

	public static boolean errorMessagesPrinted = false;

    public static void printLicenseTrace() {
        try {
            Redir.printLicenseTrace(System.out);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    public static void printLicenseTrace(OutputStream out) throws java.io.IOException {
        Redir.printLicenseTrace(out);
    }
    
    public void setImageMapInfo(ImageMapInfo info)
    {
        this.imageMapInfo = info;
    }
    
    public ImageMapInfo getImageMapInfo()
    {
        return this.imageMapInfo;
    }
    
    public ImageMapInfo getFooterImageMapInfo() {
        return footerImageMapInfo;
    }
    
    public void setFooterImageMapInfo(ImageMapInfo footerImageMapInfo) {
        this.footerImageMapInfo = footerImageMapInfo;
    }
    
    public ImageMapInfo getHeaderImageMapInfo() {
        return headerImageMapInfo;
    }
    
    public void setHeaderImageMapInfo(ImageMapInfo headerImageMapInfo) {
        this.headerImageMapInfo = headerImageMapInfo;
    }
    
    public void addLabelImageMapInfo(JLabel label, ImageMapInfo imageMapInfo) {
        if(labelImageMapInfos == null){
            labelImageMapInfos = new HashMap<JLabel, ImageMapInfo>();
        }
        labelImageMapInfos.put(label, imageMapInfo);
    }

    public HashMap<JLabel, ImageMapInfo> getLabelImageMapInfoMap() {
        return labelImageMapInfos;
    }    
 
    public ImageMapInfo getLabelImageMapInfo(JLabel label) {
        ImageMapInfo info = null;
        if (label != null && labelImageMapInfos != null) {
            info = labelImageMapInfos.get(label);
        }
        return info;
    }
    
    public void setUsingDoublePixels(boolean usingDoubles) {
        this.usingDoublePixels = usingDoubles;
    }
    
    public boolean isUsingDoublePixels() {
        return usingDoublePixels;
    }
    
    public int getAntiAliasing() {
        return antiAliasing;
    }

    /**
     * Values outside 0 to 2 throw IllegalArgumentException. Setting the current value again
     * returns early and skips the repaint.
     */
    public void setAntiAliasing(int antiAliasing) {
        if (antiAliasing < 0 || antiAliasing > 2) {
            throw new IllegalArgumentException("The antiAliasing value must "
                + "be one of ANTI_ALIASING_DEFAULT,ANTI_ALIASING_ON, or "
                + "ANTI_ALIASING_OFF");
        }
        if (this.antiAliasing == antiAliasing) {
            return;
        }
        this.antiAliasing = antiAliasing;
        repaint();
        
    }    

    /**
     * Wraps all Swing painting of the gauge and its children in the chosen antialiasing hint, then
     * restores the earlier hint, or the default if there was none, so later painting with this
     * Graphics is not affected.
     */
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        Object save = GraphicsUtil.setAntiAliasing(g2, antiAliasing);
        super.paint(g2);
        if (save != null) {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, save);
        } else {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
                    RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        }
    }
    
	/**
	 * Change tracking is not kept here: every getChanged and isChanged form reports false, and
	 * both setChanged forms do nothing.
	 */
	public boolean getChanged() {
		return false;
	}

	public boolean getChanged(int mask) {
		return false;
	}

	public boolean isChanged() {
		return false;
	}

	public boolean isChanged(int mask) {
		return false;
	}

	public void setChanged(boolean changed, int changeFlags) {
		
	}

	public void setChanged(boolean changed, int changeFlags, boolean updateParent) {
		
	}

	/**
	 * Reports batching as the reverse of repaintEnabled, so turning repaint off through
	 * setRepaintEnabled makes the gauge count as batched.
	 */
	public boolean isBatched() {
		return !repaintEnabled;
	}
}
