/*
 * Feeds a ListView of message-center rows: each MessageCenterSecondType in the shared messages
 * list is drawn with one of twelve row layouts chosen from its templateId, while the loading flag
 * swaps the whole list for five placeholder rows. getView inflates a layout and stores a view
 * holder as the row's tag the first time, then on reuse takes the holder back and rebinds it
 * through the matching bind method. The bind methods set divider visibility, expired styling and
 * optional sections in both branches of their checks, so a recycled row does not keep the previous
 * message's look. Clicks, long presses, follow buttons and the subscription header and more icon
 * go to listener objects that hold the adapter with a row position or message; the static helpers
 * then show the shield popup and dialogs, send delete and shield requests through the async HTTP
 * pool, and route a message to its landing page. Ids of shown messages collect in a set for
 * getMsgIdsString until clearMsgIds empties it.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.jd.lib.message.messagecenter.model.TemplateInfo;
import com.jd.lib.message.messagecenter.view.holder.AdvisoryReplyHolder;
import com.jd.lib.message.messagecenter.view.holder.CompositeHolder;
import com.jd.lib.message.messagecenter.view.holder.CouponHolder;
import com.jd.lib.message.messagecenter.view.holder.EvaluationReplyHolder;
import com.jd.lib.message.messagecenter.view.holder.LargeGraphicHolder;
import com.jd.lib.message.messagecenter.view.holder.LargeSelectGoodStoreHolder;
import com.jd.lib.message.messagecenter.view.holder.LoadingHolder;
import com.jd.lib.message.messagecenter.view.holder.LogisticsHolder;
import com.jd.lib.message.messagecenter.view.holder.PureTextHolder;
import com.jd.lib.message.messagecenter.view.holder.SelectGoodStoreHolder;
import com.jd.lib.message.messagecenter.view.holder.SmallTextHolder;
import com.jd.lib.message.messagecenter.view.holder.SubOneHolder;
import com.jd.lib.message.messagecenter.view.holder.SubTwoHolder;
import com.jd.lib.message.messagecenter.view.ui.JMSimpleDraweeView;
import com.weltetia.app.mall.mylib.entity.LandPageInfo;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.MessageCenterLandPageUtils;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.common.widget.popupwindow.ListPopupWindowMoudle;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * getView, the bind methods and the listener classes all touch views, so like any Android adapter
 * this one must be used from the main thread.
 */
public final class MessageCenterAdapter extends BaseAdapter {
    
	/**
	 * Keeps the caller's list itself, not a copy, so later changes the caller makes to it show up
	 * on the next getCount or getView. accountType is kept for delete requests. loading starts
	 * true, so the list first shows placeholders until the host sets it to false and refreshes.
	 */
	public MessageCenterAdapter(ArrayList<MessageCenterSecondType> data, String type, BaseActivity act) {
        messages = data;
        accountType = type;
        activity = act;
        inflater = LayoutInflater.from(activity);
        loading = true;
        selectedMsgId = null;
    }

    /**
     * While loading, reports exactly five rows whatever messages holds; otherwise the list size,
     * or 0 when the list is null. During loading the list therefore asks for positions 0 to 4, and
     * bindLoading gives content only to the first.
     */
    @Override
    public final int getCount() {
    	return loading? 5 : messages == null ? 0 : messages.size();
    }

    /**
     * A null list yields a boxed Integer 0 rather than a message, so a caller should only cast the
     * result to MessageCenterSecondType when messages is set.
     */
    @Override
    public final Object getItem(int position) {
        return messages == null ? 0 : messages.get(position);
    }

    /**
     * The row position itself serves as the id (0 when the list is null), so ids shift when rows
     * are inserted or removed.
     */
    @Override
    public final long getItemId(int id) {
        return messages == null ? 0 : id;
    }
    
    @Override
    public final int getItemViewType(int position) {
    	// With IGNORE_ITEM_VIEW_TYPE the list never recycles placeholder rows.
    	// While loading, messages is not read here, so it may still be null or short.
    	return loading ? IGNORE_ITEM_VIEW_TYPE : TemplateInfo.getTypeById(messages.get(position).templateId.intValue());
    }

    @Override
    public final int getViewTypeCount() {
        // BaseAdapter requires every type from getItemViewType to be 0 or more and below this
        // count, so TemplateInfo.getTypeById must stay in that range. The loading type is
        // exempt from that range.
        return TemplateInfo.getTemplateTypeNum() + 1;
    }
    
