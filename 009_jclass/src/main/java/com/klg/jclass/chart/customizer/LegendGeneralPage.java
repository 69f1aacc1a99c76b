/*
 * Page that edits a JCLegend's visibility, anchor, orientation and font. setObject accepts either
 * a JCChart, taking its legend, or a JCLegend directly. It keeps the legend in a field that
 * getObject returns in place of the inherited target, then loads it into the four editors built by
 * init. Edits arrive in propertyChanged, are matched to an editor by identity and are written
 * straight to the legend without reloading the page.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class LegendGeneralPage extends JPropertyPage
{
	private JBooleanEditor visibleCheck = null;
	private JEnumEditor anchorCombo;
	private JEnumEditor orientCombo;
	private JFontEditor legendFont = null;

	private JCLegend legend;

	public LegendGeneralPage()
	{
		super();
	}

	public void init()
	{
		super.init();
		setToolTipText(getPageTitle());

		GridBagConstraints constraints = new GridBagConstraints();
		GridBagLayout gridbag = new GridBagLayout();

		setLayout(gridbag);
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(10, 10, 5, 10);
		constraints.weightx = 1.0;

		add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key27")+":"));
		// The caption is empty because the preceding label names the row.
		visibleCheck = new JBooleanEditor("");
		visibleCheck.addPropertyChangeListener(this);
		gridbag.setConstraints(visibleCheck, constraints);
		add(visibleCheck);

		add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key168")+":"));
		// The editor pairs display strings with int values; setObject passes these in, and
		// propertyChanged receives them as Integer.
		anchorCombo = new JEnumEditor(
			JCLegendEnumMappings.anchor_i18n_strings,
			JCLegendEnumMappings.anchor_values); 
		anchorCombo.addPropertyChangeListener(this);
		gridbag.setConstraints(anchorCombo,constraints);
		add(anchorCombo);

		add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key169")+":"));
		orientCombo = new JEnumEditor(
			JCLegendEnumMappings.orientation_i18n_strings,
			JCLegendEnumMappings.orientation_values);
		orientCombo.addPropertyChangeListener(this);
		gridbag.setConstraints(orientCombo,constraints);
		add(orientCombo);

		add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112")+":"));
		legendFont = new JFontEditor();
		legendFont.addPropertyChangeListener(this);
		gridbag.setConstraints(legendFont,constraints);
		add(legendFont);
		
	}
	/**
	 * Returns the legend rather than the inherited target, so the inherited setObject() and
	 * getObjectByClass work on the legend.
	 */
	public Object getObject()
	{
		return legend;
	}
	
	public void setObject(Object source)
	{
		// Any other source type keeps the current legend and reloads the editors from it. A chart
		// that returns no legend clears it, so later edits are ignored.
		if(source instanceof JCChart)
			legend = ((JCChart)source).getLegend();
		else if(source instanceof JCLegend)
			legend = (JCLegend)source;

		if(legend != null)
		{
			visibleCheck.setValue(new Boolean(legend.isVisible()));
			anchorCombo.setValue(new Integer(legend.getAnchor()));
			orientCombo.setValue(new Integer(legend.getOrientation()));
			legendFont.setValue(legend.getFont());
		}
	}

	
	/*
	* PropertyChangeListener
	*/

	public void propertyChanged(Object source, Object value)
	{
		if(legend == null)
			return;
			
		// A null value is ignored before any cast.
		if(value == null)
			return;

		if(source == visibleCheck)
		{
			boolean toggle = ((Boolean)value).booleanValue();
			legend.setVisible(toggle);
		}
		else if(source == anchorCombo)
		{
			// The cast and the setter share the try, so any exception, including a failed cast, is
			// printed with a bundle message instead of propagating.
			try {
				Integer anchor = ((Integer)value);
				legend.setAnchor(anchor);
			} catch(Exception ex) {
				System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key170") + ": " + ex.getMessage());
			}
		}
		else if(source == orientCombo)
		{
			try {
				Integer orientation = ((Integer)value);
				legend.setOrientation(orientation);
			} catch(Exception ex) {
				System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key170") + ": " + ex.getMessage());
			}
		}
		else if(source == legendFont)
		{
			// Unlike the enum cases, this cast has no try, so a non-Font value throws to the
			// caller.
			Font font = (Font)value;
			legend.setFont(font);
		}
	}

	/**
	 * The demo never calls setObject, so legend stays null and every edit is ignored.
	 */
	public static void main(String[] args)
	{
		JFrame frame = null;

		try
		{
			Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)newclass.newInstance();
		}
		catch(Exception ex)
		{
			System.out.println(ex);
			frame = new JFrame();
		}

		frame.setTitle(getPageTitle());
		LegendGeneralPage legendGeneralPage = new LegendGeneralPage();
		legendGeneralPage.setBackground(Color.lightGray);
		legendGeneralPage.init();
		frame.getContentPane().add(legendGeneralPage);
		frame.pack();
		Dimension bigness = legendGeneralPage.getPreferredSize();
		frame.setSize(bigness.width+200,bigness.height+100);
		frame.show();
	}

	
	public static String getPageTitle()
	{
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key171");
	}

	public static String getPageName()
	{
		return "LegendGeneralPage";
	}
}
