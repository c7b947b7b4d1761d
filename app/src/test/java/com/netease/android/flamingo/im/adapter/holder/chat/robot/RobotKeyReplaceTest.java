/*
 * Calls replaceCustomKeysWithRealContent, which hands its output to a callback: the text with keys
 * replaced, and a map from each key to StartEnd ranges. replace keeps both in static fields, and
 * shown cuts each range out of the final text, so the test checks that the ranges index the result
 * and not the original string.
 */
package com.netease.android.flamingo.im.adapter.holder.chat.robot;

import static org.junit.Assert.assertEquals;

import com.netease.android.flamingo.common.innershare.StartEnd;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** A robot card's keys replaced by their texts: each replaced text's place in the result, where its link goes. */
public class RobotKeyReplaceTest {

    /**
     * Set by the callback and read straight after replace returns.
     */
    private static String text;
    private static Map<String, ? extends List<StartEnd>> places;

    private static void replace(String content, LinkedHashMap<String, String> keys) {
        BaseChatItemHolderRobot.Companion.replaceCustomKeysWithRealContent(content, keys, (s, m) -> {
            text = s;
            places = m;
            return kotlin.Unit.INSTANCE;
        });
    }

    private static List<String> shown(String key) {
        List<String> out = new ArrayList<>();
        for (StartEnd se : places.get(key)) out.add(text.substring(se.getStart(), se.getEnd()));
        return out;
    }

    @Test
    public void everyReplacedKeyIsFoundAtItsPlaceInTheResult() {
        LinkedHashMap<String, String> keys = new LinkedHashMap<>();
        keys.put("#{b}", "B");
        keys.put("#{name}", "Bob");
        // Expected trace: "Bob and Bob see B", with #{name} at [0,3) and [8,11) and #{b} at
        // [16,17). Listing #{b} first in the map while it comes last in the text shows offsets
        // follow text order.
        replace("#{name} and #{name} see #{b}", keys);

        assertEquals("Bob and Bob see B", text);
        assertEquals(java.util.Arrays.asList("Bob", "Bob"), shown("#{name}"));
        assertEquals(java.util.Collections.singletonList("B"), shown("#{b}"));
    }
}
