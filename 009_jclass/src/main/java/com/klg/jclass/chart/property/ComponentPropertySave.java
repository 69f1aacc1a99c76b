/*
 * Writes the Swing appearance of a component to a property persistor, but only the parts that
 * differ from a default component of the same kind. setSource and setDefault store the two
 * components. checkProperties reads background, foreground, font, opacity, visibility and border
 * from both into paired fields. saveProperties calls it first, then writes a "component" element
 * holding only the changed values. Borders go into a nested element through writeBorder, which
 * reads the border cached by checkProperties and so writes nothing before that call has run.
 * Layout hints that a JCChart keeps for a child are written separately by saveLayoutHints.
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

/**
  * This class saves JComponent properties into the given persistor.
  *
  */
public class ComponentPropertySave implements PropertySaveModel {

  /**
   * The component whose state is saved and the reference component it is compared against; both
   * must be JComponents, since checkProperties casts them.
   */
  protected java.awt.Component component = null;
  protected java.awt.Component defaultComponent = null;

  /**
   * Each comp/def pair below caches one property of the source and the default component;
   * checkProperties fills them, and saveProperties and writeBorder read them, so they hold the
   * values from the most recent check.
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

  /**
   * An argument that is not a Component is ignored and leaves the previous source in place
   * (initially null), which later shows up as the no-component failure.
   */
  public void setSource(Object o) {
    if (o instanceof Component) {
      component = (Component)o;
    }
  }

  public void setDefault(Object def) {
    if (def instanceof Component) {
      defaultComponent = (Component)def;
    }
  }

  /**
   * Returns true when at least one of the six cached properties differs; the persistor argument is
   * not used. Colors and fonts are compared with equals, but the border by reference, so a
   * distinct border instance with identical settings still counts as changed.
   */
  public boolean checkProperties(PropertyPersistorModel prop) {

    if (component == null || defaultComponent == null) return false;

    compBackground = component.getBackground();
    defBackground = defaultComponent.getBackground();

    compForeground = component.getForeground();
    defForeground = defaultComponent.getForeground();

    compFont = component.getFont();
    defFont = defaultComponent.getFont();

    compIsOpaque = ((JComponent)component).isOpaque();
    defIsOpaque = ((JComponent)defaultComponent).isOpaque();

    compIsVisible = ((JComponent)component).isVisible();
    defIsVisible = ((JComponent)defaultComponent).isVisible();

    compBorder = ((JComponent)component).getBorder();
    defBorder = ((JComponent)defaultComponent).getBorder();

    if (compBackground.equals(defBackground) &&
        compForeground.equals(defForeground) &&
        compFont.equals(defFont) &&
        compIsOpaque == defIsOpaque &&
        compIsVisible == defIsVisible &&
        compBorder == defBorder
       ) return false;
    return true;
  }

  public void saveProperties(PropertyPersistorModel prop, String name, int tab) {

    // Reports and returns instead of throwing when setSource or setDefault never received a
    // Component.
    if (component == null || defaultComponent == null) {
      System.out.println("FAILURE: No component set ");
      return;
    }

    // When the component matches the default, nothing is written, not even an empty element; this
    // call also refreshes the cached fields used below.
    if (!checkProperties(prop)) return;

    // newTab, returned by writeBegin, is the indent given to every property inside this element,
    // while tab is kept for closing it.
    int newTab = prop.writeBegin("component", tab);


    // Recorded so the opacity rule below can tell whether a background was written.
    boolean writeBackground = false;
    if (!compBackground.equals(defBackground)) {
      writeBackground = true;
      // writeUI skips the converted value when it is null or a UIResource.
      writeUI(prop, name, "background", newTab,
        JCSwingTypeConverter.fromColor(compBackground));
    }

    // a non-opaque component needs the flag written so the background is not painted
    if (compIsOpaque != defIsOpaque || 
        writeBackground && compIsOpaque == false) {
      // For example, with both components non-opaque and only the background changed, opaque=false
      // is written; with both opaque and only the background changed, opacity is left out.
      prop.writeProperty(name, "opaque", newTab, new Boolean(compIsOpaque));
    }


    if (!compForeground.equals(defForeground)) {
      writeUI(prop, name, "foreground", newTab,
        JCSwingTypeConverter.fromColor(compForeground));
    }

    if (!compFont.equals(defFont)) {
      writeUI(prop, name, "font", newTab,
        JCSwingTypeConverter.fromFont(compFont));
    }

    if (compIsVisible != defIsVisible) {
      prop.writeProperty(name, "visible", newTab,
        new Boolean(compIsVisible));
    }

    // A changed border needs a nested element: the begin tag is closed with its last flag true,
    // the border is written one tabIncrement deeper, and the element is then closed by name.
    // Borders that writeBorder skips (null, UIResource or an unhandled type) still take this path
    // and leave the element without a border child.
    if (compBorder != defBorder) {
      prop.writeEnd(null, tab, true, true);
      writeBorder(prop, name, tab + PropertySaveFactory.tabIncrement);
      prop.writeEnd("component", tab, true, false);
    } else {
      prop.writeEnd(null, tab, true, false);
    }
  } 

