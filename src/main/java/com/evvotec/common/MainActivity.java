/*
 * Home screen: it extends BaseActivity for the drawer and adds bottom tabs that swap fragments in
 * one container. onCreate resolves the stored user type and starts requests for user details,
 * dynamic page content and promo codes. It also registers a default currency and then builds the
 * bottom menu chosen for agents or other users. User details take two requests: the profile by
 * email, then a call by user id whose result is saved together with the profile. Back returns to
 * the home tab first, and leaving the app needs a second press within five seconds.
 */
package com.evvotec.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import app.network.ServerRequest;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ipayworld.R;
import com.evvotec.common.fragments.HomeFragment;
import com.evvotec.common.fragments.MoreFragment;
import com.evvotec.common.fragments.OffersFragment;
import com.evvotec.common.fragments.ProfileFragment;
import com.evvotec.common.fragments.TripIdeasFragment;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.custom.BottomNavHelper;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.loginpackage.pojo.User_Details_DTO;
import com.evvotec.utils.AppCache;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BannerUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

public class MainActivity extends BaseActivity {

    /**
     * Shadows BaseActivity's field of the same name. This copy is created in onCreate after
     * setContentView, and the base copy is created inside initLayout.
     */
    Login_utils loginUtils;
    /**
     * Set by resolveUserType. It must be set before setupBottomNavigation, which reads it to pick
     * the menu and title styling.
     */
    String userType;
    FloatingActionButton addFab;
    BottomNavigationView bottomNavigation;
    /**
     * Armed by the first back press on the home tab and cleared by a delayed task five seconds
     * later.
     */
    Boolean backPressedOnce = false;

