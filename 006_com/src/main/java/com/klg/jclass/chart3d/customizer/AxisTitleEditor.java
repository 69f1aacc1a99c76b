/*
 * Edits the title text, font cube size and title font of the axis selected in the parent
 * AxesEditor. Font choices arrive through fontChanged from the font chooser, and the two text
 * fields commit through handleChange on Enter or on any focus change. refreshEditor copies the
 * axis values into the widgets, with the refreshing flag making both handlers ignore events during
 * that load. finalizeEditor removes every listener it added and clears content, so the next
 * getEditor call rebuilds.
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
  The AxisTitleEditor class allows you to change options related
  to the title of an axis in a JChart. 

  
  <table ><caption><b>Constructor Summary</b></caption>
  <tr bgcolor=#ccccff>
    <td ><b>Constructors</b></td>
    <td ><b>Purpose</b></td>
  </tr>
  <tr>
    <td width=27% ><code>AxisTitleEditor()</code></td>
    <td width=73% >Create the editor</td>
  </tr>
  </table>
  
*/
public class AxisTitleEditor extends Chart3dPropertyEditor
    implements ActionListener, FocusListener, JCFontListener {

    private static String nameKey = "Titles";
    /**
     * True only inside refreshEditor; fontChanged and handleChange return early while it is set.
     */
    private boolean refreshing = false;

    private Container content;
    private JCFontChooserPane fontChooser;
    private JTextField titleField;
    private JTextField cubeSizeField;

    /*
      Create the editor.
    */
    public AxisTitleEditor() {
        super(nameKey);
    }

    /*
      Implements ActionListener.
    */
    public void actionPerformed (ActionEvent e) {
        handleChange(e.getSource());
    }
    /*
      Clean up the editor.
    */
    public void finalizeEditor() {
        if (content != null) {
            fontChooser.removeJCFontListener(this);
            fontChooser = null;

            titleField.removeActionListener(this);
            titleField.removeFocusListener(this);
            titleField = null;

            cubeSizeField.removeActionListener(this);
            cubeSizeField.removeFocusListener(this);
            cubeSizeField = null;

            content = null;
        }
    }
    /*
      Implement FocusListener.
    */
    public void focusGained (FocusEvent e) {
        handleChange(e.getSource());
    }
    /*
      Implement FocusListener.
    */
    public void focusLost (FocusEvent e) {
        // Every focus loss, temporary or not, commits the field that lost focus.
        handleChange(e.getSource());
    }
    /*
      Implement JCFontListener.
    */
    public void fontChanged (JCFontEvent e) {
        // Fonts reported while refreshEditor sets the chooser's font are not written back to the
        // axis.
        if (refreshing)
            return;

        if (content != null) {
            JCAxis axis = ((AxesEditor)getParent()).getSelectedAxis();
            // The empty fontChanging handler applies nothing, so the axis font changes only on
            // fontChanged.
            axis.setTitleFont(e.getFont());
        }
    }
    /*
      Implement JCFontListener.
    */
    public void fontChanging (JCFontEvent e) {
    }
    /*
      Return the editor.
    */
    public Component getEditor() {

        if (content == null) {
            JPanel titlePanel;
            String s;
            JLabel label;

            // Font
            fontChooser = getFontChooser();
            // Registering here routes font choices to fontChanged; finalizeEditor removes the same
            // listener.
            fontChooser.addJCFontListener(this);
            fontChooser.setAlignmentX(Component.LEFT_ALIGNMENT);
            // Title
            s = getLocalizedString("Title");
            label = new JLabel(s);
            // This editor is passed as both the action and the focus listener, and finalizeEditor
            // removes both.
            titleField = createTextField(10, this, this);

            titlePanel = createBorderPanel();
            titlePanel.setBorder(null);
            titlePanel.add(label, BorderLayout.WEST);
            titlePanel.add(titleField);
            titlePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            // Cube Size
            s = getLocalizedString("Font Cube Size");
            label = new JLabel(s);
            cubeSizeField = createTextField(10, this, this);

            JPanel cubeSizePanel = createBorderPanel();
            cubeSizePanel.setBorder(null);
            cubeSizePanel.add(label, BorderLayout.WEST);
            cubeSizePanel.add(cubeSizeField);
            cubeSizePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            // Add the components
            content = createPreferredSizePanel();
            // The title row, the cube size row and the font chooser are stacked top to bottom with
            // 10-pixel spacers.
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(titlePanel);
            content.add(Box.createVerticalStrut(10));
            content.add(cubeSizePanel);
            content.add(Box.createVerticalStrut(10));
            content.add(fontChooser);
        }

        return content;
    }

    private void handleChange(Object source) {
        if (refreshing)
            return;

        if (content != null) {
            JCAxis axis = ((AxesEditor)getParent()).getSelectedAxis();

            if (source == titleField) {
                // The title text is applied as typed, with no check, so an empty field sets an
                // empty title.
                axis.setTitle(titleField.getText());
            }
            else if (source == cubeSizeField) {
                Integer value = parseIntegerInput(cubeSizeField);
                // A null parse result writes nothing, and refreshEditor restores the axis's
                // current cube size to the field.
                if (value == null) {
                    refreshEditor();
                    return;
                }
                int i = value.intValue();
                // Values from 0 to 1000 inclusive are accepted: 1000 is applied, while 1001 or -1
                // make the field revert.
                if (i >=0 && i <= 1000)
                    axis.setTitleFontCubeSize(i);
                else
                    refreshEditor();
            }
        }
    }
    /*
      Refresh the editor.
    */
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;
            JCAxis axis = ((AxesEditor)getParent()).getSelectedAxis();
            // The chooser, title and cube size widgets are all loaded from the same selected axis
            // while refreshing is set.
            fontChooser.setSelectedFont(axis.getTitleFont());
            titleField.setText(axis.getTitle());
            cubeSizeField.setText(String.valueOf(axis.getTitleFontCubeSize()));
            refreshing = false;
        }
    }
}
