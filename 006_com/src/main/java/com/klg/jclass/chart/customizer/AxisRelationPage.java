/*
 * Property page that ties one chart axis to another through the axis formula: a combo picks the
 * originator axis, and two number fields edit the formula's multiplier and constant. setObject
 * fills the combo from the parent chart's x and y axes and loads the current formula into the
 * editors. Edits come back through propertyChanged, which writes them to the formula and then
 * calls the no-argument setObject. init must run before setObject, because setObject and
 * setAxisList write into the editors that init creates.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
*  Used to specify the relation of one axis to another.
*
*/
public class AxisRelationPage extends JPropertyPage {

    /**
     * Created empty by init; setAxisList later gives it parallel label and axis arrays, so a
     * selection arrives in propertyChanged as an Integer index into those arrays.
     */
    protected JEnumEditor     axisRelCombo       = null;
    protected JDoubleEditor   multiplierField    = null;
    protected JDoubleEditor   constantField      = null;
    /**
     * Axis whose formula this page edits; stays null until setObject receives a JCAxis, and
     * propertyChanged ignores every event while it is null.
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

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

	c.anchor = GridBagConstraints.WEST;
	// REMAINDER makes each editor end its row, so each label, added with default constraints,
	// starts the next row beside its editor.
	c.gridwidth = GridBagConstraints.REMAINDER; 
	c.insets = new Insets(5, 10, 5, 5);
	c.weightx = 1;

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key204") + ":"));
        axisRelCombo = new JEnumEditor();
        axisRelCombo.addPropertyChangeListener(this);
        g.setConstraints(axisRelCombo, c);
        add(axisRelCombo );
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key205") + ":"));
        multiplierField = new JDoubleEditor(7);
        multiplierField.addPropertyChangeListener(this);
        g.setConstraints(multiplierField, c);
        add(multiplierField);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key206") + ":"));
        constantField = new JDoubleEditor(7);
        constantField.addPropertyChangeListener(this);
        g.setConstraints(constantField, c);
        add(constantField);
    }

/**
 * Sets up the axis combo list for the context. Includes null and the full axis list for the given chart.
 * @param chart
 */
    private void setAxisList(JCChart chart) {
        // A null axis list from the chart area counts as zero axes.
        int numx = 0, numy = 0;
        List xaxes = chart.getChartArea().getXAxes();
        if (xaxes != null) {
            numx = xaxes.size();
        }
        List yaxes = chart.getChartArea().getYAxes();
        if (yaxes != null) {
            numy = yaxes.size();
        }
        // Slot 0 holds the None entry with a null axis, then every x axis, then every y axis, with
        // labels and axes kept index-aligned; for example one x axis and two y axes give arrays of
        // length 4: None, x0, y0, y1.
        String[] list = new String[numx+numy+1];
        JCAxis [] axes = new JCAxis[numx+numy+1];
        list[0] = "None";
        axes[0] = null;
        int index = 1;
        Object item;
        for (int i = 0; i < numx; i++) {
            item = xaxes.get(i);
            axes[index] = (JCAxis)item;
            // A null entry in the chart's list gets an empty label, while a null axis name becomes
            // the text null through string concatenation.
            if (axes[index] == null) {
                list[index] = "";
            } else {
                list[index] = new String(((JCAxis)item).getName() + "");
            }
            index++;
        }
        for (int i = 0; i < numy; i++) {
            item = yaxes.get(i);
            axes[index] = (JCAxis)item;
            if (axes[index] == null) {
                list[index] = "";
            } else {
                list[index] = new String(((JCAxis)item).getName() + "");
            }
            index++;
        }
        if (index > 0) {
            axisRelCombo.setItems(list, axes);
        }
    }

    public Object getObject() {
        return target;
    }

    public void setObject(Object obj) {
        // A chart only refreshes the combo list; target and the field values are left as they
        // were.
        if (obj instanceof JCChart) {
            setAxisList ((JCChart)obj);
        } else if (obj instanceof JCAxis) {
            target = (JCAxis)obj;
            JCChart chart = target.getParentChart();
	    // Without a parent chart or with a null data view the method returns early, so the combo
	    // and fields keep whatever they showed before.
	    if ( chart == null )
		    return;
	    setAxisList(chart);
	    List dvs = chart.getDataView();
	    if ( dvs == null )
		    return;

            // if the originator is not null, dependency set up.
            // othwerwise, none.
            JCAxis axis = null;
            // With an originator the combo is locked on it and both fields show and accept the
            // formula numbers; with none the combo is open for a choice and both fields are
            // blanked and read-only.
            if ((axis = target.getFormula().getOriginator()) != null) {
                axisRelCombo.setValue(axis);
                axisRelCombo.setEnabled(false);
                Double d = new Double(target.getFormula().getMultiplier());
                multiplierField.setValue(d);
                multiplierField.textField.setEditable(true);
                d = new Double(target.getFormula().getConstant());
                constantField.setValue(d);
                constantField.textField.setEditable(true);
            } else {
                axisRelCombo .setValue( "" );
                axisRelCombo.setEnabled(true);
                multiplierField.setValue( "" );
                multiplierField.textField.setEditable(false);
                constantField.setValue( "" );
                constantField.textField.setEditable(false);
            }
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
        // The payload type shows which editor fired: a Double comes from one of the number fields,
        // an Integer is the combo's selected index.
        if (p instanceof Double) {
            if (source == multiplierField) {
                target.getFormula().setMultiplier(((Double)p).doubleValue());
            } else if (source == constantField) {
                target.getFormula().setConstant(((Double)p).doubleValue());
            }
            setObject();
        } else if (p instanceof Integer) {
            if (source == axisRelCombo) {
	      // Index 0 maps to the null axis, so picking None clears the originator.
	      JCAxis raxis = (JCAxis)axisRelCombo.getItem((Integer)p);
	      
              JCAxis old = target.getFormula().getOriginator();
              // The originator changes only when the pick differs from the current one and is not
              // the target itself; picking the target axis puts the combo back on the old
              // originator, and re-picking the current one changes nothing.
              if ((old != raxis) && (raxis !=  target)) {
                  target.getFormula().setOriginator(raxis);
                  if (raxis != null) {
                    multiplierField.textField.setEditable(true);
                    constantField.textField.setEditable(true);
                  } else {
                    multiplierField.textField.setEditable(false);
                    constantField.textField.setEditable(false);
                  }
                } else if (raxis == target) {
                    axisRelCombo.setValue(old);
                }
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
        AxisRelationPage test = new AxisRelationPage();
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
   * Also used as the tooltip in init and as the demo frame title.
   */
  public static String getPageTitle() {
    return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key207");
  }
  
  /**
   * Fixed identifier, unlike the bundle-driven title.
   */
  public static String getPageName() {
      return "AxisRelationPage";
  }

}
