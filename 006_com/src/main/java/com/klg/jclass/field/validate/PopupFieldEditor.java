package com.klg.jclass.field.validate;

import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.Locale;

import javax.swing.JComponent;

/**
* Interface used by validatable components that have a popup
* dialog and need access to the methods of the popup. It also
* should be implemented by component that do not have a default
* editor e.g. compound components, or that have a popup editor
* e.g. JCIpAddrField, as opposed to an inline editor.
*/

public interface PopupFieldEditor extends Serializable{

    /**
     * Key events forwarded through processKeyEvent are meant for this component.
     */
    public JComponent getEditorComponent();

    /**
     * A chosen value reaches the host through these listeners, carried as a JCPopupEvent with
     * source and new value.
     */
    public void addPopupListener(JCPopupListener pl);

    public void removePopupListener(JCPopupListener pl);

    public void setValue(Object obj);

    // Pass keyEvent to the editor component
    public boolean processKeyEvent(KeyEvent evt);

    /* Passes in the locale of the host component. */
    public void setLocale(Locale l);
}
