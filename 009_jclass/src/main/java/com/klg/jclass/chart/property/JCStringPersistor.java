/*
 * Abstract persistor base that gathers output in a StringBuffer and keeps the source object, a
 * data save type and a data file name. Subclasses supply every writing and naming method.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.property.PropertyPersistorModel;

public abstract class JCStringPersistor implements PropertyPersistorModel {
    protected Object source;
    protected StringBuffer sb;
    protected int dataSaveType = 1;
    protected String dataFileName = null;

    public JCStringPersistor(Object sr) {
	this(new StringBuffer(), sr);
    }
    public JCStringPersistor(StringBuffer sb, Object sr) {
	source = sr;
	this.sb = sb;
	// A null buffer is only reported, not rejected, so getStringBuffer will then return null.
	if (sb==null) System.out.println("Cannot use provided stringbuffer");
    }
    public StringBuffer getStringBuffer() {
	return sb;
    }
    public void setDataSaveType(int dataSaveType) {
	// Only 0 through 3 are accepted. Any other value throws, and the previous setting, initially
	// 1, stays.
	if (dataSaveType >= 0 && dataSaveType <= 3)
	    this.dataSaveType = dataSaveType;
	else
	    throw new IllegalArgumentException("Bad data save type!");
    }
    public int getDataSaveType() {
	return dataSaveType;
    }
    public void setDataFileName(String dataFileName) {
	this.dataFileName = dataFileName;
    }
    public String getDataFileName() {
	return dataFileName;
    }
    public abstract void writeProperty(String prefix, String name, int indent, Object value);
    public abstract String getType();
    public abstract String getSubDirectory();
    public abstract int writeBegin(String name, int indent);
    public abstract void writeEnd(String name, int indent, boolean indent_p, boolean carriageReturn); 
    public abstract String expandText(String text);
    public abstract void writeString(String text, int indent);
}
