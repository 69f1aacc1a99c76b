/*
 * Yellow banner panel telling users that some features are limited. The one-argument constructor
 * puts a fixed Lite Version label before the message in a flow layout. The three-argument form
 * shows two messages, stacked north and south when vertical is true and side by side otherwise.
 */
package com.klg.jclass.beans;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
* a simple component to inform users that the components on this panel 
* have limitations
*/
public class LimitComponent extends JPanel {

    public LimitComponent() {

        this(new String("Some features are disabled"));
    }
    
    public LimitComponent(String msg) {

        setLayout( new FlowLayout() );
        setBackground( Color.yellow );        
        add(new JLabel("Lite Version - ",JLabel.CENTER));
        add(new JLabel(msg,JLabel.CENTER));
    }

    public LimitComponent(String msg, String secondMsg, boolean vertical) {

        setBackground( Color.yellow );        
        if ( vertical ) {
        
            setLayout( new BorderLayout(2, 1));
            add("North",new JLabel(msg,JLabel.CENTER));
            add("South",new JLabel(secondMsg,JLabel.CENTER));
        }
        else {
            setLayout( new FlowLayout() );
            add(new JLabel(msg,JLabel.CENTER));
            add(new JLabel(secondMsg,JLabel.CENTER));
        }
    }
}
