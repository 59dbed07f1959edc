package com.drasania.hijrical;

public final class R {
	public static final class color {
		public static final int caldroid_black = 2131034159;
		public static final int caldroid_darker_gray = 2131034160;
		public static final int caldroid_gray = 2131034161;
		public static final int caldroid_holo_blue_dark = 2131034162;
		public static final int caldroid_holo_blue_light = 2131034163;
		public static final int caldroid_lighter_gray = 2131034164;
		public static final int caldroid_sky_blue = 2131034165;
		public static final int caldroid_transparent = 2131034166;
		public static final int caldroid_white = 2131034167;
	}
	public static final class drawable {
		public static final int blue_border_blue_bg = 2131165272;
		public static final int calendar_next_arrow = 2131165273;
		public static final int calendar_prev_arrow = 2131165274;
		public static final int cell_bg = 2131165275;
		public static final int disable_cell = 2131165278;
		public static final int ic_launcher = 2131165279;
		public static final int left_arrow = 2131165287;
		public static final int red_border = 2131165301;
		public static final int red_border_gray_bg = 2131165302;
		public static final int right_arrow = 2131165303;
	}
	public static final class string {
		public static final int app_name = 2131558434;
	}
	public static final class layout {
		public static final int calendar_view = 2131361820;
		public static final int date_cell = 2131361821;
		public static final int date_grid_fragment = 2131361822;
	}
	public static final class id {
		public static final int calendar_gridview = 2131230756;
		public static final int calendar_left_arrow = 2131230757;
		public static final int calendar_month_year_textview = 2131230758;
		public static final int calendar_right_arrow = 2131230759;
		public static final int calendar_title_view = 2131230760;
		public static final int calendar_tv = 2131230761;
		public static final int cell_layout = 2131230763;
		public static final int hijri_month_year_textview = 2131230792;
		public static final int months_infinite_pager = 2131230825;
		public static final int tv1 = 2131230895;
		public static final int weekday_gridview = 2131230910;
	}
	public static final class style {
		public static final int AppBaseThemes = 2131623940;
		public static final int AppTheme = 2131623941;
	}
}
