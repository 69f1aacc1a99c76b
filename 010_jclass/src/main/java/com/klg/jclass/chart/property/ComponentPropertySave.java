/*
 * Writes a Swing component's background, foreground, font, opacity, visibility and border through
 * a PropertyPersistorModel, but only when they differ from a default component. setSource and
 * setDefault must both be called first. checkProperties then reads both components into the paired
 * comp/def fields, and saveProperties calls it before reading those fields. Borders become nested
 * elements through the recursive writeBorder, with writeInsets for insets and writeUI dropping
 * look-and-feel UIResource values. Separate helpers check and write a chart's layout hints for one
 * child, treating Integer.MAX_VALUE as an unset coordinate.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.XMLTextUtil;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.UIResource;

/**
 * ComponentPropertySave class saves properties for a generic Component.
 */
public class ComponentPropertySave implements PropertySaveModel  {

    /**
     * Source.
     */
    protected Component component = null;

    /**
     * Default.
     */
    protected Component defaultComponent = null;

    /*
     * Attributes which need to be stored if they get set.
     */
    protected Color compBackground;
    /**
     * Each comp field holds the source component's value and each def field the default's. They
     * are filled only by checkProperties, and read by saveProperties and the three-argument
     * writeBorder, so they hold the previous snapshot until checkProperties runs again.
     */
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

    /**
     * Sets the source object
     *
     * @param o source object
     */
    public void setSource(Object o) {
        // An argument that is not a Component is ignored, so a null or wrong-typed argument leaves
        // any earlier source in place rather than clearing it.
        if (o instanceof Component) {
            this.component = (Component)o;
        }
    }

    /**
     * Sets the default object
     *
     * @param def the default object
     */
    public void setDefault(Object def) {
        if (def instanceof Component) {
            this.defaultComponent = (Component)def;
        }
    }

    /**
     * Checks to see if there are any properties of the source component that
     * need to be saved.
     * @param prop persistor object responsible for writing
     */
    public boolean checkProperties(PropertyPersistorModel prop) {

        // Both components must be set, or the method returns false and leaves the snapshot fields
        // untouched; both must also be JComponents, because the border reads cast to JComponent
        // and throw ClassCastException otherwise.
        if (component != null && defaultComponent != null) {
            compBackground  = component.getBackground();
            defBackground   = defaultComponent.getBackground();
            compForeground  = component.getForeground();
            defForeground   = defaultComponent.getForeground();
            compFont        = component.getFont();
            defFont         = defaultComponent.getFont();
            compIsOpaque    = component.isOpaque();
            defIsOpaque     = defaultComponent.isOpaque();
            compIsVisible   = component.isVisible();
            defIsVisible    = defaultComponent.isVisible();
            compBorder      = ((JComponent)component).getBorder();
            defBorder       = ((JComponent)defaultComponent).getBorder();

            // Colors and fonts are compared with equals, so the source's background, foreground
            // and font must be non-null; borders are compared by reference, so two separately
            // built but identical borders still count as a difference, while two null borders
            // count as equal.
            if (!(compBackground.equals(defBackground))     ||
                !(compForeground.equals(defForeground))     ||
                !(compFont.equals(defFont))                 ||
                (compIsOpaque != defIsOpaque)               ||
                (compIsVisible != defIsVisible)             ||
                (compBorder != defBorder)) {

                return true;
            }
        }
        return false;
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
        if (component != null && defaultComponent != null) {
            // Calling checkProperties here also refreshes the snapshot fields used below; when
            // nothing differs, no element is begun at all.
            if (!(checkProperties(prop))) {
                return;
            }
            // writeBegin returns the indent used for the element's own properties, while nested
            // elements below are indented from tab instead.
            int newTab = prop.writeBegin("component", tab);
            // Background.
            boolean writeBackground = false;
            // writeBackground becomes true whenever the backgrounds differ, even if writeUI then
            // drops the color because it is a UIResource.
            if (!(compBackground.equals(defBackground))) {
                writeBackground = true;
                writeUI(prop, name, "background", newTab,
                        JCSwingTypeConverter.fromColor(compBackground));
            }
            // Opaque.
            if ((compIsOpaque != defIsOpaque) || (writeBackground && !compIsOpaque)) {
                prop.writeProperty(name, "opaque", newTab, compIsOpaque);
            }
            // Foreground.
            if (!(compForeground.equals(defForeground))) {
                writeUI(prop, name, "foreground", newTab,
                        JCSwingTypeConverter.fromColor(compForeground));
            }
            // Font.
            if (!(compFont.equals(defFont))) {
                // The font string goes through XMLTextUtil.expandReservedCharacters before
                // writing, as it also does for the titled border's font.
                writeUI(prop, name, "font", newTab,
                        XMLTextUtil.expandReservedCharacters(JCSwingTypeConverter.fromFont(compFont)));
            }
            // Visible.
            if (compIsVisible != defIsVisible) {
                prop.writeProperty(name, "visible", newTab, compIsVisible);
            }
            // A changed border is the only nested element: the start tag is closed with
            // writeEnd(null, tab, true, true), the border is written one tabIncrement deeper, and
            // the named writeEnd closes the element; otherwise the element ends directly.
            if (compBorder != defBorder) {
                prop.writeEnd(null, tab, true, true);
                writeBorder(prop, name,
                    tab + PropertySaveFactory.tabIncrement);
                prop.writeEnd("component", tab, true, false);
            } else {
                prop.writeEnd(null, tab, true, false);
            }
        } else {
            // A missing source or default only prints a message to standard output; nothing is
            // written and no exception is thrown.
            System.out.println("FAILURE: No component set ");
        }
    }

