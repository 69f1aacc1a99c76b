import java.net.URL;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Hyperlink listener. Frame links are handled by the document; other
 * activated links are logged and passed to an external command.
 *
 */
public class HyperlinkOpener
        implements HyperlinkListener {

    /** URLs of activated links. */
    Stack history = new Stack();

    private static String [ ] messages = {

	decodeChars (""
	    .toCharArray()),
	decodeChars (""
	    .toCharArray()),
	decodeChars (""
	    .toCharArray()),
	decodeChars (""
	    .toCharArray()),
    };


    /**
     * Frame links are processed by the page's HTMLDocument. Any other
     * activated link is recorded, logged and handed to an external command;
     * a failure to run it is logged.
     */
    public void hyperlinkUpdate (HyperlinkEvent e)
    {
        Object source = e.getEventType();
        if (HyperlinkEvent.EventType.ACTIVATED != source)
            { }
        else
            {
                source = e.getSource();
                JEditorPane trg = (JEditorPane) source;
                if (e instanceof HTMLFrameHyperlinkEvent)
                    {
                        HTMLFrameHyperlinkEvent event = (HTMLFrameHyperlinkEvent) e;
                        HTMLDocument doc = (HTMLDocument) trg.getDocument();
                        doc.processHTMLFrameHyperlinkEvent (event);
                        return;
                    }
                URL url = e.getURL();
                history.push (url);
                Globals.logger.write ((new StringBuffer (messages[1])) .append (url.toString())
                    .toString(), messages[0], 16);
                try
                    {
                        StringTokenizer tokens = new StringTokenizer (messages[3]);
                        String [ ] command = new String [tokens.countTokens() + 1];
                        int i = 0;
                        while (tokens.hasMoreTokens())
                            command[i++] = tokens.nextToken();
                        command[i] = url.toString();
                        Runtime.getRuntime().exec (command);
                    }
                catch (Throwable t)
                    {
                        t.printStackTrace();
                        FileLogger.logException (messages[2] , null, messages[0]);
                    }
            }
    }


    // Return a string from the combined, xor-ed characters of input argument.
    private static String decodeChars (char [ ] c)
    {
        char [ ] d = c;
        int k = 0;
        do
            {
                switch (k % 5)
                    {
                    case 0:
			d[k] = (char) (d[k] ^ 'F');
			break;

		    case 1:
			d[k] = (char) (d[k] ^ '+');
			break;

		    case 2:
			d[k] = (char) (d[k] ^ '\f');
			break;

		    case 3:
			d[k] = (char) (d[k] ^ '\002');
			break;
			
		    default:
			d[k] = (char) (d[k] ^ '7');
                    }
                k++;
            }
        while (k < d.length);
        return ((new String (d)) .intern());
    }

} // end HyperlinkOpener
