package com.dranonix.bclnocrash;

public final class R {

    public static final class color {
        public static final int bclnocrash_color_transparent = 2131099759;

        private color() {
        }
    }

    public static final class id {
        public static final int confirmTv = 2131296698;
        public static final int messageTv = 2131298229;
        public static final int quitTv = 2131298460;
        public static final int titleTv = 2131299325;

        private id() {
        }
    }

    public static final class layout {
        public static final int bclnocrash_activity_dialog = 2131493165;

        private layout() {
        }
    }

    public static final class string {
        public static final int bclnocrash_confirm = 2131822459;
        public static final int bclnocrash_quit_app = 2131822460;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886096;
        public static final int AppTheme_PureTransparent = 2131886097;
        public static final int notAnimation = 2131886924;

        private style() {
        }
    }

    private R() {
    }
}
