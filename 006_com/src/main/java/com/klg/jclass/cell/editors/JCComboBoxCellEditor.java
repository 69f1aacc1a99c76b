/*
 * A combo box that edits a cell either by its items as they are or, when an int array is given, by
 * mapping each item's index to the int at the same position. initialize selects the entry for the
 * cell value, keeps that value for isModified, sets the colours and decides whether the drop-down
 * list should open. A Return key that started editing is swallowed once, and a mouse release on a
 * non-editable box opens the list after the first paint. addNotify also tries to open it once for
 * any starting event. Escape and Return key releases cancel or stop editing through the shared
 * support object.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public 
class JCComboBoxCellEditor extends JComboBox
    implements JCCellEditor, KeyListener
{
//==========================================================================
//  DATA MEMBERS
//
    private class PopupInvoker implements Runnable {
        public void run() {
            if (isShowing() && !isPopupVisible()) {
                showPopup();
            }
        }
    }
    /**
     * Holds the registered cell editor listeners and fires stop and cancel events to them.
     */
    protected   JCCellEditorSupport     support = new JCCellEditorSupport();
    /**
     * Runs parallel to the items: values[i] is the int stored for item i. When it is null, items
     * are stored as they are.
     */
    protected   int[]                   values;
    /**
     * Set when a Return key press opened the editor, so that releasing that same key does not stop
     * editing at once.
     */
    protected   boolean                 ignoreEnterKey = false;

    /**
     * The event that opened the editor; addNotify uses it once and then clears it.
     */
    private     AWTEvent                initialEvent;
    /**
     * Set by initialize and used up by the next paint.
     */
    private     boolean                 showPopupLater = false;
    protected   Object                  originalValue = null;

    /**
     * Returned by getReservedKeys; pairs the down and up arrow keys with the modifier value 16.
     */
    protected   JCKeyModifier[]         key_modifiers =
        {
            new JCKeyModifier( KeyEvent.VK_DOWN, 16 ),
            new JCKeyModifier( KeyEvent.VK_UP, 16 )
        };
//==========================================================================

//--------------------------------------------------------------------------
//  ctors
//
    public JCComboBoxCellEditor()
    {
        super();

        addKeyListener( this );
    }


    public JCComboBoxCellEditor( Object items[] )
    {
        this( items, null );
    }


    public JCComboBoxCellEditor( Object items[], int values[] )
    {
        super( items );
        // The array is kept as given, so it must match the items in length and order, or
        // getCellEditorValue indexes past its end.
        this.values = values;

        addKeyListener( this );
    }
//--------------------------------------------------------------------------

