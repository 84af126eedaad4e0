/*
 * Receives, on the main thread, the list produced by handleCommand. A non-null list is passed to
 * the manager's current listener, while null results, completion and errors are ignored.
 */
package com.jd.lib.message.messagecenter.utils;

import com.jd.lib.message.messagecenter.model.DongDongBoxType;

import java.util.ArrayList;

import rx.Observer;

final class DongDongListObserver implements Observer<ArrayList<DongDongBoxType>> {
    private final DongDongMessageManager manager;

    DongDongListObserver(DongDongMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable throwable) {

    }

    @Override
    public final void onNext(ArrayList<DongDongBoxType> boxTypes) {
        // Any exception thrown by the listener is caught and dropped, so it does not reach the Rx
        // chain.
        try {
            if (boxTypes != null) {
                if (manager.allMessageListener != null) {
                    synchronized (manager.allMessageListener) {
                        manager.allMessageListener.onDDMessageAllReceived(boxTypes);
                    }
                }
            }
        } catch (Throwable e) {

        }
    }
}