    /**
     * Outside loading, reads the message first and records its msgId. A null convertView gets a
     * fresh layout and holder stored as its tag. A recycled view is rebound only when its tag is
     * the holder class for this type; otherwise it is returned as it was. Each branch binds
     * content first and then re-attaches the shared click and long-press listeners, with the
     * position as the container's tag.
     */
    @Override
    public final View getView(int id, View view, ViewGroup parent) {
    	// The type decides which switch branch runs; item stays null while loading, and only the
    	// placeholder branch, which never reads it, can run then.
    	int type = getItemViewType(id);
    	MessageCenterSecondType item;
    	if (!loading) {
    		item = messages.get(id);
    		// Recording happens on every bind, so scrolling back to a row adds its id again, which
    		// the set ignores.
    		msgIds.add(item.msgId);
    	} else {
    		item = null;
    	}
    	
		if (view == null) {
			switch(type) {
			// Placeholder rows have no message, so only bindLoading runs and no listener is
			// attached.
			case IGNORE_ITEM_VIEW_TYPE:
				LoadingHolder holder0 = new LoadingHolder();
		    	view = inflater.inflate(R.layout.message_center_item_template_loading, null);
		    	holder0.itemView = view.findViewById(R.id.view_template_pre);
		    	holder0.contentLayout = view.findViewById(R.id.lin_template_pre);
				view.setTag(holder0);
				bindLoading(holder0, id);
				break;
			// setMultiTypeFace is applied once, at inflation; a recycled view keeps it, which is
			// why the reuse branch does not repeat it.
			case 0:
				PureTextHolder holder1 = new PureTextHolder();
		    	view = inflater.inflate(R.layout.message_center_item_template_pure_text, null);
		    	holder1.frameContainer = view.findViewById(R.id.lin_template1_del);
		    	holder1.multiText = view.findViewById(R.id.txt_template1_create);
		    	holder1.textTitle = view.findViewById(R.id.txt_template1_title);
		    	holder1.textSubtitle = view.findViewById(R.id.txt_template1_content);
		    	holder1.frameExtra = view.findViewById(R.id.frm_template1_over_time);
		    	holder1.divider = view.findViewById(R.id.view_template1_split_line);
		    	holder1.multiText.setMultiTypeFace();
				view.setTag(holder1);
				bindPureText(holder1, id);

		    	
				// The position goes into the container's tag because itemClickListener and
				// longClickListener are single instances shared by every row; the tag is what
				// tells rows apart.
				holder1.frameContainer.setTag(id);
				holder1.frameContainer.setOnClickListener(null);
				// Expired pure-text rows get no click handler, so tapping them does nothing; the
				// long press below is attached either way.
				if (!item.expired) {
					holder1.frameContainer.setOnClickListener(itemClickListener);
				}
				holder1.frameContainer.setOnLongClickListener(longClickListener);
				break;
			case 1:
				LargeGraphicHolder holder2 = new LargeGraphicHolder();
		    	view = inflater.inflate(R.layout.message_center_item_template_large_graphic, null);
		    	holder2.frameContainer = view.findViewById(R.id.lin_template2_del);
		    	holder2.multiText = view.findViewById(R.id.txt_template2_create);
		        holder2.multiText.setMultiTypeFace();
		    	holder2.textTip = view.findViewById(R.id.sdv_template2_mmp_tip);
		    	holder2.textTitle = view.findViewById(R.id.txt_template2_title);
		    	holder2.textSubtitle = view.findViewById(R.id.txt_template2_content);
		    	holder2.imageMain = view.findViewById(R.id.sdv_template2_mmpmsg);
		    	holder2.divider = view.findViewById(R.id.view_template2_split_line);
				view.setTag(holder2);
				bindLargeGraphic(holder2, id);


				holder2.frameContainer.setTag(id);
				holder2.frameContainer.setOnClickListener(null);
				if (!item.expired) {
					holder2.frameContainer.setOnClickListener(itemClickListener);
				}
				holder2.frameContainer.setOnLongClickListener(longClickListener);
				break;
			case 2:
				CouponHolder holder3 = new CouponHolder();
		    	view = inflater.inflate(R.layout.message_center_item_template_coupon, null);
		    	holder3.frameContainer = view.findViewById(R.id.lin_template3_del);
		    	holder3.multiText = view.findViewById(R.id.txt_template3_create);
		        holder3.multiText.setMultiTypeFace();
		    	holder3.textTitle = view.findViewById(R.id.txt_template3_title);
		    	holder3.textSubtitle = view.findViewById(R.id.txt_template3_msg_content);
		    	holder3.imageIcon = view.findViewById(R.id.img_template3_coupon_image);
		    	holder3.divider = view.findViewById(R.id.view_template3_split_line);
		    	view.setTag(holder3);
				bindCoupon(holder3, id);

		    	
				holder3.frameContainer.setTag(id);
				// Coupon, advisory-reply, store, logistics and evaluation-reply rows always get
				// the click listener; only pure-text, large-graphic, small-text and composite rows
				// check item.expired.
				holder3.frameContainer.setOnClickListener(itemClickListener);
				holder3.frameContainer.setOnLongClickListener(longClickListener);
				break;
			case 3:
				AdvisoryReplyHolder holder4 = new AdvisoryReplyHolder();
		    	view = inflater.inflate(R.layout.message_center_item_template_advisory_reply, null);
		    	holder4.frameContainer = view.findViewById(R.id.lin_template4_del);
		    	holder4.multiText = view.findViewById(R.id.txt_template4_create);
		        holder4.multiText.setMultiTypeFace();
		    	holder4.textTitle = view.findViewById(R.id.txt_template4_title);
		    	holder4.textGoodsName = view.findViewById(R.id.txt_template4_content);
		    	holder4.imageMain = view.findViewById(R.id.sdv_template4_product_image);
		    	holder4.textAskName = view.findViewById(R.id.txt_template4_ask_name);
		    	holder4.textAskContent = view.findViewById(R.id.txt_template4_ask_content);
		    	holder4.textReplyName = view.findViewById(R.id.txt_template4_reply_name);
		    	holder4.textReplyContent = view.findViewById(R.id.txt_template4_reply_content);
		    	holder4.divider = view.findViewById(R.id.view_template4_split_line);
				view.setTag(holder4);
				bindAdvisoryReply(holder4, id);

		    	
				holder4.frameContainer.setTag(id);
				holder4.frameContainer.setOnClickListener(itemClickListener);
				holder4.frameContainer.setOnLongClickListener(longClickListener);
				break;
			case 4:
				SmallTextHolder holder5 = new SmallTextHolder();
		    	view = inflater.inflate(R.layout.message_center_item_template_small_text, null);
		    	holder5.frameContainer = view.findViewById(R.id.lin_template5_del);
		    	holder5.multiText = view.findViewById(R.id.txt_template5_create);
		        holder5.multiText.setMultiTypeFace();
		    	holder5.textTitle = view.findViewById(R.id.txt_template5_title);
		    	holder5.textSubtitle = view.findViewById(R.id.txt_template5_content);
		    	holder5.imageMain = view.findViewById(R.id.sdv_template5_product);
		    	holder5.divider = view.findViewById(R.id.view_template5_split_line);
		    	holder5.frameExtra = view.findViewById(R.id.frm_template5_over_time);
		    	view.setTag(holder5);
				bindSmallText(holder5, id);
				

				holder5.frameContainer.setTag(id);
				// A freshly inflated view has no listener yet, so no setOnClickListener(null) is
				// needed before the expired check, unlike in the reuse branch.
				if (!item.expired) {
					holder5.frameContainer.setOnClickListener(itemClickListener);
				}
				holder5.frameContainer.setOnLongClickListener(longClickListener);
				break;
			case 5:
				SelectGoodStoreHolder holder6 = new SelectGoodStoreHolder();
		    	view = inflater.inflate(R.layout.message_center_item_template_select_good_store, null);
		    	holder6.frameContainer = view.findViewById(R.id.lin_template6_del);
		    	holder6.imageMain = view.findViewById(R.id.sdv_template6_logo);
		    	holder6.textTitle = view.findViewById(R.id.tex_template6_name);
		    	holder6.layoutPromotion = view.findViewById(R.id.lin_template6_sales_promotion);
		    	holder6.textPromotion = view.findViewById(R.id.tex_template6_sales_promotion);
		    	holder6.layoutCoupon = view.findViewById(R.id.lin_template6_coupon);
		    	holder6.textCoupon = view.findViewById(R.id.tex_template6_ticket);
		    	holder6.imageSecond = view.findViewById(R.id.sdv_template6_one);
		    	holder6.imageThird = view.findViewById(R.id.sdv_template6_two);
		    	holder6.imageFourth = view.findViewById(R.id.sdv_template6_three);
		    	holder6.divider = view.findViewById(R.id.view_template6_split_line);
		    	holder6.textFollow = view.findViewById(R.id.tex_template6_follow);
		    	holder6.textHasFollow = view.findViewById(R.id.tex_template6_has_follow);
		    	holder6.multiText = view.findViewById(R.id.txt_template6_create);
		        holder6.multiText.setMultiTypeFace();
		    	view.setTag(holder6);
				// bindFollow runs after the store content is bound and picks the follow or
				// followed button from the same message.
				bindSelectGoodStore(holder6, id);
				bindFollow(holder6, id);

		    	

				holder6.frameContainer.setTag(id);
				holder6.frameContainer.setOnClickListener(itemClickListener);
				holder6.frameContainer.setOnLongClickListener(longClickListener);
				break;
			case 6:
				CompositeHolder holder7 = new CompositeHolder();
		    	view = inflater.inflate(R.layout.message_center_item_template_composite, null);
		    	holder7.layoutBody = view.findViewById(R.id.lin_template7);
		    	holder7.frameContainer = view.findViewById(R.id.lin_template7_del);
		    	holder7.imageMain = view.findViewById(R.id.sdv_template7_mmpmsg);
		    	holder7.textTitle = view.findViewById(R.id.tv_template7_content);
		    	holder7.listView = view.findViewById(R.id.template7_lv);
		    	holder7.layoutSub = view.findViewById(R.id.rel_lv_item);
		    	holder7.divider = view.findViewById(R.id.view_template7_split_line);
		    	holder7.textTip = view.findViewById(R.id.sdv_template7_tip);
		    	holder7.layoutRoot = view.findViewById(R.id.rel_template7_mmpmsg);
		    	holder7.multiText = view.findViewById(R.id.txt_template7_create);
		        holder7.multiText.setMultiTypeFace();
		    	view.setTag(holder7);

				// Composite rows attach the container click before binding; bindComposite adds its
				// own item-click and long-press handlers to the nested list of sub-messages.
				holder7.frameContainer.setOnClickListener(null);
				if (!item.expired) {
					holder7.frameContainer.setOnClickListener(itemClickListener);
				}
		    	bindComposite(holder7, id);


		    	holder7.frameContainer.setTag(id);
				holder7.frameContainer.setOnLongClickListener(longClickListener);
				break;
			case 7:
				LargeSelectGoodStoreHolder holder8 = new LargeSelectGoodStoreHolder();
		    	view = inflater.inflate(R.layout.message_center_item_template_large_graphic_select_good_store, null);
		    	holder8.layoutHeader = view.findViewById(R.id.lin_template8);
		    	holder8.frameContainer = view.findViewById(R.id.lin_template8_del);
		    	holder8.imageMain = view.findViewById(R.id.sdv_template8_logo);
		    	holder8.textTitle = view.findViewById(R.id.tex_template8_name);
		    	holder8.layoutPromotion = view.findViewById(R.id.lin_template8_sales_promotion);
		    	holder8.textPromotion = view.findViewById(R.id.tex_template8_sales_promotion);
		    	holder8.layoutCoupon = view.findViewById(R.id.lin_template8_coupon);
		    	holder8.textCoupon = view.findViewById(R.id.tex_template8_ticket);
		    	holder8.imageSecond = view.findViewById(R.id.sdv_template8_mmpmsg);
		    	holder8.divider = view.findViewById(R.id.view_template8_split_line);
		    	holder8.textFollow = view.findViewById(R.id.tex_template8_follow);
		    	holder8.textHasFollow = view.findViewById(R.id.tex_template8_has_follow);
		    	holder8.multiText = view.findViewById(R.id.txt_template8_create);
		        holder8.multiText.setMultiTypeFace();
		    	view.setTag(holder8);
				bindLargeSelectGoodStore(holder8, id);
				bindFollowLarge(holder8, id);

		    	
				holder8.frameContainer.setTag(id);
				holder8.frameContainer.setOnClickListener(itemClickListener);
				holder8.frameContainer.setOnLongClickListener(longClickListener);
				break;
			case 8:
				LogisticsHolder holder9 = new LogisticsHolder();
		    	view = inflater.inflate(R.layout.message_center_item_logistics, null);
		    	holder9.frameContainer = view.findViewById(R.id.lin_template9_rel);
		    	holder9.multiText = view.findViewById(R.id.txt_template9_create);
		        holder9.multiText.setMultiTypeFace();
		    	holder9.textTitle = view.findViewById(R.id.txt_template9_title);
		    	holder9.textSubtitle = view.findViewById(R.id.txt_template9_content);
		    	holder9.imageMain = view.findViewById(R.id.sdv_template9_one);
		    	holder9.imageSecond = view.findViewById(R.id.sdv_template9_two);
		    	holder9.imageThird = view.findViewById(R.id.sdv_template9_three);
		    	holder9.imageFourth = view.findViewById(R.id.sdv_template9_four);
		    	holder9.divider = view.findViewById(R.id.view_template9_split_line);
		    	view.setTag(holder9);
				bindLogistics(holder9, id);

		    	
				holder9.frameContainer.setTag(id);
				holder9.frameContainer.setOnClickListener(itemClickListener);
				holder9.frameContainer.setOnLongClickListener(longClickListener);
				break;
			// Subscription rows get no long-press and no shared item click here; bindSubOne sets
			// the container tag and moreClickListener itself, plus per-message header and more
			// listeners.
			case 9:
				SubOneHolder holder10 = new SubOneHolder();
		    	view = inflater.inflate(R.layout.message_center_item_sub_one, null);
		    	holder10.layoutRoot = view.findViewById(R.id.rel_sub_template1);
		    	holder10.frameContainer = view.findViewById(R.id.rel_sub_bottom_template1);
		    	holder10.imageLogo = view.findViewById(R.id.sdv_sub_template1_logo);
		    	holder10.imageMore = view.findViewById(R.id.img_sub_template1_more);
		    	holder10.textName = view.findViewById(R.id.tex_sub_template1_name);
		    	holder10.multiText = view.findViewById(R.id.txt_sub_template1_create);
		        holder10.multiText.setMultiTypeFace();
		    	holder10.imageMain = view.findViewById(R.id.sdv_sub_template1_mmpmsg);
		    	holder10.textTitle = view.findViewById(R.id.tex_sub_template1_title);
		    	holder10.divider = view.findViewById(R.id.view_sub_template1_split_line);
				// The root background is set in code; on reuse the other branch sets it again
				// together with the container's subscription background.
				holder10.layoutRoot.setBackgroundResource(R.drawable.message_center_sub_bottom_background);
		    	view.setTag(holder10);
				bindSubOne(holder10, id);
				break;
			case 10:
				SubTwoHolder holder11 = new SubTwoHolder();
		    	view = inflater.inflate(R.layout.message_center_item_sub_two, null);
		    	holder11.layoutRoot = view.findViewById(R.id.rel_sub_head_template2);
		    	holder11.frameContainer = view.findViewById(R.id.rel_sub_template2);
		    	holder11.imageLogo = view.findViewById(R.id.sdv_sub_template2_logo);
		    	holder11.imageMore = view.findViewById(R.id.img_sub_template2_more);
		    	holder11.textName = view.findViewById(R.id.tex_sub_template2_name);
		    	holder11.multiText = view.findViewById(R.id.txt_sub_template2_create);
		        holder11.multiText.setMultiTypeFace();
		    	holder11.imageMain = view.findViewById(R.id.sdv_sub_template2_product);
		    	holder11.textTitle = view.findViewById(R.id.txt_sub_template2_title);
		    	holder11.textContent = view.findViewById(R.id.txt_sub_template2_content);
		    	holder11.divider = view.findViewById(R.id.view_sub_template2_split_line);
			    holder11.layoutRoot.setBackgroundResource(R.drawable.message_center_sub_bottom_background);
		    	view.setTag(holder11);
				bindSubTwo(holder11, id);
				break;
			case 11:
				EvaluationReplyHolder holder12 = new EvaluationReplyHolder();
		    	view = inflater.inflate(R.layout.message_center_item_template_evaluation_reply, null);
		    	holder12.frameContainer = view.findViewById(R.id.lin_template10_del);
		    	holder12.multiText = view.findViewById(R.id.txt_template10_create);
		        holder12.multiText.setMultiTypeFace();
		    	holder12.textTitle = view.findViewById(R.id.txt_template10_title);
		    	holder12.textGoodsName = view.findViewById(R.id.txt_template10_content);
		    	holder12.imageMain = view.findViewById(R.id.sdv_template10_product_image);
		    	holder12.imageUser1 = view.findViewById(R.id.sdv_template10_user1);
		    	holder12.textUser1Name = view.findViewById(R.id.txt_template10_user1_name);
		    	holder12.textUser1Content = view.findViewById(R.id.txt_template10_user1_content);
		    	holder12.imageUser2 = view.findViewById(R.id.sdv_template10_user2);
		    	holder12.textUser2Name = view.findViewById(R.id.txt_template10_user2_name);
		    	holder12.textUser2Content = view.findViewById(R.id.txt_template10_user2_content);
		    	holder12.divider = view.findViewById(R.id.view_template10_split_line);
		    	view.setTag(holder12);
				bindEvaluationReply(holder12, id);
		    	


				holder12.frameContainer.setTag(id);
				holder12.frameContainer.setOnClickListener(itemClickListener);
				holder12.frameContainer.setOnLongClickListener(longClickListener);
				break;
			// Every type that TemplateInfo.getTypeById can return needs a case above; other values
			// inflate nothing.
			default:
				break;
			}
		} else {
			// The instanceof checks in this branch keep a view that holds another template's
			// holder from being cast to the wrong class.
			switch(type) {
			case IGNORE_ITEM_VIEW_TYPE:
				if (view.getTag() instanceof LoadingHolder) {
					bindLoading((LoadingHolder) view.getTag(), id);
				} 
				break;
			case 0:
				if (view.getTag() instanceof PureTextHolder) {
					PureTextHolder holder1 = (PureTextHolder) view.getTag();
					bindPureText(holder1, id);
					
					holder1.frameContainer.setTag(id);
					// Cleared before the expired check because a recycled container may still hold
					// the listener from a live message it showed before.
					holder1.frameContainer.setOnClickListener(null);
					if (!item.expired) {
						holder1.frameContainer.setOnClickListener(itemClickListener);
					}
					holder1.frameContainer.setOnLongClickListener(longClickListener);
				}
				break;
			case 1:
				if (view.getTag() instanceof LargeGraphicHolder) {
					LargeGraphicHolder holder2 = (LargeGraphicHolder) view.getTag();
		    		bindLargeGraphic(holder2, id);
	
					holder2.frameContainer.setTag(id);
					holder2.frameContainer.setOnClickListener(null);
					if (!item.expired) {
						holder2.frameContainer.setOnClickListener(itemClickListener);
					}
					holder2.frameContainer.setOnLongClickListener(longClickListener);
				} 
				break;
			case 2:
				if (view.getTag() instanceof CouponHolder) {
					CouponHolder holder3 = (CouponHolder) view.getTag();
		    		bindCoupon(holder3, id);
	    	
					holder3.frameContainer.setTag(id);
					holder3.frameContainer.setOnClickListener(itemClickListener);
					holder3.frameContainer.setOnLongClickListener(longClickListener);
				} 
				break;
			case 3:
				if (view.getTag() instanceof AdvisoryReplyHolder) {
					AdvisoryReplyHolder holder4 = (AdvisoryReplyHolder) view.getTag();
		    		bindAdvisoryReply(holder4, id);

					holder4.frameContainer.setTag(id);
					holder4.frameContainer.setOnClickListener(itemClickListener);
					holder4.frameContainer.setOnLongClickListener(longClickListener);
				}
				break;
			case 4:
				if (view.getTag() instanceof SmallTextHolder) {
					SmallTextHolder holder5 = (SmallTextHolder) view.getTag();
		    		bindSmallText(holder5, id);
					
		    		holder5.frameContainer.setTag(id);
					holder5.frameContainer.setOnClickListener(null);
					if (!item.expired) {
						holder5.frameContainer.setOnClickListener(itemClickListener);
					}
					holder5.frameContainer.setOnLongClickListener(longClickListener);
				} 
				break;
			case 5:
				if (view.getTag() instanceof SelectGoodStoreHolder) {
					SelectGoodStoreHolder holder6 = (SelectGoodStoreHolder) view.getTag();
		    		bindSelectGoodStore(holder6, id);
		    		bindFollow(holder6, id);

					holder6.frameContainer.setTag(id);
					holder6.frameContainer.setOnClickListener(itemClickListener);
					holder6.frameContainer.setOnLongClickListener(longClickListener);
				} 
				break;
			case 6:
				if (view.getTag() instanceof CompositeHolder) {
					CompositeHolder holder7 = (CompositeHolder) view.getTag();
					
					holder7.frameContainer.setOnClickListener(null);
					if (!item.expired) {
						holder7.frameContainer.setOnClickListener(itemClickListener);
					}
		    		bindComposite(holder7, id);


					holder7.frameContainer.setTag(id);
					holder7.frameContainer.setOnLongClickListener(longClickListener);
				} 
				break;
			case 7:
				if (view.getTag() instanceof LargeSelectGoodStoreHolder) {
					LargeSelectGoodStoreHolder holder8 = (LargeSelectGoodStoreHolder) view.getTag();
					bindLargeSelectGoodStore(holder8, id);
		    		bindFollowLarge(holder8, id);
	
					holder8.frameContainer.setTag(id);
					holder8.frameContainer.setOnClickListener(itemClickListener);
					holder8.frameContainer.setOnLongClickListener(longClickListener);
				} 
				break;
			case 8:
				if (view.getTag() instanceof LogisticsHolder) {
					LogisticsHolder holder9 = (LogisticsHolder) view.getTag();
		    		bindLogistics(holder9, id);
	
					holder9.frameContainer.setTag(id);
					holder9.frameContainer.setOnClickListener(itemClickListener);
					holder9.frameContainer.setOnLongClickListener(longClickListener);
				} 
				break;
			case 9:
				// Both backgrounds are reapplied on reuse before bindSubOne rebinds content and
				// listeners.
				if (view.getTag() instanceof SubOneHolder) {
					SubOneHolder holder10 = (SubOneHolder) view.getTag();
					holder10.layoutRoot.setBackgroundResource(R.drawable.message_center_sub_bottom_background);
			    	holder10.frameContainer.setBackgroundResource(R.drawable.message_center_subscription_background);
					bindSubOne(holder10, id);
				}
				break;
			case 10:
				if (view.getTag() instanceof SubTwoHolder) {
					SubTwoHolder holder11 = (SubTwoHolder) view.getTag();
					holder11.layoutRoot.setBackgroundResource(R.drawable.message_center_sub_bottom_background);
			    	holder11.frameContainer.setBackgroundResource(R.drawable.message_center_subscription_background);
					bindSubTwo(holder11, id);
				}
				break;
			case 11:
				if (view.getTag() instanceof EvaluationReplyHolder) {
					EvaluationReplyHolder holder12 = (EvaluationReplyHolder) view.getTag();
		    		bindEvaluationReply(holder12, id);

					holder12.frameContainer.setTag(id);
					holder12.frameContainer.setOnClickListener(itemClickListener);
					holder12.frameContainer.setOnLongClickListener(longClickListener);
				} 
				break;
			default:
				break;
			}
		}
		
		return view;
	}
    
