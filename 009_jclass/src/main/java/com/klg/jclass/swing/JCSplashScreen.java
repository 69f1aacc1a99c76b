/*
 * Shows one image centered on the screen in an undecorated Window owned by a Frame. One
 * constructor loads the image as a resource relative to this class, and the other takes an Icon.
 * Both go through initialize, which builds the window, sizes it to the image and positions it.
 * setVisible(true) shows it, and any other call disposes it for good.
 */
package com.klg.jclass.swing;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

//----------------------------------------------------------------------

public class JCSplashScreen {

// Constructors
//----------------------------------------------------------------------

    public JCSplashScreen(String resourceName) {
	// Test for other correctness
	URL location = getClass().getResource(resourceName);
	// getResource returns null when no such resource exists, so fail here rather than build a
	// window with no image.
	if (location == null) {
	    throw new IllegalArgumentException("Image could not be found: " + resourceName);
	}
        initialize(new ImageIcon(location));
        location = null;
    }

    public JCSplashScreen(Icon image) {
        initialize(image);
    }

    protected void initialize(Icon image) {
	// Test for correctness
	if (image == null) {
	    throw new IllegalArgumentException("Image specified is invalid.");
	}
	// A Window needs an owner Frame; this one is not shown here and is disposed along with the
	// window.
	f = new Frame();
	dialog = new Window(f);
	label = new JLabel(image);
	dialog.add(label);
	dialog.pack();

	// Center the window
	Dimension dialogSize = dialog.getSize();
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// For example, a 1280-pixel screen and a 400-pixel window give x = 440. A window larger than
	// the screen would give a negative value, which is clamped to 0.
	int x = (screenSize.width - dialogSize.width) / 2;
	if (x < 0) x = 0;
	int y = (screenSize.height - dialogSize.height) / 2;
	if (y < 0) y = 0;
	dialog.setLocation(x, y);
    }

// Methods
//----------------------------------------------------------------------

    public void setVisible(boolean visible) {
	if (visible && dialog != null && f != null && (!dialog.isVisible())) {
	    dialog.setVisible(true);
	}
	else {
	    // This branch also runs when setVisible(true) is called while the window is already
	    // showing. Nulling the fields makes every later call a no-op.
	    if (dialog != null) dialog.dispose();
	    if (f != null) f.dispose();
	    label = null;
	    dialog = null;
	    f = null;
	}
    }

// Instance Variables
//----------------------------------------------------------------------

    protected Window dialog;
    protected Frame f;
    protected JLabel label;

};
