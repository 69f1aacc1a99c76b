/*
 * Lists the chart's data views by position and hosts the data-view editors named in children.
 * Those editors call getSelectedDataView to find the view they act on. Each change of selection
 * rebuilds the editor tree. The list entries are built once, on the first getEditor call, from the
 * number of data views at that moment.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.Chart3dDataView;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This editor lists the chart's data views and hosts the
 * editors for the selected one in the chart customizer.
 */
public class DataViewEditor
    extends Chart3dPropertyEditor
    implements ListSelectionListener
{
    /**
     * Fully qualified class names passed to the superclass constructor as the child editors shown
     * under this one.
     */
    static private String[] children =
    {
        "com.klg.jclass.chart3d.customizer.DataViewGeneralEditor", //$NON-NLS-1$
        "com.klg.jclass.chart3d.customizer.DataViewTitleEditor", //$NON-NLS-1$
        "com.klg.jclass.chart3d.customizer.DataViewContourLevelsEditor", //$NON-NLS-1$
        "com.klg.jclass.chart3d.customizer.DataViewGridColorsEditor",//$NON-NLS-1$
        "com.klg.jclass.chart3d.customizer.DataViewContourStylesEditor",//$NON-NLS-1$
        "com.klg.jclass.chart3d.customizer.DataViewChartStyleEditor", //$NON-NLS-1$
        "com.klg.jclass.chart3d.customizer.DataViewElevationEditor", //$NON-NLS-1$
        "com.klg.jclass.chart3d.customizer.DataViewDataLabelsEditor" //$NON-NLS-1$
    };
    static private final String nameKey                 = "Data View";

    private Container content;
    private JList dataViewList;

    public DataViewEditor()
    {
        super(nameKey, children);
    }

    public DataViewEditor(PropertyEditor parent)
    {
        super(nameKey, parent, children);
    }

    /**
     * Builds one label per data view, such as "Data View 0" and "Data View 1" for two views; a
     * label's position matches the view's index in the chart.
     */
    public Component getEditor()
    {
        if (content == null)
        {
            int dataViewCount = getChart().getDataView().size();
            String[] dataViewsAsStrings = new String[dataViewCount];
            String local = getLocalizedString("Data View"); //$NON-NLS-1$

            for (int each = 0; each < dataViewCount; each++){

                dataViewsAsStrings[each] = new StringBuilder(String.valueOf(local)).append(" ").append(each).toString(); //$NON-NLS-1$

            }
            dataViewList = createList(dataViewsAsStrings, this);
            dataViewList.setPrototypeCellValue("XXXXXXXXXXXX"); //$NON-NLS-1$

            JPanel panel = createPreferredSizePanel();
            panel.setLayout(new GridLayout(0, 1, 5, 5));

            panel.add(dataViewList);
            content = createPreferredSizePanel();
            content.setLayout(new BoxLayout(content,BoxLayout.Y_AXIS));

            content.add(dataViewList);
        }
        return content;
    }

    /**
     * Every selection event, including intermediate ones while the selection is dragged, rebuilds
     * the editor tree.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        refreshEditorTree();
    }

    /**
     * Returns null until getEditor has built the list and after finalizeEditor; otherwise it
     * passes the list's selected index to the chart.
     */
    public Chart3dDataView getSelectedDataView()
    {
        if (content != null)
        {
            int selection = dataViewList.getSelectedIndex();
            return getChart().getDataView(selection);
        }
        return null;
    }

    /**
     * Detaches the selection listener and drops the list, so getSelectedDataView returns null
     * afterwards.
     */
    public void finalizeEditor()
    {
        if (content != null)
        {
            dataViewList.removeListSelectionListener(this);
            dataViewList = null;
            content = null;
        }
    }
}
