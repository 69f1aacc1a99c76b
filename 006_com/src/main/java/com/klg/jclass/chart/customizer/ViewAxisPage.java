/*
 * Edits which chart data view an axis belongs to, and shows whether the axis is that view's X or Y
 * axis. setObject with a chart fills the view combo. With an axis it records the target, selects
 * the view that uses it, ticks the matching X or Y editor and disables the button panel.
 * propertyChanged sends edits back: a combo choice attaches target to that view, and a check edit
 * re-runs setObject(target). init must run first, since setObject uses the editors it creates.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ViewAxisPage extends JPropertyPage
{
	// view selector
	protected JEnumEditor viewCombo = null;
	private JLabel viewLabel = null;

	// axis type
	protected JBooleanEditor xCheck = null;
	protected JBooleanEditor yCheck = null;
	private JPanel buttonsPanel = null;

	/**
	 * Axis being edited; null until setObject gets a JCAxis, and while null propertyChanged
	 * ignores every edit.
	 */
	private JCAxis target;

	public void init()
	{
		super.init();

		setToolTipText( getPageTitle() );

		// One constraints object is reused: only the buttons panel and the combo get it, so they
		// end their rows, while the icon label and combo caption use default constraints.
		GridBagConstraints c = new GridBagConstraints();
		GridBagLayout gridbag = new GridBagLayout();
		setLayout(gridbag);
		setBorder( BorderFactory.createEmptyBorder(2,2,2,2) );

		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.insets = new Insets(5,5,5,5);
		c.weightx = 1.0;

		viewLabel = new JLabel("");
		// Starts with orientation image 0; later replaced by the image for the selected view.
		viewLabel.setIcon(new ImageIcon(AxisOrientPage.getEnabledOrientationImage(this, 0)));
		add(viewLabel);

		ButtonGroup bg = new ButtonGroup();
		buttonsPanel = new JPanel();
		buttonsPanel.setLayout( new GridLayout(2,1) );
		buttonsPanel . setBorder( BorderFactory . createTitledBorder( "" ));
		xCheck = new com . klg . jclass . chart . customizer .JBooleanEditor( "X " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83") );
		yCheck = new com . klg . jclass . chart . customizer .JBooleanEditor( "Y " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83") );
		xCheck . addPropertyChangeListener( this );
		yCheck . addPropertyChangeListener( this );
		bg.add(xCheck);
		bg.add(yCheck);
		buttonsPanel.add(xCheck);
		buttonsPanel.add(yCheck);
		gridbag.setConstraints(buttonsPanel, c);
		add(buttonsPanel);

		// viewCombo
		add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key69") + ":" ));
		viewCombo = new JEnumEditor();
		viewCombo.addPropertyChangeListener(this);
		gridbag.setConstraints(viewCombo, c);
		add(viewCombo);
	}// end init()

	/**
	 * Items are shifted by one so slot 0 is "None" with a null view; with three views the combo
	 * holds None, "1: name", "2: name", "3: name". A null view list leaves the items unchanged.
	 */
	private void setViewList(JCChart chart)
	{
		List views = chart . getDataView();
		boolean add = true;
		if( views != null )
		{
			String list[] = new String[views.size()+1];
			ChartDataView vlist[] = new ChartDataView[views.size()+1];
			list[0] = "None";
			vlist[0] = null;
			Iterator iter = views.iterator();
			int i = 1;

			while( iter.hasNext() )
			{
				ChartDataView view = (ChartDataView)iter.next();
				list[i] = new String( i + ": " + view.getName() );
				vlist[i] = view;
				i++;
			}
			viewCombo.setItems(list,vlist);
		}// end if( views != null )
	}

	public Object getObject()
	{
		return target;
	}//  end getObject()

	public void setObject( Object object )
	{
		if( object instanceof JCChart )
		{
			setViewList( (JCChart)object );
			viewCombo.setEnabled(true);
			buttonsPanel . setEnabled( true );
		}
		else if( object instanceof JCAxis )
		{
			target = (JCAxis)object;
			JCChart chart = target . getParentChart();
			if(chart == null)
				return;
			List views = chart . getDataView();
			if( views == null )
				return;
			// When the target's formula has an originator axis, that axis rather than the target
			// is matched against each view's X and Y axes.
			JCAxis axis = target . getFormula() . getOriginator();
			if( axis == null )
				axis = target;
			setViewList( chart );
			String list[] = new String[views.size()];
			// A 0-based index into views; if several views use the axis the last wins, and -1
			// selects "None" and enables the buttons.
			int selected = -1;
			Iterator iter = views.iterator();
			int i = 0;
			while( iter.hasNext() )
			{
				ChartDataView view = (ChartDataView)iter.next();
				list[i] = new String( i + ": " + view.getName() );
				if( axis == view.getXAxis() ||
					axis == view.getYAxis() )
					selected = i;
				i++;
			}
			if(selected >= 0)
			{
				ChartDataView selView = (ChartDataView)views.get(selected);
				viewCombo.setValue( selView );
				viewLabel.setIcon(new ImageIcon(AxisOrientPage.getEnabledOrientationImage(this, selView)));
				if(axis == selView.getXAxis())
				{
					xCheck . setValue( new Boolean( true ) );
					yCheck . setValue( new Boolean( false ) );
				}
				else
				{
					yCheck . setValue( new Boolean( true ) );
					xCheck . setValue( new Boolean( false ) );
				}
				buttonsPanel . setEnabled( false );
			}
			else
			{
				viewCombo.setValue(null);// no view
				buttonsPanel . setEnabled( true );
			}
		}
	}// end set object

	public void propertyChanged( Object source, Object value )
	{
		if( target == null )
			return;

		if( value instanceof ChartDataView )
		{
			ChartDataView view = (ChartDataView)value;
			viewLabel.setIcon(new ImageIcon(AxisOrientPage.getEnabledOrientationImage(this, view)));
			if(target == view.getXAxis()) // xaxis
			{
			}
			else if(target == view.getYAxis()) // yaxis
			{
			}
		}
		else if( source instanceof JBooleanEditor )
		{
			JBooleanEditor editor = (JBooleanEditor)source;
			if( editor == null )
				return;
			boolean val = ( (Boolean)value ) . booleanValue();
			// Only a check turning on matters: setObject(target) sets both checks back from the
			// axis's current view, so a click does not change its role.
			if( val ) // radio button would not be on
			{
				setObject( target ); // will reset all radio buttons
			}
		}
		else if( source instanceof JEnumEditor )
		{
			JEnumEditor editor = (JEnumEditor)source;
			// The value is the combo index; index 0 is "None", whose null view ends the method
			// with no change.
			ChartDataView view = (ChartDataView)editor.getItem( ( (Integer)(value) ).intValue() );
			JCChart chart = target.getParentChart();
			if(chart == null || view == null)
				return;
			ChartDataView oldView = null;
			boolean xOrY = false;
			List list = chart . getDataView();
			Iterator i = list.iterator();
			// An X match stops the search but a Y match keeps looking, so a later X use overrides
			// a Y use. With no match oldView stays null and xOrY false, so the chosen view gets
			// target as its Y axis.
			while(i.hasNext())
			{
				ChartDataView cdv = (ChartDataView)i.next();
				if(cdv.getXAxis() == target)
				{
					oldView = cdv;
					xOrY = true;
					break;
				}
				else if(cdv.getYAxis() == target)
				{
					oldView = cdv;
					xOrY = false;
				}
			}// end while
			if(oldView != view)
			{
				if(xOrY)
					view.setXAxis((JCAxis)target);
				else
					view.setYAxis((JCAxis)target);
				viewLabel.setIcon(new ImageIcon(AxisOrientPage.getEnabledOrientationImage(this, view)));
			}
			setObject();// reset selection
		}
	}// end propertyChanged

	public static void main( String args[] )
	{
		JFrame frame;
		// Standalone preview: a frame class is loaded by name, falling back to a plain JFrame, and
		// the page shows an empty chart's views.
		try
		{
			Class refClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)refClass.newInstance();
		}catch(Exception e)
		{
			System.out.println(e);
			frame = new JFrame();
		}
		frame . setTitle( getPageTitle() );

		ViewAxisPage viewAxisPage = new ViewAxisPage();
		viewAxisPage . setBackground( Color . lightGray );
		viewAxisPage . init();
		viewAxisPage . setObject( new JCChart() );

		frame . getContentPane() . add( viewAxisPage );
		frame . pack();
		Dimension d = viewAxisPage . getPreferredSize();
		frame . setSize(d.width + 200, d.height +100);
		frame . show();
	}//end main

	public static String getPageTitle()
	{
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key233");
	}

	public static String getPageName()
	{
		return "ViewAxisPage";
	}
}// end class ViewAxisPage
