/*
 * Static final values only, many of them aliases assigned from one base constant, so screens
 * written with different names still use the same preference key, extra name or code. Changing a
 * base value moves all its aliases with it; changing a literal breaks every writer and reader that
 * meet on it. Keys and most values are strings, while the recharge and bill types are ints. The
 * device details are read from android.os.Build when the class loads.
 */
package com.evvotec.utils;

import android.os.Build;

/**
 * Keys and values shared by the screens: the stored user's keys (Login_utils), intent extras
 * handed from one screen to the next, and the values compared on both sides. Names that the
 * callers use for one key or one value hold equal values, so that each hand-over meets.
 */
public class AppConstants {

    /**
     * The file name Login_utils opens for the user details; ClearUserDetails empties this file and
     * the client file.
     */
    public static final String PREFS_NAME = "LoginDetails";

    // ---- stored user (Login_utils.getUserDetails) ----
    public static final String USER_TYPE = "USER_TYPE";
    /**
     * Both aliases hold "USER_TYPE", so a value written with KEY_USER_TYPE reads back with
     * USER_TYPE_KEY.
     */
    public static final String KEY_USER_TYPE = USER_TYPE;
    public static final String USER_TYPE_KEY = USER_TYPE;
    public static final String USER_ID = "USER_ID";
    public static final String USER_ID_KEY = USER_ID;
    public static final String KEY_USER_ID = USER_ID;
    /**
     * An agent's id is stored under the same "USER_ID" key as a user's, so only one signed-in id
     * is kept at a time.
     */
    public static final String KEY_AGENT_ID = USER_ID;
    public static final String USER = "USER";
    public static final String KEY_USER = USER;
    public static final String USER_DETAILS_KEY = USER;
    public static final String EMAIL = "EMAIL";
    public static final String KEY_EMAIL = EMAIL;
    public static final String EMAIL_KEY = EMAIL;
    public static final String USER_EMAIL = EMAIL;
    public static final String MOBILE = "MOBILE";
    public static final String KEY_MOBILE = MOBILE;
    public static final String MOBILE_KEY = MOBILE;
    /**
     * The key text is "NAME", not the constant's name, so code must use USER_NAME or NAME_KEY
     * rather than a typed literal.
     */
    public static final String USER_NAME = "NAME";
    public static final String NAME_KEY = USER_NAME;
    public static final String FIRST_NAME = "FIRST_NAME";
    /**
     * Six names share the key "BALANCE", so a wallet balance written under any of them is the one
     * stored value that all of them read.
     */
    public static final String BALANCE = "BALANCE";
    public static final String BALANCE_KEY = BALANCE;
    public static final String KEY_BALANCE = BALANCE;
    public static final String WALLET_BALANCE = BALANCE;
    public static final String KEY_WALLET_BALANCE = BALANCE;
    public static final String WALLET_BALANCE_KEY = BALANCE;
    public static final String KEY_DUE_AMOUNT = "DUE_AMOUNT";
    /**
     * The key text is "ROLE"; EXTRA_GATEWAY_TYPE further down reuses it, so the gateway type
     * travels as an extra of that same name.
     */
    public static final String USER_ROLE = "ROLE";
    public static final String KEY_ROLE = USER_ROLE;
    public static final String IS_TRUST = "IS_TRUST";
    public static final String AADHAR_NO = "AADHAR_NO";
    public static final String PAN_NO = "PAN_NO";
    public static final String LAYOUT_STATUS = "LAYOUT_STATUS";
    /**
     * The one key setDynamicData writes under, and so the key getDynamicData must be given to read
     * the cached pages.
     */
    public static final String DYNAMIC_DATA = "DYNAMIC_DATA";
    public static final String DYNAMIC_DATA_KEY = DYNAMIC_DATA;

    // ---- client details (Login_utils.getClientDetails) ----
    public static final String CLIENT_ID = "CLIENT_ID";
    /**
     * Kept in the client file, not the user file, so the text "CLIENT_ID" cannot clash with a user
     * key.
     */
    public static final String KEY_CLIENT_ID = CLIENT_ID;
    public static final String CLIENT_DETAILS_KEY = CLIENT_ID;
    public static final String PARENT_ID = "PARENT_ID";

