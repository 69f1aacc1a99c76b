package com.klg.jclass.table.data;

import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.TableDataModel;

/**
A TableDataModel that acts as a layer between the JCTable
and another TableDataModel.  Values from the data source
are cached so that they do not have to be requested every
time they are needed.
<P>
Note that for most TableDataModel's caching is unnecessary,
and will actually cause a slight performance degradation.  You
may find this model useful, however it is unneccessary for the
JCTable to interact with its TableDataModel.
*/
public class JCEditableCachedDataSource extends JCCachedDataSource
                                        implements EditableTableDataModel {

    /**
	Create a new JCCachedDataSource that sits in front
	of the provided TableDataModel.

	@param source The TableDataModel that this table model will
	cache data for.
    */
    public JCEditableCachedDataSource(TableDataModel source) {
	super(source);
    }

    /**
    Updates the data item at the specified row and column.
    */
    public boolean setTableDataItem(Object o, int row, int column) {
        // Only the source is updated. The cache changes only if the source fires an event handled
        // by dataChanged.
        if (dataSource instanceof EditableTableDataModel) {
            return ((EditableTableDataModel)dataSource).setTableDataItem(o, row, column);
        }
        // A source that is not editable stores nothing, so false is returned.
        return false;
    }
}
