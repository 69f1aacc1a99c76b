/*
 * Edits the fill color, background color, image and pattern of either a JCChartStyle or a
 * standalone JCFillStyle. After init has created the four editors, setObject loads the target's
 * values into them. propertyChanged then writes each edited value back to the fill style when one
 * is set, and otherwise to the chart style. setObject with a chart style clears fillStyle, but
 * setObject with a fill style leaves chartStyle as it was. For that reason getObject and
 * propertyChanged both check fillStyle first.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCFillStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/** @shortdesc The Fill Style property page.
 * This is page is set in the ChartStyle.  This is not a
 * freestanding property because it can be set either in
 * the ChartStyle or in the Data.
 */
public class FillStylePage extends JPropertyPage {

    private JColorEditor fillColor;
    private JColorEditor fillBackColor;
    private JFileNameEditor fillImage;
    private JEnumEditor fillPattern;
    /**
     * Which target receives the writes depends only on whether fillStyle is null.
     */
    private JCChartStyle chartStyle = null; // either this
    private JCFillStyle fillStyle = null; // or this will be non null

    public FillStylePage(){ }

  
    /** Implements the JPropertyPage.init method.
     */	
   public void init() {
       super.init();
       setToolTipText(getPageTitle());	

         GridBagConstraints constraints = new GridBagConstraints();
         GridBagLayout gridbag = new GridBagLayout();
	 setLayout(gridbag);
	 setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	 constraints.anchor = GridBagConstraints.WEST;
	 // Every editor ends its row with REMAINDER, so each caption label and its editor share one
	 // row.
	 constraints.gridwidth = GridBagConstraints.REMAINDER;
	 constraints.insets = new Insets(10, 10, 5, 10);
         constraints.weightx = 1.0;

	 add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key155") + ":") );
	 fillColor = new JColorEditor();
	 fillColor.addPropertyChangeListener(this);
	 gridbag.setConstraints(fillColor,constraints);
	 add(fillColor);

	 add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key20") + ":") );
	 fillBackColor = new JColorEditor();
	 fillBackColor.addPropertyChangeListener(this);
	 gridbag.setConstraints(fillBackColor,constraints);
	 add(fillBackColor);

	 add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key156") + ":") );
	 fillImage = new JFileNameEditor();
         fillImage.init();
	 fillImage.saveButton.setEnabled(false);
	 fillImage.addPropertyChangeListener(this);
	 gridbag.setConstraints(fillImage,constraints);
	 add(fillImage);

	 add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key157") + ":") );
	 fillPattern = new JEnumEditor(JCChartEnumMappings.fillPattern_i18n_strings,
				       JCChartEnumMappings.fillPattern_values);
	 fillPattern.addPropertyChangeListener(this);
	 gridbag.setConstraints(fillPattern,constraints);
	 add(fillPattern);

         add(new JLabel(""));
   }
   
   public void setObject(Object source){
       if (source instanceof JCChartStyle) {
	   // Clears fillStyle so that later edits go to this chart style rather than to a fill style
	   // set earlier.
	   fillStyle = null;
	   chartStyle = (JCChartStyle)source;
	   fillColor.setValue(chartStyle.getFillColor());
	   fillBackColor.setValue(chartStyle.getFillBackground());
	   fillPattern.setValue(new Integer(chartStyle.getFillPattern()));
	   // The image itself is not shown. The name field gets the "*.gif" filter when there is no
	   // image and is left empty when one is set.
	   if (chartStyle.getFillImage() == null) fillImage.setValue("*.gif");
	   else fillImage.setValue("");
       }
       else if (source instanceof JCFillStyle) {
  	   // chartStyle is not cleared here, so getObject returns this fill style for as long as it is
  	   // set.
  	   fillStyle = (JCFillStyle) source;
	   fillColor.setValue(fillStyle.getColor());
	   fillBackColor.setValue(fillStyle.getBackground());
	   fillPattern.setValue(new Integer(fillStyle.getPattern()));
	   if (fillStyle.getImage() == null) fillImage.setValue("*.gif");
	   else fillImage.setValue("");
       }
    }

    public Object getObject(){
	// fillStyle takes precedence when both are set, since setting a fill style does not clear chartStyle.
	if (fillStyle != null)return fillStyle;
	return chartStyle;
    }


  public void propertyChanged(Object source, Object value){
    // A null value changes nothing, so no editor can clear a color or the pattern through this
    // method.
    if (value == null) return;
    if (source == fillColor) {
	if (fillStyle != null) fillStyle.setColor( (Color) value);
	else if (chartStyle != null) chartStyle.setFillColor((Color)value);
    }
    else if (source == fillBackColor) {
	if (fillStyle != null) fillStyle.setBackground((Color)value);
	else if (chartStyle != null) chartStyle.setFillBackground((Color)value);
    }
    else if (source == fillImage && value != null){
        String filename = fillImage.getFile();
        Image image = null;
        // An empty file name leaves image null, which removes the fill image from the target.
        if (filename != null && filename.length() > 0){
	  String directory = fillImage.getDirectory();
          String fullFileName = directory+filename;
          // Backslashes become forward slashes; for example, directory "C:\img\" with file "a.gif"
          // gives "C:/img/a.gif".
          fullFileName = fullFileName.replace('\\','/');
          // A name that contains '*' is still the filter, not a file, so no image is loaded and
          // the fill image is cleared.
          if (filename != null && filename.indexOf('*') < 0)
              image = (new ImageIcon(fullFileName)).getImage();
	}
	if (fillStyle != null) fillStyle.setImage(image);
	else if (chartStyle != null) chartStyle.setFillImage(image);
    }
    else if (source == fillPattern){
        // The pattern arrives as an Integer, matching the Integer values that setObject puts into
        // the enum editor.
        if (fillStyle != null) fillStyle.setPattern(((Integer)value).intValue());
	else if (chartStyle != null) chartStyle.setFillPattern(((Integer)value).intValue());
    }
  }


   public static void main(String args[]) {
       JFrame frame;
       try {
           Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
           frame = (JFrame) customFrameClass.newInstance();
       } catch (Exception ex) {
           System.out.println(ex);
           frame = new JFrame();
       }
       frame.setTitle(getPageTitle());

       FillStylePage fillStylePage = new FillStylePage();
       fillStylePage.setBackground(Color.lightGray);
       fillStylePage.init();
       frame.getContentPane().add(fillStylePage);
       frame.pack();
       Dimension bigness = fillStylePage.getPreferredSize();
       frame.setSize(bigness.width + 200, bigness.height + 100);
       frame.show();
    }


    public static String getPageTitle(){
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key158");
    }
     
    public static String getPageName(){
	return "FillStylePage";
    }

}
