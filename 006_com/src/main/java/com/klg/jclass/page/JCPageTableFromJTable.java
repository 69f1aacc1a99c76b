package com.klg.jclass.page;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
* The JCPageTableFromJTable class provides static methods that allows a JCPageTable
* to be created from a JTable.
*/
public class JCPageTableFromJTable {

    /** Default column width used when constructing a
    * JCPageTable object from a JTable object.
    */
    protected static int defaultColumnWidth = 75;

    // maps Swing horizontal alignments to JCTextStyle alignments
    protected static int[][] alignment_map = {
        { JLabel.CENTER,  4 },
        { JLabel.LEFT,    2 },
        { JLabel.RIGHT,   3 },
        { JLabel.LEADING, 1 },
        { JLabel.TRAILING,3 }
    };
    /**
    * Creates a JCPageTable from a JTable. This will create a JCPageTable object. It will attempt
    * to extract Headers from your JTable and set them in the JCPageTable object.
    * It will also populate the JCPageTable from the data in your JTable.
    * @see #createTable(com.klg.jclass.page.JCDocument, javax.swing.table.TableModel, boolean)
    */
    public static JCPageTable createTable(JCDocument doc, JTable jTable, boolean populate) {
        TableModel tableModel = jTable.getModel();
        return createTable(doc, tableModel, jTable, populate);
    }
    /**
    * Creates a JCPageTable from a TableModel. This will create a JCPageTable object. With no
    * headers, it would have an empty-string header.
    *
    * @param doc JCDocument the new JCPageTable is assigned to
    * @param tableModel JTable.getModel() or a user defined TableModel
    * @param populate Populate the PageTable from the data in the TableModel
    */
    public static JCPageTable createTable(JCDocument doc, TableModel tableModel, boolean populate) {
        // With no JTable every column gets the default width, and populating applies no renderer
        // styles.
        return createTable(doc, tableModel, null, populate);
    }

    protected static JCPageTable createTable(JCDocument doc, TableModel tableModel, JTable jTable, boolean populate) {
        JCPageTable table = null;
        TableColumnModel tcm = null;
        int numColumns = 0;
        if (jTable != null) {
            tcm = jTable.getColumnModel();
            // This is the view column count, which can be smaller than the model's when columns
            // were removed from the column model.
            numColumns = jTable.getColumnCount();
        } else {
            if (tableModel != null) {
                numColumns = tableModel.getColumnCount();
            }
        }
        //
        // figure out column widths, take this from the JTable, if possible.
        // otherwise, just set the column widths to defaultColumnWidth
        Vector columns = new Vector(numColumns);
        for (int i=0; i<numColumns; i++) {
            // get the preferred width
            int colWidth = defaultColumnWidth;
            if (tcm != null) {
                TableColumn tc = tcm.getColumn(i);
                colWidth = tc.getPreferredWidth();
            }
            // The column's preferred width is used as a number of points, one for one. A column
            // 120 wide in the JTable becomes 120 points, and with no JTable every column is 75
            // points.
            JCUnit.Measure width = new JCUnit.Measure(JCUnit.POINTS, colWidth);
            columns.add(width);
        }
        table = new JCPageTable(doc, columns);

        // center the table
        table.setAlignment(4);

        // create empty headers
        table.createHeaders();
        // populate the headers and the table cells
        if (populate) {
            // Headers were just created empty, so populating fills row 0 of the header table and
            // then the body cells.
            populateTable(table, tableModel, jTable, true);
        }
        return table;
    }
    /**
    * Transfers the data from the jTable object into table (a JCPageTable object).
    * This will replace the current contents of the table.
    *
    * @param table JCPageTable to populate from JTable
    * @param jTable JTable to populate table from
    */
    public static void populateTable(JCPageTable table, JTable jTable) {
        populateTable(table, jTable.getModel(), jTable, true);
    }
    /**
    * Transfers the data from the jTable object into table (a JCPageTable object).
    * This will replace the current contents of the table.
    *
    * @param table JCPageTable to populate from JTable
    * @param jTable JTable to populate table from
    * @param applyJTableStyles Set to true to have the table font and alignment attributes
    * match the JTable cell renderer
    * applied to each cell in the JCPageTable
    */
    public static void populateTable(JCPageTable table, JTable jTable, boolean applyJTableStyles) {
        populateTable(table, jTable.getModel(), jTable, applyJTableStyles);
    }
    /**
    * Transfers the data from the tableModel object into table (a JCPageTable object).
    * This will replace the current contents of the table.
    * @see #populateTable(JCPageTable, JTable)
    */
    public static void populateTable(JCPageTable table, TableModel tableModel) {
        // Passing no JTable means the headers come from the model's column names and no renderer
        // fonts or alignments are applied.
        populateTable(table, tableModel, null, false);
    }
    protected static int convertSwingToTextStyleAlignment(int alignment) {
        // Any alignment not found in the map falls back to 2, the same value JLabel.LEFT maps to.
        int new_alignment = 2;
        for (int i=0; i<alignment_map.length; i++) {
            // search the array to find a matching alignment type
            if (alignment_map[i][0] == alignment) {
                // The Swing constants in the map are distinct, so at most one row matches and the
                // missing break changes nothing.
                new_alignment = alignment_map[i][1];
            }
        }
        return new_alignment;
    }

