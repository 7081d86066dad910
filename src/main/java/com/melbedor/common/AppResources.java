/*
 * Exposes generated Android resource ids through nested holder classes, one per resource kind, so
 * other code can refer to an id without naming R directly. Each field copies the matching R value,
 * so a field compiles only while that resource still exists in R, and renaming a resource means
 * renaming its field here as well. ChestRes draws from R.drawable just as DrawableRes does.
 * StyleableRes pairs each attribute array with index constants into that array. The tests in this
 * document use the same ids through R, and several comments below follow how those tests drive the
 * screens.
 */
package com.melbedor.common;

/**
 * Resource ids the code names, grouped by kind; each is the generated R value.
 */
public final class AppResources {

    /**
     * String ids, passed to getString or to views that take text resources; several are format
     * strings that the tests fill with arguments.
     */
    public static final class StringRes {
        public static final int account = R.string.account;
        public static final int agreement_title = R.string.agreement_title;
        public static final int app_name = R.string.app_name;
        public static final int are_you_sure_disenchant = R.string.are_you_sure_disenchant;
        public static final int attention = R.string.attention;
        /**
         * The tests expect this when an account enters a code it has already redeemed, for example
         * entering GIFT a second time after it was applied.
         */
        public static final int bonus_code_already_used_error = R.string.bonus_code_already_used_error;
        /**
         * Format string taking the amount text; a code worth 500 on the server is shown as "5
         * coins".
         */
        public static final int bonus_code_applied = R.string.bonus_code_applied;
        public static final int bonus_code_applied_title = R.string.bonus_code_applied_title;
        /**
         * The tests expect this for a code the server knows but has marked expired, as opposed to
         * one it does not know at all.
         */
        public static final int bonus_code_invalid_error = R.string.bonus_code_invalid_error;
        /**
         * The tests expect this for a code the server has no entry for, such as NOPE.
         */
        public static final int bonus_code_not_found_error = R.string.bonus_code_not_found_error;
        public static final int cancel = R.string.cancel;
        public static final int cant_get_offers = R.string.cant_get_offers;
        public static final int cant_transfer_g2a_code = R.string.cant_transfer_g2a_code;
        public static final int caption_email_chooser = R.string.caption_email_chooser;
        public static final int chest = R.string.chest;
        public static final int chests_unavailable = R.string.chests_unavailable;
        public static final int choose_one = R.string.choose_one;
        public static final int coins = R.string.coins;
        public static final int completion_required_error = R.string.completion_required_error;
        public static final int congratulations = R.string.congratulations;
        public static final int connections_problem = R.string.connections_problem;
        /**
         * Snackbar text shown after the invite code is copied to the clipboard.
         */
        public static final int copied = R.string.copied;
        public static final int dear_friend = R.string.dear_friend;
        public static final int deselect_all = R.string.deselect_all;
        public static final int disenchant = R.string.disenchant;
        public static final int disenchant_format = R.string.disenchant_format;
        public static final int do_tasks = R.string.do_tasks;
        /**
         * Format string taking the support email address; HelpActivity shows it as its title.
         */
        public static final int event_banned = R.string.event_banned;
        public static final int event_emulator_detected = R.string.event_emulator_detected;
        public static final int event_emulator_detected_expire = R.string.event_emulator_detected_expire;
        public static final int failed_to_refresh = R.string.failed_to_refresh;
        public static final int faq = R.string.faq;
        public static final int faq_text = R.string.faq_text;
        /**
         * Shown in the bonus code dialog when the code field is left empty and OK is pressed.
         */
        public static final int field_must_be_not_empty = R.string.field_must_be_not_empty;
        public static final int font_regular = R.string.font_regular;
        public static final int g2a_code = R.string.g2a_code;
        /**
         * Format string taking the referral gain as text; a new account shows it filled with "0".
         */
        public static final int gained_from_refs = R.string.gained_from_refs;
        public static final int google_login_failed = R.string.google_login_failed;
        public static final int got = R.string.got;
        public static final int in_trade_offer = R.string.in_trade_offer;
        public static final int inventory_limit_text = R.string.inventory_limit_text;
        public static final int inventory_limit_text_not_formatted = R.string.inventory_limit_text_not_formatted;
        public static final int invite = R.string.invite;
        public static final int item_in_transfer = R.string.item_in_transfer;
        public static final int item_not_available = R.string.item_not_available;
        public static final int item_request_canceled = R.string.item_request_canceled;
        public static final int item_request_timeout = R.string.item_request_timeout;
        public static final int item_transferred = R.string.item_transferred;
        public static final int limit_accounts_exceeded = R.string.limit_accounts_exceeded;
        public static final int lost_items_only_for_disenchant = R.string.lost_items_only_for_disenchant;
        public static final int no_error = R.string.no_error;
        public static final int not_enough_money = R.string.not_enough_money;
        public static final int ok = R.string.ok;
        public static final int open_chest_failed = R.string.open_chest_failed;
        public static final int other_error = R.string.other_error;
        public static final int random = R.string.random;
        public static final int random_chest = R.string.random_chest;
        public static final int select_all = R.string.select_all;
        public static final int something_wrong = R.string.something_wrong;
        public static final int success_withdraw = R.string.success_withdraw;
        public static final int support = R.string.support;
        /**
         * Format string taking the user's server id; it becomes the subject line of the support
         * email.
         */
        public static final int support_email_subject = R.string.support_email_subject;
        public static final int there_is_new_version = R.string.there_is_new_version;
        public static final int trade_offer_timeout = R.string.trade_offer_timeout;
        /**
         * Snackbar shown when the trade URL entered is already held by another user.
         */
        public static final int trade_url_duplicate = R.string.trade_url_duplicate;
        /**
         * Snackbar shown when the trade URL is rejected, as for the text "not a url".
         */
        public static final int trade_url_not_saved = R.string.trade_url_not_saved;
        /**
         * Snackbar shown when the server accepts and stores the trade URL.
         */
        public static final int trade_url_saved = R.string.trade_url_saved;
        public static final int transfer_failed = R.string.transfer_failed;
        public static final int transfer_lost = R.string.transfer_lost;
        public static final int transfer_requested = R.string.transfer_requested;
        public static final int transferred = R.string.transferred;
        public static final int transient_error = R.string.transient_error;
        public static final int unfortunately_no_prize = R.string.unfortunately_no_prize;
        public static final int update = R.string.update;
        public static final int user_canceled = R.string.user_canceled;
        public static final int user_cannot_trade = R.string.user_cannot_trade;
        public static final int user_inventory_private = R.string.user_inventory_private;
        public static final int warehouse = R.string.warehouse;
        public static final int warehouse_formatted = R.string.warehouse_formatted;
        public static final int win_jackpot = R.string.win_jackpot;
        public static final int withdraw = R.string.withdraw;
        public static final int wrong_trade_url = R.string.wrong_trade_url;
        public static final int you_have_a_free_chest = R.string.you_have_a_free_chest;
        public static final int you_have_for_trade = R.string.you_have_for_trade;
        public static final int your_prize = R.string.your_prize;
        public static final int your_prize_g2a_code = R.string.your_prize_g2a_code;
    }

