/*
 * List adapter for follow-up records. Each row shows a record's detail text and time beside a
 * small circle marker. Rows are recycled through a view holder stored in the tag, and the marker
 * is built in code as an oval GradientDrawable instead of coming from a resource.
 */
package com.dorrivo.pcms.nissan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.bean.FollowupRecordBean;

import java.util.List;

/**
 * 跟进记录的adapter
 */

public class FollowupRecordAdapter extends PublicBaseAdapter<FollowupRecordBean> {
    public FollowupRecordAdapter(Context context, List<FollowupRecordBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_followup_record, null);
            holder = new ViewHolder();
            holder.tv_followup_item = (TextView) convertView.findViewById(R.id.tv_followup_item);
            holder.tv_followup_time = (TextView) convertView.findViewById(R.id.tv_followup_time);
            holder.iv_followup_circle = (ImageView) convertView.findViewById(R.id.iv_followup_circle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_followup_item.setText(list.get(position).getDetail());
        holder.tv_followup_time.setText(list.get(position).getDatetime());

        int fillColor;
        // Position 0 gets the blue fill and every other row gets grey, so only the first record in
        // the list's order stands out.
        if (position == 0) {
            fillColor = Color.parseColor("#2A97F4");
        } else {
            fillColor = Color.parseColor("#D5D5D5");
        }
        // A new drawable is built on each bind, so a recycled row never keeps the colour of the
        // position it showed before.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(fillColor);
        holder.iv_followup_circle.setImageDrawable(gd);
        return convertView;
    }


    static class ViewHolder {
        public TextView tv_followup_item;
        public TextView tv_followup_time;
        public ImageView iv_followup_circle;
    }
}
