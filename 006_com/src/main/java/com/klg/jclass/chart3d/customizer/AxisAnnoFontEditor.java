/*
 * Builds a panel with a cube size text field above a font chooser the first time getEditor is
 * called, and writes user edits to the axis returned by the parent's getSelectedAxis. Font changes
 * go straight to setAnnoFont, while text field actions and focus changes go through handleChange.
 * refreshEditor copies the axis values into the widgets with the refreshing flag set, so the
 * handlers ignore events raised during that copy. The handlers do nothing until getEditor has
 * built the widgets, and the parent must be an AxesEditor.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the annotation font and font cube size of the axis selected
 * in the parent AxesEditor.
 */
public class AxisAnnoFontEditor 
    extends Chart3dPropertyEditor
    implements ActionListener, FocusListener, JCFontListener
{ 
    /**
     * Preference key name.
     */  
    private static String nameKey = "Anno Font";

    /**
     * Suppresses handling of change events while the editor is refreshing.
     */
    private boolean refreshing
        = false;
    
    // Component container of children
    private Container content;

    /**
     * The GUI for selecting a font.
     */
    private JCFontChooserPane fontChooser;
    
    /**
     * Text field for the font cube size.
     */
    private JTextField cubeSizeField;
    
    /**
     * No parent is set here, so setParent must supply an AxesEditor before any handler or
     * refreshEditor runs, since those cast getParent().
     */
    public AxisAnnoFontEditor() 
    {
        super(nameKey);
    }
    
    
    public void actionPerformed(ActionEvent evt) 
    {
        handleChange(evt.getSource());
    }
    
    public void finalizeEditor() 
    { 
        if (content != null)
        {
            fontChooser.removeJCFontListener(this);
            fontChooser = null;
            cubeSizeField.removeActionListener(this);
            cubeSizeField.removeFocusListener(this);
            cubeSizeField = null;
            content = null;
        }
    }

    /**
     * Gaining focus also commits the field's current text, as does losing it.
     */
    public void focusGained(FocusEvent evt) 
    {
        handleChange(evt.getSource());
    }
    
    public void focusLost(FocusEvent evt) 
    {
        handleChange(evt.getSource());
    }
    
    public void fontChanged(JCFontEvent evt)
    {
        // Ignores events that arrive while refreshEditor is loading the chooser from the axis.
        if (refreshing) return;
        if (content != null)
        {
            JCAxis axis = ((AxesEditor)getParent()).getSelectedAxis();
            axis.setAnnoFont(evt.getFont());
        }
    }
    
    /**
     * Left empty, so only the final font choice reaches the axis.
     */
    public void fontChanging(JCFontEvent evt) 
    {
    }
        
    public Component getEditor() 
    {
        if (content == null)
        {
            fontChooser = getFontChooser();
            fontChooser.addJCFontListener(this);
            fontChooser.setAlignmentX(Component.LEFT_ALIGNMENT);            
            
            String str 
                = getLocalizedString("Font Cube Size");
            JLabel cubeLabel 
                = new JLabel(str);
            // finalizeEditor later removes this editor as both action and focus listener of this
            // field.
            cubeSizeField
                = createTextField(10, this, this);

            JPanel temp = createBorderPanel();
            temp.setBorder(null);
            temp.add(cubeLabel, BorderLayout.WEST);
            temp.add(cubeSizeField);
            temp.setAlignmentX(Component.LEFT_ALIGNMENT);
            
            content = createPreferredSizePanel();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(temp);
            content.add(Box.createVerticalStrut(10));
            content.add(fontChooser);
        }
        
        return content;
    }

    private void handleChange(Object source) 
    {
        if (refreshing) return;
        if (content != null)
        {
            JCAxis axis = ((AxesEditor)getParent()).getSelectedAxis();

            // Only the cube size field is handled here; any other source is ignored.
            if (source == cubeSizeField) 
            {
                // Accepts 0 to 1000 inclusive: "1000" is stored, while "1001", "-5" or non-numeric
                // text makes refreshEditor put back the axis's current size.
                Integer valid = parseIntegerInput(cubeSizeField);
                if(valid == null 
                    || valid.intValue() <    0 
                    || valid.intValue() > 1000)
                {
                    refreshEditor();
                }
                else
                {
                    axis.setAnnoFontCubeSize(valid);
                }
            }
        }
    }

   
    public void refreshEditor() 
    {
        if (content != null)
        {
            // Set before touching the widgets so the events their setters raise are not written
            // back to the axis.
            refreshing = true;
            JCAxis axis = ((AxesEditor)getParent()).getSelectedAxis();
    
            fontChooser.setSelectedFont(
                axis.getAnnoFont());
            cubeSizeField.setText(
                String.valueOf(
                    axis.getAnnoFontCubeSize()));

            refreshing = false;
        }
    }
    
}
