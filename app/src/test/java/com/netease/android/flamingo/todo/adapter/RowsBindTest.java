/*
 * Binds single rows of three list adapters against a bare RecyclerView parent and checks the views
 * that result. Each test first calls list() to set up the global app context and the KV store and
 * to get a parent. It then builds an adapter with a stub callback and submits items parsed from
 * lenient JSON by Gson. Finally it creates one holder for position 0 and binds it directly, with
 * no layout pass. The to-do test binds two positions into the same holder to mimic recycling.
 */
package com.netease.android.flamingo.todo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.model.TaskExecutor;
import com.netease.android.flamingo.common.model.TaskItem;
import com.netease.android.flamingo.common.ui.views.CheckImageView;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.todo.Constants;
import com.netease.android.flamingo.todo.R;
import com.netease.android.flamingo.todo.TodoExecutor;
import com.netease.android.flamingo.todo.data.TodoItemWrapper;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;
import com.netease.android.flamingo.todo.videomodel.TodoListItem;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Task detail rows: the executors' progress; an executor or follower without an avatar gets a letter avatar. To-do list rows: the check box follows the row it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {
    /**
     * Contact JSON in Gson's lenient form (unquoted keys, single quotes), reused as an executor's
     * and a follower's contact. It has no avatar field, which is the case the letter-avatar tests
     * cover.
     */
    private static final String BOB = "{qiyeAccountId:'12',name:'Bob',mainEmail:'bob@corp.example',emailList:['bob@corp.example']}";

    /**
     * Sets up the application context and the KV store before any adapter is built. It then
     * returns a RecyclerView with a linear layout manager on a started activity, used only as the
     * parent passed to onCreateViewHolder.
     */
    private static RecyclerView list() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }

    /**
     * Declares no overrides, so each DetailCallback member has a default body. This lets the info
     * row bind with a real activity as its callback.
     */
    public static class Host extends AppCompatActivity implements DetailCallback { }

    @Test
    public void aTaskWithExecutorsShowsHowManyOfThemAreDone() {
        RecyclerView list = list();
        Host detail = Robolectric.buildActivity(Host.class).setup().get(); // the detail screen is the rows' callback
        TodoDetailAdapter adapter = new TodoDetailAdapter(detail);
        // Two executors: account 12 (the BOB contact) with status 1, and account 13 with status 0
        // and a contact that holds only an id and a name.
        TodoDetailModel task = new Gson().fromJson("{id:7,title:'Review',sourceContent:'',executorList:["
                + "{contact:" + BOB + ",executor:{accId:'12',status:1,type:1},isCreator:false},"
                + "{contact:{qiyeAccountId:'13',name:'Carol'},executor:{accId:'13',status:0,type:1},isCreator:false}]}", TodoDetailModel.class);
        // The Space item follows the info row. The row is bound right after submitList with no
        // waiting, so the test depends on the first submitted list being in place at once.
        adapter.submitList(Arrays.asList(new TodoDetailItem.DetailInfo(task), TodoDetailItem.Space.INSTANCE), null);

        // Asking for the view type of position 0 yields a holder of the DetailInfo row's kind.
        DetailHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        // The expected text comes from the same plural resource, with quantity 2 and format
        // arguments 2, 1, 2. Of the two executors above, only one has status 1.
        assertEquals(list.getResources().getQuantityString(R.plurals.task__todo_format_people_count_progress, 2, 2, 1, 2),
                ((TextView) row.itemView.findViewById(R.id.add_executor_tv)).getText().toString());
    }

    @Test
    public void anExecutorOfTheTaskShowsALetterAvatar() {
        RecyclerView list = list();
        TodoDetailAdapter adapter = new TodoDetailAdapter(new DetailCallback() { });
        // A single executor row for account 12 with status 0, followed by the Space item.
        adapter.submitList(Arrays.asList(new TodoDetailItem.DetailExecutor(new TodoExecutor(new Gson().fromJson(BOB, ContactUiModel.class),
                new Gson().fromJson("{accId:'12',status:0,type:1}", TaskExecutor.class), false), 0, true), TodoDetailItem.Space.INSTANCE), null);

        DetailHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        // The contact has no avatar field, so the icon must get a drawable without any image
        // address.
        assertNotNull(((ImageView) row.itemView.findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void aFollowerOfTheTaskShowsALetterAvatar() {
        RecyclerView list = list();
        // The click listener is a Kotlin function type, so the Java lambda has to return
        // kotlin.Unit.
        FollowerAdapter adapter = new FollowerAdapter(false, contact -> kotlin.Unit.INSTANCE);
        adapter.submitList(Collections.singletonList(new Gson().fromJson(BOB, ContactUiModel.class)), null);

        // View type 0 is passed as is rather than asked from the adapter.
        FollowerHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);

        assertNotNull(((ImageView) row.itemView.findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void aLockedOpenTaskBoundWhereADoneOneWasShowsAnUncheckedDisabledBox() {
        RecyclerView list = list();
        TodoAdapter adapter = new TodoAdapter(new Constants.TodoItemCallback() {
            @Override public void onListItemClick(TodoListItem item) { }
            @Override public boolean onTodoStatusClick(TodoItemWrapper item) { return true; }
        });
        // Both items have group type 2: this one has status 1 and userType 1, the next has status
        // 0 and userType 4.
        TaskItem done = new Gson().fromJson("{todoId:1,title:'Pay',status:1,userType:1,groupType:2}", TaskItem.class);
        TaskItem locked = new Gson().fromJson("{todoId:2,title:'Read',status:0,userType:4,groupType:2}", TaskItem.class);
        adapter.submitList(Arrays.asList(new TodoItemWrapper(done, "", -1), new TodoItemWrapper(locked, "", 1)), null);

        // Binding position 0 and then position 1 into one holder repeats what recycling does.
        // Whatever the first bind set on the check box must be overwritten by the second.
        TodoAdapter.ItemHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);

        CheckImageView box = row.itemView.findViewById(R.id.check_box);
        // After the rebind, the box must reflect the second item, unchecked and not enabled, so
        // the first row's checked state does not carry over.
        assertFalse(box.isChecked());
        assertFalse(box.isEnabled());
    }
}
