/*
 * Builds a Swing panel for editing a TitleWrapper's text and font, and keeps the panel and the
 * wrapper in step. makePropertyPanel creates the text field and three font combo boxes and
 * registers this object as their listener; setValue stores the wrapper, and switchValues copies
 * its text and font into the controls. User edits arrive through actionPerformed, focusLost and
 * itemStateChanged, which all pass to checkProperties; it writes wrap.text or rebuilds wrap.font
 * and fires a property change. The switching_font flag, shared by switchValues and
 * checkProperties, keeps programmatic combo changes from being written back. makePropertyPanel
 * must run before switchValues, which reads this_pn, text_tf and fname_vals.
 */
package com.klg.jclass.chart.beans;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Property editor for a title wrapper: edits its text and its font
 * (name, style and size).
 */
public class TitleEditor extends BaseEditor implements ItemListener, ActionListener, FocusListener
{
    /**
     * The outer panel is kept so that switchValues can retitle its border.
     */
    protected JPanel this_pn;

    protected JTextField text_tf;
    protected JComboBox fname_ch;
    protected JComboBox fstyle_ch;
    protected JComboBox fsize_ch;

    /**
     * Installed font family names that contain no period, where index i of fname_ch maps to
     * fname_vals[i].
     */
    private String[] fname_vals;

    /**
     * Display names for the style combo, parallel by index to fstyle_vals.
     */
    private static final String[] fstyle_names =
        { "plain", "bold", "italic", "bold+ialic" };
    private static final int[] fstyle_vals =
        { Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD+Font.ITALIC };
    /**
     * The point sizes offered. The combo shows them as strings, and checkProperties maps the
     * selected index back into this array.
     */
    private static final int[] fsize_vals =
        { 3, 5, 8, 10, 12, 14, 18, 24, 28, 30, 32, 36, 48 };

    /**
     * Empty here; makePropertyPanel calls it after fname_vals is filled and before any combo is
     * populated.
     */
    protected void setEnumArrays(){}

