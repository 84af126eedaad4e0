/*
 * Handles a tap on a story card according to its story layout's state. An unclicked card shows
 * loading and opens after one second through StoryClickRunnable, a clicked card opens at once
 * through the adapter's clickListener, and any other state, including the loading state set here,
 * ignores the tap.
 */
package com.jd.lib.message.messagecenter.story;

import android.support.v7.widget.RecyclerView;
import android.view.View;

  final class StoryClickListener implements View.OnClickListener {

    final MessageStoryAdapter         adapter;
    final RecyclerView.ViewHolder     holder;
    final int                         position;


   /**
    * The position is fixed when the card is bound and is later used as the index into the
    * adapter's items.
    */
   StoryClickListener(MessageStoryAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (((MessageStoryAdapter.StoryViewHolder) this.holder).storyLayout.getState()) {
            case UNCLICKED: {
                // show the loading state briefly before opening the story
                ((MessageStoryAdapter.StoryViewHolder)this.holder).storyLayout.setState(MessageStoryLayout.MessageStoryState.LOADING);
                StoryClickRunnable r = new StoryClickRunnable(this);
                this.adapter.handler.removeCallbacks(r);
                this.adapter.handler.postDelayed(r, 1000);
                break;
            }
            case CLICKED: {
                this.adapter.clickListener.onItemClick(this.position);
                break;
            }
            default: {
            }
        }
    }

}
