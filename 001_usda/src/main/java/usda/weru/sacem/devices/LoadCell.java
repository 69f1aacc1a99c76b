/*
 * Declares a load-cell device reached over a SerialComm link that both receives property-change
 * events and lets other listeners register with it through the add and remove methods.
 */
package usda.weru.sacem.devices;

import java.beans.PropertyChangeListener;

import usda.weru.sacem.SerialComm;

public interface LoadCell 
    extends PropertyChangeListener{
    public boolean isLoadCellAttached(SerialComm cm);
    
    public void setSpewMode(boolean onOff);

    public String getResp();

    public String getCommPortName();

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);
    
}
