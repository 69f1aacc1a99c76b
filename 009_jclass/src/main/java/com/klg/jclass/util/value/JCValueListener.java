package com.klg.jclass.util.value;

import java.util.EventListener;

/**
 * Told before and after a value changes. A valueChanging listener may veto the change or replace
 * the new value through the event.
 */
public interface JCValueListener extends EventListener {

    /**
     * Called before the value changes.
     */
    public void valueChanging(JCValueEvent e);

    /**
     * Called after the value changed.
     */
    public void valueChanged(JCValueEvent e);
}
