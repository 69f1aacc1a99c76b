package com.klg.jclass.util.swing.encode;

import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.swing.JCMessageHelper;

import java.awt.Component;
import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 *  The JCEncodeComponent class is a factory based class for retrieving, encoding, or saving a component to
 *  a variety of formats.  The JCEncodeComponent class supports several encodings
 *  such as PNG, SVG, GIF, JPEG, EPS, PS, PCL, SWF and PDF.  The defined encoding is
 *  passed to the encode methods of this class which will create an encoder and then
 *  encode the <I>target</I> to an <I>output</I>.  The encoding is an object of the
 *  defined encoding which specifies the format of the encoding, if no encoder is
 *  available for this encoding then an EncoderException is thrown.
 *  The JCEncodeComponent provides arrays of the defined encodings: one with
 *  the general encodings, one with the encodings for server use, and one with
 *  only the image based encodings.
 *  The image based encodings require an image to operate on.
 */
public class JCEncodeComponent{

	// A list of all the defined encodings
    public static final Encoding GIF = new Encoding("GIF","CompuServe Graphic Interchange File", 
    		"com.klg.jclass.util.swing.encode.GIFEncoder", "ENCODE_NEEDS_GIFLICENSE");
    /**
     * Each encoder is loaded by class name only when it is requested, so a missing optional
     * library fails only for that encoding. The last argument is a resource key for the failure
     * message.
     */
    public static final Encoding PNG = new Encoding("PNG","Portable Network Graphics", 
    		"com.klg.jclass.util.swing.encode.PNGEncoder", "ENCODER_LOAD_ERROR");
    public static final Encoding SVG = new Encoding("SVG","Scalable Vector Graphics", 
    		"com.klg.jclass.util.swing.encode." + "SVGEncoder", "ENCODER_LOAD_ERROR");
    public static final Encoding SWF = new Encoding("SWF","Shockwave Flash", 
    		"com.klg.jclass.util.swing.encode." + "swf.SWFEncoder", "ENCODER_LOAD_ERROR");
    public static final Encoding JPEG = new Encoding("JPEG","Joint Photographic Experts Group", 
    		"com.klg.jclass.util.swing.encode.JPEGEncoder", "ENCODER_LOAD_ERROR");
    public static final Encoding EPS = new Encoding("EPS","Encapsulated PostScript", 
    		"com.klg.jclass.util.swing.encode.page.EPSEncoder", "ENCODE_NEEDS_JCLASSPAGELAYOUT");
    public static final Encoding PCL = new Encoding("PCL","HP Page Control Language Version 5", 
    		"com.klg.jclass.util.swing.encode.page.PCLEncoder", "ENCODE_NEEDS_JCLASSPAGELAYOUT");
    public static final Encoding PDF = new Encoding("PDF","Adobe Acrobat Portable Document File", 
    		"com.klg.jclass.util.swing.encode.page.PDFEncoder", "ENCODE_NEEDS_JCLASSPAGELAYOUT");
    public static final Encoding PS = new Encoding("PS","Adobe PostScript Level 2", 
    		"com.klg.jclass.util.swing.encode.page.PSEncoder", "ENCODE_NEEDS_JCLASSPAGELAYOUT");

    /**
     * Holds neither SWF nor SVG; SERVER_ENCODINGS adds them but leaves out PCL.
     */
    public static final Encoding[] ENCODINGS = {PNG, GIF, JPEG, EPS, PCL, PDF, PS};

    public static final Encoding[] SERVER_ENCODINGS = {PNG, SWF, SVG, GIF, JPEG, EPS, PDF, PS};

    public static final Encoding[] IMAGE_ENCODINGS = {PNG, GIF, JPEG};

	/**
	 * Encode the target to the output stream using this particular Encoding
	 * 
	 * @param enc the Encoding
	 * @param target Component to be encoded
	 * @param ofile the output stream where the information should be sent
	 * @exception IOException Recoverable encoder exception
	 */
	public static void encode(
		Encoding enc,
		Component target,
		OutputStream ofile)
		throws IOException, EncoderException
		{
			// A component that is showing counts as interactive, so a failed lookup also shows an
			// error dialog.
			Encoder instance = findEncoder(enc, target.isShowing());
			if (instance != null)
				instance.encode(target, ofile);
		}

