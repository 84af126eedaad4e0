/*
 * Starts the login activity from the recommend adapter's activity when the button in a
 * LoginViewHolder is tapped; the stored holder is not used by the click.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkLoginHelper;

final class LoginButtonListener implements View.OnClickListener {
    final RecommendAdapter.LoginViewHolder holder;
    final RecommendAdapter adapter;

    LoginButtonListener(RecommendAdapter.LoginViewHolder loginViewHolder, RecommendAdapter recommendAdapter) {
        this.holder = loginViewHolder;
        this.adapter = recommendAdapter;
    }

    @Override
    public final void onClick(View view) {
        DeepLinkLoginHelper.startLoginActivity(adapter.activity, null);
    }
}
