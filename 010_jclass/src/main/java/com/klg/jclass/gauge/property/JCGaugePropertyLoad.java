package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractIndicator;
import com.klg.jclass.gauge.JCAbstractNeedle;
import com.klg.jclass.gauge.JCAbstractScale;
import com.klg.jclass.gauge.JCCenter;
import com.klg.jclass.gauge.JCCircularGauge;
import com.klg.jclass.gauge.JCGauge;
import com.klg.jclass.gauge.JCGaugeArea;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCIndicator;
import com.klg.jclass.gauge.JCNeedle;
import com.klg.jclass.gauge.JCScale;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.label.JCLabel;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCMultiColLegend;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyUtil;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Loads a JCGauge and its header, footer, legend, gauge area and back image. Hook methods here
 * return null or do nothing, so type-specific subclasses must override them.
 */
public class JCGaugePropertyLoad extends ComponentPropertyLoad {

  protected JCGauge gauge = null;

  protected boolean scaleCreated = false; // scale was created in createScale
  protected boolean scaleAdded   = false; // scale was added to gauge area in load

  // center only for CircularGauge -- need intermediate variables like the scale
  protected boolean centerCreated = false;

  /**
   * Created by loadComponents; it stays null before then, so loadNeedle, loadIndicator and
   * loadLabel must only run from there.
   */
  protected ArrayList<ComponentToAdd> componentsToAdd = null;


  public JCGaugePropertyLoad() {
  }


  public void setSource(Object o) {
    super.setSource(o);
    if (o instanceof JCGauge) {
      gauge = (JCGauge) o;
    }
  }


  /**
   * A null source is ignored. The file is read first so that the properties loaded below override
   * whatever it supplied.
   */
  public void loadProperties(PropertyAccessModel prop, String propName) throws JCIOException {
    if (prop == null) {
      return;
    }

    // need to do file first since to load someting (legend, scale, etc..)
    // we must either create a temp or use the one in the gauge
    // in either case we could be overriding items loaded from a file

    try {
      loadPropertiesFromFile(prop, propName);

    } catch (JCIOException e) {
      // A failure in the external file is swallowed only when the load options ignore external
      // resource errors; otherwise it propagates before anything else is loaded.
      if (!prop.getLoadProperties().ignoreExternalResourceExceptions()) {
        throw e;
      }
    }

    super.loadProperties(prop, propName);

    String pval;

    pval = prop.getProperty(propName + "name");
    // name applies only to XML files
    if (pval != null && prop.getType().equals("XML")) {
      gauge.setName(pval);
    }
    int val;
    String[] strings = JCGaugeEnumMappings.anti_aliasing_strings;
    int[] values = JCGaugeEnumMappings.anti_aliasing_values;
    pval = prop.getProperty(propName + "antiAliasing");
    // Applied whether or not the property exists, unlike the ones below; 0 is the fallback given
    // to toEnum.
    val = JCTypeConverter.toEnum(pval, "antiAliasing", strings, values, 0);
    gauge.setAntiAliasing(val);

    pval = prop.getProperty(propName + "snapToValue");
    if (pval != null) {
      // The current value is the fallback, so an unparsable string keeps it.
      gauge.setSnapToValue(JCTypeConverter.toBoolean(pval, gauge.isSnapToValue()));
    }

    ImageMapInfo info = new ImageMapInfo();
    PropertyLoadFactory.load(prop, info, propName + "image-map-info.");
    if (!info.isEmpty()) {
      gauge.setImageMapInfo(info);
    }

    pval = prop.getProperty(propName + "hasFillStyle");
    if (pval != null) {
      // need to initialize fill style if intention to apply one
      // initial values should be overridden by loadProperties
      JCFillStyle fs = new JCFillStyle(Color.black, 1);
      PropertyLoadFactory.load(prop, fs, propName + "fill.");
      gauge.setFillStyle(fs);
    }

    // The scale must exist before the gauge area is loaded; createScale does nothing here and is
    // for subclasses.
    createScale();

    JComponent header = gauge.getHeader();
    PropertyLoadFactory.load(prop, header, propName + "header.");
    loadLayoutHints(prop, gauge, header, propName + "header.layout-hints.");

    info = new ImageMapInfo();
    PropertyLoadFactory.load(prop, info, propName + "header.image-map-info.");
    if (!info.isEmpty()) {
      gauge.setHeaderImageMapInfo(info);
    }

    JComponent footer = gauge.getFooter();
    PropertyLoadFactory.load(prop, footer, propName + "footer.");
    loadLayoutHints(prop, gauge, footer, propName + "footer.layout-hints.");

    info = new ImageMapInfo();
    PropertyLoadFactory.load(prop, info, propName + "footer.image-map-info.");
    if (!info.isEmpty()) {
      gauge.setFooterImageMapInfo(info);
    }

    pval = prop.getProperty(propName + "legend.type");
    // Only the exact value "MultiCol" replaces the legend; any other type keeps the current
    // legend, which is then loaded in place.
    if (pval != null && pval.equals("MultiCol")) {
      gauge.setLegend(new JCMultiColLegend());
    }
    JCLegend legend = gauge.getLegend();
    PropertyLoadFactory.load(prop, legend, propName + "legend.");
    loadLayoutHints(prop, gauge, legend, propName + "legend.layout-hints.");

    JCGaugeArea gaugeArea = gauge.getGaugeArea();
    PropertyLoadFactory.load(prop, gaugeArea, propName + "gauge-area.");
    loadLayoutHints(prop, gauge, gaugeArea, propName + "gauge-area.layout-hints.");

    // setPortableImage is called unconditionally with whatever loadImageFileProperties returns.
    PortableImage pImage = loadImageFileProperties(prop, propName + "back.");
    gauge.setPortableImage(pImage);
  }


