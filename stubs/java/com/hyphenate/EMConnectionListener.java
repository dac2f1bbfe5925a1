// Stand-in for the Hyphenate (Easemob) chat SDK: hears the client connect to and disconnect from the chat relay.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
