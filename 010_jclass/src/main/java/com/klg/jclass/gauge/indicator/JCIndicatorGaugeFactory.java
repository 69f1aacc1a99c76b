package com.klg.jclass.gauge.indicator;

import com.klg.jclass.gauge.property.PropertyLoadFactory;
import com.klg.jclass.gauge.property.PropertySaveFactory;
import com.klg.jclass.gauge.property.xml.JCXMLFileAccessor;
import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.property.xml.JCXMLFilePersistor;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;

/**
 * JCIndicatorGaugeFactory is a class that maintains methods needed
 * to create and operate indicator gauges and indicator gauge panels stored in XML files.
 * When loading an indicator gauge, you should either use a JCIndicatorGaugePanel
 * or a JCIndicatorGauge, as appropriate to the type of gauge you expect to
 * load. Additionally, you may load an indicator gauge directly into an
 * existing indicator gauge or indicator gauge panel using updateIndicatorGauge().
 *
 * <p>
 * @see JCIndicatorGaugePanel JCIndicatorGaugePanel
 * @see JCIndicatorGauge JCIndicatorGauge
 */
public class JCIndicatorGaugeFactory
{
	/**
	 * XML gauge type.
	 */
	public static final int XML=1;


/**
 * The method supports loading an indicator gauge from
 * an XML file or stream into a JCIndicatorGauge or JCIndicatorGaugePanel object.
 * To avoid replacing any indicator gauges elements that may exist in the
 * object to which you are loading, send in a new JCIndicatorGaugePanel
 * object. In this case, be sure to use that new object as the parent component
 * when you do use it.  Note that LoadProperties currently affects this
 * method, but does not have to be specified.
 * @param controller The IndicatorGauge based object you wish to load to; may be null
 * @param inputSource the filename, URL, InputStream, or Reader to load from
 * @param lp   - the LoadProperties object that specifies how
 *               properties are loaded - this may be null
 * @param type - type of data to load
 * @return the loaded controller
 * @throws IOException
 * @throws IllegalArgumentException
 */

	public static IconController updateIndicatorGauge( IconController controller,
									 Object inputSource,
									 LoadProperties lp, int type)throws IOException
	{
		// The source type is checked before anything is read.
		if (!(inputSource instanceof String) &&
                    !(inputSource instanceof URL) &&
                    !(inputSource instanceof InputStream) &&
                    !(inputSource instanceof Reader)) {
		  String s = "Bad input source.  Must be one of String, " +
                        "URL, InputStream, or Reader ";
		  throw new IllegalArgumentException(s);
		}
		// A null LoadProperties is replaced with default settings.
		if (lp == null) {
		  lp = new LoadProperties();
		}

		switch (type) {
		case XML:

		  // XML is the only supported type; the gaugeType property read from the source decides
		  // which class is loaded.
		  PropertyAccessModel pam = new JCXMLFileAccessor(null,lp);
		  
		pam.getProperties(inputSource);
		  String gaugeType = pam.getProperty("gaugeType");
		  boolean isIndicatorGauge = false;
		  boolean isIndicatorGaugePanel = false;
		  if (gaugeType != null) {
				isIndicatorGauge = gaugeType.equals("indicator-gauge");
				isIndicatorGaugePanel =
				gaugeType.equals("indicator-gauge-panel");
			}
		  // A missing gaugeType or any other value is rejected before a controller is touched.
		  if (gaugeType == null || (!isIndicatorGauge && !isIndicatorGaugePanel)) {
				throw new IllegalArgumentException("Incompatible XML file."+
			   "  No indicator gauge or indicator gauge panel present.");
			}
		  // Without a controller, a new instance matching the file's gaugeType is built.
		  if (controller == null) {
				if (isIndicatorGauge) {
				  controller = new JCIndicatorGauge();
				} else {
				  controller = new JCIndicatorGaugePanel(1);
				}
			} else {
				// The kind mismatch checks come first. A controller of neither class passes them
				// and is rejected only if it is not a Component, which setComponent and the loader
				// require.
				if ((controller instanceof JCIndicatorGauge) && (isIndicatorGaugePanel)) {
				  throw new IllegalArgumentException("Incompatible XML file."+
				"  Must load JCIndicatorGauge with a indicator gauge XML file.");
				} else if ((controller instanceof JCIndicatorGaugePanel) && (isIndicatorGauge)) {
				  throw new IllegalArgumentException("Incompatible XML file."+
				"  Must load JCLinearGaugePanel with an indicator gauge panel XML file.");
				}
				if (!(controller instanceof Component)) {
				  throw new IllegalArgumentException(
					"Icon controller must be an"+
					"instance of Component.");
				}
			}

		  pam.setComponent((Component)controller);
		  // If no loader is produced, the controller is returned without loaded properties.
		  PropertyLoadModel loader = PropertyLoadFactory.makeLoader(controller,pam);
		  if (loader != null) {
				loader.loadProperties(pam,null);
			}
		  return controller;
		default:
		  throw new IllegalArgumentException("Bad input type");
		}
	}


/**
 * The method supports loading an indicator gauge from
 * an XML file or stream into a new indicator gauge object.
 * @param inputSource the filename, URL, InputStream, or Reader to load from
 * @param lp   - the LoadProperties object that specifies how
 *               properties are loaded - this may be null
 * @param type - type of data to load
 * @return the new controller
 * @throws IOException
 *  @throws IllegalArgumentException
 */

