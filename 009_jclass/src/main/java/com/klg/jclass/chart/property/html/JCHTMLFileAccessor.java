/*
 * Reads chart properties from HTML text loaded from a file name or input stream, extracting them
 * with the inherited findProperties into source. The no-argument constructor loads nothing.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCFileAccessor;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;

public class JCHTMLFileAccessor extends JCFileAccessor {

    public JCHTMLFileAccessor() {
    }
    public JCHTMLFileAccessor(String fileName,Component comp) throws IOException {
        super(comp);
        source = findProperties(loadFile(fileName));
    }

    public JCHTMLFileAccessor(InputStream inputStream, Component comp) throws IOException{
        super(comp);
        source = findProperties(loadFile(inputStream));
    }
    public String getType() {
        return "HTML";
    }

    public String getSubDirectory() {
        return "html";
    }

}
