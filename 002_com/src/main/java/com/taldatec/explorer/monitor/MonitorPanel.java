/*
 * Manages a tabbed set of monitor configuration panels and adds three controls to the tool panel:
 * a "New 3D" button, a "Convert" button, and a restart check box. loadData reads a monitor file as
 * XML when it starts with '<' or ends in .XML; otherwise it reads a Java-serialized object, and on
 * an InvalidClassException it retries through a byte-filtering stream. saveData always writes XML,
 * with the table listener detached and the consolidation functions deactivated only for the
 * duration of the write. saveAll stores the open monitors' file paths under a config key, and
 * initDone reads that key back to reopen and optionally run those monitors. Listeners receive
 * MonitorEvents with code 1 for a new panel, 0 for a load or save, and -1 for a close.
 */
package com.taldatec.explorer.monitor;

import com.taldatec.common.YesNoOption;
import com.taldatec.common.base.io.ByteFilterInputStream;
import com.taldatec.common.table.ConsolidationFunction;
import com.taldatec.explorer.MIBExplorerFrame;
import com.taldatec.explorer.MonitorManager;
import com.taldatec.explorer.MultiTabbedPanel;
import com.taldatec.explorer.TabbedControlledPanel;
import com.taldatec.explorer.ToolPanelPlugin;
import com.taldatec.explorer.traps.TrapProxy;
import com.taldatec.mib.MIBRepository;
import com.taldatec.repository.DefaultRepositoryManager;
import com.taldatec.snmp.GenTarget;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.snmp4j.Snmp;
import org.snmp4j.log.LogAdapter;
import org.snmp4j.log.LogFactory;

public class MonitorPanel extends MultiTabbedPanel implements ToolPanelPlugin {

    private static final LogAdapter logger =
            LogFactory.getLogger("Monitor");

    private TrapProxy trapProxy;
    /**
     * Set to true only while jButtonConvert_actionPerformed calls openPanel. Any loadData that
     * runs during that call uses setData(o, true) instead of setData(o).
     */
    private boolean convert = false;
    JButton jButtonNew3D = new JButton();
    JButton jButtonConvert = new JButton();
    /**
     * Created lazily by addMonitorListener and marked transient, so it is skipped if the panel is
     * serialized.
     */
    transient Vector monitorListeners;
    /**
     * saveAll reads this box to decide whether open monitor paths go into the restart key.
     * restartMonitors ticks it when that key lists any monitors.
     */
    JCheckBox runOnRestart = new JCheckBox();
    /**
     * When this is set, restartMonitors creates monitors through the manager and loads their files
     * directly. When it is null, restartMonitors falls back to openPanel.
     */
    private MonitorManager monitorManager = null;

