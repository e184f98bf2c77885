package com.quavoza;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int layoutManager = 2130969370;
        public static final int reverseLayout = 2130969734;
        public static final int spanCount = 2130969857;
        public static final int stackFromEnd = 2130969868;

        private attr() {
        }
    }

    public static final class id {
        public static final int alphabet = 2131361969;
        public static final int fastscroller_bubble = 2131362333;
        public static final int fastscroller_handle = 2131362334;
        public static final int item_touch_helper_previous_elevation = 2131362484;
        public static final int tv_word = 2131363109;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951702;

        private string() {
        }
    }

    public static final class drawable {
        public static final int alphabet_background_color = 2131230843;
        public static final int bubble = 2131230897;
        public static final int handle = 2131231357;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int alphabet_padding = 2131165281;
        public static final int alphabet_width = 2131165282;
        public static final int empty_space = 2131165445;
        public static final int font_large = 2131165495;
        public static final int font_medium = 2131165496;
        public static final int font_small = 2131165497;
        public static final int font_x_large = 2131165498;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165536;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165537;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165538;
        public static final int large_space = 2131165540;
        public static final int line_space = 2131165542;
        public static final int medium_space = 2131166237;
        public static final int small_space = 2131166518;
        public static final int xlarge_space = 2131166566;
        public static final int xxlarge_space = 2131166570;

        private dimen() {
        }
    }

    public static final class color {
        public static final int accent_color = 2131099673;
        public static final int alphabet_background_border_color = 2131099676;
        public static final int alphabet_background_color = 2131099677;
        public static final int alphabet_text_color;
        public static final int alphabet_text_selected_color;
        public static final int primary_color = 2131100664;
        public static final int primary_color_dark = 2131100665;

        static {
            alphabet_text_color = 2131099678;
            alphabet_text_selected_color = 2131099679;
        }

        private color() {
        }
    }

    public static final class layout {
        public static final int fast_scroller = 2131558517;
        public static final int item_alphabet_layout = 2131558603;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969370, 2130969734, 2130969857, 2130969868};

        private styleable() {
        }
    }
}
