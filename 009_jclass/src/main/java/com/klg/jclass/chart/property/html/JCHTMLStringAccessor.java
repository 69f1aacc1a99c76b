/*
 * Reads chart properties from HTML text held in a string, extracting them with the inherited
 * findProperties into source. The no-argument constructor does neither.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCStringAccessor;

import java.awt.Component;

public class JCHTMLStringAccessor extends JCStringAccessor {

    public JCHTMLStringAccessor() {
    }
    public JCHTMLStringAccessor(String string,Component comp) {
        super(string,comp);
        source = findProperties(string);
    }

    public String getType() {
        return "HTML";
    }

    public String getSubDirectory() {
        return "html";
    }

}
