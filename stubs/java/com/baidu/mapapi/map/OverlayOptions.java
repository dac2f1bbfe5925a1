// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served on Maven Central): something drawn over the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
