/*
 * Sentry integration that measures how long each activity takes to load. When tracing is on,
 * onActivityCreated opens a ui.load transaction for the activity, records timestamps and wraps the
 * window callback. The transaction ends at the first window focus gain, on resume if auto-finish
 * is configured, or at the latest when the activity is destroyed. The activity-keyed WeakHashMaps
 * are state shared between the lifecycle callbacks and the focus runnable, and every lifecycle
 * callback is synchronized on the integration. register must run before any callback, because
 * options and hub are set only there.
 */
package com.netease.android.core.apm.activityload;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.netease.android.core.AppContext;
import com.netease.android.core.apm.WindowWrapper;

import io.sentry.IHub;
import io.sentry.ITransaction;
import io.sentry.Integration;
import io.sentry.Scope;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.SpanStatus;
import io.sentry.TransactionContext;
import io.sentry.TransactionOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.internal.gestures.NoOpWindowCallback;
import io.sentry.util.Objects;

import java.io.Closeable;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.WeakHashMap;

public class ActivityLoadLifecycleIntegration implements Integration, Closeable, Application.ActivityLifecycleCallbacks {

    public static final String UI_LOAD_OP = "ui.load";

    private final Application application;
    private SentryAndroidOptions options;
    private IHub sentryHub;
    /**
     * Cached in register: true only when tracing and automatic activity lifecycle tracing are both
     * enabled; starting, stopping and removal all check it.
     */
    private boolean performanceEnabled = false;

    /**
     * Epoch-millisecond timestamps keyed by activity; weak keys let entries vanish once an
     * activity is garbage-collected, and the values are read only for debug logging.
     */
    private WeakHashMap<Activity, Long> onCreateTime = new WeakHashMap();
    private WeakHashMap<Activity, Long> onResumeTime = new WeakHashMap();
    private WeakHashMap<Activity, Long> onWindowChanged = new WeakHashMap();

    /**
     * At most one transaction per activity; entries stay after the transaction finishes and leave
     * only on destroy or when the activity is collected.
     */
    private final WeakHashMap<Activity, ITransaction> activitiesWithOngoingTransactions =
            new WeakHashMap<>();

    public ActivityLoadLifecycleIntegration(final Application application) {
        this.application = Objects.requireNonNull(application, "Application is required");
    }

    @Override
    public void register(
            final IHub hub, final SentryOptions options) {
        // Plain SentryOptions are mapped to null, so requireNonNull fails with the Android-options
        // message.
        this.options =
                Objects.requireNonNull(
                        options instanceof SentryAndroidOptions ? (SentryAndroidOptions) options : null,
                        "SentryAndroidOptions is required");

        this.sentryHub = Objects.requireNonNull(hub, "Hub is required");

        this.options
                .getLogger()
                .log(
                        SentryLevel.DEBUG,
                        "ActivityLifecycleIntegration enabled: %s",
                        this.options.isEnableActivityLifecycleBreadcrumbs());

        performanceEnabled = isPerformanceEnabled(this.options);

        // Registration happens if either option is on; with only breadcrumbs enabled,
        // performanceEnabled is false and the callbacks just record timestamps and log.
        if (this.options.isEnableActivityLifecycleBreadcrumbs() || performanceEnabled) {
            application.registerActivityLifecycleCallbacks(this);

            this.options
                    .getLogger()
                    .log(SentryLevel.DEBUG, "ActivityLifecycleIntegration installed.");
        }
    }

    private void addWindowCallback(Window window, Runnable onWindowFocus) {
        // 使用包装类替换Window.Callback，以捕获分发事件
        final Window.Callback callback = window.getCallback();
        // A null existing callback is replaced by a no-op, so the wrapper always has a delegate to
        // forward events to.
        final Window.Callback safeCallback = callback != null ? callback : new NoOpWindowCallback();
        window.setCallback(new WindowFocusChange(
                safeCallback,
                onWindowFocus));
    }

    private String formatTime(long threadTime) {
        // Builds a new formatter on every call and renders year.month.day
        // hour:minute:second:millis in the default time zone; used only for debug log text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS");
        return format.format(threadTime);
    }

    @Override
    public void close() throws IOException {
        // Unregistering is attempted even if register never installed the callbacks.
        application.unregisterActivityLifecycleCallbacks(this);

        if (options != null) {
            options.getLogger().log(SentryLevel.DEBUG, "ActivityLifecycleIntegration removed.");
        }
    }

    @Override
    public synchronized void onActivityCreated(final Activity activity, final Bundle bundle) {
        // Tracing starts before the timestamp and the window wrapper, so the transaction covers
        // the whole load.
        startTracing(activity);
        onCreateTime.put(activity, System.currentTimeMillis());
        log("onActivityCreated " + formatTime(System.currentTimeMillis()));
        // 窗口获得焦点时记录耗时并结束追踪
        addWindowCallback(activity.getWindow(), () -> {
            onWindowChanged.put(activity, System.currentTimeMillis());
            log("onWindowChanged" + formatTime(System.currentTimeMillis()));
            log("onCreate - onResume:" + (onResumeTime.get(activity) - onCreateTime.get(activity)));
            log("onCreate - onWindowChanged:" + (onWindowChanged.get(activity) - onCreateTime.get(activity)));
            stopTracing(activity, true);
        });
    }

    @Override
    public synchronized void onActivityStarted(final Activity activity) {

    }

