package cn.ralnevan.g12000130;

// This file is an excerpt of the R class. It holds the resource identifier constants
// for drawables, dimensions, colors, attributes and animations.
public final class R {
	public static final class anim {
		/** 渐显渐隐
		*/
		public static final int ralnevan_fade_in_out=0x7f040000;
		public static final int ralnevan_mn_fade_in=0x7f040001;
		public static final int ralnevan_mn_fade_in_and_out=0x7f040002;
		public static final int ralnevan_mn_fade_out=0x7f040003;
		public static final int ralnevan_mn_fade_out_quickly=0x7f040004;
		public static final int ralnevan_mn_notif_bar_appear=0x7f040005;
		public static final int ralnevan_mn_notif_bar_disappear=0x7f040006;
		public static final int ralnevan_mn_notif_bar_popupin=0x7f040007;
		public static final int ralnevan_mn_notif_bar_popupout=0x7f040008;
		public static final int ralnevan_slide_left_in=0x7f040009;
		public static final int ralnevan_slide_left_out=0x7f04000a;
		public static final int ralnevan_slip_bottom_down=0x7f04000b;
		public static final int ralnevan_slip_bottom_up=0x7f04000c;
		/** 右面弹出效果
		*/
		public static final int ralnevan_slip_right_in=0x7f04000d;
		/** right out
		*/
		public static final int ralnevan_slip_right_out=0x7f04000e;
		/** zoom in
		*/
		public static final int ralnevan_zoomin=0x7f04000f;
		/** zoom out
		*/
		public static final int ralnevan_zoomout=0x7f040010;
		public static final int nd_flipin=0x7f040011;
		public static final int nd_flipin_reverse=0x7f040012;
		public static final int nd_flipout=0x7f040013;
		public static final int nd_flipout_reverse=0x7f040014;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int bg=0x7f090025;
		public static final int bgColor=0x7f090019;
		public static final int black=0x7f090024;
		public static final int blue=0x7f090023;
		public static final int btnColor=0x7f090015;
		public static final int dialog_tiltle_blue=0x7f09001f;
		public static final int downLoadBackFocus=0x7f09001d;
		public static final int downLoadBackNomal=0x7f09001c;
		public static final int downLoadBackPressed=0x7f09001e;
		public static final int downLoadTextNomal=0x7f09001a;
		public static final int downLoadTextPressed=0x7f09001b;
		public static final int edit_hint_text_color=0x7f090006;
		public static final int edit_hint_text_color2=0x7f090007;
		public static final int edit_text_color=0x7f090003;
		public static final int edit_text_color2=0x7f090005;
		public static final int go_register_color=0x7f090004;
		public static final int gohelp_button_color=0x7f090008;
		public static final int gray=0x7f090022;
		public static final int green=0x7f090021;
		public static final int label_text_color=0x7f090002;
		public static final int mbga_text_black=0x7f09000e;
		public static final int mbga_text_gray_list=0x7f090010;
		public static final int mbga_text_gray_title=0x7f09000f;
		/** 标题栏：灰色背景
		*/
		public static final int mbga_title_bg_gray=0x7f09000c;
		/** 标题栏：绿色背景
		*/
		public static final int mbga_title_bg_green=0x7f09000d;
		/** 背景无色
		*/
		public static final int mbga_transparent=0x7f09000a;
		/** 白色
		*/
		public static final int mbga_white=0x7f09000b;
		public static final int nd3_account_register_agreement_color=0x7f090036;
		public static final int nd3_background=0x7f090028;
		public static final int nd3_balance_color=0x7f090031;
		public static final int nd3_black=0x7f090027;
		public static final int nd3_blue=0x7f090029;
		public static final int nd3_btn_font_color=0x7f090038;
		public static final int nd3_conform_pay_font_color=0x7f09003a;
		public static final int nd3_dark_blue=0x7f09002a;
		public static final int nd3_dark_color=0x7f09003b;
		public static final int nd3_font_color=0x7f090039;
		public static final int nd3_hint=0x7f090032;
		public static final int nd3_list_view_divider=0x7f090030;
		public static final int nd3_list_view_item_bg_1=0x7f090034;
		public static final int nd3_list_view_item_bg_2=0x7f090035;
		public static final int nd3_network_error_color=0x7f09003d;
		public static final int nd3_orchid_color=0x7f090043;
		public static final int nd3_pay_color=0x7f09003c;
		public static final int nd3_portrait_add_color=0x7f09003e;
		/** 充值支付记录背景色
		*/
		public static final int nd3_recharge_pay_record_bg_color=0x7f09002c;
		public static final int nd3_records_time_bg_color_1=0x7f090041;
		public static final int nd3_records_time_bg_color_2=0x7f090042;
		public static final int nd3_records_time_color=0x7f090040;
		public static final int nd3_records_title_color=0x7f09003f;
		public static final int nd3_red=0x7f09002f;
		public static final int nd3_regist_greement_bg=0x7f090037;
		public static final int nd3_user_setting_hint_color=0x7f09002b;
		/** 普通白色字体
		*/
		public static final int nd3_white=0x7f090026;
		public static final int nd_btn_font_color=0x7f09002e;
		public static final int nd_font_color=0x7f09002d;
		public static final int nd_green=0x7f090033;
		public static final int secondbtntextColor=0x7f090017;
		public static final int textColorforCheckBox=0x7f090018;
		public static final int textColorforItemTitle=0x7f090016;
		public static final int ToastBgColor=0x7f090014;
		public static final int TextColorGray=0x7f090013;
		public static final int TextColorWhite=0x7f090012;
		public static final int TextColorBlack=0x7f090011;
		public static final int simiple_button_color=0x7f090000;
		public static final int transparent=0x7f090009;
		public static final int text_color=0x7f090001;
		public static final int white=0x7f090020;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f0a0000;
		public static final int activity_vertical_margin=0x7f0a0001;
		public static final int nd3_bind_phonenumber_paddingTop=0x7f0a0009;
		public static final int nd3_btn_text_size=0x7f0a0003;
		public static final int nd3_divider_height=0x7f0a0004;
		public static final int nd3_image_size=0x7f0a000a;
		public static final int nd3_item_divider=0x7f0a0006;
		public static final int nd3_item_height=0x7f0a0007;
		public static final int nd3_logout_text_size=0x7f0a0008;
		public static final int nd3_margin_size=0x7f0a0002;
		public static final int nd3_network_error_content_text_size=0x7f0a0012;
		public static final int nd3_network_error_tip_text_size=0x7f0a0011;
		public static final int nd3_option_item_marginLeft=0x7f0a0005;
		public static final int nd3_option_margin_top=0x7f0a0018;
		public static final int nd3_pay_password_tip_text_size=0x7f0a0010;
		public static final int nd3_pay_service_text_size=0x7f0a000f;
		public static final int nd3_pay_tip_text_size=0x7f0a000e;
		public static final int nd3_platform_image_size=0x7f0a000b;
		public static final int nd3_platform_image_size_large=0x7f0a000d;
		public static final int nd3_platform_padding_size=0x7f0a000c;
		public static final int nd3_portrait_add_text_size=0x7f0a0013;
		public static final int nd3_records_time_text_size=0x7f0a0017;
		public static final int nd3_records_title_text_size=0x7f0a0016;
		public static final int nd3_register_agreement_text_size=0x7f0a0014;
		public static final int nd3_register_sendsms_text_size=0x7f0a0015;
		public static final int nd_10=0x7f0a001f;
		public static final int nd_20=0x7f0a001d;
		public static final int nd_50=0x7f0a001e;
		public static final int nd_about_size=0x7f0a001c;
		public static final int nd_goods_detail_size=0x7f0a001b;
		public static final int nd_goods_flag_h=0x7f0a001a;
		public static final int nd_goods_flag_w=0x7f0a0019;
	}
	public static final class drawable {
		public static final int ralnevan_login_other_btn2_bg=0x7f0200f2;
		public static final int ralnevan_login_other_btn2_f=0x7f0200f3;
		public static final int ralnevan_login_other_btn3=0x7f0200f4;
		public static final int ralnevan_login_other_btn3_bg=0x7f0200f5;
		public static final int ralnevan_login_other_btn3_f=0x7f0200f6;
		public static final int ralnevan_login_other_btn4=0x7f0200f7;
		public static final int ralnevan_login_other_btn4_bg=0x7f0200f8;
		public static final int ralnevan_login_other_btn4_f=0x7f0200f9;
		public static final int ralnevan_login_problem=0x7f0200fa;
		public static final int ralnevan_login_problem_bg=0x7f0200fb;
		public static final int ralnevan_login_problem_f=0x7f0200fc;
		public static final int ralnevan_login_regist_btn=0x7f0200fd;
		public static final int ralnevan_login_regist_btn_bg=0x7f0200fe;
		public static final int ralnevan_login_regist_btn_f=0x7f0200ff;
		public static final int ralnevan_login_welcome_btn=0x7f020100;
		public static final int ralnevan_login_welcome_btn_bg=0x7f020101;
		public static final int ralnevan_login_welcome_btn_f=0x7f020102;
		public static final int ralnevan_logintittle=0x7f020103;
		/** Ralnevan icon
		*/
		public static final int ralnevan_logo=0x7f020104;
		/** logo landscape
		*/
		public static final int ralnevan_logo_landscape=0x7f020105;
		/** logo landscape focused
		*/
		public static final int ralnevan_logo_landscape_focused=0x7f020106;
		/** logo landscape pressed
		*/
		public static final int ralnevan_logo_landscape_pressed=0x7f020107;
		/** logo landscape state
		*/
		public static final int ralnevan_logo_landscape_state=0x7f020108;
		/** logo portrait
		*/
		public static final int ralnevan_logo_portrait=0x7f020109;
		/** logo portrait focused
		*/
		public static final int ralnevan_logo_portrait_focused=0x7f02010a;
		/** logo portrait pressed
		*/
		public static final int ralnevan_logo_portrait_pressed=0x7f02010b;
		/** logo portrait state
		*/
		public static final int ralnevan_logo_portrait_state=0x7f02010c;
		public static final int ralnevan_mypage=0x7f02010d;
		public static final int ralnevan_mypage_disabled=0x7f02010e;
		public static final int ralnevan_mypage_out=0x7f02010f;
		public static final int ralnevan_mypage_pressed=0x7f020110;
		public static final int ralnevan_mypage_state=0x7f020111;
		public static final int ralnevan_new_notice=0x7f020112;
		public static final int ralnevan_reload=0x7f020113;
		public static final int ralnevan_reload_focused=0x7f020114;
		public static final int ralnevan_reload_out=0x7f020115;
		public static final int ralnevan_reload_pressed=0x7f020116;
		public static final int ralnevan_reload_state=0x7f020117;
		public static final int ralnevan_resume_ad_close=0x7f020118;
		public static final int ralnevan_rsume_ads=0x7f020119;
		public static final int ralnevan_share_close_btn=0x7f02011a;
		public static final int ralnevan_share_icon=0x7f02011b;
		public static final int ralnevan_splash=0x7f02011c;
		/** Ralnevan splash screen
		*/
		public static final int ralnevan_splash_l=0x7f02011d;
		/** Ralnevan splash screen
		*/
		public static final int ralnevan_splash_p=0x7f02011e;
		public static final int ralnevan_tips_left=0x7f02011f;
		public static final int ralnevan_tips_middle=0x7f020120;
		public static final int ralnevan_tips_right=0x7f020121;
		public static final int ralnevan_title_bg=0x7f020122;
		public static final int ralnevan_title_close=0x7f020123;
		public static final int ralnevan_title_close_pressed=0x7f020124;
		public static final int ralnevan_title_logo=0x7f020125;
		public static final int ralnevan_topbar_backgame_normal=0x7f020126;
		public static final int ralnevan_topbar_backgame_pressed=0x7f020127;
		public static final int ralnevan_topbar_bg=0x7f020128;
		public static final int ralnevan_topmenubar=0x7f020129;
		public static final int ralnevan_welcome_bg=0x7f02012a;
		public static final int nd3_3rd_platform_icon=0x7f02012b;
		public static final int nd3_3rd_platform_icon_more=0x7f02012c;
		public static final int nd3_91=0x7f02012d;
		public static final int nd3_achieve=0x7f02012e;
		public static final int nd3_achievement_lock=0x7f02012f;
		public static final int nd3_activity_action_above_bg=0x7f020130;
		public static final int nd3_add=0x7f020131;
		public static final int nd3_agreement_logo=0x7f020132;
		public static final int nd3_app_icon_default=0x7f020133;
		public static final int nd3_background=0x7f020134;
		public static final int nd3_background_xml=0x7f020135;
		public static final int nd3_banner=0x7f020136;
		public static final int nd3_banner_bg=0x7f020137;
		public static final int nd3_banner_logo=0x7f020138;
		public static final int nd3_bbs_icon=0x7f020139;
		public static final int nd3_bg=0x7f02013a;
		public static final int nd3_bizarre_image=0x7f02013b;
		public static final int nd3_bk1=0x7f02013c;
		public static final int nd3_bm=0x7f02013d;
		public static final int nd3_bnt_01=0x7f02013e;
		public static final int nd3_bnt_zhuxiao=0x7f02013f;
		public static final int nd3_bottom_bar_bg=0x7f020140;
		public static final int nd3_button=0x7f020141;
		public static final int nd3_button1=0x7f020142;
		public static final int nd3_button2=0x7f020143;
		public static final int nd3_button_02=0x7f020144;
		public static final int nd3_button_130_01=0x7f020145;
		public static final int nd3_button_130_03=0x7f020146;
		public static final int nd3_button_278=0x7f020147;
		public static final int nd3_button_action=0x7f020148;
		public static final int nd3_button_bg_02=0x7f020149;
		public static final int nd3_button_bg_02_press=0x7f02014a;
		public static final int nd3_button_bg_dis=0x7f02014b;
		public static final int nd3_button_bg_dis02=0x7f02014c;
		public static final int nd3_button_logout=0x7f02014d;
		public static final int nd3_button_long=0x7f02014e;
		public static final int nd3_button_long_press=0x7f02014f;
		public static final int nd3_button_old=0x7f020150;
		public static final int nd3_button_radio=0x7f020151;
		public static final int nd3_button_x=0x7f020152;
		public static final int nd3_button_x1=0x7f020153;
		public static final int nd3_check_yes=0x7f020154;
		public static final int nd3_checkbox_button=0x7f020155;
		public static final int nd3_close=0x7f020156;
		public static final int nd3_default_portrait=0x7f020157;
		public static final int nd3_default_portrait_big=0x7f020158;
		public static final int nd3_friend_del_button=0x7f020159;
		public static final int nd3_friend_section_bg=0x7f02015a;
		public static final int nd3_game_detail=0x7f02015b;
		public static final int nd3_game_error_bg=0x7f02015c;
		public static final int nd3_game_face=0x7f02015d;
		public static final int nd3_game_head=0x7f02015e;
		public static final int nd3_head_bg=0x7f02015f;
		public static final int nd3_headbar=0x7f020160;
		public static final int nd3_horizontal_line=0x7f020161;
		public static final int nd3_icon11=0x7f020162;
		public static final int nd3_icon12=0x7f020163;
		public static final int nd3_icon_01=0x7f020164;
		public static final int nd3_icon_05=0x7f020165;
		public static final int nd3_icon_06=0x7f020166;
		public static final int nd3_icon_07=0x7f020167;
		public static final int nd3_icon_08=0x7f020168;
		public static final int nd3_icon_21=0x7f020169;
		public static final int nd3_icon_22=0x7f02016a;
		public static final int nd3_icon_error=0x7f02016b;
		public static final int nd3_icon_more01=0x7f02016c;
		public static final int nd3_icon_more02=0x7f02016d;
		public static final int nd3_icon_more03=0x7f02016e;
		public static final int nd3_icon_more04=0x7f02016f;
		public static final int nd3_icon_more05=0x7f020170;
		public static final int nd3_icon_more06=0x7f020171;
		public static final int nd3_icon_point=0x7f020172;
		public static final int nd3_icon_selected=0x7f020173;
		public static final int nd3_image81=0x7f020174;
		public static final int nd3_image82=0x7f020175;
		public static final int nd3_image_48_bg=0x7f020176;
		public static final int nd3_input_1=0x7f020177;
		public static final int nd3_input_2=0x7f020178;
		public static final int nd3_input_bg=0x7f020179;
		public static final int nd3_input_gray=0x7f02017a;
		public static final int nd3_inputbox_bg1=0x7f02017b;
		public static final int nd3_invite_image=0x7f02017c;
		public static final int nd3_leaderboard_default=0x7f02017d;
		public static final int nd3_line=0x7f02017e;
		public static final int nd3_list_bg=0x7f02017f;
		public static final int nd3_list_separator=0x7f020180;
		public static final int nd3_mainfriend_1=0x7f020181;
		public static final int nd3_mainfriend_2=0x7f020182;
		public static final int nd3_maingame_1=0x7f020183;
		public static final int nd3_maingame_2=0x7f020184;
		public static final int nd3_mainmessage_1=0x7f020185;
		public static final int nd3_mainmessage_2=0x7f020186;
		public static final int nd3_mainmore_1=0x7f020187;
		public static final int nd3_mainmore_2=0x7f020188;
		public static final int nd3_mainpage_1=0x7f020189;
		public static final int nd3_mainpage_2=0x7f02018a;
		public static final int nd3_message_item_1_bg=0x7f02018b;
		public static final int nd3_message_item_2_bg=0x7f02018c;
		public static final int nd3_mood_bg=0x7f02018d;
		public static final int nd3_msge_friend=0x7f02018e;
		public static final int nd3_msge_owen=0x7f02018f;
		public static final int nd3_new_message=0x7f020190;
		public static final int nd3_new_message_flag=0x7f020191;
		public static final int nd3_pay_checkbox_button=0x7f020192;
		public static final int nd3_platform_logo=0x7f020193;
		public static final int nd3_portrait_edit_bg=0x7f020194;
		public static final int nd3_progress_large=0x7f020195;
		public static final int nd3_rank_1=0x7f020196;
		public static final int nd3_rank_2=0x7f020197;
		public static final int nd3_rank_3=0x7f020198;
		public static final int nd3_rank_choice_left_1=0x7f020199;
		public static final int nd3_rank_choice_left_2=0x7f02019a;
		public static final int nd3_rank_choice_left_btn_bg=0x7f02019b;
		public static final int nd3_rank_choice_middle_1=0x7f02019c;
		public static final int nd3_rank_choice_middle_2=0x7f02019d;
		public static final int nd3_rank_choice_middle_btn_bg=0x7f02019e;
		public static final int nd3_rank_choice_right_1=0x7f02019f;
		public static final int nd3_rank_choice_right_2=0x7f0201a0;
		public static final int nd3_rank_choice_right_btn_bg=0x7f0201a1;
		public static final int nd3_rank_image=0x7f0201a2;
		public static final int nd3_redbtn=0x7f0201a3;
		public static final int nd3_redbtn_down=0x7f0201a4;
		public static final int nd3_regist_checked=0x7f0201a5;
		public static final int nd3_round_bg=0x7f0201a6;
		public static final int nd3_search_edit_bg=0x7f0201a7;
		public static final int nd3_search_edit_left=0x7f0201a8;
		public static final int nd3_search_layout_bg=0x7f0201a9;
		public static final int nd3_showplayer=0x7f0201aa;
		public static final int nd3_square_checkbox_button=0x7f0201ab;
		public static final int nd3_switch_image=0x7f0201ac;
		public static final int nd3_switch_image_white=0x7f0201ad;
		public static final int nd3_title_bar_action_btn=0x7f0201ae;
		public static final int nd3_title_bar_action_btn_pressed=0x7f0201af;
		public static final int nd3_title_bar_action_btn_xml=0x7f0201b0;
		public static final int nd3_title_bar_bg=0x7f0201b1;
		public static final int nd3_title_bar_return_btn=0x7f0201b2;
		public static final int nd3_title_bar_return_btn_pressed=0x7f0201b3;
		public static final int nd3_title_bar_return_btn_xml=0x7f0201b4;
		public static final int nd3_user_item_bg=0x7f0201b5;
		public static final int nd3_vertical_line=0x7f0201b6;
		public static final int nd3_white_bg=0x7f0201b7;
		public static final int nd_ad=0x7f0201b8;
		public static final int nd_blue=0x7f0201b9;
		public static final int nd_blue1=0x7f0201ba;
		public static final int nd_blue2=0x7f0201bb;
		public static final int nd_book=0x7f0201bc;
		public static final int nd_btn_add=0x7f0201bd;
		public static final int nd_btn_add_press=0x7f0201be;
		public static final int nd_btn_buy=0x7f0201bf;
		public static final int nd_btn_buy_press=0x7f0201c0;
		public static final int nd_btn_reduce=0x7f0201c1;
		public static final int nd_btn_reduce_press=0x7f0201c2;
		public static final int nd_button_action_add=0x7f0201c3;
		public static final int nd_button_action_buy=0x7f0201c4;
		public static final int nd_button_action_reduce=0x7f0201c5;
		public static final int nd_c_blur=0x7f0201c6;
		public static final int nd_c_blur1=0x7f0201c7;
		public static final int nd_c_blur2=0x7f0201c8;
		public static final int nd_change_account=0x7f0201c9;
		public static final int nd_direct_login=0x7f0201ca;
		public static final int nd_direct_logo=0x7f0201cb;
		public static final int nd_download=0x7f0201cc;
		public static final int nd_download_1=0x7f0201cd;
		public static final int nd_download_2=0x7f0201ce;
		public static final int nd_flip_bg=0x7f0201cf;
		public static final int nd_gamecoin=0x7f0201d0;
		public static final int nd_goods_count_input_bg=0x7f0201d1;
		public static final int nd_goods_default=0x7f0201d2;
		public static final int nd_goods_detail_default=0x7f0201d3;
		public static final int nd_goods_limit_stock=0x7f0201d4;
		public static final int nd_goods_limit_time=0x7f0201d5;
		public static final int nd_goods_no_stock=0x7f0201d6;
		public static final int nd_goods_price_down=0x7f0201d7;
		public static final int nd_green=0x7f0201d8;
		public static final int nd_green1=0x7f0201d9;
		public static final int nd_green2=0x7f0201da;
		public static final int nd_input=0x7f0201db;
		public static final int nd_leaderboard_left_1=0x7f0201dc;
		public static final int nd_leaderboard_left_2=0x7f0201dd;
		public static final int nd_leaderboard_left_btn_bg=0x7f0201de;
		public static final int nd_leaderboard_right_1=0x7f0201df;
		public static final int nd_leaderboard_right_2=0x7f0201e0;
		public static final int nd_leaderboard_right_btn_bg=0x7f0201e1;
		public static final int nd_list_btn_delete_normal=0x7f0201e2;
		public static final int nd_list_btn_delete_pressed=0x7f0201e3;
		public static final int nd_list_btn_delete_selector=0x7f0201e4;
		public static final int nd_login_btn_land_selector=0x7f0201e5;
		public static final int nd_login_btn_normal_land=0x7f0201e6;
		public static final int nd_login_btn_normal_portrait=0x7f0201e7;
		public static final int nd_login_btn_portrait_selector=0x7f0201e8;
		public static final int nd_login_btn_pressed_land=0x7f0201e9;
		public static final int nd_login_btn_pressed_portrait=0x7f0201ea;
		public static final int nd_logo48=0x7f0201eb;
		public static final int nd_register_btn_normal_portrait=0x7f0201ec;
		public static final int nd_register_btn_portrait_selector=0x7f0201ed;
		public static final int nd_register_btn_pressed_portrait=0x7f0201ee;
		public static final int nd_slider_content_h=0x7f0201ef;
		public static final int nd_slider_content_v=0x7f0201f0;
		public static final int nd_slider_handle_h=0x7f0201f1;
		public static final int nd_slider_handle_h_1=0x7f0201f2;
		public static final int nd_slider_handle_h_1_expand=0x7f0201f3;
		public static final int nd_slider_handle_h_2=0x7f0201f4;
		public static final int nd_slider_handle_h_2_expand=0x7f0201f5;
		public static final int nd_slider_handle_h_expand=0x7f0201f6;
		public static final int nd_slider_handle_v=0x7f0201f7;
		public static final int nd_slider_handle_v_1=0x7f0201f8;
		public static final int nd_slider_handle_v_1_expand=0x7f0201f9;
		public static final int nd_slider_handle_v_2=0x7f0201fa;
		public static final int nd_slider_handle_v_2_expand=0x7f0201fb;
		public static final int nd_slider_handle_v_expand=0x7f0201fc;
		public static final int nd_slider_next_h=0x7f0201fd;
		public static final int nd_slider_next_v=0x7f0201fe;
		public static final int nd_slider_pre_h=0x7f0201ff;
		public static final int nd_slider_pre_v=0x7f020200;
		public static final int nd_theme=0x7f020201;
		public static final int nd_true=0x7f020202;
		public static final int nd_warn=0x7f020203;
		public static final int nd_white_btn=0x7f020204;
		public static final int nd_white_btn_1=0x7f020205;
		public static final int nd_white_btn_2=0x7f020206;
		public static final int nd_winning=0x7f020207;
		public static final int nd_xline=0x7f020208;
		public static final int popup_bg=0x7f020209;
		public static final int refresh=0x7f02020a;
		public static final int refresh_button=0x7f02020b;
		public static final int refresh_push=0x7f02020c;
		public static final int success=0x7f02020d;
		public static final int title=0x7f02020e;
		public static final int title2=0x7f02020f;
		public static final int title_background=0x7f020210;
		public static final int title_dropdown=0x7f020211;
		public static final int title_icon_more=0x7f020212;
		public static final int toptitle=0x7f020213;
		public static final int tstitle=0x7f020214;
		public static final int translucent_background=0x7f020215;
	}
}
