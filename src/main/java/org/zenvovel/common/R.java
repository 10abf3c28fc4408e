package org.zenvovel.common;

public final class R {

    public static final class xml {
        public static final int searchable = 2131099650;
    }

    public static final class style {
        public static final int FBReader_Activity = 2131361803;
        public static final int FBReader_Activity_NoActionBar = 2131361804;
        public static final int FBReader_Dialog = 2131361805;
        public static final int FBReader_Transparent = 2131361999;
    }

    public static final class string {
        public static final int empty_string = 2131165347;
    }

    public static final class layout {
        public static final int bug_report_view = 2130968635;
        public static final int menu_item = 2130968690;
        public static final int opendictionary_flyout = 2130968700;
    }

    public static final class id {
        public static final int bottom_row = 2131624480;
        public static final int cancel_report = 2131624303;
        public static final int menu_item_title = 2131624454;
        public static final int opendictionary_article_view = 2131624479;
        public static final int opendictionary_open_button = 2131624478;
        public static final int opendictionary_title_label = 2131624477;
        public static final int report_text = 2131624301;
        public static final int send_report = 2131624302;
        public static final int top_row = 2131624476;
    }

    public static final class drawable {
        public static final int ic_list_group_closed = 2130837667;
        public static final int ic_list_group_empty = 2130837668;
        public static final int ic_list_group_open = 2130837669;
        public static final int ic_menu_add = 2130837670;
        public static final int ic_menu_bookmarks = 2130837671;
        public static final int ic_menu_day = 2130837672;
        public static final int ic_menu_filter = 2130837673;
        public static final int ic_menu_library = 2130837674;
        public static final int ic_menu_networklibrary = 2130837675;
        public static final int ic_menu_night = 2130837676;
        public static final int ic_menu_refresh = 2130837677;
        public static final int ic_menu_search = 2130837678;
        public static final int ic_menu_toc = 2130837679;
    }

    public static final class color {
        public static final int transparent = 2131493046;
    }
}
