/*
 * Shows the rows whose chart style can be edited for the data view selected in the parent
 * DataViewEditor. There is one row per series when the elevation data is point data, and otherwise
 * a single data view row. Its two children, the line style and symbol style editors, are named by
 * class and created on demand. Selecting a row refreshes the whole subtree, and
 * getSelectedChartStyle maps the selected row to the matching style. The refreshing flag keeps the
 * list rebuild in refreshEditor from triggering that refresh again.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.Chart3dPointData;
import com.klg.jclass.chart3d.JCChart3dStyle;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DataViewChartStyleEditor  extends Chart3dPropertyEditor
    implements ListSelectionListener
{
    // i18n-default: name of the group
    private final static String nameKey = "Grid Style";

    private static String[] children ={
        "com.klg.jclass.chart3d.customizer.DataViewChartStyleLineStyleEditor",
        "com.klg.jclass.chart3d.customizer.DataViewChartStyleSymbolStyleEditor"
    };

    private Container content;
    private Container dataListContainer;
    private JList dataList;

    /**
     * True while refreshEditor rebuilds the list, so selection events from the rebuild are
     * ignored.
     */
    private boolean refreshing = false;

    public DataViewChartStyleEditor()
    {
        super(nameKey, children);
    }

    public DataViewChartStyleEditor(PropertyEditor parent)
    {
        super(nameKey, parent, children);
    }

    /**
     * Built once and cached; the list starts empty and has no listener until refreshEditor
     * replaces it.
     */
    public Component getEditor()
    {
        if (content == null)
        {
            dataList = new JList();

            dataListContainer = createPreferredSizePanel();
            dataListContainer.setLayout(new GridLayout(0, 1, 5, 5));
            dataListContainer.add(dataList);

            content = Box.createVerticalBox();
            content.add(dataListContainer);
        }
        return content;
    }

    public void valueChanged(ListSelectionEvent e)
    {
        if (refreshing)
            return;

        // The tree refresh also refreshes this editor, which rebuilds the list while keeping the
        // selected row.
        refreshEditorTree();
    }
    
    /**
     * Null until getEditor has built the panel; the parent must be a DataViewEditor.
     */
    public Chart3dData getSelectedData()
    {
        if (content != null)
        {
            DataViewEditor parent = (DataViewEditor) getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            return dataView.getElevationData();
        }
        else return null;
    }
    
    public boolean hasPointData()
    {
        return (getSelectedData() instanceof Chart3dPointData);
    }
    
    public boolean hasGridData()
    {
        return (getSelectedData() instanceof Chart3dGridData);
    }
    
    /**
     * Grid data has one style for the whole grid. For point data the selected row number is the
     * series number, so row 2, shown as Series 2, gives the style of series 2. With no row
     * selected the result is null.
     */
    public JCChart3dStyle getSelectedChartStyle()
    {
        if (hasGridData())
            return ((Chart3dGridData) getSelectedData()).getChartStyle();
        else
        {
            int sel = dataList.getSelectedIndex();
            if (sel != -1)
                return ((Chart3dPointData) getSelectedData()).getSeries(sel).getChartStyle();
            else
                return null;
        }
    }

    /**
     * Drops the widgets so the next getEditor call builds them anew.
     */
    public void finalizeEditor()
    {
        if (content != null)
        {
            dataList.removeListSelectionListener(this);
            dataList = null;

            dataListContainer = null;

            content = null;
        }
    }

    public void refreshEditor()
    {
        if (content != null)
        {
            refreshing = true;

            // extract the data list from the appropriate places
            String[] dataListModel = (String[]) null;
            String data;
            if (hasPointData())
            {
                Chart3dPointData pointData = (Chart3dPointData) getSelectedData();
                // Rows are named with the localized series word and an index from 0 to numSeries -
                // 1.
                int numSeries = pointData.getNumSeries();

                dataListModel = new String[numSeries];
                // i18n-default: series
                String series = getLocalizedString("Series");
                for (int each = 0; each < numSeries; each++)
                    dataListModel[each] = series + " " + each;
            }
            else
            {
                // i18n-default: data view
                data = getLocalizedString("Data View");
                dataListModel = new String[] { data + " " + 0 };
            }
            // The old list is dropped, so its listener is removed first. The new list keeps the row
            // selected before, else row 0, while refreshing is still true, so valueChanged ignores
            // that selection.
            dataList.removeListSelectionListener(this);
            int oldSel = dataList.getSelectedIndex();
            dataList = createList(dataListModel, this);
            if (oldSel != -1 && oldSel < dataListModel.length)
                dataList.setSelectedIndex(oldSel);
            // The prototype cell fixes the cell width instead of measuring every entry.
            dataList.setPrototypeCellValue("XXXXXXXXXXXX");

            dataListContainer.removeAll();
            dataListContainer.add(dataList);

            refreshing = false;
        }
    }
}
