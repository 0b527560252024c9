/*
 * Stateless helpers that read and write the shared AppCache and Login_utils stores. Offers flow
 * from the cache through getOffers, which selects by service type, and filterOffers, which selects
 * by date, into loadBanners, which hands them to an OffersAdapter. saveUserDetails fills those
 * stores after a user is fetched, so the services and banners shown later depend on it having run.
 * formatTitle and its aliases only style text.
 */
package com.evvotec.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.common.adapters.OffersAdapter;
import com.evvotec.common.pojo.GetPromoCodesDTO;
import com.evvotec.custom.CustomTypefaceSpan;
import com.evvotec.custom.FontLoader;
import com.evvotec.dmt.pojo.BanksListData;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.loginpackage.pojo.User_Details_DTO;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Titles in the app font, the cached promo codes (AppCache) as offers and banners, the deposit
 * types, and the storing of a fetched user.
 */
public class BannerUtils {

    /** A title in the default font at size dp. */
    public static CharSequence formatTitle(String title, Context context, int size) {
        SpannableString styled = new SpannableString(title);
        // One span covers the whole text. INCLUSIVE_INCLUSIVE gives text inserted later at either
        // end the same font and size.
        styled.setSpan(new CustomTypefaceSpan("", new FontLoader(context).loadDefaultFont(), size), 0,
                styled.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return styled;
    }

    public static CharSequence getStyledText(String title, Context context, int size) { return formatTitle(title, context, size); }

    public static CharSequence styleText(String title, Context context, int size) { return formatTitle(title, context, size); }

    public static CharSequence toStyledText(String title, Context context, int size) { return formatTitle(title, context, size); }

    /** The offers still valid today (ValidTill, yyyy-MM-dd..., not before today). */
    public static GetPromoCodesDTO[] filterOffers(GetPromoCodesDTO[] offers) {
        ArrayList<GetPromoCodesDTO> valid = new ArrayList<>();
        // The dates compare correctly as strings because yyyy-MM-dd sorts in calendar order. An
        // offer whose ValidTill is today still counts, and anything after the first ten characters
        // is ignored.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (GetPromoCodesDTO offer : offers) {
            String till = offer.getValidTill();
            // A null ValidTill, or one shorter than ten characters, drops the offer instead of
            // failing.
            if (till != null && till.length() >= 10 && till.substring(0, 10).compareTo(today) >= 0)
                valid.add(offer);
        }
        return valid.toArray(new GetPromoCodesDTO[0]);
    }

    public static GetPromoCodesDTO[] getOffersList(GetPromoCodesDTO[] offers) { return filterOffers(offers); }

    public static GetPromoCodesDTO[] toList(GetPromoCodesDTO[] offers) { return filterOffers(offers); }

    /** The cached promo codes of one service type. */
    public static GetPromoCodesDTO[] getOffers(int serviceType) {
        // The cache holds the promo codes as a JSON array. It is parsed afresh on each call, so a
        // newer cache value shows up on the next call.
        GetPromoCodesDTO[] all = new Gson().fromJson(AppCache.getInstance().getPromoCodes(), GetPromoCodesDTO[].class);
        ArrayList<GetPromoCodesDTO> offers = new ArrayList<>();
        for (GetPromoCodesDTO offer : all) {
            // ServiceType must match exactly; for example, IntentKeys.BUS_BANNER_TYPE (1) keeps
            // only bus offers.
            if (offer.getServiceType() == serviceType)
                offers.add(offer);
        }
        return offers.toArray(new GetPromoCodesDTO[0]);
    }

    /** Shows the valid offers of a service in bannerList; the label goes when there are none. */
    public static void loadBanners(RecyclerView bannerList, int serviceType, TextView label, Context context) {
        GetPromoCodesDTO[] offers = filterOffers(getOffers(serviceType));
        // With nothing to show, the label is hidden and the list keeps whatever adapter it already
        // had.
        if (offers.length == 0) {
            label.setVisibility(View.GONE);
            return;
        }
        label.setVisibility(View.VISIBLE);
        // Offers appear as a horizontal strip in normal, not reversed, order.
        bannerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        bannerList.setAdapter(new OffersAdapter(offers, context, AppConstants.PROMO_CODES_TYPE));
    }

    /** The ways a deposit is made; the ids are the DepositType the server keeps. */
    public static ArrayList<BanksListData> getDepositTypes() {
        ArrayList<BanksListData> types = new ArrayList<>();
        // The offers appear in this order: IMPS, NEFT, then the deposit without an account. The
        // first column is the id sent back as the DepositType.
        String[][] rows = {{"15", "IMPS"}, {"16", "NEFT"}, {"14", AppConstants.DEPOSIT_TYPE_WITHOUT_ACCOUNT}};
        for (String[] row : rows) {
            BanksListData type = new BanksListData();
            type.setID(row[0]);
            type.setBankName(row[1]);
            types.add(type);
        }
        return types;
    }

    /**
     * Stores a fetched user. mode is the user type to keep (USER_TYPE_USER or USER_TYPE_AGENT),
     * or BALANCE_UPDATE to refresh only the balance of the stored user. code is what decrypt_code
     * gave for the user: the user name the server takes in its requests.
     */
    public static void saveUserDetails(Login_utils login, User_Details_DTO user, String mode, String rawJson, String code) {
        // Balance and due amount are written for every mode, before the early return; this is what
        // lets BALANCE_UPDATE refresh them alone.
        login.setUserDetails(AppConstants.BALANCE, user.getBalance());
        login.setUserDetails(AppConstants.KEY_DUE_AMOUNT, user.getDueAmount());
        if (mode.equals(AppConstants.BALANCE_UPDATE))
            return;
        // mode itself becomes the stored type, which AppUtils.getUserType later reads.
        login.setUserDetails(AppConstants.USER_TYPE, mode);
        login.setUserDetails(AppConstants.USER_ID, user.getUserId());
        login.setUserDetails(AppConstants.USER, code);
        login.setUserDetails(AppConstants.USER_NAME, user.getName());
        login.setUserDetails(AppConstants.FIRST_NAME, user.getFirstName());
        login.setUserDetails(AppConstants.EMAIL, user.getEmail());
        login.setUserDetails(AppConstants.MOBILE, user.getMobile());
        login.setUserDetails(AppConstants.USER_ROLE, user.getRole());
        login.setUserDetails(AppConstants.IS_TRUST, user.getIsTrust());
        login.setUserDetails(AppConstants.AADHAR_NO, user.getAadharNo());
        login.setUserDetails(AppConstants.PAN_NO, user.getPanNo());
        login.setUserDetails(AppConstants.LAYOUT_STATUS, user.getLayoutStatus());
        // Client and parent ids go to the client store, kept apart from the user details.
        login.setClientDetails(AppConstants.CLIENT_ID, user.getClientId());
        login.setClientDetails(AppConstants.PARENT_ID, user.getParentId());
        AppCache cache = AppCache.getInstance();
        // Services and banners are replaced only when the reply carries them, so a reply without
        // them leaves the earlier cache in place.
        if (user.getServices() != null)
            cache.setServicesList(user.getServices());
        if (user.getBanners() != null)
            cache.setBanners(new Gson().toJson(user.getBanners()));
    }
}
