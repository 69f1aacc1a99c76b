package com.klg.jclass.chart.applet;

/**
 * Handles saving changed properties into a String.
 */
public class JCStringPersistor implements PropertyPersistorModel {

    /**
     * The non-default source providing properties
     */
    protected Object source = null;

    /**
     * The StringBuffer that we use for saving properties
     */
    protected StringBuffer sb = null;

    /**
     * Create a new JCStringPersistor with a new StringBuffer, using the given properties source.
     *
     * @param source Property source
     */
    public JCStringPersistor(Object source) {
        this(new StringBuffer(), source);
    }

    /**
     * Create a new JCStringPersistor using the given StringBuffer and properties source.
     *
     * @param tsb StringBuffer to use for properties
     * @param source Property source
     */
    public JCStringPersistor(StringBuffer tsb, Object source) {
        this.source = source;
        sb = tsb;
        // A null buffer is reported here, and every later writeProperty call then writes nothing.
        if (sb == null) {
            System.out.println("Cannot use provided stringbuffer");
        }
    }

    /**
     * Get the property String containing all properties written so far.
     *
     * @return the generated String
     */
    public String getParamString() {
        return sb.toString();
    }

    @Override
    public void writeProperty(String key, Object value) {
        if (sb == null) {
            return;
        }
        // Each property becomes one line, e.g. key "width" and value 2 give <PARAM NAME="width"
        // VALUE="2">.
        sb.append("<PARAM NAME=\"");
        sb.append(key);
        sb.append("\" VALUE=\"");
        sb.append(value.toString());
        sb.append("\">\n");
    }
}
