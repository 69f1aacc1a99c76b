/*
 * Edits where the chart data of each data entry comes from: text typed in an area, or a name typed
 * in a field, chosen by two checkboxes in one ButtonGroup. wrap.data holds the text of the active
 * choice, wrap.data_other keeps the inactive one, and isFile marks which is active. Document and
 * checkbox events all reach checkProperties, which routes each text to data or data_other by
 * isFile. switchValues works out isFile from the stored data and fills both controls.
 */
package com.klg.jclass.chart.beans;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
Property Editor for Multi Chart's DataSource property
*/
public
class MultiDataSourceEditor extends RadioEditor implements DocumentListener, ItemListener {
    protected JTextArea data_ta;
    protected ButtonGroup data_cbg;
    protected JCheckBox datafile_cb, dataarea_cb;
    protected JTextField datafile_tf;
    /**
     * True when the file field is the active source; it decides whether typed text lands in data
     * or in data_other.
     */
    boolean isFile = false;

    MultiDataSourceWrapper wrap = null;

    /**
     * Makes setValue refresh the controls only on its first call.
     */
    boolean firstTime = true;

    public MultiDataSourceEditor() {
	super(MultiChart.DATA_RADIO_TITLE, MultiChart.DATA_RADIO_NAMES);
    }

    public void changedUpdate(DocumentEvent e) {
	checkProperties(e.getDocument());
    }

    public void checkProperties(Object source) {
	try {
	    // In area mode a change is stored and announced only when the text differs from the stored
	    // text; in file mode the area text is kept aside in data_other with no event.
	    if (source==data_ta.getDocument()) {
		if (!isFile) {
		    if (!data_ta.getText().equals(wrap.data[radioSel])) {
			wrap.data[radioSel] = data_ta.getText();
			if (support != null) {
			    support.firePropertyChange("", null, null);
			}
		    }
		}
		else wrap.data_other[radioSel] = data_ta.getText();
	    }
	    else if (source==datafile_tf.getDocument()) {
		// Edits to the file field replace data and fire on every document event, with no equality
		// check.
		if (isFile) {
		    wrap.data[radioSel] = datafile_tf.getText();
		    if (support != null) {
			support.firePropertyChange("", null, null);
		    }
		}
		else wrap.data_other[radioSel] = datafile_tf.getText();
	    }
	    else if (source==datafile_cb) {
		// Switching to file mode enables only the field and swaps roles: the field text becomes
		// data and the area text moves to data_other.
		datafile_tf.setEnabled(true);
		data_ta.setEnabled(false);
		isFile = true;
		wrap.data[radioSel] = datafile_tf.getText();
		wrap.data_other[radioSel] = data_ta.getText();
		if (support != null) {
		    support.firePropertyChange("", null, null);
		}
	    }
	    else if (source==dataarea_cb) {
		// The reverse swap: the area text becomes data and the field text is kept in data_other.
		data_ta.setEnabled(true);
		datafile_tf.setEnabled(false);
		isFile = false;
		wrap.data[radioSel] = data_ta.getText();
		wrap.data_other[radioSel] = datafile_tf.getText();
		if (support != null) {
		    support.firePropertyChange("", null, null);
		}
	    }
	}
	catch (Exception e) { }
    }

    public String getJavaInitializationString() {
        return "new "+MultiDataSourceWrapper.class.getName()+"("+wrap+")";
    }

    /** Returns the preferred size of the editor.
    */
    public Dimension getPreferredSize() {
	Dimension d = super.getPreferredSize ();
	d.width=Math.max(d.width,450);
	d.height+=350;
	return d;
    }

    /** Returns the state object representing the property value being
	edited.
    */
    public Object getValue() {
	return wrap;
    }

    /** Interface: DocumentListener */

    public void insertUpdate(DocumentEvent e) {
	checkProperties(e.getDocument());
    }

    /** Interface: ItemListener */

