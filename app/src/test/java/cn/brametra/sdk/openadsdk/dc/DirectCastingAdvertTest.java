/*
 * Feeds a direct-cast splash resource straight to DirectCastingAdvert.loadInto, with no network
 * involved, and records the error codes its listener receives. The resource has a click url but an
 * empty image list. After the main looper has run, the test expects exactly one error, the
 * content-empty code.
 */
package cn.brametra.sdk.openadsdk.dc;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import cn.brametra.sdk.openadsdk.ad.AdConfig;
import cn.brametra.sdk.openadsdk.ad.AdError;
import cn.brametra.sdk.openadsdk.ad.AdManager;
import cn.brametra.sdk.openadsdk.ad.AdvertListener;
import cn.brametra.sdk.openadsdk.ad.AdvertType;
import cn.brametra.sdk.openadsdk.bean.AdvertItem;
import cn.brametra.sdk.openadsdk.bean.AdvertResource;
import cn.brametra.sdk.openadsdk.parser.AdView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Ad SDK: a direct-cast splash whose image list is empty reaches its listener as missing content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DirectCastingAdvertTest {

    @Test
    public void splashWithoutImageReportsContentEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().doInit(app);
        AdvertResource resource = new AdvertResource();
        resource.setSource("DIRECT_CASTING");
        // Map.of builds an immutable content map; the empty image list is the case under test.
        resource.setContent(Map.of("clickUrl", "https://click.test/a", "image", Collections.emptyList()));
        List<Integer> errors = new ArrayList<>();

        // The call uses AdvertType.SCREEN with a splash listener. Only onError records anything,
        // so load or render callbacks leave the list unchanged.
        new DirectCastingAdvert().loadInto(new AdView(app), AdvertType.SCREEN, new AdConfig.Builder().setSpaceId("1").build(), resource,
                new AdvertListener.SplashAdListener() {
                    @Override public void onAdLoad(AdvertItem adItem) {}
                    @Override public void onAdClicked(AdvertItem adItem) {}
                    @Override public void onAdDismiss() {}
                    @Override public void onAdRenderSuccess() {}
                    @Override public void onError(int code, String message) { errors.add(code); }
                });
        // Runs work posted to the main thread, so an error delivered asynchronously is recorded
        // before the assertion.
        ShadowLooper.idleMainLooper();

        // A singleton list checks both the code and that it was reported only once.
        assertEquals(Collections.singletonList(AdError.AD_CONTENT_EMPTY.getCode()), errors);
    }
}
