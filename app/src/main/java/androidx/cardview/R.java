package androidx.cardview;

public final class R {

    public static final class attr {
        public static final int cardBackgroundColor = 2130968786;
        public static final int cardCornerRadius = 2130968787;
        public static final int cardElevation = 2130968788;
        public static final int cardMaxElevation = 2130968790;
        public static final int cardPreventCornerOverlap = 2130968791;
        public static final int cardUseCompatPadding = 2130968792;
        public static final int cardViewStyle = 2130968793;
        public static final int contentPadding = 2130968944;
        public static final int contentPaddingBottom = 2130968945;
        public static final int contentPaddingLeft = 2130968947;
        public static final int contentPaddingRight = 2130968948;
        public static final int contentPaddingTop = 2130968950;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099872;
        public static final int cardview_light_background = 2131099873;
        public static final int cardview_shadow_end_color = 2131099874;
        public static final int cardview_shadow_start_color = 2131099875;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165337;
        public static final int cardview_default_elevation = 2131165338;
        public static final int cardview_default_radius = 2131165339;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131951636;
        public static final int CardView = 2131951900;
        public static final int CardView_Dark = 2131951901;
        public static final int CardView_Light = 2131951902;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {16843071, 16843072, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop};

        private styleable() {
        }
    }

    private R() {
    }
}
