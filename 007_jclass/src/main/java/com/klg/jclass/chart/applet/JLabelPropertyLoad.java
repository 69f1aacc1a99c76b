/*
 * Loads the inherited component properties first, then replaces the label's text only when a
 * "text" key is present.
 */
package com.klg.jclass.chart.applet;

import javax.swing.JLabel;

public class JLabelPropertyLoad extends ComponentPropertyLoad {

    @Override
    public void loadProperties(PropertyAccessModel pam, String prefix) {
        super.loadProperties(pam, prefix);
        String s = pam.getProperty(prefix + "text");
        if (s != null) {
            ((JLabel)component).setText(s);
        }
    }

}