    // ---- user types, as stored and as sent ----
    public static final String USER_TYPE_AGENT = "4";
    /**
     * User types are strings and are compared with equals; LoginActivity stores "4" for an agent
     * role and "6" for every other role.
     */
    public static final String AGENT_USER_TYPE = USER_TYPE_AGENT;
    public static final String USER_ROLE_AGENT = USER_TYPE_AGENT;
    public static final String USER_TYPE_SECONDARY = "5";
    public static final String USER_ROLE_GUEST = USER_TYPE_SECONDARY;
    public static final String USER_TYPE_USER = "6";
    public static final String USER_TYPE_PRIMARY = USER_TYPE_USER;
    public static final String USER_ROLE_CUSTOMER = USER_TYPE_USER;
    /** saveUserDetails mode that refreshes only the balance of the stored user */
    public static final String BALANCE_UPDATE = "BALANCE_UPDATE";
    /** stored layout status under which the service screens show their promo banners */
    public static final String BANNER_LOGIN_TYPE = "1";
    public static final String BANNER_LAYOUT_STATUS = BANNER_LOGIN_TYPE;

    // ---- labels and device details ----
    public static final String CURRENCY_SYMBOL = "\u20b9";
    /**
     * Ends with a space so an amount can be appended directly, giving the label followed by, for
     * example, "250.00".
     */
    public static final String WALLET_BALANCE_LABEL = "Wallet Balance : \u20b9 ";
    public static final String WALLET_BALANCE_PREFIX = WALLET_BALANCE_LABEL;
    public static final String BALANCE_PREFIX = WALLET_BALANCE_LABEL;
    public static final String DEVICE_OS = "Android";
    /**
     * Read once when the class loads; the alias OS_VERSION holds the same text.
     */
    public static final String DEVICE_OS_VERSION = Build.VERSION.RELEASE;
    public static final String OS_VERSION = DEVICE_OS_VERSION;
    public static final String DEVICE_MODEL = Build.MODEL;
    public static final String PAYMENT_SOURCE_APP = "APP";

    // ---- home sections (entries of R.array.main_page_order*) ----
    public static final String LAYOUT_HEADER = "header";
    /**
     * A section is recognised only when an array entry is spelled exactly like one of these
     * values. Aliases such as LAYOUT_SLIDER add no new spelling: that one is still "banners".
     */
    public static final String LAYOUT_STATIC_IMAGE = LAYOUT_HEADER;
    public static final String LAYOUT_SERVICES = "services";
    public static final String LAYOUT_BANNERS = "banners";
    public static final String LAYOUT_SLIDER = LAYOUT_BANNERS;
    public static final String LAYOUT_PROMO_BANNERS = "promo_banners";
    public static final String LAYOUT_SPECIAL_OFFERS = LAYOUT_PROMO_BANNERS;
    public static final String LAYOUT_PROMO_CODES = "promo_codes";
    public static final String LAYOUT_PROMO_OFFERS = LAYOUT_PROMO_CODES;
    public static final String LAYOUT_HOLIDAYS = "holidays";
    public static final String LAYOUT_INTERNATIONAL_HOLIDAYS = "international_holidays";
    public static final String LAYOUT_RECHARGE_SERVICES = "recharge_services";
    public static final String LAYOUT_RECHARGES_BILLS = "recharges_bills";
    public static final String LAYOUT_RECTANGLE_SERVICES = "rectangle_services";
    public static final String LAYOUT_CATEGORY = LAYOUT_RECTANGLE_SERVICES;
    public static final String LAYOUT_WHY_BOOK_WITH_US = "why_book_with_us";
    public static final String LAYOUT_STATIC_DATA = LAYOUT_WHY_BOOK_WITH_US;

