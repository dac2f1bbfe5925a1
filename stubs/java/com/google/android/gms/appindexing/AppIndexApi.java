// Stand-in for App Indexing (com.google.android.gms.appindexing, play-services-appindexing, not served on Maven Central):
// reports actions to the index; with no indexing service here, reporting does nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {
    AppIndexApi() {
    }

    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}
