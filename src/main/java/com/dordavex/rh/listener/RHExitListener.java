/*
 * Marker interface with no methods, passed to ISdkAdapter.exit. Callers may pass null.
 */
package com.dordavex.rh.listener;

public interface RHExitListener {
}