    /**
     * View and menu item ids, looked up with findViewById on an activity or a dialog.
     */
    public static final class IdRes {
        public static final int accept_button = R.id.accept_button;
        /**
         * The menu item ids are the entries the tests click to switch MainActivity to the matching
         * screen.
         */
        public static final int account_menu_item = R.id.account_menu_item;
        /**
         * Clicking this on the support screen starts UserTermsActivity with the hideButtons extra
         * set to true.
         */
        public static final int agreement_link_text_view = R.id.agreement_link_text_view;
        public static final int background_image_view = R.id.background_image_view;
        /**
         * Opens the bonus code dialog; the tests expect it to be hidden once a code has been
         * applied.
         */
        public static final int bonus_code_button = R.id.bonus_code_button;
        /**
         * This id, ok_button and error_message belong to the bonus code dialog, so they must be
         * looked up on the dialog, not on the activity.
         */
        public static final int bonus_code_edit_text = R.id.bonus_code_edit_text;
        public static final int button_block = R.id.button_block;
        public static final int cancel_button = R.id.cancel_button;
        public static final int chest_image = R.id.chest_image;
        public static final int chest_menu_item = R.id.chest_menu_item;
        public static final int chest_price_text_view = R.id.chest_price_text_view;
        public static final int chest_second_state_image = R.id.chest_second_state_image;
        public static final int chest_switcher = R.id.chest_switcher;
        public static final int chest_title_text_view = R.id.chest_title_text_view;
        public static final int chests_pager = R.id.chests_pager;
        public static final int child_buttons_layout = R.id.child_buttons_layout;
        public static final int close_button = R.id.close_button;
        public static final int content_layout = R.id.content_layout;
        public static final int copy_button = R.id.copy_button;
        public static final int decline_button = R.id.decline_button;
        public static final int disenchant_button = R.id.disenchant_button;
        public static final int empty_layout = R.id.empty_layout;
        /**
         * Made visible in the bonus dialog when a code is rejected; on success the dialog closes
         * and this view stays hidden.
         */
        public static final int error_message = R.id.error_message;
        public static final int expire_date_text_view = R.id.expire_date_text_view;
        public static final int facebook_button = R.id.facebook_button;
        public static final int fail_layout = R.id.fail_layout;
        public static final int faq_button = R.id.faq_button;
        /**
         * On the support screen this opens FaqFragment; HelpActivity hides it.
         */
        public static final int faq_link_text_view = R.id.faq_link_text_view;
        public static final int faq_menu_item = R.id.faq_menu_item;
        public static final int faq_text_view = R.id.faq_text_view;
        public static final int finish_button = R.id.finish_button;
        /**
         * Container whose current fragment counts as the top screen of MainActivity.
         */
        public static final int fragments_container = R.id.fragments_container;
        public static final int gained_ref_text_view = R.id.gained_ref_text_view;
        public static final int go_to_account_button = R.id.go_to_account_button;
        public static final int google_button = R.id.google_button;
        /**
         * The support screen's send button and its message field; sending opens an email chooser
         * whose body starts with the typed text.
         */
        public static final int helpButton = R.id.helpButton;
        public static final int helpEditText = R.id.helpEditText;
        public static final int hint_image_1 = R.id.hint_image_1;
        public static final int hint_image_2 = R.id.hint_image_2;
        public static final int hint_image_3 = R.id.hint_image_3;
        public static final int icon_image_view = R.id.icon_image_view;
        public static final int intro_pager = R.id.intro_pager;
        public static final int inventory_recycler_view = R.id.inventory_recycler_view;
        public static final int invite_menu_item = R.id.invite_menu_item;
        public static final int item_image_view = R.id.item_image_view;
        public static final int jackpot_view = R.id.jackpot_view;
        /**
         * Logout starts LoginActivity and clears the stored login_type preference.
         */
        public static final int logout_button = R.id.logout_button;
        public static final int loot_date_text_view = R.id.loot_date_text_view;
        public static final int loot_description_text_view = R.id.loot_description_text_view;
        public static final int loot_image_view = R.id.loot_image_view;
        public static final int loot_name_text_view = R.id.loot_name_text_view;
        public static final int main_layout = R.id.main_layout;
        public static final int main_prize_layout = R.id.main_prize_layout;
        public static final int main_progress_bar = R.id.main_progress_bar;
        public static final int main_view = R.id.main_view;
        public static final int menu_hint_view = R.id.menu_hint_view;
        public static final int menu_layout = R.id.menu_layout;
        public static final int menu_text_view = R.id.menu_text_view;
        /**
         * Shows the stored google_name preference, or "Unknown" when none is stored.
         */
        public static final int name_text_view = R.id.name_text_view;
        public static final int news_pager = R.id.news_pager;
        public static final int next_button = R.id.next_button;
        public static final int offerwall_menu_item = R.id.offerwall_menu_item;
        public static final int ok_button = R.id.ok_button;
        public static final int pager_indicator = R.id.pager_indicator;
        public static final int phone_image_view = R.id.phone_image_view;
        public static final int photo_image_view = R.id.photo_image_view;
        public static final int prev_button = R.id.prev_button;
        public static final int prize_card_view = R.id.prize_card_view;
        public static final int prize_date_text_view = R.id.prize_date_text_view;
        public static final int prize_description_text_view = R.id.prize_description_text_view;
        public static final int prize_empty_text_view = R.id.prize_empty_text_view;
        public static final int prize_image_view = R.id.prize_image_view;
        public static final int prize_info = R.id.prize_info;
        public static final int prize_title_text_view = R.id.prize_title_text_view;
        public static final int progress_bar = R.id.progress_bar;
        public static final int refcode_edit_text = R.id.refcode_edit_text;
        /**
         * Shows the user's referral code, the server's userId for that account; copy_button and
         * share_button act on the same code.
         */
        public static final int refcode_text_view = R.id.refcode_text_view;
        public static final int save_button = R.id.save_button;
        public static final int selected_all_button = R.id.selected_all_button;
        public static final int share_button = R.id.share_button;
        public static final int skip_button = R.id.skip_button;
        public static final int state_text_view = R.id.state_text_view;
        public static final int support_menu_item = R.id.support_menu_item;
        public static final int swipe_to_refresh_layout = R.id.swipe_to_refresh_layout;
        public static final int tab_layout = R.id.tab_layout;
        /**
         * In HelpActivity this holds the banned-event text formatted with the support email.
         */
        public static final int title_text_view = R.id.title_text_view;
        /**
         * Paired with save_button: the typed URL is sent on save, and the result is reported in a
         * snackbar.
         */
        public static final int trade_url_edit_text = R.id.trade_url_edit_text;
        public static final int try_again_button = R.id.try_again_button;
        public static final int user_name_text_view = R.id.user_name_text_view;
        public static final int warehouse_menu_item = R.id.warehouse_menu_item;
        public static final int warn_image_view = R.id.warn_image_view;
        public static final int warn_layout = R.id.warn_layout;
        public static final int warn_text_view = R.id.warn_text_view;
        public static final int web_view = R.id.web_view;
        public static final int withdraw_button = R.id.withdraw_button;
        public static final int withdraw_layout = R.id.withdraw_layout;
        public static final int withdraw_progress_bar = R.id.withdraw_progress_bar;
    }

