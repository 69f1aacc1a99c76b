package com.klg.jclass.util.swing;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Gives a TableColumn a name for use with
 * the cell renderer registry.
 */
public class JCTableColumn extends TableColumn {

    /**
     * The name used to register and lookup cell renderers
     * for this column.
     */
    protected String registryType = null;

    /**
     * Alignment value for header label. Default value is -1 which means
     * the header label is aligned according to its cell renderer.
     */
    protected int headerLabelHorizontalAlignment = -1;

    /**
     * Create a column.
     */
    public JCTableColumn() {
	super();
    }

    /**
     * @param registryType The name of the column type. Determines the
     *        set of cell renderers used.
     */
    public JCTableColumn(String registryType) {
	this();
	// Set after delegating, since the chained constructor leaves registryType null. Constructors
	// without a registryType keep it null.
	this.registryType = registryType;
    }

    /**
     * Create a column.
     * @param modelIndex The index of the column in the model
     */
    public JCTableColumn(int modelIndex) {
	super(modelIndex);
    }

    /**
     * Create a column.
     * @param modelIndex The index of the column in the model
     * @param registryType The name of the column type. Determines the
     *        set of cell renderers used.
     */
    public JCTableColumn(int modelIndex, String registryType) {
	this(modelIndex);
	this.registryType = registryType;
    }

    /**
     * Create a column.
     * @param modelIndex The index of the column in the model
     * @param width The initial width
     */
    public JCTableColumn(int modelIndex, int width) {
	super(modelIndex, width);
    }

    /**
     * Create a column.
     * @param modelIndex The index of the column in the model
     * @param width The initial width
     * @param registryType The name of the column type. Determines the
     *        set of cell renderers used.
     */
    public JCTableColumn(int modelIndex, int width, String registryType) {
	this(modelIndex, width);
	this.registryType = registryType;
    }

    /**
     * Create a column. 
     * @param modelIndex The index of the column in the model
     * @param width The initial width
     * @param cellRenderer The cell renderer
     * @param cellEditor The cell editor
     */
    public JCTableColumn(int modelIndex, int width, TableCellRenderer cellRenderer, TableCellEditor cellEditor) {
	super(modelIndex, width, cellRenderer, cellEditor);
    }

    /**
     * Create a column. 
     * @param modelIndex The index of the column in the model
     * @param width The initial width
     * @param cellRenderer The cell renderer
     * @param cellEditor The cell editor
     * @param registryType The name of the column type. Determines the
     *        set of cell renderers used.
     */
    public JCTableColumn(int modelIndex, int width, TableCellRenderer cellRenderer, TableCellEditor cellEditor, String registryType) {
	this(modelIndex, width, cellRenderer, cellEditor);
	this.registryType = registryType;
    }

    /**
     * Get the registry type of this column.
     * @return The registry type.
     */
    public String getRegistryType() {
	// Null for columns built without a registry type and not given one since.
	return registryType;
    }

    /**
     * Set the registry type of this column.
     * @param newState The registry type
     */
    public void setRegistryType(String newState) {
	registryType = newState;
    }

    /**
     * Returns the superclass editor unchanged, which is null when none was set.
     */
    public TableCellEditor getCellEditor() {
	return super.getCellEditor();
    }

    /**
     * Set the horizontal alignment used to paint the header label.
     * The semantics of this depend on the class of the header
     * renderer. Legal values are <code>JButton.LEFT</code>, <code>JButton.CENTER</code>,
     * <code>JButton.RIGHT</code>, <code>JButton.LEADING</code> and
     * <code>JButton.TRAILING</code>. The <code>-1</code>
     * (default)
     * value means the header label is aligned according to the column
     * cell renderer alignment. 
     * @param horizontalAlignment The alignment value
     * @see #getHeaderLabelHorizontalAlignment()
     */
    public void setHeaderLabelHorizontalAlignment(int horizontalAlignment) {
	// Checked before validation, so setting -1 while the value is still -1 doesn't throw.
	if (horizontalAlignment == this.headerLabelHorizontalAlignment) {
	    return;
	}
	// Only the five SwingConstants values pass; the JButton constants in the doc are these same
	// values. Once changed, the value can't be set back to -1 through this method.
	if ((horizontalAlignment != SwingConstants.LEFT) &&
	    (horizontalAlignment != SwingConstants.CENTER) &&
	    (horizontalAlignment != SwingConstants.RIGHT) &&
	    (horizontalAlignment != SwingConstants.LEADING) && 
	    (horizontalAlignment != SwingConstants.TRAILING))
	    throw new IllegalArgumentException("Bad horizontal alignment value");
	this.headerLabelHorizontalAlignment = horizontalAlignment;
    }

    /**
     * Get the horizontal alignment used to paint the header label.
     * @return The value of the header label horizontal alignment.
     * @see #setHeaderLabelHorizontalAlignment(int)
     */
    public int getHeaderLabelHorizontalAlignment() {
       return this.headerLabelHorizontalAlignment;
    }

}
