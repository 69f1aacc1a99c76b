package com.klg.jclass.swing;

/**
 * JCVersion is a class to display the jclass.swing version number.
 */
public final class JCVersion 
  extends com.klg.jclass.util.Version
{
  /**
   * Get this jclass.swing's version string.
   */
  public static String getVersionString()
  {
    return getVersionString("com.klg.jclass.swing");
  }  

  /**
   * Get this jclass.swing's version number.
   */  
  public static String getVersionNumber()
  {
    // Returns the same string as getVersionString(), not a separate number.
    return getVersionString("com.klg.jclass.swing");
  }
  
  public static final void main(String[] args) 
  { 
    // Running this class from the command line prints the package version.
    System.out.println(getVersionString()); 
  }
}
