/*
 * Hosts script editor tabs. The constructor hands the session, MIB repository, repository manager,
 * targets and config to the superclass, with a fixed name and a ".VM" extension. createPanel
 * builds a ScriptPanel from those inherited fields. loadData and saveData move a tab's text
 * between it and a file as raw bytes in the platform default charset.
 */
package com.taldatec.explorer.script;

import com.taldatec.common.ComponentLinkListener;
import com.taldatec.explorer.MultiTabbedPanel;
import com.taldatec.explorer.ObserverTab;
import com.taldatec.explorer.TabbedControlledPanel;
import com.taldatec.explorer.ToolPanelPlugin;
import com.taldatec.mib.MIBRepository;
import com.taldatec.repository.DefaultRepositoryManager;
import com.taldatec.snmp.GenTarget;
import com.taldatec.util.UserConfigFile;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

import org.snmp4j.Snmp;

/**
 * This is the high level controller for the script panels.
 */

public class ScriptsTab
    extends MultiTabbedPanel
    implements ComponentLinkListener, ObserverTab, ToolPanelPlugin,
               ActionListener
{
	
    public ScriptsTab(UserConfigFile config,
                      JFrame myFrame,
                      Snmp session, 
                      MIBRepository rep,
                      DefaultRepositoryManager repMan, 
                      Map<String, GenTarget> targets) {
        super(config, myFrame, null, session, rep, repMan, targets,
              "Script", new String[] {".VM"});
    }

    public ScriptsTab() { 
        // Delegates with null for each of the six arguments, so nothing is wired in at
        // construction.
        this(null, null, null, null, null, null);
    }


    /**
     * Creates a new ScriptPanel and returns it to the calling
     * JTabbedPane.
     *
     * @return Tab with new ScriptPanel
     */
    public TabbedControlledPanel createPanel() {
        ScriptPanel sp = new ScriptPanel(myFrame, session, rep,
                repMan, targets,
                config);
        // Each undoable edit in the panel triggers updateButtons, so button state follows the text
        // as it changes.
        sp.addUndoableEditListener(new UndoableEditListener() {
            public void undoableEditHappened(UndoableEditEvent e) {
                updateButtons();
            }
        });

        updateButtons(true);
        return sp;
    }

    protected void loadData(TabbedControlledPanel tab, File file) throws
        IOException {
        try {
            try (FileInputStream fin = new FileInputStream(file)) {
                // The buffer is sized from available() and filled by a single read call; the bytes
                // are then decoded with the platform default charset.
                byte[] b = new byte[fin.available()];
                fin.read(b);
                ((ScriptPanel)tab).setData(new String(b));
                updateButtons(true);
            }
        }
        catch (IOException ex) {
            // The same IOException is rethrown, after try-with-resources has already closed the
            // stream.
            throw ex;
        }
    }

    public File saveData(TabbedControlledPanel tab, File file) throws
        IOException {
        // The file is recorded on the tab before writing, so it stays set even if the write below
        // throws.
        tab.setFile(file);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // getData is cast to String, and getBytes uses the default charset, matching how
            // loadData decodes.
            out.write(((String)tab.getData()).getBytes());
            out.flush();
        }
        return file;
    }

    /**
     * Nothing is checked for scripts on exit.
     *
     * @return always false
     */
    public boolean onExit() {
        return false;
    }

}