    /**
     * Only the first placeholder row's itemView is visible; positions 1 to 4 set it to GONE, so
     * during loading a single placeholder block shows.
     */
    private static void bindLoading(LoadingHolder holder, int id) {
    	if (id == 0) {
			holder.itemView.setVisibility(View.VISIBLE);
		} else {
			holder.itemView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets time, title and content, then places the expired frame: on row 0, where the divider
	 * also shows, it sits 30dp from the top, on other rows 20dp, and 20dp from the right edge in
	 * both. New LayoutParams are set on every bind so a recycled row never keeps row 0's offset.
	 * The expired flag switches both texts between grey and normal colors and shows or hides the
	 * frame.
	 */
	@SuppressLint("ResourceAsColor")
	private void bindPureText(PureTextHolder holder, int id) {
    	MessageCenterSecondType item = messages.get(id);
    	holder.multiText.setText(item.formatTime);
    	holder.textTitle.setText(item.title);
    	holder.textSubtitle.setText(item.content);
    	if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
	                LayoutParams.WRAP_CONTENT);
    		layoutParams.topMargin = DPIUtil.dip2px(30);
    		layoutParams.rightMargin = DPIUtil.dip2px(20);
    		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	holder.frameExtra.setLayoutParams(layoutParams);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
	                LayoutParams.WRAP_CONTENT);
    		layoutParams.rightMargin = DPIUtil.dip2px(20);
    		layoutParams.topMargin = DPIUtil.dip2px(20);
    		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	holder.frameExtra.setLayoutParams(layoutParams);
    	}
    	// Digits are highlighted only when isHighLight is exactly "1"; highlightDigits replaces
    	// the plain subtitle set above with a spanned copy, and the span's own color stays on the
    	// digits whatever setTextColor sets below.
    	if (!TextUtils.isEmpty(item.getMessageExtra().getIsHighLight()) && "1".equals(item.getMessageExtra().getIsHighLight())) {
    		highlightDigits(item.content, holder.textSubtitle);
    	}
    	
