package com.klg.jclass.chart3d.customizer;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;

/** 
 * This <code>Chart3dPropertyEditor</code> is a special type of 
 * <code>PropertyEditor</code> used by the Customizer when errors are 
 * encountered trying to find a <code>PropertyEditor</code> class.
 */
public class NotFoundEditor
extends Chart3dPropertyEditor {
	
	private static final String nameKey         = "Error";
	/**
	 * Passed through getLocalizedString, so this text also serves as the lookup key.
	 */
	private static final String errorMessage    = "Editor Not Found";
	
	private Container content;
/**
 * Construct a new <code>NotFoundEditor</code>.
 */
	public NotFoundEditor() {
		super(nameKey);
	}
	
	/**
	 * The parent is ignored. This editor has no child editors.
	 */
	public NotFoundEditor(PropertyEditor parent) {
		super(nameKey);
	}
	
	/**
	 * Returns the user interface of the editor.
	 * @return the user interface of the editor.
	 */
	public Component getEditor() {
		if (content == null) {
			JLabel label = new JLabel(getLocalizedString(errorMessage));
			content = createBorderPanel();
			content.add(label);
		}
		return content;
	}
	
	public void finalizeEditor() {
		// The label is rebuilt on the next getEditor call.
		content = null;
	}
}
