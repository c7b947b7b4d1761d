package com.netease.mail.badge;

@SuppressWarnings("all")
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f1201e1;

        private string() {
        }
    }
}
