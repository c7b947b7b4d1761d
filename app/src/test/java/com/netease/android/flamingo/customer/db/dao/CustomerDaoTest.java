/*
 * Builds an in-memory Room CustomerDatabase, fills it through raw SQL and checks that
 * getSimpleCustomer, looked up by a contact's mail address, returns the company name together with
 * that contact's name and address. The raw inserts skip the DAO's own insert paths, so every
 * listed column gets an explicit value. The suspend DAO call runs synchronously through
 * runBlocking, and tearDown closes the database the test opened.
 */
package com.netease.android.flamingo.customer.db.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.netease.android.flamingo.customer.db.CustomerDatabase;
import com.netease.android.flamingo.customer.model.ui.SimpleCustomer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The customer summary shown for a mail address (the local customer database). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class CustomerDaoTest {
    // Assigned inside the test so that tearDown can close it after each run.
    private CustomerDatabase db;

    @After
    public void tearDown() {
        db.close();
    }

    // Links the contact to company 'c1', the customer row the test inserts, and puts empty strings
    // in every other column; only the id, name and address vary.
    private static void addContact(SupportSQLiteDatabase sql, String id, String name, String email) {
        sql.execSQL("INSERT INTO customer_contact (id,company_id,birthday,contact_icon,contact_name,email,gender,home_page,job,"
                + "pictures,remark,social_platform,telephones,whats_app) VALUES (?,'c1','','',?,?,'','','','','','','','')",
                new Object[] {id, name, email});
    }

    @Test
    public void theContactShownIsTheOneWithTheGivenAddress() throws Exception {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CustomerDatabase.class).build();
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        // The customer row whose id 'c1' the manager and both contacts refer to, with company name
        // 'Acme'.
        sql.execSQL("INSERT INTO customer (id,area,company_domain,company_level,company_level_name,company_logo,company_name,create_time,"
                + "intent,intent_name,main_industry,main_industry_name,purchase_amount,purchase_amount_name,scale,scale_name,short_name,"
                + "source,source_name,star_level,star_level_name,website,contact_count) "
                + "VALUES ('c1','','','','','','Acme',1,'','','','','','','','','','','','','','',2)");
        sql.execSQL("INSERT INTO manager (id,company_id,email,manager_name,name) VALUES ('m1','c1','max@corp.example','Max','Max')");
        // Both contacts belong to one company, so getting Bo rather than Ann shows the lookup
        // picks the contact by its address and not only by company.
        addContact(sql, "a", "Ann", "ann@acme.example");
        addContact(sql, "b", "Bo", "bo@acme.example");

        // runBlocking supplies the continuation for the suspend DAO method and waits for its
        // result.
        SimpleCustomer found = (SimpleCustomer) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> db.customerDao().getSimpleCustomer("bo@acme.example", (Continuation) c));
        assertEquals("Acme", found.getCompanyName());
        assertEquals("Bo", found.getContactName());
        assertEquals("bo@acme.example", found.getContactEmail());
    }
}
