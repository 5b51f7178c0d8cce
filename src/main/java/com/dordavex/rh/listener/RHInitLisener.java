/*
 * Callback for init. The tests expect its message to be "success".
 */
package com.dordavex.rh.listener;

public interface RHInitLisener {
    void Success(String msg);
}
