/*
 * Checks how a BeanCallback sorts a raw reply string into onSucceed or onError. Each test passes
 * JSON through reply(), which hands the string to the callback's four-argument onSucceed and then
 * idles the main looper, so anything the callback posts to the main thread runs before the
 * assertion. The anonymous subclass records each outcome in calls, which the test compares in
 * order.
 */
package com.miritra.base.app.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miritra.base.app.bean.BaseResponseHead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** What the reply callbacks every request rests on do with a success code, an error code and a broken reply. */
@RunWith(RobolectricTestRunner.class)
public class BeanCallbackTest {

    public static class Item {
        public String name;
    }

    /**
     * One entry per delivered result, in arrival order; JUnit makes a new instance for each test,
     * so it starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    private BeanCallback<Item> callback() {
        return new BeanCallback<Item>() {
            @Override
            public void onSucceed(BaseResponseHead head, Item data) {
                calls.add("ok " + head.bcode + " " + data.name);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable ex) {
                // A null head is recorded as "error null" rather than throwing.
                calls.add("error " + (head == null ? null : head.bcode + " " + head.bmessage));
            }
        };
    }

    private void reply(String json) {
        callback().onSucceed(null, json, true, 200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void successCodesReachOnSucceedWithTheData() {
        reply("{\"head\":{\"bcode\":\"200\",\"bmessage\":\"成功\"},\"data\":{\"name\":\"机油\"}}");
        // Both "200" and "1" count as success codes.
        reply("{\"head\":{\"bcode\":\"1\",\"bmessage\":\"成功\"},\"data\":{\"name\":\"轮胎\"}}");
        assertEquals(List.of("ok 200 机油", "ok 1 轮胎"), calls);
    }

    @Test
    public void errorCodeGoesToOnErrorWithTheServersMessage() {
        reply("{\"head\":{\"bcode\":\"10002\",\"bmessage\":\"密码错误\"},\"data\":null}");
        assertEquals(List.of("error 10002 密码错误"), calls);
    }

    @Test
    public void brokenReplyIsAParseError() {
        reply("<html>bad gateway</html>");
        // A non-JSON body still reaches onError with a head: its bcode is PARSE_ERROR and its
        // bmessage is the fixed parse-failure text.
        assertEquals(List.of("error " + BaseResponseHead.PARSE_ERROR + " 数据解析失败"), calls);
    }
}
