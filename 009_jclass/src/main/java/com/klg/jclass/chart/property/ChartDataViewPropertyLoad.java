/*
 * Reads chart data view settings from a property store and applies them to the ChartDataView given
 * through setSource, which must be called before loadProperties. loadProperties first attaches a
 * data source through loadDataSource. It then copies scalar settings, each converted with the
 * view's current value passed as the default. Axes, series, outline style and chart formats are
 * handed to PropertyLoadFactory under derived key prefixes, and afterwards the axes may be swapped
 * for chart-area axes named in the properties. The prefix is expected to end with a dot, since
 * loadDataSource strips everything from its last dot.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.data.JCFileDataSource;
import com.klg.jclass.chart.data.JCInputStreamDataSource;
import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.chart.data.JCURLDataSource;
import com.klg.jclass.chart.data.JCXMLDataInterpreter;
import com.klg.jclass.chart.property.html.JCAppletAccessor;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class ChartDataViewPropertyLoad implements PropertyLoadModel {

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

    protected ChartDataView dataView = null;
    /**
     * Maps each distinct formatPrefix segment to a chart type index; later puts overwrite earlier
     * ones, so each name keeps its last index: Plot 1, PolarRadar 4, Bar 10, Area 12.
     */
    protected Hashtable uniqueFormatNames = null;

    public ChartDataViewPropertyLoad() {
        uniqueFormatNames = new Hashtable();

        //put the names into the hash to cause the duplicates to go away
        for( int i = 0; i < formatPrefix.length; i++ )
            uniqueFormatNames.put( formatPrefix[ i ], new Integer( i ) );
    }

    /**
     * Anything other than a ChartDataView is ignored and the previous view is kept; loadProperties
     * uses dataView without a null check.
     */
    public void setSource( Object o ) {
        if( o instanceof ChartDataView ) {
            dataView = (ChartDataView)o;
        }
    }

    /**
     * The data source is loaded first, so a data file failure ends the load with DataFileException
     * before any other setting is touched.
     */
    public void loadProperties( PropertyAccessModel prop, String prefix ) throws DataFileException {
        loadDataSource( prop, prefix );

        String pval = prop.getProperty( prefix + "inverted" );
        dataView.setInverted( JCTypeConverter.toBoolean( pval, dataView.isInverted() ) );

        pval = prop.getProperty( prefix + "visibleInLegend" );
        dataView.setVisibleInLegend( JCTypeConverter.toBoolean( pval, dataView.isVisibleInLegend() ) );

        pval = prop.getProperty( prefix + "visible" );
        dataView.setVisible( JCTypeConverter.toBoolean( pval, dataView.isVisible() ) );

        pval = prop.getProperty( prefix + "autoLabel" );
        dataView.setAutoLabel( JCTypeConverter.toBoolean( pval, dataView.getAutoLabel() ) );

        pval = prop.getProperty( prefix + "bufferPlotData" );
        dataView.setBufferPlotData( JCTypeConverter.toBoolean( pval, dataView.getBufferPlotData() ) );

        pval = prop.getProperty( prefix + "fastUpdate" );
        dataView.setFastUpdate( JCTypeConverter.toBoolean( pval, dataView.getFastUpdate() ) );

        pval = prop.getProperty( prefix + "drawFrontPlane" );
        dataView.setDrawFrontPlane( JCTypeConverter.toBoolean( pval, dataView.getDrawFrontPlane() ) );

        pval = prop.getProperty( prefix + "outlineColor" );
        dataView.setOutlineColor( JCSwingTypeConverter.toColor( pval, dataView.getOutlineColor() ) );

        pval = prop.getProperty( prefix + "holeValue" );
        dataView.setHoleValue( JCTypeConverter.toDouble( pval, dataView.getHoleValue() ) );

        pval = prop.getProperty( prefix + "name" );
        // The name is taken verbatim with no conversion; a missing key keeps the current name.
        dataView.setName( (pval != null) ? pval : dataView.getName() );

        // pointLabels may be a single string split by JCTypeConverter.toStringList or a ready
        // List; any other object type is ignored and the labels stay as they were.
        Object o = prop.getPropertyObject( prefix + "pointLabels" );
        if( o != null ) {
            List l = null;

            if( o instanceof String ) {
                pval = (String)o;
                String[] list = JCTypeConverter.toStringList( pval );
                l = Arrays.asList( list );
            } else if( o instanceof List ) {
                l = (List)o;
            }

            if( l != null )
                dataView.setPointLabels( l );
        }


        // This calls load on the x axis and y axis objects
        PropertyLoadFactory.load( prop, dataView.getXAxis(), prefix + "xaxis." );
        // These loads configure the axes the view holds right now; the reassignment by name below
        // comes afterwards, so keys under xaxis. and yaxis. never reach an axis picked by name.
        PropertyLoadFactory.load( prop, dataView.getYAxis(), prefix + "yaxis." );

        // Hook up x and y axis
        if( dataView.getParent() != null && dataView.getParent().getChartArea() != null ) {
            // The bare xaxis and yaxis keys name an axis in the parent chart area; an unknown
            // name, or a view with no parent or chart area, leaves the current axis in place.
            JCChartArea ca = dataView.getParent().getChartArea();
            pval = prop.getProperty( prefix + "xaxis" );
            if( pval != null ) {
                JCAxis ax = ca.findAxisByName( pval );
                if( ax != null )
                    dataView.setXAxis( ax );
            }
            pval = prop.getProperty( prefix + "yaxis" );
            if( pval != null ) {
                JCAxis ax = ca.findAxisByName( pval );
                if( ax != null )
                    dataView.setYAxis( ax );
            }
        }

        // Series keys are one-based, so index 0 reads from prefix + series1., matching the save
        // side; the loop covers the series the view has after the data source above was set.
        for( int i = 0; i < dataView.getNumSeries(); i++ ) {
            PropertyLoadFactory.load( prop, dataView.getSeries( i ), prefix + "series" + ( i + 1 ) + "." );
        }

        // Do outline style
        PropertyLoadFactory.load( prop, dataView.getOutlineStyle(), prefix + "line." );

        // Chart type
        boolean isXML = prop.getType().equals( "XML" );
        // The chart type is set before the formats below, so the non-accessor branch picks the
        // format for the newly loaded type.
        String[] strings = isXML ? JCChartEnumMappings.chartType_xml_strings : JCChartEnumMappings.chartType_strings;
        int[] values = JCChartEnumMappings.chartType_values;
        pval = prop.getProperty( prefix + "chartType" );
        if( pval != null ) {
            dataView.setChartType( JCTypeConverter.toEnum( pval, "chart type", strings, values, dataView.getChartType() ) );

        }

        // chart format properties: load every format that has keys, otherwise only the current one
        if( prop instanceof JCBaseAccessor ) {
            JCBaseAccessor astore = (JCBaseAccessor)prop;

            // A format is loaded only when some key starts with prefix + name; for example keys
            // under data1.Bar. go into getChartFormat(10), the index kept for Bar. Hashtable order
            // is unspecified, so formats load in no fixed order.
            for( Enumeration e = uniqueFormatNames.keys(); e.hasMoreElements(); ) {
                String format = (String)e.nextElement();
                if( astore.searchKeysForPrefix( prefix + format ) ) {
                    int type = ( (Integer)uniqueFormatNames.get( format ) ).intValue();
                    PropertyLoadFactory.load( astore, dataView.getChartFormat( type ), prefix + format + "." );
                }
            }
        } else {
            // Only the current type's format is loaded here; formatPrefix is indexed by chart
            // type, so the type must lie between 0 and 12.
            PropertyLoadFactory.load( prop, dataView.getChartFormat(), prefix + formatPrefix[dataView.getChartType()] + "." );
        }
    }





    /**
     * Derives its keys from prefix minus the final dot: for data1. it reads data1 (an inline
     * string or ChartDataModel), then data1File and data1FileType. Only a non-null result replaces
     * the view's data source.
     */
    protected void loadDataSource( PropertyAccessModel prop, String prefix ) throws DataFileException {

        ChartDataModel dataSource = null;
        String fileName = null;
        // Requires prefix to contain a dot; otherwise substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        prefix = prefix.substring( 0, prefix.lastIndexOf( "." ) );


        Object o = prop.getPropertyObject( prefix );
        if( o == null ) {
            fileName = prop.getProperty( prefix + "File" );

            if( fileName != null ) {
                String type = prop.getProperty( prefix + "FileType" );

                // A missing FileType counts as Text; every other value takes the XML branch.
                if( type == null || type.equals( "Text" ) ) {

                    if( prop instanceof FilePropertyAccessModel ) {
                        // look to see if the file properties mechanism has a stream
                        // for the chart data relative to the properties file
                        FilePropertyAccessModel fm = (FilePropertyAccessModel)prop;
                        InputStream is = fm.getFilePropertyStream( prefix + "File" );
                        // A null stream is not an error: dataSource stays null, so the applet URL
                        // fallback below can still try.
                        if( is != null ) {
                            //setup input stream data source
                            try {
                                dataSource = new JCInputStreamDataSource( is );
                            } catch( Exception e ) {
                                throw new DataFileException( e.getMessage() );
                            }
                        }
                    } else {
                        //look for filename
                        try {
                            // This either yields a source or throws, so the URL fallback below
                            // only runs after the FilePropertyAccessModel branch found no stream.
                            dataSource = new JCFileDataSource( fileName );
                        } catch( Exception e ) {
                            throw new DataFileException( e.getMessage() );
                        }
                    }

                    if( dataSource == null && prop instanceof JCAppletAccessor ) {
                        // try as a URL
                        try {
                            JCAppletAccessor a = (JCAppletAccessor)prop;
                            URL url = a.getApplet().getDocumentBase();
                            dataSource = new JCURLDataSource( url, fileName );
                        } catch( Exception e ) {
                            throw new DataFileException( e.getMessage() );
                        }
                    }

                } else {
                    // XML data is tried as a local file first; on failure an applet store retries
                    // it as a URL relative to the document base, while any other store reports the
                    // file error.
                    JCXMLDataInterpreter interp = new JCXMLDataInterpreter();
                    try {
                        dataSource = new JCFileDataSource( fileName, interp );
                    } catch( Exception e ) {
                        if( prop instanceof JCAppletAccessor ) {
                            try {
                                JCAppletAccessor a = (JCAppletAccessor)prop;
                                URL url = a.getApplet().getDocumentBase();
                                dataSource = new JCURLDataSource( url, fileName, interp );
                            } catch( Exception f ) {
                                throw new DataFileException( f.getMessage() );
                            }
                        }
                        else {
                            throw new DataFileException( e.getMessage() );
                        }
                    }
                }
            }
        } else if( o instanceof String ) {
            String data = (String)o;
            try {
                // A parse failure is only printed, so the view keeps its old source rather than
                // failing the load.
                dataSource = new JCStringDataSource( data );
            } catch( Exception e ) {
                e.printStackTrace();
                dataSource = null;
            }
        } else if( o instanceof ChartDataModel ) {
            // A model object stored under the key is used as-is.
            dataSource = (ChartDataModel)o;
        }


        if( dataSource != null ) {
            dataView.setDataSource( dataSource );
        }
    } //end of loadDataSource()

}
