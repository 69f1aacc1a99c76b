package com.klg.jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Contains the basic setup to show a JPropertyPage on the right and a tree
 * on the left that shows the hierarchy of possible choices for different
 * objects/subobjects of the bean, with add/remove buttons below the tree.
 */
public class OutlinedPropertyPage extends JPropertyPage implements TreeSelectionListener, ActionListener
{
	protected JButtonUserData	addButton, removeButton;

	protected JPropertyPage		editor = null;
	protected JAddRemoveDialog	dialog = null;
	protected JLabel			title = null;
	protected JCustomTree		tree = null;

	/**
	 * These are indices into an outline description: slot 0 names the editor page and slot 1 the
	 * add/remove dialog, where null disables that feature.
	 */
	private static int	EDITOR_NAME = 0;
	private static int	DIALOG_NAME = 1;

	// { editor page, add/remove dialog }
	// null == don't use this feature
	protected static String[]	outlineDesc = { "PropertyPage", null };

	// important pages
	protected static String[]	labelOutline = { "ChartLabelTabs", "JChartLabelDialog" };
	protected static String[]	axesOutline = { "AxisCustomizer", "JCAxisDialog" };
	protected static String[]	viewsOutline = { "DataViewCustomizer", "ChartDataViewDialog" };

	// for each dataView
	protected static String[]	seriesOutline = { "DataViewDataPage", null };
	protected static String[]	dataStyleOutline = { "DataStyleTabs", null };

	/**
	 * True until the first initSelection(), which then selects the first node regardless of its
	 * argument.
	 */
	private boolean			new_page = true;

	public String[] getOutlineDesc()
	{
		return outlineDesc;
	}

