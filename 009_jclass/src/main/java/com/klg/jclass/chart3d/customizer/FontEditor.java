/*
 * Abstract editor that shows a font chooser pane and applies the chosen font to the component
 * returned by getFontComponent, which subclasses supply. refreshEditor loads that component's font
 * into the chooser with refreshing set, so the resulting fontChanged event is not applied.
 * Subclasses can place extra controls above the chooser with addEditorComponent.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Base class for font editors
 */
public abstract class FontEditor extends Chart3dPropertyEditor
                                 implements JCFontListener {
    private boolean refreshing = false;

    private JComponent content;
    private JCFontChooserPane fontChooser;
    
    public FontEditor(String nameKey) {
        super(nameKey);
    }
    
    
    public Component getEditor() {
        if (content == null) {
            // create GUI components
            fontChooser = getFontChooser();
            fontChooser.addJCFontListener(this);

            // create editor here
            content = new JPanel();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));                    
            content.add(fontChooser);
        }
        return content;
    }
    
    /**
     * Requires getEditor to have run first, since content is null before that. Each call inserts
     * at index 0 with a strut at 1, so a later component ends up above the earlier ones.
     */
    protected void addEditorComponent(JComponent comp) {
        content.add(comp, 0);
        content.add(Box.createVerticalStrut(5), 1);
    }
    
    public void finalizeEditor() {
        if (content != null) {
            fontChooser.removeJCFontListener(this);
            fontChooser = null;            
            content = null;
        }
    }
    
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;             
            fontChooser.setSelectedFont(getFontComponent().getFont());
            refreshing = false;         
        }
    }
    
    public void fontChanging(JCFontEvent evt) {
        // dont need to handle this
    }
    
    /**
     * Only completed changes are applied; fontChanging events are ignored. The new font goes
     * straight onto the subclass's component.
     */
    public void fontChanged(JCFontEvent evt) {
        if (refreshing) return;
        if (content != null) {
            evt.getSource();
            getFontComponent().setFont(evt.getFont());
        }
    }

    public abstract JComponent getFontComponent();
}
