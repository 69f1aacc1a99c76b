package com.klg.jclass.chart.property;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * An abstract layer containing the code for loading an entire file...
 * @see PropertyAccessModel
 */

public abstract class JCFileAccessor extends JCBaseAccessor {

 /**
  * Creates an accessor without a component.
  */
  public JCFileAccessor(){
  }

 /**
  * Creates an accessor.
  * @param comp Component using the accessor for displaying
  * errors (for error message dialogs)
  */
  public JCFileAccessor(Component comp){
    component = comp;
  }


 /**
  * method to read in an entire file into a string
  * @param filePath actual file path to read from...
  * @see #loadFile(InputStream)
  * @throws IOException
  */
  protected static String loadFile(String filePath)
      throws IOException{

    // A missing or unreadable file surfaces as an IOException from the FileInputStream
    // constructor.
    InputStream tempIS = null;
    tempIS = new FileInputStream(filePath);

    if (tempIS == null){
      return "";
    }else{
      // call overloaded load file
      try {
        return loadFile(tempIS);
      } finally {
        tempIS.close();
      }
    }

  }


 /**
  * method to read in an entire stream into a string.
  * @param inputStream InputStream to read from, as the parent accessor
  * may have already read in data.
  * @throws IOException
  */
  protected static String loadFile(InputStream inputStream)
      throws IOException{

    // A null stream gives null, whereas an empty stream gives "".
    if(inputStream == null){
      return null;
    }
    StringBuffer data = new StringBuffer();
    BufferedReader d = null;
    InputStreamReader isr = null;

    // Fall back to the platform encoding if Japanese auto-detection is unavailable
    try {
      isr = new InputStreamReader(new BufferedInputStream(inputStream),
          "JISAutoDetect");
      d = new BufferedReader(isr);
    }
    catch(UnsupportedEncodingException uee){
      isr = new InputStreamReader(new BufferedInputStream(inputStream));
      d = new BufferedReader(isr);
    }

    // readLine drops each line terminator and one "\n" is appended after every line, so "a\r\nb"
    // becomes "a\nb\n".
    String line = d.readLine();
    while(line != null){
      data.append(line);
      data.append("\n");
      line = d.readLine();
    }
    return new String(data);
  }


}
