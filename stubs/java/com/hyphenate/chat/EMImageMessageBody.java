// Stand-in for the Hyphenate (Easemob) chat SDK: an image message's content.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMFileMessageBody {
    EMImageMessageBody(String path) {
        super(path);
    }
}
