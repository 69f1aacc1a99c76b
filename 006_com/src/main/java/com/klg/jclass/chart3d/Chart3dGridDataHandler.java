package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.event.Chart3dDataEvent;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;
import com.klg.jclass.chart3d.resources.LocaleBundle;

/**
*	The Chart3dGridDataHandler reloads the data handled by the
*	Chart3dGridData class from the data source of that
*	Chart3dGridData object.
*/
public class Chart3dGridDataHandler extends Chart3dDataHandler
{
	//------------------------------------------------------------------------
	// Constructors
	//------------------------------------------------------------------------
	/**
	*	Create a new Chart3dGridDataHandler instance for the passed
	*   Chart3dGridData object.
	*/
	public Chart3dGridDataHandler(Chart3dGridData data)
	{
		super(data);
	}

	/**
	*	This function handles the Chart3dDataEvent that is passed to it
	*	from the DataSource when an edit to the DataSource occurs.  Based
	*	on the data model, and the type of the event, the necessary data
	*	in the Chart3dData will be changed.
	*/
	public boolean handleEvent(Chart3dDataModel source, Chart3dDataEvent event)
	{
		// A null source or event means nothing is reloaded and no redraw is requested.
		boolean shouldRedraw = false;

		if (source == null || event == null)
		{
			return shouldRedraw;
		}

		// The source must be a Chart3dGridDataModel for every event type, including 1 to 4; the
		// cast fails otherwise.
		Chart3dGridDataModel gridSource = (Chart3dGridDataModel) source;
		Chart3dGridDataEvent gridEvent = null;

		if (event instanceof Chart3dGridDataEvent)
		{
			gridEvent = (Chart3dGridDataEvent) event;
		}

		// grid specific event types require a grid event
		if (gridEvent == null && event.getType() > 4)
		{
			return shouldRedraw;
		}

		// Types 1 to 4 go through the generic model methods; types 5 to 15 need the grid model
		// and, for the indexed ones, the event's X or Y index.
		switch (event.getType())
		{
			case 1:
				shouldRedraw = reloadDataSourceName(source);
				break;
			case 2:
				shouldRedraw = reset(source);
				break;
			case 3:
				shouldRedraw = reload(source);
				break;
			case 4:
				shouldRedraw = reloadHoleValue(source);
				break;
			case 5:
				shouldRedraw = reloadXValue(gridSource, gridEvent.getX());
				break;
			case 6:
				shouldRedraw = reloadXGrid(gridSource);
				break;
			case 7:
				shouldRedraw = reloadYValue(gridSource, gridEvent.getY());
				break;
			case 8:
				shouldRedraw = reloadYGrid(gridSource);
				break;
			case 9:
				shouldRedraw = reloadZValue(gridSource, gridEvent.getX(), gridEvent.getY());
				break;
			case 10:
				shouldRedraw = reloadZArray(gridSource, gridEvent.getX());
				break;
			case 11:
				shouldRedraw = reloadZAll(gridSource);
				break;
			case 12:
				shouldRedraw = reloadXLabel(gridSource, gridEvent.getX());
				break;
			case 13:
				shouldRedraw = reloadAllXLabels(gridSource);
				break;
			case 14:
				shouldRedraw = reloadYLabel(gridSource, gridEvent.getY());
				break;
			case 15:
				shouldRedraw = reloadAllYLabels(gridSource);
				break;
			default:
				// Only types 0 or below reach this branch, because unknown higher types without a
				// grid event have already returned.
				throw new RuntimeException(LocaleBundle.string("Unknown event type: ") + event.getType());
		}

		return shouldRedraw;
	}

	/**
	*	Re-load the X, Y, and Z values from the new model into
	*	the data object.
	*/
	public boolean reset(Chart3dDataModel source)
	{
		if (source == null)
		{
			return false;
		}

		// Unlike reload, this also refreshes both label arrays and the data source name, so it
		// suits a model that has been swapped.
		Chart3dGridData gridData = (Chart3dGridData) data;
		Chart3dGridDataModel gridSource = (Chart3dGridDataModel) source;

		// x, y and z
		gridData.setAllXYZValues(gridSource.getXGrid(),
									gridSource.getYGrid(),
									gridSource.getZValues());
		// These label reloads return false and leave the labels as they are when the model is not
		// a LabelledChart3dGridDataModel.
		reloadAllXLabels(gridSource);
		reloadAllYLabels(gridSource);
		reloadHoleValue(source);
		reloadDataSourceName(source);

		return true;
	}

	/**
	*	Re-load the X, Y, and Z values from the new model into
	*	the data object.
	*/
	public boolean reload(Chart3dDataModel source)
	{
		if (source == null)
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;
		Chart3dGridDataModel gridSource = (Chart3dGridDataModel) source;

		// x, y and z
		gridData.setAllXYZValues(gridSource.getXGrid(),
									gridSource.getYGrid(),
									gridSource.getZValues());
		// Labels and the data source name are left untouched here.
		reloadHoleValue(source);

		return true;
	}

	/**
	*	Re-load the X grid after a single chart x value changes.
	*/
	public boolean reloadXValue(Chart3dGridDataModel source, int xIndex)
	{
		if (source == null)
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;

		double[] xGrid = gridData.getXGrid();

		// The index only decides whether to reload. A valid index replaces the whole X grid, not
		// one entry; for example, index 3 on a 5-entry grid reloads all 5 values.
		if (xIndex < 0 || xGrid == null || xIndex >= xGrid.length)
		{
			return false;
		}
		else
		{
			gridData.setXGrid(source.getXGrid());
		}
		return true;
	}

