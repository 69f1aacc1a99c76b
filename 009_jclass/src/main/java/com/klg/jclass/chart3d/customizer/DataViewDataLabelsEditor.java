/*
 * Edits the text labels along the X or Y axis of the grid data in the data view that the parent
 * DataViewEditor has selected. getEditor builds a combo box that picks the axis, a list backed by
 * the nested DataLabelsModel, and Add and Remove buttons. refreshEditor copies the chosen axis's
 * labels from the data view into that model. Each add or remove in the model raises a list data
 * event, and handleChange answers it by writing the model's whole label array back to the same
 * axis. The refreshing flag keeps these two directions apart, so labels being loaded into the
 * model are not written straight back.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
* View the data labels for the x and y axes.
*/

public class DataViewDataLabelsEditor
    extends Chart3dPropertyEditor
    implements ActionListener, ListDataListener
{
    private static final String nameKey = "Data Labels";

    /**
     * Set while refreshEditor loads the model. setDataLabels fires remove and add events, and
     * without this flag handleChange would push the labels being loaded back into the grid data.
     */
    private boolean               refreshing   = false;
 
    // Components
    private Container             content;
    private JComboBox             axisComboBox;
    private JList                 dataLabelsList;
    private JButton               addButton;
    private JButton               removeButton;

    // Custom Components and Models:
    private DataLabelsModel       dataLabelsModel;

    public DataViewDataLabelsEditor() {
        super(nameKey);
    }

    public Component getEditor() {
        if (content == null) {
            String local;

            // Create the Components
            String[] axisModel = {getLocalizedString("X Axis"),
            	                  getLocalizedString("Y Axis") };
            
            // Index 0 of this combo box means the X axis and index 1 the Y axis; refreshEditor and
            // handleChange both depend on that order.
            axisComboBox = new JComboBox(axisModel);
            axisComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
            axisComboBox.addActionListener(this);
            
            local = getLocalizedString("Add");
            addButton = createButton(local, this);
            local = getLocalizedString("Remove");
            removeButton = createButton(local, this);
            dataLabelsModel = new DataLabelsModel();
            dataLabelsModel.addListDataListener(this);
            dataLabelsList = new JList(dataLabelsModel);
            // The prototype sets the list's cell width from this string, so the list does not have
            // to measure every label.
            dataLabelsList.setPrototypeCellValue("XXXXXXXXXXXX");
            
            JScrollPane scrollPane = new JScrollPane(dataLabelsList,
        			                      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            			                  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

            // Create container for buttons
            JPanel buttonPanel = new JPanel(new GridLayout(0, 2, 5, 5));
            buttonPanel.add(addButton);
            buttonPanel.add(removeButton);
            buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            // Add the components to the main container
            content = createBorderPanel();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(axisComboBox);
            content.add(Box.createVerticalStrut(5));
            content.add(scrollPane);
            content.add(Box.createVerticalStrut(5));
            content.add(buttonPanel);
        }
        return content;
    }

    /**
     * Detaches this editor from its components and drops them. Because content goes back to null,
     * the other methods do nothing until getEditor builds a new set.
     */
    public void finalizeEditor() {
    	// Do all the de-referencing stuff here to
    	// allow quick garbage collection.
    	if (content != null) {
            axisComboBox.removeActionListener(this);
            axisComboBox = null;
            dataLabelsModel.removeListDataListener(this);
            dataLabelsModel = null;
            dataLabelsList = null;
            addButton.removeActionListener(this);
            addButton = null;
            removeButton.removeActionListener(this);
            removeButton = null;
            content = null;
    	}
    }

    public void refreshEditor() {
        if (content != null) {
            refreshing = true;

            // Disable editing if this data view does not have Grid Data.
            DataViewEditor parent = (DataViewEditor)getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            Chart3dData data = dataView.getElevationData();
            if (!(data instanceof Chart3dGridData)) {
                content.setEnabled(false);
                dataLabelsModel.setDataLabels(null);
                return;
            }
            else {
                content.setEnabled(true);
            }

            Chart3dGridData gridData = (Chart3dGridData) data;
            String[] dataLabels = null;
            int sel = axisComboBox.getSelectedIndex();
            // With no axis selected the model keeps the labels it already holds.
            if (sel != -1) {
                if (sel == 0) {
                    dataLabels = gridData.getXLabels();
                }
                else {
                    dataLabels = gridData.getYLabels();
                }
                // Replacing the model's contents fires interval events; refreshing is still true
                // at this point, so handleChange ignores them.
                dataLabelsModel.setDataLabels(dataLabels);
            }

            refreshing = false;
        }
    }

    // Replies to the ListDataEvents
    public void contentsChanged(ListDataEvent e)
    {
        handleChange();
    }
    
    public void intervalAdded(ListDataEvent e)
    {
        handleChange();
    }
    
    public void intervalRemoved(ListDataEvent e)
    {
        handleChange();
    }

    /**
     * Runs after any change to the model's contents and writes the whole label list, not just the
     * changed entry, to the axis shown in the combo box. For example, after a fourth label is
     * added with X selected, the grid's X labels become that four-element array.
     */
    public void handleChange() {
        if (refreshing) {
            return;
        }

        if (content != null) {
            DataViewEditor parent = (DataViewEditor)getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            // The cast assumes grid data, which is the case in which refreshEditor enables the
            // panel.
            Chart3dGridData gridData = (Chart3dGridData) dataView.getElevationData();
            String[] dataLabels = null;
            int sel = axisComboBox.getSelectedIndex();

            if (sel != -1) {
                if (sel == 0) {
                    gridData.setXLabels(dataLabelsModel.getDataLabels());
                }
                else {
                    gridData.setYLabels(dataLabelsModel.getDataLabels());
                }
            }            
        }
    }
    
    /**
     * Add asks for a new label through a dialog and appends it, Remove deletes the selected row,
     * and a new axis choice reloads the list. The model changes made by Add and Remove then reach
     * handleChange through the list data events.
     */
    public void actionPerformed(ActionEvent e) {
    	if (refreshing) {
            return;
        }

    	if (content != null) {
    	    Object source = e.getSource();

    	    if (source == addButton) {
    	        String newDataLabel = showDataLabelsDialog(addButton, "Add");
                if (newDataLabel != null) {
                	dataLabelsModel.add(newDataLabel);
                }
    	    } else if (source == removeButton) {
    	        // getSelectedIndex returns -1 when no row is selected, so Remove does nothing in
    	        // that case.
    	        if (dataLabelsList.getSelectedIndex() != -1) {
                	dataLabelsModel.remove(dataLabelsList.getSelectedIndex());
                }
            } else if (source == axisComboBox) {
                refreshEditor();
            }
    	}
    }
    
    /**
     * Shows a modal OK/Cancel dialog with one text field. It returns the typed text when OK is
     * pressed, which may be an empty string, and null when the dialog is cancelled or closed.
     */
    private String showDataLabelsDialog(Component owner, String titleKey) {
        String local = getLocalizedString("Data Labels");
        
        JLabel dataLabelLabel = new JLabel(local);
        JTextField dataLabelField = new JTextField(10);
        
        JPanel content = createPreferredSizePanel();
        content.add(dataLabelLabel, BorderLayout.WEST);
        content.add(dataLabelField);
        
        int result = JOptionPane.showOptionDialog(owner,
                                                  content,   
						  getLocalizedString(titleKey),
						  JOptionPane.OK_CANCEL_OPTION, 
						  JOptionPane.PLAIN_MESSAGE, 
						  null,
						  null,
						  null);

	if (result == JOptionPane.OK_OPTION) {
            return dataLabelField.getText();
	}
		
	return null;
    }
    
    //
    // Private Classes
    // A model for a list of data labels (Strings).
    //
    private static class DataLabelsModel
	extends AbstractListModel
    {
        /**
         * Holds the labels in display order, so list row i shows element i.
         */
        private java.util.List dataLabels = new ArrayList();
		
        public DataLabelsModel() {
            super();
        }

        /**
         * Replaces all labels with the entries of the given array; a null array leaves the model
         * empty. The removal is announced with the old range before the list is cleared (five old
         * labels give an interval of 0 to 4), and the new labels are then announced as one added
         * interval.
         */
        public void setDataLabels(String[] dataLabels) {
            // Check first if there are any labels to begin with.  If there are,
            // remove them.
            if (getSize() > 0) {
                fireIntervalRemoved(this, 0, getSize() - 1);
                this.dataLabels.clear();
            }

            if(dataLabels == null) {
                return;
            }

            for (int each = 0; each < dataLabels.length; each++) {
                this.dataLabels.add(dataLabels[each]);
            }

            // No add event is fired when the new array is empty.
            if (getSize() > 0) {
                fireIntervalAdded(this, 0, getSize() - 1);
            }
        }

	public Object getElementAt(int index)
	{
            return dataLabels.get(index);
	}

	public String getDataLabelAt(int index)
	{
            return (String)dataLabels.get(index);
	}
        
	public int getSize()
	{
            return dataLabels.size();
	}
        
        public void remove(int index) {
            dataLabels.remove(index);
            // Announces a single-row removal at the index that was taken out.
            fireIntervalRemoved(this, index, index);
        }

	public void add(String dataLabel) {
            dataLabels.add(dataLabel);
            // After the append the new label is the last row, so a list that held three labels
            // reports an added interval of 3 to 3.
            fireIntervalAdded(this, getSize() - 1, getSize() - 1);
	}
        
        public String[] getDataLabels() {
            // toArray allocates a new String array, so the caller gets the current labels in
            // order, separate from later edits to the list.
            return (String[]) dataLabels.toArray(new String[0]);
        }
    }
}
