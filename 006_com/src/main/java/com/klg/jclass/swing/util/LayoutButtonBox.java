/*
 * Holds the iconify, minimize and close buttons shown for a maximized internal frame, all sending
 * their actions to one shared listener. setMaximizedFrame adds the buttons the frame allows, and
 * doLayout places them from the right edge and removes any the frame no longer allows. Under Motif
 * the close button is never added or placed.
 */
package com.klg.jclass.swing.util;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.UIManager;

/**
 * Internal class.  Performs layout of the control buttons of a maximized
 * internal frame.
 */

public class LayoutButtonBox extends JComponent
{

    protected JInternalFrame  maximized_frame = null;

    protected JButton minButton;
    protected JButton closeButton;
    protected JButton iconButton;

    protected boolean isMotif = false;

    public LayoutButtonBox(ActionListener layout_listener) {

	super();

	setLayout(null);

	iconButton = new LayoutButton(LayoutButton.ICONIFY);
	iconButton.addActionListener(layout_listener);

	minButton = new LayoutButton(LayoutButton.MINIMIZE);
	minButton.addActionListener(layout_listener);

	closeButton = new LayoutButton(LayoutButton.CLOSE);
	closeButton.addActionListener(layout_listener);

	String name = UIManager.getLookAndFeel().getClass().getName();

	if (name.indexOf("MotifLookAndFeel") != -1) {
	    isMotif = true;
	}
    }

    public void setMaximizedFrame(JInternalFrame frame) {
	this.maximized_frame = frame;

	// Checking getParent keeps repeated calls from adding a button twice.
	if (maximized_frame.isClosable() && closeButton.getParent() == null && ! isMotif) {
	    add(closeButton);
	}

	if (maximized_frame.isMaximizable() && minButton.getParent() == null) {
	    add(minButton);
	}

	if (maximized_frame.isIconifiable() && iconButton.getParent() == null) {
	    add(iconButton);
	}
    }

    public JInternalFrame getMaximizedFrame() { return maximized_frame; }

    public void doLayout() {

	super.doLayout();

	// Before any frame is set, no button is placed.
	if (maximized_frame == null) {
	    return;
	}

	int w = getSize().width;
	// Buttons are 16 by 14 and placed right to left: with a width of 100, close sits at x 82,
	// minimize at 64 and iconify at 48.
	int x = w - 16 - 2;

	if (! isMotif && maximized_frame.isClosable()) {
	    closeButton.setBounds(x, 2, 16, 14);
	    x -= 16;
	}
	else if (closeButton.getParent() != null) {
	    closeButton.getParent().remove(closeButton);
	}

	if (maximized_frame.isMaximizable()) {
	    minButton.setBounds(x - 2, 2, 16, 14);
	    x -= 18;
	}
	else if (minButton.getParent() != null) {
	    minButton.getParent().remove(minButton);
	}

	if (maximized_frame.isIconifiable()) {
	    iconButton.setBounds(x, 2, 16, 14);
	}
	else if (iconButton.getParent() != null) {
	    iconButton.getParent().remove(iconButton);
	}
    }

    public Dimension getMaximumSize() {
	// The very large maximum lets a container stretch the box as far as it likes.
	return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
    }
}