  /**
   * Hook for subclasses; does nothing here.
   */
  protected void loadPropertiesFromFile(PropertyAccessModel prop, String propName) throws JCIOException {
  }


  /**
   * Each of x, y, width and height overrides the current hint only if present, and setLayoutHints
   * runs only if one was. A non-integer value throws NumberFormatException.
   */
  protected void loadLayoutHints(PropertyAccessModel prop, JCGauge gauge, JComponent child, String name) {
    Rectangle hints = gauge.getLayoutHints(child);
    boolean changed = false;

    String pval;

    pval = prop.getProperty(name + "x");
    if (pval != null) {
      hints.x = Integer.parseInt(pval);
      changed = true;
    }
    pval = prop.getProperty(name + "y");
    if (pval != null) {
      hints.y = Integer.parseInt(pval);
      changed = true;
    }
    pval = prop.getProperty(name + "width");
    if (pval != null) {
      hints.width = Integer.parseInt(pval);
      changed = true;
    }
    pval = prop.getProperty(name + "height");
    if (pval != null) {
      hints.height = Integer.parseInt(pval);
      changed = true;
    }

    if (changed) {
      gauge.setLayoutHints(child, hints);
    }
  }

  /**
   * getScaleString returns the appropriate Scale string based on Gauge Type.
   * Returns what comes after scale.
   */
  protected String getScaleString() {
    return null;
  }


  /**
   * createScale creates a new scale based on Gauge Type and sets it in the GaugeArea.
   */
  protected void createScale() {
  }


  /**
   * getNeedle returns the appropriate Needle based on Gauge Type.
   * @param scale Scale for which to create Needle (based on type)
   */
  protected JCNeedle getNeedle(JCScale scale) {
    return null;
  }


  /**
   * getIndicator returns the appropriate Indicator based on Gauge Type.
   * @param scale Scale for which to create Indicator (based on type)
   */
  protected JCIndicator getIndicator(JCScale scale) {
    return null;
  }


  /**
   * getCenter returns the appropriate Center based on Gauge Type.
   * @param scale Scale for which to create Center (based on type) - not really used
   */
  protected JCCenter getCenter(JCScale scale) {
    return null;
  }


  protected void addLabel(PropertyAccessModel prop, JLabel label, String lPropName) throws JCIOException {
  }

