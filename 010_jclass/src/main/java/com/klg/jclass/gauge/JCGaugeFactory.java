package com.klg.jclass.gauge;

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

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;

/**
 * A utility class that creates JCGauges from XML files or streams,
 * and writes gauges out to XML files or streams.
 * This is a static class, so there is no need to create an instance.
 * The class also contains a main method that demonstrates loading gauges.
 */
public class JCGaugeFactory {
    /**
     * Constant that represents an XML-based input or output target.
     */
    public static final int XML = 1;


    /**
     * All useful members are static, so an instance holds no state.
     */
    public JCGaugeFactory() {
        // do nothing
    }


    /**
     * Provides utility method for updating the properties of a gauge
     * from an XML input source.
     * If a gauge is provided, it takes on the properties of the incoming new gauge, and
     * is then returned as the final object.
     * @param gauge The JCGauge to update, can be null.
     *              If not null, the gauge is assumed to be
     *              empty and with only default properties.
     * @param inputSource The actual XML data to load. Can be one of String, URL, InputStream or Reader.
     *                    String is for local files, URL is for remote connections.
     * @param loadProps An initialized LoadProperties object to request specific behavior during loading.
     *                  Can be null. Usually contains home paths for find external data (DataSource, etc.).
     * @param type The type of input source. Valid value is XML.
     */
    public static JCGauge updateGauge(JCGauge gauge, Object inputSource, LoadProperties loadProps, int type) throws IOException {
        // The source type is checked first, so a bad source fails before any gauge or accessor is
        // created.
        if (!((inputSource instanceof String) ||
              (inputSource instanceof URL) ||
              (inputSource instanceof InputStream) ||
              (inputSource instanceof Reader))) {
            throw new IllegalArgumentException("Bad input source.  Must be one of String, URL, InputStream, or Reader ");
        }

        // A null loadProps is replaced with default load properties.
        if (loadProps == null) {
            loadProps = new LoadProperties();
        }

        switch (type) {
            case XML:
                // Load the model from the data source.
                PropertyAccessModel pam = new JCXMLFileAccessor(gauge, loadProps);
                // The whole source is read before the gauge type is known, because the type check
                // below depends on the loaded properties.
                pam.getProperties(inputSource);

                // Prevent a linear/circular gauge mismatch.
                String gaugeType = pam.getProperty("gaugeType");
                // Only the exact strings "circular-gauge" and "linear-gauge" are accepted. A
                // missing or different gaugeType is rejected below.
                boolean isCircular = false;
                boolean isLinear = false;
                if (gaugeType != null) {
                    isCircular = gaugeType.equals("circular-gauge");
                    isLinear = gaugeType.equals("linear-gauge");
                }
                // Check for several options: not null, neither linear nor circular, or contradicting gauges.
                if ((gaugeType == null) || (!isCircular && !isLinear)) {
                    throw new IllegalArgumentException("Incompatible XML file.  No linear" +
                                                       "or circular gauge present.");
                } else if (gauge == null) {
                    // If no empty gauge was passed in, create one here.
                    if (isCircular) {
                        // The false argument builds the gauge without a default scale, so the
                        // loader below creates the scale and its children from the XML.
                        // JCLinearGauge(boolean) shows this for the linear case.
                        gauge = new JCCircularGauge(false);
                    } else {
                        gauge = new JCLinearGauge(false);
                    }
                } else if (((gauge instanceof JCCircularGauge) && isLinear)) {
                    throw new IllegalArgumentException("Incompatible XML file.  Must " +
                                                       "load JCCircularGauge with a " +
                                                       "circular gauge XML file.");
                } else if (((gauge instanceof JCLinearGauge) && isCircular)) {
                    throw new IllegalArgumentException("Incompatible XML file.  Must " +
                                                       "load JCLinearGauge with a " +
                                                       "linear gauge XML file.");
                }

                // Create loader associated with gauge and use it to create all internal components and state of gauge.
                pam.setComponent(gauge);
                // When no loader exists for the gauge, the gauge is returned as created, with no
                // properties applied.
                PropertyLoadModel loader = PropertyLoadFactory.makeLoader(gauge, pam);
                if (loader != null) {
                    loader.loadProperties(pam, null);
                }

                break;
            default:
                // Only XML is accepted as a type. This check runs after the source check, so a bad
                // source is reported first.
                throw new IllegalArgumentException("Bad JCGauge input type");
        }

        return gauge;
    }

