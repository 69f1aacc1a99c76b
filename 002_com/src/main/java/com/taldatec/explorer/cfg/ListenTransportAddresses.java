/*
 * Panel that edits a list of listen transport addresses in a two-column table (address and status)
 * and tells registered listeners about every add, remove and bulk configure through
 * TransportChangeEvents. Each event is fired synchronously before the row is stored, and the
 * status column records the event's accepted flag once every listener has run. Row 0 of the data
 * source is a hidden, frozen placeholder: loops start at row 1, selections starting on it are
 * cancelled, and setAddresses re-creates it after clearing. Addresses are kept as "type:host/port"
 * strings, with the type prefix taken from addressType.
 */
package com.taldatec.explorer.cfg;

import com.taldatec.common.TableSorter;
import com.taldatec.common.table.ExtendedListTable;
import com.taldatec.common.table.TableUtils;
import com.taldatec.explorer.traps.NewAddressPanel;
import com.taldatec.util.ExceptionUtils;
import com.taldatec.util.gui.VerticalFlowLayout;
import com.klg.jclass.table.JCCellDisplayEvent;
import com.klg.jclass.table.JCCellDisplayListener;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.SelectionModel;
import com.klg.jclass.table.data.JCVectorDataSource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.BindException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.snmp4j.smi.GenericAddress;

