package usda.weru.sacem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The shared hub: every component listens to it and it listens to each, so what one component
 * fires reaches all the others.
 */
public class Relay implements PropertyChangeListener {

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    /**
     * Sends a command or a value to every listener. The old value is null, so it is sent even when
     * the value is unchanged.
     */
    public void fire(String propertyName, Object value) {
        changes.firePropertyChange(propertyName, null, value);
    }

    /** Re-fires what a component announced. */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        changes.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }
}
