/*
 * Builds a property page with four editors for a chart's fill: foreground color, background color,
 * image file and pattern. init lays out label and editor pairs and registers the page as listener
 * of each editor, so it must run before setObject, which reads the values of the edited
 * JCChartStyle or JCFillStyle into the editors. Each later edit arrives in propertyChanged, which
 * writes it straight back into whichever of the two objects is current, loading the image from the
 * chosen file first.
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

public class FillStylePage extends JPropertyPage
{
    /**
     * The four editors stay null until init runs, so setObject called earlier throws a
     * NullPointerException.
     */
    private JColorEditor        fillColor;
    private JColorEditor        fillBackColor;
    private JFileNameEditor              fillImage;
    private JEnumEditor         fillPattern;

    /**
     * Both start null, so propertyChanged drops every edit and getObject returns null until
     * setObject receives a style.
     */
    private JCChartStyle chartStyle = null;
    private JCFillStyle fillStyle = null;

    public FillStylePage()
	{
		super();
	}

    public void init()
    {
        super.init();
		setToolTipText(getPageTitle());

		GridBagConstraints	constraints	= new GridBagConstraints();
		GridBagLayout		gridbag		= new GridBagLayout();
		setLayout(gridbag);
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		
		// setConstraints copies the constraints, so one object is reused for every editor;
		// REMAINDER ends the row after each editor, giving each label and its editor a row of
		// their own.
		constraints.anchor		= GridBagConstraints.WEST;
		constraints.gridwidth	= GridBagConstraints.REMAINDER;
		constraints.insets		= new Insets(10,10,5,10);
		constraints.weightx		= 1.0;

        // Labels are added without setConstraints, so GridBagLayout gives them default constraints
        // and places each one left of its editor in the same row.
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key155") + ":" ));

        fillColor = new JColorEditor();
		fillColor.addPropertyChangeListener(this);
		gridbag.setConstraints(fillColor, constraints);
		add(fillColor);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key20") + ":" ));

        fillBackColor = new JColorEditor();
		fillBackColor.addPropertyChangeListener(this);
		gridbag.setConstraints(fillBackColor, constraints);
		add(fillBackColor);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key156") + ":" ));

		fillImage = new JFileNameEditor();
        fillImage.init();
        // The file editor's save button is turned off on this page.
        fillImage.saveButton.setEnabled(false);
		fillImage.addPropertyChangeListener(this);
		gridbag.setConstraints(fillImage, constraints);
		
		add(fillImage);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key157") + ":" ));

        // The pattern editor pairs localized names with the matching pattern values; setObject
        // passes it an Integer and propertyChanged expects one back.
        fillPattern = new JEnumEditor(JCChartEnumMappings.fillPattern_i18n_strings,
                                        JCChartEnumMappings.fillPattern_values);
		fillPattern.addPropertyChangeListener(this);
		gridbag.setConstraints(fillPattern, constraints);
		add(fillPattern);

        // An empty label with default constraints starts a new row below the pattern editor.
        add(new JLabel(""));
	}

	/**
	 * Only JCChartStyle and JCFillStyle are accepted, and anything else is ignored. Setting a
	 * JCChartStyle clears any JCFillStyle set before, which otherwise keeps precedence in
	 * getObject and propertyChanged.
	 */
	public void setObject(Object o)
	{
        if( o instanceof JCChartStyle )
        {
            chartStyle = (JCChartStyle)o;
            fillStyle = null;
            // The pattern is boxed because the enum editor holds Integer values.
            fillColor.setValue( chartStyle.getFillColor());
            fillBackColor.setValue( chartStyle.getFillBackground());
            fillPattern.setValue( new Integer(chartStyle.getFillPattern() ) );

            // show a *.gif file mask when no fill image is set
            if( chartStyle.getFillImage() == null)
                fillImage.setValue( new String("*.gif"));
            else
                fillImage.setValue( new String(""));
        }
        else if( o instanceof JCFillStyle )
        {
            fillStyle = (JCFillStyle)o;
            fillColor.setValue( fillStyle.getColor());
            fillBackColor.setValue( fillStyle.getBackground());
            fillPattern.setValue( new Integer(fillStyle.getPattern() ) );

            if( fillStyle.getImage() == null)
                fillImage.setValue( new String("*.gif"));
            else
                fillImage.setValue( new String(""));
        }
	}

	public Object getObject()
	{
        if( fillStyle != null )
            return fillStyle;
        else
            return chartStyle;
	}

	public void propertyChanged(Object source, Object value)
    {
        // Null events are ignored, so colors and pattern are only ever set to non-null values
        // here.
        if( value == null )
            return;

        // Each branch writes to fillStyle when one is set and otherwise to chartStyle; with
        // neither set, the edit is dropped.
        if( source == fillColor )
        {
            if( fillStyle != null )
                fillStyle.setColor( (Color)value );
            else if( chartStyle != null )
                chartStyle.setFillColor((Color)value);
        }
        else if( source == fillBackColor )
        {
            if( fillStyle != null )
                fillStyle.setBackground( (Color)value );
            else if( chartStyle != null )
                chartStyle.setFillBackground((Color)value);
        }
        else if( source == fillImage && value != null)
        {
            // The event value itself is not used; file and directory are read back from the
            // editor.
            String filename = fillImage.getFile();
            Image image = null;

            if( filename != null && filename.length() > 0 )
            {
                String directory = fillImage.getDirectory();
                // Directory and name are joined with no separator added, then backslashes become
                // forward slashes, e.g. C:\img\ plus dots.gif gives C:/img/dots.gif.
                String fullFileName = directory + filename;
                fullFileName = fullFileName.replace('\\', '/' );

                // A name containing '*', such as the *.gif mask that setObject shows, is treated
                // as no file and leaves image null.
                if( filename != null && filename.indexOf('*') < 0 )
                {
                    ImageIcon img = new ImageIcon(fullFileName);

                    image = img.getImage();
                }
            }

            // A null image, from an empty name or a mask, clears the fill image of the current
            // style.
            if( fillStyle != null )
                fillStyle.setImage(image);
            else if( chartStyle != null )
            {
                chartStyle.setFillImage(image);
            }
		}
        else if( source == fillPattern )
        {
            // The pattern arrives as an Integer from the enum editor and is unboxed before being
            // stored.
            if( fillStyle != null )
                fillStyle.setPattern( ((Integer)value).intValue() );
            else if( chartStyle != null )
                chartStyle.setFillPattern( ((Integer)value).intValue() );
        }
    }

    /**
     * Opens the page alone in a frame for testing: it tries to create the customizer frame class
     * by reflection and, if that fails, prints the exception and uses a plain JFrame.
     */
    static public void main( String args[])
	{
        JFrame jcframe;

        try
        {
            Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            jcframe = (JFrame)frameClass.newInstance();
        } catch (Exception e)
        {
            System.out.println(e);
            jcframe = new JFrame();
        }

		jcframe.setTitle(getPageTitle());

		FillStylePage fillStylePage = new FillStylePage() ;
		fillStylePage.setBackground(Color.lightGray);
        fillStylePage.init();

		jcframe.getContentPane().add(fillStylePage);

		jcframe.pack();
		Dimension bigness = fillStylePage.getPreferredSize();

		// The frame gets 200 pixels of width and 100 of height beyond the page's preferred size.
		jcframe.setSize(bigness.width + 200, bigness.height + 100);
		jcframe.show();
	}

	/**
	 * The localized title serves both as the page tooltip and as the demo frame title.
	 */
	static public String getPageTitle()
	{
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key158");
	}


	static public String getPageName()
	{
		return "FillStylePage";
	}

}
