// Stand-in for App Indexing (com.google.android.gms.appindexing, play-services-appindexing, not served on Maven Central):
// the API to add to a GoogleApiClient. Its client never connects (there is no indexing service here).
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class AppIndex {
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    /** A client that stays disconnected. */
    private static final class Client implements Api.zzb {
        @Override
        public void zza(GoogleApiClient.zza callbacks) {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }

    private static final Api.zzc<Client> KEY = new Api.zzc<Client>();

    private static final Api.zza<Client, Api.ApiOptions.NoOptions> BUILDER = new Api.zza<Client, Api.ApiOptions.NoOptions>() {
        @Override
        public Client zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                          GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
            // The connection callbacks and failure listener are dropped, so a GoogleApiClient
            // using this API hears neither success nor failure from it, unlike the Play services
            // client.
            return new Client();
        }
    };

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("AppIndex.API", BUILDER, KEY);
}
