/*
 * Checks that a privilege whose value type is JSON is turned into the class the caller passes. A
 * one-privilege edition is set on the provider, and its value is read back by resource label and
 * access label.
 */
package com.netease.android.flamingo.common.account.authority;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.netease.android.flamingo.common.export.clouddiskservice.VersionInfo;
import org.junit.Test;

/** The edition's privileges as the app reads them: a config entry of JSON type. */
public class AuthorityProviderTest {

    /**
     * Its field max receives the number from the accessValue object.
     */
    static class Limit { int max; }

    @Test
    public void aJsonEntryIsReadAsTheTypeAskedFor() {
        AuthorityProvider provider = new AuthorityProvider();
        provider.setVersionInfo(new Gson().fromJson("{productId:'p',productVersionId:'free',productVersionName:'Free',privileges:["
                + "{resourceId:'1',resourceLabel:'MAIL',resourceName:'m',accessList:[{accessLabel:'LIMIT',accessName:'l',"
                + "accessValueType:'JSON',accessValue:{max:5}}]}]}", VersionInfo.class));
        Limit limit = provider.getAuthorityConfig("MAIL", "LIMIT", Limit.class);
        assertEquals(5, limit.max);
    }
}
