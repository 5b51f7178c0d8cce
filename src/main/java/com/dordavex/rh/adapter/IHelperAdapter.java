/*
 * Hooks that each take the parameter map of one step (init, login or pay) and return a map for
 * that step.
 */
package com.dordavex.rh.adapter;

import java.util.HashMap;

public interface IHelperAdapter {
    HashMap<String, Object> getInitMap(HashMap<String, Object> initMap);

    HashMap<String, Object> getLoginMap(HashMap<String, Object> loginMap);

    HashMap<String, Object> getPayMap(HashMap<String, Object> payMap);
}
