package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.event.Chart3dDataEvent;

import java.io.Serializable;

/**
 * Links a Chart3dData to a data model. The shared methods copy the model's name and hole value
 * into the data when the model implements the matching optional interface. Subclasses implement
 * reset, reload, event handling and z-value edits.
 */
public abstract class Chart3dDataHandler implements Serializable {

    protected Chart3dData data = null;

    public Chart3dDataHandler(Chart3dData data) {
        this.data = data;
    }

    public Chart3dData getData() {
        return data;
    }

    /**
     * Returns true only when the source supplies a name; a null or unlabelled source leaves the
     * data's name unchanged.
     */
    public boolean reloadDataSourceName(Chart3dDataModel source) {
        if (source == null) {
            return false;
        }
        if (source instanceof LabelledChart3dDataModel) {
            LabelledChart3dDataModel labelSource = (LabelledChart3dDataModel) source;
            data.setName(labelSource.getDataSourceName());
            return true;
        }
        return false;
    }

    /**
     * Same pattern for the hole value, read through HoleValueChart3dDataModel.
     */
    public boolean reloadHoleValue(Chart3dDataModel source) {
        if (source == null) {
            return false;
        }
        if (source instanceof HoleValueChart3dDataModel) {
            HoleValueChart3dDataModel holeSource = (HoleValueChart3dDataModel) source;
            data.setHoleValue(holeSource.getHoleValue());
            return true;
        }
        return false;
    }

    public abstract boolean reset(Chart3dDataModel data);

    public abstract boolean reload(Chart3dDataModel data);

    public abstract boolean handleEvent(Chart3dDataModel data,
                                        Chart3dDataEvent event);

    public abstract boolean editZValue(JCData3dIndex index, double value);
}
