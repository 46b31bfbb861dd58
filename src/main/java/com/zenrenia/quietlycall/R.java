package com.zenrenia.quietlycall;

public final class R {
  private R() {}

  public static final class anim {
    public static int dialog_in_from_bottom = 2130772015;

    public static int dialog_in_from_top = 2130772016;

    public static int dialog_out_from_bottom = 2130772017;

    public static int dialog_out_from_top = 2130772018;

    public static int slide_in_left = 2130772060;

    public static int slide_in_right = 2130772061;

    public static int slide_out_left = 2130772062;

    public static int slide_out_right = 2130772063;

    private anim() {}
  }

  public static final class attr {
    public static int backEnabled = 2130968657;

    public static int content = 2130968927;

    public static int enabled = 2130969033;

    public static int icon = 2130969166;

    public static int iconTint = 2130969172;

    public static int rb_color = 2130969700;

    public static int rb_duration = 2130969701;

    public static int rb_radius = 2130969702;

    public static int rb_rippleAmount = 2130969703;

    public static int rb_scale = 2130969704;

    public static int rb_strokeWidth = 2130969705;

    public static int rb_type = 2130969706;

    public static int textColor = 2130969909;

    public static int title = 2130969958;

    public static int value = 2130970015;

    private attr() {}
  }

  public static final class bool {
    public static int abc_config_actionMenuItemAllCaps = 2131034113;

    private bool() {}
  }

  public static final class color {
    public static int black = 2131099722;

    public static int colorAccent = 2131099737;

    public static int colorPrimary = 2131099738;

    public static int colorPrimaryDark = 2131099739;

    public static int dark_green = 2131099740;

    public static int divider = 2131099783;

    public static int dividerLight = 2131099784;

    public static int errorColor = 2131099786;

    public static int favorite = 2131099789;

    public static int goodsUncheckTextColor = 2131099792;

    public static int gray = 2131099793;

    public static int hasNew = 2131099794;

    public static int hintTextColor = 2131099797;

    public static int midDarkGray = 2131100406;

    public static int required = 2131100485;

    public static int ripple = 2131100486;

    public static int subTextColor = 2131100520;

    public static int tabUncheckedTextColor = 2131100527;

    public static int textColor = 2131100530;

    public static int transparent = 2131100533;

    public static int vip = 2131100535;

    public static int white = 2131100536;

    public static int yahei = 2131100537;

    private color() {}
  }

  public static final class drawable {
    public static int add_contact = 2131230839;

    public static int answer = 2131230840;

    public static int back_1 = 2131230906;

    public static int btn_wxlogin_bg = 2131231080;

    public static int call_bg = 2131231081;

    public static int call_head = 2131231082;

    public static int call_head_mask = 2131231083;

    public static int chk_bg = 2131231084;

    public static int contact_call = 2131231085;

    public static int contact_item_bg = 2131231086;

    public static int contact_item_head = 2131231087;

    public static int del = 2131231088;

    public static int dial_bg_1 = 2131231094;

    public static int dial_bg_2 = 2131231095;

    public static int edittext_frame_bg = 2131231098;

    public static int empty = 2131231099;

    public static int func_1 = 2131231101;

    public static int func_2 = 2131231102;

    public static int func_3 = 2131231103;

    public static int goods_bg = 2131231106;

    public static int goods_item_checked = 2131231107;

    public static int goods_item_normal = 2131231108;

    public static int hang_up = 2131231109;

    public static int ic_add_sms = 2131231111;

    public static int ic_back = 2131231113;

    public static int ic_browser = 2131231114;

    public static int ic_call_in = 2131231121;

    public static int ic_call_no_answer = 2131231122;

    public static int ic_call_out = 2131231123;

    public static int ic_checked = 2131231124;

    public static int ic_douyin = 2131231127;

    public static int ic_mute = 2131231136;

    public static int ic_mute_checked = 2131231137;

    public static int ic_qq = 2131231138;

    public static int ic_right_arrow = 2131231139;

