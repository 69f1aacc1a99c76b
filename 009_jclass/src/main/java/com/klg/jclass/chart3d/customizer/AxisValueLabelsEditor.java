/*
 * Edits the value labels of the axis selected in the parent AxesEditor. A list shows each label as
 * value,label, and the Add, Insert, Edit and Remove buttons change it through small OK/Cancel
 * dialogs. Each change to the list model comes back through the ListDataListener methods to
 * handleChange, which writes the whole label array back onto the axis. refreshEditor goes the
 * other way: it loads the axis labels into the model with the refreshing flag set, so those events
 * are not written back. Nothing is read or written until getEditor has built the controls.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCValueLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class AxisValueLabelsEditor extends Chart3dPropertyEditor implements ActionListener, ListDataListener {

  private final static String nameKey = "Value Labels";

  /**
   * Set while refreshEditor loads the axis into the model, so the list events that loading fires
   * are not pushed back to the axis.
   */
  private boolean refreshing = false;

  /**
   * Built lazily by getEditor and cleared by finalizeEditor; while it is null the refresh and
   * event handlers do nothing.
   */
  private Container content;
  private JList  valueLabelsList;
  private JButton addButton;
  private JButton insertButton;
  private JButton editButton;
  private JButton removeButton;
  private ValueLabelsModel valueLabelsModel;


  public AxisValueLabelsEditor() {
    super(nameKey);
  }


  public Component getEditor() {
    if (content == null) {
      // buttons
      String string = getLocalizedString("Add");
      addButton = createButton(string, this);
      string = getLocalizedString("Insert");
      insertButton = createButton(string, this);
      string = getLocalizedString("Edit");
      editButton = createButton(string, this);
      string = getLocalizedString("Remove");
      removeButton = createButton(string, this);

      // list
      valueLabelsModel = new ValueLabelsModel();
      // Listening on the model means every model change, whichever button caused it, reaches
      // handleChange.
      valueLabelsModel.addListDataListener(this);
      valueLabelsList = new JList(valueLabelsModel);
      // The prototype sets cell width and height from this string instead of measuring every
      // entry.
      valueLabelsList.setPrototypeCellValue("XXXXXXXXXXXXXXXXXXXXXX");

      JScrollPane listScroller = new JScrollPane(valueLabelsList,
                                                 ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      // right hand control panel
      JPanel buttonPanel = createPreferredSizePanel();
      buttonPanel.setLayout(new GridLayout(0,1,5,5));
      buttonPanel.add(addButton);
      buttonPanel.add(insertButton);
      buttonPanel.add(editButton);
      buttonPanel.add(removeButton);
      buttonPanel.add(Box.createVerticalGlue());

      JPanel middlePanel = createPreferredSizePanel();
      middlePanel.add(buttonPanel, BorderLayout.EAST);
      middlePanel.add(listScroller);

      content = Box.createVerticalBox();
      content.add(middlePanel);
    }
    return content;
  }


  public void finalizeEditor() {
    if (content != null) {
      // remove listeners
      addButton.removeActionListener(this);
      addButton = null;
      insertButton.removeActionListener(this);
      insertButton = null;
      editButton.removeActionListener(this);
      editButton = null;
      removeButton.removeActionListener(this);
      removeButton = null;
      valueLabelsModel.removeListDataListener(this);
      valueLabelsList = null;
      content = null;
    }
  }


  public void refreshEditor() {
    if (content != null) {
      refreshing = true;
      // The cast requires this editor to sit under an AxesEditor; any other parent throws
      // ClassCastException here and in the handlers.
      AxesEditor axesEditor = (AxesEditor) getParent();
      JCAxis axis = axesEditor.getSelectedAxis();
      valueLabelsModel.setValueLabels(axis.getValueLabels());
      refreshing = false;
    }
  }


  // ListDataListener
  public void contentsChanged(ListDataEvent e) {
    handleChange();
  }


  public void intervalAdded(ListDataEvent e) {
    handleChange();
  }


  public void intervalRemoved(ListDataEvent e) {
    handleChange();
  }


  public void handleChange() {
    if (refreshing) return;
    if (content != null) {
      AxesEditor axesEditor = (AxesEditor) getParent();
      JCAxis axis = axesEditor.getSelectedAxis();
      // Sends a new array built from the whole model, so the axis gets the full list after each
      // single change.
      axis.setValueLabels(valueLabelsModel.getValueLabels());
    }
  }


  // Event Handlers
  public void actionPerformed(ActionEvent e) {
    if (refreshing) return;
    if (content != null) {
      Object source = e.getSource();
      AxesEditor axesEditor = (AxesEditor) getParent();
      // -1 when no row is selected.
      int selection = valueLabelsList.getSelectedIndex();
      if (source == addButton || source == insertButton) {
        JCValueLabel newValueLabel = showValueLabelDialog(addButton, "Add", null);
        if (newValueLabel != null) {
          // Insert with no selection falls back to appending. Otherwise the new label goes before
          // the selected row: selection 1 in a three-row list puts it at index 1 and shifts the
          // old rows 1 and 2 down.
          if (source == addButton || selection == -1) {
            valueLabelsModel.add(newValueLabel);
          } else {
            valueLabelsModel.insert(selection, newValueLabel);
          }
        }
      } else if (source == editButton) {
        if (selection != -1) {
          // The dialog edits the selected JCValueLabel in place and returns null, so its result is
          // not used here.
          showValueLabelDialog(editButton, "Edit", valueLabelsModel.getValueLabelAt(selection));
          // Rebuilds that row's string and fires contentsChanged, which sends the labels to the
          // axis; this runs whether or not the dialog was confirmed.
          valueLabelsModel.update(selection);
        }
      } else if (source == removeButton) {
        if (selection != -1) {
          valueLabelsModel.remove(selection);
        }
      }
    }
  }


  /**
   *  Show value label dialog.
   *  @param owner the component whose Frame is to be used
   *  @param titleKey the property editor locale manager string to be used
   *  for the title of dialog
   */
  private JCValueLabel showValueLabelDialog(Component owner,
                                            String titleKey,
                                            JCValueLabel source) {
    // labels
    String string = getLocalizedString("Value");
    JLabel valueLabel = new JLabel(string);
    string = getLocalizedString("Label");
    JLabel labelLabel = new JLabel(string);
    JPanel labels = new JPanel(new GridLayout(2, 0, 5, 5));
    labels.add(valueLabel);
    labels.add(labelLabel);

    // fields
    JTextField valueField = new JTextField(10);
    JTextField labelField = new JTextField(10);
    if (source != null) {
      valueField.setText(String.valueOf(source.getValue()));
      labelField.setText(source.getLabel());
    }
    JPanel fields = new JPanel(new GridLayout(2, 0, 5, 5));
    fields.add(valueField);
    fields.add(labelField);

    // display
    JPanel content = createPreferredSizePanel();
    content.add(labels, "West");
    content.add(fields);
    int result = JOptionPane.showOptionDialog(owner,
                                              content,
                                              getLocalizedString(titleKey),
                                              JOptionPane.OK_CANCEL_OPTION,
                                              JOptionPane.PLAIN_MESSAGE,
                                              null,
                                              null,
                                              null);
    // Cancel, closing the dialog, or text that is not a double all end in null with nothing
    // changed; parseDoubleInput shows an error dialog for bad text.
    if (result == JOptionPane.OK_OPTION) {
      Double value = parseDoubleInput(valueField);
      if (value != null) {
        if (source != null) {
          source.setValue(value.doubleValue());
          source.setLabel(labelField.getText());
          // In edit mode the result is the change made to source, not the return value.
          return null;
        } else {
          return new JCValueLabel(value.doubleValue(), labelField.getText());
        }
      }
    }
    return null;
  }


  /**
   * List model that keeps two parallel lists with the same indexes: the JCValueLabel objects and
   * the strings the JList shows. insert, remove and update change both lists before firing their
   * event.
   */
  private static class ValueLabelsModel extends AbstractListModel {

    private List valueLabels = new ArrayList();
    private List valueLabelsAsStrings = new ArrayList();


    public ValueLabelsModel() {
      super();
    }


    public void setValueLabels(JCValueLabel[] newValueLabels) {
      if (getSize() > 0) {
        // An empty model fires nothing here; with 3 labels this reports indexes 0 to 2 as removed.
        fireIntervalRemoved(this, 0, getSize() - 1);
        valueLabels.clear();
        valueLabelsAsStrings.clear();
      }

      // A null array leaves the model empty.
      if (newValueLabels == null) {
        return;
      }

      for (int each=0; each < newValueLabels.length; each++) {
        valueLabels.add(newValueLabels[each]);
        valueLabelsAsStrings.add(toString(newValueLabels[each]));
      }

      if (getSize() > 0) {
        fireIntervalAdded(this, 0, getSize() - 1);
      }
    }


    public Object getElementAt(int index) {
      return valueLabelsAsStrings.get(index);
    }


    public JCValueLabel getValueLabelAt(int index) {
      return (JCValueLabel) valueLabels.get(index);
    }


    public int getSize() {
      // Sized from the string list, which always has the same length as valueLabels.
      return valueLabelsAsStrings.size();
    }


    public void remove(int index) {
      valueLabels.remove(index);
      valueLabelsAsStrings.remove(index);
      fireIntervalRemoved(this,index,index);
    }


    /**
     * Fires two events, one removal and one addition, each of which reaches the listener.
     */
    public void replace(int index, JCValueLabel valueLabel) {
      remove(index);
      insert(index, valueLabel);
    }


    public void insert(int index, JCValueLabel valueLabel) {
      valueLabels.add(index, valueLabel);
      valueLabelsAsStrings.add(index, toString(valueLabel));
      fireIntervalAdded(this,index,index);
    }


    private String toString(JCValueLabel valueLabel) {
      // A value of 2.5 with label High is shown as 2.5,High.
      return valueLabel.getValue() + "," + valueLabel.getLabel();
    }


    public void add(JCValueLabel valueLabel) {
      // Appends by inserting at index getSize().
      insert(getSize(), valueLabel);
    }


    /**
     * For a label object that was changed in place: only its shown string is rebuilt, because
     * valueLabels already holds the edited object.
     */
    public void update(int index) {
      valueLabelsAsStrings.set(index, toString(getValueLabelAt(index)));
      fireContentsChanged(this,index,index);
    }


    public JCValueLabel[] getValueLabels() {
      // toArray fills a new array, so callers cannot change the model's list through it, although
      // the label objects themselves are shared.
      return (JCValueLabel[]) valueLabels.toArray(new JCValueLabel[0]);
    }

  } // ValueLabelsModel


}
