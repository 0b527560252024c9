/*
 * Static, stateless helpers that the screens call directly; no state is shared except the
 * SERVER_DATE pattern, and no call order matters. Most public methods are one-line aliases that
 * forward to one implementing method, so a change to that method reaches every alias. The reply
 * readers go through parse, which turns unreadable or null text into an empty object, so each
 * reader returns its default (0, "" or null) instead of throwing. Only getResponseMessage parses
 * on its own, so that non-JSON text comes back as the message.
 */
package com.evvotec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvotec.loginpackage.pojo.Login_utils;
import com.ipayworld.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers the screens share: network check, messages, field checks, amounts, dates, the
 * stored user type, and the fields of the server's JSON replies. Where the screens call one
 * helper under several names, each name is kept as a one-line alias.
 *
 * Replies are flat JSON objects: "StatusCode" and "ResponseCode" (200 when the call worked; the
 * fare re-check answers 14), "Status" (1 done, 2 refused with a "Message"; "Success" for the
 * money-transfer OTP), "Message", "ReferenceNo", "Data" and, for tickets, "BookingStatus".
 */
public class AppUtils {

    /**
     * Pattern used to parse the server's date-times. formatDate and formatTime both read through
     * it, so a value in any other shape passes through unformatted.
     */
    private static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss";

    // ---- network and messages ----

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false. A network that
        // exists but is still connecting also gives false, because only isConnected counts.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkInternet(Context context) { return isNetworkAvailable(context); }

    public static boolean isInternetAvailable(Context context) { return isNetworkAvailable(context); }

