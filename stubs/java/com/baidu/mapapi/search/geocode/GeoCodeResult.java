// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served on Maven Central): address-to-position result (never requested by the app).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
