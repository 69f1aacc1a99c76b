package com.klg.jclass.swing.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

/**
 * Internal class.  A control button (maximize, minimize, iconify or close)
 * for an internal frame, drawn to suit the current look and feel.
 */

public class LayoutButton extends JButton {


    /**
     * These constants also index basic_icon_names, metal_icon_names and action_commands, so their
     * order must match those arrays.
     */
    public static final int
	MAXIMIZE = 0,
	MINIMIZE = 1,
	ICONIFY = 2,
	CLOSE = 3;

    /**
     * Under Motif the button is always 19 by 19, and the glyph coordinates in paint are fixed for
     * that size.
     */
    public static final int	MOTIF_BUTTON_SIZE = 19;

    public static final Dimension motifButtonDimension = 
	new Dimension(MOTIF_BUTTON_SIZE,MOTIF_BUTTON_SIZE);

    // Internal Frame Constants

    protected static final String basic_icon_names[] = {
	"InternalFrame.maximizeIcon",
	"InternalFrame.minimizeIcon",
	"InternalFrame.iconifyIcon",
	"InternalFrame.closeIcon"
    };

    /**
     * The order matches basic_icon_names. Only the iconify key differs, and the basic key is tried
     * when this one gives no icon.
     */
    protected static final String metal_icon_names[] = {
	"InternalFrame.maximizeIcon",
	"InternalFrame.minimizeIcon",
	"InternalFrame.iconizeIcon",
	"InternalFrame.closeIcon"
    };

    protected static final String action_commands[] = {
	"Maximize", "Minimize", "Iconify", "Close"
    };

    protected Color motifColor;
    protected Color motifHighlight;
    protected Color motifShadow;

    /**
     * While this is -1, inferLookAndFeel does nothing. Any other value must be 0 to 3, or the
     * array lookups there throw.
     */
    protected int controlType = -1;

    public boolean isMotif = false;

    public LayoutButton(int control_type) {

	super();

	controlType = control_type;

	// This runs after controlType is assigned, so the icon and action command match the real
	// control type.
	inferLookAndFeel();
    }

    public int getControlType() {

	return controlType;
    }

    /**
     * The button never takes focus, so clicking a frame control leaves keyboard focus where it
     * was.
     */
    public boolean isFocusTraversable() {
	return false;
    }

    public void requestFocus() {
    }

    public boolean isOpaque() {
	return true;
    }

    public Dimension getMinimumSize() {
	if (isMotif) {
	    return motifButtonDimension;
	}
	return super.getMinimumSize();
    }

    public Dimension getPreferredSize() {
	if (isMotif) {
	    return motifButtonDimension;
	}
	return super.getPreferredSize();
    }

    /**
     * The look-and-feel tweaks are reapplied after every UI change, because installing a new UI
     * can reset the icon, border and opacity.
     */
    protected void setUI(ComponentUI newUI) {

	super.setUI(newUI);

	inferLookAndFeel();
    }

    public void updateUI() {

	super.updateUI();

	inferLookAndFeel();
    }

    /**
     * Motif drawing fills the button, then draws a bevel lit from the top left and inverts it
     * while pressed.
     */
    public void paint(Graphics g) {

	if (! isMotif) {
	    super.paint(g);

	    return;
	}

	Dimension d = getSize();

	// These are the last pixel indexes. For the 19 by 19 Motif size, maxX and maxY are both 18.
	int maxX = d.width - 1;
	int maxY = d.height - 1;


	g.setColor(motifColor);
	g.fillRect(1,1,d.width,d.height);

	boolean pressed = getModel().isPressed();

	g.setColor(pressed ? motifShadow : motifHighlight);
	g.drawLine(0,0,maxX,0);
	g.drawLine(0,0,0,maxY);

	g.setColor(pressed ? motifHighlight : motifShadow);
	g.drawLine(1,maxY,maxX,maxY);
	g.drawLine(maxX,1,maxX,maxY);

        // CLOSE gets no glyph here, only the bevel. ICONIFY is a small square spanning 7 to 11.
        if (controlType == ICONIFY) {
            g.setColor(motifHighlight);
            g.drawLine(7,8,7,11);
            g.drawLine(7,8,10,8);

            g.setColor(motifShadow);
            g.drawLine(8,11,10,11);
            g.drawLine(11,9,11,11);
        }
        else {
	    int max = 14;

	    if (controlType == MAXIMIZE || controlType == MINIMIZE) {
		// MINIMIZE draws the same square as MAXIMIZE with the colors swapped, so it looks sunken
		// rather than raised.
		boolean isMaxed = (controlType == MINIMIZE);

		g.setColor(isMaxed ? motifShadow : motifHighlight);
                g.drawLine(4,4,4,max);
                g.drawLine(4,4,max,4);

		g.setColor(isMaxed ? motifHighlight : motifShadow);
                g.drawLine(5,max,max,max);
                g.drawLine(max,5,max,max);
	    }
	}
    }

    //
    // Look And Feel 
    //

    private static final Border handyEmptyBorder = new EmptyBorder(0,0,0,0);

    //
    // Discover which look and feel we're using and tweak our appearance accordingly
    //

    protected void inferLookAndFeel() {

	if (controlType == -1) {
	    return;
	}

	// The look and feel is matched by a substring of its class name, so subclasses with the same
	// name fragment are treated the same way.
	String laf = UIManager.getLookAndFeel().getClass().getName();

	setFocusPainted(false);

	// If this is the Metal look and feel use the metal icons.
	//

	if (laf.indexOf("MetalLookAndFeel") != -1) {

	    Icon icon = UIManager.getIcon(metal_icon_names[controlType]);

	    if (icon == null) {
		icon = UIManager.getIcon(basic_icon_names[controlType]);
	    }

	    setIcon(icon);

	    setBorder(handyEmptyBorder);

	    isMotif = false;

	    setOpaque(false);
	}
 
	// Derive the motif colors from the background color when we switch to motif
	//

	else if (laf.indexOf("MotifLookAndFeel") != -1) {

	    // The colors are taken from the background when the look and feel is applied. A later
	    // setBackground does not change them until the next UI change.
	    motifColor      = getBackground();
	    motifShadow	    = motifColor.darker().darker();
	    motifHighlight  = motifColor.brighter();

	    isMotif = true;

	    setBorderPainted(false);
	}

	// All other look and feels will have vendor specific icons and we
	// will use the default border, etc.
	//

	else {
	    Icon icon = UIManager.getIcon(basic_icon_names[controlType]);

	    setIcon(icon);

	    isMotif = false;
	}

	// Make sure the action commands get set.
	//

	setActionCommand(action_commands[controlType]);
    }
}
