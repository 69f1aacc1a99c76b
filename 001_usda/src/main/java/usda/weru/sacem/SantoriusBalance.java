package usda.weru.sacem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

import usda.weru.sacem.devices.Balance;

public class SantoriusBalance implements Balance {
   
    SerialComm sc = null;

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The serial link arrives only through this event; until then sc is null and the device
        // methods below cannot be used.
        if (evt.getPropertyName().equals("BalancePort")) {
            sc = (SerialComm) evt.getNewValue();
        }
    }

    @Override
    public String getResp() {
        return sc.getResp();
    }

    /**
     * Determines if this sc is a scale.
     *
     * @param sc
     * @return true if it is a scale
     */
    @Override
    public boolean isBalanceAttached(SerialComm sc) {
        if (sc == null) {
            return false;
        }
        // Same probe and expected reply that startPorts uses to pick the balance port; the reply
        // only has to contain " g".
        return sc.isDevice("\033P", " g");
    }

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    @Override
    public String getCommPortName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getWeight() {
        sc.sendCmd("\033P");
        String res = sc.getResp();
        System.out.printf("res: >%s<\n", res);
        // Responses end with " " plus a timestamp from the reader, e.g. "+ 12.5 g 1700" splits
        // into "+", "12.5", "g", "1700", giving "12.5".
        String ress[] = res.split(" +");
        // A lone "-" as the first token is prefixed to the second token; otherwise the second token is
        // taken as the weight.
        return ress[0].equals("-") ? "-" + ress[1] : ress[1];
    }

    @Override
    public void setTare() {
        sc.sendCmd("\033T");
    }

    /**
     * Test main for testing a scale
     *
     * @param args
     * @throws java.io.IOException
     */
    public static void main(String[] args) throws IOException {
        SettingsStore ss = new SettingsStore();
        ss.load();
        SantoriusBalance bal = new SantoriusBalance();
        ss.addPropertyChangeListener(bal);
        Sacem.relay.addPropertyChangeListener(bal);
        bal.addPropertyChangeListener(ss);
        ss.fireAll();

        SerialComm.startPorts(null, ss);
        System.out.printf("balance %s\n", bal.getWeight());
        bal.setTare();
    }

}
