package com.vallerex.activity;

/**
 * An auto-generated R file.
 *
 * DO NOT MODIFY THIS FILE BY HAND!
 */
public final class R {
	public static final class anim {
		public static final int activity_close = 0x7f040000;
		public static final int activity_close1 = 0x7f040001;
		public static final int activity_open = 0x7f040002;
		public static final int anim_enter_from_bottom = 0x7f040003;
		public static final int anim_exit_from_bottom = 0x7f040004;
		public static final int custom_cycle = 0x7f040005;
		public static final int fragment_close = 0x7f040006;
		public static final int fragment_open = 0x7f040007;
		public static final int hide_refrsh = 0x7f040008;
		public static final int push_bottom_in = 0x7f040009;
		public static final int push_bottom_out = 0x7f04000a;
		public static final int shake = 0x7f04000b;
		public static final int show_refresh = 0x7f04000c;
		public static final int surfaceview_rotating = 0x7f04000d;
	}

	public static final class array {
		public static final int ItemArray = 0x7f080000;
		public static final int label_array = 0x7f080001;
		public static final int send_appdata_item = 0x7f080006;
		public static final int send_emoji_item = 0x7f080007;
		public static final int send_emoji_item_format = 0x7f080008;
		public static final int send_img_item = 0x7f080002;
		public static final int send_music_item = 0x7f080003;
		public static final int send_video_item = 0x7f080004;
		public static final int send_webpage_item = 0x7f080005;
	}

	public static final class attr {
		public static final int a_relative_layout = 0x7f010013;
		public static final int account_textColor = 0x7f010038;
		public static final int activity_list = 0x7f01001c;
		public static final int attention_buttom = 0x7f01002b;
		public static final int bg = 0x7f010014;
		public static final int black_textcolor = 0x7f010030;
		public static final int boder_activity = 0x7f01001b;
		public static final int channal_bg = 0x7f010028;
		public static final int dialog_bg = 0x7f01001f;
		public static final int editext_style = 0x7f010018;
		public static final int feedback_bg = 0x7f01002a;
		public static final int fourth_textcolor = 0x7f01002f;
		public static final int friend_divider = 0x7f010022;
		public static final int friend_list_background = 0x7f010023;
		public static final int friend_list_c_bg = 0x7f010024;
		public static final int friend_title_textcolor = 0x7f010035;
		public static final int friend_user_textcolor = 0x7f010034;
		public static final int gradient_bg = 0x7f010016;
		public static final int home_view_bg = 0x7f01001a;
		public static final int itemMargin = 0x7f01000e;
		public static final int label_bg = 0x7f010019;
		public static final int layoutManager = 0x7f010000;
		public static final int left_fragment_bg = 0x7f010029;
		public static final int main_bg = 0x7f01000f;
		public static final int main_textcolor = 0x7f01002c;
		public static final int menu_bg = 0x7f010011;
		public static final int news_menu_bg = 0x7f010021;
		public static final int numColumns = 0x7f01000d;
		public static final int personal_home_list_bg = 0x7f010036;
		public static final int ptr_content = 0x7f010005;
		public static final int ptr_duration_to_close = 0x7f010008;
		public static final int ptr_duration_to_close_header = 0x7f010009;
		public static final int ptr_header = 0x7f010004;
		public static final int ptr_keep_header_when_refresh = 0x7f01000b;
		public static final int ptr_pull_to_fresh = 0x7f01000a;
		public static final int ptr_ratio_of_header_height_to_refresh = 0x7f010007;
		public static final int ptr_resistance = 0x7f010006;
		public static final int ptr_rotate_ani_time = 0x7f01000c;
		public static final int relative_layout = 0x7f010012;
		public static final int reverseLayout = 0x7f010002;
		public static final int search_editext_style = 0x7f010025;
		public static final int search_title = 0x7f01001d;
		public static final int second_bg = 0x7f010010;
		public static final int second_textcolor = 0x7f01002d;
		public static final int setting_textcolor = 0x7f010032;
		public static final int spanCount = 0x7f010001;
		public static final int stackFromEnd = 0x7f010003;
		public static final int third_textcolor = 0x7f01002e;
		public static final int tip_off_dialog_bg = 0x7f010027;
		public static final int tip_off_user_textcolor = 0x7f010037;
		public static final int topic_attention_list_bg = 0x7f010017;
		public static final int topic_menu_bg = 0x7f010020;
		public static final int topic_textcolor = 0x7f010031;
		public static final int topic_title = 0x7f010033;
		public static final int video_list_bg = 0x7f010026;
		public static final int view_bg = 0x7f010015;
		public static final int view_channel_bg = 0x7f01001e;
	}

	public static final class color {
		public static final int account_bg = 0x7f090011;
		public static final int bg = 0x7f09000d;
		public static final int black = 0x7f090002;
		public static final int blue = 0x7f090004;
		public static final int deep_blue = 0x7f090005;
		public static final int dialog_bg = 0x7f09000c;
		public static final int editText = 0x7f09000f;
		public static final int gray = 0x7f090010;
		public static final int green = 0x7f090007;
		public static final int grey = 0x7f090003;
		public static final int light_grey = 0x7f09000a;
		public static final int light_yellow = 0x7f090006;
		public static final int menu_no_select_text_color = 0x7f090009;
		public static final int menu_select_text_color = 0x7f090008;
		public static final int red = 0x7f090001;
		public static final int text_color = 0x7f09000e;
		public static final int transparent = 0x7f09000b;
		public static final int view_color = 0x7f090012;
		public static final int white = 0x7f090000;
	}

	public static final class dimen {
		/**
		 * 基础字号
		 */
		public static final int BasicTextSize = 0x7f05000d;
		public static final int LargeTextSize = 0x7f05000c;
		/**
		 * 支持最大字号 - 小字号 - 正常字号 - 大字号 - 最大字号
		 */
		public static final int LargestTextSize = 0x7f050010;
		/**
		 * 聊天气泡最小高度
		 */
		public static final int ChattingContentMinHeight = 0x7f050012;
		/**
		 * 会话项高度
		 */
		public static final int ConversationItemHeight = 0x7f050014;
		public static final int LargeAvatarSize = 0x7f050015;
		public static final int SmallTextSize = 0x7f05000e;
		public static final int SmallerTextSize = 0x7f05000f;
		public static final int TitleTextSize = 0x7f05000b;
		/**
		 * 聊天内容字号
		 */
		public static final int ChattingTextSize = 0x7f050011;
		public static final int PreferenceItemHeight = 0x7f050013;
		public static final int activity_horizontal_margin = 0x7f050001;
		public static final int activity_vertical_margin = 0x7f050002;
		public static final int category_tab_text = 0x7f050006;
		public static final int head_size = 0x7f050004;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f050000;
		public static final int media_controller_bottom_margin = 0x7f050019;
		public static final int media_controller_button_height = 0x7f05001b;
		public static final int media_controller_button_width = 0x7f05001c;
		public static final int media_controller_seekbar_height = 0x7f050017;
		public static final int media_controller_seekbar_width = 0x7f050016;
		public static final int media_controller_top_margin = 0x7f050018;
		public static final int media_controller_view_height = 0x7f05001a;
		public static final int minimum_textSize = 0x7f05000a;
		public static final int textSize1 = 0x7f050008;
		public static final int textSize2 = 0x7f050009;
		public static final int title_bar_height = 0x7f050003;
		public static final int title_textSize = 0x7f050007;
		public static final int top_category_height = 0x7f050005;
	}

