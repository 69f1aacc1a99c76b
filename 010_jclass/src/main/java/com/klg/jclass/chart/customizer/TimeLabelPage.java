/*
 * Edits the time-label settings of a JCAxis: its time base, time format pattern, default-format
 * flag, time unit and weekend skipping. init must run before setObject, because setObject loads
 * the axis into the editors that init creates. Edits come back through propertyChanged, which
 * writes each accepted value to the axis and then calls the inherited no-argument setObject. The
 * radio buttons in actionPerformed only redraw the base date text in another style. Dates are
 * formatted and parsed in the default time zone throughout.
 */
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
 * Listens for ActionEvents only from the three format radio buttons; field-editor changes arrive
 * through propertyChanged instead.
 */
public class TimeLabelPage extends JPropertyPage implements ActionListener
{
    // editors
    private JFieldEditor baseField = null;
    /**
     * Holds the SimpleDateFormat pattern text; a new pattern is stored on the axis only if it
     * passes the check in propertyChanged.
     */
    private JFieldEditor formatField = null;
    private JEnumEditor unitCombo = null;
    /**
     * Disabled while the axis already uses its default format, so it can be ticked to return to
     * the default but not unticked.
     */
    private JBooleanEditor formatIsDefault = null;
    private JRadioButton chartFormat = null;
    private JBooleanEditor skipWeekends = null;
    
    // text formats for the buttons
    private String chartFormatString =
        JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key215");
    /**
     * Each of these strings is both a button label and the key actionPerformed compares against,
     * since a JRadioButton's action command defaults to its text.
     */
    private String shortFormatString =
        JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key216");
    private String fullFormatString = 
        JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key217");
    
    // the JCAxis to edit
    private JCAxis target;

    // Define values for various time units
    private final long SECONDS = 1000;
    /**
     * Millisecond lengths; a month is counted as 31 days.
     */
    private final long MINUTES = SECONDS * 60;
    private final long HOURS   = MINUTES * 60;
    private final long DAYS    = HOURS   * 24;
    /**
     * 31 days is 2,678,400,000 ms, more than Integer.MAX_VALUE (2,147,483,647), so this and YEARS
     * cannot pass through an int intact.
     */
    private final long MONTHS  = DAYS    * 31;
    private final long YEARS   = DAYS    * 365;

