package com.taldatec.explorer;

import com.taldatec.common.ChangeManager;
import com.taldatec.common.ComponentLinkListener;
import com.taldatec.mib.event.MIBObjectListener;
import com.taldatec.snmp.GenTarget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A document panel of a tool tab (a PDU, a monitor, a script): it has a
 * title, the file it was loaded from or saved to, a change manager whose
 * undoable edits make it changed, an optional timer while it runs, and
 * listeners for its state ("Running", "Stopped"), for detaching it into its
 * own window, and for MIB object selections.
 */
public abstract class TabbedControlledPanel extends JPanel {

  private String title;
  private File file;
  protected ChangeManager changeManager = new ChangeManager();
  protected Timer timer;
  protected GenTarget target;
  protected Map<String, GenTarget> targets;
  protected final JLabel messageLabel = new JLabel(" ");
  private final Vector<ActionListener> actionListeners = new Vector<ActionListener>();
  protected final Vector<ComponentLinkListener> componentLinkListeners =
      new Vector<ComponentLinkListener>();
  protected final Vector<MIBObjectListener> mibObjectListeners = new Vector<MIBObjectListener>();
  private boolean changed;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
  }

  /**
   * Returns the document data the tool saves.
   */
  public abstract Object getData();

  public abstract void setData(Object data);

  /**
   * Tells whether the document changed since it was last saved.
   */
  public boolean isChanged() {
    return changed || changeManager.canUndo();
  }

  protected void setChanged(boolean changed) {
    this.changed = changed;
  }

  /**
   * Marks the document saved: its changes can no longer be undone.
   */
  public void resetChangeManager() {
    changeManager.discardAllEdits();
    changed = false;
  }

  public boolean isRunning() {
    return (timer != null) && timer.isRunning();
  }

  /**
   * Stops the panel's timer and reports "Stopped".
   */
  public void stopTimer() {
    if ((timer != null) && timer.isRunning()) {
      timer.stop();
      fireAction("Stopped");
    }
  }

  public void setMessage(String message) {
    messageLabel.setText(((message == null) || message.isEmpty()) ? " " : message);
  }

  public void setTarget(GenTarget target) {
    this.target = target;
  }

  public void setTargets(Map<String, GenTarget> targets) {
    this.targets = targets;
  }

  public void addActionListener(ActionListener l) {
    actionListeners.add(l);
  }

  public void removeActionListener(ActionListener l) {
    actionListeners.remove(l);
  }

  /**
   * Reports a state change ("Running", "Stopped") to the action listeners.
   */
  protected void fireAction(String command) {
    ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
    for (ActionListener l : new Vector<ActionListener>(actionListeners)) {
      l.actionPerformed(e);
    }
  }

  public void addComponentLinkListener(ComponentLinkListener l) {
    componentLinkListeners.add(l);
  }

  public void removeComponentLinkListener(ComponentLinkListener l) {
    componentLinkListeners.remove(l);
  }

  public void addMIBObjectListener(MIBObjectListener l) {
    if (l != null) {
      mibObjectListeners.add(l);
    }
  }

  public void removeMIBObjectListener(MIBObjectListener l) {
    mibObjectListeners.remove(l);
  }
}
