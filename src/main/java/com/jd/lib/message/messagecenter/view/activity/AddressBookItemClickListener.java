package com.jd.lib.message.messagecenter.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.message.messagecenter.model.AddressBookModel;
import com.weltetia.common.utils.MessageCenterLandPageUtils;

/**
 * Opens a followed author's page. The list's header (position 0), the title row and the empty
 * row are not authors.
 */
final class AddressBookItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterAddressBookActivity activity;

    AddressBookItemClickListener(MessageCenterAddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int row = position - activity.listView.getHeaderViewsCount();
        if (activity.adapter != null && row > 0 && activity.adapter.getItemViewType(row) == 1) {
            AddressBookModel model = (AddressBookModel) activity.adapter.getItem(row);
            MessageCenterLandPageUtils.jumpToFaxianAuthorPage(activity, String.valueOf(model.authorId));
        }
    }
}
