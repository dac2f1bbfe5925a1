// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served on Maven Central): suggestion callback.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
