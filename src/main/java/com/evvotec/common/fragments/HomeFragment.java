/*
 * Builds the home screen as one vertical list of sections, in an order taken from a string-array
 * resource chosen by user type. onCreateView sets up loginUtils and userType and prepares the
 * RecyclerView. buildHomeScreen then clears homeScreenList, walks the order array, lets each
 * matching add method append one HomeScreenDTO, and hands the list to a HomeScreenAdapter. Section
 * data comes from AppCache (banners, promo codes, services list), from integer-array resources of
 * service ids, or from fixed text. All of this runs synchronously during view creation, with no
 * network request.
 */
package com.evvotec.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.autoscroll.SpaceItemDecoration2;
import com.evvotec.common.adapters.HomeScreenAdapter;
import com.evvotec.common.pojo.BannersDTO;
import com.evvotec.common.pojo.GetPromoCodesDTO;
import com.evvotec.common.pojo.HomeScreenDTO;
import com.evvotec.common.pojo.PromoCodesDTO;
import com.evvotec.common.pojo.ServicesListDTO;
import com.evvotec.common.pojo.StaticDataDTO;
import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppCache;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.IntentKeys;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragment extends Fragment {

    /**
     * Set in onCreateView before buildHomeScreen runs, because buildHomeScreen attaches the
     * adapter to it.
     */
    private RecyclerView bannerRecycler;
    /**
     * Holds the user, agent or secondary user-type constant, as decided by loadUserType.
     */
    private String userType;
    private Login_utils loginUtils;
    /**
     * Emptied each time the view is built, then appended to; the adapter shows the sections in the
     * order they were added.
     */
    private ArrayList<HomeScreenDTO> homeScreenList = new ArrayList<HomeScreenDTO>();


    /**
     * Parses the cached promo-code string as a JSON array of GetPromoCodesDTO. A promo-codes
     * section is appended only when that array has at least one entry, so an empty array "[]" adds
     * nothing.
     */
    private void addPromoCodes() {
        String promocodes = AppCache.getInstance().getPromoCodes();
        InputStream input = new ByteArrayInputStream(promocodes.getBytes());
        Gson mapper = new Gson();

        GetPromoCodesDTO[] promoCodesDTOS = mapper.fromJson(new InputStreamReader(input), GetPromoCodesDTO[].class);
        HomeScreenDTO header = new HomeScreenDTO();
        header.setLayoutType(AppConstants.LAYOUT_PROMO_CODES);
        PromoCodesDTO promoCodesDTO = new PromoCodesDTO();
        promoCodesDTO.setPromoCodesList(promoCodesDTOS);
        header.setPromoCodesDTO(promoCodesDTO);
        if (promoCodesDTOS.length != 0)
            homeScreenList.add(header);
    }
    /**
     * Copies the recharge-and-bills id array resource into a list in the same order.
     */
    private ArrayList<Integer> getRechargeServiceIds() {
        ArrayList<Integer> rechargeServiceIds = new ArrayList<Integer>();
        int[] serviceIds = getResources().getIntArray(R.array.recharge_bills_services_list);
        for (int i : serviceIds) {

                rechargeServiceIds.add(i);
        }
        return rechargeServiceIds;
    }

    /**
     * Agents get their own rectangle-service id array; users and secondary users share the other
     * one.
     */
    private ArrayList<Integer> getRectangleServiceIds() {
        ArrayList<Integer> rectangleServiceIds = new ArrayList<Integer>();
        int[] serviceIds;
        if (AppUtils.getUserType(loginUtils).equals(AppConstants.AGENT_USER_TYPE))
             serviceIds = getResources().getIntArray(R.array.rectangle_agent_services_list);
        else
             serviceIds = getResources().getIntArray(R.array.rectangle_services_list);
        for (int i : serviceIds) {
                rectangleServiceIds.add(i);
        }
        return rectangleServiceIds;
    }

    /**
     * Starts from the services_list resource in resource order; later insertions shift these
     * positions.
     */
    private ArrayList<Integer> getServiceIds() {
        ArrayList<Integer> serviceIds = new ArrayList<Integer>();
        int[] ids = getResources().getIntArray(R.array.services_list);
        for (int i : ids) {
        
                serviceIds.add(i);
           
        }
        // For agents whose cached services list contains MONEY_TRANSFER, that id is inserted at
        // index 6 and the later ids move back one place. With eight resource ids it becomes the
        // seventh tile, and the old seventh moves to index 7. The resource must hold at least six
        // ids, or add throws IndexOutOfBoundsException.
        if (AppUtils.getUserType(loginUtils).equals(AppConstants.AGENT_USER_TYPE) && AppCache.getInstance().getServicesList().contains(IntentKeys.MONEY_TRANSFER)) {
            serviceIds.add(6,IntentKeys.MONEY_TRANSFER);
        }



        return serviceIds;
    }


    private void buildHomeScreen() {
        // Clearing first stops sections from an earlier view build from appearing twice.
        homeScreenList.clear();
        String[] orderArray;
        if (userType.equals(AppConstants.AGENT_USER_TYPE))
            orderArray = getResources().getStringArray(R.array.main_page_order_agent);
        else
            orderArray = getResources().getStringArray(R.array.main_page_order);
        // Each entry is compared against every layout constant. An unknown name adds nothing, and
        // a name listed twice adds its section twice.
        for (String layout : orderArray) {
            if (layout.equals(AppConstants.LAYOUT_HEADER))
                addHeader();
            if (layout.equals(AppConstants.LAYOUT_SERVICES))
                addServices();
            if (layout.equals(AppConstants.LAYOUT_BANNERS))
                addBanners();
            if (layout.equals(AppConstants.LAYOUT_PROMO_BANNERS))
                addPromoBanners();
            if (layout.equals(AppConstants.LAYOUT_PROMO_CODES))
                addPromoCodes();
            // Domestic and international holidays share the LAYOUT_HOLIDAYS type and differ only
            // in category id "1" or "2".
            if (layout.equals(AppConstants.LAYOUT_HOLIDAYS))
                addHolidayCategory("1");
            if (layout.equals(AppConstants.LAYOUT_INTERNATIONAL_HOLIDAYS))
                addHolidayCategory("2");
            if (layout.equals(AppConstants.LAYOUT_RECHARGE_SERVICES))
                addRechargeServices();
            if (layout.equals(AppConstants.LAYOUT_RECTANGLE_SERVICES))
                addRectangleServices();
            if (layout.equals(AppConstants.LAYOUT_WHY_BOOK_WITH_US))
                addWhyBookWithUs();

        }
        // The adapter receives the list itself, so sections appear in the order they were appended
        // above.
        HomeScreenAdapter adapter = new HomeScreenAdapter(homeScreenList, getActivity());
        bannerRecycler.setAdapter(adapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home_freagment, container, false);
        // loginUtils and userType must exist before buildHomeScreen runs, because loadUserType,
        // buildHomeScreen and the service-id helpers all read them.
        loginUtils = new Login_utils(getActivity());
        loadUserType();
        bannerRecycler = (RecyclerView) view.findViewById(R.id.banner_recycle);
        bannerRecycler.addItemDecoration(new SpaceItemDecoration2((int) getResources().getDimension(R.dimen.margin_gap_8)));
        bannerRecycler.setItemAnimator(null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        bannerRecycler.setLayoutManager(mLayoutManager);
        bannerRecycler.setFocusable(false);
        bannerRecycler.setHasFixedSize(true);
        buildHomeScreen();

        return view;
    }

    /**
     * Appends a holiday section whose package list is empty; only the layout type and category id
     * are filled in here.
     */
    public void addHolidayCategory(final String categoryId) {
        HomeScreenDTO holiday = new HomeScreenDTO();
        holiday.setLayoutType(AppConstants.LAYOUT_HOLIDAYS);
        ArrayList<AvailableHolidayPackagesDTO> holidays = new ArrayList<AvailableHolidayPackagesDTO>();
        holiday.setCategoryType(categoryId);
        holiday.setAvailableHolidayPackagesDTOS(holidays);
        homeScreenList.add(holiday);
    }

    /**
     * Reads the cached banner JSON array and keeps every entry except the text "null" and the
     * empty string; for ["a.png","null",""] only "a.png" survives. On a JSONException the stack
     * trace is printed, and entries kept before the failure remain.
     */
    public void addBanners() {
        String bannerList = AppCache.getInstance().getBanners();
        ArrayList<String> banners = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(bannerList);
            for (int i = 0; i < jsonArray.length(); i++) {
                if (!jsonArray.getString(i).equals("null") && !jsonArray.getString(i).equals(""))
                    banners.add(jsonArray.getString(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When nothing usable is cached, two fixed holiday images are used instead, so the banner
        // section is never empty.
        if (banners.size() == 0) {
            banners.add("https://assets.travelportal.example/ServerData/HolidayPackageImages/10005/Pic1.png");
            banners.add("https://assets.travelportal.example/ServerData/HolidayPackageImages/10032/Pic1.png");
        }
        HomeScreenDTO banners_header = new HomeScreenDTO();
        banners_header.setLayoutType(AppConstants.LAYOUT_BANNERS);
        BannersDTO bannersDTO = new BannersDTO();
        bannersDTO.setBannersList(banners);
        banners_header.setBannersDTO(bannersDTO);
        homeScreenList.add(banners_header);
    }

    /**
     * Appends the main services grid titled "Services :", using the ids from getServiceIds.
     */
    public void addServices() {
        HomeScreenDTO category = new HomeScreenDTO();
        category.setCategoryType("Services :");
        category.setLayoutType(AppConstants.LAYOUT_SERVICES);
        ServicesListDTO servicesListDTO = new ServicesListDTO();
        servicesListDTO.setServicesList(getServiceIds());
        category.setServicesListDTO(servicesListDTO);
        homeScreenList.add(category);
    }

    /**
     * A stored user type equal to the user or agent constant is kept as it is; any other value
     * becomes the secondary user type. The stored value must not be null, since equals is called
     * on it.
     */
    public void loadUserType() {
        if (loginUtils.getUserDetails(AppConstants.KEY_USER_TYPE).equals(AppConstants.USER_TYPE_USER))
            userType = loginUtils.getUserDetails(AppConstants.KEY_USER_TYPE);
        else if (loginUtils.getUserDetails(AppConstants.KEY_USER_TYPE).equals(AppConstants.AGENT_USER_TYPE))
            userType = loginUtils.getUserDetails(AppConstants.KEY_USER_TYPE);
        else
            userType = AppConstants.USER_TYPE_SECONDARY;
    }

    /**
     * Uses LAYOUT_SERVICES like addServices, so it is the same kind of section but with a
     * different title and the recharge-and-bills ids.
     */
    public void addRechargeServices() {
        HomeScreenDTO category = new HomeScreenDTO();
        category.setCategoryType("Recharges and Bills :");
        category.setLayoutType(AppConstants.LAYOUT_SERVICES);
        ServicesListDTO servicesListDTO = new ServicesListDTO();
        servicesListDTO.setServicesList(getRechargeServiceIds());
        category.setServicesListDTO(servicesListDTO);
        homeScreenList.add(category);
    }

    /**
     * Rectangle section with an empty title; getRectangleServiceIds picks its ids by user type.
     */
    public void addRectangleServices() {
        HomeScreenDTO category = new HomeScreenDTO();
        category.setCategoryType("");
        category.setLayoutType(AppConstants.LAYOUT_RECTANGLE_SERVICES);
        ServicesListDTO servicesListDTO = new ServicesListDTO();
        servicesListDTO.setServicesList(getRectangleServiceIds());
        category.setServicesListDTO(servicesListDTO);
        homeScreenList.add(category);
    }

    /**
     * Parses the same cached string with the same filtering and fallback as addBanners, but tags
     * the result LAYOUT_PROMO_BANNERS so it becomes a separate section.
     */
    public void addPromoBanners() {
        String bannerList = AppCache.getInstance().getBanners();
        ArrayList<String> banners = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(bannerList);
            for (int i = 0; i < jsonArray.length(); i++) {
                if (!jsonArray.getString(i).equals("null") && !jsonArray.getString(i).equals(""))
                    banners.add(jsonArray.getString(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HomeScreenDTO banners_header = new HomeScreenDTO();
        banners_header.setLayoutType(AppConstants.LAYOUT_PROMO_BANNERS);
        if (banners.size() == 0) {
            banners.add("https://assets.travelportal.example/ServerData/HolidayPackageImages/10005/Pic1.png");
            banners.add("https://assets.travelportal.example/ServerData/HolidayPackageImages/10032/Pic1.png");
        }
        BannersDTO bannersDTO = new BannersDTO();
        bannersDTO.setBannersList(banners);
        banners_header.setBannersDTO(bannersDTO);
        homeScreenList.add(banners_header);
    }
    /**
     * Appends four fixed cards, each with an icon drawable, a title and a subtitle, shown in the
     * order they are added.
     */
    public void addWhyBookWithUs() {
        HomeScreenDTO category = new HomeScreenDTO();
        category.setCategoryType("Why book with us ?");
        category.setLayoutType(AppConstants.LAYOUT_WHY_BOOK_WITH_US);
        ArrayList<StaticDataDTO> staticDatas=new ArrayList<StaticDataDTO>();
        StaticDataDTO data1=new StaticDataDTO();
        data1.setImage(R.drawable.static_support_icon);
        data1.setPrimaryText("24/7 Customer Support");
        data1.setSecondaryText("We are here to help, whenever you need us");
        StaticDataDTO data2=new StaticDataDTO();
        data2.setImage(R.drawable.static_secure_icon);
        data2.setPrimaryText("Secure Booking Process");
        data2.setSecondaryText("Your personal information is secured using the latest industry standard");
        StaticDataDTO data3=new StaticDataDTO();
        data3.setImage(R.drawable.static_rating_icon);
        data3.setPrimaryText("Trusted By Members");
        data3.setSecondaryText("We have earned extra ordinary rating on playstore");
        StaticDataDTO data4=new StaticDataDTO();
        data4.setImage(R.drawable.static_members_icon);
        data4.setPrimaryText("1000's of Happy Members");
        data4.setSecondaryText("Thousands of members rely on Travelio for their travel and payment needs");
        staticDatas.add(data1);
        staticDatas.add(data2);
        staticDatas.add(data3);
        staticDatas.add(data4);
        category.setStaticDataDTO(staticDatas);
        homeScreenList.add(category);
    }

    /**
     * The header section carries only its layout type; no data is attached.
     */
    public void addHeader() {
        HomeScreenDTO header = new HomeScreenDTO();
        header.setLayoutType(AppConstants.LAYOUT_HEADER);
        homeScreenList.add(header);
    }

}
