// Stand-in for the Baidu location SDK (com.baidu.location, not served on Maven Central): a listener that only needs onReceiveLocation.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);

    @Override
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
