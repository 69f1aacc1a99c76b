package com.klg.jclass.datasource;

/**
 * A level whose tables mirror the data sources of a development environment. IdeMetaData
 * implements it.
 */
public interface IdeMetaDataModel extends MetaDataModel {

    /** Reads the environment's data set of this level again. */
    public void refreshDataSet() throws DataModelException;
}