  /**
   * Writes the four inset values as a nested insets element in left, right, top, bottom order;
   * insets must not be null because its fields are read directly.
   */
  public static void writeInsets (PropertyPersistorModel prop, String name,
    int tab, Insets insets) {

    int newTab = prop.writeBegin("insets", tab);

    prop.writeProperty(name, "left", newTab, new Integer(insets.left));
    prop.writeProperty(name, "right", newTab, new Integer(insets.right));
    prop.writeProperty(name, "top", newTab, new Integer(insets.top));
    prop.writeProperty(name, "bottom", newTab, new Integer(insets.bottom));

    prop.writeEnd(null, tab, true, false);
  }

  /**
   * Writes compBorder, as cached by the last checkProperties, in one of two forms chosen by the
   * persistor type; the component is passed to the border getters so that colors and insets
   * resolve against it.
   */
  public void writeBorder(PropertyPersistorModel prop, String name, int tab) {
    // dont write borders that are equal to uiresources
    if (compBorder == null || compBorder instanceof UIResource) return;

    // for html, just write out a single property
    if (prop.getType().equals("HTML")) {
      // For HTML the whole border becomes one string, and a null result from the converter means
      // no border property is written.
      String border = JCSwingTypeConverter.fromBorder(compBorder, component);
      if (border != null)
        prop.writeProperty(name, "border", tab, border);
    }

    // write out the full border information
    else {
      if (compBorder instanceof MatteBorder) {
        MatteBorder matte = (MatteBorder) compBorder;

        int newTab = prop.writeBegin("matte-border", tab);

        // A null color is written as black, so the element always carries a color.
        Color color = JCSwingTypeConverter.getMatteBorderColor(matte, component);
        if (color == null) color = Color.black;
        prop.writeProperty(name, "color", newTab,
          JCSwingTypeConverter.fromColor(color));

        // Closed in the nested form because the insets follow as a child element one tabIncrement
        // deeper.
        prop.writeEnd(null, tab, true, true);

        writeInsets(prop, name, tab + PropertySaveFactory.tabIncrement,
           matte.getBorderInsets(component));

        prop.writeEnd("matte-border", tab, true, false);
      } else if (compBorder instanceof EmptyBorder) {
        EmptyBorder empty = (EmptyBorder) compBorder;

        // The returned indent is not needed because an empty border has no direct properties, only
        // its insets child.
        prop.writeBegin("empty-border", tab);

        prop.writeEnd(null, tab, true, true);

        writeInsets(prop, name, tab + PropertySaveFactory.tabIncrement,
          empty.getBorderInsets(component));

        prop.writeEnd("empty-border", tab, true, false);
      } else if (compBorder instanceof BevelBorder ||
        compBorder instanceof SoftBevelBorder) {

        // The cast also holds for SoftBevelBorder, which extends BevelBorder; the soft flag
        // records which of the two classes this was.
        BevelBorder bevel = (BevelBorder) compBorder;

        int newTab = prop.writeBegin("bevel-border", tab);

        prop.writeProperty(name, "soft", newTab,
          new Boolean(bevel instanceof SoftBevelBorder));

        // Bevel type 0 is BevelBorder.RAISED; any other value is written as Lowered.
        String type = (bevel.getBevelType() == 0 ? "Raised" : "Lowered");
        prop.writeProperty(name, "type", newTab, type);

        Color hColor = bevel.getHighlightInnerColor(component);
        Color sColor = bevel.getShadowOuterColor(component);

        // Only the inner highlight and outer shadow colors are saved, and only when both resolve
        // to non-null.
        if (hColor != null && sColor != null) {
          prop.writeProperty(name, "highlightColor", newTab,
            JCSwingTypeConverter.fromColor(hColor));
          prop.writeProperty(name, "shadowColor", newTab,
           JCSwingTypeConverter.fromColor(sColor));
        }

        prop.writeEnd(null, tab, true, false);
      } else if (compBorder instanceof EtchedBorder) {
        EtchedBorder etched = (EtchedBorder) compBorder;

        int newTab = prop.writeBegin("etched-border", tab);

        // EtchedBorder.RAISED is 0; every other etch type is written as Lowered.
        String type = (etched.getEtchType() == 0 ? "Raised" : "Lowered");
        prop.writeProperty(name, "type", newTab, type);

        Color hColor = etched.getHighlightColor(component);
        Color sColor = etched.getShadowColor(component);

        if (hColor != null && sColor != null) {
          prop.writeProperty(name, "highlightColor", newTab,
            JCSwingTypeConverter.fromColor(hColor));
          prop.writeProperty(name, "shadowColor", newTab,
            JCSwingTypeConverter.fromColor(sColor));
        }

        prop.writeEnd(null, tab, true, false);
      } else if (compBorder instanceof LineBorder) {
        LineBorder line = (LineBorder) compBorder;

        int newTab = prop.writeBegin("line-border", tab);

        Color color = line.getLineColor();
        if (color == null) color = Color.black;
        prop.writeProperty(name, "color", newTab,
          JCSwingTypeConverter.fromColor(color));

        // Thickness 1 is left out, so only thicker lines record it; for example, thickness 3
        // writes thickness=3.
        if (line.getThickness() > 1) {
          prop.writeProperty(name, "thickness", newTab,
            new Integer(line.getThickness()));
        }

        prop.writeEnd(null, tab, true, false);
      } else if (compBorder instanceof TitledBorder) {
        TitledBorder titled = (TitledBorder) compBorder;

        String title = titled.getTitle();
        // A titled border with a null or empty title writes nothing at all, not even an empty
        // element.
        if (title == null || title.length() == 0) return;

        int newTab = prop.writeBegin("titled-border", tab);

        prop.writeProperty(name, "title", newTab, prop.expandText(title));

        int position = titled.getTitlePosition();
        // 0 is TitledBorder.DEFAULT_POSITION, and also DEFAULT_JUSTIFICATION below, so defaults
        // are omitted and other values are mapped to names through the converter's parallel string
        // and value tables.
        if (position != 0) {
          String posString = JCTypeConverter.fromEnum(position,
            JCSwingTypeConverter.positionStrings,
            JCSwingTypeConverter.positionValues);
          prop.writeProperty(name, "titlePosition", newTab,  posString);
        }

        int justification = titled.getTitleJustification();
        if (justification != 0) {
          String justString = JCTypeConverter.fromEnum(justification,
            JCSwingTypeConverter.justificationStrings,
            JCSwingTypeConverter.justificationValues);
          prop.writeProperty(name, "titleJustification", newTab,
            justString);
        }

        Color color = titled.getTitleColor();
        if (color != null) {
          prop.writeProperty(name, "color", newTab,
            JCSwingTypeConverter.fromColor(color));
        }

        Font font = titled.getTitleFont();
        if (font != null) {
          prop.writeProperty(name, "font", newTab,
            JCSwingTypeConverter.fromFont(font));
        }

        prop.writeEnd(null, tab, true, false);
      }
    }
  }

