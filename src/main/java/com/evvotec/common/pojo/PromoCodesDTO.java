/*
 * Wraps an array of GetPromoCodesDTO, and the getter returns the very array the setter stored.
 */
package com.evvotec.common.pojo;

public class PromoCodesDTO {
    private GetPromoCodesDTO[] promoCodesDTOS;

    public GetPromoCodesDTO[] getPromoCodesDTOSList() {
        return promoCodesDTOS;
    }

    public void setPromoCodesList(GetPromoCodesDTO[] promoCodesDTOS) {
        this.promoCodesDTOS = promoCodesDTOS;
    }
}
