package com.dranonix.bcweditablemenu;

/**
 * 资源类: this module's resources, whose ids are those aapt gives them in the app's resource table.
 */
public final class R {
    private R() {
    }

    public static final class color {
        public static final int bcw_editable_menu_default_sub_color = com.dranonix.easylive.R.color.bcw_editable_menu_default_sub_color;
        public static final int bcw_editable_menu_disable = com.dranonix.easylive.R.color.bcw_editable_menu_disable;

        private color() {
        }
    }

    public static final class dimen {
        public static final int bcw_editable_menu_default_menu_item_width = com.dranonix.easylive.R.dimen.bcw_editable_menu_default_menu_item_width;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bcw_editable_menu_ic_close = com.dranonix.easylive.R.drawable.bcw_editable_menu_ic_close;
        public static final int bcw_editable_menu_icon_drag = com.dranonix.easylive.R.drawable.bcw_editable_menu_icon_drag;
        public static final int bcw_editable_menu_icon_sort = com.dranonix.easylive.R.drawable.bcw_editable_menu_icon_sort;
        public static final int bcw_editable_menu_shadow = com.dranonix.easylive.R.drawable.bcw_editable_menu_shadow;
        public static final int ic_launcher = com.dranonix.easylive.R.drawable.ic_launcher;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bcw_editable_menu_id_sort_view = com.dranonix.easylive.R.id.bcw_editable_menu_id_sort_view;
        public static final int bcw_editable_menu_iv_back = com.dranonix.easylive.R.id.bcw_editable_menu_iv_back;
        public static final int bcw_editable_menu_rv_sort = com.dranonix.easylive.R.id.bcw_editable_menu_rv_sort;
        public static final int bcw_editable_menu_tv_reset = com.dranonix.easylive.R.id.bcw_editable_menu_tv_reset;
        public static final int bcw_editable_menu_tv_save = com.dranonix.easylive.R.id.bcw_editable_menu_tv_save;
        public static final int bcw_editable_menu_tv_sub_title = com.dranonix.easylive.R.id.bcw_editable_menu_tv_sub_title;
        public static final int bcw_editable_menu_tv_title = com.dranonix.easylive.R.id.bcw_editable_menu_tv_title;
        public static final int bcw_editable_menu_view_bottom_sheet = com.dranonix.easylive.R.id.bcw_editable_menu_view_bottom_sheet;
        public static final int iv_drag = com.dranonix.easylive.R.id.iv_drag;
        public static final int iv_icon = com.dranonix.easylive.R.id.iv_icon;
        public static final int rv_list = com.dranonix.easylive.R.id.rv_list;
        public static final int tv_name = com.dranonix.easylive.R.id.tv_name;

        private id() {
        }
    }

    public static final class layout {
        public static final int bcw_editable_menu_adapter_menu = com.dranonix.easylive.R.layout.bcw_editable_menu_adapter_menu;
        public static final int bcw_editable_menu_adapter_sort = com.dranonix.easylive.R.layout.bcw_editable_menu_adapter_sort;
        public static final int bcw_editable_menu_sort_view = com.dranonix.easylive.R.layout.bcw_editable_menu_sort_view;
        public static final int bcw_editable_menu_view = com.dranonix.easylive.R.layout.bcw_editable_menu_view;

        private layout() {
        }
    }

    public static final class string {
        public static final int em_reset = com.dranonix.easylive.R.string.em_reset;
        public static final int em_save = com.dranonix.easylive.R.string.em_save;
        public static final int em_sort = com.dranonix.easylive.R.string.em_sort;
        public static final int em_sort_sub_title = com.dranonix.easylive.R.string.em_sort_sub_title;
        public static final int em_sort_title = com.dranonix.easylive.R.string.em_sort_title;

        private string() {
        }
    }
}
