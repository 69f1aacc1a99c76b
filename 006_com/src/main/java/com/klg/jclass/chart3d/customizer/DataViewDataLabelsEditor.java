/*
 * A combo box picks the X or Y axis, and refreshEditor copies that axis's labels from the selected
 * view's elevation data into a private list model. The refreshing flag stays set during that copy
 * so it is not written back. Add asks for a new label in an OK/Cancel dialog and Remove deletes
 * the selected entry. Each model change fires a list-data event that handleChange answers by
 * writing the whole label array back to the grid data for the chosen axis. When the elevation data
 * is not grid data, the panel is disabled and the list is emptied.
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
import java.util.List;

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
 * This editor edits the X and Y data labels of the
 * selected data view's grid data in the chart3d customizer.
 */
public class DataViewDataLabelsEditor
    extends Chart3dPropertyEditor
    implements ActionListener, ListDataListener
{
    static private final String nameKey                 = "Data Labels";

    /**
     * Set while refreshEditor loads labels into the model, so handleChange and actionPerformed
     * ignore the events that loading causes.
     */
    private boolean refreshing                          = false;
    private Container content;
    private JComboBox axisComboBox;
    private JList dataLabelsList;
    private JButton addButton;
    private JButton removeButton;
    private DataLabelsModel dataLabelsModel;


    public DataViewDataLabelsEditor()
    {
	super(nameKey);
    }

    /**
     * Builds the widgets once and caches them in content; a non-null content tells the other
     * methods that the widgets exist.
     */
    public Component getEditor()
    {
	if (content == null)
	{
	    // Index 0 means X and index 1 means Y; refreshEditor and handleChange rely on this order.
	    String[] axisModel = new String[2];
            axisModel[0] = getLocalizedString("X Axis"); //$NON-NLS-1$
            axisModel[1] = getLocalizedString("Y Axis"); //$NON-NLS-1$
	    axisComboBox = new JComboBox(axisModel);
	    axisComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
	    // A change of axis reaches actionPerformed, which reloads the list for the other axis.
	    axisComboBox.addActionListener(this);
            String local = getLocalizedString("Add");         //$NON-NLS-1$
	    addButton = createButton(local, this);
            local = getLocalizedString("Remove");            //$NON-NLS-1$
	    removeButton = createButton(local, this);

            dataLabelsModel = new DataLabelsModel();
            // The editor listens to its own model, so every add or remove is written back to the
            // grid data.
            dataLabelsModel.addListDataListener(this);
            dataLabelsList = new JList(dataLabelsModel);
            dataLabelsList.setPrototypeCellValue("XXXXXXXXXXXX"); //$NON-NLS-1$
            JScrollPane scrollPane = new JScrollPane(dataLabelsList,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

	    // Zero rows and two columns place Add and Remove side by side.
	    JPanel buttonPanel = new JPanel(new GridLayout(0,2,5,5));
	    buttonPanel.add(addButton);
	    buttonPanel.add(removeButton);
	    buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

	    content = createBorderPanel();
            content.setLayout(new BoxLayout(content,BoxLayout.Y_AXIS));

            content.add(axisComboBox);
            content.add(Box.createVerticalStrut(5));
            content.add(scrollPane);
            content.add(Box.createVerticalStrut(5));
            content.add(buttonPanel);
	}
	return content;
    }

    /**
     * Removes this editor's listeners and drops the widgets; with content null, refreshes and
     * actions do nothing until getEditor runs again.
     */
    public void finalizeEditor()
    {
	if (content != null)
	{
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

    public void refreshEditor()
    {
	if (content != null)
	{
            refreshing = true;
	    DataViewEditor parent = (DataViewEditor)getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            Chart3dData data = dataView.getElevationData();
	    // Only grid data carries X and Y labels; any other data disables the panel and empties the
	    // list.
	    if(!(data instanceof Chart3dGridData)){
	    	content.setEnabled(false);
	    	dataLabelsModel.setDataLabels(null);
	    	return;
	    }
            content.setEnabled(true);
	    Chart3dGridData gridData = (Chart3dGridData)data;

	    // -1 means no axis is chosen; the model is then left as it was.
	    int sel = axisComboBox.getSelectedIndex();
	    if (sel != -1)
	    {
		String[] dataLabels = (String[])null;
		if (sel == 0)
		{
		    dataLabels = gridData.getXLabels();
		}
		else
		{
		    dataLabels = gridData.getYLabels();
		}
                dataLabelsModel.setDataLabels(dataLabels);
	    }
	    refreshing = false;
	}
    }

    public void contentsChanged(final ListDataEvent e) {
        handleChange();
    }

    public void intervalAdded(final ListDataEvent e) {
        handleChange();
    }

    public void intervalRemoved(final ListDataEvent e) {
        handleChange();
    }

    /**
     * Writes the model's full label array to the chosen axis, not only the changed entry. Example:
     * with X labels A and B, adding C calls setXLabels with A, B, C.
     */
    public void handleChange(){
    	if(refreshing) return;
        if (content != null)
        {
            DataViewEditor parent = (DataViewEditor)getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            Chart3dGridData gridData = (Chart3dGridData)dataView.getElevationData();
            int sel = axisComboBox.getSelectedIndex();
            if (sel != -1)
            {
                String[] dataLabels = (String[])null;
                if (sel == 0)
                    gridData.setXLabels(dataLabelsModel.getDataLabels());

                else
                    gridData.setYLabels(dataLabelsModel.getDataLabels());
            }
        }

    }

    public void actionPerformed(ActionEvent e)
    {
        if(refreshing) return;
	if (content != null)
	{
	    Object source = e.getSource();
	    if (source == addButton)
	    {
                // Null means the dialog was cancelled; an OK with an empty field adds an empty
                // string.
                String newDataLabel = showDataLabelsDialog(addButton, "Add"); //$NON-NLS-1$
                if(newDataLabel != null){
                    dataLabelsModel.add(newDataLabel);
                }
	    }
	    else if (source == removeButton)
	    {
		if (dataLabelsList.getSelectedIndex() != -1)
		{
                    // Removing fires intervalRemoved, which writes the shortened array back
                    // through handleChange.
                    dataLabelsModel.remove(dataLabelsList.getSelectedIndex());
		}
	    }
            else if (source == axisComboBox){
                refreshEditor();
            }
	}
    }

    /**
     * Shows a label and a text field in a plain OK/Cancel dialog. It returns the typed text on OK
     * and null on Cancel or when the dialog is closed.
     */
    private String showDataLabelsDialog(Component owner, String titleKey)
    {
        String local = getLocalizedString("Data Labels");     //$NON-NLS-1$
	JLabel dataLabelLabel = new JLabel(local);
	JTextField dataLabelField = new JTextField(10);
	JPanel content = createPreferredSizePanel();
	content.add(dataLabelLabel, BorderLayout.WEST);
	content.add(dataLabelField);

	int result = JOptionPane.showOptionDialog(owner, content,
	    getLocalizedString(titleKey), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);
	if (result == JOptionPane.OK_OPTION)
	{
            return dataLabelField.getText();
	}
	return (null);
    }

    /**
     * Holds its own list of labels, filled from the array that setDataLabels receives; later edits
     * change this list, not that array.
     */
    static private class DataLabelsModel extends AbstractListModel
    {
        private List dataLabels;

        public DataLabelsModel()
        {
            dataLabels = new ArrayList();
        }

        /**
         * Fires removal for the whole old range before clearing and addition for the whole new
         * range after filling. Example: 2 old labels and 3 new ones fire intervalRemoved(0,1),
         * then intervalAdded(0,2).
         */
        public void setDataLabels(String[] dataLabels)
        {
            if (getSize() > 0)
            {
                fireIntervalRemoved(this, 0, getSize() - 1);
                this.dataLabels.clear();
            }

            // Null only clears, so the list stays empty.
            if (dataLabels == null)
            {
                return;
            }
            for(int each=0; each<dataLabels.length;each++){
                this.dataLabels.add(dataLabels[each]);
            }

            if (getSize() > 0)
            {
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

        public void remove(int index)
        {
            dataLabels.remove(index);
            fireIntervalRemoved(this,index,index);
        }

        public void add(String dataLabel)
        {
            dataLabels.add(dataLabel);
            fireIntervalAdded(this,getSize() - 1,getSize() - 1);
        }

        public String[] getDataLabels(){
            // An empty list gives a zero-length array, not null.
            return (String[])dataLabels.toArray(new String[0]);
        }
    }
}
