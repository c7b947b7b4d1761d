/*
 * Builds a MixedContactSelectAdapter over two rows for the same colleague, both ticked, and calls
 * onRemoved with one of them; both rows are expected to end unticked. The rows differ only by
 * unitId, so the removal has to reach a row it was not handed.
 */
package com.netease.android.flamingo.contact;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import com.google.gson.Gson;
import com.netease.android.flamingo.common.export.ContactItemType;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import java.util.Arrays;
import java.util.Collections;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search results in the contact picker (MixedContactSelectAdapter). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MixedContactSelectAdapterTest {

    @Test
    public void removingAContactUnticksEveryRowThatShowsIt() {
        Gson gson = new Gson();
        // The same colleague shown twice, once per department.
        ContactUiModel inSales = gson.fromJson("{qiyeAccountId:'a1',unitId:'sales',localPart:'ann',mainEmail:'ann@corp.example',"
                + "emailList:['ann@corp.example'],personal:false}", ContactUiModel.class);
        ContactUiModel inRnd = gson.fromJson("{qiyeAccountId:'a1',unitId:'rnd',localPart:'ann',mainEmail:'ann@corp.example',"
                + "emailList:['ann@corp.example'],personal:false}", ContactUiModel.class);
        // Both start checked, so the test passes only if onRemoved clears the second row too.
        inSales.setChecked(true);
        inRnd.setChecked(true);
        // A null first argument, five flags and a click callback that does nothing; no view or
        // context is created.
        MixedContactSelectAdapter adapter = new MixedContactSelectAdapter(null, true, false, false, true, false,
                (pos, type, data) -> Unit.INSTANCE);
        // The list is typed as ContactItemType, the element type setData takes.
        adapter.setData(Arrays.<ContactItemType>asList(inSales, inRnd));
        // Only inSales is passed; inRnd must be unticked as a consequence.
        adapter.onRemoved(Collections.<ContactItemType>singletonList(inSales));
        assertFalse(inSales.getChecked());
        assertFalse(inRnd.getChecked());
    }
}