    public void itemStateChanged(ItemEvent e) {
	super.itemStateChanged(e);

	Object obj = e.getSource();
	// Radio button events end here once the superclass has handled them; the two checkboxes are
	// JCheckBox, not JRadioButton, so their events go on.
	if (obj instanceof JRadioButton)
	    return;

	checkProperties(obj);
    }

    public JPanel makeDataEditor () {
	JPanel panel;
	Container cb1panel, cb2panel;
	panel = new JPanel();
	cb1panel = new JPanel();
	cb2panel = new JPanel();

	data_ta = new JTextArea();
	data_ta.setText("");
	data_cbg = new ButtonGroup();
	// Grouping makes the two boxes exclusive; the area box starts checked, which matches the
	// enabled states set below and the initial false of isFile.
	datafile_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key171"), false);
	dataarea_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key172"), true);
	data_cbg.add(datafile_cb);
	data_cbg.add(dataarea_cb);

	datafile_tf = new JTextField("", 30);

	panel.setLayout (new BorderLayout());
	cb1panel.setLayout (new FlowLayout (FlowLayout.CENTER, 4,4));
	cb2panel.setLayout (new FlowLayout (FlowLayout.CENTER, 4,4));
	cb1panel.add(dataarea_cb);
	cb1panel.add(datafile_cb);
	cb2panel.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key173")+":"));
	cb2panel.add(datafile_tf);


	data_ta.setEnabled(true);
	datafile_tf.setEnabled(false);
	// Listeners are attached after the empty initial texts are set, so building the panel writes
	// nothing into wrap.
	data_ta.getDocument().addDocumentListener(this);
	datafile_tf.getDocument().addDocumentListener(this);
	datafile_cb.addItemListener(this);
	dataarea_cb.addItemListener(this);

	panel.add(cb1panel, BorderLayout.NORTH);
	panel.add(data_ta, BorderLayout.CENTER);
	panel.add(cb2panel, BorderLayout.SOUTH);

	return panel;
    }

    protected JPanel makePropertyPanel () {
	JPanel panel,data_panel;

	panel = new JPanel();

	panel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key269")));

	panel.setLayout (new GridLayout(1,1));
	data_panel = makeDataEditor ();
	panel.add (data_panel);

	add ("Center", panel);

	return panel;
    }

    public void removeUpdate(DocumentEvent e) {
	checkProperties(e.getDocument());
    }

    /** Initialize from the given value state.
    */
    public void setValue(Object obj) {
	if (obj != null)
	    try {
		wrap = (MultiDataSourceWrapper)obj;
	    }
	    catch (ClassCastException e) {
	    }
	if (wrap == null) {
	    wrap = new MultiDataSourceWrapper(numOfRadios);
	}
	// Later calls adopt the new wrapper but leave the controls showing their current text.
	if (firstTime) {
	    switchValues(radioSel);
	    firstTime = false;
	}
    }

    protected void switchValues (int sel) {
	if (sel < 0 || wrap == null) return;

	// Null or empty data means file mode; otherwise text containing ARRAY is taken as inline data
	// and anything else as a file name. Example: a stored value of data.txt selects file mode and
	// goes into the field.
	if (wrap.data[sel] == null || wrap.data[sel].equals(""))
	    isFile = true;
	else isFile = wrap.data[sel].indexOf("ARRAY") < 0;
	if (isFile) {
	    // setText fires document events back into checkProperties; because isFile is already set,
	    // each text goes back into the slot it came from.
	    datafile_tf.setText(wrap.data[sel]);
	    data_ta.setText(wrap.data_other[sel]);
	    if (!datafile_cb.isSelected())
		datafile_cb.setSelected(true);
	}
	else {
	    data_ta.setText(wrap.data[sel]);
	    datafile_tf.setText(wrap.data_other[sel]);
	    if (!dataarea_cb.isSelected())
		dataarea_cb.setSelected(true);
	}
	// The enabled states are set here as well because the guards above skip setSelected when the
	// box is already checked, and then the checkbox branch of checkProperties never runs.
	data_ta.setEnabled(!isFile);
	datafile_tf.setEnabled(isFile);
    }
}