//--------------------------------------------------------------------------
//  required methods
//
    public void initialize( AWTEvent ev, JCCellInfo info, Object o )
    {
        //-----------------------------------
        //  save the user input event so that
        //  we can fire the list if necessary
        //
        if( ev != null && ev instanceof KeyEvent &&
            ((KeyEvent)ev).getKeyCode() == KeyEvent.VK_ENTER )
        {
            ignoreEnterKey = true;
        }
        initialEvent = ev;

        //-----------------------------------
        //  Need to check if <o> is an Integer
        //  and if we have values.  This
        //  indicates that we have a regular
        //  combobox that maps it's values to
        //  db values (both int).  Otherwise
        //  just set it as is.
        //
        if( values != null && o instanceof Integer )
            setSelectedIndex( getIndexFromValue( (Integer)o ) );
        else
            setSelectedItem( o );

        // The raw cell value is kept rather than the index. With values {10,20,30} and cell value
        // Integer 20, getIndexFromValue gives 1 and the second item is selected; a value missing
        // from the array gives -1, which clears the selection.
        originalValue = o;

        //-----------------------------------
        //  set our fg and bg colors
        //
        setBackground( info.getBackground() );
        // An editable cell then gets a brighter background, replacing the one just set.
        setForeground( info.getForeground() );

        //-----------------------------------
        //  if we're editable then emphasize
        //  this
        //
        if( info.isEditable() )
            setBackground( info.getBackground().brighter() );

        //-----------------------------------
        //  ok, if it's a mouse event then
        //  show the popup, but only after
        //  the component has been drawn.
        //
        showPopupLater = !isEditable() && ev != null && ev instanceof MouseEvent && ev.getID() == MouseEvent.MOUSE_RELEASED;
    }

    public void paint( Graphics g )
    {
        super.paint( g );

        // The flag is cleared before the popup is scheduled, so later repaints don't reopen the
        // list. invokeLater lets the current paint finish before the popup appears.
        if( showPopupLater )
        {
            showPopupLater = false;
            SwingUtilities.invokeLater( new PopupInvoker() );
        }
    }

    public Component    getComponent()
    {
        return this;
    }

    public Object       getCellEditorValue()
    {
        // Without values the selected item itself is returned. With values, the int at the
        // selected index is returned; index 2 of {10,20,30} gives Integer 30, and no selection
        // gives null.
        if( values == null )
            return getSelectedItem();
        else if( getSelectedIndex() < 0 )
            return null;
        else
            return new Integer( values[getSelectedIndex()] );
    }

    public boolean      isModified()
    {
        Object o = getCellEditorValue();
        // With a null original, the cell is modified only if something is now selected. Otherwise
        // equals decides, so an Integer original and a mapped Integer compare by value.
        if( originalValue == null )
        {
            if( o == null )
                return false;
            else
                return true;
        }

        return ! originalValue.equals( o );
    }
    

    public boolean      stopCellEditing()
    {
        // No validation is done, so editing may always stop.
        return true;
    }


    /**
     * Cancelling leaves the current selection as it is.
     */
    public void         cancelCellEditing()
    {
    }


    public JCKeyModifier[]  getReservedKeys()
    {
        return key_modifiers;
    }
//--------------------------------------------------------------------------

//--------------------------------------------------------------------------
//  KeyListener interface
//
    public void keyTyped( KeyEvent e ) {}
    public void keyPressed( KeyEvent e) {}

    public void keyReleased( KeyEvent e ) 
    {
        //-------------------------------
        //  listener support
        //
        if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
            support.fireCancelEditing( new JCCellEditorEvent( e ) );
        else if( e.getKeyCode() == KeyEvent.VK_ENTER && !ignoreEnterKey )
            support.fireStopEditing( new JCCellEditorEvent( e ) );
        ignoreEnterKey = false;
    }
//--------------------------------------------------------------------------

//--------------------------------------------------------------------------
//  listener support
//
    public void addCellEditorListener( JCCellEditorListener l )
    {
        support.addCellEditorListener( l );
    }

    public void removeCellEditorListener( JCCellEditorListener l )
    {
        support.removeCellEditorListener( l );
    }
//--------------------------------------------------------------------------


//--------------------------------------------------------------------------
//  support
//
    private int getIndexFromValue( int value )
    {
        // Without a value table, the value is used as the index itself. Otherwise a linear search
        // finds the first match, so duplicate values map to the first item, and no match gives -1.
        if( values == null )
            return value;

        for( int i = 0; i < values.length; ++i )
            if( values[i] == value )
                return i;

        return -1;
    }
//--------------------------------------------------------------------------


//--------------------------------------------------------------------------
//  Component impl
//
    public void addNotify()
    {
        // Once the peer exists, any starting event, not only a mouse event, tries to open the list
        // if the box is visible. Exceptions from opening are discarded, and initialEvent is
        // cleared either way, so this happens at most once per initialize.
        super.addNotify();

        //-----------------------------------
        //  if there was some mouse
        //  activity then show the popup
        //
        if( initialEvent != null )
        {
            if( isVisible() )
            {
                try {
                    setPopupVisible( true );
                }
                catch( Exception e )
                {}
            }
                
            initialEvent = null;
        }
    }

}
