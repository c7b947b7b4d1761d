package com.netease.android.flamingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.pm.PackageParser;

import com.netease.android.core.AppContext;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The start of the foreign-trade edition: the same app, manifest and launcher as {@link StartTest}, installed under the
 * package name that AppContext.isWaimao checks; StartTest starts the stand-in backend for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WaimaoStartTest.WaimaoPackage.class)
public class WaimaoStartTest extends StartTest {

    @Test
    public void theAppRunsAsTheForeignTradeEdition() {
        assertEquals("com.netease.enterprise.waimao", RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(AppContext.INSTANCE.isWaimao());
    }

    /** Installs the app's parsed package under the foreign-trade edition's name. */
    @Implements(PackageParser.class)
    public static class WaimaoPackage {
        @RealObject
        private PackageParser parser;

        @Implementation
        protected PackageParser.Package parsePackage(File file, int flags) {
            PackageParser.Package parsed = reflector(Parser.class, parser).parsePackage(file, flags);
            parsed.setPackageName("com.netease.enterprise.waimao");
            return parsed;
        }
    }

    @ForType(PackageParser.class)
    interface Parser {
        @Direct
        PackageParser.Package parsePackage(File file, int flags);
    }
}