	public static void encode(
		Encoding enc,
		Component target,
		File filename)
		throws IOException, EncoderException
		{
		    // The file is opened here and closed in the finally block even when encoding throws.
		    OutputStream os = new FileOutputStream(filename);
			try {
				encode(enc, target, os);
			} finally {
				os.close();
			}
        }

	public static void encode(
		Encoding enc,
		Image target,
		OutputStream ofile)
		throws IOException, EncoderException	{
			// Images are never treated as interactive, so a failure only throws and shows no
			// dialog.
			Encoder instance = findEncoder(enc, false);
			if (instance != null)
				instance.encode(target, ofile);
		}

	public static void encode(
		Encoding enc,
		Image target,
		File filename)
		throws IOException, EncoderException
		{
		    OutputStream os = new FileOutputStream(filename);
			try {
				encode(enc, target, os);
			} finally {
				os.close();
			}
		}

	/**
	 * Creates a new encoder instance on every call. When none is available it throws
	 * EncoderException instead of returning null. In interactive mode the dialog appears first.
	 */
	public static Encoder findEncoder( Encoding enc, boolean interactive ) throws IOException, EncoderException{
		Encoder instance = enc.getEncoder();
		if ( instance == null ) {
			JCLocaleManager.getDefault().add("com.klg.jclass.util.swing.encode.resources.LocaleInfo");
		  	String title = JCLocaleManager.getDefault().getString("ENCODE_DIALOG_TITLE");

		  	// The title falls back to its own key when the resource is not found.
		  	if ( title == null ) {    //  no such resource, why bother? Simply set it to the key.
		      title = "ENCODE_DIALOG_TITLE";
		  	}

			if ( interactive ) { // popup dialog
			  JCMessageHelper.showError(title, enc.getFailureMessage());
			}

			throw new EncoderException(enc.getFailureMessage() );
		}
		return instance;
	}

	/**
	 * Compares by identity, so only the shared constants count. A new Encoding with the same names
	 * returns false.
	 */
	public static boolean isImageBasedEncoding( Encoding enc ){
		for ( int ii = 0; ii < IMAGE_ENCODINGS.length; ii++ )
			if ( IMAGE_ENCODINGS[ii] == enc ) return true;

		return false;
	}

	public static class Encoding {
		private String shortName = "";
		private String longName = "";
		private String encoderClass = "";
		private String failureMessage = "";

		public Encoding( String short_name, String long_name, String encoder_class, String failure_message ) {
			shortName = short_name;
			longName = long_name;
			encoderClass = encoder_class;
			failureMessage = failure_message;
		}

		public String getShortName() {
			return shortName;
		}

		public String getLongName() {
			return longName;
		}

		/**
		 * Example: "Portable Network Graphics (PNG)".
		 */
		public String toString() {
			return getLongName() + " (" + getShortName() + ")";
		}

		public String getFailureMessage() {
			// this will check for a locale string with the failure message as the key, if found use it.
			// otherwise just return the failure message as it is as the message
			JCLocaleManager.getDefault().add("com.klg.jclass.util.swing.encode.resources.LocaleInfo");
			// failureMessage is treated as a resource key. When no resource matches, the key
			// itself is returned as the message.
			String locale_message = JCLocaleManager.getDefault().getString(failureMessage);
			if (locale_message == null) {
				locale_message = failureMessage;
			}

			return locale_message;
		}

		/**
		 * Needs a public no-argument constructor. A missing class, an abstract class or an
		 * inaccessible constructor gives null. A class that does not implement Encoder throws
		 * ClassCastException, and exceptions from the constructor propagate.
		 */
		public Encoder getEncoder() {
			Encoder encoder = null;
			Class encoder_class = null;

			// try to load the encoder class and return an instance of it, or null if unavailable

			try {
				encoder_class = Class.forName(encoderClass);
			}
			catch (ClassNotFoundException cnfe) {}

			if (encoder_class != null)
				try {
					encoder = (Encoder)encoder_class.newInstance();
				}
				catch ( InstantiationException ie ) {
				}
				catch ( IllegalAccessException iae ) {
				}

			return encoder;
		}
	}
}
