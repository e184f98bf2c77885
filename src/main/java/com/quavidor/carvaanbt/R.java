package com.quavidor.carvaanbt;

/** Application resources. */
public final class R {
	private R() {} // Prevent instantiation

	/** Animation resources. */
	public static final class anim {
		private anim() {}

		/** R.anim.disappear */
		public static final int disappear = 2130771996;
		/** R.anim.grow_from_bottom */
		public static final int grow_from_bottom = 2130772000;
		/** R.anim.grow_from_bottomleft_to_topright */
		public static final int grow_from_bottomleft_to_topright = 2130772001;
		/** R.anim.grow_from_bottomright_to_topleft */
		public static final int grow_from_bottomright_to_topleft = 2130772002;
		/** R.anim.grow_from_top */
		public static final int grow_from_top = 2130772003;
		/** R.anim.grow_from_topleft_to_bottomright */
		public static final int grow_from_topleft_to_bottomright = 2130772004;
		/** R.anim.grow_from_topright_to_bottomleft */
		public static final int grow_from_topright_to_bottomleft = 2130772005;
		/** R.anim.pop_in */
		public static final int pop_in = 2130772021;
		/** R.anim.pop_out */
		public static final int pop_out = 2130772022;
		/** R.anim.pump_bottom */
		public static final int pump_bottom = 2130772023;
		/** R.anim.pump_top */
		public static final int pump_top = 2130772024;
		/** R.anim.shrink_from_bottom */
		public static final int shrink_from_bottom = 2130772025;
		/** R.anim.shrink_from_bottomleft_to_topright */
		public static final int shrink_from_bottomleft_to_topright = 2130772026;
		/** R.anim.shrink_from_bottomright_to_topleft */
		public static final int shrink_from_bottomright_to_topleft = 2130772027;
		/** R.anim.shrink_from_top */
		public static final int shrink_from_top = 2130772028;
		/** R.anim.shrink_from_topleft_to_bottomright */
		public static final int shrink_from_topleft_to_bottomright = 2130772029;
		/** R.anim.shrink_from_topright_to_bottomleft */
		public static final int shrink_from_topright_to_bottomleft = 2130772030;
		/** R.anim.side_in */
		public static final int side_in = 2130772031;
		/** R.anim.side_out */
		public static final int side_out = 2130772032;
		/** R.anim.slide_in */
		public static final int slide_in = 2130772033;
		/** R.anim.slide_out */
		public static final int slide_out = 2130772034;
		/** R.anim.zoom_in_anim */
		public static final int zoom_in_anim = 2130772035;
	}

	/** Array resources. */
	public static final class array {
		private array() {}

		/** @array/dot_on_page_active */
		public static final int dot_on_page_active = 2130903040;
		/** @array/dot_on_page_not_active */
		public static final int dot_on_page_not_active = 2130903041;
		/** R.array.speech_dictionary */
		public static final int speech_dictionary = 2130903043;
	}

	/** Attributes that can be associated with an XML element. */
	public static final class attr {
		private attr() {}

		public static final int delay = 2130969050;
		public static final int drawable = 2130969072;
		public static final int duration = 2130969088;
		public static final int fadeInFadeOut = 2130969166;
		public static final int highlightColor = 2130969267;
		public static final int hint = 2130969268;
		public static final int hintColor = 2130969270;
		public static final int lineSpace = 2130969445;
		public static final int maxLength = 2130969536;
		public static final int piv_animationDuration = 2130969661;
		public static final int piv_animationType = 2130969662;
		public static final int piv_autoVisibility = 2130969663;
		public static final int piv_count = 2130969664;
		public static final int piv_dynamicCount = 2130969665;
		public static final int piv_interactiveAnimation = 2130969666;
		public static final int piv_orientation = 2130969667;
		public static final int piv_padding = 2130969668;
		public static final int piv_radius = 2130969669;
		public static final int piv_rtl_mode = 2130969670;
		public static final int piv_scaleFactor = 2130969671;
		public static final int piv_select = 2130969672;
		public static final int piv_selectedColor = 2130969673;
		public static final int piv_strokeWidth = 2130969674;
		public static final int piv_unselectedColor = 2130969675;
		public static final int piv_viewPager = 2130969676;
		public static final int radius = 2130969712;
		public static final int size = 2130969831;
		public static final int sliderAnimationDuration = 2130969833;
		public static final int sliderAutoCycleDirection = 2130969834;
		public static final int sliderAutoCycleEnabled = 2130969835;
		public static final int sliderIndicatorAnimationDuration = 2130969836;
		public static final int sliderIndicatorEnabled = 2130969837;
		public static final int sliderIndicatorGravity = 2130969838;
		public static final int sliderIndicatorMargin = 2130969839;
		public static final int sliderIndicatorMarginBottom = 2130969840;
		public static final int sliderIndicatorMarginLeft = 2130969841;
		public static final int sliderIndicatorMarginRight = 2130969842;
		public static final int sliderIndicatorMarginTop = 2130969843;
		public static final int sliderIndicatorOrientation = 2130969844;
		public static final int sliderIndicatorPadding = 2130969845;
		public static final int sliderIndicatorRadius = 2130969846;
		public static final int sliderIndicatorRtlMode = 2130969847;
		public static final int sliderIndicatorSelectedColor = 2130969848;
		public static final int sliderIndicatorUnselectedColor = 2130969849;
		public static final int sliderScrollTimeInSec = 2130969850;
		public static final int sliderStartAutoCycle = 2130969851;
		public static final int sv_animationDuration = 2130969914;
		public static final int sv_animationType = 2130969915;
		public static final int sv_background = 2130969916;
		public static final int sv_doneCircleColor = 2130969917;
		public static final int sv_doneCircleRadius = 2130969918;
		public static final int sv_doneStepLineColor = 2130969919;
		public static final int sv_doneStepMarkColor = 2130969920;
		public static final int sv_doneTextColor = 2130969921;
		public static final int sv_nextStepCircleColor = 2130969922;
		public static final int sv_nextStepCircleEnabled = 2130969923;
		public static final int sv_nextStepLineColor = 2130969924;
		public static final int sv_nextTextColor = 2130969925;
		public static final int sv_selectedCircleColor = 2130969926;
		public static final int sv_selectedCircleRadius = 2130969927;
		public static final int sv_selectedStepNumberColor = 2130969928;
		public static final int sv_selectedTextColor = 2130969929;
		public static final int sv_stepLineWidth = 2130969930;
		public static final int sv_stepNumberTextSize = 2130969931;
		public static final int sv_stepPadding = 2130969932;
		public static final int sv_stepViewStyle = 2130969933;
		public static final int sv_steps = 2130969934;
		public static final int sv_stepsNumber = 2130969935;
		public static final int sv_textPadding = 2130969936;
		public static final int sv_textSize = 2130969937;
		public static final int sv_typeface = 2130969938;
		public static final int textAlign = 2130969976;
		public static final int textColor = 2130970036;
		public static final int textSize = 2130970054;
	}

	public static final class color {
		private color() {}

		/** R.color.alphabet_text_selected_color */
		public static final int alphabet_text_selected_color = 2131099679;
		/** R.color.apply_cupon_hint_color */
		public static final int apply_cupon_hint_color = 2131099682;
		/** R.color.black */
		public static final int black = 2131099687;
		/** @color/black_20_tr */
		public static final int black_20_tr = 2131099688;
		public static final int black_50_tr = 2131099689;
		/** @color/black_80_tr */
		public static final int black_80_tr = 2131099690;
		/** R.color.black_a85 */
		public static final int black_a85 = 2131099691;
		/** R.color.black_new */
		public static final int black_new = 2131099692;
		/** @color/black_transparent */
		public static final int black_transparent = 2131099693;
		/** @color/blue_cyan */
		public static final int blue_cyan = 2131099694;
		/** @color/blue_dark */
		public static final int blue_dark = 2131099695;
		/** @color/blue_light */
		public static final int blue_light = 2131099696;
		/** R.color.button_gray */
		public static final int button_gray = 2131099707;
		/** R.color.carvaan_launch_icon_background_rb */
		public static final int carvaan_launch_icon_background_rb = 2131099716;
		/** R.color.category_name */
		public static final int category_name = 2131099717;
		/** R.color.category_song */
		public static final int category_song = 2131099718;
		/** R.color.category_title */
		public static final int category_title = 2131099719;
		/** R.color.claim_success_toast_border_color */
		public static final int claim_success_toast_border_color = 2131099720;
		/** R.color.clr_opaqueblack */
		public static final int clr_opaqueblack = 2131099721;
		/** @color/colorAccent */
		public static final int colorAccent = 2131099722;
		/** @color/colorPrimary */
		public static final int colorPrimary = 2131099723;
		/** @color/colorPrimaryDark */
		public static final int colorPrimaryDark = 2131099724;
		/** R.color.colorSearchButtonBack */
		public static final int colorSearchButtonBack = 2131099725;
		/** R.color.color_blue */
		public static final int color_blue = 2131099726;
		/** @color/contextmenu_divider */
		public static final int contextmenu_divider = 2131099738;
		public static final int contextmenu_divider_50 = 2131099739;
		public static final int counter_text_color = 2131099740;
		public static final int cup_yellow = 2131099741;
		public static final int dark_gray = 2131099742;
		public static final int dialog_bg_color = 2131099783;
		public static final int dialog_main_text_color = 2131099784;
		public static final int dialog_yellow_color = 2131099785;
		/** R.color.gray_616161 */
		public static final int gray_616161 = 2131099812;
		/** R.color.gray_alpha */
		public static final int gray_alpha = 2131099813;
		public static final int gray_bg = 2131099814;
		public static final int gray_color_alpha = 2131099815;
		/** R.color.gray_color_text */
		public static final int gray_color_text = 2131099816;
		/** @color/green */
		public static final int green = 2131099817;
		/** R.color.header_color */
		public static final int header_color = 2131099818;
		/** R.color.header_yellow */
		public static final int header_yellow = 2131099819;
		/** R.color.housie_validation_yellow_bg */
		public static final int housie_validation_yellow_bg = 2131099822;
		/** R.color.ic_launcher_background_rb */
		public static final int ic_launcher_background_rb = 2131099823;
		/** R.color.light_gray_999898 */
		public static final int light_gray_999898 = 2131099824;
		/** R.color.light_red_color */
		public static final int light_red_color = 2131099825;
		/** R.color.live_text_bg */
		public static final int live_text_bg = 2131099826;
		/** R.color.login_button */
		public static final int login_button = 2131099827;
		/** @color/main_text_color */
		public static final int main_text_color = 2131100434;
		/** @color/main_text_color_50 */
		public static final int main_text_color_50 = 2131100435;
		/** @color/main_text_color_80 */
		public static final int main_text_color_80 = 2131100436;
		/** R.color.mtrl_textinput_default_box_stroke_color */
		public static final int mtrl_textinput_default_box_stroke_color = 2131100651;
		/** R.color.mtrl_textinput_hovered_box_stroke_color */
		public static final int mtrl_textinput_hovered_box_stroke_color = 2131100655;
		public static final int number_button_row2 = 2131100659;
		/** R.color.offline_secondary_color */
		public static final int offline_secondary_color = 2131100660;
		/** R.color.play_bg */
		public static final int play_bg = 2131100661;
		/** R.color.playlist_disabled_color */
		public static final int playlist_disabled_color = 2131100662;
		/** @color/prize_row_bg_even */
		public static final int prize_row_bg_even = 2131100674;
		public static final int prize_row_bg_odd = 2131100675;
		/** R.color.profile_txt_clr */
		public static final int profile_txt_clr = 2131100676;
		/** R.color.quick_action_shadow_color */
		public static final int quick_action_shadow_color = 2131100677;
		/** R.color.red_color */
		public static final int red_color = 2131100678;
		/** R.color.round_button */
		public static final int round_button = 2131100681;
		/** R.color.round_button_dialog */
		public static final int round_button_dialog = 2131100682;
		/** R.color.saffron */
		public static final int saffron = 2131100683;
		/** R.color.search_song_gray */
		public static final int search_song_gray = 2131100684;
		/** @color/secondary_text_color */
		public static final int secondary_text_color = 2131100685;
		/** R.color.selected_cuopn_color */
		public static final int selected_cuopn_color = 2131100690;
		/** R.color.separator */
		public static final int separator = 2131100691;
		public static final int share_text_color = 2131100692;
		/** R.color.skip_bg */
		public static final int skip_bg = 2131100693;
		/** R.color.song_menu_divider_color */
		public static final int song_menu_divider_color = 2131100694;
		/** R.color.spinner_text */
		public static final int spinner_text = 2131100695;
		/** R.color.stepview_circle_done */
		public static final int stepview_circle_done = 2131100696;
		/** R.color.stepview_circle_selected */
		public static final int stepview_circle_selected = 2131100697;
		/** R.color.stepview_line_done */
		public static final int stepview_line_done = 2131100698;
		/** R.color.stepview_line_next */
		public static final int stepview_line_next = 2131100699;
		/** R.color.stepview_mark */
		public static final int stepview_mark = 2131100700;
		/** R.color.stepview_selected_number */
		public static final int stepview_selected_number = 2131100701;
		/** R.color.stepview_text_done */
		public static final int stepview_text_done = 2131100702;
		/** R.color.stepview_text_next */
		public static final int stepview_text_next = 2131100703;
		/** R.color.stepview_text_selected */
		public static final int stepview_text_selected = 2131100704;
		/** R.color.tab_text_color */
		public static final int tab_text_color = 2131100711;
		/** R.color.tab_title_bg */
		public static final int tab_title_bg = 2131100712;
		/** @color/teal */
		public static final int teal = 2131100713;
		/** @color/text_normal */
		public static final int text_normal = 2131100715;
		public static final int toolbar_title = 2131100716;
		/** @color/transparent */
		public static final int transparent = 2131100719;
		/** R.color.tut_bg */
		public static final int tut_bg = 2131100720;
		/** R.color.very_soft_orange */
		public static final int very_soft_orange = 2131100723;
		public static final int very_soft_orange_60 = 2131100724;
		/** R.color.voice_bg */
		public static final int voice_bg = 2131100725;
		/** @color/white */
		public static final int white = 2131100726;
		/** @color/white_20_tr */
		public static final int white_20_tr = 2131100727;
		/** @color/white_a26 */
		public static final int white_a26 = 2131100728;
	}

	public static final class dimen {
		private dimen() {}

		/** R.dimen.account_kit_login_button_left_margin */
		public static final int account_kit_login_button_left_margin = 2131165265;
		/** R.dimen.accountkit_action_bar_height */
		public static final int accountkit_action_bar_height = 2131165266;
		/** R.dimen.accountkit_header_bottom_margin */
		public static final int accountkit_header_bottom_margin = 2131165267;
		/** R.dimen.accountkit_header_top_margin */
		public static final int accountkit_header_top_margin = 2131165268;
		/** @dimen/action_back_arrow_height */
		public static final int action_back_arrow_height = 2131165269;
		public static final int action_back_arrow_width = 2131165270;
		public static final int action_bar_bottomline_height = 2131165271;
		public static final int action_bar_height = 2131165272;
		public static final int actionbar_left_margin = 2131165273;
		public static final int actionbar_right_margin = 2131165274;
		public static final int activity_horizontal_margin = 2131165275;
		public static final int activity_vertical_margin = 2131165276;
		public static final int album_art_large_size = 2131165277;
		public static final int album_art_small_size = 2131165278;
		public static final int alphabet_circle_height = 2131165279;
		public static final int alphabet_circle_width = 2131165280;
		public static final int alphabetic_layout_width = 2131165283;
		public static final int alphabetic_list_layout_height = 2131165284;
		public static final int alphabetic_list_layout_width = 2131165285;
		public static final int alphabetic_list_width = 2131165286;
		public static final int alphabetic_text = 2131165287;
		public static final int alphabetic_text_height = 2131165288;
		public static final int alphabetic_text_width = 2131165289;
		public static final int app_bar_top_padding = 2131165290;
		public static final int apply_coupon_btn_margin_bottom = 2131165292;
		public static final int apply_coupon_btn_padding__bottom = 2131165293;
		public static final int apply_coupon_btn_padding_btn_top = 2131165294;
		public static final int apply_coupon_btn_padding_left = 2131165295;
		public static final int apply_coupon_btn_padding_right = 2131165296;
		public static final int apply_coupon_edit_text_padding_btn_top = 2131165297;
		public static final int apply_coupon_padding = 2131165298;
		public static final int apply_coupon_padding_btn = 2131165299;
		public static final int apply_coupon_parent_layout_margin_top = 2131165300;
		public static final int artist_height = 2131165301;
		public static final int artist_image_top_margin = 2131165302;
		public static final int artist_width = 2131165303;
		public static final int artists_img_height = 2131165304;
		public static final int artists_img_width = 2131165305;
		public static final int back_btn_padding = 2131165306;
		public static final int banner_height = 2131165309;
		public static final int bell_icon_margin_left = 2131165310;
		public static final int bell_icon_padding = 2131165311;
		public static final int button_horizontal_margin = 2131165314;
		public static final int carvaan_layout_height = 2131165318;
		public static final int category_details_banner_height = 2131165319;
		public static final int category_name_text_height = 2131165320;
		public static final int category_song_text_height = 2131165321;
		public static final int category_title_text_height = 2131165322;
		public static final int com_accountkit_agreement_text_size = 2131165325;
		public static final int com_accountkit_button_text_size = 2131165326;
		public static final int com_accountkit_content_max_width = 2131165327;
		public static final int com_accountkit_input_text_padding_bottom = 2131165328;
		public static final int com_accountkit_input_text_padding_end = 2131165329;
		public static final int com_accountkit_input_text_padding_start = 2131165330;
		public static final int com_accountkit_input_text_size = 2131165331;
		public static final int com_accountkit_text_size = 2131165332;
		public static final int com_accountkit_title_text_size = 2131165333;
		public static final int com_accountkit_vertical_spacer_large_height = 2131165334;
		public static final int com_accountkit_vertical_spacer_small_height = 2131165335;
		public static final int custom_tab_text_size = 2131165343;
		public static final int dialog_top_margin = 2131165397;
		public static final int dimen_100_dp = 2131165398;
		public static final int dimen_10_dp = 2131165399;
		public static final int dimen_10_sp = 2131165400;
		public static final int dimen_11_sp = 2131165401;
		public static final int dimen_120_dp = 2131165402;
		public static final int dimen_12_dp = 2131165403;
		public static final int dimen_12_sp = 2131165404;
		public static final int dimen_13_dp = 2131165405;
		public static final int dimen_13_sp = 2131165406;
		public static final int dimen_14_sp = 2131165407;
		public static final int dimen_150_dp = 2131165408;
		public static final int dimen_151_dp = 2131165409;
		public static final int dimen_15_dp = 2131165410;
		public static final int dimen_160_dp = 2131165411;
		public static final int dimen_165_dp = 2131165412;
		public static final int dimen_16_dp = 2131165413;
		public static final int dimen_16_sp = 2131165414;
		public static final int dimen_170_dp = 2131165415;
		public static final int dimen_18_dp = 2131165416;
		public static final int dimen_18_sp = 2131165417;
		public static final int dimen_1_dp = 2131165418;
		public static final int dimen_200_dp = 2131165419;
		public static final int dimen_20_dp = 2131165420;
		public static final int dimen_20_sp = 2131165421;
		public static final int dimen_22_sp = 2131165422;
		public static final int dimen_24_dp = 2131165423;
		public static final int dimen_24_sp = 2131165424;
		public static final int dimen_25_dp = 2131165425;
		public static final int dimen_28_sp = 2131165426;
		public static final int dimen_2_dp = 2131165427;
		public static final int dimen_30_dp = 2131165428;
		public static final int dimen_30_sp = 2131165429;
		public static final int dimen_35_dp = 2131165430;
		public static final int dimen_3_dp = 2131165431;
		public static final int dimen_40_dp = 2131165432;
		public static final int dimen_4_dp = 2131165433;
		public static final int dimen_50_dp = 2131165434;
		public static final int dimen_5_dp = 2131165435;
		public static final int dimen_60_dp = 2131165436;
		public static final int dimen_6_dp = 2131165437;
		public static final int dimen_70_dp = 2131165438;
		public static final int dimen_7_dp = 2131165439;
		public static final int dimen_80_dp = 2131165440;
		public static final int dimen_8_dp = 2131165441;
		public static final int dimen_90_dp = 2131165442;
		/** @dimen/fab_margin */
		public static final int fab_margin = 2131165481;
		public static final int field_width_standard = 2131165493;
		public static final int fixed_text_margins = 2131165494;
		public static final int full_screen_dialog_height = 2131165511;
		public static final int full_screen_dialog_width = 2131165512;
		public static final int fwd_bck_btn_padding = 2131165513;
		public static final int geetmala_height = 2131165514;
		public static final int geetmala_width = 2131165515;
		public static final int home_category_circle_height = 2131165524;
		public static final int home_category_circle_width = 2131165525;
		public static final int home_category_download_height = 2131165526;
		public static final int home_category_download_width = 2131165527;
		public static final int home_category_geetmala_height = 2131165528;
		public static final int home_category_geetmala_width = 2131165529;
		public static final int home_category_image_height = 2131165530;
		public static final int home_category_image_width = 2131165531;
		public static final int home_list_item_padding = 2131165532;
		public static final int housie_number_sp = 2131165533;
		public static final int icon_bottom_margin = 2131165534;
		public static final int icon_top_margin = 2131165535;
		public static final int large = 2131165539;
		public static final int layout_padding = 2131165541;
		public static final int margin_2 = 2131166157;
		public static final int margin_l_sl = 2131166158;
		public static final int margin_l_sm = 2131166159;
		public static final int margin_l_ss = 2131166160;
		public static final int margin_l_sx = 2131166161;
		public static final int margin_l_sxl = 2131166162;
		public static final int margin_l_sxxl = 2131166163;
		/**  Margin Large  */
		public static final int margin_large = 2131166164;
		public static final int margin_m_sl = 2131166165;
		public static final int margin_m_sm = 2131166166;
		public static final int margin_m_ss = 2131166167;
		public static final int margin_m_sx = 2131166168;
		public static final int margin_m_sxl = 2131166169;
		public static final int margin_m_sxxl = 2131166170;
		/**  Margin Medium  */
		public static final int margin_medium = 2131166171;
		/**  Margin Micro  */
		public static final int margin_micro = 2131166172;
		public static final int margin_s_sl = 2131166173;
		public static final int margin_s_sl_l = 2131166174;
		public static final int margin_s_sm = 2131166175;
		public static final int margin_s_ss = 2131166176;
		public static final int margin_s_sx = 2131166177;
		public static final int margin_s_sxl = 2131166178;
		public static final int margin_s_sxxl = 2131166179;
		/**  Margin Small  */
		public static final int margin_small = 2131166180;
		public static final int margin_x_sl = 2131166181;
		public static final int margin_x_sm = 2131166182;
		public static final int margin_x_ss = 2131166183;
		public static final int margin_x_sx = 2131166184;
		public static final int margin_x_sxl = 2131166185;
		public static final int margin_x_sxxl = 2131166186;
		public static final int margin_xl_sl = 2131166187;
		public static final int margin_xl_sm = 2131166188;
		public static final int margin_xl_ss = 2131166189;
		public static final int margin_xl_sx = 2131166190;
		public static final int margin_xl_sxl = 2131166191;
		public static final int margin_xl_sxxl = 2131166192;
		public static final int margin_xxl_sl = 2131166193;
		public static final int margin_xxl_sm = 2131166194;
		public static final int margin_xxl_ss = 2131166195;
		public static final int margin_xxl_ss_m = 2131166196;
		/**  Margin Extra Large  */
		public static final int margin_xxlarge = 2131166197;
		public static final int medium = 2131166236;
		public static final int menu_text_size = 2131166238;
		public static final int min_player_close_height = 2131166241;
		public static final int min_player_height = 2131166242;
		public static final int mini_music_artist_height = 2131166243;
		public static final int mini_music_artist_width = 2131166244;
		public static final int mini_player_artist_margin_bottom = 2131166245;
		public static final int mini_player_artist_text_size = 2131166246;
		public static final int mini_player_mid_ctl_bottom_mar = 2131166247;
		public static final int mini_player_mid_ctl_left_mar = 2131166248;
		public static final int mini_player_mid_ctl_right_mar = 2131166249;
		public static final int mini_player_mid_ctl_top_mar = 2131166250;
		public static final int mini_player_title_text_size = 2131166251;
		public static final int mini_radio_player_artist_height = 2131166252;
		public static final int mini_radio_player_artist_width = 2131166253;
		public static final int mood_height = 2131166254;
		public static final int mood_width = 2131166255;
		public static final int nav_drawer_width = 2131166453;
		public static final int nav_header_height = 2131166454;
		public static final int nav_header_vertical_spacing = 2131166455;
		public static final int notification_count_bg_size = 2131166460;
		public static final int notification_expanded_height = 2131166461;
		public static final int notification_margin = 2131166465;
		public static final int notification_padding = 2131166467;
		public static final int notification_paly_pause_button_size = 2131166468;
		public static final int notification_radio_layout_height = 2131166469;
		public static final int offline_progress_inner_radius_ratio = 2131166477;
		public static final int offline_progress_inner_radius_thickness = 2131166478;
		public static final int offline_progress_size = 2131166479;
		public static final int offline_progress_stroke_width = 2131166480;
		public static final int offline_progress_thickness_ratio = 2131166481;
		/**  Padding 10  */
		public static final int padding_10 = 2131166483;
		public static final int padding_double = 2131166484;
		/**  Login  */
		public static final int padding_login = 2131166485;
		public static final int padding_login_hor = 2131166486;
		/**  Padding Micro  */
		public static final int padding_micro = 2131166487;
		/**  Padding Small  */
		public static final int padding_small = 2131166488;
		public static final int padding_standard = 2131166489;
		public static final int padding_tiny = 2131166490;
		public static final int padding_zero = 2131166491;
		public static final int play_controls_notification = 2131166492;
		public static final int play_icon_height_home = 2131166493;
		public static final int play_icon_width_home = 2131166494;
		public static final int playlist_count_text_size = 2131166495;
		public static final int playlist_height = 2131166496;
		public static final int playlist_width = 2131166497;
		public static final int profile_item_height = 2131166498;
		public static final int profile_item_width = 2131166499;
		public static final int profile_pic_height = 2131166500;
		public static final int profile_pic_width = 2131166501;
		public static final int quick_action_arrow_height = 2131166502;
		public static final int quick_action_arrow_width = 2131166503;
		public static final int quick_action_corner = 2131166504;
		public static final int quick_action_icon_size = 2131166505;
		public static final int quick_action_separator_width = 2131166506;
		public static final int quick_action_shadow_size = 2131166507;
		public static final int radio_player_artist_height = 2131166508;
		public static final int radio_player_artist_width = 2131166509;
		public static final int search_a_song_text_height = 2131166510;
		public static final int search_artists_img_height = 2131166511;
		public static final int search_artists_img_width = 2131166512;
		public static final int search_field_min_height = 2131166513;
		public static final int settings_toggle_button_height = 2131166514;
		public static final int settings_toggle_button_width = 2131166515;
		public static final int show_coupon_code_close_btn_margin_left = 2131166516;
		public static final int small = 2131166517;
		public static final int social_media_button_padding = 2131166519;
		public static final int song_album_height = 2131166520;
		public static final int song_height = 2131166521;
		public static final int song_item_artist_text_size = 2131166522;
		public static final int song_item_title_text_size = 2131166523;
		public static final int song_progress_size = 2131166524;
		public static final int song_title_height = 2131166525;
		public static final int song_width = 2131166526;
		public static final int status_bar_album_art = 2131166527;
		public static final int status_bar_button_info_container_padding_left = 2131166528;
		public static final int status_bar_button_width_height = 2131166529;
		public static final int status_bar_height = 2131166530;
		/**  Toolbar  */
		public static final int sub_toolbar_height = 2131166531;
		public static final int subscription_bottom_padding = 2131166532;
		public static final int subscription_list_view_height = 2131166533;
		public static final int subscription_list_view_height_two = 2131166534;
		public static final int subscription_off_month_left_margin = 2131166535;
		public static final int subscription_off_monthly_rl_margin_bottom = 2131166536;
		public static final int subscription_off_monthly_rl_margin_top = 2131166537;
		public static final int subscription_off_parent_left_margin = 2131166538;
		public static final int subscription_off_parent_right_margin = 2131166539;
		public static final int subscription_off_text_size = 2131166540;
		public static final int subscription_radio_button_height = 2131166541;
		/**  Tab Layout  */
		public static final int tab_strip_height = 2131166542;
		public static final int tab_strip_text_size = 2131166543;
		public static final int tab_text_size = 2131166544;
		public static final int text_margin = 2131166545;
		/**  Text  */
		public static final int text_size_extra_micro = 2131166546;
		public static final int text_size_large = 2131166547;
		public static final int text_size_medium = 2131166548;
		public static final int text_size_micro = 2131166549;
		public static final int text_size_small = 2131166550;
		public static final int title_bottom_margin = 2131166551;
		public static final int toolbar_height = 2131166552;
		public static final int toolbar_menu_top_margin = 2131166553;
		public static final int toolbar_title_text = 2131166554;
		public static final int toolbar_title_text_height = 2131166555;
		public static final int video_player_toolbar = 2131166564;
		public static final int xlarge = 2131166565;
		public static final int xsmall = 2131166567;
		public static final int xx_large = 2131166568;
		public static final int xxlarge = 2131166569;
		public static final int xxsmall = 2131166571;
		public static final int xxxlarge = 2131166572;
		public static final int xxxsmall = 2131166573;
	}

