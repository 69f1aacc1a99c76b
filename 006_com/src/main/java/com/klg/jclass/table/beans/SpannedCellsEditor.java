/*
 * Edits the table's spanned cells with two buttons that act on the table view's current selection.
 * Span adds the selected range as one span, and Unspan removes every span that touches a selected
 * cell. Afterwards updatePropertyPanel fires a "spanningCells" change. When a selection exists it
 * also enables or disables each button using canSpan and isSpanned, which both scan the selection
 * cell by cell. The property value is kept in the table view and is always read back from it.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCCellRange;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * SpannedCellsEditor
 * A property editor for the spanned cells.
 */
public class SpannedCellsEditor extends TablePropertyEditor implements ActionListener {

    public SpannedCellsEditor() {
        super(1);
    }

    /**
     * A null value is ignored and the current spans stay in place. A value of any type other than
     * SpannedCellsWrapper fails the cast. The table view is updated before the superclass receives
     * the value.
     */
    public void setValue(Object obj) {
        if (obj == null) {
            return;
        }
        tableView.setSpannedCells((SpannedCellsWrapper) obj);
        super.setValue(obj);
    }

    public Object getValue() {
        return tableView.getSpannedCells();
    }

    public String getAsText() {
        return tableView.getSpannedCells().toString();
    }

    public String getJavaInitializationString() {
        return tableView.getSpannedCells().getJavaInitializationString();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Object o = e.getSource();

        // Events from other sources are left to the superclass. After a span edit, the panel is
        // refreshed so the button states match the changed spans.
        if (o.equals(buttonSpan) || o.equals(buttonUnspan)) {
            updateSpan(o.equals(buttonSpan));
            JCCellRange c = tableView.getSelectedRange();
            if (c != null) {
                updatePropertyPanel(c);
            }
        }
    }

    protected void updatePropertyPanel(JCCellRange c) {
        // The change is fired before the null check, so it is announced even when nothing is
        // selected.
        support.firePropertyChange("spanningCells", null, getValue());

        if (c == null) {
            return;
        }
        buttonSpan.setEnabled(canSpan(c));
        buttonUnspan.setEnabled(isSpanned(c));
    }

    protected JComponent makePropertyPanel() {
        GroupPanel separator = new GroupPanel("Spanning cells");
        separator.setLayout(new FlowLayout());

        buttonSpan = new JButton("Span");
        buttonUnspan = new JButton("Unspan");
        buttonSpan.setEnabled(false);
        buttonUnspan.setEnabled(false);
        separator.add(buttonSpan);
        separator.add(buttonUnspan);

        buttonSpan.addActionListener(this);
        buttonUnspan.addActionListener(this);
        return separator;
    }

    private void updateSpan(boolean toSpan) {
        JCCellRange c = tableView.getSelectedRange();
        if (c == null) {
            return;
        }

        if (toSpan) {
            tableView.addSpannedRange(c);
        }
        else {
            removeSpan(c);
        }
    }

    /**
     * Returns true only when no cell of the range is spanned yet and the range covers more than
     * one cell. For example, rows 1..2 and columns 1..3 with no spans gives true, while the single
     * cell 1,1..1,1 gives false.
     */
    private boolean canSpan(JCCellRange range) {
        if (!isSpanned(range)) {
            if (range == null) {
                return false;
            }
            if (range.start_row != range.end_row || range.start_column != range.end_column) {
                return true;
            }
        }

        return false;
    }

    private boolean isSpanned(JCCellRange range) {
        if (range == null) {
            return false;
        }

        int i, j;
        
        // An end of Integer.MAX_VALUE is replaced by the row or column count, and the loops
        // include that end. For rows 2..MAX_VALUE in a 10-row table, the scan covers rows 2
        // through 10.
        int end_row = range.end_row == Integer.MAX_VALUE ? tableView.getNumRows() : range.end_row;
        int end_column = range.end_column == Integer.MAX_VALUE ? tableView.getNumColumns() : range.end_column;

        for (i = range.start_row; i <= end_row; i++) {
            for (j = range.start_column; j <= end_column; j++) {
                if (tableView.getSpannedRange(i, j) != null) {
                    return true;
                }
            }
        }

        return false;
    }

    private void removeSpan(JCCellRange range) {
        if (range == null) {
            return;
        }

        int i, j;
        
        int end_row = range.end_row == Integer.MAX_VALUE ? tableView.getNumRows() : range.end_row;
        int end_column = range.end_column == Integer.MAX_VALUE ? tableView.getNumColumns() : range.end_column;

        for (i = range.start_row; i <= end_row; i++) {
            for (j = range.start_column; j <= end_column; j++) {
                // A span that covers several selected cells is looked up once for each of those
                // cells.
                JCCellRange cr = tableView.getSpannedRange(i, j);
                if (cr != null) {
                    tableView.removeSpannedRange(cr);
                }
            }
        }
    }

    // UI components
    private JButton buttonSpan;
    private JButton buttonUnspan;
}
