/*
 * Gives every screen that extends it a navigation drawer wrapped around its own layout, with a
 * header that reflects whether a user or an agent is signed in. A subclass calls setContentView,
 * which runs initLayout. That method inflates the drawer root, places the subclass layout in its
 * content frame, applies menu fonts, and calls updateNavigationHeader to show or hide account
 * items by the stored user type. Tapping a drawer item closes the drawer and goes through the same
 * id-to-activity table as onOptionsItemSelected. Logging out goes through a confirmation dialog
 * that clears the stored details and returns to the login screen.
 */
package com.evvotec.common;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ipayworld.R;
import com.evvotec.buses.Buses_MainActivity;
import com.evvotec.cabs.Cabs_Search_Main_Activity;
import com.evvotec.common.cancel_pacakge.Cancel_Ticket_Activity;
import com.evvotec.common.drawer_items.About_us_Activity;
import com.evvotec.common.drawer_items.ContactUSActivity;
import com.evvotec.common.drawer_items.Faqs;
import com.evvotec.common.drawer_items.FeedBackActivity;
import com.evvotec.common.drawer_items.TermsandConditions;
import com.evvotec.custom.CustomTypefaceSpan;
import com.evvotec.custom.FontLoader;
import com.evvotec.flights.Flights_Search_Activity;
import com.evvotec.holidays.HolidaySearchActivity;
import com.evvotec.hotels.HotelSearchActivity;
import com.evvotec.loginpackage.Change_Password_Activity;
import com.evvotec.loginpackage.LoginActivity;
import com.evvotec.loginpackage.Profile_Activity;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;

