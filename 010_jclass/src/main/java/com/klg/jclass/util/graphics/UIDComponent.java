package com.klg.jclass.util.graphics;

import javax.swing.JComponent;

/**
 * A component that only names a UI class, so that a Synth look and feel hands out the style of
 * that kind of component (such as "LabelUI") for another component to use.
 */
public class UIDComponent extends JComponent {

    protected String uiClassID;

    public UIDComponent(String uiClassID) {
	this.uiClassID = uiClassID;
    }

    public String getUIClassID() {
	return uiClassID;
    }

    public void setUIClassID(String uiClassID) {
	this.uiClassID = uiClassID;
    }
}
