package candle.fw.util;

import candle.fw.FW_Globals;
import candle.fw.model.User;
import candle.fw.model.UserManager;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.SingletonManager;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import netscape.javascript.JSObject;

/**
 * This class provides an application context for the Request and Response classes.
 * This object should be created by the main class for your client application.
 *
 * This class will also provide any global data for the application.
 */
public class CNPGlobalAppContext
{
  // Copyright statement string
  public final static String copyright = FW_Globals.IBMCopyright;

  // Trace data
  static Unit	unit = null;

  // Global application data
  private static String browserType = "";
  private static String browserVersion = "";
  private static String javaVersion =
    System.getProperty("java.version");
  // Default Parameter list.  If key's not found in applet or engine, they'll be resolved here
  // If key found in applet or listed here, applet will have priority
  private static Properties defaults = new Properties();
  private static Properties process = null;
  private static Properties environment = null;
  public static boolean systemOutEnabled = false;
  private static CNPGlobalAppContext globalAppContext = null;
  private static boolean browserClient = true;

  private static boolean CandleModeEnabled = false;
  private static String CandleModeAppTag = "";
  private static boolean authorModeEnabled = true;

  private static String[] mainArgs = null;
  private static URL codebase = null;

  private static int hubDelta = 0;
  private static boolean validHubDelta = false;

  static {
    unit = new Unit("CNPGlobalAppContext", "candle.fw.util", "1.1.1.5");
    process = System.getProperties();
    environment = new Properties();
  }

  /**
   * Create a CNPGlobalAppContext object to be used by the client application.
   * This object is a singleton. Therefore, subsequent calls to make() will
   * simply return the singleton already created.
   *
   * @param applet If true, the client application is running in an applet;
   *                otherwise, the application is a stand alone application
   * @return       Reference to the newly created CNPGlobalAppContext
   */
  public static CNPGlobalAppContext make(boolean applet, String main_args[])
  {
    // Only the first call builds the context. On later calls the applet flag and arguments are
    // ignored and the existing instance is returned.
    Function f = unit.entry(entryOf.Public, "make()");

    if (globalAppContext == null )
    {
      globalAppContext = new CNPGlobalAppContext(applet);
      SingletonManager.add(globalAppContext);
    }

    return((CNPGlobalAppContext)f.exitFunction(globalAppContext));
  }

  /**
   * Create the CNPGlobalAppContext singleton.
   *
   * @param applet If true, the client application is running in an applet;
   *                otherwise, the application is a stand alone application
   */
  private CNPGlobalAppContext(boolean applet)
  {
    Function f = unit.entry(entryOf.Public, "CNPGlobalAppContext()");

    // Set browserClient before setOperationModes(), because getProperty() uses it to choose
    // between applet parameters and process properties.
    CNPGlobalAppContext.browserClient = applet;
    // Both tables are replaced, so any property put or default added before the first make() is
    // discarded.
    defaults = new Properties();
    environment = new Properties();

    try
    {
      // If access is denied, process keeps the value read in the static initializer, or stays null
      // after cleanup().
      process = System.getProperties();
    }
    catch(SecurityException e)
    {
      if (f.isTracing(classOf.Error))
        f.print("EXCEPTION: Performing System.getProperties(): " + e.toString());
    }

    // A desktop client never has browser details, so getBrowserType() and getBrowserVersion()
    // return empty strings.
    if (!browserClient)
    {
      browserType = "";
      browserVersion = "";
    }

    // This runs last so that the lookup sees the environment, source flag and process properties
    // set above.
    setOperationModes();

    f.exit();
  }

  /*
   * Get the CANDLE_MODE properties.  If set, the Author's Mode and such
   * will be different
   */
  private static void setOperationModes()
  {
    Function f = unit.entry(entryOf.Public, "setOperationModes()");

    String mode = getProperty("cnp.candle.mode");
    if(mode != null)
    {
      // CANDLE mode is enabled only when the property equals this exact marker. Any other value,
      // or no value, leaves the flags unchanged. Nothing here ever turns the mode back off.
      if(mode.equals("$_KCJ_$"))
      {
        CandleModeEnabled = true;
        String appTag = getProperty("cnp.candle.mode.apptag");
        if(appTag != null)
          CandleModeAppTag = appTag;
      }
    }

    f.exit();
  }

