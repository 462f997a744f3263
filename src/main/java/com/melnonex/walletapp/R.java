package com.melnonex.walletapp;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int com_google_android_gms_fonts_certs = 2130903041;

    public static int com_google_android_gms_fonts_certs_dev = 2130903042;

    public static int com_google_android_gms_fonts_certs_prod = 2130903043;
  }

  public static final class color {
    private color() {}

    public static int black = 2131099682;

    public static int purple_200 = 2131099736;

    public static int purple_500 = 2131099737;

    public static int purple_700 = 2131099738;

    public static int teal_200 = 2131099751;

    public static int teal_700 = 2131099752;

    public static int white = 2131099757;
  }

  public static final class drawable {
    private drawable() {}

    public static int add = 2131230800;

    public static int arrow_forward = 2131230801;

    public static int backspac_200 = 2131230802;

    public static int backspace = 2131230803;

    public static int btc = 2131230804;

    public static int buy = 2131230813;

    public static int buy_light = 2131230814;

    public static int contacts = 2131230834;

    public static int copy = 2131230835;

    public static int cosigner_light = 2131230836;

    public static int create_light = 2131230837;

    public static int done = 2131230838;

    public static int eth = 2131230839;

    public static int excange = 2131230840;

    public static int exchange_light = 2131230841;

    public static int filter_off = 2131230842;

    public static int filter_on = 2131230843;

    public static int fingerprint = 2131230844;

    public static int fingerprint_light = 2131230847;

    public static int headset_mic_fill1_wght400_grad0_opsz24 = 2131230850;

    public static int history_fill1_wght400_grad0_opsz24 = 2131230851;

    public static int history_light = 2131230852;

    public static int home = 2131230853;

    public static int home_2 = 2131230854;

    public static int home_light = 2131230855;

    public static int ic_baseline_visibility_24 = 2131230856;

    public static int ic_baseline_visibility_off_24 = 2131230857;

    public static int ic_launcher_background = 2131230864;

    public static int ic_launcher_foreground = 2131230865;

    public static int incoming_transaction = 2131230866;

    public static int logo = 2131230867;

    public static int newlogo = 2131230868;

    public static int newlogodark = 2131230869;

    public static int orgon = 2131230883;

    public static int pass = 2131230884;

    public static int qr_code_scanner = 2131230885;

    public static int qr_light = 2131230886;

    public static int radio_button = 2131230887;

    public static int radio_button_unchecked = 2131230888;

    public static int receive = 2131230889;

    public static int receive_light = 2131230890;

    public static int melnonex_114x114 = 2131230891;

    public static int melnonex_120x120 = 2131230892;

    public static int melnonex_144x144 = 2131230893;

    public static int melnonex_150x150 = 2131230894;

    public static int melnonex_16x16 = 2131230895;

    public static int melnonex_180x180 = 2131230896;

    public static int melnonex_192x192 = 2131230897;

    public static int melnonex_310x310 = 2131230898;

    public static int melnonex_32x32 = 2131230899;

    public static int melnonex_36x36 = 2131230900;

    public static int melnonex_48x48 = 2131230901;

    public static int melnonex_57x57 = 2131230902;

    public static int melnonex_60x60 = 2131230903;

    public static int melnonex_70x70 = 2131230904;

    public static int melnonex_72x72 = 2131230905;

    public static int melnonex_76x76 = 2131230906;

    public static int melnonex_96x96 = 2131230907;

    public static int melnonex_rgb = 2131230908;

    public static int melnonex_rgb_circle = 2131230909;

    public static int melnonex_rgb_dark = 2131230910;

    public static int melnonex_rgb_sign = 2131230911;

    public static int melnonex_rgb_white = 2131230912;

    public static int send = 2131230913;

    public static int send_light = 2131230914;

    public static int settings = 2131230915;

    public static int share = 2131230916;

    public static int share_light = 2131230917;

    public static int sign = 2131230918;

    public static int sign_history = 2131230919;

    public static int sign_light = 2131230920;

    public static int signers = 2131230921;

    public static int signers_light = 2131230922;

    public static int sosigner = 2131230923;

    public static int support_light = 2131230924;

    public static int travel = 2131230928;

    public static int tron = 2131230929;

    public static int wait = 2131230930;

    public static int wallet = 2131230931;

    public static int wallet_light = 2131230932;
  }

  public static final class font {
    private font() {}

    public static int typographica = 2131296256;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;
  }

  public static final class string {
    private string() {}

    public static int Address = 2131755008;

    public static int All = 2131755009;

    public static int Done = 2131755010;

    public static int Understand = 2131755011;

    public static int accept = 2131755039;

    public static int accept_agreement = 2131755040;

    public static int accept_mnem = 2131755041;

    public static int accept_success = 2131755042;

    public static int accept_tx = 2131755043;

    public static int access_denied = 2131755044;

    public static int action_buy_crypto = 2131755045;

    public static int action_co_signer = 2131755046;

    public static int action_create_wallet = 2131755047;

    public static int action_incoming_transaction = 2131755048;

    public static int action_qr = 2131755049;

    public static int action_receive = 2131755050;

    public static int action_settings = 2131755051;

    public static int action_share_my_address = 2131755052;

    public static int action_sign_history = 2131755053;

    public static int action_signers = 2131755054;

    public static int action_support = 2131755055;

    public static int action_transfer = 2131755056;

    public static int action_tx_history = 2131755057;

    public static int activs = 2131755058;

    public static int add_button = 2131755059;

    public static int add_signer = 2131755060;

    public static int add_this_signer = 2131755061;

    public static int add_wallet_address = 2131755062;

    public static int addr_for_tokens = 2131755063;

    public static int address = 2131755064;

    public static int address_book_exported = 2131755065;

    public static int address_book_imported = 2131755066;

    public static int address_of_signer = 2131755067;

    public static int advanced_mode_hint = 2131755068;

    public static int agree = 2131755069;

    public static int agree_autoexchange = 2131755070;

    public static int alert_password_message = 2131755071;

    public static int all = 2131755072;

    public static int all_networks = 2131755073;

    public static int all_tokens = 2131755074;

    public static int all_transactions = 2131755075;

    public static int all_wallets = 2131755076;

    public static int amount = 2131755077;

    public static int amount_of_money = 2131755078;

    public static int app_name = 2131755080;

    public static int app_package = 2131755081;

    public static int app_package_name = 2131755082;

    public static int approved = 2131755084;

    public static int approved_amount = 2131755085;

    public static int approved_by = 2131755086;

    public static int approver_pkey = 2131755087;

    public static int ar_u_makeawallet = 2131755088;

    public static int are_you_sure_delete_signer = 2131755089;

    public static int are_you_sure_tx = 2131755090;

    public static int ask_about_creating = 2131755091;

    public static int attention = 2131755092;

    public static int authentication_failed = 2131755093;

    public static int authorization_writing_file_error = 2131755094;

    public static int auto_reject_tx = 2131755095;

    public static int bablos = 2131755097;

    public static int balance = 2131755098;

    public static int balance_ = 2131755099;

    public static int balans = 2131755100;

    public static int base_url = 2131755101;

    public static int bio_auth_req = 2131755102;

    public static int bio_login = 2131755103;

    public static int bio_login_sub = 2131755104;

    public static int bio_or_pass = 2131755105;

    public static int biometric_authentication = 2131755106;

    public static int biometric_error = 2131755107;

    public static int biometric_unavailable_or_not_setup = 2131755108;

    public static int block = 2131755109;

    public static int bot = 2131755110;

    public static int browse_support = 2131755111;

    public static int button_continue = 2131755112;

    public static int button_see_seed = 2131755113;

    public static int buy_crypto = 2131755114;

    public static int camera_permission = 2131755122;

    public static int can_not_log_in = 2131755123;

    public static int cancel = 2131755124;

    public static int cancel_wallet = 2131755125;

    public static int cannot_create_current_key_signer = 2131755126;

    public static int card_not_initiated = 2131755127;

    public static int card_reading_error = 2131755128;

    public static int card_successfully_initialized = 2131755129;

    public static int card_successfully_reset = 2131755130;

    public static int card_without_key_file = 2131755131;

    public static int changed_password = 2131755132;

    public static int changing_master_key_error = 2131755133;

    public static int chooseChainType = 2131755134;

    public static int choose_network_blockchain = 2131755135;

    public static int choose_token = 2131755136;

    public static int choose_type_autho = 2131755137;

    public static int choosetoken = 2131755138;

    public static int choosewallet = 2131755139;

    public static int choosing_wallet = 2131755140;

    public static int close_app = 2131755141;

    public static int comi_max = 2131755144;

    public static int comi_min = 2131755145;

    public static int comi_net = 2131755146;

    public static int comission = 2131755147;

    public static int comission_topay = 2131755148;

    public static int completed = 2131755167;

    public static int confirm_changes = 2131755168;

    public static int confirm_fingerprint = 2131755170;

    public static int confirm_new_pwd = 2131755171;

    public static int confirm_phrase_saved = 2131755172;

    public static int connecting_card_error = 2131755173;

    public static int contacts = 2131755174;

    public static int continue_import = 2131755175;

    public static int copy_address = 2131755176;

    public static int copytobuffer = 2131755177;

    public static int could_not_create_app_in_card = 2131755178;

    public static int could_not_read_key = 2131755179;

    public static int createTransaction = 2131755180;

    public static int createWallet = 2131755181;

    public static int create_button = 2131755182;

    public static int create_export_secret_key_password = 2131755183;

    public static int create_keys = 2131755184;

    public static int create_nfc_card_password = 2131755185;

    public static int create_password = 2131755186;

    public static int create_password_screen_title = 2131755187;

    public static int create_pin_code = 2131755188;

    public static int create_transaction = 2131755189;

    public static int create_wallet = 2131755190;

    public static int create_wallet_title = 2131755191;

    public static int creating_nfc_key_card_application_error = 2131755192;

    public static int current_public_key = 2131755193;

    public static int cybersecurity_body = 2131755194;

    public static int cybersecurity_title = 2131755195;

    public static int default_name_of_signer = 2131755198;

    public static int default_name_wallet = 2131755199;

    public static int delete = 2131755202;

    public static int delete_account = 2131755203;

    public static int delete_confirm = 2131755204;

    public static int delete_me = 2131755205;

    public static int delete_me_label = 2131755206;

    public static int delete_me_reason = 2131755207;

    public static int delete_me_warning = 2131755208;

    public static int disable_nfc_message = 2131755209;

    public static int disable_nfc_title = 2131755210;

    public static int disable_wallet = 2131755211;

    public static int do_you_hide = 2131755212;

    public static int do_you_not_hide = 2131755213;

    public static int docs_for_sign = 2131755214;

    public static int document_text = 2131755215;

    public static int edit_signer = 2131755217;

    public static int email = 2131755218;

    public static int email_of_signer = 2131755219;

    public static int empty_addr = 2131755220;

    public static int empty_file = 2131755221;

    public static int empty_string = 2131755222;

    public static int enable_nfc_warning_message = 2131755223;

    public static int enable_nfc_warning_title = 2131755224;

    public static int enable_wallet = 2131755225;

    public static int enabled_option = 2131755226;

    public static int enabled_test = 2131755227;

    public static int enterPassword = 2131755228;

    public static int enter_import_secret_key_password = 2131755229;

    public static int enter_mnem = 2131755230;

    public static int enter_nfc_card_password = 2131755231;

    public static int enter_password = 2131755232;

    public static int enter_password_hint = 2131755233;

    public static int enter_pin = 2131755234;

    public static int enter_resolution = 2131755235;

    public static int enter_wallet_name = 2131755236;

    public static int error = 2131755237;

    public static int error_password = 2131755238;

    public static int exchange_explain = 2131755239;

    public static int exit_from_account = 2131755240;

    public static int explain_ask_about_creating = 2131755241;

    public static int explain_bot = 2131755242;

    public static int explain_service = 2131755243;

    public static int explain_simple_user = 2131755244;

    public static int explain_text_instruction = 2131755245;

    public static int explain_unavailable_fun = 2131755246;

    public static int explain_video_instruction = 2131755247;

    public static int explain_why = 2131755248;

    public static int explain_why_blockchain = 2131755249;

    public static int export_address_book = 2131755250;

    public static int export_key = 2131755251;

    public static int export_pk = 2131755252;

    public static int exportdb = 2131755253;

    public static int file_creation_error = 2131755254;

    public static int filters = 2131755255;

    public static int from_address = 2131755263;

    public static int goToMainScreen = 2131755267;

    public static int hash_transaction = 2131755268;

    public static int hello = 2131755269;

    public static int help1_mnemo = 2131755270;

    public static int hidden = 2131755271;

    public static int hidden_wallet = 2131755272;

    public static int hide = 2131755273;

    public static int hide_show = 2131755274;

    public static int home = 2131755275;

    public static int hot = 2131755276;

    public static int i_save_seed = 2131755277;

    public static int import_address_book = 2131755278;

    public static int import_key = 2131755279;

    public static int import_keys = 2131755280;

    public static int import_nfc_key = 2131755281;

    public static int import_pk = 2131755282;

    public static int import_pk_from_file = 2131755283;

    public static int import_pk_from_phrase = 2131755284;

    public static int importdb = 2131755285;

    public static int incoming = 2131755287;

    public static int incorrect_key_format = 2131755288;

    public static int incorrect_pass = 2131755289;

    public static int incorrect_pin = 2131755290;

    public static int inputMemPrase = 2131755292;

    public static int inputWalletLabel = 2131755293;

    public static int input_purpose = 2131755294;

    public static int inputsum = 2131755295;

    public static int instanttransaction = 2131755296;

    public static int invalid_file_format = 2131755297;

    public static int just_signer = 2131755298;

    public static int key_change_error = 2131755299;

    public static int key_imported = 2131755300;

    public static int key_reading_error = 2131755301;

    public static int key_recording_missing = 2131755302;

    public static int lastChangeThisWallet = 2131755303;

    public static int mainnet = 2131755370;

    public static int makeMemForKeys = 2131755371;

    public static int make_a_wallet = 2131755372;

    public static int make_new_pwd = 2131755373;

    public static int master_password_did_not_match_card = 2131755374;

    public static int max200 = 2131755375;

    public static int max_comission = 2131755376;

    public static int min_comission = 2131755378;

    public static int min_sign_text = 2131755379;

    public static int min_signers_count = 2131755380;

    public static int mnem_is_sending = 2131755381;

    public static int mnemoPhrase = 2131755382;

    public static int mnemoPhraseConfirm = 2131755383;

    public static int mnemoPhraseNoSay = 2131755384;

    public static int msg_contact = 2131755385;

    public static int msg_name = 2131755386;

    public static int myClaims = 2131755387;

    public static int my_assets = 2131755388;

    public static int my_cabinet = 2131755389;

    public static int my_key = 2131755390;

    public static int my_public_key = 2131755391;

    public static int my_sec_mem_phrase = 2131755392;

    public static int name = 2131755393;

    public static int name_of_signer = 2131755394;

    public static int name_of_wallet = 2131755395;

    public static int need_amount_signer = 2131755397;

    public static int network = 2131755398;

    public static int network_number = 2131755399;

    public static int new_password = 2131755400;

    public static int new_signer = 2131755401;

    public static int new_wallet_address = 2131755402;

    public static int nfc_error = 2131755403;

    public static int nfc_success = 2131755404;

    public static int nfc_waiting_message = 2131755405;

    public static int nfc_waiting_title = 2131755406;

    public static int no = 2131755407;

    public static int no_apps_choose_in_card = 2131755408;

    public static int no_apps_choose_on_card = 2131755409;

    public static int no_apps_on_card = 2131755410;

    public static int no_data = 2131755411;

    public static int no_incoming_transactions = 2131755412;

    public static int no_keys = 2131755413;

    public static int no_need_to_sign = 2131755414;

    public static int no_transactions = 2131755415;

    public static int no_wallet_for_tx = 2131755416;

    public static int no_wallet_or_token = 2131755417;

    public static int no_wallets = 2131755418;

    public static int notAgree = 2131755419;

    public static int not_accept_mnem = 2131755420;

    public static int not_my_mem = 2131755421;

    public static int not_neccessary = 2131755422;

    public static int nothing_here = 2131755424;

    public static int of = 2131755425;

    public static int ok = 2131755426;

    public static int on_card_key_for_address = 2131755427;

    public static int on_card_key_reset_require = 2131755428;

    public static int operstions = 2131755429;

    public static int or = 2131755430;

    public static int outgoing = 2131755431;

    public static int owner_address = 2131755432;

    public static int owner_name = 2131755433;

    public static int pass = 2131755434;

    public static int password_did_not_match_card = 2131755435;

    public static int password_is_not_set = 2131755436;

    public static int password_name = 2131755437;

    public static int password_required = 2131755438;

    public static int password_saved = 2131755439;

    public static int passwords_not_match = 2131755440;

    public static int paymentfor = 2131755441;

    public static int pba_to_leave = 2131755442;

    public static int pending_wallet = 2131755443;

    public static int phone = 2131755444;

    public static int phone_of_signer = 2131755445;

    public static int pin = 2131755446;

    public static int pin_saved_successfully = 2131755447;

    public static int pins_do_not_match_please_try_again = 2131755448;

    public static int preferens_file_name = 2131755449;

    public static int privacyPolicy = 2131755450;

    public static int privacy_policy = 2131755451;

    public static int prompt_password = 2131755452;

    public static int proposal = 2131755453;

    public static int purpose = 2131755454;

    public static int put_approver = 2131755455;

    public static int put_pub_keys = 2131755456;

    public static int quick_filters = 2131755457;

    public static int rate_app = 2131755460;

    public static int read_more = 2131755461;

    public static int reading_card_version_error = 2131755462;

    public static int receive_address_description = 2131755463;

    public static int receive_address_title = 2131755464;

    public static int recip_adr = 2131755465;

    public static int recipientadr = 2131755466;

    public static int recreate_password = 2131755467;

    public static int reject = 2131755468;

    public static int reject_doc = 2131755469;

    public static int reject_reason = 2131755470;

    public static int remove_item = 2131755471;

    public static int repeat_password = 2131755472;

    public static int repeat_pin_code = 2131755473;

    public static int requests = 2131755474;

    public static int response_empty = 2131755475;

    public static int response_error = 2131755476;

    public static int restoreKeysFromMem = 2131755477;

    public static int save = 2131755478;

    public static int save_of_signer = 2131755479;

    public static int saved_to = 2131755480;

    public static int search = 2131755481;

    public static int search_by_address_or_hash = 2131755482;

    public static int seed_phrase_alert_text = 2131755484;

    public static int seed_phrase_name = 2131755485;

    public static int seed_phrase_paste = 2131755486;

    public static int select_blockchain = 2131755487;

    public static int send = 2131755489;

    public static int send_me_mnem_by = 2131755490;

    public static int send_mnem = 2131755491;

    public static int sending = 2131755492;

    public static int service = 2131755493;

    public static int settings = 2131755494;

    public static int settings_need_bio_password = 2131755495;

    public static int sharekey = 2131755496;

    public static int show12words = 2131755497;

    public static int show_hidden_wallets = 2131755498;

    public static int show_less = 2131755499;

    public static int show_test_net = 2131755500;

    public static int show_wallet = 2131755501;

    public static int sign = 2131755502;

    public static int sign_doc = 2131755503;

    public static int signatories = 2131755504;

    public static int signed_docs = 2131755505;

    public static int signer_mode = 2131755506;

    public static int signer_plus = 2131755507;

    public static int signers = 2131755508;

    public static int signers_ = 2131755509;

    public static int simple_keymake = 2131755510;

    public static int str_cash_fname = 2131755516;

    public static int success = 2131755517;

    public static int support = 2131755518;

    public static int support_srv = 2131755519;

    public static int tap_seed_phrase = 2131755522;

    public static int telegram_link = 2131755523;

    public static int terms_of_use = 2131755525;

    public static int test = 2131755526;

    public static int testnet = 2131755527;

    public static int text_instruction = 2131755528;

    public static int this_is_ypkey = 2131755529;

    public static int to_address = 2131755530;

    public static int toast_write_seed_phrase = 2131755531;

    public static int token = 2131755532;

    public static int total_balance = 2131755535;

    public static int transaction_filters = 2131755536;

    public static int transactions_were_not_found = 2131755537;

    public static int tron_scan_api_url = 2131755538;

    public static int tx_accept_success = 2131755539;

    public static int tx_declined = 2131755540;

    public static int tx_error = 2131755541;

    public static int tx_not_in_block = 2131755542;

    public static int tx_not_in_network = 2131755543;

    public static int tx_signed = 2131755544;

    public static int tx_success = 2131755545;

    public static int tx_time = 2131755546;

    public static int unavailable_fun = 2131755547;

    public static int unknown_initialization_error = 2131755548;

    public static int use_auto_exchange = 2131755549;

    public static int userAgreement = 2131755550;

    public static int user_agreement = 2131755551;

    public static int user_deleted = 2131755552;

    public static int using_pin_code = 2131755553;

    public static int uslovia = 2131755554;

    public static int video_instruction = 2131755555;

    public static int wait_for_sign = 2131755556;

    public static int wallet_address = 2131755557;

    public static int wallet_info = 2131755558;

    public static int wallet_name = 2131755559;

    public static int wallets = 2131755560;

    public static int warning2Plate = 2131755561;

    public static int warning2word = 2131755562;

    public static int warningPlate = 2131755563;

    public static int welcome = 2131755564;

    public static int why = 2131755565;

    public static int why_i_need_this = 2131755566;

    public static int write_delete_reason = 2131755567;

    public static int write_reject_reason = 2131755568;

    public static int write_seed_phrase = 2131755569;

    public static int write_support = 2131755570;

    public static int writing_key_file_error = 2131755571;

    public static int wrongMem = 2131755572;

    public static int wrongPassword = 2131755573;

    public static int wrong_card = 2131755574;

    public static int wrong_key = 2131755575;

    public static int wrong_password = 2131755576;

    public static int yes = 2131755577;

    public static int you_have_not_assets = 2131755578;

    public static int you_signed = 2131755579;

    public static int yourKeysReady = 2131755580;

    public static int your_answer = 2131755581;

    public static int your_choose = 2131755582;

    public static int your_reject_reason = 2131755583;

    public static int сard_initialization_error = 2131755588;

    public static int сard_reset_error = 2131755589;
  }

  public static final class style {
    private style() {}

    public static int Theme_WalletApp = 2131820815;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;

    public static int nfc_tech_filter = 2131951618;
  }
}
