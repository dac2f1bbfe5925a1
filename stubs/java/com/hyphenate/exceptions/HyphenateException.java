// Stand-in for the Hyphenate (Easemob) chat SDK: a chat call's failure.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
