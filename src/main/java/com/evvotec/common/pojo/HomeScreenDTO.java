/*
 * Gathers several content sections in one holder: static items, holiday packages, promo codes,
 * banners, a services list, and two strings, categoryType and layoutType. Every field starts null
 * and is filled only through its setter, which keeps the passed reference as is.
 */
package com.evvotec.common.pojo;

import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;

import java.util.ArrayList;

/**
 * Unlike StaticDataDTO this class is not Serializable, so Java serialization of it throws
 * NotSerializableException.
 */
public class HomeScreenDTO {
    private ArrayList<StaticDataDTO> staticDataDTO;

    private ArrayList<AvailableHolidayPackagesDTO> availableHolidayPackagesDTOS;
    private PromoCodesDTO promoCodesDTO;

    private BannersDTO bannersDTO;
    /**
     * This field starts null even though a new ServicesListDTO holds an empty list, so check it
     * before calling getServicesList.
     */
    private ServicesListDTO servicesListDTO;

    public ArrayList<AvailableHolidayPackagesDTO> getAvailableHolidayPackagesDTOS() {
        return availableHolidayPackagesDTOS;
    }

    public BannersDTO getBannersDTO() {
        return bannersDTO;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public PromoCodesDTO getPromoCodesDTO() {
        return promoCodesDTO;
    }

    public ServicesListDTO getServicesListDTO() {
        return servicesListDTO;
    }

    public ArrayList<StaticDataDTO> getStaticDataDTO() {
        return staticDataDTO;
    }

    public void setAvailableHolidayPackagesDTOS(ArrayList<AvailableHolidayPackagesDTO> availableHolidayPackagesDTOS) {
        this.availableHolidayPackagesDTOS = availableHolidayPackagesDTOS;
    }

    public void setBannersDTO(BannersDTO bannersDTO) {
        this.bannersDTO = bannersDTO;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setPromoCodesDTO(PromoCodesDTO promoCodesDTO) {
        this.promoCodesDTO = promoCodesDTO;
    }

    public void setServicesListDTO(ServicesListDTO servicesListDTO) {
        this.servicesListDTO = servicesListDTO;
    }

    public void setStaticDataDTO(ArrayList<StaticDataDTO> staticDataDTO) {
        this.staticDataDTO = staticDataDTO;
    }

    /**
     * No fixed set of values is enforced for these two strings here.
     */
    private String categoryType;
    private String layoutType;
}
