/*
 * Writes the values of one snapshot column back to an SNMP agent with SET requests when run() is
 * executed. run() first walks the snapshot tree breadth-first. Entries whose OID does not resolve
 * to a MIBObjectType are sent one at a time, while entries under table nodes are marked and
 * grouped by table and row index. It then restores each row group in table order, using the row's
 * RowStatus entry, if it has one, to destroy, take out of service, create or activate the row
 * around the column sets. sendBatch splits each list into PDUs of at most maxVBsPerPDU bindings,
 * waits for each response and records a status text on the entries. The setters configure fields
 * that run() and its helpers read while they work.
 */
package com.taldatec.explorer.snapshots;

import com.taldatec.explorer.MIBInstance;
import com.taldatec.explorer.SMITableUtils;
import com.taldatec.explorer.log.SnmpLogger;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.ObjectIDFormatException;
import com.taldatec.smiparser.SMI;
import com.taldatec.snmp.GenTarget;
import com.objectspace.jgl.Pair;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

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
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 * This class implements a snapshot restoration.
 * Restoration of multiple table rows is grouped to speed up the process and
 * safely set additions and modifications.
 */
public class RestoreTask
    implements Runnable
{
    /**
     * Warnings for bindings that have no value and errors for failed sends go to the snmp4j log
     * named Snapshots.
     */
    private static final LogAdapter logger =
        LogFactory.getLogger("Snapshots");

    /**
     * When true, a row with a RowStatus column is first set to notInService(2), is created with
     * createAndWait(5) if that fails, and is set to active(1) after its columns are written.
     */
    private boolean useNotInServiceState;
    /**
     * When true, shouldRestore skips entries whose MIB object type is unknown or not writable.
     */
    private boolean setWritableOnly;
    /**
     * When true, shouldRestore skips entries whose difference is -1, 0 or 1.
     */
    private boolean setDifferencesOnly;
    private Snmp session;
    private GenTarget target;
    private SnapshotModel snapshotModel;
    private ProgressMonitor progressMonitor;
    private MIBRepository repository;
    /**
     * Built on the model's repository in the constructor; records each SET request and its
     * response in sendBatch.
     */
    private SnmpLogger snmpLogger;
    /**
     * Index of the snapshot column whose instances are written; run treats 0 and 1 as the two
     * columns and reads the other one when it needs the opposite column.
     */
    private int column2Restore = 0;
    /**
     * Called at the very end of run(), on the same thread, after the model is flagged restored and
     * the marks are cleared.
     */
    private Runnable finishTask;

    // microbulk size == 10 means send only 10 VBs per PDU
    private int maxVBsPerPDU = 10;

    /**
     * The repository and the SnmpLogger are taken from this model here, so a model given later
     * through setSnapshotModel still uses the first model's repository.
     */
    public RestoreTask(Snmp snmp, GenTarget target, SnapshotModel model,
                       ProgressMonitor pm, Runnable finishTask) {
        this.session = snmp;
        this.target = target;
        this.snapshotModel = model;
        this.progressMonitor = pm;
        this.repository = model.getRepository();
        snmpLogger = new SnmpLogger(repository);
        this.finishTask = finishTask;
    }

    /**
     * Decides whether an entry is written. An entry without an instance in the restore column
     * qualifies only if its syntax is RowStatus, so that run can turn it into a destroy request.
     * Otherwise, with differences-only on, an entry whose difference is -1, 0 or 1 is skipped.
     * With writable-only on, the object type must be known and must be writable according to
     * SMI.isWritable.
     */
    private boolean shouldRestore(SnapshotModel.SnapshotEntry entry) {
        if (entry.getInstance(column2Restore) == null) {
            MIBObjectType objectType;
            if ((objectType =
                     repository.getObjectType(entry.getOid())) != null) {
                if (objectType.getSyntax().getSyntax().equals("RowStatus")) {
                    return true;
                }
            }
            return false;
        }
        if (isSetDifferencesOnly() &&
            (Math.abs(entry.getDifference()) < 2)) {
            return false;
        }
        MIBObjectType objectType =
            repository.getObjectType(entry.getOid());
        return (!setWritableOnly ||
                (   (objectType != null) &&
                    SMI.isWritable(objectType.getAccess())));
    }

    @Override
    public void run() {
        // Phase one: progress is measured against the model's row count, with one step for each
        // entry that is visited or grouped.
        DefaultMutableTreeNode root =
            (DefaultMutableTreeNode)snapshotModel.getRoot();
        // group all instances which are part of the same table
        // the top level key is the table objectID the second level
        // key the row index - the group is the list of entries
        // which belong to that particular table row
        TreeMap tables = new TreeMap();
        progressMonitor.setMinimum(0);
        progressMonitor.setMaximum(snapshotModel.getRowCount());
        int progress = 0;
        ProgressMonitor pm = progressMonitor;
        Enumeration e = root.breadthFirstEnumeration();
        // First send all the regular objects and put all instances of table
        // objects into the tables maps
        while (e.hasMoreElements() && !pm.isCanceled()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            SnapshotModel.SnapshotEntry entry =
                (SnapshotModel.SnapshotEntry)node.getUserObject();
            // Nodes without a snapshot entry only advance the progress count.
            if (entry == null) {
                progress++;
            }
            else if (!entry.isMarked()) {
                // Reached only for unmarked entries; entries that were already grouped under a
                // table node were marked there, so this loop never handles them a second time.
                entry.setStatus(null);
                ObjectID oid = entry.getOid();
                MIBObject obj = repository.getObject(oid);
                // An entry that resolves to a table collects its whole subtree into row groups. An
                // object type that is not a table is neither grouped nor sent here. An entry that
                // does not resolve to a MIBObjectType goes to the else branch and is sent on its
                // own.
                if (obj instanceof MIBObjectType) {
                    MIBObjectType objectType = (MIBObjectType)obj;
                    if (objectType.isTable()) {
                        MIBObjectType tableObjectType = objectType;
                        // A table that augments exactly one parent table is keyed under that
                        // parent, so its columns join the parent's row groups that have the same
                        // index; otherwise the table keeps its own key.
                        if (objectType.getIndexPart().isAugment()) {
                            Vector parents =
                                repository.getParentTables(tableObjectType);
                            if (parents.size() == 1) {
                                tableObjectType =
                                    (MIBObjectType)parents.get(0);
                            }
                        }
                        // depthFirstEnumeration is postorder and includes the table node itself,
                        // so each node in the subtree is tested by shouldRestore and marked if it
                        // will be restored.
                        Enumeration de = node.depthFirstEnumeration();
                        while (de.hasMoreElements()) {
                            DefaultMutableTreeNode childNode =
                                (DefaultMutableTreeNode)de.nextElement();
                            SnapshotModel.SnapshotEntry childEntry =
                                (SnapshotModel.SnapshotEntry)childNode
                                    .getUserObject();
                            if (shouldRestore(childEntry)) {
                                childEntry.setMarked(true);
                                childEntry.setStatus(null);
                                try {
                                    Pair tableAndIndex =
                                        repository
                                            .getSplittedObjectID(childEntry
                                            .getOid());
                                    // An entry with no index or an empty index is counted as
                                    // progress but is never sent.
                                    if ((childEntry.getInstance(column2Restore) == null) && (
                                            tableAndIndex.second == null)) {
                                        progress++;
                                    }
                                    else if (((ObjectID)tableAndIndex.second).
                                             size() == 0) {
                                        progress++;
                                    }
                                    else {
                                        // is there a row group with the same table object ID
                                        TableKey tableKey =
                                            new TableKey(tableObjectType);
                                        // Two-level grouping: tables maps each TableKey to a
                                        // TreeMap from IndexKey to RowGroup, and each level is
                                        // created on first use.
                                        TreeMap rows = (TreeMap)tables.get(tableKey);
                                        if (rows == null) {
                                            rows = new TreeMap();
                                            tables.put(tableKey, rows);
                                        }
                                        MIBObjectType eObjectType =
                                            repository.
                                            getObjectType(childEntry.getOid());
                                        ObjectID index = (ObjectID)
                                            tableAndIndex.second;
                                        IndexKey indexKey = new IndexKey(index);
                                        RowGroup rowGroup = (RowGroup)rows.get(indexKey);
                                        if (rowGroup == null) {
                                            rowGroup = new RowGroup(index);
                                            rows.put(indexKey, rowGroup);
                                        }
                                        // A RowStatus column becomes the row's representative. If
                                        // its restore-column instance is missing, a destroy(6)
                                        // binding is stored there. With differences-only on, that
                                        // happens only when the other column (1 when restoring 0,
                                        // 0 when restoring 1) has the instance.
                                        if ((eObjectType != null) &&
                                            eObjectType.getSyntax().getSyntax().
                                            equals("RowStatus")) {
                                            if ((childEntry.getInstance(column2Restore) == null) &&
                                                (!isSetDifferencesOnly() ||
                                                 (childEntry.getInstance((column2Restore == 1) ? 0 : 1) != null))
                                                ) {
                                                // row is missing in the snapshot => destroy(6)
                                                VariableBinding vb =
                                                    new VariableBinding(new OID(childEntry.getOid().toString()),
                                                                        new Integer32(6));
                                                childEntry.setInstance(new MIBInstance(
                                                    vb), column2Restore);
                                            }
                                            // If a row holds more than one RowStatus entry, the
                                            // last one seen becomes the representative.
                                            rowGroup.setRepresentative(childEntry);
                                        }
                                        // Every grouped entry, the representative included, is
                                        // kept in the row list in the order found.
                                        rowGroup.getRows().add(childEntry);
                                    }
                                }
                                catch (ObjectIDFormatException ex) {
                                    // A malformed OID leaves the entry marked, with no status and
                                    // no progress step.
                                    ex.printStackTrace();
                                }
                            }
                            else {
                                progress++;
                            }
                        }
                    }
                }
                else if (shouldRestore(entry)) {
                    // The single entry is sent as a one-element batch; sendBatch records its
                    // outcome on the entry.
                    pm.setProgress(++progress);
                    pm.setNote(SMITableUtils.getPathSuffixWithIndex(repository, entry.getOid()));
                    LinkedList batch = new LinkedList();
                    batch.add(entry);
                    sendBatch(batch);
                }
            }
        }
        // now iterate through the tables
        Iterator tki = tables.keySet().iterator();
        // Phase two: tables are visited in TableKey order and rows in IndexKey order. Cancelling
        // is checked only before each table, so a table that has started is finished.
        while (tki.hasNext() && !progressMonitor.isCanceled()) {
            TableKey tableKey = (TableKey)tki.next();
            TreeMap rows = (TreeMap)tables.get(tableKey);
            Iterator rowsIt = rows.values().iterator();
            while (rowsIt.hasNext()) {
                RowGroup rowGroup = (RowGroup)rowsIt.next();
                // Progress advances by the row's entry count before any request for the row is
                // sent.
                progress += rowGroup.getRows().size();
                progressMonitor.setProgress(progress);
                // The table OID followed by the row index names the row in the progress note.
                ObjectID rowInstance =
                    new ObjectID(tableKey.getObjectType().getOid());
                rowInstance.append(rowGroup.getIndex());
                progressMonitor.setNote(SMITableUtils.getPathSuffixWithIndex(repository, rowInstance));
                // Rows with a RowStatus representative get the status steps below; rows without
                // one are sent whole in the else branch.
                if (rowGroup.getRepresentative() != null) {
                    // Destroy path, taken only with useNotInServiceState: a representative whose
                    // restore value is 6 is sent alone, and its restore-column instance is then
                    // set to null. Without useNotInServiceState, a value of 6 goes out with the
                    // rest of the row in the else branch.
                    if (useNotInServiceState &&
                        (rowGroup.getRepresentative().getInstance(column2Restore) != null) &&
                        (rowGroup.getRepresentative().getInstance(column2Restore).getValue() != null) &&
                        (((Integer32)rowGroup.getRepresentative().getInstance(column2Restore).getValue()).
                         getValue() == 6
                            )
                        ) {
                        // special case: the row is to be destroyed =>
                        // send only the RowStatus destroy(6)
                        LinkedList batch = new LinkedList();
                        batch.add(rowGroup.getRepresentative());
                        sendBatch(batch);
                        // clear row status
                        rowGroup.getRepresentative().setInstance(null, column2Restore);
                    }
                    else {
                        // orderedCreate becomes true when setting notInService(2) fails with
                        // inconsistentName, inconsistentValue or noSuchName; the row is then sent
                        // createAndWait(5) before its columns.
                        boolean orderedCreate = false;
                        if (useNotInServiceState && (rowGroup.getRepresentative() != null)
                            && (rowGroup.getRepresentative().getInstance(column2Restore) !=
                                null)) {
                            // notInService(2)
                            rowGroup
                                .getRepresentative()
                                .getInstance(column2Restore)
                                .setNewVariable(
                                    new Integer32(2));
                            LinkedList batch = new LinkedList();
                            batch.add(rowGroup.getRepresentative());
                            Integer32 status;
                            // sendBatch returns the last PDU's error status, or null after a
                            // timeout or a failed send; null leaves orderedCreate false.
                            if ((status = sendBatch(batch)) != null) {
                                if ((status.getValue() == org.snmp4j.mp.SnmpConstants.SNMP_ERROR_INCONSISTENT_NAME) ||
                                    (status.getValue() == org.snmp4j.mp.SnmpConstants.SNMP_ERROR_INCONSISTENT_VALUE) ||
                                    (status.getValue() == org.snmp4j.mp.SnmpConstants.SNMP_ERROR_NO_SUCH_NAME)
                                    ) {
                                    orderedCreate = true;
                                }
                            }
                        }
                        LinkedList batch = new LinkedList();
                        if (orderedCreate && (rowGroup.getRepresentative() != null)) {
                            // createAndWait(5)
                            rowGroup
                                .getRepresentative()
                                .getInstance(column2Restore)
                                .setNewVariable(
                                    new Integer32(5));
                            batch.add(rowGroup.getRepresentative());
                            // Send representative to create the row
                            sendBatch(batch);
                            // batch is emptied and reused for the column values below.
                            batch.clear();
                        }
                        Iterator ri = rowGroup.getRows().iterator();
                        while (ri.hasNext()) {
                            SnapshotModel.SnapshotEntry entry =
                                (SnapshotModel.SnapshotEntry)ri.next();
                            // The representative joins this batch only when useNotInServiceState
                            // is off and it holds a value; otherwise only the notInService,
                            // createAndWait and active steps send it.
                            if ((!orderedCreate ||
                                 (entry != rowGroup.getRepresentative())) &&
                                ((entry != rowGroup.getRepresentative()) ||
                                 (!useNotInServiceState &&
                                  (entry.getInstance(column2Restore) != null)))) {
                                batch.add(entry);
                            }
                        }
                        // send the rest of the row
                        sendBatch(batch);
                        // This test reads getValue(), while sendBatch prefers getNewValue() when
                        // it is present. A representative whose getValue() is notInService(2)
                        // therefore gets no active(1) request. Example: with a snapshot value of
                        // 1, notInService is sent, then the columns, then active(1).
                        if (useNotInServiceState &&
                            (rowGroup.getRepresentative() != null) &&
                            (rowGroup.getRepresentative().getInstance(column2Restore) !=
                             null) &&
                            (((Integer32)rowGroup.getRepresentative().getInstance(column2Restore).getValue()).getValue() !=
                             2)) {
                            // active(1)
                            rowGroup.getRepresentative().getInstance(column2Restore).setNewVariable(
                                new Integer32(1));
                            batch = new LinkedList();
                            batch.add(rowGroup.getRepresentative());
                            // send the row to activate it
                            sendBatch(batch);
                        }
                    }
                }
                else {
                    // Without a RowStatus column the row's entries go out in list order in one
                    // sendBatch call, split into PDUs of at most maxVBsPerPDU.
                    LinkedList batch = new LinkedList();
                    Iterator ri = rowGroup.getRows().iterator();
                    while (ri.hasNext()) {
                        SnapshotModel.SnapshotEntry entry =
                            (SnapshotModel.SnapshotEntry)ri.next();
                        batch.add(entry);
                    }
                    // send the complete row
                    sendBatch(batch);
                }
            }
        }
        // The table listeners are told that all data changed, which covers the status texts set
        // during the restore.
        snapshotModel.setRestored(true);
        snapshotModel.fireTableChanged(new TableModelEvent(snapshotModel));
        progressMonitor.close();
        // Marks are cleared so that a later run groups the same entries again instead of skipping
        // them as already handled.
        e = root.breadthFirstEnumeration();
        while (e.hasMoreElements() && !pm.isCanceled()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            if (node.getUserObject() != null) {
                ((SnapshotModel.SnapshotEntry)node.getUserObject()).setMarked(
                    false);
            }
        }
        finishTask.run();
    }

    /**
     * Writes the restore-column instances of the entries in chunks of up to maxVBsPerPDU bindings,
     * one SET PDU per chunk, and waits for each response before building the next. The first PDU
     * that is answered with an error stops the loop and marks every unsent entry Not restored. It
     * returns the error status of the last PDU handled, null if that PDU timed out or could not be
     * sent, and null for an empty list. Example: 25 entries with the default of 10 give PDUs of
     * 10, 10 and 5.
     */
    private Integer32 sendBatch(LinkedList list) {
        // The snmp4j Target is resolved once for all chunks; the GenTarget field of the same name
        // also builds each PDU.
        Target target = this.target.getTarget();
        Integer32 status = null;
        Iterator listIt = list.iterator();
        while (listIt.hasNext()) {
            PDU request = this.target.makePDU();
            // batch lists only the entries whose binding went into the PDU, so a response error
            // index maps straight onto it.
            List batch = new LinkedList();
            for (int microbulkCount = 0;
                 (microbulkCount < maxVBsPerPDU) && listIt.hasNext();
                 microbulkCount++) {
                SnapshotModel.SnapshotEntry entry =
                    (SnapshotModel.SnapshotEntry)listIt.next();
                VariableBinding vb = new VariableBinding();
                vb.setOid(entry.getInstance(column2Restore).getOid());
                // A pending new value takes precedence over the snapshot value.
                if (entry.getInstance(column2Restore).getNewValue() != null) {
                    vb.setVariable(entry.getInstance(column2Restore).getNewValue());
                }
                else {
                    vb.setVariable(entry.getInstance(column2Restore).getValue());
                }
                // An entry with no value is left out of the PDU and marked rather than sent as a
                // null binding.
                if (vb.getVariable() != null) {
                    request.add(vb);
                    batch.add(entry);
                }
                else {
                    logger.warn("Could not set NULL for instance: " +
                                vb.getOid());
                    entry.setStatus("Not Restored");
                }
            }
            ResponseWaiter waiter = new ResponseWaiter();
            // Holding the waiter's monitor from before set() until wait() means onResponse, which
            // is synchronized on the same object, cannot call notify() before this thread waits,
            // so a response is never missed.
            synchronized (waiter) {
                try {
                    // Asynchronous set with the waiter as listener and no user handle.
                    session.set(request, target, null, waiter);
                }
                catch (IOException ex) {
                    logger.error("Could not send update request: " +
                                 ex.getMessage());
                    // A send failure marks only this chunk and moves on to the next one.
                    setStatus(batch, "Not restored");
                    status = null;
                    continue;
                }
                snmpLogger.logRequest(request, this.target, false);
                try {
                    // The loop checks the stored event again, so a spurious wake-up goes back to
                    // waiting.
                    while (waiter.getResponseEvent() == null) {
                        waiter.wait();
                    }
                }
                catch (InterruptedException ex) {
                    // Interruption restores the thread's interrupt flag, marks this chunk, and
                    // abandons the remaining entries without changing their status.
                    Thread.currentThread().interrupt();
                    setStatus(batch, "Not restored");
                    return null;
                }
                // A null response PDU means the request timed out.
                PDU response = waiter.getResponseEvent().getResponse();
                snmpLogger.logResponse(waiter.getResponseEvent().getPeerAddress(),
                                       waiter.getResponseEvent().getRequest(),
                                       response, false);
                if (response == null) {
                    setStatus(batch, "Timeout");
                    status = null;
                }
                else {
                    if (response.getErrorStatus() == response.noError) {
                        setStatus(batch, "Restored");
                    }
                    else {
                        // The SNMP error index is 1-based. When it points into this chunk, only
                        // that entry gets the error text and the others get Unchanged; for
                        // example, error index 3 marks batch.get(2). An index of 0 or an index out
                        // of range gives every entry the error text.
                        if (response.getErrorIndex() > 0) {
                            int errIndex = response.getErrorIndex() - 1;
                            if ((errIndex >= 0) && (errIndex < batch.size())) {
                                // do not change all
                                setStatus(batch, "Unchanged");
                                ((SnapshotModel.SnapshotEntry)batch.get(errIndex)).setStatus(response.getErrorStatusText());
                            }
                            else {
                                setStatus(batch, response.getErrorStatusText());
                            }
                        }
                        else {
                            setStatus(batch, response.getErrorStatusText());
                        }
                    }
                    status = new Integer32(response.getErrorStatus());
                }
                // Any error status ends the whole send: unsent entries are marked Not restored and
                // the status goes back to run, where it may lead to createAndWait.
                if (status != null) {
                    if (status.getValue() != response.noError) {
                        while (listIt.hasNext()) {
                            SnapshotModel.SnapshotEntry entry =
                                (SnapshotModel.SnapshotEntry)listIt.next();
                            entry.setStatus("Not restored");
                        }
                        return status;
                    }
                }
            }
        }
        return status;
    }

    private static void setStatus(List list, String status) {
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            SnapshotModel.SnapshotEntry entry = (SnapshotModel.SnapshotEntry)it.
                next();
            entry.setStatus(status);
        }
    }

    public void setUseNotInServiceState(boolean setNotInService) {
        this.useNotInServiceState = setNotInService;
    }

    public void setSetWritableOnly(boolean setReadOnly) {
        this.setWritableOnly = setReadOnly;
    }

    public void setSetDifferencesOnly(boolean setDifferencesOnly) {
        this.setDifferencesOnly = setDifferencesOnly;
    }

    public void setSession(Snmp snmp) {
        this.session = snmp;
    }

    public void setTarget(GenTarget target) {
        this.target = target;
    }

    public void setSnapshotModel(SnapshotModel snapshotModel) {
        this.snapshotModel = snapshotModel;
    }

    public void setColumn2Restore(int column2Restore) {
        this.column2Restore = column2Restore;
    }

    /**
     * Read for each chunk in sendBatch; for example, a value of 1 sends each binding in its own
     * PDU.
     */
    public void setMaxVBsPerPDU(int maxVBsPerPDU) {
        this.maxVBsPerPDU = maxVBsPerPDU;
    }

    public boolean isUseNotInServiceState() {
        return useNotInServiceState;
    }

    public boolean isSetWritableOnly() {
        return setWritableOnly;
    }

    public boolean isSetDifferencesOnly() {
        return setDifferencesOnly;
    }

    /**
     * Returns the Snmp instance typed as the snmp4j Session interface it implements.
     */
    public Session getSession() {
        return session;
    }

    public GenTarget getTarget() {
        return target;
    }

    public SnapshotModel getSnapshotModel() {
        return snapshotModel;
    }

    public int getColumn2Restore() {
        return column2Restore;
    }

    public int getMaxVBsPerPDU() {
        return maxVBsPerPDU;
    }

    /**
     * Bridges snmp4j's asynchronous callback to the blocking wait in sendBatch; sendBatch creates
     * a new one for each request.
     */
    final class ResponseWaiter
        implements ResponseListener
    {
        /**
         * Stays null until the response or timeout event arrives; sendBatch reads it while holding
         * this object's monitor.
         */
        private ResponseEvent response = null;

        ResponseWaiter() {
        }

        @Override
        public final synchronized void onResponse(ResponseEvent e) {
            this.response = e;
            notify();
        }

        public final ResponseEvent getResponseEvent() {
            return response;
        }
    }

    /**
     * One table row to restore: its index, all its grouped entries in the order found, and the
     * RowStatus entry, if there is one, that drives row creation and activation.
     */
    final class RowGroup
    {
        private ObjectID index;
        private SnapshotModel.SnapshotEntry representative;
        private LinkedList rows;

        public RowGroup(ObjectID index) {
            this.index = index;
            this.rows = new LinkedList();
        }

        public final List getRows() {
            return rows;
        }

        public final SnapshotModel.SnapshotEntry getRepresentative() {
            return representative;
        }

        public final void setRepresentative(SnapshotModel.SnapshotEntry representative) {
            this.representative = representative;
        }

        public final ObjectID getIndex() {
            return index;
        }
    }

    /**
     * Key for the tables map; run passes the single parent table for an augmenting table, so both
     * tables' columns share one key.
     */
    final class TableKey
        implements Comparable
    {
        private MIBObjectType objectType;

        public TableKey(MIBObjectType objectType) {
            this.objectType = objectType;
        }

        public final MIBObjectType getObjectType() {
            return objectType;
        }

        /**
         * TreeMap finds keys by compareTo alone, not by equals. Keys are ordered by their number
         * of index objects, then by the OID of their table.
         */
        @Override
        public final int compareTo(Object o) {
            int d = objectType.getIndexPart().getIndexPart().length -
                ((TableKey)o).objectType.getIndexPart().getIndexPart().length;
            return (d != 0) ? d : objectType.getOid().compareTo(((TableKey)o).objectType.getOid());
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof TableKey) {
                return ((TableKey)obj).objectType.equals(this.objectType);
            }
            return false;
        }
    }

    /**
     * Key for a table's rows map: shorter indexes sort first, and indexes of equal length sort in
     * ObjectID order. For example, index 9 comes before 1.1 because it has one sub-identifier
     * against two.
     */
    final class IndexKey
        implements Comparable
    {
        private ObjectID oid;

        public IndexKey(ObjectID oid) {
            this.oid = oid;
        }

        @Override
        public final int compareTo(Object o) {
            int l = oid.size() - ((IndexKey)o).oid.size();
            if (l==0) {
                return oid.compareTo(((IndexKey)o).oid);
            }
            return l;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof IndexKey) {
                return ((IndexKey)obj).oid.equals(oid);
            }
            return false;
        }
    }
}
