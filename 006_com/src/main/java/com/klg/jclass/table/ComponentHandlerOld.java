/*
 * Handles cell components with the javax.swing.FocusManager API. While a cell component has focus,
 * the Swing focus manager is disabled; the saved manager is set back on focus loss and before a
 * direction key is acted on. Focus gain also commits any edit and makes the component's cell
 * current. Arrow and Tab keys move to the next traversable cell.
 */
package com.klg.jclass.table;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

public class ComponentHandlerOld extends ComponentHandler {

    /**
     * Saved in focusGained and restored in focusLost and keyPressed; it is null until a component
     * first gains focus.
     */
    protected javax.swing.FocusManager fm;

    public ComponentHandlerOld() {
    }

    public ComponentHandlerOld(JCTable table) {
        super(table);
    }

    protected void addListeners(Component c, KeyListener key_listener, FocusListener focus_listener) {

        addKeyAndFocusListeners(c, key_listener, focus_listener);

        // Swing components also get the table as their next focusable component.
        if ( c instanceof JComponent ) {
            ((JComponent)c).setNextFocusableComponent(table);
        }
    }      

    //
    // FocusListener implementation
    //

    public void focusGained(FocusEvent e) {
        //disable the Swing focus manager while a cell component has focus
        fm = javax.swing.FocusManager.getCurrentManager();
        javax.swing.FocusManager.disableSwingFocusManager();
        table.getEditTraverseHandler().commit(true);

        Component c = e.getComponent();
        updateTable(c);
    }

    public void focusLost(FocusEvent e) {
        javax.swing.FocusManager.setCurrentManager(fm);
    }

    //
    // KeyListener implementation
    //

    public void keyPressed(KeyEvent e) {

        int direction = getDirectionFromKeyEvent(e);

        if (direction != -999) { // real direction

            e.consume(); //prevent re-use of tab by the JVM

            javax.swing.FocusManager.setCurrentManager(fm);

            JCCellPosition cp = getTablePosition(e.getComponent());

            if ( cp != null )
                traverseNext(cp, direction);
        }
    }

}