	/**
	*	Re-load the X grid values.
	*/
	public boolean reloadXGrid(Chart3dGridDataModel source)
	{
		if (source == null)
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;

		gridData.setXGrid(source.getXGrid());

		return true;
	}

	/**
	*	Re-load the Y grid after a single chart y value changes.
	*/
	public boolean reloadYValue(Chart3dGridDataModel source, int yIndex)
	{
		if (source == null)
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;

		double[] yGrid = gridData.getYGrid();

		// The index only gates the reload. A valid index copies the whole Y grid from the model.
		if (yIndex < 0 || yGrid == null || yIndex >= yGrid.length)
		{
			return false;
		}
		else
		{
			gridData.setYGrid(source.getYGrid());
		}
		return true;
	}

	/**
	*	Re-load the Y grid values.
	*/
	public boolean reloadYGrid(Chart3dGridDataModel source)
	{
		if (source == null)
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;

		gridData.setYGrid(source.getYGrid());

		return true;
	}

	/**
	*	Re-load the Z values after a single chart z value changes.
	*/
	public boolean reloadZValue(Chart3dGridDataModel source, int xIndex, int yIndex)
	{
		if (source == null)
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;
		double[][] values = gridData.getZValues();

		// The indices only gate the reload; the whole Z array is taken from the model.
		if (values == null || xIndex < 0 || xIndex >= values.length)
		{
			return false;
		}
		else if (values[xIndex] == null || yIndex < 0 || yIndex >= values[xIndex].length)
		{
			return false;
		}

		gridData.setZValues(source.getZValues());

		return true;
	}

	/**
	*	Re-load the Z values at an X index in the Z array
	*/
	public boolean reloadZArray(Chart3dGridDataModel source, int xIndex)
	{
		if (source == null)
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;
		double[][] values = gridData.getZValues();

		// Only the row index is checked, and the whole Z array is reloaded.
		if (values == null || xIndex < 0 || xIndex >= values.length)
		{
			return false;
		}

		gridData.setZValues(source.getZValues());

		return true;
	}

	/**
	*	Re-load the Z values array.
	*/
	public boolean reloadZAll(Chart3dGridDataModel source)
	{
		if (source == null)
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;

		gridData.setZValues(source.getZValues());

		return true;
	}

	/**
	*       Called from handleEvent when one of the x labels changes
	*/
	public boolean reloadXLabel(Chart3dGridDataModel source, int xIndex)
	{
		if (source == null || (!(source instanceof LabelledChart3dGridDataModel)))
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;
		LabelledChart3dGridDataModel lSource = (LabelledChart3dGridDataModel)source;

		String[] xLabels = gridData.getXLabels();

		// The index is checked against the labels already held. A valid index replaces the whole
		// label array with the model's.
		if (xLabels == null || xIndex < 0 || xIndex >= xLabels.length)
		{
			return false;
		}
		else
		{
			gridData.xLabels = lSource.getXLabels();
		}

		return true;
	}

	/**
	*       Called from handleEvent when all of the X labels change. The actual
	*       label array is updated.
	*/
	public boolean reloadAllXLabels(Chart3dGridDataModel source)
	{
		if (source == null || (!(source instanceof LabelledChart3dGridDataModel)))
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;
		LabelledChart3dGridDataModel lSource = (LabelledChart3dGridDataModel)source;

		gridData.xLabels = lSource.getXLabels();

		return true;
	}

	/**
	*       Called from handleEvent when one of the y labels changes
	*/
	public boolean reloadYLabel(Chart3dGridDataModel source, int yIndex)
	{
		if (source == null || (!(source instanceof LabelledChart3dGridDataModel)))
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;
		LabelledChart3dGridDataModel lSource = (LabelledChart3dGridDataModel)source;

		String[] yLabels = gridData.getYLabels();

		// The index is checked against the labels already held. A valid index replaces the whole
		// label array with the model's.
		if (yLabels == null || yIndex < 0 || yIndex >= yLabels.length)
		{
			return false;
		}
		else
		{
			gridData.yLabels = lSource.getYLabels();
		}

		return true;
	}

	/**
	*       Called from handleEvent when all of the Y labels change. The actual
	*       label array is updated.
	*/
	public boolean reloadAllYLabels(Chart3dGridDataModel source)
	{
		if (source == null || (!(source instanceof LabelledChart3dGridDataModel)))
		{
			return false;
		}

		Chart3dGridData gridData = (Chart3dGridData) data;
		LabelledChart3dGridDataModel lSource = (LabelledChart3dGridDataModel)source;

		gridData.yLabels = lSource.getYLabels();

		return true;
	}

	/**
	*       Edits the z value at the specified index
	*/
	public boolean editZValue(JCData3dIndex index, double value)
	{
		if (index == null || !(index instanceof JCData3dGridIndex))
		{
			return false;
		}

		JCData3dGridIndex gridIndex = (JCData3dGridIndex) index;

		Chart3dDataModel tmpSrc = data.getDataSource();
		// The edit is written to the data source, not to the local copy. Only an
		// EditableChart3dDataModel accepts it, and its result is returned.
		if (tmpSrc == null || !(tmpSrc instanceof EditableChart3dDataModel))
		{
			return false;
		}

		EditableChart3dDataModel editSrc = (EditableChart3dDataModel) tmpSrc;
		return editSrc.setZValue(gridIndex, value);
	}
}
