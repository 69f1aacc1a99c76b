package com.klg.jclass.chart.beans;

import javax.swing.JRadioButton;

/**
 * This is the radio panel embedded in AxisOrientationEditor. Every selection is pushed into that
 * editor's wrapper before the button state changes.
 */
public class AxisOrientationAdapter extends AxesOrientationEditor {

/**
 * @serial Data member that points to the parent panel.
 */
    protected AxisOrientationEditor editor;

    public AxisOrientationAdapter(AxisOrientationEditor ed) {
	// It shares the parent's support object, so changes reach the listeners registered on the
	// parent editor.
	support = ed.support;
	editor = ed;
    }

/**
 * Selects the radio button for an orientation value and stores
 * the value in the parent editor.
 *
 * @param v int The orientation value to select.
 * @param setCheckboxIndication boolean Unused.
 * @param fire boolean True to make the radio button fire.
 */
    protected void setSelectedValue(int v, boolean setCheckboxIndication, boolean fire) {
        JRadioButton rb = getRadioButton(v);
        // The value is stored in the parent first, so the wrapper already holds the new
        // orientation when the superclass updates the button.
        editor.setProperty(v);
        super.setCurrentButton(rb, fire);
    }

/**
 * Sets a button as the current button.
 *
 * @param radio JRadioButton The radio Button.
 * @param fire boolean True to make the radio button fire.
 */
    protected void setCurrentButton(JRadioButton radio, boolean fire) {
        int v = getButtonValue(radio);
        editor.setProperty(v);
        super.setCurrentButton(radio, fire);
    }
}
