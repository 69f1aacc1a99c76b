/*
 * Makes DataChart's protected binding-string methods public, pairing getDataBinding and
 * setDataBinding as one property, and widens setDataSource with a meta description to public.
 */
package com.klg.jclass.chart.db.datasource;

import com.klg.jclass.chart.db.DataChart;
import com.klg.jclass.datasource.DataModel;

public class DSdbChart extends DataChart
{
public DSdbChart() { super(); }

public String getDataBinding() { return getDataBindingString();}
public void setDataBinding(String dataBinding) { super.setDataSource(dataBinding);}

@Override
public void setDataSource(DataModel dataModel, String metaDescription)
{
    super.setDataSource( dataModel, metaDescription);
}
}
