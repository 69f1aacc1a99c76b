package com.klg.jclass.cell.validate;

import java.util.EventListener;

/**
 * Told when an editor's value is about to be committed (Begin: a listener may change the value
 * or mark it invalid), when it has been accepted (End), or when it was found invalid.
 */
public interface JCValidateListener extends EventListener {
    public void valueChangedBegin(JCValidateEvent e);
    public void valueChangedEnd(JCValidateEvent e);
    public void stateIsInvalid(JCValidateEvent e);
}