    	if (item.hasExpiredEffect) {
    		holder.frameExtra.setVisibility(View.VISIBLE);
    		holder.textTitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_BFBFBF));
        	holder.textSubtitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_BFBFBF));
    	} else {
    		holder.frameExtra.setVisibility(View.GONE);
    		holder.textTitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_252525));
        	holder.textSubtitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_666666));
    	}
    }
	
	// Colors each run of digits and dashes that starts with a digit.
	private static void highlightDigits(String content, TextView tpv) {
		// The builder wraps the text once and collects every span; the TextView is updated only
		// when a digit is found, so text without digits keeps the plain text the caller set.
		SpannableStringBuilder spb = new SpannableStringBuilder(content);
		if (content != null) {
			char[] c = content.toCharArray();
			for (int i = 0; i < c.length; i++) {
				if (Character.isDigit(c[i])) {
					int j = i;
					int k = 0;
					// i and j advance together, so this scans from the first digit through any mix
					// of digits and '-' after it. Example: in "No. 12-34 ok" the scan starts at
					// index 4, stops at the space at index 9 with k = 5, and colors indexes 4 to
					// 8, "12-34". The for loop's i++ then skips the character that ended the scan,
					// which is never a digit.
					while (j < c.length && (Character.isDigit(c[i]) || c[i] == '-')) {
						j++;
						i++;
						k++;
					}
					
					if (k >= 0) {
						// The span runs from i - k, where the run began, to i, exclusive, in a
						// fixed opaque color; setText is called after each run with the same
						// builder, so the last call carries every span.
						spb.setSpan(new ForegroundColorSpan(0xFFF15353), i - k, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						tpv.setText(spb);
					}
				}	
			}
		}
	}

	/**
	 * Banner-style row: the main image gets a fixed aspect ratio, rounded top corners only, and
	 * loads sImgPath from the extra. Expired messages dim the image to alpha 50, add the expired
	 * background and tip, and grey the texts; live ones restore alpha 255, a transparent
	 * background and normal colors. An empty content hides the subtitle rather than leaving a
	 * blank line.
	 */
	@SuppressLint("ResourceAsColor")
	private void bindLargeGraphic(LargeGraphicHolder holder, int id) {
		MessageCenterSecondType item = messages.get(id);
    	holder.multiText.setText(item.formatTime);
    	holder.textTitle.setText(item.title);
    	if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    	}
    	holder.imageMain.setAspectRatio(2.6f);
    	holder.imageMain.setCornerRadius(DPIUtil.dip2px(8));
        holder.imageMain.setCornerFlags(JMSimpleDraweeView.TOP_LEFT | JMSimpleDraweeView.TOP_RIGHT);
    	JDImageUtils.displayImage(item.getMessageExtra().getsImgPath(), holder.imageMain, new JDDisplayImageOptions()
                .setPlaceholder(19));
    	if (item.hasExpiredEffect) {
    		holder.imageMain.setAlpha(50);
    		holder.imageMain.setBackgroundResource(R.drawable.message_guoqi_bg);
    		holder.textTip.setVisibility(View.VISIBLE);
    		holder.textTitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_BFBFBF));
        	holder.textSubtitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_BFBFBF));
		} else {
			holder.imageMain.setAlpha(255);
			holder.imageMain.setBackgroundColor(0);
			holder.textTip.setVisibility(View.GONE);
			holder.textTitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_252525));
	    	holder.textSubtitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_666666));
		}
    	if (!TextUtils.isEmpty(item.content)) {
    		holder.textSubtitle.setVisibility(View.VISIBLE);
    		holder.textSubtitle.setText(item.content);
    	} else {
    		holder.textSubtitle.setVisibility(View.GONE);
    	}

	}

	/**
	 * The icon depends only on couponsFlag: exactly "1" selects the ..._image drawable, any other
	 * value, null included, the ..._expired one. This row has no other expired styling.
	 */
	private void bindCoupon(CouponHolder holder, int id) {
		MessageCenterSecondType item = messages.get(id);
    	holder.multiText.setText(item.formatTime);
		holder.textTitle.setText(item.title);
		holder.textSubtitle.setText(item.content);
		if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    	}
		if ("1".equals(item.getMessageExtra().getCouponsFlag())) {
			holder.imageIcon.setImageResource(R.drawable.my_message_noamountofcoupon_image);
		} else {
			holder.imageIcon.setImageResource(R.drawable.my_message_noamountofcoupon_expired);
		}
	}

	/**
	 * Fills the question and reply block from the extra: product name and image, asker name and
	 * text, replier name and text. As in every template, only row 0 shows the divider.
	 */
	private void bindAdvisoryReply(AdvisoryReplyHolder holder, int id) {
		MessageCenterSecondType item = messages.get(id);
    	holder.multiText.setText(item.formatTime);
		holder.textTitle.setText(item.title);
		holder.textGoodsName.setText(item.getMessageExtra().getGoodsName());
		JDImageUtils.displayImage(item.getMessageExtra().getGoodsImgPath(), holder.imageMain, new JDDisplayImageOptions()
				.setPlaceholder(16));
		holder.textAskName.setText(item.getMessageExtra().getAdvisoryHum());
		holder.textAskContent.setText(item.getMessageExtra().getAdvisoryContent());
		holder.textReplyName.setText(item.getMessageExtra().getReplyHum());
		holder.textReplyContent.setText(item.getMessageExtra().getReplyContent());
		if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    	}
	}

	/**
	 * Like the advisory row, plus two avatars that share one options object with a rounded
	 * displayer of 200dp radius, while the product image uses its own options. User 1's name and
	 * text come from the advisory fields, user 2's from the reply fields.
	 */
	private void bindEvaluationReply(EvaluationReplyHolder holder, int id) {
		MessageCenterSecondType item = messages.get(id);
    	holder.multiText.setText(item.formatTime);
		holder.textTitle.setText(item.title);
		holder.textGoodsName.setText(item.getMessageExtra().getGoodsName());
		JDImageUtils.displayImage(item.getMessageExtra().getGoodsImgPath(), holder.imageMain, new JDDisplayImageOptions()
				.setPlaceholder(16));
		JDDisplayImageOptions options = new JDDisplayImageOptions();
		options.setPlaceholder(17);
		options.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(200)));
		JDImageUtils.displayImage(item.getMessageExtra().getAvatar1(), holder.imageUser1, options);
		holder.textUser1Name.setText(item.getMessageExtra().getAdvisoryHum());
		holder.textUser1Content.setText(item.getMessageExtra().getAdvisoryContent());
		JDImageUtils.displayImage(item.getMessageExtra().getAvatar2(), holder.imageUser2, options);
		holder.textUser2Name.setText(item.getMessageExtra().getReplyHum());
		holder.textUser2Content.setText(item.getMessageExtra().getReplyContent());
		if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    	}
	}

	/**
	 * Same expired handling as the pure-text row, but the expired frame sits lower: 50dp from the
	 * top on row 0 and 30dp on other rows, 20dp from the right. The thumbnail loads sImgPath, and
	 * there is no digit highlighting here.
	 */
	private void bindSmallText(SmallTextHolder holder, int id) {
		MessageCenterSecondType item = messages.get(id);
    	holder.multiText.setText(item.formatTime);
		holder.textTitle.setText(item.title);
		holder.textSubtitle.setText(item.content);
		JDImageUtils.displayImage(item.getMessageExtra().getsImgPath(), holder.imageMain, new JDDisplayImageOptions()
				.setPlaceholder(16));
		if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
	                LayoutParams.WRAP_CONTENT);
    		layoutParams.topMargin = DPIUtil.dip2px(50);
    		layoutParams.rightMargin = DPIUtil.dip2px(20);
    		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	holder.frameExtra.setLayoutParams(layoutParams);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
	                LayoutParams.WRAP_CONTENT);
    		layoutParams.topMargin = DPIUtil.dip2px(30);
    		layoutParams.rightMargin = DPIUtil.dip2px(20);
    		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	holder.frameExtra.setLayoutParams(layoutParams);
    	}
		if (item.hasExpiredEffect) {
			holder.frameExtra.setVisibility(View.VISIBLE);
			holder.textTitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_BFBFBF));
        	holder.textSubtitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_BFBFBF));
		} else {
			holder.frameExtra.setVisibility(View.GONE);
			holder.textTitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_252525));
	    	holder.textSubtitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_666666));
		}
	}
	
	/**
	 * Store row: shop name, logo, and promotion and coupon lines that are each hidden when empty,
	 * then up to three activity pictures.
	 */
	private void bindSelectGoodStore(SelectGoodStoreHolder holder, int id) {
		MessageCenterSecondType item = messages.get(id);
    	holder.multiText.setText(item.formatTime);
		holder.textTitle.setText(item.getMessageExtra().getShopName());
		JDImageUtils.displayImage(item.getMessageExtra().getRectangleLogo(), holder.imageMain, new JDDisplayImageOptions()
        .setPlaceholder(19));
		if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    	}
		if (!TextUtils.isEmpty(item.getMessageExtra().getPromotionContent())) {
			holder.layoutPromotion.setVisibility(View.VISIBLE);
			holder.textPromotion.setText(item.getMessageExtra().getPromotionContent());
		} else {
			holder.layoutPromotion.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getMessageExtra().getCouponContent())) {
			holder.layoutCoupon.setVisibility(View.VISIBLE);
			holder.textCoupon.setText(item.getMessageExtra().getCouponContent());
		} else {
			holder.layoutCoupon.setVisibility(View.GONE);
		}

		// getActivityPicURL must be non-null because it is split directly. Entries are
		// comma-separated and empties dropped: "a,,b" becomes ["a","b"], so the first two slots
		// load a and b and the third gets a null URL, which shows its placeholder instead of an
		// image left from a recycled row. Past three entries, only the first three show.
		String[] imgArr = item.getMessageExtra().getActivityPicURL().split(",");
		if (filterEmpty(imgArr).length >= 3) {
			JDImageUtils.displayImage(filterEmpty(imgArr)[0], holder.imageSecond, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(filterEmpty(imgArr)[1], holder.imageThird, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(filterEmpty(imgArr)[2], holder.imageFourth, new JDDisplayImageOptions()
	        .setPlaceholder(17));
		} else if (filterEmpty(imgArr).length == 2) {
			JDImageUtils.displayImage(filterEmpty(imgArr)[0], holder.imageSecond, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(filterEmpty(imgArr)[1], holder.imageThird, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(null, holder.imageFourth, new JDDisplayImageOptions()
	        .setPlaceholder(17));
		} else if (filterEmpty(imgArr).length == 1) {
			JDImageUtils.displayImage(filterEmpty(imgArr)[0], holder.imageSecond, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(null, holder.imageThird, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(null, holder.imageFourth, new JDDisplayImageOptions()
	        .setPlaceholder(17));
		} else if (filterEmpty(imgArr).length <= 0) {
			JDImageUtils.displayImage(null, holder.imageSecond, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(null, holder.imageThird, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(null, holder.imageFourth, new JDDisplayImageOptions()
	        .setPlaceholder(17));
		}
	}
    
    /**
     * Composite row: a header image with the content text as its title and, when the extra holds
     * sub-messages, a nested ListView of them built by a new CompositeAdapter on every bind.
     */
    private void bindComposite(CompositeHolder holder, int id) {
    	LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	final MessageCenterSecondType item = messages.get(id);
    	if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    	}
    	holder.multiText.setText(item.formatTime);
		holder.textTitle.setText(item.content);
		holder.imageMain.setCornerRadius(DPIUtil.dip2px(8));
        holder.imageMain.setCornerFlags(JMSimpleDraweeView.TOP_LEFT | JMSimpleDraweeView.TOP_RIGHT);
		JDImageUtils.displayImage(item.getMessageExtra().getsImgPath(), holder.imageMain, new JDDisplayImageOptions()
        .setPlaceholder(19));
		// Expired: dimmed image, expired background and tip, grey title on no background. Live:
		// full alpha, gradient behind white title text, tip hidden; the no-sub-message branch
		// below may swap that gradient.
		if (item.hasExpiredEffect) {
			holder.imageMain.setAlpha(50);
			holder.imageMain.setBackgroundResource(R.drawable.message_guoqi_bg);
	    	holder.textTitle.setBackgroundColor(0);
    		holder.textTip.setVisibility(View.VISIBLE);
    		holder.textTitle.setTextColor(ContextCompat.getColor(activity,com.weltetia.common.R.color.c_BFBFBF));
		} else {
			holder.imageMain.setAlpha(255);    
			holder.textTitle.setBackgroundResource(R.drawable.message_title_bg_gradient);
	    	holder.textTitle.setTextColor(0xFFFFFFFF);
			holder.imageMain.setBackgroundColor(0);
			holder.textTip.setVisibility(View.GONE);
		}
    	// getSubMessage is checked for null before size, so a missing list and an empty list both
    	// take the hidden branch.
    	if (item.getMessageExtra().getSubMessage() != null && item.getMessageExtra().getSubMessage().size() > 0) {
    		holder.layoutSub.setVisibility(View.VISIBLE);
    		// The new adapter replaces subAdapter, so the field holds only the adapter of the most
    		// recently bound composite row. setListViewHeight must run after setAdapter because it
    		// measures through the adapter.
    		subAdapter = new CompositeAdapter(holder.listView, item.getMessageExtra().getSubMessage(), activity,item.hasExpiredEffect);
    		holder.listView.setAdapter(subAdapter);
    		setListViewHeight(holder.listView);
    		final ListView lv = holder.listView;
            // Expired messages turn off item clicks on the nested list, and live ones route them
            // with the parent message; a long press always maps to the parent's position and
            // message.
            if (item.expired) {
            	lv.setOnItemClickListener(null);
            } else {
            	lv.setOnItemClickListener(new SecondTypeItemClickListener(this, item));
            }
    		
            holder.listView.setOnItemLongClickListener(new MessageLongPressListener(this, id, item));
    	} else {
    		// With no sub-messages the nested list is hidden, and a live title gets the second
    		// gradient resource in place of the first one set above.
    		holder.layoutSub.setVisibility(View.GONE);
    		if (item.hasExpiredEffect) {
    			holder.textTitle.setBackgroundColor(0);
	    	} else {
	    		holder.textTitle.setBackgroundResource(R.drawable.message_title_bg_gradient2);
	    	}
    	}
    }

	/**
	 * Subscription row with a large image: the header shows the subscription name and square icon,
	 * the body the image, time and title.
	 */
	private void bindSubOne(SubOneHolder holder, int id) {
    	MessageCenterSecondType item = messages.get(id);
    	if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    	}
    	holder.imageMain.setCornerRadius(DPIUtil.dip2px(8));
        holder.imageMain.setCornerFlags(JMSimpleDraweeView.TOP_LEFT | JMSimpleDraweeView.TOP_RIGHT);
		JDImageUtils.displayImage(item.getMessageExtra().getsImgPath(), holder.imageMain, new JDDisplayImageOptions()
        .setPlaceholder(19));
    	holder.textName.setText(item.subName);
    	JDImageUtils.displayImage(item.squareIconUrl, holder.imageLogo, new JDDisplayImageOptions().setPlaceholder(17));
    	holder.multiText.setText(item.formatTime);
    	holder.textTitle.setText(item.title);
	    // A new MoreClickListener and HeaderClickListener are made on every bind, so a recycled
	    // row's icon and header always point at the current message.
	    holder.imageMore.setOnClickListener(new MoreClickListener(holder.imageMore, item));
	    holder.layoutRoot.setOnClickListener(new HeaderClickListener(item));
	    
	    // The body container takes the position tag and the shared moreClickListener; subscription
	    // rows get no long-press handler.
	    holder.frameContainer.setTag(id);
		holder.frameContainer.setOnClickListener(moreClickListener);
    }
    
    /**
     * Same wiring as bindSubOne, with a product thumbnail, title and content text instead of the
     * large rounded image.
     */
    private void bindSubTwo(SubTwoHolder holder, int id) {
    	MessageCenterSecondType item = messages.get(id);
    	if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    	}
    	JDImageUtils.displayImage(item.getMessageExtra().getsImgPath(), holder.imageMain, new JDDisplayImageOptions()
        .setPlaceholder(16));
    	
    	holder.textName.setText(item.subName);
    	JDImageUtils.displayImage(item.squareIconUrl, holder.imageLogo, new JDDisplayImageOptions().setPlaceholder(17));
    	holder.multiText.setText(item.formatTime);
    	holder.textTitle.setText(item.title);
    	holder.textContent.setText(item.content);

	    holder.imageMore.setOnClickListener(new MoreClickListener(holder.imageMore, item));
	    holder.layoutRoot.setOnClickListener(new HeaderClickListener(item));
	    
	    holder.frameContainer.setTag(id);
		holder.frameContainer.setOnClickListener(moreClickListener);
    }
    
    // Sizes the list to the sum of its item heights so it can sit inside another list.
    private static void setListViewHeight(ListView listV){
		// Returns without change when there is no list or no adapter yet.
		if(listV == null) {
			return;
		}
		
		ListAdapter listAdapter = listV.getAdapter();
		if (listAdapter == null) {
			return;
		}
		
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listV);
			// measure(0, 0) passes UNSPECIFIED specs in both directions, so each row reports its
			// natural height.
			listItem.measure(0, 0);        
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listV.getLayoutParams();
		// Height is the sum of the rows plus one divider between each pair: three rows of 100px
		// with a 2px divider give 300 + 2 × 2 = 304px. It is only called after the sub-message
		// list was found non-empty.
		params.height = totalHeight + (listV.getDividerHeight() * (listAdapter.getCount() - 1));
		listV.setLayoutParams(params);
		
	}
    
    /**
     * Like the store row, but activityPicURL loads as one large image rather than being split into
     * up to three thumbnails.
     */
    private void bindLargeSelectGoodStore(LargeSelectGoodStoreHolder holder, int id) {
		MessageCenterSecondType item = messages.get(id);
		holder.textTitle.setText(item.getMessageExtra().getShopName());
		holder.multiText.setText(item.formatTime);
		JDImageUtils.displayImage(item.getMessageExtra().getRectangleLogo(), holder.imageMain, new JDDisplayImageOptions()
        .setPlaceholder(19));
		if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    	}
		if (!TextUtils.isEmpty(item.getMessageExtra().getPromotionContent())) {
			holder.layoutPromotion.setVisibility(View.VISIBLE);
			holder.textPromotion.setText(item.getMessageExtra().getPromotionContent());
		} else {
			holder.layoutPromotion.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getMessageExtra().getCouponContent())) {
			holder.layoutCoupon.setVisibility(View.VISIBLE);
			holder.textCoupon.setText(item.getMessageExtra().getCouponContent());
		} else {
			holder.layoutCoupon.setVisibility(View.GONE);
		}
		
    	// The URL is passed whole; a comma-separated value is not split here.
    	JDImageUtils.displayImage(item.getMessageExtra().getActivityPicURL(), holder.imageSecond, new JDDisplayImageOptions()
        .setPlaceholder(19));
	}

	/**
	 * Logistics row: title, content with optional digit highlighting when isHighLight is exactly
	 * "1", and up to four images.
	 */
	private void bindLogistics(LogisticsHolder holder, int id) {
		MessageCenterSecondType item = messages.get(id);
    	holder.multiText.setText(item.formatTime);
		holder.textTitle.setText(item.title);
		holder.textSubtitle.setText(item.content);
		if (id == 0) {
    		holder.divider.setVisibility(View.VISIBLE);
    	} else {
    		holder.divider.setVisibility(View.GONE);
    	}
		if (!TextUtils.isEmpty(item.getMessageExtra().getIsHighLight()) && "1".equals(item.getMessageExtra().getIsHighLight())) {
    		highlightDigits(item.content, holder.textSubtitle);
    	}
		// The main path and the semicolon-separated other paths are joined with ";" and split
		// together, empties dropped: "a" and "b;c" give ["a","b","c"], so three slots load and the
		// fourth turns INVISIBLE. INVISIBLE, unlike GONE, keeps each unused slot's space in the
		// image strip.
		String[] imgArr = (item.getMessageExtra().getsImgPath() + ";" + item.getMessageExtra().getOtherImgPaths()).split(";");
		if (filterEmpty(imgArr).length >= 4) {
			JDImageUtils.displayImage(filterEmpty(imgArr)[0], holder.imageMain, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(filterEmpty(imgArr)[1], holder.imageSecond, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(filterEmpty(imgArr)[2], holder.imageThird, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(filterEmpty(imgArr)[3], holder.imageFourth, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			holder.imageMain.setVisibility(View.VISIBLE);
			holder.imageSecond.setVisibility(View.VISIBLE);
			holder.imageThird.setVisibility(View.VISIBLE);
			holder.imageFourth.setVisibility(View.VISIBLE);
		} else if (filterEmpty(imgArr).length == 3) {
			JDImageUtils.displayImage(filterEmpty(imgArr)[0], holder.imageMain, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(filterEmpty(imgArr)[1], holder.imageSecond, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(filterEmpty(imgArr)[2], holder.imageThird, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			holder.imageMain.setVisibility(View.VISIBLE);
			holder.imageSecond.setVisibility(View.VISIBLE);
			holder.imageThird.setVisibility(View.VISIBLE);
			holder.imageFourth.setVisibility(View.INVISIBLE);
		} else if (filterEmpty(imgArr).length == 2) {
			JDImageUtils.displayImage(filterEmpty(imgArr)[0], holder.imageMain, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			JDImageUtils.displayImage(filterEmpty(imgArr)[1], holder.imageSecond, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			holder.imageMain.setVisibility(View.VISIBLE);
			holder.imageSecond.setVisibility(View.VISIBLE);
			holder.imageThird.setVisibility(View.INVISIBLE);
			holder.imageFourth.setVisibility(View.INVISIBLE);
		} else if (filterEmpty(imgArr).length == 1) {
			JDImageUtils.displayImage(filterEmpty(imgArr)[0], holder.imageMain, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			holder.imageMain.setVisibility(View.VISIBLE);
			holder.imageSecond.setVisibility(View.INVISIBLE);
			holder.imageThird.setVisibility(View.INVISIBLE);
			holder.imageFourth.setVisibility(View.INVISIBLE);
		} else if (filterEmpty(imgArr).length == 0) {
			JDImageUtils.displayImage(null, holder.imageMain, new JDDisplayImageOptions()
	        .setPlaceholder(17));
			holder.imageMain.setVisibility(View.VISIBLE);
			holder.imageSecond.setVisibility(View.INVISIBLE);
			holder.imageThird.setVisibility(View.INVISIBLE);
			holder.imageFourth.setVisibility(View.INVISIBLE);
		}
	}
    
    /**
     * Returns a new array without null or empty entries, in the same order, and leaves the input
     * untouched. Callers call it again for each check and index, which rebuilds the same result
     * each time.
     */
    private static String[] filterEmpty(String[] strZ) {
    	List<String> strZlist=new ArrayList<String>();
		for (int j=0; j<strZ.length; j++) {
			if (!TextUtils.isEmpty(strZ[j])) {
				strZlist.add(strZ[j]);
			}
		}
		String[] newStrZ = new String[strZlist.size()];
		newStrZ = strZlist.toArray(newStrZ);
		return newStrZ;
    }
    
    /**
     * Picks one of the two follow buttons from the extra's followed string, which must parse as an
     * int. 1 means already followed and shows the followed label with a cancel listener. 0 or any
     * other integer, for example "2", leaves status at 0 and shows the follow button. Empty or
     * non-numeric values hide both buttons.
     */
    private void bindFollowLarge(LargeSelectGoodStoreHolder holder, final int id) {
		MessageCenterSecondType item = messages.get(id);
		// isNumeric runs before parseInt, so the switch never sees a string that would throw.
		if (!TextUtils.isEmpty(item.getMessageExtra().followed) && isNumeric(item.getMessageExtra().followed)) {
			int status = 0;
			switch (Integer.parseInt(item.getMessageExtra().followed)) {
			case 0:
				status = 0;
				break;
			case 1:
				status = 1;
				break;
			default:
				break;
			}
			if (status != 0) {
				holder.textFollow.setVisibility(View.GONE);
				holder.textHasFollow.setVisibility(View.VISIBLE);
	            // Listeners get the row position, not the message.
	            holder.textHasFollow.setOnClickListener(new CancelClickListener(this, id));
			} else {
				holder.textFollow.setVisibility(View.VISIBLE);
				holder.textHasFollow.setVisibility(View.GONE);
	            holder.textFollow.setOnClickListener(new FollowClickListener(this, id));
			}
		} else {
			holder.textFollow.setVisibility(View.GONE);
			holder.textHasFollow.setVisibility(View.GONE);
		}
	}
    
    /**
     * Same decision as bindFollowLarge for the smaller store row, using the Second variants of the
     * cancel and follow listeners.
     */
    private void bindFollow(SelectGoodStoreHolder holder, final int id) {
		final MessageCenterSecondType item = messages.get(id);
		if (!TextUtils.isEmpty(item.getMessageExtra().followed) && isNumeric(item.getMessageExtra().followed)) {
			int status = 0;
			switch (Integer.parseInt(item.getMessageExtra().followed)) {
			case 0:
				status = 0;
				break;
			case 1:
				status = 1;
				break;
			default:
				break;
			}
			if (status != 0) {
				holder.textFollow.setVisibility(View.GONE);
				holder.textHasFollow.setVisibility(View.VISIBLE);
	            holder.textHasFollow.setOnClickListener(new CancelSecondClickListener(this, id));
			} else {
				holder.textFollow.setVisibility(View.VISIBLE);
				holder.textHasFollow.setVisibility(View.GONE);
	            holder.textFollow.setOnClickListener(new FollowSecondClickListener(this, id));
			}
		} else {
			holder.textFollow.setVisibility(View.GONE);
			holder.textHasFollow.setVisibility(View.GONE);
		}
	}
    
    /**
     * True only when Integer.valueOf accepts the whole string: "12" and "-3" pass, while "1.5", "
     * 1" and values beyond int range fail. A null str throws inside the try and also gives false.
     */
    private static boolean isNumeric(String str){
    	boolean flag = false;
    	
    	try {
    		int i = Integer.valueOf(str.toString()).intValue();
        	flag = true;
    	} catch (Exception e) {
    		flag = false;
    	}
    	
    	return flag;
    }

    // Joins the ids of all messages shown so far with "@".
    public final String getMsgIdsString() {
    	StringBuilder builder = new StringBuilder();
    	// msgIds is a HashSet, so each id appears once and the order is not the display order: ids
    	// a and b give "a@b" or "b@a". An empty set returns an empty string. The first id goes in
    	// without a separator because the builder is still empty.
    	for (String msgId : msgIds) {
    		if (TextUtils.isEmpty(builder)) {
    			builder = builder.append(msgId);
    			continue;
    		}
    		builder = builder.append("@").append(msgId);
    	}
    	return builder.toString();
    }

    /**
     * Ids pile up across every getView call until this is called; changing the data or the loading
     * flag does not empty the set.
     */
    public final void clearMsgIds() {
    	msgIds.clear();
    }

    static void showShieldPopup(MessageCenterAdapter adapter, ImageView imageView, MessageCenterSecondType secondType) {
        JDPopupWindow window = new JDPopupWindow(adapter.activity);
        List<ListPopupWindowMoudle> popupWindowMoudles = new ArrayList<ListPopupWindowMoudle>();
        ListPopupWindowMoudle shieldItem = new ListPopupWindowMoudle("res:///"+R.drawable.message_more_shield, "屏蔽此账号", false, 0);
        popupWindowMoudles.add(shieldItem);
        window.addContent(popupWindowMoudles);
        window.showOrCloseAutoFit(imageView, DPIUtil.dip2px(10), DPIUtil.dip2px(-10));
        window.setListViewItemClickListener(new PopupItemClickListener(adapter, secondType, window));
    }

    /**
     * Asks for confirmation before shielding; the dialog can be closed with back because it is
     * cancelable. The right button goes to DialogConfirmClickListener with the message, and the
     * left only to a dismiss listener.
     */
    static void showShieldConfirmDialog(MessageCenterAdapter adapter, MessageCenterSecondType secondType) {
    	JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(adapter.activity, "是否不再接收此账号的消息?", "取消", "确定");
    	dialog.setCancelable(true);
    	dialog.show();
    	dialog.setOnRightButtonClickListener(new DialogConfirmClickListener(adapter, secondType, dialog));
    	dialog.setOnLeftButtonClickListener(new DialogDismissClickListener(adapter, dialog));
    }

    /**
     * Sends an asynchronous delete for one message, identified by msgId and the adapter's
     * accountType, to the host configured under new_msg_center_host. The row position captured
     * here goes to DeleteResponseListener with the response; nothing is removed from messages in
     * this method.
     */
    static void deleteMessage(MessageCenterAdapter adapter, MessageCenterSecondType secondType, int position) {
    	String msgId = secondType.msgId;
    	String accountType = adapter.accountType;
    	DeleteResponseListener deleteListener = new DeleteResponseListener(adapter, position);
    	HttpSetting setting = new HttpSetting();
    	setting.setFunctionId("deleteMsgV704");
    	setting.setHost(HostConfig.getInstance().getHost("new_msg_center_host"));
    	setting.setNotifyUser(false);
    	setting.putJsonParam("msgId", msgId);
    	setting.putJsonParam("accountType", accountType);
    	setting.setEffect(1);
    	setting.setListener(deleteListener);
    	setting.setUseFastJsonParser(true);
    	HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Sends an asynchronous shield request for the message's subscription: subTypeId as a string,
     * subId, and the extra's vendorId under the key venderId. The reply goes to HttpBlockListener
     * with the message.
     */
    static void shieldAccount(MessageCenterAdapter adapter, MessageCenterSecondType secondType) {
    	String subTypeId = String.valueOf(secondType.subTypeId);
    	String subId = secondType.subId;
    	String vendorId = secondType.getMessageExtra().vendorId;
    	HttpBlockListener shieldListener = new HttpBlockListener(adapter, secondType);
    	HttpSetting setting = new HttpSetting();
    	setting.setFunctionId("subShield");
    	setting.setHost(HostConfig.getInstance().getHost("new_msg_center_host"));
    	setting.setNotifyUser(false);
    	setting.putJsonParam("subTypeId", subTypeId);
    	setting.putJsonParam("subId", subId);
    	setting.putJsonParam("venderId", vendorId);
    	setting.setEffect(1);
    	setting.setListener(shieldListener);
    	setting.setUseFastJsonParser(true);
    	HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Maps landPageId through LandPageEnum.getLandTypeById to a land type and opens the matching
     * page with fields from the message and its extra. -1 shows an upgrade prompt instead of
     * navigating; types without a case, such as 5, 12 or 17, do nothing. Example: type 4 opens the
     * product page with wareId, msgId and the adapter's sourceType.
     */
    static void jumpToLandPage(MessageCenterAdapter adapter, MessageCenterSecondType secondType) {
    	switch (LandPageInfo.LandPageEnum.getLandTypeById(secondType.landPageId)) {
    	case -1:
    		// The right button goes to UpgradeDialogClickListener and the left to a close
    		// listener; back also closes the dialog because it is cancelable.
    		JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(adapter.activity, "当前版本过低，请您升级后再试!", "取消", "确定");
    		dialog.setCancelable(true);
    		dialog.show();
    		dialog.setOnRightButtonClickListener(new UpgradeDialogClickListener(adapter, dialog));
    		dialog.setOnLeftButtonClickListener(new DialogCloseClickListener(adapter, dialog));
    		break;
    	case 1:
    		// Web and open-app routes pass jumpFlag, and several other routes pass sourceType.
    		MessageCenterLandPageUtils.forwardWebActivity(adapter.activity, secondType.getMessageExtra().getLandPageUrl(), adapter.jumpFlag);
    		break;
    	case 2:
    		MessageCenterLandPageUtils.spikeLandingPage(adapter.activity, secondType.getMessageExtra().getActivityId(), secondType.getMessageExtra().getWareId(), adapter.sourceType);
    		break;
    	case 3:
    		MessageCenterLandPageUtils.shopHomePage(adapter.activity, secondType.getMessageExtra().getShopId(), secondType.getMessageExtra().getVendorId(), adapter.sourceType);
    		break;
    	case 4:
    		MessageCenterLandPageUtils.commodityLandingPage(adapter.activity, secondType.getMessageExtra().getWareId(), secondType.msgId, adapter.sourceType);
    		break;
    	case 6:
    		MessageCenterLandPageUtils.orderListLandingPage(adapter.activity, adapter.sourceType);
    		break;
    	case 7:
    		MessageCenterLandPageUtils.shoppingCartLandingPage(adapter.activity, secondType.getMessageExtra().getWareId(), secondType.getMessageExtra().getPrice());
    		break;
    	case 8:
    		MessageCenterLandPageUtils.orderDetailsLandingPage(adapter.activity, secondType.getMessageExtra().getOrderId(), secondType.msgId, adapter.sourceType);
    		break;
    	case 9:
    		MessageCenterLandPageUtils.evaluationLandingPage(adapter.activity, secondType.getMessageExtra().getOrderId(), secondType.msgId, adapter.sourceType);
    		break;
    	case 10:
    		MessageCenterLandPageUtils.logisticsTrackingLandingPage(adapter.activity, secondType.getMessageExtra().getOrderId(), secondType.msgId, adapter.sourceType);
    		break;
    	case 11:
    		MessageCenterLandPageUtils.couponsLandingPage(adapter.activity, secondType.msgId, secondType.getMessageExtra().getCouponsFlag());
    		break;
    	case 13:
    		MessageCenterLandPageUtils.jumpToBabelActivity(adapter.activity, secondType.getMessageExtra().getActivityId(), adapter.sourceType);
    		break;
    	case 14:
    		MessageCenterLandPageUtils.virtualBusinessLandingPage(adapter.activity, secondType.getMessageExtra().getOrderId(), secondType.getMessageExtra().getLandPageFlag());
    		break;
    	case 15:
    		MessageCenterLandPageUtils.jumpToCouponMainActivity(adapter.activity);
    		break;
    	case 16:
    		MessageCenterLandPageUtils.jumpToSearchActivity(adapter.activity, secondType.getMessageExtra().getKeyWord());
    		break;
    	case 18:
    		MessageCenterLandPageUtils.jumpToCalendarPage(adapter.activity);
    		break;
    	case 19:
    		MessageCenterLandPageUtils.jumpToQuestionAndAnswerPage(adapter.activity, secondType.getMessageExtra().getWareId(), secondType.getMessageExtra().getQuestionId());
    		break;
    	case 20:
    		MessageCenterLandPageUtils.jumpToOpenApp(adapter.activity, secondType.getMessageExtra().landPageUrl, adapter.jumpFlag);
    		break;
    	case 21:
    		MessageCenterLandPageUtils.jumpCouponCenter(adapter.activity, secondType.getMessageExtra().tab);
    		break;
    	case 24:
    		MessageCenterLandPageUtils.jumpCouponTrade(adapter.activity);
    		break;
    	default:
    		break;
    	}
    }


	/**
	 * Read by position in getView and every bind method, so it must hold at least getCount()
	 * entries whenever loading is false.
	 */
	ArrayList<MessageCenterSecondType> messages;
    
    /**
     * Package-private, like activity, because the static helpers read both through the adapter
     * they are handed.
     */
    String accountType;
    BaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Public placeholder switch: while true, getCount is 5 and getView reads no messages; the host
     * changes it and must refresh the list for the change to show.
     */
    public boolean loading;
    String selectedMsgId;
    
    /**
     * Holds only the adapter built for the most recently bound composite row.
     */
    private CompositeAdapter subAdapter;
    
    public ItemActionListener listener;
	/**
	 * Passed to web and open-app jumps, including the subscription header's open-app route.
	 */
	boolean jumpFlag = false;
	/**
	 * Passed to several landing-page routes; the header's shop route uses a literal "1" instead.
	 */
	String sourceType = "1";
	/**
	 * Set by the hosting screen: the next page id of the list ("none" in tracking when unset)
	 * and the tag its tracking events carry.
	 */
	public String nextPageId;
	public String eventTag;
	
	/**
	 * One long-press listener, one item-click listener and one subscription-body listener are
	 * created per adapter and shared by all rows; each gets the adapter, and rows are told apart
	 * by the container tag set in getView and the sub-row bind methods.
	 */
	private OnLongClickListener longClickListener = new DeleteLongClickListener(this);
    
	OnClickListener itemClickListener = new SecondTypeClickListener(this);
    
	OnClickListener moreClickListener = new SubscribedItemClickListener(this);
	
    /**
     * Ids of messages passed to getView, deduplicated by the set; read by getMsgIdsString and
     * emptied by clearMsgIds.
     */
    private HashSet<String> msgIds = new HashSet<String>();

	/**
	 * Single-method callback type held in the public listener field.
	 */
	public interface ItemActionListener {
		public void onItemAction();
	}
	
	/**
	 * Header tap on a subscription row, holding its message: subTypeId 2 opens the author page for
	 * subId, 1 opens the shop home page with subId, vendorId and source "1", and any other value
	 * opens the extra's openAppUrl. As an inner class it uses the adapter's activity and jumpFlag
	 * directly.
	 */
	private final class HeaderClickListener implements OnClickListener {
		MessageCenterSecondType secondType;
		
		public HeaderClickListener(MessageCenterSecondType item) {
			secondType = item;
		}
		
		@Override
		public final void onClick(View v) {
			if (secondType.subTypeId == 2) {
				MessageCenterLandPageUtils.jumpToFaxianAuthorPage(activity, secondType.subId);
			} else if (secondType.subTypeId == 1) {
				MessageCenterLandPageUtils.shopHomePage(activity, secondType.subId, secondType.getMessageExtra().vendorId, "1");
			} else {
				MessageCenterLandPageUtils.jumpToOpenApp(activity, secondType.getMessageExtra().openAppUrl, jumpFlag);
			}
            // Tracking runs after navigation in every branch, labeled with subId and subTypeId
            // joined by "_"; for example, subId 88 and subTypeId 1 give "88_1".
            String mstr = secondType.subId + "_" + secondType.subTypeId;
            JDMtaUtils.onClickWithPageId(activity.getBaseContext(), "MyMessage_ShopButton", activity.getClass().getName(),mstr, "MessageCenter_MessageMerge");
		}
	}

    /**
     * Tap on a subscription row's more icon: opens the shield popup anchored on the stored icon,
     * then sends a tracking event labeled subId_subTypeId, as the header does.
     */
    private final class MoreClickListener implements OnClickListener {
		ImageView imageView;
		MessageCenterSecondType secondType;
		
		public MoreClickListener(ImageView imageV, MessageCenterSecondType item) {
			imageView = imageV;
			secondType = item;
		}
		
		@Override
		public final void onClick(View v) {
			showShieldPopup(MessageCenterAdapter.this, imageView, secondType);
	        
	        String mstr = secondType.subId + "_" + secondType.subTypeId;
            JDMtaUtils.onClickWithPageId(activity.getBaseContext(), "MyMessage_MoreButton", activity.getClass().getName(),mstr, "MessageCenter_MessageMerge");
		}
	}
    
}
