package com.dordavex.rh.listener;

/**
 * Callback for pay. The tests expect the message "close" whether the order was paid or not.
 */
public interface RHPayLisenter {
    void success(String msg);
}
