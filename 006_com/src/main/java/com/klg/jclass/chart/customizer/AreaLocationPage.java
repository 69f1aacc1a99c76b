/*
 * Customizer page that edits the layout hints a JCChart keeps for one of its child components: x,
 * y, width and height. Each hint has an integer field and a default checkbox. setObject records
 * the component and its parent chart, and loads each field from the hint or, where the hint is
 * Integer.MAX_VALUE, from the component's current location or size. propertyChanged reads the
 * current hints, changes one member, stores them back with setLayoutHints and then calls the
 * inherited no-argument setObject. Edits take effect only when the component's parent is a
 * JCChart.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class AreaLocationPage extends JPropertyPage {

  private JIntegerEditor xField;
  private JBooleanEditor xIsDefault;
  private JIntegerEditor yField;
  private JBooleanEditor yIsDefault;
  private JIntegerEditor widthField;
  private JBooleanEditor widthIsDefault;
  private JIntegerEditor heightField;
  private JBooleanEditor heightIsDefault;
  /**
   * Component whose layout hints are edited; getObject returns it.
   */
  private JComponent target = null;
  /**
   * Parent chart of target. It is null when the target's parent is not a JCChart, and
   * propertyChanged then does nothing.
   */
  private JCChart targetChart;

//
// Initialization
//

  public void init() {
    super.init();
    setToolTipText( getPageTitle() );
    GridBagConstraints constraints = new GridBagConstraints();
    GridBagLayout gridbag = new GridBagLayout();

    setLayout(gridbag);
    setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets(10, 10, 5, 10);
    constraints.weightx = 1.0;
    add(new JLabel("X:"));
    xField = new JIntegerEditor();
    // Positions as low as -9999 are accepted; the width and height fields get no minimum here.
    xField.setMinimum(-9999);
    xField.addPropertyChangeListener(this);
    add(xField);
    xIsDefault = new JBooleanEditor(JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key124"));
    xIsDefault.addPropertyChangeListener(this);
    // Each row is a label, a field and a default checkbox, and the checkbox ends the row.
    gridbag.setConstraints(xIsDefault, constraints);
    add(xIsDefault);
    add(new JLabel("Y:"));
    yField = new JIntegerEditor();
    yField.setMinimum(-9999);
    yField.addPropertyChangeListener(this);
    add(yField);
    yIsDefault = new JBooleanEditor(JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key124"));
    yIsDefault.addPropertyChangeListener(this);
    gridbag.setConstraints(yIsDefault, constraints);
    add(yIsDefault);
    add(new JLabel(JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key116")+":"));
    widthField = new JIntegerEditor();
    widthField.addPropertyChangeListener(this);
    add(widthField);
    widthIsDefault = new JBooleanEditor(JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key124"));
    widthIsDefault.addPropertyChangeListener(this);
    gridbag.setConstraints(widthIsDefault, constraints);
    add(widthIsDefault);
    add(new JLabel(JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key125")+":"));
    heightField = new JIntegerEditor();
    heightField.addPropertyChangeListener(this);
    add(heightField);
    heightIsDefault = new JBooleanEditor(JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key124"));
    heightIsDefault.addPropertyChangeListener(this);
    gridbag.setConstraints(heightIsDefault, constraints);
    add(heightIsDefault);
  }

  public Object getObject() {
    return target;
  }

  public void setObject(Object obj) {
    Rectangle hints;
    boolean isdef;
    if (obj instanceof JComponent) {
      target = (JComponent) obj;
      // target is assigned before the parent check, so getObject returns the component even when
      // it has no chart parent.
      Container uppa = target.getParent();
      if (!(uppa instanceof JCChart)) {
        targetChart = null;
        return;
      }

      targetChart = (JCChart) uppa;

      hints = targetChart.getLayoutHints(target);
      Point location = target.getLocation();

      // Integer.MAX_VALUE in a layout hint means the default is used
      isdef = hints.x == Integer.MAX_VALUE;
      xIsDefault.setValue(new Boolean(isdef));
      // For example, with hints of (MAX_VALUE, 20, ...) and the component at x 35, the X field
      // shows 35 with its default box checked, while Y shows the stored hint 20 with its box
      // unchecked.
      if (isdef)
        xField.setValue(new Integer(location.x));
      else
        xField.setValue(  new Integer(hints.x));

      isdef = hints.y == Integer.MAX_VALUE;
      yIsDefault.setValue(new Boolean(isdef));
      if (isdef)
        yField.setValue(new Integer(location.y));
      else
        yField.setValue(  new Integer(hints.y));

      // The actual size is used only for the width or height whose hint is the default marker.
      Dimension size = target.getSize();

      isdef = hints.width == Integer.MAX_VALUE;
      widthIsDefault.setValue(new Boolean(isdef));
      if (isdef)
        widthField.setValue(new Integer(size.width));
      else
        widthField.setValue(  new Integer(hints.width));

      isdef = hints.height == Integer.MAX_VALUE;
      heightIsDefault.setValue(new Boolean(isdef));
      if (isdef)
        heightField.setValue(new Integer(size.height));
      else
        heightField.setValue(  new Integer(hints.height));
    }

  }


//
// Processing methods
//

  public void propertyChanged(Object sourceId, Object value) {
    if (target == null || targetChart == null) return;
    Rectangle tmpr = null;
    // Each change starts from the chart's current hints, so the three members not being edited
    // keep their stored values.
    tmpr = targetChart.getLayoutHints(target);


    if (value instanceof Integer) {
      // A number is applied only while its field is enabled, and a field is disabled while its
      // default box is checked.
      if (sourceId == xField && xField.isEnabled()) {
        tmpr.x = ( (Integer) value).intValue();
        targetChart.setLayoutHints(target, tmpr);
      }
      else if (sourceId == yField && yField.isEnabled()) {
        tmpr.y = ( (Integer) value).intValue();
        targetChart.setLayoutHints(target, tmpr);
      }
      else if (sourceId == widthField && widthField.isEnabled()) {
        tmpr.width = ( (Integer) value).intValue();
        targetChart.setLayoutHints(target, tmpr);
      }
      else if (sourceId == heightField && heightField.isEnabled()) {
        tmpr.height = ( (Integer) value).intValue();
        targetChart.setLayoutHints(target, tmpr);
      }
      // This is called after every Integer event, even when no enabled field matched.
      setObject();
    } else if (value instanceof Boolean) {
      boolean id = ( (Boolean) value).booleanValue();

      if (sourceId == xIsDefault) {
        // Checking default stores the Integer.MAX_VALUE marker. Unchecking it sets the explicit
        // hint to the component's current x, so the hint starts from where the component is now.
        if (id)
          tmpr.x = Integer.MAX_VALUE;
        else
          tmpr.x = target.getLocation().x;
        // Disabling the field also makes the Integer branch above ignore its later values.
        xField.setEnabled(!id);
      }
      else if (sourceId == yIsDefault) {
        if (id)
          tmpr.y = Integer.MAX_VALUE;
        else
          tmpr.y = target.getLocation().y;
        yField.setEnabled(!id);
      }
      else if (sourceId == widthIsDefault) {
        if (id)
          tmpr.width = Integer.MAX_VALUE;
        else
          tmpr.width = target.getSize().width;
        widthField.setEnabled(!id);
      }
      else if (sourceId == heightIsDefault) {
        if (id)
          tmpr.height = Integer.MAX_VALUE;
        else
          tmpr.height = target.getSize().height;

        heightField.setEnabled(!id);
      }

      // The hints are stored even when the source matched none of the four checkboxes; in that
      // case they are written back unchanged.
      targetChart.setLayoutHints(target, tmpr);

      setObject();
    }
  }

  // main
  public static void main(String[] args) {
    JFrame f;
    try{
        // The customizer frame is loaded by name, with a plain JFrame as the fallback. No object
        // is passed to the page, so target stays null and edits are ignored.
        Class fClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
        f = (JFrame)fClass.newInstance();
    } catch(Exception ex){
        System.out.println(ex);
        f = new JFrame();
    }

    f.setTitle(getPageTitle() );
    AreaLocationPage panel = new AreaLocationPage();
    panel.setBackground(Color.lightGray);
    panel.init();

    f.getContentPane().add(panel);
    f.pack();
    Dimension d = panel.getPreferredSize();
    // The packed size is padded by 200 pixels of width and 100 of height.
    f.setSize(d.width + 200, d.height + 100);
    f.show();
  }


  public static String getPageTitle() {
    return JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key126");
  }
  public static String getPageName() {
    return "AreaLocationPage";
  }

}// End AreaLocationPage
