/*
 * Writes the inherited component properties first, then writes the label's text under "text"
 * whenever it is not null, whatever the default holds.
 */
package com.klg.jclass.chart.applet;

import javax.swing.JLabel;

public class JLabelPropertySave extends ComponentPropertySave {

    @Override
    public void saveProperties(PropertyPersistorModel persistor, String prefix) {
        super.saveProperties(persistor, prefix);
        if (((JLabel)component).getText() != null) {
            persistor.writeProperty(prefix + "text", ((JLabel)component).getText());
        }
    }

}
