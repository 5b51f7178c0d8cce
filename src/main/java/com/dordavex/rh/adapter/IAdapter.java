/*
 * The single entry point of a channel. A host loads the implementation by class name and asks it
 * for the adapter of each area.
 */
package com.dordavex.rh.adapter;

public interface IAdapter {
    IActivityAdapter getIActivityAdapter();

    IApplicationAdapter getIApplicationAdapter();

    IHelperAdapter getIHelperAdapter();

    IPayAdapter getIPayAdapter();

    ISdkAdapter getISdkAdapter();

    IUserAdapter getIUserAdapter();

    String[] getRHID();
}
