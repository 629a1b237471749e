/*
 * Collects fixed server addresses and page-type codes as package-level constants, with no methods
 * or state. Most entries are API endpoints under one host's api path; the others are web pages and
 * payment callbacks. Entries ending in "?id=" are prefixes that need an id appended before use.
 * The URL_TYPE codes are plain ints with no link to the strings in this class.
 */
package com.obravan.unitechz.oolltacab;

class ServerURL {
    /**
     * API endpoints. Most sit directly under the api path, while CUSTOMER_RIDE_PAYMENT_DONE and
     * CUSTOMER_WALLET_BALANCE sit one level deeper, under a customer folder.
     */
    final static String CUSTOMER_REGISTER = "https://cabservice.example/api/customer-register.php";
    final static String CUSTOMER_UPCOMING_RIDES = "https://cabservice.example/api/customer-upcoming-rides.php";
    final static String CUSTOMER_CANCEL_RIDE = "https://cabservice.example/api/customer-cancel-ride.php";
    final static String CUSTOMER_CANCEL_RIDE_NOW = "https://cabservice.example/api/customer-cancel-ride-now.php";
    final static String CUSTOMER_RIDE_LATER_INITIATE = "https://cabservice.example/api/customer-ride-later-initiate.php";
    final static String CUSTOMER_SEEK_VEHICLE = "https://cabservice.example/api/customer-seek-vehicle.php";
    final static String CUSTOMER_ACCEPT_DRIVER = "https://cabservice.example/api/customer-accept-driver.php";
    final static String CUSTOMER_VEHICLE_AVAILABILITY = "https://cabservice.example/api/customer-vehicle-availability.php";
    final static String CUSTOMER_STATUS = "https://cabservice.example/api/customer-status.php";
    final static String CUSTOMER_VEHICLE_LOCATION = "https://cabservice.example/api/customer-vehicle-location.php";
    final static String CUSTOMER_VEHICLE_LOCATOR = "https://cabservice.example/api/customer-vehicle-locator.php";
    final static String CUSTOMER_FARE = "https://cabservice.example/api/customer-fare.php";
    final static String CUSTOMER_CASH_PAYMENT = "https://cabservice.example/api/customer-cash-payment.php";
    final static String CUSTOMER_WALLET_PAYMENT = "https://cabservice.example/api/customer-wallet-payment.php";
    final static String CUSTOMER_APPLY_COUPON = "https://cabservice.example/api/customer-apply-coupon.php";
    final static String CUSTOMER_RIDE_PAYMENT_DONE = "https://cabservice.example/api/customer/ride-payment-done.php";
    final static String VERIFY_MOBILE_CODE = "https://cabservice.example/api/verify-code-customer.php";
    final static String VERIFY_MOBILE_GEN_CODE = "https://cabservice.example/api/mobile.php";
    final static String DRIVER_GO_ONLINE = "https://cabservice.example/api/driver-go-online.php";
    /**
     * Web page addresses rather than API scripts; OBRAVAN_FOODS is the only entry on a different
     * host.
     */
    final static String OBRAVAN_E_COMMERCE = "https://cabservice.example/ECommerce/";
    final static String OBRAVAN_FOODS = "https://foods.example/";
    final static String OBRAVAN_WELL_WISHERS = "https://cabservice.example/wellwisher.html";
    /**
     * Prefixes ending in id=, so appending an id gives the full address, for example MY_RIDES +
     * "42".
     */
    final static String REFER_FRIEND = "https://cabservice.example/referfriend.php?id=";
    final static String FEEDBACK = "https://cabservice.example/feedback.aspx";
    final static String MY_RIDES = "https://cabservice.example/user/rides.php?id=";
    final static String CUSTOMER_WALLET_BALANCE = "https://cabservice.example/api/customer/wallet-balance.php";
    final static String MY_WALLET = "https://cabservice.example/user/wallet.php?id=";
    final static String EDIT_PROFILE = "https://cabservice.example/user/profile.php?id=";
    /**
     * Payment gateway endpoints: one key-fetch script and three response handler scripts, a
     * separate one each for wallet, pay and the plain handler.
     */
    final static String rsaKey = "https://cabservice.example/api/payment/ccavenue/GetRSA.php";
    final static String website = "https://cabservice.example/";
    final static String redirect_wallet = "https://cabservice.example/api/payment/ccavenue/ccavResponseHandlerWallet.php";
    final static String redirect_pay = "https://cabservice.example/api/payment/ccavenue/ccavResponseHandlerPay.php";
    final static String redirect_cancel = "https://cabservice.example/api/payment/ccavenue/ccavResponseHandler.php";


    /**
     * Page-type codes 1 to 7. Their names match the page constants above, but nothing here maps a
     * type to its URL, and OBRAVAN_E_COMMERCE has no type code.
     */
    final static int URL_TYPE_MY_RIDES = 1;
    final static int URL_TYPE_EDIT_PROFILE = 2;
    final static int URL_TYPE_OBRAVAN_FOODS = 3;
    final static int URL_TYPE_OBRAVAN_WELL_WISHERS = 4;
    final static int URL_TYPE_FEEDBACK = 5;
    final static int URL_TYPE_MY_WALLET = 6;
    final static int URL_TYPE_REFER_FRIEND = 7;


}
