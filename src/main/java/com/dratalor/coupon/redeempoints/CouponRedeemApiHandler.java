/*
 * Callbacks that CouponRedeemConfirmApi fires when a redemption confirmation starts, succeeds or
 * fails.
 */
package com.dratalor.coupon.redeempoints;

public interface CouponRedeemApiHandler {

    void CouponCpnRdmApiStarted();
    void CouponCpnRdmApiFinished(String status);
    void CouponCpnRdmApiError(String status);
}
