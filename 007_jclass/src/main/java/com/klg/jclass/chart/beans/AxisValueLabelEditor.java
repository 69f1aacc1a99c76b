/*
 * Edits an AxisValueLabelWrapper that holds one block of value-label text per radio choice,
 * through a single text area. switchValues loads the entry for a radio index into the text area,
 * below the explanation text. Each insert, remove or change in the text area's document runs
 * checkProperties, which drops lines starting with '#' and stores the rest in the wrapper slot for
 * radioSel before firing a property change. setValue adopts the given wrapper, or creates one
 * sized by numOfRadios, and fills the text area only while editString is still null;
 * makePropertyPanel must already have built the text area by then.
 */
package com.klg.jclass.chart.beans;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AxisValueLabelEditor extends RadioEditor implements DocumentListener{
	protected JTextArea valuelabels_ta;
	/**
	 * Placed above the labels in the text area; checkProperties drops only lines that start with
	 * '#', so any line of this text without that prefix would be stored as a label.
	 */
	public static final String explanation = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key251");
	/**
	 * Last text written to or read from the text area; once it is non-null, setValue stops
	 * reloading the text area.
	 */
	protected String editString;
	AxisValueLabelWrapper wrap = null;

	public AxisValueLabelEditor() {
		super(MultiChart.AXIS_RADIO_TITLE,MultiChart.AXIS_RADIO_NAMES);

	}


	public void changedUpdate(DocumentEvent e) {
		checkProperties(e.getDocument());
	}


	/**
	 * Example: text "#help\nA\n\nB" gives the tokens "#help", "A" and "B", since StringTokenizer
	 * skips empty lines and so charAt(0) always has a character; the stored value is "A\nB".
	 */
	public void checkProperties(Object obj) {
		try {
			if(obj == valuelabels_ta.getDocument()) {
				editString = valuelabels_ta.getText();
				StringTokenizer st = new StringTokenizer(editString,"\n\r");
				StringBuffer sb = new StringBuffer();
				boolean firstLine = true;
				// lines starting with '#' are explanation text and are skipped
				while(st.hasMoreTokens()) {
					String item = st.nextToken();
					if(item.charAt(0)!='#') {
						if(firstLine) {
							firstLine = false;
						}
						else {
							sb.append('\n');
						}
						sb.append(item);
					}
				}

				wrap.valuelabels[radioSel] = sb.toString();

				// An empty name and null values only say that something changed, so listeners have
				// to read the new state through getValue.
				support.firePropertyChange("",null,null);
				return;
			}

		}
		catch (Exception e) {
		}
	}


	public String getJavaInitializationString() {
		// append(wrap) uses the wrapper's toString as the constructor argument text in the
		// generated source.
		return new StringBuffer("new com.klg.jclass.chart.beans.AxisValueLabelWrapper(").append(wrap).append(")").toString();	
	}


	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		// Example: a 250x100 preferred size from the superclass becomes 400x350.
		dim.width = Math.max(dim.width,400);
		dim.height = dim.height + 250;
		return dim;
	}

	public Object getValue() {
		return wrap;
	}

	public void insertUpdate(DocumentEvent e) {
		checkProperties(e.getDocument());
	}

	protected JPanel makePropertyPanel() {
		JPanel axisAnnotationPanel = new JPanel();
		axisAnnotationPanel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key252")));
		axisAnnotationPanel.setLayout(new GridLayout(1,1));

		valuelabels_ta = new JTextArea(explanation);
		axisAnnotationPanel.add(valuelabels_ta);
		this.add("Center",axisAnnotationPanel);

		// The listener is added after the text area is built with the explanation, so that initial
		// text never reaches checkProperties.
		valuelabels_ta.getDocument().addDocumentListener(this);

		return axisAnnotationPanel;
	}


	public void removeUpdate(DocumentEvent e) {
		checkProperties(e.getDocument());
	}

	public void setValue(Object value) {
		if(value!=null) {
			try {
				wrap = (AxisValueLabelWrapper)value;
			}
			catch(ClassCastException e) {
			}
		}

		if(wrap==null) {
			wrap = new AxisValueLabelWrapper(numOfRadios);
		}

		if(editString==null) {
			switchValues(radioSel);
		}
	}

	/**
	 * A negative index means no radio is selected and leaves the text area alone; setText fires
	 * document events, which run checkProperties and write the stripped text back into wrap.
	 */
	protected void switchValues(int r) {
		if(r >= 0 && wrap != null) {
			StringBuffer sb = new StringBuffer(explanation);
			sb.append('\n');
			sb.append(wrap.valuelabels[r]);
			editString = sb.toString();
			valuelabels_ta.setText(editString);
		}
	}

}
