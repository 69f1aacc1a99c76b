/*
 * Customizer page for the annotation settings of a JCAxis: annotation method, rotation style,
 * rotation angle and font. setObject copies the axis values into the four editors and enables or
 * disables the rotation controls according to whether the axis is polar, radar or vertical.
 * propertyChanged writes one edited value back to the axis and then calls the inherited
 * no-argument setObject. The rotation angle is read and written in the angle unit of the axis's
 * chart area, so the code calls getChartArea on the axis both ways.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class AxisAnnoPage extends JPropertyPage {
  private JEnumEditor aMethodCombo = null; // the annotation methods
  private JEnumEditor aRotCombo = null; // rotation styles
  private JFontEditor annoFontCombo = null;
  private JDoubleEditor aRotAngleField = null; // annotation rotation angle

  /**
   * Axis being edited. It is null until setObject receives a JCAxis, and propertyChanged does
   * nothing until then.
   */
  private JCAxis target;

//
// Initialization
//
  public void init() {
    super.init();
    setToolTipText( getPageTitle() );
    GridBagConstraints constraints = new GridBagConstraints();
    GridBagLayout gridbag = new GridBagLayout();

    setLayout(gridbag);
    setBorder(BorderFactory.createEmptyBorder(3,3,3,3));

    constraints.anchor = GridBagConstraints.WEST;
    // Each editor ends its grid row, with its label to its left.
    constraints.gridwidth = GridBagConstraints.REMAINDER;

    constraints.insets = new Insets(5, 5, 5, 5);
    constraints.weightx = 1.0;

    // annotation method
    add(new JLabel(JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key234")+":"));
    aMethodCombo = new JEnumEditor(
        JCChartEnumMappings.annotationMethod_i18n_strings,
        JCChartEnumMappings.annotationMethod_values);
    aMethodCombo.addPropertyChangeListener(this);
    gridbag.setConstraints(aMethodCombo, constraints);
    add(aMethodCombo);

    // annotation rotation type
    add(new JLabel(JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key235")+":"));
    aRotCombo = new JEnumEditor(
        JCChartEnumMappings.annRotation_i18n_strings,
        JCChartEnumMappings.annRotation_values);

    aRotCombo.addPropertyChangeListener(this);
    gridbag.setConstraints(aRotCombo, constraints);
    add(aRotCombo);

    // annotation rotation angle
    add(new JLabel(JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key63")+":"));
    aRotAngleField = new JDoubleEditor(8);
    aRotAngleField.addPropertyChangeListener(this);
    gridbag.setConstraints(aRotAngleField, constraints);
    add(aRotAngleField);

    // font
    add(new JLabel(JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key237")+":"));
    annoFontCombo = new JFontEditor();
    annoFontCombo.addPropertyChangeListener(this);
    gridbag.setConstraints(annoFontCombo, constraints);
    add(annoFontCombo);
  }

  public Object getObject() {
    return target;
  }

  // Pass in the JCAxis object.
  public void setObject(Object obj) {
    if (obj instanceof JCAxis) {
      target = (JCAxis) obj;
      int i;
      double dval;

      // annotation method
      i = target.getAnnotationMethod();
      // The Integer must match one of the annotationMethod values the combo was built with.
      aMethodCombo.setValue(new Integer(i));
      // rotation

      i = target.getAnnotationRotation();
      // The enable rule below keeps the combo for a vertical axis even when it is polar or radar.
      // For example, a polar axis that is not vertical gets a disabled combo, while a plain
      // Cartesian axis gets an enabled one.
      aRotCombo.setValue(new Integer(i));

      // enabled unless the axis is polar or radar, or if it is vertical
      aRotCombo.setEnabled(
        (!target.isPolar() && ! target.isRadar()) ||
         target.isVertical() 
      );
      
      // rotation angle

      dval = target.getAnnotationRotationAngle(target.getChartArea().getAngleUnit());
      // The angle is passed through JCChartUtil.precCorrect with 10 before it is shown and
      // compared.
      dval = JCChartUtil.precCorrect(10, dval);
      Object currentValue = aRotAngleField.getValue();

      // The field is set only when it is empty or its Double differs from the corrected angle, so
      // an unchanged angle leaves the field untouched.
      if (currentValue == null) {
        aRotAngleField.setValue(new Double(dval));
      } 
      else if (((Double)currentValue).doubleValue() != dval) {
        aRotAngleField.setValue(new Double(dval));
      }

      // not enabled for polar or radar axes
      aRotAngleField.setEnabled(!target.isPolar() && ! target.isRadar());


      // The font editor shows the axis's own font.
      annoFontCombo.setValue(target.getFont());

    }
  }

  public void propertyChanged(Object sourceId, Object value) {
    if (target == null) return;

    if (sourceId == annoFontCombo) {
      target.setFont((Font)value);

    }
    else if (sourceId == aMethodCombo) {
      // If setAnnotationMethod throws, the error is shown to the user and the method is reset to
      // 0.
      try {
        target.setAnnotationMethod( ( (Integer) value).intValue());
      }
      catch (Exception exc) {
        showError
            (JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key124")+": \n" + exc);
        target.setAnnotationMethod(0); //default
      }

    }
    else if (sourceId == aRotCombo) {
      target.setAnnotationRotation(((Integer) value).intValue());
    }
    else if (sourceId == aRotAngleField) {
      // The angle is written in the same chart-area unit that setObject used to read it.
      target.setAnnotationRotationAngle(target.getChartArea().getAngleUnit(), ((Double)value).doubleValue());
    }


    // This runs after every source, including one that matched no editor.
    setObject();

  }

//
// Main method for testing
//

  public static void main(String[] args) {
    JFrame f;
    try{
        // The customizer frame is loaded by name; any failure falls back to a plain JFrame.
        Class fClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
        f = (JFrame)fClass.newInstance();
    } catch(Exception ex){
        System.out.println(ex);
        f = new JFrame();
    }

    f.setTitle(getPageTitle() );
    AxisAnnoPage panel = new AxisAnnoPage();
    panel.setBackground(Color.lightGray);
    panel.init();
    // The page reads the angle unit of the axis's chart area, so the axis comes from a chart.
    panel.setObject(new com.klg.jclass.chart.JCChart().getChartArea().getXAxis(0));

    f.getContentPane().add(panel);
    f.pack();
    Dimension d = panel.getPreferredSize();
    f.setSize(d.width + 200, d.height + 100);
    f.show();

  }

  public static String getPageTitle() {
    // The title comes from the customizer resource bundle.
    return JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key238");
  }
  public static String getPageName() {
    return "AxisAnnoPage";
  }

}// End AxisAnnoPage
