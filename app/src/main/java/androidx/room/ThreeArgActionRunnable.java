/*
 * Defers a call that needs three values, chosen by a kind code fixed at construction. Kinds 0 to 2
 * take first as the object being called on. Every other kind falls to the default branch, where
 * first must be a String and second a Boolean array. In every branch a value of the wrong type
 * fails its cast inside run, not when the runnable is built.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.netease.android.flamingo.calender.model.NewScheduleModel;
import com.netease.android.flamingo.calender.utils.IcsTransHelperDeprecated;
import com.netease.android.flamingo.common.export.SchedulerLayoutInterface;

// Runs one of several deferred three-argument calls, chosen by the kind given at construction.
public final class ThreeArgActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind sits between second and third in the parameter list, so a call such as (db, query, 0,
     * program) selects kind 0.
     */
    public ThreeArgActionRunnable(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.p((QueryInterceptorDatabase) first, (SupportSQLiteQuery) second, (QueryInterceptorProgram) third);
                return;
            case 1:
                IcsTransHelperDeprecated.createIcsFileAndNotify((IcsTransHelperDeprecated) first, (NewScheduleModel) second, (SchedulerLayoutInterface.FileGenerateListener) third);
                return;
            case 2:
                com.netease.nimlib.n.g_2.d((com.netease.nimlib.n.g_2) first, (String) second, (String) third);
                return;
            default:
                com.netease.nimlib.push.net.lbs.a.d((String) first, (Boolean[]) second, (com.netease.nimlib.push.net.lbs.a.a_2) third);
                return;
        }
    }
}
