// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk, not served on Maven Central): push is not rebuilt; the result of a push command.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
