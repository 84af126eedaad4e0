package com.weltetia.common.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's list popup: a PopupWindow listing its items (icon, title, red dot) and
 * reporting item clicks by position.
 */
public class JDPopupWindow extends PopupWindow {

    private final ListView listView;
    private final List<ListPopupWindowMoudle> items = new ArrayList<>();

    public JDPopupWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ItemAdapter());
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addContent(List<ListPopupWindowMoudle> content) {
        items.addAll(content);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public void showOrClose(View anchor, int xOff, int yOff) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, xOff, yOff);
        }
    }

    public void showOrCloseAutoFit(View anchor, int xOff, int yOff) {
        showOrClose(anchor, xOff, yOff);
    }

    public void setListViewItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    private final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            ListPopupWindowMoudle item = items.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setPadding(24, 24, 24, 24);
            SimpleDraweeView icon = new SimpleDraweeView(context);
            icon.setImageURI(item.iconUri);
            row.addView(icon, new LinearLayout.LayoutParams(48, 48));
            TextView title = new TextView(context);
            title.setText(item.title);
            title.setTextColor(Color.BLACK);
            title.setPadding(16, 0, 16, 0);
            row.addView(title);
            View dot = new View(context);
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            dot.setBackground(red);
            dot.setVisibility(item.showRedDot ? View.VISIBLE : View.GONE);
            row.addView(dot, new LinearLayout.LayoutParams(16, 16));
            return row;
        }
    }
}
