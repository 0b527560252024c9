/*
 * Drives the holiday screens in Robolectric against canned replies from TestServer: the category
 * and destination picker, the search that sends the picks as query fields, the detail screen, and
 * the offline path. Picker results are carried back by hand. The test reads the request the search
 * started, runs the picker on it with pick, and feeds the picker's result code and intent into the
 * search through receiveResult. setUp clears the stored replies and saves INR with the symbol "₹
 * ", so every formatted fare starts with that symbol and a space.
 */
package com.evvotec.holidays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ipayworld.R;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;
import com.evvotec.holidays.pojo.SelectedHolidayDetailsDTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** Holiday search with its category and destination picks, the picker itself, and the package detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HolidaySearchTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.reset();
        new Currency_Utils(context).addCurrency("INR", "1", "\u20b9 ");
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so the assertions that follow see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the picker the search started and taps its row at position; returns the picker. */
    private static DestinationCategoryActivity pick(Intent request, int position) {
        DestinationCategoryActivity picker = Robolectric.buildActivity(DestinationCategoryActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.cities_view);
        // The adapter is set only after the list reply is handled, so the helper waits for it
        // rather than asserting straight away.
        TestServer.await(() -> list.getAdapter() != null);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null for the position about to be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Tapping a row finishes the picker, and that is when its result code and intent become
        // readable through its shadow.
        assertTrue(picker.isFinishing());
        return picker;
    }

    @Test
    public void pickerReturnsACategoryOrADestination() {
        Intent categories = new Intent(context, DestinationCategoryActivity.class)
                .putExtra("IsDestinationOrCategory", true).putExtra("Category", 2);
        DestinationCategoryActivity picker = pick(categories, 0);
        assertEquals("Select Category", ((TextView) picker.findViewById(R.id.toolbartitle)).getText().toString());
        // With IsDestinationOrCategory true the picker lists categories and finishes with code 1
        // plus the category id and name. Without that extra, as in the second pick, it lists
        // destinations and finishes with code 2.
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals(21, shadowOf(picker).getResultIntent().getIntExtra(AppConstants.CATEGORY_ID_EXTRA, 0));
        assertEquals("Europe", shadowOf(picker).getResultIntent().getStringExtra(AppConstants.CATEGORY_NAME_EXTRA));

        picker = pick(new Intent(context, DestinationCategoryActivity.class).putExtra("Category", 2), 2);
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals(33, shadowOf(picker).getResultIntent().getIntExtra(AppConstants.DESTINATION_ID_EXTRA, 0));
        assertEquals("Dubai", shadowOf(picker).getResultIntent().getStringExtra(AppConstants.DESTINATION_NAME_EXTRA));
    }

    @Test
    public void searchUsesThePicksAndOpensTheDetailOfTheTappedPackage() {
        // The reply is keyed by the query the search must send: category 1, sub-category 12 and
        // destination 7 from the two picks below, plus the category name. The single package only
        // reaches the list if the picks travel into the request.
        TestServer.put("get_holidays@categoryId=1&subCategoryId=12&destinationId=7&categoryName=Hill Stations.json",
                "{\"AvailableHolidayPackages\":[{\"Name\":\"Manali Snow Trail\",\"HotelRating\":55,\"Duration\":5,"
                        + "\"Description\":\"Five nights in the hills.\",\"FareDetails\":[{\"AdultFare\":\"15400\"}],"
                        + "\"HolidayPackageImages\":[{\"Imagepath\":\"http://localhost:8765/images/manali.png\"}]}]}");
        HolidaySearchActivity search = Robolectric.buildActivity(HolidaySearchActivity.class).setup().get();

        click(search, R.id.category);
        Intent request = shadowOf(search).getNextStartedActivity();
        assertTrue(request.getBooleanExtra("IsDestinationOrCategory", false));
        // The search starts on its first kind, whose picker request carries Category 1; the detail
        // opened after switching to international carries category id 2.
        assertEquals(1, request.getIntExtra("Category", 0));
        DestinationCategoryActivity picker = pick(request, 1);
        shadowOf(search).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(search, R.id.destination);
        request = shadowOf(search).getNextStartedActivity();
        assertFalse(request.getBooleanExtra("IsDestinationOrCategory", true));
        picker = pick(request, 2);
        shadowOf(search).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Hill Stations", ((TextView) search.findViewById(R.id.category)).getText().toString());
        assertEquals("Manali", ((TextView) search.findViewById(R.id.destination)).getText().toString());

        click(search, R.id.search);
        ListView list = search.findViewById(R.id.holidays_list);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // Each row reads the name, then the duration and the fare with the stored symbol. The fare
        // "15400" is printed as a number, so it shows as 15400.0 after "₹ ".
        assertEquals("Manali Snow Trail\n5 nights : \u20b9 15400.0", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);

        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(HolidayDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the picks and the journey date as a SelectedHolidayDetailsDTO next to
        // the tapped package, and both arrive as Serializable extras.
        SelectedHolidayDetailsDTO selDetails = (SelectedHolidayDetailsDTO) detail.getSerializableExtra("selDetails");
        assertEquals(1, selDetails.getCategoryId());
        assertEquals(7, selDetails.getDestinationId());
        assertEquals(((TextView) search.findViewById(R.id.journey_date)).getText().toString(), selDetails.getJourneyDate());
        assertEquals("Manali Snow Trail", ((AvailableHolidayPackagesDTO) detail.getSerializableExtra("SelHoliday")).getName());

        // the other kind starts over: its categories and destinations are its own
        click(search, R.id.international);
        assertEquals("All destinations", ((TextView) search.findViewById(R.id.destination)).getText().toString());
        click(search, R.id.search);
        // The adapter is already set by the first search, so a non-null check would pass at once.
        // The wait is instead on the first row changing to the international reply.
        TestServer.await(() -> !list.getAdapter().getItem(0).toString().startsWith("Manali"));
        list.performItemClick(null, 0, 0);
        selDetails = (SelectedHolidayDetailsDTO) shadowOf(search).getNextStartedActivity().getSerializableExtra("selDetails");
        // After the switch the category id is 2 and the destination id is 0, which goes with the
        // label being reset to "All destinations".
        assertEquals(2, selDetails.getCategoryId());
        assertEquals(0, selDetails.getDestinationId());
    }

    @Test
    public void detailShowsThePackageTheHomeStripHandsOver() {
        // the home strip's hand-over: the package from get_holidays and today's selection
        AvailableHolidayPackagesDTO holiday = new Gson().fromJson(
                "{\"Name\":\"Goa Beach Escape\",\"HotelRating\":54,\"Duration\":3,\"Description\":\"By the sea.\","
                        + "\"FareDetails\":[{\"AdultFare\":\"12500\"}],\"HolidayPackageImages\":[{\"Imagepath\":\"x.png\"}]}",
                AvailableHolidayPackagesDTO.class);
        SelectedHolidayDetailsDTO selDetails = new SelectedHolidayDetailsDTO();
        selDetails.setJourneyDate(AppUtils.getCurrentDate());
        selDetails.setCategoryId(1);
        selDetails.setDestinationId(0);
        HolidayDetailActivity detail = Robolectric.buildActivity(HolidayDetailActivity.class,
                new Intent(context, HolidayDetailActivity.class).putExtra("SelHoliday", holiday).putExtra("selDetails", selDetails))
                .setup().get();

        assertEquals("Goa Beach Escape", ((TextView) detail.findViewById(R.id.holiday_name)).getText().toString());
        // A HotelRating of 54 shows as three stars. The fare and duration use the same formatting
        // as the search list, followed by "per adult" and "nights".
        assertEquals(3f, ((RatingBar) detail.findViewById(R.id.holiday_rating)).getRating(), 0f);
        assertEquals("\u20b9 12500.0 per adult", ((TextView) detail.findViewById(R.id.holiday_fare)).getText().toString());
        assertEquals("3 nights", ((TextView) detail.findViewById(R.id.holiday_duration)).getText().toString());
        assertEquals("Journey date : " + AppUtils.getCurrentDate(), ((TextView) detail.findViewById(R.id.journey_date)).getText().toString());
    }

    @Test
    public void withoutNetworkThePickerAndTheSearchSaySo() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check fail, so the picker shows the toast
        // and never sets an adapter on its list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DestinationCategoryActivity picker = Robolectric.buildActivity(DestinationCategoryActivity.class).setup().get();
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) picker.findViewById(R.id.cities_view)).getAdapter());

        // Resetting the toasts shows that the second message comes from the search button, not one
        // left over from the picker.
        ShadowToast.reset();
        HolidaySearchActivity search = Robolectric.buildActivity(HolidaySearchActivity.class).setup().get();
        click(search, R.id.search);
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