    public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context); }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) { showToast(context, message); }

    public static void showAlert(Context context, String message) {
        // The Ok button has no listener, so pressing it only dismisses the dialog and nothing is
        // called back, unlike the DialogUtils dialogs.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("Ok", null).show();
    }

    public static void closeActivity(Activity activity) {
        activity.finish();
    }

    public static void navigateBack(Activity activity) { closeActivity(activity); }

    public static void applyExitTransition(Activity activity) {
        // overridePendingTransition only affects the transition that was just started, so call
        // this right after finish or startActivity.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // ---- fields ----

    public static boolean isNotEmpty(EditText field) {
        // Spaces alone count as empty: "   " trims to length 0 and gives false.
        return field.getText() != null && field.getText().toString().trim().length() > 0;
    }

    public static boolean hasText(EditText field) { return isNotEmpty(field); }

    public static boolean isFilled(EditText field) { return isNotEmpty(field); }

    public static boolean isValid(EditText field) { return isNotEmpty(field); }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** A mobile number: ten digits. */
    public static boolean isValidMobile(EditText field) {
        // The trimmed text must be exactly ten digits 0-9. A leading plus sign, a space inside or
        // an eleventh digit all fail.
        return field.getText() != null && field.getText().toString().trim().matches("\\d{10}");
    }

    public static boolean isValidPhone(EditText field) { return isValidMobile(field); }

    // ---- amounts ----

    /** Rounds half up to two decimals. */
    public static double roundAmount(double value) {
        // Scales by 100, rounds to the nearest long and scales back: 10.126 becomes 1012.6, rounds
        // to 1013 and returns 10.13. Ties go toward positive infinity, so -0.125 gives -0.12.
        return Math.round(value * 100.0) / 100.0;
    }

    public static double roundFare(double value) { return roundAmount(value); }

    public static double round(double value) { return roundAmount(value); }

    public static double roundOff(double value) { return roundAmount(value); }

    public static int roundToInt(double value) {
        // Halves round toward positive infinity, so 2.5 gives 3 and -2.5 gives -2; the long result
        // is then narrowed to int.
        return (int) Math.round(value);
    }

    /** An amount to show or to set on a range bar: two decimals at most, no grouping. */
    public static float formatAmount(double value) {
        // A float keeps only about seven significant digits, so large amounts can lose their last
        // decimals in this cast.
        return (float) roundAmount(value);
    }

    /** Gives a text view that shows an amount with a currency sign a font that has the sign. */
    public static void applyCurrencyStyle(TextView textView) {
        // Only swaps the typeface to the platform default; size, color and text stay as they were,
        // and every alias below does the same.
        textView.setTypeface(Typeface.DEFAULT);
    }

    public static void adjustForArabicCurrency(TextView textView) { applyCurrencyStyle(textView); }

    public static void setArabicCurrencyStyle(TextView textView) { applyCurrencyStyle(textView); }

    public static void styleArabicCurrency(TextView textView) { applyCurrencyStyle(textView); }

    public static void applyArabicFont(TextView textView) { applyCurrencyStyle(textView); }

    public static int randomBetween(int min, int max) {
        // The result lies in [min, max), so max itself is never returned: randomBetween(1, 4)
        // gives 1, 2 or 3. max must be greater than min, or nextInt throws
        // IllegalArgumentException.
        return min + new Random().nextInt(max - min);
    }

    public static int randomNumber(int min, int max) { return randomBetween(min, max); }

    // ---- dates ----

    public static String getCurrentDate() {
        // Uses the device's local date with Locale.US digits, so the text matches the server's
        // yyyy-MM-dd whatever the phone's language is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The server's date-time ("yyyy-MM-dd'T'HH:mm:ss") as dd-MM-yyyy; other text unchanged. */
    public static String formatDate(String dateTime) {
        return reformat(dateTime, "dd-MM-yyyy");
    }

    /** The server's date-time as hh:mm a; other text unchanged. */
    public static String formatTime(String dateTime) {
        return reformat(dateTime, "hh:mm a");
    }

    /**
     * Null gives an empty string. parse reads from the start and ignores trailing text, so a zone
     * or fractional seconds after the seconds still parse. Text that does not begin in the server
     * shape is returned unchanged. Example: a value ending in T14:05:00 gives 02:05 PM through
     * formatTime.
     */
    private static String reformat(String dateTime, String pattern) {
        if (dateTime == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(SERVER_DATE, Locale.US).parse(dateTime);
            return new SimpleDateFormat(pattern, Locale.US).format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }

    // ---- the stored user and the device ----

    /** The stored user type: "4" agent, "6" customer, "5" guest (also when nobody is signed in). */
    public static String getUserType(Login_utils loginUtils) {
        String type = loginUtils.getUserDetails(AppConstants.USER_TYPE);
        // An empty stored type falls back to USER_TYPE_SECONDARY, so callers get a type to branch
        // on even before anyone signs in.
        return type.isEmpty() ? AppConstants.USER_TYPE_SECONDARY : type;
    }

    public static String getUserRole(Login_utils loginUtils) { return getUserType(loginUtils); }

    /** The stored layout status; AppConstants.BANNER_LOGIN_TYPE shows the service banners. */
    public static String getLoginType(Login_utils loginUtils) {
        return loginUtils.getUserDetails(AppConstants.LAYOUT_STATUS);
    }

    public static String getItemLayoutStatus(Login_utils loginUtils) { return getLoginType(loginUtils); }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The stored push token of this device, or "" when none has been stored. */
    public static String getDeviceToken(Context context) {
        // Reads the key DEVICE_TOKEN from the private PREFS_NAME preferences; whatever stores the
        // token must use the same file and key.
        return context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("DEVICE_TOKEN", "");
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    // ---- server replies ----

    private static JSONObject parse(String json) {
        // A malformed string and a null one both fall back to an empty object, so the readers
        // below return 0, "" or null instead of throwing.
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    public static int getStatusCode(String json) {
        // A missing or non-numeric StatusCode reads as 0, which callers can tell apart from 200. A
        // string "200" still reads as 200, because optInt coerces numeric strings.
        return parse(json).optInt("StatusCode");
    }

    public static int getResponseCode(String json) {
        return parse(json).optInt("ResponseCode");
    }

    public static int getResultStatus(String json) {
        return parse(json).optInt("Status");
    }

    public static int getResultCode(String json) { return getResultStatus(json); }

    public static String getResponseStatus(String json) {
        // Reads the same field as getResultStatus, but as text: 1 reads "1" and a missing Status
        // reads "". The money-transfer OTP's "Success" can only be read this way.
        return parse(json).optString("Status");
    }

    /** The reply's "Message"; a reply that is not JSON is its own message. */
    public static String getResponseMessage(String json) {
        // Parses on its own rather than through parse, so that plain text or an error page comes
        // back whole as the message. A JSON reply without Message gives "".
        try {
            return new JSONObject(json).optString("Message");
        } catch (JSONException e) {
            return json;
        }
    }

    public static String getMessage(String json) { return getResponseMessage(json); }

    public static String getResultMessage(String json) { return getResponseMessage(json); }

    public static String getResponseData(String json) {
        // A nested object or array under Data comes back as its JSON text, ready to be parsed
        // again.
        return parse(json).optString("Data");
    }

    public static String getCheckSum(String json) { return getResponseData(json); }

    /** The reply's "ReferenceNo", or null when it has none. */
    public static String getReferenceNumber(String json) {
        JSONObject object = parse(json);
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // gives null; callers test for null, not for an empty string.
        return object.isNull("ReferenceNo") ? null : object.optString("ReferenceNo");
    }

    public static String getResultReference(String json) { return getReferenceNumber(json); }

    /** A ticket's booking status; status 5 reads "Cancelled". */
    public static String getBookingStatus(String json) {
        String status = parse(json).optString("BookingStatus");
        // The comparison is on text, so a numeric 5 in the reply also maps, because optString
        // turns it into "5". Other statuses pass through as they are, and a missing one gives "".
        return "5".equals(status) ? "Cancelled" : status;
    }
}