	public static final class drawable {
		private drawable() {}

		/** R.drawable.about_us */
		public static final int about_us = 2131230840;
		/** R.drawable.alert_dialog_title_bg */
		public static final int alert_dialog_title_bg = 2131230842;
		/** R.drawable.apollo_holo_dark_notification_bar_collapse */
		public static final int apollo_holo_dark_notification_bar_collapse = 2131230844;
		/** R.drawable.apply_coupon */
		public static final int apply_coupon = 2131230845;
		/** R.drawable.apply_coupon_disabled */
		public static final int apply_coupon_disabled = 2131230846;
		/** R.drawable.apply_coupon_pressed */
		public static final int apply_coupon_pressed = 2131230847;
		/** R.drawable.apply_coupon_selector */
		public static final int apply_coupon_selector = 2131230848;
		/** R.drawable.apply_coupon_text_selector */
		public static final int apply_coupon_text_selector = 2131230849;
		/** R.drawable.arrow_dark */
		public static final int arrow_dark = 2131230850;
		/** R.drawable.banner_img */
		public static final int banner_img = 2131230853;
		/** R.drawable.baseline_radio_black_24 */
		public static final int baseline_radio_black_24 = 2131230854;
		/** R.drawable.baseline_radio_black_grey_24 */
		public static final int baseline_radio_black_grey_24 = 2131230855;
		/** R.drawable.bg_black */
		public static final int bg_black = 2131230857;
		/** R.drawable.bg_button */
		public static final int bg_button = 2131230858;
		/** R.drawable.bg_delete_checkbox */
		public static final int bg_delete_checkbox = 2131230859;
		/** R.drawable.bg_gray_curve_edge */
		public static final int bg_gray_curve_edge = 2131230860;
		/** R.drawable.bg_pnw */
		public static final int bg_pnw = 2131230861;
		/** R.drawable.bg_red */
		public static final int bg_red = 2131230862;
		/** R.drawable.bg_red_strip */
		public static final int bg_red_strip = 2131230863;
		/** R.drawable.bg_red_strip_1 */
		public static final int bg_red_strip_1 = 2131230864;
		/** R.drawable.bg_rounded_gray */
		public static final int bg_rounded_gray = 2131230865;
		/** R.drawable.bg_seffron */
		public static final int bg_seffron = 2131230866;
		/** R.drawable.bg_selected_number */
		public static final int bg_selected_number = 2131230867;
		/** R.drawable.bg_share */
		public static final int bg_share = 2131230868;
		/** R.drawable.bg_spinner */
		public static final int bg_spinner = 2131230869;
		/** R.drawable.bg_strip_patch_1 */
		public static final int bg_strip_patch_1 = 2131230870;
		/** R.drawable.bg_sub_layout_gray */
		public static final int bg_sub_layout_gray = 2131230871;
		/** R.drawable.bg_ticket */
		public static final int bg_ticket = 2131230872;
		/** R.drawable.bg_ticket_9 */
		public static final int bg_ticket_9 = 2131230873;
		/** R.drawable.bg_transparent_corners_gray */
		public static final int bg_transparent_corners_gray = 2131230874;
		/** R.drawable.bg_v */
		public static final int bg_v = 2131230875;
		/** R.drawable.bg_white */
		public static final int bg_white = 2131230876;
		/** R.drawable.bg_white_corners_gray */
		public static final int bg_white_corners_gray = 2131230877;
		/** R.drawable.black_trans_circle */
		public static final int black_trans_circle = 2131230878;
		public static final int black_transparent = 2131230879;
		public static final int border_square = 2131230880;
		public static final int bottom_rect_bg = 2131230881;
		/** R.drawable.btn_play_next */
		public static final int btn_play_next = 2131230887;
		/** R.drawable.btn_play_next_disabled */
		public static final int btn_play_next_disabled = 2131230888;
		/** R.drawable.btn_play_previous */
		public static final int btn_play_previous = 2131230889;
		/** R.drawable.btn_play_previous_disabled */
		public static final int btn_play_previous_disabled = 2131230890;
		/** R.drawable.btn_rounded_corenrs_yellow_gradient */
		public static final int btn_rounded_corenrs_yellow_gradient = 2131230895;
		/** R.drawable.btn_yellow_gradient */
		public static final int btn_yellow_gradient = 2131230896;
		/** R.drawable.button_3_red_corners_seffron */
		public static final int button_3_red_corners_seffron = 2131230898;
		/** R.drawable.button_bg_light_gray */
		public static final int button_bg_light_gray = 2131230899;
		/** R.drawable.button_bg_rect_trans */
		public static final int button_bg_rect_trans = 2131230900;
		/** R.drawable.button_bg_rounded_ac */
		public static final int button_bg_rounded_ac = 2131230901;
		/** R.drawable.button_bg_rounded_black_tran */
		public static final int button_bg_rounded_black_tran = 2131230902;
		/** R.drawable.button_bg_rounded_ble */
		public static final int button_bg_rounded_ble = 2131230903;
		/** R.drawable.button_bg_rounded_corners_seffron */
		public static final int button_bg_rounded_corners_seffron = 2131230904;
		/** R.drawable.button_bg_rounded_gp */
		public static final int button_bg_rounded_gp = 2131230905;
		/** R.drawable.button_bg_rounded_green */
		public static final int button_bg_rounded_green = 2131230906;
		/** R.drawable.button_bg_rounded_skip */
		public static final int button_bg_rounded_skip = 2131230907;
		public static final int button_bg_square_light_gray = 2131230908;
		public static final int button_bg_trans_corners = 2131230909;
		/** R.drawable.button_bg_trans_corners_gray */
		public static final int button_bg_trans_corners_gray = 2131230910;
		/** R.drawable.button_bg_trans_corners_gray_2 */
		public static final int button_bg_trans_corners_gray_2 = 2131230911;
		/** R.drawable.button_bg_trans_corners_light_gray */
		public static final int button_bg_trans_corners_light_gray = 2131230912;
		/** R.drawable.button_bg_trans_corners_light_white */
		public static final int button_bg_trans_corners_light_white = 2131230913;
		public static final int button_bg_trans_corners_white = 2131230914;
		/** R.drawable.button_bg_white_corners_blue */
		public static final int button_bg_white_corners_blue = 2131230915;
		/** R.drawable.button_bg_white_corners_gray_1 */
		public static final int button_bg_white_corners_gray_1 = 2131230916;
		/** R.drawable.button_rect_dark_gray */
		public static final int button_rect_dark_gray = 2131230917;
		/** R.drawable.button_rect_red */
		public static final int button_rect_red = 2131230918;
		/** R.drawable.button_rect_white */
		public static final int button_rect_white = 2131230919;
		/** R.drawable.button_rect_yellow_border */
		public static final int button_rect_yellow_border = 2131230920;
		/** R.drawable.c_bengali */
		public static final int c_bengali = 2131230921;
		/** R.drawable.c_malayalam */
		public static final int c_malayalam = 2131230922;
		/** R.drawable.c_marathi */
		public static final int c_marathi = 2131230923;
		/** R.drawable.c_mini_plus */
		public static final int c_mini_plus = 2131230924;
		/** R.drawable.c_music_bar */
		public static final int c_music_bar = 2131230925;
		/** R.drawable.c_punjabi */
		public static final int c_punjabi = 2131230926;
		/** R.drawable.c_tamil */
		public static final int c_tamil = 2131230927;
		/** R.drawable.c_tamil_go */
		public static final int c_tamil_go = 2131230928;
		/** R.drawable.c_telugu */
		public static final int c_telugu = 2131230929;
		/** R.drawable.carvaan */
		public static final int carvaan = 2131230930;
		/** R.drawable.carvaan_gold */
		public static final int carvaan_gold = 2131230931;
		/** R.drawable.carvaan_loading */
		public static final int carvaan_loading = 2131230932;
		/** R.drawable.carvaan_logo */
		public static final int carvaan_logo = 2131230933;
		/** R.drawable.cbt_user_only */
		public static final int cbt_user_only = 2131230934;
		/** R.drawable.cbt_user_only_1 */
		public static final int cbt_user_only_1 = 2131230935;
		/** R.drawable.cbt_user_only_2 */
		public static final int cbt_user_only_2 = 2131230936;
		/** R.drawable.check_plus_minus */
		public static final int check_plus_minus = 2131230938;
		/** R.drawable.check_style */
		public static final int check_style = 2131230939;
		/** R.drawable.checked */
		public static final int checked = 2131230940;
		/** R.drawable.choosedevice */
		public static final int choosedevice = 2131230941;
		/** R.drawable.circle_shape */
		public static final int circle_shape = 2131230942;
		/** R.drawable.circular_progress */
		public static final int circular_progress = 2131230943;
		/** R.drawable.circular_progress_bar_song_menu */
		public static final int circular_progress_bar_song_menu = 2131230944;
		/** R.drawable.close */
		public static final int close = 2131230945;
		/** R.drawable.contact_us */
		public static final int contact_us = 2131230966;
		/** R.drawable.context_menu_pressed */
		public static final int context_menu_pressed = 2131230967;
		/** R.drawable.default_ract */
		public static final int default_ract = 2131230968;
		/** R.drawable.default_square */
		public static final int default_square = 2131230969;
		/** R.drawable.delete_checked */
		public static final int delete_checked = 2131230970;
		/** R.drawable.delete_selected_button */
		public static final int delete_selected_button = 2131230971;
		/** R.drawable.delete_unchecked */
		public static final int delete_unchecked = 2131230972;
		/** R.drawable.device_toggle_selector */
		public static final int device_toggle_selector = 2131230978;
		/** R.drawable.dialog_close */
		public static final int dialog_close = 2131230979;
		/** R.drawable.dialog_close_btn */
		public static final int dialog_close_btn = 2131230980;
		/** R.drawable.dialog_close_yellow */
		public static final int dialog_close_yellow = 2131230981;
		/** R.drawable.dialog_image */
		public static final int dialog_image = 2131230982;
		/** R.drawable.dialog_round_bg */
		public static final int dialog_round_bg = 2131230983;
		/** R.drawable.divider_line */
		public static final int divider_line = 2131230984;
		public static final int divider_line_1 = 2131230985;
		public static final int divider_line_gray = 2131230986;
		/** R.drawable.done_btn_bg */
		public static final int done_btn_bg = 2131230987;
		/** R.drawable.down_arrow_white */
		public static final int down_arrow_white = 2131230988;
		/** R.drawable.down_dark */
		public static final int down_dark = 2131230989;
		/** R.drawable.download_banner */
		public static final int download_banner = 2131230990;
		/** R.drawable.download_finished */
		public static final int download_finished = 2131230991;
		/** R.drawable.edit_text_bottom_border */
		public static final int edit_text_bottom_border = 2131230992;
		/** R.drawable.edit_text_trans_bottom_only */
		public static final int edit_text_trans_bottom_only = 2131230993;
		/** R.drawable.enter_coupon */
		public static final int enter_coupon = 2131230994;
		public static final int exo_controls_next = 2131230995;
		public static final int exo_controls_previous = 2131230996;
		/** R.drawable.exo_styled_controls_pause */
		public static final int exo_styled_controls_pause = 2131231062;
		public static final int exo_styled_controls_play = 2131231063;
		/** R.drawable.faq */
		public static final int faq = 2131231078;
		public static final int fav_default = 2131231081;
		/** R.drawable.fav_ract */
		public static final int fav_ract = 2131231082;
		public static final int favourite_playlist_selected_button = 2131231083;
		/** R.drawable.favourite_playlist_unselected_button */
		public static final int favourite_playlist_unselected_button = 2131231084;
		public static final int favourites_button = 2131231085;
		/** R.drawable.fb_logo */
		public static final int fb_logo = 2131231086;
		/** R.drawable.filter_dialog_bottom_bg */
		public static final int filter_dialog_bottom_bg = 2131231087;
		/** R.drawable.filter_dialog_top_bg */
		public static final int filter_dialog_top_bg = 2131231088;
		public static final int flash_bg = 2131231336;
		/** R.drawable.go_1 */
		public static final int go_1 = 2131231348;
		/** R.drawable.go_gold */
		public static final int go_gold = 2131231349;
		/** R.drawable.go_plus */
		public static final int go_plus = 2131231350;
		/** R.drawable.gold_1 */
		public static final int gold_1 = 2131231351;
		/** R.drawable.gold_circle */
		public static final int gold_circle = 2131231352;
		/** R.drawable.gold_wifi_1 */
		public static final int gold_wifi_1 = 2131231353;
		/** R.drawable.golden_carvaan */
		public static final int golden_carvaan = 2131231354;
		/** R.drawable.housie_banner */
		public static final int housie_banner = 2131231358;
		/** R.drawable.housie_logo */
		public static final int housie_logo = 2131231359;
		/** R.drawable.housie_splash */
		public static final int housie_splash = 2131231360;
		/** R.drawable.housie_splash_bg */
		public static final int housie_splash_bg = 2131231361;
		/** R.drawable.housie_splash_icon */
		public static final int housie_splash_icon = 2131231362;
		/** R.drawable.housie_ticket */
		public static final int housie_ticket = 2131231363;
		/** R.drawable.ic_action_call */
		public static final int ic_action_call = 2131231364;
		/** R.drawable.ic_action_contact_us */
		public static final int ic_action_contact_us = 2131231365;
		/** R.drawable.ic_action_home */
		public static final int ic_action_home = 2131231366;
		/** R.drawable.ic_action_mail */
		public static final int ic_action_mail = 2131231367;
		public static final int ic_action_menu = 2131231368;
		/** @drawable ic_action_notification */
		public static final int ic_action_notification = 2131231369;
		public static final int ic_action_plan = 2131231370;
		/** @drawable ic_action_playout */
		public static final int ic_action_playout = 2131231371;
		/** R.drawable.ic_action_pnw */
		public static final int ic_action_pnw = 2131231372;
		public static final int ic_action_setting = 2131231373;
		public static final int ic_action_sign_out = 2131231374;
		/** @drawable ic_add_carvaan */
		public static final int ic_add_carvaan = 2131231375;
		public static final int ic_add_orange_24dp = 2131231376;
		/** @drawable ic_add_to_playlist */
		public static final int ic_add_to_playlist = 2131231377;
		/** R.drawable.ic_arrow_drop_down_gray_24dp */
		public static final int ic_arrow_drop_down_gray_24dp = 2131231379;
		/** R.drawable.ic_arrow_drop_down_gray_5dp */
		public static final int ic_arrow_drop_down_gray_5dp = 2131231380;
		/** R.drawable.ic_arrow_forward */
		public static final int ic_arrow_forward = 2131231381;
		/** R.drawable.ic_arrow_forward_black_24dp */
		public static final int ic_arrow_forward_black_24dp = 2131231382;
		/** @drawable ic_arrow_white_24dp */
		public static final int ic_arrow_white_24dp = 2131231383;
		public static final int ic_bluetooth_24dp = 2131231385;
		public static final int ic_bluetooth_connected_24dp = 2131231386;
		/** R.drawable.ic_cancel */
		public static final int ic_cancel = 2131231393;
		/** R.drawable.ic_cancel_black_24dp */
		public static final int ic_cancel_black_24dp = 2131231394;
		/** R.drawable.ic_carvaan */
		public static final int ic_carvaan = 2131231395;
		/** R.drawable.ic_check_box_black_24dp */
		public static final int ic_check_box_black_24dp = 2131231396;
		/** R.drawable.ic_check_box_outline_blank_black_24dp */
		public static final int ic_check_box_outline_blank_black_24dp = 2131231397;
		public static final int ic_choose_a_carvaan = 2131231398;
		/** R.drawable.ic_clear */
		public static final int ic_clear = 2131231399;
		public static final int ic_close_white_24dp = 2131231403;
		/** @drawable ic_down_24dp */
		public static final int ic_down_24dp = 2131231404;
		public static final int ic_download = 2131231405;
		public static final int ic_dropdown = 2131231406;
		/** R.drawable.ic_facebook */
		public static final int ic_facebook = 2131231409;
		/** R.drawable.ic_fb_whatup */
		public static final int ic_fb_whatup = 2131231410;
		/** @drawable ic_help_24dp */
		public static final int ic_help_24dp = 2131231411;
		public static final int ic_help_outline_white_24dp = 2131231412;
		/** R.drawable.ic_keyboard_arrow_up_black_24dp */
		public static final int ic_keyboard_arrow_up_black_24dp = 2131231413;
		/** R.drawable.ic_launcher_background */
		public static final int ic_launcher_background = 2131231415;
		/** R.drawable.ic_launcher_foreground */
		public static final int ic_launcher_foreground = 2131231416;
		/** @drawable ic_location_24dp */
		public static final int ic_location_24dp = 2131231417;
		public static final int ic_mic_white_24dp = 2131231421;
		/** R.drawable.ic_microphone */
		public static final int ic_microphone = 2131231422;
		/** R.drawable.ic_more_horiz_black_24dp */
		public static final int ic_more_horiz_black_24dp = 2131231423;
		/** R.drawable.ic_more_vert_black_24dp */
		public static final int ic_more_vert_black_24dp = 2131231424;
		public static final int ic_music_note_black_24dp = 2131231430;
		public static final int ic_navigate_next_black_24dp = 2131231431;
		/** R.drawable.ic_notification_icon */
		public static final int ic_notification_icon = 2131231432;
		public static final int ic_pause_circle_filled_orange_24dp = 2131231436;
		public static final int ic_pause_circle_outline_orange_24dp = 2131231437;
		/** R.drawable.ic_pause_circle_outline_saffron_24dp */
		public static final int ic_pause_circle_outline_saffron_24dp = 2131231438;
		/** R.drawable.ic_pause_circle_outline_saffron_48dp */
		public static final int ic_pause_circle_outline_saffron_48dp = 2131231439;
		/** R.drawable.ic_pause_semi_tranc */
		public static final int ic_pause_semi_tranc = 2131231440;
		/** R.drawable.ic_pause_white_24dp */
		public static final int ic_pause_white_24dp = 2131231441;
		/** R.drawable.ic_pause_white_saffron */
		public static final int ic_pause_white_saffron = 2131231442;
		/** @drawable ic_pause_white_saffron_large */
		public static final int ic_pause_white_saffron_large = 2131231443;
		public static final int ic_person_black_24dp = 2131231444;
		/** @drawable ic_phone_android_black_24dp */
		public static final int ic_phone_android_black_24dp = 2131231445;
		/** R.drawable.ic_play_arrow_white_24dp */
		public static final int ic_play_arrow_white_24dp = 2131231446;
		public static final int ic_play_circle_filled_orange_24dp = 2131231447;
		/** R.drawable.ic_play_circle_outline_black_48dp */
		public static final int ic_play_circle_outline_black_48dp = 2131231448;
		/** R.drawable.ic_play_circle_outline_orange_24dp */
		public static final int ic_play_circle_outline_orange_24dp = 2131231449;
		/** R.drawable.ic_play_circle_outline_saffron_24dp */
		public static final int ic_play_circle_outline_saffron_24dp = 2131231450;
		/** R.drawable.ic_play_semi_tranc */
		public static final int ic_play_semi_tranc = 2131231451;
		/** R.drawable.ic_play_white_saffron */
		public static final int ic_play_white_saffron = 2131231452;
		/** @drawable ic_play_white_saffron_large */
		public static final int ic_play_white_saffron_large = 2131231453;
		public static final int ic_purchase__gift_a_carvaan_96 = 2131231458;
		/** R.drawable.ic_queue_music_24dp */
		public static final int ic_queue_music_24dp = 2131231459;
		/** R.drawable.ic_refer_a_friend */
		public static final int ic_refer_a_friend = 2131231460;
		/** R.drawable.ic_refer_friend_24dp */
		public static final int ic_refer_friend_24dp = 2131231461;
		/** R.drawable.ic_refresh */
		public static final int ic_refresh = 2131231462;
		public static final int ic_remove_circle_orange_24dp = 2131231463;
		public static final int ic_reorder_grey_500_24dp = 2131231464;
		public static final int ic_right_24dp = 2131231465;
		/** @drawable ic_round_skip_next */
		public static final int ic_round_skip_next = 2131231466;
		public static final int ic_round_skip_previous = 2131231467;
		public static final int ic_search_2 = 2131231468;
		public static final int ic_search_white_24dp = 2131231470;
		/** R.drawable.ic_share_black_24dp */
		public static final int ic_share_black_24dp = 2131231471;
		/** @drawable ic_skip_next_black_24dp */
		public static final int ic_skip_next_black_24dp = 2131231472;
		public static final int ic_skip_previous_black_24dp = 2131231473;
		public static final int ic_song_detail = 2131231474;
		public static final int ic_song_details = 2131231475;
		/** @drawable ic_stat_choosedevice */
		public static final int ic_stat_choosedevice = 2131231476;
		public static final int ic_track_order = 2131231477;
		public static final int ic_up_24dp = 2131231478;
		/** @drawable ic_upload */
		public static final int ic_upload = 2131231479;
		public static final int ic_video_pause = 2131231480;
		/** R.drawable.ic_video_play */
		public static final int ic_video_play = 2131231481;
		/** R.drawable.ic_volume_off_black_24dp */
		public static final int ic_volume_off_black_24dp = 2131231482;
		/** R.drawable.ic_volume_up_black_24dp */
		public static final int ic_volume_up_black_24dp = 2131231483;
		/** R.drawable.ic_whatsup */
		public static final int ic_whatsup = 2131231484;
		/** @drawable ic_wifi_24dp */
		public static final int ic_wifi_24dp = 2131231485;
		/** R.drawable.ic_wifi_connected_24dp */
		public static final int ic_wifi_connected_24dp = 2131231486;
		/** R.drawable.ic_wifi_gray_24dp */
		public static final int ic_wifi_gray_24dp = 2131231487;
		/** R.drawable.ic_world_cup */
		public static final int ic_world_cup = 2131231488;
		/** R.drawable.karaoke_1 */
		public static final int karaoke_1 = 2131231490;
		public static final int lata = 2131231491;
		/** @drawable linked_devices_button */
		public static final int linked_devices_button = 2131231492;
		public static final int linkeddevices_selected_button = 2131231493;
		public static final int linkeddevices_unselected_button = 2131231494;
		public static final int loading_game = 2131231495;
		/** R.drawable.location_selected */
		public static final int location_selected = 2131231496;
		/** R.drawable.location_unselected */
		public static final int location_unselected = 2131231497;
		public static final int margent_rect = 2131231510;
		/** @drawable microphone_background */
		public static final int microphone_background = 2131231597;
		/** @drawable microphone_background_ripple */
		public static final int microphone_background_ripple = 2131231598;
		public static final int mini_plus = 2131231599;
		/** R.drawable.mini_plus_bengali */
		public static final int mini_plus_bengali = 2131231600;
		/** @drawable mini_plus_tamil */
		public static final int mini_plus_tamil = 2131231601;
		public static final int musicbar = 2131231639;
		public static final int musicbar_malayalam = 2131231640;
		public static final int musicbar_tamil = 2131231641;
		/** R.drawable.musicbar_telugu */
		public static final int musicbar_telugu = 2131231642;
		/** @drawable my_ac_playlist */
		public static final int my_ac_playlist = 2131231643;
		public static final int my_ac_playlist2 = 2131231644;
		/** R.drawable.my_account_linked_devices_normal */
		public static final int my_account_linked_devices_normal = 2131231645;
		public static final int my_account_linked_devices_pressed = 2131231646;
		public static final int my_account_offline_normal = 2131231647;
		/** @drawable my_account_offline_pressed */
		public static final int my_account_offline_pressed = 2131231648;
		public static final int my_playlists1 = 2131231649;
		public static final int my_playlists2 = 2131231650;
		/** @drawable nav_count_circle */
		public static final int nav_count_circle = 2131231651;
		/** R.drawable.nav_pnw */
		public static final int nav_pnw = 2131231652;
		public static final int offline1 = 2131231667;
		public static final int offline3 = 2131231668;
		/** R.drawable.offlined */
		public static final int offlined = 2131231669;
		/** R.drawable.offlined_tracks_button */
		public static final int offlined_tracks_button = 2131231670;
		public static final int offlinedtracks_selected_button = 2131231671;
		/** @drawable offlinedtracks_unselected_button */
		public static final int offlinedtracks_unselected_button = 2131231672;
		public static final int play_on_app = 2131231673;
		/** R.drawable.play_on_carvaan */
		public static final int play_on_carvaan = 2131231674;
		/** @drawable player_up_bg */
		public static final int player_up_bg = 2131231675;
		public static final int playlist_default = 2131231676;
		/** R.drawable.playlists_button */
		public static final int playlists_button = 2131231677;
		/** R.drawable.playlists_selected_button */
		public static final int playlists_selected_button = 2131231678;
		public static final int playlists_unselected_button = 2131231679;
		/** @drawable poa */
		public static final int poa = 2131231680;
		public static final int poa_1 = 2131231681;
		public static final int poa_10 = 2131231682;
		/** @drawable poa_11 */
		public static final int poa_11 = 2131231683;
		/** R.drawable.poa_2 */
		public static final int poa_2 = 2131231684;
		public static final int poa_3 = 2131231685;
		/** @drawable poa_4 */
		public static final int poa_4 = 2131231686;
		/** R.drawable.poa_5 */
		public static final int poa_5 = 2131231687;
		public static final int poa_6 = 2131231688;
		public static final int poa_7 = 2131231689;
		public static final int poa_8 = 2131231690;
		public static final int poa_9 = 2131231691;
		public static final int poc = 2131231692;
		public static final int poc_1 = 2131231693;
		public static final int poc_10 = 2131231694;
		public static final int poc_2 = 2131231695;
		/** R.drawable.poc_3 */
		public static final int poc_3 = 2131231696;
		public static final int poc_4 = 2131231697;
		/** R.drawable.poc_5 */
		public static final int poc_5 = 2131231698;
		public static final int poc_6 = 2131231699;
		public static final int poc_7 = 2131231700;
		/** @drawable poc_8 */
		public static final int poc_8 = 2131231701;
		public static final int poc_9 = 2131231702;
		public static final int popup_bg_filter = 2131231703;
		public static final int pp = 2131231704;
		/** R.drawable.pre_1 */
		public static final int pre_1 = 2131231705;
		/** R.drawable.profile_buttons_bg */
		public static final int profile_buttons_bg = 2131231706;
		public static final int profile_buttons_normal = 2131231707;
		/** R.drawable.profile_default */
		public static final int profile_default = 2131231708;
		public static final int profile_item_selector = 2131231709;
		public static final int profile_pic_border = 2131231710;
		/** R.drawable.quiz_banner */
		public static final int quiz_banner = 2131231711;
		/** R.drawable.rectangle */
		public static final int rectangle = 2131231712;
		/** R.drawable.rectangle_corner */
		public static final int rectangle_corner = 2131231713;
		public static final int resend_verification = 2131231714;
		public static final int reverb_email = 2131231715;
		public static final int reverb_email_sent = 2131231716;
		public static final int reverb_error = 2131231717;
		public static final int reverb_progress_complete = 2131231718;
		public static final int reverb_progress_ring = 2131231719;
		public static final int reverb_progress_rotating_ring = 2131231720;
		public static final int right_side_radius = 2131231721;
		public static final int ripple = 2131231722;
		/** @drawable round_btn_bg */
		public static final int round_btn_bg = 2131231723;
		public static final int round_edittext_search_focused = 2131231724;
		/** @drawable round_share_yellow */
		public static final int round_share_yellow = 2131231725;
		/** @drawable save_playlist_selector */
		public static final int save_playlist_selector = 2131231727;
		public static final int search_circle_1 = 2131231728;
		/** R.drawable.search_icon */
		public static final int search_icon = 2131231729;
		public static final int sel_new_checkbox = 2131231730;
		/** R.drawable.selected_drawable */
		public static final int selected_drawable = 2131231731;
		/** R.drawable.selection */
		public static final int selection = 2131231732;
		public static final int selection_thin = 2131231733;
		public static final int shape_spinner = 2131231734;
		public static final int shape_spinner_normal = 2131231735;
		public static final int shape_spinner_pressed = 2131231736;
		public static final int skip_circle = 2131231737;
		public static final int song_details = 2131231738;
		public static final int song_progress = 2131231739;
		public static final int splash_screen = 2131231740;
		public static final int state_radio_selector = 2131231741;
		public static final int subscription_off_edittext_bg = 2131231742;
		/** R.drawable.tab_color_selector */
		public static final int tab_color_selector = 2131231743;
		/** @drawable tab_color_selectors */
		public static final int tab_color_selectors = 2131231744;
		/** R.drawable.tab_selector */
		public static final int tab_selector = 2131231745;
		public static final int test_1 = 2131231746;
		public static final int ticket_rect = 2131231748;
		/** R.drawable.tnc */
		public static final int tnc = 2131231749;
		public static final int toggle_bg = 2131231750;
		/** R.drawable.toolbar_bg_black */
		public static final int toolbar_bg_black = 2131231751;
		/** R.drawable.tut */
		public static final int tut = 2131231754;
		/** R.drawable.unchecked */
		public static final int unchecked = 2131231755;
		public static final int unselected_drawable = 2131231756;
		/** R.drawable.welcome_img */
		public static final int welcome_img = 2131231757;
		public static final int whatsapp_16 = 2131231758;
		/** @drawable white_divider */
		public static final int white_divider = 2131231759;
		public static final int white_rect = 2131231760;
		/** @drawable white_rectangle */
		public static final int white_rectangle = 2131231761;
		public static final int wifi_1 = 2131231762;
		public static final int world_cup = 2131231763;
		/** @drawable yellow_dialog_top_rect */
		public static final int yellow_dialog_top_rect = 2131231764;
		public static final int yellow_rect = 2131231765;
	}

