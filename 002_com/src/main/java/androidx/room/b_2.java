package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.netease.android.flamingo.calender.model.NewScheduleModel;
import com.netease.android.flamingo.calender.utils.IcsTransHelperDeprecated;
import com.netease.android.flamingo.common.export.SchedulerLayoutInterface;

// Runs one of several deferred three-argument calls, chosen by the kind given at construction.
public final class b_2 implements Runnable {
    public final int a_4;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The kind is the third parameter but is stored first. The three objects keep their order
     * through to each call.
     */
    public b_2(Object first, Object second, int kind, Object third) {
        a_4 = kind;
        b = first;
        c = second;
        d = third;
    }

    @Override
    public final void run() {
        // Each kind casts the objects to different types, so a mismatched kind fails only at run
        // time. Unknown kinds take the last call.
        switch (a_4) {
            case 0:
                QueryInterceptorDatabase.p((QueryInterceptorDatabase) b, (SupportSQLiteQuery) c, (QueryInterceptorProgram) d);
                return;
            case 1:
                IcsTransHelperDeprecated.createIcsFileAndNotify((IcsTransHelperDeprecated) b, (NewScheduleModel) c, (SchedulerLayoutInterface.FileGenerateListener) d);
                return;
            case 2:
                com.netease.nimlib.n.g_2.d((com.netease.nimlib.n.g_2) b, (String) c, (String) d);
                return;
            default:
                com.netease.nimlib.push.net.lbs.a.d((String) b, (Boolean[]) c, (com.netease.nimlib.push.net.lbs.a.a_2) d);
                return;
        }
    }
}
