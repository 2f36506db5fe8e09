package com.brirodex.buttontocount;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int azkar_texts = 2130903046;

    public static final int azkar_titles = 2130903045;

    public static final int doaa_counts = 2130903043;

    public static final int doaa_texts = 2130903042;

    public static final int hadith_texts = 2130903044;

    public static final int video_titles = 2130903040;

    public static final int video_urls = 2130903041;
  }

  public static final class attr {
    private attr() {}

    public static final int outlineColor = 2130772750;

    public static final int outlineSize = 2130772751;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131099681;

    public static final int fav_grey = 2131099762;

    public static final int ic_launcher_background = 2131099767;

    public static final int main_color = 2131100086;

    public static final int margin = 2131100087;

    public static final int purple_200 = 2131100254;

    public static final int purple_500 = 2131100255;

    public static final int purple_700 = 2131100256;

    public static final int red = 2131100258;

    public static final int teal_200 = 2131100271;

    public static final int teal_700 = 2131100272;

    public static final int white = 2131100278;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 2131165266;

    public static final int activity_vertical_margin = 2131165267;

    public static final int fab_margin = 2131165369;

    public static final int nav_header_height = 2131165776;

    public static final int nav_header_vertical_spacing = 2131165777;
  }

  public static final class drawable {
    private drawable() {}

    public static final int aqsa = 2131230808;

    public static final int azkar_app = 2131230811;

    public static final int background_ads = 2131230812;

    public static final int bacwhats = 2131230813;

    public static final int button_shape = 2131230822;

    public static final int circ = 2131230823;

    public static final int circular = 2131230824;

    public static final int circular_main = 2131230825;

    public static final int circular_sabha = 2131230826;

    public static final int contact = 2131231059;

    public static final int direct_qibla = 2131230851;

    public static final int download = 2131230852;

    public static final int drawable_splash_screen = 2131230853;

    public static final int halat = 2131231060;

    public static final int ic_arrow = 2131230935;

    public static final int ic_baseline_add_24 = 2131230936;

    public static final int ic_baseline_content_copy_24 = 2131230937;

    public static final int ic_baseline_email_24 = 2131230938;

    public static final int ic_baseline_exit_to_app_24 = 2131230939;

    public static final int ic_baseline_favorite_border_24 = 2131230940;

    public static final int ic_baseline_first_page_24 = 2131230941;

    public static final int ic_baseline_fullscreen_24 = 2131230942;

    public static final int ic_baseline_info_24 = 2131230943;

    public static final int ic_baseline_not_interested_24 = 2131230944;

    public static final int ic_baseline_remove_24 = 2131230945;

    public static final int ic_baseline_sd_storage_24 = 2131230946;

    public static final int ic_baseline_settings_24 = 2131230947;

    public static final int ic_baseline_share_24 = 2131230948;

    public static final int ic_baseline_star_rate_24 = 2131230949;

    public static final int ic_baseline_video_settings_24 = 2131230950;

    public static final int ic_baseline_wallpaper_24 = 2131230951;

    public static final int ic_content_copy_black_24dp2 = 2131230953;

    public static final int ic_delete_black_24dp = 2131230954;

    public static final int ic_favorite_black_24dp = 2131230955;

    public static final int ic_ff = 2131230956;

    public static final int ic_fullscreen_exit = 2131230957;

    public static final int ic_launcher_background = 2131230959;

    public static final int ic_launcher_foreground = 2131230960;

    public static final int ic_media_pause = 2131230964;

    public static final int ic_media_play = 2131230965;

    public static final int ic_media_seek_backward = 2131230966;

    public static final int ic_media_seek_forward = 2131230967;

    public static final int ic_messenger = 2131230968;

    public static final int ic_next_episode = 2131230973;

    public static final int ic_pause = 2131230975;

    public static final int ic_play = 2131230976;

    public static final int ic_previous_episode = 2131230977;

    public static final int ic_quality = 2131230978;

    public static final int ic_raw = 2131230979;

    public static final int ic_share = 2131230980;

    public static final int ic_speed = 2131230981;

    public static final int ic_whatsapp = 2131230982;

    public static final int img_1 = 2131230983;

    public static final int img_2 = 2131230984;

    public static final int img_3 = 2131230985;

    public static final int img_4 = 2131230986;

    public static final int img_5 = 2131230987;

    public static final int img_6 = 2131230988;

    public static final int img_7 = 2131230989;

    public static final int kabaa = 2131230990;

    public static final int like = 2131231061;

    public static final int m = 2131230991;

    public static final int main_img = 2131231000;

    public static final int main_item_shape = 2131231001;

    public static final int mohamed = 2131231012;

    public static final int more = 2131231013;

    public static final int more_zakr = 2131231014;

    public static final int muhammad_svg = 2131231025;

    public static final int needle = 2131231027;

    public static final int postdesigner = 2131231062;

    public static final int qibla = 2131231040;

    public static final int quran_color_app = 2131231041;

    public static final int quran_white_app = 2131231042;

    public static final int quranlogo = 2131231063;

    public static final int sabiha = 2131231064;

    public static final int shape_ring = 2131231043;

    public static final int share = 2131231065;

    public static final int star = 2131231044;

    public static final int videoplayer = 2131231066;

    public static final int wall_0 = 2131231049;

    public static final int wall_1 = 2131231050;

    public static final int wall_2 = 2131231051;

    public static final int wall_3 = 2131231052;

    public static final int wall_4 = 2131231053;

    public static final int wall_5 = 2131231054;

    public static final int wall_6 = 2131231055;

    public static final int wall_7 = 2131231056;

    public static final int wall_8 = 2131231057;

    public static final int wall_9 = 2131231058;
  }

  public static final class font {
    private font() {}

    public static final int arab = 2131296256;

    public static final int arefbold = 2131296257;

    public static final int fonts = 2131296258;

    public static final int kawkabbold = 2131296259;

    public static final int mymainfont = 2131296260;
  }

  public static final class id {
    private id() {}

    public static final int DesOfAppToInstall = 2131362465;

    public static final int Progress = 2131361799;

    public static final int action_settings = 2131361861;

    public static final int adView = 2131361865;

    public static final int adanSoundMethod = 2131361866;

    public static final int adanSoundTxt = 2131361867;

    public static final int all_layout = 2131361875;

    public static final int appbar = 2131361881;

    public static final int asrSwitch = 2131361884;

    public static final int asrTime = 2131361885;

    public static final int bt_fullscreen = 2131361907;

    public static final int close_app_reminder = 2131362469;

    public static final int collapsing_toolbar = 2131361937;

    public static final int cop = 2131361947;

    public static final int copy = 2131361948;

    public static final int custom_btn = 2131362470;

    public static final int dahrSwitch = 2131361955;

    public static final int dahrTime = 2131361956;

    public static final int downVideo = 2131361978;

    public static final int drawer_layout = 2131361987;

    public static final int eight = 2131361998;

    public static final int eleven = 2131362000;

    public static final int emptyList = 2131362001;

    public static final int exo_duration = 2131362020;

    public static final int exo_ffwd = 2131362024;

    public static final int exo_pause = 2131362035;

    public static final int exo_play = 2131362036;

    public static final int exo_position = 2131362039;

    public static final int exo_progress = 2131362041;

    public static final int exo_rew = 2131362044;

    public static final int face = 2131362059;

    public static final int fajrSwitch = 2131362061;

    public static final int fajrTime = 2131362062;

    public static final int fav = 2131362063;

    public static final int favo = 2131362064;

    public static final int fifteen = 2131362065;

    public static final int five = 2131362076;

    public static final int flag = 2131362080;

    public static final int four = 2131362084;

    public static final int fourteen = 2131362085;

    public static final int header = 2131362099;

    public static final int heading = 2131362101;

    public static final int hijryD = 2131362103;

    public static final int imageCompass = 2131362115;

    public static final int imageView = 2131362116;

    public static final int img = 2131362117;

    public static final int info = 2131362120;

    public static final int installappfrommoreImage = 2131362466;

    public static final int ishaSwitch = 2131362123;

    public static final int ishaTime = 2131362124;

    public static final int layout_1 = 2131362131;

    public static final int layout_2 = 2131362132;

    public static final int layout_3 = 2131362133;

    public static final int layout_4 = 2131362134;

    public static final int layout_5 = 2131362135;

    public static final int layout_6 = 2131362136;

    public static final int layout_stopAlarm = 2131362137;

    public static final int layoutofinstallapp = 2131362467;

    public static final int layoutofitem = 2131362138;

    public static final int link = 2131362461;

    public static final int maghribSwitch = 2131362148;

    public static final int maghribTime = 2131362149;

    public static final int meladyD = 2131362175;

    public static final int messenger = 2131362177;

    public static final int methodTxt = 2131362178;

    public static final int minusSize = 2131362181;

    public static final int nameOfAppToInstall = 2131362468;

    public static final int nav_rate = 2131362213;

    public static final int nav_send = 2131362214;

    public static final int nav_share = 2131362215;

    public static final int nav_view = 2131362216;

    public static final int nav_youtube = 2131362217;

    public static final int needle = 2131362225;

    public static final int nextPray_layout = 2131362229;

    public static final int nine = 2131362230;

    public static final int no_ads = 2131362233;

    public static final int numbercount = 2131362240;

    public static final int numberrepeat = 2131362462;

    public static final int one = 2131362244;

    public static final int onehour = 2131362471;

    public static final int playMusic = 2131362265;

    public static final int player_view = 2131362266;

    public static final int plusSize = 2131362267;

    public static final int progress_bar = 2131362270;

    public static final int randomtextzakr = 2131362274;

    public static final int recycler_viewbookmark = 2131362277;

    public static final int relav = 2131362278;

    public static final int repeatTime = 2131362279;

    public static final int reset = 2131362464;

    public static final int ringsName = 2131362285;

    public static final int rv = 2131362288;

    public static final int scrollvie = 2131362299;

    public static final int search = 2131362300;

    public static final int seek_sound_volume = 2131362472;

    public static final int select_on_click = 2131362312;

    public static final int select_zakr = 2131362313;

    public static final int seven = 2131362316;

    public static final int shar = 2131362317;

    public static final int share = 2131362318;

    public static final int show = 2131362322;

    public static final int showAdsLayout = 2131362323;

    public static final int simpleGridView = 2131362327;

    public static final int six = 2131362329;

    public static final int sixteen = 2131362330;

    public static final int sound1 = 2131362473;

    public static final int sound2 = 2131362474;

    public static final int sound3 = 2131362475;

    public static final int sound4 = 2131362476;

    public static final int sound5 = 2131362477;

    public static final int sound6 = 2131362478;

    public static final int storage = 2131362360;

    public static final int sunriseSwitch = 2131362364;

    public static final int sunriseTime = 2131362365;

    public static final int switchNotify = 2131362368;

    public static final int switchNotifyWhenPhoneOpen = 2131362369;

    public static final int switchOnscreenOff = 2131362370;

    public static final int switchStopAlarmFromTo = 2131362371;

    public static final int switchStopDuringCall = 2131362372;

    public static final int switchreminder = 2131362479;

    public static final int ten = 2131362387;

    public static final int textView = 2131362399;

    public static final int thirteen = 2131362410;

    public static final int three = 2131362411;

    public static final int threehour = 2131362480;

    public static final int timeRemainingNextPray = 2131362413;

    public static final int timeRemainingProgress = 2131362414;

    public static final int title = 2131362463;

    public static final int toolbar = 2131362419;

    public static final int twelve = 2131362431;

    public static final int twenty = 2131362481;

    public static final int two = 2131362432;

    public static final int twohour = 2131362482;

    public static final int txt = 2131362433;

    public static final int txt2 = 2131362434;

    public static final int txtCounter = 2131362435;

    public static final int txtRemainingPrayer = 2131362436;

    public static final int txtShowRepeat = 2131362437;

    public static final int txtShowSoundLevel = 2131362438;

    public static final int txtStringDate_layout = 2131362439;

    public static final int txt_from_hour = 2131362440;

    public static final int txt_to_hour = 2131362441;

    public static final int wall = 2131362457;

    public static final int wallGridView = 2131362458;

    public static final int whats = 2131362460;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_activate_notification = 2131558428;

    public static final int activity_adan = 2131558429;

    public static final int activity_adan_settingsctivity = 2131558430;

    public static final int activity_all_azkar = 2131558431;

    public static final int activity_azkar_music = 2131558432;

    public static final int activity_bookmark = 2131558433;

    public static final int activity_doaa = 2131558434;

    public static final int activity_get_video = 2131558435;

    public static final int activity_hadith = 2131558436;

    public static final int activity_main = 2131558437;

    public static final int activity_more_app = 2131558438;

    public static final int activity_qibla = 2131558439;

    public static final int activity_rings = 2131558440;

    public static final int activity_sabha = 2131558441;

    public static final int activity_setting = 2131558578;

    public static final int activity_show_one = 2131558442;

    public static final int activity_show_various_azkar = 2131558443;

    public static final int activity_show_video = 2131558444;

    public static final int activity_show_wall = 2131558445;

    public static final int activity_wallpapers = 2131558446;

    public static final int app_bar_main = 2131558447;

    public static final int azkar_all_item = 2131558448;

    public static final int azkar_one_item = 2131558449;

    public static final int azkar_various_item = 2131558450;

    public static final int bookmark_list_row = 2131558575;

    public static final int content_main = 2131558453;

    public static final int custom_controller = 2131558454;

    public static final int doaa_item = 2131558471;

    public static final int hadith_item = 2131558483;

    public static final int item_layout = 2131558576;

    public static final int item_layout2big = 2131558484;

    public static final int mobile = 2131558503;

    public static final int more_item = 2131558504;

    public static final int native_ad = 2131558577;

    public static final int nav_header_main = 2131558535;

    public static final int recycle_item = 2131558552;

    public static final int rings_item = 2131558553;

    public static final int wallpaper = 2131558574;
  }

  public static final class menu {
    private menu() {}

    public static final int activity_main_drawer = 2131623936;

    public static final int adan_methods = 2131623937;

    public static final int adan_settings = 2131623938;

    public static final int adan_sound = 2131623939;

    public static final int adan_sound_method = 2131623940;

    public static final int favourite = 2131623941;

    public static final int hadith_search = 2131623942;

    public static final int main = 2131623943;

    public static final int plus_minus_azkar = 2131623944;

    public static final int sabha = 2131623945;

    public static final int zakrnameforsabha = 2131623946;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131689472;

    public static final int ic_launcher_foreground = 2131689473;

    public static final int ic_launcher_round = 2131689474;
  }

  public static final class raw {
    private raw() {}

    public static final int azan_hjaj = 2131820544;

    public static final int azan_hjaj_fajr = 2131820545;

    public static final int azan_mashary = 2131820546;

    public static final int azan_mashary_fajr = 2131820547;

    public static final int birds = 2131820548;

    public static final int file_1 = 2131820550;

    public static final int file_10 = 2131820551;

    public static final int file_11 = 2131820552;

    public static final int file_2 = 2131820553;

    public static final int file_3 = 2131820554;

    public static final int file_4 = 2131820555;

    public static final int file_5 = 2131820556;

    public static final int file_6 = 2131820557;

    public static final int file_7 = 2131820558;

    public static final int file_8 = 2131820559;

    public static final int file_9 = 2131820560;

    public static final int ring_1 = 2131820561;

    public static final int ring_2 = 2131820562;

    public static final int ring_3 = 2131820563;

    public static final int ring_4 = 2131820564;

    public static final int ring_5 = 2131820565;

    public static final int ring_6 = 2131820566;

    public static final int ring_7 = 2131820567;

    public static final int ring_8 = 2131820568;

    public static final int startme = 2131820569;

    public static final int type_1 = 2131820570;

    public static final int type_2 = 2131820571;

    public static final int type_3 = 2131820572;

    public static final int type_4 = 2131820573;

    public static final int type_5 = 2131820574;
  }

  public static final class string {
    private string() {}

    public static final int admobID = 2131886107;

    public static final int admob_banner = 2131886108;

    public static final int admob_banner_azkar = 2131886109;

    public static final int admob_init_azkar = 2131886110;

    public static final int admob_init_rings = 2131886111;

    public static final int admob_interstitial = 2131886112;

    public static final int app_name = 2131886114;

    public static final int app_name_inside_app = 2131886115;

    public static final int default_web_client_id = 2131886143;

    public static final int gcm_defaultSenderId = 2131886205;

    public static final int google_api_key = 2131886206;

    public static final int google_app_id = 2131886207;

    public static final int google_crash_reporting_api_key = 2131886208;

    public static final int google_storage_bucket = 2131886209;

    public static final int intappopen = 2131886310;

    public static final int intfavorite = 2131886311;

    public static final int intmerasalnaby = 2131886312;

    public static final int main_text_hadith = 2131886233;

    public static final int navigation_drawer_close = 2131886290;

    public static final int navigation_drawer_open = 2131886291;

    public static final int project_id = 2131886309;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme_AppBarOverlay = 2131951624;

    public static final int AppTheme_PopupOverlay = 2131951625;

    public static final int Theme_Salyonmohamed = 2131952261;

    public static final int Widget_BottomNavigationView = 2131952435;

    public static final int actionBar = 2131952711;

    public static final int col = 2131952712;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] TextViewOutline = { 16843105, 16843106, 16843107, 16843108, 2130772750, 2130772751 };

    public static final int TextViewOutline_android_shadowColor = 0;

    public static final int TextViewOutline_android_shadowDx = 1;

    public static final int TextViewOutline_android_shadowDy = 2;

    public static final int TextViewOutline_android_shadowRadius = 3;

    public static final int TextViewOutline_outlineColor = 4;

    public static final int TextViewOutline_outlineSize = 5;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132082688;

    public static final int data_extraction_rules = 2132082689;

    public static final int network_security_config = 2132082691;
  }
}