	public static IconController makeIndicatorGauge( Object inputSource,
									 LoadProperties lp, int type ) throws IOException
	{
		// Passing null always yields a new gauge or panel.
		return updateIndicatorGauge(null, inputSource, lp, type);
	}


/**
 * The method supports saving an indicator gauge to
 * an XML file or stream.
 * @param controller The JCIndicatorGauge based object you wish to write
 * @param outputTarget the filename, OutputStream, or Writer to save to
 * @param type - type of data to save
 * @param printErrors Toggle printing of IO Exceptions
 * @throws IOException
 *  @throws IllegalArgumentException
 */

	public static void saveIndicatorGauge( IconController controller,
									 Object outputTarget,
									 int type,
									 boolean printErrors)
	throws IOException
	{
		// A null controller does nothing, and the output target is not written.
		if (controller == null) {
		  return;
		}
		if (!(outputTarget instanceof String) &&
		  !(outputTarget instanceof OutputStream) &&
		  !(outputTarget instanceof Writer)) {
		  throw new IllegalArgumentException(
		  "Bad outputTarget.  Must be one of String, OutputStream, or Writer.");
		}
		switch (type) {
		case XML:
		  PropertyPersistorModel ppm = new JCXMLFilePersistor(outputTarget, controller);
		  ppm.setPrintErrors(printErrors);
		  IconController defaultController;
		  // Any controller that is not a JCIndicatorGauge gets a panel as its default counterpart.
		  if(controller instanceof JCIndicatorGauge){
			defaultController = (IconController) new JCIndicatorGauge();
		  } else {
			defaultController = (IconController) new JCIndicatorGaugePanel(1);
		  }

		  try {
		  PropertySaveModel saver = PropertySaveFactory.makeSaver(controller,defaultController,
						PropertySaveFactory.getPackage(),
						ppm.getSubDirectory(),
						ppm.getType());
		  if (saver != null) {
				saver.saveProperties(ppm,null, 0);
			}
		  } finally {
		  // The persistor is disposed after saving, also when saving fails.
		  ppm.dispose();
		  }
		  break;
		default:
		  throw new IllegalArgumentException("Bad output type");
		}
	}


    public static void main(String args[]) {

	JCDebug.println("main","JCInidcatorGaugeFactory.main()");
       	JCIndicatorGauge indicatorGauge = null;  
	int type=XML;
	try {
	    FileInputStream fis = new FileInputStream(new File ("igauge.xml"));    
	    indicatorGauge = (JCIndicatorGauge)makeIndicatorGauge(fis,  null, type );
	    fis.close(); 
	}catch(Exception e ){
	    e.printStackTrace();
	    // The rest of main needs the loaded gauge, so a load failure ends the program.
	    System.exit(0);
	}
	// The preferred size comes from the size set during loading, before pack lays the frame out.
	Dimension dim = new Dimension( indicatorGauge.getWidth(),
				       indicatorGauge.getHeight() );

	indicatorGauge.setPreferredSize( dim );
	JCExitFrame f = new JCExitFrame( "Test");
	f.getContentPane().add( indicatorGauge);
	f.pack();
	f.setVisible( true );
	try {
	    FileOutputStream fos = new FileOutputStream( new File("test.save.xml" ));
	    try {
		saveIndicatorGauge( indicatorGauge, fos,type,true);
	    } finally {
		fos.close(); 
	    }
	}catch(Exception e) {
	    e.printStackTrace();
	}

    }


}
