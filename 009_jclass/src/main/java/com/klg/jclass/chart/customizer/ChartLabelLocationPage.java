/*
 * Edits where a chart label sits and how large its component is, as a customizer property page.
 * init builds two panels of editors. setObject copies a JCChartLabel's anchor, offset and
 * component preferred size into those editors. Each edit arrives in propertyChanged, which writes
 * it back to the same label, and the reset button in actionPerformed drops the explicit preferred
 * size. currentPS mirrors the component's preferred size between calls, so init has to run before
 * setObject, and edits are ignored until a label has been set.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChartLabelLocationPage extends JPropertyPage implements ActionListener {

	private JEnumEditor anchorCombo;
	private JIntegerEditor xoffset;
	private JIntegerEditor yoffset;
	private JIntegerEditor widthField;
	private JIntegerEditor heightField;
	private JButton resetSizeButton;

	/**
	 * Label being edited; it stays null until setObject receives a JCChartLabel, and both event
	 * handlers return early while it is null.
	 */
	private JCChartLabel target;

	// current preferred size
	private Dimension currentPS = new Dimension(-1, -1);


	/**
	 * Initialize the components.
	 */
	public void init() {

	    super.init();

	    setToolTipText(getPageTitle());
	    setLayout(new FlowLayout(FlowLayout.LEFT, 2, 3));

	    JPanel labelControl = new JPanel();
	    JLabel tempLabel;
	    GridBagConstraints constraints = new GridBagConstraints();
	    GridBagLayout gridbag = new GridBagLayout();

	    labelControl.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	    labelControl.setLayout(gridbag);

	    // One set of constraints is shared by every editor: REMAINDER ends the grid row after each
	    // editor, so each caption and its editor share a row.
	    constraints.anchor = GridBagConstraints.WEST;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.insets = new Insets(5,10,5,10);
	    constraints.weightx = 1.0;

	    add(labelControl);

	    // label anchor
	    tempLabel = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key252")+":");
	    labelControl.add(tempLabel);
	    anchorCombo = new JEnumEditor(JCChartEnumMappings.chartLabelAnchor_i18n_strings,JCChartEnumMappings.chartLabelAnchor_values);
	    anchorCombo.addPropertyChangeListener(this);
	    gridbag.setConstraints(anchorCombo, constraints);
	    labelControl.add(anchorCombo);

	    // label offsets
	    tempLabel = new JLabel("X "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key253")+":");
	    labelControl.add(tempLabel);
	    xoffset = new JIntegerEditor(4);
	    // Offsets may be negative, so the lower bound is set to -9999; the width and height
	    // editors keep their default minimum.
	    xoffset.setMinimum(-9999);
	    xoffset.addPropertyChangeListener(this);
	    gridbag.setConstraints(xoffset, constraints);
	    labelControl.add(xoffset);

	    tempLabel = new JLabel("Y "+
				   JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key253")+":");
	    labelControl.add(tempLabel);
	    yoffset = new JIntegerEditor(4);
	    yoffset.setMinimum(-9999);
	    yoffset.addPropertyChangeListener(this);
	    gridbag.setConstraints(yoffset, constraints);
	    labelControl.add(yoffset);

	    add(labelControl);

	    // labels preferred size

	    JPanel labelLocation = new JPanel();

	    labelLocation.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	    // The same GridBagLayout instance and constraints object serve both panels.
	    labelLocation.setLayout(gridbag);

	    tempLabel = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key116")+":");
	    labelLocation.add(tempLabel);
	    widthField = new JIntegerEditor(4);
	    widthField.addPropertyChangeListener(this);
	    gridbag.setConstraints(widthField, constraints);
	    labelLocation.add(widthField);
	    tempLabel = new JLabel("  "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key125")+":");
	    labelLocation.add(tempLabel);
	    heightField = new JIntegerEditor(4);
	    heightField.addPropertyChangeListener(this);
	    gridbag.setConstraints(heightField, constraints);
	    labelLocation.add(heightField);

	    // An empty label takes the caption slot on the row that holds the reset button.
	    labelLocation.add(new JLabel(""));
	    labelLocation.add(resetSizeButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key254")));
	    resetSizeButton.addActionListener(this);

	    add(labelLocation);
    }


    /**
     * Get the object being customized, a JCChartLabel.
     */
    public Object getObject() {
	return target;
    }

    /**
     * Assign the object to be customized. Only a JCChartLabel is accepted.
     */
    public void setObject(Object source) {
	// Any other type is ignored and the previous target stays in place.
	if(source instanceof JCChartLabel) {
	    target=(JCChartLabel) source;

	    anchorCombo.setValue(new Integer(target.getAnchor()));
		Point offset = target.getOffset();
	    xoffset.setValue(new Integer(offset.x));
	    yoffset.setValue(new Integer(offset.y));

	    JComponent comp = target.getComponent();
	    // With no component, the size editors keep whatever they last showed and currentPS is not
	    // touched.
	    if (comp != null) {
		currentPS = comp.getPreferredSize();
		widthField.setValue(new Integer(currentPS.width));
		heightField.setValue(new Integer(currentPS.height));
	    }	
	}
    }


    // JPropertyPage override
    public void propertyChanged(Object source, Object value) {

	if(target == null) return;
	
	if (source == anchorCombo) {
	    int anchor = ((Integer) value).intValue();
	    target.setAnchor(anchor);

	} else if (source == xoffset || source == yoffset) {
	    int xval, yval;

	    if (source == xoffset) {
		xval = ((Integer) value).intValue();
		yval = ((Integer) yoffset.getValue()).intValue();
	    } else {
		xval = ((Integer) xoffset.getValue()).intValue();
		yval = ((Integer) value).intValue();
	    }
		target.setOffset(new Point(xval, yval));
		
	} else if (source == widthField || source == heightField) {
	    int width, height;

	    // The untouched dimension comes from currentPS rather than from its editor; with currentPS
	    // at 100x20 and 150 typed as the width, the new size is 150x20.
	    if (source == widthField) {
		width = ((Integer) value).intValue();
		height = currentPS.height;
	    } else {
		width = currentPS.width;
		height = ((Integer) value).intValue();
	    }

	    JComponent comp = target.getComponent();
	    if (comp != null) {
		// The size is written only when it really changes, so an unchanged value does not mark the
		// label changed. A copy of currentPS is handed to the component, so the page and the
		// component never share one Dimension.
		if ((currentPS.width != width) || (currentPS.height != height)) {
		    currentPS = new Dimension(width, height);
		    comp.setPreferredSize(new Dimension(currentPS));
		    target.setChanged(true, 2);
		}
	    }
	}
		setObject();
    }

    // ActionListener override
    public void actionPerformed(ActionEvent evt) {
	Object source = evt.getSource();

	if(target == null) return;

	if (source == resetSizeButton) {
	    JComponent comp = target.getComponent();
	    if (comp != null) {
		// In Swing a null preferred size makes the component compute its own again; currentPS is
		// then re-read so later width or height edits start from the computed size.
		comp.setPreferredSize(null);
		target.setChanged(true, 2);
		currentPS = comp.getPreferredSize();
	    }
	}
	setObject();
    }

    public static void main(String[] args) {
	JFrame frame;

	try {
	    // The customizer frame class is loaded by name; any failure, such as the class being
	    // absent, prints the exception and falls back to a plain JFrame.
	    Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)frameClass.newInstance();
	} catch (Exception e) {
	    System.out.println(e);
	    frame = new JFrame();
	}

	frame.setTitle(getPageTitle());
	ChartLabelLocationPage chartLabelLocationPage = new ChartLabelLocationPage();
	chartLabelLocationPage.setBackground(Color.lightGray);
	// init must run first, since it creates the editors; no object is set here, so edits in this
	// launcher change nothing.
	chartLabelLocationPage.init();
	frame.getContentPane().add(chartLabelLocationPage);
	frame.pack();
	Dimension bigness = chartLabelLocationPage.getPreferredSize();
	frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.show();
    }

    /**
     * Get the title.
     */
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key256");
    }
    
    /**
     * Get the Page Name.
     */
    public static String getPageName() {
	return "ChartLabelLocationPage";
    }
}
