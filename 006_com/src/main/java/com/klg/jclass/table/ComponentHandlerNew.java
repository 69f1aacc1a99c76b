/*
 * Handles cell components through the standard focus traversal API. On focus gain it commits any
 * edit, makes the component's cell current, installs a TableFocusTraversalPolicy for the component
 * and turns off the component's traversal keys, so Tab arrives in keyPressed. On focus loss it
 * restores the saved flag and installs a policy with no component. keyPressed turns arrows and Tab
 * into cell traversal, and Ctrl+Tab into the focus manager's control-tab handling.
 */
package com.klg.jclass.table;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ComponentHandlerNew extends ComponentHandler {

    /**
     * Holds the traversal-keys flag of the last component to gain focus, so focusLost can put it
     * back; this one field serves all components.
     */
    boolean focusTraversalKeysEnabledSave;

    public ComponentHandlerNew() {
    }

    public ComponentHandlerNew(JCTable table) {

        super(table);

    }

    protected void addListeners(Component c, KeyListener key_listener, FocusListener focus_listener) {

        addKeyAndFocusListeners(c, key_listener, focus_listener);

    }      

    //
    // FocusListener implementation
    //
    public void focusGained(FocusEvent e) {

        table.getEditTraverseHandler().commit(true);

        table.getEditTraverseHandler().getCellEditor();
        
        Component c = e.getComponent();

        focusTraversalKeysEnabledSave = c.getFocusTraversalKeysEnabled();

        if (updateTable(c)) {
            table.setFocusTraversalPolicy(new TableFocusTraversalPolicy(table, c));
            // With traversal keys off, Tab and Shift+Tab reach keyPressed as key events instead of
            // being taken by the focus system.
            c.setFocusTraversalKeysEnabled(false);
        }
    }

    public void focusLost(FocusEvent e) {

        Component c = e.getComponent();

        c.setFocusTraversalKeysEnabled(focusTraversalKeysEnabledSave);

        table.setFocusTraversalPolicy(new TableFocusTraversalPolicy(table, null));

    }

    //
    // KeyListener implementation
    //

    public void keyPressed(KeyEvent e) {

        int direction = getDirectionFromKeyEvent(e);

        if (direction != -999) { // real direction

            e.consume(); //prevent re-use of tab by the JVM

            if ( controlDown ) {
                table.getFocusManager().handleControlTab(shiftDown, false);
            }
            else {
                JCCellPosition cp = getTablePosition(e.getComponent());

                if ( cp != null )
                    traverseNext(cp, direction);
            }
        }
    }

}
