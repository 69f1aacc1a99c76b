package com.klg.jclass.util.swing;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

class OKButtonListener implements ActionListener, Serializable { 

    JCFontChooserPane chooser;
    Font font;

    /**
     * Returns an OKButtonListener object.
     */
    public OKButtonListener( JCFontChooserPane chooser ) {
	this.chooser = chooser;
    }							

    /**
     * Called when the Ok button in the JChooser is pressed.
     *
     */   
    public void actionPerformed( ActionEvent e ) {

	font = chooser.getSelectedFont( );

    }

    /**
     * Returns null until actionPerformed has run; after that, it returns the font that was
     * selected at the most recent OK press.
     */
    public Font getFont( ) {
	return font;
    }
}
