package com.weltetia.common.utils;

import android.content.Context;
import android.net.Uri;

import com.weltetia.common.jump.JumpUtil;

/**
 * Stand-in for the host's landing pages: each opens an Intent whose data names the host page and
 * its arguments (web and app links open as they are).
 */
public class MessageCenterLandPageUtils {

    private static void page(Context context, String page, String... keyValues) {
        Uri.Builder uri = new Uri.Builder().scheme("jdmobile").authority(page);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            uri.appendQueryParameter(keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        JumpUtil.open(context, uri.build().toString(), null);
    }

    public static void forwardWebActivity(Context context, String url, boolean fromMessage) {
        JumpUtil.open(context, String.valueOf(url), null);
    }

    public static void jumpToOpenApp(Context context, String url, boolean fromMessage) {
        JumpUtil.open(context, String.valueOf(url), null);
    }

    public static void setUpgradeLandPage(Context context, String url) {
        JumpUtil.open(context, String.valueOf(url), null);
    }

    public static void spikeLandingPage(Context context, String activityId, String wareId, String sourceType) {
        page(context, "spike", "activityId", activityId, "wareId", wareId, "sourceType", sourceType);
    }

    public static void shopHomePage(Context context, String shopId, String vendorId, String sourceType) {
        page(context, "shop", "shopId", shopId, "vendorId", vendorId, "sourceType", sourceType);
    }

    public static void commodityLandingPage(Context context, String wareId, String msgId, String sourceType) {
        page(context, "product", "wareId", wareId, "msgId", msgId, "sourceType", sourceType);
    }

    public static void orderListLandingPage(Context context, String sourceType) {
        page(context, "orderList", "sourceType", sourceType);
    }

    public static void shoppingCartLandingPage(Context context, String wareId, String price) {
        page(context, "cart", "wareId", wareId, "price", price);
    }

    public static void orderDetailsLandingPage(Context context, String orderId, String msgId, String sourceType) {
        page(context, "orderDetail", "orderId", orderId, "msgId", msgId, "sourceType", sourceType);
    }

    public static void evaluationLandingPage(Context context, String orderId, String msgId, String sourceType) {
        page(context, "evaluation", "orderId", orderId, "msgId", msgId, "sourceType", sourceType);
    }

    public static void logisticsTrackingLandingPage(Context context, String orderId, String msgId, String sourceType) {
        page(context, "logistics", "orderId", orderId, "msgId", msgId, "sourceType", sourceType);
    }

    public static void couponsLandingPage(Context context, String msgId, String couponsFlag) {
        page(context, "coupons", "msgId", msgId, "couponsFlag", couponsFlag);
    }

    public static void jumpToBabelActivity(Context context, String activityId, String sourceType) {
        page(context, "babel", "activityId", activityId, "sourceType", sourceType);
    }

    public static void virtualBusinessLandingPage(Context context, String orderId, String landPageFlag) {
        page(context, "virtualOrder", "orderId", orderId, "landPageFlag", landPageFlag);
    }

    public static void jumpToCouponMainActivity(Context context) {
        page(context, "couponMain");
    }

    public static void jumpToSearchActivity(Context context, String keyWord) {
        page(context, "search", "keyWord", keyWord);
    }

    public static void jumpToCalendarPage(Context context) {
        page(context, "calendar");
    }

    public static void jumpToQuestionAndAnswerPage(Context context, String wareId, String questionId) {
        page(context, "questionAnswer", "wareId", wareId, "questionId", questionId);
    }

    public static void jumpCouponCenter(Context context, String tab) {
        page(context, "couponCenter", "tab", tab);
    }

    public static void jumpCouponTrade(Context context) {
        page(context, "couponTrade");
    }

    public static void jumpToFaxianAuthorPage(Context context, String subId) {
        page(context, "author", "subId", subId);
    }
}
