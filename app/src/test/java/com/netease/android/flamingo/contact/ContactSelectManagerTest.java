/*
 * Checks that ContactSelectManager treats one colleague listed under two units as a single
 * selection, so removing either row leaves neither selected. The calls go through the Kotlin
 * internal methods, hence the $app suffix, on the shared singleton under DEFAULT_TASK_ID.
 */
package com.netease.android.flamingo.contact;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import com.google.gson.Gson;
import com.netease.android.flamingo.contact.data.Contact;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Selecting contacts in the legacy picker (ContactSelectManager). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactSelectManagerTest {

    @Test
    public void aColleaguePickedInTwoDepartmentsIsDeselectedByOneUntick() {
        Gson gson = new Gson();
        // The same colleague listed under two departments: the rows differ only by unit.
        Contact inSales = gson.fromJson("{qiyeAccountId:'a1',unitId:'sales',localPart:'ann',mainEmail:'ann@corp.example',"
                + "emailList:['ann@corp.example'],personal:false}", Contact.class);
        // Same account id, address and local part as inSales; only unitId differs.
        Contact inRnd = gson.fromJson("{qiyeAccountId:'a1',unitId:'rnd',localPart:'ann',mainEmail:'ann@corp.example',"
                + "emailList:['ann@corp.example'],personal:false}", Contact.class);
        ContactSelectManager m = ContactSelectManager.INSTANCE;
        // The singleton keeps its selection between tests, so the default task is cleared first.
        m.cleanSelectedContact$app(ContactSelectManager.DEFAULT_TASK_ID);
        // Both rows are added, then only the R&D row is removed.
        m.addSelectedContact$app(inSales, false, ContactSelectManager.DEFAULT_TASK_ID);
        m.addSelectedContact$app(inRnd, false, ContactSelectManager.DEFAULT_TASK_ID);
        m.removeSelectedContact$app(inRnd, ContactSelectManager.DEFAULT_TASK_ID);
        // The Sales row must no longer count as selected, so the expected match ignores the unit.
        assertFalse(m.hasSelected$app(inSales, ContactSelectManager.DEFAULT_TASK_ID));
    }
}
