package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCDebug;

import java.awt.Container;
import java.awt.Cursor;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * An enhanced version of a read-only text pane that automatically displays an HTML file.
 * Links are followed and the cursor changes while over a link or while loading a page.
 *  
 * @see          JCHelpPane
 */
public class JCHTMLPane extends JEditorPane implements Serializable {

    protected boolean inLink = false;
    protected Cursor defaultCursor = null;
    protected Cursor handCursor = null;
    protected Cursor waitCursor = null;

    /**
     * Listens to hyperlink events to make things happen.
     */
    class LinkListener implements HyperlinkListener, Serializable {
        // make changes when mouse moves over a link
        public void hyperlinkUpdate(HyperlinkEvent e) {
            JCDebug.println("htmlpane", "HyperlinkEvent = " + e.getDescription());
    
            // ACTIVATED loads the target page; ENTERED and EXITED only track inLink and the
            // cursor. Any other event type trips the debug assertion.
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                followLink(e.getURL());
            } else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                enterLink();
            } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
                exitLink();
            } else {
                JCDebug.asser(false);
            }
        }
    }

    /**
     * Given a URL, loads a new page in the viewport.  While loading it sets the
     * cursor to a wait cursor and when the SwingWorker finishes then restores the
     * cursor to hand or default, depending on if we are in or out of a link.
     * 
     */
    class PageLoader extends JCSwingWorker implements Serializable {
        protected URL url;
        protected Cursor savedCursor;
        protected JCHTMLPane pane;

        /**
        * Schedules the page load on the event dispatching thread.  If the page
        * cannot be loaded, the previous document is restored and a beep sounds.
        */
        public Object construct()  {
            // setPage changes the Swing document, so the load itself is queued on the event
            // dispatching thread.
            Runnable doSwingWork = new Runnable() {
                public void run() {
                    // Captured before setPage so the previous document can be put back if loading
                    // fails.
                    Document doc = pane.getDocument();
                    
                    try {
                        pane.setPage(url);
                    } catch (IOException ioe) {
                      pane.setDocument(doc);
                      getToolkit().beep();
                    }
                }
            };

            // construct returns as soon as the load is queued, not when the page has finished
            // loading.
            SwingUtilities.invokeLater(doSwingWork);

            return null;
        }

        /**
        * Restores the cursor and repaints the parent of the pane.
        */
        public void finished() {
            // Goes back to the hand or the default cursor according to inLink.
            restoreCursor();
            Container parent = pane.getParent();

            parent.repaint();
        }

        public void start() {
            // Shows the wait cursor; finished restores it later.
            switchCursorToWait();
        }

        public PageLoader(JCHTMLPane pane, URL page) {
            this.url     = page;
            this.pane    = pane;
        }
        public PageLoader(URL page) {
            // Defaults the target pane to the enclosing JCHTMLPane instance.
            this(JCHTMLPane.this, page);
        }
    }
 
    public JCHTMLPane() {
        super();
        // JEditorPane only fires hyperlink events for HTML when the pane is not editable.
        setEditable(false);
        setContentType("text/html");
        addHyperlinkListener(new LinkListener());
    } 

    public JCHTMLPane(String text) {
        super();
        setEditable(false);
        setContentType("text/html");
        setText(text);
        addHyperlinkListener(new LinkListener());
    } 

    public JCHTMLPane(URL url) {
        super();
        setEditable(false);
        setContentType("text/html");

        // Kept so that a failed load restores the starting document and beeps instead of throwing
        // from the constructor.
        Document doc = getDocument();

        try {
           setPage(url);
        } catch (IOException ioe) {
           setDocument(doc);
           getToolkit().beep();
        }

        addHyperlinkListener(new LinkListener());
    } 

    protected void enterLink() {
        JCDebug.println("htmlpane", "enterLink");

        inLink = true;
        switchCursorToHand();
    }
    
    protected void exitLink() {
        JCDebug.println("htmlpane", "exitLink");

        inLink = false;
        restoreCursor();
    }
    
    protected void followLink(URL url) {
        JCDebug.println("htmlpane", "followLink");

        new PageLoader(url);
    }

    /**
     * Return the About information for this version.  Set/Get About are there
     * for the Bean properties editor.
     */
    public String getAbout() {
        return com.klg.jclass.util.Version.getVersionString();
    }   
 
    /**
     * Return the page we are currently on.
     */
    public java.net.URL getPage() {
        return super.getPage();
    }
    
    /**
     * If no switchCursorTo call has run yet, both cursor fields are null, and setCursor(null)
     * makes the pane inherit its parent's cursor.
     */
    protected void restoreCursor() {

        if (inLink) {
            setCursor(handCursor);
        } else {
            setCursor(defaultCursor);
        }
    } 
 
    /**
     * Ignored, here for bean properties editor
     */
    public void setAbout(String ignored) {
    }   

    /**
     * Sets the new page.  Same as JEditorPane setPage.
     */
    public void setPage(java.net.URL url) throws IOException {
        super.setPage(url);
    }  
   
    protected void switchCursorToHand() {
        // defaultCursor is captured only once, before any hand or wait cursor is set, so it stays
        // the pane's original cursor.
        if (defaultCursor == null)
            defaultCursor = getCursor();

        if (handCursor == null)
            handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

        setCursor(handCursor);
    } 

    protected void switchCursorToWait() {
        // The same one-time capture as switchCursorToHand; the wait cursor is created once and
        // reused.
        if (defaultCursor == null)
            defaultCursor = getCursor();

        if (waitCursor == null)
            waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

        setCursor(waitCursor);
    }
}
