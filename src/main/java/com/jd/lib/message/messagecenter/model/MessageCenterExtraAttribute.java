/*
 * Holds the optional extra attributes of one message-center detail entry, copied field by field
 * from a JSON object. The constructor, or the parseJson factory that wraps it, reads every scalar
 * key as a string. When the subMessage value is a JSON array, toList turns each non-empty object
 * in it into a MessageCenterSecondCompositeType. Most getters replace a null or empty field with
 * "" and write that back, so callers using them get no null, while the public fields themselves
 * may still hold whatever the parser returned. The no-argument constructor gives an instance with
 * all fields null, which the getters then report as empty strings.
 */
package com.jd.lib.message.messagecenter.model;

import android.text.TextUtils;

import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**消息详情列表的extra_attribute的实体类
 */
public class MessageCenterExtraAttribute implements Serializable {
    /**
     * Fixed stream version id for Java serialization; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 5748202843016601143L;
    //图片链接
    private static final String SIMGPATH = "sImgPath";
    /**
     * Each public field here is paired with the private constant that names its JSON key, and the
     * constructor reads each key into its field.
     */
    public  String sImgPath;
    //接单量
    private static final String SUM = "sum";
    public  String sum;
    //对话机器人的备注
    private static final String ADVISORY_HUM = "advisoryHum";
    public  String advisoryHum;
    //放回内容
    private static final String ADVISORY_CONTENT = "advisoryContent";
    public  String advisoryContent;
    //回复内容
    private static final String REPLY_CONTENT = "replyContent";
    public  String replyContent;
    private static final String REPLY_HUM = "replyHum";
    public  String replyHum;
    //商品名字
    private static final String GOODS_NAME = "goodsName";
    public  String goodsName;
    //商品图片地址
    private static final String GOODS_IMG_PATH = "goodsImgPath";
    public  String goodsImgPath;
    //店铺logo
    private static final String RECTANGLE_LOGO = "rectangleLogo";
    public  String rectangleLogo;
    //店铺名字
    private static final String SHOP_NAME = "shopName";
    public  String shopName;
    //其他促销
    private static final String PROMOTION_CONTENT = "promotionContent";
    public  String promotionContent;
    //优惠券
    private static final String COUPON_CONTENT = "couponContent";
    public  String couponContent;
    //图片
    private static final String ACTIVITY_PIC_URL = "activityPicURL";
    public  String activityPicURL;
    //详情
    private static final String LAND_PAGE_URL = "landPageUrl";
    public  String landPageUrl;
    //活动id
    private static final String ACTIVITY_ID = "activityId";
    public  String activityId;
    //其他图片链接
    private static final String OTHER_IMG_PATHS = "otherImgPaths";
    public  String otherImgPaths;
    //店铺ID
    private static final String SHOPID = "shopId";
    public  String shopId;
    //商家id
    private static final String VENDORID = "vendorId";
    public  String vendorId;
    //商品id
    private static final String WAREID = "wareId";
    public  String wareId;
    //订单id
    private static final String ORDERID = "orderId";
    public  String orderId;
    //优惠券状态
    private static final String COUPONS_FLAG = "couponsFlag";
    public  String couponsFlag;
    //是否高亮
    private static final String ISHIGHLIGHT = "isHighlight";
    /**
     * The JSON key is spelled isHighlight with a lower-case l, while the field and getter use
     * isHighLight; renaming either side without the other breaks the mapping.
     */
    public  String isHighLight;
    //是否显示分享按钮
    private static final String SHARE_FLAG = "shareFlag";
    public  String shareFlag;
    //是否显示详情按钮
    private static final String LAND_PAGE_FLAG = "landPageFlag";
    public  String landPageFlag;
    // 显示关注按钮
    private static final String FOLLOWED = "followed";
    public  String followed;
    // 价格
    private static final String PRICE = "price";
    public  String price;
    /**
     * The key is the all-lower-case keyword while the field is keyWord, so the constant, not the
     * field name, decides what is read.
     */
    private static final String KEY_WORD = "keyword";
    public String keyWord;

    /**
     * 多个子类型
     */
    private static final String SUBMESSAGE = "subMessage";
    /**
     * Private, unlike the other fields, and left null unless the constructor finds a JSON array;
     * read it through getSubMessage, which substitutes an empty list.
     */
    private  ArrayList<MessageCenterSecondCompositeType> subMessage;
    private static final String SUB_TASKID = "subTaskId";
    public String subTaskId;
    /**
     * 问题id
     */
    private static final String QUESTION_ID = "questionId";
    public String questionId;
    /**
     * 灰度Tab
     */
    private static final String TAB = "tab";
    public String tab;
    /**
     * 打开应用的链接
     */
    private static final String OPENAPPURL = "openAppUrl";
    public String openAppUrl;
    /**
     * 头像
     */
    private static final String AVATAR1 = "avatar1";
    public String avatar1;
    private static final String AVATAR2 = "avatar2";
    public String avatar2;

