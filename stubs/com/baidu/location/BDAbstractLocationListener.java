package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener: the listener class that
 * LocationClient.registerLocationListener takes.
 */
public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
