/*
 * Builds a form of five editors (colour, width, pattern, join and cap) that show the line settings
 * of a JCChartStyle and write each edit back to it. init must run first, because it creates the
 * editors and registers this page as their listener. setObject then loads the style's current
 * values into the editors. Each editor reports a change through propertyChanged, which passes the
 * new value to the matching setter on the held style. Edits are dropped until a style has been
 * set, and a main method shows the page alone in a frame.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.util.style.JCStyleEnumMappings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Used to edit the line style of a given JCChartStyle.
 */
public class LineStylePage extends JPropertyPage {
  protected JColorEditor   lineColor;
  protected JIntegerEditor lineWidth;

  /**
   * These editors pair the localized names from JCStyleEnumMappings with their integer values, so
   * they hand back Integer values.
   */
  protected JEnumEditor linePattern;
  protected JEnumEditor lineJoin;
  protected JEnumEditor lineCap;

  /**
   * Stays null until setObject receives a JCChartStyle, and propertyChanged checks it before
   * writing.
   */
  private JCChartStyle chartStyle = null;

  public void init() {
    super.init();
    setToolTipText(getPageTitle());

    // Each editor gets these constraints, and REMAINDER makes it end its row. Labels are added
    // without constraints, so they take the layout defaults and sit in the cell just before their
    // editor.
    GridBagConstraints con = new GridBagConstraints();
    GridBagLayout gridbag  = new GridBagLayout();

    setLayout(gridbag);

    setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

    con.anchor    = GridBagConstraints.WEST;
    con.gridwidth = GridBagConstraints.REMAINDER;

    con.insets  = new Insets(10, 10, 5, 10);
    con.weightx = 1.0;

    JLabel sample = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key115")+":");
    add(sample);
    lineColor = new JColorEditor();
    // Registering the page here is what routes edits into propertyChanged.
    lineColor.addPropertyChangeListener(this);
    gridbag.setConstraints(lineColor, con);
    add(lineColor);

    sample = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key116")+":");
    add(sample);
    lineWidth = new JIntegerEditor();
    lineWidth.addPropertyChangeListener(this);
    gridbag.setConstraints(lineWidth, con);
    add(lineWidth);

    JLabel linePatternLabel = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key117")+":");
    add(linePatternLabel);

    linePattern = new JEnumEditor(JCStyleEnumMappings.linePattern_i18n_strings,
                                  JCStyleEnumMappings.linePattern_values);
    linePattern.addPropertyChangeListener(this);
    gridbag.setConstraints(linePattern, con);
    add(linePattern);

    JLabel lineJoinLabel = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key54")+":");
    add(lineJoinLabel);

    lineJoin = new JEnumEditor(JCStyleEnumMappings.lineJoin_i18n_strings,
                               JCStyleEnumMappings.lineJoin_values);
    lineJoin.addPropertyChangeListener(this);
    gridbag.setConstraints(lineJoin, con);
    add(lineJoin);

    JLabel lineCapLabel = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key55")+":");
    add(lineCapLabel);

    lineCap = new JEnumEditor(JCStyleEnumMappings.lineCap_i18n_strings,
                              JCStyleEnumMappings.lineCap_values);
    lineCap.addPropertyChangeListener(this);
    gridbag.setConstraints(lineCap, con);
    add(lineCap);
  }


    public void setObject(Object obj) {
	// Objects of any other type are ignored, which keeps the previously held style and the current
	// editor values.
	if (obj instanceof JCChartStyle) {
	    chartStyle = (JCChartStyle)obj;

	    lineColor.setValue(chartStyle.getLineColor());
	    // Editors take wrapped values, and propertyChanged casts them back to Integer.
	    lineWidth.setValue(new Integer(chartStyle.getLineWidth()));

	    linePattern.setValue(new Integer(chartStyle.getLinePattern()));
	    lineJoin.setValue(new Integer(chartStyle.getLineJoin()));
	    lineCap.setValue(new Integer(chartStyle.getLineCap()));
	}
    }

  public Object getObject() {
    return chartStyle;
  }

  /**
   * Blanks the editors with a null colour, a width of 0 and -1 for the three enum editors. The
   * held style is left as it is.
   */
  protected void resetEditors() {
    lineColor.setValue(null);
    lineWidth.setValue(new Integer(0));

    linePattern.setValue(new Integer(-1));
    lineJoin.setValue(new Integer(-1));
    lineCap.setValue(new Integer(-1));
  }

  /**
   * Matches the editor that fired by identity. Null values are dropped, so the setters never
   * receive null. The colour editor must deliver a Color and the others an Integer; any other type
   * makes the cast throw ClassCastException.
   */
  public void propertyChanged(Object property, Object value) {
    if (value == null)
      return;

    if (property == lineColor) {
      if (chartStyle != null) {
        chartStyle.setLineColor((Color) value);
      }
    } else if (property == lineWidth) {
      if (chartStyle != null) {
        chartStyle.setLineWidth(((Integer) value).intValue());
      }
    } else if (property == linePattern) {
      if (chartStyle != null) {
        chartStyle.setLinePattern(((Integer) value).intValue());
      }
    } else if (property == lineJoin) {
      if (chartStyle != null) {
        chartStyle.setLineJoin(((Integer) value).intValue());
      }
    } else if (property == lineCap) {
      if (chartStyle != null) {
        chartStyle.setLineCap(((Integer) value).intValue());
      }
    }

  }

  /**
   * Tries to create the custom frame class by name and falls back to a plain JFrame on any
   * exception. init must run before the page is added, so that the editors exist when the frame is
   * packed.
   */
  public static void main(String args[]) {
    JFrame frame;
    try {
      Class   c = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
      frame = (JFrame) c.newInstance();
    } catch (Exception ex) {
      System.out.println(ex);
      frame = new JFrame();
    }
    frame.setTitle(LineStylePage.getPageTitle());
    LineStylePage lineStylePage = new LineStylePage();
    lineStylePage.setBackground(Color.lightGray);
    lineStylePage.init();
    frame.getContentPane().add(lineStylePage);
    frame.pack();
    Dimension bigness = lineStylePage.getPreferredSize();
    // The frame is made larger than the page's preferred size; a 300 by 250 preferred size gives a
    // 500 by 350 frame.
    frame.setSize(bigness.width + 200, bigness.height + 100);
    frame.setVisible(true);
  }

  /**
   * Used as both the tooltip and the demo frame title.
   */
  static public String getPageTitle() {
    return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key118");
  }

    static public String getPageName() {
	return "LineStylePage";
    }

}
