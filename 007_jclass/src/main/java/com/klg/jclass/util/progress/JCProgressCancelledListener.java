package com.klg.jclass.util.progress;

import java.util.EventListener;

/**
 * Listener told when the user cancels a task in progress.
 */
public interface JCProgressCancelledListener extends EventListener {

    public void userCancelledProgress(JCProgressCancelledEvent e);
}