  /**
   * Set the codebase, browser type and browser version from the given
   * application context when running as a browser client.
   *
   * @param ac Application context providing the applet and browser window
   */
  public static void setBrowserParameters(CNPAppContext ac)
  {
    Function f = unit.entry(entryOf.Public, "setBrowserParameters()");

    // Desktop clients skip this, so their codebase stays null. Browser clients must pass a context
    // whose applet is not null.
    if (browserClient)
    {
      Applet applet = ac.getApplet();
      JSObject win = ac.getWindow();

      codebase = applet.getCodeBase();

      try
      {
        String[] args = new String[0];
        // Any failure here is swallowed, including a result that is not a String. If the type call
        // succeeds and the version call fails, the new type is kept alongside the old version.
        browserType = (String)win.call("getBrowserType", args);
        browserVersion = (String)win.call("getBrowserVersion", args);
      }
      catch(Exception e)
      {
        // Browser details are optional; keep the previous values
      }
    }

    f.exit();
  }

  /**
   * Get the system-wide HUBDelta; return the value if it is definitely known,
   * however, do not attempt to determine it from the system. (Use the
   * CNPREQF_RetrieveHubDelta to get the value of the HUBDelta.)
   * 
   * @return system HUB delta
   */
  public static final int getHUBDelta() 
  		throws IllegalStateException
  		{
  		// Zero is a valid delta, so validity is tracked in a separate flag. The flag is set only
  		// by setHUBDelta(int) and cleared by setHUBDelta().
  		if (CNPGlobalAppContext.validHubDelta) 
  			return CNPGlobalAppContext.hubDelta;
  		else throw new IllegalStateException("HUB Delta not known");
  		}
	
  /**
   * Save the system-wide HUB delta
   * 
   * @param delta value to save
   */
  public static final void setHUBDelta(int delta) 
  	{ 
  			CNPGlobalAppContext.hubDelta = delta;
  			CNPGlobalAppContext.validHubDelta = true;
  			return;
  	}

  /**
   * Mark system-wide HUB delta as invalid
   */
  public static final void setHUBDelta() { CNPGlobalAppContext.validHubDelta = false; }

  /**
   * Is the applet running in a browser
   *
   * @return true indicates the client application is an applet.
   */
  public static boolean isBrowserClient()
  {
    return(browserClient);
  }

  /**
   * Is the application running in a standalone window not in a browser
   *
   * @return true indicates the client application is not an applet.
   */
  public static boolean isDesktopClient()
  {
    return(!browserClient);
  }


  /**
   * Determine whether the GlobalAppContext has been initializd or not.
   *
   * @return true if the context has been initialized, and false otherwise
   */
  public static boolean isGlobalAppContextInitialized()
  {
    return (globalAppContext != null);
  }

  /**
   * Is CANDLE mode enabled
   *
   * @return true, indiates the CANDLE mode is enabled
   */
  public static boolean isCandleModeEnabled()
  {
    return(CandleModeEnabled);
  }

  /**
   * CANDLE mode application tag
   *
   * @return String - AppTag
   */
  public static String getCandleModeAppTag()
  {
    return(CandleModeAppTag);
  }

  /**
   * Is author mode enabled
   *
   * @return true, indicates the author mode is enabled
   */
  public static boolean isAuthorModeEnabled()
  {
    return(authorModeEnabled);
  }//end isAuthorModeEnabled

  /**
   * Set author mode
   *
   * @param enable
   *        true, indicates the author mode is enabled
   */
  public static void setAuthorModeEnabled(boolean enable)
  {
    Function f = unit.entry(entryOf.Public, "setAuthorModeEnabled()");

    authorModeEnabled = enable;

    if ( f.isTracing(classOf.Detail) )
      if (authorModeEnabled) f.print("AUTHOR mode enabled");
      else f.print("AUTHOR mode disabled");

    f.exit();
  }//end setAuthorModeEnabled

