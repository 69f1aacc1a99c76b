/*
 * Property editor panel that reports a license problem: a BuyNowPanel across the top and an
 * InvalidLicensePanel filling the centre. setErrorMessage forwards the message lines to the
 * latter. The value is held in the inherited target field and shown as its toString text. It
 * cannot be parsed back from text.
 */
package com.klg.jclass.beans;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class InvalidLicenseEditor extends PanelEditor 
{

    protected InvalidLicensePanel invalidLicensePanel;
    protected BuyNowPanel buyNowPanel;

    public InvalidLicenseEditor()  {

        setLayout(new BorderLayout());

        buyNowPanel = new BuyNowPanel();
        invalidLicensePanel = new InvalidLicensePanel();
        
        add("North", buyNowPanel);
        add("Center", invalidLicensePanel);
    }

    public void setErrorMessage(String [] error_message) {
        invalidLicensePanel.setErrorMessage(error_message);
    }

    public Object stringToValue(String s) {
        // Returning null means typed text never becomes a value.
        return null;
    }

    public String valueToString(Object value){
        if (value == null) return "";
        return value.toString();
    }

    public void setValue(Object value){
        target = value;
    }

    public String getAsText() {
        return valueToString(getValue());
    }

    public void paintValue(Graphics gc, Rectangle box)
    {
        String s = getAsText();
        if(s==null)  s = new String("");
            FontMetrics fm = gc.getFontMetrics();
        int     vpad = (box.height - fm.getAscent()) / 2;
        gc.drawString(s, box.x, box.y + box.height - vpad);
    }
    public String getJavaInitializationString() { return ""; }
}
