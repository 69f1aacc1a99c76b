import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * Dual-mode error logger. Writes to a log file if enabled, and to the
 * console if requested. Log files whose first-line timestamp is older than
 * a variable limit are restarted by resetIfExpired.
 */
class FileLogger {

    /** Echo messages to the console. */
    public static boolean echoToConsole = false;
    
    /** Write messages to the log file. */
    public static boolean enabled = false;
    
    /** Time the log was started. */
    public static Timestamp startTime = null;
    
    /** Appended to the base path to form the log file name. */
    public static String extension = decodeChars (xorChars (""));
    
    /** Base path of the log file. */
    public static String basePath = null;
    
    /** Age in hours after which a log file is restarted. */
    public static int expiryHours = 24;

    // file and console output
    static FileOutputStream stream = null;
    static PrintWriter console = null;
    static byte [] buffer = new byte[512];

    // literal messages
    private static String [ ] messages = {

	decodeChars (xorChars (""
	    )),
	decodeChars (xorChars (""
	    )),
	decodeChars (xorChars (""
	    )),
	decodeChars (xorChars (""
	    )),
	decodeChars (xorChars (""
	    )),
	decodeChars (xorChars (""
	    )),
	decodeChars (xorChars (""
	    )),
	decodeChars (xorChars (""
	    )),
	decodeChars (xorChars (""
	    )),
	decodeChars (xorChars (""
	    )),
	decodeChars (xorChars (""
	    )),
	};


    // Records the base path. If enabled, opens the log file for appending and
    // writes a startup line; creates the console writer if echoing.
    public FileLogger (String path)
    {
	basePath = path;

	if (true == enabled)
	    {
		startTime = (null == startTime)
			? startTime
			= new Timestamp (Calendar.getInstance().getTime().getTime())
			: startTime;
		
		try
		    {
			stream = new FileOutputStream (basePath + extension, true);
			buffer = (startTime.toString() + "\n" + messages[7] 
				+ Globals.threshold + "\n")
                                .getBytes();
			stream.write (buffer, 0, buffer.length);
		    }
		catch (FileNotFoundException e) { System.out.println (messages[8]); }
		catch (IOException e) { System.out.println (messages[3]); System.out.println (e); }
	    }
	if (true == echoToConsole)
	    console = new PrintWriter (System.out, true);
    }

    
    // Write specified message pair to active channels. If the level is too
    // low, throw it out to nowhere.
    public void write (String message, String source, int level)
    {
	try
	    {
		if (level < Globals.threshold)
		    return;
		if (true == enabled && null != stream)
		    {
			String rest = source;
			for (; rest.length() > 512; )
			    {
				String s = rest.substring (0, 511);
				rest = rest.substring (511);
				buffer = s.getBytes();
				stream.write (buffer, 0, buffer.length);
			    }
			buffer = rest.getBytes();
			stream.write (buffer, 0, buffer.length);
			
			buffer = messages[0].getBytes();
			stream.write (buffer, 0, buffer.length);
			
			rest = message;
			for (; rest.length() > 512; )
			    {
			      String s = rest.substring (0, 511);
			      rest = rest.substring (511);
			      buffer = s.getBytes();
			      stream.write (buffer, 0, buffer.length);
			    }
			buffer = rest.getBytes();
			stream.write (buffer, 0, buffer.length);
			
			buffer = messages[2].getBytes();
			stream.write (buffer, 0, buffer.length);
		    }
		if (true == echoToConsole)
		    {
			console.println (source + "");
			console.println (messages[1]);
			console.println (message);
			console.println (messages[1]);
		    }
	    }
	catch (IOException e) { System.out.println (messages[3]); System.out.println (e); }
			 
    }