	public static final class font {
		private font() {}

		/** R.font.carvaan_font */
		public static final int carvaan_font = 2131296256;
		/** R.font.merriweather_black */
		public static final int merriweather_black = 2131296257;
		public static final int merriweather_bold = 2131296258;
		public static final int merriweather_bold_italic = 2131296259;
		/** R.font.merriweather_heavy_italic */
		public static final int merriweather_heavy_italic = 2131296260;
		/** R.font.merriweather_italic */
		public static final int merriweather_italic = 2131296261;
		/** R.font.merriweather_light */
		public static final int merriweather_light = 2131296262;
		/** R.font.merriweather_light_italic */
		public static final int merriweather_light_italic = 2131296263;
		/** R.font.merriweather_regular */
		public static final int merriweather_regular = 2131296264;
	}

	public static final class id {
		private id() {}

		/** R.id.All */
		public static final int All = 2131361795;
		/** R.id.Circle */
		public static final int Circle = 2131361806;
		/** R.id.Line */
		public static final int Line = 2131361834;
		/** R.id.None */
		public static final int None = 2131361844;
		/** R.id.accountNumber */
		public static final int accountNumber = 2131361919;
		public static final int accountNumber2 = 2131361920;
		/** R.id.accountType */
		public static final int accountType = 2131361921;
		/** R.id.actor_value */
		public static final int actor_value = 2131361945;
		public static final int add_playlist_et = 2131361947;
		public static final int add_playlist_save_btn = 2131361948;
		public static final int add_song_playlist_btn = 2131361949;
		/** R.id.age_checkbox */
		public static final int age_checkbox = 2131361953;
		public static final int age_container = 2131361954;
		public static final int age_label = 2131361955;
		/** R.id.age_permission_label */
		public static final int age_permission_label = 2131361956;
		/** R.id.alert_message */
		public static final int alert_message = 2131361958;
		/** R.id.alert_negative_action */
		public static final int alert_negative_action = 2131361959;
		/** R.id.alert_positive_action */
		public static final int alert_positive_action = 2131361960;
		/** R.id.alert_prize */
		public static final int alert_prize = 2131361961;
		/** R.id.alert_sub_message */
		public static final int alert_sub_message = 2131361962;
		/** R.id.alert_title */
		public static final int alert_title = 2131361963;
		/** R.id.alert_title_layout */
		public static final int alert_title_layout = 2131361964;
		/** R.id.alpha_layout */
		public static final int alpha_layout = 2131361968;
		/** R.id.alphabetName */
		public static final int alphabetName = 2131361970;
		/** R.id.answer_radio_group */
		public static final int answer_radio_group = 2131361976;
		/** R.id.answer_text */
		public static final int answer_text = 2131361977;
		/** R.id.appBarLayout */
		public static final int appBarLayout = 2131361980;
		/** R.id.app_image */
		public static final int app_image = 2131361981;
		/** R.id.app_layout */
		public static final int app_layout = 2131361982;
		/** R.id.app_title */
		public static final int app_title = 2131361983;
		/** R.id.arrow_dark */
		public static final int arrow_dark = 2131361985;
		public static final int arrow_down = 2131361986;
		public static final int arrow_up = 2131361987;
		/** R.id.art_image_large */
		public static final int art_image_large = 2131361988;
		/** R.id.art_image_small */
		public static final int art_image_small = 2131361989;
		public static final int artist = 2131361990;
		/** R.id.artist_dropdown_image */
		public static final int artist_dropdown_image = 2131361991;
		/** R.id.artist_small */
		public static final int artist_small = 2131361992;
		public static final int artist_view_search_image = 2131361993;
		public static final int ask_later_action = 2131361995;
		/** R.id.auto */
		public static final int auto = 2131361997;
		public static final int back_Iv = 2131362005;
		public static final int back_and_forth = 2131362006;
		/** R.id.back_button */
		public static final int back_button = 2131362007;
		/** R.id.background */
		public static final int background = 2131362008;
		public static final int banner_image = 2131362011;
		public static final int banner_slider = 2131362013;
		public static final int banner_slider_layout = 2131362014;
		public static final int bar_layout = 2131362016;
		public static final int barrier = 2131362017;
		/** R.id.base */
		public static final int base = 2131362018;
		public static final int base_device = 2131362019;
		public static final int base_view = 2131362020;
		public static final int bell = 2131362024;
		public static final int ble_button = 2131362027;
		public static final int ble_device_list = 2131362028;
		public static final int ble_device_list_layout = 2131362029;
		public static final int ble_menu = 2131362030;
		/** R.id.body */
		public static final int body = 2131362032;
		/** R.id.bottom */
		public static final int bottom = 2131362034;
		/** R.id.bottom_layout */
		public static final int bottom_layout = 2131362035;
		public static final int bottom_layout_ble = 2131362036;
		/** R.id.bt_device_title */
		public static final int bt_device_title = 2131362046;
		/** R.id.btn_account */
		public static final int btn_account = 2131362047;
		/** R.id.btn_add_songs */
		public static final int btn_add_songs = 2131362048;
		public static final int btn_add_to_playlist = 2131362049;
		public static final int btn_back = 2131362050;
		public static final int btn_call_us = 2131362051;
		public static final int btn_claim = 2131362052;
		public static final int btn_close = 2131362053;
		/** R.id.btn_continue */
		public static final int btn_continue = 2131362054;
		/** R.id.btn_continue_listen */
		public static final int btn_continue_listen = 2131362055;
		/** R.id.btn_continue_play */
		public static final int btn_continue_play = 2131362056;
		/** R.id.btn_delete_playlist */
		public static final int btn_delete_playlist = 2131362057;
		/** R.id.btn_edit */
		public static final int btn_edit = 2131362058;
		/** R.id.btn_fb_login */
		public static final int btn_fb_login = 2131362059;
		/** R.id.btn_fb_login_layout */
		public static final int btn_fb_login_layout = 2131362060;
		public static final int btn_google_signin = 2131362061;
		public static final int btn_google_signin_layout = 2131362062;
		/** R.id.btn_housie_rules */
		public static final int btn_housie_rules = 2131362064;
		/** R.id.btn_know_more */
		public static final int btn_know_more = 2131362065;
		/** R.id.btn_layout */
		public static final int btn_layout = 2131362066;
		/** R.id.btn_mail_us */
		public static final int btn_mail_us = 2131362067;
		/** R.id.btn_next */
		public static final int btn_next = 2131362068;
		/** R.id.btn_pause */
		public static final int btn_pause = 2131362069;
		/** R.id.btn_play */
		public static final int btn_play = 2131362070;
		public static final int btn_previous = 2131362071;
		/** R.id.btn_prize_1 */
		public static final int btn_prize_1 = 2131362072;
		public static final int btn_refresh = 2131362073;
		/** R.id.btn_repeat */
		public static final int btn_repeat = 2131362074;
		/** R.id.btn_save_changes */
		public static final int btn_save_changes = 2131362075;
		public static final int btn_scan_wifi = 2131362076;
		public static final int btn_search_song = 2131362077;
		/** R.id.btn_share */
		public static final int btn_share = 2131362078;
		public static final int btn_share_event = 2131362079;
		/** R.id.btn_shuffle */
		public static final int btn_shuffle = 2131362080;
		/** R.id.btn_skip */
		public static final int btn_skip = 2131362081;
		public static final int btn_skip_layout = 2131362082;
		/** R.id.btn_start_game */
		public static final int btn_start_game = 2131362083;
		public static final int button_layout = 2131362089;
		/** R.id.button_phone */
		public static final int button_phone = 2131362090;
		/** R.id.button_wifi */
		public static final int button_wifi = 2131362094;
		public static final int buttons = 2131362095;
		public static final int cancel_button = 2131362099;
		public static final int carvaan_base_layout = 2131362104;
		public static final int carvaan_image = 2131362105;
		public static final int carvaan_image_layout = 2131362106;
		/** R.id.carvaan_item_id */
		public static final int carvaan_item_id = 2131362107;
		public static final int carvaan_title = 2131362108;
		/** R.id.carvaan_tm_image */
		public static final int carvaan_tm_image = 2131362109;
		/** R.id.category_base */
		public static final int category_base = 2131362110;
		public static final int ccp = 2131362111;
		public static final int center = 2131362112;
		/** R.id.center_layout */
		public static final int center_layout = 2131362116;
		/** R.id.checkbox */
		public static final int checkbox = 2131362121;
		/** R.id.checkbox_age */
		public static final int checkbox_age = 2131362122;
		/** R.id.checkbox_location */
		public static final int checkbox_location = 2131362123;
		/** R.id.checkbox_terms */
		public static final int checkbox_terms = 2131362124;
		public static final int chequeContainer = 2131362126;
		public static final int chequeImage = 2131362127;
		public static final int circularProgressbar = 2131362130;
		/** R.id.claim_prize_recyclerview */
		public static final int claim_prize_recyclerview = 2131362131;
		public static final int close = 2131362136;
		/** R.id.close_btn */
		public static final int close_btn = 2131362137;
		public static final int close_button = 2131362138;
		/** R.id.close_select_playlist_page */
		public static final int close_select_playlist_page = 2131362139;
		/** R.id.color */
		public static final int color = 2131362144;
		/** R.id.connecteddeviceLyt */
		public static final int connecteddeviceLyt = 2131362151;
		public static final int container = 2131362154;
		/** R.id.container_housie_layout */
		public static final int container_housie_layout = 2131362155;
		public static final int container_layout = 2131362156;
		public static final int conversion_text = 2131362161;
		public static final int create_playlist_btn = 2131362170;
		public static final int create_playlist_layout = 2131362171;
		/** R.id.current_location */
		public static final int current_location = 2131362174;
		/** R.id.current_location_checkbox */
		public static final int current_location_checkbox = 2131362175;
		public static final int current_location_container = 2131362176;
		public static final int current_payment_checkbox = 2131362177;
		public static final int currenttimeTV = 2131362178;
		/** R.id.custom_loading_imageView */
		public static final int custom_loading_imageView = 2131362181;
		public static final int date_header = 2131362184;
		public static final int default_image = 2131362190;
		/** R.id.delink_device_text */
		public static final int delink_device_text = 2131362191;
		/** R.id.device_address */
		public static final int device_address = 2131362199;
		public static final int device_error_text = 2131362200;
		public static final int device_item_base = 2131362201;
		/** R.id.device_name */
		public static final int device_name = 2131362202;
		public static final int device_status = 2131362203;
		public static final int dialog_card = 2131362205;
		public static final int dialog_close_image = 2131362206;
		public static final int dialog_container = 2131362207;
		public static final int dialog_image = 2131362208;
		/** R.id.dialog_title */
		public static final int dialog_title = 2131362209;
		public static final int dialog_video_container = 2131362210;
		public static final int disconnect = 2131362217;
		public static final int div1 = 2131362219;
		public static final int divider = 2131362220;
		/** R.id.dlg_close_btn */
		public static final int dlg_close_btn = 2131362221;
		public static final int downloadChequeImage = 2131362222;
		public static final int download_container = 2131362223;
		public static final int download_layout = 2131362224;
		public static final int download_progress = 2131362225;
		/** R.id.dragView */
		public static final int dragView = 2131362234;
		/** R.id.drawer_layout */
		public static final int drawer_layout = 2131362235;
		/** R.id.drop */
		public static final int drop = 2131362236;
		/** R.id.editText */
		public static final int editText = 2131362243;
		/** R.id.editText1 */
		public static final int editText1 = 2131362244;
		/** R.id.edit_lyt */
		public static final int edit_lyt = 2131362246;
		/** R.id.edittext_search */
		public static final int edittext_search = 2131362250;
		/** R.id.edt_feedback */
		public static final int edt_feedback = 2131362251;
		/** R.id.edt_verify_code_1 */
		public static final int edt_verify_code_1 = 2131362252;
		/** R.id.edt_verify_code_2 */
		public static final int edt_verify_code_2 = 2131362253;
		/** R.id.edt_verify_code_3 */
		public static final int edt_verify_code_3 = 2131362254;
		/** R.id.edt_verify_code_4 */
		public static final int edt_verify_code_4 = 2131362255;
		/** R.id.edt_verify_code_5 */
		public static final int edt_verify_code_5 = 2131362256;
		/** R.id.edt_verify_code_6 */
		public static final int edt_verify_code_6 = 2131362257;
		public static final int endtimeTV = 2131362268;
		/** R.id.error_view */
		public static final int error_view = 2131362272;
		public static final int et_search_song_playlist = 2131362274;
		public static final int expList = 2131362326;
		public static final int expanded_menu = 2131362329;
		public static final int fast_scroller = 2131362331;
		public static final int fav_songs = 2131362335;
		/** R.id.feedback_rating */
		public static final int feedback_rating = 2131362336;
		/** R.id.fill */
		public static final int fill = 2131362337;
		public static final int filter_list = 2131362341;
		/** R.id.footer_text */
		public static final int footer_text = 2131362355;
		public static final int footer_title = 2131362356;
		/** R.id.fpdrv */
		public static final int fpdrv = 2131362358;
		public static final int frag_hr_base = 2131362359;
		public static final int frame_layout = 2131362363;
		public static final int full_player_control_container = 2131362365;
		public static final int game_prize_layout = 2131362367;
		/** R.id.gener_dropdown_image */
		public static final int gener_dropdown_image = 2131362368;
		/** R.id.grid_layout_profile_app */
		public static final int grid_layout_profile_app = 2131362375;
		/** R.id.grid_layout_profile_carvaan */
		public static final int grid_layout_profile_carvaan = 2131362376;
		public static final int group = 2131362377;
		/** R.id.group2 */
		public static final int group2 = 2131362378;
		public static final int guideline = 2131362382;
		public static final int handle = 2131362383;
		/** R.id.headerImage */
		public static final int headerImage = 2131362385;
		/** R.id.headerTitle */
		public static final int headerTitle = 2131362386;
		/** R.id.header_root */
		public static final int header_root = 2131362387;
		public static final int header_text = 2131362388;
		/** R.id.header_text_hr */
		public static final int header_text_hr = 2131362389;
		public static final int hh = 2131362392;
		public static final int hint = 2131362398;
		public static final int horizontal = 2131362402;
		public static final int horizontalCenter = 2131362403;
		public static final int horizontalCenter1 = 2131362404;
		public static final int horizontalCenter2 = 2131362405;
		public static final int horizontalCenter3 = 2131362406;
		public static final int horizontalCenter4 = 2131362407;
		public static final int horizontalCenter5 = 2131362408;
		/** R.id.horizontal_rv */
		public static final int horizontal_rv = 2131362410;
		/** R.id.housie_number_bg */
		public static final int housie_number_bg = 2131362411;
		/** R.id.housie_splash_layout */
		public static final int housie_splash_layout = 2131362412;
		/** R.id.housie_ticket_layout */
		public static final int housie_ticket_layout = 2131362413;
		/** R.id.ic_image */
		public static final int ic_image = 2131362414;
		public static final int icon = 2131362415;
		/** R.id.icons_layout */
		public static final int icons_layout = 2131362418;
		/** R.id.id_winner */
		public static final int id_winner = 2131362419;
		/** R.id.id_winner_type */
		public static final int id_winner_type = 2131362420;
		public static final int ifscCode = 2131362422;
		/** R.id.imMenuIcon */
		public static final int imMenuIcon = 2131362425;
		public static final int imSongImage = 2131362426;
		public static final int imSongImageLayout = 2131362427;
		/** R.id.im_category_banner */
		public static final int im_category_banner = 2131362428;
		/** R.id.im_delete */
		public static final int im_delete = 2131362429;
		/** R.id.image */
		public static final int image = 2131362430;
		public static final int imageView = 2131362431;
		/** R.id.imageView2 */
		public static final int imageView2 = 2131362432;
		/** R.id.img_background_theme */
		public static final int img_background_theme = 2131362438;
		/** R.id.img_drop_down */
		public static final int img_drop_down = 2131362441;
		/** R.id.img_house_text */
		public static final int img_house_text = 2131362442;
		/** R.id.img_housie_btn */
		public static final int img_housie_btn = 2131362443;
		/** R.id.img_housie_rule */
		public static final int img_housie_rule = 2131362444;
		/** R.id.img_mobile_help */
		public static final int img_mobile_help = 2131362445;
		/** R.id.img_mobile_help_1 */
		public static final int img_mobile_help_1 = 2131362446;
		/** R.id.img_name_help */
		public static final int img_name_help = 2131362447;
		/** R.id.img_name_help_1 */
		public static final int img_name_help_1 = 2131362448;
		public static final int img_profile = 2131362449;
		public static final int img_profile_layout = 2131362450;
		/** R.id.img_tick */
		public static final int img_tick = 2131362451;
		public static final int img_user_profile_border = 2131362452;
		public static final int input_courier_addr1 = 2131362457;
		public static final int input_courier_addr2 = 2131362458;
		public static final int input_courier_addr3 = 2131362459;
		public static final int input_email = 2131362460;
		public static final int input_layout_courier_addr = 2131362461;
		public static final int input_layout_courier_addr2 = 2131362462;
		public static final int input_layout_courier_addr3 = 2131362463;
		public static final int input_layout_email = 2131362464;
		public static final int input_layout_mobile = 2131362465;
		public static final int input_layout_name = 2131362466;
		public static final int input_layout_name_on_cheque = 2131362467;
		public static final int input_layout_pan = 2131362468;
		public static final int input_mobile = 2131362469;
		public static final int input_name = 2131362470;
		public static final int input_name_on_cheque = 2131362471;
		public static final int input_pan = 2131362472;
		/** R.id.interim_step1 */
		public static final int interim_step1 = 2131362474;
		public static final int interim_step2 = 2131362475;
		public static final int itemImage = 2131362481;
		public static final int itemTitle = 2131362482;
		/** R.id.item_play */
		public static final int item_play = 2131362483;
		/** R.id.iv_delete */
		public static final int iv_delete = 2131362485;
		/** R.id.know_more_label */
		public static final int know_more_label = 2131362488;
		/** R.id.know_more_webview */
		public static final int know_more_webview = 2131362489;
		/** R.id.label */
		public static final int label = 2131362490;
		/** R.id.language_item_container */
		public static final int language_item_container = 2131362492;
		public static final int layoutAccountNumber = 2131362494;
		public static final int layoutAccountNumber2 = 2131362495;
		/** R.id.layoutBars */
		public static final int layoutBars = 2131362496;
		public static final int layoutIfscCode = 2131362497;
		public static final int layoutPan = 2131362498;
		/** R.id.layout_1 */
		public static final int layout_1 = 2131362499;
		/** R.id.layout_2 */
		public static final int layout_2 = 2131362500;
		/** R.id.layout_age_permission */
		public static final int layout_age_permission = 2131362501;
		/** R.id.layout_app_tnc */
		public static final int layout_app_tnc = 2131362502;
		/** R.id.layout_boogie */
		public static final int layout_boogie = 2131362503;
		public static final int layout_claim = 2131362504;
		/** R.id.layout_edit */
		public static final int layout_edit = 2131362505;
		/** R.id.layout_location */
		public static final int layout_location = 2131362506;
		/** R.id.layout_message_view */
		public static final int layout_message_view = 2131362507;
		/** R.id.layout_prize_details */
		public static final int layout_prize_details = 2131362508;
		/** R.id.layout_refresh */
		public static final int layout_refresh = 2131362509;
		public static final int layout_terms = 2131362510;
		/** R.id.left */
		public static final int left = 2131362511;
		public static final int lelist = 2131362514;
		public static final int lin_profile = 2131362516;
		public static final int line_layout = 2131362519;
		/** R.id.linear_layout_mobile */
		public static final int linear_layout_mobile = 2131362523;
		/** R.id.linear_layout_name */
		public static final int linear_layout_name = 2131362524;
		public static final int linked_devices_layout = 2131362525;
		/** R.id.linked_devices_layout_carvaan */
		public static final int linked_devices_layout_carvaan = 2131362526;
		public static final int list = 2131362527;
		public static final int loading_layout = 2131362530;
		public static final int loading_text = 2131362531;
		/** R.id.location_spinner */
		public static final int location_spinner = 2131362532;
		/** R.id.logged_in_layout */
		public static final int logged_in_layout = 2131362533;
		/** R.id.login_input_container */
		public static final int login_input_container = 2131362534;
		/** R.id.login_with_mobile_button */
		public static final int login_with_mobile_button = 2131362535;
		public static final int login_with_mobile_button_layout = 2131362536;
		public static final int logo = 2131362537;
		/** R.id.lyricist_value */
		public static final int lyricist_value = 2131362538;
		public static final int lyt_add_to_playlist = 2131362539;
		public static final int mainView = 2131362541;
		public static final int main_content = 2131362542;
		public static final int media_delete_checkbox = 2131362571;
		public static final int media_download_indicator = 2131362572;
		public static final int menuItemView = 2131362573;
		/** R.id.menu_icon */
		public static final int menu_icon = 2131362574;
		/** R.id.menu_listview */
		public static final int menu_listview = 2131362575;
		/** R.id.menu_title */
		public static final int menu_title = 2131362576;
		/** R.id.message */
		public static final int message = 2131362577;
		public static final int mic_btn = 2131362580;
		/** R.id.microphone */
		public static final int microphone = 2131362581;
		/** R.id.mini_player_back_arrow */
		public static final int mini_player_back_arrow = 2131362584;
		/** R.id.mini_player_container */
		public static final int mini_player_container = 2131362585;
		/** R.id.mini_player_title */
		public static final int mini_player_title = 2131362586;
		/** R.id.minutes_layout */
		public static final int minutes_layout = 2131362587;
		/** R.id.mm */
		public static final int mm = 2131362588;
		public static final int mobile_divider_line = 2131362589;
		public static final int mp3_landing_list = 2131362599;
		/** R.id.msisdn */
		public static final int msisdn = 2131362600;
		/** R.id.music_composer_value */
		public static final int music_composer_value = 2131362624;
		public static final int my_profile_name_txt = 2131362625;
		public static final int my_recycler_view = 2131362626;
		/** R.id.name */
		public static final int name = 2131362627;
		public static final int nav_add_a_carvaan = 2131362629;
		/** R.id.nav_bluetooth_setting */
		public static final int nav_bluetooth_setting = 2131362630;
		/** R.id.nav_buy_carvaan */
		public static final int nav_buy_carvaan = 2131362631;
		public static final int nav_hardware_version = 2131362632;
		/** R.id.nav_header */
		public static final int nav_header = 2131362633;
		public static final int nav_help = 2131362634;
		/** R.id.nav_home */
		public static final int nav_home = 2131362635;
		public static final int nav_housie = 2131362636;
		public static final int nav_karaoke = 2131362637;
		/** R.id.nav_login */
		public static final int nav_login = 2131362638;
		/** R.id.nav_notification */
		public static final int nav_notification = 2131362639;
		public static final int nav_play = 2131362640;
		public static final int nav_play_n_win = 2131362641;
		/** R.id.nav_profile_image */
		public static final int nav_profile_image = 2131362642;
		public static final int nav_profile_image_not_logged_in = 2131362643;
		public static final int nav_quiz = 2131362644;
		public static final int nav_refer_friend = 2131362645;
		public static final int nav_select_playout = 2131362646;
		public static final int nav_select_product = 2131362647;
		public static final int nav_share = 2131362648;
		/** R.id.nav_software_version */
		public static final int nav_software_version = 2131362649;
		/** R.id.nav_speaker_status */
		public static final int nav_speaker_status = 2131362650;
		/** R.id.nav_subscribe */
		public static final int nav_subscribe = 2131362651;
		public static final int nav_track_order = 2131362652;
		public static final int nav_user_name = 2131362653;
		/** R.id.nav_view */
		public static final int nav_view = 2131362654;
		/** R.id.nav_wifi_mac_address */
		public static final int nav_wifi_mac_address = 2131362655;
		public static final int nav_wifi_response = 2131362656;
		public static final int nav_wifi_setting = 2131362657;
		public static final int nav_wifi_status = 2131362658;
		public static final int nav_your_housie_account = 2131362659;
		/** R.id.negative */
		public static final int negative = 2131362670;
		public static final int negativeBtn = 2131362671;
		/** R.id.next_billing_date */
		public static final int next_billing_date = 2131362675;
		public static final int next_billing_date_seperator = 2131362676;
		public static final int next_large = 2131362677;
		public static final int next_step = 2131362678;
		public static final int no_data = 2131362681;
		public static final int no_notification = 2131362682;
		public static final int no_profile_image = 2131362683;
		public static final int no_result = 2131362684;
		public static final int no_result_search = 2131362685;
		/** R.id.non_renewing_subscription_layout */
		public static final int non_renewing_subscription_layout = 2131362686;
		public static final int none = 2131362687;
		/** R.id.not_logged_in_layout */
		public static final int not_logged_in_layout = 2131362690;
		public static final int notch_layout = 2131362691;
		public static final int note = 2131362692;
		public static final int noti_song_name = 2131362693;
		public static final int noti_song_parent = 2131362694;
		public static final int notification = 2131362695;
		public static final int notification_big = 2131362697;
		/** R.id.notification_icon */
		public static final int notification_icon = 2131362698;
		/** R.id.notification_image */
		public static final int notification_image = 2131362699;
		/** R.id.notification_message */
		public static final int notification_message = 2131362702;
		public static final int notification_small = 2131362703;
		/** R.id.notification_title */
		public static final int notification_title = 2131362704;
		/** R.id.numberBgView */
		public static final int numberBgView = 2131362705;
		/** R.id.number_Enter_ui */
		public static final int number_Enter_ui = 2131362706;
		/** R.id.number_layout */
		public static final int number_layout = 2131362707;
		public static final int number_theme_img = 2131362708;
		public static final int off = 2131362709;
		public static final int offer_message = 2131362710;
		public static final int ok_btn = 2131362711;
		public static final int on = 2131362712;
		public static final int option1 = 2131362732;
		public static final int option4 = 2131362733;
		public static final int otpion2 = 2131362734;
		public static final int otpion3 = 2131362735;
		public static final int p_toolbar = 2131362739;
		public static final int pan = 2131362741;
		public static final int passwordEditText = 2131362748;
		/** R.id.pay_now */
		public static final int pay_now = 2131362753;
		public static final int pay_now_btn = 2131362754;
		public static final int payment_info_failed = 2131362755;
		/** R.id.payment_tag */
		public static final int payment_tag = 2131362756;
		public static final int payment_type = 2131362757;
		public static final int payment_type_list = 2131362758;
		/** R.id.play_on_app_item_id */
		public static final int play_on_app_item_id = 2131362765;
		/** R.id.play_on_carvaan_item_id */
		public static final int play_on_carvaan_item_id = 2131362766;
		/** R.id.play_pause */
		public static final int play_pause = 2131362767;
		/** R.id.play_pause_large */
		public static final int play_pause_large = 2131362768;
		/** R.id.play_radio */
		public static final int play_radio = 2131362769;
		/** R.id.player_control_mini */
		public static final int player_control_mini = 2131362770;
		/** R.id.player_progress_lyt */
		public static final int player_progress_lyt = 2131362771;
		public static final int player_queue = 2131362772;
		public static final int player_queue_rv = 2131362773;
		public static final int playlist_btn_layout = 2131362774;
		/** R.id.playlist_change_btn_layout */
		public static final int playlist_change_btn_layout = 2131362775;
		public static final int playlist_check = 2131362776;
		public static final int playlist_detail_add_song_btn = 2131362777;
		public static final int playlist_detail_view_pager = 2131362778;
		public static final int playlist_detail_view_toolbar = 2131362779;
		/** R.id.playlist_hover_text */
		public static final int playlist_hover_text = 2131362780;
		public static final int playlist_layout = 2131362781;
		/** R.id.playlist_layout_carvaan */
		public static final int playlist_layout_carvaan = 2131362782;
		public static final int playlist_list = 2131362783;
		public static final int playlist_name = 2131362784;
		public static final int playlist_song_list = 2131362785;
		public static final int playlist_tabs = 2131362786;
		/** R.id.playtype_image */
		public static final int playtype_image = 2131362787;
		/** R.id.positive */
		public static final int positive = 2131362790;
		public static final int positiveBtn = 2131362791;
		public static final int prev_large = 2131362795;
		public static final int price = 2131362796;
		public static final int prize_header = 2131362798;
		public static final int prizes_list = 2131362799;
		/** R.id.profile_image */
		public static final int profile_image = 2131362800;
		public static final int profile_image_layout = 2131362801;
		public static final int profile_name_txt = 2131362802;
		/** R.id.progress */
		public static final int progress = 2131362803;
		/** R.id.progressBar */
		public static final int progressBar = 2131362804;
		/** R.id.progressDialogView */
		public static final int progressDialogView = 2131362805;
		public static final int progress_device = 2131362807;
		public static final int progress_number = 2131362809;
		public static final int progress_percent = 2131362810;
		public static final int question_tx = 2131362811;
		/** R.id.quiz_icon */
		public static final int quiz_icon = 2131362812;
		/** R.id.radio_answer_1 */
		public static final int radio_answer_1 = 2131362814;
		/** R.id.radio_answer_2 */
		public static final int radio_answer_2 = 2131362815;
		/** R.id.radio_answer_3 */
		public static final int radio_answer_3 = 2131362816;
		/** R.id.radio_answer_4 */
		public static final int radio_answer_4 = 2131362817;
		public static final int radio_btn = 2131362818;
		/** R.id.radio_btn_rule */
		public static final int radio_btn_rule = 2131362819;
		/** R.id.radio_constraint_view */
		public static final int radio_constraint_view = 2131362820;
		/** R.id.radio_group_rules */
		public static final int radio_group_rules = 2131362821;
		/** R.id.rank_num_txt */
		public static final int rank_num_txt = 2131362822;
		/** R.id.recycler_view */
		public static final int recycler_view = 2131362826;
		/** R.id.recycler_view_home */
		public static final int recycler_view_home = 2131362827;
		public static final int recycler_view_list = 2131362828;
		/** R.id.recycler_view_playlist */
		public static final int recycler_view_playlist = 2131362829;
		/** R.id.recycler_view_song */
		public static final int recycler_view_song = 2131362830;
		public static final int rel_view = 2131362831;
		public static final int relativelayout1 = 2131362832;
		/** R.id.renew_before_date */
		public static final int renew_before_date = 2131362833;
		public static final int renewing_subscription_group = 2131362834;
		/** R.id.renewing_subscription_layout */
		public static final int renewing_subscription_layout = 2131362835;
		public static final int responseCarvaan = 2131362839;
		public static final int result_tabs = 2131362840;
		/** R.id.result_text */
		public static final int result_text = 2131362841;
		public static final int results_layout = 2131362842;
		/** R.id.reverb_icon */
		public static final int reverb_icon = 2131362844;
		public static final int reverb_progress_spinner = 2131362845;
		public static final int right = 2131362847;
		/** R.id.ripple */
		public static final int ripple = 2131362851;
		/** R.id.rl_monthly */
		public static final int rl_monthly = 2131362853;
		/** R.id.rl_subscription_amt */
		public static final int rl_subscription_amt = 2131362855;
		/** R.id.root */
		public static final int root = 2131362857;
		/** R.id.root_view_song */
		public static final int root_view_song = 2131362858;
		/** R.id.row_text_view */
		public static final int row_text_view = 2131362861;
		public static final int rv_artist_bg = 2131362862;
		public static final int rv_gener_bg = 2131362863;
		/** R.id.scale */
		public static final int scale = 2131362867;
		public static final int scale_down = 2131362868;
		/** R.id.score_num_txt */
		public static final int score_num_txt = 2131362869;
		/** R.id.score_txt */
		public static final int score_txt = 2131362870;
		/** R.id.screen_shot_constraint */
		public static final int screen_shot_constraint = 2131362872;
		public static final int scrollView_1 = 2131362877;
		public static final int scrollView_2 = 2131362878;
		/** R.id.scrollView_contactus */
		public static final int scrollView_contactus = 2131362879;
		public static final int scroller = 2131362881;
		public static final int search_btn = 2131362884;
		/** R.id.search_button */
		public static final int search_button = 2131362885;
		/** R.id.search_filter_layout */
		public static final int search_filter_layout = 2131362888;
		/** R.id.search_image_button */
		public static final int search_image_button = 2131362890;
		/** R.id.search_image_button1 */
		public static final int search_image_button1 = 2131362891;
		/** R.id.search_image_button_base */
		public static final int search_image_button_base = 2131362892;
		/** R.id.search_rv */
		public static final int search_rv = 2131362895;
		/** R.id.search_tb */
		public static final int search_tb = 2131362897;
		public static final int seekBar = 2131362900;
		/** R.id.selected_color */
		public static final int selected_color = 2131362903;
		/** R.id.settings_webview */
		public static final int settings_webview = 2131362907;
		/** R.id.share_bottom_layout */
		public static final int share_bottom_layout = 2131362908;
		/** R.id.share_btn */
		public static final int share_btn = 2131362909;
		/** R.id.share_button */
		public static final int share_button = 2131362910;
		/** R.id.share_layout */
		public static final int share_layout = 2131362911;
		public static final int showNavDialog = 2131362917;
		public static final int show_result_claim_layout = 2131362919;
		/** R.id.singer_value */
		public static final int singer_value = 2131362922;
		public static final int skip = 2131362923;
		/** R.id.skip_ble_layout */
		public static final int skip_ble_layout = 2131362925;
		/** R.id.skip_button */
		public static final int skip_button = 2131362926;
		/** R.id.skip_wifi_layout */
		public static final int skip_wifi_layout = 2131362927;
		public static final int slide = 2131362929;
		/** R.id.sliding_panel */
		public static final int sliding_panel = 2131362930;
		public static final int song_album_art = 2131362935;
		public static final int song_base = 2131362936;
		/** R.id.song_change_btn_layout */
		public static final int song_change_btn_layout = 2131362937;
		public static final int song_check_image = 2131362938;
		/** R.id.song_check_loading */
		public static final int song_check_loading = 2131362939;
		/** R.id.song_code */
		public static final int song_code = 2131362940;
		/** R.id.song_name */
		public static final int song_name = 2131362941;
		public static final int song_option_frame = 2131362942;
		/** R.id.song_play_image */
		public static final int song_play_image = 2131362943;
		public static final int song_root = 2131362944;
		public static final int splash_progress = 2131362949;
		public static final int splash_view = 2131362950;
		public static final int ss = 2131362960;
		/** R.id.status_bar_album_art */
		public static final int status_bar_album_art = 2131362969;
		/** R.id.status_bar_album_name */
		public static final int status_bar_album_name = 2131362970;
		/** R.id.status_bar_artist_name */
		public static final int status_bar_artist_name = 2131362971;
		public static final int status_bar_collapse = 2131362972;
		/** R.id.status_bar_icon */
		public static final int status_bar_icon = 2131362973;
		public static final int status_bar_next = 2131362975;
		public static final int status_bar_play = 2131362976;
		/** R.id.status_bar_prev */
		public static final int status_bar_prev = 2131362977;
		/** R.id.status_bar_track_name */
		public static final int status_bar_track_name = 2131362978;
		/** R.id.step_view_2 */
		public static final int step_view_2 = 2131362979;
		public static final int subMenuLayout = 2131362982;
		/** R.id.submit_action */
		public static final int submit_action = 2131362984;
		/** R.id.subscribe_button */
		public static final int subscribe_button = 2131362986;
		public static final int subscription_amt = 2131362987;
		public static final int subscription_details_layout = 2131362988;
		/** R.id.subscription_group */
		public static final int subscription_group = 2131362989;
		public static final int subscription_off_layout = 2131362990;
		/** R.id.subscription_parent_layout */
		public static final int subscription_parent_layout = 2131362991;
		public static final int subscription_sub_layout = 2131362992;
		/** R.id.subscription_title */
		public static final int subscription_title = 2131362993;
		/** R.id.subtitle */
		public static final int subtitle = 2131362994;
		public static final int suggestions = 2131362995;
		public static final int swap = 2131362998;
		public static final int tb = 2131363015;
		/** R.id.testimonials_layout */
		public static final int testimonials_layout = 2131363016;
		public static final int textView = 2131363024;
		public static final int textView1 = 2131363025;
		public static final int textView14 = 2131363026;
		public static final int textView2 = 2131363027;
		public static final int textView3 = 2131363028;
		public static final int textView4 = 2131363029;
		public static final int textView5 = 2131363030;
		/** R.id.textView6 */
		public static final int textView6 = 2131363031;
		/** R.id.textView7 */
		public static final int textView7 = 2131363032;
		/** R.id.textView8 */
		public static final int textView8 = 2131363033;
		/** R.id.text_location */
		public static final int text_location = 2131363042;
		/** R.id.text_msisdn_request */
		public static final int text_msisdn_request = 2131363043;
		public static final int text_view_filter = 2131363044;
		public static final int textarea = 2131363045;
		/** R.id.thinWorm */
		public static final int thinWorm = 2131363053;
		/** R.id.tia_breaker_question_txt */
		public static final int tia_breaker_question_txt = 2131363054;
		/** R.id.ticket_card_view */
		public static final int ticket_card_view = 2131363056;
		public static final int ticket_list = 2131363057;
		/** R.id.ticket_page */
		public static final int ticket_page = 2131363058;
		public static final int title = 2131363060;
		/** R.id.title_playlist */
		public static final int title_playlist = 2131363062;
		/** R.id.title_small */
		public static final int title_small = 2131363063;
		public static final int title_toolbar = 2131363065;
		public static final int title_view = 2131363066;
		public static final int tool_bar = 2131363068;
		public static final int tool_bar_title = 2131363069;
		public static final int tool_bar_title_et = 2131363070;
		public static final int tool_bar_title_tv = 2131363071;
		/** R.id.toolbar */
		public static final int toolbar = 2131363072;
		/** R.id.toolbar_back */
		public static final int toolbar_back = 2131363073;
		public static final int toolbar_container = 2131363074;
		public static final int toolbar_layout = 2131363075;
		public static final int toolbar_webview = 2131363076;
		public static final int top = 2131363077;
		/** R.id.top_2_guid */
		public static final int top_2_guid = 2131363079;
		/** R.id.top_guid */
		public static final int top_guid = 2131363081;
		public static final int top_layout = 2131363082;
		public static final int total_pay = 2131363085;
		/** R.id.total_score */
		public static final int total_score = 2131363086;
		public static final int total_sub_text = 2131363087;
		public static final int tracks = 2131363089;
		public static final int tvArtist = 2131363102;
		public static final int tvArtistName = 2131363103;
		public static final int tvMore = 2131363104;
		public static final int tvSongName = 2131363105;
		public static final int tvTitle = 2131363106;
		public static final int tv_gener = 2131363107;
		public static final int tv_pl_dt_artist = 2131363108;
		public static final int txtDropDownLabel = 2131363110;
		/** R.id.txtHrs1 */
		public static final int txtHrs1 = 2131363111;
		/** R.id.txtHrs2 */
		public static final int txtHrs2 = 2131363112;
		public static final int txtMin1 = 2131363113;
		/** R.id.txtMin2 */
		public static final int txtMin2 = 2131363114;
		public static final int txtNumber = 2131363115;
		/** R.id.txtSec1 */
		public static final int txtSec1 = 2131363116;
		/** R.id.txtSec2 */
		public static final int txtSec2 = 2131363117;
		/** R.id.txtView_or */
		public static final int txtView_or = 2131363118;
		public static final int txt_about_us = 2131363119;
		/** R.id.txt_active_users */
		public static final int txt_active_users = 2131363120;
		/** R.id.txt_amount_credited */
		public static final int txt_amount_credited = 2131363121;
		public static final int txt_app_version = 2131363122;
		/** R.id.txt_boogie_hover */
		public static final int txt_boogie_hover = 2131363123;
		/** R.id.txt_change_pic */
		public static final int txt_change_pic = 2131363124;
		/** R.id.txt_contact_us */
		public static final int txt_contact_us = 2131363125;
		/** R.id.txt_count */
		public static final int txt_count = 2131363126;
		/** R.id.txt_credited_amt */
		public static final int txt_credited_amt = 2131363127;
		public static final int txt_date = 2131363128;
		/** R.id.txt_device_name */
		public static final int txt_device_name = 2131363129;
		public static final int txt_edit_btn = 2131363130;
		/** R.id.txt_event_date */
		public static final int txt_event_date = 2131363131;
		public static final int txt_event_time = 2131363132;
		public static final int txt_expi_date_title = 2131363133;
		/** R.id.txt_expiry_date */
		public static final int txt_expiry_date = 2131363134;
		/** R.id.txt_faq */
		public static final int txt_faq = 2131363135;
		/** R.id.txt_game_amt */
		public static final int txt_game_amt = 2131363136;
		/** R.id.txt_game_count_down */
		public static final int txt_game_count_down = 2131363137;
		/** R.id.txt_game_name */
		public static final int txt_game_name = 2131363138;
		/** R.id.txt_housie_number */
		public static final int txt_housie_number = 2131363139;
		/** R.id.txt_hrs_seperate */
		public static final int txt_hrs_seperate = 2131363140;
		/** R.id.txt_live */
		public static final int txt_live = 2131363141;
		/** R.id.txt_message */
		public static final int txt_message = 2131363142;
		/** R.id.txt_min_seperator */
		public static final int txt_min_seperator = 2131363143;
		/** R.id.txt_mobile_number */
		public static final int txt_mobile_number = 2131363144;
		/** R.id.txt_not_gratification_list */
		public static final int txt_not_gratification_list = 2131363145;
		/** R.id.txt_permission_1 */
		public static final int txt_permission_1 = 2131363146;
		/** R.id.txt_permission_2 */
		public static final int txt_permission_2 = 2131363147;
		/** R.id.txt_playout_type */
		public static final int txt_playout_type = 2131363148;
		/** R.id.txt_privacy */
		public static final int txt_privacy = 2131363149;
		/** R.id.txt_prize_1 */
		public static final int txt_prize_1 = 2131363150;
		/** R.id.txt_prize_amount */
		public static final int txt_prize_amount = 2131363151;
		/** R.id.txt_question */
		public static final int txt_question = 2131363152;
		public static final int txt_resend = 2131363153;
		/** R.id.txt_selected_housie_rule */
		public static final int txt_selected_housie_rule = 2131363154;
		/** R.id.txt_selected_model_title */
		public static final int txt_selected_model_title = 2131363155;
		public static final int txt_subscribe = 2131363156;
		public static final int txt_subscribe_details = 2131363157;
		/** R.id.txt_subscribed_date */
		public static final int txt_subscribed_date = 2131363158;
		/** R.id.txt_subscribed_date_title */
		public static final int txt_subscribed_date_title = 2131363159;
		/** R.id.txt_tax_details */
		public static final int txt_tax_details = 2131363160;
		public static final int txt_testimonials = 2131363161;
		/** R.id.txt_this_device */
		public static final int txt_this_device = 2131363162;
		public static final int txt_tnc = 2131363163;
		/** R.id.txt_tutorial */
		public static final int txt_tutorial = 2131363164;
		/** R.id.txt_upcoming_game */
		public static final int txt_upcoming_game = 2131363165;
		/** R.id.txt_validation_message */
		public static final int txt_validation_message = 2131363166;
		/** R.id.txt_win_prize */
		public static final int txt_win_prize = 2131363167;
		/** R.id.txt_win_prize_date */
		public static final int txt_win_prize_date = 2131363168;
		/** R.id.txt_winner_list */
		public static final int txt_winner_list = 2131363169;
		/** R.id.txt_winner_money */
		public static final int txt_winner_money = 2131363170;
		public static final int txt_winner_name = 2131363171;
		/** R.id.txt_winner_prize */
		public static final int txt_winner_prize = 2131363172;
		/** R.id.type */
		public static final int type = 2131363173;
		public static final int uploadButton = 2131363178;
		public static final int upload_photo = 2131363179;
		public static final int upper_layout_ble = 2131363180;
		/** R.id.user_name */
		public static final int user_name = 2131363182;
		public static final int verification_btn = 2131363183;
		/** R.id.verify_ui */
		public static final int verify_ui = 2131363184;
		public static final int vertical = 2131363185;
		public static final int verticalCenter = 2131363186;
		public static final int verticalCenter1 = 2131363187;
		public static final int verticalCenter2 = 2131363188;
		public static final int verticalCenter3 = 2131363189;
		public static final int verticalCenter4 = 2131363190;
		public static final int video_layout = 2131363193;
		/** R.id.video_linear_layout */
		public static final int video_linear_layout = 2131363194;
		public static final int viewPager = 2131363195;
		/** R.id.view_pager */
		public static final int view_pager = 2131363197;
		/** R.id.voiceInput */
		public static final int voiceInput = 2131363207;
		public static final int voicePermission = 2131363208;
		public static final int voice_cancel_btn = 2131363209;
		/** R.id.vol_seek */
		public static final int vol_seek = 2131363210;
		/** R.id.vol_toast_root */
		public static final int vol_toast_root = 2131363211;
		public static final int webView = 2131363212;
		public static final int web_view = 2131363213;
		/** R.id.webview */
		public static final int webview = 2131363214;
		/** R.id.wifiChannel */
		public static final int wifiChannel = 2131363222;
		/** R.id.wifiSong */
		public static final int wifiSong = 2131363223;
		/** R.id.wifi_category_banner */
		public static final int wifi_category_banner = 2131363224;
		/** R.id.wifi_device_list_layout */
		public static final int wifi_device_list_layout = 2131363225;
		/** R.id.winner_dashboard_layout */
		public static final int winner_dashboard_layout = 2131363226;
		/** R.id.winner_list_table */
		public static final int winner_list_table = 2131363227;
		/** R.id.winner_row_layout */
		public static final int winner_row_layout = 2131363228;
		/** R.id.winners_list */
		public static final int winners_list = 2131363229;
		/** R.id.worm */
		public static final int worm = 2131363233;
	}

