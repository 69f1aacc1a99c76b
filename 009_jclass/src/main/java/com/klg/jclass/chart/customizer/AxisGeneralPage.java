/*
 * Property page for the general flags of a JCAxis, with a column of checkboxes on the left and a
 * nested AxisAttachTabs in the centre. setObject copies the axis flags into the checkboxes and
 * passes the same object on to the attach tabs. When a checkbox changes, propertyChanged writes
 * that flag back to the axis and then calls the inherited no-argument setObject. init must run
 * first, because setObject and propertyChanged use the editors it creates.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * General settings for JCAxis
 *
 */
public class AxisGeneralPage extends JPropertyPage
{
    private JBooleanEditor showingCheck;
    private JBooleanEditor logarithmicCheck;
    private JBooleanEditor reversedCheck;
    private JBooleanEditor editableCheck;
    private JBooleanEditor verticalCheck;
    private AxisAttachTabs axisAttachTabs;
    /**
     * Axis being edited. It stays null until a JCAxis reaches setObject, and propertyChanged does
     * nothing while it is null.
     */
    private JCAxis target;

    public void init() {
	super.init();
	setToolTipText(getPageTitle());

	setLayout(new BorderLayout(5,5));

	JPanel controls = new JPanel();
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
	controls.setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));

        // do controls layout
        constraints.anchor = GridBagConstraints.WEST;
	// REMAINDER makes each checkbox end its row, so the five editors stack in a single column.
	constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(10,10,5,10);
	constraints.weightx = 1;

        showingCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key27"));
        showingCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(showingCheck, constraints);
        controls.add(showingCheck);

        editableCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key193"));
        editableCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(editableCheck, constraints);
        controls.add(editableCheck);

        logarithmicCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key194"));
        logarithmicCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(logarithmicCheck, constraints);
        controls.add(logarithmicCheck);

        reversedCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key195"));
        reversedCheck.addPropertyChangeListener(this);
        // Reversed and vertical are shown for reading only; their editors are disabled here and
        // are never enabled on this page.
        reversedCheck.setEnabled(false);
        gridbag.setConstraints(reversedCheck, constraints);
        controls.add(reversedCheck);

        verticalCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key196"));
        verticalCheck.addPropertyChangeListener(this);
        verticalCheck.setEnabled(false);
        gridbag.setConstraints(verticalCheck, constraints);
        controls.add(verticalCheck);

	add("West", controls);

	axisAttachTabs = new AxisAttachTabs();
	axisAttachTabs.init();
	add("Center", axisAttachTabs);

    }

    public Object getObject() { return target; }

    /**
     * A source that is not a JCAxis leaves the checkboxes and target untouched but is still
     * forwarded to the attach tabs.
     */
    public void setObject(Object source) {
        if (source instanceof JCAxis) {
            target = (JCAxis)source;
	    showingCheck.setValue(new Boolean(target.isVisible()));
            verticalCheck.setValue(new Boolean(target.isVertical()));
            // radar and polar charts should never have logarithmic theta axes
            boolean fPolarRadarThetaAxis = (target.isPolar() || target.isRadar())
                && !target.isVertical();
            // For example, a logarithmic horizontal axis on a polar chart shows as unchecked with
            // its box disabled, while a vertical axis on the same chart shows its real setting.
            logarithmicCheck.setValue(new Boolean(target.isLogarithmic() && ! fPolarRadarThetaAxis));
            logarithmicCheck.setEnabled(! fPolarRadarThetaAxis);
            reversedCheck.setValue(new Boolean(target.isReversed()));
            editableCheck.setValue(new Boolean(target.isEditable()));
        }
        // Runs for every source, so the attach tabs can select their page whatever object was
        // passed.
        axisAttachTabs.setObject(source);
    }

    /**
     * Only Boolean values are handled, and the editor that fired the event decides which axis flag
     * is set. After the change the inherited setObject is called, so the page is refreshed after
     * every toggle.
     */
    public void propertyChanged(Object source, Object value) {
        if ((target == null) || (value == null))
            return;
        else if (value instanceof Boolean) {
            boolean toggle = ((Boolean)value).booleanValue();
            if (source == verticalCheck)
                target.setVertical(toggle);
            else if (source == logarithmicCheck)
                target.setLogarithmic(toggle);
            else if (source == reversedCheck)
                target.setReversed(toggle);
            else if (source == editableCheck)
                target.setEditable(toggle);
            else if (source == showingCheck)
                target.setVisible(toggle);
            setObject();
        }
    }

    public static void main(String[] args) {
	JFrame frame;
        // Standalone demo that loads the custom frame reflectively or falls back to a JFrame, then
        // pads the frame 200 by 100 pixels beyond the page's preferred size. The JCChart passed in
        // is not a JCAxis, so only the attach tabs receive it.
        try {
            Class c = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)c.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());
        AxisGeneralPage ct = new AxisGeneralPage();
        ct.setBackground(Color.lightGray);
        ct.init();
        ct.setObject(new JCChart());
        frame.getContentPane().add(ct);
        frame.pack();
        Dimension bigness = ct.getPreferredSize();
        frame.setSize(bigness.width+200, bigness.height+100);
        frame.show();
    }

    public static String getPageTitle() { return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key197"); }
    public static String getPageName() { return "AxisGeneralPage"; }
}
