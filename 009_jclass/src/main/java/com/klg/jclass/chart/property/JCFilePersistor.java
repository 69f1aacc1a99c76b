/*
 * Base class for persistors that write property files to an output stream. It holds the object
 * being saved, an optional data file name and a data save type. Subclasses supply the
 * format-specific writing of elements, properties and text. The savers in this package call
 * writeBegin first and use the indentation it returns for writeProperty calls, then call writeEnd
 * at the caller's level.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.property.PropertyPersistorModel;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class JCFilePersistor implements PropertyPersistorModel {

    protected Object source = null;
    protected String dataFileName = null;
    protected DataOutputStream out = null;
    /**
     * Starts at 1, and setDataSaveType accepts only values from 0 to 3.
     */
    protected int dataSaveType = 1;


    /**
     * Opening the named file can throw IOException before the persistor exists. The file stream is
     * then wrapped by the stream constructor.
     */
    public JCFilePersistor(String filename, Object source) throws IOException { this(new FileOutputStream(filename), source); }

    public JCFilePersistor(OutputStream stream, Object source) throws IOException {

        this.source = source;
        // A stream that is already a DataOutputStream is used as it is, so it is not wrapped
        // twice. Any other stream gets wrapped.
        if ( stream instanceof DataOutputStream )
            out = (DataOutputStream) stream;
        else
            out = new DataOutputStream(stream);

    }


    /**
     * Returns the DataOutputStream, which may be a wrapper rather than the stream passed to the
     * constructor.
     */
    public OutputStream getOutputStream() {
        return out;
    }


    public void setDataSaveType(int type) {
        // A value such as -1 or 4 throws IllegalArgumentException and leaves the current type
        // unchanged.
        if ( type < 0 || type > 3 )
            throw new IllegalArgumentException("Bad data save type!");

        dataSaveType = type;
    }

    public int getDataSaveType() {
        return dataSaveType;
    }

    public void setDataFileName(String filename) {
        dataFileName = filename;
    }

    public String getDataFileName() {
        return dataFileName;
    }

    @Override
    public abstract String getType();

    /**
     * Determine the subdirectory
     */
    @Override
    public abstract String getSubDirectory();

    /**
     * write a file element
     */
    @Override
    public abstract void writeProperty(String prefix, String key, int currentIndentation, Object value);

    /**
     * write a file begin element
     * @param   name    name of element in file
     */
    @Override
    public abstract int writeBegin(String name, int currentIndentation);

    @Override
    public abstract void writeEnd(String name, int currentIndentation, boolean endOnNewLine, boolean indent);

    @Override
    public abstract void writeString(String text, int currentIndentation);

    @Override
    public abstract String expandText(String text);

}