  /**
   * loadComponents sets the properties of the Scales, Needles, Labels (JCAbstractScale)
   * on the gauge using a scaleProp name. ie. scale
   */
  protected void loadComponents(PropertyAccessModel prop, String scaleProp) throws JCIOException {
    // Each name in the list is a property prefix, routed by substring in the order needle,
    // indicator, label, center, then getScaleString(), so a name containing two of these goes to
    // the first match.
    JCGaugeArea area         = gauge.getGaugeArea();
    JCAbstractScale scale    = (JCAbstractScale) gauge.getScale();

    ArrayList components = (ArrayList) prop.getPropertyObject(scaleProp);

    if (components != null) {
      componentsToAdd = new ArrayList<>();

      for (Object component : components) {
        String property = (String) component;
        if (property != null) {
          if (property.indexOf("needle") >= 0) {
            loadNeedle(prop, property);
          }
          else if (property.indexOf("indicator") >= 0) {
            loadIndicator(prop, property);
          }
          else if (property.indexOf("label") >= 0) {
            loadLabel(prop, property);
          }
          else if (property.indexOf("center") >= 0) {
            JCCenter center = getCenter(scale);
            if (center != null) {
              PropertyLoadFactory.load(prop, center, property);
              // A center is queued only when getCenter created it; an existing center is just
              // loaded in place.
              if (centerCreated) {
                componentsToAdd.add(new ComponentToAdd(center, property));
              }
            }

          }
          else
          if (property.indexOf(getScaleString()) >= 0) {
            PropertyLoadFactory.load(prop, scale, property);
            // As with the center, only a scale made by createScale is queued for adding.
            if (scaleCreated) {
              ComponentToAdd comp = new ComponentToAdd(scale, property);
              componentsToAdd.add(comp);
            }
          }
        }
      }

      // if scale,labels,needles called createScale then must add them
      // need to insert in reverse order to have labels(7-0) below needles(7-0) below indicators
      int numComponents = componentsToAdd.size();
      for (int i = numComponents - 1; i >= 0; i--) {
        ComponentToAdd comp = componentsToAdd.get(i);
        String property = comp.getProperty();
        if (property.indexOf("needle") >= 0) {
          JCAbstractNeedle needle = (JCAbstractNeedle) comp.getComponent();
          gauge.addNeedle(needle, -1);  // -1 ==> last arg -> add on to list at the end
        }
        else if (property.indexOf("indicator") >= 0) {
          JCAbstractIndicator indicator = (JCAbstractIndicator) comp.getComponent();
          gauge.addIndicator(indicator, -1);  // -1 ==> add on to list at the end
        }
        else if (property.indexOf("label") >= 0) {
          JLabel label = (JLabel) comp.getComponent();
          addLabel(prop, label, property);
        }
        else if (property.indexOf("center") >= 0) {    // CircularGauge
          JCCenter center = (JCCenter) comp.getComponent();
          ((JCCircularGauge) gauge).setCenter(center, -1);
        }
        else { // scale, always add after labels, needles, indicators, etc..
          // Setting scaleAdded keeps the fallback below from adding the scale a second time.
          area.add(comp.getComponent());
          scaleAdded = true;
        }
      }
    }

    // if create scale but didn't add to gauge area -- need to do now
    if (scaleCreated && !scaleAdded) {
      // This also runs when scaleProp had no list at all.
      area.add(scale);
    }
  }


  protected void loadIndicator(PropertyAccessModel prop, String property) throws JCIOException {
    if (property == null) {
      return;
    }

    // Indexes are 1-based: indicator n maps to getIndicators().get(n - 1). A negative index is
    // ignored.
    int indiNum = PropertyUtil.getPropertyIndex(property, "indicator");
    if (indiNum < 0) {
      return;
    }

    JCIndicator indicator;
    // Any index past the end creates one new indicator that is appended, e.g. with two existing,
    // indicator5 becomes the third.
    if (indiNum > gauge.getIndicators().size()) {
      indicator = getIndicator(gauge.getScale());
      componentsToAdd.add(new ComponentToAdd((JComponent) indicator, property));
    }
    else {
      indicator = gauge.getIndicators().get(indiNum - 1);
    }
    PropertyLoadFactory.load(prop, indicator, property);
  }


  protected void loadNeedle(PropertyAccessModel prop, String property) throws JCIOException {
    if (property == null) {
      return;
    }

    // Same 1-based numbering as indicators; an index past the end creates and queues one new
    // needle.
    int needleNum = PropertyUtil.getPropertyIndex(property, "needle");

    if (needleNum < 0) {
      return;
    }

    JCNeedle needle;
    if (needleNum > gauge.getNeedles().size()) {
      needle = getNeedle(gauge.getScale());
      componentsToAdd.add(new ComponentToAdd((JComponent) needle, property));
    }
    else {
      needle = gauge.getNeedles().get(needleNum - 1);
    }
    PropertyLoadFactory.load(prop, needle, property);
  }


  protected void loadLabel(PropertyAccessModel prop, String property) throws JCIOException {
    if (property == null) {
      return;
    }

    // Labels are always new JCLabel instances and always queued; existing labels in the gauge are
    // never reused.
    JLabel label = new JCLabel();
    PropertyLoadFactory.load(prop, label, property);

    componentsToAdd.add(new ComponentToAdd(label, property));
  }


  /**
   * Pairs a created component with its property prefix; the prefix decides how loadComponents adds
   * it.
   */
  private class ComponentToAdd {
    private JComponent component = null;
    private String property      = null;

    ComponentToAdd(JComponent component, String property) {
      this.component = component;
      this.property = property;
    }


    public JComponent getComponent() {
      return component;
    }


    public String getProperty() {
      return property;
    }
  }
}
