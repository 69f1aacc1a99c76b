package com.klg.jclass.chart;

import javax.swing.JLabel;

/**
 * A label used only to paint text, so it renders without a parent.
 */
public class TextRenderer extends JLabel {

    public boolean isShowing() {
    	// Always reports showing, so the label renders even without a parent.
    	return true;
    }

}
