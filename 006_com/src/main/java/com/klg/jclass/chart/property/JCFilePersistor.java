/*
 * Base for persistors that write to a byte stream. The file-name constructor opens a
 * FileOutputStream and passes it to the stream constructor, which hands the source to
 * JCBasePersistor and stores the stream as a DataOutputStream.
 */
package com.klg.jclass.chart.property;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class JCFilePersistor extends JCBasePersistor {

    protected DataOutputStream out = null;

    public JCFilePersistor(String fileName, Object source) throws IOException {
        this(new FileOutputStream(fileName), source);
    }

    public JCFilePersistor(OutputStream os, Object source) throws IOException {
        super(source);
        setOutputStream(os);
    }

    public OutputStream getOutputStream() {
        return out;
    }

    /**
     * A DataOutputStream is kept as it is, any other stream is wrapped in one, and null is
     * rejected.
     */
    public void setOutputStream(OutputStream os) {
        if (os == null) {
            throw new IllegalArgumentException("Outputstream cannot be null");
        }
        if (os instanceof DataOutputStream) {
            out = (DataOutputStream) os;
        } else {
            out = new DataOutputStream(os);
        }
    }
}
