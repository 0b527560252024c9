/*
 * Gives a read-only view of one promo code. There is no setter and no constructor that assigns the
 * fields, so they stay null or zero unless filled reflectively.
 */
package com.evvotec.common.pojo;

/**
 * A promo code of get_promocodes. DiscountType 0 is a percentage, any other a flat amount;
 * ValidFrom and ValidTill read yyyy-MM-dd'T'HH:mm:ss; ServiceType is the service id it applies to.
 */
public class GetPromoCodesDTO {
    private String Code;
    private String PromoName;
    private int DiscountType;
    /**
     * The discount is text, and whether it means a percentage or an amount depends on
     * DiscountType.
     */
    private String Discount;
    private int ServiceType;
    private String ValidFrom;
    private String ValidTill;
    /**
     * The amount bounds are kept as text, so a caller comparing a booking amount against them must
     * parse them first.
     */
    private String FromAmount;
    private String ToAmount;

    public String getCode() {
        return Code;
    }

    public String getPromoName() {
        return PromoName;
    }

    public int getDiscountType() {
        return DiscountType;
    }

    public String getDiscount() {
        return Discount;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public String getValidFrom() {
        return ValidFrom;
    }

    public String getValidTill() {
        return ValidTill;
    }

    public String getFromAmount() {
        return FromAmount;
    }

    public String getToAmount() {
        return ToAmount;
    }
}
