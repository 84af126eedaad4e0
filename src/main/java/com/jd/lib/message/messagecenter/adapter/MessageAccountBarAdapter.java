package com.jd.lib.message.messagecenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.MessageAccountBarType;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class MessageAccountBarAdapter extends RecyclerView.Adapter<MessageAccountBarAdapter.AccountBarViewHolder> {
    private Context context;
    List<MessageAccountBarType> accountBars = new ArrayList<>();
    OnAccountBarSelectedListener listener;

    public final void onBindViewHolder(AccountBarViewHolder holder, int index) {
        if (index < accountBars.size()) {
            if (index == 0) {
                holder.barLine.setVisibility(View.GONE);
            }
            holder.barText.setText(accountBars.get(index).name);
            if ("1".equals(accountBars.get(index).type)) {
                holder.barImage.setVisibility(View.VISIBLE);
            } else {
                holder.barImage.setVisibility(View.GONE);
            }
            holder.barLayout.setOnClickListener(new AccountBarClickListener(this, index));
        }
    }

    public final AccountBarViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View barItem = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.message_account_bar_item, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / accountBars.size(), DPIUtil.dip2px(50.0f));
        barItem.setLayoutParams(layoutParams);
        return new AccountBarViewHolder(barItem);
    }

    public MessageAccountBarAdapter(Context context, ArrayList<MessageAccountBarType> data) {
        this.context = context;
        if (data.size() > 4) {
            accountBars = data.subList(0, 4);
        } else {
            accountBars = data;
        }
    }

    public final int getItemCount() {
        return accountBars.size();
    }

    public final void setListener(OnAccountBarSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAccountBarSelectedListener {
        void onAccountBarSelected(int index, String id, List<MessageAccountBarType> accountBars);
    }

    public final class AccountBarViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView barImage;
        TextView barText;
        View barLine;
        RelativeLayout barLayout;

        public AccountBarViewHolder(View itemView) {
            super(itemView);
            barLayout = itemView.findViewById(R.id.bar_rl);
            barImage = itemView.findViewById(R.id.bar_img);
            barText = itemView.findViewById(R.id.bar_tv);
            barLine = itemView.findViewById(R.id.bar_line);
        }
    }

}
