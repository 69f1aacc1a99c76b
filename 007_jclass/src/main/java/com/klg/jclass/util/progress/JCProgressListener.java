package com.klg.jclass.util.progress;

import java.util.EventListener;

/**
 * Listener for the progress of a long task: told when it begins, at each unit of work, when it
 * ends and when an error occurs. A listener stops the task by setting the event's abort flag.
 */
public interface JCProgressListener extends EventListener {

    public void processingBegin(JCProgressEvent e);

    public void processingUnit(JCProgressEvent e);

    public void processingEnd(JCProgressEvent e);

    public void processingError(JCProgressEvent e);
}
