package usda.weru.sacem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/*
 * configuration/settings store
 * current properties:
 * 
 * MotorTorqueSpeed: a string rep of a double
 * MotorTorquePercent: a string rep of a double
 * MotorHomePosition: a string rep of a double
 * MotorSerialPortName: a string
 * LoadCellSerialPortName: a string
 * BalanceSerialPortName: a string
 */
public class SettingsStore implements PropertyChangeListener {
    // strings for fields
    public static final String MotorSerialPortName = "MotorSerialPort";
    public static final String MotorTorqueSpeed = "MotorTorqueSpeed";
    public static final String MotorTorquePercent = "MotorTorquePercent";
    public static final String MotorHomePosition = "MotorHomePosition";
    public static final String MotorUnits = "MotorUnits";

    public static final String SamplesPerSeries = "SamplesPerSeries";

    public static final String LoadCellSerialPortName = "LoadCellSerialPort";
    public static final String BalanceSerialPortName = "BalanceSerialPort";

    // strings for commands/messages
    public static final String Motor = "Motor";
    public static final String Balance = "Balance";
    public static final String LoadCell = "LoadCell";
    public static final String DataStore = "DataStore";

    public static final String SAVE = "SS-SAVE";    // save settings to file
    public static final String LOAD = "SS-Load";    // load from disk and reinitialize
    public static final String INIT = "SS-Init";    // clear and then populate with defaults
    public static final String FireAll = "SS-FireAll"; // fire all current properties
    public static final String MotorPort = "MotorPort";
    public static final String BalancePort = "BalancePort";

    public static final String LoadCellPort = "LoadCellPort";


    protected HashMap<String, String> savedMap = new HashMap<String, String>();

    // static variables to keep settings file path consistent across multiple instances of SettingsStore
    // and of classes which use it
    protected static File fileName = null;
    private transient File g_file = null;
    
    /**
     * Keys accepted from events and re-read by load(). A key set by init() but missing here is
     * never updated by propertyChange and is not reported after load.
     */
    static String[] savedProperties ={MotorSerialPortName,MotorTorqueSpeed, 
    MotorTorquePercent,MotorHomePosition, 
    LoadCellSerialPortName, BalanceSerialPortName,
    SamplesPerSeries, MotorUnits};
    
    /**
     * Fixed-size view of savedProperties, used only for membership checks.
     */
    private List<String> savedSet = Arrays.asList(savedProperties);

    /**
     * Falls back to sacem.json in the working directory only when no instance has set the shared
     * path yet. init() fires events here, but no listener can be registered yet, and nothing is
     * written until save().
     */
    protected SettingsStore(){
        // this contructor relies on the setting of the static variable fileName
        // which normally is set via the argument to the alternate constructor
        if (fileName == null){
            fileName = new File ("sacem.json");
            if (!fileName.exists()){
                init();
            }
        }
        g_file = fileName;
    }
    
    /**
     * A non-null file replaces the shared path for every instance, since save() and load() re-read
     * it. A null file always resets the path to the default.
     */
    public SettingsStore(File file) {
        // set the path to the file, falling back to the default file name
        if (file != null){
            fileName = file;
        } else{
            fileName = new File ("sacem.json");
            if (!fileName.exists()){
                init();
                save();
            }
        }
        
        g_file = fileName;
    }

    // property setter
    private void set(String propertyName, Object value) {
        // Values arriving as events land here. This overload fires nothing, so a change another
        // component announced is not echoed back to it. A non-String value throws
        // ClassCastException.
        savedMap.put(propertyName, (String) value);

    }

    // property firer and setter
    private void set(String propertyName, String value) {
        // Fires before storing, so listeners still see the old value in the map. No event goes out
        // when the stored value equals a non-null new value.
        changes.firePropertyChange(propertyName, savedMap.get(propertyName), value);
        savedMap.put(propertyName, value);

    }

