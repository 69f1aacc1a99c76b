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
 * Property page for listing axes.
 * Can work with JCChart, ChartDataView, JCChartArea and JCAxis.
 */
public class ChartAxisList
		extends OutlinedPropertyPage
{

	/**
	 * Set only when a JCChart is passed in; propertyChanged ignores all events while this is null.
	 */
	private
		JCChart	target	= null;

	public String[] getOutlineDesc()
	{
		return axesOutline;
	}

	public void init()
	{
		super.init();

		setToolTipText( getPageTitle() );
		title.setText( JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key70" ) + ":" );
	}

	public Object getObject()
	{
		return target;
	}

	/**
	 * Set the target object for this propertypage to the object
	 * specified.
	 */
	public void setObject( Object source )
	{
		// In the JCChartArea branch this keeps counting across the X loop into the Y loop, so Y
		// nodes are placed after all X nodes.
		int	index = 0;

		JCustomNode	node = null;
		JCustomNode	root = tree.getRoot();

		if( source instanceof JCChart )
		{
			target = (JCChart)source;
			List views = target.getDataView();
			// xindex and yindex number the X and Y labels in the order met: data views first, then
			// chart-area axes. treeIndex counts root-level children (view nodes, then unattached
			// axes) and gives the slot for the next root node.
			int xindex = 0;
			int yindex = 0;
			int treeIndex = 0;

			Iterator iter = views.iterator();
			// loop through the entire chart, adding a node
			// for each data view's X and Y axes

			// reuse the node for this data view if it exists, else create it
			for( int i=0; iter.hasNext(); i++)
			{
				ChartDataView view = (ChartDataView)iter.next();
				JCustomNode viewNode = tree.findNode( root, view );
				if( viewNode == null)
				{
					viewNode = new JCustomNode( view.getName() );
					tree.addNode( viewNode, root );
					viewNode.setUserData( view );
				}
				else
				{
					// An existing view node is relabelled in place at the view's position i.
					setNode( root, view.getName(), i, view );
				}

				treeIndex++;

				// now for the X and Y axes
				JCAxis xaxis = view.getXAxis();
				JCAxis yaxis = view.getYAxis();

				node = tree.findNode( root, xaxis );
				if( node == null)
				{
					// Under a view node, slot 0 holds the X axis and slot 1 holds the Y axis.
					setNode( viewNode, "X" + xindex+"("+xaxis.getName()+")", 0, xaxis );
				}
				else // just change the label
				{
					// An axis already in the tree, for example one shared with an earlier view,
					// keeps its existing label.
					setNode( viewNode, ( node ).toString(), 0, xaxis );
				}
				// This is incremented even when the label is reused. With two views sharing one X
				// axis, both keep the label "X0(...)", and the next X axis gets the number 2.
				xindex ++;

				node = tree.findNode( root, yaxis );
				if( node == null)
				{
					setNode( viewNode, "Y" + yindex + "("+yaxis.getName()+")", 1, yaxis );
				}
				else // just change the label
				{
					setNode( viewNode, ( node ).toString() , 1, yaxis );
				}
				yindex ++;

				setNode( viewNode, null, 2, null );
			}


			// Add the axes which are not attached to a data view

			JCChartArea chartarea = target.getChartArea();


			List xaxes = chartarea.getXAxes();
			List yaxes = chartarea.getYAxes();

			if( xaxes != null )
			{
				for( int i = 0; i < xaxes.size(); i ++)
				{
					Object t = xaxes.get( i );

					if( t != null && t instanceof JCAxis)
					{
						JCAxis xaxis = (JCAxis)t;

						node = tree.findNode( root, xaxis );
						if( node == null)
						{

//                            if we are a formula whose originator is in the tree,
//                            label us with an X plus the axis number, with the axis
//                            name, multiplier and constant in parentheses
//                            i.e.:   X0 (name 5.0x+0.0)
							JCAxis originator = xaxis.getFormula().getOriginator();
							// A formula axis whose originator is listed is added beside the
							// originator, under the originator's parent.
							if( originator != null)
							{
								JCustomNode orig = tree.findNode( root, originator );
								if( orig != null)
								{
									String label = " X" +xindex+ " (" +
									xaxis.getName()+ " " +
									xaxis.getFormula().getMultiplier()  + "x+" +
									xaxis.getFormula().getConstant() + ")";

									node = new JCustomNode( label );
									xindex ++;
									tree.addNode( node, (JCustomNode)orig.getParent() );
									node.setUserData( xaxis );
								}
								else // we are a formula whose originator is not in the tree
								{
									// no node is added, but the X index
									// still has to be incremented
									xindex ++;
								}
							}
							else  // we are just a regular unattached axis.
							{
								setNode( root, "X" + xindex + "("+xaxis.getName()+")", treeIndex, xaxis );
								xindex ++;
								treeIndex ++;
							}
						}
						else if( node.getParent() == root)
						{
							xindex ++;
							treeIndex ++;
						}
					}
				}
			}


			if( yaxes != null )
			{
				for( int i = 0; i < yaxes.size(); i ++)
				{
					Object t = yaxes.get( i );

					if( t != null && t instanceof JCAxis)
					{
						JCAxis yaxis = (JCAxis)t;

						node = tree.findNode( root, yaxis );
						if( node == null)
						{

//                            if we are a formula whose originator is in the tree,
//                            label us with a Y plus the axis number, with the axis
//                            name, multiplier and constant in parentheses
//                            i.e.:   Y0 (name 5.0y+0.0)
							JCAxis originator = yaxis.getFormula().getOriginator();
							if( originator != null)
							{
								JCustomNode orig = tree.findNode( root, originator );
								if( orig != null)
								{
									String label = " Y" +yindex+ " (" +
									yaxis.getName()+ " " +
									yaxis.getFormula().getMultiplier() + "y+" +
									yaxis.getFormula().getConstant() + ")";

									node = new JCustomNode( label );
									yindex ++;
									tree.addNode( node, (JCustomNode)orig.getParent() );
									node.setUserData( yaxis );
								}
								else // we are a formula whose originator is not in the tree
								{
									// no node is added, but the Y index
									// still has to be incremented
									yindex ++;
								}
							}
							else  // we are just a regular unattached axis.
							{
								setNode( root, "Y" + yindex + "("+yaxis.getName()+")", treeIndex, yaxis );
								yindex ++;
								treeIndex ++;
							}
						}
						else if( node.getParent() == root)
						{
							yindex ++;
							treeIndex ++;
						}

					}
				}
			}

			// Recursing with the first X axis, or the first Y axis if there is no X axis, goes
			// through the JCAxis branch to show it in the editor.
			setObject( xaxes == null || xaxes.isEmpty() ? yaxes == null || yaxes.isEmpty() ? null : yaxes.get(0) : xaxes.get(0) );

			initSelection( false );
		}
		else if( source instanceof JCChartArea )
		{
			JCChartArea chartarea = (JCChartArea)source;
			List xaxes = chartarea.getXAxes();
			List yaxes = chartarea.getYAxes();
			if( xaxes != null )
			{
				for( index = 0; index < xaxes.size(); index ++)
				{
					// Example: 2 X axes and 1 Y axis give X0 at 0, X1 at 1, Y0 at 2, and the null
					// entry at 3.
					setNode( root, "X"+index, index, xaxes.get( index ) );
				}
			}
			if( yaxes != null )
			{
				for( int i = 0; i < yaxes.size(); i ++, index ++)
				{
					setNode( root, "Y"+i, index, yaxes.get( i ) );
				}
			}
			setNode( root, null, index, null );
			setObject( xaxes == null || xaxes.isEmpty() ? yaxes == null || yaxes.isEmpty() ? null : yaxes.get(0) : xaxes.get(0) );
		}
		else if( source instanceof ChartDataView )
		{
			ChartDataView view = (ChartDataView)source;
			JCAxis xaxis = view.getXAxis();
			JCAxis yaxis = view.getYAxis();
			if( xaxis != null )
			{
				setNode( root, "X", index, xaxis );
				index ++;
			}
			if( yaxis != null )
			{
				setNode( root, "Y", index, yaxis );
				index ++;
			}
			setNode( root, null, index, null );
			setObject( xaxis == null ? yaxis : xaxis );
			addButton.setEnabled( false );		// no adding or removing axes for a single data view
			removeButton.setEnabled( false );
		}
		else if( source instanceof JCAxis )
		{
			JCAxis axis = (JCAxis)source;
			boolean found = false;

			node = tree.findNode( root, axis );
			if( node == null )
			{
				// String concatenation turns a null title text into "null".
				node = new JCustomNode( "" + axis.getTitle().getText() );
				node.setUserData( axis );
				tree.addNode( node, root );
			}
			else
			{
				// An axis that is already listed is handed to the editor instead of being added
				// again.
				editor.setObject( axis );
			}
		}
	}

	public void propertyChanged( Object source, Object value )
	{
		if( target == null )
		{
			return;
		}

		if( source == dialog )
		{
			JCAxis axis = (JCAxis)value;
			if( dialog.getMode() == JAddRemoveDialog.MODE_REMOVE )
			{
				boolean found = false;
				int i = 0;
				// Pass 0 searches the X axes and pass 1 the Y axes; the loop stops at the first
				// list that holds the axis.
				for(int j=0;j<2;j++)
				{
					Vector axes;
					if(j==0)
					{
						// The axis lists are copied; the change reaches the chart area only
						// through setXAxes or setYAxes.
						axes = new Vector( target.getChartArea().getXAxes() );
					}
					else
					{
						axes = new Vector( target.getChartArea().getYAxes() );
					}
					if( axes != null )
					{
						for( i = 0; i < axes.size(); i++ )
						{
							if( axes.get( i ) == axis )
							{
								found = true;
								break;
							}
						}
					}
					// i still holds the match, because break leaves the loop before i is
					// incremented.
					if( found )
					{
						axes.remove( i );
						Vector axisarr = new Vector( axes );
						if(j==0)
						{
							target.getChartArea().setXAxes( axisarr );
						}
						else
						{
							target.getChartArea().setYAxes( axisarr );
						}
						JCustomNode root = tree.getRoot();
						JCustomNode node = tree.findNode( root, axis );
						tree.removeNode( node );

						JPropertyPage.getFrame(dialog).dispose();
						break;
					}
				}
			}
			else if( dialog.getMode() == JAddRemoveDialog.MODE_ADD )
			{
				List axes = target.getChartArea().getXAxes();
				// A new axis is appended to the X list only when its orientation matches the first
				// X axis. Otherwise it is appended to the Y list.
				if( axes != null && axes.size() >= 1 &&
						( (JCAxis)axes.get( 0 ) ).isVertical() == axis.isVertical() )
				{
					target.getChartArea().setXAxis( axes.size(), axis );
				}
				else
				{
					axes = target.getChartArea().getYAxes();
					int index = axes == null ? 0 : axes.size();
					target.getChartArea().setYAxis( index, axis );
				}

				JPropertyPage.getFrame(dialog).dispose();
			}
			setObject();
		}
	}

	public static void main( String[] args )
	{
		JFrame frame;
		try
		{
			// The frame class is loaded by name, so a plain JFrame is used if that class can't be
			// loaded or created.
			Class newclass = Class.forName( "com.klg.jclass.chart.customizer.JCustomizerCustomFrame" );
			frame = (JFrame)newclass.newInstance();

		}
		catch( Exception ex )
		{
			frame = new JFrame();
		}

		frame.setTitle( getPageTitle() );
		ChartAxisList	chartAxisList = new ChartAxisList();
		chartAxisList.setBackground( Color.lightGray );
		chartAxisList.init();
		chartAxisList.setObject( new JCChart() );
		frame.getContentPane().add( chartAxisList );
		frame.pack();
		Dimension	bigness = chartAxisList.getPreferredSize();
		frame.setSize( bigness.width + 200, bigness.height + 100 );
		frame.show();
	}

	public static String getPageTitle()
	{
		return JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key192" );
	}

	public static String getPageName()
	{
		return "ChartAxisList";
	}

}