  /**
   * Get the type of browser
   *
   * @return String indicating the type of browser running the applet
   */
  public static String getBrowserType()
  {
    return(browserType);
  }

  /**
   * Get the version of browser
   *
   * @return String indicating the version of browser running the applet
   */
  public static String getBrowserVersion()
  {
    return(browserVersion);
  }

  /**
   * Get the version of Java
   *
   * @return String indicating the version of java installed in the broswer.
   *         If not running in a browser client, the current installed Java
   *         version is returned.
   */
  public static String getJavaVersion()
  {
    return(javaVersion);
  }

  /**
   * Get codebase
   *
   * @return URL specifying the location of the codebase
   */
  public static URL getCodeBase()
  {
    return(codebase);
  }

  /**
   * Get the full codebase path for datafiles and images
   * In the case when there are no nested jars, this is
   * the classes directory.
   *
   * @return URL specifying the full path to codebase
   */
  public static URL getResourceBaseURL()
    throws MalformedURLException
  {
    return getResourceBaseURL(true);
  }

  /**
   * Property -10506 takes precedence over -10507. The result is null when neither property is set
   * or the chosen value is empty.
   */
  public static URL getResourceBaseURL(boolean addEnd)
    throws MalformedURLException
  {
    Function f = unit.entry(entryOf.Public, "getResourceBaseURL(boolean)");

    URL url = null;
    String baseURL = null;

    if (getProperty("-10506") != null)
      baseURL = getProperty("-10506");
    else if (getProperty("-10507") != null)
      baseURL = getProperty("-10507");
    else
      if (f.isTracing(classOf.Detail))
	f.print("Warning: resourceBaseURL not available");

    if (baseURL != null && baseURL.length() > 0) {
      if (getProperty("-10506") == null)
        baseURL = baseURL.substring(0, baseURL.lastIndexOf("/") + 1);

      if (addEnd) {
        url = new URL(baseURL + "classes/");
	f.print("Codebase: "+url.toString());
      }
      else {
        url = new URL(baseURL);
	f.print("BaseURL: "+url.toString());
      }
    }

    return((URL)f.exitFunction(url));
  }

  /**
   * Assign the Global Property Variable, overriding previous value
   * Store in environment variable (Work with applet wrapper)
   *
   * @param name   Keyword indexing value
   * @param value new value
   */
  public static void putProperty(String name, String value)
  {
    Function f = unit.entry(entryOf.Public, "putProperty");

    // Properties rejects a null name or value with NullPointerException. After cleanup() the
    // environment is null, so this call fails until make() runs again.
    environment.put(name, value);

    if (f.isTracing(classOf.Detail))
      f.print("Global property assigned. Name: " + name + "  Value: " + value);

    f.exit();
  }

  /**
   * Remove the Global Property Variable
   * Remove from environment variable.
   *
   * @param name   Keyword indexing value
   */
  public static void removeProperty(String name)
  {
    Function f = unit.entry(entryOf.Public, "removeProperty");

    environment.remove(name);

    if (f.isTracing(classOf.Detail))
      f.print("Global property removed. Name: " + name);

    f.exit();
  }

