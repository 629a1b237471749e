package com.obravan.unitechz.oolltacab;

class ServerURL {
    final static String CUSTOMER_REGISTER = "http://cabservice.example/api/customer-register.php";
    final static String CUSTOMER_UPCOMING_RIDES = "http://cabservice.example/api/customer-upcoming-rides.php";
    final static String CUSTOMER_CANCEL_RIDE = "http://cabservice.example/api/customer-cancel-ride.php";
    final static String CUSTOMER_CANCEL_RIDE_NOW = "http://cabservice.example/api/customer-cancel-ride-now.php";
    final static String CUSTOMER_RIDE_LATER_INITIATE = "http://cabservice.example/api/customer-ride-later-initiate.php";
    final static String CUSTOMER_SEEK_VEHICLE = "http://cabservice.example/api/customer-seek-vehicle.php";
    final static String CUSTOMER_ACCEPT_DRIVER = "http://cabservice.example/api/customer-accept-driver.php";
    final static String CUSTOMER_VEHICLE_AVAILABILITY = "http://cabservice.example/api/customer-vehicle-availability.php";
    final static String CUSTOMER_STATUS = "http://cabservice.example/api/customer-status.php";
    final static String CUSTOMER_VEHICLE_LOCATION = "http://cabservice.example/api/customer-vehicle-location.php";
    final static String CUSTOMER_VEHICLE_LOCATOR = "http://cabservice.example/api/customer-vehicle-locator.php";
    final static String CUSTOMER_FARE = "http://cabservice.example/api/customer-fare.php";
    final static String CUSTOMER_CASH_PAYMENT = "http://cabservice.example/api/customer-cash-payment.php";
    final static String CUSTOMER_WALLET_PAYMENT = "http://cabservice.example/api/customer-wallet-payment.php";
    final static String CUSTOMER_APPLY_COUPON = "http://cabservice.example/api/customer-apply-coupon.php";
    final static String CUSTOMER_RIDE_PAYMENT_DONE = "http://cabservice.example/api/customer/ride-payment-done.php";
    final static String VERIFY_MOBILE_CODE = "http://cabservice.example/api/verify-code-customer.php";
    final static String VERIFY_MOBILE_GEN_CODE = "http://cabservice.example/api/mobile.php";
    final static String DRIVER_GO_ONLINE = "http://cabservice.example/api/driver-go-online.php";
    final static String OBRAVAN_E_COMMERCE = "http://cabservice.example/ECommerce/";
    final static String OBRAVAN_FOODS = "http://foods.example/";
    final static String OBRAVAN_WELL_WISHERS = "http://cabservice.example/wellwisher.html";
    final static String REFER_FRIEND = "http://cabservice.example/referfriend.php?id=";
    final static String FEEDBACK = "http://cabservice.example/feedback.aspx";
    final static String MY_RIDES = "http://cabservice.example/user/rides.php?id=";
    final static String CUSTOMER_WALLET_BALANCE = "http://cabservice.example/api/customer/wallet-balance.php";
    final static String MY_WALLET = "http://cabservice.example/user/wallet.php?id=";
    final static String EDIT_PROFILE = "http://cabservice.example/user/profile.php?id=";
    final static String rsaKey = "http://cabservice.example/api/payment/ccavenue/GetRSA.php";
    final static String website = "http://cabservice.example/";
    final static String redirect_wallet = "http://cabservice.example/api/payment/ccavenue/ccavResponseHandlerWallet.php";
    final static String redirect_pay = "http://cabservice.example/api/payment/ccavenue/ccavResponseHandlerPay.php";
    final static String cancelT= "http://cabservice.example/api/payment/ccavenue/ccavResponseHandler.php";


    final static int URL_TYPE_MY_RIDES = 1;
    final static int URL_TYPE_EDIT_PROFILE = 2;
    final static int URL_TYPE_OBRAVAN_FOODS = 3;
    final static int URL_TYPE_OBRAVAN_WELL_WISHERS = 4;
    final static int URL_TYPE_FEEDBACK = 5;
    final static int URL_TYPE_MY_WALLET = 6;
    final static int URL_TYPE_REFER_FRIEND = 7;


}
