/*
 * Maps each layout name of the com.eldevan.heyqun package to an int resource identifier, one
 * public static final constant per name, and holds nothing else: no methods, no instance state and
 * no mutable fields. Every value has the form 0x7f0b followed by four hex digits. The top byte is
 * 0x7f, the next byte is 0x0b, and the low sixteen bits count up from zero. The names appear in
 * ASCII order and each entry number is exactly one more than the one before, so a name's value is
 * fixed by its rank in that order. Other code only reads these fields; nothing here calls
 * anything.
 */
package com.eldevan.heyqun;

/**
 * The class is final and declares no constructor, so it cannot be subclassed, but Java still
 * supplies an implicit public no-argument constructor; an instance carries nothing, since every
 * member is static. The '$' is an ordinary identifier character in Java, so R$layout is a plain
 * top-level class whose name contains it. The class holds 468 constants, entries 0x0000 through
 * 0x01d3, with no gaps and no repeated value.
 */
public final class R$layout {
    /**
     * Entry 0x0000 is the lowest value here: 0x7f0b0000 splits into 0x7f, 0x0b and 0x0000, and in
     * decimal it is 2130706432 plus 720896, or 2131427328. It comes first because a followed by a
     * sorts ahead of ab, so every abc_ name follows it. Like every field here it is a constant
     * variable, so classes that read it have the number compiled into them, and a change made here
     * reaches them only when they are compiled again.
     */
    public static final int aaaaaa=0x7f0b0000;
    /**
     * The abc_ names run from entry 0x0001 to 0x001c, 28 constants in all, and they stay together
     * because they share that prefix and the list is sorted. Inside the group the order follows
     * character codes: abc_action_bar_title_item precedes abc_action_bar_up_container because t
     * (0x74) sorts before u (0x75).
     */
    public static final int abc_action_bar_title_item=0x7f0b0001;
    public static final int abc_action_bar_up_container=0x7f0b0002;
    public static final int abc_action_menu_item_layout=0x7f0b0003;
    public static final int abc_action_menu_layout=0x7f0b0004;
    public static final int abc_action_mode_bar=0x7f0b0005;
    public static final int abc_action_mode_close_item_material=0x7f0b0006;
    public static final int abc_activity_chooser_view=0x7f0b0007;
    public static final int abc_activity_chooser_view_list_item=0x7f0b0008;
    public static final int abc_alert_dialog_button_bar_material=0x7f0b0009;
    public static final int abc_alert_dialog_material=0x7f0b000a;
    public static final int abc_alert_dialog_title_material=0x7f0b000b;
    public static final int abc_cascading_menu_item_layout=0x7f0b000c;
    public static final int abc_dialog_title_material=0x7f0b000d;
    public static final int abc_expanded_menu_layout=0x7f0b000e;
    public static final int abc_list_menu_item_checkbox=0x7f0b000f;
    public static final int abc_list_menu_item_icon=0x7f0b0010;
    public static final int abc_list_menu_item_layout=0x7f0b0011;
    public static final int abc_list_menu_item_radio=0x7f0b0012;
    public static final int abc_popup_menu_header_item_layout=0x7f0b0013;
    public static final int abc_popup_menu_item_layout=0x7f0b0014;
    public static final int abc_screen_content_include=0x7f0b0015;
    public static final int abc_screen_simple=0x7f0b0016;
    public static final int abc_screen_simple_overlay_action_mode=0x7f0b0017;
    public static final int abc_screen_toolbar=0x7f0b0018;
    public static final int abc_search_dropdown_item_icons_2line=0x7f0b0019;
    public static final int abc_search_view=0x7f0b001a;
    public static final int abc_select_dialog_material=0x7f0b001b;
    public static final int abc_tooltip=0x7f0b001c;
    /**
     * The act_ block starts at entry 0x001d, decimal 29, which is exactly the number of names that
     * sort before it: aaaaaa plus the 28 abc_ names. It ends with act_welcome at 0x004b, decimal
     * 75, which gives 47 act_ constants. It comes before active_msg_layout because the underscore
     * (0x5F) sorts below the letter i (0x69), so act_ precedes acti.
     */
    public static final int act_active_nonetwork=0x7f0b001d;
    public static final int act_active_pay=0x7f0b001e;
    public static final int act_active_payresulet=0x7f0b001f;
    public static final int act_active_signup=0x7f0b0020;
    public static final int act_adjust=0x7f0b0021;
    public static final int act_album=0x7f0b0022;
    /**
     * act_announcement1 and act_announcement2 differ only in their final digit, so they take
     * adjacent entries 0x0023 and 0x0024, decimal 35 and 36.
     */
    public static final int act_announcement1=0x7f0b0023;
    public static final int act_announcement2=0x7f0b0024;
    public static final int act_bill=0x7f0b0025;
    public static final int act_cash=0x7f0b0026;
    public static final int act_circle=0x7f0b0027;
    public static final int act_coin=0x7f0b0028;
    public static final int act_download=0x7f0b0029;
    public static final int act_eva_active=0x7f0b002a;
    public static final int act_feedback_evaluate=0x7f0b002b;
    public static final int act_guide=0x7f0b002c;
    public static final int act_guide_pic=0x7f0b002d;
    public static final int act_guide_pic1=0x7f0b002e;
    public static final int act_guide_pic2=0x7f0b002f;
    public static final int act_guide_pic3=0x7f0b0030;
    public static final int act_login=0x7f0b0031;
    public static final int act_login_1=0x7f0b0032;
    public static final int act_login_new=0x7f0b0033;
    public static final int act_login_phone_using=0x7f0b0034;
    public static final int act_login_wx_bind_phone=0x7f0b0035;
    public static final int act_main=0x7f0b0036;
    public static final int act_message_center=0x7f0b0037;
    public static final int act_message_circle_evaluate=0x7f0b0038;
    public static final int act_more_core_course=0x7f0b0039;
    public static final int act_more_msg_layout=0x7f0b003a;
    public static final int act_msg=0x7f0b003b;
    public static final int act_my_active=0x7f0b003c;
    public static final int act_olduser_thanks=0x7f0b003d;
    public static final int act_online_video=0x7f0b003e;
    public static final int act_pergrown_student=0x7f0b003f;
    public static final int act_person_grown=0x7f0b0040;
    public static final int act_person_grown_singn=0x7f0b0041;
    public static final int act_recode=0x7f0b0042;
    public static final int act_setting=0x7f0b0043;
    public static final int act_setting_mine=0x7f0b0044;
    public static final int act_signup_msgform=0x7f0b0045;
    public static final int act_teacher=0x7f0b0046;
    public static final int act_theme_lv_item=0x7f0b0047;
    public static final int act_video=0x7f0b0048;
    public static final int act_web=0x7f0b0049;
    /**
     * act_web2 follows act_web because a name that is a prefix of a longer one sorts first; the
     * pair takes the consecutive entries 0x0049 and 0x004a.
     */
    public static final int act_web2=0x7f0b004a;
    public static final int act_welcome=0x7f0b004b;
    public static final int active_msg_layout=0x7f0b004c;
    public static final int add_coupon_dialog=0x7f0b004d;
    public static final int adjust_address_item=0x7f0b004e;
    public static final int adjust_course_dialog_layout=0x7f0b004f;
    /**
     * This name contains a doubled underscore and is used as it stands. Its place comes from the
     * character after adjust_course_dialog_l, where a in the previous name sorts before v. That
     * puts it right after adjust_course_dialog_layout, at entry 0x0050, decimal 80.
     */
    public static final int adjust_course_dialog_lv__item=0x7f0b0050;
    public static final int adjust_course_lv_item=0x7f0b0051;
    public static final int adjust_course_pop=0x7f0b0052;
    public static final int adjust_ct_item=0x7f0b0053;
    public static final int advice_evelimg_item=0x7f0b0054;
    public static final int advice_image_layout=0x7f0b0055;
    public static final int advice_item=0x7f0b0056;
    public static final int album_img=0x7f0b0057;
    public static final int balance_recharge_lv_item=0x7f0b0058;
    public static final int bill_list_item=0x7f0b0059;
    public static final int bottom_2list_dialog=0x7f0b005a;
    public static final int bottom_dialog_layout=0x7f0b005b;
    public static final int bottom_dialog_list_item=0x7f0b005c;
    public static final int card_flex_lv_item=0x7f0b005d;
    public static final int card_item=0x7f0b005e;
    public static final int card_list_item_discount=0x7f0b005f;
    public static final int card_list_item_normal=0x7f0b0060;
    public static final int center_dialog_layout=0x7f0b0061;
    /**
     * circle, circle2 and circle_comment_item take 0x0062, 0x0063 and 0x0064. The bare prefix
     * sorts first, then the digit 2 (0x32) comes before the underscore (0x5F). The same rule later
     * places layout1 through layout5 ahead of layout_home_rec_usual.
     */
    public static final int circle=0x7f0b0062;
    public static final int circle2=0x7f0b0063;
    public static final int circle_comment_item=0x7f0b0064;
    public static final int circle_comment_reply=0x7f0b0065;
    public static final int circle_corner_1btn_layout=0x7f0b0066;
    public static final int circle_corner_layout=0x7f0b0067;
    public static final int circle_dianzan_yuyou=0x7f0b0068;
    public static final int circle_dianzan_yuyouitem=0x7f0b0069;
    public static final int circle_dynamic=0x7f0b006a;
    public static final int circle_dynamic_item=0x7f0b006b;
    public static final int circle_find=0x7f0b006c;
    public static final int circle_find_head=0x7f0b006d;
    public static final int circle_find_more=0x7f0b006e;
    public static final int circle_item=0x7f0b006f;
    public static final int circle_item2=0x7f0b0070;
    public static final int circle_item_img=0x7f0b0071;
    public static final int circle_like_item=0x7f0b0072;
    public static final int circle_likeimg_item=0x7f0b0073;
    public static final int circle_load=0x7f0b0074;
    public static final int circle_mine=0x7f0b0075;
    public static final int circle_mine_item=0x7f0b0076;
    public static final int circle_page=0x7f0b0077;
    public static final int circle_page2=0x7f0b0078;
    public static final int circle_select_store2=0x7f0b0079;
    public static final int circle_select_storeitem2=0x7f0b007a;
    public static final int circle_store_pop_item=0x7f0b007b;
    public static final int circle_tab_item=0x7f0b007c;
    public static final int circle_type_photo=0x7f0b007d;
    public static final int circle_zhanwei=0x7f0b007e;
    public static final int cmbbank_webview=0x7f0b007f;
    public static final int cmbkeyboard=0x7f0b0080;
    public static final int coin_list_item=0x7f0b0081;
    public static final int course_detail_page=0x7f0b0082;
    public static final int course_eval_item=0x7f0b0083;
    public static final int course_eval_item_img=0x7f0b0084;
    public static final int course_eval_page=0x7f0b0085;
    public static final int course_list_lv_item_discount=0x7f0b0086;
    public static final int course_list_lv_item_discount1=0x7f0b0087;
    public static final int course_list_lv_item_normal=0x7f0b0088;
    public static final int course_list_lv_item_normal1=0x7f0b0089;
    public static final int course_lv_item=0x7f0b008a;
    public static final int course_makecard=0x7f0b008b;
    public static final int course_makecard_item=0x7f0b008c;
    public static final int course_rank_item=0x7f0b008d;
    public static final int course_teac_goodat_item=0x7f0b008e;
    public static final int course_teacher_page=0x7f0b008f;
    public static final int course_teareval_item=0x7f0b0090;
    /**
     * Entry 0x0091 is decimal 145. The two crop__ names sit between course_teareval_item and
     * custom_dialog because cr sorts after co and before cu, and no entry is skipped on either
     * side.
     */
    public static final int crop__activity_crop=0x7f0b0091;
    public static final int crop__layout_done_cancel=0x7f0b0092;
    public static final int custom_dialog=0x7f0b0093;
    public static final int custom_free_yogatime_actionbar=0x7f0b0094;
    public static final int custom_free_yogatime_row0=0x7f0b0095;
    public static final int custom_time_gridview_item=0x7f0b0096;
    public static final int dialog_layout=0x7f0b0097;
    public static final int dialog_stores_layout=0x7f0b0098;
    public static final int dialog_teacher_msg_layout=0x7f0b0099;
    public static final int dialog_teachers_layout=0x7f0b009a;
    public static final int download_item=0x7f0b009b;
    public static final int drag_content_layout=0x7f0b009c;
    public static final int empty_layout=0x7f0b009d;
    public static final int excelent_act_course_all_evaluate=0x7f0b009e;
    public static final int excelent_act_course_detail=0x7f0b009f;
    public static final int excelent_act_course_lv=0x7f0b00a0;
    public static final int excelent_act_publish_eva=0x7f0b00a1;
    public static final int excelent_choice_popwindow_layout=0x7f0b00a2;
    public static final int excelent_course_detail_attention_refund_introducce_layout=0x7f0b00a3;
    public static final int excelent_course_detail_course_msg_layout=0x7f0b00a4;
    public static final int excelent_course_detail_eva_layout=0x7f0b00a5;
    public static final int excelent_course_detail_introduce_layout=0x7f0b00a6;
    public static final int excelent_course_detail_teacher_introduce_layout=0x7f0b00a7;
    public static final int excelent_course_detail_time_rank_lv_item=0x7f0b00a8;
    public static final int excelent_course_evaluate_head_layout=0x7f0b00a9;
    public static final int excelent_course_lv_item=0x7f0b00aa;
    public static final int excelent_detail_gallery_item=0x7f0b00ab;
    public static final int excelent_dialog_sign=0x7f0b00ac;
    public static final int excelent_eva_item_son=0x7f0b00ad;
    public static final int excelent_galary_only1_item=0x7f0b00ae;
    public static final int excelent_orderdetal_course_timerank_lv_item=0x7f0b00af;
    public static final int excelent_user_icon_layout=0x7f0b00b0;
    /**
     * excelet_eva_item_parent sorts after every excelent_ name because at the seventh character t
     * (0x74) follows n (0x6E). It therefore takes 0x00b1, directly after excelent_user_icon_layout
     * at 0x00b0.
     */
    public static final int excelet_eva_item_parent=0x7f0b00b1;
    /**
     * The frag_ names come after the excelet entry and before frame_layout, because frag and fram
     * first differ at g, which sorts before m.
     */
    public static final int frag_coupon_expired=0x7f0b00b2;
    public static final int frag_coupon_used=0x7f0b00b3;
    public static final int frag_exce_eva_all=0x7f0b00b4;
    public static final int frag_exce_eva_bad=0x7f0b00b5;
    public static final int frag_exce_eva_better=0x7f0b00b6;
    public static final int frag_exce_eva_good=0x7f0b00b7;
    public static final int frag_exce_eva_havepic=0x7f0b00b8;
    public static final int frag_home_page_new2=0x7f0b00b9;
    public static final int frame_layout=0x7f0b00ba;
    public static final int grow=0x7f0b00bb;
    public static final int grow_sign_item=0x7f0b00bc;
    public static final int home_act_feedback_meizhao=0x7f0b00bd;
    public static final int home_act_feedback_scuess=0x7f0b00be;
    public static final int home_act_feedback_share=0x7f0b00bf;
    public static final int home_act_feedback_share2=0x7f0b00c0;
    public static final int home_act_feedback_share_scuess=0x7f0b00c1;
    public static final int home_active_item=0x7f0b00c2;
    public static final int home_advice=0x7f0b00c3;
    public static final int home_banner_img=0x7f0b00c4;
    public static final int home_banner_pointer=0x7f0b00c5;
    public static final int home_city_pop_item=0x7f0b00c6;
    public static final int home_p_card_item=0x7f0b00c7;
    public static final int home_page_article_item=0x7f0b00c8;
    public static final int home_page_core_course_item=0x7f0b00c9;
    public static final int home_page_tab2=0x7f0b00ca;
    public static final int home_rush_cika_layout=0x7f0b00cb;
    public static final int home_sign_in_layout=0x7f0b00cc;
    public static final int home_store_item=0x7f0b00cd;
    public static final int home_v_item=0x7f0b00ce;
    public static final int home_v_page=0x7f0b00cf;
    public static final int home_v_type=0x7f0b00d0;
    public static final int home_waitcourse_item=0x7f0b00d1;
    /**
     * home_waitcourse_layout_1hour10mins sorts before home_waitcourse_layout_1hour_ago because
     * after 1hour the digit 1 (0x31) precedes the underscore (0x5F). Both follow
     * home_waitcourse_item because i sorts before l.
     */
    public static final int home_waitcourse_layout_1hour10mins=0x7f0b00d2;
    public static final int home_waitcourse_layout_1hour_ago=0x7f0b00d3;
    public static final int home_waitcourse_layout_ing_finish_evaluate=0x7f0b00d4;
    public static final int inc_app_back=0x7f0b00d5;
    public static final int inc_app_ok=0x7f0b00d6;
    public static final int inc_pay_course=0x7f0b00d7;
    public static final int inc_pay_type=0x7f0b00d8;
    public static final int item_pic=0x7f0b00d9;
    /**
     * layout1 to layout5 hold entries 0x00da to 0x00de, decimal 218 to 222, in digit order. Only
     * single digits appear, so character order and numeric order agree here; a name ending in 10
     * would instead sort between layout1 and layout2.
     */
    public static final int layout1=0x7f0b00da;
    public static final int layout2=0x7f0b00db;
    public static final int layout3=0x7f0b00dc;
    public static final int layout4=0x7f0b00dd;
    public static final int layout5=0x7f0b00de;
    public static final int layout_home_rec_usual=0x7f0b00df;
    public static final int layout_my_head=0x7f0b00e0;
    public static final int map_store_lv_item=0x7f0b00e1;
    public static final int message_circle_eva_item=0x7f0b00e2;
    public static final int mine_acount_balance_30days_list_item=0x7f0b00e3;
    public static final int mine_cardvoucher_storecard_fragment=0x7f0b00e4;
    public static final int mine_heyqun_gold_score_record_frag_list_item=0x7f0b00e5;
    public static final int msg_list_item=0x7f0b00e6;
    public static final int my_act_aboutus=0x7f0b00e7;
    public static final int my_act_account_finish=0x7f0b00e8;
    public static final int my_act_account_manager=0x7f0b00e9;
    public static final int my_act_activity_theme=0x7f0b00ea;
    public static final int my_act_adjust_course=0x7f0b00eb;
    public static final int my_act_advice=0x7f0b00ec;
    public static final int my_act_authon_introduce=0x7f0b00ed;
    public static final int my_act_balance=0x7f0b00ee;
    public static final int my_act_callservice=0x7f0b00ef;
    public static final int my_act_card_set=0x7f0b00f0;
    public static final int my_act_certification_check=0x7f0b00f1;
    public static final int my_act_certification_publish=0x7f0b00f2;
    public static final int my_act_certification_show=0x7f0b00f3;
    public static final int my_act_change_phone=0x7f0b00f4;
    public static final int my_act_cooperation=0x7f0b00f5;
    public static final int my_act_coupons=0x7f0b00f6;
    public static final int my_act_coupons_no=0x7f0b00f7;
    public static final int my_act_course_msg=0x7f0b00f8;
    public static final int my_act_courserank_setting=0x7f0b00f9;
    public static final int my_act_credits=0x7f0b00fa;
    public static final int my_act_credits_detail=0x7f0b00fb;
    public static final int my_act_excelent=0x7f0b00fc;
    public static final int my_act_heyquncoin_detail=0x7f0b00fd;
    public static final int my_act_heyquncoin_recharge=0x7f0b00fe;
    /**
     * my_act_input is entry 0x00ff, decimal 255, and the next field, my_act_input_name, is 0x0100,
     * decimal 256. The low byte rolls from ff to 00 and carries into the next hex digit, which
     * stays inside the sixteen-bit entry field, so the 0x7f0b prefix is untouched. That field
     * allows up to 0xffff, decimal 65535, and only 468 entries are used.
     */
    public static final int my_act_input=0x7f0b00ff;
    public static final int my_act_input_name=0x7f0b0100;
    public static final int my_act_invite_rule=0x7f0b0101;
    public static final int my_act_lastmonth_courserank=0x7f0b0102;
    public static final int my_act_msg_introduce=0x7f0b0103;
    public static final int my_act_myvip=0x7f0b0104;
    public static final int my_act_order_detail_excelent=0x7f0b0105;
    public static final int my_act_personalmsg=0x7f0b0106;
    public static final int my_act_pteach_history=0x7f0b0107;
    public static final int my_act_pteach_lesson=0x7f0b0108;
    public static final int my_act_pteach_order_time=0x7f0b0109;
    public static final int my_act_recharge_pay=0x7f0b010a;
    public static final int my_act_recharge_stores=0x7f0b010b;
    public static final int my_act_setmeal_detail=0x7f0b010c;
    public static final int my_act_sys_seting2=0x7f0b010d;
    public static final int my_act_tea_goodat=0x7f0b010e;
    public static final int my_act_teacher_authentication=0x7f0b010f;
    public static final int my_act_teacher_can_teach=0x7f0b0110;
    public static final int my_act_teacher_course_tip=0x7f0b0111;
    public static final int my_act_teacher_courserank=0x7f0b0112;
    public static final int my_act_teacher_experience_add=0x7f0b0113;
    public static final int my_act_teacher_genre=0x7f0b0114;
    public static final int my_act_teacher_msg=0x7f0b0115;
    public static final int my_act_teacher_msg_verify=0x7f0b0116;
    public static final int my_act_teacher_person_info=0x7f0b0117;
    public static final int my_act_teacher_personal_experience_lv=0x7f0b0118;
    public static final int my_act_teacher_pteachstu_list=0x7f0b0119;
    public static final int my_act_teacher_pteachtime_scheme=0x7f0b011a;
    public static final int my_act_teacher_salary=0x7f0b011b;
    public static final int my_act_teacher_salary_tip=0x7f0b011c;
    public static final int my_act_teacher_stu_eva=0x7f0b011d;
    public static final int my_act_teacher_stu_msg=0x7f0b011e;
    public static final int my_act_usual_question_answer=0x7f0b011f;
    public static final int my_act_usualquestion=0x7f0b0120;
    public static final int my_act_xbk_lesson=0x7f0b0121;
    public static final int my_act_xbk_refund=0x7f0b0122;
    public static final int my_active_lv_item=0x7f0b0123;
    public static final int my_dialog_stu_ordertime=0x7f0b0124;
    public static final int my_dialog_teacher_course_rank=0x7f0b0125;
    public static final int my_frag_excelent_all=0x7f0b0126;
    public static final int my_frag_excelent_finish=0x7f0b0127;
    public static final int my_frag_excelent_waitevaluate=0x7f0b0128;
    public static final int my_frag_excelent_waitpay=0x7f0b0129;
    public static final int my_frag_my2=0x7f0b012a;
    public static final int my_frag_mycourse_all=0x7f0b012b;
    public static final int my_frag_mycourse_waitcourse=0x7f0b012c;
    public static final int my_frag_mycourse_waiteva=0x7f0b012d;
    public static final int my_frag_mycourse_waitpay=0x7f0b012e;
    public static final int my_frag_teacherpteachstu_orderfinish=0x7f0b012f;
    public static final int my_frag_teacherpteachstu_ordering=0x7f0b0130;
    public static final int my_mycourse_xbk_lv_item=0x7f0b0131;
    public static final int my_myexcelent_course_lv_item=0x7f0b0132;
    public static final int my_mypteach_coursemsg_lv_item=0x7f0b0133;
    public static final int my_mypteach_history_lv_item=0x7f0b0134;
    public static final int my_mypteach_lv_item=0x7f0b0135;
    public static final int my_pteach_time_gridview_item=0x7f0b0136;
    public static final int my_setmeal_card_lv_item=0x7f0b0137;
    public static final int my_stu_balance_coin_coupon_layout=0x7f0b0138;
    public static final int my_stu_dialog_order_weektime_lv_item=0x7f0b0139;
    public static final int my_stu_dialog_ordercourse_time_lv_item=0x7f0b013a;
    public static final int my_stu_layout=0x7f0b013b;
    public static final int my_teacher_courserank_lv_item=0x7f0b013c;
    public static final int my_teacher_pteachtime_time=0x7f0b013d;
    public static final int my_teacher_pteachtime_week_layout=0x7f0b013e;
    public static final int my_teacher_standby_scheme_lv_item=0x7f0b013f;
    public static final int my_teacher_stu_sign_show_layout=0x7f0b0140;
    public static final int my_teacher_tail=0x7f0b0141;
    public static final int my_user_all_oncecard_lv_item=0x7f0b0142;
    public static final int news_fragment=0x7f0b0143;
    public static final int notification_action=0x7f0b0144;
    public static final int notification_action_tombstone=0x7f0b0145;
    public static final int notification_template_custom_big=0x7f0b0146;
    public static final int notification_template_icon_group=0x7f0b0147;
    public static final int notification_template_part_chronometer=0x7f0b0148;
    public static final int notification_template_part_time=0x7f0b0149;
    /**
     * All values are distinct and strictly increasing, and each is a compile-time constant. So any
     * set of these fields can serve as case labels in one switch without a duplicate-label error,
     * and the same holds for the whole class.
     */
    public static final int np_act_pay_result_scuess=0x7f0b014a;
    public static final int np_act_pteach_teacher_list=0x7f0b014b;
    public static final int np_act_pteachpage2=0x7f0b014c;
    public static final int np_act_teacher_detail2=0x7f0b014d;
    public static final int np_act_teacher_detail_eva=0x7f0b014e;
    public static final int np_act_teacher_introduce=0x7f0b014f;
    public static final int np_act_xiaolei_detail2=0x7f0b0150;
    public static final int np_act_xiaolei_list2=0x7f0b0151;
    public static final int np_big_type_lv_item=0x7f0b0152;
    public static final int np_big_type_tab_layout=0x7f0b0153;
    public static final int np_fragment_pteachpage=0x7f0b0154;
    public static final int np_horizontal_gridview_layout=0x7f0b0155;
    public static final int np_horizontal_xbk_rili_gridview_layout=0x7f0b0156;
    public static final int np_more_eva_layout=0x7f0b0157;
    public static final int np_teacher_lv_item=0x7f0b0158;
    public static final int np_teachers_recommend_lv_item=0x7f0b0159;
    public static final int np_xbk_date_lv_item=0x7f0b015a;
    public static final int np_xbk_lv_item=0x7f0b015b;
    public static final int np_xiaolei_lv_item=0x7f0b015c;
    public static final int np_xiaolei_lv_item2=0x7f0b015d;
    public static final int pay_act_adjust_course=0x7f0b015e;
    public static final int pay_act_adjust_course_result=0x7f0b015f;
    public static final int pay_act_card_buy_order_confirm=0x7f0b0160;
    public static final int pay_act_card_coupon_choose=0x7f0b0161;
    public static final int pay_act_card_result=0x7f0b0162;
    public static final int pay_act_choice_coupons=0x7f0b0163;
    public static final int pay_act_order_concirm_excelent=0x7f0b0164;
    public static final int pay_act_orderconfirm_pteach=0x7f0b0165;
    public static final int pay_act_orderconfirm_pteach_choice=0x7f0b0166;
    public static final int pay_act_orderconfirm_xbk=0x7f0b0167;
    public static final int pay_act_orderconfirm_xbk2=0x7f0b0168;
    public static final int pay_act_pay=0x7f0b0169;
    public static final int pay_act_pay_result_excelent=0x7f0b016a;
    public static final int pay_act_recharge_balance_result=0x7f0b016b;
    public static final int pay_act_store_recharge_balance=0x7f0b016c;
    public static final int pay_act_suit_store=0x7f0b016d;
    /**
     * Another doubled underscore, used as it stands. It is entry 0x016e, decimal 366. It precedes
     * pay_act_xbk_order_detail because after pay_act_xbk_ the next characters are _ (0x5F) and o
     * (0x6F).
     */
    public static final int pay_act_xbk__result=0x7f0b016e;
    public static final int pay_act_xbk_order_detail=0x7f0b016f;
    public static final int pay_act_xbk_result3=0x7f0b0170;
    public static final int pay_act_xbk_share=0x7f0b0171;
    public static final int pay_couopn_lv_item_cika=0x7f0b0172;
    public static final int pay_coupon_lv_item2=0x7f0b0173;
    public static final int pay_coupon_useful_list_item=0x7f0b0174;
    public static final int pay_dialog_paystyle=0x7f0b0175;
    public static final int pay_pteach=0x7f0b0176;
    public static final int pay_xbk_result_grid_item=0x7f0b0177;
    public static final int pteach_banner_item=0x7f0b0178;
    public static final int pteach_rec_teacher_list_item=0x7f0b0179;
    public static final int pteach_teacherevaluate_reply=0x7f0b017a;
    public static final int pteach_waitpay_item=0x7f0b017b;
    public static final int pull_to_refresh_header_horizontal=0x7f0b017c;
    public static final int pull_to_refresh_header_vertical=0x7f0b017d;
    public static final int radiobutton=0x7f0b017e;
    public static final int radiobutton2=0x7f0b017f;
    public static final int rank_mine_week_frag_list_item=0x7f0b0180;
    public static final int recharge_grid_item=0x7f0b0181;
    public static final int recharge_pay_layout=0x7f0b0182;
    public static final int recode_bt_item=0x7f0b0183;
    public static final int recode_list_item=0x7f0b0184;
    /**
     * The three select_dialog_ names take consecutive entries 0x0185 to 0x0187, ordered item,
     * multichoice, singlechoice by their first differing letters i, m and s.
     */
    public static final int select_dialog_item_material=0x7f0b0185;
    public static final int select_dialog_multichoice_material=0x7f0b0186;
    public static final int select_dialog_singlechoice_material=0x7f0b0187;
    public static final int setmeal_lv_item=0x7f0b0188;
    public static final int setting_logout_pop=0x7f0b0189;
    public static final int share_dialog=0x7f0b018a;
    public static final int small_course_explist_child_item=0x7f0b018b;
    public static final int small_course_explist_group_item=0x7f0b018c;
    public static final int store_allstore=0x7f0b018d;
    public static final int store_allstore_item=0x7f0b018e;
    public static final int store_banner_img=0x7f0b018f;
    public static final int store_banner_pointer=0x7f0b0190;
    public static final int store_classes_page=0x7f0b0191;
    public static final int store_date_item=0x7f0b0192;
    public static final int store_item_excelent=0x7f0b0193;
    public static final int store_item_pteach=0x7f0b0194;
    public static final int store_item_setmeal=0x7f0b0195;
    public static final int store_item_teacher=0x7f0b0196;
    public static final int store_p_type=0x7f0b0197;
    public static final int store_p_typeother=0x7f0b0198;
    public static final int store_site_page=0x7f0b0199;
    public static final int stores_lv_item=0x7f0b019a;
    public static final int stu_sign_wave_animator=0x7f0b019b;
    /**
     * Entry 0x019c is decimal 412. It follows stu_sign_wave_animator because the second letters
     * compare t (0x74) against u (0x75).
     */
    public static final int support_simple_spinner_dropdown_item=0x7f0b019c;
    public static final int tab_view=0x7f0b019d;
    public static final int teacher_course_ranktip_layout=0x7f0b019e;
    public static final int teacher_course_type_number_layout=0x7f0b019f;
    public static final int teacher_exprience_list_item=0x7f0b01a0;
    public static final int teacher_grown_currentmonth_list_item=0x7f0b01a1;
    public static final int teacher_grown_currentmonth_list_item_grid_item=0x7f0b01a2;
    public static final int teacher_pteach_stu_lv_item=0x7f0b01a3;
    public static final int teacher_salary_lv_item=0x7f0b01a4;
    public static final int teacher_stu_msg_course_lv_item=0x7f0b01a5;
    public static final int teacher_stu_msg_head=0x7f0b01a6;
    public static final int teacher_stu_sign_show_lv_item=0x7f0b01a7;
    public static final int text_kenel_layout=0x7f0b01a8;
    /**
     * Masking any of these values with 0xffff gives its rank, and shifting right by sixteen gives
     * 0x7f0b for every one of them. For toast_util_layout, 0x7f0b01a9 & 0xffff is 0x01a9, decimal
     * 425, so 425 names sort before it.
     */
    public static final int toast_util_layout=0x7f0b01a9;
    public static final int ugc_detial_delete=0x7f0b01aa;
    public static final int user_type_item=0x7f0b01ab;
    public static final int video_answer_item=0x7f0b01ac;
    public static final int video_answer_page=0x7f0b01ad;
    public static final int video_comment_page=0x7f0b01ae;
    public static final int video_comment_user_item=0x7f0b01af;
    public static final int video_detail_page=0x7f0b01b0;
    public static final int video_product=0x7f0b01b1;
    public static final int video_share=0x7f0b01b2;
    public static final int view_danger_level_childview=0x7f0b01b3;
    public static final int vip_act_sale_card=0x7f0b01b4;
    public static final int wel_couese_item=0x7f0b01b5;
    public static final int wel_pop=0x7f0b01b6;
    public static final int xbk_order_course_know=0x7f0b01b7;
    public static final int xbk_order_detail_paystyle_lv_item=0x7f0b01b8;
    /**
     * The yoga_ names close the list from 0x01b9, decimal 441, because y is the highest leading
     * letter used. Within them, yoga_act_ names come before yoga_course_ names because a sorts
     * before c.
     */
    public static final int yoga_act_course_detail=0x7f0b01b9;
    public static final int yoga_act_course_eva=0x7f0b01ba;
    public static final int yoga_act_gongyue=0x7f0b01bb;
    public static final int yoga_act_map_stores=0x7f0b01bc;
    public static final int yoga_act_store_detail=0x7f0b01bd;
    public static final int yoga_course_introduce_layout=0x7f0b01be;
    public static final int yoga_course_list_date_grid_layout=0x7f0b01bf;
    public static final int yoga_course_list_gridview_item=0x7f0b01c0;
    public static final int yoga_course_user_eva_lv_item=0x7f0b01c1;
    public static final int yoga_dialog_area_layout=0x7f0b01c2;
    public static final int yoga_dialog_course_date=0x7f0b01c3;
    public static final int yoga_dialog_gridview_item=0x7f0b01c4;
    public static final int yoga_frag_coursepage=0x7f0b01c5;
    public static final int yoga_frag_page=0x7f0b01c6;
    public static final int yoga_frag_pteachpage=0x7f0b01c7;
    public static final int yoga_frag_storespage=0x7f0b01c8;
    public static final int yoga_fragment_eva_all=0x7f0b01c9;
    public static final int yoga_fragment_eva_bad=0x7f0b01ca;
    public static final int yoga_fragment_eva_best=0x7f0b01cb;
    public static final int yoga_fragment_eva_better=0x7f0b01cc;
    public static final int yoga_fragment_eva_havepic=0x7f0b01cd;
    public static final int yoga_fragment_eva_thecourse=0x7f0b01ce;
    public static final int yoga_gridview_item2=0x7f0b01cf;
    /**
     * The four yoga_stores_lv_item names take the last entries in the order item0, item1, item2
     * and item2new, since a name that is a prefix of another sorts before it.
     */
    public static final int yoga_stores_lv_item0=0x7f0b01d0;
    public static final int yoga_stores_lv_item1=0x7f0b01d1;
    public static final int yoga_stores_lv_item2=0x7f0b01d2;
    /**
     * This is the last and highest field. Its entry is 0x01d3, decimal 467, so counting from zero
     * the class holds 468 constants, and its full decimal value is 2131427328 plus 467, or
     * 2131427795. Every value lies below 0x80000000, so each is a positive int.
     */
    public static final int yoga_stores_lv_item2new=0x7f0b01d3;
}