    /**
     * Fills all string fields first, then fetches subMessage with opt so that its type can be
     * inspected instead of being turned into text.
     */
    public MessageCenterExtraAttribute(JSONObjectProxy jsonObject) throws JSONException {
        sImgPath=jsonObject.optString(SIMGPATH);
        sum=jsonObject.optString(SUM);
        advisoryHum=jsonObject.optString(ADVISORY_HUM);
        advisoryContent=jsonObject.optString(ADVISORY_CONTENT);
        replyContent=jsonObject.optString(REPLY_CONTENT);
        replyHum=jsonObject.optString(REPLY_HUM);
        goodsName=jsonObject.optString(GOODS_NAME);
        goodsImgPath=jsonObject.optString(GOODS_IMG_PATH);
        rectangleLogo=jsonObject.optString(RECTANGLE_LOGO);
        shopName=jsonObject.optString(SHOP_NAME);
        promotionContent=jsonObject.optString(PROMOTION_CONTENT);
        couponContent=jsonObject.optString(COUPON_CONTENT);
        activityPicURL=jsonObject.optString(ACTIVITY_PIC_URL);
        landPageUrl=jsonObject.optString(LAND_PAGE_URL);
        activityId=jsonObject.optString(ACTIVITY_ID);
        otherImgPaths=jsonObject.optString(OTHER_IMG_PATHS);
        shopId=jsonObject.optString(SHOPID);
        vendorId=jsonObject.optString(VENDORID);
        wareId=jsonObject.optString(WAREID);
        orderId=jsonObject.optString(ORDERID);
        couponsFlag=jsonObject.optString(COUPONS_FLAG);
        isHighLight=jsonObject.optString(ISHIGHLIGHT);
        shareFlag=jsonObject.optString(SHARE_FLAG);
        landPageFlag=jsonObject.optString(LAND_PAGE_FLAG);
        followed=jsonObject.optString(FOLLOWED);
        price=jsonObject.optString(PRICE);
        keyWord = jsonObject.optString(KEY_WORD);

        subTaskId = jsonObject.optString(SUB_TASKID);
        questionId = jsonObject.optString(QUESTION_ID);
        tab = jsonObject.optString(TAB);
        openAppUrl = jsonObject.optString(OPENAPPURL);

        // The raw value is kept so the instanceof test below can reject anything that is not a
        // JSONArray, such as a string or object under the same key, in which case subMessage stays
        // null.
        Object subMessageObject = jsonObject.opt(SUBMESSAGE);

        avatar1 = jsonObject.optString(AVATAR1);
        avatar2 = jsonObject.optString(AVATAR2);

        if (subMessageObject != null && subMessageObject instanceof JSONArray){
            JSONArray jsonArray = (JSONArray) subMessageObject;
            // The array is wrapped in JSONArrayPoxy because toList reads entries through that
            // wrapper's getJSONObjectOrNull; the result replaces subMessage even when it is an
            // empty list.
            setSubMessage(toList(new JSONArrayPoxy(jsonArray)));
        }
    }

