/*
 * Marker type with no methods, handed out by IAdapter.getIApplicationAdapter.
 */
package com.dordavex.rh.adapter;

public interface IApplicationAdapter {
}
