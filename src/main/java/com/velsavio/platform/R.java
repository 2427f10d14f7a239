package com.velsavio.platform;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int input_bar = 2131361856;
        public static final int progress_view = 2131361877;

        private layout() {
        }
    }

    public static final class id {
        public static final int close_webpage_clickable = 2131165314;
        public static final int edit_text = 2131165340;
        public static final int progressBar1 = 2131165431;
        public static final int text_ok_button = 2131165491;
        public static final int webview_with_webpage = 2131165509;

        private id() {
        }
    }

    public static final class drawable {
        public static final int close_webpage_big = 2131099757;
        public static final int close_webpage_small = 2131099758;
        public static final int input_bar_rounded_corner = 2131099809;

        private drawable() {
        }
    }
}
