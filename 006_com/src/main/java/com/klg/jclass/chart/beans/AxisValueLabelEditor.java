package com.klg.jclass.chart.beans;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AxisValueLabelEditor extends RadioEditor implements DocumentListener
{
	// GUI-related variables.
	protected JTextArea valuelabels_ta;
	/**
	 * switchValues shows this text above the labels. checkProperties drops only lines that start
	 * with '#', and keeps every other line.
	 */
	public static final String explanation = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key251");
	/**
	 * Null until switchValues runs or the user edits the text. Once it is set, setValue refreshes
	 * the text area only for a new wrapper.
	 */
	protected String editString;

    /**
     * Instantiates an Axis Value Label editor with an axis title and 
     * an array of axis names. 
     */
	public AxisValueLabelEditor()
	{
		super(MultiChart.AXIS_RADIO_TITLE,MultiChart.AXIS_RADIO_NAMES);
	}

    /**
     * Makes the property panel for the axis value labels
     *
     * @return    Property panel for the axis value labels
     */
	protected JPanel makePropertyPanel()
	{
		JPanel p2 = new JPanel();
		p2.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key252")));
		p2.setLayout(new GridLayout(1, 1));

		this.valuelabels_ta = new JTextArea(explanation);
		p2.add(valuelabels_ta);

		this.add("Center", p2);

		this.valuelabels_ta.getDocument().addDocumentListener(this);

		return p2;
	}

	AxisValueLabelWrapper wrap = null;


	/**
	 * Sets the value label values.
	 *
	 * @param  value    Value Object associated with the AxisValueLabelEditor.
	 */
	public void setValue(Object value)
	{
		AxisValueLabelWrapper oldWrap = wrap;
		if (value != null)
		{
			try
			{
			wrap = (AxisValueLabelWrapper)value;
			}
			catch(ClassCastException e){};
		}
		if (wrap == null)
		{
			wrap = new AxisValueLabelWrapper(numOfRadios);
		}
		// A later call with the same wrapper leaves the text area's current text in place, and a
		// new wrapper, as from setAsText, is shown.
		if (this.editString == null || wrap != oldWrap)	// don't overwrite user changes
			switchValues(radioSel);
	}

    /**
     * Switches the axis value label values whenever the selection is changed on the radio panel
     *
     * @param sel   Axis to switch to
     */
	protected void switchValues(int sel)
	{
		if (sel < 0 || wrap == null)
        {
        	return;
        }

		StringBuffer sb = new StringBuffer(explanation);
		sb.append('\n');
		if (wrap.valuelabels[sel] != null)
			sb.append(wrap.valuelabels[sel]);

		this.editString = sb.toString();
		// setText fires document events, so checkProperties parses this text straight back into
		// wrap.valuelabels[sel].
		this.valuelabels_ta.setText(editString);
	}

	/**
	 * Gets the value label values.
	 *
	 * @return    Value Object associated with the AxisValueLabelEditor.
	 */
	public Object getValue()
	{
		return(wrap);
	}

	/**
	 * Sets the value as text.
	 *
	 * @param  text    The new AsText value
	 */
	public void setAsText(String text)
		throws IllegalArgumentException
	{
		Vector paramVector = BeanTextParser.parse(text);
		if ((paramVector.size() != 1) )
		{
			throw new IllegalArgumentException();
		}
		AxisValueLabelWrapper setWrapper = null;
		try
		{
			setWrapper = new AxisValueLabelWrapper(
				(String)paramVector.elementAt(0)
				);
			setValue(setWrapper);
			support.firePropertyChange("",null, null);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Gets the value as text.
	 *
	 * @return    The AsText value
	 */
	public String getAsText()
	{
		if (wrap !=null)
		{
			return wrap.toString();
		}
		return null;
	}

	/**
	 * Gets the JavaInitializationString for this wrapper.
	 *
	 * @return    The generated JavaInitializationString which constructs a wrapper that is
	 * equivalent to the wrapper constructed by the toString method.
	 */
	public String getJavaInitializationString()
	{
		return "new com.klg.jclass.chart.beans.AxisValueLabelWrapper(" + wrap + ")";
	}


	/**
	 * Returns the preferred size.
	 *
	 * @return    The preferred size.
	 */
	public java.awt.Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
		dim.width = Math.max(dim.width, 400);
		dim.height += 250;

		return dim;
	}


	/**
	 * Handle document changes in the value label text area.
	 *
	 * @param  ev  event
	 */
	public void changedUpdate(DocumentEvent ev)
	{
		// Attribute changes also trigger a full re-parse of the text.
		Object src = ev.getDocument();
		checkProperties(src);
	}

	public void insertUpdate(DocumentEvent ev)
	{
		Object src = ev.getDocument();
		checkProperties(src);
	}


	public void removeUpdate(DocumentEvent ev)
	{
		Object src = ev.getDocument();
		checkProperties(src);
	}


	/**
	 * handle when checkProperties of source is changed
	 *
	 * @param src for object
	 */
	public void checkProperties(Object src)
	{
		try
		{
			if (src == this.valuelabels_ta.getDocument())
			{
				// get the raw data
				this.editString = this.valuelabels_ta.getText();
				// parse the data, removing comments
				StringTokenizer strtok = new StringTokenizer(this.editString,"\n\r");
				StringBuffer sb = new StringBuffer();
				boolean firstTime = true;
				while (strtok.hasMoreTokens())
				{
					String line = strtok.nextToken();
					if (line.charAt(0) == '#') // is a comment
						continue;
					if (firstTime)
						firstTime = false;
					else
						sb.append('\n');
					sb.append(line);
				}
				// Kept lines are joined with '\n'. For example, "# help\nA\n\nB" becomes "A\nB".
				this.wrap.valuelabels[radioSel] = sb.toString();
				support.firePropertyChange("",null, null);
			}
		}
		catch (Exception e)
		{
		}
	}
}
