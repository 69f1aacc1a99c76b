/*
 * Edits a Velocity script and runs it on a background thread, streaming its output into a
 * read-only area below. run() takes a snapshot of the script text, builds a ScriptContext and a
 * VelocityContext holding $snmp, $mib, $smi and $utils, and starts the thread. That thread then
 * reports success or failure and resets the buttons through the event thread. The volatile fields
 * runner, context and error are shared between the event thread and the script thread, and run(),
 * stop(), isRunning() and getError() read or write them. Edits in the script area feed the panel's
 * undo manager and are passed on to outside listeners with the panel as source.
 */
package com.taldatec.explorer.script;

import com.taldatec.explorer.TabbedControlledPanel;
import com.taldatec.explorer.log.SnmpLogger;
import com.taldatec.mib.MIBRepository;
import com.taldatec.repository.DefaultRepositoryManager;
import com.taldatec.snmp.GenTarget;
import com.taldatec.util.UserConfigFile;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.StringWriter;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.snmp4j.Snmp;

/**
 * A Velocity script document: the script text above, its output below. Run
 * evaluates the script in a thread of its own with $snmp (ScriptContext on
 * the current target), $mib, $smi and $utils; what the script writes
 * appears in the output area as it is written.
 */
public class ScriptPanel extends TabbedControlledPanel {

  private final Snmp session;
  private final MIBRepository repository;
  private final DefaultRepositoryManager repositoryManager;
  private final UserConfigFile config;
  private final SnmpLogger logger;
  private final JTextArea scriptArea = new JTextArea(20, 80);
  final JTextArea outputArea = new JTextArea(10, 80);
  private final JButton runButton = new JButton("Run");
  private final JButton stopButton = new JButton("Stop");
  /**
   * Dispatch goes over a copy of this list, so a listener may add or remove listeners while an
   * edit event is being delivered.
   */
  private final Vector<UndoableEditListener> editListeners = new Vector<UndoableEditListener>();
  /**
   * Set by run() and read by isRunning() and stop() from any thread; it stays null until the first
   * run.
   */
  private volatile Thread runner;
  /**
   * The ScriptContext of the latest run, kept so that stop() can cancel the run.
   */
  private volatile ScriptContext context;
  /**
   * Written by the script thread when the run fails and cleared when each run starts, so it is
   * null after a successful run.
   */
  private volatile String error;

  /**
   * Writes the script's output into the output area of its panel.
   */
  public class ScriptOutputWriter extends StringWriter {

    /** The panel whose output area shows the output. */
    public final ScriptPanel outer = ScriptPanel.this;

    /**
     * Writes arrive on the script thread, so the append is posted to the event thread; posted
     * tasks run in order, so text appears in the order it was written.
     */
    private void show(final String s) {
      SwingUtilities.invokeLater(() -> outer.outputArea.append(s));
    }

    public void write(int c) {
      super.write(c);
      // The int is cast to a single UTF-16 char, matching what StringWriter stores.
      show(String.valueOf((char) c));
    }

    public void write(char[] cbuf, int off, int len) {
      super.write(cbuf, off, len);
      show(new String(cbuf, off, len));
    }

    public void write(String str) {
      super.write(str);
      show(str);
    }

    public void write(String str, int off, int len) {
      super.write(str, off, len);
      // Shows only the slice written: write("abcdef", 2, 3) shows "cde".
      show(str.substring(off, off + len));
    }
  }

  public ScriptPanel(JFrame frame, Snmp session, MIBRepository repository,
                     DefaultRepositoryManager repositoryManager, Map<String, GenTarget> targets,
                     UserConfigFile config) {
    this.session = session;
    this.repository = repository;
    this.repositoryManager = repositoryManager;
    this.config = config;
    this.logger = new SnmpLogger(repository);
    setTargets(targets);
    scriptArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    outputArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    outputArea.setEditable(false);
    // Each edit is recorded by the panel's own changeManager first, then re-sent to the registered
    // listeners with this panel as the event source.
    scriptArea.getDocument().addUndoableEditListener(e -> {
      changeManager.addEdit(e.getEdit());
      UndoableEditEvent ev = new UndoableEditEvent(this, e.getEdit());
      for (UndoableEditListener l : new Vector<UndoableEditListener>(editListeners)) {
        l.undoableEditHappened(ev);
      }
    });
    runButton.addActionListener(e -> run());
    stopButton.addActionListener(e -> stop());
    // Stop stays disabled until run() starts a thread.
    stopButton.setEnabled(false);
    setLayout(new BorderLayout());
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
        new JScrollPane(scriptArea), new JScrollPane(outputArea));
    // The script area gets 70% of any extra height, the output area 30%.
    split.setResizeWeight(0.7);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttons.add(runButton);
    buttons.add(stopButton);
    JPanel south = new JPanel(new BorderLayout());
    south.add(buttons, BorderLayout.NORTH);
    south.add(messageLabel, BorderLayout.SOUTH);
    add(split, BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
  }

