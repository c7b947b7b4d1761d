/*
 * Binds one executor row through the task module's ExecutorAdapter and checks that the row's icon
 * still gets a drawable when the contact has no avatar.
 */
package com.netease.android.flamingo.task;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.model.Executor;
import com.netease.android.flamingo.contact.data.Contact;
import com.netease.android.flamingo.todo.R;
import com.netease.android.flamingo.todo.videomodel.TodoExecutor;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Task executor list rows: an executor without an avatar gets a letter avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {

    @Test
    public void anExecutorInTheListShowsALetterAvatar() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // The activity supplies the context for the RecyclerView that serves as the holder's
        // parent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The click callback is a Kotlin function type, so the lambda must return Unit.INSTANCE.
        ExecutorAdapter adapter = new ExecutorAdapter(executor -> kotlin.Unit.INSTANCE);
        // The Gson strings use unquoted keys and single quotes, which Gson's lenient parsing in
        // fromJson accepts; the contact has no avatar field. The null passed with the list means
        // no commit callback is run.
        adapter.submitList(Collections.singletonList(new TodoExecutor(
                new Gson().fromJson("{qiyeAccountId:'12',name:'Bob',mainEmail:'bob@corp.example',emailList:['bob@corp.example']}", Contact.class),
                new Gson().fromJson("{accId:'12',status:0,type:1}", Executor.class), false)), null);

        // The holder is created and bound directly rather than through layout, so the list needs
        // no measuring pass.
        DetailHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);

        // A non-null drawable on the icon shows the letter avatar was drawn in place of a missing
        // image.
        assertNotNull(((ImageView) row.itemView.findViewById(R.id.icon)).getDrawable());
    }
}
