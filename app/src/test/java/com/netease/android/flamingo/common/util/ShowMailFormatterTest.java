/*
 * Parses a comma-separated recipient string with fetchMailAddressList and checks which addresses
 * it extracts, in order.
 */
package com.netease.android.flamingo.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.netease.android.flamingo.common.model.MailAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The recipients shown for a mail's address string. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowMailFormatterTest {

    @Test
    public void recipientsAfterAnUnclosedQuoteAreKept() {
        List<String> addresses = new ArrayList<>();
        for (MailAddress it : ShowMailFormatterKt.fetchMailAddressList("a@x.com,\"Bob <bob@x.com>,c@x.com")) {
            addresses.add(it.getAddress());
        }
        assertEquals(Arrays.asList("a@x.com", "bob@x.com", "c@x.com"), addresses);
    }
}
