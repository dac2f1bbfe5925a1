// Stand-in for the Hyphenate (Easemob) chat SDK: a voice message's content (its length in seconds).
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMFileMessageBody {
    final int length;

    EMVoiceMessageBody(String path, int length) {
        super(path);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