    public static int ic_send_sms = 2131231141;

    public static int ic_settings = 2131231142;

    public static int ic_speaker = 2131231143;

    public static int ic_speaker_checked = 2131231144;

    public static int ic_tab_call_record_checked = 2131231146;

    public static int ic_tab_call_record_uncheck = 2131231147;

    public static int ic_tab_contact_checked = 2131231148;

    public static int ic_tab_contact_uncheck = 2131231149;

    public static int ic_tab_dail_checked = 2131231150;

    public static int ic_tab_dail_uncheck = 2131231151;

    public static int ic_tab_mine_checked = 2131231152;

    public static int ic_tab_mine_uncheck = 2131231153;

    public static int ic_task = 2131231154;

    public static int ic_toggle_off = 2131231155;

    public static int ic_toggle_on = 2131231156;

    public static int ic_tool_call = 2131231157;

    public static int ic_tool_settings = 2131231158;

    public static int ic_tool_sms = 2131231159;

    public static int ic_uncheck = 2131231160;

    public static int ic_wechat = 2131231161;

    public static int img_head = 2131231164;

    public static int input_bg = 2131231165;

    public static int item_bg = 2131231166;

    public static int key_0 = 2131231176;

    public static int key_1 = 2131231177;

    public static int key_2 = 2131231178;

    public static int key_3 = 2131231179;

    public static int key_4 = 2131231180;

    public static int key_5 = 2131231181;

    public static int key_6 = 2131231182;

    public static int key_7 = 2131231183;

    public static int key_8 = 2131231184;

    public static int key_9 = 2131231185;

    public static int key_jing = 2131231186;

    public static int key_xing = 2131231187;

    public static int lingqian = 2131231444;

    public static int login_icon = 2131231447;

    public static int login_top = 2131231448;

    public static int logo = 2131231449;

    public static int mock_call_top = 2131231472;

    public static int red_pack_1 = 2131231525;

    public static int red_pack_2 = 2131231526;

    public static int red_pack_3 = 2131231527;

    public static int red_pack_add = 2131231528;

    public static int red_pack_back = 2131231529;

    public static int red_pack_more = 2131231530;

    public static int sms_input_bg = 2131231675;

    public static int text_cursor = 2131231685;

    public static int top_round = 2131231688;

    public static int transfer_success = 2131231689;

    public static int white_circle = 2131231696;

    public static int white_round_10dp_bg = 2131231697;

    public static int white_round_4dp_bg = 2131231698;

    public static int white_round_8dp_bg = 2131231699;

    private drawable() {}
  }

  public static final class id {
    public static int adContainer = 2131296335;

    public static int bg = 2131296643;

    public static int btnBind = 2131296652;
    public static int btnClose = 2131296653;

    public static int btnDial = 2131296654;

    public static int btnDialAnonymous = 2131296655;

    public static int btnGenerate = 2131296656;

    public static int btnLogin = 2131296657;

    public static int btnLogout = 2131296658;

    public static int btnPay = 2131296659;

    public static int btnSave = 2131296660;

    public static int btnWXLogin = 2131296662;

    public static int chkAgree = 2131296704;

    public static int codeBg = 2131296715;

    public static int container = 2131296745;

    public static int content = 2131296746;

    public static int contentBg = 2131296747;

    public static int customBannerContainer = 2131296766;

    public static int customSplashContainer = 2131296768;

    public static int del = 2131296778;

    public static int descBg = 2131296782;

    public static int divider = 2131296800;

    public static int etCode = 2131296839;

    public static int etContact = 2131296840;

    public static int etContent = 2131296841;

    public static int etDesc = 2131296842;

    public static int etMoney = 2131296843;

    public static int etName = 2131296844;

    public static int etPassword = 2131296846;

    public static int etPhone = 2131296847;

    public static int fillRipple = 2131296854;

    public static int goodsTag = 2131296879;

    public static int headBg = 2131296887;

    public static int itemAgreement = 2131296919;

