package com.netease.mail.push.core;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886561;

        private string() {
        }
    }
}