  /**
   * Get a system property associated with a key. Search is performed as follows:
   * First, the property list contained in this object is searched.
   * Second, if not found in this object, the parameters of the enclosing
   * Applet (browser client) or the process properties (desktop client) are searched.
   * Third, if still not found, and there are defaults,
   * the defaults list is searched.
   * Return the property or the null value.
   *
   * @param key   Name of the property to retrieve
   */
  public static String getProperty(String key)
  {
    // Lookup order is the environment, then either applet parameters (browser) or process
    // properties (desktop), then defaults. A browser client never reads process properties, and a
    // desktop client never reads applet parameters.
    Function f = unit.entry(entryOf.Public, "getProperty");

    // Validate key
    if (key == null)
      throw(new NullPointerException());

    String property = null;

    // Check for local property
    property = environment.getProperty(key);

    if ((property != null) && (f.isTracing(classOf.Detail)))
      f.print("Global property found in environment. Name: " + key + "  Value: " + property);

    // Check for property at applet or process level
    if (property == null)
    {
      if (browserClient)
      {
        try
        {
          // Any exception from the applet lookup is logged and treated as "not found", so the
          // search goes on to the defaults.
          property = getAppletParameter(key);
        }
        catch (Exception e)
        {
          if (f.isTracing(classOf.Error))
            f.print("EXCEPTION: Security violation retrieving applet parameter: " + key);
        }

        if ((property != null) && (f.isTracing(classOf.Detail)))
          f.print("Global property found in applet parameters. Name: " + key + "  Value: " + property);
      }
      else if (process != null)
      {
        try
        {
          property = process.getProperty(key);
        }
        catch (Exception e)
        {
          if (f.isTracing(classOf.Error))
            f.print("Get Property Exception: " + e);
        }

        if ((property != null) && (f.isTracing(classOf.Detail)))
          f.print("Global property found in process parameters. Name: " + key + "  Value: " + property);
      }
    }

    // Check for property at default values
    if ((property == null) && (defaults != null))
    {
      property = defaults.getProperty(key);

      if ((property != null) && (f.isTracing(classOf.Detail)))
        f.print("Global property found in default parameters. Name: " + key + "  Value: " + property);
    }

    if ((property == null) && (f.isTracing(classOf.Detail)))
      f.print("Global property not found. Name: " + key);

    return((String)f.exitFunction(property));
  }

  /**
   * Get an applet parameter associated with a key.
   * Get from applet or first applet.
   *
   * @param key   Name of the applet parameter to retrieve
   */
  public static String getAppletParameter(String key)
  {
    Function f = unit.entry(entryOf.Public, "getAppletParameter");

    // Retrieve the applet
    String property = null;
    // The safe applet is preferred and the first applet is the fallback. If neither exists, the
    // result is null.
    Applet applet = CNPAppContextMgr.getSafeApplet();

    if (applet == null)
    {
      applet = CNPAppContextMgr.getFirstApplet();
    }
    if (applet == null)
    {
      if (f.isTracing(classOf.Detail))
        f.print("Applet not available to retrieve parameter. Name: " + key);
    }
    else
    {
      property = applet.getParameter(key);

      if (property != null)
      {
        if (f.isTracing(classOf.Detail))
          f.print("Retrieved applet parameter. Name: " + key + " Value: " + property);
      }
      else
      {
        if (f.isTracing(classOf.Detail))
          f.print("Applet parameter not defined or set to null. Name: " + key);
      }
    }

    return((String)f.exitFunction(property));
  }

  /**
   * Set the client type
   *
   * @param flag true, indicates the client is running in a web browser
   */
  public static void setBrowserClient(boolean flag)
  {
    // Changing this after make() switches the source that getProperty() searches after the
    // environment.
    browserClient = flag;
  }

  /**
   * Enable or disable system out for debugging purposes
   */
  public static void enableSystemOut(boolean enable)
  {
    systemOutEnabled = enable;
  }

  /**
   * Return the state of the system out flag
   */
  public static boolean systemOutEnabled()
  {
    return(systemOutEnabled);
  }

  /**
   * Get User Interface for the current user
   */
  public static User getUser()
  {
     return(UserManager.getCurrentUser());
  }

  /**
   *  Cleans up the application context.
   */
  public void cleanup()
  {
    Function f = unit.entry(entryOf.Public, "cleanup()");

    // Only the instance and the property tables are cleared. Browser details, mode flags and the
    // HUB delta keep their values. A later make() builds a new instance and new tables.
    globalAppContext = null;
    codebase = null;
    defaults = null;
    environment = null;
    process = null;

    f.exit();
  }
}