    /**
     * Layout ids for inflating activities, fragments, list items and dialog content.
     */
    public static final class LayoutRes {
        public static final int activity_agreement = R.layout.activity_agreement;
        public static final int activity_login = R.layout.activity_login;
        public static final int activity_main = R.layout.activity_main;
        public static final int activity_support = R.layout.activity_support;
        public static final int fragment_account = R.layout.fragment_account;
        public static final int fragment_base_chest = R.layout.fragment_base_chest;
        public static final int fragment_chests = R.layout.fragment_chests;
        public static final int fragment_faq = R.layout.fragment_faq;
        public static final int fragment_intro = R.layout.fragment_intro;
        public static final int fragment_intro_page = R.layout.fragment_intro_page;
        public static final int fragment_inventory = R.layout.fragment_inventory;
        public static final int fragment_invite = R.layout.fragment_invite;
        public static final int fragment_login = R.layout.fragment_login;
        public static final int fragment_main = R.layout.fragment_main;
        public static final int fragment_photo = R.layout.fragment_photo;
        public static final int fragment_refcode = R.layout.fragment_refcode;
        public static final int fragment_support = R.layout.fragment_support;
        public static final int item_jackpot = R.layout.item_jackpot;
        public static final int item_menu = R.layout.item_menu;
        public static final int item_news = R.layout.item_news;
        public static final int item_warehouse = R.layout.item_warehouse;
        public static final int layout_bonus_code = R.layout.layout_bonus_code;
        public static final int layout_prize_card = R.layout.layout_prize_card;
    }

