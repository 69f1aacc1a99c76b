/*
 * Provides a customizer page that lists the data cells of one row format of a grid node and lets
 * the user pick, reorder and, on summary pages, add, delete or clear them. showValue fills the
 * list from the node's row format. A selection change hands the matching CellFormat and
 * SummaryColumn to the CellTabs panel for editing. Each edit rewrites the node's data formats, and
 * summary column vectors where present, then fires a JCHiGridEvent. The page also listens to the
 * node so that text edited elsewhere is mirrored back into the list.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.CellFormat;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.LookupTable;
import com.klg.jclass.higrid.RowFormat;
import com.klg.jclass.higrid.SummaryColumn;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridListener;
import com.klg.jclass.higrid.beans.JCHiGridNode;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;

public class BaseCellPage extends FormatPage implements ActionListener, JCHiGridListener {

    /**
     * Row-format section this page edits; it chooses summary behaviour, whether reordering is
     * allowed, and the showRecordValue path for section 2.
     */
    int section;

    private static final int UP = 0;
    private static final int DOWN = 1;

    JList columns;
    DefaultListModel columnsModel = new DefaultListModel();
    JButton buttonAdd, buttonDelete, buttonClear;
    JButton up, down;

    CellTabs cellTabManager;

    /**
     * Node this page is currently registered on as a listener, kept so the registration can be
     * removed when another node is set.
     */
    private JCHiGridNode listenedNode;

    public BaseCellPage(int section) {
        super(LocaleBundle.string("Cell"));
        this.section = section;
        init();
    }

    /**
     * Sections 1, 3 and 4 are summary pages: they list cell text rather than names, keep a summary
     * column vector parallel to the data formats, and enable Add, Delete and Clear.
     */
    private boolean isSummaryCellPage() {
        if (section == 4 || section == 1 || section == 3) {
            return true;
        }
        return false;
    }

    public void init() {
        setLayout(new BorderLayout());

        JPanel columnsPanel = new JPanel();

        columns = new JList(columnsModel);
        // Ignores events while the page is initializing or the selection is still adjusting. It
        // then acts once, on the first changed index that is now selected, so a range change
        // pushes the selection to the tabs a single time.
        columns.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (isInitializing()) {
                    return;
                }

                if (e.getValueIsAdjusting()) {
                    return;
                }

                for (int i = e.getFirstIndex(); i <= e.getLastIndex(); i++) {
                    if (columns.isSelectedIndex(i)) {
                        updateUpDownButtons();

                        cellTabManager.setSelectedColumn(getSelectedCell(), getSelectedSummaryColumn());
                        break;
                    }
                }
            }
        });

        JPanel orderButtonsPanel = new JPanel();
        JPanel p = new JPanel();
        JPanel cellButtonsPanel = new JPanel();

        buttonAdd = new JButton(LocaleBundle.string("CellAdd"));
        buttonDelete = new JButton(LocaleBundle.string("CellDelete"));
        buttonClear = new JButton(LocaleBundle.string("CellClear"));

        columnsPanel.setLayout(new BorderLayout());

        // BasicArrowButton extends JButton, so these arrows pass the JButton check in
        // actionPerformed.
        up = new BasicArrowButton(BasicArrowButton.NORTH);
        down = new BasicArrowButton(BasicArrowButton.SOUTH);
        up.addActionListener(this);
        down.addActionListener(this);

        orderButtonsPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 5, 5, 5);
        p.setLayout(new GridLayout(2, 1, 5, 5));
        p.add(up);
        p.add(down);
        orderButtonsPanel.add(p, c);

        columnsPanel.add(new JScrollPane(columns), BorderLayout.CENTER);
        columnsPanel.add(orderButtonsPanel, BorderLayout.EAST);

        cellButtonsPanel.setLayout(new GridBagLayout());
        GridBagConstraints c2 = new GridBagConstraints();
        c2.anchor = GridBagConstraints.NORTH;
        c2.fill = GridBagConstraints.BOTH;
        c2.gridwidth = 1;
        c2.gridheight = 1;
        c2.weighty = 1;
        c2.weightx = 1;

        // Add and Delete get a 5 px right inset; Clear, the last button, gets none.
        c2.insets = new Insets(5, 0, 0, 5); // Keeps a 5 px visual separation between buttons
        cellButtonsPanel.add(buttonAdd, c2);
        cellButtonsPanel.add(buttonDelete, c2);

        c2.insets = new Insets(5, 0, 0, 0);
        cellButtonsPanel.add(buttonClear, c2);

        columnsPanel.add(cellButtonsPanel, BorderLayout.SOUTH);

        buttonAdd.addActionListener(this);
        buttonDelete.addActionListener(this);
        buttonClear.addActionListener(this);

        // Needs the list model, which is still empty here, so Delete and Clear start disabled.
        setEnabledCellButtons();

        // Created after the list; the selection listener already refers to this field, but it
        // stays inert until initialization ends.
        cellTabManager = new CellTabs(section);

        add(columnsPanel, BorderLayout.WEST);
        add(cellTabManager, BorderLayout.EAST);
    }

    public void setEditor(GridPropertiesEditor editor) {
        super.setEditor(editor);
        if (cellTabManager != null) {
            cellTabManager.setEditor(editor);
        }
    }

    public void setSection(int section) {
        this.section = section;
        if (cellTabManager != null) {
            cellTabManager.setSection(section);
        }
    }

    public void valueChanged() {

    }

    /**
     * Rebuilds the list from the row format, then reselects by text the entry that was selected
     * before, falling back to index 0. With texts ["a","b","b"] and "b" previously selected, index
     * 1 is chosen, because the search stops at the first match.
     */
    public void showValue() {

        // Section 2 may first populate or refresh its data formats before the list is read.
        if (section == 2) {
            showRecordValue();
        }

        String old_selected_column = (String) columns.getSelectedValue();

        columnsModel.removeAllElements();

        RowFormat format = getJCHiGridNode().getRowFormat(section);
        Vector v = format.getDataFormats();
        if (v != null) {
            Enumeration e = v.elements();
            while (e.hasMoreElements()) {
                CellFormat cell = (CellFormat) e.nextElement();
                columnsModel.addElement(isSummaryCellPage() ? cell.getText() : cell.getName());
            }
        }
        int size = columnsModel.getSize();
        String[] s = new String[size];
        columnsModel.copyInto(s);

        if (size > 0) {

            int index = 0;

            // find correct index for the select column
            if (old_selected_column != null && old_selected_column.length() > 0) {
                for (int i = 0; i < s.length; i++) {
                    if (s[i].equals(old_selected_column)) {
                        index = i;
                        break;
                    }
                }
            }

            columns.setSelectedIndex(index);
        } else {
            cellTabManager.disableAllTabs();
        }

        setEnabledCellButtons();
        updateUpDownButtons();
    }

    /**
     * When section 2 has no data formats, the editor rebuilds record and header, and an event is
     * fired only if that produced cells. Otherwise, if the node asks for all fields to be
     * retrieved, the flag is cleared before retrieval so later calls skip this branch.
     */
    void showRecordValue() {

        JCHiGridNode node = getJCHiGridNode();

        if (node.getRowFormat(2).getDataFormats().size() == 0) {
            editor.resetRecordAndHeader(node, false, true);
            if (node.getRowFormat(2).getDataFormats().size() > 0) {
                node.getGridProperties().fireJCHiGridEvent(new JCHiGridEvent(node.getGridProperties(), node));
            }
        } else {
            if (node.getDoRetrieveAllFields()) {
                node.setDoRetrieveAllFields(false);
                editor.retrieveAllFields();
                node.getGridProperties().fireJCHiGridEvent(new JCHiGridEvent(node.getGridProperties(), 3, node, node.getNodeProperties()));
            }
        }
    }

    /**
     * Section 0 never allows reordering. Otherwise Up is off on the first entry and Down on the
     * last; with 3 entries and index 2 selected, only Up is enabled.
     */
    void updateUpDownButtons() {

        int size = columnsModel.getSize();

        up.setEnabled(
                (section != 0) && size > 0 && columns.getSelectedIndex() != 0);

        down.setEnabled(
                (section != 0) && size > 0 && columns.getSelectedIndex() != size - 1);

    }

    /**
     * Summary pages match by position, because their list shows texts that can repeat; for
     * example, every newly added summary column gets the text "column". Other pages match the
     * selected name against CellFormat.getName. Returns null when nothing is selected, when the
     * format has no cells, or when nothing matches.
     */
    CellFormat getSelectedCell() {

        CellFormat selectedCell = null;
        int index = -1, countIndex;
        String columnName;
        Enumeration e;

        int size = columnsModel.getSize();

        columnName = (String) columns.getSelectedValue();

        if (size > 0) {
            index = columns.getSelectedIndex();
        }

        if (index == -1) {
            return selectedCell;
        }

        RowFormat format = getJCHiGridNode().getRowFormat(section);
        Vector v = format.getDataFormats();

        if (v == null) {
            return selectedCell;
        }

        countIndex = 0;
        e = v.elements();

        while (e.hasMoreElements()) {
            CellFormat cell = (CellFormat) e.nextElement();

            if (isSummaryCellPage()) {
                if (countIndex != index) {
                    countIndex++;
                    continue;
                }
                selectedCell = cell;
            } else {
                if (!columnName.equals(cell.getName())) {
                    continue;
                }
                selectedCell = cell;
            }

            break;
        }
        return selectedCell;
    }

    /**
     * Picks the summary column at the selected list position, which relies on the summary vector
     * staying in the same order as the data formats. Returns null on non-summary pages, when
     * nothing is selected, or when the vector is absent.
     */
    SummaryColumn getSelectedSummaryColumn() {

        if (!isSummaryCellPage()) {
            return null;
        }

        SummaryColumn selectedSummaryColumn = null;
        int index = -1, countIndex;
        Enumeration e;

        int size = columnsModel.getSize();

        if (size > 0) {
            index = columns.getSelectedIndex();
        }

        if (index == -1) {
            return selectedSummaryColumn;
        }

        Vector v = getJCHiGridNode().getSummaryColumns(section);

        if (v == null) {
            return selectedSummaryColumn;
        }

        countIndex = 0;
        e = v.elements();

        while (e.hasMoreElements()) {
            SummaryColumn summaryColumn = (SummaryColumn) e.nextElement();

            if (countIndex != index) {
                countIndex++;
                continue;
            }

            selectedSummaryColumn = summaryColumn;

            break;
        }
        return selectedSummaryColumn;
    }

    /**
     * showValue runs first so the list has a selection before the tabs are given the selected cell
     * and summary column.
     */
    public void setJCHiGridNode(JCHiGridNode node) {
        showValue();
        cellTabManager.setJCHiGridNode(node, getSelectedCell(), getSelectedSummaryColumn());

        if (listenedNode != null && listenedNode != node) {
            listenedNode.removeJCHiGridListener(this);
        }

        // Removing before adding keeps this page registered only once even when the same node is
        // set again.
        node.removeJCHiGridListener(this);
        node.addJCHiGridListener(this);
        listenedNode = node;
    }

    public void actionPerformed(ActionEvent e) {

        if (isInitializing()) {
            return;
        }

        if (e.getSource() instanceof JButton) {

            JButton button = (JButton) e.getSource();

            // Every branch except the arrow moves resyncs the tabs with the new selection; the
            // arrow moves rely on the event fired by moveColumn.
            if (button.equals(buttonAdd)) {
                addSummaryColumn();
                cellTabManager.setSelectedColumn(getSelectedCell(), getSelectedSummaryColumn());
            } else if (button.equals(buttonDelete)) {
                if (isSummaryCellPage()) {
                    deleteSummaryColumn();
                    cellTabManager.setSelectedColumn(getSelectedCell(), getSelectedSummaryColumn());
                }
            } else if (button.equals(buttonClear)) {
                clearSummaryColumns();
                cellTabManager.setSelectedColumn(getSelectedCell(), getSelectedSummaryColumn());
            } else if (button.equals(up)) {
                moveColumn(UP);
            } else if (button.equals(down)) {
                moveColumn(DOWN);
            }

        }
    }

    /**
     * On summary pages, copies the selected cell's current text into its list entry when they
     * differ, so renames made in the tabs show up in the list.
     */
    public void JCHiGridValueChanged(JCHiGridEvent e) {

        int size = columnsModel.getSize();

        String selected = (String) columns.getSelectedValue();

        if (isSummaryCellPage() && size > 0) {
            CellFormat cell = getSelectedCell();
            if (cell != null) {
                String cellText = cell.getText();
                if (!cellText.equals(selected)) {
                    columnsModel.setElementAt(cellText, columns.getSelectedIndex());
                }
            }
        }
    }

    /**
     * Section 2 reorders the named cell in row format 0 as well as in its own row format, because
     * it falls into the non-summary branch below. Summary pages move cells and summary columns
     * together by position; other pages move by name. The format is then written back to the node
     * and a change event is fired.
     */
    void moveColumn(int direction) {

        if (section == 2) {
            moveColumn(direction, (String) columns.getSelectedValue(), getJCHiGridNode().getRowFormat(0));
        }

        if (isSummaryCellPage()) {
            RowFormat format = getJCHiGridNode().getRowFormat(section);
            Vector v = format.getDataFormats();

            JCHiGridNode node = getJCHiGridNode();
            if (node == null) {
                return;
            }

            Vector summaryColumns = node.getSummaryColumns(section);

            if (v != null && summaryColumns != null) {
                moveColumn(direction, columns.getSelectedIndex(), format, v, summaryColumns);
            }
        } else {
            String selected = (String) columns.getSelectedValue();
            moveColumn(direction, selected, getJCHiGridNode().getRowFormat(section));
        }

        getJCHiGridNode().setRowFormat(section, getJCHiGridNode().getRowFormat(section));

        getJCHiGridNode().getGridProperties().fireJCHiGridEvent(new JCHiGridEvent(getJCHiGridNode().getGridProperties(), getJCHiGridNode()));
    }

    /**
     * Finds the position of the first cell with the given name. If no cell matches, the index ends
     * equal to the vector size, which is outside both move ranges, so nothing moves.
     */
    void moveColumn(int direction, String column_name, RowFormat format) {

        Vector v = format.getDataFormats();
        if (v == null) {
            return;
        }

        // find the index of the column with the given name
        int index = 0;
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            CellFormat cell = (CellFormat) e.nextElement();
            if (cell.getName().equals(column_name)) {
                break;
            }
            index++;
        }

        moveColumn(direction, index, format, v, null);
    }

    /**
     * Builds a new vector in which the entry at index swaps with its neighbour; the inner i++
     * skips the element that was already added as part of the pair. For example, [A,B,C] moved UP
     * at index 2 gives [A,C,B], and moved DOWN at index 0 gives [B,A,C]. Out-of-range moves leave
     * both vectors untouched. A non-null summaryVector must be at least as long as cellVector,
     * because it is swapped at the same positions.
     */
    void moveColumn(int direction, int index, RowFormat format, Vector cellVector, Vector summaryVector) {

        int i;
        Vector new_order = null, new_order2 = null;

        if (direction == UP && index > 0 && index < cellVector.size()) {
            new_order = new Vector();

            if (summaryVector != null) {
                new_order2 = new Vector();
            }

            for (i = 0; i < cellVector.size(); i++) {
                if (i == index - 1) {
                    new_order.addElement(cellVector.elementAt(i + 1));
                    new_order.addElement(cellVector.elementAt(i));

                    if (new_order2 != null) {
                        new_order2.addElement(summaryVector.elementAt(i + 1));
                        new_order2.addElement(summaryVector.elementAt(i));
                    }

                    i++;
                } else {
                    new_order.addElement(cellVector.elementAt(i));

                    if (new_order2 != null) {
                        new_order2.addElement(summaryVector.elementAt(i));
                    }
                }
            }
        } else if (direction == DOWN && index >= 0 && index < (cellVector.size() - 1)) {
            new_order = new Vector();

            if (summaryVector != null) {
                new_order2 = new Vector();
            }

            for (i = 0; i < cellVector.size(); i++) {
                if (i == index) {
                    new_order.addElement(cellVector.elementAt(i + 1));
                    new_order.addElement(cellVector.elementAt(i));

                    if (new_order2 != null) {
                        new_order2.addElement(summaryVector.elementAt(i + 1));
                        new_order2.addElement(summaryVector.elementAt(i));
                    }

                    i++;
                } else {
                    new_order.addElement(cellVector.elementAt(i));

                    if (new_order2 != null) {
                        new_order2.addElement(summaryVector.elementAt(i));
                    }
                }
            }
        }

        if (new_order != null) {
            format.setDataFormats(new_order);
        }

        if (new_order2 != null) {
            JCHiGridNode node = getJCHiGridNode();
            if (node != null) {
                node.setSummaryColumns(section, new_order2);
            }
        }


    }

    /**
     * Add depends only on the page kind; Delete and Clear also need at least one entry.
     */
    void setEnabledCellButtons() {
        buttonAdd.setEnabled(isSummaryCellPage());

        int size = columnsModel.getSize();
        boolean enable = size > 0 && isSummaryCellPage();

        buttonDelete.setEnabled(enable);
        buttonClear.setEnabled(enable);
    }

    /**
     * Appends a summary column and a matching cell, so the summary vector and the data formats
     * grow together. The cell is named after the column identifier and takes its data type.
     */
    void addSummaryColumn() {

        JCHiGridNode node = getJCHiGridNode();
        if (node == null) {
            return;
        }

        RowFormat rowFormat = node.getRowFormat(section);
        if (rowFormat == null) {
            return;
        }

        Vector summaryColumns = node.getSummaryColumns(section);
        if (summaryColumns == null) {
            return;
        }

        String name = new String("column");
        SummaryColumn summaryColumn = new SummaryColumn(name);
        summaryColumns.addElement(summaryColumn);

        CellFormat cell = new CellFormat();
        cell.setParent(rowFormat);

        try {
            cell.setName(summaryColumn.getIdentifier());
            cell.setText(name);
            cell.setType(summaryColumn.getDataType());
            // If the renderer class cannot be loaded, the stack trace is printed and the cell is
            // still added, with whatever values were set before the failure.
            cell.setCellRenderer(Class.forName(LookupTable.getDefaultCellRendererName(cell.getType())));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        cell.setEditable(false);
        cell.setDefaultSize(this, false);

        Vector cells = rowFormat.getDataFormats();
        if (cells == null) {
            cells = new Vector(10);
        }
        cells.addElement(cell);
        rowFormat.setDataFormats(cells);

        // The size read before appending is the index of the new entry.
        int index = columnsModel.getSize();
        columnsModel.addElement(cell.getText());
        columns.setSelectedIndex(index);
        updateOnColumnListChanged(index);

    }

    /**
     * Removes the selected position from the summary vector, the data formats and the list alike,
     * keeping them aligned. The next selection stays at the same position or moves to the new last
     * one; deleting index 2 of 3 selects index 1.
     */
    void deleteSummaryColumn() {
        JCHiGridNode node = getJCHiGridNode();
        if (node == null) {
            return;
        }

        RowFormat rowFormat = node.getRowFormat(section);
        if (rowFormat == null) {
            return;
        }

        Vector summaryColumns = node.getSummaryColumns(section);
        if (summaryColumns == null) {
            return;
        }

        int selectedIndex = columns.getSelectedIndex();
        if (selectedIndex < 0) {
            return;
        }

        summaryColumns.removeElementAt(selectedIndex);


        Vector cells = rowFormat.getDataFormats();
        if (cells != null) {
            cells.removeElementAt(selectedIndex);
            rowFormat.setDataFormats(cells);
        }

        columnsModel.remove(selectedIndex);

        int count = columnsModel.getSize();
        if (count > 0) {
            selectedIndex = Math.min(count - 1, selectedIndex);
            columns.setSelectedIndex(selectedIndex);
        } else {
            selectedIndex = -1;
        }

        updateOnColumnListChanged(selectedIndex);
    }

    /**
     * Replaces both vectors with fresh empty ones instead of clearing them in place, then
     * refreshes with no selection.
     */
    void clearSummaryColumns() {


        JCHiGridNode node = getJCHiGridNode();
        if (node == null) {
            return;
        }

        RowFormat rowFormat = node.getRowFormat(section);
        if (rowFormat == null) {
            return;
        }

        Vector summaryColumns = node.getSummaryColumns(section);
        if (summaryColumns == null) {
            return;
        }

        node.setSummaryColumns(section, new Vector(10));
        rowFormat.setDataFormats(new Vector(10));

        columnsModel.removeAllElements();

        updateOnColumnListChanged(-1);

    }

    /**
     * Refreshes button states and tabs, writes the section's row format back to the node, and
     * fires a change event.
     */
    void updateOnColumnListChanged(int index) {
        setEnabledCellButtons();
        updateUpDownButtons();

        cellTabManager.setSelectedColumn(getSelectedCell(), getSelectedSummaryColumn());

        getJCHiGridNode().setRowFormat(section, getJCHiGridNode().getRowFormat(section));
        getJCHiGridNode().getGridProperties().fireJCHiGridEvent(new JCHiGridEvent(getJCHiGridNode().getGridProperties(), getJCHiGridNode()));
    }
}
