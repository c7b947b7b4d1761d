package com.netease.mail.push.vivo;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_vivo_push = 2131492964;

        private layout() {
        }
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886561;
    }

    public static final class style {
        public static final int pushModule_base_AppTheme = 2131952772;

        private style() {
        }
    }
}
