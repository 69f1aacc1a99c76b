package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.vecmath.Point3d;

/**
 * This is the point data object. It creates a list of Chart3dPointSeries
 * that each contain Point3d arrays.
 */
public class Chart3dPointData extends Chart3dData implements Comparator
{
	/**
	 * The list of point series
	 */
	protected ArrayList series = null;

	/**
	 * The number of series
	 */
	protected int numSeries;

	/**
	 * The points sorted by distance to the eye
	 */
	protected ArrayList sortPoints = null;

	/**
	 * True if the points have been sorted.
	 */
	protected boolean sorted = false;

	/**
	 * Create an empty Chart3dPointData
	 */
	public Chart3dPointData()
	{
		// The handler must exist before setDataSource runs, because setDataSource skips the reset
		// when no handler is set.
		dataHandler = new Chart3dPointDataHandler(this);
		setDataSource(null);
	}

	/**
	 * Create an Chart3dPointData with the indicated point data
	 */
	public Chart3dPointData(Chart3dDataView dataView, Chart3dPointDataModel data)
	{
		super(dataView);
		dataHandler = new Chart3dPointDataHandler(this);
		setDataSource(data);
	}

	/**
	* Returns the point from the series that this object represents
	* at the specified index
	*/
	public Point3d getPoint(int seriesNum, int pointNum)
	{
		// Valid series numbers run from 0 to numSeries - 1.
		if(seriesNum < 0 || seriesNum > numSeries - 1)
			throw new IllegalArgumentException(LocaleBundle.string("Series number out of range."));

		Chart3dPointSeries pointSeries = (Chart3dPointSeries)series.get(seriesNum);
		return pointSeries.getPoint(pointNum);
	}

	/**
	* Returns the series at the given index
	*/
	public Chart3dPointSeries getSeries(int seriesNum)
	{
		if(seriesNum < 0 || seriesNum > numSeries - 1)
			throw new IllegalArgumentException(LocaleBundle.string("Series number out of range."));

		return (Chart3dPointSeries)series.get(seriesNum);
	}

	/**
	 * Return the series list
	 */
	public ArrayList getSeries()
	{
		return series;
	}

	/**
	 * Returns the number of series to display
	 */
	public int getNumSeries()
	{
		return numSeries;
	}

	/**
	 * Adds the list of Point3d objects to the point series
	 */
	protected void addSeries(Point3d[] pointList)
	{
		if(pointList == null)
			return;

		if(series == null)
		{
			series = new ArrayList();
		}

		// numSeries must mirror series.size() after every change. processData then recomputes
		// dataOK.
		series.add(new Chart3dPointSeries(this, pointList));
		numSeries = series.size();
		processData();
	}

	/**
	 * Add a point series at the specified index
	 */
	protected void addSeries(Point3d[] pointList, int index)
	{
		if(series == null)
		{
			series = new ArrayList();
		}

		// An index equal to the current size appends. With 2 series, indices 0 to 2 are accepted
		// and anything else is ignored.
		if(index < 0 || index > series.size() || pointList == null)
			return;

		series.add(index, new Chart3dPointSeries(this, pointList));
		numSeries = series.size();
		processData();
	}

	/**
	 * Remove the point series at the indicated index
	 */
	protected void removeSeries(int index)
	{
		if(series == null || index < 0 || index >= series.size())
			return;

		series.remove(index);
		numSeries = series.size();
		processData();
	}

	/**
	*	Fill the point series list with new PointSeries objects
	*	from the array of point lists
	*/
	protected void makePointSeriesList(Point3d[][] seriesList)
	{
		// A null list leaves no series and numSeries at 0, which makes dataOK false.
		series = null;
		numSeries = 0;

		if(seriesList != null)
		{
			numSeries = seriesList.length;
			series = new ArrayList();

			for(int i=0; i<numSeries; i++)
			{
				series.add(new Chart3dPointSeries(this, seriesList[i]));
			}
		}
		processData();
	}

	/**
	*	Refresh the existing list of point series with points
	*	from a new series.
	*/
	protected void refreshPointSeriesList(Point3d[][] seriesList)
	{
		// The refresh only happens when the series count is unchanged. Otherwise the old points
		// stay, and makePointSeriesList must be used to rebuild. The existing series objects are
		// reused.
		if((seriesList == null) || (series == null) || (seriesList.length != numSeries))
		{
			return;
		}

		for(int i=0; i<numSeries; i++)
		{
			Chart3dPointSeries pointSeries = (Chart3dPointSeries)series.get(i);
			Point3d[] points = seriesList[i];
			pointSeries.setPoints(points);
		}
		processData();
	}

