/*
 * Stores each touch's local x, y and screen y in the shared adapter fields, so a following long
 * press can report where the row was touched.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.view.MotionEvent;
import android.view.View;

final class ShieldTouchListener implements View.OnTouchListener {
    final ShieldSubscriptionAdapter adapter;

    ShieldTouchListener(ShieldSubscriptionAdapter shieldSubscriptionAdapter) {
        adapter = shieldSubscriptionAdapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        adapter.touchX = (int) motionEvent.getX();
        adapter.touchY = (int) motionEvent.getY();
        adapter.touchRawY = (int) motionEvent.getRawY();
        // Returning false lets the touch carry on, so the long click can still fire.
        return false;
    }
}