    public static int itemCancelAccount = 2131296920;

    public static int itemCheckUpdate = 2131296921;

    public static int itemContact = 2131296922;

    public static int itemDouYin = 2131296923;

    public static int itemFeedback = 2131296924;

    public static int itemMockCall = 2131296925;

    public static int itemOnlineService = 2131296926;

    public static int itemPermissionMgr = 2131296927;

    public static int itemPersonalInfo = 2131296928;

    public static int itemPolicy = 2131296929;

    public static int itemPrivacySettings = 2131296930;

    public static int itemQQ = 2131296931;

    public static int itemRefund = 2131296932;

    public static int itemSdkList = 2131296933;

    public static int iv = 2131296935;

    public static int iv1 = 2131296936;

    public static int iv2 = 2131296937;

    public static int ivAdd = 2131296939;

    public static int ivAnswer = 2131296940;

    public static int ivBack = 2131296942;

    public static int ivDial = 2131296944;

    public static int ivEmpty = 2131296945;

    public static int ivEnd = 2131296946;

    public static int ivHangUp = 2131296947;

    public static int ivHead = 2131296948;

    public static int ivHeadMask = 2131296949;

    public static int ivLingQian = 2131296951;

    public static int ivPersonalAds = 2131296952;

    public static int ivSend = 2131296953;

    public static int ivState = 2131296954;

    public static int ivTop = 2131296955;

    public static int ivTransfer = 2131296956;

    public static int key0 = 2131296963;

    public static int key1 = 2131296964;

    public static int key2 = 2131296965;

    public static int key3 = 2131296966;

    public static int key5 = 2131296967;

    public static int key8 = 2131296968;

    public static int labelContent = 2131297671;

    public static int labelDesc = 2131297673;

    public static int labelHead = 2131297675;

    public static int labelMoney = 2131297677;

    public static int labelName = 2131297678;

    public static int labelPhone = 2131297682;

    public static int labelReceiveTime = 2131297684;

    public static int labelTag = 2131297688;

    public static int labelTime = 2131297689;

    public static int layout1 = 2131297699;

    public static int layoutAction = 2131297700;

    public static int layoutAgree = 2131297702;

    public static int layoutBottom = 2131297703;

    public static int layoutKeyboard = 2131297705;

    public static int layoutMoney = 2131297706;

    public static int layoutPay = 2131297710;

    public static int moneyBg = 2131297783;

    public static int nameBg = 2131297818;

    public static int passwordBg = 2131297915;

    public static int payDivider = 2131297919;

    public static int phoneBg = 2131297923;

    public static int progressBar = 2131297932;

    public static int recyclerView = 2131297943;

    public static int rootView = 2131297967;

    public static int space = 2131298335;

    public static int space1 = 2131298336;

    public static int space2 = 2131298337;

    public static int space3 = 2131298338;

    public static int statusBar = 2131298362;

    public static int strokeRipple = 2131298367;

    public static int titleBar = 2131298408;

    public static int toolbar = 2131298413;

    public static int topView = 2131298416;

    public static int tv = 2131298443;

    public static int tv1 = 2131298444;

    public static int tvAdTip = 2131298445;

    public static int tvAdd = 2131298446;

    public static int tvAgreeText = 2131298447;

    public static int tvAgreement = 2131298448;

    public static int tvAnalogCall = 2131298450;

    public static int tvAnalogSms = 2131298451;

    public static int tvAppName = 2131298452;

    public static int tvCancel = 2131298453;

    public static int tvContact = 2131298456;

    public static int tvContent = 2131298457;

    public static int tvDelete = 2131298458;

    public static int tvDesc = 2131298459;

    public static int tvDial = 2131298462;

    public static int tvDurationDesc = 2131298463;

    public static int tvGiveDesc = 2131298466;

    public static int tvIcp = 2131298468;

    public static int tvMine = 2131298469;

    public static int tvModify = 2131298470;

    public static int tvMoney = 2131298471;

    public static int tvName = 2131298475;

