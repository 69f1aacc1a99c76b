package com.klg.jclass.chart.customizer;

import java.awt.Font;

import javax.swing.JLabel;

/** @shortdesc Default chart customizer property page.
 * If no other page exists for an object, this is the default page.
 */
public class DefaultPropertyPage extends JPropertyPage {

    protected JLabel text = null;

   public void init() {
	super.init();
        setToolTipText(getPageTitle());	
        add(text = new JLabel(""));
   }

    /** Implements the PropertyPage.setObject method.
     * Shows the default message when the source is a String.
     */
    public void setObject(Object source){
        // Builds the label on first use if init has not run yet. Only a String source changes the
        // text, and the string's own content is not shown.
        if (text == null) init();
        if (source instanceof String){
          text.setText(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key5") + " " +
                       JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key6"));
          text.setFont(new Font("dialog", Font.BOLD, 14));
        }
     }
}
