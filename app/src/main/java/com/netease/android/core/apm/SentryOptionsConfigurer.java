/*
 * Adapter that lets Sentry's init hand its options to SentryEnter.configureOptions, together with
 * the application, tags and two hook functions captured at construction.
 */
package com.netease.android.core.apm;

import android.app.Application;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class SentryOptionsConfigurer implements Sentry.OptionsConfiguration {

    public final Function1 eventHook;
    public final Function1 breadcrumbHook;
    public final Map tags;
    public final Application application;

    public SentryOptionsConfigurer(final Application application, Map tags, Function1 eventHook, Function1 breadcrumbHook) {
        this.eventHook = eventHook;
        this.breadcrumbHook = breadcrumbHook;
        this.tags = tags;
        this.application = application;
    }

    @Override
    public final void configure(final SentryOptions sentryOptions) {
        // The cast assumes the Android SDK supplies SentryAndroidOptions; any other options type
        // throws ClassCastException here.
        SentryEnter.configureOptions(eventHook, breadcrumbHook, tags, application, (SentryAndroidOptions) sentryOptions);
    }
}
