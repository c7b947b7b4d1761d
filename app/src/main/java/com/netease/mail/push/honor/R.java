package com.netease.mail.push.honor;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_honor_push = 2131492918;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886561;

        private string() {
        }
    }
}