    // ---- display types of the adapters ----
    public static final String HOLIDAY_BANNER = "holiday_banner";
    /**
     * HOLIDAY_LIST_TYPE reuses "holiday_banner", so both names pick the same display.
     */
    public static final String HOLIDAY_LIST_TYPE = HOLIDAY_BANNER;
    public static final String HOLIDAY_TAB_VIEW_TYPE = "holiday_grid";
    public static final String HORIZONTAL_RECTANGLE = "horizontal_rectangle";
    public static final String RECTANGLE_CARD = "rectangle_card";
    public static final String MORE_MENU_VIEW_TYPE = "more_menu";
    public static final String OFFER_TYPE_IMAGE = "image";
    public static final String OFFER_TYPE_CARD = "card";
    public static final String OFFER_TYPE_LIST = "list";
    /**
     * Three screen-named aliases map onto the three offer types: promo codes use "image", the
     * offers screen "card" and the offer layout "list".
     */
    public static final String PROMO_CODES_TYPE = OFFER_TYPE_IMAGE;
    public static final String OFFERS_SCREEN = OFFER_TYPE_CARD;
    public static final String OFFER_LAYOUT_TYPE = OFFER_TYPE_LIST;

    // ---- recharges and bills: extras ----
    public static final String EXTRA_SERVICE_TYPE = "SERVICE_TYPE";
    /**
     * SERVICE_TYPE and EXTRA_MAIN_CATEGORY are the same extra, so an Intent can carry only one of
     * the two meanings at a time.
     */
    public static final String SERVICE_TYPE = EXTRA_SERVICE_TYPE;
    public static final String EXTRA_MAIN_CATEGORY = EXTRA_SERVICE_TYPE;
    /**
     * Five names share "CATEGORY_ID"; putting two of them into one Intent keeps only the value put
     * last.
     */
    public static final String EXTRA_REQUEST_TYPE = "CATEGORY_ID";
    public static final String CATEGORY_ID = EXTRA_REQUEST_TYPE;
    public static final String EXTRA_SUB_CATEGORY = EXTRA_REQUEST_TYPE;
    public static final String REQUEST_TYPE = EXTRA_REQUEST_TYPE;
    public static final String LIST_TYPE = EXTRA_REQUEST_TYPE;
    public static final String OPERATOR_NAME = "OPERATOR_NAME";
    public static final String EXTRA_OPERATOR_NAME = OPERATOR_NAME;
    public static final String EXTRA_OPERATOR = OPERATOR_NAME;
    public static final String OPERATOR = OPERATOR_NAME;
    public static final String OPERATOR_ID = "OPERATOR_ID";
    public static final String EXTRA_OPERATOR_ID = OPERATOR_ID;
    /**
     * The extra name is "DESCRIPTION", although the constant is named for a label.
     */
    public static final String INPUT_LABEL = "DESCRIPTION";
    public static final String EXTRA_INPUT_LABEL = INPUT_LABEL;
    public static final String CIRCLE = "CIRCLE";
    public static final String CIRCLE_NAME = CIRCLE;
    public static final String EXTRA_CIRCLE = CIRCLE;
    /**
     * Taken from IntentKeys.AMOUNT, so the recharge screens and Payment_Gateway_Main, which reads
     * that key, agree on the amount extra; PLAN_RS is the same key.
     */
    public static final String AMOUNT = IntentKeys.AMOUNT;
    public static final String PLAN_RS = AMOUNT;
    public static final String RECHARGE_BILL_DETAILS = "BILL_DETAILS";
    public static final String EXTRA_BILL_DETAILS = RECHARGE_BILL_DETAILS;

    // ---- recharges and bills: values ----
    public static final String SERVICE_RECHARGE = "RECHARGE";
    /**
     * The value "RECHARGE" equals BOOKING_TYPE_RECHARGE below, but the two are separate constants,
     * so changing one does not change the other.
     */
    public static final String CATEGORY_RECHARGES = SERVICE_RECHARGE;
    public static final String SERVICE_BILLS = "BILLS";
    public static final String SERVICE_BILL = SERVICE_BILLS;
    public static final String CATEGORY_BILLS = SERVICE_BILLS;
    // bill types (the literals 1, 2, 3 of RechargesBillsMainActivity and the bill report icons)
    public static final int ELECTRICITY = 1;
    public static final int CATEGORY_ELECTRICITY = ELECTRICITY;
    public static final int GAS = 2;
    public static final int LANDLINE = 3;
    // recharge types (DTH, prepaid and postpaid as the recharge report icons number them); none
    // may equal CATEGORY_ELECTRICITY, which the recharge form checks for every service
    public static final int DATA_CARD = 4;
    public static final int DTH = 3;
    public static final int PREPAID = 5;
    public static final int CATEGORY_PREPAID = PREPAID;
    public static final int REQUEST_PICK_RESULT = PREPAID;
    public static final int POSTPAID = 6;
    /** the other mobile-number type: its form asks for a "Mobile Number" */
    public static final int REQUEST_PREPAID = POSTPAID;
    public static final String BOOKING_TYPE_RECHARGE = "RECHARGE";

