package com.miritra.base.http.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * Keeps the running calls by tag (see TagUtils), so that closing a loading dialog or an activity
 * cancels its requests.
 */
public class CallUtil {

    private static final CallUtil instance = new CallUtil();

    private final Map<String, List<Call>> mCalls = new HashMap<>();
    /**
     * Tags whose calls must run to the end (HttpUtils.unCancel).
     */
    private final Set<String> mUnCancel = new HashSet<>();

    protected CallUtil() {
    }

    public static CallUtil getInstance() {
        return instance;
    }

    public synchronized void add(String tag, Call call) {
        if (tag == null || tag.length() == 0 || call == null) return;
        List<Call> calls = mCalls.get(tag);
        if (calls == null) {
            calls = new ArrayList<>();
            mCalls.put(tag, calls);
        }
        calls.add(call);
    }

    public synchronized void remove(String tag, Call call) {
        if (tag == null) return;
        List<Call> calls = mCalls.get(tag);
        if (calls == null) return;
        calls.remove(call);
        if (calls.isEmpty()) {
            mCalls.remove(tag);
        }
    }

    public synchronized void unCancel(Object tagOrOwner) {
        mUnCancel.add(TagUtils.getTag(tagOrOwner));
    }

    /**
     * Cancels every running call of the tag (or of the owner object, e.g. an activity), unless the
     * tag was marked with unCancel.
     */
    public synchronized void cancel(Object tagOrOwner) {
        String tag = TagUtils.getTag(tagOrOwner);
        if (tag.length() == 0 || mUnCancel.contains(tag)) return;
        List<Call> calls = mCalls.remove(tag);
        if (calls == null) return;
        for (Call call : calls) {
            call.cancel();
        }
    }
}
