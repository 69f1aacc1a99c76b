package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.DataLabelChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.ImageMapChartDataModel;
import com.klg.jclass.chart.JCDataThreshold;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.chart.ThresholdChartDataModel;
import com.klg.jclass.chart.TimelineChartDataModel;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.LocaleHandler;
import com.klg.jclass.util.io.XMLTextUtil;
import com.klg.jclass.util.property.xml.LocalizedPropertyHandler;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class which converts XML formatted strings or files into internal
 * data in BaseDataSource models.
 */

public class XMLDataHandler extends LocalizedPropertyHandler {

  protected StringBuffer sb = null;
  protected BaseDataSource baseDS = null;
  protected List<Double> xData = null;
  protected List<Double> yData = null;
  protected List<Double> yThresholdData = null;
  protected List<double[]> xDataArrays = null;
  protected List<double[]> yDataArrays = null;
  protected List<List<String>> yDataLabelsList = null;
  protected List<List<JCDataThreshold>> yDataThresholdsList = null;
  protected List<String> seriesLabels = null;
  protected List<String> trackLabels = null;
  protected List<String> dataLabels = null;
  protected List<String> pointLabels = null;
  protected List<JCDataThreshold> yThresholds = null;
  protected List<ImageMapInfo> pointImageMapInfo = null;
  protected List<ImageMapInfo[]> pointImageMapArrays = null;
  protected List<ImageMapInfo> clusterImageMapInfo = null;
  protected List<ImageMapInfo> seriesImageMapInfo = null;
  protected List<ImageMapInfo> legendImageMapInfo = null;
  protected String seriesLabel = null;
  protected String pointLabel = null;
  protected String trackLabel = null;
  protected JCDataThreshold dataThreshold = null;
  protected boolean inSeries = false;
  protected boolean inPoint = false;
  /**
   * This is set by the most recent series or point start. processDataArrays reads it to choose
   * between the series and point layouts.
   */
  protected boolean usingSeries = true;
  protected boolean newTags = true;

  protected String XML_DS = null;
  protected String XML_DS_ATT_NAME = null;
  protected String XML_DS_ATT_HOLE = null;
  protected String XML_DS_SERIES = null;
  protected String XML_DS_SERIESLABEL = null;
  protected String XML_DS_POINT = null;
  protected String XML_DS_POINTLABEL = null;
  protected String XML_DS_TRACK_LABEL = "track-label";
  protected String XML_DS_XDATA = null;
  protected String XML_DS_YDATA = null;
  protected String XML_DS_DATA_LABEL = "dataLabel";
  protected String XML_DS_DATA_THRESHOLD = "data-threshold";
  protected String XML_DS_YTHRESHOLDDATA = "y-threshold-data";

  protected String XML_DS_POINT_URL = "pointImageMapURL";
  protected String XML_DS_POINT_EXTRA = "pointImageMapExtra";

  protected String XML_DS_CLUSTER_URL = "clusterImageMapURL";
  protected String XML_DS_CLUSTER_EXTRA = "clusterImageMapExtra";

  protected String XML_DS_SERIES_URL = "seriesImageMapURL";
  protected String XML_DS_SERIES_EXTRA = "seriesImageMapExtra";

  protected String XML_DS_LEGEND_URL = "legendImageMapURL";
  protected String XML_DS_LEGEND_EXTRA = "legendImageMapExtra";

  /**
   * Creates a XMLDataHandler to set values into the specified data source.
   */
  public XMLDataHandler(BaseDataSource baseDS) {
    this.baseDS = baseDS;
    // A new handler reads and writes with the new tag names until a JCChartData root switches it.
    useNewTags();
  }

  /**
   * Creates a XMLDataHandler with a LocaleHandler to set values into the
   * specified data source.
   */
  public XMLDataHandler(BaseDataSource baseDS, LocaleHandler localeHandler) {
    this(baseDS);
    this.localeHandler = localeHandler;
  }

  /**
   * Tell the data handler to use the new tags to read data.
   */
  public void useNewTags() {
    XML_DS = "chart-data";
    XML_DS_ATT_NAME = "name";
    XML_DS_ATT_HOLE = "hole";
    XML_DS_SERIES = "data-series";
    XML_DS_SERIESLABEL = "data-series-label";
    XML_DS_POINT = "data-point";
    XML_DS_POINTLABEL = "data-point-label";
    XML_DS_XDATA = "x-data";
    XML_DS_YDATA = "y-data";
    newTags = true;
  }

  /**
   * Tell the data handler to use the old tags to read data.
   */
  public void useOldTags() {
    XML_DS = "JCChartData";
    XML_DS_ATT_NAME = "Name";
    XML_DS_ATT_HOLE = "Hole";
    XML_DS_SERIES = "Series";
    XML_DS_SERIESLABEL = "SeriesLabel";
    XML_DS_POINT = "Point";
    XML_DS_POINTLABEL = "PointLabel";
    XML_DS_XDATA = "XData";
    XML_DS_YDATA = "YData";
    newTags = false;
  }

  /**
   * Set lowest and highest allowable character values
   */
  public static void setCharacterBounds(int lower, int higher) {
    XMLTextUtil.setCharacterBounds(lower, higher);
  }

  /**
   * Return the min allowable character value
   */
  public static int getLowCharacterBound() {
    return XMLTextUtil.getLowCharacterBound();
  }

  /**
   * Return the max allowable character value
   */
  public static int getHighCharacterBound() {
    return XMLTextUtil.getHighCharacterBound();
  }

  /**
   * Returns the data source.
   */
  public BaseDataSource getDataSource() {
    return baseDS;
  }

