package com.android.volley;

public final class R {
    public static final class attr {
        public static final int animate_changes = 2130771968;
        public static final int default_image = 2130771969;
        public static final int error_image = 2130771971;
        public static final int in_animation = 2130771973;
        public static final int out_animation = 2130771975;
    }

    public static final class dimen {
        public static final int photo_crop_stroke_width = 2131230844;
        public static final int photo_crop_width = 2131230845;
        public static final int photo_preview_size = 2131230846;
    }

    public static final class color {
        public static final int photo_crop_dim_color = 2131558468;
        public static final int photo_crop_highlight_color = 2131558469;
        public static final int solid_black = 2131558492;
    }

    public static final class string {
        public static final int auth_failed = 2131165239;
        public static final int generic_error = 2131165339;
        public static final int generic_server_down = 2131165340;
        public static final int generic_server_timeout = 2131165341;
        public static final int no_internet = 2131165427;
        public static final int no_network_connection = 2131165428;
        public static final int parsing_failed = 2131165442;
    }

    public static final class styleable {
        public static final int[] AnimateImageView;
        public static final int AnimateImageView_animate_changes = 0;
        public static final int AnimateImageView_in_animation = 1;
        public static final int AnimateImageView_out_animation = 2;
        public static final int[] NetworkImageView;
        public static final int NetworkImageView_default_image = 0;
        public static final int NetworkImageView_error_image = 1;

        static {
            AnimateImageView = new int[]{2130771968, 2130771973, 2130771975};
            NetworkImageView = new int[]{2130771969, 2130771971};
        }
    }
}
