package io.github.galmelia.chatai;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int gray = 0x7f06009c;
        public static final int gray_dark = 0x7f06009d;
        public static final int gray_dark_60 = 0x7f06009e;
        public static final int gray_dark_80 = 0x7f06009f;
        public static final int green_dark = 0x7f0600a0;
        public static final int magenta = 0x7f0601e1;
        public static final int magenta_dark = 0x7f0601e2;
        public static final int nav_bottom_color = 0x7f0602b8;
        public static final int transparent = 0x7f0602d8;
        public static final int white = 0x7f06030f;
        public static final int white_50 = 0x7f060310;
        public static final int white_70 = 0x7f060311;
        public static final int yellow = 0x7f060312;
        private color() {
        }
    }

    public static final class dimen {
        public static final int assistants_frame_width = 0x7f07007e;
        public static final int input_min_height = 0x7f0700db;
        public static final int padding_12 = 0x7f070282;
        public static final int padding_16 = 0x7f070283;
        public static final int padding_24 = 0x7f070284;
        public static final int padding_6 = 0x7f070285;
        public static final int padding_8 = 0x7f070286;
        public static final int tools_frame_width = 0x7f07029a;
        public static final int wave_fixed_height = 0x7f0702a7;
        public static final int wave_height = 0x7f0702a8;
        public static final int wave_length = 0x7f0702a9;
        public static final int wave_min_height = 0x7f0702aa;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int advantages_ad_free = 0x7f080063;
        public static final int advantages_background = 0x7f080064;
        public static final int advantages_fastest_gpts = 0x7f080065;
        public static final int advantages_unlim_messages = 0x7f080066;
        public static final int background = 0x7f0800e9;
        public static final int background_noise = 0x7f0800ea;
        public static final int chat_background = 0x7f0800f3;
        public static final int chat_header_background = 0x7f0800f4;
        public static final int chat_input_edit_text_background = 0x7f0800f5;
        public static final int chat_input_frame_background = 0x7f0800f6;
        public static final int chat_input_free_request_frame = 0x7f0800f7;
        public static final int circle_show_all_background = 0x7f0800f8;
        public static final int circle_show_all_dash = 0x7f0800f9;
        public static final int dark_background_20 = 0x7f080124;
        public static final int dialog_base_background = 0x7f08012a;
        public static final int get_pro_background = 0x7f08012b;
        public static final int gray_button_background = 0x7f08012e;
        public static final int ic_arrow_left = 0x7f08012f;
        public static final int ic_arrow_right = 0x7f080130;
        public static final int ic_attachment = 0x7f080131;
        public static final int ic_check = 0x7f080138;
        public static final int ic_clear = 0x7f080139;
        public static final int ic_close = 0x7f08013b;
        public static final int ic_crown = 0x7f08013c;
        public static final int ic_editor_image = 0x7f08013d;
        public static final int ic_eye = 0x7f08013e;
        public static final int ic_fire = 0x7f08013f;
        public static final int ic_input_attach = 0x7f080140;
        public static final int ic_input_loading = 0x7f080141;
        public static final int ic_input_remove = 0x7f080142;
        public static final int ic_input_send = 0x7f080143;
        public static final int ic_input_stop = 0x7f080144;
        public static final int ic_launcher_foreground = 0x7f080146;
        public static final int ic_logo = 0x7f080147;
        public static final int ic_mdi_stars = 0x7f08014b;
        public static final int ic_menu_history = 0x7f08014c;
        public static final int ic_menu_settings = 0x7f08014d;
        public static final int ic_microphone = 0x7f08014e;
        public static final int ic_nothing_found = 0x7f080153;
        public static final int ic_search = 0x7f080154;
        public static final int ic_three_dots = 0x7f080155;
        public static final int ic_trash = 0x7f080156;
        public static final int ic_user = 0x7f080157;
        public static final int img_ass_astrologist = 0x7f080158;
        public static final int img_ass_chef = 0x7f080159;
        public static final int img_ass_creator = 0x7f08015a;
        public static final int img_ass_dream_analyst = 0x7f08015b;
        public static final int img_ass_entertainment_advisor = 0x7f08015c;
        public static final int img_ass_financial_advisor = 0x7f08015d;
        public static final int img_ass_fitness_coach = 0x7f08015e;
        public static final int img_ass_language_teacher = 0x7f08015f;
        public static final int img_ass_lawyer = 0x7f080160;
        public static final int img_ass_legal_advisor = 0x7f080161;
        public static final int img_ass_marketing_expert = 0x7f080162;
        public static final int img_ass_prompt_engineer = 0x7f080163;
        public static final int img_ass_relationship_coach = 0x7f080164;
        public static final int img_ass_teach_helper = 0x7f080165;
        public static final int img_ass_travel_agent = 0x7f080166;
        public static final int img_ass_tutor = 0x7f080167;
        public static final int img_ass_wellness_coach = 0x7f080168;
        public static final int img_ass_writer = 0x7f080169;
        public static final int img_paywall_poster = 0x7f08016a;
        public static final int img_prompts_code_check = 0x7f08016b;
        public static final int img_prompts_rewriting = 0x7f08016c;
        public static final int img_prompts_translation = 0x7f08016d;
        public static final int img_tools_documents_summary = 0x7f08016e;
        public static final int img_tools_general = 0x7f08016f;
        public static final int img_tools_text_to_image = 0x7f080170;
        public static final int img_tools_web_page_summary = 0x7f080171;
        public static final int magenta_button_background = 0x7f08017a;
        public static final int message_background = 0x7f08021e;
        public static final int onboarding_1_image = 0x7f080242;
        public static final int onboarding_2_image = 0x7f080243;
        public static final int onboarding_3_image = 0x7f080244;
        public static final int paywall_offer_label_background = 0x7f080245;
        public static final int paywall_selected_plan_background = 0x7f080246;
        public static final int paywall_trial_label_background = 0x7f080247;
        public static final int paywall_unselected_plan_background = 0x7f080248;
        public static final int popup_menu_button_background = 0x7f080249;
        public static final int primary_button_background = 0x7f08024a;
        public static final int search_background = 0x7f08024b;
        public static final int square_show_all_background = 0x7f08024d;
        public static final int square_show_all_dash = 0x7f08024e;
        public static final int system_icon_background = 0x7f08024f;
        public static final int user_icon_background = 0x7f080315;
        public static final int wave_front = 0x7f080316;
        public static final int waves_splash = 0x7f080317;
        public static final int white_button_background = 0x7f080318;
        public static final int white_icon_background_100 = 0x7f080319;
        private drawable() {
        }
    }

    public static final class id {
        public static final int action_chatFragment_to_paywallFragment = 0x7f0a0040;
        public static final int action_clear_history = 0x7f0a0041;
        public static final int action_get_pro = 0x7f0a0045;
        public static final int action_gridFragment_to_chatFragment = 0x7f0a0046;
        public static final int action_history = 0x7f0a0047;
        public static final int action_homeFragment_to_chatFragment = 0x7f0a0048;
        public static final int action_homeFragment_to_gridFragment = 0x7f0a0049;
        public static final int action_homeFragment_to_paywallFragment = 0x7f0a004a;
        public static final int action_homeFragment_to_settingsFragment = 0x7f0a004b;
        public static final int action_more = 0x7f0a0052;
        public static final int action_onboardingFragment_to_homeFragment = 0x7f0a0053;
        public static final int action_onboardingFragment_to_paywallFragment = 0x7f0a0054;
        public static final int action_paywallFragment_to_homeFragment = 0x7f0a0055;
        public static final int action_settings = 0x7f0a0056;
        public static final int action_settingsFragment_to_languageFragment = 0x7f0a0057;
        public static final int action_settingsFragment_to_paywallFragment = 0x7f0a0058;
        public static final int action_splashFragment_to_homeFragment = 0x7f0a005a;
        public static final int action_splashFragment_to_onboardingFragment = 0x7f0a005b;
        public static final int adsBanner = 0x7f0a0066;
        public static final int advantages = 0x7f0a0067;
        public static final int app_nav_graph_xml = 0x7f0a0099;
        public static final int attach_file_button = 0x7f0a00b1;
        public static final int attachment_clear = 0x7f0a00b2;
        public static final int attachment_content = 0x7f0a00b3;
        public static final int attachment_loading = 0x7f0a00b4;
        public static final int attachment_name = 0x7f0a00b5;
        public static final int back_wave_view = 0x7f0a00bb;
        public static final int banner = 0x7f0a00bc;
        public static final int banner_frame = 0x7f0a00c0;
        public static final int cancel_button = 0x7f0a00d2;
        public static final int chatFragment = 0x7f0a00da;
        public static final int chat_toolbar = 0x7f0a00db;
        public static final int close_button = 0x7f0a00e9;
        public static final int confirm_button = 0x7f0a00f6;
        public static final int container = 0x7f0a00f7;
        public static final int content = 0x7f0a00f8;
        public static final int content_frame = 0x7f0a00fc;
        public static final int continue_button = 0x7f0a00fe;
        public static final int current_language_button = 0x7f0a0102;
        public static final int description = 0x7f0a0110;
        public static final int edit_text_view = 0x7f0a012d;
        public static final int empty_view = 0x7f0a0133;
        public static final int frame = 0x7f0a0155;
        public static final int free_request_view = 0x7f0a0156;
        public static final int free_trial_switch = 0x7f0a0157;
        public static final int front_wave_view = 0x7f0a0158;
        public static final int gridFragment = 0x7f0a0160;
        public static final int header = 0x7f0a0165;
        public static final int header_frame = 0x7f0a0166;
        public static final int history_recycler_view = 0x7f0a016a;
        public static final int homeFragment = 0x7f0a016d;
        public static final int hot_label = 0x7f0a0170;
        public static final int icon = 0x7f0a0172;
        public static final int image = 0x7f0a0179;
        public static final int image_1 = 0x7f0a017b;
        public static final int image_2 = 0x7f0a017c;
        public static final int image_3 = 0x7f0a017d;
        public static final int image_4 = 0x7f0a017e;
        public static final int image_5 = 0x7f0a017f;
        public static final int image_6 = 0x7f0a0180;
        public static final int image_7 = 0x7f0a0181;
        public static final int input_view = 0x7f0a0186;
        public static final int language = 0x7f0a0197;
        public static final int languageFragment = 0x7f0a0198;
        public static final int language_button = 0x7f0a0199;
        public static final int loading_animation = 0x7f0a01a7;
        public static final int message = 0x7f0a0276;
        public static final int message_frame = 0x7f0a0277;
        public static final int message_image = 0x7f0a0278;
        public static final int nav_host_fragment = 0x7f0a02a4;
        public static final int notifications_button = 0x7f0a02b5;
        public static final int notifications_switch = 0x7f0a02b6;
        public static final int onboardingFragment = 0x7f0a02be;
        public static final int pager_indicator = 0x7f0a02c5;
        public static final int payout_header = 0x7f0a02ce;
        public static final int payout_label = 0x7f0a02cf;
        public static final int payout_label_description = 0x7f0a02d0;
        public static final int payout_price = 0x7f0a02d1;
        public static final int paywallFragment = 0x7f0a02d2;
        public static final int poster = 0x7f0a02d9;
        public static final int premium_button = 0x7f0a02da;
        public static final int privacy_button = 0x7f0a02db;
        public static final int privacy_policy_button = 0x7f0a02dd;
        public static final int prompt = 0x7f0a02e1;
        public static final int radio_button = 0x7f0a02e3;
        public static final int recycler_view = 0x7f0a02e6;
        public static final int renewable_description = 0x7f0a02e7;
        public static final int restore_button = 0x7f0a02eb;
        public static final int search = 0x7f0a0305;
        public static final int send_button = 0x7f0a0313;
        public static final int settingsFragment = 0x7f0a0314;
        public static final int splashFragment = 0x7f0a0329;
        public static final int terms_button = 0x7f0a034e;
        public static final int terms_of_use_button = 0x7f0a034f;
        public static final int timestamp = 0x7f0a0369;
        public static final int user_icon = 0x7f0a0382;
        public static final int user_name = 0x7f0a0383;
        public static final int weekly_payout = 0x7f0a038d;
        public static final int yearly_payout = 0x7f0a0395;
        private id() {
        }
    }

    public static final class layout {
        public static final int action_get_pro = 0x7f0d001c;
        public static final int action_more = 0x7f0d001d;
        public static final int activity_main = 0x7f0d001e;
        public static final int adapter_assistant = 0x7f0d001f;
        public static final int adapter_chat_message = 0x7f0d0020;
        public static final int adapter_history = 0x7f0d0021;
        public static final int adapter_lane = 0x7f0d0022;
        public static final int adapter_language = 0x7f0d0023;
        public static final int adapter_onboarding = 0x7f0d0024;
        public static final int adapter_prompt = 0x7f0d0025;
        public static final int adapter_show_all_circle = 0x7f0d0026;
        public static final int adapter_show_all_rectangle = 0x7f0d0027;
        public static final int adapter_show_all_square = 0x7f0d0028;
        public static final int adapter_tool = 0x7f0d0029;
        public static final int custom_dropdown_view = 0x7f0d0041;
        public static final int dialog_confirmation = 0x7f0d0051;
        public static final int fragment_chat = 0x7f0d0052;
        public static final int fragment_grid = 0x7f0d0053;
        public static final int fragment_history = 0x7f0d0054;
        public static final int fragment_home = 0x7f0d0055;
        public static final int fragment_language = 0x7f0d0056;
        public static final int fragment_onboarding = 0x7f0d0057;
        public static final int fragment_paywall = 0x7f0d0058;
        public static final int fragment_settings = 0x7f0d0059;
        public static final int fragment_splash = 0x7f0d005a;
        public static final int layout_ads_banner = 0x7f0d005d;
        public static final int view_empty = 0x7f0d00f7;
        public static final int view_input = 0x7f0d00f9;
        public static final int view_onboarding_anim1 = 0x7f0d00fa;
        public static final int view_onboarding_anim2 = 0x7f0d00fb;
        public static final int view_onboarding_anim3 = 0x7f0d00fc;
        public static final int view_payout = 0x7f0d00fd;
        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_with_clear_history = 0x7f0e0002;
        public static final int menu_with_empty = 0x7f0e0003;
        public static final int menu_with_get_pro = 0x7f0e0004;
        public static final int menu_with_more = 0x7f0e0005;
        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_background = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;
        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int app_nav_graph = 0x7f100000;
        private navigation() {
        }
    }

    public static final class raw {
        public static final int typing_animation = 0x7f120007;
        public static final int typing_animation_2 = 0x7f120008;
        public static final int typing_animation_3 = 0x7f120009;
        private raw() {
        }
    }

    public static final class string {
        public static final int action_clear_history = 0x7f13001b;
        public static final int action_get_pro = 0x7f13001c;
        public static final int advantages_ad_free = 0x7f13001d;
        public static final int advantages_fastest_gpts = 0x7f13001e;
        public static final int advantages_unlimited_chat_messages = 0x7f13001f;
        public static final int ai_assistants_astrologist_description = 0x7f130020;
        public static final int ai_assistants_astrologist_header = 0x7f130021;
        public static final int ai_assistants_astrologist_hint = 0x7f130022;
        public static final int ai_assistants_astrologist_prompt = 0x7f130023;
        public static final int ai_assistants_astrologist_welcome_message = 0x7f130024;
        public static final int ai_assistants_chef_description = 0x7f130025;
        public static final int ai_assistants_chef_header = 0x7f130026;
        public static final int ai_assistants_chef_hint = 0x7f130027;
        public static final int ai_assistants_chef_prompt = 0x7f130028;
        public static final int ai_assistants_chef_welcome_message = 0x7f130029;
        public static final int ai_assistants_creator_description = 0x7f13002a;
        public static final int ai_assistants_creator_header = 0x7f13002b;
        public static final int ai_assistants_creator_hint = 0x7f13002c;
        public static final int ai_assistants_creator_prompt = 0x7f13002d;
        public static final int ai_assistants_creator_welcome_message = 0x7f13002e;
        public static final int ai_assistants_dream_analyst_description = 0x7f13002f;
        public static final int ai_assistants_dream_analyst_header = 0x7f130030;
        public static final int ai_assistants_dream_analyst_hint = 0x7f130031;
        public static final int ai_assistants_dream_analyst_prompt = 0x7f130032;
        public static final int ai_assistants_dream_analyst_welcome_message = 0x7f130033;
        public static final int ai_assistants_entertainment_advisor_description = 0x7f130034;
        public static final int ai_assistants_entertainment_advisor_header = 0x7f130035;
        public static final int ai_assistants_entertainment_advisor_hint = 0x7f130036;
        public static final int ai_assistants_entertainment_advisor_prompt = 0x7f130037;
        public static final int ai_assistants_entertainment_advisor_welcome_message = 0x7f130038;
        public static final int ai_assistants_financial_advisor_description = 0x7f130039;
        public static final int ai_assistants_financial_advisor_header = 0x7f13003a;
        public static final int ai_assistants_financial_advisor_hint = 0x7f13003b;
        public static final int ai_assistants_financial_advisor_prompt = 0x7f13003c;
        public static final int ai_assistants_financial_advisor_welcome_message = 0x7f13003d;
        public static final int ai_assistants_fitness_coach_description = 0x7f13003e;
        public static final int ai_assistants_fitness_coach_header = 0x7f13003f;
        public static final int ai_assistants_fitness_coach_hint = 0x7f130040;
        public static final int ai_assistants_fitness_coach_prompt = 0x7f130041;
        public static final int ai_assistants_fitness_coach_welcome_message = 0x7f130042;
        public static final int ai_assistants_header = 0x7f130043;
        public static final int ai_assistants_language_teacher_description = 0x7f130044;
        public static final int ai_assistants_language_teacher_header = 0x7f130045;
        public static final int ai_assistants_language_teacher_hint = 0x7f130046;
        public static final int ai_assistants_language_teacher_prompt = 0x7f130047;
        public static final int ai_assistants_language_teacher_welcome_message = 0x7f130048;
        public static final int ai_assistants_lawyer_description = 0x7f130049;
        public static final int ai_assistants_lawyer_header = 0x7f13004a;
        public static final int ai_assistants_lawyer_hint = 0x7f13004b;
        public static final int ai_assistants_lawyer_prompt = 0x7f13004c;
        public static final int ai_assistants_lawyer_welcome_message = 0x7f13004d;
        public static final int ai_assistants_legal_advisor_description = 0x7f13004e;
        public static final int ai_assistants_legal_advisor_header = 0x7f13004f;
        public static final int ai_assistants_legal_advisor_hint = 0x7f130050;
        public static final int ai_assistants_legal_advisor_prompt = 0x7f130051;
        public static final int ai_assistants_legal_advisor_welcome_message = 0x7f130052;
        public static final int ai_assistants_marketing_expert_description = 0x7f130053;
        public static final int ai_assistants_marketing_expert_header = 0x7f130054;
        public static final int ai_assistants_marketing_expert_hint = 0x7f130055;
        public static final int ai_assistants_marketing_expert_prompt = 0x7f130056;
        public static final int ai_assistants_marketing_expert_welcome_message = 0x7f130057;
        public static final int ai_assistants_prompt_engineer_description = 0x7f130058;
        public static final int ai_assistants_prompt_engineer_header = 0x7f130059;
        public static final int ai_assistants_prompt_engineer_hint = 0x7f13005a;
        public static final int ai_assistants_prompt_engineer_prompt = 0x7f13005b;
        public static final int ai_assistants_prompt_engineer_welcome_message = 0x7f13005c;
        public static final int ai_assistants_relationship_coach_description = 0x7f13005d;
        public static final int ai_assistants_relationship_coach_header = 0x7f13005e;
        public static final int ai_assistants_relationship_coach_hint = 0x7f13005f;
        public static final int ai_assistants_relationship_coach_prompt = 0x7f130060;
        public static final int ai_assistants_relationship_coach_welcome_message = 0x7f130061;
        public static final int ai_assistants_teach_helper_description = 0x7f130062;
        public static final int ai_assistants_teach_helper_header = 0x7f130063;
        public static final int ai_assistants_teach_helper_hint = 0x7f130064;
        public static final int ai_assistants_teach_helper_prompt = 0x7f130065;
        public static final int ai_assistants_teach_helper_welcome_message = 0x7f130066;
        public static final int ai_assistants_travel_agent_description = 0x7f130067;
        public static final int ai_assistants_travel_agent_header = 0x7f130068;
        public static final int ai_assistants_travel_agent_hint = 0x7f130069;
        public static final int ai_assistants_travel_agent_prompt = 0x7f13006a;
        public static final int ai_assistants_travel_agent_welcome_message = 0x7f13006b;
        public static final int ai_assistants_tutor_description = 0x7f13006c;
        public static final int ai_assistants_tutor_header = 0x7f13006d;
        public static final int ai_assistants_tutor_hint = 0x7f13006e;
        public static final int ai_assistants_tutor_prompt = 0x7f13006f;
        public static final int ai_assistants_tutor_welcome_message = 0x7f130070;
        public static final int ai_assistants_wellness_coach_description = 0x7f130071;
        public static final int ai_assistants_wellness_coach_header = 0x7f130072;
        public static final int ai_assistants_wellness_coach_hint = 0x7f130073;
        public static final int ai_assistants_wellness_coach_prompt = 0x7f130074;
        public static final int ai_assistants_wellness_coach_welcome_message = 0x7f130075;
        public static final int ai_assistants_writer_description = 0x7f130076;
        public static final int ai_assistants_writer_header = 0x7f130077;
        public static final int ai_assistants_writer_hint = 0x7f130078;
        public static final int ai_assistants_writer_prompt = 0x7f130079;
        public static final int ai_assistants_writer_welcome_message = 0x7f13007a;
        public static final int ai_prompts_code_check_description = 0x7f13007b;
        public static final int ai_prompts_code_check_header = 0x7f13007c;
        public static final int ai_prompts_code_check_hint = 0x7f13007d;
        public static final int ai_prompts_code_check_prompt = 0x7f13007e;
        public static final int ai_prompts_code_check_welcome_message = 0x7f13007f;
        public static final int ai_prompts_header = 0x7f130080;
        public static final int ai_prompts_rewriting_description = 0x7f130081;
        public static final int ai_prompts_rewriting_header = 0x7f130082;
        public static final int ai_prompts_rewriting_hint = 0x7f130083;
        public static final int ai_prompts_rewriting_prompt = 0x7f130084;
        public static final int ai_prompts_rewriting_welcome_message = 0x7f130085;
        public static final int ai_prompts_translation_description = 0x7f130086;
        public static final int ai_prompts_translation_header = 0x7f130087;
        public static final int ai_prompts_translation_hint = 0x7f130088;
        public static final int ai_prompts_translation_prompt = 0x7f130089;
        public static final int ai_prompts_translation_welcome_message = 0x7f13008a;
        public static final int ai_tools_documents_summary_description = 0x7f13008b;
        public static final int ai_tools_documents_summary_header = 0x7f13008c;
        public static final int ai_tools_documents_summary_hint = 0x7f13008d;
        public static final int ai_tools_documents_summary_prompt = 0x7f13008e;
        public static final int ai_tools_documents_summary_welcome_message = 0x7f13008f;
        public static final int ai_tools_general_description = 0x7f130090;
        public static final int ai_tools_general_header = 0x7f130091;
        public static final int ai_tools_general_hint = 0x7f130092;
        public static final int ai_tools_general_prompt = 0x7f130093;
        public static final int ai_tools_general_welcome_message = 0x7f130094;
        public static final int ai_tools_header = 0x7f130095;
        public static final int ai_tools_text_to_image_description = 0x7f130096;
        public static final int ai_tools_text_to_image_header = 0x7f130097;
        public static final int ai_tools_text_to_image_hint = 0x7f130098;
        public static final int ai_tools_text_to_image_prompt = 0x7f130099;
        public static final int ai_tools_text_to_image_welcome_message = 0x7f13009a;
        public static final int ai_tools_web_page_summary_description = 0x7f13009b;
        public static final int ai_tools_web_page_summary_header = 0x7f13009c;
        public static final int ai_tools_web_page_summary_hint = 0x7f13009d;
        public static final int ai_tools_web_page_summary_prompt = 0x7f13009e;
        public static final int ai_tools_web_page_summary_welcome_message = 0x7f13009f;
        public static final int app_name = 0x7f1300d7;
        public static final int button_cancel = 0x7f1300e7;
        public static final int button_continue = 0x7f1300e8;
        public static final int button_copy_all = 0x7f1300e9;
        public static final int button_copy_text = 0x7f1300ea;
        public static final int button_copy_text_only = 0x7f1300eb;
        public static final int button_no = 0x7f1300ec;
        public static final int button_restore = 0x7f1300ed;
        public static final int button_save_image = 0x7f1300ee;
        public static final int button_show_all = 0x7f1300ef;
        public static final int button_show_all_2_lines = 0x7f1300f0;
        public static final int button_yes = 0x7f1300f1;
        public static final int chat_user_name_fluid_chat = 0x7f1300ff;
        public static final int chat_user_name_you = 0x7f130100;
        public static final int clear_history_confirmation_header = 0x7f130102;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f130104;
        public static final int empty_search = 0x7f130142;
        public static final int error_create_message = 0x7f130143;
        public static final int error_create_run = 0x7f130144;
        public static final int error_create_thread = 0x7f130145;
        public static final int error_empty_choices = 0x7f130146;
        public static final int error_get_messages = 0x7f130147;
        public static final int error_limit_free_messages = 0x7f130149;
        public static final int gcm_defaultSenderId = 0x7f130151;
        public static final int google_api_key = 0x7f130152;
        public static final int google_app_id = 0x7f130153;
        public static final int google_crash_reporting_api_key = 0x7f130154;
        public static final int google_storage_bucket = 0x7f130155;
        public static final int hint_search_in_assistants = 0x7f130157;
        public static final int hint_search_in_history = 0x7f130158;
        public static final int hint_search_in_prompts = 0x7f130159;
        public static final int hint_search_in_tools = 0x7f13015a;
        public static final int hint_type_your_message_here = 0x7f13015b;
        public static final int language_english = 0x7f13015f;
        public static final int language_french = 0x7f130160;
        public static final int language_german = 0x7f130161;
        public static final int language_indonesian = 0x7f130162;
        public static final int language_japanese = 0x7f130163;
        public static final int language_portuguese = 0x7f130164;
        public static final int language_russian = 0x7f130165;
        public static final int language_spanish = 0x7f130166;
        public static final int menu_history = 0x7f1301aa;
        public static final int menu_settings = 0x7f1301ab;
        public static final int onboarding_1_header = 0x7f1301e0;
        public static final int onboarding_2_header = 0x7f1301e1;
        public static final int onboarding_3_header = 0x7f1301e2;
        public static final int paywall_best_offer_label = 0x7f1301e8;
        public static final int paywall_best_offer_per_week_pattern = 0x7f1301e9;
        public static final int paywall_free_trial_enabled = 0x7f1301ea;
        public static final int paywall_header = 0x7f1301eb;
        public static final int paywall_hot_label = 0x7f1301ec;
        public static final int paywall_renewal_description = 0x7f1301ed;
        public static final int paywall_trial_label = 0x7f1301ee;
        public static final int paywall_weekly_access = 0x7f1301ef;
        public static final int paywall_weekly_access_pattern = 0x7f1301f0;
        public static final int paywall_yearly_access = 0x7f1301f1;
        public static final int paywall_yearly_access_pattern = 0x7f1301f2;
        public static final int project_id = 0x7f1301f3;
        public static final int settings_language = 0x7f1301fc;
        public static final int settings_notifications = 0x7f1301fd;
        public static final int settings_premium = 0x7f1301fe;
        public static final int settings_privacy_policy = 0x7f1301ff;
        public static final int settings_terms_of_use = 0x7f130200;
        public static final int text_nothing_to_display = 0x7f130202;
        private string() {
        }
    }

    public static final class style {
        public static final int Button = 0x7f14012f;
        public static final int Button_PopupMenu = 0x7f140130;
        public static final int Button_Primary = 0x7f140131;
        public static final int Button_Settings = 0x7f140132;
        public static final int Button_Small = 0x7f140133;
        public static final int Button_Small_Gray = 0x7f140134;
        public static final int Button_Small_Magenta = 0x7f140135;
        public static final int Button_White = 0x7f140136;
        public static final int DialogFragmentTheme = 0x7f14013a;
        public static final int PopupMenu = 0x7f14016d;
        public static final int Search = 0x7f140180;
        public static final int Text = 0x7f1401bf;
        public static final int Text_12 = 0x7f1401c0;
        public static final int Text_13 = 0x7f1401c1;
        public static final int Text_14 = 0x7f1401c2;
        public static final int Text_15 = 0x7f1401c3;
        public static final int Text_16 = 0x7f1401c4;
        public static final int Text_18 = 0x7f1401c5;
        public static final int Text_20 = 0x7f1401c6;
        public static final int Text_22 = 0x7f1401c7;
        public static final int Text_25 = 0x7f1401c8;
        public static final int Text_30 = 0x7f1401c9;
        public static final int Text_8 = 0x7f1401ca;
        public static final int Theme_ChatAi = 0x7f14025e;
        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f160000;
        public static final int data_extraction_rules = 0x7f160002;
        public static final int locales_config = 0x7f160005;
        private xml() {
        }
    }
}
