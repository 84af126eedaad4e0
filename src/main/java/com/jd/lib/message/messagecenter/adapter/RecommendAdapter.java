/*
 * Feeds a BaseAdapter list with a login row and, when RecommendUtil reports recommendations, a
 * header, the recommended items and a footer after it. Rows are built as RecyclerView view
 * holders, made by RecommendUtil or as a LoginViewHolder, and each holder is kept in its view's
 * tag so recycled views can be found again and rebound. getCount, getItem and getItemViewType each
 * encode the same row layout, so they must change together.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jd.lib.message.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.recommend.forlist.RecommendUtil;

public final class RecommendAdapter extends BaseAdapter {
    BaseActivity activity;
    private RecommendUtil recommendUtil;
    private int layoutId;
    public RecommendAdapter(BaseActivity activity, int layoutId, RecommendUtil recommendUtil){
        this.activity = activity;
        this.recommendUtil = recommendUtil;
        this.layoutId = layoutId;
    }
    @Override
    public int getCount() {
        if(recommendUtil.isHasRecommend()){
            // With N recommended items the rows are login, header, N items and footer, so N = 4
            // gives 7 rows; with no recommendations only the login row is left.
            return 3 + recommendUtil.getRecommendItemCount();
        }else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        if(recommendUtil.isHasRecommend()){
            // Login, header and footer rows have no data item; every other position is shifted
            // down by 2 into RecommendUtil, so list position 2 is its item 0.
            if(position == 0 || position == 1 || position == 1 + 1 + recommendUtil.getRecommendItemCount()){
                return null;
            }else {
                return recommendUtil.getItem(position - 2);
            }
        }else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertResult = null;
        int type = getItemViewType(position);
        RecyclerView.ViewHolder holder = null;
        Log.e("Recommend", "getView convertView:" + convertView);
        if (convertView == null) {
            Log.e("Recommend", "onCreateViewHolder viewType:" + type);
            // The same 3 is passed in getItemViewType and added in getViewTypeCount, so these
            // three uses must stay the same.
            if(recommendUtil.isRecommendItemType(type, 3)){
                holder = recommendUtil.onCreateRecommedViewHolder(activity, type, 3);
            }else {
                // 0: login row, 1: recommend header, 2: recommend footer
                switch (type){
                    case 0:
                        convertResult = LayoutInflater.from(activity.getApplicationContext()).inflate(layoutId, null);
                        holder = new LoginViewHolder(convertResult);
                        break;
                    case 1:
                        holder =  recommendUtil.onCreateRecommedHeaderViewHolder(parent);
                        break;
                    case 2:
                        holder = recommendUtil.onCreateRecommedFooterViewHolder(parent);
                        break;
                }
            }
        // A type that matches none of the cases above leaves holder null, and the method then
        // returns null.
        if (holder != null) {
            convertResult = holder.itemView;
            convertResult.setTag(holder);
        }
        }
        //convertView not empty
        else {
            Object tag = convertView.getTag();
            // A recycled view whose tag is not a ViewHolder is returned as it is, with no binding.
            if (tag instanceof RecyclerView.ViewHolder) {
                holder = (RecyclerView.ViewHolder) tag;
            }
            convertResult = convertView;
        }
        if (holder != null) {
            Log.e("Recommend", "onBindViewHolder:" + position + ",type:" + type);
            // Only recommended items are rebound; login, header and footer rows keep what was set
            // up when their holder was created.
            if(recommendUtil.isRecommendItemType(type, 3)){
                // Subtracting 2 maps the list position to RecommendUtil's item index, in the same
                // way getItem does.
                recommendUtil.onBindRecommendViewHolder(holder, position - 1 - 1, activity);
            }
        }
        return convertResult;
    }
    @Override
    public int getItemViewType(int position) {
        if(recommendUtil.isHasRecommend()){
            if(position == 0){
                return 0;
            }else if(position == 1 ) {
                return 1;
            }else if(position == 1 +  1 + recommendUtil.getRecommendItemCount() ) {
                return 2;
            }else {
                return recommendUtil.getRecommendItemType(position - 1 - 1, 3);
            }
        }else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // The list needs every value from getItemViewType to be below this count; local rows use 0
        // to 2, so RecommendUtil's types must fit above them.
        return 3 + recommendUtil.getRecommendTypes();
    }

    /**
     * Holds the login row and wires its message_login_btn button to LoginButtonListener.
     */
    final class LoginViewHolder extends RecyclerView.ViewHolder{
        private Button loginButton;
        public LoginViewHolder(View itemView) {
            super(itemView);
            loginButton  = itemView.findViewById(R.id.message_login_btn);
            loginButton.setOnClickListener(new LoginButtonListener(this,RecommendAdapter.this));
        }
    }
}
