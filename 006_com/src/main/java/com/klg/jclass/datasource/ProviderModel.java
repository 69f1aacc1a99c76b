package com.klg.jclass.datasource;

/**
 * Hands the rows of a level in from a data structure of the application (XML, arrays and so
 * on) instead of a database. A level gets one through BaseMetaData.setProviderClassName.
 */
public interface ProviderModel {

    /**
     * The rows of the given level for the parent row with the given bookmark (-1 for the root
     * level), one array of column values a row.
     */
    public Object[][] getData(DataModelListener originator, long bookmark, MetaDataModel metaData);
}
