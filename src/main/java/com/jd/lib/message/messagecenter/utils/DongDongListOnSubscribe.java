/*
 * Wraps one command string as an Observable source. On subscription it runs the manager's
 * handleCommand on the subscribing thread, emits the result, which may be null, and then
 * completes.
 */
package com.jd.lib.message.messagecenter.utils;

import com.jd.lib.message.messagecenter.model.DongDongBoxType;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

final class DongDongListOnSubscribe implements Observable.OnSubscribe<ArrayList<DongDongBoxType>> {
    private final DongDongMessageManager manager;
    private final String receiveData;

    DongDongListOnSubscribe(DongDongMessageManager manager, String receiveData) {
        this.manager = manager;
        this.receiveData = receiveData;
    }

    @Override
    public final void call(Subscriber<? super ArrayList<DongDongBoxType>> subscriber) {
        subscriber.onNext(manager.handleCommand(receiveData));
        subscriber.onCompleted();
    }
}
