package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCChart3dCustomizer;
import com.klg.jclass.chart3d.event.JCChart3dEvent;
import com.klg.jclass.chart3d.event.JCChart3dListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The default base class for all chart customizers. Provides a base implementation of
 * <PRE>JCChart3dCustomizer</PRE> and <PRE>PropertyEditorRoot</PRE>.
 * Provides and maintains all widgetry required to build a customizer frame.
 * Also allows the target of the customizer to be set or modified after creation.
 */

public abstract class AbstractChart3dCustomizer 
extends Chart3dPropertyEditor
implements JCChart3dCustomizer, PropertyEditorRoot, ActionListener, 
		   JCChart3dListener
{
	private final static String ABOUT_PATH	    = "com.klg.jclass.chart3d.beans";

	private final static String ABOUT_FILENAME  = "banner.gif";
	private final static String REDIRECT_URL    = "http://vendor.example/software/";

	/**
	 * Class names passed to the superclass constructor as this customizer's child editors.
	 */
	private final static String[] children = {
		"com.klg.jclass.chart3d.customizer.ControlEditor",
		"com.klg.jclass.chart3d.customizer.ChartAreaEditor",
		"com.klg.jclass.chart3d.customizer.View3dEditor",
		"com.klg.jclass.chart3d.customizer.PlotCubeEditor",
		"com.klg.jclass.chart3d.customizer.TitlesEditor",
		"com.klg.jclass.chart3d.customizer.LegendEditor",
		"com.klg.jclass.chart3d.customizer.AxesEditor",
		"com.klg.jclass.chart3d.customizer.DataViewEditor"};

	//
	// Customizer frame and about page state
	//
	public  JFrame		customizerFrame;
	/**
	 * Shared by all instances; set only when createAboutPage first loads the icon, and read by
	 * every about label's click handler.
	 */
	private static boolean 	isOSWindows;
    
	private static boolean 	firstTime = true;
	private static ImageIcon	aboutIcon;

	//
	// vars for the customizer 
	//
	private JCChart3d target = null;

	private PropertyEditorTemplate 	template = null;

	private JCheckBox isBatchedCheckBox;

	private JButton okButton;
	private JButton applyButton;

	private JPanel customizerComponent = null;


	/**
	 * Constructor.
	 */
	public AbstractChart3dCustomizer() {
		super(null, children);
	}

	/**
	 * Passes in the JCChart3d to customize. The JCChart3d cannot be null.
	 * @param   aTarget the chart to customize
	 */
	public void setTarget(JCChart3d aTarget) {
		// Null is rejected before any state changes, so a failed call keeps the previous target
		// and its listener.
		if (aTarget == null) {
			throw new IllegalArgumentException("setChart(JCChart3d) must be non-null.");
		}
		// Unregister from the old chart first, so only one chart at a time sends change and paint
		// events to this customizer.
		if (target != null) {
			//Defensive method - AbstractChart3dcustomizer will only allow a
			//single target, allow for changes but not multiple customizers
			//per JCChart3d
			target.removeChart3dListener (this);
		}
		target = aTarget;
		target.addChart3dListener (this);
	}

	/**
	 * Returns the chart being customized.
	 * @return    JCChart3d target it was last set to
	 */
	public JCChart3d getTarget() { 
		return target; 
	}

	/**
	 * Pops up the customizer frame at the given point.
	 */
	public void showCustomizer (Point point) {

		// Without a target there is nothing to edit, so no frame is built or shown.
		if (  target == null) {
	    	return;
		}

		// The frame is built once and reused until shutdown clears it. pack runs after the content
		// is added, so the frame takes the content's 600 by 550 preferred size.
		if (customizerFrame == null) {
			customizerFrame = new JFrame("JClass Chart 3D Customizer");
			customizerFrame.getContentPane().add(getCustomizerComponent ());
			customizerFrame.pack();
		}
		// This clamps the caller's Point in place.
		guaranteePointOnScreen (point);
		customizerFrame.setLocation (point);
		customizerFrame.show();
		// okButton is non-null here because getCustomizerComponent created it when the frame was
		// first built.
		okButton.requestFocus();
	}

	/**
	 * Moves a point that lies outside the screen boundaries back onto
	 * the screen.  Point is modified in place.
	 */
	public static void guaranteePointOnScreen(Point point) {

		// Only the top-left corner is checked. On a 1920 by 1080 screen, (-5, 2000) becomes (10,
		// 1070).
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

		if (point.x < 0) {
			point.x = 10;
		}
		if (point.y < 0) {
			point.y = 10;
		}
		if (point.x > dim.width) {
			point.x = dim.width - 10;
		}
		if (point.y > dim.height) {
			point.y = dim.height - 10;
		}
	}

	/**
	 * Disposes of the customizer frame and its user-interface components.
	 */
	public void hideCustomizer() {
		shutdown();
	}

	/**
	 * Delegate to subclass.
	 */
	public Component getEditor() {
		return null;
	}

	/**
	 * Gets the GUI content for this customizer, creating it on first use.
	 * @return	the customizer component
	 */
	public Component getCustomizerComponent () {
		// Built lazily. The buttons, the check box and the template are created together, so they
		// exist whenever this component does.
		if (customizerComponent == null) {

			customizerComponent = new JPanel(new BorderLayout());
			customizerComponent.setMinimumSize(new Dimension(150, 150));
			customizerComponent.setPreferredSize(new Dimension(600, 550));

			isBatchedCheckBox = createCheckBox (getLocalizedString("Batched"),
							    this);

			okButton = createButton (getLocalizedString("Ok"), this);
			applyButton = createButton (getLocalizedString("Apply"), this);
			JPanel controls = new JPanel(new GridLayout(1, 0, 5, 5));
			controls.add(okButton);
			controls.add(applyButton);

			JPanel panel = createBorderPanel();
			panel.add(isBatchedCheckBox, BorderLayout.WEST);
			panel.add(controls, BorderLayout.EAST);

			customizerComponent.add(panel, BorderLayout.SOUTH);

			// Added without a constraint, so the tabbed editors fill the centre region above the
			// button bar.
			template = new TabbedTemplate (this);
			customizerComponent.add(template.getEditorComponent());
		}
		return customizerComponent;
	}

	/**
	 * Refreshes the editors when the chart changes.
	 */
	public void changeChart (JCChart3dEvent evt) {
		// Any chart change refreshes the whole editor tree, so edits made elsewhere appear in the
		// open customizer.
		refreshEditorTree();
	}


	/**
	 * Refreshes the editors when the chart is painted.
	 */
	public void paintChart (JCChart3d anyObject) {
		refreshEditorTree();
	}

	/**
	 * Handles the Batched check box and the Ok and Apply buttons.
	 */
	public void actionPerformed (ActionEvent event) {

		Object source = event.getSource();

		if (source == applyButton) {
			// Batching is switched off and then restored if the box is checked, so Apply leaves
			// the chart batched exactly as the box shows.
			target.setBatched(false);
			if (isBatchedCheckBox.isSelected()) {
				target.setBatched(true);
			}
		} else if (source == okButton) {
			shutdown();
		} else if (source == isBatchedCheckBox) {
			target.setBatched(isBatchedCheckBox.isSelected());
		}
	}

	//
	// Utilities for shutting down
	//
	private void shutdown() {

		// Without a target or a frame, there is nothing to dispose.
		if (target == null || customizerFrame == null) {
			return;
		}
		customizerFrame.dispose();
	
		// These are cleared so that the next showCustomizer rebuilds the frame and every widget
		// from scratch.
		customizerComponent = null;
		customizerFrame = null;

		//Restore graph status before we throw it away
		target.setBatched(false);

		// The editors are finalized while the template is still referenced.
		finalizeEditorTree();
		template = null;

		isBatchedCheckBox.removeActionListener(this);
		isBatchedCheckBox = null;
		applyButton.removeActionListener(this);
		applyButton = null;

	}


	/**
	 * Create the Java UI for about pages.
	 *
	 * @return a JLabel which shows a URL and is bound to a mouse listener that
	 *         opens that web page in a browser
	 */
   public static JLabel createAboutPage() {
		String osName;

		//
		// Load the banner and detect the OS once.
		//
		if (aboutIcon == null) {

			// The OS check runs only once, together with the icon load, because both are guarded
			// by aboutIcon being null.
			osName = System.getProperty("os.name");

			if (osName != null && osName.startsWith("Windows")) {
				isOSWindows = true;
			} else {
				isOSWindows = false;
			}

			URL url = AbstractChart3dCustomizer.class.getResource("/com/klg/jclass/beans/resources/banner.gif");
			aboutIcon = new ImageIcon(url);
		}

		JLabel splashLabel = new JLabel(REDIRECT_URL);
		splashLabel.setIcon(aboutIcon);
		splashLabel.setForeground(Color.blue);
		splashLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
		splashLabel.setHorizontalTextPosition(JLabel.CENTER);
		splashLabel.setVerticalTextPosition(JLabel.BOTTOM);

		splashLabel.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				try{
					// On Windows, the URL is handed to the system URL handler through rundll32.
					if (isOSWindows) {
						String cmd = 
							"rundll32 url.dll,FileProtocolHandler " + REDIRECT_URL;
			
						Runtime.getRuntime().exec( cmd);
					} else  {
						//
						// Other systems: ask a running netscape first,
						// start a new one if that fails.
						//
						String cmd = "netscape -remote openURL(" + REDIRECT_URL + ")";

						// Elsewhere, a remote-open request is sent first and its exit is awaited.
						// A non-zero exit code starts a new browser process with the URL. Any
						// other failure is swallowed by the outer catch, so a click never throws.
						Process process = Runtime.getRuntime().exec( cmd);
						try {
							   int exitCode = process.waitFor();
							   if (exitCode != 0) {
								cmd = "netscape " + REDIRECT_URL;
								process = Runtime.getRuntime().exec( cmd);
							   }
			    			
						} catch ( InterruptedException ie )   {
							System.err.println("Error launching browser"  );
						}
					} 					

	    			} catch(Exception ex) {
	    			}
				}
		  	}
	  	);

		return splashLabel;
   }
}