    /**
     * Builds a new list in array order, skipping entries for which getJSONObjectOrNull gives null
     * and objects with no keys; for example, an array of three objects whose middle one is {}
     * yields two items. A null or zero-length array returns an empty list, not null.
     */
    public ArrayList<MessageCenterSecondCompositeType> toList(JSONArrayPoxy jsonArray) {
        ArrayList<MessageCenterSecondCompositeType> compositeTypeList = new ArrayList<>();

        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObjectProxy jsonObj = jsonArray.getJSONObjectOrNull(i);

                if (jsonObj != null && jsonObj.length() > 0) {
                    MessageCenterSecondCompositeType messageCenterSecondCompositeType = new MessageCenterSecondCompositeType(jsonObj);
                    compositeTypeList.add(messageCenterSecondCompositeType);
                }
            }
        }
        return compositeTypeList;
    }

    /**
     * Static factory equal to calling the constructor; MessageCenterSecondType uses it to build
     * its messageExtra from the extra_attribute text.
     */
    public static MessageCenterExtraAttribute parseJson(JSONObjectProxy jsonObject) throws JSONException {
        return new MessageCenterExtraAttribute(jsonObject);
    }

    /**
     * Leaves every field null, including subMessage; MessageCenterSecondType uses such an instance
     * as a fallback when extra_attribute cannot be parsed, and the getters then return empty
     * strings and an empty list.
     */
    public MessageCenterExtraAttribute() {
        super();
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so this stores "" back
     * into the field and returns it; after the first call the public field is no longer null. The
     * same pattern repeats in the string getters below.
     */
    public String getsImgPath() {
        if (TextUtils.isEmpty(sImgPath)){
            sImgPath = "";
        }
        return sImgPath;
    }

    public String getSum() {
        if (TextUtils.isEmpty(sum)){
            sum = "";
        }
        return sum;
    }

    public String getAdvisoryHum() {
        if (TextUtils.isEmpty(advisoryHum)){
            advisoryHum = "";
        }
        return advisoryHum;
    }

    public String getAdvisoryContent() {
        if (TextUtils.isEmpty(advisoryContent)){
            advisoryContent = "";
        }
        return advisoryContent;
    }

    public String getReplyContent() {
        if (TextUtils.isEmpty(replyContent)){
            replyContent = "";
        }
        return replyContent;
    }

    public String getReplyHum() {
        if (TextUtils.isEmpty(replyHum)){
            replyHum = "";
        }
        return replyHum;
    }

    public String getGoodsName() {
        if (TextUtils.isEmpty(goodsName)){
            goodsName = "";
        }
        return goodsName;
    }

    public String getGoodsImgPath() {
        if (TextUtils.isEmpty(goodsImgPath)){
            goodsImgPath = "";
        }
        return goodsImgPath;
    }

    public String getRectangleLogo() {
        if (TextUtils.isEmpty(rectangleLogo)){
            rectangleLogo = "";
        }
        return rectangleLogo;
    }

    public String getShopName() {
        if (TextUtils.isEmpty(shopName)){
            shopName = "";
        }
        return shopName;
    }

    public String getPromotionContent() {
        if (TextUtils.isEmpty(promotionContent)){
            promotionContent = "";
        }
        return promotionContent;
    }

    public String getCouponContent() {
        if (TextUtils.isEmpty(couponContent)){
            couponContent = "";
        }
        return couponContent;
    }

    public String getActivityPicURL() {
        if (TextUtils.isEmpty(activityPicURL)){
            activityPicURL = "";
        }
        return activityPicURL;
    }

    public String getLandPageUrl() {
        if (TextUtils.isEmpty(landPageUrl)){
            landPageUrl = "";
        }
        return landPageUrl;
    }

    public String getActivityId() {
        if (TextUtils.isEmpty(activityId)){
            activityId = "";
        }
        return activityId;
    }

    public String getShopId() {
        if (TextUtils.isEmpty(shopId)){
            shopId = "";
        }
        return shopId;
    }

    public String getVendorId() {
        if (TextUtils.isEmpty(vendorId)){
            vendorId = "";
        }
        return vendorId;
    }

    public String getWareId() {
        if (TextUtils.isEmpty(wareId)){
            wareId = "";
        }
        return wareId;
    }


    public String getOrderId() {
        if (TextUtils.isEmpty(orderId)){
            orderId = "";
        }
        return orderId;
    }

    public String getCouponsFlag() {
        if (TextUtils.isEmpty(couponsFlag)){
            couponsFlag = "";
        }
        return couponsFlag;
    }

    public String getIsHighLight() {
        if (TextUtils.isEmpty(isHighLight)){
            isHighLight = "";
        }
        return isHighLight;
    }

    public String getShareFlag() {
        if (TextUtils.isEmpty(shareFlag)){
            shareFlag = "";
        }
        return shareFlag;
    }

    public String getLandPageFlag() {
        if (TextUtils.isEmpty(landPageFlag)){
            landPageFlag = "";
        }
        return landPageFlag;
    }


    public String getPrice() {
        if (TextUtils.isEmpty(price)){
            price = "";
        }
        return price;
    }

    public String getKeyWord() {
        if (TextUtils.isEmpty(keyWord)){
            keyWord = "";
        }
        return keyWord;
    }

    /**
     * Lazily creates and stores an empty list when none was parsed, and returns the stored list
     * itself, so adding to it changes this object's subMessage.
     */
    public ArrayList<MessageCenterSecondCompositeType> getSubMessage() {
        if (subMessage == null) {
            subMessage = new ArrayList<>();
        }
        return subMessage;
    }

    /**
     * Stores the given reference as is; passing null is accepted, and the next getSubMessage call
     * replaces it with an empty list.
     */
    public void setSubMessage(ArrayList<MessageCenterSecondCompositeType> subMessage) {
        this.subMessage = subMessage;
    }

    public String getSubTaskId() {
        if (TextUtils.isEmpty(subTaskId)){
            subTaskId = "";
        }
        return subTaskId;
    }

    public String getOtherImgPaths() {
        if (TextUtils.isEmpty(otherImgPaths)){
            otherImgPaths = "";
        }
        return otherImgPaths;
    }

    public String getQuestionId() {
        if (TextUtils.isEmpty(questionId)) {
            questionId = "";
        }
        return questionId;
    }

    public String getTab() {
        if (TextUtils.isEmpty(tab)) {
            tab = "";
        }
        return tab;
    }

    public String getAvatar1() {
        if (TextUtils.isEmpty(avatar1)) {
            avatar1 = "";
        }
        return avatar1;
    }

    public String getAvatar2() {
        if (TextUtils.isEmpty(avatar2)) {
            avatar2 = "";
        }
        return avatar2;
    }
}
