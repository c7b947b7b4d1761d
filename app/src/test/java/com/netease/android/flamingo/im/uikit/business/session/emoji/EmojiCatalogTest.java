/*
 * Checks the emoji manager's catalog and the sticker manager's bundled categories under
 * Robolectric, reading the app's real assets and resources. The emoji test sets AppContext and
 * KVConfig before touching EmojiManager; the sticker test sets only AppContext before calling
 * StickerManager.
 */
package com.netease.android.flamingo.im.uikit.business.session.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.im.bean.EmojiEntity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat's emoji catalog: the picker's emoticons in catalog order, a typed tag shown as its image, an unknown id as the not-found image; the sticker panel's shipped category. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiCatalogTest {
    @Test
    public void theCatalogsEmoticonsAreListedAndATagShowsItsImage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);

        List<EmojiEntity> all = EmojiManager.INSTANCE.getAllEmojis();
        // The catalog must hold at least twelve emoticons.
        assertTrue(all.size() >= 12);
        // Each entry's range equals its list index, so entries come in catalog order numbered from
        // zero: the first is 0, the second 1, and so on.
        for (int i = 0; i < all.size(); i++) assertEquals(i, all.get(i).getRange());
        String tag = all.get(0).getText();
        // The tag is searched inside a longer string, so the pattern has to match a tag that is
        // not at the start of the text.
        assertTrue(EmojiManager.INSTANCE.getPattern().matcher("hi " + tag).find());
        BitmapDrawable image = (BitmapDrawable) EmojiManager.INSTANCE.getDisplayDrawable(app, tag);
        assertNotNull(image.getBitmap());
        // An unknown tag text yields null, while an unknown numeric id such as -1 below still
        // yields a drawable.
        assertNull(EmojiManager.INSTANCE.getDisplayDrawable(app, "[no such tag]"));
        assertNotNull(EmojiManager.INSTANCE.getDisplayDrawable(app, -1L));
    }

    @Test
    public void theShippedStickerCategoryListsItsStickersAndItsTabCover() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);

        List<LocalStickerCategory> categories = StickerManager.INSTANCE.getLocalCategories();
        // Exactly one shipped category, named basic, holding four stickers.
        assertEquals(1, categories.size());
        assertEquals("basic", categories.get(0).getName());
        assertEquals(4, categories.get(0).getStickers().size());
        // StickerItem is compared by equals, so the first sticker must match on all four fields,
        // including the null third one.
        assertEquals(new StickerItem("basic", "sticker_01", null, "sticker_01"), categories.get(0).getStickers().get(0));
        assertNotNull(categories.get(0).getCoverNormalInputStream(app));
    }
}
