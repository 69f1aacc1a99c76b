/*
 * Extends a JClass table so that Ctrl+C and Ctrl+V move blocks of cells to and from the system
 * clipboard as text, with tabs between cells and one line per row. The constructor binds both keys
 * to action commands, which actionPerformed routes to the copy and paste methods. Copying walks
 * each selected range after setRangeAfterCopy normalises it into fields the loops read. Pasting
 * splits clipboard text into rows and cells and writes them from the last traversed cell, growing
 * the editable vector data source when the text runs past its edges.
 */
package com.klg.jclass.examples;

import com.klg.jclass.table.DataViewModel;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.JCTraverseCellEvent;
import com.klg.jclass.table.JCTraverseCellListener;
import com.klg.jclass.table.SelectionModel;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
 * ExcelTable is prepared to allow table content to copy/paste data
 * from Excel Documents.
 */
public class  ExcelTable extends JCTable implements JCSelectListener, JCTraverseCellListener{

    private java.awt.datatransfer.Clipboard   clip_board;
    /**
     * Row and column of the cell most recently traversed to, set by afterTraverseCell, where
     * pasting writes its first cell. Both start at 0.
     */
    private int                               curr_row;
    private int                               curr_col;
    /**
     * Last row and column the copy loops visit for the current range, set by setRangeAfterCopy and
     * capped to the data source's size.
     */
    private int                               upper_row_bound;
    private int                               upper_col_bound;
    private StringSelection                   string_selection;
    private java.util.Collection              selection;


    public  static final char   NEW_LINE_DELIM = '\n';
    public  static final char   TAB_DELIM      = '\t';
    public  static final String EMPTY_STRING   = "";
    /**
     * Concatenating a char with the empty string yields a one-character string, here a newline;
     * TAB below is built the same way.
     */
    public  static final String NEWLINE        = NEW_LINE_DELIM + EMPTY_STRING;
    /**
     * Cell text equal to this literal word is copied as an empty cell, just as a null cell value
     * is.
     */
    public  static final String NULL           = "null";
    public  static final String TAB            = TAB_DELIM + EMPTY_STRING;

    public  static final DataFlavor data_flavour = new DataFlavor(String.class, "ExcelTokenizedString");


