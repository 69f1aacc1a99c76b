package com.klg.jclass.higrid;

import java.awt.Component;
import java.awt.event.FocusEvent;

public class HiGridFocusNew extends HiGridFocusAdapter {

    /**
     * Static, so the reentrancy guard is shared by every instance. While one instance is handling
     * a focus loss, all others ignore theirs.
     */
    public static boolean gridAreaFocusRequested = false;

    protected boolean temporaryFocusLost = false;
    boolean focusTraversalKeysEnabledSave;

    public HiGridFocusNew() { super(); }
    public HiGridFocusNew(HiGrid grid) { super(grid); }

    /*
     * Update the HiGridFocusTraversalPolicy on the GridArea.
     * Traversal policy
     *   gridArea -> componentGainingFocus -> gridArea
     */
    public void focusGained(FocusEvent e) {
        // Regaining focus after a temporary loss keeps the current traversal policy instead of
        // rebuilding it.
        if (temporaryFocusLost) {
            temporaryFocusLost = false;
            return;
        }
        getGridArea().setFocusTraversalPolicy(new HiGridFocusTraversalPolicy(getGridArea(), e.getComponent()));
    }


    public void focusLost(FocusEvent e) {
        // Recorded so the next focusGained can tell that the loss was temporary.
        temporaryFocusLost = e.isTemporary();
        // If a temporary focus loss occurs we don't need to replace the grid focus
        if (gridAreaFocusRequested || temporaryFocusLost) return;

        // - Wrap this in a boolean to prevent us from reacting to our own focus event.
        gridAreaFocusRequested = true;

        // In focusLost this is the component losing focus, whatever the variable name says.
        Component gainingFocusComp = e.getComponent();  // Editor transfering focus from...
        Component gainingFocusOppComp = e.getOppositeComponent(); // Editor or Component receiving focus...
        // Check whether the opposite component lies within the GridArea
        boolean gaining = getGridArea()==gainingFocusOppComp ||
                          getGridArea().isAncestorOf(gainingFocusOppComp);
        // Reset the FocusTraversalPolicy for the GridArea
        getGridArea().setFocusTraversalPolicy(new HiGridFocusTraversalPolicy(getGridArea(), null));
        // Only when focus leaves the grid area is this listener detached. At that point traversal
        // keys are restored from focusTraversalKeysEnabledSave, which defaults to false unless
        // set.
        if (!gaining) {
            // The next component receiving the focus is outside the GridArea.
            // Remove this listener.
            gainingFocusComp.removeFocusListener(this);
            // Reset the focusTraversalkeysEnabled
            gainingFocusComp.setFocusTraversalKeysEnabled(focusTraversalKeysEnabledSave);
        }
        // Cleared so later focus losses are handled again.
        gridAreaFocusRequested = false;
    }
}