    /**
     * Searches depth first and returns the first JLabel found, which may be the component itself.
     * Returns null when there is none or when the component is null.
     */
    protected static JLabel getLabelComponent(Component comp) {
        JLabel label = null;
        // try to determine if this is a JLabel
        if (comp instanceof JLabel) {
            label = (JLabel) comp;
        } else if (comp instanceof Container) {
            // hack...
            // if we have a JPanel / Container inside the component
            // then maybe we have a JLabel here
            Component[] children = ((Container)comp).getComponents();
            if (children != null) {
                // search the array of children for a JLabel
                for (int i=0; i<children.length; i++) {
                    label = getLabelComponent(children[i]);
                    if (label != null) {
                        break;
                    }
                }
            }
        }
        return label;
    }

    /**
    * Returns a JCTextStyle object that has the font and the alignment
    * of the JCTextStyle argument changed to match the rendering of the
    * component for the value, or the JCTextStyle argument unchanged if
    * nothing differs.
    * Returns null if the renderer or the JCTextStyle argument is null.
    */
    protected static JCTextStyle setFontAndAlignment(TableCellRenderer renderer,
            JCTextStyle currentStyle, JTable jTable, Object object, int rowIdx, int colIdx) {
        // search for a JLabel. This is a bit of a hack...
        // TODO perhaps there is a better way to determine if there is a JLabel here.
        // if so, we have a nice interface for changing the alignment attribute
        // of the JCCellComponent.
        if (renderer != null && currentStyle != null) {
            // Selection and focus are passed as false so the live table's selection or focus
            // highlight never affects the extracted font or alignment.
            Component c = renderer.getTableCellRendererComponent(jTable, object, false, false, rowIdx, colIdx);
            if (c != null) {
                JLabel label = getLabelComponent(c);
                int alignment = currentStyle.getAlignment();
                if (label != null) {
                    alignment = label.getHorizontalAlignment();
                    alignment = convertSwingToTextStyleAlignment(alignment);
                }
                // if the font has changed OR
                // the alignment has changed
                // then store the changed values into a temp copy
                // of the JCTextStyle
                if (c.getFont() != currentStyle.getFont()
                        || currentStyle.getAlignment() != alignment) {
                    // The passed-in style may be the default style or a cell's existing style, so
                    // it is copied before changing it. When nothing differs the same object is
                    // returned, so neighbouring cells with matching rendering share one style.
                    currentStyle = (JCTextStyle) currentStyle.clone();
                    if (c.getFont() != currentStyle.getFont()) {
                        currentStyle.setFont(c.getFont());
                    }
                    if (currentStyle.getAlignment() != alignment) {
                        currentStyle.setAlignment(alignment);
                    }
                    currentStyle = currentStyle.getImmutable();
                }
            }
        } else {
            // we don't have a component to use - just return null
            currentStyle = null;
        }
        return currentStyle;
    }

    protected static void populateTable(JCPageTable table, TableModel tableModel, JTable jTable) {
        populateTable(table, tableModel, jTable, true);
    }