    public ExcelTable(JCEditableVectorDataSource evds){
        super();
        setDataSource(evds);
        addSelectListener(this);
        addTraverseCellListener(this);
        setSelectionPolicy(SelectionModel.SELECT_RANGE);

        KeyStroke copy  = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK, false);
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK, false);

        // Both bindings apply only while the table itself has focus, and they deliver the command
        // string that actionPerformed compares.
        registerKeyboardAction(this, "copy", copy, WHEN_FOCUSED);
        registerKeyboardAction(this, "paste", paste, WHEN_FOCUSED);
    }

    public void actionPerformed(ActionEvent event){

        String cmd = event.getActionCommand();

        if(cmd.equals("copy")){ copySelectionToClipBoard(); }
        if(cmd.equals("paste")){ pasteSelectionFromClipBoard(); }

    }

    /**
     * Mutates the given range in place: a -1 start becomes 0, and a reversed start and end are
     * swapped. The ends, capped at the data source's last row and column, go into the upper bound
     * fields, while the range's own ends stay uncapped. For example, rows 5 to 2 and columns -1 to
     * 3 on a source of 4 rows and 3 columns give start row 2, start column 0, upper row bound 3
     * and upper column bound 2.
     */
    private void setRangeAfterCopy(JCCellRange range){

        // translate the "whole row/column" marker
        if(range.start_row == -1){
            range.start_row = 0;
        }

        // translate the "whole row/column" marker
        if(range.start_column == -1){
            range.start_column = 0;
        }

        // correct selection so that we go from lower to upper
        if(range.start_row > range.end_row){
            int temp_row = range.start_row;
            range.start_row = range.end_row;
            range.end_row = temp_row;
        }

        // correct selection so that we go from lower to upper
        if(range.start_column > range.end_column){
            int temp_col = range.start_column;
            range.start_column = range.end_column;
            range.end_column = temp_col;
        }

        upper_row_bound  = range.end_row;
        upper_col_bound  = range.end_column;
        JCEditableVectorDataSource evds = (JCEditableVectorDataSource) getDataSource();

        // correct selection so that we do not go out of boundaries
        if(upper_row_bound >= evds.getNumRows()){
            upper_row_bound  = evds.getNumRows() - 1;
        }

        // correct selection so that we do not go out of boundaries
        if(upper_col_bound >= evds.getNumColumns()){
            upper_col_bound  = evds.getNumColumns() - 1;
        }
    }

    /**
     * Builds one text block from all selected ranges in order, with tabs between the cells of a
     * row and a newline after every row, so cells a, b, c and d in two rows give "a\tb\nc\td\n". A
     * NullPointerException, as when getSelectedCells returns null, beeps and leaves the clipboard
     * unchanged.
     */
    public void copySelectionToClipBoard(){

        JCCellRange       range       = null;
        String            copy_value  = null; // copied value
        StringBuffer      buffer      = new StringBuffer();

        try{
            selection = getSelectedCells();

            Iterator iterator = selection.iterator();

            while(iterator.hasNext()){
                range = (JCCellRange) iterator.next();

                setRangeAfterCopy(range);

                for(int row = range.start_row; row <= upper_row_bound; row++){

                    for(int column = range.start_column; column <= upper_col_bound; column++){

                        DataViewModel dvm = getDataView();
                        copy_value = (String) dvm.getObject(row, column);

                        if (copy_value == null){
                            copy_value = EMPTY_STRING;
                        }

                        if (NULL.equals(copy_value)){ copy_value = EMPTY_STRING; }

                        buffer.append(copy_value);

                        if (column < upper_col_bound){
                            buffer.append(TAB);
                        }

                        if (column == upper_col_bound){
                            buffer.append(NEWLINE);
                        }
                    }
                }

            }

            string_selection = new StringSelection(buffer.toString());
            clip_board       = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();

            clip_board.setContents(string_selection, string_selection);

        }catch(java.lang.NullPointerException e){
            java.awt.Toolkit.getDefaultToolkit().beep();
        }

        string_selection = null;
    }

    /**
     * Reads the clipboard as a String through data_flavour. An empty clipboard or an unsupported
     * flavour beeps, an IOException returns silently, and any failed read leaves the table
     * untouched. After a paste the selection is cleared.
     */
    public void pasteSelectionFromClipBoard(){

        clip_board = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
        String excel_data = null;

        Transferable transfer = clip_board.getContents(this);

        if (transfer == null){
            java.awt.Toolkit.getDefaultToolkit().beep();
            return;
        }

        try {
            excel_data = (String) transfer.getTransferData(data_flavour);
        } catch (java.awt.datatransfer.UnsupportedFlavorException flavorException){
            java.awt.Toolkit.getDefaultToolkit().beep();
        } catch (IOException ignored ) {    }

        // nothing usable on the clipboard
        if (excel_data == null){
            return;
        }

        pasteToTable(excel_data);

        // clear and repaint the selection
        clearSelectedCells();
        repaint();
    }

    /**
     * Splits on the delimiter, jumping past each match. Consecutive delimiters yield empty tokens,
     * a trailing delimiter adds none, and an empty string yields an empty vector. For "a\t\tb\t"
     * the steps take "a", then "", then "b", and stop at the string's end.
     */
    private Vector findTokens(String string, char delimiter){

        int index = 0;
        String sub_string = null;
        Vector tokens = new Vector();

        for(int counter = 0; counter < string.length(); counter += (index + 1)) {
            sub_string = string.substring(counter, string.length());

            // if delimiter not found, parse whole string:
            index = sub_string.indexOf(delimiter);
            if (index == -1){
                index = sub_string.length();
            }

            tokens.addElement(sub_string.substring(0, index));
        }

        return tokens;
    }

    private void pasteToTable(String excel_data){
        Vector items = null;
        // Because findTokens adds no token after a trailing newline, text ending in a newline
        // yields no extra blank row.
        Vector rows = findTokens(excel_data, NEW_LINE_DELIM);
        JCEditableVectorDataSource evds = (JCEditableVectorDataSource) getDataSource();

        for(int i=0; i<rows.size(); i++){

            String str = (String)rows.elementAt(i);
            // The added tab keeps a trailing empty cell: "a\t" becomes "a\t\t", which splits into
            // "a" and an empty string rather than "a" alone. An empty row still yields one empty
            // cell.
            str = str + TAB;

            items = findTokens(str, TAB_DELIM);

            for(int j=0; j<items.size(); j++){

                // grow the table when pasting past its last row
                if(curr_row + i > evds.getNumRows() - 1){
                    evds.addRow(Integer.MAX_VALUE, "Record " + (evds.getNumRows() + 1), null);
                }

                // grow the table when pasting past its last column
                if(curr_col + j > evds.getNumColumns() - 1){
                    evds.addColumn(Integer.MAX_VALUE, "Column " + (evds.getNumColumns() + 1), null);
                }

                evds.setCell(curr_row + i, curr_col + j, (String) items.elementAt(j));
            }

        }

    }

    //
    //  Listener Methods
    //

    //  JCSelectListener

    public void afterSelect(JCSelectEvent event){

        // A start column of -1 marks a whole-row selection, so the current cell moves to column 0
        // of that row and becomes the paste anchor. A start row of -1 does the same for a column,
        // at row 0.
        if(event.getStartColumn() == -1){
            traverse(event.getStartRow(), 0, false, false);
        }

        if(event.getStartRow() == -1){
            traverse(0, event.getStartColumn(), false, false);
        }
    }

    public void beforeSelect(JCSelectEvent event){ }

    public void select(JCSelectEvent event){ }

    // JCTraverseCellListener

    public void afterTraverseCell(JCTraverseCellEvent event){

        // Stores the destination cell as the anchor pasteToTable writes from; the repaint happens
        // only for traverse type 0.
        curr_row = event.getNextRow();
        curr_col = event.getNextColumn();

        if(event.getTraverseType() == 0){ repaint(); }

    }

    public void traverseCell(JCTraverseCellEvent event){ }

}
