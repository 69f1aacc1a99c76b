package com.klg.jclass.higrid;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.cell.JCValidateInterface;
import com.klg.jclass.cell.validate.JCValidateEvent;
import com.klg.jclass.cell.validate.JCValidateListener;
import com.klg.jclass.cell.validate.ValidateSupport;
import com.klg.jclass.util.JCEnvironment;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

/////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////


public class NullCellEditor extends JComponent
					implements JCCellEditor,
								JCValidateInterface,
								KeyListener
    {
	/**
	 * An editor that never changes the value. It hands back what initialize received, reports no
	 * modification, and always agrees to stop editing.
	 */
	static final long serialVersionUID = 6001913893769434632L;

    protected Object data;  //used to hold the cell value passed to initialize()

    protected JCCellEditorSupport	support = new JCCellEditorSupport();
    protected JCKeyModifier[]	reservedKeys = null;
    protected ValidateSupport validate_support = new ValidateSupport();

    //true when running with the Java 1.4 or later focus model
    private boolean fNewFocusModel = false;

    ////////////////////////////////////////////////////////////////////////////////////////////
    public NullCellEditor() 
	{
	super();

		this.addKeyListener(this);
		fNewFocusModel = JCEnvironment.getJavaVersion() >= 140;
		if (fNewFocusModel) {
			// Under the newer focus model, Tab and the other traversal keys then arrive as key
			// events for this component instead of moving focus.
			this.setFocusTraversalKeysEnabled(false);
		}
		this.setDoubleBuffered(true);
		this.setOpaque(false); //tell swing not to paint the background

	}


    ///////////////////////////////////////////////////////////////////////
    //// JCCellEditor ////  JCCellEditor ////////
    ///////////////////////////////////////////////////////////////////////

    /**
       Stores the value of the cell being edited.
    */
    public void initialize( AWTEvent event, JCCellInfo info, Object value )
        {
        data = value;
	}


	public Component getComponent() {
		return (Component) this;
	}

	/**
	 * Returns the value given to initialize unchanged, or null before the first call.
	 */
	public Object getCellEditorValue() {
		return data;
	}

	/**
	 * Always false, whatever happened while the editor was showing.
	 */
	public boolean isModified() {
		return false;
		}




    protected boolean fireValidated( JCValidateEvent event )
	 {
	 // A passing validation makes the component visible again.
	 boolean b = validate_support.fireValidateEvents( event );
	 if ( b )
	    setVisible( true );
	 return b;
	 }


	public boolean stopCellEditing() {
		return true;
		}

	
	public void cancelCellEditing() {
		;
		}


    /**
      The default implementation returns getPreferredSize().
      OVERRIDE this if your editor needs to know the graphics context or cell information.     
     */
    public Dimension getPreferredSize( Graphics g,
    				 					JCCellInfo ci,
    				 					Object value )
    	{
    	// Ignores the graphics context, cell info and value.
    	return this.getPreferredSize();
    	}
    	
    	
    
    /**
     Returns the keys reserved by this editor, or null if none are set.
    */
    public JCKeyModifier[] getReservedKeys() {
    	return reservedKeys;
    	}


    
    //////////////////////////////////////////////////////////////////////    
    //// Listener Code ////  Listener Code ////////  Listener Code ///////
    //////////////////////////////////////////////////////////////////////    

	/**
	    Add a cell editor listener.
	 */
	public void addCellEditorListener( JCCellEditorListener l ) {
		support.addCellEditorListener( l );
		}
	
	/**
	    Remove a cell editor listener.
	 */
	public void removeCellEditorListener( JCCellEditorListener l ) {
		support.removeCellEditorListener( l );
		}
	
	/**
	    Add a JCValidateListener.
	 */
	public void addValidateListener( JCValidateListener l ) {
		validate_support.addValidateListener( l );
		}
	
	/**
	    Remove a JCValidateListener.
	 */
	public void removeValidateListener( JCValidateListener l ) {
		validate_support.removeValidateListener( l );
		}

    /**
     * Lets the component take keyboard focus, which it needs to receive key events.
     */
    public boolean isFocusTraversable() {
        return true;
        }

	////////////////////////////////////////////////////////////////////
	/////// KeyListener Interface //////// KeyListener Interface //////
	////////////////////////////////////////////////////////////////////

	public void keyPressed( KeyEvent e ) {;}
	public void keyTyped( KeyEvent e ) {;}
	public void keyReleased( KeyEvent e ) {;}

        //under the old focus model, the Swing focus manager is disabled while the key event is processed
        public void processKeyEvent(KeyEvent evt) {
                final javax.swing.FocusManager fm;
                // Under the older model, the current Swing focus manager is saved and disabled so
                // it cannot consume traversal keys during this event. It is reinstalled
                // afterwards, so the disable and the restore must stay paired.
                if (!fNewFocusModel) {
                        fm = javax.swing.FocusManager.getCurrentManager();
			javax.swing.FocusManager.disableSwingFocusManager();
	        } else {
	                fm = null;
		}

                super.processKeyEvent(evt);

                if(!fNewFocusModel)
                   javax.swing.FocusManager.setCurrentManager(fm);
        }

	}
