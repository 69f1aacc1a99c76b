package com.klg.jclass.chart.customizer;

import javax.swing.JFrame;

/**
 * The unseen frame that owns the file dialogs of the customizer pages (see
 * JPropertyPage.getDialogFrame).
 */
public class DialogFrame extends JFrame
{
    public DialogFrame()
    {
        super();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }
}
