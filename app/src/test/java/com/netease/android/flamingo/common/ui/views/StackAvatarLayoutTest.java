/*
 * Gives a StackAvatarLayout one avatar with only a name, the other two fields null, and checks
 * that its first child image view ends up with a drawable.
 */
package com.netease.android.flamingo.common.ui.views;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.ImageView;
import com.netease.android.core.AppContext;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Stacked avatars: a person with a name but no photo shows a letter avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StackAvatarLayoutTest {

    @Test
    public void aNameWithoutEmailShowsALetterAvatar() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        StackAvatarLayout stack = new StackAvatarLayout(RuntimeEnvironment.getApplication());
        // Only the name argument is set, so the drawable checked below cannot come from a photo or
        // an address.
        stack.setAvatars(Collections.singletonList(new StackAvatarLayout.AvatarInfo(null, "Li Lei", null)), false);
        assertNotNull(((ImageView) stack.getChildAt(0)).getDrawable());
    }
}
