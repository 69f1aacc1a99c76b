/*
 * Property page for an axis title: its text, rotation, placement with a use-default flag, and
 * font, all read from and written to the axis's title object. setObject loads every editor from
 * the title. propertyChanged picks the property by the editor that fired, casts the payload to
 * that editor's type and writes it to the title. Placement edits then reload the page from the
 * axis itself, and other edits call the no-argument setObject. init must run first because
 * setObject fills the editors it builds.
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

/**
 * Use to set the properties for the axis title.
 */
public class AxisTitlePage extends JPropertyPage {
    
    private JFieldEditor    titleField         = null;
    /**
     * Rotation uses the annotation rotation tables and placement the legend anchor tables, so both
     * combos report an Integer that goes straight to the title.
     */
    private JEnumEditor     tRotCombo          = null;
    private JEnumEditor     tPlaceCombo        = null;
    private JFontEditor     titleFontCombo     = null;
    private JBooleanEditor  tPlaceDefault      = null;
    /**
     * Axis whose title is edited; null until setObject receives a JCAxis, and propertyChanged
     * ignores events while it is null.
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
	// REMAINDER ends the row after each editor, so each label, added with default constraints,
	// starts a new row.
	c.gridwidth = GridBagConstraints.REMAINDER; 
	c.insets = new Insets (5, 5, 5, 5);
	c.weightx = 1;
	
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key109") + ":"));
        titleField = new JFieldEditor("", 30);
        titleField.addPropertyChangeListener(this);
        g.setConstraints(titleField, c);
        add(titleField);
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key175") + ":"));
        tRotCombo = new JEnumEditor(JCChartEnumMappings.annRotation_i18n_strings, JCChartEnumMappings.annRotation_values);
        tRotCombo.addPropertyChangeListener(this);
        g.setConstraints(tRotCombo, c);
        add(tRotCombo);
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key202") + ":"));
        // The placement combo and its default box share one left-aligned panel that fills a single
        // row slot.
        JPanel panel = new JPanel();
	   panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        tPlaceCombo = new JEnumEditor(JCLegendEnumMappings.anchor_i18n_strings, JCLegendEnumMappings.anchor_values);
        tPlaceCombo.addPropertyChangeListener(this);
        panel.add(tPlaceCombo);
        tPlaceDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        tPlaceDefault.addPropertyChangeListener(this);
        panel.add(tPlaceDefault);
        g.setConstraints(panel, c);
        add(panel);
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112") + ":"));
        titleFontCombo = new JFontEditor();
        titleFontCombo.addPropertyChangeListener(this);
        g.setConstraints(titleFontCombo, c);
        add(titleFontCombo);
    }
    
    public void setObject(Object obj) {
        if (obj instanceof JCAxis) {
            target = (JCAxis)obj;
            titleField.setValue((target.getTitle()).getText());
            int titleRotation = target.getTitle().getRotation();
            tRotCombo.setValue(new Integer (titleRotation));
            int titlePlacement = target.getTitle().getPlacement();
            tPlaceCombo.setValue( new Integer(titlePlacement) );
            boolean isDefault = target.getTitle().getPlacementIsDefault();
            tPlaceDefault.setValue(new Boolean(isDefault));
            // The default box is disabled once placement is default, so from this page it can only
            // be switched on.
            tPlaceDefault.setEnabled(!isDefault);
            titleFontCombo.setValue(target.getTitle().getFont());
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
        // Set only for placement edits, after which both the combo and the default box may differ
        // from what the editors show.
        boolean doSet = false;
        // Each branch casts the payload to the type its editor produces: String for text, Integer
        // for rotation and placement, Boolean for the default box, Font for the font.
        if (source == titleField) {
            (target.getTitle()).setText( (String)p, true);
        } else if (source == tRotCombo) {
            (target.getTitle()).setRotation(((Integer)p).intValue());
        } else if (source == tPlaceCombo) {
            doSet = true;
            // An exception from setPlacement is swallowed and placement is switched to default
            // instead.
            try {
                target.getTitle().setPlacement(((Integer)p).intValue());
            } catch (Exception e) {
                target.getTitle().setPlacementIsDefault(true);
            }
        } else if (source == tPlaceDefault) {
            target.getTitle().setPlacementIsDefault(((Boolean)p).booleanValue());
            doSet = true;
        } else if (source == titleFontCombo) {
            (target.getTitle()).setFont((Font)p);
        }
        // Placement edits reload every editor from the title, so the combo and default box show
        // the state the title settled on; other edits use the no-argument setObject.
        if (doSet) {
            this.setObject(target);
        } else {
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
        AxisTitlePage test = new AxisTitlePage();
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
    return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key203");
  }
  
  /**
   * Fixed identifier, unlike the bundle-driven title.
   */
  public static String getPageName() {
      return "AxisTitlePage";
  }
 }