	public void init()
	{
		super.init();

		setToolTipText( getPageTitle() );
		setLayout( new BorderLayout() );

		String[]  desc = getOutlineDesc (); 
		if ( desc != null )
		{
			// The tree is created only once, so a repeated init() keeps its nodes and listener.
			if ( tree == null )
			{
				tree = new JCustomTree(new JCustomNode());
				tree.addTreeSelectionListener(this);
			}
		}
		
		JPanel p = new JPanel();
		p.setBorder( BorderFactory.createEmptyBorder( 0, 4, 2, 2 ) );
		p.setLayout( new BorderLayout() );
		title = new JLabel( JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key138" ) + ":" );
		title.setVerticalAlignment( JLabel.BOTTOM );
		title.setHorizontalAlignment( JLabel.LEFT );
		title.setFont( new Font( "Dialog", Font.BOLD, 14 ) );
		title.setForeground( Color.darkGray );
		p.add( title, BorderLayout.NORTH );
		JScrollPane treePanel = new JScrollPane(tree);
		p.add( treePanel, BorderLayout.CENTER );
		JPanel buttons = new JPanel();
		buttons.setLayout( new GridLayout(2, 1) );
		addButton = new JButtonUserData (JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key133" ) );
		addButton.setUserData( desc[DIALOG_NAME] );
		addButton.addActionListener( this );
		buttons.add( addButton );
		removeButton = new JButtonUserData (JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key135" ) );
		removeButton.setUserData( desc[DIALOG_NAME] );
		removeButton.addActionListener( this );
		buttons.add( removeButton );
		p.add( buttons, BorderLayout.SOUTH );
		// do they want add/remove button for this page?
		if ( desc[DIALOG_NAME] == null )
		{
			addButton.setEnabled( false );
			removeButton.setEnabled( false );
		}
		add( p, BorderLayout.WEST );

		editor = null;
		// The editor is resolved in order: the name inside CUSTOM_PACKAGE, then the name as a full
		// class name, then a DefaultPropertyPage given the name as its object. The finally block
		// adds whichever editor results.
		try
		{
			// look in specific package
			String className = CUSTOM_PACKAGE + "." + desc[EDITOR_NAME];
			Class newclass = Class.forName( className );
			editor = (JPropertyPage)newclass.newInstance();
			editor.init();
		}
		catch( Exception ex )
		{
			// try using exact string provided
			try
			{
				String className = desc[EDITOR_NAME];
				Class newclass = Class.forName( className );
				editor = (JPropertyPage)newclass.newInstance();
				editor.init();
			}
			catch( Exception ex2 )
			{
				// fall back to a default page for the editor name
				editor = new DefaultPropertyPage();
				editor.init();
				editor.setObject( desc[EDITOR_NAME] );
			}
		}
		finally
		{
			add( editor, BorderLayout.CENTER );
		}
	}

	public void setObject ( Object obj )
	{

	}

	/**
	 * A non-null nodeStr inserts one child at index, carrying userData. A null nodeStr trims the
	 * parent to its first index children, removing from the last down so earlier indices stay
	 * valid. With 5 children and index 2, children 4, 3 and 2 are removed.
	 */
	public void setNode( JCustomNode parent, String nodeStr, int index, Object userData )
	{
		int childrenCount = parent.getChildCount();
		if ( nodeStr != null )
		{
			// add a node for the label
			tree.addNode( parent, nodeStr, index ).setUserData( userData );
		}
		else
		{
			// otherwise, lob off the extra
			if ( parent.children() != null )
				if ( index < childrenCount )
					for ( int i=childrenCount-1; i > index - 1; i-- )
						tree.removeNode( (JCustomNode)parent.getChildAt( i ) );
		}
	}

	/**
	 * Removes the object of the selected node from the list, then shows the list again.
	 */
	protected void removeSelectedObject( java.util.List list )
	{
		Object selected = getSelectedData();
		if ( selected != null && list.remove( selected ) )
			setObject();
	}

	public Object getSelectedData()
	{
		Object data = null;
		
		JCustomNode node = tree.getSelectedNode();
		if ( node != null )
			data = node.getUserData();

		return data; 
	}

 	// verify overall selection or just set to root
	// selectFirst (boolean) should be used when tree is setup to initial state
	// and minimally used otherwise, as it overrides a path that the user might have built...
	public void initSelection( boolean selectFirst )
	{
		// The old path is kept so the event reports both paths. The event fires even when the
		// selection is unchanged, so the editor always reloads.
		TreePath oldSelectionPath = tree.getSelectionPath();
		tree.initSelection( selectFirst || new_page );
		if ( new_page )
			new_page = false;

		tree.fireValueChanged( new TreeSelectionEvent(tree, tree.getSelectionPath(), 
												true, oldSelectionPath, tree.getSelectionPath()) );
	}

	public String getItemName()
	{
		Object target = editor.getObject();
		if ( target == null )
			return null;

		// Keeps the text after the last dot, so "com.klg.jclass.chart.ChartDataView" gives
		// "ChartDataView". A name with no dot is returned whole.
		String bigclass = target.getClass().getName();
		if ( bigclass == null )
			return null;

		return bigclass.substring( bigclass.lastIndexOf( "." )+1 );
	}

	// handle add/remove button presses
	public void actionPerformed( ActionEvent evt )
	{
		if ( evt.getSource() instanceof JButtonUserData )
		{
			JButtonUserData button = (JButtonUserData)evt.getSource();

			// The dialog is created on the first press and reused after that. If it cannot be
			// created, an error is shown and only the pressed button is disabled.
			if ( dialog == null )
			{
				String classname = (String)button.getUserData();

				if ( classname == null ) // command error
					return;

				try
				{
					dialog = (JAddRemoveDialog)getFramedPage( classname );
				}
				catch ( Throwable e )
				{
					dialog = null;
				}

				// has the customization page provided the appropriate object?
				if ( dialog == null )
				{
					showError( classname + " " + JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key6" ) + "." );
					button.setEnabled( false );
				}
				else
					dialog.addPropertyChangeListener( this );
			}

			if ( dialog != null )
			{
				dialog.setModel( getObject() );
				JFrame frame = getFrame( dialog );

				// Remove acts on the selected node's user data. Add acts on a new instance of the
				// editor object's class made through its no-argument constructor; if that fails,
				// the title says so and the dialog is still shown.
				if ( button == removeButton )
				{
					dialog.setObject( getSelectedData() );
					frame.setTitle(  JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key135" ) + " " + getItemName() );
					dialog.setMode( JAddRemoveDialog.MODE_REMOVE );
				}
				else if ( button == addButton )
				{
					try
					{
						// for the creation of a new, fresh class
						Object test = editor.getObject().getClass().newInstance();
						dialog.setObject( test );
						frame.setTitle(  JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key133" ) + " " + getItemName() );
						dialog.setMode( JAddRemoveDialog.MODE_ADD );
					}
					catch ( Throwable e )
					{
						// no new object could be created
						frame.setTitle(  JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key2" ) + " " + getItemName() );
					}
				}

				frame.show();
			}
		}
	}

	// selectively set a page's object when the user selects an Object in the tree
	// this works with all subclasses of this one
	public void valueChanged ( TreeSelectionEvent e )
	{
		if ( e == null ) 
			return;

		// Only selections in this page's own tree are handled. A node without user data leaves the
		// editor's object unchanged.
		if ( e.getSource() instanceof JTree && e.getSource() == tree ) 
		{
			Object userData = getSelectedData();

			if ( userData != null && editor != null ) 
				editor.setObject( userData );
		}
	}

	public void propertyChanged(Object source, Object value)
	{
		// Every change reported by the dialog triggers a refresh, whatever its mode.
		if ( source == dialog )
		{
			if ( dialog.getMode() == JAddRemoveDialog.MODE_REMOVE ||
					dialog.getMode() == JAddRemoveDialog.MODE_ADD )
			{
			}
			// refresh the page after the dialog has changed something
			setObject();
		}
	}

    public String reduceText(String text)
	{
		return reduceText(text, 10);
	}

    /**
     * Drops markup between '<' and '>' and cuts the rest to num characters. StringTokenizer
     * returns no empty tokens, so charAt(0) always exists. For "<b>Hello world!</b>" with num 10,
     * "Hello world!" is 12 long, so the result is "Hello wor..." (9 characters plus "...").
     */
    public String reduceText(String text, int num)
	{	
        	StringBuffer newTextSB = new StringBuffer();
        	StringTokenizer tokenizer = new StringTokenizer(text, "<>", true);
        	boolean ignore = false;
        	while (tokenizer.hasMoreTokens()) 
		{
        		String token = tokenizer.nextToken();
        		if ( token.charAt(0) == '<') 
                		ignore = true;
        		else if ( token.charAt(0) == '>')
                		ignore = false;
        		else if ( !ignore )
				newTextSB.append(token);
       		}
		
         	if ( newTextSB.length() > num )
     		{
     			return newTextSB.toString().substring(0, num-1) + "...";
     		}
		else 
     		{
     			return newTextSB.toString();
     		}	
    }
    
	/*
	 * Stand-alone Runnable
	 */
	static public void main ( String[] args )
	{
		JFrame frame;

		try
		{
			Class newclass = Class.forName( "com.klg.jclass.chart.customizer.JCustomizerCustomFrame" );
			frame = (JFrame)newclass.newInstance();
		}
		catch ( Exception ex )
		{
			System.out.println( ex );
			frame = new JFrame();
		}

		frame.setTitle( getPageTitle() );

		OutlinedPropertyPage outlinedPropertyPage = new OutlinedPropertyPage();
		outlinedPropertyPage.setBackground( Color.lightGray );
		outlinedPropertyPage.init();
		frame.getContentPane().add( outlinedPropertyPage );
		frame.pack();
		Dimension bigness = outlinedPropertyPage.getPreferredSize();
		frame.setSize( bigness.width + 200, bigness.height + 100 );
		frame.show();
	}

	public static String getPageTitle()
	{
		return JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key138" ) + " " +
				JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key83" );
	}

	public static String getPageName()
	{
		return "OutlinedPropertyPage";
	}
}
