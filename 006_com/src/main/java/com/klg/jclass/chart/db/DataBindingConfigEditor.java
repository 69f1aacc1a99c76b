/*
 * Shows a DataBindingConfigWrapper as a Swing panel that a bean property sheet can use as its
 * custom editor: a row range with an all-rows toggle, a combo box for the point labels column, and
 * a multi-select list offering only numerical columns. setValue copies the wrapper's column arrays
 * first, then fills the controls while updateComponents is false, so those programmatic changes
 * fire no events. A user edit to any control builds a fresh wrapper through getValue and
 * broadcasts it as a "dataBindingConfig" property change. numericalColumns holds indexes into
 * allColumns, so positions in the series list differ from positions in allColumns.
 */
package com.klg.jclass.chart.db;

import com.klg.jclass.chart.JCChartBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Property editor and custom editor panel for DataBindingConfigWrapper values.
public class DataBindingConfigEditor extends JPanel
  implements PropertyEditor,
             ActionListener,ItemListener,
             ListSelectionListener,
             PropertyChangeListener,
             FocusListener,
             Serializable {
	/**
	 * Listeners added through addPropertyChangeListener are kept here and receive each new wrapper
	 * as the new value.
	 */
	public PropertyChangeSupport support = new PropertyChangeSupport(this);
  private JTextField startPoint = null;
  private JTextField endPoint = null;
  private JCheckBox allRows = null;
  private JList seriesColumns = null;
  protected JComboBox labelsColumn;
  /**
   * allColumns holds every column name in table order; numericalColumns holds indexes into it,
   * e.g. {1, 2} for the second and third columns.
   */
  protected String[] allColumns = new String[0];
  protected int[] numericalColumns = new int[0]; // array of integers pointing to numerical columns
  /**
   * False while setValue pushes values into the controls; every listener method returns early
   * while it is false, so only user edits are broadcast.
   */
  protected boolean updateComponents = true;

  protected class GroupPanel extends JPanel {
    GroupPanel(String title) {
      super();
      setBorder(BorderFactory.createTitledBorder(title));
    }
  }

    /**
     * Builds the three titled groups; the range fields start from the START_POINT and END_POINT
     * defaults and are enabled because the checkbox starts unchecked.
     */
    public DataBindingConfigEditor() {
      super();
      setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(2, 2, 2, 2);
      c.anchor = GridBagConstraints.NORTHWEST;

      c.gridheight = 1;
      c.gridwidth = 1;

      c.gridx = 0;
      c.gridy = 0;
      
      GroupPanel dataRange = new GroupPanel("Data Range");
      dataRange.add(new JLabel("Start row"));
      startPoint = new JTextField(Integer.toString(ChartDataBinding.START_POINT), 5);
      dataRange.add(startPoint);
      dataRange.add(new JLabel("End row"));
      endPoint = new JTextField(Integer.toString(ChartDataBinding.END_POINT), 5);
      allRows = new JCheckBox("All rows", false);
      startPoint.setEnabled(! allRows.isSelected());
      endPoint.setEnabled(! allRows.isSelected());
      dataRange.add(endPoint);
      dataRange.add(allRows);

      GroupPanel pointLabelsPanel = new GroupPanel("Potential point labels column");
      labelsColumn = new JComboBox();
      pointLabelsPanel.add(new JLabel("Column name"));
      pointLabelsPanel.add(new JScrollPane(labelsColumn), BorderLayout.CENTER);

      GroupPanel columnsPanel = new GroupPanel("Potential series columns");
      seriesColumns = new JList();
      seriesColumns.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      columnsPanel.add(new JScrollPane(seriesColumns), BorderLayout.CENTER);

      // The groups stack vertically in one grid column by advancing gridy after each add.
      add(dataRange, c); c.gridy++;
      add(pointLabelsPanel, c); c.gridy++;
      add(columnsPanel, c);

      // Listeners are attached last, so building the controls fires nothing; text fields commit on
      // both Enter and focus loss.
      startPoint.addActionListener(this);
      startPoint.addFocusListener(this);
      endPoint.addActionListener(this);
      endPoint.addFocusListener(this);
      allRows.addActionListener(this);
      labelsColumn.addItemListener(this);
      seriesColumns.addListSelectionListener(this);
    }

  public void setValue(Object _object)
  {
    // Null or non-wrapper values are ignored, leaving the editor's previous state.
    if (_object == null || !(_object instanceof DataBindingConfigWrapper)) {
      return;
    }
    DataBindingConfigWrapper object = (DataBindingConfigWrapper)_object;

    // Note that allColumns and numericalColumns must be set before updating the GUI components.
    allColumns = object.allColumns;
    // Null arrays become empty ones so the loops in numericalColumnNames, isNumerical and the
    // combo fill never meet null.
    if (allColumns == null) allColumns = new String[0];
    numericalColumns = object.numericalColumns;
    if (numericalColumns == null) numericalColumns = new int[0];

    synchronized(this) {
      updateComponents = false;
      allRows.setSelected(object.allRows);
      startPoint.setEnabled(! object.allRows);
      endPoint.setEnabled(! object.allRows);
      startPoint.setText(object.startPoint+"");
      endPoint.setText(object.endPoint+"");
      // Clears the old column names before adding the new set, so repeated setValue calls do not
      // pile up duplicates.
      if (labelsColumn.getItemCount() > 0) {
        labelsColumn.removeAllItems();
      }
      for (int i=0; i<allColumns.length; i++) {
        labelsColumn.addItem(allColumns[i]);
      }
      // The stored labels column is matched case-insensitively; if absent, the combo keeps its
      // default selection from the items just added.
      if (object.labelsColumn != null && findColumnIndex(allColumns, object.labelsColumn) != -1) {
        labelsColumn.setSelectedIndex(findColumnIndex(allColumns, object.labelsColumn));
      }
      String[] numNames = numericalColumnNames();
      seriesColumns.setListData(numNames);
      // Returns positions in the numerical list, not in allColumns; when any stored series column
      // is not numerical it returns null and no selection is restored.
      int[] indices = columnsIndices(allColumns, numNames, object.seriesColumns);
      if (indices != null) {
        seriesColumns.setSelectedIndices(indices);
      }
      updateComponents = true;
    }
  }

  public Object getValue()
  {
    // Selected values come back in list order, which may differ from the order in the stored
    // wrapper.
    Object[] selectedValues = seriesColumns.getSelectedValues();
    String[] selectedColumns = new String[selectedValues.length];
    for (int i = 0; i < selectedValues.length; i++) {
      selectedColumns[i] = (String)selectedValues[i];
    }
    // Integer.valueOf throws NumberFormatException on non-numeric range text, which reaches the
    // caller, including firePropertyChange; the column arrays pass through unchanged so the next
    // setValue can rebuild the lists.
    return new DataBindingConfigWrapper(
                                        allRows.isSelected(),
                                        (Integer.valueOf(startPoint.getText())).intValue(),
                                        (Integer.valueOf(endPoint.getText())).intValue(),
                                        (String)labelsColumn.getSelectedItem(),
                                        selectedColumns, numericalColumns, allColumns);
  }

  // Returns the index of the given column within an array of column names,
  // or -1 if it isn't there.
  public static int findColumnIndex(String[] columnNames, String column) {
    // Compares case-insensitively and returns the first match; column must be non-null or
    // equalsIgnoreCase throws.
    for (int i=0; i<columnNames.length; i++) {
      if (column.equalsIgnoreCase(columnNames[i])) return i;
    }
    return -1;
  }

  // Returns true if index refers to a numerical column of the allColumns array.
  protected boolean isNumerical(int index) {
    // Linear scan; an index of -1 from a failed lookup matches nothing, since numericalColumns
    // holds only real column positions.
    for (int i=0; i<numericalColumns.length; i++) {
      if (index == numericalColumns[i]) {
        return true;
      }
    }
    return false;
  }

  // Returns an array with the names of the numerical columns.
  protected String[] numericalColumnNames() {
    String[] numColumns = new String[numericalColumns.length];
    for (int i=0; i<numericalColumns.length; i++) {
      // For example allColumns {"Name","Q1","Q2"} with numericalColumns {1,2} gives {"Q1","Q2"}.
      numColumns[i] = allColumns[numericalColumns[i]];
    }
    return numColumns;
  }

  // Returns the corresponding indices in a column name array of a subset of these columns.
  // Returns null if any of the subset columns are non-numerical.
  protected int[] columnsIndices(String[] allColumnsNames, String[] numericalColumnsNames, String[] seriesColumnsNames) {
    int[] indices = new int[seriesColumnsNames.length];
    for (int i=0; i<seriesColumnsNames.length; i++) {
      // Trace: series {"Q2"} with the example columns finds index 2 in allColumns, which is
      // numerical, then index 1 in the numerical names, giving {1}.
      int index = findColumnIndex(allColumnsNames, seriesColumnsNames[i]);
      if (isNumerical(index)) {
        indices[i] = findColumnIndex(numericalColumnsNames, seriesColumnsNames[i]);
      }
      else {
        return null;
      }
    }
    return indices;
  }

  public boolean isPaintable()
  {
    // Tells the property sheet to call paintValue instead of showing text.
    return true;
  }

  /**
   * No text form exists; editing goes only through the custom editor panel.
   */
  public void setAsText(String text) throws IllegalArgumentException {
  }

  public String getAsText() {
    return null;
  }

  public String[] getTags() {
    return null;
  }

  public Component getCustomEditor() {
    return this;
  }
  
  public boolean supportsCustomEditor() {
    return true;
  }

  public String getJavaInitializationString() {
    // The generated code reflects the controls' current contents, read through getValue.
    DataBindingConfigWrapper config = (DataBindingConfigWrapper) getValue();
    return config.getJavaInitializationString();
  }

  public void paintValue(Graphics gc, Rectangle box)
  {
    // The displayed label comes from the chart resource bundle, falling back to an empty string.
    String str = JCChartBundle.string("com.klg.jclass.chart.Key163");
    if ( str == null ) {
      str = new String ("");
    }
    FontMetrics fm = gc.getFontMetrics();
    // Centres the text vertically: a box height of 20 and an ascent of 12 give vpad 4, so the
    // baseline sits at y + 16.
    int vpad = (box.height - fm.getAscent())/2;
    gc.drawString(str, box.x, box.y + box.height - vpad);
  }

  public void propertyChange(PropertyChangeEvent e)
  {
    // Changes reported by other beans are re-broadcast with this editor's current value.
    firePropertyChange();
  }

  protected void firePropertyChange() 
  {
    // With a null old value PropertyChangeSupport always fires, even when the configuration has
    // not actually changed.
    support.firePropertyChange("dataBindingConfig", null, getValue());
  }

	public void addPropertyChangeListener(PropertyChangeListener _listener)
  {
    support.addPropertyChangeListener(_listener);
  }
  
	public void removePropertyChangeListener(PropertyChangeListener _listener)
  {
    support.removePropertyChangeListener(_listener);
  }

  public void actionPerformed(ActionEvent ev)
  {
    if (updateComponents == false) return;
    Object src = ev.getSource();
    // Components do not override equals, so this is an identity test on the event source.
    if (startPoint.equals(src) || endPoint.equals(src)) {
      firePropertyChange();
    }
    else if (allRows.equals(src)) {
      // Checking All rows disables the range fields, whose text is still kept in the wrapper.
      boolean enabled = !allRows.isSelected();
      startPoint.setEnabled(enabled);
      endPoint.setEnabled(enabled);
      firePropertyChange();
    }
  }

  public void focusGained(FocusEvent ev)
  {
    return;
  }

  public void focusLost(FocusEvent ev)
  {
    // Focus loss commits a range edit the user did not confirm with Enter.
    if (updateComponents == false) return;
    Object src = ev.getSource();
    if (startPoint.equals(src) || endPoint.equals(src)) {
      firePropertyChange();
    }
  }

  public void itemStateChanged(ItemEvent ev) {
    if (updateComponents == false) return;
    if (labelsColumn.equals(ev.getSource())) {
      firePropertyChange();
    }
  }

  public void valueChanged(ListSelectionEvent ev) {
    if (updateComponents == false) return;
    if (seriesColumns.equals(ev.getSource())) {
      firePropertyChange();
    }
  }
}
