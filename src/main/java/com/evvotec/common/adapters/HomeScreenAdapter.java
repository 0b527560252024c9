/*
 * Turns a list of HomeScreenDTO sections into the rows of a scrolling home screen and handles taps
 * inside those rows. getItemViewType maps each section's layout type to one of nine view types,
 * onCreateViewHolder inflates a layout and holder for that type, and onBindViewHolder hands the
 * holder to a bind method. Most bind methods fill a nested RecyclerView with its own layout
 * manager, spacing and child adapter. The nested menu and holiday adapters report taps to the
 * shared clickListener, which picks a screen from the tapped item's type text. Holiday rows and
 * the agent balance check reach the server through ServerRequest callbacks, and the balance check
 * chains two requests around one lazily built ProgressDialog.
 */
package com.evvotec.common.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ServerRequest;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.ipayworld.R;
import com.evvotec.autoscroll.AutoScrollViewPager;
import com.evvotec.autoscroll.CircleIndicator;
import com.evvotec.autoscroll.GridSpacingDecoration;
import com.evvotec.autoscroll.ItemClickListener;
import com.evvotec.autoscroll.SpaceItemDecoration;
import com.evvotec.buses.Buses_MainActivity;
import com.evvotec.cabs.Cabs_Search_Main_Activity;
import com.evvotec.common.My_Trips_Activity;
import com.evvotec.common.Offers_Activity;
import com.evvotec.common.cancel_pacakge.Cancel_Ticket_Activity;
import com.evvotec.common.drawer_items.About_us_Activity;
import com.evvotec.common.drawer_items.FeedBackActivity;
import com.evvotec.common.pojo.HomeScreenDTO;
import com.evvotec.deposits.activities.DepositMainActivity;
import com.evvotec.deposits.activities.DepositReportsActivity;
import com.evvotec.dmt.VerifyDmtAgent;
import com.evvotec.flights.Flights_Search_Activity;
import com.evvotec.holidays.HolidayDetailActivity;
import com.evvotec.holidays.HolidaySearchActivity;
import com.evvotec.holidays.pojo.AvailableHolidayDTO;
import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;
import com.evvotec.holidays.pojo.SelectedHolidayDetailsDTO;
import com.evvotec.hotels.HotelSearchActivity;
import com.evvotec.loginpackage.LoginActivity;
import com.evvotec.loginpackage.Profile_Activity;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.loginpackage.pojo.User_Details_DTO;
import com.evvotec.recharges_and_bills.activities.OperatorsListActivityNew;
import com.evvotec.recharges_and_bills.activities.RechargesBillsMainActivity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BannerUtils;
import com.evvotec.utils.DialogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Each row is a whole section, and its content lives in a nested RecyclerView, a banner pager or a
 * background image. The constructor keeps the caller's list itself, so later edits to that list
 * reach the screen only after the caller notifies this adapter.
 */
public class HomeScreenAdapter extends RecyclerView.Adapter<HomeScreenAdapter.BaseHolder> {

    private static final String TAG = "e";

    /**
     * These view type ids only need to differ from each other. getItemViewType produces them and
     * onCreateViewHolder consumes them.
     */
    private static final int VIEW_TYPE_SLIDER = 31;
    private static final int VIEW_TYPE_GRID_SERVICES = 32;
    private static final int VIEW_TYPE_STATIC_IMAGE = 33;
    private static final int VIEW_TYPE_PROMO_OFFERS = 34;
    private static final int VIEW_TYPE_SPEC_OFFERS = 35;
    private static final int VIEW_TYPE_HOLIDAY_PACKAGES = 36;
    private static final int VIEW_TYPE_RECHARGES_BILLS = 37;
    private static final int VIEW_TYPE_CATEGORY = 38;
    private static final int VIEW_TYPE_STATIC_DATA = 39;

    /**
     * A single decoration instance is shared by every linear nested list. Bind methods remove it
     * before adding it because RecyclerView would otherwise add the same instance again each time
     * a recycled holder is rebound, which doubles the gaps.
     */
    private SpaceItemDecoration spacingDecoration;
    private ArrayList<HomeScreenDTO> items;
    private Context context;
    /**
     * Built on the first balance check and kept for reuse. showProgressDialog shows it before the
     * first request, and a server callback hides it.
     */
    ProgressDialog progressDialog;

    public HomeScreenAdapter(ArrayList<HomeScreenDTO> items, Context context) {
        this.items = items;
        this.context = context;
        // getDimension gives a float pixel size scaled for the screen density, and the cast drops
        // the fraction, so 10.5 px becomes 10.
        int spacingInPixels = (int) (context.getResources().getDimension(R.dimen.margin_gap_2));
        spacingDecoration = new SpaceItemDecoration(spacingInPixels);
    }

