/*
 * Shows a RecyclerView whose item views never receive touch events and which does not handle them
 * itself. Intercepting routes each gesture to its own onTouchEvent, and returning false there
 * makes dispatch report the event unhandled. The down event therefore passes back to the parent
 * and touch scrolling never starts.
 */
package com.jd.lib.message.messagecenter.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NoTouchRecyclerView extends RecyclerView{

    public NoTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //拦截所有事件，子View收不到触摸事件
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不消费触摸事件
        return false;
    }
}
