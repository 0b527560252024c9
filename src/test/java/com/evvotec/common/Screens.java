/*
 * Helpers shared by the home-area tests. They read reply files from the data folder and store a
 * customer or agent through BannerUtils, the same call sign-in uses. They reset the AppCache
 * singleton to its start-up values, switch the shadow network off, and walk a view tree for its
 * visible texts. signIn depends on data(), and texts and withText both walk the tree depth-first,
 * skipping any subtree that is not visible.
 */
package com.evvotec.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.loginpackage.pojo.User_Details_DTO;
import com.evvotec.utils.AppCache;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.BannerUtils;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** What the home-area tests share: a stored user as sign-in leaves it, no network, and the texts a screen shows. */
final class Screens {

    /**
     * These constants select the data file that signIn stores, and they are the credentials the
     * sign-in tests type.
     */
    static final String USER_EMAIL = "asha.user@ipayworld.test";
    static final String AGENT_EMAIL = "ravi.agent@ipayworld.test";

    private Screens() {
    }

    /**
     * The Robolectric application, used as the context for preferences and system services.
     */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A reply of the stand-in server's data folder. */
    static String data(String name) {
        try {
            // Resolved against the working directory, so tests must run from the folder holding
            // stubs. An IOException is rethrown unchecked, so callers need no throws clause.
            return new String(Files.readAllBytes(Paths.get("stubs/backend/data", name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stores the customer or the agent of the stand-in data the way sign-in stores them. */
    static void signIn(boolean agent) {
        // The file name is built from the constant email, so a customer and an agent read
        // different detail files.
        String json = data(agent ? "get_agent_details@email=" + AGENT_EMAIL + ".json" : "get_user_details@email=" + USER_EMAIL + ".json");
        // Parses the file into User_Details_DTO and stores it with the matching user type, the raw
        // JSON and a key string, as a real sign-in would.
        BannerUtils.saveUserDetails(new Login_utils(context()), new Gson().fromJson(json, User_Details_DTO.class),
                agent ? AppConstants.USER_TYPE_AGENT : AppConstants.USER_TYPE_USER, json, agent ? "ravi.agent.91c2" : "asha.user.7f3a");
    }

    /** The in-memory cache as a fresh start finds it. */
    static void clearCache() {
        // "[]" is the empty JSON list that the home and service screens parse promo codes and
        // banners from. An empty services list means no extra agent-only tabs.
        AppCache.getInstance().setPromoCodes("[]");
        AppCache.getInstance().setBanners("[]");
        AppCache.getInstance().setServicesList(new ArrayList<Integer>());
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app's connectivity check reads as no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The texts of the shown text views under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Pre-order walk: a view's own text is added before its children's. A view that is GONE or
     * INVISIBLE is skipped with its whole subtree. For example, a row with a visible name and a
     * hidden status yields only the name. Empty texts are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The first shown view under root whose text is text. */
    static View withText(View root, String text) {
        // Same pre-order walk as collect. The first match wins, and null means no visible view has
        // exactly that text. Callers such as MoreAndProfileTest.tap dereference the result
        // directly.
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
