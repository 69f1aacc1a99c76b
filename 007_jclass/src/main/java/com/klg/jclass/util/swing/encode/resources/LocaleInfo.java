/*
 * Supplies the English texts for encoding-failure messages as a ListResourceBundle. The public
 * constants are the lookup keys, and getContents hands the key/message table to the bundle lookup
 * machinery. Each constant's value must equal a key in that table, or a lookup by the constant
 * finds nothing.
 */
package com.klg.jclass.util.swing.encode.resources;

import java.util.ListResourceBundle;

public class LocaleInfo extends ListResourceBundle {
   public static final String NEEDS_PAGELAYOUT = "ENCODE_NEEDS_JCLASSPAGELAYOUT";
   public static final String NEEDS_GIF_LICENSE = "ENCODE_NEEDS_GIFLICENSE";
   public static final String ENCODER_DIALOG_TITLE = "ENCODE_DIALOG_TITLE";
   public static final String LOAD_ERROR = "ENCODER_LOAD_ERROR";

   /**
    * Returns the same static table for every instance; ListResourceBundle reads it to build its
    * key-to-message map.
    */
   public Object[][] getContents() {
      return this.strings;
   }

   /**
    * Each row pairs a key with its message. Embedded \n characters split the longer messages into
    * several lines.
    */
   static final Object[][] strings = new Object[][]{{"ENCODE_DIALOG_TITLE", "Encoding Error"}, {"ENCODER_LOAD_ERROR", "Encoding failure - requested encoder missing from CLASSPATH"}, {"ENCODE_NEEDS_JCLASSPAGELAYOUT", "Encoding failure - requested encoder missing from CLASSPATH.\n\nIn order to enable this encoding, you must obtain JClass PageLayout\nfrom Acme Components and place it in your CLASSPATH/ext directory.\n\nFor details see http://www.vendor.example/software/jclass/jclasspagelayout.html/"}, {"ENCODE_NEEDS_GIFLICENSE", "GIF encoding failure - encoder MISSING.\n\nIn order to enable GIF encoding, you must obtain a license from\nUnisys and send a copy of this license to Acme Components.  Acme Components will \nsend the enabling software for GIF encoding upon receipt of a valid \nproof of license.\n\nUse of this software for providing LZW capability\n for any purpose is not authorized unless user first enters into a license\n agreement with Unisys under U.S. Patent No. 4,558,302 and foreign \ncounterparts.  For information concerning licensing, please contact: \n\nUnisys Corporation \nWelch Licensing Department - C1SW19 \nTownship Line &Union Meeting Roads \nP.O. Box 500 \nBlue Bell, PA   USA \n19424"}};
}
