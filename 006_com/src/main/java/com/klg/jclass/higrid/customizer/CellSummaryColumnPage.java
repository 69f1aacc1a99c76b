/*
 * Edits one summary column of a grid cell format: its column type, source table, source column,
 * aggregate, data type, unbound class name and cell renderer class. Control flows in two
 * directions. Item changes, button actions, Enter and focus loss all call valueChanged, which
 * copies widget state into the inherited summaryColumn and cellFormat, marks the node changed and
 * fires one JCHiGridEvent. showValue copies the model back into the widgets and enables only the
 * controls that fit the column type. Table and column picking goes through ChooserDialog, which
 * calls back getTitle, getChoiceList and choiceSelected. choiceSelected only records an index and
 * a flag, and the next valueChanged applies it.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.TreeIterator;
import com.klg.jclass.higrid.CellFormat;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.SummaryColumn;
import com.klg.jclass.higrid.beans.JCHiGridConverter;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridNode;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreeModel;

/**
 * Implements ChooserDialogParent so the chooser dialog can ask this page for its title and choice
 * list, and can report the chosen index back.
 */
public class CellSummaryColumnPage extends CellFormatPage implements
							    ActionListener,
							    ItemListener,
							    ChooserDialogParent
{
    JComboBox columnType;
    JTextField datasourceTable;
    JButton datasourceTableButton;
    JTextField datasourceColumn;
    JButton datasourceColumnButton;
    JComboBox aggregateType;
    JComboBox dataType;
    JTextField unboundClass;
    JRadioButton selectCellRenderer;
    JComboBox JCCellRenderer;
    JRadioButton selectCustomCellRenderer;
    JTextField customCellRenderer;
    JLabel labelColumnType, labelDatasourceTable, labelDatasourceColumn, labelAggregateType, labelDataType, labelUnboundClass;
    ButtonGroup cbGroup1;

    transient Frame frame;
    transient boolean useOwnFrame;
    /**
     * True while the table chooser is open and false for the column chooser. getTitle,
     * getChoiceList and choiceSelected all branch on it, so it must be set before the dialog is
     * built.
     */
    transient boolean tableChooser;
    transient boolean tableChanged;
    /**
     * Parallel to tableValueVector: element i is the description shown for a table, and element i
     * of tableValueVector is that table's meta ID.
     */
    transient Vector tableVector;
    transient Vector tableValueVector;
    /**
     * Set by choiceSelected together with tableChanged. valueChanged reads it once and clears the
     * flag. A negative value means nothing was chosen.
     */
    transient int tableIndex;
    transient boolean columnChanged;
    /**
     * Column identifiers of the current table, as listed by the last column chooser. columnIndex
     * indexes into this list.
     */
    transient Vector columnVector;
    transient int columnIndex;

    /**
     * The title comes from the locale bundle. init builds every widget in a disabled state, and a
     * later setSelectedColumn enables the ones that apply.
     */
    public CellSummaryColumnPage() {
	super(LocaleBundle.string("CellSummaryColumn"));
	init();
    }
    public void init() {
	setLayout(new BorderLayout());

	// Shared by the two free-text fields, so typed text is applied when the field loses focus as
	// well as when Enter fires an action. The isInitializing guard drops events raised while the
	// page is being set up.
	FocusListener fl = new FocusAdapter() {
	    public void focusLost(FocusEvent e) {
		if(isInitializing()) return;
		valueChanged();
	    }
	};
	String stringNone = new String(LocaleBundle.string("ChoiceStringNone"));

	JPanel panel1 = new JPanel();
	columnType = new JComboBox();
	JPanel p1 = new JPanel(new BorderLayout(2, 2));
	// The table and column fields are made read-only further down, so their text changes only
	// through the "..." buttons and choiceSelected.
	datasourceTable = new JTextField(stringNone, 16);
	datasourceTableButton = new JButton("...");
	JPanel p2 = new JPanel(new BorderLayout(2, 2));
	datasourceColumn = new JTextField(stringNone, 16);
	datasourceColumnButton = new JButton("...");
	aggregateType = new JComboBox();
	dataType = new JComboBox();
	unboundClass = new JTextField("", 20);
	labelColumnType = new JLabel(LocaleBundle.string("SummaryColumnType"));
	labelDatasourceTable = new JLabel(LocaleBundle.string("DatasourceTable"));
	labelDatasourceColumn = new JLabel(LocaleBundle.string("DatasourceColumn"));
	labelAggregateType = new JLabel(LocaleBundle.string("AggregateType"));
	labelDataType = new JLabel(LocaleBundle.string("DataType"));
	labelUnboundClass = new JLabel(LocaleBundle.string("UnboundClass"));

	JPanel panel2 = new JPanel();
	cbGroup1 = new ButtonGroup();
	// Radio pair: the first picks a renderer from the known class list, the second uses the class
	// name typed into customCellRenderer. The ButtonGroup keeps exactly one selected.
	selectCellRenderer = new JRadioButton("", true);
	JCCellRenderer = new JComboBox();
	selectCustomCellRenderer = new JRadioButton("", false);
	customCellRenderer = new JTextField("", 30);

	cbGroup1.add(selectCellRenderer);
	cbGroup1.add(selectCustomCellRenderer);
	JPanel group1 = new JPanel();
	group1.setBorder(new TitledBorder(LocaleBundle.string("Renderer")));
	group1.setLayout(new JCAlignLayout());

	panel1.setLayout(new JCAlignLayout());
	// showValue selects by the index it finds in JCHiGridConverter.summaryColumnTypeValues and
	// applies that index straight to this combo, so the item order here must match that array.
	String[] choicesCT = JCHiGridConverter.getSummaryColumnTypeStrings();
	for(int i = 0; i < choicesCT.length; i++)
	    columnType.addItem(choicesCT[i]);
	columnType.addItemListener(this);
	datasourceTable.setEditable(false);
	datasourceTableButton.addActionListener(this);
	p1.add(datasourceTable, "Center");
	p1.add(datasourceTableButton, "East");
	datasourceColumn.setEditable(false);
	datasourceColumnButton.addActionListener(this);
	p2.add(datasourceColumn, "Center");
	p2.add(datasourceColumnButton, "East");
	String[] choicesAT = JCHiGridConverter.getAggregateTypeStrings();
	for(int i = 0; i < choicesAT.length; i++)
	    aggregateType.addItem(choicesAT[i]);
	aggregateType.addItemListener(this);
	String[] choicesDT = JCHiGridConverter.getMetaDataModelTypeStrings();
	for(int i = 0; i < choicesDT.length; i++)
	    dataType.addItem(choicesDT[i]);
	dataType.addItemListener(this);
	unboundClass.addActionListener(this);
	unboundClass.addFocusListener(fl);
	panel1.add(labelColumnType);
	panel1.add(columnType);
	panel1.add(labelDatasourceTable);
	panel1.add(p1);
	panel1.add(labelDatasourceColumn);
	panel1.add(p2);
	panel1.add(labelAggregateType);
	panel1.add(aggregateType);
	panel1.add(labelDataType);
	panel1.add(dataType);
	panel1.add(labelUnboundClass);
	panel1.add(unboundClass);
	add(panel1, "North");
	panel2.setLayout(new BorderLayout());
	selectCellRenderer.addItemListener(this);
	// The renderer names come from a list held statically by CellEditPage. If that list is null,
	// the combo stays empty.
	if(CellEditPage.cellRendererClasses != null) {
	    int size = CellEditPage.cellRendererClasses.size();
	    for(int i = 0; i < size; i++)
		JCCellRenderer.addItem((String)CellEditPage.cellRendererClasses.elementAt(i));
	}
	JCCellRenderer.addItemListener(this);
	selectCustomCellRenderer.addItemListener(this);
	customCellRenderer.addActionListener(this);
	customCellRenderer.addFocusListener(fl);
	group1.add(selectCellRenderer);
	group1.add(JCCellRenderer);
	group1.add(selectCustomCellRenderer);
	group1.add(customCellRenderer);
	panel2.add(group1, "North");
	add(panel2, "Center");

	// Nothing is editable until a column is selected. showValue then enables controls according to
	// the column type.
	disableAll();
    }
    /**
     * Used whenever cellFormat or summaryColumn is null. The two read-only text fields stay
     * enabled, but their buttons and labels are disabled, so they cannot be changed.
     */
    void disableAll() {
	labelColumnType.setEnabled(false);
	columnType.setEnabled(false);
	labelDatasourceTable.setEnabled(false);
	datasourceTableButton.setEnabled(false);
	labelDatasourceColumn.setEnabled(false);
	datasourceColumnButton.setEnabled(false);
	labelAggregateType.setEnabled(false);
	aggregateType.setEnabled(false);
	labelDataType.setEnabled(false);
	dataType.setEnabled(false);
	labelUnboundClass.setEnabled(false);
	unboundClass.setEnabled(false);
	selectCellRenderer.setEnabled(false);
	JCCellRenderer.setEnabled(false);
	selectCustomCellRenderer.setEnabled(false);
	customCellRenderer.setEnabled(false);
    }
    /**
     * Applies widget state to the model. A column type change reinitialises the column and returns
     * early. Otherwise each pending change is applied in order (table, column, aggregate, data
     * type, unbound name, renderer), and a single event is fired if any of them changed.
     */
    public void valueChanged() {
	if(cellFormat == null || summaryColumn == null) {
	    disableAll();
	    return;
	}

	boolean changed = false;
	String s = (String)columnType.getSelectedItem();
	JCTypeConverter conv = new JCTypeConverter();
	// An unknown selection falls back to a label column. The aggregate and data type below fall back
	// to no aggregate and 1010 in the same way.
	int type = JCHiGridConverter.toSummaryColumnType(conv, s, SummaryColumn.COLUMN_TYPE_LABEL);
	// The type is compared against the model, so reselecting the current type does nothing on this
	// path.
	int prevColumnType = summaryColumn.getColumnType();
	if(prevColumnType != type) {
	    changed = true;
	    switch (type) {
	    case SummaryColumn.COLUMN_TYPE_DATASOURCE:
		// Going from an aggregate to a datasource column keeps the column name; coming from any other
		// type clears it. The aggregate is reset to none.
		summaryColumn.init(summaryColumn.getTable(), (prevColumnType == SummaryColumn.COLUMN_TYPE_AGGREGATE ? summaryColumn.getName() : ""), SummaryColumn.COLUMN_TYPE_DATASOURCE, SummaryColumn.AGGREGATE_TYPE_NONE, summaryColumn.getDataType());
		break;
	    case SummaryColumn.COLUMN_TYPE_AGGREGATE:
		// The name is kept only when coming from a datasource column. The aggregate starts at the
		// default for the current data type.
		summaryColumn.init(summaryColumn.getTable(), (prevColumnType == SummaryColumn.COLUMN_TYPE_DATASOURCE ? summaryColumn.getName() : ""), SummaryColumn.COLUMN_TYPE_AGGREGATE, summaryColumn.getDefaultAggregateType(summaryColumn.getDataType()), summaryColumn.getDataType());
		break;
	    case SummaryColumn.COLUMN_TYPE_UNBOUND:
		summaryColumn.init(summaryColumn.getTable(), "", SummaryColumn.COLUMN_TYPE_UNBOUND, SummaryColumn.AGGREGATE_TYPE_NONE, summaryColumn.getDataType());
		break;
	    default:
		// Any unrecognised type resets to a label column: table 0, the cell's own text as name, no
		// aggregate and data type 1005.
		summaryColumn.init(0, cellFormat.getText(), SummaryColumn.COLUMN_TYPE_LABEL, SummaryColumn.AGGREGATE_TYPE_NONE, 1005);
		break;
	    }
	    // After the reinit: derive the data type, copy the new identifier into the cell name, and
	    // redraw the widgets so their enabled state matches the new type before listeners are
	    // notified.
	    updateDefaultDataType();
	    updateColumnIdentifier();
	    showValue();
	    getJCHiGridNode().setChanged();
	    getJCHiGridNode().getGridProperties().fireJCHiGridEvent(new JCHiGridEvent(getJCHiGridNode().getGridProperties(), getJCHiGridNode()));
	    // Returning here keeps the other widgets, which still show the previous type's values,
	    // from being written over the freshly initialised column.
	    return;
	}

	// tableChanged is set by choiceSelected and cleared here, so a choice is applied only once.
	// For example, tableIndex 2 stores the meta ID at tableValueVector[2], and no choice stores
	// table 0.
	if(tableChanged) {
	    tableChanged = false;
	    changed = true;
	    if(tableIndex < 0)
		summaryColumn.setTable(0);
	    else
		summaryColumn.setTable(((Integer)tableValueVector.elementAt(tableIndex)).intValue());
	    // The identifier is rebuilt from the new table. The data type is then re-derived from
	    // metadata, and the cell name follows the identifier.
	    summaryColumn.setIdentifier();
	    updateDefaultDataType();
	    updateColumnIdentifier();
	}

	// Same pattern as the table, using columnVector from the last column chooser. No choice stores
	// an empty name.
	if(columnChanged) {
	    columnChanged = false;
	    changed = true;
	    if(columnIndex < 0)
		summaryColumn.setName("");
	    else
		summaryColumn.setName((String)columnVector.elementAt(columnIndex));
	    summaryColumn.setIdentifier();
	    updateDefaultDataType();
	    updateColumnIdentifier();
	}

	// Read even while the combo is disabled. For non-aggregate columns showValue sets the combo to
	// the NONE entry, so normally no change is seen here.
	s = (String)aggregateType.getSelectedItem();
	int aggregate = JCHiGridConverter.toAggregateType(conv, s, SummaryColumn.AGGREGATE_TYPE_NONE);
	if(summaryColumn.getAggregateType() != aggregate) {
	    changed = true;
	    summaryColumn.setAggregateType(aggregate);
	    summaryColumn.setIdentifier();
	    updateDefaultDataType();
	    updateColumnIdentifier();
	}

	// updateDefaultDataType, called above, sets both the model and this combo, so a data type it
	// just derived is not seen as a new change here.
	s = (String)dataType.getSelectedItem();
	int data = JCHiGridConverter.toMetaDataModelType(conv, s, 1010);
	if(summaryColumn.getDataType() != data) {
	    changed = true;
	    summaryColumn.setDataType(data);
	}

	// The unbound-class text is the name only for unbound columns. For other types, the name comes
	// from the column chooser.
	if(type == SummaryColumn.COLUMN_TYPE_UNBOUND) {
	    s = unboundClass.getText();
	    if(!s.equals(summaryColumn.getName())) {
		changed = true;
		summaryColumn.setName(s);
		summaryColumn.setIdentifier();
		updateDefaultDataType();
		updateColumnIdentifier();
	    }
	}
	// Picks the renderer name from whichever radio button is selected.
	if(selectCellRenderer.isSelected())
	    s = new String((String)JCCellRenderer.getSelectedItem());
	else
	    s = customCellRenderer.getText();
	// An empty name only shows an error, and the renderer stays as it was. A class that cannot be
	// loaded is reported in a dialog and printed, again leaving the renderer unchanged.
	if(s != null && !s.equals("")) {
	    try {
		String name = cellFormat.getCellRenderer().getName();
		if(!s.equals(name)) {
		    changed = true;
		    cellFormat.setCellRenderer(Class.forName(s));
		}
	    } catch (Exception ex) {
		ex.printStackTrace();
		ErrorDialog.showError(this, ex.toString());
	    }
	} else {
	    ErrorDialog.showError(this, LocaleBundle.string("NoRendererClassSupplied"));
	}

	// One event per call, however many fields changed.
	if(changed) {
	    getJCHiGridNode().setChanged();
	    getJCHiGridNode().getGridProperties().fireJCHiGridEvent(new JCHiGridEvent(getJCHiGridNode().getGridProperties(), getJCHiGridNode()));
	}
    }
    /**
     * Model to widgets. The table button is enabled for every type except label, and the column
     * button only for datasource and aggregate. The aggregate combo is enabled only for aggregate,
     * and data type and unbound class only for unbound. The renderer controls are enabled whenever
     * a column is selected.
     */
    public void showValue() {
	if(cellFormat == null || summaryColumn == null) {
	    disableAll();
	    return;
	}

	if(!columnType.isEnabled()) {
	    columnType.setEnabled(true);
	    labelColumnType.setEnabled(true);
	}
	int type = summaryColumn.getColumnType();
	int index = -1;
	// Linear scan of the converter's parallel arrays. An unknown type leaves index at -1, which
	// becomes the first entry.
	for(int j = 0; j < JCHiGridConverter.summaryColumnTypeStrings.length; j++) {
	    if(type == JCHiGridConverter.summaryColumnTypeValues[j]) {
		index = j;
		break;
	    }
	}
	index = Math.max(0, index); // handle -1 case
	columnType.setSelectedIndex(index);

	if(type == SummaryColumn.COLUMN_TYPE_LABEL) {
	    if(datasourceTableButton.isEnabled()) {
		datasourceTableButton.setEnabled(false);
		labelDatasourceTable.setEnabled(false);
	    }
	    datasourceTable.setText(LocaleBundle.string("ChoiceStringNone"));
	} else {
	    if(!datasourceTableButton.isEnabled()) {
		datasourceTableButton.setEnabled(true);
		labelDatasourceTable.setEnabled(true);
	    }
	    datasourceTable.setText(getMetaDataDescription(summaryColumn.getTable()));
	}
	if(type == SummaryColumn.COLUMN_TYPE_LABEL || type == SummaryColumn.COLUMN_TYPE_UNBOUND) {
	    if(datasourceColumnButton.isEnabled()) {
		datasourceColumnButton.setEnabled(false);
		labelDatasourceColumn.setEnabled(false);
	    }
	    datasourceColumn.setText(LocaleBundle.string("ChoiceStringNone"));
	} else {
	    if(!datasourceColumnButton.isEnabled()) {
		datasourceColumnButton.setEnabled(true);
		labelDatasourceColumn.setEnabled(true);
	    }
	    // An empty or null name is shown as the localized "none" text rather than as a blank.
	    String s = summaryColumn.getName();
	    if(s == null || s.length() == 0)
		s = new String(LocaleBundle.string("ChoiceStringNone"));
	    datasourceColumn.setText(s);
	}
	// Columns that are not aggregates show the NONE entry, whatever aggregate value the model
	// holds.
	int aggregate = -1;
	if(type == SummaryColumn.COLUMN_TYPE_AGGREGATE) {
	    if(!aggregateType.isEnabled()) {
		aggregateType.setEnabled(true);
		labelAggregateType.setEnabled(true);
	    }
	    aggregate = summaryColumn.getAggregateType();
	} else {
	    if(aggregateType.isEnabled()) {
		aggregateType.setEnabled(false);
		labelAggregateType.setEnabled(false);
	    }
	    aggregate = SummaryColumn.AGGREGATE_TYPE_NONE;
	}
	index = -1;
	for(int j = 0; j < JCHiGridConverter.aggregateTypeStrings.length; j++) {
	    if(aggregate == JCHiGridConverter.aggregateTypeValues[j]) {
		index = j;
		break;
	    }
	}
	index = Math.max(0, index); // handle -1 case
	aggregateType.setSelectedIndex(index);
	int data = -1;
	if(type == SummaryColumn.COLUMN_TYPE_UNBOUND) {
	    if(!dataType.isEnabled()) {
		dataType.setEnabled(true);
		labelDataType.setEnabled(true);
	    }
	} else {
	    if(dataType.isEnabled()) {
		dataType.setEnabled(false);
		labelDataType.setEnabled(false);
	    }
	}
	// The data type is always displayed, even when its combo is disabled.
	data = summaryColumn.getDataType();
	setDataType(data);

	if(type == SummaryColumn.COLUMN_TYPE_UNBOUND) {
	    if(!unboundClass.isEnabled()) {
		unboundClass.setEnabled(true);
		labelUnboundClass.setEnabled(true);
	    }
	    String name = summaryColumn.getName();
	    unboundClass.setText(summaryColumn.getName() == null ? "" : name);
	} else {
	    if(unboundClass.isEnabled()) {
		unboundClass.setEnabled(false);
		labelUnboundClass.setEnabled(false);
	    }
	    unboundClass.setText("");
	}
	if(!selectCellRenderer.isEnabled()) {
	    selectCellRenderer.setEnabled(true);
	    JCCellRenderer.setEnabled(true);
	    selectCustomCellRenderer.setEnabled(true);
	    customCellRenderer.setEnabled(true);
	}
	// A renderer found in the shared list selects that entry and the first radio button. Any other
	// renderer name goes into the custom field with the custom radio button selected. With a null
	// renderer or no list, the renderer widgets are left as they are.
	Class renderer = cellFormat.getCellRenderer();
	if(renderer != null && CellEditPage.cellRendererClasses != null) {
	    String rendererName = renderer.getName();
	    // very naive here, just want to check if it's in this list ...
	    index = -1;
	    int size = CellEditPage.cellRendererClasses.size();
	    for(int j = 0; j< size; j++) {
		if(rendererName.equals((String)CellEditPage.cellRendererClasses.elementAt(j))) {
		    index = j;
		    break;
		}
	    }
	    if(index != -1) {
		JCCellRenderer.setSelectedIndex(index);
		selectCellRenderer.setSelected(true);
	    } else {
		customCellRenderer.setText(rendererName);
		selectCustomCellRenderer.setSelected(true);
	    }
	}
    }
    /**
     * Updates only the combo, not the model. For example, a value missing from
     * metaDataModelTypeValues selects index 0.
     */
    void setDataType(int data) {
	int index = -1;
	for(int j = 0; j < JCHiGridConverter.metaDataModelTypeStrings.length; j++) {
	    if(data == JCHiGridConverter.metaDataModelTypeValues[j]) {
		index = j;
		break;
	    }
	}
	index = Math.max(0, index); // handle -1 case
	dataType.setSelectedIndex(index);
    }
    // ------------------------------------------------------------------------
    // these over-ride methods from CellFormatPage
    // ------------------------------------------------------------------------
    public void setJCHiGridNode(JCHiGridNode node, CellFormat cellFormat, SummaryColumn summaryColumn) {
	// The arguments are not used. The display is refreshed from the cellFormat and summaryColumn
	// the page already holds.
	showValue();
    }
    public void setSelectedColumn(CellFormat cellFormat, SummaryColumn summaryColumn) {
	super.setSelectedColumn(cellFormat, summaryColumn);
	// showValue writes this field only when the renderer is not in the known list. Clearing it
	// first keeps a previous column's custom name from carrying over.
	customCellRenderer.setText("");
	showValue();
    }
    // ---------------------------------------------------
    // these implement java.awt.event.ActionListener
    // ---------------------------------------------------
    public void actionPerformed(ActionEvent e) {
	// A button opens its chooser before valueChanged runs, and valueChanged then applies any flag
	// set by choiceSelected. Enter in either text field goes straight to valueChanged.
	if(isInitializing()) return;
	if(e.getSource() instanceof JButton) {
	    JButton button = (JButton)e.getSource();
	    if(button.equals(datasourceTableButton))
		getLevelTable();
	    else
		if(button.equals(datasourceColumnButton))
		    getColumnField();
	}
	valueChanged();
    }
    // ------------------------------------------------
    // these implement java.awt.event.ItemListener
    // ------------------------------------------------
    public void itemStateChanged(ItemEvent e) {
	if(isInitializing()) return;
	valueChanged();
    }
    // ------------------------------------------------
    // these implement com.klg.jclass.higrid.customizer.ChooserDialogParent
    // ------------------------------------------------
    void getLevelTable() {
	// Without an editor there is no metadata tree, so no chooser opens, although actionPerformed
	// still calls valueChanged.
	if(editor == null)
	    return;
	// Set before the dialog is constructed, because the dialog asks getTitle and getChoiceList
	// which list to show.
	tableChooser = true;
	ChooserDialog chooser = new ChooserDialog(this);
	chooser.show();

	if (useOwnFrame) {
	    useOwnFrame = false;
	    frame.dispose();
	}
    }
    void getColumnField() {
	if(editor == null)
	    return;
	tableChooser = false;
	ChooserDialog chooser = new ChooserDialog(this);
	chooser.show();

	if (useOwnFrame) {
	    useOwnFrame = false;
	    frame.dispose();
	}
    }
    public String getTitle() {
	if(tableChooser)
	    return LocaleBundle.string("TableChooser");
	else
	    return LocaleBundle.string("ColumnChooser");
    }
    /**
     * Precondition: editor is non-null, which both chooser openers check. Table mode lists the
     * root and then every descendant, recording meta IDs in parallel. Column mode lists the
     * columns of summaryColumn's table. The lists are kept so that choiceSelected's index maps
     * back to a value.
     */
    public Vector getChoiceList() {
	Vector v = new Vector();
	TreeModel metaTree = editor.getMetaDataTree();
	if(metaTree == null)
	    return v;

	MetaDataModel root = (MetaDataModel)metaTree.getRoot();
	if(root == null)
	    return v;

	if(tableChooser) {
	    tableValueVector = new Vector();
	    addTable(v, tableValueVector, root);
	    createTableList(v, tableValueVector, root);
	    tableVector = v;
	} else {
	    if(summaryColumn != null) {
		int metaID = summaryColumn.getTable();
		// With no summaryColumn, the column list is returned empty and columnVector keeps its
		// previous contents.
		createColumnList(v, metaID, root);
		columnVector = v;
	    }
	}
	return v;
    }
    /**
     * Pre-order walk: each child is added before its own children. For example, root R with
     * children A (which holds A1) and B gives the order R, A, A1, B.
     */
    void createTableList(Vector list, Vector tableValueVector, MetaDataModel root) {
	TreeIterator ti = ((DataSourceTreeNode)root).getIterator();
	while(ti.hasMoreElements()) {
	    MetaDataModel metaData = (MetaDataModel)ti.get();
	    addTable(list, tableValueVector, metaData);
	    createTableList(list, tableValueVector, metaData);
	    ti.nextElement();
	}
    }
    void addTable(Vector list, Vector tableValueVector, MetaDataModel metaData) {
	String table = metaData.getDescription();
	// A missing description becomes a single space rather than being skipped, so list positions
	// stay aligned with tableValueVector.
	if(table == null)
	    table = new String(" ");
	list.addElement(table);
	tableValueVector.addElement(new Integer(metaData.getMetaID()));
    }
    /**
     * The table is found by meta ID. If none matches, the list stays empty. If metadata access
     * throws, the error is printed and the list keeps the columns added so far.
     */
    void createColumnList(Vector list, int metaID, MetaDataModel root) {
	MetaDataModel metaTable = getMetaTable(metaID, root);
	if(metaTable != null) {
	    int cols = 0;
	    try {
		cols = metaTable.getColumnCount();
		for(int i = 0; i < cols; i++)
		    list.addElement(metaTable.getColumnIdentifier(i));
	    } catch (Exception ex) {
		ex.printStackTrace();
	    }
	}
    }
    /** finds the MetaDataModel with the given meta ID in the tree below root */
    MetaDataModel getMetaTable(int metaID, MetaDataModel root) {
	// Depth-first search that checks the node itself before its children. The first match wins,
	// and null means no node in the tree has that ID.
	if(root.getMetaID() == metaID)
	    return root;

	TreeIterator ti = ((DataSourceTreeNode)root).getIterator();
	while(ti.hasMoreElements()) {
	    MetaDataModel metaData = getMetaTable(metaID, (MetaDataModel)ti.get());
	    if(metaData != null)
		return metaData;
	    ti.nextElement();
	}
	return null;
    }
    /**
     * Only records the index and a flag and updates the displayed text. The model is not touched
     * until valueChanged. A negative index means no choice and shows the "none" text.
     */
    public void choiceSelected(int index) {
	if(tableChooser) {
	    tableIndex = index;
	    tableChanged = true;
	} else {
	    columnIndex = index;
	    columnChanged = true;
	}
	if(tableChooser) {
	    if(index < 0)
		datasourceTable.setText(LocaleBundle.string("ChoiceStringNone"));
	    else
		datasourceTable.setText((String)tableVector.elementAt(index));
	} else {
	    if(index < 0)
		datasourceColumn.setText(LocaleBundle.string("ChoiceStringNone"));
	    else
		datasourceColumn.setText((String)columnVector.elementAt(index));
	}
    }
    /**
     * Falls back to the localized "none" text when the editor, tree, root or matching node is
     * missing, or when the node has no description.
     */
    String getMetaDataDescription(int metaID) {
	String s = new String(LocaleBundle.string("ChoiceStringNone"));
	if(editor == null)
	    return s;
	TreeModel metaTree = editor.getMetaDataTree();
	if(metaTree == null)
	    return s;

	MetaDataModel root = (MetaDataModel)metaTree.getRoot();
	if(root == null)
	    return s;

	MetaDataModel metaData = getMetaTable(metaID, root);
	if(metaData != null && metaData.getDescription() != null)
	    s = new String(metaData.getDescription());
	return s;
    }
    void updateDefaultDataType() {
	// Label and unbound columns keep their own data type. A COUNT aggregate is forced to 1004.
	// Otherwise the type is read from the metadata column.
	if(summaryColumn.getColumnType() == SummaryColumn.COLUMN_TYPE_LABEL ||
	   summaryColumn.getColumnType() == SummaryColumn.COLUMN_TYPE_UNBOUND)
	    return;
	else
	    if(summaryColumn.getColumnType() == SummaryColumn.COLUMN_TYPE_AGGREGATE &&
	       summaryColumn.getAggregateType() == SummaryColumn.AGGREGATE_TYPE_COUNT) {
		summaryColumn.setDataType(1004);
		setDataType(1004);
		return;
	    }
	if(editor == null)
	    return;
	TreeModel metaTree = editor.getMetaDataTree();
	if(metaTree == null)
	    return;

	MetaDataModel root = (MetaDataModel)metaTree.getRoot();
	if(root == null)
	    return;
	// Takes the Java type of the named column in the summary column's table and sets both the
	// model and the combo. If the lookup throws, both keep their current data type.
	MetaDataModel metaData = getMetaTable(summaryColumn.getTable(), root);
	if(metaData != null) {
	    try {
		int type = metaData.getJavaColumnType(summaryColumn.getName());
		summaryColumn.setDataType(type);
		setDataType(type);
	    } catch (Exception e) {
		return;
	    }
	}
    }
    /**
     * Keeps the cell's name equal to the summary column identifier. It is called after every init
     * or setIdentifier in valueChanged.
     */
    void updateColumnIdentifier() {
	if(cellFormat == null || summaryColumn == null)
	    return;
	cellFormat.setName(summaryColumn.getIdentifier());
    }
}