	public static final class drawable {
		public static final int addpic = 0x7f020000;
		public static final int agree_check = 0x7f020001;
		public static final int agree_checked = 0x7f020002;
		public static final int alipay = 0x7f020003;
		public static final int arrow = 0x7f020004;
		public static final int arrow_down_1 = 0x7f020005;
		public static final int arrow_down_2 = 0x7f020006;
		public static final int back = 0x7f020007;
		public static final int banner_12x = 0x7f020008;
		public static final int banner_22x = 0x7f020009;
		public static final int bg_bombbox = 0x7f02000a;
		public static final int blue_btn_bg = 0x7f02000b;
		public static final int bottombar_1 = 0x7f02000c;
		public static final int bottombar_1_ac = 0x7f02000d;
		public static final int bottombar_2 = 0x7f02000e;
		public static final int bottombar_2_ac = 0x7f02000f;
		public static final int bottombar_3 = 0x7f020010;
		public static final int bottombar_3_ac = 0x7f020011;
		public static final int btn = 0x7f020012;
		public static final int btn_bg = 0x7f020013;
		public static final int btn_cancel = 0x7f020014;
		public static final int btn_cancel_pressed = 0x7f020015;
		public static final int btn_cancel_selector = 0x7f020016;
		public static final int btn_ok_normal = 0x7f020017;
		public static final int btn_ok_pressed = 0x7f020018;
		public static final int btn_ok_selector = 0x7f020019;
		public static final int btn_style_alert_dialog_background = 0x7f02001a;
		public static final int btn_style_alert_dialog_button = 0x7f02001b;
		public static final int btn_style_alert_dialog_button_normal = 0x7f02001c;
		public static final int btn_style_alert_dialog_button_pressed = 0x7f02001d;
		public static final int btn_style_alert_dialog_cancel = 0x7f02001e;
		public static final int btn_style_alert_dialog_cancel_normal = 0x7f02001f;
		public static final int btn_style_alert_dialog_special = 0x7f020020;
		public static final int btn_style_alert_dialog_special_normal = 0x7f020021;
		public static final int btn_style_alert_dialog_special_pressed = 0x7f020022;
		public static final int btn_white = 0x7f020023;
		public static final int button = 0x7f020024;
		public static final int delete_card = 0x7f020025;
		public static final int detail_address = 0x7f020026;
		public static final int detail_community = 0x7f020027;
		public static final int detail_date = 0x7f020028;
		public static final int detail_explain = 0x7f020029;
		public static final int detail_name = 0x7f02002a;
		public static final int detail_phone = 0x7f02002b;
		public static final int detail_pic = 0x7f02002c;
		public static final int detail_price = 0x7f02002d;
		public static final int detail_size = 0x7f02002e;
		public static final int detail_timesleft = 0x7f02002f;
		public static final int detail_type = 0x7f020030;
		public static final int dialog = 0x7f020031;
		public static final int dialog_bg = 0x7f020032;
		public static final int dialog_black = 0x7f020033;
		public static final int dialog_bottom_bg = 0x7f020034;
		public static final int edit_text_holo_dark = 0x7f020035;
		public static final int editext_style = 0x7f020036;
		public static final int editext_style1 = 0x7f020037;
		public static final int erweima = 0x7f020038;
		public static final int eyeglasses = 0x7f020039;
		public static final int gray_btn = 0x7f02003a;
		public static final int gray_btn_bg = 0x7f02003b;
		public static final int green_button = 0x7f02003c;
		public static final int home = 0x7f02003d;
		public static final int homeico_1 = 0x7f02003e;
		public static final int homeico_2 = 0x7f02003f;
		public static final int homeico_3 = 0x7f020040;
		public static final int ic_dialog_alert = 0x7f020041;
		public static final int ic_launcher = 0x7f020042;
		public static final int ic_loading_bg = 0x7f020043;
		public static final int ic_loading_white_01 = 0x7f020044;
		public static final int ic_loading_white_02 = 0x7f020045;
		public static final int ic_loading_white_03 = 0x7f020046;
		public static final int ic_loading_white_04 = 0x7f020047;
		public static final int ic_loading_white_05 = 0x7f020048;
		public static final int ic_loading_white_06 = 0x7f020049;
		public static final int ic_loading_white_07 = 0x7f02004a;
		public static final int ic_loading_white_08 = 0x7f02004b;
		public static final int ic_loading_white_09 = 0x7f02004c;
		public static final int ic_loading_white_10 = 0x7f02004d;
		public static final int ic_loading_white_11 = 0x7f02004e;
		public static final int ic_loading_white_12 = 0x7f02004f;
		public static final int icon = 0x7f020050;
		public static final int icon2 = 0x7f020051;
		public static final int icon3 = 0x7f020052;
		public static final int icon_03 = 0x7f020053;
		public static final int icon_10 = 0x7f020054;
		public static final int icon_14 = 0x7f020055;
		public static final int icon_more = 0x7f020056;
		public static final int icon_next = 0x7f020057;
		public static final int icon_vision_document = 0x7f020058;
		public static final int index = 0x7f020059;
		public static final int invite = 0x7f02005a;
		public static final int key = 0x7f02005b;
		public static final int loading = 0x7f02005c;
		public static final int login_error_icon = 0x7f02005d;
		public static final int me_1shadow_ = 0x7f02005e;
		public static final int me_account = 0x7f02005f;
		public static final int me_gift = 0x7f020060;
		public static final int me_ico1 = 0x7f020061;
		public static final int me_ico2 = 0x7f020062;
		public static final int me_ico3 = 0x7f020063;
		public static final int me_ico4 = 0x7f020064;
		public static final int me_ico5 = 0x7f020065;
		public static final int me_ico6 = 0x7f020066;
		public static final int me_ico7 = 0x7f020067;
		public static final int me_ico8 = 0x7f020068;
		public static final int me_reward = 0x7f020069;
		public static final int me_topbg = 0x7f02006a;
		public static final int paizhao = 0x7f02006b;
		public static final int phone = 0x7f02006c;
		public static final int pick_check = 0x7f02006d;
		public static final int pick_checked = 0x7f02006e;
		public static final int pinus = 0x7f02006f;
		public static final int positive_button = 0x7f020070;
		public static final int progress_drawable_white = 0x7f020071;
		public static final int ptr_rotate_arrow = 0x7f020072;
		public static final int room_rating_bar = 0x7f020073;
		public static final int send_img = 0x7f020074;
		public static final int send_music_thumb = 0x7f020075;
		public static final int send_music_thumb_backup = 0x7f020076;
		public static final int set_1 = 0x7f020077;
		public static final int set_2 = 0x7f020078;
		public static final int star = 0x7f020079;
		public static final int tcode = 0x7f02007a;
		public static final int textfield_activated_holo_dark = 0x7f02007b;
		public static final int textfield_default_holo_dark = 0x7f02007c;
		public static final int textfield_disabled_focused_holo_dark = 0x7f02007d;
		public static final int textfield_disabled_holo_dark = 0x7f02007e;
		public static final int textfield_focused_holo_dark = 0x7f02007f;
		public static final int toast_backgroud = 0x7f020080;
		public static final int topbar = 0x7f020081;
		public static final int topic12 = 0x7f020082;
		public static final int topic_10 = 0x7f020083;
		public static final int wechat = 0x7f020084;
		public static final int xiangce = 0x7f020085;
	}