    /**
     * Marks the item checked and puts a new fragment for it into the content container. An id not
     * listed in the switch only gets the check mark.
     */
    private void selectTab(MenuItem item) {
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.action_home:
                replaceFragment(new HomeFragment());
                break;
            case R.id.action_holidays:
                replaceFragment(new TripIdeasFragment());
                break;
            case R.id.action_offers:
                replaceFragment(new OffersFragment());
                break;
            case R.id.action_profile:
                replaceFragment(new ProfileFragment());
                break;
            case R.id.action_more:
                replaceFragment(new MoreFragment());
                break;
        }
    }

    /**
     * Inflates the agent menu for agents and the user menu for everyone else, including the
     * secondary type. It then styles the titles and opens the first item as the starting tab.
     */
    private void setupBottomNavigation() {
        addFab = (FloatingActionButton) findViewById(R.id.addFab);
        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        if (userType.equals(AppConstants.USER_TYPE_AGENT))
            bottomNavigation.inflateMenu(R.menu.bottom_nav_agent_items);
        else
            bottomNavigation.inflateMenu(R.menu.bottom_nav_user_items);
        BottomNavHelper.disableShiftMode(bottomNavigation);
        setupBottomMenuTitles(bottomNavigation);
        if (bottomNavigation != null) {
            selectTab(bottomNavigation.getMenu().getItem(0));
            // selectTab sets the check mark itself and the listener returns false, so the marking
            // comes from that call rather than from the view.
            bottomNavigation.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                            selectTab(menuItem);
                            return false;
                        }
                    }
            );
            // With a reselection listener set, tapping the current tab calls only this empty
            // handler, so the fragment is not rebuilt.
            bottomNavigation.setOnNavigationItemReselectedListener(
                    new BottomNavigationView.OnNavigationItemReselectedListener() {
                        @Override
                        public void onNavigationItemReselected(@NonNull MenuItem item) {
                        }
                    }
            );
        }
    }

    /**
     * Ignores null. It replaces whatever is in the content container and adds the change to the
     * back stack. commitAllowingStateLoss lets it run from a network callback even after state has
     * been saved, where a plain commit would throw.
     */
    protected void replaceFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                transaction.replace(R.id.content, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        }
    }


    /**
     * Does nothing when offline. The URL is a resource base with the stored email appended, using
     * the user endpoint for users and the agent endpoint for all other types. A non-null reply is
     * parsed by Gson into User_Details_DTO and passed on with its user id and the raw text.
     */
    public void fetchUserDetails() {

        if (AppUtils.isNetworkAvailable(this)) {
            String serverURL;
            if (AppUtils.getUserType(loginUtils).equals(AppConstants.USER_TYPE_USER)) {
                serverURL = getResources().getString(R.string.get_user_details) +
                        loginUtils.getUserDetails(AppConstants.EMAIL_KEY);
            } else {
                serverURL = getResources().getString(R.string.get_agent_details) +
                        loginUtils.getUserDetails(AppConstants.EMAIL_KEY);
            }
            ServerRequest request = new ServerRequest(serverURL, MainActivity.this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    if (result != null) {
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(result.getBytes());
                        User_Details_DTO user_details_dto = new Gson().fromJson(new InputStreamReader(byteArrayInputStream), User_Details_DTO.class);
                        if (user_details_dto != null)
                            processUserDetails(user_details_dto.getUserId(), user_details_dto, result);
                    }

                }
            });
        }
    }


    /**
     * A tab other than home is first sent back to home, and the fragment back stack is never
     * popped here. On home, the first press shows a toast and arms the flag. A second press while
     * armed opens the launcher, finishes every activity in the task and ends the process.
     */
    @Override
    public void onBackPressed() {
        if (bottomNavigation != null) {
            Menu menu = bottomNavigation.getMenu();
            if (bottomNavigation.getSelectedItemId() != R.id.action_home) {
                selectTab(menu.getItem(0)); // go home by default
                return;
            }
        }
        if (backPressedOnce) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
            System.exit(0);
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Press again to close " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
        // Delay of 5 * 1000 = 5000 ms. A second press more than five seconds after the first shows
        // the toast again instead of exiting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 5 * 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes first so BaseActivity builds the drawer. resolveUserType must come
        // before setupBottomNavigation. The promo code callback reads bottomNavigation, which is
        // only assigned by the last call here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_activity_home);
        loginUtils = new Login_utils(this);
        resolveUserType();
        fetchUserDetails();
        initCurrency();
        fetchDynamicContent();
        fetchPromoCodes();
        setupBottomNavigation();

    }

    /**
     * Stores the raw reply through loginUtils for later screens. Of the fetches started in
     * onCreate, this is the only one that tells the user when there is no connection.
     */
    public void fetchDynamicContent() {

        if (AppUtils.isNetworkAvailable(this)) {

            String servicesURL = getResources().getString(R.string.get_dynamic_page_content);
            ServerRequest request = new ServerRequest(servicesURL, MainActivity.this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    if (result != null)
                        loginUtils.setDynamicData(result);
                }
            });
        } else {
            AppUtils.showMessage(this, "No internet Connection");
        }
    }

    /**
     * The promo codes that the home screen and the service screens read from AppCache. They
     * arrive after the home tab is built, so a home tab on show is built again with them. Those
     * screens read the cache as a JSON array, so a reply that is none (an error object, say) is
     * not kept.
     */
    public void fetchPromoCodes() {
        if (AppUtils.isNetworkAvailable(this)) {
            ServerRequest request = new ServerRequest(getResources().getString(R.string.get_promocodes), MainActivity.this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    // Leading whitespace is trimmed before the check, so " [{...}]" is kept while
                    // "{\"error\":...}" is dropped and the cache keeps its previous value.
                    if (result != null && result.trim().startsWith("[")) {
                        AppCache.getInstance().setPromoCodes(result);
                        // Rebuilds the home tab only while it is the selected tab. Other tabs read
                        // the cache when they are next created.
                        if (bottomNavigation.getSelectedItemId() == R.id.action_home)
                            replaceFragment(new HomeFragment());
                    }
                }
            });
        }
    }

    /**
     * A stored user or agent type is kept as it is. Any other value, including a signed-out one,
     * becomes USER_TYPE_SECONDARY, which later gets the user bottom menu.
     */
    public void resolveUserType() {
        if (loginUtils.getUserDetails(AppConstants.USER_TYPE_KEY).equals(AppConstants.USER_TYPE_USER)) {
            userType = loginUtils.getUserDetails(AppConstants.USER_TYPE_KEY);
        } else if (loginUtils.getUserDetails(AppConstants.USER_TYPE_KEY).equals(AppConstants.USER_TYPE_AGENT)) {
            userType = loginUtils.getUserDetails(AppConstants.USER_TYPE_KEY);

        } else {
            userType = AppConstants.USER_TYPE_SECONDARY;
        }
    }

    public void initCurrency() {
        // Registers INR with the value "1" and its symbol followed by a space.
        new Currency_Utils(this).addCurrency("INR", "1", "\u20b9 ");
    }

    /**
     * findItem returns null for an id missing from the inflated menu, and applyTitleStyle would
     * then fail. So every id here must exist in both bottom menus, except offers, which is styled
     * only for non-agents.
     */
    private void setupBottomMenuTitles(BottomNavigationView bottomNavigationView) {
        applyTitleStyle(bottomNavigationView.getMenu().findItem(R.id.action_home));
        applyTitleStyle(bottomNavigationView.getMenu().findItem(R.id.action_holidays));
        applyTitleStyle(bottomNavigationView.getMenu().findItem(R.id.action_profile));
        if (!userType.equals(AppConstants.USER_TYPE_AGENT)) {
            applyTitleStyle(bottomNavigationView.getMenu().findItem(R.id.action_offers));
        }
        applyTitleStyle(bottomNavigationView.getMenu().findItem(R.id.action_more));


    }

    private void applyTitleStyle(MenuItem menuItem) {
        // Replaces the plain title with the CharSequence returned by BannerUtils.formatTitle.
        CharSequence title = BannerUtils.formatTitle(menuItem.getTitle().toString(), getApplicationContext(), 10);
        menuItem.setTitle(title);
    }

    /**
     * Sends the user id to a second endpoint. Only a reply with status 200 is used, and its data
     * is stored along with the profile and its raw JSON through BannerUtils. Users are always
     * saved. Any other type is saved as an agent only when the profile lists at least one service.
     * A null reply, a non-200 reply or being offline leaves the stored details unchanged.
     */
    public void processUserDetails(String userId, User_Details_DTO userDetails, String result) {
        if (AppUtils.isNetworkAvailable(this)) {

            String serviceURL = getResources().getString(R.string.decrypt_code) + userId;
            ServerRequest request = new ServerRequest(serviceURL, MainActivity.this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String code) {
                    if (code != null) {
                        if (AppUtils.getStatusCode(code) == 200) {
                            String decryptedCode = AppUtils.getResponseData(code);
                            Login_utils loginUtils = new Login_utils(MainActivity.this);

                            // The type check reads the activity's loginUtils, while the save goes
                            // through the fresh local instance.
                            if (AppUtils.getUserType(MainActivity.this.loginUtils).equals(AppConstants.USER_TYPE_USER)) {
                                BannerUtils.saveUserDetails(loginUtils, userDetails, AppConstants.USER_TYPE_USER, result, decryptedCode);
                            } else if (userDetails.getServices() != null && userDetails.getServices().size() != 0) {
                                BannerUtils.saveUserDetails(loginUtils, userDetails, AppConstants.USER_TYPE_AGENT, result, decryptedCode);
                            }

                        }
                    }
                }
            });
        }

    }

}
