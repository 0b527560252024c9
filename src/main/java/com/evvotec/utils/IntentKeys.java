/*
 * Constants only, with no state or methods. The int ids select menu entries and double as the
 * server's service ids, and the String service values are the same ids as text. The String keys
 * name the extras that a booking screen puts in an Intent and a payment screen reads. Aliases
 * assign one constant to another, so changing the first changes every alias, and an extra written
 * under one name is found under the other.
 */
package com.evvotec.utils;

/**
 * Feature ids (the int arrays of the home and "More" menus hold them) and the extras that the
 * booking screens hand to the payment screens. A feature id is also the service id the server
 * uses for reports and tickets, so the ticket type sent to Travel_Ticket_Details is
 * String.valueOf(id). Names that callers use for the same key or value hold equal values.
 */
public class IntentKeys {

    // feature / service ids
    public static final int BUS = 1;
    public static final int CAB = 2;
    public static final int FLIGHT = 3;
    public static final int HOTEL = 5;
    public static final int HOLIDAY = 6;
    public static final int RECHARGE = 7;
    public static final int PREPAID = 8;
    public static final int POSTPAID = 9;
    public static final int DTH = 10;
    /**
     * There is no int feature 11; as a ticket type it is BILL_PAYMENT.
     */
    public static final int ELECTRICITY = 12;
    public static final int GAS = 13;
    public static final int LANDLINE = 14;
    public static final int DATA_CARD = 15;
    public static final int REPORTS = 16;
    /**
     * My trips opens the same id as reports, so a menu holding both cannot tell them apart by id.
     */
    public static final int MY_TRIPS = REPORTS;
    public static final int PROFILE = 17;
    public static final int ABOUT_US = 18;
    public static final int FEEDBACK = 19;
    public static final int OFFERS = 20;
    public static final int MONEY_TRANSFER = 21;
    public static final int CANCEL_TICKET = 23;
    public static final int CHANGE_PASSWORD = 24;
    public static final int TERMS = 25;
    public static final int TERMS_AND_CONDITIONS = TERMS;
    public static final int CONTACT_US = 26;
    public static final int LOGOUT = 27;
    public static final int RECHARGE_REPORTS = 28;
    public static final int AGENT_BALANCE = 29;
    public static final int DEPOSIT_REQUEST = 30;
    /**
     * DEPOSIT and DEPOSIT_REQUEST are the same id, 30.
     */
    public static final int DEPOSIT = DEPOSIT_REQUEST;
    public static final int DEPOSIT_REPORTS = 31;
    public static final int ACCOUNT_REPORTS = 32;
    public static final int ACCOUNT_STATEMENTS = ACCOUNT_REPORTS;
    public static final int RECHARGE_COMPLAINTS = 33;
    public static final int FAQS = 34;

    // service (ticket type) values handed to the payment and ticket screens
    public static final String BILL_PAYMENT = "11";
    /**
     * Equal to String.valueOf(RECHARGE), following the rule that a service value is the id as
     * text.
     */
    public static final String TRANSACTION_RECHARGE = "7";
    public static final String TRANSACTION_BILL = BILL_PAYMENT;
    /**
     * SERVICE_CAB and SERVICE_HOTEL equal String.valueOf(CAB) and String.valueOf(HOTEL).
     */
    public static final String SERVICE_CAB = "2";
    public static final String SERVICE_HOTEL = "5";

    // banner types for BannerUtils.loadBanners: the promo codes' ServiceType of the screen
    public static final int BUS_BANNER_TYPE = BUS;
    /**
     * Banner types reuse the feature ids because promo codes carry the same ServiceType numbers;
     * BannerUtils.getOffers compares them with ==.
     */
    public static final int CAB_BANNER_ID = CAB;

    // payment extras
    public static final String SERVICE_TYPE = "SERVICE_TYPE";
    /**
     * Three names share one key: SERVICE, KEY_TRANSACTION_TYPE and SERVICE_TYPE all put and read
     * the extra "SERVICE_TYPE".
     */
    public static final String SERVICE = SERVICE_TYPE;
    public static final String KEY_TRANSACTION_TYPE = SERVICE_TYPE;
    public static final String NAME = "NAME";
    public static final String CUSTOMER_NAME = NAME;
    public static final String PAYMENT_MODE = "PAYMENT_MODE";
    public static final String PAYMENT_TYPE = PAYMENT_MODE;
    public static final String EMAIL = "EMAIL";
    public static final String KEY_CUSTOMER_EMAIL = EMAIL;
    public static final String AMOUNT = "AMOUNT";
    public static final String KEY_AMOUNT = AMOUNT;
    public static final String REFERENCE_NO = "REFERENCE_NO";
    public static final String KEY_REFERENCE_NUMBER = REFERENCE_NO;
    public static final String MOBILE = "MOBILE";
    public static final String PHONE = MOBILE;
    public static final String KEY_CUSTOMER_PHONE = MOBILE;
    public static final String KEY_SOURCE = "SOURCE";
    /**
     * The constant's name differs from its key: the extra is stored under "ADDITIONAL_INFO".
     */
    public static final String KEY_EXTRA_DATA = "ADDITIONAL_INFO";
    public static final String BOOKING_FLAG = "BOOKING_FLAG";
    /**
     * The value is the string "1", not an int, so the extra must be read with getStringExtra.
     */
    public static final String BOOKING_FLAG_VALUE = "1";

    // payment modes
    public static final String PAYMENT_MODE_WALLET = "WALLET";
    /**
     * Modes are plain strings compared by value. WALLET and GATEWAY each have three names, while
     * GUEST has only one.
     */
    public static final String PAYMENT_TYPE_WALLET = PAYMENT_MODE_WALLET;
    public static final String MODE_WALLET = PAYMENT_MODE_WALLET;
    public static final String PAYMENT_MODE_GATEWAY = "GATEWAY";
    public static final String PAYMENT_TYPE_GATEWAY = PAYMENT_MODE_GATEWAY;
    public static final String MODE_GATEWAY = PAYMENT_MODE_GATEWAY;
    public static final String PAYMENT_MODE_GUEST = "GUEST";
}
