/*
 * Writes a ChartDataView's settings to a property persistor, comparing each against a default view
 * so that only differing scalars are written, except the name, which is always written. setSource
 * and setDefault must both be called first, or saveProperties prints a failure and writes nothing.
 * After the view's own element, it writes the data source through saveDataSource, then each
 * existing chart format, the outline style, point labels and each series through
 * PropertySaveFactory. The key prefixes it uses match those read by ChartDataViewPropertyLoad.
 * Subclasses decide how embedded data and data file references are written.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartTypeFormat;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.data.XMLDataHandler;
import com.klg.jclass.util.JCTypeConverter;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeMap;

public abstract class ChartDataViewPropertySave
        implements PropertySaveModel {

    // Array of names for all the subformats
    public static final String formatPrefix[] = new String[] {
            "Plot",
            "Plot",
            "PolarRadar",
            "PolarRadar",
            "PolarRadar",
            "Hilo",
            "HLOC",
            "Candle",
            "Area",
            "Bar",
            "Bar",
            "Pie",
            "Area"};



    protected static int dataFileNumber = 0;

    protected ChartDataView dataView = null;
    protected ChartDataView defaultDataView = null;
    /**
     * A TreeMap keeps the names sorted, so formats are written in a fixed order: Area, Bar,
     * Candle, HLOC, Hilo, Pie, Plot, PolarRadar. Each name maps to its last index, e.g. Bar to 10.
     */
    protected TreeMap uniqueFormatNames = null;
    /**
     * Extra indentation for nested content, taken from PropertySaveFactory.tabIncrement.
     */
    protected int increment = PropertySaveFactory.tabIncrement;

    public ChartDataViewPropertySave() {
        uniqueFormatNames = new TreeMap();
        for( int i = 0; i < formatPrefix.length; i++ )
            uniqueFormatNames.put( formatPrefix[i], new Integer( i ) );
    }

    public void setSource( Object o ) {
        if( o instanceof ChartDataView ) {
            dataView = (ChartDataView)o;
        }
    }

    public void setDefault( Object defaultObj ) {
        if( defaultObj instanceof ChartDataView ) {
            defaultDataView = (ChartDataView)defaultObj;
        }
    }

    /**
     * Always reports something to save, so a data view is written even when it matches the
     * default.
     */
    public boolean checkProperties( PropertyPersistorModel prop ) {
        return true;
    }

    public void saveProperties( PropertyPersistorModel prop, String prefix, int tab ) {
        if( ( dataView == null ) || ( defaultDataView == null ) ) {
            System.out.println( "FAILURE: No ChartDataView set " );
            return;
        }

        // Scalar properties use the indentation newTab returned by writeBegin; the nested objects
        // written later use the caller's tab.
        int newTab = prop.writeBegin( "chart-data-view", tab );

        if( dataView.isInverted() != defaultDataView.isInverted() )
            prop.writeProperty( prefix, "inverted", newTab, new Boolean( dataView.isInverted() ) );

        // Write out chart type
        boolean isXML = prop.getType().equals( "XML" );
        // XML output uses the XML string table, so the chart type name written is the one the
        // loader parses for the same store type.
        String[] strings = isXML ? JCChartEnumMappings.chartType_xml_strings : JCChartEnumMappings.chartType_strings;
        int[] values = JCChartEnumMappings.chartType_values;
        if( dataView.getChartType() != defaultDataView.getChartType() )
            prop.writeProperty( prefix, "chartType", newTab, JCTypeConverter.fromEnum( dataView.getChartType(), strings, values ) );

        if( dataView.isVisibleInLegend() != defaultDataView.isVisibleInLegend() )
            prop.writeProperty( prefix, "visibleInLegend", newTab, new Boolean( dataView.isVisibleInLegend() ) );

        // write out visible bit
        if( dataView.isVisible() != defaultDataView.isVisible() )
            prop.writeProperty( prefix, "visible", newTab, new Boolean( dataView.isVisible() ) );


        if( dataView.getBufferPlotData() != defaultDataView.getBufferPlotData() )
            prop.writeProperty( prefix, "bufferPlotData", newTab, new Boolean( dataView.getBufferPlotData() ) );

        if( dataView.getFastUpdate() != defaultDataView.getFastUpdate() )
            prop.writeProperty( prefix, "fastUpdate", newTab, new Boolean( dataView.getFastUpdate() ) );

        if( dataView.getDrawFrontPlane() != defaultDataView.getDrawFrontPlane() )
            prop.writeProperty( prefix, "drawFrontPlane", newTab, new Boolean( dataView.getDrawFrontPlane() ) );

        // Compared with !=, so a NaN hole value never equals the default and is always written.
        if( dataView.getHoleValue() != defaultDataView.getHoleValue() )
            prop.writeProperty( prefix, "holeValue", newTab, new Double( dataView.getHoleValue() ) );

        // A missing name is filled in on the live view from the prefix, e.g. prefix view1. gives
        // view1.
        if( dataView.getName() == null )
            dataView.setName( prefix.substring( 0, prefix.lastIndexOf( "." ) ) );
        prop.writeProperty( prefix, "name", newTab, prop.expandText( dataView.getName() ) );


        // -- Save out axis references only if they differ from default ones
        JCAxis xAxis = dataView.getXAxis();
        // Axis references are written only when the axis name differs from the default names xaxis
        // and yaxis; the loader looks these names up in the chart area.
        if( xAxis != null && !xAxis.getName().equals( "xaxis" ) ) {
            prop.writeProperty( prefix, "xaxis", newTab, prop.expandText( xAxis.getName() ) );
        }

        JCAxis yAxis = dataView.getYAxis();

        if( yAxis != null && !yAxis.getName().equals( "yaxis" ) ) {
            prop.writeProperty( prefix, "yaxis", newTab, prop.expandText( yAxis.getName() ) );
        }
        prop.writeEnd( null, tab, true, true );


        // write out embedded or external data,
        saveDataSource( prop, prefix, tab + increment );

        // save subformats
        Set set = uniqueFormatNames.keySet();
        // Names with no existing format on the view are skipped. The comparison default is a fresh
        // instance of the format's own class when one can be made, otherwise the default view's
        // format for that type.
        for( Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            String format = (String)iterator.next();
            int type = ( (Integer)uniqueFormatNames.get( format ) ).intValue();

            JCChartTypeFormat fmt = dataView.getExistingChartFormat( type );
            if( fmt != null ) {
                Class cz = fmt.getClass();
                // Find out if there is a default format available
                Object dflt = defaultDataView.getChartFormat( type );
                try {
                    dflt = cz.newInstance();
                } catch( Exception e ) {} // keep the default view's format
                PropertySaveFactory.save( prop, fmt, dflt, prefix + format + ".", tab );
            }
        }

        // -- Save out outline style
        PropertySaveFactory.save( prop, dataView.getOutlineStyle(), defaultDataView.getOutlineStyle(), prefix + "line.", tab );



        String pointLabels[] = null;
        // Labels held by a LabelledChartDataModel go to ChartDataSourceUtil.checkPointLabels; the
        // view's label list is written only when that check is false, the list is non-null and at
        // least one label is non-empty.
        ChartDataModel data = dataView.getDataSource();

        if( data instanceof LabelledChartDataModel ) {
            LabelledChartDataModel lData = (LabelledChartDataModel)data;
            pointLabels = lData.getPointLabels();
        }

        List pointLabelsList = dataView.getPointLabels();

        //selectively save point labels if it makes sense
        if( !ChartDataSourceUtil.checkPointLabels( pointLabels ) && pointLabelsList != null ) {
            ListIterator li = pointLabelsList.listIterator();
            boolean pointLabelFound = false;
            String label;

            while( li.hasNext() ) {
                label = (String)li.next();
                if( label != null && label.length() > 0 ) {
                    pointLabelFound = true;
                    break;
                }
            }

            if( pointLabelFound ) {
                //reset iterator
                li = pointLabelsList.listIterator();

                // HTML output packs all labels into one comma-joined pointLabels property at the
                // caller's tab, each passed through expandText, keeping every label's position.
                if( prop.getType().equals( "HTML" ) ) {
                    StringBuffer sb = new StringBuffer();
                    while( li.hasNext() ) {
                        sb.append( prop.expandText( (String)li.next() ) );
                        if( li.hasNext() )
                            sb.append( "," );

                    }
                    prop.writeProperty( prefix, "pointLabels", tab, new String( sb ) );
                } else {
                    // Other store types write one point-label element per label, in list order.
                    while( li.hasNext() ) {
                        newTab = prop.writeBegin( "point-label", tab + increment );
                        prop.writeEnd( null, tab, false, true );
                        prop.writeString( prop.expandText( (String)li.next() ), 0 );
                        prop.writeEnd( "point-label", 0, true, false );
                    }
                }
            }
        }

        // save out subseries
        for( int i = 0; i < dataView.getNumSeries(); i++ ) {
            // Each series is compared with a freshly built ChartDataViewSeries and keyed
            // one-based, series1. for index 0, as the loader expects.
            PropertySaveFactory.save( prop, dataView.getSeries( i ), new ChartDataViewSeries(), prefix + "series" + ( i + 1 ) + ".", tab );
        }
        prop.writeEnd( "chart-data-view", tab, true, false );

    }


    //------------------------------------------------------------------------
    protected void saveDataSource( PropertyPersistorModel prop, String prefix, int tab ) {
        // Acts on the persistor's data save type: a null source or type 0 writes nothing, 1 embeds
        // the data through saveEmbededData, 2 writes a text file and 3 an XML file, and both file
        // types then record the file name and type through saveDataFileProperties.
        ChartDataModel data = dataView.getDataSource();
        int dataSaveType = prop.getDataSaveType();

        if( data == null || dataSaveType == 0 ) {
            return;
        }

        String fileName;
        String dataName = prefix.substring( 0, prefix.lastIndexOf( "." ) );
        int curChar, endChar = dataName.length() - 1;

        // search backwards for last numeric
        for( curChar = endChar; curChar >= 0; curChar-- ) {
            // Scans back over trailing digits; curChar stops on the last non-digit, or reaches -1
            // when the whole name is digits. For view12, curChar stops at 3 and dataNumber becomes
            // 12.
            char ch = dataName.charAt( curChar );
            if( !Character.isDigit( ch ) )
                break;
        }

        // if of form "abc0 def0 ghi..12" pull out the 12
        String dataNumber = "";
        if( curChar < endChar ) {
            dataNumber = dataName.substring( curChar + 1 );
        }

        // get data file name

        fileName = prop.getDataFileName();

        if( dataSaveType == 1 ) {
            // file name not used for embeded data
        } else {
            String ext;
            if( dataSaveType == 2 )
                ext = ".dat";
            else
                ext = ".xml";

            // With no name set, view12 with type 2 gives jcchartdata12.dat. A name lacking the
            // extension gets number and extension appended (out with type 3 gives out12.xml); a
            // name already ending in it gets the number before the extension (out.txt with type 2
            // gives out12.txt, as .txt is accepted for text).
            if( fileName == null ) {
                fileName = "jcchartdata" + dataNumber + ext;
            } else {
                if( dataSaveType == 2 && fileName.endsWith( ".txt" ) )
                    ext = ".txt";

                if( !fileName.endsWith( ext ) ) {
                    fileName = fileName + dataNumber + ext;
                } else if( dataNumber.length() > 0 ) {
                    // insert data number before extension
                    String baseName = fileName.substring( 0, fileName.length() - ext.length() );
                    fileName = baseName + dataNumber + ext;
                }
            }
        }

        switch( dataSaveType ) {
        case 1 :
            saveEmbededData( prop, prefix, tab, data );
            break;


        case 2 :
            // try to create data file as a standalone data file
            try {
                // Write failures are only printed; the file reference below is recorded even if
                // the file was not written.
                ChartDataSourceUtil.writeDataSource( data, fileName, true );
            } catch( Exception e ) {
                e.printStackTrace();
            }

            saveDataFileProperties( prop, prefix, tab, prop.expandText( fileName ), "Text" );
            break;

        case 3 :
            XMLDataHandler handler = new XMLDataHandler( null );

            try {
                handler.writeDataToXML( data, fileName, 0, increment );
            } catch( Exception e ) {
                e.printStackTrace();
            }

            saveDataFileProperties( prop, prefix, tab, prop.expandText( fileName ), "Xml" );
            break;
        }
    }

    /**
     * Writes the data inline; called for data save type 1.
     */
    protected abstract void saveEmbededData( PropertyPersistorModel prop, String prefix, int tab, ChartDataModel data );

    /**
     * Records the data file reference; saveDataSource passes fileType Text or Xml, and the loader
     * treats any FileType other than Text as XML.
     */
    protected abstract void saveDataFileProperties( PropertyPersistorModel prop, String prefix, int tab, String fileName, String fileType );
}