	public static final class integer {
		private integer() {}

		/** R.integer.alphabetic_text_size */
		public static final int alphabetic_text_size = 2131427330;
		/** R.integer.grid_span_1 */
		public static final int grid_span_1 = 2131427341;
		/** R.integer.grid_span_2 */
		public static final int grid_span_2 = 2131427342;
		/** R.integer.grid_span_3 */
		public static final int grid_span_3 = 2131427343;
		/** R.integer.row_text_margin_top */
		public static final int row_text_margin_top = 2131427406;
	}

	public static final class layout {
		private layout() {}

		/** R.layout.activity_contact_us_screen */
		public static final int activity_contact_us_screen = 2131558428;
		/** R.layout.activity_device */
		public static final int activity_device = 2131558429;
		/** R.layout.activity_home */
		public static final int activity_home = 2131558430;
		/** R.layout.activity_login */
		public static final int activity_login = 2131558431;
		/** R.layout.activity_phone_auth */
		public static final int activity_phone_auth = 2131558432;
		/** R.layout.activity_splash */
		public static final int activity_splash = 2131558433;
		public static final int activity_tutorial = 2131558434;
		public static final int activity_video_tutorial = 2131558435;
		public static final int activity_web_view = 2131558436;
		/** R.layout.activity_wifi_device */
		public static final int activity_wifi_device = 2131558437;
		/** R.layout.addplaylistfrag */
		public static final int addplaylistfrag = 2131558438;
		/** R.layout.alert_dialog_frag_full */
		public static final int alert_dialog_frag_full = 2131558439;
		/** R.layout.alert_dialog_fragment */
		public static final int alert_dialog_fragment = 2131558440;
		public static final int alert_dialog_viewpager = 2131558441;
		/** R.layout.alphabatical_fragment_layout */
		public static final int alphabatical_fragment_layout = 2131558442;
		public static final int alphabet_item_layout = 2131558443;
		/** R.layout.app_bar_home */
		public static final int app_bar_home = 2131558444;
		/** R.layout.artist_view_linear */
		public static final int artist_view_linear = 2131558445;
		public static final int banner = 2131558446;
		public static final int banner_dialog = 2131558447;
		public static final int banner_slider_layout = 2131558448;
		/** R.layout.bt_device_name */
		public static final int bt_device_name = 2131558451;
		/** R.layout.card_home_section */
		public static final int card_home_section = 2131558453;
		public static final int carvaan_item = 2131558456;
		/** R.layout.carvaan_item_list */
		public static final int carvaan_item_list = 2131558457;
		/** R.layout.carvaan_loading_dialog */
		public static final int carvaan_loading_dialog = 2131558458;
		/** R.layout.category_detail_fragment */
		public static final int category_detail_fragment = 2131558459;
		/** R.layout.category_download_view */
		public static final int category_download_view = 2131558460;
		/** R.layout.category_geetmala_view */
		public static final int category_geetmala_view = 2131558461;
		/** R.layout.category_playlist_view */
		public static final int category_playlist_view = 2131558462;
		/** R.layout.category_playlist_view_layout */
		public static final int category_playlist_view_layout = 2131558463;
		public static final int category_square_view = 2131558464;
		/** R.layout.category_view */
		public static final int category_view = 2131558465;
		public static final int cbt_user_only_dialoge = 2131558466;
		public static final int ccavenueactivity_webview = 2131558467;
		public static final int choose_playout_device = 2131558468;
		/** R.layout.claim_prize_layout */
		public static final int claim_prize_layout = 2131558469;
		/** R.layout.claim_prize_layout_2 */
		public static final int claim_prize_layout_2 = 2131558470;
		/** R.layout.claim_row_layout */
		public static final int claim_row_layout = 2131558471;
		/** R.layout.claim_validation_toast_view */
		public static final int claim_validation_toast_view = 2131558472;
		/** R.layout.container_song */
		public static final int container_song = 2131558473;
		public static final int content_home = 2131558474;
		public static final int content_tutorial_screen = 2131558475;
		/** R.layout.create_or_select_playlist */
		public static final int create_or_select_playlist = 2131558476;
		/** R.layout.custom_action_bar_layout */
		public static final int custom_action_bar_layout = 2131558477;
		/** R.layout.custom_list_view */
		public static final int custom_list_view = 2131558479;
		/** R.layout.custom_winners_toast_view */
		public static final int custom_winners_toast_view = 2131558480;
		public static final int dialog_carvaan_response = 2131558496;
		/** R.layout.dialog_password */
		public static final int dialog_password = 2131558497;
		public static final int dialog_serial_number = 2131558498;
		public static final int dialog_webview = 2131558499;
		public static final int dialog_webview_new = 2131558500;
		/** R.layout.dialog_wifi_song */
		public static final int dialog_wifi_song = 2131558501;
		/** R.layout.downloaded_song_view */
		public static final int downloaded_song_view = 2131558502;
		/** R.layout.drawer_profile_view */
		public static final int drawer_profile_view = 2131558503;
		public static final int expanded_menu_item = 2131558514;
		/** R.layout.expanded_menu_list */
		public static final int expanded_menu_list = 2131558515;
		public static final int fancyalertdialog = 2131558516;
		public static final int fav_fragment = 2131558519;
		/** R.layout.feedback_dialog */
		public static final int feedback_dialog = 2131558520;
		/** R.layout.filter_dialog_frag */
		public static final int filter_dialog_frag = 2131558521;
		public static final int footer_layout = 2131558522;
		/** R.layout.frag_hr_with_header */
		public static final int frag_hr_with_header = 2131558523;
		/** R.layout.fragment_account_kit_action_bar */
		public static final int fragment_account_kit_action_bar = 2131558524;
		/** R.layout.fragment_account_kit_body */
		public static final int fragment_account_kit_body = 2131558525;
		/** R.layout.fragment_account_kit_footer */
		public static final int fragment_account_kit_footer = 2131558526;
		/** R.layout.fragment_account_kit_header */
		public static final int fragment_account_kit_header = 2131558527;
		/** R.layout.fragment_claim_profile */
		public static final int fragment_claim_profile = 2131558528;
		public static final int fragment_common_web_view = 2131558529;
		public static final int fragment_correct_submission_view = 2131558530;
		public static final int fragment_downloaded_song_list = 2131558531;
		public static final int fragment_help = 2131558532;
		public static final int fragment_housie_game = 2131558533;
		public static final int fragment_housie_question = 2131558534;
		public static final int fragment_housie_rules = 2131558535;
		public static final int fragment_know_more = 2131558536;
		public static final int fragment_linked_device = 2131558537;
		/** R.layout.fragment_parent_tab_host */
		public static final int fragment_parent_tab_host = 2131558538;
		/** R.layout.fragment_player_queue */
		public static final int fragment_player_queue = 2131558539;
		/** R.layout.fragment_playlist_detail */
		public static final int fragment_playlist_detail = 2131558540;
		/** R.layout.fragment_profile */
		public static final int fragment_profile = 2131558541;
		/** R.layout.fragment_song_list */
		public static final int fragment_song_list = 2131558542;
		public static final int fragment_upcoming_tickets = 2131558543;
		/** R.layout.fragment_view_all */
		public static final int fragment_view_all = 2131558544;
		public static final int fragment_winner_dashboard = 2131558545;
		/** R.layout.full_screen_dialog */
		public static final int full_screen_dialog = 2131558572;
		/** R.layout.fullscreen_progress_dialog */
		public static final int fullscreen_progress_dialog = 2131558573;
		public static final int game_event_details_view = 2131558574;
		public static final int game_prize_details_row = 2131558575;
		/** R.layout.game_profile_layout */
		public static final int game_profile_layout = 2131558576;
		public static final int game_splash_fragment = 2131558577;
		public static final int game_video_dialog_layout = 2131558578;
		/** R.layout.grid_item */
		public static final int grid_item = 2131558579;
		/** R.layout.grid_item_square */
		public static final int grid_item_square = 2131558580;
		/** R.layout.grid_layout */
		public static final int grid_layout = 2131558581;
		/** R.layout.header_layout */
		public static final int header_layout = 2131558582;
		public static final int home_search_layout = 2131558583;
		/** R.layout.horizontal_progress_dialog */
		public static final int horizontal_progress_dialog = 2131558584;
		/** R.layout.housie_alert_dialog */
		public static final int housie_alert_dialog = 2131558585;
		/** R.layout.housie_button */
		public static final int housie_button = 2131558586;
		/** R.layout.housie_claim_success_dialog */
		public static final int housie_claim_success_dialog = 2131558587;
		/** R.layout.housie_game_start_frag */
		public static final int housie_game_start_frag = 2131558588;
		public static final int housie_number_grid_view = 2131558589;
		public static final int housie_number_view = 2131558590;
		public static final int housie_prize_detail_layout = 2131558591;
		public static final int housie_single_bt_alert_dialog = 2131558592;
		/** R.layout.interim_dialog */
		public static final int interim_dialog = 2131558596;
		public static final int intro_screen1 = 2131558597;
		public static final int intro_screen2 = 2131558598;
		public static final int intro_screen3 = 2131558599;
		public static final int intro_screen4 = 2131558600;
		public static final int intro_screen5 = 2131558601;
		public static final int intro_screen6 = 2131558602;
		/** R.layout.item_carousel */
		public static final int item_carousel = 2131558604;
		/** R.layout.item_carousel_error */
		public static final int item_carousel_error = 2131558605;
		/** R.layout.item_footer */
		public static final int item_footer = 2131558606;
		public static final int item_header = 2131558607;
		/** R.layout.item_header_left */
		public static final int item_header_left = 2131558608;
		public static final int item_link_devices = 2131558609;
		/** R.layout.layout_custom_header */
		public static final int layout_custom_header = 2131558611;
		/** R.layout.layout_custom_phone_login */
		public static final int layout_custom_phone_login = 2131558612;
		public static final int linear_playlist_with_checkbox = 2131558616;
		/** R.layout.list_bubble_layout */
		public static final int list_bubble_layout = 2131558617;
		/** R.layout.list_item */
		public static final int list_item = 2131558618;
		/** R.layout.listitem_device */
		public static final int listitem_device = 2131558619;
		/** R.layout.load_more_progress */
		public static final int load_more_progress = 2131558620;
		public static final int location_spinner_layout = 2131558621;
		/** R.layout.menu_counter */
		public static final int menu_counter = 2131558651;
		/** R.layout.menu_item */
		public static final int menu_item = 2131558652;
		public static final int mini_music_layout = 2131558653;
		public static final int mini_player_toolbar = 2131558654;
		/** R.layout.music_notification_large */
		public static final int music_notification_large = 2131558689;
		/** R.layout.music_notification_small */
		public static final int music_notification_small = 2131558690;
		public static final int nav_header_home = 2131558691;
		/** R.layout.notification_details_layout */
		public static final int notification_details_layout = 2131558694;
		/** R.layout.notification_dialog_layout */
		public static final int notification_dialog_layout = 2131558695;
		/** R.layout.notification_frag */
		public static final int notification_frag = 2131558696;
		/** R.layout.notification_list_item */
		public static final int notification_list_item = 2131558697;
		/** R.layout.notification_status_bar */
		public static final int notification_status_bar = 2131558700;
		/** R.layout.notification_status_bar_expanded */
		public static final int notification_status_bar_expanded = 2131558701;
		/** R.layout.paired_devices_container */
		public static final int paired_devices_container = 2131558713;
		/** R.layout.payment_method */
		public static final int payment_method = 2131558714;
		/** R.layout.payment_method_item */
		public static final int payment_method_item = 2131558715;
		/** R.layout.playlist_btn_layout_1 */
		public static final int playlist_btn_layout_1 = 2131558716;
		/** R.layout.playlist_btn_layout_2 */
		public static final int playlist_btn_layout_2 = 2131558717;
		/** R.layout.playlist_detail_fragment */
		public static final int playlist_detail_fragment = 2131558718;
		/** R.layout.playlist_edit_frag */
		public static final int playlist_edit_frag = 2131558719;
		public static final int playout_tab_layout = 2131558720;
		/** R.layout.playtype_item */
		public static final int playtype_item = 2131558721;
		/** R.layout.playtype_item_with_text */
		public static final int playtype_item_with_text = 2131558722;
		/** R.layout.prize_detail_header */
		public static final int prize_detail_header = 2131558723;
		/** R.layout.quick_action_horizontal */
		public static final int quick_action_horizontal = 2131558724;
		public static final int quick_action_image_item = 2131558725;
		/** R.layout.quick_action_item */
		public static final int quick_action_item = 2131558726;
		/** R.layout.quick_action_vertical */
		public static final int quick_action_vertical = 2131558727;
		/** R.layout.quiz_play_and_win_layout */
		public static final int quiz_play_and_win_layout = 2131558728;
		/** R.layout.quiz_ranking_dialog */
		public static final int quiz_ranking_dialog = 2131558729;
		/** R.layout.quiz_timer_dialog */
		public static final int quiz_timer_dialog = 2131558730;
		public static final int quiz_upcoming_dialog = 2131558731;
		/** R.layout.radio_btn_housie_rule */
		public static final int radio_btn_housie_rule = 2131558732;
		/** R.layout.sample_lyric_view */
		public static final int sample_lyric_view = 2131558733;
		/** R.layout.search_fragment */
		public static final int search_fragment = 2131558734;
		/** R.layout.search_song_btn */
		public static final int search_song_btn = 2131558735;
		/** R.layout.select_location_dialog */
		public static final int select_location_dialog = 2131558739;
		/** R.layout.separator */
		public static final int separator = 2131558740;
		/** R.layout.share_dialog */
		public static final int share_dialog = 2131558741;
		/** R.layout.share_dialog_temp */
		public static final int share_dialog_temp = 2131558742;
		/** R.layout.share_ticket_row */
		public static final int share_ticket_row = 2131558743;
		/** R.layout.single_bt_dialog_layout */
		public static final int single_bt_dialog_layout = 2131558744;
		/** R.layout.single_bt_multi_text_dialog_layout */
		public static final int single_bt_multi_text_dialog_layout = 2131558745;
		/** R.layout.song_detail_dialog */
		public static final int song_detail_dialog = 2131558746;
		public static final int song_view = 2131558747;
		/** R.layout.spinner_item */
		public static final int spinner_item = 2131558748;
		/** R.layout.spinner_progress_dialog */
		public static final int spinner_progress_dialog = 2131558749;
		/** R.layout.subscription_layout */
		public static final int subscription_layout = 2131558750;
		public static final int subscription_off_fragment = 2131558751;
		public static final int subscrition_off_list = 2131558752;
		/** R.layout.superstar_view */
		public static final int superstar_view = 2131558753;
		public static final int toolbar_back = 2131558755;
		/** R.layout.toolbar_custom */
		public static final int toolbar_custom = 2131558756;
		public static final int toolbar_layout = 2131558757;
		/** R.layout.toolbar_trans */
		public static final int toolbar_trans = 2131558758;
		public static final int toolbar_webview = 2131558759;
		/** R.layout.video_dialog_layout */
		public static final int video_dialog_layout = 2131558760;
		/** R.layout.view_drop_down_menu */
		public static final int view_drop_down_menu = 2131558761;
		/** R.layout.voice_input */
		public static final int voice_input = 2131558762;
		/** R.layout.voice_permission */
		public static final int voice_permission = 2131558763;
		/** R.layout.vol_toast */
		public static final int vol_toast = 2131558764;
		/** R.layout.wifi_song_list_frag */
		public static final int wifi_song_list_frag = 2131558765;
		public static final int winner_header_row = 2131558766;
		public static final int winner_list_row = 2131558767;
		public static final int winner_row = 2131558768;
	}