  public Object getData() {
    return scriptArea.getText();
  }

  public void setData(Object data) {
    scriptArea.setText((String) data);
    // Clearing the undo history means loading a document cannot be undone back to the previous
    // text.
    changeManager.discardAllEdits();
  }

  public String getOutput() {
    return outputArea.getText();
  }

  /**
   * Returns the error the last run ended with, or null.
   */
  public String getError() {
    return error;
  }

  public boolean isRunning() {
    Thread t = runner;
    // False before the first run and again once the thread has ended.
    return (t != null) && t.isAlive();
  }

  public void addUndoableEditListener(UndoableEditListener l) {
    editListeners.add(l);
  }

  public void removeUndoableEditListener(UndoableEditListener l) {
    editListeners.remove(l);
  }

  /**
   * Starts the script in a thread of its own and returns the thread.
   */
  public Thread run() {
    // A second call while a script runs starts nothing and returns the existing thread.
    if (isRunning()) {
      return runner;
    }
    // The text is read on the calling thread, so edits made during the run do not affect it.
    final String script = scriptArea.getText();
    final String name = (getTitle() == null) ? "script" : getTitle();
    outputArea.setText("");
    error = null;
    // The context is bound to the target that is current when the run starts.
    final ScriptContext snmp = new ScriptContext(session, config, target, targets, logger,
                                                 repository, name);
    context = snmp;
    final VelocityContext c = new VelocityContext();
    final UtilsContext utils = new UtilsContext();
    final ScriptOutputWriter out = new ScriptOutputWriter();
    // The same writer Velocity renders into is given to $utils, so both work on one buffer.
    utils.setOutputBuffer(out);
    c.put("snmp", snmp);
    c.put("mib", new MIBContext(repositoryManager, repository));
    c.put("smi", new SmiContext(repositoryManager, repository));
    c.put("utils", utils);
    runner = new Thread(() -> {
      try {
        // The script name also serves as Velocity's log tag for errors in this evaluation.
        Velocity.evaluate(c, out, name, script);
        out.flush();
        SwingUtilities.invokeLater(() -> setMessage("Script '" + name + "' finished"));
      }
      catch (Exception ex) {
        // The message is kept for getError(); it can itself be null.
        error = ex.getMessage();
        SwingUtilities.invokeLater(() -> setMessage("Script '" + name + "' failed: " + error));
      }
      finally {
        // Runs after success and after failure alike, so the buttons are always reset and
        // "Stopped" always fired.
        SwingUtilities.invokeLater(() -> {
          runButton.setEnabled(true);
          stopButton.setEnabled(false);
          fireAction("Stopped");
        });
      }
    }, "Script " + name);
    // These changes happen before the thread starts. The thread posts its reset through
    // invokeLater, so when run() is called on the event thread, the "Stopped" state always follows
    // this "Running" one.
    runButton.setEnabled(false);
    stopButton.setEnabled(true);
    fireAction("Running");
    runner.start();
    return runner;
  }

  /**
   * Cancels the running script: its next SNMP request ends it.
   */
  public void stop() {
    // Both volatile fields are copied to locals, so a null check and its use see the same value.
    ScriptContext c = context;
    if (c != null) {
      c.setCanceled(true);
    }
    Thread t = runner;
    if (t != null) {
      // Interrupting also wakes the thread from blocking calls that respond to interruption, such
      // as sleeping.
      t.interrupt();
    }
  }

  public void stopTimer() {
    stop();
  }
}
