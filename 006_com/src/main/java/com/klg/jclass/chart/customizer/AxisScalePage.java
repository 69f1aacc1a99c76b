/*
 * Property page for the scale of one axis: minimum, maximum, origin and origin placement, each
 * paired with a check box for the matching use-default flag. setObject copies every value and flag
 * from the axis into the editors. propertyChanged writes a single edit back to the axis and then
 * calls the no-argument setObject. The branch is chosen first by the payload type and then by
 * which editor sent it. init must run before setObject, since setObject writes into the editors
 * that init creates.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Used to set the scaling properties for a JCAxis in JCChart.
 */
public class AxisScalePage extends JPropertyPage
{

    /**
     * Each value editor is paired with a JBooleanEditor for its use-default flag; all four boxes
     * share the same label text from the bundle.
     */
    private JDoubleEditor axisMinField = null;
    private JBooleanEditor axisMinDefault = null;
    private JDoubleEditor axisMaxField = null;
    private JBooleanEditor axisMaxDefault = null;
    private JDoubleEditor originField = null;
    private JBooleanEditor originDefault = null;
    private JEnumEditor     oPlaceCombo        = null;
    private JBooleanEditor  oPlaceDefault      = null;
    /**
     * Axis being edited; null until setObject receives a JCAxis, and propertyChanged does nothing
     * while it is null.
     */
    private JCAxis          target;

    /**
       Initializes the page.
      */
      public void init()
      {
        super.init();

          setToolTipText(getPageTitle());

          GridBagConstraints c = new GridBagConstraints();
          GridBagLayout g = new GridBagLayout();
          setLayout(g);
	  setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

	c.anchor = GridBagConstraints.WEST;
	// REMAINDER ends the row after each editor panel, so each label, added with default
	// constraints, opens a new row.
	c.gridwidth = GridBagConstraints.REMAINDER; 
	c.insets = new Insets (5, 5, 5, 5);
    c.weightx = 1;
    
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key219") + ":"));
        // A value field and its default box share one left-aligned FlowLayout panel, and that
        // panel fills the editor slot of the row.
        JPanel min = new JPanel();
	min.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 4));
        axisMinField = new JDoubleEditor(8);
        axisMinField.addPropertyChangeListener(this);
        min.add(axisMinField);
        axisMinDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        axisMinDefault.addPropertyChangeListener(this);
        min.add(axisMinDefault);
        g.setConstraints(min, c);
        add(min);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key220") + ":"));
	
        JPanel max = new JPanel();
        max.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 4));
        axisMaxField = new JDoubleEditor(8);
        axisMaxField.addPropertyChangeListener(this);
        max.add(axisMaxField);
        axisMaxDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        axisMaxDefault.addPropertyChangeListener(this);
        max.add(axisMaxDefault);
        g.setConstraints(max, c);
        add(max);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key236") + ":"));
        JPanel panel = new JPanel();
	   panel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 5));
        // Items and values come from the origin placement tables, and the Integer this combo
        // reports is passed straight to setOriginPlacement.
        oPlaceCombo = new JEnumEditor(JCChartEnumMappings.originPlacement_i18n_strings, JCChartEnumMappings.originPlacement_values);
        oPlaceCombo.addPropertyChangeListener(this);
        panel.add(oPlaceCombo);
        oPlaceDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        oPlaceDefault.addPropertyChangeListener(this);
        panel.add(oPlaceDefault);
        g.setConstraints(panel, c);
        add(panel);
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key221") + ":"));

	JPanel orig = new JPanel();
	orig.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 4));
        originField = new JDoubleEditor(8);
        originField.addPropertyChangeListener(this);
        orig.add(originField);
        originDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        originDefault.addPropertyChangeListener(this);
        orig.add(originDefault);
        g.setConstraints(orig, c);
        add(orig);
    }

    public Object getObject() {
        return target;
    }

      public void setObject(Object obj) {
          if (obj instanceof JCAxis) {
              target = (JCAxis)obj;
            Double value;
            // Values are boxed because the editors take Objects.
            value = new Double(target.getMin());
              axisMinField.setValue( value );
              axisMinDefault.setValue(new Boolean (target.getMinIsDefault()));
              // A default box is enabled only while its value is not default, so it can be ticked
              // to return to the default but cannot be unticked from this page once the value is
              // default.
              axisMinDefault.setEnabled(!target.getMinIsDefault());
            value = new Double(target.getMax());
              axisMaxField.setValue( value );
              axisMaxDefault.setValue(new Boolean (target.getMaxIsDefault()));
              axisMaxDefault.setEnabled(!target.getMaxIsDefault());
            int originPlacement = target.getOriginPlacement();
            oPlaceCombo.setValue( new Integer(originPlacement) );
            boolean useDefault =  target.getOriginPlacementIsDefault();
            oPlaceDefault.setValue( new Boolean (useDefault) );
              oPlaceDefault.setEnabled(!useDefault);
            // Like min, max and origin, whose fields stay editable, the placement combo stays
            // enabled while placement is default.
            oPlaceCombo.setEnabled( true );
            value = new Double(target.getOrigin());
              originField.setValue( value );
              originDefault.setValue(new Boolean (target.getOriginIsDefault()));
              originDefault.setEnabled(!target.getOriginIsDefault());
          }
      }

