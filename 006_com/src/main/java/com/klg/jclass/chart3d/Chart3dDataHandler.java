package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.event.Chart3dDataEvent;

/**
 Used by the Chart3dDataView to transfer the chart data from a Chart3dDataModel
 to a Chart3dData object.  Useful for creating new types of charts based on new concepts
 of rectangle, grids, etc.  Each new chart type should be used by creating a new
 Chart3dDataHandler and implementing its abstract methods.

 */
public abstract class Chart3dDataHandler {

    protected Chart3dData data;

    public Chart3dDataHandler(Chart3dData data) {
        this.data = data;
    }


    /**
     * Used to update a Z data value
     *
     * @param index data index to change
     * @param value new data value
     * @return true if the data was edited in the chart's dataModel, else false
     */
    public abstract boolean editZValue(JCData3dIndex index, double value);

    public Chart3dData getData() {
        return data;
    }

    /**
     * This method is used in the event that the data in the DataModel
     * changes
     *
     * @return true if successful, else false
     */
    public abstract boolean handleEvent(Chart3dDataModel dataSource, Chart3dDataEvent event);

    /**
     * Prepare the data object for the rendering operation.
     *
     * @param dataSource data source for the chart
     * @return true if the data is successfully loaded
     */
    public abstract boolean reload(Chart3dDataModel dataSource);

    /**
     * Loads the name of the datamodel (if the datamodel is a LabelledChart3dDataModel)
     *
     * @param dataSource data source for the chart
     * @return true if successful, else false
     */
    public boolean reloadDataSourceName(Chart3dDataModel dataSource) {
        if (dataSource == null) {
            return false;
        }

        if (dataSource instanceof LabelledChart3dDataModel) {
            LabelledChart3dDataModel lcdm = (LabelledChart3dDataModel) dataSource;
            data.setName(lcdm.getDataSourceName());
            return true;
        }
        return false;
    }

    /**
     * This method is used to load the holeValue for the Chart3dData in the case
     * where the dataModel indicates that a holeValue should be used.
     * @param dataSource data source for the chart
     * @return true if successful, else false
     */
    public boolean reloadHoleValue(Chart3dDataModel dataSource) {
        if (dataSource == null) {
            return false;
        }

        if (dataSource instanceof HoleValueChart3dDataModel) {
            HoleValueChart3dDataModel holeModel = (HoleValueChart3dDataModel) dataSource;
            data.setHoleValue(holeModel.getHoleValue());
            return true;
        }
        return false;
    }

    /**
     * This method is used to reset() the data object for the drawing operation.
     *
     * @param dataSource data source for the chart
     * @return true if the data is successfully loaded
     */
    public abstract boolean reset(Chart3dDataModel dataSource);
}
