package com.dranonix.bcweditablemenu;

/**
 * 资源类
 */
public final class R {
    private R() {
    }

    public static final class layout {

        public static final int bcw_editable_menu_adapter_menu = 2131493178;

        public static final int bcw_editable_menu_adapter_sort = 2131493179;

        public static final int bcw_editable_menu_sort_view = 2131493180;

        public static final int bcw_editable_menu_view = 2131493181;

        private layout() {
        }
    }

    public static final class dimen {

        // bcw_editable_menu_default_menu_item_width
        public static final int bcw_editable_menu_default_menu_item_width = 2131165271;

        private dimen() {
        }
    }

    public static final class id {

        // bcw_editable_menu_id_sort_view
        public static final int bcw_editable_menu_id_sort_view = 2131296478;

        // bcw_editable_menu_iv_back
        public static final int bcw_editable_menu_iv_back = 2131296479;

        // bcw_editable_menu_rv_sort
        public static final int bcw_editable_menu_rv_sort = 2131296480;

        public static final int bcw_editable_menu_tv_reset = 2131296481;

        public static final int bcw_editable_menu_tv_save = 2131296482;

        public static final int bcw_editable_menu_tv_sub_title = 2131296483;

        public static final int bcw_editable_menu_tv_title = 2131296484;

        public static final int bcw_editable_menu_view_bottom_sheet = 2131296485;

        // iv_drag
        public static final int iv_drag = 2131297521;

        public static final int iv_icon = 2131297538;

        public static final int rv_list = 2131298993;

        public static final int tv_name = 2131299668;

        private id() {
        }
    }

    public static final class string {

        public static final int em_reset = 2131825126;

        public static final int em_save = 2131825127;

        public static final int em_sort = 2131825128;

        public static final int em_sort_sub_title = 2131825129;

        public static final int em_sort_title = 2131825130;

        private string() {
        }
    }

    public static final class drawable {
        /**
         * 关闭
         **/
        public static final int bcw_editable_menu_ic_close = 2131231124;
        /**
         * 拖动图标
         **/
        public static final int bcw_editable_menu_icon_drag = 2131231125;
        /**
         * 排序图标
         **/
        public static final int bcw_editable_menu_icon_sort = 2131231126;
        /**
         * 拖动阴影
         **/
        public static final int bcw_editable_menu_shadow = 2131231127;
        public static final int ic_launcher = 2131231620;

        private drawable() {
        }
    }

    public static final class color {

        public static final int bcw_editable_menu_default_sub_color = 2131099762;

        public static final int bcw_editable_menu_disable = 2131099763;

        private color() {
        }
    }
}
