/*
 * Encodes an AWT component or image to a stream or file through a pluggable Encoder chosen by an
 * Encoding descriptor. Each Encoding loads its encoder class by reflection the first time it is
 * asked and keeps the instance it creates. findEncoder turns a missing encoder into an
 * EncoderException, first showing an error dialog when the component is on screen. The File
 * overloads open a FileOutputStream, delegate to the stream overloads and close the stream in a
 * finally block.
 */
package com.klg.jclass.util.swing.encode;

import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.swing.JCMessageHelper;

import java.awt.Component;
import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

//*****************************
// JCEncodeComponent
// A wrapper class that lets you encode any component or image in an arbitrary
// format.
// Output can be directed to a (writable) OutputStream or a File provided that
// there is an Encoder available for a particular format.
// Any other formats need to implement the Encoder interface.
public class JCEncodeComponent {
    /**
     * Describes one output format: a short and long display name, the fully qualified encoder
     * class name, and a resource key for the message shown when that encoder cannot be loaded.
     */
    public static class Encoding {
        private String shortName;
        private String longName;
        private String encoderClass;
        private String failureMessage;
        private Encoder encoder;
        
        /**
         * Only a successful load is cached; when the class is missing or cannot be instantiated
         * the field stays null, so every later call retries the reflective load and returns null
         * again. newInstance needs an accessible no-argument constructor.
         */
        public Encoder getEncoder() {
            if (encoder == null) {
                // we have not tried to spawn this encoder yet
                Class cls = null;
                try {
                    cls = Class.forName(encoderClass);
                } catch (ClassNotFoundException e) {
                    // we cannot find the Encoder class
                }
                if (cls != null) {
                    try {
                        encoder = (Encoder) cls.newInstance();
                    } catch (InstantiationException e) {
                        // couldn't instantiate Encoder
                    } catch (IllegalAccessException e) {
                        // encoder stays unavailable
                    }
                }
            }
            return encoder;
        }
        
        /**
         * Registers the encode resource bundle before the lookup so the key resolves, and falls
         * back to the raw key when the lookup returns null; for example, with no bundle entry PNG
         * reports "ENCODER_LOAD_ERROR" unchanged.
         */
        public String getFailureMessage() {
            JCLocaleManager.getDefault().add("com.klg.jclass.util.swing.encode.resources.LocaleInfo");
            String ret = JCLocaleManager.getDefault().getString(failureMessage);
            if (ret == null) {
                ret = failureMessage;
            }
            return ret;
        }
        
        public String getLongName() { return longName; }
        public String getShortName() { return shortName; }

        @Override
        public String toString() {
            // For PNG this yields "Portable Network Graphics (PNG)".
            return getLongName()+" ("+getShortName()+")";
        }
        
        public Encoding(String shortName, String longName, String encoderClass, String failureMessage) {
            this.shortName = shortName;
            this.longName = longName;
            this.encoderClass = encoderClass;
            this.failureMessage = failureMessage;
        }
    }
    
    public static void encode(Encoding encoding, Component c, File f) throws java.io.IOException, EncoderException {
        // The stream is opened before the try, so a failure to create the file leaves nothing to
        // close; once it is open, the finally block closes it even when the encoder throws.
        FileOutputStream out = new FileOutputStream(f);
        try {
            encode(encoding, c, out);
        } finally {
            out.close();
        }
    }
    public static void encode(Encoding encoding, Component c, OutputStream out) throws java.io.IOException, EncoderException {
        // Whether the component is currently showing decides if a failure also pops up a dialog;
        // the image overload passes false, so images only get the exception.
        Encoder encoder = findEncoder(encoding, c.isShowing());
        if (encoder != null) {
            encoder.encode(c, out);
        }
    }
    public static void encode(Encoding encoding, Image i, File f) throws java.io.IOException, EncoderException {
        FileOutputStream out = new FileOutputStream(f);
        try {
            encode(encoding, i, out);
        } finally {
            out.close();
        }
    }
    public static void encode(Encoding encoding, Image i, OutputStream out) throws java.io.IOException, EncoderException {
        Encoder encoder = findEncoder(encoding, false);
        if (encoder != null) {
            encoder.encode(i, out);
        }
    }
    
    /**
     * Returns the format's encoder, or on failure optionally shows an error dialog and then
     * throws, so callers never receive null from this method.
     */
    public static Encoder findEncoder(Encoding encoding, boolean parentExists) throws java.io.IOException, EncoderException {
        Encoder encoder = encoding.getEncoder();
        if (encoder == null) {
            JCLocaleManager.getDefault().add("com.klg.jclass.util.swing.encode.resources.LocaleInfo");
            String title = JCLocaleManager.getDefault().getString("ENCODE_DIALOG_TITLE");
            // Without a localized title the key itself is used as the dialog title.
            if (title == null) {
                title = "ENCODE_DIALOG_TITLE";
            }
            if (parentExists) {
                JCMessageHelper.showError(title, encoding.getFailureMessage());
            }
            // Thrown whether or not the dialog was shown, carrying the same localized failure
            // text.
            throw new EncoderException(encoding.getFailureMessage());
        } else {
            return encoder;
        }
    }
    
    /**
     * GIF and the page-layout formats use their own failure keys, while PNG and JPEG share the
     * generic load-error key.
     */
    public static final Encoding GIF =
        new Encoding("GIF", "CompuServe Graphic Interchange File",
                                "com.klg.jclass.util.swing.encode.GIFEncoder",
                                "ENCODE_NEEDS_GIFLICENSE");
    public static final Encoding PNG = 
        new Encoding("PNG", "Portable Network Graphics",
                                "com.klg.jclass.util.swing.encode.PNGEncoder",
                                "ENCODER_LOAD_ERROR");
    public static final Encoding JPEG = 
        new Encoding("JPEG", "Joint Photographic Experts Group",
                                "com.klg.jclass.util.swing.encode.JPEGEncoder",
                                "ENCODER_LOAD_ERROR");
    public static final Encoding EPS = 
        new Encoding("EPS", "Encapsulated PostScript",
                                "com.klg.jclass.util.swing.encode.page.EPSEncoder",
                                "ENCODE_NEEDS_JCLASSPAGELAYOUT");
    public static final Encoding PCL = 
        new Encoding("PCL", "HP Page Control Language Version 5",
                                "com.klg.jclass.util.swing.encode.page.PCLEncoder",
                                "ENCODE_NEEDS_JCLASSPAGELAYOUT");
    public static final Encoding PDF = 
        new Encoding("PDF", "Adobe Acrobat Portable Document File",
                                "com.klg.jclass.util.swing.encode.page.PDFEncoder",
                                "ENCODE_NEEDS_JCLASSPAGELAYOUT");
    public static final Encoding PS = 
        new Encoding("PS", "Adobe PostScript Level 2",
                                "com.klg.jclass.util.swing.encode.page.PSEncoder",
                                "ENCODE_NEEDS_JCLASSPAGELAYOUT");
    /**
     * The array order sets the order in which formats are enumerated, with PNG first.
     */
    public static final Encoding ENCODINGS[] = { PNG, GIF, JPEG, EPS, PCL, PDF, PS };
}
