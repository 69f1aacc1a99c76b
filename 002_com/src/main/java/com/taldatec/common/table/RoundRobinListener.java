/*
 * Receives RoundRobinEvent callbacks when a data point is added or removed, or when the samples
 * are reset.
 */
package com.taldatec.common.table;

import java.util.EventListener;

public interface RoundRobinListener extends EventListener {
    void addDataPoint(RoundRobinEvent evt);
    void resetSamples(RoundRobinEvent evt);
    void removeDataPoint(RoundRobinEvent evt);
}
