package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The ChartGeneralPage allows customization of settings for the Chart
 * JavaBean in this customizer application.  This page addresses the
 * general settings, such as double buffering and batching the updates.
 */
public class ChartGeneralPage extends JPropertyPage {

    // -----------------------------------------------------------------------
    // PRIVATE DATA
    // -----------------------------------------------------------------------

    // -- doubleBufferedCheck --
    // The checkbox editor used to select whether the chart should be
    // double buffered.
    private JBooleanEditor doubleBufferedCheck = null;

    // -- batchedCheck --
    // The checkbox editor used to select whether the chart should be
    // batched.
    private JBooleanEditor batchedCheck = null;

    // -- nameField --
    // The text editor used to specify the chart's name.
    private JFieldEditor nameField = null;

    // -- target --
    // The chart being edited by this page.
    private JCChart target;

    // -----------------------------------------------------------------------
    // OVERRIDE METHODS
    // -----------------------------------------------------------------------

    /**
     * Initializes the page by adding entries for each of the ChartGeneralPage
     * user settings, such as Double buffered, Batched, and Name.
     */
    public void init() {
        // The superclass is initialized before this page adds its own layout and controls.
        super.init();
        this.setToolTipText(getPageTitle());
        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        JPanel controls = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        controls.setLayout(gridbag);

        // Constraints for the controls.
        gbc.anchor   = GridBagConstraints.WEST;
        // REMAINDER puts each control on its own row, and gridy is also increased after each one.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets   = new Insets(5, 10, 5, 10);
        gbc.weightx  = 1.0;
        gbc.gridy    = 0;

        // Create a label for the name field.
        JLabel nameLabel = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key30")+":");
        controls.add(nameLabel);

        // Create the field for the name.
        nameField = new JFieldEditor("", 14);

        // Add the propertychange listener to the nameField.
        nameField.addPropertyChangeListener(this);
        gridbag.setConstraints(nameField, gbc);
        controls.add(nameField);
        gbc.gridy++;

        // Add entries for each of the general settings, such as double buffered & batched
        doubleBufferedCheck = new JBooleanEditor(
                                JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key14"));
        // Registering this page as a listener on each editor is what lets user edits reach
        // propertyChanged().
        doubleBufferedCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(doubleBufferedCheck, gbc);
        controls.add(doubleBufferedCheck);
        gbc.gridy++ ;

        batchedCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key15"));
        batchedCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(batchedCheck, gbc);
        controls.add(batchedCheck);

        add("North", controls);
    }

    /**
     * Sets the object being customized by this page.
     * @param obj The chart to be customized.
     */
    public void setObject(Object obj) {
        // Objects that are not charts are ignored, and the previous target is kept.
        if (obj instanceof JCChart) {
        target = (JCChart) obj;

        // Set name field
        String name = target.getName();

        if (name == null) {
            // A null chart name appears as an empty field.
            name = new String();
        }

        nameField.setValue(name);

        // Set other properties
        doubleBufferedCheck.setValue(new Boolean(target.isDoubleBuffered()));
        batchedCheck.setValue(new Boolean(target.isBatched()));
        }
    }

    /**
     * To be called anytime a property changes.
     * Can be used to handle property changing across multiple
     * propertypages.
     */
    public void propertyChanged(Object source, Object value) {
        // Just return if this page's chart is null
        if (target == null) {
        // Edits made before any chart has been set are dropped.
        return;
        }

        if (source == doubleBufferedCheck) {
        // Values from the check boxes are expected to be Booleans and from the name field a
        // String. Any other type fails the cast.
        boolean db = ((Boolean)value).booleanValue();
        target.setDoubleBuffered(db);
        } else if (source == batchedCheck) {
        boolean batched = ((Boolean)value).booleanValue();
        target.setBatched(batched);
        } else if (source == nameField) {
        // Clearing the field sets the name to "", not null.
        target.setName((String)value);
        }
    }

    // ========================================================================
    // MAIN method signature for independent testing and running
    // ========================================================================
    public static void main(String[] args) {
        JFrame frame;

        try {
            // The custom frame class is used if it can be loaded and instantiated. Otherwise the
            // error is printed and a plain JFrame is used.
            Class  classCustomFrame =
                Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");

            frame                   = (JFrame)classCustomFrame.newInstance();
        }

        catch (Exception e) {
 System.out.println(e);
            frame = new JFrame();
        }

        frame.setTitle(getPageTitle());

        ChartGeneralPage chartGeneralPage = new ChartGeneralPage();

        chartGeneralPage.setBackground(Color.lightGray);
        // No object is ever set on this page, so target stays null and edits in this test frame
        // change nothing.
        chartGeneralPage.init();

        frame.getContentPane().add(chartGeneralPage);
        frame.pack();

        Dimension dim = chartGeneralPage.getPreferredSize();

        // Pads the preferred size, for example 300 by 200 becomes 500 by 300.
        frame.setSize(dim.width + 200, dim.height + 100);
        frame.show();
    }

    // ========================================================================
    // getPageTitle() method for title/info for JDialog/JFrame
    // ========================================================================

    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key4");
    }

    /**
     * Returns "ChartGeneralPage" as the name of this page, for use in
     * constructing HTML property pages file tags.
     */
    public static String getPageName() {
        return "ChartGeneralPage";
    }

}