	/**
	*	A handy method for consistancy checking, this method
	*	determines that at least one series exists, and that each
	*	series has at least one point
	*/
	protected void processData()
	{
		// One empty series is enough to mark the data not OK. For example, series with 3 and 0
		// points give false.
		dataOK = true;
		if(numSeries < 1)
		{
			dataOK = false;
		}

		for(int i=0; i<numSeries; i++)
		{
			Chart3dPointSeries pointSeries = (Chart3dPointSeries)series.get(i);
			if(pointSeries == null || pointSeries.getNumPoints() < 1)
			{
				dataOK = false;
			}
		}
	}

	/**
	 * Sets the point data as the indicated Chart3dPointDataModel object
	 */
	protected void setDataSource(Chart3dPointDataModel dataSource)
	{
		this.dataSource = dataSource;

		// A null source clears the series instead of calling the handler.
		if(dataSource == null)
		{
			makePointSeriesList(null);
			return;
		}
		if(dataHandler == null)
		{
			return;
		}
		dataHandler.reset(dataSource);
	}

	/**
	 * Return the sorted points list
	 */
	public ArrayList getSortPoints()
	{
		return sortPoints;
	}

	/**
	*	This function computes the point series x, y and z
	*	limits based on the lists of points
	*/
	protected void computePointLimits()
	{
		Extents extents = new Extents();

		for(int i=0; i<numSeries; i++)
		{
			Chart3dPointSeries pointSeries = (Chart3dPointSeries)series.get(i);
			for(int j=0; j<pointSeries.getNumPoints(); j++)
			{
				Point3d point = pointSeries.getPoint(j);
		 
                                // Only a z equal to the hole value excludes a point from the
                                // extents; x and y are not checked here.
                                if (point.z != getHoleValue()) {
                                    extents.checkXYZExtents(point.x, point.y, point.z);
                                }
			}
		}

		// A minimum still at Double.MAX_VALUE means no point was counted, so all three axes fall
		// back to 0..1.
		if(extents.getXMin() == Double.MAX_VALUE)
		{
			extents.setXMin(0);
			extents.setXMax(1);
			extents.setYMin(0);
			extents.setYMax(1);
                        extents.setZMin(0);
			extents.setZMax(1);
		}

		JCChart3dArea area = dataView.getChart3d().getChart3dArea();
		JCAxis axis = area.getAxis(1);
		axis.setExtents(extents.getXMin(), extents.getXMax());
		axis = area.getAxis(2);
		axis.setExtents(extents.getYMin(), extents.getYMax());
                axis = area.getAxis(3);
                axis.setExtents(extents.getZMin(), extents.getZMax());

		// The z extents also become the data range used by checkValidZExtents.
		dataMin = extents.getZMin();
		dataMax = extents.getZMax();
	}

	/**
	*	Compute the data limits for this data object.
	*/
	protected void calcLimits()
	{
		if(!dataOK)
		{
			return;
		}

		computePointLimits();
		checkValidZExtents();
	}

	protected void calcAnnoLimits()
	{
		JCChart3dArea area = dataView.getChart3d().getChart3dArea();

		JCAxis xAxis = area.getAxis(1);
		JCAxis yAxis = area.getAxis(2);
                JCAxis zAxis = area.getAxis(3);

		// set custom anno step and anno min and max values
		xAxis.setAnnoMin(xAxis.getMin());
		xAxis.setAnnoMax(xAxis.getMax());
		xAxis.setAnnoStep(0);

		yAxis.setAnnoMin(yAxis.getMin());
		yAxis.setAnnoMax(yAxis.getMax());
		yAxis.setAnnoStep(0);

		// set custom anno step and anno min and max values
		double zMin = zAxis.getMin();
		double zMax = zAxis.getMax();

                // With drop lines outside projection mode, the z annotation range is stretched to
                // include the axis origin. For example, z 5..9 with origin 0 annotates 0..9.
                if (!area.getChart3d().isProjection() && area.getScatter().hasDropLines())
                {
                    zMin = Math.min(zMin, zAxis.getOrigin());
                    zMax = Math.max(zMax, zAxis.getOrigin());
                }
                zAxis.setAnnoMin(zMin);
                zAxis.setAnnoMax(zMax);
                zAxis.setAnnoStep(0);
	}