    // ---- payment hand-over (the same keys as IntentKeys) ----
    public static final String EXTRA_GATEWAY_TYPE = USER_ROLE;
    public static final String BOOKING_TYPE = "BOOKING_TYPE";
    /**
     * Both are IntentKeys.SERVICE_TYPE, the extra that the payment screens pass on unchanged to
     * Travel_Ticket_Details as its ticket type.
     */
    public static final String TRANSACTION_TYPE = IntentKeys.SERVICE_TYPE;
    public static final String TICKET_TYPE = IntentKeys.SERVICE_TYPE;
    /**
     * IntentKeys.REFERENCE_NO is also what Payment_Gateway_Main reads and sends as orderId;
     * RETURN_REFERENCE_NO is a separate literal with no IntentKeys counterpart.
     */
    public static final String REFERENCE_NO = IntentKeys.REFERENCE_NO;
    public static final String RETURN_REFERENCE_NO = "RETURN_REFERENCE_NO";
    public static final String ADDITIONAL_INFO = IntentKeys.KEY_EXTRA_DATA;
    /**
     * IntentKeys.MOBILE is the extra Payment_Gateway_Main sends as customerPhone.
     */
    public static final String MOBILE_NUMBER = IntentKeys.MOBILE;

    // ---- money transfer and deposits ----
    public static final String MOBILE_NO = "MOBILE_NO";
    /**
     * Three names share "MOBILE_NO", an extra distinct from the stored-user key "MOBILE".
     */
    public static final String EXTRA_MOBILE_NO = MOBILE_NO;
    public static final String EXTRA_SENDER_MOBILE = MOBILE_NO;
    /**
     * The remaining-balance and beneficiary-added extras each have one alias with the same text.
     */
    public static final String REMAINING_BALANCE = "REMAINING_BALANCE";
    public static final String EXTRA_BALANCE = REMAINING_BALANCE;
    public static final String BENEFICIARY_ADDED = "BENEFICIARY_ADDED";
    public static final String EXTRA_SUCCESS = BENEFICIARY_ADDED;
    /**
     * DATA is shared by BANK_DATA and EXTRA_SELECTED_BANK, so all three read the same extra.
     */
    public static final String DATA = "DATA";
    public static final String BANK_DATA = DATA;
    public static final String EXTRA_SELECTED_BANK = DATA;
    public static final String TICKET_LIST = "TICKET_LIST";
    public static final String EXTRA_REFERENCE_NUMBERS = TICKET_LIST;
    public static final String ADMIN_BANK_ACCOUNT = "ADMIN_BANK_ACCOUNT";
    public static final String EXTRA_BANK_ACCOUNT = ADMIN_BANK_ACCOUNT;
    public static final String DEPOSIT_TYPES = "DEPOSIT_TYPES";
    public static final String DEPOSIT_TYPE = DEPOSIT_TYPES;
    /**
     * The deposit and bank keys pair each base with one alias; DEPOSIT_TYPE_WITHOUT_ACCOUNT is a
     * value, "Cash", not a key.
     */
    public static final String REQUEST_TYPE_BANKS = "BANKS";
    public static final String BANK_ACCOUNT_TYPE = REQUEST_TYPE_BANKS;
    public static final String DEPOSIT_TYPE_WITHOUT_ACCOUNT = "Cash";

    // ---- holidays ----
    public static final String CATEGORY_ID_EXTRA = "CATEGORY_ID_EXTRA";
    /**
     * The holiday extras have no aliases: the text of each key equals its constant's name.
     */
    public static final String CATEGORY_NAME_EXTRA = "CATEGORY_NAME_EXTRA";
    public static final String DESTINATION_ID_EXTRA = "DESTINATION_ID_EXTRA";
    public static final String DESTINATION_NAME_EXTRA = "DESTINATION_NAME_EXTRA";
}
