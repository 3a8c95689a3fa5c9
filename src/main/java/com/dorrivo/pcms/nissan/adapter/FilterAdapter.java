/*
 * Renders each FilterBean as a padded 14sp TextView, built in code with no layout file, whose text
 * color shows whether the item is selected.
 */
package com.dorrivo.pcms.nissan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivo.pcms.nissan.bean.FilterBean;
import com.dorrivo.pcms.nissan.utils.ScreenArgument;

import java.util.List;

/**
 * 筛选下拉列表的适配器，选中项显示为蓝色
 */
public class FilterAdapter extends PublicBaseAdapter<FilterBean> {

    public FilterAdapter(Context context, List<FilterBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is only ever a TextView created below, so the cast holds when rows are
        // recycled.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // This is 12 scaled by ScreenArgument.DENSITY; with 2.0 it gives 24 px on each side.
            int padding = (int) (12 * ScreenArgument.DENSITY);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setText(list.get(position).getFilterName());
        // Both branches set a color because a recycled view may still carry the previous row's
        // color.
        if (list.get(position).isSelected()) {
            textView.setTextColor(Color.rgb(42, 151, 244));
        } else {
            textView.setTextColor(Color.rgb(51, 51, 51));
        }
        return textView;
    }
}