public class BaseActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in initLayout from the drawer header, so they are null until setContentView has
     * run.
     */
    public TextView userNameView;
    public TextView emailView;
    public TextView notSignedInView;
    public Toolbar toolbar;
    /**
     * Header sections for the two states. The code always sets them as a pair, with one VISIBLE
     * and the other GONE.
     */
    LinearLayout signedInLayout;
    LinearLayout signedOutLayout;
    ImageView hamIcon;
    /**
     * Values last written to the header. For an agent, email holds the balance line rather than an
     * address.
     */
    String userName, email;
    Login_utils loginUtils;
    private NavigationView navigationView;

    /**
     * Root view inflated in initLayout. It holds both the content frame and the NavigationView,
     * and the ham icon opens and closes it.
     */
    private DrawerLayout drawerLayout;
    // Toggle to show & hide drawer items
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Override this method to return false if toolbar action bar is not required to implement.
     * By default it returns true;
     *
     * @return true if drawer will integrate with the supported ActionBar.
     */
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. Logout clears the stored
     * user details and resets the header and menu to the signed-out state. It then opens
     * LoginActivity and finishes this screen, so pressing back from login does not return here.
     */
    private void showLogoutDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_permisson_dialog);
        dialog.setCancelable(false);
        TextView logout = (TextView) dialog.findViewById(R.id.logout);
        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginUtils.ClearUserDetails();
                signedInLayout.setVisibility(View.GONE);
                signedOutLayout.setVisibility(View.VISIBLE);

                // Hides the same account items that updateNavigationHeader hides for a signed-out
                // visitor, so the drawer matches that state without rebuilding it.
                Menu menu = navigationView.getMenu();
                menu.findItem(R.id.nav_logout).setVisible(false);
                menu.findItem(R.id.changepwd).setVisible(false);
                menu.findItem(R.id.nav_profile).setVisible(false);
                menu.findItem(R.id.Reports).setVisible(false);
                signedInLayout.setVisibility(View.GONE);
                signedOutLayout.setVisibility(View.VISIBLE);
                AppUtils.showMessage(BaseActivity.this, "Logged out successfully");
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                dialog.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Order matters here. The subclass layout is inflated into the frame before the drawer becomes
     * the content view, and the view lookups only work after that. loginUtils must exist before
     * updateNavigationHeader reads it. The toolbar and ham icon must be found before setupDrawer
     * wires them.
     */
    protected void initLayout(int content) {

        // Inflated with no parent, so the DrawerLayout itself becomes the activity's root view.
        drawerLayout = (DrawerLayout) (getLayoutInflater().inflate(R.layout.activity_base, null));
        FrameLayout flContentFrame = (FrameLayout) drawerLayout.findViewById(R.id.activity_content);
        // inflate content view
        getLayoutInflater().inflate(content, flContentFrame, true);
        // content view is added to drawer layout
        super.setContentView(drawerLayout);
        //loginutils
        loginUtils = new Login_utils(BaseActivity.this);
        //init Ham icon in toolbar
        hamIcon = (ImageView) findViewById(R.id.ham_icon);
        // set up ActionBar with Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationView = (NavigationView) findViewById(R.id.navigationView);

        // Runs before any header update. Every id listed in applyMenuFonts must exist in the
        // drawer menu.
        applyMenuFonts(navigationView);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.accountLinear);
        View headerView = navigationView.getHeaderView(0);
        signedInLayout = (LinearLayout) headerView.findViewById(R.id.signedInLayout);
        signedOutLayout = (LinearLayout) headerView.findViewById(R.id.signedoutLayout);
        // Starts in the signed-out state. The call to updateNavigationHeader at the end of this
        // method switches it if someone is signed in.
        signedInLayout.setVisibility(View.GONE);
        signedOutLayout.setVisibility(View.VISIBLE);
        userNameView = (TextView) headerView.findViewById(R.id.tvName);
        emailView = (TextView) headerView.findViewById(R.id.tvEmail);
        notSignedInView = (TextView) headerView.findViewById(R.id.notSignedIn);
        notSignedInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
            }
        });
        // When a subclass returns false, setupDrawer is skipped, so drawer item taps and the ham
        // icon are never wired.
        if (isToolbarEnabled()) {
            // set a custom toolbar
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setupDrawer(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        updateNavigationHeader();
    }

    /**
     * Chooses the header content from the stored user type: user, agent, or anything else (signed
     * out). It only ever hides menu items and never shows them again, so an item hidden by an
     * earlier call stays hidden. It relies on the views assigned in initLayout.
     */
    public void updateNavigationHeader() {

        if (loginUtils.getUserDetails(AppConstants.USER_TYPE_KEY).equals(AppConstants.USER_TYPE_USER)) {
            signedInLayout.setVisibility(View.VISIBLE);
            signedOutLayout.setVisibility(View.GONE);
            email = loginUtils.getUserDetails(AppConstants.EMAIL_KEY);
            userName = loginUtils.getUserDetails(AppConstants.NAME_KEY);
            navigationView.getMenu().findItem(R.id.login).setVisible(false);
            userNameView.setText(userName);
            emailView.setText(email);

        } else if (loginUtils.getUserDetails(AppConstants.USER_TYPE_KEY).equals(AppConstants.USER_TYPE_AGENT)) {

            signedInLayout.setVisibility(View.VISIBLE);
            signedOutLayout.setVisibility(View.GONE);
            // Agents see their balance in place of an email. A stored balance of "1500" displays
            // as "Bal: 1500".
            email = "Bal: " + loginUtils.getUserDetails(AppConstants.BALANCE_KEY);
            userName = loginUtils.getUserDetails(AppConstants.NAME_KEY);
            Menu menu = navigationView.getMenu();
            menu.findItem(R.id.login).setVisible(false);
            // Agents also lose the offers entry, on top of the login entry that users lose.
            menu.findItem(R.id.offers).setVisible(false);
            userNameView.setText(userName);
            emailView.setText(email);

        } else {

            // Any type other than user or agent counts as signed out. Logout, change password,
            // profile and reports are hidden.
            signedInLayout.setVisibility(View.GONE);
            signedOutLayout.setVisibility(View.VISIBLE);
            Menu menu = navigationView.getMenu();
            menu.findItem(R.id.nav_logout).setVisible(false);
            menu.findItem(R.id.changepwd).setVisible(false);
            menu.findItem(R.id.nav_profile).setVisible(false);
            menu.findItem(R.id.Reports).setVisible(false);
        }

    }

    /**
     * Single table from menu id to destination, shared by the action bar and the drawer through
     * onNavigationItemSelected. A handled id returns true. Unknown ids fall through to the
     * framework.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.Buses:
                startActivity(new Intent(this, Buses_MainActivity.class));
                return true;
            case R.id.Reports:
                startActivity(new Intent(this, My_Trips_Activity.class));
                return true;
            case R.id.aboutus:
                startActivity(new Intent(this, About_us_Activity.class));
                return true;
            case R.id.cabs:
                startActivity(new Intent(this, Cabs_Search_Main_Activity.class));
                return true;
            case R.id.cancel_ticket:
                startActivity(new Intent(this, Cancel_Ticket_Activity.class));
                return true;
            case R.id.changepwd:
                startActivity(new Intent(this, Change_Password_Activity.class));
                return true;
            case R.id.contactUS:
                startActivity(new Intent(this, ContactUSActivity.class));
                return true;
            case R.id.faqs:
                startActivity(new Intent(this, Faqs.class));
                return true;
            case R.id.feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                return true;
            case R.id.flights:
                startActivity(new Intent(this, Flights_Search_Activity.class));
                return true;
            case R.id.holidays:
                startActivity(new Intent(this, HolidaySearchActivity.class));
                return true;
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                return true;
            // Logout is the only entry that opens a dialog instead of starting an activity.
            case R.id.nav_logout:
                showLogoutDialog();
                return true;
            case R.id.nav_profile:
                startActivity(new Intent(this, Profile_Activity.class));
                return true;
            case R.id.offers:
                startActivity(new Intent(this, Offers_Activity.class));
                return true;
            case R.id.terms:
                startActivity(new Intent(this, TermsandConditions.class));
                return true;
            case R.id.hotels:
                startActivity(new Intent(this, HotelSearchActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * override this method as final in case you do not want child
     * activity to freely change the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The layout is set once here and then replaced by initLayout. initLayout inflates the
        // same resource a second time inside the drawer frame, so the drawer root is what stays on
        // screen. The soft keyboard is also kept hidden when the screen opens.
        super.setContentView(layoutResID);
        initLayout(layoutResID);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSharedPreferences(
                AppConstants.PREFS_NAME, MODE_PRIVATE);
    }

    /**
     * Loads one default typeface and applies it to each listed drawer item. findItem returns null
     * for an id missing from the menu, and applyMenuItemFont would then fail on getTitle.
     */
    private void applyMenuFonts(NavigationView navigationView) {
        FontLoader fontLoader = new FontLoader(this);
        // Load the default font for all the menu and submenu titles.
        Typeface typeface = fontLoader.loadDefaultFont();

        applyMenuItemFont(navigationView.getMenu().findItem(R.id.flights), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.hotels), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.Buses), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.login), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.Reports), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.nav_profile), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.offers), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.cancel_ticket), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.offers), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.feedback), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.aboutus), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.faqs), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.changepwd), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.terms), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.contactUS), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.nav_logout), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.holidays), typeface);
        applyMenuItemFont(navigationView.getMenu().findItem(R.id.cabs), typeface);
    }

    /**
     * Registers this activity for drawer item taps. The toggle is created with its indicator
     * disabled, so the toolbar shows no toggle icon, and the custom ham icon opens and closes the
     * drawer instead.
     */
    protected void setupDrawer(Toolbar mToolbar) {


        navigationView.setNavigationItemSelectedListener(this);

        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                mToolbar,
                R.string.nav_drawer_opened,
                R.string.nav_drawer_closed);
        drawerToggle.setDrawerIndicatorEnabled(false);

        hamIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle on the left drawer: if it is open it closes, otherwise it
                // opens.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
    }

    /**
     * The span runs from 0 to the title length, so it covers the whole title. With
     * SPAN_INCLUSIVE_INCLUSIVE it also stretches over text added at either end. The styled copy is
     * then set back as the item's title.
     */
    private void applyMenuItemFont(MenuItem menuItem, Typeface menusTypeface) {
        SpannableString spannablePrimaryMenuTitle = new SpannableString(menuItem.getTitle());
        spannablePrimaryMenuTitle.setSpan(new CustomTypefaceSpan("", menusTypeface, 16), 0, spannablePrimaryMenuTitle.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(spannablePrimaryMenuTitle);
    }

    /**
     * Closes the drawer first, then reuses the options table, so the drawer and the action bar
     * route ids the same way.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // launch new intent instead of loading fragment
        drawerLayout.closeDrawer(GravityCompat.START);

        return onOptionsItemSelected(menuItem);
    }


}