	public static final class id {
		public static final int W_view_pager = 0x7f060133;
		public static final int about_layout = 0x7f060117;
		public static final int accont_view_pager = 0x7f060005;
		public static final int account_find_housing = 0x7f060122;
		public static final int account_find_landlord = 0x7f060121;
		public static final int account_prompt_content = 0x7f06000f;
		public static final int account_prompt_image = 0x7f06000e;
		public static final int account_prompt_layout = 0x7f06000d;
		public static final int action_settings = 0x7f060135;
		public static final int add_address_pic = 0x7f060021;
		public static final int add_detail_button = 0x7f060022;
		public static final int add_detail_grid_view = 0x7f060020;
		public static final int add_detail_linear_layout = 0x7f06001c;
		public static final int add_housing_detail = 0x7f060084;
		public static final int add_phone = 0x7f0600dc;
		public static final int add_pic = 0x7f060023;
		public static final int adgallery = 0x7f060073;
		public static final int adgallery_layout = 0x7f060072;
		public static final int alipayButton = 0x7f060013;
		public static final int amountEditText = 0x7f060012;
		public static final int bfbButton = 0x7f060016;
		public static final int btn_cancel = 0x7f0600f5;
		public static final int btn_pick_photo = 0x7f0600f6;
		public static final int btn_take_photo = 0x7f0600f7;
		public static final int buttom_layouts = 0x7f060059;
		public static final int check_timeline_supported_btn = 0x7f060048;
		public static final int clean_layout = 0x7f060116;
		public static final int complaint_button = 0x7f060028;
		public static final int complaint_edit_text = 0x7f060027;
		public static final int complaint_housing_resources = 0x7f0600b6;
		public static final int content = 0x7f060034;
		public static final int content_list = 0x7f060024;
		public static final int data_layout = 0x7f060079;
		public static final int detail_address = 0x7f0600d9;
		public static final int detail_area = 0x7f06001e;
		public static final int detail_community_text = 0x7f0600df;
		public static final int detail_door_model = 0x7f06001d;
		public static final int detail_explain_text = 0x7f0600e2;
		public static final int detail_explain_text_layout = 0x7f0600e1;
		public static final int detail_name_text = 0x7f0600da;
		public static final int detail_phone_text = 0x7f0600db;
		public static final int detail_phone_text1 = 0x7f0600de;
		public static final int detail_phone_text1_layout = 0x7f0600dd;
		public static final int detail_size_text = 0x7f0600e0;
		public static final int detail_type_content = 0x7f060036;
		public static final int detail_type_image = 0x7f060035;
		public static final int details = 0x7f06002e;
		public static final int down_load_item_layout = 0x7f06003f;
		public static final int download = 0x7f0600b8;
		public static final int download_button = 0x7f06005a;
		public static final int download_item_left_image_veiw = 0x7f060040;
		public static final int download_item_text = 0x7f060041;
		public static final int edit_text_image = 0x7f060042;
		public static final int edit_text_text = 0x7f060043;
		public static final int err_exit = 0x7f0600c5;
		public static final int error_correction_cancel = 0x7f06004c;
		public static final int error_correction_content = 0x7f06004b;
		public static final int error_correction_housing_resources = 0x7f0600b5;
		public static final int error_correction_layout = 0x7f060049;
		public static final int error_correction_submit = 0x7f06004d;
		public static final int error_correction_title = 0x7f06004a;
		public static final int explain = 0x7f0600f2;
		public static final int find_housing_item_left_image_veiw = 0x7f060054;
		public static final int find_housing_item_right_image_view = 0x7f060055;
		public static final int find_housing_item_text = 0x7f060056;
		public static final int find_housing_list = 0x7f060008;
		public static final int find_housing_number = 0x7f060006;
		public static final int find_housing_ratingBar = 0x7f060057;
		public static final int find_housing_recharge_dateils = 0x7f060007;
		public static final int find_housing_resources_records = 0x7f0600b3;
		public static final int find_housing_tab = 0x7f06004f;
		public static final int find_housing_tab1 = 0x7f060052;
		public static final int find_landlord_item_left_image_veiw = 0x7f06005d;
		public static final int find_landlord_item_right_image_view = 0x7f06005f;
		public static final int find_landlord_item_text = 0x7f06005e;
		public static final int find_landlord_item_view = 0x7f06005c;
		public static final int find_landlord_list = 0x7f06000c;
		public static final int find_landlord_number = 0x7f060009;
		public static final int find_landlord_only_time = 0x7f06000a;
		public static final int find_landlord_recharge_dateils = 0x7f06000b;
		public static final int find_landlord_record_address = 0x7f060061;
		public static final int find_landlord_record_time = 0x7f060060;
		public static final int find_landlord_records = 0x7f0600b2;
		public static final int find_top = 0x7f060058;
		public static final int forget_password = 0x7f060099;
		public static final int forgot_button = 0x7f060066;
		public static final int forgot_phone = 0x7f060064;
		public static final int forgot_verification_code = 0x7f060065;
		public static final int fprogress_bar_buttom = 0x7f060063;
		public static final int fprogress_bar_text = 0x7f060062;
		public static final int get_token = 0x7f060100;
		public static final int get_verification_code_text = 0x7f06012c;
		public static final int give = 0x7f06010c;
		public static final int give_friends_button = 0x7f060068;
		public static final int give_friends_text = 0x7f060067;
		public static final int give_number_layout = 0x7f060109;
		public static final int give_set_meal_number = 0x7f06010a;
		public static final int give_view = 0x7f06010b;
		public static final int goto_send_btn = 0x7f060046;
		public static final int handle = 0x7f06011a;
		public static final int home_first_view = 0x7f06006f;
		public static final int home_left_view = 0x7f060076;
		public static final int home_list_item_top_lay = 0x7f060069;
		public static final int home_main_item_left_image = 0x7f06006a;
		public static final int home_main_item_right_image = 0x7f06006c;
		public static final int home_main_item_text = 0x7f06006b;
		public static final int home_second_view = 0x7f060070;
		public static final int home_third_view = 0x7f060071;
		public static final int home_top_view = 0x7f060075;
		public static final int hosing_details_button = 0x7f060086;
		public static final int housing_detail_address = 0x7f060080;
		public static final int housing_detail_instructions = 0x7f060083;
		public static final int housing_detail_number = 0x7f06007e;
		public static final int housing_detail_only_time = 0x7f06007f;
		public static final int housing_detail_price = 0x7f060081;
		public static final int housing_details_ad = 0x7f06007b;
		public static final int housing_details_adgallery = 0x7f06007c;
		public static final int housing_details_buttom = 0x7f06007a;
		public static final int housing_details_ovalLayout = 0x7f06007d;
		public static final int housing_top_layout = 0x7f060078;
		public static final int husing_details = 0x7f060085;
		public static final int id_tv_loadingmsg = 0x7f06002f;
		public static final int idcard = 0x7f0600ac;
		public static final int idcard_image = 0x7f0600ad;
		public static final int imageView = 0x7f060011;
		public static final int imageView1 = 0x7f060003;
		public static final int imageview = 0x7f06008a;
		public static final int import_images = 0x7f06001f;
		public static final int info_wv = 0x7f060132;
		public static final int introduce = 0x7f060004;
		public static final int invitation_code_password = 0x7f0600d3;
		public static final int is_timeline_cb = 0x7f0600f8;
		public static final int item_give = 0x7f060110;
		public static final int item_touch_helper_previous_elevation = 0x7f060000;
		public static final int iv = 0x7f060126;
		public static final int jdpayButton = 0x7f060017;
		public static final int jurisdiction = 0x7f060131;
		public static final int launch_wx_btn = 0x7f060047;
		public static final int level_arrow = 0x7f060050;
		public static final int line = 0x7f060113;
		public static final int list_third_text_item_frist = 0x7f06008b;
		public static final int list_third_text_item_second = 0x7f06008c;
		public static final int list_third_text_item_third = 0x7f06008d;
		public static final int list_two_text_item_frist = 0x7f06008e;
		public static final int list_two_text_item_second = 0x7f06008f;
		public static final int list_view_title = 0x7f06005b;
		public static final int listview = 0x7f060089;
		public static final int load_image = 0x7f0600a9;
		public static final int loadmore_default_footer_progressbar = 0x7f060092;
		public static final int loadmore_default_footer_tv = 0x7f060093;
		public static final int login_button = 0x7f060098;
		public static final int login_content_layout = 0x7f060095;
		public static final int login_password = 0x7f060097;
		public static final int login_phone = 0x7f060096;
		public static final int login_register_image = 0x7f06009b;
		public static final int login_register_text = 0x7f06009c;
		public static final int login_top = 0x7f060094;
		public static final int logo = 0x7f060134;
		public static final int main_buttom_menu = 0x7f06001b;
		public static final int main_view_pager = 0x7f060018;
		public static final int menu_buttom_layout = 0x7f060019;
		public static final int menu_buttom_view = 0x7f06001a;
		public static final int menu_first_view = 0x7f06009d;
		public static final int menu_item_image = 0x7f06006d;
		public static final int menu_item_text = 0x7f06006e;
		public static final int menu_second_view = 0x7f06009e;
		public static final int menu_third_view = 0x7f06009f;
		public static final int message = 0x7f060031;
		public static final int my_invitation_code = 0x7f0600b1;
		public static final int my_invitation_code_layout = 0x7f0600a5;
		public static final int my_invitation_codea = 0x7f0600a8;
		public static final int my_linear_layout = 0x7f0600a0;
		public static final int my_phone = 0x7f0600a4;
		public static final int my_phone_item_text = 0x7f0600a3;
		public static final int my_phone_layout = 0x7f0600a1;
		public static final int my_phone_left_image = 0x7f0600a2;
		public static final int myself_image = 0x7f0600b0;
		public static final int myself_image_layout = 0x7f0600af;
		public static final int myself_item_left_image = 0x7f0600a6;
		public static final int myself_item_text = 0x7f0600a7;
		public static final int myself_scrollView = 0x7f0600ae;
		public static final int negativeButton = 0x7f060033;
		public static final int no_data = 0x7f060087;
		public static final int notice = 0x7f060077;
		public static final int number1 = 0x7f060037;
		public static final int number_layout = 0x7f060104;
		public static final int out_login = 0x7f060118;
		public static final int ovalLayout = 0x7f060074;
		public static final int owner_address = 0x7f0600e4;
		public static final int pay_button = 0x7f0600c1;
		public static final int pay_treasure = 0x7f0600b9;
		public static final int pay_treasure_image_view = 0x7f0600ba;
		public static final int pay_treasure_right_image = 0x7f0600bc;
		public static final int pay_treasure_text = 0x7f0600bb;
		public static final int pay_weixin = 0x7f0600bd;
		public static final int pay_weixin_image_view = 0x7f0600be;
		public static final int pay_weixin_right_image = 0x7f0600c0;
		public static final int pay_weixin_text = 0x7f0600bf;
		public static final int phone = 0x7f0600c4;
		public static final int phone_hint = 0x7f0600c3;
		public static final int phone_item_1 = 0x7f0600c2;
		public static final int phone_listView = 0x7f060130;
		public static final int pop_layout = 0x7f0600f4;
		public static final int popup_layout = 0x7f060025;
		public static final int popup_text = 0x7f060026;
		public static final int positiveButton = 0x7f060032;
		public static final int prompt_dialog_layout = 0x7f0600c6;
		public static final int prompt_dialog_submit = 0x7f0600c8;
		public static final int prompt_dialog_title = 0x7f0600c7;
		public static final int ptr_classic_header_rotate_view = 0x7f06002c;
		public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f06002b;
		public static final int ptr_classic_header_rotate_view_header_text = 0x7f060029;
		public static final int ptr_classic_header_rotate_view_header_title = 0x7f06002a;
		public static final int ptr_classic_header_rotate_view_progressbar = 0x7f06002d;
		public static final int pull_recycler_view = 0x7f060091;
		public static final int recharge_account = 0x7f0600eb;
		public static final int recharge_housing = 0x7f060111;
		public static final int recharge_money = 0x7f0600ec;
		public static final int recharge_time = 0x7f0600ea;
		public static final int recharge_view = 0x7f060107;
		public static final int refresh_bar_top_layout = 0x7f0600c9;
		public static final int refresh_bar_top_text = 0x7f0600ca;
		public static final int refresh_hint_title = 0x7f0600cc;
		public static final int refresh_progressBar = 0x7f0600cb;
		public static final int reg_btn = 0x7f060045;
		public static final int register_buttom_layout = 0x7f0600d5;
		public static final int register_button = 0x7f0600d4;
		public static final int register_checked = 0x7f0600d6;
		public static final int register_checked_content = 0x7f0600d7;
		public static final int register_checked_url = 0x7f0600d8;
		public static final int register_content_layout = 0x7f0600cf;
		public static final int register_linear_layout = 0x7f0600cd;
		public static final int register_password = 0x7f0600d2;
		public static final int register_phone = 0x7f0600d0;
		public static final int register_top = 0x7f0600ce;
		public static final int register_verification_code_image = 0x7f060129;
		public static final int rental_housing_resources = 0x7f0600b4;
		public static final int rental_state = 0x7f0600e5;
		public static final int rental_time = 0x7f0600e3;
		public static final int reset_button = 0x7f0600e7;
		public static final int reset_password_text = 0x7f0600e6;
		public static final int result_tv = 0x7f060044;
		public static final int rewar_view_pager = 0x7f0600e8;
		public static final int reward_detail_first_top_layout = 0x7f0600ed;
		public static final int reward_detail_list = 0x7f0600e9;
		public static final int reward_detail_second_top_layout = 0x7f0600ee;
		public static final int reward_detail_third_top_layout = 0x7f0600ef;
		public static final int right_find_landlord = 0x7f0600f3;
		public static final int room = 0x7f060038;
		public static final int scrollView1 = 0x7f060010;
		public static final int search_editText = 0x7f0600f1;
		public static final int search_top_back = 0x7f0600f0;
		public static final int send_appdata = 0x7f0600fe;
		public static final int send_emoji = 0x7f0600ff;
		public static final int send_img = 0x7f0600fa;
		public static final int send_music = 0x7f0600fb;
		public static final int send_text = 0x7f0600f9;
		public static final int send_video = 0x7f0600fc;
		public static final int send_webpage = 0x7f0600fd;
		public static final int set_meal_activity = 0x7f060103;
		public static final int set_meal_buttom_image = 0x7f06010d;
		public static final int set_meal_housing = 0x7f060115;
		public static final int set_meal_item = 0x7f060112;
		public static final int set_meal_item_image = 0x7f060102;
		public static final int set_meal_item_select_image = 0x7f06010e;
		public static final int set_meal_item_select_text = 0x7f06010f;
		public static final int set_meal_landlord = 0x7f060114;
		public static final int set_meal_number = 0x7f060105;
		public static final int set_meal_recharge = 0x7f060106;
		public static final int set_meal_recharge_other = 0x7f060108;
		public static final int setting = 0x7f0600b7;
		public static final int slidingdrawer = 0x7f060119;
		public static final int star_level = 0x7f06004e;
		public static final int star_time = 0x7f060051;
		public static final int swipe_container = 0x7f060090;
		public static final int tab_layout_item_text = 0x7f06011f;
		public static final int tab_layout_item_view = 0x7f060120;
		public static final int test_recycler_view = 0x7f06003e;
		public static final int test_recycler_view_frame = 0x7f06003d;
		public static final int text = 0x7f060123;
		public static final int text_view_image = 0x7f060082;
		public static final int text_view_text = 0x7f060124;
		public static final int time_arrow = 0x7f060053;
		public static final int ting = 0x7f06003a;
		public static final int tingNumber = 0x7f060039;
		public static final int title = 0x7f060030;
		public static final int toast_layout_root = 0x7f060125;
		public static final int top_back = 0x7f060127;
		public static final int top_layouts = 0x7f060001;
		public static final int top_menu_right_text = 0x7f06011d;
		public static final int top_menu_right_view = 0x7f06011e;
		public static final int tv = 0x7f06011b;
		public static final int unregister = 0x7f060101;
		public static final int update_progress = 0x7f06011c;
		public static final int upload_pictures = 0x7f0600aa;
		public static final int upload_pictures_image = 0x7f0600ab;
		public static final int upmpButton = 0x7f060015;
		public static final int user_agreement_webView = 0x7f060128;
		public static final int verification_code = 0x7f0600d1;
		public static final int verification_code_edit = 0x7f06012a;
		public static final int version = 0x7f060002;
		public static final int vertical_view = 0x7f06012b;
		public static final int view_button = 0x7f060088;
		public static final int view_owner_address = 0x7f06012e;
		public static final int view_owner_layout = 0x7f06012d;
		public static final int view_owner_name = 0x7f06012f;
		public static final int wechatButton = 0x7f060014;
		public static final int wei = 0x7f06003c;
		public static final int weiNumber = 0x7f06003b;
		public static final int welcome_register = 0x7f06009a;
	}

