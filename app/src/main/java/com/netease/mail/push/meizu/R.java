package com.netease.mail.push.meizu;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int push_big_bigview_defaultView = 2131298292;
        public static final int push_big_bigtext_defaultView = 2131298291;
        public static final int push_big_defaultView = 2131298293;

        public static final int push_big_notification = 2131298294;
        public static final int push_big_notification_content = 2131298295;
        public static final int push_big_notification_date = 2131298296;
        public static final int push_big_notification_icon = 2131298297;
        public static final int push_big_notification_icon2 = 2131298298;
        public static final int push_big_notification_title = 2131298299;
        public static final int push_big_pic_default_Content = 2131298300;

        public static final int push_big_text_notification_area = 2131298301;

        public static final int push_pure_bigview_banner = 2131298302;
        public static final int push_pure_bigview_expanded = 2131298303;
        public static final int push_pure_close = 2131298304;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int push_pure_close = 2131232327;
        public static final int mz_push_notification_small_icon = 2131232228;
        public static final int stat_sys_third_app_notify = 2131232446;
        public static final int flyme_status_ic_notification = 2131231531;
    }

    public static final class layout {
        public static final int activity_meizu_push = 2131492936;

        private layout() {
        }

        public static final int push_expandable_big_image_notification = 2131493726;
        public static final int push_expandable_big_text_notification = 2131493727;

        public static final int push_pure_pic_notification_f6 = 2131493728;
        public static final int push_pure_pic_notification_f7 = 2131493729;
        public static final int push_pure_pic_notification_f8 = 2131493730;
        public static final int push_pure_pic_notification_f9 = 2131493731;
        public static final int push_pure_pic_notification_f9_275 = 2131493732;
        public static final int push_pure_pic_notification_f9_337 = 2131493733;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886561;
        public static final int security_public_key = 2131889037;
    }
}
