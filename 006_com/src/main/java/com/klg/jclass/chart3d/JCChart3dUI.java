package com.klg.jclass.chart3d;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * JCChart3dUI implements the Swing delegate for the Chart3d.
 * It installs the default colors, font and border.
 */
public class JCChart3dUI extends javax.swing.plaf.ComponentUI {

    /**
     * One delegate is shared by all charts, so it must keep no per-component state.
     */
    protected static JCChart3dUI chart3dUI;
    
    /**
     * Implements the createUI method for the delegate.
     * A single shared delegate instance is returned.
     * @param comp The Chart3d receiving delegate behavior.
     */
    public static javax.swing.plaf.ComponentUI createUI(JComponent comp) {
	if(chart3dUI == null) 
	    chart3dUI = new JCChart3dUI();
	return chart3dUI;
    }

    protected void installDefaults(JComponent c) {
	// The component must be a JCChart3d, or the cast throws ClassCastException.
	JCChart3d tmp = (JCChart3d)c;
	
	Color background = tmp.getBackground();
	// Only null or look-and-feel values are replaced, so colors, font and border set by the
	// application survive.
	if ( background == null || (background instanceof UIResource) ) {
	    tmp.setBackground(UIManager.getColor("Panel.background"));
	}
	
	Color foreground = tmp.getForeground();
	if ( foreground == null || foreground instanceof UIResource) {
	    tmp.setForeground(UIManager.getColor("Label.foreground"));
	}

	Font font = tmp.getFont();
	if ( font == null || font instanceof UIResource) {
	    tmp.setFont(UIManager.getFont("Label.font"));
	}
	
	Border border = tmp.getBorder();
	if ( border == null || border instanceof UIResource) {
	    tmp.setBorder(UIManager.getBorder("Panel.border"));
	}
	
    }

    /**
     * Installs the delegate on a Chart3d.
     * @param c the Chart3d to install the delegate on
     */
    public void installUI (JComponent c) {
	LookAndFeel.installColorsAndFont( c, "Panel.background", "Label.foreground", "Label.font" );
	// installColorsAndFont covers colors and font. installDefaults adds the border.
	installDefaults(c);
    }

    /**
     * Uninstalls the delegate; nothing needs to be removed.
     * @param c the Chart3d to uninstall the delegate from
     */
    public void uninstallUI(JComponent c) {
    }
}
