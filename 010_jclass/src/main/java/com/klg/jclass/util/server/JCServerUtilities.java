package com.klg.jclass.util.server;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * <p>This class is a utilities class to be used in a server setting.</p>
 * <p>It has a system property (name of 'jclass.server.useEventDispatchThread') that
 * can be set on the command line with a value of 'true' or 'false' or
 * programmatically using setUsingEventDispatchThread(boolean b).
 * This system property, if not set, defaults to 'true'. This tells
 * the JCServerUtilities to use the SwingUtilities.invokeAndWait(...)
 * or not. Since the use of an EventDispatchThread is in question,
 * query the value of isUsingEventDispatchThread().</p>
 */
public class JCServerUtilities {
  protected static final int USE_EVENT_DISPATCH_THREAD_DEFAULT = 0;
  protected static final int USE_EVENT_DISPATCH_THREAD_YES = 1;
  protected static final int USE_EVENT_DISPATCH_THREAD_NO = 2;

  /** This is the system property string if you want to set the use of an EventDispatchThread to 'true' or 'false'. */
  public static final String USE_EVENT_DISPATCH_THREAD_PROPERTY = "jclass.server.useEventDispatchThread";
  
  /**
   * Three states, so that "never set" can be told apart from an explicit choice. DEFAULT is
   * treated as true.
   */
  protected static int useEventDispatchThread = USE_EVENT_DISPATCH_THREAD_DEFAULT;

  static {
    String s = System.getProperty(USE_EVENT_DISPATCH_THREAD_PROPERTY);
    if (s != null) {
      // Boolean.valueOf maps any value other than a case-insensitive "true" to NO, including
      // typos.
      useEventDispatchThread = (Boolean.valueOf(s).booleanValue() ? USE_EVENT_DISPATCH_THREAD_YES : USE_EVENT_DISPATCH_THREAD_NO);
    }
  }
  
  // ---------------------------------------------------- Public Behavior Methods

  /**
   * This method sets whether or not to use the EventDispatchThread.
   * Using an EventDispatchThread on a server, will cause problems because
   * there is no user interfaces used.
   * The default is true which means to use an EventDispatchThread. This value
   * can also be set at the command line using the 'USE_EVENT_DISPATCH_THREAD_PROPERTY'.
   *
   * @param b Set to true to use an EventDispatchThread and false to not use one.
   */
  public static void setUsingEventDispatchThread(boolean b) {
    useEventDispatchThread = (b ? USE_EVENT_DISPATCH_THREAD_YES : USE_EVENT_DISPATCH_THREAD_NO);
  }
  
  /**
   * This method returns whether or not to use the EventDispatchThread.
   * Using an EventDispatchThread on a server, will cause problems because
   * there is no user interfaces used.
   *
   * @return Whether or not to use the EventDispatchThread.
   */
  public static boolean isUsingEventDispatchThread() {
    // Starts true so that DEFAULT, when neither property nor setter was used, reports true.
    boolean b = true;
    
    if (useEventDispatchThread == USE_EVENT_DISPATCH_THREAD_NO) {
      b = false; 
    } else if (useEventDispatchThread == USE_EVENT_DISPATCH_THREAD_YES) {
      b = true;
    }
    return b;
  }

  /**
   * This method checks to see if the current thread is the EventDispatchThread. 
   * If is not and we are using an EventDispatchThread, then we will invoke the
   * Runnable through the SwingUtilities.invokeAndWait(...) method.
   * 
   * @param runnable The <code>java.lang.Runnable</code> whose run() method gets called.
   * @exception java.lang.InterruptedException if SwingUtilities.invokeAndWait() implements it.
   * @exception java.lang.reflect.InvocationTargetException if SwingUtilities.invokeAndWait() implements it.
   */
  public static void invokeAndWait(Runnable runnable) throws InterruptedException, InvocationTargetException {
    // On the event thread the runnable runs directly, because SwingUtilities.invokeAndWait throws
    // an Error there. When the event thread is disabled it runs on the calling thread.
    if (!SwingUtilities.isEventDispatchThread() && isUsingEventDispatchThread()) {
      SwingUtilities.invokeAndWait(runnable);
    } else {
      runnable.run();
    }
  }

  /**
   * This method creates an Image based on the data read from the given stream.
   *
   * @param is The <code>InputStream</code> to read the image data from.
   */
  public static Image getImage(InputStream is) throws IOException {
    Image image = null;
    
    ImageIcon icon = getImageIcon(is);
    if (icon != null) {
      image = icon.getImage();
    }
    
    return image;
  }
  
  /**
   * This method creates an ImageIcon based on the data read from the given stream.
   *
   * @param is The <code>InputStream</code> to read the image data from.
   */
  public static ImageIcon getImageIcon(InputStream is) throws IOException {
    ImageIcon icon = null;
    
    // A null stream gives a null icon, and getImage then returns null. The caller's stream is not
    // closed here.
    if (is != null) {
      BufferedInputStream bis = new BufferedInputStream(is);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      byte[] bytes = new byte[1024];
      int count;
      // Reads in 1024-byte chunks until read returns -1 at end of stream, buffering everything
      // before decoding.
      do {
        count = bis.read(bytes);
        if (count > 0) {
          baos.write(bytes, 0, count);
        }
      } while (count > 0);
      baos.flush();
      byte[] imageBytes = baos.toByteArray();
      icon = new ImageIcon(imageBytes);
      baos.close();
    }
    
    return icon;
  }
}
