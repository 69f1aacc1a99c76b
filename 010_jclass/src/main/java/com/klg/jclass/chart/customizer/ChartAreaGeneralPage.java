/*
 * Builds a property page for a chart area with four editors: visibility, fast action, font, and an
 * angle-unit choice. The angle-unit editor maps localized strings to their integer values. init
 * must run before setObject, because setObject writes into the editors that init creates.
 * setObject takes the area from a JCChart, or takes a JCChartArea directly, and copies the area's
 * current values into the editors. Edits reach propertyChanged, which routes on the value's type
 * and then on the source editor to write the value back to the same area.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Provides the ability to customize the general properties of a
 * <code>JCChartArea</code> object.
 * <P>
 **/
public class ChartAreaGeneralPage extends JPropertyPage
{
    private JBooleanEditor visibleCheck;
    private JBooleanEditor fastActionCheck;
    private JFontEditor areaFont;
    private JEnumEditor angleUnitCombo;

    /**
     * Shared by getObject, setObject and propertyChanged. If setObject receives an object that is
     * neither a JCChart nor a JCChartArea, this keeps the area from the previous call.
     */
    private JCChartArea chartArea = null;

    /**
     * Initializes the properties page.
     */

    public void init()
    {
        super.init();

        setToolTipText(getPageTitle());

        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));

        constraints.anchor     = GridBagConstraints.WEST;
        constraints.gridwidth  = GridBagConstraints.REMAINDER;
        constraints.insets     = new Insets(5, 5, 5, 5);
        constraints.weightx    = 1.0;


        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key27")+":"));
        visibleCheck = new JBooleanEditor("");
        visibleCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(visibleCheck, constraints);
        add(visibleCheck);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key127")+":"));
        fastActionCheck = new JBooleanEditor("");
        fastActionCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(fastActionCheck, constraints);
        add(fastActionCheck);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112")+":"));
        areaFont = new JFontEditor();
        areaFont.addPropertyChangeListener(this);
        gridbag.setConstraints(areaFont, constraints);
        add(areaFont);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key62")+":"));
        // The two arrays are parallel, so entry i of the localized strings labels entry i of the
        // values.
        angleUnitCombo = new JEnumEditor(JCChartEnumMappings.angleUnit_i18n_strings,
                                                         JCChartEnumMappings.angleUnit_values);
        angleUnitCombo.addPropertyChangeListener(this);
        gridbag.setConstraints(angleUnitCombo, constraints);
        add(angleUnitCombo);
    }

    public Object getObject() {
        return chartArea;
    }

    /**
     * Set the object this page is responsible for customizing.
     */
    public void setObject(Object obj)
    {
        if (obj instanceof JCChart)
            chartArea = ((JCChart)obj).getChartArea();
        else if (obj instanceof JCChartArea)
            chartArea = (JCChartArea)obj;

        // A null area leaves the editors untouched. Unlike the bar page, no editor is disabled
        // here.
        if (chartArea != null)
        {
          visibleCheck.setValue(new Boolean(
                                             chartArea.isVisible()));
          fastActionCheck.setValue(new Boolean(chartArea.getFastAction()));
          areaFont.setValue(chartArea.getFont());

          int angleUnit = chartArea.getAngleUnit();
          // The angle unit is passed as an Integer value, not as a display string.
          angleUnitCombo.setValue(new Integer(angleUnit));

        }
    }

    /**
     * Used to notify when properties in the <code>JPropertyEditor</code>
     * have been changed.
     *
     * @param obj                       The editor whose value changed.
     * @param value                     The new value of the property that has
     *                         changed.
     */

    public void propertyChanged(Object obj, Object value)
    {
        // Edits are ignored until an area is set, and null values are ignored always.
        if(chartArea == null || value == null)
            return;

        // Routes on the value's type first. A Boolean can only reach the two checkboxes, and an
        // Integer only reaches the angle-unit editor. Any other type is applied only when the
        // source is the font editor, and it is cast to Font there.
        if(value instanceof Boolean)
        {
            boolean toggle = ((Boolean)value).booleanValue();
            if(obj == visibleCheck)
                chartArea.setVisible(toggle);
            else if (obj == fastActionCheck)
                chartArea.setFastAction(toggle);
        }
        else if(value instanceof Integer) {
            if(obj == angleUnitCombo)
                chartArea.setAngleUnit(((Integer)value).intValue());
        } else if(obj == areaFont) {
            chartArea.setFont((Font)value);
        }
    }

    
    /**
     * @exclude
     */
    public static void main(String[] args)
    {
        JFrame frame;
        try
        {
            Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)frameClass.newInstance();
        }
        catch(Exception e)
        {
            System.out.println(e);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());
        ChartAreaGeneralPage chartAreaGeneralPage = new ChartAreaGeneralPage();
        chartAreaGeneralPage.setBackground(Color.lightGray);
        chartAreaGeneralPage.init();
        // setObject is never called here, so the editors show their initial values. Edits are then
        // dropped by the null check in propertyChanged.
        frame.getContentPane().add(chartAreaGeneralPage);
        frame.pack();
        Dimension bigness = chartAreaGeneralPage.getPreferredSize();
        // Makes the frame 200 wider and 100 taller than the page's preferred size.
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.setVisible(true);
    }
      /**
     * Provides user-friendly name for this tab.
     * @return                  The name of this tab
     */
    public static String getPageTitle()
    {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key128");
    }

    /**
     * @exclude
     */
    public static String getPageName()
    {
        return "ChartAreaGeneralPage";
    }
}
