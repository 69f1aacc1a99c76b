package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
  * TimeLabel  page allows the user to customize time axis labels.
  */
public class TimeLabelPage extends JPropertyPage implements ActionListener {
    /**
      *  The text field containing the base for time axis
      */
    private JFieldEditor baseField = null;

    /**
      *  The text field containing the format for time axis
      */
    private JFieldEditor formatField = null;

    /**
      *  The combo box containing valid time units
      */
    private JEnumEditor unitCombo = null;

    /**
      *  The check box that indicates whether the format should be the default
      */
    private JBooleanEditor formatIsDefault = null;

    /**
     * The radio button for the chart's own time format
     */
    private JRadioButton chartFormat = null;

    /**
     * Labels of the chart, short and full format radio buttons
     */
    private String chartFormatString = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key215");
    /**
     * Each label string also serves as the button's action command, and actionPerformed matches on
     * it. If two bundle entries had the same text, the first matching branch there would win.
     */
    private String shortFormatString = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key216");
    private String fullFormatString = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key217");

    /**
     * Time is in milliseconds
     */
    private final long SECONDS = 1000;
    /**
     * Only YEARS and MONTHS are read, in convertTimeUnitToLong. The int literals there are these
     * two values cut to 32 bits, so changing either length means changing those literals too.
     */
    private final long MINUTES = 60 * SECONDS;
    private final long HOURS = 60 * MINUTES;
    private final long DAYS = 24 * HOURS;
    private final long WEEKS = 7 * DAYS;
    private final long MONTHS = 31 * DAYS;
    private final long YEARS = 365 * DAYS;

    /**
      *  The target object that is currently being edited.
      */
    private JCAxis target;

