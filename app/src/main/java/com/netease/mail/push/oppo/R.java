package com.netease.mail.push.oppo;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_oppo_push = 2131492942;

        private layout() {
        }
    }

    public static final class string {
        private string() {
        }

        public static final int system_default_channel = 2131889057;

        public static final int app_name = 2131886561;
    }
}