	public static final class menu {
		private menu() {}

		public static final int activity_home_drawer = 2131689472;
		/** R.menu.popup */
		public static final int popup = 2131689473;
	}

	public static final class mipmap {
		private mipmap() {}

		public static final int carvaan_launch_icon = 2131755008;
		public static final int carvaan_launch_icon_foreground_rb = 2131755009;
		public static final int carvaan_launch_icon_round = 2131755010;
		public static final int ic_buy_carvaan = 2131755011;
		public static final int ic_carvaan = 2131755012;
		/** @mipmap.ic_launcher */
		public static final int ic_launcher = 2131755013;
		public static final int ic_launcher_background_black = 2131755014;
		public static final int ic_launcher_round = 2131755015;
		/** @mipmap.ic_mobile */
		public static final int ic_mobile = 2131755016;
		public static final int ic_refer_friend = 2131755017;
		public static final int ic_track_order = 2131755018;
	}

	public static final class raw {
		private raw() {}

		/** R.raw.c_mini_plus_go_only */
		public static final int c_mini_plus_go_only = 2131886081;
		public static final int c_miniplus_musicbar_go = 2131886082;
		/** R.raw.c_musicbar_only */
		public static final int c_musicbar_only = 2131886083;
		public static final int carvaan_go_login_simplification_process = 2131886084;
		public static final int housie_splash_video = 2131886133;
		public static final int quavidor_poc_script_2 = 2131886134;
		public static final int sound = 2131886135;
		public static final int turn_on_ble = 2131886136;
	}

