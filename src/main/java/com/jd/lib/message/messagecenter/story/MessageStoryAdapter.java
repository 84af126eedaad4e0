/*
 * Feeds a horizontal list of story cards, each built from one StoryItem with a title, a logo or
 * calendar badge, a cover image and a story layout whose state follows the item's styleType.
 * Binding a card records an exposure key, which getExposureKeys joins into one string and
 * clearExposure empties. Each card's root gets a StoryClickListener that uses this adapter's
 * handler and clickListener. markRead only changes item fields, so the caller must notify the
 * adapter before cards redraw.
 */
package com.jd.lib.message.messagecenter.story;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.story.model.StoryItem;
import com.jd.lib.message.messagecenter.view.ui.JMSimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class MessageStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this list with the one it is given, so the adapter and its creator
     * share and change the same list.
     */
    ArrayList<StoryItem> items = new ArrayList<>();
    /**
     * Created on the thread that builds the adapter and bound to its looper; delayed click
     * runnables are posted here.
     */
    Handler                    handler     = new Handler();
    public OnItemClickListener clickListener;

    /**
     * Holds a storyId#shopName key for each item bound since the last clearExposure; the set keeps
     * each key once however often a card is rebound.
     */
    private HashSet<String> exposedKeys = new HashSet<>();

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    final class StoryViewHolder extends RecyclerView.ViewHolder {

        TextView           titleView;
        SimpleDraweeView   loadingView;
        MessageStoryLayout storyLayout;
        RelativeLayout     rootLayout;
        JMSimpleDraweeView bgImage;
        JMSimpleDraweeView bcImage;
        LinearLayout       calendarLayout;
        TextView           monthView;
        TextView           dayView;

        public StoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.story_title);
            loadingView = itemView.findViewById(R.id.loading_view);
            storyLayout = itemView.findViewById(R.id.story_layout);
            rootLayout = itemView.findViewById(R.id.story_rel);
            bgImage = itemView.findViewById(R.id.story_bg_img);
            calendarLayout = itemView.findViewById(R.id.story_cal_lin);
            monthView = itemView.findViewById(R.id.tv_story_month);
            dayView = itemView.findViewById(R.id.tv_story_day);
            bcImage = itemView.findViewById(R.id.story_layout_bc_img);
        }
    }

    private Context context;

    public MessageStoryAdapter(Context context, ArrayList<StoryItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * For each id, sets styleType to 1 on every item whose storyId matches, duplicates included;
     * ids with no match are ignored.
     */
    public final void markRead(List<String> shopIds) {
        for (int i = 0; i < shopIds.size(); i++) {
            String shopId = shopIds.get(i);
            for (int j = 0; j < items.size(); j++) {
                if (shopId.equals(items.get(j).storyId)) {
                    items.get(j).styleType = 1;
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View                  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_story_item, parent, false);
        return new StoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The click listener keeps this bind-time position, which later indexes items.
        if(holder instanceof StoryViewHolder) {
            bindBackground((StoryViewHolder) holder);
            bindData((StoryViewHolder) holder, position);
            ((StoryViewHolder) holder).rootLayout.setOnClickListener(new StoryClickListener(this, holder, position));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private static void bindBackground(StoryViewHolder holder) {
        holder.bcImage.setCornerRadius(20);
        holder.bcImage.setCornerFlags(JMSimpleDraweeView.TOP_RIGHT);
        holder.bcImage.setImageURI(Uri.parse("res:///" + R.drawable.message_story_bc));
    }

    private void bindData(StoryViewHolder holder, int position) {
        // The key is built by string concatenation, e.g. storyId s1 with shopName A gives s1#A,
        // and a null shopName gives s1#null.
        exposedKeys.add(items.get(position).storyId + "#" + items.get(position).shopName);
        String shopName = items.get(position).shopName;
        // An empty or null shopName shows a fixed fallback title.
        holder.titleView.setText(TextUtils.isEmpty(shopName) ? "点击查看" : items.get(position).shopName);
        // Type "-1" chooses among the logo, a bundled calendar drawable and month/day text; every
        // other type always loads shopLogo.
        if ("-1".equals(items.get(position).type)) {
            if (!TextUtils.isEmpty(items.get(position).shopLogo)) {
                // Exactly one of the logo view and the calendar layout is shown.
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.calendarLayout.setVisibility(View.GONE);
                JDDisplayImageOptions options = new JDDisplayImageOptions();
                options.setPlaceholder(17);
                options.displayer(new JDRoundedBitmapDisplayer(200));
                JDImageUtils.displayImage(items.get(position).shopLogo, holder.loadingView, options);
            } else if (TextUtils.isEmpty(items.get(position).month) || TextUtils.isEmpty(items.get(position).day)) {
                // No logo and a missing month or day: the logo view shows the bundled calendar
                // drawable.
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.calendarLayout.setVisibility(View.GONE);
                holder.loadingView.setImageResource(R.drawable.message_story_cal);
            } else {
                // Both month and day present: they are shown as text, with a fixed suffix after
                // the month.
                holder.loadingView.setVisibility(View.GONE);
                holder.calendarLayout.setVisibility(View.VISIBLE);
                holder.monthView.setText(items.get(position).month + "月");
                holder.dayView.setText(items.get(position).day);
            }
        } else {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.calendarLayout.setVisibility(View.GONE);
            JDDisplayImageOptions options = new JDDisplayImageOptions();
            options.setPlaceholder(17);
            options.displayer(new JDRoundedBitmapDisplayer(200));
            JDImageUtils.displayImage(items.get(position).shopLogo, holder.loadingView, options);
        }
        holder.bgImage.setCornerRadius(20);
        holder.bgImage.setCornerFlags(JMSimpleDraweeView.TOP_RIGHT);
        JDImageUtils.displayImage(items.get(position).coverImg, holder.bgImage);
        // styleType 2 maps to the layout state with id 2; any other value, including the 1 set by
        // markRead and StoryClickRunnable, maps to id 1.
        if (items.get(position).styleType == 2) {
            holder.storyLayout.setState(MessageStoryLayout.stateById.get(2));
        } else {
            holder.storyLayout.setState(MessageStoryLayout.stateById.get(1));
        }
    }

    /**
     * Joins the keys with underscores in the set's iteration order, not the bind order; e.g.
     * {s1#A, s2#B} may give s1#A_s2#B. Returns an empty string when no card was bound.
     */
    public String getExposureKeys() {
        StringBuilder keysBuilder = new StringBuilder();
        Iterator<String> iterator = this.exposedKeys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(keysBuilder)) {
                keysBuilder.append(key);
            } else {
                keysBuilder.append("_").append(key);
            }
        }
        return keysBuilder.toString();
    }

    public void clearExposure() {
        exposedKeys.clear();
    }


}
