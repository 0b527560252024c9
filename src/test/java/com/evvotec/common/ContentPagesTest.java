/*
 * Checks that each content page opened from the drawer shows its stored HTML. The first test
 * stores the server's page fixture through Login_utils.setDynamicData. shown then opens a page,
 * checks its toolbar title and returns the HTML its WebView was given. Without stored pages
 * nothing is loaded, and shown returns null.
 */
package com.evvotec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvotec.common.drawer_items.About_us_Activity;
import com.evvotec.common.drawer_items.ContactUSActivity;
import com.evvotec.common.drawer_items.Faqs;
import com.evvotec.common.drawer_items.TermsandConditions;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.ipayworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    /**
     * Returns null only when the WebView received neither loadDataWithBaseURL nor loadData.
     */
    private static String shown(Class<? extends Activity> page, String title) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolbartitle)).getText().toString());
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        // Both load methods are checked so the helper works whichever one a page uses; the
        // base-URL call wins if both were made.
        if (web.getLastLoadDataWithBaseURL() != null)
            return web.getLastLoadDataWithBaseURL().data;
        return web.getLastLoadData() == null ? null : web.getLastLoadData().data;
    }

    @Test
    public void eachPageShowsItsStoredContent() {
        // the start-up fetch stores the server's pages as they come
        new Login_utils(Screens.context()).setDynamicData(Screens.data("get_dynamic_page_content.json"));

        assertTrue(shown(About_us_Activity.class, "About Us").contains("<h2>About Us</h2>"));
        assertTrue(shown(ContactUSActivity.class, "Contact Us").contains("<h2>Contact Us</h2>"));
        assertTrue(shown(TermsandConditions.class, "Terms and Conditions").contains("<h2>Terms and Conditions</h2>"));
        assertTrue(shown(Faqs.class, "FAQ's").contains("<h2>FAQ's</h2>"));
    }

    @Test
    public void withNoStoredPagesThePageStaysBlank() {
        // No data was stored in this test, so the About page's WebView was never loaded.
        assertNull(shown(About_us_Activity.class, "About Us"));
    }
}
