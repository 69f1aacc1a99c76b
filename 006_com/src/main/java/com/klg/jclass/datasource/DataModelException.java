package com.klg.jclass.datasource;

/**
* Tracks exceptions common to data models. This class allows
* you to communicate exceptional conditions that arise in a 
* hierarchical data model such as a cell edit that cannot be 
* validated.
*/
public class DataModelException 
    extends Exception {
    /**
       * The serialVersionUID is the version of this class for serialization purposes.
    */
    static final long serialVersionUID = 3986904687356485059L;
    protected long bookmark;
    protected String columnID;
    protected DataTableModel dataTableModel;
    protected int action;
    protected Exception wrappedException;

    /**
     * wrappedException must not be null. Its toString becomes this exception's message, so a null
     * one fails with NullPointerException.
     */
    public DataModelException(
          long bookmark,
          String columnID,
          DataTableModel dataTableModel,
          int action,
          Exception wrappedException) 
    {
        super(wrappedException.toString());
        this.bookmark = bookmark;
        this.columnID = columnID;
        this.dataTableModel = dataTableModel;
        this.action = action;
        this.wrappedException = wrappedException;
    }

    public DataModelException(
            int action, 
            Exception wrappedException) 
    {
        // For failures not tied to a cell: bookmark -1, an empty column ID and no table.
        this(-1, "", null, action, wrappedException);
    }

    public long getBookmark() {return bookmark;}

    public String getColumnID() {return columnID;}

    public DataTableModel getDataTableModel() {return dataTableModel;}

    public int getAction() {return action;}

    /**
     * The cause is kept here rather than passed to Exception, so getCause returns null.
     */
    public Exception getWrappedException() {return wrappedException;}
} // class DataModelException
