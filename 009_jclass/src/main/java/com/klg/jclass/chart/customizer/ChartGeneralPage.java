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
 * General editor for chart properties.
 * 
 */
public class ChartGeneralPage extends JPropertyPage {

	/**
	 * The editor for turning double buffering on and off
	 */
	private JBooleanEditor doubleBufferedCheck = null;
	/**
	 * The editor for turning batching on and off
	 */
	private JBooleanEditor batchedCheck = null;
	/**
	 * The name of the chart
	 */
	private JFieldEditor nameField = null;
	/**
	 * The target chart for this page
	 */
	private JCChart target;

	public ChartGeneralPage() {
		super();
	}

	/**
	 * Initialize the page.
	 * 
	 */
	public void init(){
		super.init();
		setToolTipText(getPageTitle());

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		JPanel controls = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		controls.setLayout(gridbag);

		// One constraints object is shared. REMAINDER makes each editor end its row.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(5, 10, 5, 10);
		gbc.weightx = 1.0;

		// Name field
		gbc.gridy = 0;
		// The label is added without constraints, so it takes the layout's defaults. Only the
		// editors use gbc.
		controls.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key30") + ":"));
		// Empty initial text, 14 columns wide.
		nameField = new JFieldEditor("", 14);
		nameField.addPropertyChangeListener(this);
		gridbag.setConstraints(nameField, gbc);
		controls.add(nameField);

		// Double buffered
		gbc.gridy++;
		doubleBufferedCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key14"));
		doubleBufferedCheck.addPropertyChangeListener(this);
		gridbag.setConstraints(doubleBufferedCheck, gbc);
		controls.add(doubleBufferedCheck);

		// Batched
		gbc.gridy++;
		batchedCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key15"));
		batchedCheck.addPropertyChangeListener(this);
		gridbag.setConstraints(batchedCheck, gbc);
		controls.add(batchedCheck);

		// Add the panel
		add("North", controls);
	}

	/**
	 * Set the object on which this property page operates.
	 */
	public void setObject(Object source){
		// Set the editors
		if (source instanceof JCChart){
			target = (JCChart)source;
			String name = target.getName();
			// A null chart name is shown as an empty field.
			if (name == null) name = new String();
			nameField.setValue(name);
			doubleBufferedCheck.setValue(new Boolean(target.isDoubleBuffered()));
			batchedCheck.setValue(new Boolean(target.isBatched()));
		}
	}

	/**
	 * Listen for and apply property change events
	 */
	public void propertyChanged(Object source, Object value){
		if (target == null) return;

		// Handle the doubleBuffered property
		if (source == doubleBufferedCheck){
			boolean db = ((Boolean)value).booleanValue();
			target.setDoubleBuffered(db);
		// Handle the batched property
		} else if (source == batchedCheck){
			boolean batched = ((Boolean)value).booleanValue();
			target.setBatched(batched);
		// Handle the name property
		} else if (source == nameField){
			target.setName((String)value);
		}
	}

	/**
	 * Main method for testing the property page
	 */
	public static void main(String args[]){
		JFrame frame;
		try {
			Class newclass =
				Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)newclass.newInstance();
		} catch (Exception ex) {
			System.out.println(ex);
			frame = new JFrame();
		}
		frame.setTitle(getPageTitle());

		ChartGeneralPage chartGeneralPage = new ChartGeneralPage();
		chartGeneralPage.setBackground(Color.lightGray);
		chartGeneralPage.init();
		frame.getContentPane().add(chartGeneralPage);
		frame.pack();
		Dimension bigness = chartGeneralPage.getPreferredSize();
		// Pads the preferred size. For example, 300 by 200 gives a 500 by 300 frame.
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}

	/**
	 * Gets this property page title.
	 *
	 * @return the page title
	 */
	public static String getPageTitle(){
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key4");
	}

	public static String getPageName(){
		return "ChartGeneralPage";
	}

}
