/*
 * Shows per-module counts of MIB object kinds in a read-only, sortable table with Ctrl+C copy.
 * addModule either takes a parsed module or loads one by name through the repository manager on a
 * worker pool, then appends one row on the Swing event thread; computeModuleStats does the
 * counting. COLUMNS and StatisticColumns share one order, so a statistic's ordinal minus one is
 * its index in the counts array. Call stop to end the pool once no more modules are added.
 */
package com.taldatec.commons.mib;

import com.taldatec.common.TableSorter;
import com.taldatec.common.table.ExtendedListTable;
import com.taldatec.mib.MIBAgentCaps;
import com.taldatec.mib.MIBCompliance;
import com.taldatec.mib.MIBGroup;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBNotifyType;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.repository.RepositoryManager;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.SelectionModel;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.snmp4j.util.ThreadPool;
import org.snmp4j.util.WorkerTask;

public class MIBModulesStatistics implements ActionListener {

    /**
     * The UI is built first, then a pool sized to the processor count is created for loading
     * modules.
     */
    public MIBModulesStatistics() {
        setupUI();
        threadPool = ThreadPool.create("ModuleStatistics",
                Runtime.getRuntime().availableProcessors());
    }

    /**
     * Fifteen labels: the module name, then fourteen counts, in the same order as
     * StatisticColumns.
     */
    public static final String[] COLUMNS = {"MIB Module", "Total", "Names", "Identities", "Types", "Scalar",
            "Tables", "Columns", "Traps", "Conventions", "Groups", "Compliance", "Agent-Caps", "Released", "Uneleased"};

    private ThreadPool threadPool;
    private JCTable table;
    private JPanel panel;
    private JCEditableVectorDataSource model;
    private RepositoryManager repositoryManager;

