package com.weltetia.common.recommend.forlist;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.MessageCenterLandPageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's product-recommendation list helper: loads recommended products
 * ("recommendList" from the message-centre server replacement) and makes and binds their rows
 * (one row type: name and price; a tap opens the product). onLoaded runs on the main thread after
 * each load.
 */
public class RecommendUtil {

    private final BaseActivity activity;
    private final Runnable onLoaded;
    private final List<JDJSONObject> products = new ArrayList<>();
    private final List<String> exposed = new ArrayList<>();

    public RecommendUtil(BaseActivity activity, Runnable onLoaded) {
        this.activity = activity;
        this.onLoaded = onLoaded;
    }

    /** Loads the recommended products again. */
    public void load() {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("recommendList");
        setting.setHost(HostConfig.getInstance().getHost("recommend_host"));
        setting.setUseFastJsonParser(true);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                final JDJSONArray list = response.getFastJsonObject().optJSONArray("wareList");
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        products.clear();
                        for (int i = 0; list != null && i < list.size(); i++) {
                            products.add(list.getJSONObject(i));
                        }
                        onLoaded.run();
                    }
                });
            }

            @Override
            public void onError(HttpError error) {
                activity.post(onLoaded);
            }
        });
        activity.getHttpGroupaAsynPool().add(setting);
    }

    public boolean isHasRecommend() {
        return !products.isEmpty();
    }

    public int getRecommendItemCount() {
        return products.size();
    }

    public Object getItem(int position) {
        return products.get(position);
    }

    public int getRecommendTypes() {
        return 1;
    }

    public int getRecommendItemType(int position, int offset) {
        return offset;
    }

    public boolean isRecommendItemType(int viewType, int offset) {
        return viewType >= offset;
    }

    public RecyclerView.ViewHolder onCreateRecommedViewHolder(Context context, int viewType, int offset) {
        return new TextHolder(new TextView(context));
    }

    public RecyclerView.ViewHolder onCreateRecommedHeaderViewHolder(ViewGroup parent) {
        TextView header = new TextView(parent.getContext());
        header.setText("为你推荐");
        return new TextHolder(header);
    }

    public RecyclerView.ViewHolder onCreateRecommedFooterViewHolder(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        footer.setText("没有更多了");
        return new TextHolder(footer);
    }

    public void onBindRecommendViewHolder(RecyclerView.ViewHolder holder, int position, final Activity activity) {
        final JDJSONObject product = products.get(position);
        ((TextView) holder.itemView).setText(product.optString("name") + "  ¥" + product.optString("price"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageCenterLandPageUtils.commodityLandingPage(activity, product.optString("wareId"), "", "recommend");
            }
        });
        if (!exposed.contains(product.optString("wareId"))) {
            exposed.add(product.optString("wareId"));
        }
    }

    /** Reports the products shown so far (logged), then starts counting again. */
    public void sendExposureMta() {
        Log.d("RecommendUtil", "exposure " + exposed);
        exposed.clear();
    }

    static final class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(View itemView) {
            super(itemView);
            itemView.setPadding(24, 24, 24, 24);
        }
    }
}
