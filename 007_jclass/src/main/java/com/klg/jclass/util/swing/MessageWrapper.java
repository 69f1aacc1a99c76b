package com.klg.jclass.util.swing;

import java.awt.Component;

/**
 * Holds the parent component, title, message text and beep flag of a message.
 */
class MessageWrapper {
    /**
     * All fields are public and are set once by the constructor. Null values are stored as given.
     */
    public Component parentComponent;
    public String message;
    public String title;
    public boolean beep;

    public MessageWrapper(Component parent, String title, String message, boolean beep) {
        parentComponent = parent;
        this.message = message;
        this.title = title;
        this.beep = beep;
    }
}