/**
 * The property that changed is one of the fields.
 * @param source
 * @param p
 */
    public void propertyChanged(Object source, Object p) {
        if (target == null) {
            return;
        }
        // Double payloads come from the three value fields, Boolean payloads from the four default
        // boxes, and Integer payloads from the placement combo. Each branch ends with setObject(),
        // even when no source in it matched.
        if (p instanceof Double) {
            if (source == axisMinField) {
                target.setMin(((Double)p).doubleValue());
            } else if (source == axisMaxField) {
                target.setMax(((Double)p).doubleValue());
            } else if (source == originField) {
                target.setOrigin(((Double)p).doubleValue());
            }
            setObject();
        } else if (p instanceof Boolean) {
            if (source == axisMinDefault) {
                target.setMinIsDefault(((Boolean)p).booleanValue());
            } else if (source == axisMaxDefault) {
                target.setMaxIsDefault(((Boolean)p).booleanValue());
            } else if (source == originDefault) {
                  target.setOriginIsDefault(((Boolean)p).booleanValue());
            } else if (source == oPlaceDefault) {
                boolean toggle = ((Boolean)p).booleanValue();
                target.setOriginPlacementIsDefault( toggle );
            }
            setObject();
        } else if (p instanceof Integer) {
            if (source == oPlaceCombo) {
                target.setOriginPlacement(((Integer)p).intValue());
            }
            setObject();
        }
    }

  /**
   * Standalone demo: tries to build the customizer frame by reflection, falls back to a plain
   * JFrame on any failure, then shows the page for a new JCAxis with 200 by 100 pixels of room
   * beyond its preferred size.
   */
  public static void main(String[] args) {
      JFrame f;
      try {
          Class cls = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
          f = (JFrame)cls.newInstance();
      } catch (Exception ex) {
          System.out.println(ex);
          f = new JFrame();
      }
      f.setTitle(getPageTitle());
      AxisScalePage test = new AxisScalePage();
      test.setBackground(Color.lightGray);
      test.init();
      test.setObject(new JCAxis());
      f.getContentPane().add(test);
      f.pack();
      Dimension d = test.getPreferredSize();
      f.setSize(d.width + 200, d.height + 100);
       f.show();
  }

/**
   Returns a  title for the page.
  */
  public static String getPageTitle() {
    // Also used as the tooltip in init and as the demo frame title.
    return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key222");
  }
  
  /**
   * Fixed identifier, unlike the bundle-driven title.
   */
  public static String getPageName() {
      return "AxisScalePage";
  }
}
