/*
 * Runs after the one-second delay: opens the story at the captured position, sets that item's
 * styleType to 1 and shows CLICKED, so the next tap opens it at once.
 */
package com.jd.lib.message.messagecenter.story;

final class StoryClickRunnable implements Runnable {

    final StoryClickListener  owner;


    StoryClickRunnable(StoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adapter.clickListener.onItemClick(owner.position);
        owner.adapter.items.get(owner.position).styleType = 1;
        ((MessageStoryAdapter.StoryViewHolder)owner.holder).storyLayout.setState(MessageStoryLayout.MessageStoryState.CLICKED);
    }

}
