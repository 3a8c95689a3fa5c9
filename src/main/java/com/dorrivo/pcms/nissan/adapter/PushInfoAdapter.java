/*
 * Adapter for the message list. It binds each push entry's title, theme, relative age and unread
 * badge. The age comes from the entry's sendtime, read as seconds and subtracted from the current
 * time in seconds. It is then shown in the largest unit whose count is at least one. Recycled rows
 * are reused through a view holder stored in the tag.
 */
package com.dorrivo.pcms.nissan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.bean.PushInfoListBean;

import java.util.List;

/**
 * 消息数据的Adapter
 */

public class PushInfoAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference, so the caller's changes to this list show after notifyDataSetChanged.
     */
    private List<PushInfoListBean.DataBean> data;

    public PushInfoAdapter(Context mContext, List<PushInfoListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_push_info, null);
            holder = new MyHolder();
            holder.tvInfoName = (TextView) convertView.findViewById(R.id.tv_info_name);
            holder.tvNotRead = (TextView) convertView.findViewById(R.id.tv_not_read);
            holder.tvInfoDescribe = (TextView) convertView.findViewById(R.id.tv_info_describe);
            holder.tvInfoTime = (TextView) convertView.findViewById(R.id.tv_info_time);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        holder.tvInfoName.setText(data.get(position).getTitle());
        holder.tvInfoDescribe.setText(data.get(position).getTheme());
        // sendtime must be a decimal string of seconds, because Long.parseLong throws on null or
        // non-numeric text.
        long time = System.currentTimeMillis() / 1000 - Long.parseLong(data.get(position).getSendtime());
        // Years and months use fixed lengths of 365 and 30 days. Example: an age of 100000 s gives
        // 0 years, 0 months, 1 day and 27 hours, so the row shows the 1-day text.
        int year = (int) (time / (60 * 60 * 24 * 365));
        int month = (int) (time / (60 * 60 * 24 * 30));
        int day = (int) (time / (60 * 60 * 24));
        int hour = (int) (time / (60 * 60));
        int minute = (int) (time / (60));
        // Under 60 s, or with a future sendtime that gives a negative age, no unit is above zero
        // and the just-now text is shown.
        if (year > 0) {
            holder.tvInfoTime.setText(year + "年前");
        } else if (month > 0) {
            holder.tvInfoTime.setText(month + "月前");
        } else if (day > 0) {
            holder.tvInfoTime.setText(day + "天前");
        } else if (hour > 0) {
            holder.tvInfoTime.setText(hour + "小时前");
        } else if (minute > 0) {
            holder.tvInfoTime.setText(minute + "分钟前");
        } else {
            holder.tvInfoTime.setText("刚刚");
        }
        // Only an is_read of exactly "0" shows the badge. Every other value, including null, hides
        // it, which also clears the badge on recycled rows.
        if ("0".equals(data.get(position).getIs_read())) {
            holder.tvNotRead.setVisibility(View.VISIBLE);
        } else {
            holder.tvNotRead.setVisibility(View.GONE);
        }


        return convertView;
    }


    class MyHolder {
        public TextView tvInfoName;
        public TextView tvNotRead;
        public TextView tvInfoDescribe;
        public TextView tvInfoTime;

    }
}
