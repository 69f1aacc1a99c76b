package com.klg.jclass.higrid.beans;

import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.beans.DataSourceBeanInstance;

/**
 * The hierarchical grid bean on an external data source: the data model is a data source bean
 * (such as JCTreeData) named by the data binding of the grid properties, "modelName:...". Its
 * levels take their formats from the levels of the grid properties, paired by position.
 */
public class JCHiGridExternalDS extends JCHiGrid {

    static final long serialVersionUID = 4604722452346367104L;

    public JCHiGridExternalDS() {
        super(1, true);
    }

    /**
     * Shows the data source bean named by the data binding, or nothing when no such bean is
     * registered.
     */
    protected void createMetaData() throws DataModelException {
        DataModel dataModel = null;
        String binding = comp == null ? null : comp.getDataBinding();
        int index = binding == null ? -1 : binding.indexOf(":");
        if (index > -1) {
            dataModel = (DataModel) DataSourceBeanInstance.getInstance(binding.substring(0, index));
        }
        showDataModel(dataModel);
    }
}
