package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.util.swing.AbstractSpinBox;
import com.klg.jclass.util.swing.JCSpinBoxRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Class which handles Swing render components.
 */
public class JCCellRendererToJCSpinBox extends AbstractRendererToComponent implements JCSpinBoxRenderer {
    
    public JCCellRendererToJCSpinBox(JCCellRenderer renderer) {
	super(renderer);
    }

    /**
     * The Renderer used to render the values in a SpinBox.
     * The focus state of the <code>AbstractSpinBox</code> is passed on
     * to the renderer, and the returned component is made opaque.
     *
     * @param spinBox The spinbox that is calling the Renderer
     * @param value  The Object to render
     * @return Component The renderer to use
     *
     */
    public Component getComponent(AbstractSpinBox spinBox, Object value) {
	setParentComponent(spinBox);
	setValue(value);
	Component ren = renderer.getRendererComponent(this, getValue(), spinBox.hasFocus());
	if(ren instanceof JComponent) {
	    ((JComponent)ren).setOpaque(true);
	    setRendererComponent((JComponent)ren);
	}
	return ren;
    }

    public Color getBackground() {
	return UIManager.getColor("ComboBox.background");
    }

    public Color getForeground() {
	return UIManager.getColor("ComboBox.foreground");
    }

    public Color getSelectedBackground() {
	Color ret = UIManager.getColor("ComboBox.background");
	String lf = UIManager.getLookAndFeel().getID();
	if (!((lf.equals("Metal")) || (lf.equals("Motif")))) {
	    ret = UIManager.getColor("ComboBox.selectionBackground");
	}
	return ret;
    }

    public Color getSelectedForeground() {
	Color ret = UIManager.getColor("ComboBox.foreground");
	String lf = UIManager.getLookAndFeel().getID();
	if (!((lf.equals("Metal")) || (lf.equals("Motif")))) {
	    ret = UIManager.getColor("ComboBox.selectionForeground");
	}
	return ret;
    }
}
