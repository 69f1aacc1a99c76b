/*
 * Reads properties under a key prefix and applies them to the ChartDataView given through
 * setSource. loadProperties first installs a data source, taken from an embedded string or model
 * or from a named file, so the series count used afterwards reflects the loaded data. It then sets
 * view flags and values, keeping the current value for any absent key. Next it loads axes, series,
 * chart styles and the outline style through PropertyLoadFactory with derived sub-prefixes, and
 * last the chart type and chart formats. The format step relies on the prefix-to-index table built
 * in the constructor.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.data.JCDataInterpreter;
import com.klg.jclass.chart.data.JCFileDataSource;
import com.klg.jclass.chart.data.JCInputStreamDataSource;
import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.chart.data.JCURLDataSource;
import com.klg.jclass.chart.data.JCXMLDataInterpreter;
import com.klg.jclass.chart.property.html.JCAppletAccessor;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputDataProperties;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Loads property values into a ChartDataView object.
 */                              

public class ChartDataViewPropertyLoad implements PropertyLoadModel {
     
  /**
   * Target of every load; setSource must supply it before loadProperties runs.
   */
  protected ChartDataView dataView = null;
    
  /**
   * Defines the set of mappings between the chart type and a format name as used in the 
   * properties file.
   */        
  public static final String[] formatPrefix = {"Plot","Plot","PolarRadar","PolarRadar","PolarRadar","Hilo","HLOC","Candle","Area","Bar","Bar","Pie","Area"};        

  /**
   * Maps each distinct format prefix to a chart format index; built once per loader.
   */
  protected Hashtable uniqueFormatNames = null;
  
    public ChartDataViewPropertyLoad() {
        uniqueFormatNames = new Hashtable();
        // Duplicate prefixes overwrite earlier entries, so each keeps its last index: Plot maps to
        // 1, PolarRadar to 4, Area to 12 and Bar to 10, leaving eight keys.
        for (int i = 0; i < formatPrefix.length; i++) {
            uniqueFormatNames.put(formatPrefix[i],new Integer(i));
        }
    }


    /**
     * Sets the source for this loader.  The source must be a ChartDataView object.
     *
     * @param obj Object must be a ChartDataView.
     */
    @Override
    public void setSource(Object obj) {
        // Any other object is ignored, and the previous view, initially null, stays the target.
        if (obj instanceof ChartDataView) {
            this.dataView = (ChartDataView)obj;
        }
    }

