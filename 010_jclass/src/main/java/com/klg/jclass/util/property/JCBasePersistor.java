package com.klg.jclass.util.property;

/**
 * BasePersistor contains common functionality for persistor
 * subclasses.
 *
 */
public abstract class JCBasePersistor implements PropertyPersistorModel {

    /**
     * These stay null and printErrors stays false until a caller sets them.
     */
    protected Object source = null;
    protected Object helperObject = null;
    protected boolean printErrors = false;

    public JCBasePersistor(Object source) {
	// setSource can be overridden, and it runs here before any subclass field initializers have
	// executed.
	setSource(source);
    }

    // methods to set/get source

    public void setSource(Object source) {
	this.source = source;
    }

    public Object getSource() {
	return source;
    }

    public abstract String getType();

    public abstract String getSubDirectory();

    // methods to set/get helper object

    public void setHelperObject(Object helperObj) {
	helperObject = helperObj;
    }

    public Object getHelperObject() { return helperObject; }

    public void setPrintErrors(boolean mode) { printErrors = mode; }

    public boolean getPrintErrors() { return printErrors; }

    /**
     * Assess the component and write out any title or property nodes
     * that exist directly at this level in the hierarchy.  This method
     * should only write out one level of the hierarchy; those contained
     * by the component should be ignored.
     *
     * @param node   The current node being written, full with parent nodes and indents
     * @param name   The name of the component being written
     * @param indent The number of nodes deep we are writing
     * @param object The object representing the component.
     */
    public abstract void writeProperty(String node, String name, int indent, Object object);

    /**
     * Write a beginning tag to the current output.
     * @param name The name of the tag to write.
     * @param depth The level in the hierarchy that the tag occurs.
     */
    public abstract int writeBegin(String name, int depth);

   /**
     * Write an end tag to the current output.
     * @param node The name of the tag to write.
     * @param indent The level in the hierarchy that the tag occurs.
     * @param complexProperties Indicates that the tag has one or more complex properies
     * @param startedBegin Indicates that a begin tag was used for this tag
     */
   public abstract void writeEnd(String node, int indent, boolean complexProperties, boolean startedBegin);


    /**
     * Write a string to the current output.
     * @param text The text to write
     * @param indent The level in the hierarchy that the tag occurs.
     */
    public abstract void writeString(String text, int indent);

    /**
     * This method expands the specified text and encodes it for the current format.
     * @param text text to encode
     * @return the encoded text
     */
    public abstract String expandText(String text);

    /**
     * This method is called to clean up the Persistor.  It should be called when done with
     * any of the writeXXX() methods to clean up any data structures such as buffers for the
     * output streams.
     */
   public abstract void dispose();

}
