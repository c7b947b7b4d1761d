/*
 * Shows a bottom-sheet dialog with two menu items, one carrying an icon and a tick and one with
 * neither, then binds a single view holder to each in turn. The first binding checks that the icon
 * sits as the title's left compound drawable and that the tick view is visible. The second binding
 * checks that both are cleared, so nothing from the earlier item stays on the reused row.
 */
package com.netease.android.flamingo.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Bottom-sheet menu rows: a recycled row shows only what its new item asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SiriusBottomSheetDialogTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aRecycledRowLosesTheIconAndTickOfItsPreviousItem() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Applied before the dialog is created, so the dialog's views inflate under a Material
        // Components theme.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        SiriusBottomSheetDialog sheet = new SiriusBottomSheetDialog(activity, false);
        // The first item passes a drawable in both drawable slots. The second passes 0 and null,
        // which the test treats as no icon and no tick.
        sheet.setItemList(Arrays.asList(
                new MenuItem(R.drawable.common__ic_tick, 11, "Selected", 0, "", 0, 16, false, false, R.drawable.common__ic_tick, null),
                new MenuItem(0, 12, "Other", 0, "", 0, 16, false, false, null, null)));
        sheet.show();
        // Drains the main looper so work posted by show() has run before the list is looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView list = sheet.findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made directly from the adapter rather than taken from the list, so the
        // test controls which positions it is bound to, and in what order.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        TextView title = row.itemView.findViewById(R.id.title);
        // Index 0 of getCompoundDrawables() is the left drawable, where the row shows its icon.
        assertNotNull(title.getCompoundDrawables()[0]);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.check_tick).getVisibility());

        adapter.bindViewHolder(row, 1); // the same row reused for the item without icon and tick
        assertEquals("Other", title.getText().toString());
        // Both checks fail if binding sets the icon and tick only when present and never clears
        // them.
        assertNull(title.getCompoundDrawables()[0]);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.check_tick).getVisibility());
    }
}