    /**
     * Loads the ChartDataView object with the values in the property access object.
     *
     * @param prop    The property access model
     * @param pattern The pattern to use when searching for property keywords.
     */
    @Override
    public void loadProperties(PropertyAccessModel prop, String pattern) throws JCIOException {
      String pval;

      // Runs first so that getNumSeries below counts the series of the newly loaded data.
      loadDataSource(prop,pattern);
      

      pval = prop.getProperty(pattern + "inverted");
      // Each converter gets the current value as its default, so a missing key leaves the property
      // unchanged.
      dataView.setInverted(JCTypeConverter.toBoolean(pval, dataView.isInverted()));


      pval = prop.getProperty(pattern + "visible");
      dataView.setVisible(JCTypeConverter.toBoolean(pval, dataView.isVisible()));

      pval = prop.getProperty(pattern + "visibleInLegend");
      if (pval != null) {
        dataView.setVisibleInLegend(JCTypeConverter.toBoolean(pval, dataView.isVisibleInLegend()));
        // The changed flag is set only when the key is present, even if the value equals the
        // current one.
        dataView.setVisibleInLegendChanged(true);
      }
      
      pval = prop.getProperty(pattern + "autoLabel");
      dataView.setAutoLabel(JCTypeConverter.toBoolean(pval, dataView.getAutoLabel()));


      pval = prop.getProperty(pattern + "bufferPlotData");
      dataView.setBufferPlotData(JCTypeConverter.toBoolean(pval, dataView.getBufferPlotData()));


      pval = prop.getProperty(pattern + "fastUpdate");
      dataView.setFastUpdate(JCTypeConverter.toBoolean(pval, dataView.getFastUpdate()));

      pval = prop.getProperty(pattern + "drawFrontPlane");
      dataView.setDrawFrontPlane(JCTypeConverter.toBoolean(pval,dataView.getDrawFrontPlane()));

      pval = prop.getProperty(pattern + "outlineColor");
      dataView.setOutlineColor(JCSwingTypeConverter.toColor(pval,dataView.getOutlineColor()));

      pval = prop.getProperty(pattern + "holeValue");
      dataView.setHoleValue(JCTypeConverter.toDouble(pval,dataView.getHoleValue()));

      pval = prop.getProperty(pattern + "name");
      dataView.setName(pval != null ? pval : dataView.getName());

      // A String value is split into a list by toStringList, a List is used as it is, and any
      // other type is ignored.
      Object o = prop.getPropertyObject(pattern + "pointLabels");
      if (o != null) {
        List l = null;
        if (o instanceof String) {
          pval = (String)o;
          String[] list = JCTypeConverter.toStringList(pval);
          l = Arrays.asList(list);
        } else if (o instanceof List) l = (List)o;
        if (l != null) dataView.setPointLabels(l);
      }


      // axis names
      PropertyLoadFactory.load(prop, dataView.getXAxis(), pattern + "xaxis.");
      PropertyLoadFactory.load(prop, dataView.getYAxis(), pattern + "yaxis.");
      // Swapping axes needs the parent's chart area to look names up; without a parent or chart
      // area the xaxis and yaxis keys are ignored, and an unknown name leaves the axis as it is.
      // Properties under xaxis. and yaxis. were already loaded into the axes held before any swap.
      if (dataView.getParent() != null) {
        if (dataView.getParent().getChartArea() != null) {
          JCChartArea ca = dataView.getParent().getChartArea();
          pval = prop.getProperty(pattern + "xaxis");
          if (pval != null) {
            JCAxis ax = ca.findAxisByName(pval);
            if (ax != null) dataView.setXAxis(ax);
          }
          pval = prop.getProperty(pattern + "yaxis");
          if (pval != null) {
            JCAxis ax = ca.findAxisByName(pval);
            if (ax != null) dataView.setYAxis(ax);
          }
        }
      }
      
      
      // Series Props
      int numSeriesInData = dataView.getNumSeries();
      int numSeriesToLoad = numSeriesInData;
      // Styles are loaded for as many series as the data has, unless lastSeriesIndex gives another
      // count; its value must parse as an integer, or a NumberFormatException escapes.
      pval=prop.getProperty(pattern + "lastSeriesIndex");
      if (pval!=null) {
          numSeriesToLoad = new Integer(pval).intValue();
      }
      
      for (int i = 0; i < numSeriesInData; ++i) {
        // Keys are 1-based: series 0 reads properties under series1.
        PropertyLoadFactory.load(prop, dataView.getSeries(i), pattern + "series" + (i+1) + ".");
      }

      JCChartStyle key;
      List     styleList = dataView.getChartStyle();
      int      numStylesInView = 0;
      
      if (styleList != null) {
        numStylesInView = styleList.size();
      }
      
      // Example: with 3 data series, 2 existing styles and lastSeriesIndex 4, styles 0 and 1 are
      // reused, styles 2 and 3 are created and stored, and all four load from series1. through
      // series4.
      for (int i = 0; i < numSeriesToLoad; ++i) {
        if (i < numStylesInView) {
          key=dataView.getChartStyle(i);
        }
        else {
          key=new JCChartStyle();
          dataView.setChartStyle(i,key);
        }
        PropertyLoadFactory.load(prop, key, pattern + "series" + (i+1) + ".");
      }

      PropertyLoadFactory.load(prop, dataView.getOutlineStyle(), pattern + "line.");

      boolean isXML = (boolean)prop.getType().equals("XML");
      // XML accessors use a separate table of chart type names; both tables map to the same values
      // array.
      String[] strings = (isXML == true) ? JCChartEnumMappings.chartType_xml_strings :
                                      JCChartEnumMappings.chartType_strings;
      int[] values = JCChartEnumMappings.chartType_values;
      
      
      pval = prop.getProperty(pattern + "chartType");
      if (pval != null) {
          // An unmatched name falls back to the current chart type, which is passed as the
          // default.
          dataView.setChartType(
              JCTypeConverter.toEnum(pval, "chart type", strings, values, dataView.getChartType()));
      }
      
      // A JCBaseAccessor can search its keys, so every format whose prefix appears is loaded into
      // the slot at that prefix's table index. Otherwise only the format of the current chart type
      // is loaded, with its prefix found by indexing formatPrefix by the chart type, which must
      // therefore lie between 0 and 12.
      if (prop instanceof JCBaseAccessor) {
        JCBaseAccessor accessor = (JCBaseAccessor)prop;
        Enumeration e = uniqueFormatNames.keys();
        while (e.hasMoreElements()) {
          String format = (String)e.nextElement();
          if (accessor.searchKeysForPrefix(pattern + format)) {
            int type = ((Integer)uniqueFormatNames.get(format)).intValue();         
            PropertyLoadFactory.load(accessor, dataView.getChartFormat(type), pattern + format + ".");
          }
        }
      } else {
        PropertyLoadFactory.load(prop, dataView.getChartFormat(), pattern + formatPrefix[dataView.getChartType()] + ".");
      }
  } // end loadProperties()