    /**
     * Writes out the insets settings.
     */
    public static void writeInsets(PropertyPersistorModel prop, String name, int tab,
                                   Insets insets) {
        // Writes left, right, top and bottom in that order as Integer values; insets must be
        // non-null.
        int newTab = prop.writeBegin("insets", tab);
        prop.writeProperty(name, "left", newTab, new Integer(insets.left));
        prop.writeProperty(name, "right", newTab, new Integer(insets.right));
        prop.writeProperty(name, "top", newTab, new Integer(insets.top));
        prop.writeProperty(name, "bottom", newTab, new Integer(insets.bottom));
        prop.writeEnd(null, tab, true, false);
    }

    /**
     * Writes out the current border settings.
     */
    public void writeBorder(PropertyPersistorModel prop, String name, int tab) {
        // Uses the border captured by the last checkProperties call, not the component's current
        // border.
        writeBorder(prop, name, tab, compBorder);
    }


    /**
     * Writes out the current border settings.
     */
    public void writeBorder(PropertyPersistorModel prop, String name, int tab, Border border) {
        // Null borders and UIResource borders installed by the look and feel write nothing, at
        // every level of recursion.
        if (border == null) {
            return;
        }
        if (border instanceof UIResource) {
            return;
        }

        // An HTML persistor gets one flat "border" string built from the border and the source
        // component, and nothing when that string is null; all other persistor types get nested
        // elements.
        if (prop.getType().equals("HTML")) {
            String borderString = JCSwingTypeConverter.fromBorder(border,component);
            if (borderString != null) {
                prop.writeProperty(name, "border", tab, borderString);
            }
        }
        else {
            int tabIncrement = PropertySaveFactory.tabIncrement;
            // Order matters: Swing's MatteBorder extends EmptyBorder, so the matte test must
            // precede the empty test. A border matching no branch writes nothing.
            if (border instanceof MatteBorder) {
                MatteBorder matte = (MatteBorder)border;
                int newTab = prop.writeBegin("matte-border", tab);
                Color color = matte.getMatteColor();
                // A null matte color is written as black.
                if (color == null) {
                    color = Color.black;
                }
                prop.writeProperty(name, "color", newTab,
                        JCSwingTypeConverter.fromColor(color));
                prop.writeEnd(null, tab, true, true);
                // Insets come from getBorderInsets(component), so they reflect the source
                // component as passed to that call.
                writeInsets(prop, name, tab + PropertySaveFactory.tabIncrement, matte.getBorderInsets(component));
                prop.writeEnd("matte-border", tab, true, false);
            } else if (border instanceof EmptyBorder) {
                EmptyBorder empty = (EmptyBorder)border;
                prop.writeBegin("empty-border", tab);
                prop.writeEnd(null, tab, true, true);
                writeInsets(prop, name, tab + PropertySaveFactory.tabIncrement, empty.getBorderInsets(component));
                prop.writeEnd("empty-border", tab, true, false);
            } else if (border instanceof BevelBorder ||
                       border instanceof SoftBevelBorder) {
                // The cast also works for SoftBevelBorder, which extends BevelBorder; the "soft"
                // property records which one it was.
                BevelBorder bevel = (BevelBorder)border;
                int newTab = prop.writeBegin("bevel-border", tab);
                prop.writeProperty(name, "soft",  newTab, (bevel instanceof SoftBevelBorder));
                // Any bevel type other than RAISED is written as "Lowered".
                String type = (bevel.getBevelType() == BevelBorder.RAISED) ?
                    "Raised" : "Lowered";
                prop.writeProperty(name, "type", newTab, type);
                Color hColor = bevel.getHighlightInnerColor();
                Color sColor = bevel.getShadowOuterColor();
                // Colors are written only if at least one was set explicitly; a missing one is
                // filled from the component-based getter, e.g. highlight set and shadow null
                // writes the shadow derived from the component. Only the inner highlight and outer
                // shadow are recorded.
                if (hColor != null || sColor != null) {
                    if (hColor == null) {
                        hColor = bevel.getHighlightInnerColor(component);
                    }
                    prop.writeProperty(name, "highlightColor", newTab,
                                        JCSwingTypeConverter.fromColor(hColor));
                    if (sColor == null) {
                        sColor = bevel.getShadowOuterColor(component);
                    }
                    prop.writeProperty(name, "shadowColor", newTab,
                                        JCSwingTypeConverter.fromColor(sColor));
                }
                prop.writeEnd(null, tab, true, false);
            } else if (border instanceof EtchedBorder) {
                EtchedBorder etched = (EtchedBorder)border;
                int newTab = prop.writeBegin("etched-border", tab);
                // Any etch type other than RAISED is written as "Lowered"; each color is written
                // only when non-null.
                String type = (etched.getEtchType() == EtchedBorder.RAISED) ?
                    "Raised" : "Lowered";
                prop.writeProperty(name, "type", newTab, type);
                Color hColor = etched.getHighlightColor();
                if (hColor != null) {
                    prop.writeProperty(name, "highlightColor", newTab,
                                        JCSwingTypeConverter.fromColor(hColor));
                }
                Color sColor = etched.getShadowColor();
                if (sColor != null) {
                    prop.writeProperty(name, "shadowColor", newTab,
                                        JCSwingTypeConverter.fromColor(sColor));
                }
                prop.writeEnd(null, tab, true, false);
            } else if (border instanceof LineBorder) {
                LineBorder line = (LineBorder)border;
                int newTab = prop.writeBegin("line-border", tab);
                Color color = line.getLineColor();
                if (color == null) {
                    color = Color.black;
                }
                prop.writeProperty(name, "color", newTab,
                                    JCSwingTypeConverter.fromColor(color));
                // Thickness is written only above 1, so a thickness of 1 or less is omitted.
                if (line.getThickness() > 1) {
                    prop.writeProperty(name, "thickness", newTab, new Integer(line.getThickness()));
                }
                boolean rounded = line.getRoundedCorners();
                // roundedCorners is written only when true; false is left out.
                if (rounded) {
                    prop.writeProperty(name, "roundedCorners", newTab, rounded);
                }
                prop.writeEnd(null, tab, true, false);
            } else if (border instanceof TitledBorder) {
                TitledBorder titled = ((TitledBorder) border);
                String title = titled.getTitle();
                // A null or empty title skips the whole titled border, including any border inside
                // it.
                if (title == null || title.length() == 0) {
                    return;
                }
                int newTab = prop.writeBegin("titled-border", tab);
                prop.writeProperty(name, "title", newTab, prop.expandText(title));
                int position = titled.getTitlePosition();
                String[] strings = JCSwingTypeConverter.positionStrings;
                int[] values = JCSwingTypeConverter.positionValues;
                // Position and justification are written only when not DEFAULT, mapped to strings
                // through the converter's paired string and value tables.
                if (position != TitledBorder.DEFAULT_POSITION) {
                    String posString = JCTypeConverter.fromEnum(position, strings, values);
                    prop.writeProperty(name, "titlePosition", newTab, posString);
                }
                int justification = titled.getTitleJustification();
                strings = JCSwingTypeConverter.justificationStrings;
                values = JCSwingTypeConverter.justificationValues;
                if (justification != TitledBorder.DEFAULT_JUSTIFICATION) {
                    String justString = JCTypeConverter.fromEnum(justification, strings, values);
                    prop.writeProperty(name, "titleJustification", newTab, justString);
                }
                Color color = titled.getTitleColor();
                if (color != null) {
                    prop.writeProperty(name, "color", newTab,
                                        JCSwingTypeConverter.fromColor(color));
                }
                Font font = titled.getTitleFont();
                if (font != null) {
                    prop.writeProperty(name, "font", newTab,
                                XMLTextUtil.expandReservedCharacters(JCSwingTypeConverter.fromFont(font)));
                }
                Border tBorder = titled.getBorder();

                // An inner CompoundBorder or TitledBorder is dropped, with a message on standard
                // error only when getPrintErrors is true; a null inner border counts as supported
                // but still writes nothing.
                boolean borderSupported =
                    !((tBorder instanceof CompoundBorder) ||
                      (tBorder instanceof TitledBorder));

                boolean doBorder = (tBorder != null) &&
                          !(tBorder instanceof UIResource) &&
                          borderSupported;

                if (!borderSupported && (prop.getPrintErrors())) {
                  System.err.println("Chart XML output: Unsupported border within TitledBorder.  It cannot be a CompoundBorder or another TitledBorder.");
                }

                if (doBorder) {
                    prop.writeEnd(null, tab, true, true);
                    writeBorder(prop, name,
                                tab + tabIncrement, tBorder);
                    prop.writeEnd("titled-border", tab, true, false);
                } else {
                    prop.writeEnd(null, tab, true, false);
                }
            } else if (border instanceof CompoundBorder) {

                CompoundBorder compoundBorder = (CompoundBorder) border;
                Border outsideBorder = compoundBorder.getOutsideBorder();
                Border insideBorder = compoundBorder.getInsideBorder();

                // With one side null the compound collapses to the other side, written at the same
                // tab with no compound element; with both null nothing is written.
                if ((outsideBorder == null) && (insideBorder == null)) {
                    return;
                }

                if ((outsideBorder == null)) {
                    writeBorder(prop, name, tab, insideBorder);
                    return;
                }
                else if ((insideBorder == null)) {
                    writeBorder(prop, name, tab, outsideBorder);
                    return;
                }

                prop.writeBegin("compound-border", tab);
                prop.writeEnd(null, tab, true, true);
                // The outside border is written before the inside one, both one tabIncrement
                // deeper.
                writeBorder(prop, name, tab + tabIncrement, outsideBorder);
                writeBorder(prop, name, tab + tabIncrement, insideBorder);
                prop.writeEnd("compound-border", tab, true, false);
            }
        }
    }

