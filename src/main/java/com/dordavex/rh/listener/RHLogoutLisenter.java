package com.dordavex.rh.listener;

/**
 * Marker interface with no methods, taken by IUserAdapter.setLogoutLisenter.
 */
public interface RHLogoutLisenter {
}