    protected void loadDataSource(PropertyAccessModel prop, String pattern) throws JCIOException {
        ChartDataModel dataSource = null;
        
        // Drops the last dot and what follows, so view1.data. becomes view1.data and keys such as
        // view1.dataFile and view1.dataFileType are read; the pattern must contain a dot.
        pattern = pattern.substring(0,pattern.lastIndexOf("."));
        
        Object o = prop.getPropertyObject(pattern);
        LoadProperties loadProperties = prop.getLoadProperties();
        OutputDataProperties outProps = new OutputDataProperties();
        // Recorded as the save type: None when nothing is specified, Embed for an embedded value,
        // Text for a file without an Xml FileType, otherwise the FileType value as read.
        String type = "None";
        
        try {
            if (o == null) {
                String fileName = prop.getProperty(pattern + "File");
                if (fileName != null) {
                    type = prop.getProperty(pattern + "FileType");
                    JCDataInterpreter interp = null;
                    // Only Xml, in any letter case, gets an interpreter; any other or missing
                    // FileType passes a null interpreter.
                    if (type != null && type.equalsIgnoreCase("Xml")) {
                        interp = new JCXMLDataInterpreter(prop.getLoadProperties());
                    } else {
                        type = "Text";
                    }
                    dataSource = getDataFromName(prop, pattern, interp,fileName, outProps);
                }
            } else {
                if (o instanceof String) {
                    String s = (String)o;
                    try {
                        dataSource = new JCStringDataSource(s);
                    } catch (Exception e) {
                        throw new JCIOException(e.getMessage(),e);
                    }
                } else if (o instanceof ChartDataModel) {
                    dataSource = (ChartDataModel)o;
                }
                // Embed is recorded even when the embedded object is neither a String nor a
                // ChartDataModel and so yields no source.
                type = "Embed";
            }
        } catch (JCIOException jce) {
            // When failures are ignored, dataSource stays null and the view keeps its current data
            // source.
            if (!loadProperties.ignoreExternalResourceExceptions()) throw jce;
        }
        
        outProps.setSaveType(type);
        
        // The save type is set on outProps in every case, but outProps reaches the view only
        // together with a new source.
        if (dataSource != null) {
            dataView.setDataSource(dataSource);
            dataView.setOutputDataProperties(outProps);
        }
    }
    
    protected ChartDataModel getDataFromName(PropertyAccessModel prop, String pattern, JCDataInterpreter interp, 
                                             String fileName, OutputDataProperties outProps) 
        throws JCIOException {
        
        ChartDataModel dataSource = null;

        // If the accessor provides a property stream, read the data from it
        if (prop instanceof FilePropertyAccessModel) {
            FilePropertyAccessModel fm = (FilePropertyAccessModel)prop;
            InputStream is = fm.getFilePropertyStream(pattern, outProps);
            // A null stream gives a null result, so the view keeps its current source.
            if (is != null) {
                try {
                    dataSource = new JCInputStreamDataSource(is, interp);
                } catch (Exception e) {
                    // Failures are rethrown as JCIOException with the cause attached, so
                    // loadDataSource can apply its ignore rule.
                    throw new JCIOException(e.getMessage(),e);
                }
            }            
        } else {
            // Try from a file, falling back to the applet's document base
            try {
                dataSource = new JCFileDataSource(fileName, interp);
            } catch (Exception e) {
                // Only applet accessors get a second try, which resolves the name against the
                // applet's document base; otherwise the first failure is rethrown.
                if (prop instanceof JCAppletAccessor) {
                    try {
                        JCAppletAccessor appletAccessor = (JCAppletAccessor)prop;
                        URL    url = appletAccessor.getApplet().getDocumentBase();
                        dataSource = new JCURLDataSource(url, fileName, interp);
                    } catch (Exception e2) {
                        throw new JCIOException(e2.getMessage(),e2);                                     
                    }    
                } else {
                    throw new JCIOException(e.getMessage(),e);
                }
            }
    
            // Set only on this path and only after a successful load; the stream path does not set
            // them here.
            outProps.setPropertyName(fileName);
            outProps.setFileAccess(1);
        }
        
        return dataSource;
    }
    
}  // end ChartDataViewPropertyLoad