	public static final class string {
		private string() {}

		/** R.string.ACCOUNT_KIT_CLIENT_TOKEN */
		public static final int ACCOUNT_KIT_CLIENT_TOKEN = 2131951616;
		public static final int FACEBOOK_APP_ID = 2131951617;
		/** R.string.account_kit_actionbar_title_mobile */
		public static final int account_kit_actionbar_title_mobile = 2131951645;
		/** R.string.account_kit_footer_email_verify */
		public static final int account_kit_footer_email_verify = 2131951646;
		/** R.string.account_kit_invalid_otp */
		public static final int account_kit_invalid_otp = 2131951647;
		/** R.string.account_kit_title_code_input */
		public static final int account_kit_title_code_input = 2131951648;
		/** R.string.account_kit_title_email_input */
		public static final int account_kit_title_email_input = 2131951649;
		/** R.string.account_kit_title_email_verify */
		public static final int account_kit_title_email_verify = 2131951650;
		/** R.string.account_kit_title_error */
		public static final int account_kit_title_error = 2131951651;
		/** R.string.account_kit_title_mobile_title */
		public static final int account_kit_title_mobile_title = 2131951652;
		/** R.string.account_kit_title_phone_number_input */
		public static final int account_kit_title_phone_number_input = 2131951653;
		/** R.string.account_kit_title_resend */
		public static final int account_kit_title_resend = 2131951654;
		/** R.string.account_kit_title_sending_code */
		public static final int account_kit_title_sending_code = 2131951655;
		/** R.string.account_kit_title_sending_email */
		public static final int account_kit_title_sending_email = 2131951656;
		/** R.string.account_kit_title_sent_code */
		public static final int account_kit_title_sent_code = 2131951657;
		/** R.string.account_kit_title_verified */
		public static final int account_kit_title_verified = 2131951658;
		/** R.string.account_kit_title_verifying_code */
		public static final int account_kit_title_verifying_code = 2131951659;
		/** R.string.action_settings */
		public static final int action_settings = 2131951660;
		/** R.string.actors */
		public static final int actors = 2131951661;
		/** R.string.add */
		public static final int add = 2131951662;
		/** R.string.add_songs */
		public static final int add_songs = 2131951663;
		/** R.string.add_to_my_music */
		public static final int add_to_my_music = 2131951664;
		/** R.string.add_to_playlist */
		public static final int add_to_playlist = 2131951665;
		/** R.string.add_to_playlist_camel */
		public static final int add_to_playlist_camel = 2131951666;
		/** R.string.alert_add_to_playlist */
		public static final int alert_add_to_playlist = 2131951667;
		/** R.string.alert_play_a_song */
		public static final int alert_play_a_song = 2131951668;
		/** R.string.alert_title */
		public static final int alert_title = 2131951669;
		/** R.string.alert_to_download_songs */
		public static final int alert_to_download_songs = 2131951670;
		/** R.string.alert_to_open_downloads */
		public static final int alert_to_open_downloads = 2131951671;
		/** R.string.already_downloaded */
		public static final int already_downloaded = 2131951672;
		/** R.string.already_paused */
		public static final int already_paused = 2131951673;
		/** R.string.app_carvaan_bt */
		public static final int app_carvaan_bt = 2131951677;
		/** R.string.app_header_bengali */
		public static final int app_header_bengali = 2131951678;
		/** R.string.app_header_go */
		public static final int app_header_go = 2131951679;
		/** R.string.app_header_go_gold */
		public static final int app_header_go_gold = 2131951680;
		/** R.string.app_header_go_plus */
		public static final int app_header_go_plus = 2131951681;
		/** R.string.app_header_gold */
		public static final int app_header_gold = 2131951682;
		/** R.string.app_header_karaoke */
		public static final int app_header_karaoke = 2131951683;
		/** R.string.app_header_lata */
		public static final int app_header_lata = 2131951684;
		/** R.string.app_header_lata_alies */
		public static final int app_header_lata_alies = 2131951685;
		/** R.string.app_header_malayalam */
		public static final int app_header_malayalam = 2131951686;
		/** R.string.app_header_marathi */
		public static final int app_header_marathi = 2131951687;
		/** R.string.app_header_mini_plus */
		public static final int app_header_mini_plus = 2131951688;
		/** R.string.app_header_mini_plus_bengali */
		public static final int app_header_mini_plus_bengali = 2131951689;
		/** R.string.app_header_mini_plus_tamil */
		public static final int app_header_mini_plus_tamil = 2131951690;
		/** R.string.app_header_music_bar */
		public static final int app_header_music_bar = 2131951691;
		/** R.string.app_header_music_bar_malayam */
		public static final int app_header_music_bar_malayam = 2131951692;
		/** R.string.app_header_music_bar_tamil */
		public static final int app_header_music_bar_tamil = 2131951693;
		/** R.string.app_header_music_bar_telugu */
		public static final int app_header_music_bar_telugu = 2131951694;
		/** R.string.app_header_premium */
		public static final int app_header_premium = 2131951695;
		/** R.string.app_header_punjabi */
		public static final int app_header_punjabi = 2131951696;
		/** R.string.app_header_tamil */
		public static final int app_header_tamil = 2131951697;
		/** R.string.app_header_tamil_go */
		public static final int app_header_tamil_go = 2131951698;
		/** R.string.app_header_telugu */
		public static final int app_header_telugu = 2131951699;
		/** R.string.app_header_wifi */
		public static final int app_header_wifi = 2131951700;
		/** R.string.app_header_wifi_gold */
		public static final int app_header_wifi_gold = 2131951701;
		/** R.string.app_name */
		public static final int app_name = 2131951702;
		/** R.string.app_name_1 */
		public static final int app_name_1 = 2131951703;
		public static final int ask_later = 2131951705;
		/** R.string.auth_error */
		public static final int auth_error = 2131951706;
		/** R.string.auth_failed */
		public static final int auth_failed = 2131951707;
		/** R.string.avail_offers_hint_text */
		public static final int avail_offers_hint_text = 2131951709;
		/** R.string.available_wifi */
		public static final int available_wifi = 2131951710;
		/** R.string.back_desc */
		public static final int back_desc = 2131951711;
		/** R.string.ble_scan_error */
		public static final int ble_scan_error = 2131951712;
		/** R.string.ble_scan_error_code_1 */
		public static final int ble_scan_error_code_1 = 2131951713;
		/** R.string.ble_scan_error_code_2 */
		public static final int ble_scan_error_code_2 = 2131951714;
		/** R.string.ble_scan_error_code_3 */
		public static final int ble_scan_error_code_3 = 2131951715;
		/** R.string.ble_scan_error_code_4 */
		public static final int ble_scan_error_code_4 = 2131951716;
		/** R.string.bluetooth_device_not_found */
		public static final int bluetooth_device_not_found = 2131951717;
		/** R.string.boogie */
		public static final int boogie = 2131951718;
		/** R.string.btn_delete */
		public static final int btn_delete = 2131951724;
		public static final int btn_delete_playlist = 2131951725;
		public static final int btn_search_a_song = 2131951726;
		/** R.string.btn_txt_call_us */
		public static final int btn_txt_call_us = 2131951727;
		/** R.string.btn_txt_call_us_footer */
		public static final int btn_txt_call_us_footer = 2131951728;
		/** R.string.btn_txt_mail_us */
		public static final int btn_txt_mail_us = 2131951729;
		/** R.string.button_sign_in */
		public static final int button_sign_in = 2131951730;
		/** R.string.button_sign_skip */
		public static final int button_sign_skip = 2131951731;
		/** R.string.cancel */
		public static final int cancel = 2131951739;
		/** R.string.cancel_subscription */
		public static final int cancel_subscription = 2131951740;
		/** R.string.cancel_subscription_confirmation_massage */
		public static final int cancel_subscription_confirmation_massage = 2131951741;
		/** R.string.cancel_subscription_massage */
		public static final int cancel_subscription_massage = 2131951742;
		/** R.string.cancel_subscription_success */
		public static final int cancel_subscription_success = 2131951743;
		/** R.string.capo */
		public static final int capo = 2131951744;
		/** R.string.carvaan_app_updated_header */
		public static final int carvaan_app_updated_header = 2131951746;
		/** R.string.carvaan_app_updated_message */
		public static final int carvaan_app_updated_message = 2131951747;
		/** R.string.carvaan_in_wifi_mode */
		public static final int carvaan_in_wifi_mode = 2131951748;
		/** R.string.carvaan_round_desc */
		public static final int carvaan_round_desc = 2131951749;
		/** R.string.cbt_user_only_btn_text */
		public static final int cbt_user_only_btn_text = 2131951750;
		/** R.string.change */
		public static final int change = 2131951751;
		/** R.string.check_internet_connection */
		public static final int check_internet_connection = 2131951755;
		/** R.string.check_internet_connection_try_again */
		public static final int check_internet_connection_try_again = 2131951756;
		/** R.string.choose_playout */
		public static final int choose_playout = 2131951757;
		/** R.string.clear */
		public static final int clear = 2131951758;
		/** R.string.close */
		public static final int close = 2131951761;
		/** R.string.com_accountkit_email_login_text */
		public static final int com_accountkit_email_login_text = 2131951766;
		/** R.string.com_accountkit_phone_login_text */
		public static final int com_accountkit_phone_login_text = 2131951767;
		public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951764;
		/** R.string.com_google_firebase_crashlytics_version_control_info */
		public static final int com_google_firebase_crashlytics_version_control_info = 2131951765;
		/** R.string.confirm_location_message */
		public static final int confirm_location_message = 2131951786;
		/** R.string.connected_carvaan */
		public static final int connected_carvaan = 2131951787;
		/** R.string.contact_us_email */
		public static final int contact_us_email = 2131951788;
		/** R.string.continue_text */
		public static final int continue_text = 2131951789;
		/** R.string.continue_title */
		public static final int continue_title = 2131951790;
		/** R.string.crate_new_playlist */
		public static final int crate_new_playlist = 2131951792;
		/** R.string.create */
		public static final int create = 2131951793;
		/** R.string.current_location */
		public static final int current_location = 2131951794;
		/** R.string.currently_playing_playlist_delete_massage */
		public static final int currently_playing_playlist_delete_massage = 2131951795;
		/** R.string.data */
		public static final int data = 2131951796;
		/** R.string.date_expiry_title */
		public static final int date_expiry_title = 2131951797;
		/** R.string.date_next_billing_date_title */
		public static final int date_next_billing_date_title = 2131951798;
		/** R.string.date_sample */
		public static final int date_sample = 2131951799;
		/** R.string.date_subscription_title */
		public static final int date_subscription_title = 2131951800;
		/** R.string.default_hint */
		public static final int default_hint = 2131951802;
		/** R.string.default_notification_channel_id */
		public static final int default_notification_channel_id = 2131951803;
		/** R.string.default_web_client_id */
		public static final int default_web_client_id = 2131951806;
		/** R.string.delink */
		public static final int delink = 2131951807;
		/** R.string.delink_1 */
		public static final int delink_1 = 2131951808;
		/** R.string.delink_request */
		public static final int delink_request = 2131951809;
		/** R.string.delink_request_massage */
		public static final int delink_request_massage = 2131951810;
		/** R.string.desc_firebase_lockup */
		public static final int desc_firebase_lockup = 2131951811;
		/** R.string.desc_phone_auth */
		public static final int desc_phone_auth = 2131951812;
		/** R.string.device_not_found */
		public static final int device_not_found = 2131951813;
		/** R.string.device_not_found_error */
		public static final int device_not_found_error = 2131951814;
		/** R.string.dialog_already_subscribe_massage */
		public static final int dialog_already_subscribe_massage = 2131951815;
		/** R.string.dialog_already_subscribe_massage_1 */
		public static final int dialog_already_subscribe_massage_1 = 2131951816;
		/** R.string.dialog_already_subscribe_title */
		public static final int dialog_already_subscribe_title = 2131951817;
		/** R.string.dialog_already_subscribe_title_1 */
		public static final int dialog_already_subscribe_title_1 = 2131951818;
		/** R.string.dialog_blank_wifi_pass_error_massage */
		public static final int dialog_blank_wifi_pass_error_massage = 2131951819;
		/** R.string.dialog_blank_wifi_pass_error_title */
		public static final int dialog_blank_wifi_pass_error_title = 2131951820;
		/** R.string.dialog_button_go_to_setting */
		public static final int dialog_button_go_to_setting = 2131951821;
		/** R.string.dialog_change_playout_a_to_c_header */
		public static final int dialog_change_playout_a_to_c_header = 2131951822;
		/** R.string.dialog_change_playout_a_to_c_message */
		public static final int dialog_change_playout_a_to_c_message = 2131951823;
		/** R.string.dialog_change_playout_c_to_a_header */
		public static final int dialog_change_playout_c_to_a_header = 2131951824;
		/** R.string.dialog_change_playout_c_to_a_message */
		public static final int dialog_change_playout_c_to_a_message = 2131951825;
		/** R.string.dialog_change_product */
		public static final int dialog_change_product = 2131951826;
		/** R.string.dialog_change_product_message */
		public static final int dialog_change_product_message = 2131951827;
		/** R.string.dialog_header_invalid_serial_massage */
		public static final int dialog_header_invalid_serial_massage = 2131951828;
		/** R.string.dialog_header_max_limit */
		public static final int dialog_header_max_limit = 2131951829;
		/** R.string.dialog_header_serial_already_added */
		public static final int dialog_header_serial_already_added = 2131951830;
		/** R.string.dialog_massage_plaout */
		public static final int dialog_massage_plaout = 2131951831;
		/** R.string.dialog_message_app_disconnected */
		public static final int dialog_message_app_disconnected = 2131951832;
		/** R.string.dialog_message_app_disconnected_housie */
		public static final int dialog_message_app_disconnected_housie = 2131951833;
		/** R.string.dialog_message_ask_permission */
		public static final int dialog_message_ask_permission = 2131951834;
		/** R.string.dialog_message_config_not_found */
		public static final int dialog_message_config_not_found = 2131951835;
		/** R.string.dialog_message_create_playlist */
		public static final int dialog_message_create_playlist = 2131951836;
		/** R.string.dialog_message_delete_song */
		public static final int dialog_message_delete_song = 2131951837;
		/** R.string.dialog_message_delink_primery */
		public static final int dialog_message_delink_primery = 2131951838;
		/** R.string.dialog_message_delink_secondry */
		public static final int dialog_message_delink_secondry = 2131951839;
		/** R.string.dialog_message_device_not_found */
		public static final int dialog_message_device_not_found = 2131951840;
		/** R.string.dialog_message_karaoke */
		public static final int dialog_message_karaoke = 2131951841;
		/** R.string.dialog_message_karaoke_off */
		public static final int dialog_message_karaoke_off = 2131951842;
		/** R.string.dialog_message_karaoke_on */
		public static final int dialog_message_karaoke_on = 2131951843;
		/** R.string.dialog_message_no_internet */
		public static final int dialog_message_no_internet = 2131951844;
		/** R.string.dialog_message_no_wifi_section */
		public static final int dialog_message_no_wifi_section = 2131951845;
		/** R.string.dialog_message_permisson_required */
		public static final int dialog_message_permisson_required = 2131951846;
		/** R.string.dialog_message_play_sign_in */
		public static final int dialog_message_play_sign_in = 2131951847;
		/** R.string.dialog_message_playlist_start_question */
		public static final int dialog_message_playlist_start_question = 2131951848;
		/** R.string.dialog_message_service_permission_required */
		public static final int dialog_message_service_permission_required = 2131951849;
		/** R.string.dialog_message_sign_in_add_song_to_playlist */
		public static final int dialog_message_sign_in_add_song_to_playlist = 2131951850;
		/** R.string.dialog_message_sign_in_choose_a_plan */
		public static final int dialog_message_sign_in_choose_a_plan = 2131951851;
		/** R.string.dialog_message_sign_in_create_playlist */
		public static final int dialog_message_sign_in_create_playlist = 2131951852;
		/** R.string.dialog_message_sign_out */
		public static final int dialog_message_sign_out = 2131951853;
		/** R.string.dialog_message_subscription_download_expired */
		public static final int dialog_message_subscription_download_expired = 2131951854;
		/** R.string.dialog_message_subscription_expired_add_to_playlist */
		public static final int dialog_message_subscription_expired_add_to_playlist = 2131951855;
		/** R.string.dialog_message_subscription_play_expired */
		public static final int dialog_message_subscription_play_expired = 2131951856;
		/** R.string.dialog_message_unable_to_load_config */
		public static final int dialog_message_unable_to_load_config = 2131951857;
		/** R.string.dialog_not_logged_in */
		public static final int dialog_not_logged_in = 2131951858;
		/** R.string.dialog_notification_error_massage */
		public static final int dialog_notification_error_massage = 2131951859;
		/** R.string.dialog_play_n_win_error_massage */
		public static final int dialog_play_n_win_error_massage = 2131951860;
		/** R.string.dialog_serial_already_added_massage */
		public static final int dialog_serial_already_added_massage = 2131951861;
		/** R.string.dialog_serial_no_max_limit_massage */
		public static final int dialog_serial_no_max_limit_massage = 2131951862;
		/** R.string.dialog_subscription_fail_massage */
		public static final int dialog_subscription_fail_massage = 2131951863;
		/** R.string.dialog_subscription_fail_title */
		public static final int dialog_subscription_fail_title = 2131951864;
		/** R.string.dialog_subscription_success_auto_renew_massage */
		public static final int dialog_subscription_success_auto_renew_massage = 2131951865;
		/** R.string.dialog_subscription_success_massage */
		public static final int dialog_subscription_success_massage = 2131951866;
		/** R.string.dialog_subscription_success_normal_massage */
		public static final int dialog_subscription_success_normal_massage = 2131951867;
		/** R.string.dialog_subscription_success_normal_massage_end */
		public static final int dialog_subscription_success_normal_massage_end = 2131951868;
		/** R.string.dialog_subscription_success_title */
		public static final int dialog_subscription_success_title = 2131951869;
		/** R.string.dialog_title_app_disconnected */
		public static final int dialog_title_app_disconnected = 2131951870;
		/** R.string.dialog_title_create_playlist */
		public static final int dialog_title_create_playlist = 2131951871;
		/** R.string.dialog_title_delete */
		public static final int dialog_title_delete = 2131951872;
		/** R.string.dialog_title_delink_device */
		public static final int dialog_title_delink_device = 2131951873;
		/** R.string.dialog_title_device_not_found */
		public static final int dialog_title_device_not_found = 2131951874;
		/** R.string.dialog_title_error */
		public static final int dialog_title_error = 2131951875;
		/** R.string.dialog_title_no_internet */
		public static final int dialog_title_no_internet = 2131951876;
		/** R.string.dialog_title_oops */
		public static final int dialog_title_oops = 2131951877;
		/** R.string.dialog_title_permission_required */
		public static final int dialog_title_permission_required = 2131951878;
		/** R.string.dialog_title_permisson_required */
		public static final int dialog_title_permisson_required = 2131951879;
		/** R.string.dialog_title_playlist_can_not_repeat */
		public static final int dialog_title_playlist_can_not_repeat = 2131951880;
		/** R.string.dialog_title_playlist_can_not_shuffle */
		public static final int dialog_title_playlist_can_not_shuffle = 2131951881;
		/** R.string.dialog_title_sign_in */
		public static final int dialog_title_sign_in = 2131951882;
		/** R.string.dialog_title_sign_out */
		public static final int dialog_title_sign_out = 2131951883;
		/** R.string.dialog_title_stop_playout */
		public static final int dialog_title_stop_playout = 2131951884;
		/** R.string.dialog_title_subscription */
		public static final int dialog_title_subscription = 2131951885;
		/** R.string.dialog_title_subscription_expired */
		public static final int dialog_title_subscription_expired = 2131951886;
		/** R.string.diaog_message__playlist_delete_ask */
		public static final int diaog_message__playlist_delete_ask = 2131951887;
		/** R.string.diaog_title_are_you_sure */
		public static final int diaog_title_are_you_sure = 2131951888;
		/** R.string.diaog_title_delete_playlist */
		public static final int diaog_title_delete_playlist = 2131951889;
		public static final int done = 2131951891;
		/** R.string.done_1 */
		public static final int done_1 = 2131951892;
		/** R.string.downloads */
		public static final int downloads = 2131951893;
		/** R.string.downlod */
		public static final int downlod = 2131951894;
		/** R.string.downloded */
		public static final int downloded = 2131951895;
		/** R.string.edit */
		public static final int edit = 2131951897;
		/** R.string.empty_playlist_text */
		public static final int empty_playlist_text = 2131951898;
		/** R.string.empty_recent_text */
		public static final int empty_recent_text = 2131951899;
		/** R.string.enter_cheque_details */
		public static final int enter_cheque_details = 2131951900;
		/** R.string.enter_correct_serial */
		public static final int enter_correct_serial = 2131951901;
		public static final int enter_phone_number = 2131951902;
		/** R.string.enter_playlist_name */
		public static final int enter_playlist_name = 2131951903;
		/** R.string.error */
		public static final int error = 2131951904;
		public static final int error_available_linked_device = 2131951906;
		/** R.string.error_corners_no_number_selected */
		public static final int error_corners_no_number_selected = 2131951907;
		/** R.string.error_first_x_no_numbers */
		public static final int error_first_x_no_numbers = 2131951908;
		/** R.string.error_header */
		public static final int error_header = 2131951909;
		public static final int error_network_connection = 2131951928;
		/** R.string.error_no_matching_word */
		public static final int error_no_matching_word = 2131951929;
		public static final int error_no_metadata = 2131951930;
		/** R.string.error_something_went_wrong */
		public static final int error_something_went_wrong = 2131951931;
		public static final int error_speech_input = 2131951932;
		/** R.string.error_top_row_no_number_selected */
		public static final int error_top_row_no_number_selected = 2131951933;
		public static final int exit_message = 2131951934;
		public static final int extend_subscription = 2131951988;
		public static final int facebook_app_id = 2131951991;
		public static final int fb_login_protocol_scheme = 2131951997;
		public static final int firebase_database_url = 2131951999;
		public static final int firebase_status_fmt = 2131952000;
		/** R.string.format_voice_suggestion_html */
		public static final int format_voice_suggestion_html = 2131952002;
		public static final int gcm_defaultSenderId = 2131952096;
		public static final int google_api_key = 2131952097;
		public static final int google_app_id = 2131952098;
		public static final int google_crash_reporting_api_key = 2131952099;
		public static final int google_storage_bucket = 2131952100;
		/** R.string.grid_layout_constraintDimensionRatio */
		public static final int grid_layout_constraintDimensionRatio = 2131952101;
		/** R.string.header_playing_housie */
		public static final int header_playing_housie = 2131952102;
		/** R.string.header_why_name */
		public static final int header_why_name = 2131952103;
		/** R.string.header_why_number */
		public static final int header_why_number = 2131952104;
		/** R.string.hello_blank_fragment */
		public static final int hello_blank_fragment = 2131952105;
		/** R.string.hint_account_number */
		public static final int hint_account_number = 2131952107;
		/** R.string.hint_account_number_2 */
		public static final int hint_account_number_2 = 2131952108;
		/** R.string.hint_account_type */
		public static final int hint_account_type = 2131952109;
		/** R.string.hint_courier_address */
		public static final int hint_courier_address = 2131952110;
		/** R.string.hint_email */
		public static final int hint_email = 2131952111;
		/** R.string.hint_enter_mobile */
		public static final int hint_enter_mobile = 2131952112;
		/** R.string.hint_feedback */
		public static final int hint_feedback = 2131952113;
		/** R.string.hint_ifsc_code */
		public static final int hint_ifsc_code = 2131952114;
		/** R.string.hint_location */
		public static final int hint_location = 2131952115;
		/** R.string.hint_mobile */
		public static final int hint_mobile = 2131952116;
		/** R.string.hint_name */
		public static final int hint_name = 2131952117;
		/** R.string.hint_name_on_cheque */
		public static final int hint_name_on_cheque = 2131952118;
		/** R.string.hint_pan */
		public static final int hint_pan = 2131952119;
		public static final int hint_phone_number = 2131952120;
		/** R.string.hint_verification_code */
		public static final int hint_verification_code = 2131952121;
		/** R.string.housie_correct_quiz_answer */
		public static final int housie_correct_quiz_answer = 2131952122;
		/** R.string.housie_incorrect_quiz_answer */
		public static final int housie_incorrect_quiz_answer = 2131952123;
		/** R.string.housie_rule_title */
		public static final int housie_rule_title = 2131952124;
		/** R.string.incorrct_serial_no */
		public static final int incorrct_serial_no = 2131952127;
		/** R.string.input_help_hint */
		public static final int input_help_hint = 2131952129;
		public static final int input_help_text = 2131952130;
		/** R.string.input_hint_error */
		public static final int input_hint_error = 2131952131;
		/** R.string.input_subtitle_error */
		public static final int input_subtitle_error = 2131952132;
		public static final int input_subtitle_listening = 2131952133;
		/** R.string.input_subtitle_suggestions */
		public static final int input_subtitle_suggestions = 2131952134;
		/** R.string.input_title_error */
		public static final int input_title_error = 2131952135;
		/** R.string.input_title_listening */
		public static final int input_title_listening = 2131952136;
		/** R.string.instant_validation */
		public static final int instant_validation = 2131952137;
		/** R.string.interim_step_1 */
		public static final int interim_step_1 = 2131952138;
		public static final int interim_step_2 = 2131952139;
		/** R.string.interim_thanks */
		public static final int interim_thanks = 2131952140;
		/** R.string.invalid_mobile */
		public static final int invalid_mobile = 2131952141;
		/** R.string.know_more */
		public static final int know_more = 2131952143;
		public static final int label_new_playlist = 2131952144;
		/** R.string.label_phone_auth */
		public static final int label_phone_auth = 2131952145;
		/** R.string.linked_device */
		public static final int linked_device = 2131952146;
		/** R.string.loading */
		public static final int loading = 2131952147;
		/** R.string.location_message */
		public static final int location_message = 2131952148;
		public static final int location_title = 2131952149;
		public static final int login_button_title_for_email = 2131952150;
		/** R.string.low_storage_error */
		public static final int low_storage_error = 2131952151;
		/** R.string.lyricist */
		public static final int lyricist = 2131952152;
		/** R.string.menu_connect */
		public static final int menu_connect = 2131952264;
		/** R.string.menu_disconnect */
		public static final int menu_disconnect = 2131952265;
		/** R.string.message_address_can_not_blank */
		public static final int message_address_can_not_blank = 2131952266;
		/** R.string.message_mobile_can_not_blank */
		public static final int message_mobile_can_not_blank = 2131952267;
		/** R.string.message_name_can_not_blank */
		public static final int message_name_can_not_blank = 2131952268;
		public static final int message_playing_housie = 2131952269;
		/** R.string.message_valid_account_number */
		public static final int message_valid_account_number = 2131952270;
		/** R.string.message_valid_mobile_number */
		public static final int message_valid_mobile_number = 2131952271;
		/** R.string.message_valid_pan */
		public static final int message_valid_pan = 2131952272;
		/** R.string.music_composer */
		public static final int music_composer = 2131952341;
		/** R.string.music_player */
		public static final int music_player = 2131952342;
		/** R.string.my_bookmark */
		public static final int my_bookmark = 2131952343;
		/** R.string.my_music */
		public static final int my_music = 2131952344;
		/** R.string.my_offline */
		public static final int my_offline = 2131952345;
		/** R.string.my_playlist */
		public static final int my_playlist = 2131952346;
		/** R.string.my_profile */
		public static final int my_profile = 2131952347;
		/** R.string.nav_add_a_carvaan */
		public static final int nav_add_a_carvaan = 2131952348;
		/** R.string.nav_bluetooth_setting */
		public static final int nav_bluetooth_setting = 2131952349;
		/** R.string.nav_buy_carvaan */
		public static final int nav_buy_carvaan = 2131952350;
		/** R.string.nav_carvaan_response */
		public static final int nav_carvaan_response = 2131952351;
		/** R.string.nav_contact_us */
		public static final int nav_contact_us = 2131952352;
		/** R.string.nav_disconnect */
		public static final int nav_disconnect = 2131952353;
		/** R.string.nav_hardware_version */
		public static final int nav_hardware_version = 2131952354;
		/** R.string.nav_help */
		public static final int nav_help = 2131952355;
		/** R.string.nav_home */
		public static final int nav_home = 2131952356;
		public static final int nav_housie = 2131952357;
		public static final int nav_karaoke = 2131952358;
		public static final int nav_login = 2131952359;
		/** R.string.nav_logout */
		public static final int nav_logout = 2131952360;
		public static final int nav_my_account = 2131952361;
		public static final int nav_my_offline = 2131952362;
		public static final int nav_notification = 2131952363;
		/** R.string.nav_play */
		public static final int nav_play = 2131952364;
		/** R.string.nav_play_n_win */
		public static final int nav_play_n_win = 2131952365;
		/** R.string.nav_play_n_win_1 */
		public static final int nav_play_n_win_1 = 2131952366;
		public static final int nav_quiz = 2131952367;
		/** R.string.nav_refer_friend */
		public static final int nav_refer_friend = 2131952370;
		/** R.string.nav_select_plan */
		public static final int nav_select_plan = 2131952371;
		/** R.string.nav_select_playout */
		public static final int nav_select_playout = 2131952372;
		/** R.string.nav_select_product */
		public static final int nav_select_product = 2131952373;
		public static final int nav_share = 2131952374;
		/** R.string.nav_software_response */
		public static final int nav_software_response = 2131952375;
		public static final int nav_speaker_status = 2131952376;
		public static final int nav_subscribe = 2131952377;
		/** R.string.nav_track_order */
		public static final int nav_track_order = 2131952378;
		public static final int nav_wifi_mac_address = 2131952379;
		public static final int nav_wifi_setting = 2131952380;
		public static final int nav_wifi_status = 2131952381;
		/** R.string.nav_your_housie_account */
		public static final int nav_your_housie_account = 2131952382;
		/** R.string.network_error */
		public static final int network_error = 2131952384;
		/** R.string.next */
		public static final int next = 2131952385;
		/** R.string.next_step */
		public static final int next_step = 2131952386;
		/** R.string.no */
		public static final int no = 2131952387;
		/** R.string.no_camera_permission */
		public static final int no_camera_permission = 2131952388;
		/** R.string.no_cap */
		public static final int no_cap = 2131952389;
		/** R.string.no_data_playlist */
		public static final int no_data_playlist = 2131952390;
		/** R.string.no_fav */
		public static final int no_fav = 2131952391;
		/** R.string.no_notification_found */
		public static final int no_notification_found = 2131952392;
		public static final int no_search_found = 2131952394;
		public static final int no_wifi_check_password = 2131952395;
		public static final int not_now = 2131952396;
		public static final int not_subscribd = 2131952398;
		/** R.string.not_supported_device */
		public static final int not_supported_device = 2131952399;
		public static final int note = 2131952400;
		/** R.string.notification_channel */
		public static final int notification_channel = 2131952401;
		public static final int notification_channel_description = 2131952402;
		/** R.string.notify */
		public static final int notify = 2131952403;
		/** R.string.ok */
		public static final int ok = 2131952404;
		/** R.string.or_txt */
		public static final int or_txt = 2131952405;
		/** R.string.paired_devices */
		public static final int paired_devices = 2131952406;
		/** R.string.pairing */
		public static final int pairing = 2131952407;
		public static final int pause = 2131952413;
		/** R.string.pay_now */
		public static final int pay_now = 2131952414;
		/** R.string.payment */
		public static final int payment = 2131952415;
		/** R.string.payment_autorenewal_message */
		public static final int payment_autorenewal_message = 2131952416;
		/** R.string.payment_confirmation */
		public static final int payment_confirmation = 2131952417;
		/** R.string.payment_label */
		public static final int payment_label = 2131952418;
		/** R.string.payment_option */
		public static final int payment_option = 2131952419;
		/** R.string.permission_button_again */
		public static final int permission_button_again = 2131952420;
		/** R.string.permission_button_allow */
		public static final int permission_button_allow = 2131952421;
		/** R.string.permission_button_enable */
		public static final int permission_button_enable = 2131952422;
		/** R.string.permission_button_reject */
		public static final int permission_button_reject = 2131952423;
		public static final int permission_camera_rationale = 2131952424;
		public static final int permission_enable_instructions = 2131952425;
		public static final int permission_enable_rationale = 2131952426;
		public static final int permission_rationale = 2131952427;
		/** R.string.permission_subtitle */
		public static final int permission_subtitle = 2131952428;
		/** R.string.permission_text_bluetooth */
		public static final int permission_text_bluetooth = 2131952429;
		/** R.string.permission_text_camera */
		public static final int permission_text_camera = 2131952430;
		public static final int permission_text_location = 2131952431;
		public static final int permission_text_phone = 2131952432;
		/** R.string.permission_text_storage */
		public static final int permission_text_storage = 2131952433;
		public static final int permission_title = 2131952434;
		public static final int phone_title_text = 2131952435;
		public static final int play = 2131952436;
		/** R.string.play_all */
		public static final int play_all = 2131952437;
		/** R.string.play_mode_loop */
		public static final int play_mode_loop = 2131952438;
		/** R.string.play_mode_shuffle */
		public static final int play_mode_shuffle = 2131952439;
		/** R.string.play_mode_single */
		public static final int play_mode_single = 2131952440;
		/** R.string.play_on_app */
		public static final int play_on_app = 2131952441;
		/** R.string.play_on_carvaan */
		public static final int play_on_carvaan = 2131952442;
		/** R.string.playing_live */
		public static final int playing_live = 2131952443;
		public static final int playlist_name_hint = 2131952444;
		/** R.string.playlist_search_hint */
		public static final int playlist_search_hint = 2131952445;
		public static final int please_create_or_select_playlist_first = 2131952446;
		public static final int please_login_first = 2131952447;
		/** R.string.please_select_playlist */
		public static final int please_select_playlist = 2131952448;
		/** R.string.please_select_playlist_first */
		public static final int please_select_playlist_first = 2131952449;
		/** R.string.pref_header_notifications */
		public static final int pref_header_notifications = 2131952450;
		/** R.string.pref_title_new_message_notifications */
		public static final int pref_title_new_message_notifications = 2131952451;
		/** R.string.press_again_to_exit */
		public static final int press_again_to_exit = 2131952452;
		/** R.string.proceed */
		public static final int proceed = 2131952453;
		/** R.string.product_add_toast */
		public static final int product_add_toast = 2131952454;
		/** R.string.product_registered_header */
		public static final int product_registered_header = 2131952455;
		/** R.string.product_registered_secodary_non_subscribe_text */
		public static final int product_registered_secodary_non_subscribe_text = 2131952456;
		/** R.string.product_registered_secodary_subscribe_text */
		public static final int product_registered_secodary_subscribe_text = 2131952457;
		/** R.string.product_registered_text */
		public static final int product_registered_text = 2131952458;
		/** R.string.product_registered_text_free */
		public static final int product_registered_text_free = 2131952459;
		/** R.string.profile_claim */
		public static final int profile_claim = 2131952460;
		/** R.string.profile_game */
		public static final int profile_game = 2131952461;
		/** R.string.profile_pic_footer */
		public static final int profile_pic_footer = 2131952462;
		/** R.string.profile_pic_selecter_option_launch_camera */
		public static final int profile_pic_selecter_option_launch_camera = 2131952463;
		/** R.string.profile_pic_selecter_option_picture */
		public static final int profile_pic_selecter_option_picture = 2131952464;
		/** R.string.profile_pic_selecter_title */
		public static final int profile_pic_selecter_title = 2131952465;
		public static final int project_id = 2131952466;
		/** R.string.prompt_artist */
		public static final int prompt_artist = 2131952467;
		/** R.string.prompt_genre */
		public static final int prompt_genre = 2131952468;
		/** R.string.prompt_language */
		public static final int prompt_language = 2131952469;
		/** R.string.quiz_answer_text */
		public static final int quiz_answer_text = 2131952470;
		/** R.string.quiz_play_and_win */
		public static final int quiz_play_and_win = 2131952471;
		public static final int reconnect_title = 2131952474;
		/** R.string.refresh */
		public static final int refresh = 2131952475;
		/** R.string.repeat */
		public static final int repeat = 2131952476;
		/** R.string.repeat_playlist */
		public static final int repeat_playlist = 2131952477;
		/** R.string.resend_phone_auth */
		public static final int resend_phone_auth = 2131952478;
		/** R.string.restart */
		public static final int restart = 2131952479;
		/** R.string.resume_song */
		public static final int resume_song = 2131952480;
		/** R.string.save */
		public static final int save = 2131952481;
		/** R.string.save_chanages */
		public static final int save_chanages = 2131952482;
		/** R.string.scan */
		public static final int scan = 2131952483;
		/** R.string.scanning */
		public static final int scanning = 2131952484;
		/** R.string.scra */
		public static final int scra = 2131952485;
		/** R.string.search */
		public static final int search = 2131952486;
		/** R.string.search_default_text */
		public static final int search_default_text = 2131952487;
		/** R.string.search_hint */
		public static final int search_hint = 2131952488;
		/** R.string.searching_carvaan */
		public static final int searching_carvaan = 2131952492;
		/** R.string.select_1_carvaan */
		public static final int select_1_carvaan = 2131952495;
		public static final int select_answer = 2131952496;
		public static final int select_ble_device_text = 2131952497;
		/** R.string.select_ble_device_text1 */
		public static final int select_ble_device_text1 = 2131952498;
		public static final int select_wifi_device_text = 2131952500;
		/** R.string.selected_rule */
		public static final int selected_rule = 2131952502;
		/** R.string.serial_no_empty_massage */
		public static final int serial_no_empty_massage = 2131952503;
		/** R.string.serial_no_hint */
		public static final int serial_no_hint = 2131952504;
		/** R.string.serial_no_title */
		public static final int serial_no_title = 2131952505;
		/** R.string.server_client_id */
		public static final int server_client_id = 2131952506;
		/** R.string.server_error */
		public static final int server_error = 2131952507;
		/** R.string.shuffle */
		public static final int shuffle = 2131952508;
		public static final int shuffle_playlist = 2131952509;
		public static final int sign_in_failed = 2131952512;
		public static final int sign_in_with_facebook = 2131952513;
		public static final int sign_in_with_google_plus = 2131952514;
		/** R.string.sign_out */
		public static final int sign_out = 2131952515;
		/** R.string.signed_in */
		public static final int signed_in = 2131952516;
		/** R.string.signed_out */
		public static final int signed_out = 2131952517;
		/** R.string.singers */
		public static final int singers = 2131952518;
		/** R.string.skip */
		public static final int skip = 2131952519;
		/** R.string.song_details */
		public static final int song_details = 2131952521;
		public static final int song_option_add_to_favourite = 2131952522;
		/** R.string.song_option_add_to_playlist */
		public static final int song_option_add_to_playlist = 2131952523;
		/** R.string.speech_progress_msg */
		public static final int speech_progress_msg = 2131952524;
		/** R.string.start_phone_auth */
		public static final int start_phone_auth = 2131952525;
		/** R.string.state_of_residence */
		public static final int state_of_residence = 2131952527;
		public static final int state_of_residence_camel = 2131952528;
		public static final int station = 2131952531;
		/** R.string.status_code_sent */
		public static final int status_code_sent = 2131952533;
		public static final int status_connected = 2131952534;
		/** R.string.status_disconnected */
		public static final int status_disconnected = 2131952535;
		/** R.string.status_sign_in_failed */
		public static final int status_sign_in_failed = 2131952536;
		public static final int status_verification_failed = 2131952537;
		public static final int status_verification_succeeded = 2131952538;
		/** R.string.stop */
		public static final int stop = 2131952539;
		/** R.string.str_app_update */
		public static final int str_app_update = 2131952540;
		/** R.string.str_app_update_message */
		public static final int str_app_update_message = 2131952541;
		/** R.string.str_app_version */
		public static final int str_app_version = 2131952542;
		public static final int str_carvaan_models = 2131952543;
		/** R.string.str_congratulations */
		public static final int str_congratulations = 2131952544;
		/** R.string.str_delink_device_text */
		public static final int str_delink_device_text = 2131952545;
		/** R.string.str_delink_message */
		public static final int str_delink_message = 2131952546;
		/** R.string.str_delink_title */
		public static final int str_delink_title = 2131952547;
		public static final int str_go_back_message = 2131952548;
		/** R.string.str_go_back_text */
		public static final int str_go_back_text = 2131952549;
		public static final int str_model_name = 2131952550;
		/** R.string.str_play_from_app */
		public static final int str_play_from_app = 2131952551;
		/** R.string.str_play_from_carvaan */
		public static final int str_play_from_carvaan = 2131952552;
		public static final int str_playing_from_app = 2131952553;
		/** R.string.str_playing_from_carvaan */
		public static final int str_playing_from_carvaan = 2131952554;
		public static final int str_proceed = 2131952555;
		/** R.string.str_scan_barcode */
		public static final int str_scan_barcode = 2131952556;
		public static final int str_testimonial = 2131952557;
		public static final int str_try_again = 2131952558;
		public static final int str_update = 2131952559;
		public static final int str_update_google_play_message = 2131952560;
		public static final int str_update_google_play_service = 2131952561;
		/** R.string.str_update_now */
		public static final int str_update_now = 2131952562;
		public static final int str_user_feedback_text = 2131952563;
		public static final int str_wifi_contact_us_details = 2131952564;
		public static final int submit = 2131952565;
		/** R.string.subscribe */
		public static final int subscribe = 2131952566;
		/** R.string.subscription */
		public static final int subscription = 2131952567;
		/** R.string.subscription_amt */
		public static final int subscription_amt = 2131952568;
		/** R.string.subscription_error */
		public static final int subscription_error = 2131952569;
		public static final int tds_text = 2131952572;
		/** R.string.text_1 */
		public static final int text_1 = 2131952574;
		/** R.string.text_above_18_year */
		public static final int text_above_18_year = 2131952575;
		/** R.string.text_call */
		public static final int text_call = 2131952576;
		/** R.string.text_clicktnc */
		public static final int text_clicktnc = 2131952577;
		/** R.string.text_enter_account_details */
		public static final int text_enter_account_details = 2131952578;
		/** R.string.text_housie_account */
		public static final int text_housie_account = 2131952579;
		/** R.string.text_in_india */
		public static final int text_in_india = 2131952580;
		public static final int text_layout_constraintDimensionRatio = 2131952581;
		public static final int text_mobile_number = 2131952582;
		public static final int text_upcoming_game = 2131952583;
		public static final int text_write = 2131952584;
		/** R.string.this_device */
		public static final int this_device = 2131952585;
		/** R.string.ticket */
		public static final int ticket = 2131952586;
		/** R.string.title_artist */
		public static final int title_artist = 2131952587;
		/** R.string.title_bollywood */
		public static final int title_bollywood = 2131952588;
		public static final int title_broadcast = 2131952589;
		/** R.string.title_carnatic */
		public static final int title_carnatic = 2131952590;
		/** R.string.title_devotional */
		public static final int title_devotional = 2131952591;
		/** R.string.title_eras */
		public static final int title_eras = 2131952592;
		/** R.string.title_fav */
		public static final int title_fav = 2131952593;
		public static final int title_geetmala = 2131952594;
		public static final int title_karaoke = 2131952595;
		/** R.string.title_karaoke_song */
		public static final int title_karaoke_song = 2131952596;
		/** R.string.title_languages */
		public static final int title_languages = 2131952597;
		/** R.string.title_mood */
		public static final int title_mood = 2131952598;
		/** R.string.title_mood_1 */
		public static final int title_mood_1 = 2131952599;
		/** R.string.title_my_music */
		public static final int title_my_music = 2131952600;
		public static final int title_not_subscribed = 2131952601;
		/** R.string.title_notifications */
		public static final int title_notifications = 2131952602;
		public static final int title_on_demand = 2131952603;
		public static final int title_playlist = 2131952604;
		/** R.string.title_playlists */
		public static final int title_playlists = 2131952605;
		public static final int title_rabindra_sangeet = 2131952606;
		/** R.string.title_recent */
		public static final int title_recent = 2131952607;
		/** R.string.title_recommendations */
		public static final int title_recommendations = 2131952608;
		/** R.string.title_show */
		public static final int title_show = 2131952609;
		public static final int title_song = 2131952610;
		public static final int title_sort_alpha = 2131952611;
		public static final int title_sort_populer = 2131952612;
		public static final int title_subscribed = 2131952613;
		/** R.string.title_subscription_expired */
		public static final int title_subscription_expired = 2131952614;
		/** R.string.title_tab_recent */
		public static final int title_tab_recent = 2131952615;
		/** R.string.title_tab_search_and_add */
		public static final int title_tab_search_and_add = 2131952616;
		/** R.string.title_top_songs */
		public static final int title_top_songs = 2131952617;
		public static final int title_wifi = 2131952618;
		/** R.string.title_wifi_channel */
		public static final int title_wifi_channel = 2131952619;
		public static final int title_wifi_genre = 2131952620;
		/** R.string.title_wifi_song */
		public static final int title_wifi_song = 2131952621;
		public static final int toast_another_scanning_is_in_progress = 2131952622;
		public static final int toast_ble_disconnect = 2131952623;
		public static final int toast_ble_permission_denied = 2131952624;
		public static final int toast_ble_usage_failed = 2131952625;
		/** R.string.toast_empty_text_can_not_be_searched */
		public static final int toast_empty_text_can_not_be_searched = 2131952626;
		/** R.string.toast_enter_name_playlist */
		public static final int toast_enter_name_playlist = 2131952627;
		/** R.string.toast_facebook_login_cancel */
		public static final int toast_facebook_login_cancel = 2131952628;
		public static final int toast_facebook_login_failed = 2131952629;
		/** R.string.toast_facebook_login_success */
		public static final int toast_facebook_login_success = 2131952630;
		/** R.string.toast_file_download_error */
		public static final int toast_file_download_error = 2131952631;
		public static final int toast_file_not_found = 2131952632;
		public static final int toast_google_login_success = 2131952633;
		/** R.string.toast_invalid_email_address */
		public static final int toast_invalid_email_address = 2131952634;
		public static final int toast_login_fail = 2131952687;
		public static final int toast_no_ble = 2131952635;
		/** R.string.toast_no_next */
		public static final int toast_no_next = 2131952636;
		public static final int toast_no_prev = 2131952637;
		public static final int toast_no_song_to_repeat = 2131952638;
		/** R.string.toast_no_song_to_shuffle */
		public static final int toast_no_song_to_shuffle = 2131952639;
		/** R.string.toast_playlist_created */
		public static final int toast_playlist_created = 2131952640;
		/** R.string.toast_playlist_song_added */
		public static final int toast_playlist_song_added = 2131952641;
		/** R.string.toast_playlist_song_removed */
		public static final int toast_playlist_song_removed = 2131952642;
		/** R.string.toast_unable_to_get_user_from_account_kit */
		public static final int toast_unable_to_get_user_from_account_kit = 2131952643;
		/** R.string.toast_unable_to_search */
		public static final int toast_unable_to_search = 2131952644;
		/** R.string.toast_unable_to_search_blank */
		public static final int toast_unable_to_search_blank = 2131952645;
		public static final int try_later = 2131952648;
		/** R.string.txt_about_us */
		public static final int txt_about_us = 2131952649;
		/** R.string.txt_age_checkbox */
		public static final int txt_age_checkbox = 2131952650;
		public static final int txt_claim = 2131952651;
		/** R.string.txt_contact_us */
		public static final int txt_contact_us = 2131952652;
		public static final int txt_dictionary = 2131952653;
		/** R.string.txt_faq */
		public static final int txt_faq = 2131952654;
		public static final int txt_know_more = 2131952655;
		/** R.string.txt_location_game */
		public static final int txt_location_game = 2131952656;
		/** R.string.txt_privacy_policy */
		public static final int txt_privacy_policy = 2131952657;
		public static final int txt_question = 2131952658;
		public static final int txt_speak = 2131952659;
		public static final int txt_terms_conditions_game_profile_1 = 2131952660;
		public static final int txt_terms_conditions_game_profile_2 = 2131952661;
		public static final int txt_testimonials = 2131952662;
		/** R.string.txt_tnc */
		public static final int txt_tnc = 2131952663;
		public static final int txt_tutorial = 2131952664;
		public static final int txt_upload_cheque = 2131952665;
		/** R.string.txt_user_speaks */
		public static final int txt_user_speaks = 2131952666;
		public static final int txt_winner_dashboard = 2131952667;
		/** R.string.unable_to_connect */
		public static final int unable_to_connect = 2131952668;
		public static final int unable_to_share = 2131952669;
		public static final int upload = 2131952670;
		public static final int upload_photo = 2131952671;
		/** R.string.verify_phone_auth */
		public static final int verify_phone_auth = 2131952672;
		/** R.string.view_all */
		public static final int view_all = 2131952673;
		/** R.string.voice_suggestion_1 */
		public static final int voice_suggestion_1 = 2131952674;
		/** R.string.voice_suggestion_2 */
		public static final int voice_suggestion_2 = 2131952675;
		/** R.string.voice_suggestion_3 */
		public static final int voice_suggestion_3 = 2131952676;
		/** R.string.voice_suggestion_header */
		public static final int voice_suggestion_header = 2131952677;
		/** R.string.why_name_text */
		public static final int why_name_text = 2131952678;
		/** R.string.why_number_text */
		public static final int why_number_text = 2131952679;
		public static final int wifi_channel = 2131952680;
		public static final int wifi_name = 2131952681;
		public static final int wifi_password = 2131952682;
		/** R.string.wifi_password_blank */
		public static final int wifi_password_blank = 2131952683;
		/** R.string.wifi_song */
		public static final int wifi_song = 2131952684;
		/** R.string.winner */
		public static final int winner = 2131952685;
		/** R.string.yes */
		public static final int yes = 2131952686;
	}