	/**
	*	precompute the Point3d to ScreenPoint conversions
	*	in the ScreenPoint array for each series
	*/
	public void precomputePoints()
	{
		JCChart3dArea area = dataView.getChart3d().getChart3dArea();
		boolean allocate = false;

		// ScreenPoint arrays are reused while the series and point counts match, and reallocated
		// when they differ.
		if(screenPoints == null || screenPoints.length != numSeries)
		{
			screenPoints = new ScreenPoint[numSeries][];
			allocate = true;
		}

		for(int i=0; i<numSeries; i++)
		{
			Chart3dPointSeries pointSeries = (Chart3dPointSeries)series.get(i);
			int numPoints = pointSeries.getNumPoints();
			boolean allocateSeries = false;

			if(allocate || screenPoints[i].length != numPoints)
			{
				screenPoints[i] = new ScreenPoint[numPoints];
				allocateSeries = true;
			}

			for(int j=0; j<numPoints; j++)
			{
				Point3d point = pointSeries.getPoint(j);

				ScreenPoint sp = null;

				if(allocateSeries)
				{
					sp = new ScreenPoint();
				}
				else
				{
					sp = screenPoints[i][j];
					// A reused point is reset so hole and hidden flags from the previous pass do
					// not carry over.
					sp.reset();
				}

				// make this a no-draw point if the hole value is found
				if(point.x == holeValue || point.y == holeValue || point.z == holeValue)
				{
					sp.setHoleValue(true);
				}

				JCAxis xAxis = area.getAxis(1);
				JCAxis yAxis = area.getAxis(2);
                                JCAxis zAxis = area.getAxis(3);

				// don't plot the point if its outside the axis range
				if(point.x > xAxis.getMax() || point.x < xAxis.getMin() ||
				   point.y > yAxis.getMax() || point.y < yAxis.getMin() ||
                                   point.z > zAxis.getMax() || point.z < zAxis.getMin())
				{
					sp.setHidden(true);
				}

				// convert the point to the screen
				JCChart3dUtil.getScreenPoint(dataView.getChart3d(), point.x, point.y, point.z,
                                                             zAxis.getMin(), sp);

				screenPoints[i][j] = sp;
			}
		}
		// Forces the next sortPoints call to rebuild the order.
		sorted = false;

	}

	/**
	 * Sort the points of all point series by their distance to the eye
	 * so that they can be rendered correctly.
	 */
	public void sortPoints()
	{
		// When skipped because the data is not OK, the previous sortPoints contents remain.
		if(sorted)
		{
			return;
		}

		if(!isDataOK())
		{
			return;
		}

		// If the sortPoints list is null, intialize it.
                if(sortPoints == null)
		{
			sortPoints = new ArrayList();
		}
		else
		{
			sortPoints.clear();
		}

		for(int i=0; i<numSeries; i++)
		{
			Chart3dPointSeries pointSeries = (Chart3dPointSeries)series.get(i);

			for(int j=0; j<pointSeries.getNumPoints(); j++)
			{
				Point3d point = pointSeries.getPoint(j);

				double distanceToEye = JCChart3dUtil.distanceToEye(dataView.getChart3d(), point.x, point.y, point.z);

				// Stores indices rather than points, so the sorted list refers back to series i,
				// point j.
				SortPoint sortPoint = new SortPoint(i, j, distanceToEye);

				sortPoints.add(sortPoint);
			}
		}

		// Sort the points
		Collections.sort(sortPoints, this);
		sorted = true;
	}

	/**
	* Compare the two points so that the one farther away from the eye comes
	* first. The furthest away point will be drawn first so nearer points are
	* drawn over it.
	*/
	public int compare(Object o1, Object o2)
	{
		SortPoint sortPoint1 = (SortPoint)o1;
		SortPoint sortPoint2 = (SortPoint)o2;

		int value = 0;

		// Greater distance sorts first. For example, distances 5 and 2 give -1, so 5 is drawn
		// before 2. Equal distances give 0.
		if(sortPoint1.getDistanceToEye() > sortPoint2.getDistanceToEye())
			value = -1;
		else if(sortPoint1.getDistanceToEye() < sortPoint2.getDistanceToEye())
			value = 1;

		return value;
	}
}
