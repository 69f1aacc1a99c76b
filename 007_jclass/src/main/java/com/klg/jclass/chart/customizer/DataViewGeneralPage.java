/*
 * Builds a customizer page for one chart data view. A chart type selector, a name field and two
 * visibility check boxes sit on the left, chart type tabs fill the centre and a data source editor
 * runs along the bottom. setObject picks the view, either a chart's first data view or a view
 * passed directly, and loads its values into the editors and the tabs. propertyChanged writes each
 * edit back to the view and reloads the page. init must run first, because setObject and
 * propertyChanged use the components it creates.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCCustomizerPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DataViewGeneralPage extends JPropertyPage {
    private JEnumEditor chartTypeCombo;
    private JFieldEditor viewNameField;
    private JBooleanEditor visibleCheck;
    private JBooleanEditor visibleLegendCheck;
    private JBooleanEditor invertedCheck;
    private ChartTypeTabs chartTypeTabs;
    private DataSourceEditor dataSource;
    /**
     * Set by setObject, and kept unchanged when setObject receives anything other than a chart or
     * data view. While it is null, propertyChanged drops edits.
     */
    private ChartDataView view = null;

    public Object getObject() { return view; }

    public static String getPageName() {
        return "DataViewGeneralPage";
    }

    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key8");
    }

    public void init() {
        super.init();
	setToolTipText(getPageTitle());

	setLayout(new BorderLayout(5,5));
	// The combo/check box panel goes in the West, the chart type tabs
	// in the Center and the data source row in the South.
	JPanel pane = new JPanel();
	GridBagConstraints con = new GridBagConstraints();
	GridBagLayout gridbag = new GridBagLayout();
	pane.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	pane.setLayout(gridbag);
	// One constraints object serves every editor, because setConstraints stores a copy. The
	// captions are added without constraints and get the grid bag defaults.
	con.anchor = GridBagConstraints.WEST;
	con.gridwidth = GridBagConstraints.REMAINDER;
	con.insets = new Insets(5,10,5,10);
	con.weightx = 1.0;
	pane.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key25")));
	// Built from the parallel name and value arrays of the chart type mappings. propertyChanged
	// casts this editor's value to Integer.
	chartTypeCombo = new JEnumEditor(JCChartEnumMappings.chartType_strings, JCChartEnumMappings.chartType_values);
	chartTypeCombo.addPropertyChangeListener(this);
	gridbag.setConstraints(chartTypeCombo, con);
	pane.add(chartTypeCombo);
	pane.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key26")));
	viewNameField = new JFieldEditor("", 14);
	viewNameField.addPropertyChangeListener(this);
	gridbag.setConstraints(viewNameField, con);
	pane.add(viewNameField);

	visibleCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key27"));
	visibleCheck.addPropertyChangeListener(this);
	gridbag.setConstraints(visibleCheck, con);
	pane.add(visibleCheck);
	visibleLegendCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key28"));
	visibleLegendCheck.addPropertyChangeListener(this);
	gridbag.setConstraints(visibleLegendCheck, con);
	pane.add(visibleLegendCheck);

	add("West", pane);

	// The tabs are added before their init call. They are handed the view on every setObject and
	// after every chart type change.
	chartTypeTabs = new ChartTypeTabs();
	add("Center", chartTypeTabs);
	chartTypeTabs.init();

	JPanel psh = new JPanel();
	psh.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
	// Adding a char to a String concatenates them, which gives the caption one leading space.
	psh.add(new JLabel(' '+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key31")));
	dataSource = new DataSourceEditor();
	// The data source editor is initialised before this page registers as its listener.
	dataSource.init();
	dataSource.addPropertyChangeListener(this);
	psh.add(dataSource);
	add("South", psh);
    }


    /**
     * Standalone preview: uses the custom frame class if it can be created by name, otherwise a
     * plain JFrame. It shows the first data view of a new chart.
     */
    public static void main(String[] args) {
        JFrame frame;
        try {
	    frame = (JFrame)Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame").newInstance();
        } catch (Exception e) {
            System.out.println(e);
            frame = new JFrame();
        }
	frame.setTitle(getPageTitle());

	DataViewGeneralPage page = new DataViewGeneralPage();
	page.setBackground(Color.lightGray);
	page.init();
	page.setObject(new JCChart());

        frame.getContentPane().add(page);

	frame.pack();
	Dimension size = page.getPreferredSize();
	frame.setSize(size.width+200, size.height+100);
	frame.show();
    }
    public void propertyChanged(Object comp, Object newValue) {
	// Edits that arrive before a view is set, or that carry a null value, are dropped.
	if (view == null || newValue == null) {
	    return;
	}
	boolean b;
	if (comp == chartTypeCombo) {
	    try {
		// If the view rejects the type, the error is shown and the editors are reloaded through
		// the inherited setObject. In both outcomes the finally block refreshes the tabs with the
		// view.
		view.setChartType(((Integer)newValue).intValue());
	    } catch (Exception e) {
		JCCustomizerPage.showError(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key32") + "\n" + e);
		setObject();
	    } finally {
		chartTypeTabs.setObject(view);
	    }
	} else if (comp == viewNameField) {
	    view.setName((String)newValue);
	    // Refresh the property page three levels up so it shows the new name.
	    Container con = getParent();
	    if (con != null)
		con = con.getParent();
	    if (con != null)
		con = con.getParent();
	    // A missing ancestor stops the walk, and an ancestor that is not a JPropertyPage is left
	    // alone. This page is reloaded either way.
	    if (con != null && con instanceof JPropertyPage) {
		JPropertyPage pp = (JPropertyPage)con;
		pp.setObject();
		pp.repaint();
	    }
	   setObject(view);
	} else if (comp == visibleCheck) {
	    b = ((Boolean)newValue).booleanValue();
	    view.setVisible(b);
	} else if (comp == visibleLegendCheck) {
	    b = ((Boolean)newValue).booleanValue();
	    view.setVisibleInLegend(b);
	} else if (comp == invertedCheck) {
	    b = ((Boolean)newValue).booleanValue();
	    view.setInverted(b);
	} else if (comp == dataSource) {
	    System.out.println("DVGP setting DataSource: ");
	    // Only a ChartDataModel is applied to the view. Any other value still reloads the page
	    // from the view.
	    if (newValue instanceof ChartDataModel) {
		view.setDataSource((ChartDataModel)newValue);
	    }
	  setObject(view);
	}
    }
    public void setObject(Object object) {
	if (object instanceof JCChart) {
	    // A chart contributes only its data view at index 0.
	    view = ((JCChart)object).getDataView(0);
	} else if (object instanceof ChartDataView) {
	    view = (ChartDataView)object;
	}
	if( view != null) {
	    chartTypeCombo.setValue(new Integer(view.getChartType()));
	    String name = view.getName();
	    // A view without a name shows as noName in the field. The view keeps its null name unless
	    // the user then edits the field.
	    if (name == null) {
		name = "noName";
	    }
	    viewNameField.setValue(name );
	    visibleCheck.setValue(new Boolean(view.isVisible()));
	    visibleLegendCheck.setValue(new Boolean(view.isVisibleInLegend()));

	    // The data source editor is given the whole view, not its data model.
	    dataSource.setValue(view);
	}
	// This sits outside the null check, so the tabs are also called with null when no view has
	// been set.
	chartTypeTabs.setObject(view);
    }

}
