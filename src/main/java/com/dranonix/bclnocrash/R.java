package com.dranonix.bclnocrash;

/**
 * 资源类: this module's resources, whose ids are those aapt gives them in the app's resource table.
 */
public final class R {
    private R() {
    }

    public static final class color {
        public static final int bclnocrash_color_transparent = com.dranonix.easylive.R.color.bclnocrash_color_transparent;

        private color() {
        }
    }

    public static final class id {
        public static final int confirmTv = com.dranonix.easylive.R.id.confirmTv;
        public static final int messageTv = com.dranonix.easylive.R.id.messageTv;
        public static final int quitTv = com.dranonix.easylive.R.id.quitTv;
        public static final int titleTv = com.dranonix.easylive.R.id.titleTv;

        private id() {
        }
    }

    public static final class layout {
        public static final int bclnocrash_activity_dialog = com.dranonix.easylive.R.layout.bclnocrash_activity_dialog;

        private layout() {
        }
    }

    public static final class string {
        public static final int bclnocrash_confirm = com.dranonix.easylive.R.string.bclnocrash_confirm;
        public static final int bclnocrash_quit_app = com.dranonix.easylive.R.string.bclnocrash_quit_app;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = com.dranonix.easylive.R.style.AppTheme;
        public static final int AppTheme_PureTransparent = com.dranonix.easylive.R.style.AppTheme_PureTransparent;
        public static final int notAnimation = com.dranonix.easylive.R.style.notAnimation;

        private style() {
        }
    }
}
