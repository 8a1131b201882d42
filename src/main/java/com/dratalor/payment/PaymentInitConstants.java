/*
 * Holds one numeric string code per payment option in public static fields that can be reassigned.
 */
package com.dratalor.payment;

public class PaymentInitConstants
{
   public static String PAY_U           = "149";
   public static String BILL_DESK       = "146";
   public static String PAYTM_WALLET    = "140";
   public static String BI_WALLET       = "142";
   public static String PAY_U_MONEY     = "141";
}