    protected static void populateTable(JCPageTable table, TableModel tableModel, JTable jTable,
            boolean applyJTableStyles) {
        JCTextStyle defaultStyle = JCTextStyle.stringToStyle("default text");
        JCTextStyle currentStyle = defaultStyle;
        JCTextStyle newStyle = null;

        // determine number of columns
        TableColumnModel tcm = null;
        TableColumn tc = null;
        int numColumns = 0;
        if (jTable != null) {
            tcm = jTable.getColumnModel();
            numColumns = jTable.getColumnCount();
        } else if (tableModel != null) {
            numColumns = tableModel.getColumnCount();
        }
        // set the header columns names same as JTable
        JCPageTable header = table.getHeaders();
        if (header == null) {
            // Lets a table without headers be populated without first calling createHeaders.
            header = table.createHeaders();
        }

        // A cell whose content overflows its frame keeps what fits, as with printToCell, and the
        // transfer goes on with the next cell.
        TableCellRenderer renderer = null;
        for (int i=0; i<numColumns; i++) {
            JCFrame frame = header.getCellFrame(0, i);

            // A column with neither a JTable nor a model prints an empty header.
            Object object = "";
            if (tcm != null) {
                tc = tcm.getColumn(i);
                object = tc.getHeaderValue();
            } else if (tableModel != null) {
                object = tableModel.getColumnName(i);
            }
            newStyle = null;
            // see if we should apply the style (font and alignment) from
            // the JTable to each JCCellComponent in this PageTable
            if (jTable != null && applyJTableStyles) {
                if (tcm != null) {
                    tc = tcm.getColumn(i);
                    renderer = tc.getHeaderRenderer();
                }
                if (renderer == null) {
                    JTableHeader jTableHeader = jTable.getTableHeader();
                    if (jTableHeader != null) {
                        renderer = jTableHeader.getDefaultRenderer();
                    }
                }
                // we now have a renderer, so call the set font and alignment routine
                if (renderer != null) {
                    // Swing calls header renderers with row -1, so the header row is rendered
                    // the same way here.
                    newStyle = setFontAndAlignment(renderer, currentStyle, jTable, object, -1, i);
                }
            }
            // Fallback order is the style taken from the JTable renderer, then the cell's
            // existing style, then the "default text" style.
            if (newStyle == null) {
                // we don't have a new style - so use the style applied to the
                // current PageTable, if possible
                newStyle = table.getHeaders().getCell(0, i).getStyle();
                if (newStyle == null) {
                    // we don't have a style - just use defaultStyle
                    newStyle = defaultStyle;
                }
            }
            // The chosen style carries over to the next cell. It becomes the base that
            // setFontAndAlignment compares against, so a new style is made only when font or
            // alignment changes.
            currentStyle = newStyle;

            try {
                if (object instanceof java.awt.Image) {
                    frame.embedImage(currentStyle, (Image) object);
                } else if (object instanceof javax.swing.Icon) {
                    frame.embedIcon(currentStyle, (Icon)object);
                } else {
                    // A null header value prints as an empty string rather than "null".
                    String s = (object != null) ? object.toString() : "";
                    frame.printWithNewlines(currentStyle, s);
                }
            } catch (EndOfFrameException eof) {
                // the cell keeps what fits
            }
        }
        // Rows always come from the model, even when the column count comes from the JTable
        // view.
        for (int rowIdx=0; rowIdx < tableModel.getRowCount(); rowIdx++) {
            for (int colIdx=0; colIdx < numColumns; colIdx++) {
                // perform the conversion from view column
                // to model column only if a JTable/TableColumnModel
                // was passed into this method
                int dataColumn = colIdx;
                if (jTable != null) {
                    // The user may have reordered or hidden columns in the JTable, so the view
                    // index picks the page column and the model index picks the data. Without
                    // a JTable both are the same.
                    dataColumn = jTable.convertColumnIndexToModel(colIdx);
                }
                // get the frame for the current row and column position
                JCFrame frame = table.getCellFrame(rowIdx, colIdx);
                Object object = tableModel.getValueAt(rowIdx, dataColumn);
                newStyle = null;
                // see if we should apply the style (font and alignment) from
                // the JTable to each JCCellComponent in this PageTable
                if (jTable != null && applyJTableStyles) {
                    if (tcm != null) {
                        tc = tcm.getColumn(colIdx);
                        renderer = tc.getCellRenderer();
                    }
                    if (renderer == null) {
                        // Get the default renderer for values of this
                        // column type from this table
                        renderer = jTable.getDefaultRenderer(jTable.getColumnClass(colIdx));
                    }
                    // we now have a renderer, so call the set font and alignment routine
                    if (renderer != null) {
                        newStyle = setFontAndAlignment(renderer, currentStyle, jTable, object, rowIdx, colIdx);
                    }
                }
                if (newStyle == null) {
                    // we don't have a new style - so use the style applied to the
                    // current PageTable, if possible
                    newStyle = table.getCell(rowIdx, colIdx).getStyle();
                    if (newStyle == null) {
                        // we don't have a style - just use defaultStyle
                        newStyle = defaultStyle;
                    }
                }
                currentStyle = newStyle;
                // An image is embedded as a picture. Any other non-icon value is printed as
                // text with its line breaks kept.
                try {
                    if (object instanceof java.awt.Image) {
                        frame.embedImage(currentStyle, (Image) object);
                    } else if (object instanceof javax.swing.Icon) {
                        frame.embedIcon(currentStyle, (Icon)object);
                    } else {
                        // A null cell value prints as an empty string rather than "null".
                        String string = (object != null) ? object.toString() : "";
                        frame.printWithNewlines(currentStyle, string);
                    }
                } catch (EndOfFrameException eof) {
                    // the cell keeps what fits
                }
            }
        }
    }
}
