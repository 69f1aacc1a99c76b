/*
 * Shows two check editors for a chart label's dwell-label and connected flags above an embedded
 * TitleGeneralPage. setObject loads both flags from a JCChartLabel and passes the same source on
 * to the title page. propertyChanged writes a changed flag back to the label. init must run first,
 * because it creates both editors and the title page.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * View general chart label properties.
 */
public class ChartLabelGeneralPage extends JPropertyPage {
	/**
	 * Each editor has an empty caption; the JLabel added just before it supplies the visible text.
	 */
	private	JBooleanEditor	dwellLabelCheck	= null;
	private	JBooleanEditor 	connectedCheck	= null;
	private TitleGeneralPage	titlePage		= null;
	/**
	 * Label being edited; it stays null until setObject receives a JCChartLabel.
	 */
	private JCChartLabel		label			= null;

	public ChartLabelGeneralPage() {}

	public void init() {
		
		super.init();
		setToolTipText(getPageTitle());

		setLayout(new BorderLayout());
		JPanel			propertiesPanel = new JPanel();
		propertiesPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));
		propertiesPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 1, 1));
		
		propertiesPanel.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key240")));
		dwellLabelCheck	= new JBooleanEditor("");
		dwellLabelCheck.addPropertyChangeListener(this);
		propertiesPanel.add(dwellLabelCheck);		
		propertiesPanel.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key304")));
		connectedCheck	= new JBooleanEditor("");
		connectedCheck.addPropertyChangeListener(this);
		propertiesPanel.add(connectedCheck);		
		add(propertiesPanel, BorderLayout.NORTH);		
		
		// The nested page is initialized here and placed in the center, below the flags row.
		titlePage	= new TitleGeneralPage();
		titlePage.init();
		add(titlePage, BorderLayout.CENTER);
	}
	
	/**
	 * Returns the label being customized.
	 */
	public Object getObject() {
		return label;
	}
	
	/**
	 * Sets the new label to customize.
	 */
	public void setObject(Object source) {
		if (source	instanceof JCChartLabel) {
			label	= (JCChartLabel)source;
			// Setting the editors' values here is expected to notify this page, which then writes
			// the same values back to the label.
			dwellLabelCheck.setValue(new Boolean(label.isDwellLabel()));		
			connectedCheck.setValue(new Boolean(label.isConnected()));
		}
		// Forwarded even when the source is not a JCChartLabel, so the title page applies its own
		// type check.
		titlePage.setObject(source);
	}

	/**
	 * Only dwellLabelCheck and connectedCheck are listened for changes.
	 * All other properties are taken care of by titlePage.
	 * 
	 * @param source The editor (or object) which changed.
	 * @param value The new value of the property that changed.
	 */
	public void propertyChanged(Object source, Object value) {
		// Without a label or a value there is nothing to write. Any other value is cast to
		// Boolean, so both editors must report Booleans.
		if (label == null || value == null) {
			return;
		}

		boolean b	= ((Boolean)value).booleanValue();
		if (source == dwellLabelCheck) {
			label.setDwellLabel(b);
		} else if (source == connectedCheck) {
			label.setConnected(b);
		}
	}

	/**
	 * For testing only.
	 */
	public static void main(String[] args) {
		JFrame	frame;
		try {
			Class	klass	= Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame	= (JFrame)klass.newInstance();
		}
		catch (Exception ex) {
			System.out.println(ex);
			frame	= new JFrame();
		}
		frame.setTitle(getPageTitle());

		ChartLabelGeneralPage chartLabelGeneralPage	= new ChartLabelGeneralPage();
		chartLabelGeneralPage.setBackground(Color.lightGray);
		chartLabelGeneralPage.init();
		// A fresh JCChartLabel lets the test frame show that label's default flags.
		chartLabelGeneralPage.setObject(new JCChartLabel());
		frame.getContentPane().add(chartLabelGeneralPage);
		frame.pack();
		Dimension bigness	= chartLabelGeneralPage.getPreferredSize();
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}

	public static String getPageTitle() {
		// Also used as the page's tooltip in init.
		return	JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key241");
	}

	public static String getPageName() {
		return	"ChartLabelGeneralPage";
	}
}