	public static final class layout {
		public static final int about_layout = 0x7f030000;
		public static final int account = 0x7f030001;
		public static final int account_find_housing_item = 0x7f030002;
		public static final int account_find_landlord_item = 0x7f030003;
		public static final int account_prompt_layout = 0x7f030004;
		public static final int activity_client_sdk = 0x7f030005;
		public static final int activity_main = 0x7f030006;
		public static final int add_detail = 0x7f030007;
		public static final int add_detail_greid_item = 0x7f030008;
		public static final int alert_dialog_menu_layout = 0x7f030009;
		public static final int alert_dialog_menu_list_layout = 0x7f03000a;
		public static final int alert_dialog_menu_list_layout_cancel = 0x7f03000b;
		public static final int alert_dialog_menu_list_layout_special = 0x7f03000c;
		public static final int alert_dialog_menu_list_layout_title = 0x7f03000d;
		public static final int complaint_layout = 0x7f03000e;
		public static final int cube_ptr_classic_default_header = 0x7f03000f;
		public static final int details = 0x7f030010;
		public static final int dialog = 0x7f030011;
		public static final int dialog_normal_layout = 0x7f030012;
		public static final int dialog_update_layout = 0x7f030013;
		public static final int door_model_layout = 0x7f030014;
		public static final int download = 0x7f030015;
		public static final int download_item = 0x7f030016;
		public static final int edit_text_layout = 0x7f030017;
		public static final int entry = 0x7f030018;
		public static final int error_correction = 0x7f030019;
		public static final int error_correction_layout = 0x7f03001a;
		public static final int error_correction_reward_fragment = 0x7f03001b;
		public static final int find_housing = 0x7f03001c;
		public static final int find_housing_fragment = 0x7f03001d;
		public static final int find_housing_item = 0x7f03001e;
		public static final int find_housing_record_layout = 0x7f03001f;
		public static final int find_landlord = 0x7f030020;
		public static final int find_landlord_fragment = 0x7f030021;
		public static final int find_landlord_item = 0x7f030022;
		public static final int find_landlord_record_item = 0x7f030023;
		public static final int find_landlord_record_layout = 0x7f030024;
		public static final int fload_bar_buttom = 0x7f030025;
		public static final int forgot_password = 0x7f030026;
		public static final int give_friends = 0x7f030027;
		public static final int home_fragment = 0x7f030028;
		public static final int home_main_item = 0x7f030029;
		public static final int home_top_item = 0x7f03002a;
		public static final int home_top_layout = 0x7f03002b;
		public static final int home_top_r_item = 0x7f03002c;
		public static final int housing_detail = 0x7f03002d;
		public static final int invitation_code_fragment = 0x7f03002e;
		public static final int layout1 = 0x7f03002f;
		public static final int layout2 = 0x7f030030;
		public static final int layout3 = 0x7f030031;
		public static final int layout4 = 0x7f030032;
		public static final int list_activitiy = 0x7f030033;
		public static final int list_item = 0x7f030034;
		public static final int list_third_text_item = 0x7f030035;
		public static final int list_two_text_item = 0x7f030036;
		public static final int load_buttom = 0x7f030037;
		public static final int load_recycler_view = 0x7f030038;
		public static final int loadmore_default_footer = 0x7f030039;
		public static final int login = 0x7f03003a;
		public static final int login_or_register = 0x7f03003b;
		public static final int main_buttom_menu = 0x7f03003c;
		public static final int menu_item = 0x7f03003d;
		public static final int my_invitation_code_layout = 0x7f03003e;
		public static final int myself_fragment = 0x7f03003f;
		public static final int myself_item = 0x7f030040;
		public static final int pay = 0x7f030041;
		public static final int phone_list_view_item = 0x7f030042;
		public static final int prompt_dialog_layout = 0x7f030043;
		public static final int pull_recycler_view = 0x7f030044;
		public static final int recyclerview_layout = 0x7f030045;
		public static final int refresh_top = 0x7f030046;
		public static final int register = 0x7f030047;
		public static final int release_bonus_fragment = 0x7f030048;
		public static final int rental_housing = 0x7f030049;
		public static final int rental_record_item = 0x7f03004a;
		public static final int rental_record_layout = 0x7f03004b;
		public static final int reset_password = 0x7f03004c;
		public static final int reward_detail = 0x7f03004d;
		public static final int reward_detail_item1 = 0x7f03004e;
		public static final int reward_detail_list_view_title_layout = 0x7f03004f;
		public static final int reward_detail_top_item = 0x7f030050;
		public static final int search_housing_top_layout = 0x7f030051;
		public static final int search_top_layout = 0x7f030052;
		public static final int select_pic_popup_window_layout = 0x7f030053;
		public static final int send_to_wx = 0x7f030054;
		public static final int set_meal = 0x7f030055;
		public static final int set_meal_activity = 0x7f030056;
		public static final int set_meal_activity_item = 0x7f030057;
		public static final int set_meal_activity_layout_item = 0x7f030058;
		public static final int set_meal_fragment = 0x7f030059;
		public static final int setting_layout = 0x7f03005a;
		public static final int slidingdrawer = 0x7f03005b;
		public static final int softupdate_progress = 0x7f03005c;
		public static final int success_dialog = 0x7f03005d;
		public static final int tab_layout = 0x7f03005e;
		public static final int tab_layout_item = 0x7f03005f;
		public static final int tab_top = 0x7f030060;
		public static final int test = 0x7f030061;
		public static final int text_view_layout = 0x7f030062;
		public static final int toast_layout = 0x7f030063;
		public static final int top_layout = 0x7f030064;
		public static final int user_agreement_layout = 0x7f030065;
		public static final int verification_code_layout = 0x7f030066;
		public static final int view_owner = 0x7f030067;
		public static final int waterfall = 0x7f030068;
		public static final int webalert = 0x7f030069;
		public static final int welcome = 0x7f03006a;
	}

