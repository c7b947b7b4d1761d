package com.netease.mail.bidapush;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.netease.mail.bidapush.api.BidaPushApiInit;
import com.netease.mail.bidapush.usefulentity.BidaPushConfig;
import com.netease.mail.push.core.sp.BidaCurrentSharedPrefs;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * Bida push: init keeps the push config, and the device registration it leads to carries the stored fp, the vendor
 * channel and the token. The push server's host is fixed in the code (no setting), so the request is only built here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BidaPushTest {

    @Test
    public void initKeepsTheConfigThatRegistrationSends() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        Application app = RuntimeEnvironment.getApplication();

        BidaPushManager.INSTANCE.init(app, new BidaPushConfig("sirius", "dev-1").setBidaFp("fp-1").setDebugEnv(false));

        BidaCurrentSharedPrefs prefs = BidaCurrentSharedPrefs.getInstance();
        assertEquals("sirius", prefs.getProductId());
        assertEquals("dev-1", prefs.getDeviceId());
        assertEquals("mi", BidaPushManager.INSTANCE.getDevicePushType());
        BidaPushApiInit register = new BidaPushApiInit("tok-9");
        assertEquals("fp-1", register.getAdditionalHeaders().get("x-bida-fp"));
        JSONObject body = new JSONObject(register.toHttpPostParam());
        assertEquals("tok-9", body.getString("pushToken"));
        assertEquals("mi", body.getString("pushVendor"));
    }
}
