package ru.symetix.libguide;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int arrowPosition = 2130903099;
        public static final int text = 2130904025;
        public static final int textSize = 2130904086;
    }

    public static final class color {
        private color() {}

        public static final int bg_option = 2131034145;
        public static final int black = 2131034146;
        public static final int bnv_button = 2131034147;
        public static final int btn_button_default = 2131034154;
        public static final int btn_button_selected = 2131034155;
        public static final int ic_launcher1_background = 2131034211;
        public static final int primary = 2131034687;
        public static final int purple_200 = 2131034696;
        public static final int purple_500 = 2131034697;
        public static final int purple_700 = 2131034698;
        public static final int teal_200 = 2131034712;
        public static final int teal_700 = 2131034713;
        public static final int text_accent1 = 2131034717;
        public static final int text_main = 2131034718;
        public static final int text_title_big = 2131034719;
        public static final int transparent = 2131034722;
        public static final int white = 2131034723;
    }

    public static final class dimen {
        private dimen() {}

        public static final int size_h1 = 2131100215;
        public static final int size_h2 = 2131100216;
        public static final int size_h3 = 2131100217;
        public static final int size_text_options = 2131100218;
        public static final int size_text_small = 2131100219;
    }

    public static final class drawable {
        private drawable() {}

        public static final int bg_guide = 2131165272;
        public static final int bg_start = 2131165273;
        public static final int book_cover = 2131165274;
        public static final int divider_drawable = 2131165288;
        public static final int ic_double_arrow_left = 2131165291;
        public static final int ic_double_arrow_right = 2131165292;
        public static final int ic_favorite = 2131165293;
        public static final int ic_favorite_filled = 2131165294;
        public static final int ic_launcher1_foreground = 2131165296;
        public static final int ic_launcher_background = 2131165297;
        public static final int ic_launcher_foreground = 2131165298;
        public static final int ic_logo1 = 2131165299;
        public static final int ic_logo_bw = 2131165300;
        public static final int ic_main = 2131165304;
        public static final int ic_menu_fav = 2131165305;
        public static final int ic_menu_info = 2131165306;
        public static final int ic_question = 2131165311;
        public static final int ic_question1 = 2131165312;
        public static final int ic_question2 = 2131165313;
        public static final int ic_question3 = 2131165314;
        public static final int ic_question4 = 2131165315;
        public static final int ic_question5 = 2131165316;
        public static final int ic_question6 = 2131165317;
        public static final int logo_artist = 2131165318;
        public static final int logo_org = 2131165319;
        public static final int logo_org1 = 2131165320;
        public static final int logo_org2 = 2131165321;
        public static final int logo_org3 = 2131165322;
        public static final int logo_org_jpg = 2131165323;
        public static final int pgrants_logo_gp = 2131165365;
        public static final int pic1 = 2131165366;
    }

    public static final class font {
        private font() {}

        public static final int rubik_one_regular = 2131230720;
    }

    public static final class id {
        private id() {}

        public static final int action_favoriteFragment_to_bookInfoFragment = 2131296317;
        public static final int action_guideFragment_to_resultFragment = 2131296318;
        public static final int action_resultFragment_to_bookInfoFragment2 = 2131296325;
        public static final int action_startFragment_to_guideFragment = 2131296326;
        public static final int background = 2131296348;
        public static final int bnv = 2131296355;
        public static final int bookInfoFragment = 2131296356;
        public static final int bookInfoFragment2 = 2131296357;
        public static final int btn_begin_test = 2131296363;
        public static final int btn_next = 2131296364;
        public static final int btn_text = 2131296365;
        public static final int description = 2131296418;
        public static final int favorite = 2131296460;
        public static final int favoriteFragment = 2131296461;
        public static final int guideFragment = 2131296486;
        public static final int image = 2131296499;
        public static final int imv = 2131296501;
        public static final int imv_logo = 2131296502;
        public static final int info = 2131296504;
        public static final int infoFragment = 2131296505;
        public static final int iv_favorite = 2131296515;
        public static final int left = 2131296520;
        public static final int leftArrow = 2131296521;
        public static final int logo_org = 2131296530;
        public static final int main = 2131296532;
        public static final int name = 2131296590;
        public static final int nav_controller_view = 2131296591;
        public static final int progress = 2131296634;
        public static final int questionName = 2131296640;
        public static final int resultFragment = 2131296644;
        public static final int right = 2131296646;
        public static final int rightArrow = 2131296647;
        public static final int rvBooks = 2131296654;
        public static final int rvOption = 2131296655;
        public static final int startFragment = 2131296709;
        public static final int text1 = 2131296739;
        public static final int tv = 2131296772;
        public static final int tv_author = 2131296773;
        public static final int tv_link = 2131296774;
        public static final int tv_main = 2131296775;
        public static final int tv_name = 2131296776;
        public static final int tv_secondary = 2131296777;
        public static final int tv_text = 2131296778;
        public static final int txv = 2131296779;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 2131492892;
        public static final int background_light = 2131492893;
        public static final int book_small = 2131492894;
        public static final int book_small_full_width = 2131492895;
        public static final int btn_with_arrow = 2131492896;
        public static final int btn_with_arrow1 = 2131492897;
        public static final int fragment_book_info = 2131492915;
        public static final int fragment_end_of_test = 2131492916;
        public static final int fragment_favorite = 2131492917;
        public static final int fragment_guide = 2131492918;
        public static final int fragment_info = 2131492919;
        public static final int fragment_result = 2131492920;
        public static final int fragment_start = 2131492921;
        public static final int item_text = 2131492922;
        public static final int module_empty_list = 2131492941;
        public static final int option = 2131492978;
    }

    public static final class menu {
        private menu() {}

        public static final int bnv = 2131558400;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher1 = 2131623937;
        public static final int ic_launcher1_round = 2131623938;
        public static final int ic_launcher_round = 2131623939;
    }

    public static final class navigation {
        private navigation() {}

        public static final int favorite = 2131689472;
        public static final int info = 2131689473;
        public static final int main = 2131689474;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131886108;
        public static final int begin_text = 2131886110;
        public static final int description = 2131886118;
        public static final int start_text = 2131886212;
        public static final int start_text1 = 2131886213;
        public static final int start_text2 = 2131886214;
    }

    public static final class style {
        private style() {}

        public static final int MyBotttomNavigationView = 2131951908;
        public static final int Theme_LibGuide = 2131952149;
        public static final int f = 2131952672;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ButtonWithArrow = new int[] {
                2130903099, 2130904025
        };
        public static final int ButtonWithArrow_arrowPosition = 0;
        public static final int ButtonWithArrow_text = 1;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;
    }
}