    public static int tvNegative = 2131298476;

    public static int tvPerMgrTip = 2131298484;

    public static int tvPersonalAds = 2131298485;

    public static int tvPhone = 2131298486;

    public static int tvPositive = 2131298487;

    public static int tvPrice = 2131298488;

    public static int tvReceive = 2131298492;

    public static int tvReceiveTime = 2131298493;

    public static int tvRecord = 2131298494;

    public static int tvSelectOtherType = 2131298498;

    public static int tvSettings = 2131298499;

    public static int tvSubTitle = 2131298504;

    public static int tvSubmit = 2131298505;

    public static int tvSymbol = 2131298506;

    public static int tvTest = 2131298507;

    public static int tvTime = 2131298508;

    public static int tvTip = 2131298509;

    public static int tvTitle = 2131298510;

    public static int tvTransfer = 2131298511;

    public static int tvTransferTime = 2131298512;

    public static int tvUsername = 2131298514;

    public static int tvVersion = 2131298515;

    public static int verticalGuideline = 2131298532;

    public static int webView = 2131298547;

    private id() {}
  }

  public static final class layout {
    public static int add_contact_activity = 2131492897;

    public static int answer_call_activity = 2131492898;

    public static int bind_phone_activity = 2131492997;

    public static int call_activity = 2131492998;

    public static int call_record_fragment = 2131492999;

    public static int call_task_item = 2131493000;

    public static int contact_fragment = 2131493001;

    public static int contact_item = 2131493002;

    public static int dial_fragment = 2131493019;

    public static int feedback_activity = 2131493022;

    public static int free_mine_fragment = 2131493023;

    public static int generate_call_activity = 2131493024;

    public static int generate_sms_activity = 2131493025;

    public static int goods_item = 2131493026;

    public static int load_dialog = 2131493239;

    public static int login_activity = 2131493240;

    public static int main_activity = 2131493247;

    public static int mine_fragment = 2131493262;

    public static int mock_ling_qian_activity = 2131493264;

    public static int mock_red_pack_activity = 2131493265;

    public static int mock_transfer_activity = 2131493266;

    public static int my_alert_dialog = 2131493299;

    public static int new_or_edit_time_call_activity = 2131493301;
    public static int permission_mgr_activity = 2131493312;

    public static int phone_confirm_dialog = 2131493313;

    public static int phone_login_activity = 2131493314;

    public static int policy_dialog = 2131493317;

    public static int privacy_settings_activity = 2131493318;

    public static int record_item = 2131493320;

    public static int refund_activity = 2131493321;
    public static int reset_password_activity = 2131493322;

    public static int select_login_type_dialog = 2131493452;

    public static int settings_activity = 2131493454;

    public static int show_call_activity = 2131493455;

    public static int show_ling_qian_activity = 2131493456;

    public static int show_red_pack_activity = 2131493457;

    public static int show_sms_activity = 2131493458;

    public static int show_transfer_activity = 2131493459;

    public static int splash_activity = 2131493461;

    public static int time_call_fragment = 2131493463;

    public static int web_view_activity = 2131493466;

    private layout() {}
  }

  public static final class mipmap {
    public static int my_launcher_icon = 2131623960;

    private mipmap() {}
  }

  public static final class raw {
    public static int dial = 2131755008;

    private raw() {}
  }

  public static final class string {
    public static int about = 2131820571;

    public static int add = 2131820572;

    public static int add_care_for = 2131820573;

    public static int agree = 2131820595;

    public static int alarm = 2131820596;

    public static int alarm_tip = 2131820597;

    public static int and = 2131820601;

    public static int anwser_call = 2131820603;
    public static int app_name = 2131820638;

    public static int app_recommendations = 2131820639;

    public static int ask_for_help = 2131820641;

    public static int at_least_10_char = 2131820642;

    public static int at_most_five = 2131820643;

    public static int back_running_notifi_msg = 2131820664;

    public static int back_running_notifi_title = 2131820665;