    /**
     * Every row holder makes its whole item view clickable and forwards the tap, with the adapter
     * position, to listener when one is set.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener listener;

        public BaseHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or the adapter is changing, so a listener must handle that value.
            listener.onItemClick(v, getAdapterPosition());
        }


    }

    /**
     * This is the row-level click callback. It is separate from ItemClickListener, which serves
     * taps on items inside the nested lists.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * The row count equals the section count, and each section becomes exactly one row whatever
     * the size of its own list.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Chooses the bind method by the holder's class. Each of the nine holder classes extends
     * BaseHolder directly, so no instanceof test can catch another class's holder and the order of
     * the tests does not matter.
     */
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder" + position);
        if (holder instanceof BannerHolder) {
            bindBannerSlider((BannerHolder) holder, position);
        } else if (holder instanceof ServicesGridHolder) {
            bindServicesGrid((ServicesGridHolder) holder, position);
        } else if (holder instanceof StaticImageHolder) {
            bindStaticImage((StaticImageHolder) holder, position);

        } else if (holder instanceof PromoCodesHolder) {
            bindPromoCodes((PromoCodesHolder) holder, position);
        } else if (holder instanceof SpecialOffersHolder) {
            bindSpecialOffers((SpecialOffersHolder) holder, position);
        } else if (holder instanceof HolidayHolder) {
            bindHolidayPackages((HolidayHolder) holder, position);
        } else if (holder instanceof RechargesBillsHolder) {
            bindRechargesBills((RechargesBillsHolder) holder, position);
        } else if (holder instanceof CategoryGridHolder) {
            bindCategoryGrid((CategoryGridHolder) holder, position);
        } else if (holder instanceof StaticDataHolder) {
            bindStaticDataSection((StaticDataHolder) holder, position);
        }
    }

    /**
     * Compares the section's layout type with the AppConstants values, ignoring case, and returns
     * the first match. A null layout type fails every equalsIgnoreCase test. Like any unknown
     * text, it falls through to the promo-offers type, so that section is drawn with the offers
     * layout and bound by bindPromoCodes.
     */
    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            if (AppConstants.LAYOUT_RECHARGES_BILLS.equalsIgnoreCase(items.get(position).getLayoutType())) {
                return VIEW_TYPE_RECHARGES_BILLS;
            } else if (AppConstants.LAYOUT_SLIDER.equalsIgnoreCase(items.get(position).getLayoutType())) {
                return VIEW_TYPE_SLIDER;
            } else if (AppConstants.LAYOUT_SERVICES.equalsIgnoreCase(items.get(position).getLayoutType())) {
                return VIEW_TYPE_GRID_SERVICES;
            } else if (AppConstants.LAYOUT_PROMO_OFFERS.equalsIgnoreCase(items.get(position).getLayoutType())) {
                return VIEW_TYPE_PROMO_OFFERS;
            } else if (AppConstants.LAYOUT_STATIC_IMAGE.equalsIgnoreCase(items.get(position).getLayoutType())) {
                return VIEW_TYPE_STATIC_IMAGE;

            } else if (AppConstants.LAYOUT_SPECIAL_OFFERS.equalsIgnoreCase(items.get(position).getLayoutType())) {
                return VIEW_TYPE_SPEC_OFFERS;
            } else if (AppConstants.LAYOUT_HOLIDAYS.equalsIgnoreCase(items.get(position).getLayoutType())) {
                return VIEW_TYPE_HOLIDAY_PACKAGES;
            } else if (AppConstants.LAYOUT_CATEGORY.equalsIgnoreCase(items.get(position).getLayoutType())) {
                return VIEW_TYPE_CATEGORY;
            } else if (AppConstants.LAYOUT_STATIC_DATA.equalsIgnoreCase(items.get(position).getLayoutType())) {
                return VIEW_TYPE_STATIC_DATA;
            }

        }
        return VIEW_TYPE_PROMO_OFFERS;
    }

    /**
     * A banner holder is built first as the fallback for a view type the switch does not list, and
     * every listed type inflates again and replaces it. Three types share listitem_offers and four
     * share listitem_gridview_holder, so the holder class alone decides how a shared layout is
     * filled.
     */
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(context).inflate(R.layout.layout_banners, parent, false);
        BaseHolder holder = new BannerHolder(v);

        switch (viewType) {
            case VIEW_TYPE_SLIDER:
                v = LayoutInflater.from(context).inflate(R.layout.layout_banners, parent, false);
                holder = new BannerHolder(v);
                break;
            case VIEW_TYPE_GRID_SERVICES:
                v = LayoutInflater.from(context).inflate(R.layout.listitem_gridview_holder, parent, false);
                holder = new ServicesGridHolder(v);
                break;

            case VIEW_TYPE_STATIC_IMAGE:
                v = LayoutInflater.from(context).inflate(R.layout.listitem_static_image, parent, false);
                holder = new StaticImageHolder(v);
                break;

            case VIEW_TYPE_PROMO_OFFERS:
                v = LayoutInflater.from(context).inflate(R.layout.listitem_offers, parent, false);
                holder = new PromoCodesHolder(v);
                break;
            case VIEW_TYPE_SPEC_OFFERS:
                v = LayoutInflater.from(context).inflate(R.layout.listitem_offers, parent, false);
                holder = new SpecialOffersHolder(v);
                break;
            case VIEW_TYPE_HOLIDAY_PACKAGES:
                v = LayoutInflater.from(context).inflate(R.layout.listitem_offers, parent, false);
                holder = new HolidayHolder(v);
                break;
            case VIEW_TYPE_RECHARGES_BILLS:
                v = LayoutInflater.from(context).inflate(R.layout.listitem_gridview_holder, parent, false);
                holder = new RechargesBillsHolder(v);
                break;
            case VIEW_TYPE_CATEGORY:
                v = LayoutInflater.from(context).inflate(R.layout.listitem_gridview_holder, parent, false);
                holder = new CategoryGridHolder(v);
                break;
            case VIEW_TYPE_STATIC_DATA:
                v = LayoutInflater.from(context).inflate(R.layout.listitem_gridview_holder, parent, false);
                holder = new StaticDataHolder(v);
                break;

        }
        return holder;
    }

    /**
     * Holiday row: a horizontal package list, with its title in offers_text of the shared offers
     * layout.
     */
    class HolidayHolder extends BaseHolder {
        private RecyclerView recyclerView;
        private TextView titleText;

        public HolidayHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.banner_recycle);
            titleText = itemView.findViewById(R.id.offers_text);
        }


    }

    /**
     * Special-offers row. It uses the same views as HolidayHolder but is filled from the section's
     * banner list.
     */
    class SpecialOffersHolder extends BaseHolder {
        private RecyclerView recyclerView;
        private TextView titleText;

        public SpecialOffersHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.banner_recycle);
            titleText = itemView.findViewById(R.id.offers_text);
        }
    }

    /**
     * Promo-code row. It reads no title view, so the offers layout's title stays as inflated.
     */
    class PromoCodesHolder extends BaseHolder {
        private RecyclerView recyclerView;

        public PromoCodesHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.banner_recycle);
        }
    }





    /**
     * Category grid row. Its title view is looked up but is hidden on bind.
     */
    class CategoryGridHolder extends BaseHolder {
        private RecyclerView recyclerView;
        private TextView titleText;

        public CategoryGridHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.banner_recycle);
            titleText = itemView.findViewById(R.id.heading_text);
        }



    }

    /**
     * Recharges-and-bills grid row, given a fixed heading on bind.
     */
    class RechargesBillsHolder extends BaseHolder {
        private RecyclerView recyclerView;
        private TextView titleText;

        public RechargesBillsHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.banner_recycle);
            titleText = itemView.findViewById(R.id.heading_text);
        }
    }

    /**
     * Static-data row. The grid layout's list is used here as a vertical list.
     */
    class StaticDataHolder extends BaseHolder {
        private RecyclerView recyclerView;
        private TextView titleText;

        public StaticDataHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.banner_recycle);
            titleText = itemView.findViewById(R.id.heading_text);
        }

    }

    /**
     * Holds only the container whose background bindStaticImage sets.
     */
    class StaticImageHolder extends BaseHolder {
        private LinearLayout imageContainer;


        public StaticImageHolder(View itemView) {
            super(itemView);
            imageContainer = itemView.findViewById(R.id.static_image);


        }
    }

    /**
     * Banner row: an auto-scrolling pager plus the dot indicator tied to it.
     */
    class BannerHolder extends BaseHolder {
        private final AutoScrollViewPager viewPager;
        private final CircleIndicator pageIndicator;


        public BannerHolder(View v) {
            super(v);
            viewPager = v.findViewById(R.id.images_view_pager);
            pageIndicator = v.findViewById(R.id.view_pager_indicator);

        }

    }

    /**
     * Services grid row, titled with the section's category type.
     */
    class ServicesGridHolder extends BaseHolder {
        private RecyclerView recyclerView;
        private TextView titleText;

        public ServicesGridHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.banner_recycle);
            titleText = itemView.findViewById(R.id.heading_text);
        }
    }

    /**
     * Lists the section's static data vertically. When the section carries no static data, nothing
     * is done.
     */
    private void bindStaticDataSection(StaticDataHolder holder, int position) {
        if (items.get(position).getStaticDataDTO() == null) {
            return;
        }


        // The section's category type serves as the heading. The title is made visible first
        // instead of relying on the layout's default.
        holder.titleText.setVisibility(View.VISIBLE);
        holder.titleText.setText(items.get(position).getCategoryType());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // With no item animator, replacing the nested adapter on each rebind does not animate.
        holder.recyclerView.setItemAnimator(null);
        holder.recyclerView.setLayoutManager(mLayoutManager);
        // Removing and then adding keeps exactly one copy of the shared spacing decoration on a
        // recycled holder.
        holder.recyclerView.removeItemDecoration(spacingDecoration);
        holder.recyclerView.addItemDecoration(spacingDecoration);
        // Turns off focus in touch mode for the nested list. The same animator, decoration and
        // focus settings are repeated in every bind that uses a linear list.
        holder.recyclerView.setFocusableInTouchMode(false);


        // A new child adapter is made on every bind, so the nested list shows the section now at
        // this position.
        StaticDataAdapter staticDataAdapter = new StaticDataAdapter(context, items.get(position).getStaticDataDTO());
        holder.recyclerView.setAdapter(staticDataAdapter);
    }


    /**
     * Builds a horizontal strip of special offers with a fixed heading, and returns without
     * touching the row when the banner list is null. getBannersDTO itself must be non-null to
     * reach that test.
     */
    private void bindSpecialOffers(SpecialOffersHolder holder, int position) {
        if (items.get(position).getBannersDTO().getBannersList() == null) {
            return;
        }
        holder.titleText.setText("Special Offers : ");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setItemAnimator(null);
        holder.recyclerView.setLayoutManager(mLayoutManager);
        holder.recyclerView.removeItemDecoration(spacingDecoration);
        holder.recyclerView.addItemDecoration(spacingDecoration);
        holder.recyclerView.setFocusableInTouchMode(false);
        SpecialOffersAdapter spAdapter = new SpecialOffersAdapter(context, items.get(position).getBannersDTO().getBannersList());
        holder.recyclerView.setAdapter(spAdapter);
    }

    /**
     * Titles the row by category and starts an asynchronous package load, so the list is filled
     * only when the server replies. Category "1" gets the domestic title, and any other value,
     * such as "2", gets the international one.
     */
    private void bindHolidayPackages(HolidayHolder holder, int position) {
        if (items.get(position).getAvailableHolidayPackagesDTOS() == null) {
            return;
        }
        if (items.get(position).getCategoryType().equals("1")) {
            holder.titleText.setText("Domestic Holidays : ");
        } else {
            holder.titleText.setText("International Holidays : ");
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setItemAnimator(null);
        holder.recyclerView.setLayoutManager(mLayoutManager);
        holder.recyclerView.removeItemDecoration(spacingDecoration);
        holder.recyclerView.addItemDecoration(spacingDecoration);
        holder.recyclerView.setFocusableInTouchMode(false);

        // The row's list and the category are handed to loadHolidayPackages, which sets the
        // adapter later from its callback.
        loadHolidayPackages(holder.recyclerView, items.get(position).getCategoryType());
    }

    /**
     * Runs only when the section has at least one banner. The banners DTO must be non-null for the
     * test to run.
     */
    private void bindBannerSlider(BannerHolder holder, int position) {
        if (items.get(position).getBannersDTO().getBannersList() == null ||
                items.get(position).getBannersDTO().getBannersList().size() == 0) {
            return;
        }
        ImageSliderAdapter bannerAdapter = new ImageSliderAdapter(context);
        // Images are set before getRealCount is read below, so the indicator counts the banners
        // supplied here.
        bannerAdapter.setImages(items.get(position).getBannersDTO().getBannersList());
        bannerAdapter.setInfiniteLoop(true);
        holder.viewPager.setInterval(3000);
        // The adapter is also stored as the pager's tag, so it can be reached later through getTag
        // on the view.
        holder.viewPager.setTag(bannerAdapter);
        holder.viewPager.setAdapter(bannerAdapter);
        holder.viewPager.setVisibility(View.VISIBLE);

        if (holder.viewPager != null)
            holder.viewPager.startAutoScroll();

        // The indicator takes getRealCount as its page count and is then bound to the pager.
        holder.pageIndicator.setPageCount(bannerAdapter.getRealCount());
        holder.pageIndicator.setViewPager(holder.viewPager);

    }

    /**
     * Fills a three-column grid of services titled with the category type. The section's
     * servicesListDTO must be non-null.
     */
    private void bindServicesGrid(ServicesGridHolder holder, int position) {
        if (items.get(position).getServicesListDTO().getServicesList() == null) {
            return;
        }

        holder.titleText.setText(items.get(position).getCategoryType());
        final MoreMenuAdapter menuAdapter = new MoreMenuAdapter(items.get(position).getServicesListDTO().getServicesList(), context, AppConstants.LAYOUT_SERVICES);
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        holder.recyclerView.setLayoutManager(mLayoutManager);
        holder.recyclerView.setItemAnimator(null);
        holder.recyclerView.setFocusableInTouchMode(false);
        while (holder.recyclerView.getItemDecorationCount() > 0) holder.recyclerView.removeItemDecorationAt(0);
        // The loop above removes every decoration because each bind makes a new
        // GridSpacingDecoration, which cannot later be removed by reference. Without the loop, a
        // recycled row would gain one more spacing layer on each bind. The arguments are 3
        // columns, spacing 40 and false as the third flag.
        holder.recyclerView.addItemDecoration(new GridSpacingDecoration(3, 40, false));
        // Taps in the grid reach clickListener, which opens a screen chosen from the tapped item's
        // type.
        menuAdapter.setItemClickListener(clickListener);
        holder.recyclerView.setAdapter(menuAdapter);
    }

    /**
     * Works like bindServicesGrid but uses four columns, spacing 25 and a fixed heading.
     */
    private void bindRechargesBills(RechargesBillsHolder holder, int position) {
        if (items.get(position).getServicesListDTO().getServicesList() == null) {
            return;
        }

        holder.titleText.setVisibility(View.VISIBLE);
        holder.titleText.setText("Recharges and Bills");
        final MoreMenuAdapter menuAdapter = new MoreMenuAdapter(items.get(position).getServicesListDTO().getServicesList(), context, AppConstants.LAYOUT_SERVICES);
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 4);
        holder.recyclerView.setLayoutManager(mLayoutManager);
        holder.recyclerView.setItemAnimator(null);
        holder.recyclerView.setFocusableInTouchMode(false);
        while (holder.recyclerView.getItemDecorationCount() > 0) holder.recyclerView.removeItemDecorationAt(0);
        holder.recyclerView.addItemDecoration(new GridSpacingDecoration(4, 25, false));
        menuAdapter.setItemClickListener(clickListener);
        holder.recyclerView.setAdapter(menuAdapter);
    }

    /**
     * Builds a three-column grid with spacing 30 and the heading hidden. LAYOUT_CATEGORY, not
     * LAYOUT_SERVICES, is passed to MoreMenuAdapter for these items.
     */
    private void bindCategoryGrid(CategoryGridHolder holder, int position) {
        if (items.get(position).getServicesListDTO().getServicesList() == null) {
            return;
        }

        holder.titleText.setVisibility(View.GONE);
        final MoreMenuAdapter menuAdapter = new MoreMenuAdapter(items.get(position).getServicesListDTO().getServicesList(), context, AppConstants.LAYOUT_CATEGORY);
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        holder.recyclerView.setLayoutManager(mLayoutManager);
        holder.recyclerView.setItemAnimator(null);
        holder.recyclerView.setFocusableInTouchMode(false);
        while (holder.recyclerView.getItemDecorationCount() > 0) holder.recyclerView.removeItemDecorationAt(0);
        holder.recyclerView.addItemDecoration(new GridSpacingDecoration(3, 30, false));
        menuAdapter.setItemClickListener(clickListener);
        holder.recyclerView.setAdapter(menuAdapter);
    }


    /**
     * Ignores the section's data, so every static-image row shows the same drawable as its
     * background.
     */
    private void bindStaticImage(StaticImageHolder holder, int position) {

        holder.imageContainer.setBackground(context.getResources().getDrawable(R.drawable.main_screen_image));

    }

    /**
     * Builds a horizontal promo list. BannerUtils.getOffersList turns the promo-code list into the
     * list OffersAdapter takes, and PROMO_CODES_TYPE is passed as the adapter's type.
     */
    private void bindPromoCodes(PromoCodesHolder holder, int position) {
        if (items.get(position).getPromoCodesDTO().getPromoCodesDTOSList() == null) {
            return;
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setItemAnimator(null);
        holder.recyclerView.setLayoutManager(mLayoutManager);
        holder.recyclerView.removeItemDecoration(spacingDecoration);
        holder.recyclerView.addItemDecoration(spacingDecoration);
        // Unlike the other lists, this one also turns off plain focusability.
        holder.recyclerView.setFocusable(false);
        holder.recyclerView.setFocusableInTouchMode(false);
        OffersAdapter bAdapter = new OffersAdapter(BannerUtils.getOffersList(items.get(position).getPromoCodesDTO().getPromoCodesDTOSList()), context, AppConstants.PROMO_CODES_TYPE);
        holder.recyclerView.setAdapter(bAdapter);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Second step of the balance check. It asks the server with the user id, saves the reply into
     * the session, and then shows the stored balance in a dialog. The caller has already shown the
     * progress dialog, which this callback hides.
     */
    public void showBalanceDialog(final String userId, final User_Details_DTO user_details_dto, final String userResponseDetails) {

        if (AppUtils.isNetworkAvailable(context)) {
            // userId is appended as is to the decrypt_code resource. fetchAgentBalance
            // passes the user id here.
            String url = context.getResources().getString(R.string.decrypt_code) + userId;
            ServerRequest request = new ServerRequest(url, context);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(final String decryptResponse) {
                    // Hidden as soon as any reply arrives, whatever its code.
                    hideProgressDialog();
                    // Only a response with code 200 is saved and shown. Any other code ends the
                    // check with no message, and the spinner is already hidden.
                    if (AppUtils.getResponseCode(decryptResponse) == 200) {
                        // The checksum is taken from the same response and saved along with it.
                        String checkSum = AppUtils.getCheckSum(decryptResponse);

                        Login_utils login = new Login_utils(context);
                        if (user_details_dto != null) {
                            // Stores the details with the BALANCE_UPDATE flag, the raw response
                            // and its checksum. The dialog below reads the balance back from
                            // storage through a fresh Login_utils, so it shows whatever this save
                            // wrote.
                            BannerUtils.saveUserDetails(login, user_details_dto, AppConstants.BALANCE_UPDATE,
                                    decryptResponse, checkSum);

                            Login_utils storedUser = new Login_utils(context);
                            // Uses the CustomDialog style, no title bar and the balance_dialog
                            // content. The balance is shown after the currency symbol and a space.
                            final Dialog dialog = new Dialog(context, R.style.CustomDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.balance_dialog);

                            TextView ok = (TextView) dialog.findViewById(R.id.okButton);
                            TextView balanceText = (TextView) dialog.findViewById(R.id.balanceText);
                            balanceText.setText(AppConstants.CURRENCY_SYMBOL + " " + storedUser.getUserDetails(AppConstants.KEY_BALANCE));

                            ok.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                            // Width and height are set on the window after show(), making the
                            // dialog full width and as tall as its content.
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        }

                    }
                }
            });
        } else {
            // Without a network, no request is made and the progress dialog is not touched here.
            AppUtils.showMessage(context, "No internet Connection");
        }

    }

    /**
     * Loads holiday packages for one category and puts them in the given list when the reply holds
     * at least one. Without a network it does nothing and shows no message.
     */
    private void loadHolidayPackages(final RecyclerView recyclerView, String categoryId) {
        if (AppUtils.isNetworkAvailable(context)) {
            Login_utils session = new Login_utils(context);
            String userType = null, user = null;
            // User type and user are read only when a non-empty user type is stored. Otherwise
            // both stay null, and string concatenation writes the text null into the query.
            if (session.getUserDetails(AppConstants.KEY_USER_TYPE) != null && !session.getUserDetails(AppConstants.KEY_USER_TYPE).equals("")) {
                userType = session.getUserDetails(AppConstants.KEY_USER_TYPE);
                user = session.getUserDetails(AppConstants.KEY_USER);
            }

            // set the received categoryId with hardcoded values
            String url = context.getResources().getString(R.string.get_holidays)
                    + "destinationId=0&journeyDate=" + AppUtils.getCurrentDate() +
                    "&duration=1&holidayPackageName=&holidayPackageId=0&categoryId=" +
                    categoryId + "&categoryName=" + "ALL" + "&subCategoryId=0&userType=" + userType + "&user=" + user ;

            Log.v("url==", url);
            ServerRequest request = new ServerRequest(url, context);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(final String result) {
                    // A null body is ignored, and any other body is parsed with Gson into
                    // AvailableHolidayDTO.
                    if (result != null) {
                        // getBytes encodes with the platform default charset and InputStreamReader
                        // decodes with the same default, so the text reaches Gson unchanged.
                        InputStream in = new ByteArrayInputStream(result.getBytes());
                        Gson objectMapper = new Gson();
                        final AvailableHolidayDTO availableHolidayDTO = objectMapper.fromJson(new InputStreamReader(in), AvailableHolidayDTO.class);
                        // The adapter is set only for a non-empty package list. An empty or
                        // missing list leaves the row's current adapter in place.
                        if (availableHolidayDTO != null && availableHolidayDTO.getAvailableHolidayPackages() != null
                                && availableHolidayDTO.getAvailableHolidayPackages().size() > 0) {
                            HolidayPackageAdapter packageAdapter = new HolidayPackageAdapter(context, availableHolidayDTO.getAvailableHolidayPackages(),
                                    AppConstants.HOLIDAY_LIST_TYPE);
                            // Package taps go to the shared clickListener, which handles them in
                            // onItemClick.
                            packageAdapter.setItemClickListener(clickListener);
                            recyclerView.setAdapter(packageAdapter);
                        }
                    }
                }

            });
        }
    }
    /**
     * One instance exists per adapter, and it is shared by every nested MoreMenuAdapter and
     * HolidayPackageAdapter the adapter creates.
     */
    public final ItemClickListener clickListener = new ItemClickListener() {


        // Routes a menu tap by its type text. The tests are separate ifs, not else-ifs, so type is
        // checked against every resource string, and more than one screen would open if it matched
        // several. matches treats each resource string as a regular expression that must cover all
        // of type, so a string holding characters such as . or ( matches differently from plain
        // equality.
        @Override
        public void onItemClick(View view, int position, String type, int subCategoryPosition) {
            // The user type is read on every tap, though only the profile and reports branches use
            // it.
            String userType = AppUtils.getUserType(new Login_utils(context));
            // user type "5" has to log in first
            if (type.matches(context.getResources().getString(R.string.profile_text))) {
                // USER_TYPE_SECONDARY users go to LoginActivity, and every other type opens the
                // requested screen.
                if (userType.equals(AppConstants.USER_TYPE_SECONDARY))
                    context.startActivity(new Intent(context, LoginActivity.class));
                else
                    context.startActivity(new Intent(context, Profile_Activity.class));
            }
            if (type.matches(context.getResources().getString(R.string.reports_text))) {
                if (userType.equals(AppConstants.USER_TYPE_SECONDARY))
                    context.startActivity(new Intent(context, LoginActivity.class));
                else
                    context.startActivity(new Intent(context, My_Trips_Activity.class));
            }
            if (type.matches(context.getResources().getString(R.string.offers_text))) {
                context.startActivity(new Intent(context, Offers_Activity.class));
            }
            if (type.matches(context.getResources().getString(R.string.flight_text))) {
                context.startActivity(new Intent(context, Flights_Search_Activity.class));
            }
            if (type.matches(context.getResources().getString(R.string.hotel_text))) {
                context.startActivity(new Intent(context, HotelSearchActivity.class));
            }
            if (type.matches(context.getResources().getString(R.string.bus_text))) {
                context.startActivity(new Intent(context, Buses_MainActivity.class));
            }
            if (type.matches(context.getResources().getString(R.string.cancel_text))) {
                context.startActivity(new Intent(context, Cancel_Ticket_Activity.class));
            }
            if (type.matches(context.getResources().getString(R.string.aboutus_text))) {
                context.startActivity(new Intent(context, About_us_Activity.class));
            }

            if (type.matches(context.getResources().getString(R.string.feedback_text))) {
                context.startActivity(new Intent(context, FeedBackActivity.class));
            }
            if (type.matches(context.getResources().getString(R.string.cab_text))) {
                context.startActivity(new Intent(context, Cabs_Search_Main_Activity.class));
            }

            if (type.matches(context.getResources().getString(R.string.holiday_text))) {
                context.startActivity(new Intent(context, HolidaySearchActivity.class));
            }

            if (type.matches(context.getResources().getString(R.string.deposit_request_text))) {
                context.startActivity(new Intent(context, DepositMainActivity.class));
            }


            // Electricity, gas and landline open OperatorsListActivityNew under CATEGORY_BILLS,
            // with the sub-category extra naming which bill.
            if (type.matches(context.getResources().getString(R.string.electricicty_text))) {
                Intent recharges = new Intent(context, OperatorsListActivityNew.class);
                recharges.putExtra(AppConstants.EXTRA_MAIN_CATEGORY, AppConstants.CATEGORY_BILLS);
                recharges.putExtra(AppConstants.EXTRA_SUB_CATEGORY, AppConstants.ELECTRICITY);
                context.startActivity(recharges);
            }

            if (type.matches(context.getResources().getString(R.string.gas_text))) {
                Intent recharges = new Intent(context, OperatorsListActivityNew.class);
                recharges.putExtra(AppConstants.EXTRA_MAIN_CATEGORY, AppConstants.CATEGORY_BILLS);
                recharges.putExtra(AppConstants.EXTRA_SUB_CATEGORY, AppConstants.GAS);
                context.startActivity(recharges);
            }


            if (type.matches(context.getResources().getString(R.string.landline_text))) {
                Intent recharges = new Intent(context, OperatorsListActivityNew.class);
                recharges.putExtra(AppConstants.EXTRA_MAIN_CATEGORY, AppConstants.CATEGORY_BILLS);
                recharges.putExtra(AppConstants.EXTRA_SUB_CATEGORY, AppConstants.LANDLINE);
                context.startActivity(recharges);
            }

            // Prepaid alone goes to RechargesBillsMainActivity. Postpaid, data card and DTH below
            // open OperatorsListActivityNew. All four use CATEGORY_RECHARGES.
            if (type.matches(context.getResources().getString(R.string.prepaid_text))) {
                Intent bills = new Intent(context, RechargesBillsMainActivity.class);
                bills.putExtra(AppConstants.EXTRA_MAIN_CATEGORY, AppConstants.CATEGORY_RECHARGES);
                bills.putExtra(AppConstants.EXTRA_SUB_CATEGORY, AppConstants.PREPAID);
                context.startActivity(bills);
            }

            if (type.matches(context.getResources().getString(R.string.postpaid_text))) {
                Intent recharges = new Intent(context, OperatorsListActivityNew.class);
                recharges.putExtra(AppConstants.EXTRA_MAIN_CATEGORY, AppConstants.CATEGORY_RECHARGES);
                recharges.putExtra(AppConstants.EXTRA_SUB_CATEGORY, AppConstants.POSTPAID);
                context.startActivity(recharges);
            }
            if (type.matches(context.getResources().getString(R.string.data_card_text))) {
                Intent recharges = new Intent(context, OperatorsListActivityNew.class);
                recharges.putExtra(AppConstants.EXTRA_MAIN_CATEGORY, AppConstants.CATEGORY_RECHARGES);
                recharges.putExtra(AppConstants.EXTRA_SUB_CATEGORY, AppConstants.DATA_CARD);
                context.startActivity(recharges);
            }
            if (type.matches(context.getResources().getString(R.string.dth_text))) {
                Intent recharges = new Intent(context, OperatorsListActivityNew.class);
                recharges.putExtra(AppConstants.EXTRA_MAIN_CATEGORY, AppConstants.CATEGORY_RECHARGES);
                recharges.putExtra(AppConstants.EXTRA_SUB_CATEGORY, AppConstants.DTH);
                context.startActivity(recharges);
            }

            if (type.matches(context.getResources().getString(R.string.deposit_reports_text))) {
                Intent depositReport = new Intent(context, DepositReportsActivity.class);

                context.startActivity(depositReport);

            }
            // Money transfer opens only when no dues remain; openMoneyTransfer makes that check.
            if (type.matches(context.getResources().getString(R.string.money_transfer_text))) {
                openMoneyTransfer();
            }
            // Starts the two-request balance check. The balance dialog appears later from a
            // callback, not from this tap.
            if (type.matches(context.getResources().getString(R.string.agent_balance_text))) {
                checkAgentBalance();


            }
        }

        // On a package tap, opens HolidayDetailActivity with the tapped package under "SelHoliday"
        // and the search details under "selDetails". subCategoryPosition is not used. Both values
        // go through putExtra, so these DTOs must be Serializable or Parcelable.
        @Override
        public void onItemClick(View view, int subCategoryPosition, AvailableHolidayPackagesDTO packagesDTO) {
            Intent intent = new Intent(context, HolidayDetailActivity.class);
            intent.putExtra("SelHoliday", packagesDTO);
            SelectedHolidayDetailsDTO selectedHolidayDetailsDTO = new SelectedHolidayDetailsDTO();
            // The details are fixed to today's date, category id 1 and destination id 0, whichever
            // row the package came from.
            selectedHolidayDetailsDTO.setJourneyDate(AppUtils.getCurrentDate());
            selectedHolidayDetailsDTO.setCategoryId(1);
            selectedHolidayDetailsDTO.setDestinationId(0);
            intent.putExtra("selDetails", selectedHolidayDetailsDTO);
            context.startActivity(intent);
        }

    };

    /**
     * First step of the balance check. It fetches agent details by the stored user id and passes
     * the parsed user on to showBalanceDialog. Without a network it only shows a message and no
     * dialog is opened.
     */
    private void fetchAgentBalance() {
        if (AppUtils.isNetworkAvailable(context)) {
            Login_utils session = new Login_utils(context);
            String url = context.getResources().getString(R.string.get_agent_details) + session.getUserDetails(AppConstants.KEY_USER_ID);

            // This dialog is hidden inside showBalanceDialog's callback, after the second request
            // has returned, or below when the first one brings no user.
            showProgressDialog("Please wait fetching balance", context);
            ServerRequest serverRequest = new ServerRequest(url, context);
            serverRequest.execute();
            serverRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(final String result) {
                    if (result != null) {
                        InputStream in = new ByteArrayInputStream(result.getBytes());
                        Gson objectMapper = new Gson();
                        User_Details_DTO user_details_dto = null;
                        // A reply that is not valid JSON throws JsonSyntaxException, which is
                        // printed. The DTO stays null, so no second request is made.
                        try {
                            user_details_dto = objectMapper.fromJson(new InputStreamReader(in), User_Details_DTO.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (user_details_dto != null) {
                            // The user id from the fetched details becomes the userId for
                            // the second request, and the raw response text is passed along with
                            // the parsed DTO.
                            showBalanceDialog(user_details_dto.getUserId(), user_details_dto,
                                    result);
                            // Returning skips the hideProgressDialog call below, so the spinner
                            // stays up until showBalanceDialog's callback hides it.
                            return;
                        }
                    }
                    // No reply, one that is not JSON, or one that reads as no user: no second request
                    // follows to hide it.
                    hideProgressDialog();
                }
            });

        } else {
            AppUtils.showMessage(context, "No internet Connection");
        }

    }

    /**
     * hide keeps the dialog object so the next showProgressDialog call can show it again. Nothing
     * happens when no dialog has been built or it is already hidden.
     */
    private void hideProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    /**
     * Entry point for the balance tap; it delegates to fetchAgentBalance.
     */
    private void checkAgentBalance() {
        fetchAgentBalance();

    }

    /**
     * Allows money transfer only when the stored due amount is zero or less. For example, "0" or
     * "-20" opens VerifyDmtAgent, while "150.5" shows the dues alert instead. The stored value
     * must be numeric text for parseFloat.
     */
    private void openMoneyTransfer() {
        Login_utils session = new Login_utils(context);
        String balance= session.getUserDetails(AppConstants.KEY_DUE_AMOUNT);

        float balanceValue = Float.parseFloat(balance);
        if(balanceValue<=0) {
            Intent intent = new Intent(context, VerifyDmtAgent.class);
            context.startActivity(intent);
        }
        else{
            // The alert's onOk is empty, so tapping Ok starts nothing further.
            DialogUtils.showAlertDialog(context, "Please clear all your dues", "Info", "Ok", new DialogUtils.AlertListener() {
                @Override
                public void onOk() {
                }
            });
        }
    }

    /**
     * Builds the dialog only on the first call. message and context are used then and ignored
     * afterwards, so a reused dialog keeps its first message. It is indeterminate and not
     * cancelable, so it stays up until hideProgressDialog runs.
     */
    private void showProgressDialog(String message, Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }


}
