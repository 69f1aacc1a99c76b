package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCChart3dCustomizer;
import com.klg.jclass.chart3d.event.JCChart3dEvent;
import com.klg.jclass.chart3d.event.JCChart3dListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This abstract implementation of the JCChart3dCustomizer interface provides
 * the ability to both display the customizer as a component or frame.
 * The AbstractChart3dCustomizer supports batching, but only provides the GUI
 * to turn batching on and off for the selected JCChart3dArea.
 */
public abstract class AbstractChart3dCustomizer
                      extends Chart3dPropertyEditor
                      implements JCChart3dCustomizer, 
                                 PropertyEditorRoot,
                                 ActionListener, 
                                 JCChart3dListener {
    
    private static final String ABOUT_PATH = "com.klg.jclass.chart3d.beans";
    private static final String ABOUT_FILENAME = "banner.gif";
    private static final String REDIRECT_URL = "http://www.chart-vendor.example/software/charts/";
    /**
     * Fully qualified class names of the child editors under this root, handed to the superclass
     * constructor. They are plain strings, so renaming one of these classes is not caught at
     * compile time.
     */
    private static final String[] children = new String[] {"com.klg.jclass.chart3d.customizer.ControlEditor",
                                                           "com.klg.jclass.chart3d.customizer.ChartAreaEditor",
                                                           "com.klg.jclass.chart3d.customizer.View3dEditor",
                                                           "com.klg.jclass.chart3d.customizer.PlotCubeEditor",
                                                           "com.klg.jclass.chart3d.customizer.TitlesEditor",
                                                           "com.klg.jclass.chart3d.customizer.LegendEditor",
                                                           "com.klg.jclass.chart3d.customizer.AxesEditor",
                                                           "com.klg.jclass.chart3d.customizer.DataViewEditor"};
    /**
     * The Customizer Frame.  If this value is null, then the
     * Chart 3D Customizer is not being displayed.
     */
    public JFrame customizerFrame;
    /**
     * Set by createAboutPage when it first loads the icon, and read by the label's click handler
     * to pick a browser command.
     */
    private static boolean isOSWindows;
    private static boolean firstTime = true;

    private static javax.swing.ImageIcon aboutIcon;

    private JCChart3d target = null;
    private PropertyEditorTemplate template = null;

    private JCheckBox isBatchedCheckBox;
    private JButton okButton;
    private JButton applyButton;
    private JPanel customizerComponent = null;

    /**
     * Creates the root editor of the Chart 3D customizer.
     */
    public AbstractChart3dCustomizer() {
        // The root has no name key; its children are the top-level editors listed above.
        super(null, children);
    }

    /**
     * This method is for per-component customizer's use.
     * 
     * @param aTarget The JCChart3d component to customize.
     */
    public void setTarget(JCChart3d aTarget) {
        // A null target is rejected before the old target is touched, so a failed call leaves the
        // previous registration in place.
        if (aTarget == null)
            throw new IllegalArgumentException("setChart(JCChart3d) must be non-null.");
        // Detach from the previous chart first; otherwise events from both charts would keep
        // refreshing this editor.
        if (target != null) {
            target.removeChart3dListener(this);
        }
        this.target = aTarget;
        target.addChart3dListener(this);
    }

    /**
     * This method is for per-component customizer's use.
     */
    public JCChart3d getTarget() {
        return target;
    }

    /**
     * Show the customizer at the specified point.  Derived classes should
     * position the customize so it is visible; for example, the customizer
     * should fit on the screen.  Moreover, derived classes should only
     * support position the customizer where the user wants it if this makes
     * sense for the customizer type.
     *
     * @param p The point to display the customizer at.
     */
    public void showCustomizer(Point p) {
        // Without a target there is nothing to edit, so the call is ignored.
        if (target == null) {
            return;
        }

        // The frame is built once and reused until shutdown clears it. pack sizes it from the
        // component's preferred size of 600x550.
        if (customizerFrame == null) {
            this.customizerFrame = new JFrame("JClass Chart 3D Customizer");
            this.customizerFrame.getContentPane().add(getCustomizerComponent());
            this.customizerFrame.pack();
        }

        // The Point is clamped in place, so the caller's object is changed before it is used for
        // the location.
        guaranteePointOnScreen(p);
        this.customizerFrame.setLocation(p);
        this.customizerFrame.show();
        // okButton exists here because building the frame above created the customizer component.
        this.okButton.requestFocus();
    }

    /**
     * Utility method that guarantees a point is on the screen.  If this is not
     * the case, an approximate point that is onscreen is calculated.
     * 
     * @param p The point to guarantee is on the screen.
     */
    public static void guaranteePointOnScreen(Point p) {
        // Only the top-left point is adjusted; the frame's size is not considered. Example: screen
        // 1024x768 and p=(-5,900) gives (10,758). A coordinate exactly equal to the width or
        // height is left unchanged.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        if (p.x < 0) p.x = 10;
        if (p.y < 0) p.y = 10;

        if (p.x > screenSize.width)  p.x = screenSize.width-10;
        if (p.y > screenSize.height) p.y = screenSize.height-10;
    }

    /**
     * Hide the customizer.  This method hides the customizer regardless of
     * how it is being used (e.g., as a frame or component).
     */
    public void hideCustomizer() {
        // This disposes the frame and releases the editor tree; it is the same path the OK button
        // takes.
        this.shutdown();
    }

    /**
     * Not used by Chart3d components.
     */
    public Component getEditor() {
        return null;
    }

    /**
     * Get the customizer component.  The component may be embedded in
     * other GUIs.
     */
    public Component getCustomizerComponent() {
        // Lazy create the customize component.
        if (customizerComponent == null) {
            // pack uses the preferred size. The minimum size keeps the panel usable when it is
            // embedded in another layout.
            customizerComponent = new JPanel(new BorderLayout());
            customizerComponent.setMinimumSize(new Dimension(150, 150));
            customizerComponent.setPreferredSize(new Dimension(600, 550));

            // Create the Batched checkbox, OK and Apply buttons.
            isBatchedCheckBox = createCheckBox(getLocalizedString("Batched"), this);
            okButton = createButton(getLocalizedString("Ok"), this);
            applyButton = createButton(getLocalizedString("Apply"), this);
            // One row with any number of columns, so OK and Apply get equal widths with 5-pixel
            // gaps.
            JPanel controls = new JPanel(new GridLayout(1, 0, 5, 5));
            controls.add(okButton);
            controls.add(applyButton);

            // Add the batched, OK and Apply controls to the customizer South.
            JPanel panel = createBorderPanel();
            panel.add(isBatchedCheckBox, BorderLayout.WEST);
            panel.add(controls, BorderLayout.EAST);
            customizerComponent.add(panel, BorderLayout.SOUTH);

            // Default to a tabbed template for the customizer.
            this.template = new TabbedTemplate(this);
            
            // Add the template to the customizer.
            customizerComponent.add(template.getEditorComponent());
        }
        // The same panel is returned until shutdown clears it; after that a new one is built.
        return customizerComponent;
    }

    /**
     * Refresh the editor component when the chart has been changed.
     * @param e The JCChart3dEvent event that caused the change.
     */
    public void changeChart(JCChart3dEvent e) {
        // Any chart change refreshes the whole editor tree, so every page shows current values.
        refreshEditorTree();
    }

    /**
     * JCChart3dListener paint Method
     * @param chart The JCChart3d that was painted.
     */
    public void paintChart(JCChart3d chart) {
        // The tree is also refreshed after every paint of the chart.
        refreshEditorTree();
    }

    /**
     * @param e The ActionEvent that is being processed.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == applyButton) {
            // Turn off batching so pending changes are applied, then restore it.
            this.target.setBatched(false);
            if (isBatchedCheckBox.isSelected()) {
                this.target.setBatched(true);
            }
        }
        else if (source == okButton) {
            // OK does not apply separately; shutdown turns batching off, which applies pending
            // changes as the Apply path does.
            shutdown();
        }
        else if (source == isBatchedCheckBox) {
            this.target.setBatched(isBatchedCheckBox.isSelected());
        }
    }

    /** 
     * Shut down the Chart 3D Customizer.
     */
    private void shutdown() {
        // With no target nothing was shown, so there is nothing to tear down.
        if (target == null) return;
        if (customizerFrame != null) customizerFrame.dispose();
        // Clearing both references makes the next showCustomizer build a new frame and component.
        customizerComponent = null;
        customizerFrame = null;

        // Cleanup after batching.
        target.setBatched(false);
        // This lets every child editor drop its listeners and component references.
        finalizeEditorTree();

        template = null;

        if (isBatchedCheckBox != null) isBatchedCheckBox.removeActionListener(this);
        isBatchedCheckBox = null;

        if (applyButton != null) applyButton.removeActionListener(this);
        applyButton = null;
    }

    /**
     * Create and return the about page as a JLabel.  This
     * method is useful if you want to provide an about page
     * within your code.
     * @return JLabel for the about page.
     */
    public static JLabel createAboutPage() {
        // The OS check and icon load happen once; later calls reuse the cached icon and flag.
        if (aboutIcon == null) {
            // Are we running Windows?.
            String os = System.getProperty("os.name");
            // A missing os.name is treated as non-Windows.
            if (os != null && os.startsWith("Windows")) {
                isOSWindows = true;
            } else {
                isOSWindows = false;
            }

            // Get the URL for the Chart 3D banner.
            java.net.URL url = AbstractChart3dCustomizer.class.getResource("/com/klg/jclass/beans/resources/banner.gif");

            // Use the images in the form of an icon.
            aboutIcon = new javax.swing.ImageIcon(url); 
        }

        // The label text is the target address, drawn centered below the icon.
        JLabel splashLabel = new JLabel(REDIRECT_URL);
        splashLabel.setIcon(aboutIcon);
        splashLabel.setForeground(java.awt.Color.blue);

        // Make the border around the image larger.
        splashLabel.setBorder(new javax.swing.border.EmptyBorder(20, 20, 20, 20));
        splashLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        splashLabel.setVerticalTextPosition(SwingConstants.BOTTOM);

        // If the splash screen is selected, open the product page
        // in a browser.
        splashLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent e) {
                try {
                    // Windows passes the address to the shell's URL handler. Other systems first
                    // ask an already running browser to open it, and start a new browser only if
                    // that command exits non-zero.
                    if (isOSWindows) {
                        String cmd="rundll32 url.dll,FileProtocolHandler "+REDIRECT_URL;
                        Runtime.getRuntime().exec(cmd);
                    } else {
                        String cmd="netscape -remote openURL("+REDIRECT_URL+")";
                        Process p = Runtime.getRuntime().exec(cmd);
                        try {
                            // waitFor blocks the thread handling the mouse press until the command
                            // exits.
                            int exitCode = p.waitFor();
                            if (exitCode != 0) {
                                cmd="netscape "+REDIRECT_URL;
                                p = Runtime.getRuntime().exec(cmd);
                            }
                        } catch (InterruptedException ie) {
                            System.err.println("Error launching browser");
                        }
                    }
                }
                catch (Exception exc) {
                    // An error occurred with the new Process
                    // we were creating; it is ignored.
                }
            }
        });

        return splashLabel;
    }

}