  /**
   * Shared writer for values that may come from the look and feel: null values and UIResource
   * values are skipped rather than written as explicit settings.
   */
  protected static void writeUI(PropertyPersistorModel prop, String name,
    String property, int tab, Object value) {

    if (value == null || value instanceof UIResource) return;
    prop.writeProperty(name, property, tab, value);
  }

  /**
   * Integer.MAX_VALUE marks a hint field as unset; returns true when the chart has hints for the
   * child and at least one of x, y, width or height is set.
   */
  public boolean checkLayoutHints(JCChart chart, JComponent child) {
    java.awt.Rectangle hints = chart.getLayoutHints(child);
    if (hints == null) return false;
    if (hints.x != Integer.MAX_VALUE || hints.y != Integer.MAX_VALUE ||
        hints.width != Integer.MAX_VALUE || hints.height != Integer.MAX_VALUE)
      return true;
    return false;
  }

  /**
   * Writes a layout-hints element holding only the set fields; for example, hints (10, MAX_VALUE,
   * MAX_VALUE, 50) write x=10 and height=50.
   */
  public void saveLayoutHints(PropertyPersistorModel prop, JCChart chart,
   JComponent child, String name, int tab) {

    if (!checkLayoutHints(chart, child)) return;

    java.awt.Rectangle hints = chart.getLayoutHints(child);

    if (hints != null) {
      int newTab = prop.writeBegin("layout-hints", tab);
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