    /**
     * Puts the table in a scroll pane that fills row 0 with 10 pixel margins, above a spacer
     * anchored at the bottom of row 1.
     */
    private void setupUI() {
        createUIComponents();
        panel.setLayout(new GridBagLayout());
        final JPanel spacer1 = new JPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.SOUTH;
        panel.add(spacer1, gbc);
        final JScrollPane scrollPane1 = new JScrollPane();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10, 10, 10, 10);
        panel.add(scrollPane1, gbc);
        scrollPane1.setViewportView(table);
    }

    /**
     * module has ordinal 0 and is the name column, so the counts array is indexed by ordinal minus
     * one; total maps to index 0 and unreleased to 13.
     */
    public enum StatisticColumns {
        module, total, names, identities, types, scalars, tables, columns, traps, conventions, groups, compliance,
        agentcaps, released, unreleased
    }

    public JComponent getRootComponent() {
        return panel;
    }

    /**
     * Creates the panel, the table and its empty data model, which must exist before setupUI lays
     * them out. Cells are not editable, the selection policy allows ranges, and a TableSorter is
     * attached to the table and model.
     */
    private void createUIComponents() {
        panel = new JPanel();
        table = new ExtendedListTable();
        model = new JCEditableVectorDataSource();
        model.setNumColumns(COLUMNS.length);
        model.setColumnLabels(COLUMNS);
        model.setNumRows(0);
        table.setDataSource(model);
        table.setPixelWidth(-997, 33002);
        table.setPixelHeight(-997, 33002);
        table.setRowLabelDisplay(false);
        table.setSelectionPolicy(SelectionModel.SELECT_RANGE);
        table.setAutoEdit(false);
        table.getDefaultCellStyle().setEditable(false);
        new TableSorter(table, model);
        // Ctrl+C while the table has focus sends the copy command that actionPerformed handles.
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK, false);
        table.registerKeyboardAction(this, "copy", copy, JComponent.WHEN_FOCUSED);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals("copy")) {
            ((ExtendedListTable) table).copySelectionToClipBoard();
        }
    }

    public JPanel getPanel() {
        return panel;
    }

    public RepositoryManager getRepositoryManager() {
        return repositoryManager;
    }

    /**
     * Only needed when addModule is given a null module; without it, such modules get a row of
     * zeros.
     */
    public void setRepositoryManager(RepositoryManager repositoryManager) {
        this.repositoryManager = repositoryManager;
    }

    /**
     * Stops the worker pool; call it after the last addModule.
     */
    public void stop() {
        threadPool.stop();
    }

    /**
     * On the event thread the work runs inline; elsewhere it is queued on the pool so loading does
     * not block the caller. The WorkerTask control methods do nothing, and join(long) returns
     * false.
     */
    public void addModule(String moduleName, MIBModule _mibModule) {
        WorkerTask run = new WorkerTask() {
            @Override
            public void shutdown() {
            }

            @Override
            public void terminate() {
            }

            @Override
            public void join() throws InterruptedException {
            }

            @Override
            public boolean join(long l) throws InterruptedException {
                return false;
            }

            @Override
            public void interrupt() {
            }

            public void run() {
                MIBModule m = _mibModule;
                // A null module is loaded by name: the objects are read, a repository is built and
                // structured, then the module is looked up. An IOException is printed and leaves
                // the module null.
                if ((m == null) && (repositoryManager != null)) {
                    try {
                        MIBObject[] objects = repositoryManager.getObjects(moduleName);
                        MIBRepository rep = new MIBRepository(objects);
                        rep.structureChanged();
                        m = rep.getModule(moduleName);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                // Rows are added on the event thread, one at a time.
                final MIBModule mod = m;
                // Holding the instance lock with repaint off, a found module adds its name and
                // counts, while a missing one adds the given name with fourteen zeros; the row
                // label is the module name.
                Runnable addRow = () -> {
                synchronized (MIBModulesStatistics.this) {
                    table.setRepaintEnabled(false);

                    if (mod != null) {
                        Integer[] stats = computeModuleStats(mod);
                        Vector<Object> v = new Vector<Object>(COLUMNS.length);
                        v.add(mod.getModuleName());
                        v.addAll(Arrays.asList(stats));
                        model.addRow(Integer.MAX_VALUE, mod.getModuleName(), v);
                    } else {
                        Integer[] stats = new Integer[COLUMNS.length - 1];
                        Arrays.fill(stats, 0);
                        Vector<Object> v = new Vector<Object>(COLUMNS.length);
                        v.add(moduleName);
                        v.addAll(Arrays.asList(stats));
                        model.addRow(Integer.MAX_VALUE, moduleName, v);
                    }
                    // Repaint is switched back on in a later event, after this row has been added.
                    SwingUtilities.invokeLater(() -> table.setRepaintEnabled(true));
                }
                };
                if (SwingUtilities.isEventDispatchThread()) {
                    addRow.run();
                } else {
                    SwingUtilities.invokeLater(addRow);
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            run.run();
        } else {
            threadPool.execute(run);
        }
    }

    public void setRepaintEnabled(boolean enabled) {
        table.setRepaintEnabled(enabled);
    }

    /**
     * Each object adds to total and to released or unreleased, then to at most one kind, since the
     * first matching branch wins; objects of other classes count only in those three. Example: a
     * table, a columnar object and a notification, all released, give total 3, released 3, types
     * 2, tables 1, columns 1, traps 1.
     */
    public static Integer[] computeModuleStats(MIBModule mibModule) {
        Integer[] stats = new Integer[COLUMNS.length - 1];
        Arrays.fill(stats, 0);
        Iterator objects = mibModule.getObjectsVector().iterator();

        while (objects.hasNext()) {
            MIBObject obj = (MIBObject) objects.next();
            stats[StatisticColumns.total.ordinal() - 1]++;
            if (obj.isReleased()) {
                stats[StatisticColumns.released.ordinal() - 1]++;
            } else {
                stats[StatisticColumns.unreleased.ordinal() - 1]++;
            }
            // Only exact MIBObject instances reach here; type 0 counts as an identity, and any
            // other type as a name.
            if (obj.getClass().equals(MIBObject.class)) {
                if (obj.getType() == 0) {
                    stats[StatisticColumns.identities.ordinal() - 1]++;
                } else {
                    stats[StatisticColumns.names.ordinal() - 1]++;
                }
            } else if (obj instanceof MIBObjectType) {
                stats[StatisticColumns.types.ordinal() - 1]++;
                MIBObjectType ot = (MIBObjectType) obj;
                // Columnar is tested before table and scalar, so an object counts in one of them
                // at most.
                if (ot.isColumnarObject()) {
                    stats[StatisticColumns.columns.ordinal() - 1]++;
                } else if (ot.isTable()) {
                    stats[StatisticColumns.tables.ordinal() - 1]++;
                } else if (ot.isScalar()) {
                    stats[StatisticColumns.scalars.ordinal() - 1]++;
                }
            } else if (obj instanceof MIBNotifyType) {
                stats[StatisticColumns.traps.ordinal() - 1]++;
            } else if (obj instanceof MIBCompliance) {
                stats[StatisticColumns.compliance.ordinal() - 1]++;
            } else if (obj instanceof MIBGroup) {
                stats[StatisticColumns.groups.ordinal() - 1]++;
            } else if (obj instanceof MIBAgentCaps) {
                stats[StatisticColumns.agentcaps.ordinal() - 1]++;
            } else if (obj instanceof MIBTextualConvention) {
                stats[StatisticColumns.conventions.ordinal() - 1]++;
            }
        }
        return stats;
    }
}
