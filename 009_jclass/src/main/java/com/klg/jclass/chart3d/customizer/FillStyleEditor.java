/*
 * Abstract editor panel for a JCFillStyle supplied by a subclass through getSelectedFillStyle.
 * getEditor builds, once, a foreground color chooser, a background chooser with an Opaque check
 * box, a pattern combo box, and an image thumbnail with an Open button. refreshEditor copies the
 * style into the controls with refreshing set, and each control's action then writes only its own
 * property back. A null background means not opaque: unchecking the box stores null, and checking
 * it stores the background chooser's color.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCFillStyle;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

/**
 * Base class for fill style editors
 */
public abstract class FillStyleEditor extends Chart3dPropertyEditor
                                      implements ActionListener  {
    /** The resource key for the name of this editor */
    private static String nameKey = "Fill Style";

    /**
     * Set during refreshEditor so the action events fired by setting controls are not written back
     * to the style.
     */
    private boolean refreshing = false;

    private Container content;
    private JCColorChooser fgColorChooser;
    private JCColorChooser bgColorChooser;
    private JLabel thumbnailLabel;
    private JButton imageButton;
    private JComboBox patternComboBox;
    private JCheckBox opaqueCheckBox;
    /**
     * The sorted entry array that also fills the combo box. refreshEditor binary-searches it to
     * turn a pattern constant into a combo index, so its order must match the combo items.
     */
    private Object[] patternModel;
    
    public FillStyleEditor() {
        super(nameKey);
    }
    
    
    public Component getEditor() {
        if (content == null) {
            // create GUI components
            String local = getLocalizedString("Fill");

            fgColorChooser = getColorChooser();
            fgColorChooser.addActionListener(this);
            fgColorChooser.setAlignmentX(Component.LEFT_ALIGNMENT);
            fgColorChooser.setBorder(BorderFactory.createTitledBorder(local));

            // create background color chooser and transparency
            bgColorChooser = getColorChooser();
            bgColorChooser.addActionListener(this);
            local = getLocalizedString("Opaque");
            opaqueCheckBox = createCheckBox(local, this);
            local = getLocalizedString("Background");
            JPanel bp = createBorderPanel();
            bp.setBorder(BorderFactory.createTitledBorder(local));
            bp.setAlignmentX(Component.LEFT_ALIGNMENT);
            bp.add(bgColorChooser);
            bp.add(opaqueCheckBox, BorderLayout.SOUTH);

            // combobox
            local = getLocalizedString("Pattern");
            JLabel patternLabel = new JLabel(local);            
            // Each entry pairs a pattern constant with a localized label. Arrays.sort and the
            // later Arrays.binarySearch both rely on the entries' own comparison order.
            patternModel = new ComboBoxEntry[] {        
                new ComboBoxEntry(0, getLocalizedString("None")),
                new ComboBoxEntry(1, getLocalizedString("Solid")),
                new ComboBoxEntry(2, getLocalizedString("Per 25")),
                new ComboBoxEntry(3, getLocalizedString("Per 50")),
                new ComboBoxEntry(4, getLocalizedString("Per 75")),
                new ComboBoxEntry(5, getLocalizedString("Horizontal Stripe")),
                new ComboBoxEntry(6, getLocalizedString("Vertical Stripe")),
                new ComboBoxEntry(7, getLocalizedString("Stripe 45")),
                new ComboBoxEntry(8, getLocalizedString("Stripe 135")),
                new ComboBoxEntry(9, getLocalizedString("Diagonal Hatched")),
                new ComboBoxEntry(10, getLocalizedString("Cross Hatched")),
                new ComboBoxEntry(11, getLocalizedString("Custom Fill")),
                new ComboBoxEntry(12, getLocalizedString("Custom Stack")),
                new ComboBoxEntry(13, getLocalizedString("Custom Paint"))
            };
            // sort entries
            Arrays.sort(patternModel);
            // The combo box is created after sorting, so its item indices equal the positions
            // binarySearch returns.
            patternComboBox = createComboBox(patternModel, this);

            JPanel lp = createBorderPanel();
            lp.setBorder(null);
            lp.add(patternLabel, BorderLayout.WEST);
            lp.add(patternComboBox);
            lp.setAlignmentX(Component.LEFT_ALIGNMENT);

            // create image and browse button
            local = getLocalizedString("Image");
            thumbnailLabel = new JLabel();
            thumbnailLabel.setBorder(BorderFactory.createEtchedBorder());
            // Equal minimum, maximum and preferred sizes keep the thumbnail at 50 by 50 whatever
            // the image size.
            thumbnailLabel.setMaximumSize(new Dimension(50,50));
            thumbnailLabel.setMinimumSize(new Dimension(50,50));
            thumbnailLabel.setPreferredSize(new Dimension(50,50));
            local = getLocalizedString("Open");
            imageButton = createButton(local, this);

            local = getLocalizedString("Image");
            JLabel l = new JLabel(local);
            l.setHorizontalAlignment(SwingConstants.CENTER);
            l.setVerticalAlignment(SwingConstants.CENTER);
            JPanel ip = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
            ip.setAlignmentX(Component.LEFT_ALIGNMENT);
            ip.add(l);
            ip.add(thumbnailLabel);
            ip.add(imageButton);
            
            content = createBorderPanel();
            // Stacks the foreground chooser, background panel, pattern row and image row top to
            // bottom, with 10-pixel gaps between them.
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));                    
            content.add(fgColorChooser);
            content.add(Box.createVerticalStrut(10));
            content.add(bp);
            content.add(Box.createVerticalStrut(10));
            content.add(lp);
            content.add(Box.createVerticalStrut(10));
            content.add(ip);
        }
        
        return content;
    }
    
    /**
     * Removes this listener from each control and nulls content, so refreshEditor and handleChange
     * do nothing until getEditor builds a new panel.
     */
    public void finalizeEditor() {
        if (content != null) {
            fgColorChooser.removeActionListener(this);
            fgColorChooser = null;
            
            bgColorChooser.removeActionListener(this);
            bgColorChooser = null;
            opaqueCheckBox.removeActionListener(this);
            opaqueCheckBox = null;            
            patternComboBox.removeActionListener(this);
            patternComboBox = null;
            imageButton.removeActionListener(this);
            imageButton = null;            
            content = null;
        }
    }
    
    /**
     * When getSelectedFillStyle returns null, the controls keep their current values.
     */
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;             
            JCFillStyle fillStyle = getSelectedFillStyle();
            if (fillStyle != null) {
                fgColorChooser.setColor(fillStyle.getColor());
                
                Color currentBg = fillStyle.getBackground();
                // A null background is read as not opaque. The chooser is disabled but still
                // receives the value.
                boolean opaque = (currentBg != null);
                bgColorChooser.setEnabled(opaque);
                bgColorChooser.setColor(currentBg);
                opaqueCheckBox.setSelected(opaque);
                
                // This probe entry carries only the style's pattern constant, so it can be
                // searched for in the sorted patternModel.
                MutableComboBoxEntry entry = new MutableComboBoxEntry();
                entry.setConstant(fillStyle.getPattern());

                // Selecting an item fires an action event, which handleChange ignores because
                // refreshing is still true.
                patternComboBox.setSelectedIndex(
                    Arrays.binarySearch(patternModel, entry)
                );
                
                Image image = fillStyle.getImage();
                if (image == null) {
                    thumbnailLabel.setIcon(null);
                } else {
                    thumbnailLabel.setIcon(new ImageIcon(image));
                }
            }
            
            refreshing = false;         
        }
    }
    
    public void actionPerformed(ActionEvent evt) {
        handleChange(evt.getSource());
    }
    
    /**
     * Each branch updates only the property tied to the control that fired the event.
     */
    private void handleChange(Object source) {
        if (refreshing) return;
        if (content != null) {
            JCFillStyle fillStyle = getSelectedFillStyle();
            if (fillStyle != null) {
                if (source == fgColorChooser) {
                    fillStyle.setColor(fgColorChooser.getColor());
                } else if (source == bgColorChooser) {
                    fillStyle.setBackground(bgColorChooser.getColor());
                } else if (source == opaqueCheckBox) {
                    boolean opaque = opaqueCheckBox.isSelected();
                    // The background chooser is usable only while the box is checked. Checking it
                    // again restores the chooser's current color as the background.
                    bgColorChooser.setEnabled(opaque);
                    if (!opaque) {
                        fillStyle.setBackground(null);
                    } else {
                        fillStyle.setBackground(bgColorChooser.getColor());
                    }
                } else if (source == patternComboBox) {
                    // Reads the constant stored in the entry, not the combo index, because sorting
                    // changed the order of the entries.
                    int sel = ((ComboBoxEntry)patternComboBox.getSelectedItem()).getConstant();
                    fillStyle.setPattern(sel);
                } else if (source == imageButton) {
                    // A null result (cancelled or failed load) leaves both the style's image and
                    // the thumbnail unchanged.
                    Image image = doImageDialog(imageButton);
                    if (image != null) {
                        fillStyle.setImage(image);
                        thumbnailLabel.setIcon(new ImageIcon(image));
                    }
                }
            }
        }
    }
    
    /**
     * Opens a file chooser. Directories stay visible for navigation, and files are accepted only
     * when their names end exactly in ".gif" or ".jpg", so "a.GIF" or "a.jpeg" are hidden.
     * ImageIcon loads the file through a MediaTracker. Any status other than COMPLETE shows an
     * error and yields null, as does cancelling the chooser.
     */
    protected Image doImageDialog(Component source) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                if (f.isDirectory()) return true;
                String filename = f.getName();
                if (filename.endsWith(".gif") ||
                    filename.endsWith(".jpg")) {
                    return true;
                }
                return false;
            }
            
            public String getDescription() {
                return "JPEG and GIF Image Files (*.jpg, *.gif)";
            }
        });
        
        int option = fileChooser.showOpenDialog(source);
        Image image = null;
        if (option == JFileChooser.APPROVE_OPTION) {
            String fullFilename =
                fileChooser.getSelectedFile().getAbsolutePath();

            ImageIcon icon = new ImageIcon(fullFilename);
            if (icon.getImageLoadStatus() == MediaTracker.COMPLETE) {
                image = icon.getImage();                
            } else {
                doError(source, "Error Loading Image File", "Error");
            }
        }

        return image;
    }

    /**
     * May return null. refreshEditor and handleChange then leave everything unchanged.
     */
    protected abstract JCFillStyle getSelectedFillStyle();

}
