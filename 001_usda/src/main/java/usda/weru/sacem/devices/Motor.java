package usda.weru.sacem.devices;

import java.beans.PropertyChangeListener;

import usda.weru.sacem.SerialComm;

/**
 * Unit codes below are the ints passed to moveTo and setUnits. CM is 0, matching the MotorUnits
 * default of "0" in SettingsStore.
 */
public interface Motor 
    extends PropertyChangeListener{
    // possible measurement units
    static final public int CM = 0;
    static final public int IN = 1;
    static final public int MS = 2;

    /**
     * Command names delivered as property change events.
     */
    static final public String SetZero = "SetZero";
    static final public String Crush = "Crush";

    public boolean isMotorAttached(SerialComm cm);

    public void setCommPort(SerialComm cm);

    public String getCommPortName();


    // move the motor the indicated distance with the given measurement units
    public void moveTo(double distance, int units);

    public void setSpeed(double speed);

    public void setUnits(int units);

    // stop the motor immediately
    public void stop();

    // "home" the motor's position
    public void goHome();

    // reset the motor's measurement units home position, and speed setting to default
    public void reset();

    public String getResp();

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);
    
}