public class ListenTransportAddresses extends JPanel
        implements JCCellDisplayListener, JCSelectListener {

    private ExtendedListTable addressTable = new ExtendedListTable();
    private BorderLayout layout = new BorderLayout();
    private JPanel buttonPanel = new JPanel();
    private JButton addButton = new JButton();
    private JButton removeButton = new JButton();
    private JCVectorDataSource dataSource;
    private TableSorter tableSorter;
    private VerticalFlowLayout buttonLayout = new VerticalFlowLayout();
    private Border panelBorder;
    /**
     * Prefix for new addresses and the type carried in every event; changing it does not touch
     * rows already in the table.
     */
    private String addressType = "udp";

    public ListenTransportAddresses() {
        init();
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Selection events drive the Remove button and the placeholder guard, and display events
        // turn the status Booleans into text.
        addressTable.addSelectListener(this);
        addressTable.addCellDisplayListener(this);
    }

    /**
     * Creates the data source with the placeholder row, hides and freezes that row, and wraps the
     * table in a sorter over the same data source.
     */
    public void init() {
        dataSource = new JCVectorDataSource();
        dataSource.setNumColumns(2);
        dataSource.setColumnLabel(0, "Listen Address");
        dataSource.setColumnLabel(1, "Status");
        dataSource.addRow(Integer.MAX_VALUE, null, null);
        tableSorter = new TableSorter(addressTable, dataSource);

        addressTable.setDataSource(dataSource);
        addressTable.setRowHidden(0, true);
        addressTable.setFrozenRows(1);
        addressTable.setPixelWidth(-998, 33001);
        addressTable.setVisibleColumns(-999);
        addressTable.setVisibleRows(5);
        addressTable.setRowLabelDisplay(false);
        addressTable.setColumnLabelDisplay(true);
        addressTable.setResizeEven(true);
        addressTable.setSelectionPolicy(SelectionModel.SELECT_RANGE);
        updateButtons();
    }

    /**
     * Asks for host and port in a dialog, builds the address string, rejects duplicates, fires an
     * "added" event and appends the row with the status the listeners left on it. Only the "Add"
     * choice (index 0) proceeds.
     */
    final void addAddress() {
        NewAddressPanel newPanel = new NewAddressPanel();
        if (JOptionPane.showOptionDialog(this, newPanel,
                "New " + addressType +
                " Listen Address", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null, new String[]{"Add", "Cancel"},
                "Add") == 0) {
            Vector<Object> r = new Vector<Object>(2);
            String address = newPanel.getAddress();
            if (address == null) {
                return;
            }
            try {
                int atPos = address.indexOf("/");
                address = addressType + ":" + address.substring(atPos + 1) +
                        "/" + newPanel.getPort();
                // The duplicate check is an exact string match against the stored rows, so the
                // same host written differently is not caught.
                for (int i=1; i<dataSource.getNumRows(); i++) {
                    if (dataSource.getTableDataItem(i, 0).equals(address)) {
                        String[] msg = new String[] {
                                "Address " + address + " is already configured!"};
                        JOptionPane.showMessageDialog(this, msg,
                                "Duplicate Address",
                                JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
                // event type 1: address added
                TransportChangeEvent ev =
                        new TransportChangeEvent(this, GenericAddress.parse(address),
                                addressType, 1, 0);
                fireTransportAddressChanged(ev);

                // Read only after every listener has handled the event, so the status reflects
                // what they set on it.
                Boolean accepted = ev.isAccepted();
                r.add(address);
                r.add(accepted);
                dataSource.addRow(Integer.MAX_VALUE, null, r);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                Throwable cause = ExceptionUtils.rootCause(ex);
                if (cause instanceof BindException) {
                    String[] msg = new String[] {
                            "Address " + address + " is already in use!"};
                    JOptionPane.showMessageDialog(this, msg,
                            "Address Already in Use",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        // Runs whether the dialog was confirmed or cancelled, but is skipped by the early returns
        // for a null host or a duplicate.
        updateButtons();
    }

    /**
     * Fires a "removed" event for every row of each selected range while the row still holds its
     * address, then deletes that range from the data source.
     */
    final void removeAddresses() {
        Collection selection = addressTable.getSelectedCells();
        if (selection == null) {
            return;
        }
        Iterator iter = selection.iterator();
        while (iter.hasNext()) {
            JCCellRange range = (JCCellRange) iter.next();
            TableUtils.setRangeAfterCopy(range);
            for (int i = range.start_row; i <= range.end_row; i++) {
                String address = dataSource.getTableDataItem(i, 0).toString();

                // event type 2: address removed
                TransportChangeEvent ev =
                        new TransportChangeEvent(this, GenericAddress.parse(address),
                                addressType, 2, 0);
                fireTransportAddressChanged(ev);

            }
            dataSource.deleteRows(range.start_row,
                    range.end_row - range.start_row + 1);
        }
        updateButtons();
    }

    /**
     * Returns the address strings in data source order, skipping the placeholder; an empty table
     * yields an empty vector.
     */
    public Vector getAddresses() {
        Vector<String> list = new Vector<String>();
        for (int i = 1; i < dataSource.getNumRows(); i++) {
            list.add(dataSource.getTableDataItem(i, 0).toString());
        }
        return list;
    }

    /**
     * Replaces the whole list on the event thread, so the table changes after this call returns,
     * and getAddresses called right after may still see the old rows. Each element is cast to
     * String for parsing, and one "configured" event fires per address, in list order.
     */
    public void setAddresses(final Vector addresses) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dataSource.setNumRows(0);
                dataSource.addRow(Integer.MAX_VALUE, null, null);
                for (int i = 0; i < addresses.size(); i++) {
                    Vector<Object> r = new Vector<Object>(2);
                    r.add(addresses.get(i));
                    // event type 3: address configured
                    TransportChangeEvent ev =
                            new TransportChangeEvent(ListenTransportAddresses.this,
                                    GenericAddress.parse((String) addresses.get(i)),
                                    addressType,
                                    3, 0);
                    fireTransportAddressChanged(ev);

                    Boolean accepted = ev.isAccepted();
                    r.add(accepted);
                    dataSource.addRow(Integer.MAX_VALUE, null, r);
                }
            }
        });

    }

    /**
     * Only Boolean cells are rewritten: true shows "Active" and false shows "Unavailable", while
     * any other cell value is left as it is.
     */
    public void cellDisplay(JCCellDisplayEvent e) {
        if (e.getCellData() instanceof Boolean) {
            if (((Boolean) e.getCellData()).booleanValue()) {
                e.setDisplayData("Active");
            } else {
                e.setDisplayData("Unavailable");
            }
        }
    }

    /**
     * Cancels any selection that starts on the hidden placeholder row, so Remove is never applied
     * to a range beginning there.
     */
    public void beforeSelect(JCSelectEvent e) {
        if (e.getStartRow() == 0) {
            e.setCancelled(true);
        }
    }

    public void afterSelect(JCSelectEvent e) {
        updateButtons();
    }

    public void select(JCSelectEvent e) {
    }

    /**
     * Remove is enabled only when something is selected and at least one real row exists beyond
     * the placeholder.
     */
    private void updateButtons() {
        removeButton.setEnabled(
                ((addressTable.getSelectedCells() != null) &&
                        (dataSource.getNumRows() > 1)));
    }

    /**
     * The table fills the centre, and the Add and Remove buttons stack vertically on the right
     * inside a 5-pixel empty border.
     */
    private void jbInit() throws Exception {
        panelBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        this.setLayout(layout);
        addButton.setText("Add");
        addButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                addAddress();
            }
        });
        removeButton.setText("Remove");
        removeButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                removeAddresses();
            }
        });
        buttonPanel.setLayout(buttonLayout);
        buttonLayout.setHgap(10);
        buttonLayout.setVgap(10);
        buttonPanel.setBorder(panelBorder);
        this.setBorder(null);
        this.add(addressTable, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.EAST);
        buttonPanel.add(addButton, null);
        buttonPanel.add(removeButton, null);
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressType() {
        return addressType;
    }

    /**
     * Marked transient, so it is null after deserialization, which is why the fire method checks
     * for null.
     */
    private transient Vector listeners = new Vector(2);

    /**
     * Add a transport change listener.
     * @param l TransportChangeListener
     */
    public synchronized void addTransportChangeListener(TransportChangeListener l) {
        listeners.add(l);
    }

    /**
     * Remove a transport change listener.
     * @param l TransportChangeListener
     */
    public synchronized void removeTransportChangeListener(TransportChangeListener l) {
        listeners.remove(l);
    }

    /**
     * Notifies all registered listeners of a transport address change.
     */
    protected void fireTransportAddressChanged(TransportChangeEvent event) {
        // Dispatches on the calling thread, in registration order, to the number of listeners
        // registered when the loop began.
        if (listeners != null) {
            Vector list = listeners;
            int cnt = list.size();
            for (int i = 0; i < cnt; i++) {
                ((TransportChangeListener) list.elementAt(i)).transportAddressChanged(event);
            }
        }
    }
}