    /**
     * Lays out the page's components.
     */
    public void init()
    {
        super.init();
        setToolTipText(getPageTitle());

        // set the layout manager for the top-level panel
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
         
        // set the layout parameters
        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        // gridwidth REMAINDER makes each editor end its row; the labels are added without
        // constraints and take the layout's defaults, so each label sits to the left of its
        // editor.
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.weightx = 1;

        // add the components
        // first, fill in the base 
        JPanel baseTime = new JPanel();
        JRadioButton shortFormat, fullFormat;
        chartFormat = new JRadioButton(chartFormatString);
        shortFormat = new JRadioButton(shortFormatString);
        fullFormat = new JRadioButton(fullFormatString);
        ButtonGroup radioGroup = new ButtonGroup();
        
        baseTime.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
        baseTime.setBorder(BorderFactory.createTitledBorder(
            JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key218")));
        
        chartFormat.addActionListener(this);
        baseTime.add(chartFormat);
        
        shortFormat.addActionListener(this);
        baseTime.add(shortFormat);
        
        fullFormat.addActionListener(this);
        baseTime.add(fullFormat);
        
        // Grouping makes the three styles mutually exclusive.
        radioGroup.add(chartFormat);
        radioGroup.add(shortFormat);
        radioGroup.add(fullFormat);
        
        chartFormat.setEnabled(true);
        
        gridbag.setConstraints(baseTime, constraints);
        add(baseTime);
        
        // Add time base field
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key211") + ":"));
            
        baseField = new JFieldEditor("", 30);
        baseField.setMinimumSize(baseField.getPreferredSize());
        baseField.addPropertyChangeListener(this);
        gridbag.setConstraints(baseField, constraints);
        add(baseField);
        
        // Add time format field with its default toggle
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key212") + ":"));
            
        JPanel p = new JPanel();
        p.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
            
        formatField = new JFieldEditor("", 20);
        formatField.setMinimumSize(formatField.getPreferredSize());
        formatField.addPropertyChangeListener(this);
        p.add(formatField);
        
        formatIsDefault = new 
            JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        
        formatIsDefault.addPropertyChangeListener(this);
        p.add(formatIsDefault);
        gridbag.setConstraints(p, constraints);
        add(p);
        
        // Populate the time unit combo box with values
        // and names from JCChartEnumMappings.
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key213") + ":"));    
    
        // The enum editor takes int values, so each long unit is narrowed here; months and years
        // wrap and are restored by convertTimeUnitToLong.
        long[] units = JCChartEnumMappings.timeUnit_values;
        int[] useunits = new int[units.length];
        for (int i=0; i<units.length; useunits[i]=(int)units[i++]);
        unitCombo = new JEnumEditor(JCChartEnumMappings.timeUnit_i18n_strings,
                                                useunits);
        unitCombo.addPropertyChangeListener(this);
        
        gridbag.setConstraints(unitCombo, constraints);
        add(unitCombo);        

        skipWeekends = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key350"));
        skipWeekends.addPropertyChangeListener(this);
        gridbag.setConstraints(skipWeekends, constraints);
        add(skipWeekends);
    }

    /**
     * Returns the JCAxis being edited.
     *
     * @see #setObject
     * @return The JCAxis object being edited.
     */
    public Object getObject()
    {
        return target;
    }

    /**
     * Sets the JCAxis object to edit in this page.
     *
     * @param object The JCAxis to edit.
     */
    public void setObject (Object object)
    {
        // Any other object is ignored, and target keeps whatever axis it held before.
        if(object instanceof JCAxis) {
            target = (JCAxis)object;
            SimpleDateFormat dateFormat =
                (SimpleDateFormat)DateFormat.getDateTimeInstance();
            dateFormat.setTimeZone(TimeZone.getDefault());
            dateFormat.applyPattern(target.getTimeFormat());
            baseField.setValue(dateFormat.format(target.getTimeBase()));
                        
            boolean isdef = target.getTimeFormatIsDefault();
            formatField.setValue (target.getTimeFormat());
            formatIsDefault.setValue (isdef);
            // Only a non-default format can be switched back to the default from here.
            formatIsDefault.setEnabled(!isdef);
            unitCombo.setValue (new Integer((int)target.getTimeUnit()));
            // Resets the style buttons to match the axis-pattern text just written into baseField.
            chartFormat.setSelected(true);
            skipWeekends.setSelected(target.getSkipWeekends());
        }
    }

    /**
     * Handler for fieldEditor's property changed event.
     *
     * @param source is a fieldEditor.
     * @param value is the property changed value.
     */
    public void propertyChanged (Object source, Object value)
    {
        if (target == null) {                    
            return;
        }

        // The int from the combo is unboxed and widened back to the full millisecond value before
        // it is stored.
        if ( source == unitCombo ) {
            target.setTimeUnit (convertTimeUnitToLong((Integer)value));
            setObject();
        }

        if (source instanceof JBooleanEditor) {
            if (source == formatIsDefault) {
                boolean val = ((Boolean)value).booleanValue();
                // The axis is written only when the value differs, so redisplaying an unchanged
                // value does not trigger another write and refresh.
                if (val != target.getTimeFormatIsDefault()) {
                    target.setTimeFormatIsDefault (val);
                    setObject();
                }
            } else if (source == skipWeekends) {
                boolean val = ((Boolean)value).booleanValue();
                if (val != target.getSkipWeekends()) {
                    target.setSkipWeekends(val);
                    setObject();
                }
            }
        }

        if (source instanceof JFieldEditor) {                    
            JFieldEditor field = (JFieldEditor)source;            
            SimpleDateFormat dateFormat =
                (SimpleDateFormat)DateFormat.getDateTimeInstance();
            dateFormat.setTimeZone(TimeZone.getDefault());
            // The text is parsed with the axis pattern, not with the short or full style a radio
            // button may have shown. Text in those styles therefore usually fails to parse and is
            // reverted.
            if (field == baseField) {
                try {
                    dateFormat.applyPattern(target.getTimeFormat());
                    target.setTimeBase(dateFormat.parse((String)value));
                }catch (Exception e) {
                    // On any failure, such as unparsable text, the axis keeps its current base,
                    // and setObject then puts that base back into the field.
                    target.setTimeBase (target.getTimeBase());
                }
                setObject();
            } else if (field == formatField) {
                try {
                    String pattern= (String)value;
                    // The new pattern is accepted only if applyPattern takes it and a format of
                    // the current date can be parsed back. For example, an illegal pattern letter
                    // makes applyPattern throw, and the old format is kept.
                    dateFormat.applyPattern(pattern);
                    dateFormat.parse(dateFormat.format(new Date()));
                    target.setTimeFormat(pattern);
                }catch (Exception e) {
                    target.setTimeFormat(target.getTimeFormat());
                }
                setObject();
            }
        }
    }

    /**
     * Handler for action performed events.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (target == null) {
            return; 
        }
        
        // Only the displayed base text changes here; the axis time base is untouched until the
        // field is edited.
        if (e.getSource() instanceof JRadioButton) {
            String action = e.getActionCommand();
            SimpleDateFormat dateFormat = null;
            // The chart style reuses the axis pattern, so it reproduces what setObject shows.
            if (action.compareTo(chartFormatString) == 0) {
                dateFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance();
                dateFormat.applyPattern(target.getTimeFormat());
            } else if (action.compareTo(shortFormatString) == 0) {
                dateFormat = (SimpleDateFormat)
                    DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                   DateFormat.SHORT);
            } else if (action.compareTo(fullFormatString) == 0) {
                dateFormat = (SimpleDateFormat)
                    DateFormat.getDateTimeInstance(DateFormat.FULL,
                                                   DateFormat.FULL);
            }

            if (dateFormat != null) {
                dateFormat.setTimeZone(TimeZone.getDefault());
                Date timeBase = target.getTimeBase();
                baseField.textField.setText(dateFormat.format(timeBase));
            }
        }
    }

    /**
     * Converts a time unit from the combo box's int value to its long value.
     *
     * @param timeUnit int value of time unit
     * @return long value of time unit
     */     
    private long convertTimeUnitToLong(int timeUnit) {
        
        // Ordinary units fit in an int and pass through unchanged.
        long longVal = timeUnit;
        
        // Months and years overflow an int, so the combo box holds truncated
        // values; restore the full millisecond values
        if (timeUnit == (int) YEARS) {
            // Worked case: 31,536,000,000 ms wraps to 1,471,228,928 as an int, and MONTHS wraps to
            // -1,616,567,296; a combo value equal to either is mapped back to the full long.
            longVal = YEARS;
        } else if (timeUnit == (int) MONTHS) {
            longVal = MONTHS;
        }
            
        return longVal;
    }

    /**
     *  Debug code.
     */
    public static void main(String [] args)
    {
        JFrame frame;
        try {
            // The customizer frame is loaded reflectively; if that fails for any reason, the
            // exception is printed and a plain JFrame is used instead.
            Class frameClass = 
              Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)frameClass.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        
        frame.setTitle(getPageTitle());

        TimeLabelPage timeLabelPage = new TimeLabelPage();
        timeLabelPage.setBackground(Color.lightGray);
        timeLabelPage.init();
        // A new axis gives the page something to display, since setObject ignores anything that is
        // not a JCAxis.
        timeLabelPage.setObject(new JCAxis());
        
        frame.getContentPane().add(timeLabelPage);
        frame.pack();
 
        Dimension bigness = timeLabelPage.getPreferredSize();
        // The frame is made larger than the page's preferred size, leaving slack around the page.
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.setVisible(true); 
    }
    
    /**
     * Get the property page title.
     * @return Property page title.
     */
    public static String getPageTitle()
    {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key214");
    }
    
    /**
     * Get the property page name (Should match classname of this page).
     * @return Property page name.
     */
    public static String getPageName()
    {
        return "TimeLabelPage";
    }

}