    /**
     * Creates a JCGauge from an xml file.
     * This method is just a wrapper for <CODE>updateGauge()</CODE> with gauge set to null.
     * @param inputSource The actual XML data to load. Can be one of String, URL, InputStream or Reader.
     *                    String is for local files, URL is for remote connections.
     * @param loadProps An initialized LoadProperties object to request specific behavior during loading.
     *                  Can be null. Usually contains home paths for find external data (DataSource, etc.).
     * @param type The type of input source. Valid value is XML.
     */
    public static JCGauge makeGauge(Object inputSource, LoadProperties loadProps, int type) throws IOException {
        // Passing null lets the XML's gaugeType decide whether a circular or a linear gauge is
        // created.
        return updateGauge(null, inputSource, loadProps, type);
    }

    /**
     * Saves a JCGauge object to a target specified using outputTarget.
     * @param gauge The input gauge object.
     * @param outputTarget The actual output target. Can be one of String, OutputStream or Writer.
     *                     String is for local files, Writer/OutputStream specify the destination storage.
     * @param type The type of save file. Valid value is XML.
     * @param printErrors Passed on to the persistor to control whether errors are printed.
     */
    public static void saveGauge(JCGauge gauge, Object outputTarget, int type, boolean printErrors) throws IOException {
        // A null gauge writes nothing and returns quietly, even when the target or type is
        // invalid.
        if (gauge == null) {
            return;
        }

        if (!((outputTarget instanceof String) ||
              (outputTarget instanceof OutputStream) ||
              (outputTarget instanceof Writer))) {
            throw new IllegalArgumentException("Bad outputTarget.  Must be one of String, OutputStream, or Writer.");
        }

        switch (type) {
            case XML:
                // The persistor takes the output target, and its dispose call below closes it.
                PropertyPersistorModel ppm = new JCXMLFilePersistor(outputTarget, gauge);
                ppm.setPrintErrors(printErrors);

                // Get the unmodified default gauge so that the save can skip default props.
                JCGauge defaultGauge;
                if (gauge instanceof JCCircularGauge) {
                    // The no-argument constructors build a gauge with its default parts, such as
                    // the linear gauge's scale, needle and tick. The saver compares against this
                    // gauge so it can skip values left at their defaults.
                    defaultGauge = new JCCircularGauge();
                } else {
                    defaultGauge = new JCLinearGauge();
                }

                // Get the XML saver associated with the gauge and save all internal components and state of gauge using it.
                try {
                    PropertySaveModel saver = PropertySaveFactory.makeSaver(gauge, defaultGauge, PropertySaveFactory.getPackage(), ppm.getSubDirectory(), ppm.getType());
                    if (saver != null) {
                        saver.saveProperties(ppm, null, 0);
                    }
                } finally {
                    // Close the stream and cleanup.
                    ppm.dispose();
                }

                break;
            default:
                throw new IllegalArgumentException("Bad JCGauge output type");
        }
    }


    /**
     * Demonstrates loading and saving a gauge from an XML resource.
     */
    public static void main(String args[]) {
        JCDebug.println("main", "JCGaugeFactory.main()");

        JCGauge gauge = null;
        try {
            // A String source names a local file, so this relative name is resolved against the
            // working directory.
            gauge = JCGaugeFactory.makeGauge("lgauge.xml", null, JCGaugeFactory.XML);
        } catch (Exception e) {
            e.printStackTrace();
            // If loading fails there is no gauge to show, so the demo ends here.
            System.exit(0);
        }

        // The preferred size is taken from the loaded gauge's current width and height.
        Dimension dim = new Dimension(gauge.getWidth(), gauge.getHeight());
        gauge.setPreferredSize(dim);

        JCExitFrame f = new JCExitFrame("Test");
        f.getContentPane().add(gauge);
        f.pack();
        f.setVisible(true);

        // Demonstrate saving to a file.
        try {
            File file = new File("test.save.xml");
            FileOutputStream outputStream = new FileOutputStream(file);
            // The writer uses the platform default charset.
            Writer outputTarget = new OutputStreamWriter(outputStream);
            JCGaugeFactory.saveGauge(gauge, outputTarget, JCGaugeFactory.XML, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
