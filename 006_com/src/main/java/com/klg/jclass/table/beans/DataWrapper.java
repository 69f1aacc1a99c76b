/*
 * A serializable value that holds table data either as a file name or as row and column counts,
 * labels and cell strings. It can be built from a TableDataModel by copying each label and cell as
 * a string. It renders itself as Java source that calls one of its own constructors to rebuild the
 * same value.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.TableDataModel;

import java.io.Serializable;

public class DataWrapper implements Serializable {

    public String fileName = null; // if isFile == true
    public int rows = 0; // if isFile == false
    public int columns = 0; // same
    public String rowLabels[] = null; // same
    public String columnLabels[] = null; // same
    public String cellValues[][] = null; // same
    /**
     * Chooses which group of fields holds the data and which constructor the generated source
     * calls.
     */
    public boolean isFile;
    
    public DataWrapper(int r, int c, String rl[], String cl[], String cv[][]) {
        isFile = false;
        columns = c;
        rows = r;
        rowLabels = rl;
        columnLabels = cl;
        cellValues = cv;
    }

    public DataWrapper(String fn) {
        isFile = true;
        fileName = fn;
    }

    public DataWrapper(TableDataModel model) {
        isFile = false;
        // A null model leaves a table-mode wrapper with zero counts and null arrays.
        if (model == null)
            return;
        // Negative counts are clamped to zero, so arrays are never created with a negative size.
        rows = Math.max(model.getNumRows(), 0);
        columns = Math.max(model.getNumColumns(), 0);
        rowLabels = new String[rows];
        for (int i = 0; i < rows; i++) {
            Object o = model.getTableRowLabel(i);
            rowLabels[i] = o == null ? null : o.toString();
        }
        columnLabels = new String[columns];
        for (int i = 0; i < columns; i++) {
            Object o = model.getTableColumnLabel(i);
            columnLabels[i] = o == null ? null : o.toString();
        }
        cellValues = new String[rows][columns];
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < columns; j++) {
                Object o = model.getTableDataItem(i, j);
                // Labels and cells are stored through toString; nulls stay null.
                cellValues[i][j] = o == null ? null : o.toString();
            }
    }

    public String toString() {
        // Always the fixed text "..."; DataEditor.getAsText returns this.
        return "...";
    }

    public String getJavaInitializationString() {
        // For a table this gives "new <class>(rows,columns," followed by the row-label,
        // column-label and cell array literals, each on a tab-indented line.
        return "new " + getClass().getName() + "(" + (isFile ? makeFileName() :
                rows + "," + columns + ",\n" + '\t' + '\t' + "new String[] {" + makeArrayString(rowLabels) + "},\n" + '\t' + '\t'
                        + "new String[] {" + makeArrayString(columnLabels) + "},\n" + '\t' + '\t' + "new String[][] {\n" + '\t'
                        + '\t' + '\t' + makeArrayString(cellValues) + '}') + ')';
    }

    protected String makeFileName() {
        String s = fileName;
        System.out.println(s);
        // Backslashes become forward slashes, so the path needs no escaping in a Java literal. For
        // example, C:\data\t.txt becomes "C:/data/t.txt". The name is printed to standard output
        // before and after the change.
        s = s.replace('\\', '/');
        System.out.println(s);
        return '\"' + s + '\"';
    }

    protected String makeArrayString(String a[]) {
        String s = "";
        for (int i = 0; i < a.length; i++)
            s += (a[i] == null ? "null" : '\"' + a[i].replace("\\", "\\\\").replace("\"", "\\\"") + '\"') + (i < (a.length - 1) ? "," : "");
        return s;
    }

    protected String makeArrayString(String a[][]) {
        String s = "";
        for (int i = 0; i < a.length; i++)
            s += '{' + makeArrayString(a[i]) + '}' + (i < (a.length - 1) ? ",\n\t\t\t" : "");
        return s;
    }

}
