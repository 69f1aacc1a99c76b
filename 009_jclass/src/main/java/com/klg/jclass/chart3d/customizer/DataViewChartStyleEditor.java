/*
 * Lets the user pick which chart style to edit for the currently selected data view, and hosts
 * line style and symbol style child editors for that style. For point data the list offers one
 * entry per series; for any other data it offers a single entry. A selection change calls
 * refreshEditorTree, and the children then read the chosen style through getSelectedChartStyle.
 * The parent editor must be a DataViewEditor, because the data comes from its selected data view.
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

/**
 * DataViewChartStyleEditor contains the controls for editing each
 * chart style for a series. These include line style and symbol style.
 */
public class DataViewChartStyleEditor extends Chart3dPropertyEditor implements ListSelectionListener {

    /**
     * Names of the child editor classes; each one casts its parent to this class to find the style
     * it edits.
     */
    private static String[] children = {
        "com.klg.jclass.chart3d.customizer.DataViewChartStyleLineStyleEditor",
        "com.klg.jclass.chart3d.customizer.DataViewChartStyleSymbolStyleEditor",};
    private static final String nameKey = "Grid Style";
    private boolean refreshing = false;
    private Container content;
    private Container dataListContainer;
    /**
     * This list is replaced with a new one on every refreshEditor call, so other code should not
     * keep a reference to it.
     */
    private JList dataList;

    public DataViewChartStyleEditor() {
        super(nameKey, children);
    }

    public DataViewChartStyleEditor(PropertyEditor parent) {
        super(nameKey, parent, children);
    }

    public Component getEditor() {
        if (content == null) {
            // Starts empty and with no selection listener; refreshEditor fills it with the real
            // entries.
            dataList = new JList();
            
            dataListContainer = createPreferredSizePanel();
            dataListContainer.setLayout(new GridLayout(0, 1, 5, 5));
            dataListContainer.add(dataList);
            
            content = Box.createVerticalBox();
            content.add(dataListContainer);
        }
        return content;
    }

    /**
     * Refresh passes are ignored. A real user selection refreshes the editor tree so that the
     * children show the newly chosen series' style.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (refreshing) {
            return;
        }
        refreshEditorTree();
    }

    /**
     * Returns null until getEditor has built the panel; after that it returns the elevation data
     * of the parent's selected data view.
     */
    public Chart3dData getSelectedData() {
        if (content != null) {
            DataViewEditor parent = (DataViewEditor) getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            return dataView.getElevationData();
        }
        return null;
    }

    public boolean hasPointData() {
        return getSelectedData() instanceof Chart3dPointData;
    }

    public boolean hasGridData() {
        return getSelectedData() instanceof Chart3dGridData;
    }

    /**
     * Grid data has a single chart style, so the list selection is ignored. For point data,
     * selecting "Series 2" gives index 2 and the style of series 2; with nothing selected the
     * result is null.
     */
    public JCChart3dStyle getSelectedChartStyle() {
        if (hasGridData()) {
            return ((Chart3dGridData) getSelectedData()).getChartStyle();
        } else {
            int sel = dataList.getSelectedIndex();
            if (sel != -1) {
                return ((Chart3dPointData) getSelectedData()).getSeries(sel).getChartStyle();
            } else {
                return null;
            }
        }
    }

    public void finalizeEditor() {
        if (content != null) {
            dataList.removeListSelectionListener(this);
            dataList = null;
            dataListContainer = null;
            content = null;
        }
    }

    /**
     * Rebuilds the list entries from the current data, then swaps in a new list while trying to
     * keep the previous selection index.
     */
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;
            String[] dataListModel = null;
            if (hasPointData()) {
                Chart3dPointData pointData = (Chart3dPointData) getSelectedData();
                int numSeries = pointData.getNumSeries();
                dataListModel = new String[numSeries];
                String series = getLocalizedString("Series");
                // Point data with 3 series produces "Series 0", "Series 1" and "Series 2", with
                // the word localized.
                for (int each = 0; each < numSeries; each++) {
                    dataListModel[each] = series + " " + each;
                }
            } else {
                // Any data that is not point data gets one entry, the localized "Data View"
                // followed by 0.
                String data = getLocalizedString("Data View");
                dataListModel = new String[] {
                    data + " " + 0
                };
            }
               
            // The old list is unhooked before it is discarded, and its selection is read before
            // the replacement is created.
            dataList.removeListSelectionListener(this);
            int oldSel = dataList.getSelectedIndex();
            dataList = createList(dataListModel, this);
            // The old index is restored only if it still fits. Index 3 with 2 series leaves the
            // new list with no selection.
            if (oldSel != -1 && oldSel < dataListModel.length) {
                dataList.setSelectedIndex(oldSel);
            }
            // The list's cell size is computed from this sample string instead of from the
            // entries.
            dataList.setPrototypeCellValue("XXXXXXXXXXXX");
            // The old list is taken out of its container so that only the new list is shown.
            dataListContainer.removeAll();
            dataListContainer.add(dataList);
            refreshing = false;
        }
    }
}