    @Override
    public synchronized void onActivityResumed(final Activity activity) {
        onResumeTime.put(activity, System.currentTimeMillis());
        log("onActivityResumed " + formatTime(System.currentTimeMillis()));
        // Both resume hooks finish early only when auto-finish is enabled; otherwise the focus
        // runnable or destroy ends the transaction.
        stopTracing(activity, options.isEnableActivityLifecycleTracingAutoFinish());
    }

    @Override
    public synchronized void onActivityPostResumed(Activity activity) {
        stopTracing(activity, options.isEnableActivityLifecycleTracingAutoFinish());
    }

    @Override
    public synchronized void onActivityPaused(final Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(final Activity activity) {

    }

    @Override
    public synchronized void onActivitySaveInstanceState(
            final Activity activity, final Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(final Activity activity) {
        // Destroy always finishes an open transaction before dropping its map entry, so none is
        // left running.
        stopTracing(activity, true);
        if (performanceEnabled) {
            activitiesWithOngoingTransactions.remove(activity);
        }
    }

    private void startTracing(final Activity activity) {
        // An activity already in the map keeps its transaction, so a second create for the same
        // instance starts nothing.
        if (performanceEnabled && !isRunningTransaction(activity)) {
            if (performanceEnabled && sentryHub != null) {
                // Any other activity's still-open transaction is finished first, so at most one
                // tracked ui.load transaction runs at a time.
                stopPreviousTransactions();
                // The name prefixes the simple class name; for example, MainActivity becomes
                // realMainActivity.
                String activityName = getActivityName(activity);

                final TransactionOptions transactionOptions = new TransactionOptions();
                // Waiting for children makes finish hold until child spans complete.
                transactionOptions.setWaitForChildren(true);
                transactionOptions.setTransactionFinishedCallback(ActivityLoadLifecycleIntegration::ignoreTransaction);
                final ITransaction transaction =
                        sentryHub.startTransaction(new TransactionContext(activityName, UI_LOAD_OP), transactionOptions);

                // The new transaction is placed on the scope only if the scope has none, via
                // applyScope.
                sentryHub.configureScope(scope -> applyScope(scope, transaction));
                activitiesWithOngoingTransactions.put(activity, transaction);
            }
        }
    }

    private void log(String message) {
        if (AppContext.INSTANCE.isDebug()) {
            Log.d("ActivityLoad", message);
        }
    }

    private void stopTracing(final Activity activity, final boolean shouldFinishTracing) {
        if (performanceEnabled && shouldFinishTracing) {
            // Null when no transaction was started for this activity, which finishTransaction
            // ignores.
            final ITransaction transaction = activitiesWithOngoingTransactions.get(activity);
            finishTransaction(transaction);
        }
    }

    private String getActivityName(Activity activity) {
        return "real" + activity.getClass().getSimpleName();
    }

    private void stopPreviousTransactions() {
        // Entries that are already finished are skipped by finishTransaction, so repeated sweeps
        // are harmless.
        for (Map.Entry<Activity, ITransaction> entry : activitiesWithOngoingTransactions.entrySet()) {
            final ITransaction transaction = entry.getValue();
            finishTransaction(transaction);
        }
    }

    private void finishTransaction(final ITransaction transaction) {
        if (transaction != null) {
            if (!transaction.isFinished()) {
                final SpanStatus status = transaction.getStatus();
                // A status set elsewhere is kept; only an unset status becomes OK.
                transaction.finish(status == null ? SpanStatus.OK : status);
            }
        }
    }

    private boolean isPerformanceEnabled(final SentryAndroidOptions options) {
        return options.isTracingEnabled() && options.isEnableAutoActivityLifecycleTracing();
    }

    private boolean isRunningTransaction(final Activity activity) {
        return activitiesWithOngoingTransactions.containsKey(activity);
    }

    public void applyScope(final Scope scope, final ITransaction transaction) {
        // withTransaction passes the scope's current transaction to TransactionScopeAction.accept,
        // which calls back into setTransactionIfAbsent.
        scope.withTransaction(new TransactionScopeAction(this, transaction, scope));
    }

    // Finished-callback of the ui.load transaction; nothing is done with it.
    public static void ignoreTransaction(ITransaction transaction) {
    }

    public static void bindTransactionToScope(ActivityLoadLifecycleIntegration integration, Scope scope, ITransaction transaction, ITransaction currentTransaction) {
        integration.setTransactionIfAbsent(scope, transaction, currentTransaction);
    }

    private void setTransactionIfAbsent(
            final Scope scope,
            final ITransaction transaction,
            final ITransaction currentTransaction) {
        // An existing scope transaction is never replaced; the new one is only logged, and only
        // when options are set.
        if (currentTransaction == null) {
            scope.setTransaction(transaction);
        } else {
            if (options != null) {
                options
                        .getLogger()
                        .log(
                                SentryLevel.DEBUG,
                                "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                                transaction.getName());
            }
        }
    }


    public class WindowFocusChange extends WindowWrapper {
        private Runnable firstFocus;

        public WindowFocusChange(Window.Callback callback, Runnable onWindowFocusChanged) {
            super(callback);
            this.firstFocus = onWindowFocusChanged;
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // The wrapped callback receives the event first, so normal focus handling is
            // unchanged.
            super.onWindowFocusChanged(hasFocus);
            if (hasFocus) {
                firstFocus.run();
            }
        }
    }
}
