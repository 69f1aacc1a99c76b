package com.klg.jclass.util.label;

import com.klg.jclass.util.io.OutputProperties;

import javax.swing.JLabel;

/**
 * A label, such as a chart or gauge header, that remembers where its icon was loaded from so
 * that saved properties name the image file again.
 */
public class JCLabel extends JLabel {

    protected OutputProperties outputProperties = null;

    public JCLabel() {
	super();
    }

    public JCLabel(String text) {
	super(text);
    }

    /**
     * Returns the file name and access by which the icon was loaded, or null.
     */
    public OutputProperties getOutputProperties() {
	return outputProperties;
    }

    public void setOutputProperties(OutputProperties outputProperties) {
	this.outputProperties = outputProperties;
    }
}