	public static final class style {
		private style() {}

		/** R.style.Animation */
		public static final int Animation = 2132017154;
		/** R.style.Animation_PopDownMenu */
		public static final int Animation_PopDownMenu = 2132017164;
		/** R.style.Animation_PopDownMenu_Center */
		public static final int Animation_PopDownMenu_Center = 2132017165;
		/** R.style.Animation_PopDownMenu_Left */
		public static final int Animation_PopDownMenu_Left = 2132017166;
		public static final int Animation_PopDownMenu_Reflect = 2132017167;
		/** R.style.Animation_PopDownMenu_Right */
		public static final int Animation_PopDownMenu_Right = 2132017168;
		/** R.style.Animation_PopUpMenu */
		public static final int Animation_PopUpMenu = 2132017169;
		/** R.style.Animation_PopUpMenu_Center */
		public static final int Animation_PopUpMenu_Center = 2132017170;
		/** R.style.Animation_PopUpMenu_Left */
		public static final int Animation_PopUpMenu_Left = 2132017171;
		public static final int Animation_PopUpMenu_Reflect = 2132017172;
		/** R.style.Animation_PopUpMenu_Right */
		public static final int Animation_PopUpMenu_Right = 2132017173;
		public static final int AppTheme = 2132017174;
		public static final int AppTheme_AppBarOverlay = 2132017175;
		public static final int AppTheme_NavigationView = 2132017176;
		/** R.style.AppTheme_NoActionBar */
		public static final int AppTheme_NoActionBar = 2132017177;
		public static final int AppTheme_NoActionBarFullScreen = 2132017178;
		public static final int AppTheme_PopupOverlay = 2132017179;
		/** R.style.AppTheme_Widget_TextView */
		public static final int AppTheme_Widget_TextView = 2132017180;
		/** R.style.CustomDropDownTilStyle */
		public static final int CustomDropDownTilStyle = 2132017463;
		public static final int CustomTextAppearanceTab = 2132017464;
		/** R.style.DialogTheme */
		public static final int DialogTheme = 2132017465;
		public static final int Divider = 2132017467;
		public static final int DrawerArrowStyle = 2132017468;
		public static final int FirebaseAuthUITheme = 2132017518;
		/** R.style.FirebaseAuthUITheme1 */
		public static final int FirebaseAuthUITheme1 = 2132017519;
		/** R.style.FirebaseUI_Button */
		public static final int FirebaseUI_Button = 2132017524;
		public static final int FullScreenDialogStyle = 2132017573;
		/** R.style.FullScreenTheme */
		public static final int FullScreenTheme = 2132017574;
		/** R.style.GraySquareButton */
		public static final int GraySquareButton = 2132017575;
		/** R.style.HousieEditText */
		public static final int HousieEditText = 2132017576;
		/** R.style.HousiePrizeButton */
		public static final int HousiePrizeButton = 2132017577;
		/** R.style.HousiePrizeTextView */
		public static final int HousiePrizeTextView = 2132017578;
		/** R.style.LoginTheme */
		public static final int LoginTheme = 2132017579;
		/** R.style.Login_AlertDialogStyle */
		public static final int Login_AlertDialogStyle = 2132017580;
		/** R.style.MyCardView */
		public static final int MyCardView = 2132017607;
		/** R.style.NavigationTab */
		public static final int NavigationTab = 2132017608;
		/** R.style.NavigationTabTextAppeareance */
		public static final int NavigationTabTextAppeareance = 2132017609;
		public static final int PlaylistNavigationTab = 2132017624;
		/** R.style.PlaylistNavigationTabTextAppeareance */
		public static final int PlaylistNavigationTabTextAppeareance = 2132017625;
		public static final int PopTheme = 2132017626;
		/** R.style.PopTheme1 */
		public static final int PopTheme1 = 2132017627;
		public static final int RatingBar = 2132017628;
		public static final int ShapeAppearanceOverlay_MaterialCardView_Cut = 2132017729;
		public static final int SideTheme = 2132017738;
		public static final int SideTheme1 = 2132017739;
		public static final int SlideTheme = 2132017740;
		/** R.style.SlideTheme1 */
		public static final int SlideTheme1 = 2132017741;
		public static final int StepView = 2132017742;
		public static final int TabLayout_Theme = 2132017743;
		/** R.style.Theme_CARVAAN20_UPGRADE */
		public static final int Theme_CARVAAN20_UPGRADE = 2132017923;
		/** R.style.ThemeOverlay_FirebaseIcon */
		public static final int ThemeOverlay_FirebaseIcon = 2132018019;
		/** R.style.ThemeOverlay_MyDarkButton */
		public static final int ThemeOverlay_MyDarkButton = 2132018130;
		/** R.style.ThemeOverlay_MyLightEditText */
		public static final int ThemeOverlay_MyLightEditText = 2132018131;
		/** R.style.ThemeOverlay_MyTextDetail */
		public static final int ThemeOverlay_MyTextDetail = 2132018132;
		/** R.style.ThemeOverlay_MyTitleText */
		public static final int ThemeOverlay_MyTitleText = 2132018133;
		/** R.style.ToolbarStyle */
		public static final int ToolbarStyle = 2132018134;
		/** R.style.VoiceDialogTheme */
		public static final int VoiceDialogTheme = 2132018135;
		/** R.style.captionOnly */
		public static final int captionOnly = 2132018549;
		/** R.style.categoryName */
		public static final int categoryName = 2132018550;
		public static final int categorySong = 2132018551;
		/** R.style.categoryTitle */
		public static final int categoryTitle = 2132018552;
		/** R.style.contactus_black */
		public static final int contactus_black = 2132018553;
		/** R.style.contactus_gold */
		public static final int contactus_gold = 2132018554;
		public static final int contactus_gray = 2132018555;
		/** R.style.curve_btn_safrron_bg */
		public static final int curve_btn_safrron_bg = 2132018556;
		public static final int curve_btn_safrron_border = 2132018557;
		public static final int dialog_window_animation = 2132018558;
		public static final int full_Screen_dialog_animation = 2132018559;
		public static final int miniPlayeFooter = 2132018560;
		public static final int miniPlayeHeader = 2132018561;
		public static final int navHeaderTitle = 2132018562;
		public static final int navHeaderTitle2 = 2132018563;
		public static final int navItemLarge = 2132018564;
		public static final int navItemSmall = 2132018565;
		/** R.style.playlist_hover */
		public static final int playlist_hover = 2132018566;
		public static final int searchSong = 2132018567;
		/** R.style.songAlbum */
		public static final int songAlbum = 2132018568;
		/** R.style.songTitle */
		public static final int songTitle = 2132018569;
		public static final int toolbarTitle = 2132018570;
	}

