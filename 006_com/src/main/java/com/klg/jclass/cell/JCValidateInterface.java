package com.klg.jclass.cell;

import com.klg.jclass.cell.validate.JCValidateListener;

/**
 * A cell editor that checks its value when the edit stops and tells validate listeners.
 */
public interface JCValidateInterface {
    public void addValidateListener(JCValidateListener l);
    public void removeValidateListener(JCValidateListener l);
}
