/*
 * Dialog page that embeds an editor page above a row of Add, optional Preview, Remove and Cancel
 * buttons. init looks up the editor by the runtime class name through getEditorName and getPage,
 * then enters add mode; setMode switches which of Add and Remove is enabled. setObject stores the
 * target that Add and Remove both send to the page's listeners as a property change, and Cancel
 * disposes the enclosing frame. Subclasses change behavior by class name and by overriding
 * hasPreview and showPreview.
 */
package com.klg.jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JAddRemoveDialog extends JPropertyPage implements ActionListener
{
    private JLabel title;
    
    protected JPropertyPage     editor;
    protected JPanel            controls;
    
    protected JButton           addButton;
    protected JButton           previewButton;
    protected JButton           removeButton;
    protected JButton           cancelButton;

    /**
     * Only these two modes change button states; any other value is stored by setMode but leaves
     * the buttons as they were.
     */
    public static int           MODE_ADD = 1;
    public static int           MODE_REMOVE = 3;

    /**
     * Starts at 0, which is neither mode, so the setMode(MODE_ADD) call at the end of init is not
     * skipped.
     */
    private int                 currentMode = 0;

    private Object container;

    private Object target;

    protected Object model;
    
    // maps dialog class names to the names of their editor pages
    private static String [][]editorDialogs = {
            { "ChartDataViewDialog",          "DataViewCustomizer" },
            { "JCAxisDialog",                 "AxisCustomizer" },
            { "JChartLabelDialog",            "ChartLabelTabs" }
        };

	public void init()
	{
		super.init();
		setToolTipText(getPageTitle());

        setLayout(new BorderLayout());

        // create the data editor
        controls = new JPanel();

        controls.setLayout( new BorderLayout());

        // The editor page name comes from the subclass's simple class name, so a JCAxisDialog
        // embeds AxisCustomizer.
        editor = getPage(getEditorName());
        editor.init();

        controls.add( editor, BorderLayout.CENTER);

        // create the button panel
        JPanel controlButtons = new JPanel();
        controlButtons.setLayout( new FlowLayout( FlowLayout.CENTER, 10, 2));

        addButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key133"));
        addButton.addActionListener(this);
        controlButtons.add( addButton);

        // The Preview button exists only when hasPreview returns true; otherwise previewButton
        // stays null.
        if( hasPreview() )
        {
            previewButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key134"));
            previewButton.addActionListener(this);
            controlButtons.add( previewButton);
        }

        removeButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key135"));
        removeButton.addActionListener(this);
        controlButtons.add( removeButton);

        cancelButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key136"));
        cancelButton.addActionListener(this);
        controlButtons.add( cancelButton);

        controls.add( controlButtons, BorderLayout.SOUTH );

        add( controls, BorderLayout.CENTER );

        setMode(MODE_ADD);
    }

    public void setMode(int mode)
    {
        // Repeating the current mode changes nothing.
        if( mode == currentMode )
            return;

        currentMode = mode;

        if( mode == MODE_ADD )
        {
            addButton.setEnabled(true);
            removeButton.setEnabled(false);
        }
        else if( mode == MODE_REMOVE  )
        {
            addButton.setEnabled(false);
            removeButton.setEnabled(true);
        }
    }
    public int getMode()
    {
        return currentMode;
    }

    public boolean hasPreview()
    {
        return false;
    }
    public void showPreview()
    {
    }

    /**
     * A null object is ignored and the previous target is kept; setValue routes here too.
     */
    public void setObject(Object o)
    {
        if( o == null )
            return;
        this.target = o;
    }
    public void setModel(Object m)
    {
        if( m == null )
            return;

        this.model = m;
    }

    public void setValue(Object o)
    {
        setObject(o);
    }

    public Object getValue()
    {
        return target;
    }

    public void cancelAction()
    {
        getFrame(this).dispose();
    }
    
    public void previewAction()
    {
        showPreview();
    }
    public void removeAction()
    {
        // Add and Remove fire the same event, with an empty property name, a null old value and
        // the target as new value, through the inherited listener set.
        if( listeners != null )
            listeners.firePropertyChange( "", null, getValue() );
    }
    public void addAction()
    {
        if( listeners != null )
            listeners.firePropertyChange( "", null, getValue() );
    }

    /**
     * Any source other than Cancel, Preview or Remove counts as Add, which is how the Add button
     * is handled.
     */
    public void actionPerformed( ActionEvent e )
    {
        if( e.getSource() == cancelButton )
        {
            cancelAction();
        }
        else if( e.getSource() == previewButton )
        {
            previewAction();
        }
        else if( e.getSource() == removeButton )
        {
            removeAction();
        }
        else
        {
            addAction();
        }
    }

    /**
     * Strips the package from the runtime class name and looks it up in editorDialogs; for example
     * JChartLabelDialog maps to ChartLabelTabs, while this class itself, not listed, gets
     * JFieldEditor.
     */
    public String getEditorName()
    {
        String fullname = getClass().getName();
        String shortname = fullname.substring(fullname.lastIndexOf(".")+1);

        for( int i=0; i<editorDialogs.length; i++)
        {
            if( editorDialogs[i][0].equals(shortname))
                return editorDialogs[i][1];
        }

        // fall back to the generic field editor
        return "JFieldEditor";
    }

    /**
     * Shows this base dialog alone, so its editor is the JFieldEditor fallback; the frame falls
     * back to a plain JFrame when the customizer frame class cannot be created.
     */
    static public void main( String args[])
	{
        JFrame jcframe;

        try
        {
            Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            jcframe = (JFrame)frameClass.newInstance();
        } catch (Exception e)
        {
            System.out.println(e);
            jcframe = new JFrame();
        }

		jcframe.setTitle(getPageTitle());

		JAddRemoveDialog jAddRemoveDialog = new JAddRemoveDialog() ;
		jAddRemoveDialog.setBackground(Color.lightGray);
        jAddRemoveDialog.init();
		jcframe.getContentPane().add(jAddRemoveDialog);
		jcframe.pack();
		Dimension bigness = jAddRemoveDialog.getPreferredSize();

		jcframe.setSize(bigness.width + 200, bigness.height + 100);
		jcframe.show();
	}

	static public String getPageTitle()
	{
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key137");
	}


	static public String getPageName()
	{
		return "JAddRemoveDialog";
	}

}
