/*
 * Builds a form for editing an axis title's text, rotation, placement, placement-default flag and
 * font, and keeps it in step with a JCAxis. init must run first: it creates the editors and
 * registers this page as the listener on each one. setObject then copies the axis title's current
 * values into the editors. Each edit arrives in propertyChanged, which writes it to the title and
 * refreshes the form. Placement edits refresh from the axis itself, so the form shows what the
 * title accepted rather than what was chosen.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AxisTitlePage extends JPropertyPage {

    // Title
    private JFieldEditor titleField = null;
    private JEnumEditor tRotCombo = null;
    private JEnumEditor tPlaceCombo = null;
    private JFontEditor titleFontCombo = null;
    /**
     * Checkbox for the placement-default flag; setObject enables it only while the title has an
     * explicit placement.
     */
    private JBooleanEditor tPlaceDefault = null;

    /**
     * Axis being edited; null until setObject receives a JCAxis, and propertyChanged ignores every
     * edit while it is null.
     */
    private JCAxis target;

    public void init(){
        super.init();
        setToolTipText(getPageTitle());
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        constraints.anchor = GridBagConstraints.WEST;
        // REMAINDER ends the grid row after each editor, while labels are added without
        // constraints and take GridBagLayout defaults, so each row is one label followed by one
        // editor. setConstraints keeps its own copy, so this one object is reused for every
        // editor.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets( 5, 5, 5, 5);

        // Gives the editor column the spare width when the page is wider than it needs.
        constraints.weightx = 1.0; 

        // Title
        this.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key109")+":"));

        titleField = new JFieldEditor("", 30);
        titleField.addPropertyChangeListener(this);
        gridbag.setConstraints(titleField, constraints);
        this.add(titleField);

        // Title Rotation
        this.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key175")+":"));

        tRotCombo =  new JEnumEditor(
            JCChartEnumMappings.annRotation_i18n_strings,
            JCChartEnumMappings.annRotation_values
        );
        tRotCombo.addPropertyChangeListener(this);
        gridbag.setConstraints( tRotCombo, constraints );
        this.add(tRotCombo);
                
        // Title Placement
        this.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key202")+":"));

        // The placement combo and the default checkbox share one row, so they go in a flow panel
        // that takes the row's constraints as a single cell.
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

        tPlaceCombo =  new JEnumEditor(
            JCLegendEnumMappings.anchor_i18n_strings,
            JCLegendEnumMappings.anchor_values
        );
        tPlaceCombo.addPropertyChangeListener(this);
        panel.add(tPlaceCombo);

        // Title Placement Default
        tPlaceDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));

        tPlaceDefault.addPropertyChangeListener(this);
        panel.add(tPlaceDefault);
        gridbag.setConstraints(panel, constraints);
        this.add(panel);

        // Title Font
        this.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112")+":"));

        titleFontCombo = new JFontEditor();
        titleFontCombo.addPropertyChangeListener(this);

        gridbag.setConstraints( titleFontCombo, constraints);
        this.add(titleFontCombo);
    }

    public void setObject(Object source) {
        // Sources that are not a JCAxis are ignored and leave the previous target and editor
        // values in place.
        if (source instanceof JCAxis) {
            target = (JCAxis)source;
            titleField.setValue(target.getTitle().getText());

            // Rotation
            int titleRotation = target.getTitle().getRotation();
            tRotCombo.setValue(new Integer(titleRotation));

            // Placement
            int titlePlacement = target.getTitle().getPlacement();
            tPlaceCombo.setValue(new Integer(titlePlacement));

            // Placement Default
            boolean isDefault = target.getTitle().getPlacementIsDefault();
            tPlaceDefault.setValue(new Boolean(isDefault));

            // Only enable if placement != default
            tPlaceDefault.setEnabled(!isDefault);

            // Font
            titleFontCombo.setValue(target.getTitle().getFont());
        }
    }

    public void propertyChanged(Object source, Object value) {
        if(target == null) { return; }
        // Set only for the two placement editors, where one change can alter the other; for them
        // the whole form is re-read from the axis.
        boolean doSet = false;

        if (source == titleField) {
            target.getTitle().setText((String)value, true);
        }
        else if (source == tRotCombo) {
            target.getTitle().setRotation(((Integer)value).intValue());
        }        
        else if (source == tPlaceCombo) {
            doSet = true;
            // Example: if the title throws on the chosen placement, the catch switches it back to
            // default placement, and the refresh below then shows the checkbox checked and
            // disabled.
            try {
                target.getTitle().setPlacement(((Integer)value).intValue());
            } catch  (Exception e1) {
                // if placement was manually setted to a value not available
                target.getTitle().setPlacementIsDefault(true);
            }
        }        
        else if (source == tPlaceDefault) {
            // Unchecking makes the placement explicit and the refresh then enables the checkbox;
            // checking it makes the refresh disable the checkbox again.
            target.getTitle().setPlacementIsDefault(((Boolean)value).booleanValue());
            doSet = true;
        }        
        else if (source == titleFontCombo) {
            target.getTitle().setFont((Font)value);
        }
            
        // Placement edits re-read every value from the target; all other edits go through the
        // inherited no-argument setObject.
        if (doSet) {
            setObject(target);
        } else {
            setObject();
        }      
    }

    /**
     * Runs the page alone: tries to create JCustomizerCustomFrame by reflection, falls back to a
     * plain JFrame after printing any failure, shows the page on a new JCAxis, and makes the frame
     * 200 by 100 pixels larger than the page's preferred size.
     */
    public static void main(String args[]) {
        JFrame frame;

        try {
            Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)customFrameClass.newInstance(); 
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }        

        frame.setTitle(getPageTitle());

        AxisTitlePage axisTitlePage = new AxisTitlePage();
        axisTitlePage.setBackground(Color.lightGray);
        axisTitlePage.init();
        axisTitlePage.setObject(new JCAxis());
        frame.getContentPane().add(axisTitlePage);
        frame.pack();
        Dimension bigness = axisTitlePage.getPreferredSize();
        frame.setSize(bigness.width + 200, bigness.height+100);
        frame.show();
    }

    /**
     * Localized title looked up by key in JCustomizerBundle; also used as the page's tooltip.
     */
    public static String getPageTitle() {
        return(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key203"));
    }

    /**
     * Fixed identifier, unlike the localized title.
     */
    public static String getPageName() {
        return("AxisTitlePage");
    }
}
