package galrinor.android.pp;

public final class R {
    public static final class anim {
        public static final int fadeout=0x7f040000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int badred=0x7f020000;
        public static final int badyellow=0x7f020001;
        public static final int bg_android=0x7f020002;
        public static final int blackhead=0x7f020003;
        public static final int blackhead02=0x7f020004;
        public static final int blackhead03=0x7f020005;
        public static final int blackhead04=0x7f020006;
        public static final int blackhead05=0x7f020007;
        public static final int blackhead06=0x7f020008;
        public static final int blacksmall=0x7f020009;
        public static final int but_back_iphone=0x7f02000a;
        public static final int disclaimer=0x7f02000b;
        public static final int disclaimer_iphone=0x7f02000c;
        public static final int fail=0x7f02000d;
        public static final int good=0x7f02000e;
        public static final int goodstar=0x7f02000f;
        public static final int help=0x7f020010;
        public static final int icon=0x7f020011;
        public static final int mheadsplash=0x7f020012;
        public static final int pimple=0x7f020013;
        public static final int pimple02=0x7f020014;
        public static final int pimple03=0x7f020015;
        public static final int pimple04=0x7f020016;
        public static final int pimple05=0x7f020017;
        public static final int pimplesmall=0x7f020018;
        public static final int scab=0x7f020019;
        public static final int scab02=0x7f02001a;
        public static final int scab03=0x7f02001b;
        public static final int scab04=0x7f02001c;
        public static final int scab05=0x7f02001d;
        public static final int scab06=0x7f02001e;
        public static final int scab2=0x7f02001f;
        public static final int scab202=0x7f020020;
        public static final int scab203=0x7f020021;
        public static final int scab204=0x7f020022;
        public static final int scab205=0x7f020023;
        public static final int scab206=0x7f020024;
        public static final int scab2small=0x7f020025;
        public static final int scabsmall=0x7f020026;
        public static final int splash=0x7f020027;
        public static final int sprite01=0x7f020028;
        public static final int sprite02=0x7f020029;
        public static final int sprites=0x7f02002a;
        public static final int texture01a=0x7f02002b;
        public static final int texture01b=0x7f02002c;
        public static final int texture02a=0x7f02002d;
        public static final int texture02b=0x7f02002e;
        public static final int texture03a=0x7f02002f;
        public static final int texture03b=0x7f020030;
        public static final int texture04a=0x7f020031;
        public static final int texture04b=0x7f020032;
        public static final int texture05a=0x7f020033;
        public static final int texture05b=0x7f020034;
        public static final int texture06a=0x7f020035;
        public static final int texture06b=0x7f020036;
        public static final int texture07a=0x7f020037;
        public static final int texture07b=0x7f020038;
        public static final int texture08a=0x7f020039;
        public static final int texture08b=0x7f02003a;
        public static final int texture_skin=0x7f02003b;
        public static final int texture_ui_back01=0x7f02003c;
        public static final int texture_ui_back02=0x7f02003d;
        public static final int texture_ui_bottom01=0x7f02003e;
        public static final int texture_ui_help01=0x7f02003f;
        public static final int texture_ui_help02=0x7f020040;
        public static final int texture_ui_retry01=0x7f020041;
        public static final int texture_ui_retry02=0x7f020042;
        public static final int texture_ui_top01=0x7f020043;
        public static final int texture_ui_zoom01=0x7f020044;
        public static final int texture_ui_zoom02=0x7f020045;
        public static final int theend=0x7f020046;
        public static final int title=0x7f020047;
        public static final int touchstart=0x7f020048;
        public static final int whitehead=0x7f020049;
        public static final int whitehead02=0x7f02004a;
        public static final int whitehead03=0x7f02004b;
        public static final int whitehead04=0x7f02004c;
        public static final int whitehead05=0x7f02004d;
        public static final int whitesmall=0x7f02004e;
    }
    public static final class id {
        public static final int container=0x7f070000;
        public static final int mainContainer=0x7f070001;
        public static final int start=0x7f070002;
        public static final int disclaimerbutton=0x7f070003;
        public static final int disclaimer_container=0x7f070004;
        public static final int scroll=0x7f070005;
        public static final int disclaimer_back=0x7f070006;
        public static final int mheadsplashcontainer=0x7f070007;
        public static final int mheadsplashContainer=0x7f070008;
        public static final int mheadSplashview=0x7f070009;
        public static final int playcontainer=0x7f07000a;
        public static final int play_container=0x7f07000b;
        public static final int facecontainer=0x7f07000c;
        public static final int pimple_container=0x7f07000e;
        public static final int topborder=0x7f07000f;
        public static final int bottomborder=0x7f070010;
        public static final int level=0x7f070011;
        public static final int zitcount=0x7f070012;
        public static final int fail=0x7f070013;
        public static final int goodstar=0x7f070014;
        public static final int good=0x7f070015;
        public static final int badyellow=0x7f070016;
        public static final int badred=0x7f070017;
        public static final int retry_button=0x7f070018;
        public static final int tip=0x7f070019;
        public static final int zoom_button=0x7f07001a;
        public static final int help_button=0x7f07001b;
        public static final int redscreen=0x7f07001d;
        public static final int complete_container=0x7f07001c;
        public static final int adwhirl_layout=0x7f07001e;
        public static final int help_container=0x7f07001f;
        public static final int return_help_button=0x7f070020;
        public static final int end_container=0x7f070021;
        public static final int return_end_button=0x7f070022;
        public static final int endAnim=0x7f070023;
        public static final int zoom_facecontainer=0x7f07000d;
        public static final int splashcontainer=0x7f070024;
        public static final int splashContainer=0x7f070025;
        public static final int Splashview=0x7f070026;
        public static final int selected=0x7f070027;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int mheadsplash=0x7f030001;
        public static final int play=0x7f030002;
        public static final int splash=0x7f030003;
    }
    public static final class raw {
        public static final int main=0x7f050000;
        public static final int sa_bad1=0x7f050001;
        public static final int sa_bad2=0x7f050002;
        public static final int sa_good1=0x7f050003;
        public static final int sa_good2=0x7f050004;
        public static final int sfx_bump=0x7f050005;
        public static final int sfx_female1_bad1=0x7f050006;
        public static final int sfx_female1_bad2=0x7f050007;
        public static final int sfx_female1_good1=0x7f050008;
        public static final int sfx_female1_good2=0x7f050009;
        public static final int sfx_female2_bad1=0x7f05000a;
        public static final int sfx_female2_bad2=0x7f05000b;
        public static final int sfx_female2_good1=0x7f05000c;
        public static final int sfx_female2_good2=0x7f05000d;
        public static final int sfx_female3_bad1=0x7f05000e;
        public static final int sfx_female3_bad2=0x7f05000f;
        public static final int sfx_female3_good1=0x7f050010;
        public static final int sfx_female3_good2=0x7f050011;
        public static final int sfx_good_chorus=0x7f050012;
        public static final int sfx_male2_bad1=0x7f050013;
        public static final int sfx_male2_bad2=0x7f050014;
        public static final int sfx_male2_good1=0x7f050015;
        public static final int sfx_male2_good2=0x7f050016;
        public static final int sfx_male3_bad1=0x7f050017;
        public static final int sfx_male3_bad2=0x7f050018;
        public static final int sfx_male3_good1=0x7f050019;
        public static final int sfx_male3_good2=0x7f05001a;
        public static final int sfx_shatter=0x7f05001b;
        public static final int sfx_squeak=0x7f05001c;
        public static final int sfx_star=0x7f05001d;
        public static final int shelia_bad1=0x7f05001e;
        public static final int shelia_bad2=0x7f05001f;
        public static final int shelia_good1=0x7f050020;
        public static final int shelia_good2=0x7f050021;
        public static final int splash=0x7f050022;
        public static final int steven_bad1_2=0x7f050023;
        public static final int steven_bad2_2=0x7f050024;
        public static final int steven_good1=0x7f050025;
        public static final int steven_good2=0x7f050026;
        public static final int tear=0x7f050027;
    }
    public static final class string {
        public static final int zoomdesc01=0x7f060000;
        public static final int zoomdesc02=0x7f060001;
        public static final int zoomdescblack=0x7f060002;
        public static final int zoomdescwhite=0x7f060003;
        public static final int zoomdescpimple=0x7f060004;
        public static final int zoomdescscab=0x7f060005;
        public static final int app_name=0x7f060006;
        public static final int main_mp_name=0x7f060007;
        public static final int splash_mp_name=0x7f060008;
        public static final int privacy=0x7f060009;
        public static final int iagree=0x7f06000a;
        public static final int no=0x7f06000b;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
    }
}
