/*
 * Checks the offers screen. It lists the promo codes from the get_promocodes.json reply and copies
 * a code to the clipboard when tapped. Each test shapes that reply with TestServer.put or remove,
 * opens Offers_Activity or the home offers tab, and waits for the list's adapter or for the
 * progress overlay to hide. It then checks what is shown for a valid list, an empty list, no
 * reply, a non-list reply and no network.
 */
package com.evvotec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.utils.AppCache;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class OffersTest {

    @Before
    public void setUp() {
        // Restores TestServer's default replies, which some tests here replace or remove.
        TestServer.reset();
    }

    private Offers_Activity open() {
        Offers_Activity activity = Robolectric.buildActivity(Offers_Activity.class).setup().get();
        // Idling runs the work the activity posted while starting, before any view is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theValidPromoCodesAreListedAndACodeIsCopied() {
        Offers_Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is attached only once the reply has been handled, so a non-null adapter
        // means loading finished.
        TestServer.await(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();

        // the expired OLD50 is left out
        assertEquals(4, list.getAdapter().getItemCount());
        // Screens.texts gathers every visible non-empty text in the first row, so both the offer
        // title and its code must be among them.
        List<String> first = Screens.texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("Bus Saver"));
        assertTrue(first.toString(), first.contains("BUS100"));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());

        // Tapping the row's action copies that row's promo code into the system clipboard and
        // confirms with a toast.
        list.getChildAt(0).findViewById(R.id.book_now_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("BUS100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Promo code Copied !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrMissingPromoListShowsNoOffers() {
        // An empty JSON array still attaches an adapter, with zero items.
        TestServer.put("get_promocodes.json", "[]");
        RecyclerView list = open().findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());

        // With the reply file removed, no adapter is ever attached. Only the progress overlay
        // hiding shows that the load ended.
        TestServer.remove("get_promocodes.json");
        Offers_Activity activity = open();
        TestServer.await(() -> activity.findViewById(R.id.progress_bar_layout).getVisibility() == View.GONE);
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void aReplyThatIsNoListShowsNoOffersAndLeavesTheHomeStanding() {
        // AppCache is a process-wide singleton, so it is reset to "[]" here. The final assertion
        // then shows that the object reply did not overwrite the cached list.
        Screens.clearCache();
        // A JSON object where a list is expected.
        TestServer.put("get_promocodes.json", "{\"Message\":\"Service unavailable\"}");
        MainActivity activity = HomeShellTest.start();
        HomeShellTest.tab(activity, R.id.action_offers);
        View progress = activity.findViewById(R.id.progress_bar_layout);
        TestServer.await(() -> progress.getVisibility() == View.GONE);

        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter());
        // the home and the service screens read the cached promo codes as a list
        assertEquals("[]", AppCache.getInstance().getPromoCodes());
    }

    @Test
    public void withoutNetworkItSaysSo() {
        // Without an active network the screen shows a toast and hides the progress overlay,
        // rather than waiting on a request.
        Screens.offline();
        Offers_Activity activity = open();
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
    }
}
