/*
 * Lets a JCCellRenderer paint JTable cells. For each cell, getTableCellRendererComponent records
 * the table, value, editability and focus in this JCCellInfo and asks the renderer for a
 * component. It then makes that component opaque and gives it a focus or padding border. Selection
 * colours depend on the recorded state and the current look and feel.
 */
package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

// PUBLIC SWING CLASS:
// JCCellRenderer -> javax.swing.table.TableCellRenderer
// remember that objects of this class also implement JCCellInfo
public class JCCellRendererToJTable extends AbstractRendererToComponent implements
        TableCellRenderer {

    /**
     * Static, so every instance shares it, and each constructor replaces it with an equal border:
     * one pixel top and bottom, two pixels left and right.
     */
    protected static Border noFocusBorder;

    protected boolean       isEditable;

    protected boolean       hasFocus;

    public JCCellRendererToJTable(JCCellRenderer cellRenderer)
    {
        super(cellRenderer);
        noFocusBorder = new EmptyBorder(1, 2, 1, 2);
    }

    public Color getSelectedBackground() {
        Color color = UIManager.getColor("Table.selectionBackground");

        if (parentComponent != null) {
            // For a focused, editable cell under the Metal, Motif or Windows look and feel, the
            // selected background is the table's normal background, so the cell looks unselected.
            // Other cases use the table's selection background, and the UIManager default applies
            // only when there is no table.
            if (isEditable && hasFocus) {
                String type = UIManager.getLookAndFeel().getID();

                if (type.equals("Metal")) {
                    color = getBackground();
                } else if (type.equals("Motif")) {
                    color = getBackground();
                } else if (type.equals("Windows")) {
                    color = getBackground();
                } else {
                    color = ((JTable) parentComponent).getSelectionBackground();
                }
            } else {
                color = ((JTable) parentComponent).getSelectionBackground();
            }
        }

        return color;
    }

    public Color getSelectedForeground() {

        Color color = UIManager.getColor("Table.selectionForeground");

        if (parentComponent != null) {
            if (isEditable && hasFocus) {
                String type = UIManager.getLookAndFeel().getID();

                // Unlike the background, Metal keeps the table's selection foreground here; only
                // Motif and Windows switch to the normal foreground.
                if (type.equals("Metal")) {
                    color = ((JTable) parentComponent).getSelectionForeground();
                } else if (type.equals("Motif")) {
                    color = getForeground();
                } else if (type.equals("Windows")) {
                    color = getForeground();
                } else {
                    color = ((JTable) parentComponent).getSelectionForeground();
                }
            } else {
                color = ((JTable) parentComponent).getSelectionForeground();
            }
        }

        return color;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        // This per-cell state is stored before the renderer runs, so any JCCellInfo query it makes
        // sees this cell, including the selected colours that read isEditable and hasFocus.
        setParentComponent(table);
        setValue(value);

        isEditable = table.isCellEditable(row, column);
        this.hasFocus = hasFocus;

        Component comp = renderer.getRendererComponent(this, value, isSelected);

        // A component that is not a JComponent is returned unchanged, and rendererComponent keeps
        // the one from an earlier cell.
        if (comp instanceof JComponent) {
            ((JComponent) comp).setOpaque(true);
            setRendererComponent((JComponent) comp);

            if (hasFocus) {
                ((JComponent) comp).setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            } else {
                ((JComponent) comp).setBorder(noFocusBorder);
            }
        }

        return comp;
    }
}
