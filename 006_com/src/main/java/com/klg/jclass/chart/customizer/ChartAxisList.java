package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

/**
* This class represents the "Chart Axes" property page.
*/
public class ChartAxisList extends OutlinedPropertyPage
{
	/**
	 * Set only when setObject receives a JCChart; propertyChanged ignores all events until then.
	 */
	private JCChart target = null;

	public String [] getOutlineDesc()
	{
		return axesOutline;
	}
/**
* The init method creates the GUI elements in this property page.
*/
	public void init()
	{
		super.init();
		this.setToolTipText(getPageTitle());
		title.setText(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key70")+":" );
	}
/**
* The getObject method gets called when a control needs to retrieve
* its target object.
* @see #setObject
*/
	public Object getObject()
	{
		return target;
	}

/**
* The setObject method gets called when the page needs to reflect a
* change in the target's state.  This could be for a change in the current
* selection.  This GUI element grays itself where necessary, and
* adds its target object.
* @param source Object the JCChart, JCChartArea, ChartDataView or JCAxis.
*/
	public void setObject( Object source )
	{
		JCAxis axis;
		JCAxis xaxis;
		JCAxis yaxis;
		int index = 0;
		JCustomNode rootNode = null;
		JCustomNode node = null;
		JCustomNode viewNode = null;
		JCustomNode leaf = null;
		int xindex = 0;
		int yindex = 0;
		int treeIndex = 0;
		String leafName = null;
		// Builds the tree with one node per data view and an X and a Y axis under each. Axes with
		// no data view go at root level, and axes derived by formula go beside their originator.
		rootNode = (JCustomNode) tree.getRoot();
		if( source instanceof JCChart )
		{
			target = (JCChart)source;
			List views = target.getDataView();
			Iterator iter = views.iterator();
			int i = 0;
			while( iter.hasNext() )
			{
				ChartDataView view	= (ChartDataView)iter.next();
				// Nodes are matched by their user object, so repeated calls reuse existing nodes
				// rather than adding duplicates.
				viewNode = tree.findNode( rootNode, view ); // try to find an associated node
				if( viewNode == null )
				{
					viewNode = new JCustomNode( view.getName());
					tree.addNode(  viewNode, rootNode );
					viewNode.setUserData( view );
				}
				else
					setNode( rootNode, view.getName(), i, view);

				// treeIndex counts root children: one per view, plus each free axis placed later
				// at root.
				treeIndex++;
				xaxis = view.getXAxis();
				yaxis = view.getYAxis();

				// An axis shared by several views reuses the label of the node first found for it.
				node = tree.findNode( rootNode, xaxis );

				if ( node == null )
					setNode( viewNode, "X"+xindex+"("+xaxis.getName()+")", 0, xaxis );
				else
					setNode( viewNode, node.toString(), 0, xaxis );
				// Advances once per view even when the axis is shared, so X and Y numbering follow
				// view order.
				xindex++;

				node = tree.findNode( rootNode, yaxis );
				if ( node == null )
					setNode( viewNode, "Y"+yindex+"("+yaxis.getName()+")", 1, yaxis );
				else
					setNode( viewNode, node.toString(), 1, yaxis );
				yindex++;

				// Each list of children ends with a null name and object at the index after the
				// last entry, as in the branches below.
				setNode( viewNode, null, 2, null );
				i++;
			}

			JCChartArea chartarea = target.getChartArea();
			List xaxes = chartarea.getXAxes();
			List yaxes = chartarea.getYAxes();


			// set axes that are not associated with any data
			if( xaxes != null )
			{
				for( int axisIndex = 0; axisIndex < xaxes.size(); axisIndex++ )
				{
					Object t = xaxes.get(axisIndex);
					if(t== null || (!(t instanceof JCAxis)))
						continue;

					xaxis = (JCAxis) t;
					leaf = tree.findNode( rootNode, xaxis );
					if ( leaf == null ) {

						// A derived axis is labelled with its index, name and formula. For
						// example, an axis named a at index 2 with multiplier m and constant c
						// reads " X2 (a mx+c)".
						JCAxis originator = xaxis.getFormula().getOriginator();
						if ( originator != null ) {  // add this as a child of the parent
							JCustomNode orig = tree.findNode( rootNode, originator );
							if ( orig != null ) {
								leafName = " X" + xindex + " (" + xaxis.getName() + " " + xaxis.getFormula().getMultiplier() + "x+" + xaxis.getFormula().getConstant()+ ")";
								leaf = new JCustomNode( leafName );
								xindex++;
								tree.addNode(  leaf, (JCustomNode)((JCustomNode)orig).getParent() );
								leaf.setUserData( xaxis );
							}
							else  // a parent was specified, but we can't find it
								xindex++;
						}
						else {
							setNode( rootNode, "X"+xindex+"("+xaxis.getName()+")", treeIndex, xaxis );
							xindex++;
							treeIndex++;
						}
					}
					else {
						// An axis already at root counts toward treeIndex; one already under a
						// view does not.
						JCustomNode testParent = (JCustomNode) leaf.getParent();
						if ( testParent == rootNode ) { // if it's not a data view child, it must be an axis
							xindex++;
							treeIndex++;
						}
					}
				}
			}

			if( yaxes != null )
			{
				for( int axisIndex = 0; axisIndex < yaxes.size(); axisIndex++ )
				{
					Object t = yaxes.get(axisIndex);
					if(t== null || (!(t instanceof JCAxis)))
						continue;

					yaxis = (JCAxis) t;
					leaf = tree.findNode( rootNode, yaxis );
					if ( leaf == null ) {

						JCAxis originator = yaxis.getFormula().getOriginator();
						if ( originator != null ) {  // add this as a child of the parent
							JCustomNode orig = tree.findNode( rootNode, originator );
							if ( orig != null ) {
								leafName = " Y" + yindex + " (" + yaxis.getName() + " " + yaxis.getFormula().getMultiplier() + "y+" + yaxis.getFormula().getConstant()+ ")";
								leaf = new JCustomNode( leafName );
								yindex++;
								tree.addNode(  leaf, (JCustomNode)((JCustomNode)orig).getParent() );
								leaf.setUserData( yaxis );
							}
							else
								yindex++;  // a parent was specified, but we can't find it
						}
						else {
							setNode( rootNode, "Y"+yindex+"("+yaxis.getName()+")", treeIndex, yaxis );
							yindex++;
							treeIndex++;
						}
					}
					else {
						JCustomNode testParent = (JCustomNode) leaf.getParent();
						if ( testParent == rootNode ) { // if it's not a data view child, it must be an axis
							yindex++;
							treeIndex++;
						}
					}
				}
			}

			// Recurses with the first axis, which lands in the JCAxis branch and loads it into the
			// editor.
			setObject(xaxes != null && !xaxes.isEmpty() ? xaxes.get(0) : yaxes == null || yaxes.isEmpty() ? null : yaxes.get(0));

			// Selection is set up only once the whole tree is built.
			initSelection(false);
			return;

		}
		else if( source instanceof JCChartArea)
		{
			JCChartArea chartarea = (JCChartArea) source;


			List xaxes = chartarea.getXAxes();
			List yaxes = chartarea.getYAxes();

			if( xaxes != null )
			{
				// Y axes continue the index after the X axes. For example, 2 X and 3 Y axes fill
				// positions 0 to 4, and the closing entry goes at 5.
				for( index = 0; index < xaxes.size(); index++ )
					setNode( rootNode, "X" + index, index, xaxes.get(index));
			}

			if( yaxes != null )
			{
				for( int i = 0; i < yaxes.size(); i++, index++ )
					setNode( rootNode, "Y" + i, index, yaxes.get(i));
			}
			setNode( rootNode, null, index, null );


			setObject(xaxes != null && !xaxes.isEmpty() ? xaxes.get(0) : yaxes == null || yaxes.isEmpty() ? null : yaxes.get(0));

		}
		else if( source instanceof ChartDataView)
		{
			ChartDataView view	= (ChartDataView)source;
			xaxis = view.getXAxis();
			yaxis = view.getYAxis();

			if( xaxis != null )
			{
				setNode( rootNode, "X", index, xaxis );
				index++;
			}
			if( yaxis != null )
			{
				setNode( rootNode, "Y", index, yaxis );
				index++;
			}
			setNode( rootNode, null, index, null );
			axis = xaxis != null ? xaxis : yaxis;
			setObject(axis);
			// Adding and removing axes are turned off when a single data view is shown.
			addButton.setEnabled(false);
			removeButton.setEnabled(false);
		}
		else if( source instanceof JCAxis)
		{
			axis = (JCAxis)source;
			boolean found = false;
			// A new node is labelled by the axis title text; an axis already in the tree is only
			// handed to the editor.
			node = tree.findNode( rootNode, axis ); // check if already exists
			if ( node == null ) { // axis not found in tree, so make a new node
				node = new JCustomNode( axis.getTitle().getText() + "" );
				node.setUserData( axis );
				tree.addNode(  node, rootNode );
			}
			else
				editor.setObject(axis);

		}

		return;
	}
	public void propertyChanged( Object source, Object value )
	{
		if( target== null )
			return;
		if( source == dialog )
		{
			JCAxis axis = (JCAxis)value;
			if( dialog.getMode() == dialog.MODE_REMOVE )
			{
				List axes;
				boolean found = false;

				int i = 0;
				// Pass 0 searches the X axes and pass 1 the Y axes. The lists are copied into
				// Vectors, so the chart area changes only through setXAxes or setYAxes.
				for( int j = 0; j < 2; j++ )
				{
					if( j == 0 ) // X-axes
						axes = new Vector<Object>(target.getChartArea().getXAxes());
					else // Y-axes
						axes = new Vector<Object>(target.getChartArea().getYAxes());

					if( axes != null )
					{
						for( i = 0; i < axes.size(); i++ )
						{
							if( axes.get(i) == axis )
							{
								found = true;
								break;
							}
						}
					}
					// Checked after each pass, so a match among the X axes ends the search before
					// the Y axes.
					if( found )
					{
						axes.remove(i);
						Vector axisarr = new Vector<Object>(axes);
						if( j == 0 ) // X-axes
							target.getChartArea().setXAxes(axisarr);
						else // Y-axes
							target.getChartArea().setYAxes(axisarr);
						JCustomNode root = (JCustomNode) tree.getRoot();
						JCustomNode node = tree.findNode( root, axis );
						tree.removeNode( node );
						// The dialog frame is closed only when the axis was found and removed.
						JFrame frame = getFrame(dialog);
						frame.dispose();
						break;
					}
				}
			}
			else if( dialog.getMode() == dialog.MODE_ADD )
			{
				List axes = target.getChartArea().getXAxes();
				// if the first X-axis is vertical and we're adding a vertical axis,
				// or if the first X-axis is horizontal and we're adding a horizontal one,
				//add as X-axis
				if( axes != null && axes.size() >= 1 &&
					((JCAxis)axes.get(0)).isVertical() == axis.isVertical() )
					target.getChartArea().setXAxis(axes.size(), axis);
				else // Y-axes
				{
					axes = target.getChartArea().getYAxes();
					// Appended after the existing Y axes, or at 0 when there is no Y list.
					int index = axes == null ? 0 : axes.size();
					target.getChartArea().setYAxis(index, axis);
				}
				JFrame frame = getFrame(dialog);
				frame.dispose();
			}
			setObject();
		}
	}

	/**
	*	This is the main used for debugging purposes. It may be used as
	*	follows: "java ChartAxisList".
	*/
	public static void main( String[] args )
	{
		// attempt to load the custom frame class, falling back to a plain frame
		JFrame frame;
		JCChart chart;

		try {
			Class	frameClass = Class.forName( "com.klg.jclass.chart.customizer.JCustomizerCustomFrame" );
			frame = (JFrame)frameClass.newInstance();
		} catch( Exception e ) {
			frame = new JFrame();
		}
		frame.setTitle(getPageTitle());
		ChartAxisList dlg = new ChartAxisList();
		dlg.setBackground(Color.lightGray);

		dlg.init();

		chart = new JCChart();

		dlg.setObject(chart);

		frame.getContentPane().add(dlg);
		frame.pack();
		Dimension bigness = dlg.getPreferredSize();
		frame.setSize( (int)bigness.width+200, (int)bigness.height+100 );

		frame.show();
	}

	public static String getPageTitle()
	{
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key192" );
	}
	public static String getPageName()
	{
		return "ChartAxisList";
	}
}