	public static final class menu {
		public static final int main = 0x7f0b0000;
	}

	public static final class string {
		public static final int about_we = 0x7f0700b9;
		public static final int account_prompt_content = 0x7f070047;
		public static final int action_settings = 0x7f07000a;
		public static final int add_housing_detail = 0x7f070044;
		public static final int add_phone = 0x7f070059;
		public static final int add_pic_text = 0x7f070054;
		public static final int agree_checked = 0x7f070041;
		public static final int alipay = 0x7f0700a5;
		public static final int amount = 0x7f0700ae;
		public static final int app_back = 0x7f07007f;
		public static final int app_cancel = 0x7f070081;
		public static final int app_continue = 0x7f070082;
		public static final int app_delete = 0x7f070087;
		public static final int app_edit = 0x7f07008c;
		public static final int app_find = 0x7f07008b;
		public static final int app_finish = 0x7f07008a;
		public static final int app_name = 0x7f070000;
		public static final int app_nextstep = 0x7f070088;
		public static final int app_ok = 0x7f070080;
		public static final int app_prevstep = 0x7f070089;
		public static final int app_save = 0x7f070086;
		public static final int app_send = 0x7f070084;
		public static final int app_set = 0x7f070085;
		public static final int app_share = 0x7f07009c;
		public static final int app_tip = 0x7f070083;
		public static final int batch_export = 0x7f07004c;
		public static final int bfb = 0x7f0700a7;
		public static final int btn_pick_photo = 0x7f0700bd;
		public static final int btn_take_photo = 0x7f0700be;
		public static final int business_card = 0x7f07004a;
		public static final int cancel = 0x7f0700bf;
		public static final int captions = 0x7f07005d;
		public static final int check_timeline_supported = 0x7f070079;
		public static final int checked_url = 0x7f070042;
		public static final int clean_cache = 0x7f0700b8;
		public static final int complaint = 0x7f070027;
		public static final int complaint_hint = 0x7f0700a2;
		public static final int confirm = 0x7f070017;
		public static final int confirm1 = 0x7f0700a9;
		public static final int confirm_pay = 0x7f070019;
		public static final int correct_the_mistakes = 0x7f070015;
		public static final int cube_ptr_hours_ago = 0x7f070009;
		public static final int cube_ptr_last_update = 0x7f070006;
		public static final int cube_ptr_minutes_ago = 0x7f070008;
		public static final int cube_ptr_pull_down = 0x7f070001;
		public static final int cube_ptr_pull_down_to_refresh = 0x7f070002;
		public static final int cube_ptr_refresh_complete = 0x7f070005;
		public static final int cube_ptr_refreshing = 0x7f070004;
		public static final int cube_ptr_release_to_refresh = 0x7f070003;
		public static final int cube_ptr_seconds_ago = 0x7f070007;
		public static final int detail_community = 0x7f070052;
		public static final int detail_explain = 0x7f070055;
		public static final int detail_name = 0x7f07004f;
		public static final int detail_phone = 0x7f070050;
		public static final int detail_pic_text = 0x7f070053;
		public static final int detail_size_text = 0x7f07004e;
		public static final int detail_type = 0x7f07004d;
		public static final int detailed_address = 0x7f070040;
		public static final int development = 0x7f070060;
		public static final int donateFailMessage = 0x7f0700ab;
		public static final int download = 0x7f070029;
		public static final int enter = 0x7f070076;
		public static final int errcode_cancel = 0x7f07007c;
		public static final int errcode_deny = 0x7f07007d;
		public static final int errcode_success = 0x7f07007b;
		public static final int errcode_unknown = 0x7f07007e;
		public static final int error_correction_housing_resources = 0x7f070026;
		public static final int error_correction_reward_detail = 0x7f070034;
		public static final int find_housing = 0x7f070011;
		public static final int find_housing_resources_records = 0x7f070024;
		public static final int find_landlord = 0x7f070010;
		public static final int find_landlord_records = 0x7f070023;
		public static final int find_number = 0x7f07005e;
		public static final int forget_password = 0x7f07003f;
		public static final int get_token_from_weixin = 0x7f07009a;
		public static final int get_verification_code = 0x7f07003c;
		public static final int give = 0x7f070020;
		public static final int good_item_name = 0x7f0700b2;
		public static final int goto_send = 0x7f070077;
		public static final int hall = 0x7f070057;
		public static final int hello_world = 0x7f07000b;
		public static final int idcard = 0x7f070049;
		public static final int idcard_number = 0x7f07004b;
		public static final int instructions = 0x7f070043;
		public static final int instructions1 = 0x7f070046;
		public static final int introduce = 0x7f0700bc;
		public static final int invitation_cod = 0x7f070037;
		public static final int invitation_code_reward_detail = 0x7f070036;
		public static final int is_timeline = 0x7f07008f;
		public static final int jdpay = 0x7f0700a8;
		public static final int jurisdiction = 0x7f0700b7;
		public static final int launch_wx = 0x7f070078;
		public static final int loading = 0x7f07009f;
		public static final int loading_error = 0x7f07009e;
		public static final int login = 0x7f07003d;
		public static final int login_password_hint = 0x7f07003a;
		public static final int login_phone_hint = 0x7f070039;
		public static final int logout = 0x7f0700bb;
		public static final int main_home = 0x7f07000d;
		public static final int me_account = 0x7f07002a;
		public static final int me_gift = 0x7f07002b;
		public static final int me_gift_tab = 0x7f07002c;
		public static final int me_reward = 0x7f07002d;
		public static final int mediacontroller_play_pause = 0x7f070075;
		public static final int missingImage = 0x7f0700af;
		public static final int my_invitation_code = 0x7f070021;
		public static final int my_phone = 0x7f070051;
		public static final int my_self_information = 0x7f070022;
		public static final int myself = 0x7f07000f;
		public static final int network_error = 0x7f0700a0;
		public static final int next = 0x7f070018;
		public static final int no_data = 0x7f0700b6;
		public static final int notInstalled = 0x7f0700ad;
		public static final int notice = 0x7f070013;
		public static final int notice_content = 0x7f070014;
		public static final int ok = 0x7f0700a3;
		public static final int overdue = 0x7f07005f;
		public static final int pay_treasure = 0x7f07001a;
		public static final int pay_weixin = 0x7f07001b;
		public static final int phone1 = 0x7f0700b3;
		public static final int phone2 = 0x7f0700b5;
		public static final int phone_number = 0x7f0700b4;
		public static final int please_enter_correct_number = 0x7f07005c;
		public static final int please_write_address = 0x7f07001d;
		public static final int please_write_friends = 0x7f07001c;
		public static final int receive = 0x7f07008e;
		public static final int recharge = 0x7f07001e;
		public static final int recharge_account = 0x7f070030;
		public static final int recharge_dateil = 0x7f07002e;
		public static final int recharge_money = 0x7f070031;
		public static final int recharge_other = 0x7f07001f;
		public static final int recharge_time = 0x7f07002f;
		public static final int recyclerview_with_loadmore = 0x7f0700a1;
		public static final int reg = 0x7f07007a;
		public static final int register = 0x7f07003e;
		public static final int rental = 0x7f070012;
		public static final int rental_housing_resources = 0x7f070025;
		public static final int rental_reward_detail = 0x7f070035;
		public static final int reward_detail_number = 0x7f070033;
		public static final int room = 0x7f070056;
		public static final int see_the_owner = 0x7f070045;
		public static final int send = 0x7f07008d;
		public static final int send_appdata = 0x7f070098;
		public static final int send_emoji = 0x7f070099;
		public static final int send_img = 0x7f070092;
		public static final int send_img_file_not_exist = 0x7f070093;
		public static final int send_music = 0x7f070095;
		public static final int send_pic = 0x7f070094;
		public static final int send_text = 0x7f070090;
		public static final int send_text_default = 0x7f070091;
		public static final int send_video = 0x7f070096;
		public static final int send_webpage = 0x7f070097;
		public static final int set_meal = 0x7f07000e;
		public static final int set_meal_number_hint = 0x7f070038;
		public static final int set_password_again = 0x7f070016;
		public static final int setting = 0x7f070028;
		public static final int shou_ming = 0x7f0700ba;
		public static final int sms_verification_code_hint = 0x7f07003b;
		public static final int soft_update_cancel = 0x7f070067;
		public static final int soft_update_info = 0x7f070063;
		public static final int soft_update_later = 0x7f070065;
		public static final int soft_update_no = 0x7f070061;
		public static final int soft_update_title = 0x7f070062;
		public static final int soft_update_updatebtn = 0x7f070064;
		public static final int soft_updating = 0x7f070066;
		public static final int star_level = 0x7f07005b;
		public static final int submit = 0x7f07005a;
		public static final int time = 0x7f070032;
		public static final int tip_off_title = 0x7f07009d;
		public static final int title_activity_yi_shou_kuan = 0x7f0700b0;
		public static final int title_test_activity = 0x7f0700b1;
		public static final int toilet = 0x7f070058;
		public static final int unregister_from_weixin = 0x7f07009b;
		public static final int upload_pictures = 0x7f070048;
		public static final int upmp = 0x7f0700a6;
		public static final int validationErrors = 0x7f0700ac;
		public static final int vitamio_init_decoders = 0x7f070070;
		public static final int vitamio_name = 0x7f07006f;
		public static final int vitamio_videoview_error_button = 0x7f070074;
		public static final int vitamio_videoview_error_text_invalid_progressive_playback = 0x7f070072;
		public static final int vitamio_videoview_error_text_unknown = 0x7f070073;
		public static final int vitamio_videoview_error_title = 0x7f070071;
		public static final int wechat = 0x7f0700a4;
		public static final int welcome = 0x7f07000c;
		public static final int xlistview_footer_hint_end = 0x7f07006e;
		public static final int xlistview_footer_hint_normal = 0x7f07006c;
		public static final int xlistview_footer_hint_ready = 0x7f07006d;
		public static final int xlistview_header_hint_loading = 0x7f07006a;
		public static final int xlistview_header_hint_normal = 0x7f070068;
		public static final int xlistview_header_hint_ready = 0x7f070069;
		public static final int xlistview_header_last_time = 0x7f07006b;
		public static final int yuan = 0x7f0700aa;
	}

