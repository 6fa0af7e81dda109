package com.valravex.yqb.beauty;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int load_progress_animation = 2130772005;

        private anim() {
        }
    }

    public static final class array {
        public static final int beauty_category = 2130903040;
        public static final int filter_type = 2130903041;

        private array() {
        }
    }

    public static final class attr {
        public static final int beautyPanelBigeyeIcon = 2130968661;
        public static final int beautyPanelChinIcon = 2130968662;
        public static final int beautyPanelColorPrimary = 2130968663;
        public static final int beautyPanelEyeAngleIcon = 2130968664;
        public static final int beautyPanelEyeDistanceIcon = 2130968665;
        public static final int beautyPanelEyeLightenIcon = 2130968666;
        public static final int beautyPanelFaceShapeIcon = 2130968667;
        public static final int beautyPanelFaceshortIcon = 2130968668;
        public static final int beautyPanelFaceslimIcon = 2130968669;
        public static final int beautyPanelFacevIcon = 2130968670;
        public static final int beautyPanelForeheadIcon = 2130968671;
        public static final int beautyPanelMouseWidthIcon = 2130968672;
        public static final int beautyPanelMouthShapeIcon = 2130968673;
        public static final int beautyPanelNaturalIcon = 2130968674;
        public static final int beautyPanelNosePositionIcon = 2130968675;
        public static final int beautyPanelNoseWingIcon = 2130968676;
        public static final int beautyPanelNoseslimIcon = 2130968677;
        public static final int beautyPanelPituIcon = 2130968678;
        public static final int beautyPanelPounchRemoveIcon = 2130968679;
        public static final int beautyPanelRuddyIcon = 2130968680;
        public static final int beautyPanelSmileLinesRemoveIcon = 2130968681;
        public static final int beautyPanelSmoothIcon = 2130968682;
        public static final int beautyPanelToothWhiteIcon = 2130968683;
        public static final int beautyPanelWhiteIcon = 2130968684;
        public static final int beautyPanelWrinkleIcon = 2130968685;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorRed = 2131099781;
        public static final int white = 2131100000;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bailan = 2131230838;
        public static final int biaozhun = 2131231025;
        public static final int chaotuo = 2131231045;
        public static final int chunzhen = 2131231046;
        public static final int fennen = 2131231055;
        public static final int filter_bailan = 2131231057;
        public static final int filter_biaozhun = 2131231058;
        public static final int filter_chaotuo = 2131231059;
        public static final int filter_chunzhen = 2131231060;
        public static final int filter_fennen = 2131231061;
        public static final int filter_huaijiu = 2131231062;
        public static final int filter_landiao = 2131231063;
        public static final int filter_langman = 2131231064;
        public static final int filter_qingliang = 2131231065;
        public static final int filter_qingxin = 2131231066;
        public static final int filter_rixi = 2131231067;
        public static final int filter_weimei = 2131231068;
        public static final int filter_white = 2131231069;
        public static final int filter_xiangfen = 2131231070;
        public static final int filter_yinghong = 2131231071;
        public static final int filter_yuanqi = 2131231072;
        public static final int filter_yunshang = 2131231073;
        public static final int fwhite = 2131231074;
        public static final int huaijiu = 2131231082;
        public static final int ic_beauty_bigeye = 2131231085;
        public static final int ic_beauty_bottom_bg = 2131231086;
        public static final int ic_beauty_bottom_bg2 = 2131231087;
        public static final int ic_beauty_chin = 2131231088;
        public static final int ic_beauty_faceshort = 2131231089;
        public static final int ic_beauty_faceslim = 2131231090;
        public static final int ic_beauty_facev = 2131231091;
        public static final int ic_beauty_goodluck = 2131231092;
        public static final int ic_beauty_koubei = 2131231093;
        public static final int ic_beauty_natural = 2131231094;
        public static final int ic_beauty_noseslim = 2131231095;
        public static final int ic_beauty_pitu = 2131231096;
        public static final int ic_beauty_ruddy = 2131231097;
        public static final int ic_beauty_smooth = 2131231098;
        public static final int ic_beauty_white = 2131231099;
        public static final int ic_effect_non = 2131231103;
        public static final int ic_eye_angle = 2131231104;
        public static final int ic_eye_bright = 2131231105;
        public static final int ic_eye_distance = 2131231106;
        public static final int ic_faceshape = 2131231107;
        public static final int ic_forehead = 2131231108;
        public static final int ic_mouse_width = 2131231116;
        public static final int ic_mouseshape = 2131231117;
        public static final int ic_nose_position = 2131231122;
        public static final int ic_nose_wing = 2131231123;
        public static final int ic_pounch_remove = 2131231125;
        public static final int ic_smilelines = 2131231134;
        public static final int ic_tooth_white = 2131231320;
        public static final int ic_wrinkles = 2131231321;
        public static final int landiao = 2131231336;
        public static final int langman = 2131231338;
        public static final int loading_circle_progress = 2131231360;
        public static final int play_seekbar_icon = 2131231407;
        public static final int qingliang = 2131231410;
        public static final int qingxin = 2131231411;
        public static final int rixi = 2131231418;
        public static final int seekbar_progress_drawable = 2131231421;
        public static final int text_color1 = 2131231446;
        public static final int video_baby_agetest = 2131231463;
        public static final int video_boom = 2131231464;
        public static final int video_bottle1 = 2131231465;
        public static final int video_caidai = 2131231466;
        public static final int video_cherries = 2131231467;
        public static final int video_dianshizhixing = 2131231468;
        public static final int video_dxxiaochounv = 2131231469;
        public static final int video_fenfenxia_square = 2131231470;
        public static final int video_fengkuangdacall = 2131231471;
        public static final int video_guajiezhuang = 2131231472;
        public static final int video_gufengzhuang = 2131231473;
        public static final int video_haiyang2 = 2131231474;
        public static final int video_huaxianzi = 2131231475;
        public static final int video_kongxue2 = 2131231476;
        public static final int video_lianpu = 2131231477;
        public static final int video_liuhaifadai = 2131231478;
        public static final int video_liuxingyu = 2131231479;
        public static final int video_nihongshu = 2131231480;
        public static final int video_pikachu = 2131231481;
        public static final int video_purplecat = 2131231483;
        public static final int video_qixichun = 2131231484;
        public static final int video_qxingzuo = 2131231485;
        public static final int video_remix1 = 2131231486;
        public static final int video_starear = 2131231487;
        public static final int video_yuansufugu = 2131231488;
        public static final int weimei = 2131231490;
        public static final int xiangfen = 2131231492;
        public static final int yinghong = 2131231495;
        public static final int yuanqi = 2131231496;
        public static final int yunshang = 2131231497;

        private drawable() {
        }
    }

    public static final class id {
        public static final int horizontalPickerViewFirst = 2131296659;
        public static final int horizontalPickerViewSecond = 2131296660;
        public static final int icon = 2131296663;
        public static final int layout_progress = 2131296828;
        public static final int msg_tv = 2131296987;
        public static final int progress_img = 2131297054;
        public static final int seekbarThird = 2131297148;
        public static final int title = 2131297274;
        public static final int tvSeekbarValue = 2131297299;

        private id() {
        }
    }

    public static final class layout {
        public static final int beauty_panel = 2131492970;
        public static final int item_beauty = 2131493098;
        public static final int layout_loading_progress = 2131493182;

        private layout() {
        }
    }

    public static final class string {
        public static final int beauty_pannel_bigeye = 2131755096;
        public static final int beauty_pannel_chin = 2131755097;
        public static final int beauty_pannel_eyeangle = 2131755098;
        public static final int beauty_pannel_eyedistance = 2131755099;
        public static final int beauty_pannel_eyelighten = 2131755100;
        public static final int beauty_pannel_faceshape = 2131755101;
        public static final int beauty_pannel_faceshort = 2131755102;
        public static final int beauty_pannel_faceslim = 2131755103;
        public static final int beauty_pannel_facev = 2131755104;
        public static final int beauty_pannel_forehead = 2131755105;
        public static final int beauty_pannel_mousewidth = 2131755106;
        public static final int beauty_pannel_mouthshape = 2131755107;
        public static final int beauty_pannel_noseposition = 2131755108;
        public static final int beauty_pannel_noseslim = 2131755109;
        public static final int beauty_pannel_nosewing = 2131755110;
        public static final int beauty_pannel_pounchremove = 2131755111;
        public static final int beauty_pannel_ruddy = 2131755112;
        public static final int beauty_pannel_smilelinesremove = 2131755113;
        public static final int beauty_pannel_style_natural = 2131755114;
        public static final int beauty_pannel_style_pitu = 2131755115;
        public static final int beauty_pannel_style_smooth = 2131755116;
        public static final int beauty_pannel_toothwhite = 2131755117;
        public static final int beauty_pannel_white = 2131755118;
        public static final int beauty_pannel_wrinkleremove = 2131755119;
        public static final int beauty_setting_pannel_bottle = 2131755120;
        public static final int beauty_setting_pannel_cherries = 2131755121;
        public static final int beauty_setting_pannel_dianshizhixing = 2131755122;
        public static final int beauty_setting_pannel_dynamic_effect_Q_cancelonstellation = 2131755123;
        public static final int beauty_setting_pannel_dynamic_effect_bands_hairband = 2131755124;
        public static final int beauty_setting_pannel_dynamic_effect_boom = 2131755125;
        public static final int beauty_setting_pannel_dynamic_effect_change_face = 2131755126;
        public static final int beauty_setting_pannel_dynamic_effect_colored_ribbon = 2131755127;
        public static final int beauty_setting_pannel_dynamic_effect_crazy_cheer_up = 2131755128;
        public static final int beauty_setting_pannel_dynamic_effect_flower_faerie = 2131755129;
        public static final int beauty_setting_pannel_dynamic_effect_little_Princess = 2131755130;
        public static final int beauty_setting_pannel_dynamic_effect_neon_mouse = 2131755131;
        public static final int beauty_setting_pannel_dynamic_effect_none = 2131755132;
        public static final int beauty_setting_pannel_dynamic_effect_purple_kitten = 2131755133;
        public static final int beauty_setting_pannel_dynamic_effect_star_ear = 2131755134;
        public static final int beauty_setting_pannel_fenfenxia = 2131755135;
        public static final int beauty_setting_pannel_filter_Japanese = 2131755136;
        public static final int beauty_setting_pannel_filter_beautiful = 2131755137;
        public static final int beauty_setting_pannel_filter_blues = 2131755138;
        public static final int beauty_setting_pannel_filter_cheery = 2131755139;
        public static final int beauty_setting_pannel_filter_cloud = 2131755140;
        public static final int beauty_setting_pannel_filter_cool = 2131755141;
        public static final int beauty_setting_pannel_filter_fragrance = 2131755142;
        public static final int beauty_setting_pannel_filter_fresh = 2131755143;
        public static final int beauty_setting_pannel_filter_none = 2131755144;
        public static final int beauty_setting_pannel_filter_orchid = 2131755145;
        public static final int beauty_setting_pannel_filter_pink = 2131755146;
        public static final int beauty_setting_pannel_filter_pure = 2131755147;
        public static final int beauty_setting_pannel_filter_reminiscence = 2131755148;
        public static final int beauty_setting_pannel_filter_romantic = 2131755149;
        public static final int beauty_setting_pannel_filter_standard = 2131755150;
        public static final int beauty_setting_pannel_filter_super = 2131755151;
        public static final int beauty_setting_pannel_filter_vitality = 2131755152;
        public static final int beauty_setting_pannel_filter_white = 2131755153;
        public static final int beauty_setting_pannel_green_screen_good_luck = 2131755154;
        public static final int beauty_setting_pannel_green_screen_none = 2131755155;
        public static final int beauty_setting_pannel_guajiezhuang = 2131755156;
        public static final int beauty_setting_pannel_gufengzhuang = 2131755157;
        public static final int beauty_setting_pannel_haiyang = 2131755158;
        public static final int beauty_setting_pannel_hunhezhuang = 2131755159;
        public static final int beauty_setting_pannel_key_AI_key = 2131755160;
        public static final int beauty_setting_pannel_key_none = 2131755161;
        public static final int beauty_setting_pannel_kongxue = 2131755162;
        public static final int beauty_setting_pannel_liuxingyu = 2131755163;
        public static final int beauty_setting_pannel_pikaqiu = 2131755164;
        public static final int beauty_setting_pannel_qixichun = 2131755165;
        public static final int beauty_setting_pannel_xiaochounv = 2131755166;
        public static final int beauty_setting_pannel_yuansufugu = 2131755167;
        public static final int video_material_download_progress_download_failed = 2131755622;
        public static final int video_material_download_progress_material_unzip_failed = 2131755623;
        public static final int video_material_download_progress_no_enough_storage_space = 2131755624;

        private string() {
        }
    }

    public static final class style {
        public static final int BeautyPanelStyle = 2131820764;
        public static final int loading_dialog = 2131821258;

        private style() {
        }
    }

    public static final class styleable {
        public static final int BeautyPanelStyle_beautyPanelBigeyeIcon = 0;
        public static final int BeautyPanelStyle_beautyPanelChinIcon = 1;
        public static final int BeautyPanelStyle_beautyPanelColorPrimary = 2;
        public static final int BeautyPanelStyle_beautyPanelEyeAngleIcon = 3;
        public static final int BeautyPanelStyle_beautyPanelEyeDistanceIcon = 4;
        public static final int BeautyPanelStyle_beautyPanelEyeLightenIcon = 5;
        public static final int BeautyPanelStyle_beautyPanelFaceShapeIcon = 6;
        public static final int BeautyPanelStyle_beautyPanelFaceshortIcon = 7;
        public static final int BeautyPanelStyle_beautyPanelFaceslimIcon = 8;
        public static final int BeautyPanelStyle_beautyPanelFacevIcon = 9;
        public static final int BeautyPanelStyle_beautyPanelForeheadIcon = 10;
        public static final int BeautyPanelStyle_beautyPanelMouseWidthIcon = 11;
        public static final int BeautyPanelStyle_beautyPanelMouthShapeIcon = 12;
        public static final int BeautyPanelStyle_beautyPanelNaturalIcon = 13;
        public static final int BeautyPanelStyle_beautyPanelNosePositionIcon = 14;
        public static final int BeautyPanelStyle_beautyPanelNoseWingIcon = 15;
        public static final int BeautyPanelStyle_beautyPanelNoseslimIcon = 16;
        public static final int BeautyPanelStyle_beautyPanelPituIcon = 17;
        public static final int BeautyPanelStyle_beautyPanelPounchRemoveIcon = 18;
        public static final int BeautyPanelStyle_beautyPanelRuddyIcon = 19;
        public static final int BeautyPanelStyle_beautyPanelSmileLinesRemoveIcon = 20;
        public static final int BeautyPanelStyle_beautyPanelSmoothIcon = 21;
        public static final int BeautyPanelStyle_beautyPanelToothWhiteIcon = 22;
        public static final int BeautyPanelStyle_beautyPanelWhiteIcon = 23;
        public static final int BeautyPanelStyle_beautyPanelWrinkleIcon = 24;
        public static final int[] BeautyPanelStyle = new int[]{2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685};

        private styleable() {
        }
    }
}
