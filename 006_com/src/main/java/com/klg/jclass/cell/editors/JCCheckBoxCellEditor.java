/*
 * A check box that edits Boolean cell data. initialize stores the cell value, sets the box to
 * match, applies the cell's margin, editability and colours, and flips the box once if an input
 * event opened the editor. Every ChangeEvent from the button model schedules a stop-editing notice
 * to the listeners held in support, while Enter and Escape stop or cancel editing at once. The
 * editor value is always a Boolean taken from the selected state, and isModified compares it with
 * the stored value.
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
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public 
class JCCheckBoxCellEditor extends JCheckBox
    implements JCCellEditor, KeyListener, MouseListener, ChangeListener
{
//==========================================================================
//  DATA MEMBERS
//
    protected   Object                  data;
    protected   JCCellInfo              cellInfo;
    /**
     * Holds the registered cell editor listeners and fires stop and cancel events to them.
     */
    protected   JCCellEditorSupport     support = new JCCellEditorSupport();
    /**
     * Never assigned in this class, so getReservedKeys returns null unless a subclass sets it.
     */
    protected   JCKeyModifier[]         keys    = null;

    protected   static final int        BORDER_SIZE = 2;
//==========================================================================


//--------------------------------------------------------------------------
//  ctor
//
    public JCCheckBoxCellEditor()
    {
        // Builds a box with no label text.
        this( null );
    }


    public JCCheckBoxCellEditor( String text )
    {
        super( text );
        setBorder( new EtchedBorder() );

        //-----------------------------------
        //  register ourselves for events
        //
        addChangeListener( this );
        // The box listens to itself, so the handlers below see its own model changes, keys and
        // mouse entries.
        addKeyListener( this );
        addMouseListener( this );
    }
//--------------------------------------------------------------------------

    public void initialize( AWTEvent ev, JCCellInfo info, Object o )
    {
        //------------------------------------
        //  save the data value
        //
        data = o;

        //------------------------------------
        //  initialize our ui
        //
        initData();
        cellInfo = info;
        setBorderPainted( true );
        setMargin( info.getMarginInsets() );
        // The editable flag is set before the event toggle because toggleValue only flips an
        // enabled box: for a read-only cell the click that opened the editor leaves the stored
        // value showing, while for an editable cell a stored true becomes unchecked.
        setEnabled( info.isEditable() );

        //------------------------------------
        //  toggle the selected state
        //
        if( ev != null )
            toggleValue( ev );
        
        setBackground( info.getBackground() );
        setForeground( info.getForeground() );
    }

//--------------------------------------------------------------------------
//  required methods
//
    public Object   getCellEditorValue()
    {
        // Always returns a Boolean, never null, even when the stored data was null.
        return new Boolean( isSelected() );
    }

    public boolean getOriginalValue()
    {
        // A null value reads as unchecked. The cast needs Boolean data, which is why isModified
        // and initData check the type first.
        if( data == null )
            return false;

        return ((Boolean)data).booleanValue();
    }

    public Component    getComponent()
    {
        return this;
    }

    public boolean  isModified()
    {
        // Data that is neither null nor Boolean is never reported as modified. Otherwise the two
        // flags are XORed: stored true and box unchecked give true ^ false, which means modified.
        if( data != null && !( data instanceof Boolean ) )
            return false;

        boolean currentValue = ((Boolean)getCellEditorValue()).booleanValue();
        return getOriginalValue() ^ currentValue;
    }

    public boolean  stopCellEditing()
    {
        // No validation is done, so editing may always stop.
        return true;
    }

    public void     cancelCellEditing()
    {
        // Cancelling puts the box back to the stored value.
        initData();
        repaint();
    }

    public JCKeyModifier[]  getReservedKeys()
    {
        return keys;
    }

    public void     addCellEditorListener( JCCellEditorListener l )
    {
        support.addCellEditorListener( l );
    }

    public void     removeCellEditorListener( JCCellEditorListener l )
    {
        support.removeCellEditorListener( l );
    }
//--------------------------------------------------------------------------


    protected void  initData()
    {
        // Null data clears the box, and data that is not a Boolean leaves its state untouched.
        if( data == null )
        {
            setSelected( false );
            return;
        }
        else if( !( data instanceof Boolean ) )
            return;

        boolean currentValue = getOriginalValue();
        // setSelected is called only when the state differs, so no change event is caused
        // needlessly.
        if( isSelected() != currentValue )
            setSelected( currentValue );
    }

    protected void toggleValue( AWTEvent e )
    {
        // A disabled (read-only) box keeps its state.
        if( isEnabled() )
            setSelected( !isSelected() );
    }

//--------------------------------------------------------------------------
//  ChangeListener impl
//
    public void stateChanged( ChangeEvent e )
    {
        //-----------------------------------
        //  schedule this event to be processed
        //  on the event thread
        //
        SwingUtilities.invokeLater( new EventInvoker( e ) );
    }
//--------------------------------------------------------------------------
    
    
//--------------------------------------------------------------------------
//  KeyListener impl
//
    public void keyReleased( KeyEvent e ) {}    
    public void keyTyped( KeyEvent e ) {}

    public void keyPressed( KeyEvent e )
    {
        // Enter asks listeners to stop editing and Escape asks them to cancel; other keys are
        // ignored.
        switch( e.getKeyCode() )
        {
        case KeyEvent.VK_ENTER:
            support.fireStopEditing( new JCCellEditorEvent( e ) );
            break;

        case KeyEvent.VK_ESCAPE:
            support.fireCancelEditing( new JCCellEditorEvent( e ) );
            break;

        default:
            break;
        }
    }
//--------------------------------------------------------------------------


//--------------------------------------------------------------------------
//  MouseListener impl
//
    public void mousePressed( MouseEvent e ) {}
    public void mouseReleased( MouseEvent e ) {}
    public void mouseClicked( MouseEvent e ) {}
    public void mouseEntered( MouseEvent e )
    {
        // Puts back the default arrow cursor whenever the pointer enters the box.
        setCursor( Cursor.getDefaultCursor() );
    }
    public void mouseExited( MouseEvent e ) {}


    /**
     * Carries a ChangeEvent into a later run on the event thread, where it is wrapped in a
     * JCCellEditorEvent and sent as a stop-editing notice.
     */
    private class
    EventInvoker implements Runnable
    {
        private ChangeEvent     e;

        EventInvoker( ChangeEvent e )
        {
            this.e = e;
        }

        public void run()
        {
            JCCellEditorEvent event = new JCCellEditorEvent( e );
            support.fireStopEditing( event );
        }
    }
//--------------------------------------------------------------------------

}
