package com.klg.jclass.higrid;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;

/**
 * The UI delegate of HiGrid.
 */

public class HiGridUI extends ComponentUI  {
    /**
     * Invoke to install the UI for the component.
     * @param c			{@code JComponent}, which requires a UI.
     */
    public void installUI(JComponent c){
	// Opaque, so the grid paints its whole background.
	c.setOpaque(true);
	// installColorsAndFont replaces only values that are null or UIResource, so colours and font
	// set by the application are kept.
	LookAndFeel.installColorsAndFont(c,
		"Table.background",
		"Table.foreground",
		"Table.font");

        installDefaults(c);
    }

    /**
     * Invoke to install default properties.
     * @param jc		{@code JComponent} requiring a UI.
     */
    protected void installDefaults(JComponent jc) {
	HiGrid grid = (HiGrid)jc;
	UIManager.getLookAndFeel().getName();
	Color bg = grid.getBackground();

	// Only a missing background or one set by a look and feel is replaced, so a colour set by the
	// application survives look and feel changes.
	if (bg == null || bg instanceof ColorUIResource)
		grid.setBackground(new ColorUIResource(UIManager.getColor("Panel.background")));
		
	// Every install replaces all five cell styles with the defaults; the format tree is then reset
	// for the new look and feel.
	grid.setHeaderCellStyle(new DefaultHeaderCellStyle());
	grid.setRecordCellStyle(new DefaultRecordCellStyle());
	grid.setFooterCellStyle(new DefaultFooterCellStyle());
	grid.setBeforeDetailsCellStyle(new DefaultBeforeDetailsCellStyle());
	grid.setAfterDetailsCellStyle(new DefaultAfterDetailsCellStyle());
	grid.getFormatTree().resetPlaf();
	}

    /**
     * Create the UI for the specified component.
     * @param c			The {@code JComponent} to create the UI for.
     * @return			The {@code ComponentUI} for component.
     */
    public static ComponentUI createUI(JComponent c) {
        // Each component gets its own delegate.
        return (ComponentUI) new HiGridUI();
    }

    /**
     * Invoke to remove the UI delegate from the component.
     * @param c			The component to remove the UI delegate for.
     */
    public void uninstallUI(JComponent c) {
    }
}
