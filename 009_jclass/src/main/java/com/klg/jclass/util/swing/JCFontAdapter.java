package com.klg.jclass.util.swing;

/**
 * The <code>JCFontAdapter</code> serves as a default implementation
 * of the <code>JCFontListener</code> interface.  Extend this class
 * if you want to override some, but not all, of the interface 
 * methods.
 *
 * @see JCFontChooser
 * @see JCFontChooserDialog
 * @see JCFontChooserPanel
 * @see JCFontChooserBar
 */
public abstract class JCFontAdapter implements JCFontListener, java.io.Serializable {
	  
    /** 
     * The default implementation for JCFontListeners
     **/
    public void fontChanging(JCFontEvent e) {}
	
    /**
     * The default implementation for JCFontListeners
     **/
    public void fontChanged(JCFontEvent e) {}

}
