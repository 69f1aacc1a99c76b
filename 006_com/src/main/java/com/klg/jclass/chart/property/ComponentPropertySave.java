/*
 * Writes a component's Swing appearance to a persistence target, emitting only the values that
 * differ from a default component. Callers set both the source and the default. checkProperties
 * then snapshots the background, foreground, font, opacity, visibility and border of each into
 * paired fields. saveProperties relies on that snapshot to decide what to write inside a component
 * element, nesting a border element when the borders differ. Helper methods write insets and a
 * layout-hints element, the latter read from the chart for a child component.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.UIResource;

public class ComponentPropertySave implements PropertySaveModel {

    /**
     * The component being saved and the default it is compared against; both must be set before
     * anything is written.
     */
    protected Component component = null;
    protected Component defaultComponent = null;

    /**
     * Paired snapshots filled by checkProperties, comp* from the source and def* from the default;
     * they are only current right after that call.
     */
    protected Color compBackground;
    protected Color defBackground;

    protected Color compForeground;
    protected Color defForeground;

    protected Font compFont;
    protected Font defFont;

    protected boolean compIsOpaque;
    protected boolean defIsOpaque;
    
    protected boolean compIsVisible;
    protected boolean defIsVisible;
    
    protected Border compBorder;
    protected Border defBorder;

    public void setSource(Object obj) {
        if (obj instanceof Component) {
            component = (Component) obj;
        }
    }

    public void setDefault(Object obj) {
        if (obj instanceof Component) {
            defaultComponent = (Component) obj;
        }
    }

    /**
     * Returns true when at least one tracked value differs, and false when either component is
     * missing or all values match. Colors and fonts are compared with equals and opacity and
     * visibility by value, but borders by reference, so two distinct but alike border objects
     * count as a difference.
     */
    public boolean checkProperties(PropertyPersistorModel save) {
        if ((component == null) || (defaultComponent == null)) {
            return false;
        }

        compBackground = component.getBackground();
        defBackground = defaultComponent.getBackground();

        compForeground = component.getForeground();
        defForeground = defaultComponent.getForeground();

        compFont = component.getFont();
        defFont = defaultComponent.getFont();

        compIsOpaque = component.isOpaque();
        defIsOpaque = defaultComponent.isOpaque();

        compIsVisible = component.isVisible();
        defIsVisible = defaultComponent.isVisible();
        
        compBorder = ((JComponent) component).getBorder();
        defBorder = ((JComponent) defaultComponent).getBorder();

        if (compBackground.equals(defBackground) && compForeground.equals(defForeground) &&
            compFont.equals(defFont) && (compIsOpaque == defIsOpaque) && (compIsVisible == defIsVisible) &&
            		(compBorder == defBorder)) {
                return false;
        }

        return true;
    }

    public void saveProperties(PropertyPersistorModel save, String locator, int tabLevel) {
        if ((component == null) || (defaultComponent == null)) {
            System.out.println("FAILURE: No component set ");
            return;
        }

        // This call also refreshes the snapshot fields that every step below reads, so it must
        // come before them.
        if (checkProperties(save) == false) {
            return;
        }

        int level = save.writeBegin("component", tabLevel);
        boolean backgroundWritten = false;

        // Note: a non-opaque background color still needs to persist properly
        // so we still have to output the property.
        if (!compBackground.equals(defBackground)) {
            backgroundWritten = true;
            writeUI(save, locator, "background", level, JCSwingTypeConverter.fromColor(compBackground));
        }

        // Opacity is written when it differs from the default. It is also written when a
        // background was written for a non-opaque component, since the loader would otherwise turn
        // a bare background into opaque true.
        if ((compIsOpaque != defIsOpaque) || (backgroundWritten && (compIsOpaque == false))) {
            save.writeProperty(locator, "opaque", level, new Boolean(compIsOpaque));
        }

        if (!compForeground.equals(defForeground)) {
            writeUI(save, locator, "foreground", level, JCSwingTypeConverter.fromColor(compForeground));
        }

        if (!compFont.equals(defFont)) {
            writeUI(save, locator, "font", level, JCSwingTypeConverter.fromFont(compFont));
        }

        if (compIsVisible != defIsVisible) {
            save.writeProperty(locator, "visible", level, new Boolean(compIsVisible));
        }
        
        // When the borders differ, the component element is closed as a parent, the border is
        // written one indent step deeper, and the element is then closed by name; otherwise it is
        // ended as a leaf.
        if (compBorder != defBorder) {
        	save.writeEnd(null, tabLevel, true, true);
        	writeBorder(save, locator, tabLevel + PropertySaveFactory.tabIncrement);
        	save.writeEnd("component", tabLevel, true, false);
        } else {
        	save.writeEnd(null, tabLevel, true, false);
        }
    }

    /**
     * Writes an insets element holding the four sides in the order left, right, top, bottom, each
     * as an integer at the indent returned by writeBegin.
     */
    public static void writeInsets(PropertyPersistorModel save, String locator, int level, Insets insets) {
        int tab = save.writeBegin("insets", level);
        save.writeProperty(locator, "left", tab, new Integer(insets.left));
        save.writeProperty(locator, "right", tab, new Integer(insets.right));
        save.writeProperty(locator, "top", tab, new Integer(insets.top));
        save.writeProperty(locator, "bottom", tab, new Integer(insets.bottom));
        save.writeEnd(null, level, true, false);
    }
    
    /**
     * Writes the snapshot border of the source at the given indent, so checkProperties must have
     * captured it first. HTML targets get a single border string built by the converter, while
     * other targets get one element per border type with its properties.
     */
    public void writeBorder(PropertyPersistorModel save, String locator, int level) {
        	
    	// Null borders and look-and-feel borders are not written.
    	if (compBorder == null || compBorder instanceof UIResource) {
    		return;
    	}
    	
        // Check to see if we're saving to HTML or XML
        boolean isHTML = save.getType().equals("HTML");
        
        // The order of the type checks matters. In Swing, MatteBorder extends EmptyBorder and
        // SoftBevelBorder extends BevelBorder, so each subclass must be tested before or with its
        // parent to keep its extra data.
        if (isHTML) {
        	
        	String borderTxt = JCSwingTypeConverter.fromBorder(compBorder, component);
            if (borderTxt != null) {
            	save.writeProperty(locator, "border", level, (Object)borderTxt);
            }
        	
        } else if (compBorder instanceof MatteBorder) {
        	
        	MatteBorder matteBorder = (MatteBorder)compBorder;
        	int tab = save.writeBegin("matte-border", level);
        	Color mcolor = JCSwingTypeConverter.getMatteBorderColor(matteBorder, component);
        	// A matte border without a resolvable color is saved as black, so the color property
        	// is always present.
        	if (mcolor == null) {
        		mcolor = Color.black;
        	}
        	save.writeProperty(locator, "color", tab, JCSwingTypeConverter.fromColor(mcolor));
        	// Matte and empty borders nest an insets element, so their opening tag is closed as a
        	// parent and the element is later closed by name.
        	save.writeEnd(null, level, true, true);
            writeInsets(save, locator, level + PropertySaveFactory.tabIncrement, matteBorder.getBorderInsets(component));
            save.writeEnd("matte-border", level, true, false);
        	
        } else if (compBorder instanceof EmptyBorder) {
        	
            EmptyBorder emptyBorder = (EmptyBorder) compBorder;

            save.writeBegin("empty-border", level);
            save.writeEnd(null, level, true, true);
            writeInsets(save, locator, level + PropertySaveFactory.tabIncrement, emptyBorder.getBorderInsets(component));
            save.writeEnd("empty-border", level, true, false);
            
        } else if (compBorder instanceof BevelBorder || compBorder instanceof SoftBevelBorder) {
        	
        	// The cast also covers SoftBevelBorder, which is a BevelBorder subclass; the soft flag
        	// records which of the two was saved.
        	BevelBorder bvlBorder = (BevelBorder)compBorder;
        	
        	int tab = save.writeBegin("bevel-border", level);
        	boolean isSoft = bvlBorder instanceof SoftBevelBorder;
            save.writeProperty(locator, "soft", tab, new Boolean(isSoft));
            // Any bevel type other than raised is saved as Lowered.
            String titype = (bvlBorder.getBevelType() == BevelBorder.RAISED) ? "Raised" : "Lowered";
            save.writeProperty(locator, "type", tab, titype);
            
        	// Only the inner highlight and outer shadow colors are saved.
        	Color color = bvlBorder.getHighlightInnerColor();  
            if (color != null) {
            	save.writeProperty(locator, "highlightColor", tab, JCSwingTypeConverter.fromColor(color));
            }
            
            color = bvlBorder.getShadowOuterColor();
            if (color != null) {
            	save.writeProperty(locator, "shadowColor", tab, JCSwingTypeConverter.fromColor(color));
            }
            
            save.writeEnd(null, level, true, false);
        
        } else if (compBorder instanceof EtchedBorder) {
        	
            EtchedBorder etchedBorder = (EtchedBorder) compBorder;

            int tab = save.writeBegin("etched-border", level);
            String titype = (etchedBorder.getEtchType() == EtchedBorder.RAISED) ? "Raised" : "Lowered";
            save.writeProperty(locator, "type", tab, titype);

            Color color = etchedBorder.getHighlightColor();

            if (color != null) {
                save.writeProperty(locator, "highlightColor", tab,
                JCSwingTypeConverter.fromColor(color));
            }

            color = etchedBorder.getShadowColor();

            if (color != null) {
                save.writeProperty(locator, "shadowColor", tab,
                JCSwingTypeConverter.fromColor(color));
            }

            save.writeEnd(null, level, true, false);
        	
        } else if (compBorder instanceof LineBorder) {
        	
            LineBorder lineBorder = (LineBorder) compBorder;

            int tab = save.writeBegin("line-border", level);
            Color color = lineBorder.getLineColor();

            if (color == null) {
                color = Color.black;
            }

            save.writeProperty(locator, "color", tab,
            JCSwingTypeConverter.fromColor(color));

            // Thickness is omitted for a one-pixel line, so a border of thickness 3 writes
            // thickness 3 while thickness 1 writes only the color.
            if (lineBorder.getThickness() > 1) {
                save.writeProperty(locator, "thickness", tab,
                new Integer(lineBorder.getThickness()));
            }

            save.writeEnd(null, level, true, false);
        	
        } else if (compBorder instanceof TitledBorder) {
        	
        	TitledBorder titledBorder = (TitledBorder) compBorder;
        	
        	String title = titledBorder.getTitle();

            // A titled border with no title text writes nothing at all.
            if (title == null  || title.length() == 0) {
                return;
            }

            int tab = save.writeBegin("titled-border", level);
            title = save.expandText(title);
            save.writeProperty(locator, "title", tab, title);
            int position = titledBorder.getTitlePosition();

            // Zero is Swing's default title position and default justification, so each is written
            // only when set to something else, as a name looked up from the converter tables.
            if (position != 0) {
                String titype = JCTypeConverter.fromEnum(position, JCSwingTypeConverter.positionStrings,
                JCSwingTypeConverter.positionValues);
                save.writeProperty(locator, "titlePosition", tab, titype);
            }

            int justification = titledBorder.getTitleJustification();

            if (justification != 0) {
                String titype = JCTypeConverter.fromEnum(justification, 
                    JCSwingTypeConverter.justificationStrings, 
                    JCSwingTypeConverter.justificationValues);
                save.writeProperty(locator, "titleJustification", tab, titype);
            }
            
            Color color = titledBorder.getTitleColor();

            if (color != null) {
                save.writeProperty(locator, "color", tab,
                JCSwingTypeConverter.fromColor(color));
            }

            Font font = titledBorder.getTitleFont();

            if (font != null) {
                save.writeProperty(locator, "font", tab,
                JCSwingTypeConverter.fromFont(font));
            }

            save.writeEnd(null, level, true, false);
        }
    }
    
    /**
     * Skips null values and values that are UIResource instances; anything else is written at the
     * given indent under the given name.
     */
    protected static void writeUI(PropertyPersistorModel save, String locator, String text, int tab, Object ui) {
        if (ui != null && !(ui instanceof javax.swing.plaf.UIResource)) {
            save.writeProperty(locator, text, tab, ui);
        }
    }
    
    /**
     * Returns false when the chart holds no layout hints for the child or when all four hint
     * fields are Integer.MAX_VALUE, which this class treats as unset.
     */
    public boolean checkLayoutHints(JCChart chart, JComponent child) {
        Rectangle rect = chart.getLayoutHints(child);
        if (rect == null) {
        	return false;
        }
        
        if ((rect.x == Integer.MAX_VALUE) && (rect.y == Integer.MAX_VALUE) && (rect.width == Integer.MAX_VALUE) && (rect.height == Integer.MAX_VALUE)) {
        	return false;
        }
        
            return true;
        } 

    /**
     * Writes a layout-hints element with only the fields that are not Integer.MAX_VALUE; for hints
     * (10, MAX_VALUE, 200, MAX_VALUE), just x=10 and width=200 are written.
     */
    public void saveLayoutHints(PropertyPersistorModel save, JCChart chart, JComponent child, String locator, int tab) {
        
        if (checkLayoutHints(chart, child) == false) {
            return;
        }
        
        Rectangle rect = chart.getLayoutHints(child);
        if (rect != null) {
        	int level = save.writeBegin("layout-hints", tab);
        	if (rect.x != Integer.MAX_VALUE) {
                save.writeProperty(locator, "x", level, new Integer(rect.x));
            }
        	if (rect.y != Integer.MAX_VALUE) {
                save.writeProperty(locator, "y", level, new Integer(rect.y));
            }
        	if (rect.width != Integer.MAX_VALUE) {
                save.writeProperty(locator, "width", level, new Integer(rect.width));
            }
        	if (rect.height != Integer.MAX_VALUE) {
                save.writeProperty(locator, "height", level, new Integer(rect.height));
            }
        	save.writeEnd(null, tab, true, false);
        }
    }
}