    public MonitorPanel(UserConfigFile config, JFrame myFrame, Snmp session,
                        MIBRepository rep,
                        DefaultRepositoryManager repMan, Map<String, GenTarget> targets) {
        // Registers .MON and .XML as this tool's file extensions. restartMonitors cuts them from
        // file names to build tab titles.
        super(config, myFrame, null, session, rep, repMan, targets, "Monitor",
                new String[] {".MON",".XML"});
        jButtonNew3D.setIcon(MIBExplorerFrame.imageNew16);
        jButtonNew3D.setToolTipText("Creates a new monitor panel for 3D charts");
        jButtonNew3D.setText("New 3D");
        jButtonNew3D.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonNew3D.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonNew_actionPerformed(e);
            }
        });
        // Inserted at index 1, so the 3D button sits directly after the panel's first existing
        // component.
        getPanel().add(jButtonNew3D, 1);

        jButtonConvert.setIcon(MIBExplorerFrame.imageImport16);
        jButtonConvert.setToolTipText("Converts an existing monitor from 2D to "+
                                      "3D charts (and vice versa) and then opens it");
        jButtonConvert.setText("Convert");
        jButtonConvert.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonConvert.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonConvert_actionPerformed(e);
            }
        });
        runOnRestart.setText("Restart Next Time");
        runOnRestart.setToolTipText("Load and optionally run all open monitors on next MIB Explorer Pro/Server restart");
        // The Convert button is appended last among the buttons. The three glue boxes fill the
        // space between it and the restart check box.
        getPanel().add(jButtonConvert);
        getPanel().add(Box.createVerticalGlue());
        getPanel().add(Box.createVerticalGlue());
        getPanel().add(Box.createVerticalGlue());
        getPanel().add(runOnRestart);
        updateButtons();
    }

    /**
     * Must be called before initDone for restarted monitors to be created through the manager.
     */
    public void setMonitorManager(MonitorManager monitorManager) {
        this.monitorManager = monitorManager;
    }

    /**
     * Reopens each file listed under the restart key and collects the resulting panels. In server
     * mode every monitor runs and gets auto-save export without asking. In client mode the user
     * decides once for all monitors. A file that fails with IOException or ClassNotFoundException
     * is logged and skipped, and the loop continues.
     */
    private List restartMonitors(boolean server) {
        List<String> restartIDs =
                config.getArray("mibexplorer.monitor.restart.monitors");
        List<MonitorConfigPanel> zombieMonitors = new LinkedList<MonitorConfigPanel>();
        // A null or empty key returns an empty list and leaves the check box untouched.
        if (restartIDs != null && !restartIDs.isEmpty()) {
            boolean runAll = true;
            if (!server) {
                runAll = confirmRunAllMonitors(restartIDs);
            }
            // Ticking the box means the next saveAll lists the open monitors again, unless the
            // user clears it first.
            runOnRestart.setSelected(true);
            for (String id : restartIDs) {
                File monitorFile = new File(id);
                String title = monitorFile.getName();
                title = super.cutExtension(super.getTypeExtensions(), title);
                try {
                    MonitorConfigPanel monitor;
                    // The manager path registers this panel as link listener and calls loadData
                    // itself, so a MonitorEvent with code 0 is fired for each file.
                    if (monitorManager != null) {
                        monitor = monitorManager.createMonitor(monitorFile, title);
                        monitor.addComponentLinkListener(this);
                        updateButtons();
                        loadData(monitor, monitorFile);
                    } else {
                      monitor =
                        (MonitorConfigPanel)super.openPanel(monitorFile, title);
                    }
                    // Server mode turns on export auto-save for each monitor, whether or not it is
                    // run.
                    if (server) {
                        monitor.getMonitorProperties().getExportConfig().setAutoSave(true);
                        monitor.setExportEnabled(true);
                    }
                    // If the user answers No, monitors are still opened and returned but are not
                    // started.
                    if (runAll) {
                        monitor.run();
                    }
                    zombieMonitors.add(monitor);
                } catch (IOException iex) {
                    logger.warn("Could not start monitor '"+id+"': "+iex.getMessage());
                } catch (ClassNotFoundException cnfex) {
                    logger.error("Monitor file '"+id+"' has unrecognizable format");
                }
            }
        }
        return zombieMonitors;
    }

    /**
     * Builds a multi-line confirm dialog that lists the monitor IDs and returns true only for a
     * Yes answer. Closing the dialog counts as No.
     */
    private boolean confirmRunAllMonitors(List monitorIDs) {
        List<String> message =
                Arrays.asList("The monitor tool has been configured to ",
                               "restart the following monitors on MIB Explorer ",
                               "startup:",
                               " ",
                               " ",
                               "Do you want to start those monitors now?");
        Vector<String> msg = new Vector<String>(message);
        // Inserting at index 4 places the IDs between the two blank lines. For example, with two
        // IDs the dialog shows three intro lines, a blank line, the two IDs, a blank line, and
        // then the question.
        msg.addAll(4, monitorIDs);
        int i = JOptionPane.showConfirmDialog(this, msg.toArray(new String[0]),
                                              "Confirm Monitor Start",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE);
        if (i == JOptionPane.YES_OPTION) {
            return true;
        }
        return false;
    }

    /**
     * Passes null for every dependency, so config, frame, session and targets are all unset.
     */
    public MonitorPanel() {
        this (null, null, null, null, null, null);
    }

    /**
     * The convert flag is raised only around openPanel and cleared right after it returns.
     */
    void jButtonConvert_actionPerformed(ActionEvent e) {
        convert = true;
        super.openPanel();
        convert = false;
        updateButtons();
    }

    /**
     * Creates a 3D monitor panel, so the last constructor argument is true, whereas createPanel
     * passes false. The new panel is wired to the trap proxy, the link, action and MIB object
     * listeners, and the current target.
     */
    void jButtonNew_actionPerformed(ActionEvent e) {
        MonitorConfigPanel newPanel =
            new MonitorConfigPanel(myFrame, session, rep, repMan, targets,
                                   config, true);
        newPanel.setTrapProxy(trapProxy);
        newPanel.addComponentLinkListener(this);
        newPanel.addActionListener(this);
        newPanel.addMIBObjectListener(listener);
        newPanel.setTarget(target);
        // The number is the current tab count plus one. For example, with two tabs open the new
        // tab is titled "Monitor 3".
        String title =
            "Monitor "+(getTabbedPane().getComponentCount()+1);
        getTabbedPane().addTab(title, newPanel);
        newPanel.setTitle(title);
        updateButtons();
        // Code 1 tells monitor listeners that a new panel was added.
        fireMonitorChanged(new MonitorEvent(this, 1,
                                            newPanel));
    }

    @Override
    public void loadData(TabbedControlledPanel tp, File f) throws IOException,
        ClassCastException, ClassNotFoundException {
        // Peeking at one byte works because the buffered stream supports mark/reset. reset rewinds
        // the stream, so the XML reader or the ObjectInputStream starts from the first byte.
        try (InputStream in = new BufferedInputStream(new FileInputStream(f))) {
            Object o = null;
            // Monitors are saved as XML whatever their extension.
            in.mark(1);
            boolean xml = (in.read() == '<');
            in.reset();
            // A file with a .XML name is parsed as XML even when its first byte is not '<'.
            if (xml || f.getPath().toUpperCase().endsWith(".XML")) {
                o = Monitor2XML.readXML(in);
                if (convert) {
                    ((MonitorConfigPanel)tp).setData(o, true);
                }
                else {
                    tp.setData(o);
                }
            } else {
                // Any other content is read as one Java-serialized object.
                ObjectInputStream tin = new ObjectInputStream(in);
                o = tin.readObject();
                if (convert) {
                    ((MonitorConfigPanel)tp).setData(o, true);
                }
                else {
                    tp.setData(o);
                }
            }
            in.close();
            ((MonitorConfigPanel)tp).setConfigFile(f);
            // On either path, the config file is recorded on the panel before buttons are
            // refreshed.
            updateButtons(true);
        }
        catch (InvalidClassException iex) {
            // retry with the serialVersionUIDs of older table classes replaced
            try (FileInputStream in = new FileInputStream(f)) {
                // Reopens the file from its start. ByteFilterInputStream is given two
                // serialVersionUID patterns for the live table classes. This retry always calls
                // setData(o) and ignores the convert flag.
                ByteFilterInputStream bfin =
                    new ByteFilterInputStream(in,
                        ByteFilterInputStream.serialVersionUIDPatternLiveTable5,
                        ByteFilterInputStream.serialVersionUIDPatternLiveTable62
                    );
                ObjectInputStream oin = new ObjectInputStream(bfin);
                tp.setData(oin.readObject());
                ((MonitorConfigPanel)tp).setConfigFile(f);
                updateButtons(true);
            } catch (IOException ex) {
                // An IOException from the retry propagates unchanged to the caller, and so does a
                // ClassNotFoundException, which is not caught here.
                throw ex;
            }
        }
        // Fired only after a successful load on either path, because any exception thrown above
        // skips it.
        fireMonitorChanged(new MonitorEvent(this, 0,
                                            (MonitorConfigPanel)tp));
    }

    /**
     * Deactivates the property and then each ConsolidationFunction in its consolidation config.
     * When the config is null, only the property is deactivated.
     */
    private void deactivate(MonitorProperty p) {
        p.deactivate();
        if (p.getConsolidationConfig() != null) {
            // deactivate the consolidation functions as well
            Enumeration e = p.getConsolidationConfig().elements();
            while (e.hasMoreElements()) {
                ConsolidationFunction cf = (ConsolidationFunction)e.nextElement();
                cf.deactivate();
            }
        }
    }

    /**
     * Mirror of deactivate, used in saveData's finally block to restore the property and its
     * consolidation functions.
     */
    private void activate(MonitorProperty p) {
        p.activate();
        if (p.getConsolidationConfig() != null) {
            // activate the consolidation functions as well
            Enumeration e = p.getConsolidationConfig().elements();
            while (e.hasMoreElements()) {
                ConsolidationFunction cf = (ConsolidationFunction)e.nextElement();
                cf.activate();
            }
        }
    }


    @Override
    public File saveData(TabbedControlledPanel tp, File f) throws IOException {
        // Expects element 0 of the panel data to be the table data source and element 1 to be the
        // MonitorProperty. Other shapes fail with a ClassCastException.
        Vector data = (Vector) tp.getData();
        MonitorConfigPanel configPanel = (MonitorConfigPanel)tp;
        // detach the table data listener while the data is being saved
        ((JCEditableVectorDataSource) data.firstElement()).
            removeTableDataListener(configPanel.getTable().getDataView());
        // 1. deactivate consolidation functions in properties
        MonitorProperty prop = (MonitorProperty) data.get(1);
        // The property stays deactivated only while XML is written. The finally block reactivates
        // it and reattaches the table listener even if the write throws.
        deactivate(prop);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Monitor2XML.convert2XML( (MonitorProperty) data.get(1),
                                     (JCEditableVectorDataSource) data.get(0), out);
            out.flush();
            out.close();
        } finally {
            // 2. reactivate consolidation functions in properties
            activate(prop);
            // reattach the table data listener
            ((JCEditableVectorDataSource) data.firstElement()).
                addTableDataListener(((MonitorConfigPanel)tp).getTable().getDataView());
        }
        ((MonitorConfigPanel)tp).setConfigFile(f);
        // The config file is set only when the write succeeds, and the same File is returned.
        return f;
    }

    @Override
    protected TabbedControlledPanel createPanel() {
        // Creates a panel with false as the last argument, the counterpart of the true that
        // jButtonNew_actionPerformed passes for 3D panels.
        MonitorConfigPanel mcp =
            new MonitorConfigPanel(myFrame, session, rep, repMan, targets,
                                   config, false);
        mcp.setTrapProxy(trapProxy);
        updateButtons(true);
        return mcp;
    }

    @Override
    public void setTrapProxy(TrapProxy proxy) {
        // Only panels created afterwards receive the new proxy. Existing panels keep the proxy
        // they were given.
        this.trapProxy = proxy;
    }

    public TrapProxy getTrapProxy() {
        return trapProxy;
    }

    @Override
    protected void updateButtons() {
        super.updateButtons();
    }

    /**
     * The Vector is created with capacity 2 on first use. Duplicates are allowed, so a listener
     * added twice is notified twice.
     */
    public synchronized void addMonitorListener(MonitorListener l) {
        if (monitorListeners == null) {
            monitorListeners = new Vector(2);
        }
        monitorListeners.add(l);
    }

    /**
     * Removes only the first occurrence of the listener. Does nothing when no listener was ever
     * added.
     */
    public synchronized void removeMonitorListener(MonitorListener l) {
        if (monitorListeners != null) {
            monitorListeners.remove(l);
        }
    }

    /**
     * Notifies listeners in the order they were added, on the calling thread. The size is read
     * once before the loop starts.
     */
    protected void fireMonitorChanged(MonitorEvent e) {
        if (monitorListeners != null) {
            int count = monitorListeners.size();
            for (int i = 0; i < count; i++) {
                ((MonitorListener) monitorListeners.elementAt(i)).
                    monitorChanged(e);
            }
        }
    }

    @Override
    public boolean close(TabbedControlledPanel p, YesNoOption[] extendedOptions) {
        // Code -1 is fired only when the base close succeeds, before the panel's own close runs.
        if (super.close(p, extendedOptions)) {
            fireMonitorChanged(new MonitorEvent(this, -1,
                (MonitorConfigPanel)p));
            ((MonitorConfigPanel)p).close();
            updateButtons();
            return true;
        }
        return false;
    }

    public boolean save(TabbedControlledPanel p) {
        // The title is captured before super.save, so the event carries the name the panel had
        // before saving.
        String oldTitle = p.getTitle();
        if (super.save(p, null)) {
            MonitorEvent e =
                new MonitorEvent(this, 0, (MonitorConfigPanel)p);
            e.setOldName(oldTitle);
            fireMonitorChanged(e);
            return true;
        }
        return false;
    }

    @Override
    public boolean onExit() {
        return false;
    }

    @Override
    public boolean saveAll() {
        // Panels are collected before super.saveAll, and afterwards each entry is replaced by its
        // config file's absolute path. For example, tabs saved as /m/a.mon and /m/b.xml store
        // those two paths. When the box is unticked, an empty list is stored, and a failed saveAll
        // removes the key entirely.
        Vector monitorPanels = new Vector();
        if (runOnRestart.isSelected()) {
            for (int i=0; i<super.getTabbedPane().getComponentCount();i++) {
                monitorPanels.add(super.getTabbedPane().getComponentAt(i));
            }
        }
        if (super.saveAll()) {
            for (int i=0; i<monitorPanels.size(); i++) {
                MonitorConfigPanel mcp = (MonitorConfigPanel)monitorPanels.get(i);
                monitorPanels.set(i, mcp.getConfigFile().getAbsolutePath());
            }
            config.putArray("mibexplorer.monitor.restart.monitors",
                            monitorPanels);
            return true;
        }
        config.removeAll("mibexplorer.monitor.restart.monitors");
        return false;
    }

    @Override
    public Object initDone(boolean server) {
        return restartMonitors(server);
    }
}
