/*
 * Swaps the Motif combo box popup for a FieldPopup that displays a PopupFieldEditor. The editor
 * given to the constructor reaches the popup when the base UI calls createPopup, and
 * setPopupFieldEditor replaces it on both later. When the JCEnvironment version check passes, an
 * extra item listener keeps the combo's editor showing the model's current selection.
 */
package com.klg.jclass.field.plaf;

import com.klg.jclass.field.validate.PopupFieldEditor;
import com.klg.jclass.util.JCEnvironment;
import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.ComboPopup;

public class MotifPopupFieldUI
    extends MotifComboBoxUI
    implements Serializable
{
    /**
     * Both references are excluded from serialization; popup remains null until createPopup runs.
     */
    transient PopupFieldEditor popupEditor = null;
    transient FieldPopup popup = null;

    /** The ItemListener attribute */
    protected ItemListener myItemListener = null;

    public MotifPopupFieldUI(PopupFieldEditor popup_editor)
    {
      super();
      popupEditor = popup_editor;
    }

    protected ComboPopup createPopup() {
	popup = new FieldPopup(comboBox, popupEditor);
	return popup;
    }

    /**
     * Relies on createPopup having already run, since popup is only set there.
     */
    public void setPopupFieldEditor(PopupFieldEditor popup_editor) {
	popupEditor = popup_editor;
	popup.setPopupFieldEditor(popup_editor);
    }

    /**
     * Protected access to the editor component for subclasses.
     *
     * @return the editor component
     */
    protected Component getEditor()
    {
	return editor;
    }

   protected void installListeners() 
   {
	   super.installListeners();
	   if (JCEnvironment.getJavaVersion() >= 140) {
		   myItemListener = new MyItemHandler(comboBox);
		   if (myItemListener != null) {
			   comboBox.addItemListener(myItemListener);
		   }
        }
   }
	
   protected void uninstallListeners()
   {
	   super.uninstallListeners();
	   // Same version test as installListeners, so the listener is removed only under the
	   // condition it was added.
	   if (JCEnvironment.getJavaVersion() >= 140) {
	        if (myItemListener != null)
		        comboBox.removeItemListener(myItemListener);
	   }
	   myItemListener = null;
   }
   

    public class MyItemHandler
	implements ItemListener
    {
	protected JComboBox combo = null;
	public MyItemHandler(JComboBox combo)
	{
	    super();
	    this.combo = combo;
	}
	/**
	 * Reads the selected item from the model, not the event, and configures the editor only if
	 * this UI has one.
	 */
	public void itemStateChanged(ItemEvent e)
	{
	    ComboBoxModel model = combo.getModel();
	    Object v = model.getSelectedItem();
	    if (getEditor() != null) {
		combo.configureEditor(combo.getEditor(), v);
	    }
	    combo.repaint();
	}
    }
}
