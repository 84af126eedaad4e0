package com.jd.lib.message.messagecenter.story;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * 门店故事卡片之间的间距
 */
final class MessageStoryItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = DPIUtil.dip2px(parent.getChildAdapterPosition(view) == 0 ? 12 : 6);
    }
}
