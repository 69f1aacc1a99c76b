/*
 * Loads the inherited component properties, then sets the label text from the prefix + "text" key
 * when it is present; the component must be a JLabel.
 */
package com.klg.jclass.chart.property;

import javax.swing.JLabel;

public class JLabelPropertyLoad extends ComponentPropertyLoad {
    public void loadProperties(PropertyAccessModel p, String prefix) throws DataFileException {
	super.loadProperties(p, prefix);
	String pval = p.getProperty(prefix + "text");
	if (pval != null)
	    ((JLabel)component).setText(pval);
    }
}
