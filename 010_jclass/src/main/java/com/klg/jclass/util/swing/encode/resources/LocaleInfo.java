/*
 * Supplies the English texts for the encoder error messages as a ListResourceBundle: getContents
 * hands the static strings table to the bundle, which looks each message up by its key. Most keys
 * are the message text itself, so looking up such a key returns the same words. Four keys are
 * upper-case identifiers that map to longer or different texts.
 */
package com.klg.jclass.util.swing.encode.resources;

import java.util.ListResourceBundle;

public class LocaleInfo extends ListResourceBundle  {
    /**
     * ListResourceBundle reads its key/value pairs from this method; it returns the shared static
     * array itself rather than a copy.
     */
    public Object[][] getContents() {
	return strings;
    }
    
    /**
     * Each row is a two-element {key, value} pair. A lookup matches keys character for character,
     * so spacing and punctuation count, as in the key "JPEG encoding error : " with its trailing
     * space. Multi-line values break their lines with \n.
     */
    static final Object[][] strings = {

	{ "ENCODE_NEEDS_JCLASS_PAGELAYOUT", "Encoding failure - requested encoder missing from CLASSPATH.\n\n" +
							"In order to enable this encoding, you must obtain JClass PageLayout\n" +
							"from @@COMPANY_NAME_SHORT@@ and place it in your CLASSPATH.\n\n" },
	{ "ENCODE_NEEDS_JCLASS_SERVERREPORT", "Encoding failure - requested encoder missing from CLASSPATH.\n\n" +
							"In order to enable this encoding, you must obtain JClass ServerReport\n"+
							"from @@COMPANY_NAME_SHORT@@ and place it in your CLASSPATH.\n\n" },
	
	{ "ENCODE_DIALOG_TITLE", "Encoding Error" },
	
	{ "ENCODER_LOAD_ERROR", "Encoding failure - requested encoder missing from CLASSPATH" },
	
	{ "No object to encode", "No object to encode" },
  
   	{ "GIF encoding error: Image is NULL.", "GIF encoding error: Image is NULL." },
   	{ "GIF encoding error: Unable to retrieve pixels from image.", "GIF encoding error: Unable to retrieve pixels from image." },
   	{ "GIF encoding error: byte array is wrong size.", "GIF encoding error: byte array is wrong size." },
   	{ "GIF encoding error: Image contains no data.", "GIF encoding error: Image contains no data." },
  
   	{ "JPEG encoding error: Image is NULL.", "JPEG encoding error: Image is NULL." },
   	{ "JPEG encoding error : ", "JPEG encoding error : " },
  
   	{ "PNG encoding error: Image is NULL.", "PNG encoding error: Image is NULL." },
   	{ "PNG encoding error: Unable to retrieve pixels from image.", "PNG encoding error: Unable to retrieve pixels from image." },
   	{ "PNG encoding error: PNG method needs color mode to be between 8 and 32 bits.", "PNG encoding error: PNG method needs color mode to be between 8 and 32 bits." },
   	{ "PNG encoding error: Deflater could not compress image data.", "PNG encoding error: Deflater could not compress image data." },
  
   	{ "PS encoding error: Component/Image is null", "PS encoding error: Component/Image is null" },
   	{ "PS encoding error: OutputStream is null", "PS encoding error: OutputStream is null" },
  
   	{ "PDF encoding error: Component/Image is null", "PDF encoding error: Component/Image is null" },
   	{ "PDF encoding error: OutputStream is null", "PDF encoding error: OutputStream is null" },

   	{ "RTF encoding error: Component/Image is null", "RTF encoding error: Component/Image is null" },
   	{ "RTF encoding error: OutputStream is null", "RTF encoding error: OutputStream is null" },

   	{ "SVG Encoder does not support Image encoding.  Use component.", "SVG Encoder does not support Image encoding.  Use component." },

   	{ "SWFEncoder does not support Image encoding.  Use component.", "SWFEncoder does not support Image encoding.  Use component." },
    };
}