    protected JPanel makePropertyPanel()
    {
        JPanel outerPanel = new JPanel();
        outerPanel.setBorder( BorderFactory.createTitledBorder(
                 JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key270" ) ) );
        // Two rows: the text panel, added first, sits above the font panel.
        outerPanel.setLayout( new GridLayout( 2, 1 ) );

        JPanel fontPanel = new JPanel();
        fontPanel.setBorder( BorderFactory.createTitledBorder(
                 JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key196" ) ) );
        fontPanel.setLayout( new GridBagLayout() );
        GridBagConstraints fontConstraints = new GridBagConstraints();
        // With gridx RELATIVE and a fixed gridy of 0, the six label and combo components are
        // placed left to right in a single row.
        fontConstraints.gridwidth = 6;
        fontConstraints.gridx = GridBagConstraints.RELATIVE;
        fontConstraints.gridy = 0;
        fontConstraints.anchor = GridBagConstraints.WEST;
        fontConstraints.insets = new Insets( 4, 4, 4, 4 );

        fname_ch = new JComboBox();
        fstyle_ch = new JComboBox();
        fsize_ch = new JComboBox();

        String[] tmp_fnames = ( GraphicsEnvironment.
            getLocalGraphicsEnvironment().getAvailableFontFamilyNames() );

        // keep only the font names that contain no period
        int num_fnames = 0;
        // The names are filtered in two passes: the first counts the kept names so the array can
        // be sized exactly, and the second copies them. Example: {"Serif", "X.Y", "Monospaced"}
        // gives a count of 2 and fname_vals {"Serif", "Monospaced"}.
        for( int i = 0; i < tmp_fnames.length; i++ )
        {
            if( tmp_fnames[i].indexOf( '.' ) < 0 )
                num_fnames++;
        }

        this.fname_vals = new String[num_fnames];
        int fname_ind = 0;
        for( int i = 0; i < tmp_fnames.length; i++ )
        {
            if( tmp_fnames[i].indexOf( '.' ) < 0 )
            {
                // add the remaining names to the trimmed array
                fname_vals[fname_ind] = new String( tmp_fnames[i] );
                fname_ind++;
            }
        }

        setEnumArrays();

        for( int i = 0; i < fname_vals.length; i++ )
            fname_ch.addItem( fname_vals[i] );

        for( int i = 0; i < fstyle_names.length; i++ )
            fstyle_ch.addItem(  fstyle_names[i] );
        
        for( int i = 0; i < fsize_vals.length; i++ )
            fsize_ch.addItem( fsize_vals[i] + "");

        JLabel name_label = new JLabel(
            JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key197" ) );
        JLabel style_label = new JLabel(
            JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key198" ) );
        JLabel size_label = new JLabel(
            JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key199" ) );
        JLabel text_label = new JLabel(
            JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key250" ) );

        text_tf = new JTextField( 30 );

        fontPanel.add( name_label, fontConstraints );
        fontPanel.add( fname_ch, fontConstraints );
        fontPanel.add( style_label, fontConstraints );
        fontPanel.add( fstyle_ch, fontConstraints );
        fontPanel.add( size_label, fontConstraints );
        fontPanel.add( fsize_ch, fontConstraints );

		JPanel textPanel = new JPanel();
		textPanel.setLayout( new GridBagLayout() );
		GridBagConstraints textConstraints = new GridBagConstraints();
		textConstraints.gridwidth = 2;
		textConstraints.gridx = GridBagConstraints.RELATIVE;
		textConstraints.gridy = 0;
		textConstraints.anchor = GridBagConstraints.WEST;
		textConstraints.insets = new Insets( 4, 4, 4, 4 );

        textPanel.add( text_label, textConstraints );
        textPanel.add( text_tf, textConstraints );

		outerPanel.add( textPanel );
        outerPanel.add( fontPanel );

        add( "Center", outerPanel );
        // Listeners are attached only after the combos are filled, so selecting the first item
        // while populating them triggers no edit.
        text_tf.addActionListener( this );
        text_tf.addFocusListener( this );
        fname_ch.addItemListener( this );
        fstyle_ch.addItemListener( this );
        fsize_ch.addItemListener( this );

        this_pn = outerPanel;

        return outerPanel;
    }

    /**
     * The wrapper being edited. checkProperties writes into it directly, so the controls and
     * getValue share the same object.
     */
    TitleWrapper wrap = null;

    // True while switchValues moves the font combos, so their item events do not rebuild the font.
    private boolean switching_font = false;

    // -------------------BEAN API---------------------
    public void setValue( Object value )
    {
        // A value that is not a TitleWrapper is ignored and the previous wrap is kept. A new
        // default TitleWrapper is created only when no wrapper has been set before.
        if( value != null )
        {
            try 
            {
                wrap = (TitleWrapper)value;
            }
            catch( ClassCastException cce ){}
        }
        if (wrap == null) 
            wrap = new TitleWrapper();

        switchValues();
    }

    protected void switchValues()
    {
        if( wrap == null )
            return;        
            
        // The border is retitled only when it is a TitledBorder, as makePropertyPanel creates it,
        // and the title reads the wrapper's prefix followed by a bundled label.
        Border border = this_pn.getBorder();
        if( border instanceof TitledBorder )
        {
            ( (TitledBorder)border ).setTitle( wrap.prefix+" "
                + JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key272" ) );
    	}
        text_tf.setText( wrap.text );
        
        int i, cmpStyle, cmpSize;
        // The font is captured once, and the item events of the setSelectedIndex calls below leave
        // wrap.font alone while switching_font is set.
        Font tmpFont = wrap.font;
        if( tmpFont != null )
        {
            switching_font = true;
            String cmpName;
            // Names compare case-insensitively. A font whose name, style or size is not among the
            // offered values leaves that combo on its current selection; for example, size 16
            // matches nothing in fsize_vals.
            for( i = 0; i < fname_vals.length; i++ )
            {
                cmpName = tmpFont.getName();
                if( cmpName.equalsIgnoreCase( fname_vals[i] ) )
                {
                    // Selecting only when the index differs avoids firing item events for a combo
                    // that is already correct.
                    if( fname_ch.getSelectedIndex() != i )
                        fname_ch.setSelectedIndex( i );
                    break;
                }
            }
            for( i = 0; i < fstyle_vals.length; i++ )
            {
		        cmpStyle = tmpFont.getStyle();
                // Styles compare as exact ints, so Font.BOLD+Font.ITALIC (3) matches only the
                // fourth entry.
                if( cmpStyle == fstyle_vals[i] )
                {
                    if( fstyle_ch.getSelectedIndex() != i )
                        fstyle_ch.setSelectedIndex( i );
                    break;
                }
            }
            for( i = 0; i < fsize_vals.length; i++ )
            {
                cmpSize = tmpFont.getSize();
                if( cmpSize == fsize_vals[i] )
                {
                    if( fsize_ch.getSelectedIndex() != i )
                        fsize_ch.setSelectedIndex( i );
                    break;
                }
            }
            switching_font = false;
	    }
    }

    public Object getValue()
    {
        return wrap;
    }

    public void setAsText( String text ) throws IllegalArgumentException
    {
        // The parsed text must have exactly two parameters, which go in order to the two-string
        // TitleWrapper constructor. Any other count, and any failure while building, applying or
        // announcing the wrapper, becomes an IllegalArgumentException.
        Vector paramVector = BeanTextParser.parse( text );
        if( paramVector.size() != 2 )
        {
            throw new IllegalArgumentException();
        }
        else
        {
            TitleWrapper setWrapper = null;
            try
            {
                setWrapper = 
                new TitleWrapper( (String)paramVector.elementAt( 0 ),
                                    (String)paramVector.elementAt( 1 ) );
                setValue( setWrapper );
                // Old and new values are both null, so PropertyChangeSupport still fires the
                // event, and listeners must re-read getValue.
                support.firePropertyChange( "", null, null );
            }
            catch( Exception e )
            {
                throw new IllegalArgumentException();
            }
        }
    }

    public String getAsText()
    {
        if( wrap != null )
        {
            return wrap.toString();
        }
        return null;
    }
    
    public String getJavaInitializationString()
    {
        // wrap's toString text is embedded as the constructor arguments, so the generated code
        // depends on that text forming a valid argument list.
        return "new com.klg.jclass.chart.beans.TitleWrapper("+wrap+")";
    }

    public Dimension getPreferredSize()
    {
        Dimension dim = super.getPreferredSize();
        // Example: a base size of 300x150 becomes 500x350.
        dim.width = Math.max( dim.width, 500 );
        dim.height += 200; // room for the text field and the font choices
        return dim;
    }

	//derived from ItemListener
    public void itemStateChanged( ItemEvent ev )
    {
        Object src = ev.getSource();

        // discard deselections
        if( ( src instanceof JComboBox ) && ( ev.getStateChange() == ItemEvent.DESELECTED ) )
        {
            return;
        }
        checkProperties( src );
    }
    
    public void focusGained( FocusEvent ev )
    {
    }

    public void focusLost( FocusEvent ev )
    { 
        // Only text_tf registers this focus listener, so typed text is committed when the user
        // tabs away without pressing Enter.
        Object src = ev.getSource();
        checkProperties( src );
    }

    public void actionPerformed( ActionEvent ev )
    {
        Object src = ev.getSource();
        checkProperties( src );
    }

    public void checkProperties( Object src )
    {
        // Any exception, such as one from a null wrap or a selected index of -1, is discarded, and
        // no property change is fired for that event.
        try
        {
            if( src == text_tf )
            {
                wrap.text = text_tf.getText();
                support.firePropertyChange( "", null, null );
            }
            else if(    ( ( src == fname_ch ) || ( src == fstyle_ch ) ||
                        ( src == fsize_ch ) ) && !switching_font )
            {
                // The font is rebuilt from all three current selections, so changing one combo
                // keeps the other two choices. Example: name index 0, style index 1 and size index
                // 4 give new Font(fname_vals[0], Font.BOLD, 12).
                wrap.font = new Font( fname_vals[fname_ch.getSelectedIndex()],
                    fstyle_vals[fstyle_ch.getSelectedIndex()],
                    fsize_vals[fsize_ch.getSelectedIndex()] );
                support.firePropertyChange( "", null, null );
            }
        }
        catch( Exception e ){}
    }
}