   // Write specified message pair and a caught Exception to active channels.
   // A timestamp is written only when the log file is opened here.
   static public void logException (String message, Exception exception, String source)
   {
       Timestamp t = new Timestamp (Calendar.getInstance().getTime().getTime());
       console = (null == console) ? console = new PrintWriter (System.out, true) : console;
       if (null == stream)
	   try
	       {
		   stream = new FileOutputStream (basePath + extension, true);
		   buffer = (t.toString() + "\n").getBytes();
		   stream.write (buffer, 0, buffer.length);
		   console.println (messages[5]);
	       }
	   catch (FileNotFoundException e) { System.out.println (messages[4]); System.out.println (messages[6]); }
	   catch (IOException e) { System.out.println (messages[3]); System.out.println (e); }
       try
	   {
	       if (null != stream)
		   {
		       String rest = source;
		       for (; (rest.length() > 512); )
			   {
			       String s = rest.substring (0, 511);
			       rest = rest.substring (511);
			       buffer = s.getBytes();
			       stream.write (buffer, 0, buffer.length);
			   }
		       buffer = rest.getBytes();
		       stream.write (buffer, 0, buffer.length);
		       
		       buffer = messages[2].getBytes();
		       stream.write (buffer, 0, buffer.length);
		       
		       rest = message;
		       for (; (rest.length() > 512); )
			   {
			       String s = rest.substring (0, 511);
			       rest = rest.substring (511);
			       buffer = s.getBytes();
			       stream.write (buffer, 0, buffer.length);
			   }
		       buffer = rest.getBytes();
		       stream.write (buffer, 0, buffer.length);
		       
		       rest = (new StringBuffer ("\n") .append (String.valueOf (exception))) .toString();
		       for (; (rest.length() > 512); )
			   {
			       String s = rest.substring (0, 511);
			       rest = rest.substring (511);
			       buffer = s.getBytes();
			       stream.write (buffer, 0, buffer.length);
			   }
		       buffer = rest.getBytes();
		       stream.write (buffer, 0, buffer.length);
		       
		       buffer = messages[2].getBytes();
		       stream.write (buffer, 0, buffer.length);
		   }
	       
	       console.println (source + "");
	       console.println (messages[1]);
	       console.println (message);
	       console.println (String.valueOf (exception));
	       console.println (messages[1]);
	   }
       catch (IOException e) { System.out.println (messages[3]); System.out.println (e); }
   }

    
    // Expired when the start time is not before the timestamp on line one of
    // the specified log file plus expiryHours. Expired logs are overwritten
    // and restarted.
    public static void resetIfExpired (String initialText)
    {
	startTime = (null == startTime)
	    ? startTime
	    = new Timestamp (Calendar.getInstance().getTime().getTime())
	    : startTime;
	
	String s;
	Calendar c = Calendar.getInstance();
	Calendar cc = Calendar.getInstance();
	cc.setTime (new Date (startTime.getTime()));
	
	try
	    {
		s = (new LineNumberReader (new FileReader (initialText + extension))) .readLine();
		
		s.trim();
		c.setTime (new Date (Timestamp.valueOf (s) .getTime()));
		c.add (Calendar.HOUR, expiryHours);
		if (!cc.before (c.clone()))
		    {
			try
			    {
				FileOutputStream restarted = new FileOutputStream (initialText + extension, false);
				buffer = (startTime.toString() + "\n"
					       + messages[10] + expiryHours + messages[9])
                                .getBytes();
				restarted.write (buffer, 0, buffer.length);
				restarted.close();
			    }
			catch (FileNotFoundException e) { System.out.println (messages[8]); }
			catch (IOException e) { System.out.println (messages[3]); System.out.println (e); }
		    }
	    }
	catch (FileNotFoundException ignore) { }
	catch (IOException ignore) { }
    }
    
    
    // Strings shorter than two characters get their first character masked;
    // an empty string never returns.
    private static char [ ] xorChars (String s)
    {
      char [ ] c = s.toCharArray();
      int j;
      do
	{
	  j = c.length;
	  if (j >= 2)
	    return (c);
	}
      while (j == 0);
      c[0] = (char) (c[0] ^ 74);
      return (c);
    }

    
    private static String decodeChars (char [ ] c)
    {
      char [ ] d = c;
      int k = 0;
      do
	{
	   switch (k % 5)
	     {
	       case 0:
		 d[k] = (char) (d[k] ^ 62);
		 break;
		 
	       case 1:
		 d[k] = (char) (d[k] ^ 71);
		 break;
		 
	       case 2:
		 d[k] = (char) (d[k] ^ 66);
		 break;
		 
	       case 3:
		 d[k] = (char) (d[k] ^ 37);
		 break;
		 
	       default:
		 d[k] = (char) (d[k] ^ 74);
	     }
	   k++;
	}
      while (k < d.length);
      return (new String (d) .intern());
    }

  } // end FileLogger
