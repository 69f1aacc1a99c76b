package com.klg.jclass.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
  * An abstract class for creating property pages of chart objects.
  */
public abstract class JCCustomizerPage extends JPanel {

    /**
      * The object of this property page.
      */
    protected Object    target = null;

    /**
      * Returns the parent frame containing this property page. Returns null
      * if the property page has no parent frame.
      */
    public static JFrame getFrame(Component c) {
	// current trails next by one step. The loop ends at the first JFrame, or returns null once the
	// parent chain runs out.
	Component next = c;
	Component current = c;
	while ((current != null) && !(current instanceof JFrame)) {
	    current = next;
	    if (next == null)
		return null;
	    next = next.getParent();
	}
	return (JFrame)current;
    }

    /**
      * Returns the object edited by this property page
      */
    public Object getObject() {
	return target;
    }

    /**
      * Returns the JFrame to use for the property page. The default
      * is a generic JFrame.
      */
    public JFrame getPropertyFrame() {
	return new JFrame();
    }

    /**
      * Initializes the property page. Does nothing by default.
      */
    public void init() {}

    /**
      * Launches the property page.
      */
    public void launch() {
        // A new frame is built only when the page is not already inside a JFrame.
        JFrame frame = getFrame(this);
	if (frame == null) {
	    try {
		frame = getPropertyFrame();
		frame.setTitle(JCChartBundle.string("com.klg.jclass.chart.Key90"));
		frame.getContentPane().setLayout(new GridLayout(1,1));
		frame.getContentPane().add(this);
		frame.pack();

		Dimension sPrefSize = getPreferredSize();

		// A preferred size smaller than 400x200 gets a fixed 740x440 window. Otherwise a margin of
		// 10 wide and 50 high is added.
		if (sPrefSize.width < 400 || sPrefSize.height < 200) {
		    frame.setSize(740, 440);
		} else {
		    frame.setSize(sPrefSize.width+10, sPrefSize.height+50);
		}

	    }
	    catch (Throwable t) {
			// Any failure while building the frame is reported, and the frame is dropped so
			// nothing is shown.
			showError(JCChartBundle.string("com.klg.jclass.chart.Key87") +
                              "\n" + t);
			frame = null;
	    }
	}
	if (frame != null) {
	    frame.show();
	}
    }

    /**
      * Sets the object associated with this property page, for maintenance
      * operations.
      */
    public void setObject() {
	// Reapplies the current target, so subclass overrides of setObject(Object) run again.
	setObject(getObject());
    }

    /**
      * Sets the object associated with this property page.
      */
    public void setObject(Object target) {
	this.target = target;
    }

    /**
      * Pops up the error dialog for the property page.
      */
    public static void showError(String message) {
        ErrorDialog.raise(message);
    }

}
