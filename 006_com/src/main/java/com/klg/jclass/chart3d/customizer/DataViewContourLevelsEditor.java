/*
 * Edits the contour levels of the data view selected in the parent DataViewEditor, in one of two
 * modes: default levels set by a level count, or an explicit list of level values. Each control
 * event writes straight to the chart's JCContourLevels, and refreshEditor copies the chart's state
 * back into the controls. The inner LevelsModel keeps the explicit values sorted. Every change to
 * it fires a list event that handleChange turns into a call replacing the whole level array on the
 * chart. The refreshing flag stops the events raised while refreshEditor loads the controls from
 * being written back.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.JCContourLevels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class DataViewContourLevelsEditor extends Chart3dPropertyEditor
    implements ActionListener, ListDataListener, FocusListener
{
    // i18n-default: name of the attribute
    private final static String nameKey = "Contour Levels";

    /**
     * Set during refreshEditor; every listener returns early while it is true.
     */
    private boolean refreshing = false;

    private Container content;

    private JRadioButton useDefaultLevelsButton;
    private JRadioButton setLevelsButton;
    private JTextField numLevelsField;
    private JList levelsList;
    private JButton addButton;
    private JButton removeButton;

    /**
     * Working copy of the explicit levels shown in the list; this editor listens to it to push
     * edits to the chart.
     */
    private LevelsModel levelsModel;

    public DataViewContourLevelsEditor()
    {
        super(nameKey);
    }

    public Component getEditor()
    {
        if (content == null)
        {
            String local;

            // the radio buttons
            // i18n-default: useDefaultLevels
            local = getLocalizedString("Use Default Levels");
            // refreshEditor sets both radio buttons from the chart's mode, selecting exactly one
            // of them.
            useDefaultLevelsButton = createRadioButton(local, this);
            useDefaultLevelsButton.setAlignmentX(Component.LEFT_ALIGNMENT);
            // i18n-default: setLevelsButton
            local = getLocalizedString("Set Levels");
            setLevelsButton = createRadioButton(local, this);
            setLevelsButton.setAlignmentX(Component.LEFT_ALIGNMENT);

            // the numLevels field
            // i18n-default: numLevelsLabel
            local = getLocalizedString("Levels");
            JLabel numLevelsLabel = new JLabel(local);
            // This editor handles Enter through the action listener and leaving the field through
            // the focus listener.
            numLevelsField = createTextField(10, this, this);

            // the add/remove buttons
            // i18n-default: add
            local = getLocalizedString("Add");
            addButton = createButton(local, this);
            // i18n-default: remove
            local = getLocalizedString("Remove");
            removeButton = createButton(local, this);

            // the levels
            levelsModel = new LevelsModel();
            levelsModel.addListDataListener(this);
            levelsList = new JList(levelsModel);
            levelsList.setPrototypeCellValue("XXXXXXXXXXXX");

            JScrollPane scrollPane = new JScrollPane(levelsList,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

            // The left inset of 15 indents the count field under the default levels button.
            JPanel numLevelsPanel = createBorderPanel(0, 15, 0, 0);
            numLevelsPanel.add(numLevelsLabel, BorderLayout.WEST);
            numLevelsPanel.add(numLevelsField);
            numLevelsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            JPanel buttonPanel = new JPanel(new GridLayout(0,2,5,5));
            buttonPanel.add(addButton);
            buttonPanel.add(removeButton);
            buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            // lay everything out
            content = createBorderPanel();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(useDefaultLevelsButton);
            content.add(numLevelsPanel);
            content.add(setLevelsButton);
            content.add(scrollPane);
            content.add(Box.createVerticalStrut(5));
            content.add(buttonPanel);
        }
        return content;
    }

    /**
     * Detaches this editor from every control and drops the controls, so the next getEditor call
     * builds a fresh panel.
     */
    public void finalizeEditor()
    {
        if (content != null)
        {
            useDefaultLevelsButton.removeActionListener(this);
            useDefaultLevelsButton = null;

            setLevelsButton.removeActionListener(this);
            setLevelsButton = null;

            numLevelsField.removeActionListener(this);
            numLevelsField.removeFocusListener(this);
            numLevelsField = null;

            levelsModel.removeListDataListener(this);
            levelsModel = null;
            levelsList = null;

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

            // extract the contour levels
            DataViewEditor parent = (DataViewEditor) getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            JCContourLevels levels = dataView.getContour().getContourLevels();

            // The mode decides which controls can be used: the count field only in default mode,
            // the add and remove buttons only in set mode.
            boolean isDefault = levels.isDefault();

            // extract the values to set the buttons
            useDefaultLevelsButton.setSelected(isDefault);
            numLevelsField.setEnabled(isDefault);
            numLevelsField.setText(String.valueOf(levels.getNumLevelsInternal()));

            setLevelsButton.setSelected(!isDefault);
            addButton.setEnabled(!isDefault);
            removeButton.setEnabled(!isDefault);

            // Reloading the model fires removal and addition events; handleChange ignores them
            // because refreshing is still true.
            levelsModel.setLevels(levels.getLevels());

            refreshing = false;
        }
    }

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
     * Sends the full sorted array from the model to the chart after any add, remove or reload that
     * happens outside a refresh.
     */
    public void handleChange()
    {
        if (refreshing)
            return;

        if (content != null)
        {
            DataViewEditor parent = (DataViewEditor) getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            JCContourLevels levels = dataView.getContour().getContourLevels();

            levels.setLevels(levelsModel.getLevels());
        }
    }

    /* listener method(s) */

    public void actionPerformed(ActionEvent e)
    {
        // Each event looks up the levels object again, so it acts on whichever data view the
        // parent has selected at that moment.
        if (refreshing)
            return;

        if (content != null)
        {
            DataViewEditor parent = (DataViewEditor) getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            JCContourLevels levels = dataView.getContour().getContourLevels();

            Object source = e.getSource();

            if (source == addButton)
            {
                // A cancelled dialog or an unparsable value gives null and leaves the levels
                // unchanged. Otherwise the model inserts the value in sorted order, and its event
                // writes the new array to the chart.
                Double newLevel = showLevelsDialog(addButton, "Add");
                if (newLevel != null)
                    levelsModel.add(newLevel.doubleValue());
            }
            else if (source == removeButton)
            {
                // Remove does nothing when no row is selected.
                if (levelsList.getSelectedIndex() != -1)
                    levelsModel.remove(levelsList.getSelectedIndex());
            }
            else if (source == useDefaultLevelsButton)
                levels.setDefault(true);
            else if (source == setLevelsButton)
                levels.setDefault(false);
            else if (source == numLevelsField)
                handleNumLevelsChange();
        }
    }

    /**
     * Leaving the count field commits its value the same way as pressing Enter.
     */
    public void focusLost(FocusEvent e)
    {
        handleNumLevelsChange();
    }

    public void focusGained(FocusEvent e)
    {
    }

    /* private and protected methods */

    private void handleNumLevelsChange()
    {
        if (refreshing)
            return;

        DataViewEditor parent = (DataViewEditor) getParent();
        Chart3dDataView dataView = parent.getSelectedDataView();
        JCContourLevels levels = dataView.getContour().getContourLevels();

        // Non-integers (after an error dialog) and counts of 2 or less are rejected by reloading
        // the controls from the chart, which puts the previous count back in the field. For
        // example "2" is replaced by the current count, while "5" sets five levels.
        Integer i = parseIntegerInput(numLevelsField);
        if (i == null || i.intValue() <= 2)
        {
            refreshEditor();
            return;
        }

        levels.setNumLevels(i.intValue());
    }

    /**
     * Asks for one level value in an OK/Cancel dialog titled with the localized titleKey. Returns
     * null on Cancel, when the dialog is closed, or when the text is not a number.
     */
    private Double showLevelsDialog(Component owner, String titleKey)
    {
        String local;

        // build the content
        local = getLocalizedString("Levels");
        JLabel levelLabel = new JLabel(local);
        JTextField levelsField = new JTextField(10);

        JPanel content = createPreferredSizePanel();
        content.add(levelLabel, BorderLayout.WEST);
        content.add(levelsField);
        
        // show the dialog
        int result =
            JOptionPane.showOptionDialog(
                owner,
                content,
                getLocalizedString(titleKey),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null,
                null,
                null);

        // did the user hit OK?
        if (result == JOptionPane.OK_OPTION)
            return parseDoubleInput(levelsField);
        else
            return null;
    }

    /**
     * List model for the explicit levels, kept as Doubles in ascending order.
     */
    private static class LevelsModel extends AbstractListModel
    {
        private List levels = new ArrayList();

        public LevelsModel()
        {
        }

        public void setLevels(double[] levels)
        {
            // Existing rows are reported as removed before the new array is loaded; a null array
            // leaves the model empty.
            if (getSize() > 0)
            {
                fireIntervalRemoved(this, 0, getSize() - 1);
                this.levels.clear();
            }

            int each;

            if (levels == null)
                return;

            for (each = 0; each < levels.length; each++)
                this.levels.add(new Double(levels[each]));

            // For example, [3.0, 1.0, 2.0] is stored as [1.0, 2.0, 3.0] and reported as rows 0 to
            // 2 added.
            if (getSize() > 0)
            {
                sortLevels();
                fireIntervalAdded(this, 0, getSize() - 1);
            }
        }

        public Object getElementAt(int index)
        {
            return levels.get(index);
        }

        public double getLevelAt(int index)
        {
            return ((Double) levels.get(index)).doubleValue();
        }

        public int getSize()
        {
            return levels.size();
        }

        public void remove(int index)
        {
            levels.remove(index);
            fireIntervalRemoved(this, index, index);
        }

        /**
         * The value is appended, the list is re-sorted, and the event names the row where the
         * value ended up: adding 2.0 to [1.0, 3.0] gives [1.0, 2.0, 3.0] and reports row 1. When
         * equal values exist, indexOf reports the first of them.
         */
        public void add(double level)
        {
            Double value = new Double(level);
            levels.add(value);
            sortLevels();
            int index = levels.indexOf(value);
            fireIntervalAdded(this, index, index);
        }

        private void sortLevels()
        {
            Collections.sort(levels);
        }

        /**
         * Copies the values into a new primitive array in their sorted order.
         */
        public double[] getLevels()
        {
            double[] levelArr = new double[getSize()];
            for (int each = 0; each < getSize(); each++)
                levelArr[each] = getLevelAt(each);
            return levelArr;
        }
    }
}
