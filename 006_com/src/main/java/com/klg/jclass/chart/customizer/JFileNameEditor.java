package com.klg.jclass.chart.customizer;

import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.FilenameFilter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * A property editor for file names.
 * The values of properties editable by this editor should be Strings.
 */
public class JFileNameEditor extends JPropertyPage implements ActionListener, 
						    PropertyEditor
{
    /** Text field containing the name of the file */
    public JFieldEditor	nameField;
    /** Button to load the selected file */
    public JButton loadButton;
    /** Button to save the selected file */
    public JButton saveButton;

    private FilenameFilter filter;

    /** The file dialogs */
    protected FileDialog	loadDialog = null;
    protected FileDialog	saveDialog = null;

    /*The file directory is saved in this */
    private String		directory;
    /**
     * Starts empty so that the first non-empty directory picked in a dialog counts as a change and
     * fires.
     */
    private String		oldDirectory = new String("");

    /** The name of the file */
    private String		filename;

    /** Boolean for if user should be loading or saving a file */
    private boolean		loadOrSave = true;



    /**
     * Create the widget.
     */
    public void init()
    {
	// All widgets are created here rather than in a constructor, so nameField is null until init()
	// has run.
	super.init();

	setToolTipText( getPageTitle() );
	setLayout( new FlowLayout(FlowLayout.LEFT, 2, 2) );
	nameField = new JFieldEditor("", 12);
	nameField.setBackground( textBG );

	// Edits in the text field come back through propertyChanged().
	nameField.addPropertyChangeListener(this);
	add(nameField);

	loadButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key33") , new ImageIcon( makeLoadImage(this) ) );

	loadButton.addActionListener(this);
	add(loadButton);

	saveButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key34") , new ImageIcon( makeSaveImage(this) ) );

	saveButton.addActionListener(this);
	add(saveButton);
    }

    /**
     * Return the directory
     */
    public String getDirectory()
    {
	return directory;
    }

    /**
     * Return the file
     */
    public String getFile()
    {
	return filename;
    }

    /**
     * Return if the user should be loading or saving
     */
    public boolean getLoadOrSave()
    {
	return loadOrSave;
    }

    /* If text is a file name, show it in the dialog, otherwise
	show a blank in the dialog */
    private void setDialogFile(FileDialog dialog, String text)
    {
	// Something strange needs to be done with the nameField String to
	// get the * and text to show up in file dialog box

	if ( (text == null) || (text.equals("")) )
        {
	    dialog.setFile("*");
	}

	// A name containing '*' is passed through as a pattern. Otherwise the extension becomes the
	// filter: "chart.dat" gives "*.dat". A name with no '.' leaves the dialog's file as it was.
	if ( text.indexOf( '*' ) >= 0 )
        {
	    dialog.setFile( text ) ;
	}
	else
        { 
	    int index = text.lastIndexOf( '.' );

	    if ( index >= 0 )
            {
		dialog.setFile( "*" + text.substring( index ) );
	    }
	}
    }

    //=========================================================================
    /**
     * This is called when the BeanCustomizer fires propertyChanged,
     * ie one of the editors in the BeanCustomizer has changed a value...
     */
    public void propertyChanged(Object source, Object value)
    {
	boolean fire = false;

	// Only text-field edits are handled. A typed name replaces filename but leaves directory
	// alone, and it marks the mode as load.
	if (source == nameField)
	{
	    // If textfield is changed, set filename and loadOrSave
	    // to true

	    if (value instanceof String)
		filename = (String)value;

	    loadOrSave = true;
	    fire = true;
	}

	if (fire && listeners != null)
	{
	    // The empty name and null old value make sure the event is always delivered.
	    listeners.firePropertyChange("", null, getValue());
	}
    }

    //=========================================================================
    protected PropertyChangeSupport listeners = null;
    
    //=========================================================================
    /**
     * Remove propertyChangeListener from this.
     * These come from the BeanCustomizer, which listens to changes
     * here and updates the target bean appropriately.
     * Note: this isn't the same as propertyChanged() !!
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
	if (listeners == null)
	    return;
	listeners.removePropertyChangeListener(listener);
    }

    //=========================================================================
    /**
     * Add a PropertyChangeListener to this.
     * These come from the BeanCustomizer, which listens to changes
     * here and updates the target bean appropriately.
     * Note: this isn't the same as propertyChanged() !!
     * So: we need to fire off that propertyChanged message when
     *     the position/size/whatever changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
	if (listeners == null)
	    listeners = new PropertyChangeSupport(this);
	listeners.addPropertyChangeListener(listener);
    }

    //=========================================================================
    /**
     * This event is fired when a button in the customizer is pressed.
     */
    public void actionPerformed(ActionEvent ev)
    {
	if (ev.getSource() instanceof JButton) {
	    JButton button = (JButton)ev.getSource();

	    if (button == loadButton)
	    {
		if (loadDialog == null)
		{
		    // The dialog is created once and reused, so it reopens where the user last was.
		    loadDialog = new FileDialog( getDialogFrame(),
			JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key35"),
			FileDialog.LOAD );
		}

		setDialogFile( loadDialog, nameField.textField.getText() );
		// FileDialog is modal, so show() returns only after the user closes it. getFile() and
		// getDirectory() are null after a cancel.
		loadDialog.show();
		// A cancel keeps the earlier choice and fires nothing.
		if ( loadDialog.getFile() == null )
		    return;
		directory = loadDialog.getDirectory();
		filename = loadDialog.getFile();
		loadOrSave = true;

		// Fire only if the directory or the file name changed.
		boolean fire = false;

		// An event fires only when the directory differs from the last recorded one or the chosen
		// name differs from the text field. A cancel or an empty choice fires nothing.
		if ( directory != null )
		{
		    if ( ! directory.equals("") )
		    {
			if ( ! oldDirectory.equals( directory ) )
			{
			    oldDirectory = new String( directory );
			    fire = true;
			}
		    }
		}

		if ( filename != null )
		{
		    if ( ! filename.equals("") )
		    {
			if ( ! nameField.textField.getText().equals(filename) )
			{
			    nameField.textField.setText( filename );
			    fire = true;
			}
		    }
		}

		if ( fire && listeners != null ) listeners.firePropertyChange("", null, getValue());
	    }
	    else if (button == saveButton)
	    {
		if (saveDialog == null)
		{
		    saveDialog = new FileDialog( getDialogFrame(),
			JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key36"),
			FileDialog.SAVE );

		    String name = nameField.textField.getText();

		    if (name.indexOf('*') >= 0) saveDialog.setFile(name);
		}

		setDialogFile( saveDialog, nameField.textField.getText() );
		saveDialog.show();
		if ( saveDialog.getFile() == null )
		    return;
		directory = saveDialog.getDirectory();
		filename = saveDialog.getFile();
		// False marks the last dialog action as a save, which callers read through
		// getLoadOrSave().
		loadOrSave = false;

		// Fire only if the directory or the file name changed.
		boolean fire = false;

		if ( directory != null )
		{
		    if ( ! directory.equals("") )
		    {
			if ( ! oldDirectory.equals( directory ) )
			{
			    oldDirectory = new String( directory );
			    fire = true;
			}
		    }
		}

		if ( filename != null )
		{
		    if ( ! filename.equals("") )
		    {
			if ( ! nameField.textField.getText().equals(filename) )
			{
			    nameField.textField.setText( filename );
			    fire = true;
			}
		    }
		}

		if ( fire && listeners != null ) listeners.firePropertyChange("", null, getValue());
	    }
	}
    }

    /**
     * Set the file's name field and remember its directory.
     */
    public void setValue(Object value)
    {
	if (value instanceof String) {
	    String input = (String)value;
	    // The path is split at the last '/'. "data/x/f.txt" records "data/x" and shows "f.txt".
	    // With a leading '/' (index 0) no directory is recorded. With no '/' (index -1) the whole
	    // string is shown.
	    int sepIndex = input.lastIndexOf('/');

	    if (sepIndex > 0)
	    {
		oldDirectory = new String( input.substring(0, sepIndex) );
	    }

	    // directory keeps the trailing '/' and filename the rest, so getValue() returns the input.
	    directory = input.substring(0, sepIndex+1);
	    filename = input.substring(sepIndex+1);
	    nameField.setValue( input.substring(sepIndex+1) );
	}
    }

    /**
     * Return the directory followed by the file name.
     */
    public Object getValue()
    {
	// The two parts are joined with no separator added, e.g. "/tmp/" + "a.txt" gives "/tmp/a.txt".
	return (directory == null ? "" : directory) + filename;
    }

    public boolean isPaintable()
    {
	return false;
    }

    public void paintValue(Graphics gfx, Rectangle box)
    {
    }

    public String getJavaInitializationString()
    {
	return getAsText();
    }

    public String getAsText()
    {
	return (String)getValue();
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
	setValue(text);
    }

    public String[] getTags()
    {
	return null;
    }

    public Component getCustomEditor()
    {
	return null;
    }

    public boolean supportsCustomEditor()
    {
	return false;
    }

    public void setBackground(Color color)
    {
        // nameField exists only after init(), so colour changes made before then are ignored.
        if (nameField != null)
        {
            nameField.setBackground(color);
        }
    }

    /**
     * Each character is one pixel and each letter picks a colour set in makeLoadImage(). All rows
     * must share the first row's length; this icon is 20 x 16.
     */
    private static String[] loadPixels =
    {
	"                    ",
	"           ddd      ",
	"          d   d d   ",
	"               dd   ",
	"   ...        ddd   ",
	"  .ccc.......       ",
	"  .ggggggggg.       ",
	"  .ggggggggg.       ",
	"  .gggg...........  ",
	"  .ggg.bbbbbbbbb.   ",
	"  .gg.bbbbbbbbb.    ",
	"  .g.bbbbbbbbb.     ",
	"  ..bbbbbbbbb.      ",
	"  ...........       ",
	"                    ",
	"                    ",
    };

    /**
     * Same format as loadPixels, giving a 20 x 18 icon; letters are mapped to colours in
     * makeSaveImage().
     */
    private static String[] savePixels =
    {
	"                    ",
	"  dddrrrrrrrrrrddd  ",
	"  dcdrrrrrrrrrrdcd  ",
	"  dddccccccccccddd  ",
	"  dddcc.c..c.ccddd  ",
	"  dddccccccccccddd  ",
	"  dddcc...c..ccddd  ",
	"  dddccccccccccddd  ",
	"  dddcc..c.c.ccddd  ",
	"  ddddccccccccdddd  ",
	"  dddddddddddddddd  ",
	"  ddddaaaaaaaadddd  ",
	"  dddda..aaaaadddd  ",
	"  dddda..aaaaadddd  ",
	"  dddda..aaaaadddd  ",
	"   ddda..aaaaadddd  ",
	"    dddddddddddddd  ",
	"                    ",
    };

    static Image makeLoadImage(Component comp)
    {
	// Width comes from the first row and height from the number of rows.
	JCIconCreator ic = new JCIconCreator(loadPixels[0].length(),loadPixels.length);

	ic.setColor('.', new Color(0x000000)); //black
	ic.setColor('g', new Color(0x00ff00)); //green
	ic.setColor('b', new Color(0x848400)); //brown
	ic.setColor('c', new Color(0xffffff)); //white
	ic.setColor('d', new Color(0x0000ff)); //blue

	ic.setPixels(loadPixels);
	return ic.getIcon().getImage();
    }

    static Image makeSaveImage(Component comp)
    {
	JCIconCreator ic = new JCIconCreator(savePixels[0].length(),savePixels.length);

	ic.setColor('.', new Color(0x000000)); //black
	ic.setColor('b', new Color(0x848400)); //brown
	ic.setColor('c', new Color(0xffffff)); //white
	ic.setColor('d', new Color(0x0000ff)); //blue

	ic.setPixels(savePixels);
	return ic.getIcon().getImage();
    }



    /**
     * Main method for testing the widget.
     */
    public static void main(String args[])
    {
	// This code does the following:
	//   Creates a Frame
	//   Adds the component to the frame
	//   packs the frame
	//   resize it so you can mess around with it.

	JFrame frame;

	try {
	    Class customFrameClass =
		Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)customFrameClass.newInstance();
	} catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle( getPageTitle() );
	JFileNameEditor jFileNameEditor = new JFileNameEditor();
	jFileNameEditor.setBackground( Color.lightGray );
	jFileNameEditor.init();
	frame.getContentPane().add(jFileNameEditor);
	frame.pack();
	Dimension bigness = jFileNameEditor.getPreferredSize();
	frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.show();
    }

    public static String getPageTitle()
    {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key37");
    }

    public static String getPageName()
    {
        return "JFileNameEditor";
    }
}