    public static int back_running_setting_prompt = 2131820666;

    public static int background_location_optimize = 2131820667;

    public static int call = 2131820694;

    public static int camouflage_calls = 2131820702;

    public static int can_add = 2131820703;

    public static int cancel = 2131820704;

    public static int cancel_failed = 2131820705;

    public static int cancel_location_auth_alert_msg = 2131820706;

    public static int cannot_add_self = 2131820707;

    public static int change_password = 2131820708;

    public static int change_phone_num = 2131820709;

    public static int close = 2131820714;

    public static int common_problem = 2131820715;

    public static int contact = 2131820716;

    public static int contact_info_parse_fail = 2131820717;

    public static int copy = 2131820718;

    public static int current_version_new = 2131820719;

    public static int dear = 2131820720;

    public static int delete = 2131820721;

    public static int delete_alert_msg = 2131820722;

    public static int delete_auth = 2131820723;

    public static int delete_carefor_alert_msg = 2131820724;

    public static int delete_failed = 2131820725;

    public static int download = 2131820726;

    public static int email = 2131820727;

    public static int email_copied = 2131820728;

    public static int emergency_assistance = 2131820729;

    public static int emergency_assistance_alert_msg = 2131820730;

    public static int exit_app_completely = 2131820733;

    public static int feedback = 2131820737;

    public static int feedback_content = 2131820738;

    public static int find_new_ver = 2131820739;

    public static int forced_offline_msg = 2131820740;

    public static int get_new_ver = 2131820741;

    public static int go_open = 2131820742;

    public static int go_setting = 2131820743;

    public static int good_things_recommendations = 2131820744;

    public static int got_it = 2131820745;

    public static int ignore = 2131820750;

    public static int input_other_side_phone = 2131820752;

    public static int invite_alert_msg = 2131820753;

    public static int invite_code_copied = 2131820754;

    public static int invite_code_generate_fail = 2131820755;

    public static int invite_friends = 2131820756;

    public static int invite_now = 2131820757;

    public static int invite_register = 2131820758;

    public static int lack_permissions = 2131820804;

    public static int load_fail_try_later = 2131820807;

    public static int locate = 2131820808;

    public static int location = 2131820809;

    public static int location_optimize = 2131820810;

    public static int login = 2131820811;

    public static int login_fail_server_error = 2131820812;

    public static int login_failed = 2131820813;

    public static int logout = 2131820814;

    public static int mine = 2131820853;

    public static int modify_fail = 2131820854;

    public static int modify_nickname = 2131820855;

    public static int mofify_success = 2131820856;

    public static int msg = 2131820857;

    public static int my_auth = 2131820920;

    public static int my_auth_description = 2131820921;

    public static int my_invite_code = 2131820922;

    public static int myself = 2131820923;

    public static int newest_location = 2131820924;

    public static int nickname = 2131820925;

    public static int no_location_yet = 2131820926;

    public static int no_msg_prompt = 2131820927;

    public static int no_record = 2131820928;

    public static int not_finished_watching_the_video = 2131820929;

    public static int not_found_phone_num = 2131820930;

    public static int not_get_location_info = 2131820931;

    public static int num_not_register = 2131820932;

    public static int ok = 2131820933;

    public static int online_service = 2131820934;

    public static int open_notification_alert_msg = 2131820935;

    public static int open_now = 2131820936;

    public static int order_create_fail_try_later = 2131820937;

    public static int pay_result_query_fail = 2131820943;

    public static int pay_tip_content = 2131820944;

    public static int permission_deny_cannot_call_phone = 2131820945;

    public static int permissions_declaration = 2131820946;

    public static int phone_num = 2131820947;

    public static int phone_num_error = 2131820948;

    public static int play_alarm = 2131820957;

    public static int please_input_feedback = 2131820958;

    public static int please_input_invitation_code = 2131820959;

    public static int please_input_new_password = 2131820960;

    public static int please_input_nickname = 2131820961;

    public static int please_input_old_password = 2131820962;

