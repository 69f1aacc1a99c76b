/*
 * Connects a chart to bound data by wrapping each kind of source (data model, meta data, binding
 * model or binding string) in a DataBoundSource, which becomes the source of data view 0. Every
 * other method finds that source again through getDataBoundSource and forwards to it. When view 0
 * holds some other ChartDataModel or none, those methods do nothing or return a fallback.
 * initDataBinding disposes a previous bound source before a new one replaces it.
 */
package com.klg.jclass.chart.db;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.beans.BaseChart;
import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;

/**
Base class for JClass Chart bean.
*/
public class DataChart extends BaseChart
{
/**
Default constructor.
*/
protected DataChart()
{
}

public void setDataSource(ChartDataModel dataSource)
{
    // Sets the model on view 0 directly, without the binding checks or the disposal done by
    // initDataBinding.
    super.getDataView(0).setDataSource(dataSource);
}

public void setDataSource(DataModel dataModel)
{
    initDataBinding( new DataBoundSource(this, dataModel));        
}

public void setDataSource(DataModel dataModel, MetaDataModel metaDataModel)
{
    initDataBinding( new DataBoundSource(this, dataModel, metaDataModel));
}

public void setDataSource( BindingModel binding)
{
    initDataBinding( new DataBoundSource( this, binding));        
}

protected void setDataSource( String dataBinding)
{
    initDataBinding(new DataBoundSource( this, dataBinding));
}

protected void setDataSource( DataModel dataModel, String metaDescription)
{
    initDataBinding( new DataBoundSource(this, dataModel, metaDescription));    
}


protected void initDataBinding( DataBoundSource dataSource)
{
    // A source with no binding, or whose binding is disabled, is dropped, and the current source
    // of view 0 stays in place.
    if( dataSource == null || dataSource.dataBinding == null || 
                dataSource.dataBinding.isEnabled() == false) return;
            
    ChartDataModel cdm = this.getDataView(0).getDataSource();
    if( cdm != null && cdm instanceof DataBoundSource)
    {
        ((DataBoundSource)cdm).dispose();
    }
    this.setDataSource( dataSource);
}
        
protected String getDataBindingString()
{
    DataBoundSource dbs = getDataBoundSource();
    // Returns an empty string rather than null when view 0 has no bound source.
    return (dbs != null) ? dbs.getDataBinding() : "";
}

protected boolean setDataBinding( DataModel dataModel, MetaDataModel metaDataModel)
{
    DataBoundSource dbs = getDataBoundSource();
    if( dbs != null)
    {
        dbs.dataBinding.setDataBinding( dataModel, metaDataModel);
        // The result tells the caller whether a bound source existed to receive the new models.
        return true;
    }
    return false;
}


public void setDataBindingConfig( DataBindingConfigWrapper wrapper)
{
    DataBoundSource dbs = getDataBoundSource();
    if( dbs != null)
    {
        dbs.setDataBindingConfigWrapper( wrapper);
    }
}

public DataBindingConfigWrapper getDataBindingConfig()
{
    DataBoundSource dbs = getDataBoundSource();
    // With no bound source a fresh wrapper is returned that is stored nowhere, so changes to it do
    // not reach the chart.
    return (dbs == null) ? new DataBindingConfigWrapper() : dbs.getDataBindingConfigWrapper();
}


/** invoked before current row changes */
protected boolean beforeCurrentRowChange()
{
    // Always returns true; subclasses may override it.
    return true;
}


protected DataBoundSource getDataBoundSource()
{
    ChartDataModel dataSource = this.getDataView(0).getDataSource();
    // Yields null both when view 0 has no source and when its source is not a DataBoundSource,
    // which makes the forwarding methods in this class no-ops in those cases.
    return ( dataSource != null && 
             dataSource instanceof DataBoundSource) ? 
            (DataBoundSource)dataSource : null;    
}

protected Object getNativeMetaData()
{
    DataBoundSource dbs = getDataBoundSource();
    return (dbs != null) ? dbs.getNativeMetaData() : null;    
}



public void setDataColumns(String[] seriesColumns)
{    
    DataBoundSource dbs = getDataBoundSource();
    if( dbs != null)
    {
        dbs.setDataColumns( seriesColumns);
    }
}


public void setPointLabelsColumn(String pointLabelsColumn)
{
    DataBoundSource dbs = getDataBoundSource();
    if( dbs != null)
    {
        dbs.setPointLabelsColumn( pointLabelsColumn);
    }    
}

        
/**
 * Passes the name on to the bound data source, if there is one.
*/
@Override
public void setName( String s)
{
    super.setName( s);
    // The bound data source, if any, also takes the name.
    DataBoundSource dbs = getDataBoundSource();
    if( dbs != null)
    {
        dbs.setName( s);
    } 
}
}
