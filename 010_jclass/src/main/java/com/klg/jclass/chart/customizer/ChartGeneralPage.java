/*
 * Edits a chart's name, double buffering and batching through three editors on one page. init
 * builds the editors and registers the page as their listener, setObject copies the chart's
 * current values into them, and propertyChanged writes each edit back to the chart. init must
 * therefore run before setObject.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * ChartGeneralPage displays options for setting the name of the
 * chart, whether it is double buffered, and whether it is batched.
 */
public class ChartGeneralPage
    extends JPropertyPage
{
        /**
         * propertyChanged compares against these by identity to find which editor changed.
         */
        private JBooleanEditor doubleBufferedCheck = null;
        private JBooleanEditor batchedCheck = null;
        private JFieldEditor nameField = null;
        /**
         * The chart that edits are written to; it stays null until setObject receives a JCChart.
         */
        private JCChart target;

public
void
init() {
  super.init();
        this.setToolTipText(getPageTitle());
        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        JPanel controls = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        controls.setLayout(gridbag);
  // One set of constraints is reused for every control. gridwidth REMAINDER ends the row after
  // each control, and gridy goes up by one per control, so each control sits on its own row.
  gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5,10,5,10);
  gbc.weightx = 1.0;
        gbc.gridy = 0;
        //
        // Name
        //
        controls.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key30") + ":"));
        nameField = new JFieldEditor("",14);
  nameField.addPropertyChangeListener(this);
        gridbag.setConstraints(nameField, gbc);
        controls.add(nameField);
        gbc.gridy++;
  //
  // check box
  //
        doubleBufferedCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key14"));
        doubleBufferedCheck.addPropertyChangeListener(this);
  gridbag.setConstraints(doubleBufferedCheck, gbc);
  controls.add(doubleBufferedCheck);
        gbc.gridy++;
        //
  // check box
        //
        batchedCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key15"));
        batchedCheck.addPropertyChangeListener(this);
  gridbag.setConstraints(batchedCheck, gbc);
        controls.add(batchedCheck);

        this.add("North",controls);
}

/**
 * Sets the chart whose name, double buffering and batching are edited.
 *
 * @see JPropertyPage#setObject
 **/
public
void
setObject(Object source) {
        // Any object that is not a JCChart is ignored and leaves the previous target in place.
        if (source instanceof JCChart) {
        target = (JCChart) source;
        String name = target.getName();
        // A chart without a name shows an empty field.
        if (name == null)
                name = new String();
        nameField.setValue(name);
        doubleBufferedCheck.setValue(new Boolean(target.isDoubleBuffered()));
        batchedCheck.setValue(new Boolean(target.isBatched()));
  }
}

public
void propertyChanged(Object source, Object value) {
  // Edits made before a chart is set are dropped.
  if (target == null)
    return;

  if (source == doubleBufferedCheck) {
        // The boolean editors deliver a Boolean and the name field a String; the casts rely on
        // that.
        boolean db = ((Boolean)value).booleanValue();
        target.setDoubleBuffered(db);
  } else if (source == batchedCheck) {
        boolean batched = ((Boolean)value).booleanValue();
        target.setBatched(batched);
  } else if (source == nameField) {
        target.setName((String) value);
  }
}

    /**
     * Stand-alone test application
     */
    public static
    void
        main (String args[])
        {
        JFrame frame = null;

        try{
          // Falls back to a plain JFrame when the custom frame class cannot be created. The window
          // is made 200 wider and 100 taller than the page's preferred size.
          Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
          frame = (JFrame) frameClass.newInstance();
        }catch (Exception ex){
          System.out.println(ex);
          frame = new JFrame();
        }

        frame.setTitle(ChartGeneralPage.getPageTitle());
            ChartGeneralPage chartGeneralPage = new ChartGeneralPage();

        chartGeneralPage.setBackground (Color.lightGray);
        chartGeneralPage.init();
        frame.getContentPane ().add (chartGeneralPage);
        frame.pack ();

        Dimension bigness = chartGeneralPage.getPreferredSize();
        frame.setSize (bigness.width + 200, bigness.height + 100);
        frame.setVisible(true);
        }

public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key4");
}

public static String getPageName() {
        return "ChartGeneralPage";
}
  }