    // save the properties, presumably initially set during a call to init() to the
    // filesystem for later recall
    protected void save() {
        // Re-read the shared path so a file chosen through another instance is the one written.
        g_file = fileName;
        System.out.printf("SS_save: Save file path: %s\n", g_file);

        try (FileWriter fw = new FileWriter(g_file)) {
            // Overwrites the whole file with every key in the map, as a pretty-printed JSON
            // object.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String json = gson.toJson(savedMap);
            fw.write(json);
            fw.close();
        } catch (java.io.IOException ex) {
            // The error shows a modal dialog, so this path needs a display.
            JOptionPane.showMessageDialog(null, "Settings file path:" + g_file.getAbsolutePath(),
                    "IO error saving settings file", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(SettingsStore.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // load the saved properties back into a map and then ultimately push them out
    // to the sacem via the propertyChangeListener
    protected void load() {
        System.out.printf("SS_load: fileName is %s \n",fileName.toString());
        g_file = fileName;
        try (FileReader fr = new FileReader(g_file)) {
            Gson gson = new Gson();
            // Replaces the map outright, so defaults for keys absent from the file are dropped.
            // Each listed key missing from the file then reads as null.
            savedMap = gson.fromJson(fr, savedMap.getClass());
            if (savedMap == null) {
                savedMap = new HashMap<String, String>();
            }
            System.out.printf("SS_load: g_file is %s \n",g_file.toString());
            System.out.printf("SS_load: %s \n",savedMap.size());
            
            // emit the properties after rebuild from file
            for (int i=0; i<savedProperties.length; i++){
                changes.firePropertyChange(savedProperties[i], null, savedMap.get(savedProperties[i]));
                System.out.printf("SS_load: %s: %s\n",savedProperties[i], savedMap.get(savedProperties[i]));
            }
            fr.close();
        } catch (java.io.IOException | com.google.gson.JsonParseException ex) {
            // Checked after the failure to tell a missing file from a read error. Both are logged
            // and neither is rethrown.
            if (!g_file.exists()){
                JOptionPane.showMessageDialog(null, "File " + g_file.getAbsolutePath() + " not found.", "Error", JOptionPane.ERROR_MESSAGE);
            }
            else{
                JOptionPane.showMessageDialog(null, "Settings file path:" + g_file.getAbsolutePath(),
                    "IO error loading settings file.", JOptionPane.ERROR_MESSAGE);
            }
            
            Logger.getLogger(SettingsStore.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    private transient PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    /**
     * Old value is passed as null, so every non-null value reaches listeners even if unchanged.
     * Order follows HashMap iteration, not savedProperties.
     */
    public void fireAll() {
        for (String key : savedMap.keySet()) {
            changes.firePropertyChange(key, null, savedMap.get(key));
        }
    }

    // set default settings defaults should be set to operators preferences
    private void init() {
        // set defaults
        set(MotorSerialPortName, "not selected");
        set(MotorTorqueSpeed, "40000");
        set(MotorTorquePercent, "25");
        set(MotorHomePosition, "600000"); // assume the system was last homed by Motor
        set(MotorUnits, "0"); // assume Motor was created with measurement units of cm

        set(LoadCellSerialPortName, "not selected");
        set(BalanceSerialPortName, "not selected");

        set(SamplesPerSeries, "30");
    }

    // main for testing
    public static void main(String[] args) throws FileNotFoundException, IOException {
        // Writes a default file on first run, then round-trips save and load with a printing
        // listener attached.
        File inpf = new File ("sacem.json");
        SettingsStore cs = new SettingsStore(inpf);

        if (!inpf.exists()) {
            cs.init();
            cs.save();
        }

           cs.load();

           System.out.printf("SS_Main: %s: %s \n",MotorSerialPortName, cs.savedMap.get(MotorSerialPortName));

           System.out.printf("SS_Main: %s: %s \n",MotorTorqueSpeed, cs.savedMap.get(MotorTorqueSpeed));

           System.out.printf("SS_Main: %s: %s \n",MotorTorquePercent, cs.savedMap.get(MotorTorquePercent));

           System.out.printf("SS_Main: %s: %s \n",MotorHomePosition, cs.savedMap.get(MotorHomePosition));

           System.out.printf("SS_Main: %s: %s \n",MotorUnits, cs.savedMap.get(MotorUnits));


           System.out.printf("SS_Main: %s: %s \n",LoadCellSerialPortName, cs.savedMap.get(LoadCellSerialPortName));

           System.out.printf("SS_Main: %s: %s \n",BalanceSerialPortName, cs.savedMap.get(BalanceSerialPortName));

           System.out.printf("SS_Main: %s: %s \n",SamplesPerSeries, cs.savedMap.get(SamplesPerSeries));

        
        TestClass tc = new TestClass();

        System.out.printf("\n\nSS_Main: Testing fireAll()\n");
        cs.addPropertyChangeListener(tc);

        cs.fireAll();

        cs.save();

        cs.load();

    }

    /**
     * Command names (FireAll, SAVE, INIT) are checked first. Any other name is stored only if it
     * is in savedSet, and is not refired. LOAD is not handled here.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();

        if (prop.equals(FireAll)) {
            fireAll();
        } else if (prop.equals(SAVE)) {
            save();
        }else if(prop.equals(INIT)){
            init();
        }
         else {
        // update the HashMap to reflect the changed value
        if (savedSet.contains(prop)) {
            set(prop, evt.getNewValue());
        }
        
         
        }
    }

    private static class TestClass implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            try {
                // The cast throws when a new value is not a String. It is caught so the test keeps
                // printing.
                System.out.printf("SS_TestClass: %s %s\n", evt.getPropertyName(), (String) evt.getNewValue());

            } catch (ClassCastException cce) {
                System.out.printf("SS_TestClass: ClassCastException: %s\n", cce);
            }
        }
    }
}
