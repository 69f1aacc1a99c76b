package com.klg.jclass.field.validate;

import java.util.EventListener;

/**
 * Told when a PopupFieldEditor commits a value chosen in its popup.
 */
public interface JCPopupListener extends EventListener {

    public void commit(JCPopupEvent e);
}