	public static final class style {
		public static final int AnimBottom = 0x7f0a003b;
		public static final int AppBaseTheme = 0x7f0a0002;
		/**
		 * Application theme. All customizations that are NOT specific to a
		 * particular API-level can go here.
		 */
		public static final int AppTheme = 0x7f0a0004;
		public static final int BoaderButton = 0x7f0a0035;
		public static final int Dialog = 0x7f0a0005;
		public static final int GrayBoaderButton = 0x7f0a0036;
		public static final int MMButton = 0x7f0a0025;
		public static final int MMLineActionButton = 0x7f0a0023;
		public static final int MMLineButton = 0x7f0a0024;
		public static final int NavPage = 0x7f0a0022;
		public static final int PopupAnimation = 0x7f0a003c;
		public static final int TextField = 0x7f0a0034;
		public static final int Theme = 0x7f0a0033;
		public static final int Theme_White_MainActivity = 0x7f0a0003;
		public static final int account_top_item_layout_style = 0x7f0a0013;
		public static final int account_top_item_text_style = 0x7f0a0012;
		public static final int account_top_item_view_style = 0x7f0a0014;
		public static final int back_style = 0x7f0a0026;
		public static final int buttom_button_style = 0x7f0a0019;
		public static final int editext_style = 0x7f0a0027;
		public static final int error_correction_text_style = 0x7f0a0020;
		public static final int error_dialog = 0x7f0a0007;
		public static final int find_housing_load_image_style = 0x7f0a0031;
		public static final int home_main_item = 0x7f0a0010;
		public static final int home_main_item1 = 0x7f0a0011;
		public static final int main_menu_style = 0x7f0a000f;
		public static final int number_editext_style = 0x7f0a002d;
		public static final int pay_layout = 0x7f0a0037;
		public static final int progress_dialog = 0x7f0a0006;
		public static final int register_layout_style = 0x7f0a0018;
		public static final int report_rideo = 0x7f0a001a;
		public static final int retal_housing_item_image = 0x7f0a001d;
		public static final int retal_housing_item_layout_style = 0x7f0a001f;
		public static final int retal_housing_item_text_style = 0x7f0a001e;
		public static final int reward_detail_item_view_style = 0x7f0a0015;
		public static final int reward_detail_list_view_title_layout_style = 0x7f0a0016;
		public static final int reward_detail_list_view_title_style = 0x7f0a0017;
		public static final int roomRatingBar = 0x7f0a0030;
		public static final int sdw_79351b = 0x7f0a000c;
		public static final int sdw_white = 0x7f0a000d;
		public static final int search_editext_style = 0x7f0a002c;
		public static final int selectPicPopupWindow = 0x7f0a003a;
		public static final int set_meal_item_button_style = 0x7f0a001c;
		public static final int set_meal_item_text_style = 0x7f0a001b;
		public static final int setting_arrow_style = 0x7f0a0039;
		public static final int setting_textview_style = 0x7f0a0038;
		public static final int text_15_666666_sdw = 0x7f0a0040;
		public static final int text_15_ffffff_sdw = 0x7f0a003f;
		public static final int text_15_grey_sdw = 0x7f0a000b;
		public static final int text_15_withe_sdw = 0x7f0a000a;
		public static final int text_16_666666 = 0x7f0a003e;
		public static final int text_16_grey = 0x7f0a0009;
		public static final int text_18_ffffff = 0x7f0a003d;
		public static final int text_18_white = 0x7f0a0008;
		public static final int text_view_style = 0x7f0a000e;
		public static final int textview_style = 0x7f0a002e;
		public static final int textview_style1 = 0x7f0a0032;
		public static final int theme_black = 0x7f0a0001;
		public static final int theme_white = 0x7f0a0000;
		public static final int upload_pictures_image_style = 0x7f0a002f;
		public static final int verification_code_style = 0x7f0a002b;
		public static final int view1_style = 0x7f0a0028;
		public static final int view2_style = 0x7f0a0029;
		public static final int view3_style = 0x7f0a002a;
		public static final int view_owner_text_style = 0x7f0a0021;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a PtrClassicHeader. <p>Includes the
		 * following attributes:</p> <table> <colgroup> <col width="25%" />
		 * <col /> </colgroup> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #PtrClassicHeader_ptr_rotate_ani_time
		 * com.vallerex.activity:ptr_rotate_ani_time}</code></td><td>使用在loading加载的时候，
		 * 内部箭头旋转动画执行时间</td></tr> </table>
		 * 
		 * @see #PtrClassicHeader_ptr_rotate_ani_time
		 */
		public static final int[] PtrClassicHeader = { 0x7f01000c };
		/**
		 * Attributes that can be used with a PtrFrameLayout. <p>Includes the
		 * following attributes:</p> <table> <colgroup> <col width="25%" />
		 * <col /> </colgroup> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #PtrFrameLayout_ptr_header
		 * com.vallerex.activity:ptr_header}</code></td><td>在 RecyclerViewHeaderView
		 * 中的唯一子view作为下拉刷新头布局</td></tr> <tr><td><code>{@link
		 * #PtrFrameLayout_ptr_content
		 * com.vallerex.activity:ptr_content}</code></td><td>需要支持下拉刷新的内容布局,
		 * 非下拉刷新头</td></tr> <tr><td><code>{@link #PtrFrameLayout_ptr_resistance
		 * com.vallerex.activity:ptr_resistance}</code></td><td>下拉刷新
		 * 回弹阻尼，值越大，阻力越大，拉动的view越不容易动</td></tr> <tr><td><code>{@link
		 * #PtrFrameLayout_ptr_ratio_of_header_height_to_refresh
		 * com.vallerex.activity:ptr_ratio_of_header_height_to_refresh
		 * }</code></td><td>下拉刷新  用 header 高度的值除以该值得到的结果和1.0相比较
		 * ，超过1.0，则可以刷新</td></tr> <tr><td><code>{@link
		 * #PtrFrameLayout_ptr_duration_to_close
		 * com.vallerex.activity:ptr_duration_to_close}</code></td><td>刷新
		 * 成功或者完成刷新返回初始位置的时间</td></tr> <tr><td><code>{@link
		 * #PtrFrameLayout_ptr_duration_to_close_header
		 * com.vallerex.activity:ptr_duration_to_close_header}</code></td><td>刷新
		 * 成功或者完成刷新，header高度变化的时间, 这个值必须小于 ptr_duration_to_close,
		 * 默认 ptr_duration_to_close 的 2/3</td></tr> <tr><td><code>{@link
		 * #PtrFrameLayout_ptr_pull_to_fresh
		 * com.vallerex.activity:ptr_pull_to_fresh}</code></td><td>值为 true时，
		 * 拉到可以出发刷新的时候，会自动触发刷新动作</td></tr> <tr><td><code>{@link
		 * #PtrFrameLayout_ptr_keep_header_when_refresh
		 * com.vallerex.activity:ptr_keep_header_when_refresh}</code></td><td>
		 * 在所有刷新完成的时候，是否保持header显示，避免header的hide闪烁问题</td></tr> </table>
		 * 
		 * @see #PtrFrameLayout_ptr_header
		 * @see #PtrFrameLayout_ptr_content
		 * @see #PtrFrameLayout_ptr_resistance
		 * @see #PtrFrameLayout_ptr_ratio_of_header_height_to_refresh
		 * @see #PtrFrameLayout_ptr_duration_to_close
		 * @see #PtrFrameLayout_ptr_duration_to_close_header
		 * @see #PtrFrameLayout_ptr_pull_to_fresh
		 * @see #PtrFrameLayout_ptr_keep_header_when_refresh
		 */
		public static final int[] PtrFrameLayout = { 0x7f010004, 0x7f010005,
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
				0x7f01000b };
		/**
		 * Attributes that can be used with a RecyclerView. <p>Includes the
		 * following attributes:</p> <table> <colgroup> <col width="25%" />
		 * <col /> </colgroup> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #RecyclerView_android_orientation
		 * android:orientation}</code></td><td></td></tr> <tr><td><code>{@link
		 * #RecyclerView_layoutManager
		 * com.vallerex.activity:layoutManager}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RecyclerView_spanCount
		 * com.vallerex.activity:spanCount}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RecyclerView_reverseLayout
		 * com.vallerex.activity:reverseLayout}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RecyclerView_stackFromEnd
		 * com.vallerex.activity:stackFromEnd}</code></td><td></td></tr> </table>
		 * 
		 * @see #RecyclerView_android_orientation
		 * @see #RecyclerView_layoutManager
		 * @see #RecyclerView_spanCount
		 * @see #RecyclerView_reverseLayout
		 * @see #RecyclerView_stackFromEnd
		 */
		public static final int[] RecyclerView = { 0x010100c4, 0x7f010000,
				0x7f010001, 0x7f010002, 0x7f010003 };
		/**
		 * Attributes that can be used with a SpanVariableGridView. <p>Includes
		 * the following attributes:</p> <table> <colgroup> <col width="25%" />
		 * <col /> </colgroup> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #SpanVariableGridView_numColumns
		 * com.vallerex.activity:numColumns}</code></td><td>最多几行</td></tr>
		 * <tr><td><code>{@link #SpanVariableGridView_itemMargin
		 * com.vallerex.activity:itemMargin}</code></td><td>item之间的margin</td></tr>
		 * </table>
		 * 
		 * @see #SpanVariableGridView_numColumns
		 * @see #SpanVariableGridView_itemMargin
		 */
		public static final int[] SpanVariableGridView = { 0x7f01000d,
				0x7f01000e };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#ptr_rotate_ani_time} attribute's
		 * value can be found in the {@link #PtrClassicHeader} array.
		 * 
		 * @attr ref com.vallerex.activity.R.styleable#PtrClassicHeader_ptr_rotate_ani_time
		 */
		public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#ptr_content} attribute's value can
		 * be found in the {@link #PtrFrameLayout} array.
		 * 
		 * @attr ref com.vallerex.activity.R.styleable#PtrFrameLayout_ptr_content
		 */
		public static final int PtrFrameLayout_ptr_content = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#ptr_duration_to_close} attribute's
		 * value can be found in the {@link #PtrFrameLayout} array.
		 * 
		 * @attr ref
		 *       com.vallerex.activity.R.styleable#PtrFrameLayout_ptr_duration_to_close
		 */
		public static final int PtrFrameLayout_ptr_duration_to_close = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#ptr_duration_to_close_header}
		 * attribute's value can be found in the {@link #PtrFrameLayout} array.
		 * 
		 * @attr ref
		 *       com.vallerex.activity.R.styleable#PtrFrameLayout_ptr_duration_to_close_header
		 */
		public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#ptr_header} attribute's value can
		 * be found in the {@link #PtrFrameLayout} array.
		 * 
		 * @attr ref com.vallerex.activity.R.styleable#PtrFrameLayout_ptr_header
		 */
		public static final int PtrFrameLayout_ptr_header = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#ptr_keep_header_when_refresh}
		 * attribute's value can be found in the {@link #PtrFrameLayout} array.
		 * 
		 * @attr ref
		 *       com.vallerex.activity.R.styleable#PtrFrameLayout_ptr_keep_header_when_refresh
		 */
		public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#ptr_pull_to_fresh} attribute's
		 * value can be found in the {@link #PtrFrameLayout} array.
		 * 
		 * @attr ref
		 *       com.vallerex.activity.R.styleable#PtrFrameLayout_ptr_pull_to_fresh
		 */
		public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#ptr_ratio_of_header_height_to_refresh}
		 * attribute's value can be found in the {@link #PtrFrameLayout} array.
		 * 
		 * @attr ref
		 *       com.vallerex.activity.R.styleable#PtrFrameLayout_ptr_ratio_of_header_height_to_refresh
		 */
		public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#ptr_resistance} attribute's value
		 * can be found in the {@link #PtrFrameLayout} array.
		 * 
		 * @attr ref com.vallerex.activity.R.styleable#PtrFrameLayout_ptr_resistance
		 */
		public static final int PtrFrameLayout_ptr_resistance = 2;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#orientation}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr ref android.R.styleable#RecyclerView_android_orientation
		 */
		public static final int RecyclerView_android_orientation = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#layoutManager} attribute's value
		 * can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr ref com.vallerex.activity.R.styleable#RecyclerView_layoutManager
		 */
		public static final int RecyclerView_layoutManager = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#reverseLayout} attribute's value
		 * can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr ref com.vallerex.activity.R.styleable#RecyclerView_reverseLayout
		 */
		public static final int RecyclerView_reverseLayout = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#spanCount} attribute's value can
		 * be found in the {@link #RecyclerView} array.
		 * 
		 * @attr ref com.vallerex.activity.R.styleable#RecyclerView_spanCount
		 */
		public static final int RecyclerView_spanCount = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#stackFromEnd} attribute's value
		 * can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr ref com.vallerex.activity.R.styleable#RecyclerView_stackFromEnd
		 */
		public static final int RecyclerView_stackFromEnd = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#itemMargin} attribute's value can
		 * be found in the {@link #SpanVariableGridView} array.
		 * 
		 * @attr ref com.vallerex.activity.R.styleable#SpanVariableGridView_itemMargin
		 */
		public static final int SpanVariableGridView_itemMargin = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.vallerex.activity.R.attr#numColumns} attribute's value can
		 * be found in the {@link #SpanVariableGridView} array.
		 * 
		 * @attr ref com.vallerex.activity.R.styleable#SpanVariableGridView_numColumns
		 */
		public static final int SpanVariableGridView_numColumns = 0;
	}
}