    public static int please_input_password = 2131820963;

    public static int please_input_phone = 2131820964;

    public static int please_input_verify_code = 2131820965;

    public static int please_read_private_policy_and_agree = 2131820966;

    public static int please_reinput_password = 2131820967;

    public static int private_policy = 2131820968;

    public static int problem_care_for_need_pay = 2131820969;

    public static int problem_location_error = 2131820970;

    public static int problem_location_need_auth = 2131820971;

    public static int problem_why_need_auto_launch = 2131820972;

    public static int qq_copied = 2131820973;

    public static int read_and_agree = 2131820974;

    public static int realtime_location = 2131820975;

    public static int refresh = 2131820976;

    public static int refuse = 2131820977;

    public static int register = 2131820978;

    public static int register_fail_server_error = 2131820979;

    public static int register_success = 2131820980;

    public static int relogin = 2131820981;

    public static int renew = 2131820982;

    public static int req_add_to_bat_optimizations = 2131820983;

    public static int request_permission = 2131820984;

    public static int request_permissions = 2131820985;

    public static int rule = 2131820986;

    public static int safe_alert_msg = 2131820987;

    public static int screenshot_optional = 2131820988;

    public static int send = 2131821164;

    public static int send_email = 2131821165;

    public static int send_req = 2131821166;

    public static int server_access_fail_try_later = 2131821167;

    public static int service_qq = 2131821168;

    public static int set_fail = 2131821169;

    public static int set_nickname = 2131821170;

    public static int set_now = 2131821171;

    public static int set_success = 2131821172;

    public static int share_location = 2131821173;

    public static int start_chat = 2131821343;

    public static int stop_play_alarm = 2131821345;

    public static int submit = 2131821346;

    public static int submitted_failed = 2131821347;

    public static int submitted_successfully = 2131821348;

    public static int submitting = 2131821349;

    public static int talk_later = 2131821350;

    public static int today = 2131821351;

    public static int track_record = 2131821352;

    public static int two_password_inputs_diff = 2131821353;

    public static int update_content = 2131821354;

    public static int urgent = 2131821355;

    public static int user_agreement = 2131821356;

    public static int user_info = 2131821357;

    public static int user_info_get_failed = 2131821358;

    public static int value_cannot_set_to_empty = 2131821359;

    public static int verify_code = 2131821360;

    public static int version_pattern = 2131821361;

    public static int view_detail = 2131821362;

    public static int view_path = 2131821363;

    public static int vip_left_days_pattern = 2131821364;

    public static int waring = 2131821365;

    public static int yesterday = 2131821366;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131886092;

    public static int AppTheme_AdAttribution = 2131886093;

    public static int AppTheme_AppBarOverlay = 2131886094;

    public static int AppTheme_PopupOverlay = 2131886095;

    public static int DialogAnimFromBottom = 2131886388;

    public static int MenuStyle = 2131886423;

    public static int RoundButtonStyle = 2131886447;

    public static int RoundButtonStyle_Fill = 2131886448;

    public static int RoundButtonStyle_Stroke = 2131886449;

    public static int Theme_Splash = 2131886754;

    private style() {}
  }

  public static final class styleable {
    public static int RippleLayout_rb_color = 0;

    public static int RippleLayout_rb_duration = 1;

    public static int RippleLayout_rb_radius = 2;

    public static int RippleLayout_rb_rippleAmount = 3;

    public static int RippleLayout_rb_scale = 4;

    public static int RippleLayout_rb_strokeWidth = 5;

    public static int RippleLayout_rb_type = 6;

    public static int TitleBar_backEnabled = 0;

    public static int TitleBar_textColor = 1;

    public static int TitleBar_title = 2;

    public static int[] RippleLayout = new int[] {
      2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706
    };

    public static int[] TitleBar = new int[] {
      2130968657, 2130969909, 2130969958
    };

    private styleable() {}
  }

  public static final class xml {
    public static int network_security_config = 2132017163;

    private xml() {}
  }
}
