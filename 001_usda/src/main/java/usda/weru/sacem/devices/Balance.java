/*
 * Declares a balance device reached over a SerialComm link that both receives property-change
 * events, as a PropertyChangeListener, and accepts listeners of its own through the add and remove
 * methods.
 */
package usda.weru.sacem.devices;

import java.beans.PropertyChangeListener;

import usda.weru.sacem.SerialComm;

public interface Balance 
    extends PropertyChangeListener {
    public static final String Weigh = "Weigh";

    public boolean isBalanceAttached(SerialComm cm);

    public String getCommPortName();

    public String getWeight();

    public void setTare();

    public String getResp();

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);
}
