package com.obnero.licensing;

import com.obnero.licensing.util.Platform;

/**
 * The number of processors that a licence counts on this machine.
 */
public class NumberProcessors {

    /**
     * Returns the number of processors the system reports, or -1 when it cannot be found.
     */
    public static int getNumberProcessors() {
	return Platform.getNumberProcessors();
    }
}