	public static final class styleable {
		private styleable() {}

		/** R.styleable.LyricView_fadeInFadeOut */
		public static final int LyricView_fadeInFadeOut = 0;
		/** R.styleable.LyricView_highlightColor */
		public static final int LyricView_highlightColor = 1;
		public static final int LyricView_hint = 2;
		public static final int LyricView_hintColor = 3;
		public static final int LyricView_lineSpace = 4;
		public static final int LyricView_maxLength = 5;
		public static final int LyricView_textAlign = 6;
		public static final int LyricView_textColor = 7;
		public static final int LyricView_textSize = 8;
		/** R.styleable.PageIndicatorView_piv_animationDuration */
		public static final int PageIndicatorView_piv_animationDuration = 0;
		public static final int PageIndicatorView_piv_animationType = 1;
		public static final int PageIndicatorView_piv_autoVisibility = 2;
		public static final int PageIndicatorView_piv_count = 3;
		public static final int PageIndicatorView_piv_dynamicCount = 4;
		public static final int PageIndicatorView_piv_interactiveAnimation = 5;
		public static final int PageIndicatorView_piv_orientation = 6;
		public static final int PageIndicatorView_piv_padding = 7;
		public static final int PageIndicatorView_piv_radius = 8;
		public static final int PageIndicatorView_piv_rtl_mode = 9;
		public static final int PageIndicatorView_piv_scaleFactor = 10;
		public static final int PageIndicatorView_piv_select = 11;
		public static final int PageIndicatorView_piv_selectedColor = 12;
		public static final int PageIndicatorView_piv_strokeWidth = 13;
		public static final int PageIndicatorView_piv_unselectedColor = 14;
		public static final int PageIndicatorView_piv_viewPager = 15;
		/** R.styleable.RippleView_delay */
		public static final int RippleView_delay = 0;
		public static final int RippleView_drawable = 1;
		public static final int RippleView_duration = 2;
		public static final int RippleView_radius = 3;
		public static final int RippleView_size = 4;
		public static final int SliderView_sliderAnimationDuration = 0;
		public static final int SliderView_sliderAutoCycleDirection = 1;
		public static final int SliderView_sliderAutoCycleEnabled = 2;
		public static final int SliderView_sliderIndicatorAnimationDuration = 3;
		public static final int SliderView_sliderIndicatorEnabled = 4;
		public static final int SliderView_sliderIndicatorGravity = 5;
		public static final int SliderView_sliderIndicatorMargin = 6;
		public static final int SliderView_sliderIndicatorMarginBottom = 7;
		public static final int SliderView_sliderIndicatorMarginLeft = 8;
		public static final int SliderView_sliderIndicatorMarginRight = 9;
		public static final int SliderView_sliderIndicatorMarginTop = 10;
		public static final int SliderView_sliderIndicatorOrientation = 11;
		public static final int SliderView_sliderIndicatorPadding = 12;
		/** R.styleable.SliderView_sliderIndicatorRadius */
		public static final int SliderView_sliderIndicatorRadius = 13;
		public static final int SliderView_sliderIndicatorRtlMode = 14;
		public static final int SliderView_sliderIndicatorSelectedColor = 15;
		public static final int SliderView_sliderIndicatorUnselectedColor = 16;
		public static final int SliderView_sliderScrollTimeInSec = 17;
		public static final int SliderView_sliderStartAutoCycle = 18;
		public static final int StepView_sv_animationDuration = 0;
		public static final int StepView_sv_animationType = 1;
		public static final int StepView_sv_background = 2;
		public static final int StepView_sv_doneCircleColor = 3;
		public static final int StepView_sv_doneCircleRadius = 4;
		/** R.styleable.StepView_sv_doneStepLineColor */
		public static final int StepView_sv_doneStepLineColor = 5;
		public static final int StepView_sv_doneStepMarkColor = 6;
		/** R.styleable.StepView_sv_doneTextColor */
		public static final int StepView_sv_doneTextColor = 7;
		public static final int StepView_sv_nextStepCircleColor = 8;
		/** R.styleable.StepView_sv_nextStepCircleEnabled */
		public static final int StepView_sv_nextStepCircleEnabled = 9;
		public static final int StepView_sv_nextStepLineColor = 10;
		public static final int StepView_sv_nextTextColor = 11;
		public static final int StepView_sv_selectedCircleColor = 12;
		public static final int StepView_sv_selectedCircleRadius = 13;
		public static final int StepView_sv_selectedStepNumberColor = 14;
		/** R.styleable.StepView_sv_selectedTextColor */
		public static final int StepView_sv_selectedTextColor = 15;
		public static final int StepView_sv_stepLineWidth = 16;
		public static final int StepView_sv_stepNumberTextSize = 17;
		public static final int StepView_sv_stepPadding = 18;
		/** R.styleable.StepView_sv_stepViewStyle */
		public static final int StepView_sv_stepViewStyle = 19;
		public static final int StepView_sv_steps = 20;
		public static final int StepView_sv_stepsNumber = 21;
		public static final int StepView_sv_textPadding = 22;
		public static final int StepView_sv_textSize = 23;
		public static final int StepView_sv_typeface = 24;
		public static final int[] LyricView = {2130969166, 2130969267, 2130969268, 2130969270, 2130969445, 2130969536,
				2130969976, 2130970036, 2130970054};
		public static final int[] PageIndicatorView = {2130969661, 2130969662, 2130969663, 2130969664, 2130969665,
				2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673,
				2130969674, 2130969675, 2130969676};
		public static final int[] RippleView = {2130969050, 2130969072, 2130969088, 2130969712, 2130969831};
		public static final int[] SliderView = {2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838,
				2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846,
				2130969847, 2130969848, 2130969849, 2130969850, 2130969851};
		public static final int[] StepView = {2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919,
				2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927,
				2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935,
				2130969936, 2130969937, 2130969938};
	}

	public static final class xml {
		private xml() {}

		/** R.xml.backup_rules */
		public static final int backup_rules = 2132148224;
		/** R.xml.data_extraction_rules */
		public static final int data_extraction_rules = 2132148226;
		public static final int filepaths = 2132148227;
		public static final int network_security_config = 2132148233;
	}
}