    public static final class ColorRes {
        public static final int light_red = R.color.light_red;
        public static final int main_blue = R.color.main_blue;
        public static final int white = R.color.white;
    }

    public static final class DimenRes {
        public static final int action_bar_elevation = R.dimen.action_bar_elevation;
        public static final int news_pager_height = R.dimen.news_pager_height;
    }

    /**
     * Plain drawable ids; the chest images are kept apart in ChestRes.
     */
    public static final class DrawableRes {
        public static final int screen_1 = R.drawable.screen_1;
        public static final int screen_2 = R.drawable.screen_2;
        public static final int screen_3 = R.drawable.screen_3;
        public static final int screen_4 = R.drawable.screen_4;
        public static final int screen_5 = R.drawable.screen_5;
        public static final int transparent = R.drawable.transparent;
    }

    public static final class MipmapRes {
        public static final int ic_launcher = R.mipmap.ic_launcher;
    }

    public static final class StyleRes {
        public static final int AppDialog = R.style.AppDialog;
    }

    /**
     * Android styleable convention: each int[] lists the attribute ids read from a view's
     * attributes, and each name_attr constant is an index into that array, not an attribute id.
     */
    public static final class StyleableRes {
        public static final int[] CustomTextView = R.styleable.CustomTextView;
        public static final int CustomTextView_customFont = R.styleable.CustomTextView_customFont;
        public static final int[] MenuItem = R.styleable.MenuItem;
        public static final int MenuItem_menu_icon = R.styleable.MenuItem_menu_icon;
        public static final int MenuItem_menu_label = R.styleable.MenuItem_menu_label;
    }

    /**
     * Ids from R.anim, where Android keeps view animation resources.
     */
    public static final class AnimResources {
        public static final int slide_in_left = R.anim.slide_in_left;
        public static final int slide_in_right = R.anim.slide_in_right;
        public static final int slide_out_left = R.anim.slide_out_left;
        public static final int slide_out_right = R.anim.slide_out_right;
    }

    /**
     * Drawable ids for the closed, empty and loot-holding chest images, kept together under one
     * holder.
     */
    public static final class ChestRes {
        public static final int chest_closed = R.drawable.chest_closed;
        public static final int chest_empty = R.drawable.chest_empty;
        public static final int chest_with_loot = R.drawable.chest_with_loot;
    }
}
