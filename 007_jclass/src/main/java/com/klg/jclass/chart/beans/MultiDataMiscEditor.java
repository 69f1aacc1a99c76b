/*
 * Edits four on/off flags for each data entry picked by the inherited radio buttons, stored in the
 * boolean arrays of a MultiDataMiscWrapper. Each checkbox event goes through itemStateChanged to
 * checkProperties, which copies the state of that box into the wrapper at radioSel and fires an
 * empty property change. switchValues works the other way and sets each box from the wrapper slot
 * of an entry.
 */
package com.klg.jclass.chart.beans;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
Property Editor for Multi Chart's DataMisc property
*/
public
class MultiDataMiscEditor extends RadioEditor implements ItemListener {
    protected JCheckBox showing_cb, showinglegend_cb, drawfront_cb,
			autolabel_cb;

    MultiDataMiscWrapper wrap = null;

    public MultiDataMiscEditor() {
	super(MultiChart.DATA_RADIO_TITLE, MultiChart.DATA_RADIO_NAMES);
    }

    public void checkProperties(Object source) {
	try {
	    // Only the field that matches the event source is written; an exception, such as one from
	    // a null wrap before setValue, is swallowed.
	    if (source==showing_cb) {
		wrap.showing[radioSel] = showing_cb.isSelected();
		if (support != null) {
		    support.firePropertyChange("", null, null);
		}
	    }
	    else if (source==showinglegend_cb) {
		wrap.showinglegend[radioSel] = showinglegend_cb.isSelected();
		if (support != null) {
		    support.firePropertyChange("", null, null);
		}
	    }
	    else if (source==drawfront_cb) {
		wrap.drawfront[radioSel] = drawfront_cb.isSelected();
		if (support != null) {
		    support.firePropertyChange("", null, null);
		}
	    }
	    else if (source==autolabel_cb) {
		wrap.autolabel[radioSel] = autolabel_cb.isSelected();
		if (support != null) {
		    support.firePropertyChange("", null, null);
		}
	    }
	}
	catch (Exception e) { }
    }

    public String getJavaInitializationString() {
        return "new "+MultiDataMiscWrapper.class.getName()+"("+wrap+")";
    }

    /** Returns the preferred size of the editor.
    */
    public Dimension getPreferredSize() {
	Dimension d = super.getPreferredSize ();
	d.width=Math.max(d.width,300);
	d.height+=350;
	return d;
    }

    /** Returns the state object representing the property value being
	edited.
    */
    public Object getValue() {
	return wrap;
    }

    /** Interface: ItemListener */

    public void itemStateChanged(ItemEvent e) {
	super.itemStateChanged(e);

	// Both SELECTED and DESELECTED events pass through, because unchecking a box is itself the
	// change to record.
	Object obj = e.getSource();

	checkProperties(obj);
    }

    protected JPanel makePropertyPanel () {
	JPanel panel;

	panel = new JPanel();

	panel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key263")));

        // Four rows in one column, one checkbox per row in the order added.
        panel.setLayout (new GridLayout(4,1));

	showing_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key191"));
	showinglegend_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key264"));
	drawfront_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key265"));
	autolabel_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key266"));
	panel.add(showing_cb);
	panel.add(showinglegend_cb);
	panel.add(drawfront_cb);
	panel.add(autolabel_cb);

	showing_cb.addItemListener(this);
	showinglegend_cb.addItemListener(this);
	drawfront_cb.addItemListener(this);
	autolabel_cb.addItemListener(this);

	add ("Center", panel);

	return panel;
    }

    /** Initialize from the given value state.
    */
    public void setValue(Object obj) {
	if (obj != null)
	    try {
		// A wrong type is ignored and any earlier wrapper is kept.
		wrap = (MultiDataMiscWrapper)obj;
	    }
	    catch (ClassCastException e) {
	    }
	if (wrap == null) {
	    wrap = new MultiDataMiscWrapper(numOfRadios);
	}
	// Refreshes the boxes from the slot of the current radio selection.
	switchValues(radioSel);
    }

    protected void switchValues (int sel) {
	if (sel < 0 || wrap == null) return;

	// Boxes are set only when they differ; each real change fires itemStateChanged, which writes
	// the same value back and fires a property change.
	if (showing_cb.isSelected() != wrap.showing[sel])
	    showing_cb.setSelected(wrap.showing[sel]);
	if (showinglegend_cb.isSelected() != wrap.showinglegend[sel])
	    showinglegend_cb.setSelected(wrap.showinglegend[sel]);
	if (drawfront_cb.isSelected() != wrap.drawfront[sel])
	    drawfront_cb.setSelected(wrap.drawfront[sel]);
	if (autolabel_cb.isSelected() != wrap.autolabel[sel])
	    autolabel_cb.setSelected(wrap.autolabel[sel]);
    }
}
