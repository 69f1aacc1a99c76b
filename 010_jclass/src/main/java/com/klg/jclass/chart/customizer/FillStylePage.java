/*
 * Edits the fill of a chart element through four editors: fill colour, background colour, image
 * file and pattern. setObject accepts a JCChartStyle or a JCFillStyle and copies its values into
 * the editors. Each later editor change comes back through propertyChanged, which writes it to
 * fillStyle when that is set and otherwise to chartStyle, then calls the updateChart hook. For a
 * JCChartStyle, fillStyle becomes that style's own fill style, so edits go there unless
 * getFillStyle returned null.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.util.io.OutputProperties;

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

/**
 * The FillStylePage customizes the JCFillStyle class.
 */
public class FillStylePage extends JPropertyPage {
    /**
     * The editors are created in init, so init must run before setObject, resetEditors or any
     * change event.
     */
    protected JColorEditor fillColor;
    protected JColorEditor fillBackColor;
    protected JFileNameEditor fillImage;
    protected JEnumEditor fillPattern;

    /**
     * Set only by setObject when given a JCChartStyle, and used as the write target whenever
     * fillStyle is null.
     */
    private JCChartStyle chartStyle = null;
    protected JCFillStyle fillStyle = null;


    public void init() {
	super.init();
	setToolTipText(getPageTitle());

	// Labels are added without constraints and so keep the layout defaults, while each editor ends
	// its row through REMAINDER, giving one label and editor pair per row.
	GridBagConstraints constraints = new GridBagConstraints();
	GridBagLayout gridbag = new GridBagLayout();
	setLayout(gridbag);
	setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
	constraints.anchor = GridBagConstraints.WEST;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.insets = new Insets(10, 10, 5, 10);
	constraints.weightx = 1.0;
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key155")+":"));
	fillColor = new JColorEditor();
	fillColor.addPropertyChangeListener(this);
	gridbag.setConstraints(fillColor, constraints);
	add(fillColor);
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key20")+":"));
	fillBackColor = new JColorEditor();
	fillBackColor.addPropertyChangeListener(this);
	gridbag.setConstraints(fillBackColor, constraints);
	add(fillBackColor);
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key156")+":"));
	fillImage = new JFileNameEditor();
	fillImage.init();
	// The save button is hidden because the page only reads an image from the chosen file.
	fillImage.saveButton.setVisible(false);
	fillImage.addPropertyChangeListener(this);
	gridbag.setConstraints(fillImage, constraints);
	add(fillImage);
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key157")+":"));
	fillPattern = new JEnumEditor(JCChartEnumMappings.fillPattern_i18n_strings, JCChartEnumMappings.fillPattern_values);
	fillPattern.addPropertyChangeListener(this);
	gridbag.setConstraints(fillPattern, constraints);
	add(fillPattern);
	add(new JLabel(""));
    }

    public void setObject(Object source) {
        if(source instanceof JCChartStyle) {
	    chartStyle = (JCChartStyle)source;
	    fillStyle = chartStyle.getFillStyle();
	    fillColor.setValue(chartStyle.getFillColor());
	    fillBackColor.setValue(chartStyle.getFillBackground());
	    fillPattern.setValue(new Integer(chartStyle.getFillPattern()));
	    // With no image, the editor shows the "*.gif" filter instead of a file name, and
	    // propertyChanged treats such a wildcard name as no image.
	    if(chartStyle.getFillImage() == null) {
		fillImage.setValue("*.gif");
	    } else {
		setFillImageValue(fillStyle);
	    }
	} else if(source instanceof JCFillStyle) {
	    fillStyle = (JCFillStyle)source;
	    fillColor.setValue(fillStyle.getColor());
	    fillBackColor.setValue(fillStyle.getBackground());
	    fillPattern.setValue(new Integer(fillStyle.getPattern()));
	    if(fillStyle.getImage() == null) {
		fillImage.setValue("*.gif");
	    } else {
		setFillImageValue(fillStyle);
	    }
	}
    }

    /**
     * Shows the bare file name that propertyChanged stored in the style's output properties, not
     * the full path the image was loaded from.
     */
    protected void setFillImageValue(JCFillStyle fStyle){
	String imageFilename = fStyle.getOutputProperties().getPropertyName();
	fillImage.setValue(imageFilename);
    }

    /**
     * Detaches the page from its fill style but leaves chartStyle as it was, so later edits and
     * getObject fall back to chartStyle.
     */
    protected void resetEditors() { 
	fillStyle = null;
	fillColor.setValue(null);
	fillBackColor.setValue(null);
	fillPattern.setValue(null);
	fillImage.setValue("");
    }

    public Object getObject() {
	if(fillStyle != null) {
	    return fillStyle;
	} else {
	    return chartStyle;
	}
    }

    /**
     * Empty hook, called after every handled change; subclasses can override it to react to edits.
     */
    protected void updateChart() {
    }

    
    public void propertyChanged(Object source, Object value) {
	// A null value returns before any source is checked, so no property can be set to null from
	// this page and updateChart is not called.
	if(value == null) {
	    return;
	}
	if (source == fillColor) {
	    if(fillStyle != null){
		fillStyle.setColor((Color)value);
	    } else if(chartStyle != null) {
		chartStyle.setFillColor((Color)value);
	    }
	} else if (source == fillBackColor) {
	    if(fillStyle != null){
		fillStyle.setBackground((Color)value);
	    } else if(chartStyle != null) {
		chartStyle.setFillBackground((Color)value);
	    }
	} else if (source == fillImage) {
	    // The file name is read from the editor itself, not from value.
	    String filename = fillImage.getFile(); //with the extension
	    Image image = null;
	
	    if (filename != null && filename.length() > 0) {
		String directory = fillImage.getDirectory();
		// Example: directory "img\" and file "a.gif" give "img/a.gif" once backslashes become
		// forward slashes.
		String fullFileName = directory + filename;
		fullFileName=fullFileName.replace('\\','/');
		// a name with a wildcard is a filter, not an image file
		if (filename.indexOf('*') < 0) {
		    if (fillStyle != null) {
			if (fillStyle.getOutputProperties() == null) {
			    // Output properties are created on first use, and only the bare file name is
			    // stored; setFillImageValue later shows it again.
			    fillStyle.setOutputProperties(new OutputProperties());
			}
			fillStyle.getOutputProperties().setPropertyName(filename);
		    }
		    image = new ImageIcon(fullFileName).getImage();
		}
	    } 
	    // Reached for every image change: an empty or wildcard name leaves image null and so
	    // clears the current image.
	    if(fillStyle != null){
		fillStyle.setImage(image);
	    } else if(chartStyle != null) {
		chartStyle.setFillImage(image);
	    }
	    
	} else if (source == fillPattern) {
	    if(fillStyle != null){
		fillStyle.setPattern(((Integer)value).intValue());
	    } else if(chartStyle != null) {
		chartStyle.setFillPattern(((Integer)value).intValue());
	    }
	}
	updateChart();
    }

    public static void main(String[] args) {
	JFrame frame;
	try {
	    // The custom frame class is loaded by name, and any failure to load or build it falls back
	    // to a plain JFrame; the window is then made 200 by 100 pixels larger than the page's
	    // preferred size.
	    Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)newclass.newInstance();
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
	frame.setSize(bigness.width+200, bigness.height+100);
	frame.setVisible(true);

    }

    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key158");
    }

    static public String getPageName() {
	return "FillStylePage";
    }
}