    /**
     * Builds the page's controls.
     */
    public void init() {
	super.init();

	// Set tooltip text
	setToolTipText(getPageTitle());

	// Create the necessary variables
	GridBagConstraints constraints = new GridBagConstraints();
	GridBagLayout gridbag = new GridBagLayout();

	// Make the Tab Page
	setLayout(gridbag);

	// Add some spacing
	setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

	// Define constraints
	constraints.anchor = GridBagConstraints.WEST;
	// A component given these constraints ends its row. Labels added without constraints get the
	// layout's defaults, so each label shares a row with the editor that follows it.
	constraints.gridwidth = GridBagConstraints.REMAINDER; //end row
	constraints.insets = new Insets(5, 5, 5, 5); // spacing
	constraints.weightx = 1.0; // horizontal expansion

	// Add the radio button row at the top
	JPanel baseTime = new JPanel();
	chartFormat = new JRadioButton(chartFormatString);
	JRadioButton shortFormat = new JRadioButton(shortFormatString);
	JRadioButton fullFormat = new JRadioButton(fullFormatString);
	ButtonGroup radioGroup = new ButtonGroup();
    
	baseTime.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
	baseTime.setBorder(BorderFactory.createTitledBorder(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key218")));

	// Any of the three buttons only redisplays the time base in another format. The axis is left
	// unchanged.
	chartFormat.addActionListener(this);
	baseTime.add(chartFormat);
	shortFormat.addActionListener(this);
	baseTime.add(shortFormat);
	fullFormat.addActionListener(this);
	baseTime.add(fullFormat);
    
	// Grouping makes the three buttons mutually exclusive.
	radioGroup.add(chartFormat);
	radioGroup.add(shortFormat);
	radioGroup.add(fullFormat);

	// Enable the chart format radio button
	chartFormat.setEnabled(true);

	gridbag.setConstraints(baseTime, constraints);
	add(baseTime);

	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key211") + ":"));
	baseField = new JFieldEditor("", 30);
	baseField.addPropertyChangeListener(this);
	gridbag.setConstraints(baseField, constraints);
	add(baseField);

	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key212") + ":"));
	JPanel p = new JPanel();
	p.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
	formatField = new JFieldEditor("", 20);
	formatField.addPropertyChangeListener(this);
	p.add(formatField);
	formatIsDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
	formatIsDefault.addPropertyChangeListener(this);
	p.add(formatIsDefault);
	gridbag.setConstraints(p, constraints);
	add(p);

	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key213") + ":"));
	// The combo takes int values, so each unit is cut to 32 bits. A month of 31 days is
	// 2,678,400,000 ms, above Integer.MAX_VALUE, so it wraps to -1616567296.
	long[] units = JCChartEnumMappings.timeUnit_values;
	int[] useunits = new int[units.length];
	for (int i = 0; i < units.length ; i++) {
	    useunits[i] = (int)units[i];
	}
	unitCombo = new JEnumEditor(JCChartEnumMappings.timeUnit_i18n_strings, useunits);
	unitCombo.addPropertyChangeListener(this);
	gridbag.setConstraints(unitCombo, constraints);
	add(unitCombo);
    }

    /**
      *  This method is called by the customizer events framework to retrieve
      *  the object that is being edited in the current page.
      *  @return  the object being edited
      */
    public Object getObject() {
	return target;
    }

    /**
      *  This method is called by the customizer events framework to set the
      *  object that is being edited in the current page.
      *  @param source  the object being edited
      */
    public void setObject(Object source) {
	if (source instanceof JCAxis) {
	    target = (JCAxis)source;

	    // Show the time base formatted with the target's time format

	    SimpleDateFormat dateFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance();
	    dateFormat.setTimeZone(TimeZone.getDefault());
	    dateFormat.applyPattern(target.getTimeFormat());
	    // The base is shown in the axis's own pattern, which is the pattern propertyChanged parses
	    // edited text with.
	    baseField.setValue(dateFormat.format(target.getTimeBase()));

	    boolean isdef = target.getTimeFormatIsDefault();
	    formatField.setValue( new String(target.getTimeFormat()));
	    formatIsDefault.setValue( new Boolean(isdef));
	    // The box is disabled while the format is already the default. It can only be used to
	    // switch a custom format back to the default.
	    formatIsDefault.setEnabled(!isdef);
	    // The cut to int matches the truncation applied to the combo's values, so long units still
	    // select their entry.
	    unitCombo.setValue( new Integer((int)target.getTimeUnit()));

	    // The field now shows the chart's format, so the matching radio button is selected.
	    chartFormat.setSelected(true);
	}
    }

    /**
      *  This method is called by the customizer events framework when an edit
      *  field on this page has been modified.
      *  @param source  the edit field that has changed
      *  @param value   the new value of the edit field
      */
    public void propertyChanged(Object source, Object value) {
	// Edits made before any axis is set are ignored.
	if (target == null ) return;
    
	if (source == unitCombo) {
	    // The truncated combo value is widened back to a full millisecond length.
	    target.setTimeUnit(convertTimeUnitToLong((Integer)value));
	    setObject();
	}

	if (source instanceof JBooleanEditor && source == formatIsDefault) {
	    boolean val = ((Boolean)value).booleanValue();
	    // When the editor reports the value the axis already holds, nothing is written and no
	    // refresh happens.
	    if (val != target.getTimeFormatIsDefault()) {
		target.setTimeFormatIsDefault(val);
		setObject();
	    }
	}

	if (source instanceof JFieldEditor) {
	    JFieldEditor field = (JFieldEditor)source;
	    SimpleDateFormat dateFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance();
	    dateFormat.setTimeZone(TimeZone.getDefault());
	
	    if (field == baseField) {
		try {
		    // Parsing uses the same pattern the field was displayed with. Text shown in the short
		    // or full format will fail here unless it also fits that pattern.
		    dateFormat.applyPattern(target.getTimeFormat());

		    System.out.println(value);
		    System.out.println(dateFormat.parse((String)value));

		    target.setTimeBase(dateFormat.parse((String)value));
		} catch (Exception e) {
		    // Text that does not parse leaves the base as it was.
		    target.setTimeBase(target.getTimeBase());
		}
	    
		setObject();
	    } else if (field == formatField) {
		try {
		    String pattern = (String)value;
		    dateFormat.applyPattern(pattern);
		    // The current time is formatted and then parsed again. A pattern that is invalid, or
		    // that cannot read its own output, throws, and the axis keeps its old format.
		    dateFormat.parse(dateFormat.format(new Date()));
		    target.setTimeFormat(pattern);
		} catch (Exception e) {
		    target.setTimeFormat(target.getTimeFormat());
		}
		setObject();
	    }
	}
    }

    public void actionPerformed(ActionEvent e) {
	if (target == null) return;

	if (e.getSource() instanceof JRadioButton) {
	    JRadioButton radio = (JRadioButton)e.getSource();
	    String action = e.getActionCommand();
	    formatField.textField.getText();
	    SimpleDateFormat dateFormat = null;

	    // A JRadioButton with no explicit action command reports its label text, so comparing
	    // against the label strings identifies the button.
	    if (action.compareTo(chartFormatString) == 0) {
		dateFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance();
		dateFormat.applyPattern(target.getTimeFormat());
	    }
	    else if (action.compareTo(shortFormatString) == 0) {
		dateFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	    }
	    else if (action.compareTo(fullFormatString) == 0) {
		dateFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
	    }
	    dateFormat.setTimeZone(TimeZone.getDefault());
	    // Only the displayed text changes here. The axis keeps its time base.
	    baseField.textField.setText(dateFormat.format(target.getTimeBase()).toString());
	}	
    }

    // The combo holds time units truncated to int; map the truncated
    // year and month values back to their full millisecond lengths.
    private long convertTimeUnitToLong(int timeUnit) {
	// YEARS is 31,536,000,000 ms. Modulo 2^32 that is 1471228928. All other units fit in an int
	// and come back unchanged.
	if ( timeUnit == 1471228928) 
	    { return YEARS; }
	// MONTHS is 2,678,400,000 ms, which wraps to -1616567296 as an int.
	if ( timeUnit == -1616567296 ) 
	    { return MONTHS; }
	return timeUnit;
    }



    public static void main(String[] args) {
	// Create the frame 
	JFrame frame;
        try
        {
            // The custom frame class is loaded by name. If it is absent or cannot be instantiated,
            // a plain JFrame is used.
            Class user_JFrame = Class.forName (
		"com.klg.jclass.chart.customizer.JCustomizerCustomFrame");

            frame = (JFrame) user_JFrame.newInstance ();
        }
        catch (Exception ex)
        {
	    System.out.println(ex);
            frame = new JFrame();
        }
	frame.setTitle(getPageTitle());
    
	// Create the Tab Page 
	TimeLabelPage timeLabelPage = new TimeLabelPage();
	timeLabelPage.setBackground(Color.lightGray);
	timeLabelPage.init();

	// A fresh axis is supplied so the page has a target. Without one, every edit would be ignored.
	timeLabelPage.setObject(new JCAxis());

	// Set up the frame with the page
	frame.getContentPane().add(timeLabelPage);
	frame.pack(); // Automatically size the frame according to the page
	Dimension bigness = timeLabelPage.getPreferredSize();
	// This replaces the packed size with the preferred size plus a 200 by 100 margin.
	frame.setSize(bigness.width + 200, 
		      bigness.height + 100);
	frame.show();
    }

    /**
      * Returns a title that may be used for this page..
      */
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key214");
    }

    /**
      * Returns a corresponding name for this page. In Swing, this would
      * correspond to the JavaBeans "name" of the component.
      */
    public static String getPageName() {
      return "TimeLabelPage";
    }
}