    /**
     * Writes out the given property/value pair if the value is not a
     * UIResource.
     */
    protected static void writeUI(PropertyPersistorModel prop, String name, String property,
                                  int tab, Object value) {
        // Null values are skipped as well as UIResource ones.
        if (value == null || value instanceof UIResource) {
            return;
        }
        prop.writeProperty(name, property, tab, value);
    }

    /**
     * Checks to see if the JCChart has layout hints for this child.
     *
     * @param chart JCChart having layout hints to be saved.
     * @param child the component that may have layout hints
     * @return boolean true if this child has layout hints
     */
    public boolean checkLayoutHints(JCChart chart, JComponent child) {
        Rectangle hints = chart.getLayoutHints(child);
        if (hints == null) {
            return false;
        }
        // All four fields at Integer.MAX_VALUE mean no hints: (MAX, MAX, MAX, MAX) returns false,
        // while (10, MAX, MAX, MAX) returns true and saveLayoutHints then writes only x=10.
        if (hints.x == Integer.MAX_VALUE &&
            hints.y == Integer.MAX_VALUE &&
            hints.width == Integer.MAX_VALUE &&
            hints.height == Integer.MAX_VALUE) {

            return false;
        }
        return true;
    }

    /**
     * Saves the layout hints of the JCChart for a given child.
     *
     * @param chart JCChart having layout hints that may have changed.
     * @param child the component that may have layout hints
     * @param tab number of tabs in current context
     */
    public void saveLayoutHints(PropertyPersistorModel prop,
                                JCChart chart, JComponent child,
                                String name, int tab) {
        if (!checkLayoutHints(chart, child)) {
            return;
        }
        // The hints are fetched again after checkLayoutHints, so the null guard covers that second
        // call.
        Rectangle hints = chart.getLayoutHints(child);
        if (hints != null) {
            int newTab = prop.writeBegin("layout-hints", tab);
            // Each field is written only if it is not Integer.MAX_VALUE, which marks it unset.
            if (hints.x != Integer.MAX_VALUE) {
                prop.writeProperty(name, "x", newTab, new Integer(hints.x));
            }
            if (hints.y != Integer.MAX_VALUE) {
                prop.writeProperty(name, "y", newTab, new Integer(hints.y));
            }
            if (hints.width != Integer.MAX_VALUE) {
                prop.writeProperty(name, "width", newTab, new Integer(hints.width));
            }
            if (hints.height != Integer.MAX_VALUE) {
                prop.writeProperty(name, "height", newTab, new Integer(hints.height));
            }
            prop.writeEnd(null, tab, true, false);
        }
    }
}
