package com.taldatec.explorer.snapshots;

import com.taldatec.explorer.MIBInstance;
import com.taldatec.explorer.SMITableUtils;
import com.taldatec.explorer.log.SnmpLogger;
import com.taldatec.mib.MIBRepository;
import com.taldatec.snmp.GenTarget;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.ProgressMonitor;
import javax.swing.event.TableModelEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.snmp4j.PDU;
import org.snmp4j.Session;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.log.LogAdapter;
import org.snmp4j.log.LogFactory;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.VariableBinding;

/**
 * The <code>RefreshTask</code> runs the OID value retrieval task in
 * the background. It notifies the model when done to refresh its view.
 *
 */
public class RefreshTask implements Runnable {
  private static final LogAdapter logger = LogFactory.getLogger("Snapshots");

  private Snmp session;
  private GenTarget target;
  private SnapshotModel model;
  private ProgressMonitor progressMonitor;
  private MIBRepository repository;
  private SnmpLogger snmpLogger;
  /**
   * Column 0 and one variable binding per PDU are used unless the setters change them.
   */
  private int column2Update = 0;
  private int maxVBsPerPDU = 1;
  private Runnable finishTask = null;

  /**
   * Creates a RefreshTask.
   * @param session the <code>Snmp</code> instance used for requests and responses.
   * @param target the <code>GenTarget</code> instance defining the agent to query.
   * @param model the <code>SnapshotModel</code> containing the rows to refresh.
   * @param pm the <code>ProgressMonitor</code> to update about task progress.
   * @param finishTask the task to run when the refresh is finished.
   */
  public RefreshTask(Snmp session, GenTarget target, SnapshotModel model, ProgressMonitor pm, Runnable finishTask) {
    this.session = session;
    this.target = target;
    this.model = model;
    this.progressMonitor = pm;
    this.repository = model.getRepository();
    this.snmpLogger = new SnmpLogger(repository);
    this.finishTask = finishTask;
  }

  /**
   * Runs the task.
   */
  @Override
  public void run() {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
    TreeMap baseOIDs = new TreeMap();

    progressMonitor.setMinimum(0);
    // Progress counts only rows with a binding in column2Update, so the bar may stop short of this
    // maximum.
    progressMonitor.setMaximum(model.getRowCount());
    int done = 0;
    DefaultMutableTreeNode child;
    SnapshotModel.SnapshotEntry entry;
    LinkedList pendingVBs = new LinkedList();
    Enumeration rows = root.depthFirstEnumeration();
    // Cancel is checked between rows only; rows already collected are still sent by the flush
    // below.
    while (rows.hasMoreElements() && !progressMonitor.isCanceled()) {
      child = (DefaultMutableTreeNode)rows.nextElement();
      entry = (SnapshotModel.SnapshotEntry)child.getUserObject();
      if (entry != null) {
        // Clears the old error first, so rows without a binding in the column end up with no error
        // text.
        entry.setLastError((String)null);
        if (entry.getVariableBinding(column2Update) != null) {
          progressMonitor.setProgress(++done);
          progressMonitor.setNote(SMITableUtils.getPathSuffixWithIndex(repository, entry.getOid()));
          pendingVBs.add(entry);
          // With maxVBsPerPDU 10 and 25 eligible rows, this sends 10 and 10, and the flush after
          // the loop sends 5.
          if (pendingVBs.size() >= maxVBsPerPDU) {
            refreshBatch(pendingVBs);
            pendingVBs.clear();
          }
        }
      }
    }
    if (pendingVBs.size() > 0) {
      refreshBatch(pendingVBs);
      pendingVBs.clear();
    }
    // The table is told to update once after all batches; finishTask must be non-null.
    TableModelEvent event = new TableModelEvent(model);
    model.fireTableChanged(event);
    progressMonitor.close();
    finishTask.run();
  }

