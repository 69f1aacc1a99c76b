package com.klg.jclass.higrid.customizer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditorSupport;

/**
 * A property editor of one property of the grid bean on JCHiGridGeneralPage. Its change events
 * carry the property's name, by which the customizer tells which setter of the bean to call.
 */
public abstract class BasePropertyEditor extends PropertyEditorSupport {

    protected String propertyName;
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);

    public BasePropertyEditor(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setValue(Object value) {
        Object old = getValue();
        super.setValue(value);
        support.firePropertyChange(new PropertyChangeEvent(this, propertyName, old, value));
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }
}