  /**
   * Set the BaseDataSource to modify with this type.
   */
  public void setDataSource(BaseDataSource baseDS) {
    this.baseDS = baseDS;
  }

  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
    handleStartElement(namespaceURI, localName, qName, atts);
  }

  @Override
  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    handleEndElement(namespaceURI, localName, qName);
  }

  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    handleCharacters(ch, start, length);
  }

  // ------------------
  // next part is generic handling of XML tags
  /**
   * This method is called when a start element tag is encountered during
   * a call to parse methods.
   */
  public void handleStartElement(String namespaceURI, String localName, String qName, Attributes atts)
          throws SAXException
  {
    sb = null;
    // With no data source every start element is ignored.
    if (baseDS == null) {
      return;
    }

    // reset tag style if necessary
    if (qName.equals("JCChartData") && newTags) {
      useOldTags();
    } else if (qName.equals("chart-data") && !newTags) {
      useNewTags();
    }

    // a series or point has element data arrays
    if (qName.equals(XML_DS_SERIES)) {
      inSeries = true;
      usingSeries = true;
      if (xData == null) {
        xData = new ArrayList<>();
      }
      if (yData == null) {
        yData = new ArrayList<>();
      }
      if (dataLabels == null) {
        dataLabels = new ArrayList<>();
      }
      if (yThresholds == null) {
        yThresholds = new ArrayList<>();
      }
      if (pointImageMapInfo == null) {
        pointImageMapInfo = new ArrayList<>();
      }
      // no x series saved yet, so discard any cluster info gathered so far
      if (xDataArrays.size() == 0 && clusterImageMapInfo.size() > 0) {
        clusterImageMapInfo = new ArrayList<>();
      }
      // processes the image map urls for the series and legend
      processURLToList(atts, XML_DS_SERIES_URL, XML_DS_SERIES_EXTRA, seriesImageMapInfo);
      processURLToList(atts, XML_DS_LEGEND_URL, XML_DS_LEGEND_EXTRA, legendImageMapInfo);
    } else if (qName.equals(XML_DS_POINT)) {
      inPoint = true;
      usingSeries = false;
      if (xData == null) {
        xData = new ArrayList<>();
      }
      if (yData == null) {
        yData = new ArrayList<>();
      }
      if (dataLabels == null) {
        dataLabels = new ArrayList<>();
      }
      if (pointImageMapInfo == null) {
        pointImageMapInfo = new ArrayList<>();
      }
    } else if (qName.equals(XML_DS_DATA_THRESHOLD)) {
      dataThreshold = new JCDataThreshold();
      dataThreshold.setLegendImageMapInfo(processURL(atts, XML_DS_LEGEND_URL, XML_DS_LEGEND_EXTRA));
    } else if (qName.equals(XML_DS_XDATA)) {
      // process single x values data if a data series with one x data set
      // or point
      if ((inSeries && xDataArrays.size() == 0) || inPoint) {
        processURLToList(atts, XML_DS_CLUSTER_URL, XML_DS_CLUSTER_EXTRA, clusterImageMapInfo);
      }
    } else if (qName.equals(XML_DS_YDATA)) {
      // save point urls for both data series and points
      processURLToList(atts, XML_DS_POINT_URL, XML_DS_POINT_EXTRA, pointImageMapInfo);
      // Every y-data adds exactly one label, an empty string when the attribute is absent. This
      // keeps dataLabels index-aligned with yData and pointImageMapInfo.
      processDataLabel(atts, dataLabels);
    } else if (qName.equals(XML_DS_YTHRESHOLDDATA)) {
      if (yThresholdData == null) {
        yThresholdData = new ArrayList<>();
      }
    } else if (qName.equals(XML_DS)) {
      // -- name of the series
      // -- hole value used in file
      if (atts != null) {

        // Name
        int index = atts.getIndex(XML_DS_ATT_NAME);
        if (index > -1) {
          baseDS.name = atts.getValue(index);
        }

        // Hole
        index = atts.getIndex(XML_DS_ATT_HOLE);
        if (index > -1) {
          baseDS.holeValue = getNextDouble(atts.getValue(index)).doubleValue();
        }

      }
      // clears lists used to read in data
      xDataArrays = new ArrayList<>();
      yDataArrays = new ArrayList<>();
      yDataLabelsList = new ArrayList<>();
      seriesLabels = new ArrayList<>();
      pointLabels = new ArrayList<>();
      trackLabels = new ArrayList<>();
      yDataThresholdsList = new ArrayList<>();
      pointImageMapArrays = new ArrayList<>();
      clusterImageMapInfo = new ArrayList<>();
      seriesImageMapInfo = new ArrayList<>();
      legendImageMapInfo = new ArrayList<>();
    }

    // debug
    JCDebug.println("xmlDataHandler", "Start Element:" + qName);
  }

  /**
   * This method is called when an end element tag is seen during a
   * call to parse
   */
  public void handleEndElement(String namespaceURI, String localName, String qName) throws SAXException {

    // Character data can arrive in several chunks. It is joined in sb and cleared at every start
    // and end tag, so sbString holds only the text of the element now closing. It is null for an
    // empty element.
    String sbString = (sb == null ? null : sb.toString());

    // debug
    JCDebug.println("xmlDataHandler", "End Element:" + qName + " value:" + sbString);

    // individual data points
    if (qName.equals(XML_DS_XDATA)) {
      // An empty x-data gives a null string, which getNextDouble turns into the hole value.
      Double curValue = getNextDouble(sbString);
      JCDebug.println("xmlDataHandler", "x double:" + curValue.doubleValue());
      xData.add(curValue);
    } else if (qName.equals(XML_DS_YDATA)) {
      Double curValue = getNextDouble(sbString);
      JCDebug.println("xmlDataHandler", "y double:" + curValue.doubleValue());
      yData.add(curValue);

    } else if (qName.equals(XML_DS_YTHRESHOLDDATA)) {

      Double curValue = getNextDouble(sbString);
      JCDebug.println("xmlDataHandler", "y threshold double:" + curValue.doubleValue());
      yThresholdData.add(curValue);
    }
    // labels
    else if (qName.equals(XML_DS_SERIESLABEL)) {
      seriesLabel = sbString;
      // Inside a series the label is held until the series ends. Outside one it is appended at
      // once, in document order.
      if (!inSeries) { // if point label (point is always single element)
        seriesLabels.add(seriesLabel);
        seriesLabel = null;
      }

    } else if (qName.equals(XML_DS_TRACK_LABEL)) {
      trackLabel = sbString;
      if (!inSeries) { // if point label (point is always single element)
        trackLabels.add(trackLabel);
        trackLabel = null;
      }
    } else if (qName.equals(XML_DS_POINTLABEL)) {
      pointLabel = sbString;
      // Inside a point the label is held until the point ends. Outside one it is appended at once,
      // as with series labels above.
      if (!inPoint) { // if point label (point is always single element)
        pointLabels.add(pointLabel);
        pointLabel = null;
      }
    } else if (qName.equals(XML_DS_DATA_THRESHOLD)) {
      // A threshold with no y-threshold-data gets null y values, because processListToDoubles
      // returns null for an empty list.
      double yArray[] = processListToDoubles(yThresholdData);
      dataThreshold.setYValues(yArray);
      yThresholds.add(dataThreshold);
      dataThreshold = null;
      yThresholdData = null;

    }
    // process arrays
    else if (qName.equals(XML_DS_SERIES)) {
      // processXYData reads inSeries to decide whether to save x data, so it must run before
      // inSeries is cleared.
      processXYData();
      seriesLabels.add(seriesLabel);
      seriesLabel = null;
      trackLabels.add(trackLabel);
      trackLabel = null;
      yDataThresholdsList.add(yThresholds);
      yThresholds = null;
      inSeries = false;
    } else if (qName.equals(XML_DS_POINT)) {
      processXYData();
      pointLabels.add(pointLabel);
      pointLabel = null;
      inPoint = false;
    } else if (qName.equals(XML_DS)) {

      // At the root end, x values collected from points become one shared x array. In series mode
      // xData is already null here, because each series end clears it.
      if (xData != null) {
        double[] xArray = processListToDoubles(xData);
        xDataArrays.add(xArray);
        xData = null;
      }
      // do some final array processing
      processDataArrays();

    }

    // clear for next bit of data if there is data
    sb = null;
  }

  /**
   * This method is called when character data is seen during a call
   * to parse.
   */
  public void handleCharacters(char[] ch, int start, int length) throws SAXException {
    String s = new String(ch, start, length);
    // Each chunk is localized on its own before it is joined to the earlier ones.
    if (localeHandler != null) {
      s = localizeString(s);
    }
    JCDebug.println("xmlDataHandler", "characters: -->" + s + "<--");
    if (sb == null) {
      sb = new StringBuffer(s);
    } else {
      sb.append(s);
    }
  }

  /**
   * Converts a list of Double objects in to a double[]
   */
  protected double[] processListToDoubles(List<Double> values) {

    // An empty or null list gives null rather than a zero-length array. The fill-out methods then
    // pad the whole array with the hole value.
    if (values == null || values.size() == 0) {
      return null;
    }

    double[] d = new double[values.size()];
    for (int i = 0; i < values.size(); i++) {
      Double curValue = values.get(i);
      d[i] = (double)curValue;
    }

    return d;

  }

  /**
   * Converts a list of ImageMapInfo objects in to a ImageMapInfo[]
   */
  protected ImageMapInfo[] processListToImageMapInfoArray(List<ImageMapInfo> infos) {

    if (infos == null || infos.size() == 0) {
      return null;
    }

    ImageMapInfo[] imageMaps = new ImageMapInfo[infos.size()];
    for (int i = 0; i < infos.size(); i++) {
      imageMaps[i] = infos.get(i);
    }
    return imageMaps;

  }

  /**
   * Converts the x and y lists into double arrays. Handles the case
   * of missing x and y values.
   */
  protected void processXYData() throws SAXException {

    JCDebug.println("xmlDataHandler", "Process XYData:" + inSeries);

    // save yData
    double yArray[] = processListToDoubles(yData);
    // A null y array is still added so that yDataArrays, yDataLabelsList and pointImageMapArrays
    // keep one entry per series or point, in document order.
    yDataArrays.add(yArray);

    yDataLabelsList.add(dataLabels);

    // save point imageMap urls
    pointImageMapArrays.add(processListToImageMapInfoArray(pointImageMapInfo));

    // clear arrays
    yData = null;
    dataLabels = null;
    pointImageMapInfo = null;

    // process xdata only if a series
    if (inSeries) {
      // add the x data values to the the list
      double xArray[] = processListToDoubles(xData);
      // Only non-empty x arrays are saved, so a series without x-data takes no slot in xDataArrays
      // and does not raise nXSeries.
      if (xArray != null) { // case for common X values in all the data series
        xDataArrays.add(xArray);
      }
      xData = null;
    }

    // case for at least one point non-empty - create xData to match point
    // since x and url values have been processed already and saved, just need
    // to initialize x list to next position in each array
    if (inPoint) {
      // Keeps xData at one entry per point when this point had no x-data. A blank ImageMapInfo is
      // added as well, so the cluster URLs stay index-aligned with the x values.
      if (xData != null && xData.size() < yDataArrays.size()) {
        xData.add(new Double(xData.size() + 1));
        // case for adding x values to point urls that are missing values
        clusterImageMapInfo.add(new ImageMapInfo());
      }

    }

  }

  /**
   * Returns an array of at least n values, padding missing values
   * with the hole value.
   */
  protected double[] fillOutDoubleArray(double[] d, int n) {
    // An array already long enough is returned as is, not copied and not truncated. Otherwise the
    // result is padded with the hole value h: {1,2} with n=4 gives {1,2,h,h}.
    if (d != null && d.length >= n) {
      return d;
    }

    double[] newd = new double[n];
    int curSize = (d == null ? 0 : d.length);
    if (curSize > 0) {
      System.arraycopy(d, 0, newd, 0, curSize);
    }
    for (int i = curSize; i < n; i++) {
      newd[i] = baseDS.getHoleValue();
    }
    return newd;
  }

  /**
   * Returns an array of at least n ImageMapInfo objects, padding missing
   * entries with null.
   */
  protected ImageMapInfo[] fillOutImageMapInfoArray(ImageMapInfo[] info, int n) {
    if (info != null && info.length >= n) {
      return info;
    }

    ImageMapInfo[] newInfo = new ImageMapInfo[n];
    int curSize = (info == null ? 0 : info.length);
    if (curSize > 0) {
      System.arraycopy(info, 0, newInfo, 0, curSize);
    }
    for (int i = curSize; i < n; i++) {
      newInfo[i] = null;
    }
    return newInfo;
  }

  /**
   * Converts a list of labels into an array of n labels. Returns null if
   * there are no non-null labels.
   */
  protected String[] processLabels(List<String> labelList, int n) {
    // Null entries become "", while positions past the end of the list stay null. Null is returned
    // only when every entry is null, so all-"" input still yields an array. ["a", null] with n=3
    // gives ["a","",null].
    if (n <= 0 || labelList == null || labelList.size() == 0) {
      return null;
    }

    boolean atLeastOneNonNullLabel = false;
    String[] labels = new String[n];
    for (int i = 0; i < n; i++) {
      if (i < labelList.size()) {
        String label = labelList.get(i);
        if (label != null) {
          atLeastOneNonNullLabel = true;
        }
        if (label == null || label.length() == 0) {
          label = "";
        }
        labels[i] = label;
      } else {
        labels[i] = null;
      }
    }
    return (atLeastOneNonNullLabel ? labels : null);
  }

  /**
   * Returns true if any of the ImageMapInfo arrays in the list is non-empty.
   */
  protected boolean checkListofImageMapInfoArrays(List<ImageMapInfo[]> infoArrays) {
    if (infoArrays == null || infoArrays.size() == 0) {
      return false;
    }

    for (ImageMapInfo[] curList : infoArrays) {
      if (!ImageMapInfo.isEmpty(curList)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Performs the processing necessary to align all the internal data
   * arrays into a compact form suitable for use in the data source.
   */
  protected void processDataArrays() {

    // The x series counter (nXSeries), series counter (nSeries), and point
    // counter (nPoints), are used to determine the maximum number of data
    // points in the arrays and the number in each individual set of arrays

    int nXSeries = xDataArrays.size();
    int nSeries = 0;
    // In series mode each y array is one series. In point mode each y array holds one point's
    // values across the series, so the series count is the longest point. Points with 2 and 3 y
    // values give nSeries = 3.
    if (usingSeries) {
      nSeries = yDataArrays.size();
    } else {
      for (double[] yDataArray : yDataArrays) {
        if (yDataArray != null) {
          nSeries = Math.max(nSeries, yDataArray.length);
        }
      }
    }

    // point imageMap info
    boolean usingPointURLs = checkListofImageMapInfoArrays(pointImageMapArrays);
    // save in the data source if using
    if (usingPointURLs) {
      // The per-series URL array is created only when at least one point URL is non-empty.
      baseDS.pointImageMapInfo = new ImageMapInfo[nSeries][];
    }

    // cluster image map info, get info if any non-null values
    boolean usingClusterURLs = false;
    ImageMapInfo clusterURLInfo[] = null;
    // Cluster URLs are used only when there is at least one x array to attach them to.
    if (nXSeries > 0) {
      clusterURLInfo = processListToImageMapInfoArray(clusterImageMapInfo);
      usingClusterURLs = !ImageMapInfo.isEmpty(clusterURLInfo);
    }

    // see if threshold data
    boolean usingDataThresholds = false;
    for(List<JCDataThreshold> thresholds: yDataThresholdsList) {
      if (thresholds != null && thresholds.size() > 0) {
        usingDataThresholds = true;
        break;
      }
    }
    if (usingDataThresholds) {
      baseDS.dataThresholds = new JCDataThreshold[nSeries][];
    }

    baseDS.dataLabels = new String[nSeries][];
    // set up xvalues for a single value set
    baseDS.xvalues = new double[nXSeries > 1 ? nXSeries : 1][];
    baseDS.yvalues = new double[nSeries][];

    int nPoints = 0;
    // nPoints is worked out here only for zero or one x array. With several x arrays it is set per
    // series in the loop below.
    if (nXSeries <= 1) {
      double[] x = nXSeries == 1 ? xDataArrays.get(0) : null;
      nPoints = x == null ? 0 : x.length;
      if (usingSeries) {
        for (int i = 0; i < nSeries; i++) {
          double[] y = yDataArrays.get(i);
          if (y != null) {
            nPoints = Math.max(nPoints, y.length);
          }
        }
      } else {
        // In point mode the point count is the number of point elements, but at least the length
        // of the x array.
        nPoints = Math.max(nPoints, yDataArrays.size());
      }
    }

    // cache an x value array for single use
    double[] x = null;
    // With no x data, x values run 1..nPoints. For nPoints=3 that is {1,2,3}.
    if (nXSeries == 0) {
      x = new double[nPoints];
      for (int j = 0; j < nPoints; j++) {
        x[j] = j + 1;
      }
    } else if (nXSeries == 1) {
      x = xDataArrays.get(0);
    }

    // fill out the data arrays
    int maxPoints = nPoints;
    // In series mode i indexes series. In point mode i indexes points.
    for (int i = 0; i < yDataArrays.size(); i++) {
      double[] y = yDataArrays.get(i);
      int yLength = (y == null ? 0 : y.length);

      // need to match the x-values to the y-values
      if (nXSeries <= 1) {
        // only need to modify once for a single value set
        if (i == 0) {
          baseDS.xvalues[0] = fillOutDoubleArray(x, nPoints);
        }
      } else { // use seperate x-array sets
        // With several x arrays, x array i pairs with y array i. Each series is sized to the
        // longer of the two.
        x = xDataArrays.get(i);
        int xLength = (x == null ? 0 : x.length);
        // use largest length for comparison
        nPoints = Math.max(xLength, yLength);
        maxPoints = Math.max(nPoints, maxPoints);

        // return a fully filled in x array and save
        baseDS.xvalues[i] = fillOutDoubleArray(x, nPoints);
      }

      // process cluster image map urls arrays
      if (i == 0 && usingClusterURLs) {
        baseDS.clusterImageMapInfo = fillOutImageMapInfoArray(clusterURLInfo, nPoints);
      }

      ImageMapInfo pointInfo[] = pointImageMapArrays.get(i);
      if (usingSeries) {
        baseDS.yvalues[i] = fillOutDoubleArray(y, nPoints);
        // save point image map urls
        if (usingPointURLs) {
          baseDS.pointImageMapInfo[i] = fillOutImageMapInfoArray(pointInfo, nPoints);
        }
        // Labels are sized to maxPoints, which is the running maximum over the series seen so far.
        baseDS.dataLabels[i] = processLabels(yDataLabelsList.get(i), maxPoints);
      }
      // do crazy things for point stuff
      else {
        String[] yDataLabels = processLabels(yDataLabelsList.get(i), yLength);
        for (int j = 0; j < nSeries; j++) {
          // Point mode transposes the data: value j of point i becomes yvalues[j][i]. The arrays
          // for every series are allocated on the first point with nPoints slots. For example,
          // points {1,2} and {3} give yvalues[0]={1,3} and yvalues[1]={2,h}, where h is the hole
          // value.
          if (i == 0) {
            baseDS.yvalues[j] = new double[nPoints];
            baseDS.dataLabels[j] = new String[nPoints];
            if (usingPointURLs) {
              baseDS.pointImageMapInfo[j] = new ImageMapInfo[nPoints];
            }
          }
          // if need to pad do
          boolean pad = (j >= yLength);
          baseDS.yvalues[j][i] = (pad ? baseDS.getHoleValue() : y[j]);
          baseDS.dataLabels[j][i] = (pad ? null : yDataLabels != null ? yDataLabels[j] : null);
          if (usingPointURLs) {
            baseDS.pointImageMapInfo[j][i] = (pad ? null : pointInfo[j]);
          }
        }
      }
      // process data thresholds
      if (usingDataThresholds) {
        // copy threshold objects into dataThresholds array
        List<JCDataThreshold> thresholds = (yDataThresholdsList.get(i));
        int size = (thresholds == null ? 0 : thresholds.size());
        if (size > 0) {
          baseDS.dataThresholds[i] = new JCDataThreshold[size];
          for (int t = 0; t < size; t++) {
            baseDS.dataThresholds[i][t] = thresholds.get(t);
          }
        }

      }

    }

    // done with the arrays clear data
    xDataArrays = null;
    // These lists are released after use. The next root start creates them again.
    yDataArrays = null;
    pointImageMapArrays = null;
    yDataThresholdsList = null;

    // chuck the data labels if all empty (null) strings
    yDataLabelsList = null;

    // processLabels turns null into "", so only a non-empty string counts as a real label. If none
    // is found, all data labels are dropped.
    boolean hasDataLabels = false;
    for (String[] dLabels: baseDS.dataLabels) {

      if (dLabels != null && dLabels.length > 0)
       {
        for (String dLabel : dLabels) {

          if (dLabel != null && dLabel.length() > 0) {
            hasDataLabels = true;
            break;
          }

        }

      }

    }

    if (!hasDataLabels) {
      baseDS.dataLabels = null;
    }

    // copy series and legend image map info
    ImageMapInfo info[] = processListToImageMapInfoArray(seriesImageMapInfo);
    if (!ImageMapInfo.isEmpty(info)) {
      baseDS.seriesImageMapInfo = info;
    }
    info = processListToImageMapInfoArray(legendImageMapInfo);
    if (!ImageMapInfo.isEmpty(info)) {
      baseDS.legendImageMapInfo = info;
    }

    // process series and all its labels to match series size if non-null values
    baseDS.seriesLabels = processLabels(seriesLabels, nSeries);
    baseDS.trackLabels = processLabels(trackLabels, nSeries);

    // Point labels are sized to the largest point count over all series.
    baseDS.pointLabels = processLabels(pointLabels, maxPoints);

    // set arrays to null
    seriesLabels = null;
    trackLabels = null;
    pointLabels = null;

  }

  /**
   * Processes url and extra attributes into an ImageMapInfo object
   */
  protected ImageMapInfo processURL(Attributes atts, String URLName, String extraName) {

    String URL = null;
    String extra = null;

    if (atts != null) {

      // get URL
      int index = atts.getIndex(URLName);
      if (index > -1) {
        URL = atts.getValue(index);
      }

      // get extra if any
      index = atts.getIndex(extraName);
      if (index > -1) {
        extra = atts.getValue(index);
      }

      if (localeHandler != null) {
        URL = localizeString(URL);
        extra = localizeString(extra);
      }

    }

    return new ImageMapInfo(URL, extra);

  }

  /**
   * Adds the data label found in the Attributes (or an empty string) to
   * the label list.
   */
  protected void processDataLabel(Attributes atts, List<String> labels) {

    String dataLabel = "";

    if (atts != null) {

      // get data label if any
      int index = atts.getIndex(XML_DS_DATA_LABEL);
      if (index > -1) {
        dataLabel = atts.getValue(index);
      }
    }

    if (labels != null) {
      labels.add(dataLabel);
    }
  }

  /**
   * Processes url and extra attributes and adds an ImageMapInfo object to
   * the ImageMapInfo List.
   */
  protected void processURLToList(Attributes atts, String URLName, String extraName, List<ImageMapInfo> imageMapInfoList) {

    // processURL always returns an object, possibly empty. Each call therefore adds one entry,
    // which keeps the list aligned with the elements that trigger it.
    imageMapInfoList.add(processURL(atts, URLName, extraName));

  }

  /**
   * Returns the next double based on tagVal.  Returns a hole value if the
   * tag string is set to the hole character.  This function throws an
   * exception if the tag string is not a number.  The data can be tagged
   * with "MAX" and "MIN" for the max and min values.
   */
  protected Double getNextDouble(String s) throws SAXException {
    Double d;
    if (s != null) {
      s = s.trim();
    }
    // Surrounding whitespace is trimmed so indented text parses. Null or HOLE, in any case, gives
    // the data source's hole value.
    if (s == null || s.equalsIgnoreCase("HOLE")) {
      d = new Double(baseDS.getHoleValue());
    }
    else if (s.equalsIgnoreCase("MAX")) {
      d = new Double(Double.MAX_VALUE);
    }
    else if (s.equalsIgnoreCase("MIN")) {
      // Double.MIN_VALUE is the smallest positive double, about 4.9e-324. doubleToString writes it
      // back as "min", so the value round-trips.
      d = new Double(Double.MIN_VALUE);
    } else if (s.equalsIgnoreCase("INFINITY")) {
      d = new Double(Double.POSITIVE_INFINITY); }
    else {
      try {
        // Double.valueOf also accepts forms such as "NaN" and exponents. Anything else prints a
        // message and aborts the parse with a SAXException.
        d = Double.valueOf(s);
      } catch (Exception ex) {
        displayErrorMessage(2, s);
        throw new SAXException("Error in data file format - ");
      }
    }
    if (d == null) {
      d = new Double(0.0);
    }
    return d;
  }

  protected void displayErrorMessage(int nErrorIndex, String tagVal) {
    String strError = "";

    switch (nErrorIndex) {
      case 1:
        strError += "Data must start with ARRAY or GENERAL and not ";
        break;

      case 2:
        strError += "Expect either a hole or numeric value and not ";
        break;

      case 3:
        strError += "Expect a point label and not ";
        break;
      default:
        return;
    }

    if (tagVal != null && tagVal.length() > 0) {
      strError += "'";
      strError += tagVal;
      strError += "'";
    }

    System.err.println(strError);
  }

  /**
   * Converts a double to an XML tag string
   */
  public static String doubleToString(double d, double hole, boolean doHoles) {
    String doubleString;

    // The hole test comes first, so with doHoles a hole equal to MAX_VALUE is written as "hole".
    // getNextDouble reads "hole", "max" and "min" back in any case.
    if (doHoles && d == hole) {
      doubleString = "hole";
    }
    else if (d == Double.MAX_VALUE) {
      doubleString = "max";
    }
    else if (d == Double.MIN_VALUE) {
      doubleString = "min";
    }
    else {
      // Positive infinity prints as "Infinity", which getNextDouble reads back through its
      // INFINITY test.
      doubleString = String.valueOf(d);
    }

    return doubleString;
  }

  /**
   * Writes a string.
   */
  protected void writeString(Writer writer, StringBuffer sbuf, String s, int tab) throws IOException {
    if ((writer == null && sbuf == null) || s == null) {
      return;
    }

    StringBuffer sbTab = null;
    if (tab > 0) {
      sbTab = new StringBuffer();
      for (int i = 0; i < tab; i++) {
        sbTab.append(" ");
      }
    }

    if (writer != null) {
      if (sbTab != null) {
        writer.write(sbTab.toString());
      }
      writer.write(s);
    }
    if (sbuf != null) {
      if (sbTab != null) {
        sbuf.append(sbTab.toString());
      }
      sbuf.append(s);
    }
  }

  /**
   * Writes the image map attribute data for image maps in the XML file
   */
  protected int writeImageMapAttribute(Writer writer, StringBuffer sbuf, String attribute, String value, String tabString, int tab, int tabAttribute) throws IOException {

    if (value != null) {
      // need to end line with attribute on multi-lined tags
      if (tabAttribute > 0) {
        writeString(writer, sbuf, "\n", 0);
      }
      // The first attribute (tabAttribute 0) goes on the tag's own line. Later ones start a new
      // line indented by tab plus the tag string's length, so they line up under the first.
      // "<data-series" at tab 2 indents later attributes 14 spaces.
      writeString(writer, sbuf, " " + attribute + "=\"" + XMLTextUtil.expandReservedCharacters(value) + "\"", (tabAttribute > 0 ? tab + tabAttribute : 0));
      // after a successful write always set tabAttribute
      tabAttribute = (tabString == null ? 0 : tabString.length());
    }

    return tabAttribute;

  }

  /**
   * Writes the image map info data for the URL Image Maps in the XML file
   */
  protected int writeImageMapInfo(Writer writer, StringBuffer sbuf, ImageMapInfo info, String URLString, String extraString, String tabString, int tab, int tabAttribute) throws IOException {

    // Empty or null info writes nothing and returns tabAttribute unchanged, so the next attribute
    // still goes on the tag line.
    if (info != null && !info.isEmpty()) {
      tabAttribute = writeImageMapAttribute(writer, sbuf, URLString, info.getUrl(), tabString, tab, tabAttribute);
      tabAttribute = writeImageMapAttribute(writer, sbuf, extraString, info.getExtra(), tabString, tab, tabAttribute);
    }

    return tabAttribute;

  }

  /**
   * Writes an XML file that can be read with XML code which contains
   * the data specified in this data set.  Accepts only one data set
   * object, not as an array, so can use a static XMLDataHandler
   * to write out the data.  Common code for writing data to a XML
   * file or XML string.
   */
  protected void writeDataToXML(ChartDataModel data, Writer writer, StringBuffer sbuf, int tab, int tabIncrement, boolean writeHeader) throws IOException {

    // With no series nothing is written, not even the header.
    if (data == null || data.getNumSeries() <= 0) {
      return;
    }
    if (writer == null && sbuf == null) {
      return;
    }

    int numSeries = data.getNumSeries();

    String pointLabels[] = null;
    String seriesLabels[] = null;
    String name = null;
    // get the point labels and series labels
    if (data instanceof LabelledChartDataModel) {

      LabelledChartDataModel lData = (LabelledChartDataModel)data;
      pointLabels = lData.getPointLabels();
      seriesLabels = lData.getSeriesLabels();
      name = lData.getDataSourceName();
    }

    // get track labels if timeline
    String trackLabels[] = null;
    if (data instanceof TimelineChartDataModel) {
      TimelineChartDataModel tlData = (TimelineChartDataModel)data;
      trackLabels = tlData.getTrackLabels();
    }

    boolean cvtHoles = false;
    double holeValue = Double.MAX_VALUE;
    // Without a hole-value model, no value is written as "hole". The MAX_VALUE default only keeps
    // the hole attribute from being written.
    if (data instanceof HoleValueChartDataModel) {
      holeValue = ((HoleValueChartDataModel)data).getHoleValue();
      cvtHoles = true;
    }

    ImageMapInfo pointInfo[][] = new ImageMapInfo[numSeries][];
    ImageMapInfo clusterInfo[] = null;
    ImageMapInfo seriesInfo[] = null;
    ImageMapInfo legendInfo[] = null;

    // get image map url urls if any
    if (data instanceof ImageMapChartDataModel) {
      ImageMapChartDataModel imageData = (ImageMapChartDataModel)data;

      for (int i = 0; i < numSeries; i++) {
        pointInfo[i] = imageData.getPointImageMapInfo(i);
      }
      clusterInfo = imageData.getClusterImageMapInfo();
      seriesInfo = imageData.getSeriesImageMapInfo();
      legendInfo = imageData.getLegendImageMapInfo();

    }

    // get threshold info if any
    JCDataThreshold thresholds[][] = new JCDataThreshold[numSeries][];
    if (data instanceof ThresholdChartDataModel) {
      ThresholdChartDataModel thresholdData = (ThresholdChartDataModel)data;
      for (int i = 0; i < numSeries; i++) {
        thresholds[i] = thresholdData.getDataThreshold(i);
      }

    }

    double xvalues[][] = new double[numSeries][];
    double yvalues[][] = new double[numSeries][];
    for (int i = 0; i < numSeries; i++) {

      double temp[] = data.getXSeries(i);
      // X arrays are compared by reference. A series returning the same array object as series 0
      // leaves its slot null.
      if (i == 0 || temp != xvalues[0]) { // if each series has same xvalues only save one
        xvalues[i] = temp;
      }

      yvalues[i] = data.getYSeries(i);
    }

    // simplify using one series if all the same
    if (xvalues.length > 1) {
      // Only when every later slot is null is a single x array written, and the reader treats
      // it as the x values shared by all series.
      boolean sharedX = true;
      for (int i = 1; i < xvalues.length; i++) {
        sharedX = sharedX && xvalues[i] == null;
      }
      if (sharedX) {
        double temp[] = xvalues[0];
        xvalues = new double[1][];
        xvalues[0] = temp;
      } else {
        for (int i = 1; i < xvalues.length; i++) {
          if (xvalues[i] == null) {
            xvalues[i] = xvalues[0];
          }
        }
      }
    }

    // write out data
    tab = Math.max(tab, 0);
    tabIncrement = Math.max(tabIncrement, 0);

    // write out header if needed
    if (writeHeader) {
      writeString(writer, sbuf, "<?xml version=\"1.0\"?>" + "\n", tab);
      writeString(writer, sbuf, "<!DOCTYPE chart-data SYSTEM \"JCChartData.dtd\">" + "\n", tab);
    }

    // write start tag
    writeString(writer, sbuf, "<" + XML_DS, tab);

    // write name
    if (name != null && name.length() > 0) {
      writeString(writer, sbuf, " " + XML_DS_ATT_NAME + "=\"" + XMLTextUtil.expandReservedCharacters(name) + "\"", 0);
    }
    // write out hole value
    if (cvtHoles && holeValue != Double.MAX_VALUE) {
      // doHoles is false here so the number itself is written, not the word "hole".
      writeString(writer, sbuf, " " + XML_DS_ATT_HOLE + "=\"" + this.doubleToString(holeValue, holeValue, false) + "\"", 0);
    }

    writeString(writer, sbuf, ">" + "\n", 0);

    tab += tabIncrement;

    //write out point labels if any non-null values
    if (pointLabels != null && pointLabels.length > 0) {
      boolean pointLabelFound = false;
      for (String pLabel : pointLabels) {
        if (pLabel != null && pLabel.length() > 0) {
          pointLabelFound = true;
          break;
        }
      }
      // Once any label is non-empty, every label is written, so label positions are kept on
      // reading.
      if (pointLabelFound) {
        for (String pLabel : pointLabels) {
          writeString(writer, sbuf, "<" + XML_DS_POINTLABEL + ">", tab);
          writeString(writer, sbuf, XMLTextUtil.expandReservedCharacters(pLabel), 0);
          writeString(writer, sbuf, "</" + XML_DS_POINTLABEL + ">" + "\n", 0);
        }

      }

    }

    DataLabelChartDataModel ldm = null;
    if (data instanceof DataLabelChartDataModel) {
      ldm = (DataLabelChartDataModel)data;
    }

    // write out data
    for (int i = 0; i < numSeries; i++) {
      // write out series tag

      String seriesTag = "<" + XML_DS_SERIES;
      writeString(writer, sbuf, seriesTag, tab);

      // write series image map URL
      int infoTab = 0;
      ImageMapInfo info = (seriesInfo == null || i >= seriesInfo.length ? null : seriesInfo[i]);
      // Legend attributes continue from infoTab, so they follow the series attributes in the same
      // multi-line layout.
      infoTab = writeImageMapInfo(writer, sbuf, info, XML_DS_SERIES_URL, XML_DS_SERIES_EXTRA, seriesTag, tab, infoTab);

      info = (legendInfo == null || i >= legendInfo.length ? null : legendInfo[i]);
      writeImageMapInfo(writer, sbuf, info, XML_DS_LEGEND_URL, XML_DS_LEGEND_EXTRA, seriesTag, tab, infoTab);

      writeString(writer, sbuf, ">" + "\n", 0);

      tab += tabIncrement;

      // series labels
      if (seriesLabels != null && i < seriesLabels.length) {
        if (seriesLabels[i] != null && seriesLabels[i].length() > 0) {
          writeString(writer, sbuf, "<" + XML_DS_SERIESLABEL + ">", tab);
          writeString(writer, sbuf, XMLTextUtil.expandReservedCharacters(seriesLabels[i]), 0);
          writeString(writer, sbuf, "</" + XML_DS_SERIESLABEL + ">" + "\n", 0);
        }
      }

      // track labels if any
      if (trackLabels != null && i < trackLabels.length) {
        if (trackLabels[i] != null && trackLabels[i].length() > 0) {
          writeString(writer, sbuf, "<" + XML_DS_TRACK_LABEL + ">", tab);
          writeString(writer, sbuf, XMLTextUtil.expandReservedCharacters(trackLabels[i]), 0);
          writeString(writer, sbuf, "</" + XML_DS_TRACK_LABEL + ">" + "\n", 0);
        }
      }

      // x-data data from first x series
      if (i == 0 || xvalues.length > 1) {

        for (int j = 0; j < xvalues[i].length; j++) {
          String xDataTag = "<" + XML_DS_XDATA;
          writeString(writer, sbuf, xDataTag, tab);

          infoTab = 0;
          // write cluster url
          if (i == 0 && clusterInfo != null && j < clusterInfo.length) {
            infoTab = writeImageMapInfo(writer, sbuf, clusterInfo[j], XML_DS_CLUSTER_URL, XML_DS_CLUSTER_EXTRA, xDataTag, tab, infoTab);

          }

          // When URL attributes spanned several lines, the value and the closing tag go on their
          // own lines, indented by tab.
          String newLine = (infoTab > 0 ? "\n" : "");
          writeString(writer, sbuf, ">" + newLine, 0);
          writeString(writer, sbuf, this.doubleToString(xvalues[i][j], holeValue, cvtHoles) + newLine, (infoTab > 0 ? tab : 0));
          writeString(writer, sbuf, "</" + XML_DS_XDATA + ">" + "\n", (infoTab > 0 ? tab : 0));
        }

      }

      // y-data
      String[] yDataLabels = null;
      if (ldm != null) {
        yDataLabels = ldm.getDataLabel(i);
      }
      for (int j = 0; j < yvalues[i].length; j++) {
        String yDataTag = "<" + XML_DS_YDATA;
        writeString(writer, sbuf, yDataTag, tab);

        infoTab = 0;
        // write pointImage map urls
        if (pointInfo[i] != null && j < pointInfo[i].length) {
          infoTab = writeImageMapInfo(writer, sbuf, pointInfo[i][j], XML_DS_POINT_URL, XML_DS_POINT_EXTRA, yDataTag, tab, infoTab);
        }

        String newLine = (infoTab > 0 ? "\n" : "");
        // write the data label first if any
        if (yDataLabels != null && j < yDataLabels.length) {
          String dataLabel = yDataLabels[j];
          if (dataLabel != null && dataLabel.length() > 0) {
            writeString(writer, sbuf, " " + XML_DS_DATA_LABEL + "=\"" + XMLTextUtil.expandReservedCharacters(dataLabel) + "\"", 0);
          }
        }
        writeString(writer, sbuf, ">" + newLine, 0);
        writeString(writer, sbuf, this.doubleToString(yvalues[i][j], holeValue, cvtHoles) + newLine, (infoTab > 0 ? tab : 0));
        writeString(writer, sbuf, "</" + XML_DS_YDATA + ">" + "\n", (infoTab > 0 ? tab : 0));

      }

      // data thresholds for the series
      if (thresholds[i] != null && thresholds[i].length > 0) {
        for (int t = 0; t < thresholds[i].length; t++) {
          JCDataThreshold threshold = thresholds[i][t];
          if (threshold != null) {
            String thresholdTag = "<" + XML_DS_DATA_THRESHOLD;
            writeString(writer, sbuf, thresholdTag, tab);
            // save legend url if any
            writeImageMapInfo(writer, sbuf, threshold.getLegendImageMapInfo(), XML_DS_LEGEND_URL, XML_DS_LEGEND_EXTRA, thresholdTag, tab, 0);
            writeString(writer, sbuf, ">" + "\n", 0);
            // The indent is raised for the threshold's children and lowered again before its end
            // tag.
            tab += tabIncrement;

            double yValues[] = threshold.getYValues();
            int size = (yValues == null ? 0 : yValues.length);
            for (int v = 0; v < size; v++) {
              writeString(writer, sbuf, "<" + XML_DS_YTHRESHOLDDATA + ">", tab);
              writeString(writer, sbuf, this.doubleToString(yValues[v], holeValue, cvtHoles), 0);
              writeString(writer, sbuf, "</" + XML_DS_YTHRESHOLDDATA + ">" + "\n", 0);
            }
            tab -= tabIncrement;
            writeString(writer, sbuf, "</" + XML_DS_DATA_THRESHOLD + ">" + "\n", tab);
          }

        }

      }

      tab -= tabIncrement;
      writeString(writer, sbuf, "</" + XML_DS_SERIES + ">" + "\n", tab);
    }

    tab -= tabIncrement;
    writeString(writer, sbuf, "</" + XML_DS + ">" + "\n", tab);
    if (writer != null) {
      writer.flush();
    }
  }

  /**
   * Returns a String containing an XML formatted text version of the
   * data in the source.
   * @param tab          initial number of indent spaces
   * @param tabIncrement number of spaces to indent from node to children
   * @param writeHeader  whether or not to write out an XML version and DTD node.
   */
  public String writeDataToXML(ChartDataModel data, int tab, int tabIncrement, boolean writeHeader) {
    StringBuffer sbuf = new StringBuffer();
    try {
      // Exceptions are printed, and whatever text was built so far is returned.
      writeDataToXML(data, (Writer)null, sbuf, tab, tabIncrement, writeHeader);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sbuf.toString();
  }

  /**
   * Write XML formatted data to a Writer object.
   * @param writer       Writer to write XML to.
   * @param tab          initial number of indent spaces
   * @param tabIncrement number of spaces to indent from node to children
   * @param writeHeader  whether or not to write out an XML version and DTD node.
   */
  public void writeDataToXML(ChartDataModel data, Writer writer, int tab, int tabIncrement, boolean writeHeader) throws IOException {
    if (data == null || data.getNumSeries() <= 0) {
      return;
    }
    if (writer == null) {
      return;
    }
    writeDataToXML(data, writer, (StringBuffer)null, tab, tabIncrement, writeHeader);
  }

  /**
   * Write XML formatted data to a file.
   *
   * @param fileName     String containing the pathname of the file to write to.
   * @param tab          initial number of indent spaces
   * @param tabIncrement number of spaces to indent from node to children
   */
  public void writeDataToXML(ChartDataModel data, String fileName, int tab, int tabIncrement) throws IOException {

    if (fileName == null) {
      return;
    }

    // File output always includes the XML header.
    FileOutputStream fos = new FileOutputStream(fileName);
    try {
      writeDataToXML(data, fos, tab, tabIncrement, true);
    } finally {
      fos.close();
    }
  }

  /**
   * Write XML formatted data to an OutputStream.
   *
   * @param os           OutputStream to write to.
   * @param tab          initial number of indent spaces
   * @param tabIncrement number of spaces to indent from node to children
   * @param writeHeader  whether or not to write out an XML version and DTD node.
   */
  public void writeDataToXML(ChartDataModel data, OutputStream os, int tab, int tabIncrement, boolean writeHeader) throws IOException {
    if (data == null || data.getNumSeries() <= 0) {
      return;
    }

    if (os == null) {
      return;
    }

    DataOutputStream out =
            (os instanceof DataOutputStream ? (DataOutputStream)os : new DataOutputStream(os));
    // The writer uses the platform default charset, and the header names no encoding. It is
    // flushed but not closed, so the caller keeps ownership of os.
    OutputStreamWriter writer = new OutputStreamWriter(out);
    writeDataToXML(data, writer, (StringBuffer)null, tab, tabIncrement, writeHeader);
  }

  /**
   * Write XML formatted data to a StringBuffer.
   * @param sbuf         StringBuffer to write XML to.
   * @param tab          initial number of indent spaces
   * @param tabIncrement number of spaces to indent from node to children
   * @param writeHeader  whether or not to write out an XML version and DTD node.
   */
  public void writeDataToXML(ChartDataModel data, StringBuffer sbuf, int tab, int tabIncrement, boolean writeHeader) {
    if (data == null || data.getNumSeries() <= 0) {
      return;
    }
    if (sbuf == null) {
      return;
    }
    try {
      writeDataToXML(data, (Writer)null, sbuf, tab, tabIncrement, writeHeader);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

} // End of class XMLDataHandler