  private Integer32 refreshBatch(LinkedList batch) {
    PDU request;
    ResponseWaiter waiter;
    Target target = this.target.getTarget();
    request = this.target.makePDU();
    SnapshotModel.SnapshotEntry row;
    VariableBinding outerVB;
    for (Iterator it = batch.iterator(); it.hasNext(); ) {
      row = (SnapshotModel.SnapshotEntry)it.next();
      outerVB = new VariableBinding();
      outerVB.setOid(row.getVariableBinding(column2Update).getOid());
      // Bindings keep the batch order, so the response error index maps directly to a batch
      // position.
      request.add(outerVB);
    }
    waiter = new ResponseWaiter();
    ResponseEvent event;
    // Locking the waiter before sending keeps the synchronized onResponse from notifying before
    // wait starts; a notify sent before that would be lost and the wait would never end.
    synchronized (waiter) {
      try {
        this.session.get(request, target, null, waiter);
      }
      catch (IOException ex) {
        logger.error("Could not send refresh request: " + ex.getMessage());
        markRows(batch, "Not Refreshed");
        return null;
      }
      snmpLogger.logRequest(request, this.target, false);
      try {
        while (waiter.getEvent() == null) {
          waiter.wait();
        }
      }
      catch (InterruptedException ex) {
        Thread.currentThread().interrupt();
        markRows(batch, "Not Refreshed");
        return null;
      }
      event = waiter.getEvent();
      PDU response = event.getResponse();
      snmpLogger.logResponse(event.getPeerAddress(), event.getRequest(), response, false);
      // A null response means the request timed out, so every row in the batch is marked.
      if (response == null) {
        markRows(batch, "Timeout");
        return null;
      }

      if (response.getErrorStatus() != PDU.noError) {
        if (response.getErrorIndex() > 0) {
          // The SNMP error index is 1-based: index 3 points to batch.get(2). The other rows are
          // marked "Not Refreshed", and an out-of-range index marks all rows with the status text.
          int index = response.getErrorIndex() - 1;
          if ((index >= 0) && (index < batch.size())) {
            markRows(batch, "Not Refreshed");
            row = (SnapshotModel.SnapshotEntry)batch.get(index);
            row.setLastError(response.getErrorStatusText());
          } else {
            markRows(batch, response.getErrorStatusText());
          }
        } else {
          markRows(batch, response.getErrorStatusText());
        }
      } else {
        markRows(batch, "Refreshed");
        // the values read replace those of the refreshed column
        for (int i = 0; (i < batch.size()) && (i < response.size()); i++) {
          row = (SnapshotModel.SnapshotEntry)batch.get(i);
          MIBInstance old = row.getInstance(column2Update);
          row.setInstance(new MIBInstance(response.get(i), old.getObjectClass(),
                                          old.getValueConverter()), column2Update);
        }
      }
      // Returns the error status, or null on timeout; run ignores the value.
      return new Integer32(response.getErrorStatus());
    }
  }
  /**
   * Marks the rows in the specified list with the specified error
   * status text.
   * @param rows a list with <code>SnapshotEntry</code> instances to mark with
   * the given error text.
   * @param errorText the errorText to store in each row object's <code>lastError</code>
   * property.
   */
  private static void markRows(List rows, String errorText) {
    for (Iterator it = rows.iterator(); it.hasNext(); ) {
      SnapshotModel.SnapshotEntry row = (SnapshotModel.SnapshotEntry)it.next();
      row.setLastError(errorText);
    }
  }

  /**
   * Sets the SNMP session.
   * @param session
   */
  public void setSession(Snmp session) {
    this.session = session;
  }

  /**
   * Sets the SNMP target.
   * @param target
   */
  public void setTarget(GenTarget target) {
    this.target = target;
  }

  /**
   * Sets the snapshot model.
   * @param model
   */
  public void setSnapshotModel(SnapshotModel model) {
    this.model = model;
  }

  /**
   * Set the column that has to be updated.
   * @param column2Update the index of the column to update.
   */
  public void setColumn2Update(int column2Update) {
    this.column2Update = column2Update;
  }

  /**
   * Sets the maximum number of variable bindings per PDU. If the target has
   * values larger 1, multiple variable bindings will be put into one PDU
   * until the number of variable bindings reached the max or no more
   * snapshot values have to be refreshed (whichever comes first).
   *
   * @param maxVBsPerPDU
   * the number of variable bindings that should be put into a PDU.
   */
  public void setMaxVBsPerPDU(int maxVBsPerPDU) {
    this.maxVBsPerPDU = maxVBsPerPDU;
  }

  /**
   * Gets the SNMP session.
   * @return the session that is currently used by this task.
   */
  public Session getSession() {
    return this.session;
  }

  /**
   * Gets the SNMP target.
   * @return the SNMP target the task is currently using.
   */
  public GenTarget getTarget() {
    return this.target;
  }

  /**
   * Gets the Snapshot model used to refresh its values.
   * @return the SnapshotModel specified for this task.
   */
  public SnapshotModel getSnapshotModel() {
    return this.model;
  }

  public int getColumn2Update() {
    return column2Update;
  }

  public int getMaxVBsPerPDU() {
    return maxVBsPerPDU;
  }

  /**
   * Stores the response event and wakes the thread waiting in refreshBatch.
   */
  final class ResponseWaiter implements ResponseListener {
    private ResponseEvent event;

    ResponseWaiter() {
      this.event = null;
    }

    @Override
    public final synchronized void onResponse(ResponseEvent e) {
      event = e;
      this.notify();
    }

    public final ResponseEvent getEvent() {
      return this.event;
    }
  }
}
