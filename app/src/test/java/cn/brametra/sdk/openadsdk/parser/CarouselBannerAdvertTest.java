/*
 * Parses a two-space carousel model with CarouselBannerAdvert and records the error codes its
 * listener receives. The first space holds one direct-cast resource with a click url and one
 * image; the second holds an empty resource list. The test expects parse to return normally and
 * the listener to see exactly one error, the third-party error code, for the space without a
 * resource. The first space's success callbacks are ignored.
 */
package cn.brametra.sdk.openadsdk.parser;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import cn.brametra.sdk.openadsdk.ad.AdConfig;
import cn.brametra.sdk.openadsdk.ad.AdError;
import cn.brametra.sdk.openadsdk.ad.AdManager;
import cn.brametra.sdk.openadsdk.ad.AdvertListener;
import cn.brametra.sdk.openadsdk.bean.AdvertItem;
import cn.brametra.sdk.openadsdk.bean.AdvertListModel;
import cn.brametra.sdk.openadsdk.bean.AdvertResource;
import cn.brametra.sdk.openadsdk.bean.AdvertSpace;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Ad SDK: a carousel whose later space has no resource reports an error for it instead of aborting the parse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarouselBannerAdvertTest {

    @Test
    public void spaceWithoutResourceIsReportedAsError() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().doInit(app);
        AdvertResource resource = new AdvertResource();
        resource.setAdvertId(7);
        resource.setSource("DIRECT_CASTING");
        // A valid image list keeps the first space from raising its own error, so the only
        // expected error belongs to the second space.
        resource.setContent(Map.of("clickUrl", "https://click.test/a",
                "image", Collections.singletonList(Map.of("url", "https://img.test/a.png"))));
        AdvertSpace first = new AdvertSpace();
        first.setAdvertResourceList(new ArrayList<>(Collections.singletonList(resource)));
        // The resource lists and the space list are ArrayLists, not fixed-size or singleton lists,
        // so parse can change them without throwing.
        AdvertSpace second = new AdvertSpace();
        second.setAdvertResourceList(new ArrayList<>());
        List<Integer> errors = new ArrayList<>();

        // parse runs directly on the test thread and no looper is idled, so the error is expected
        // to arrive synchronously.
        new CarouselBannerAdvert(new AdConfig.Builder().setSpaceId("466").build(), new AdView(app),
                new AdvertListener.CarouselBannerAdListener() {
                    @Override public void onAdRenderSuccess(int index) {}
                    @Override public void onAdLoad(AdvertItem adItem) {}
                    @Override public void onAdClicked(AdvertItem adItem) {}
                    @Override public void onAdDismiss() {}
                    @Override public void onAdRenderSuccess() {}
                    @Override public void onError(int code, String message) { errors.add(code); }
                }).parse(new AdvertListModel(new ArrayList<>(Arrays.asList(first, second))));

        // A one-element list: the error carries THIRD_ERROR's code and is not repeated.
        assertEquals(Collections.singletonList(AdError.THIRD_ERROR.getCode()), errors);
    }
}
