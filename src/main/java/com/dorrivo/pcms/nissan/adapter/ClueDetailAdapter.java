/*
 * List adapter that shows clue detail entries as name/value rows, one row per entry. It uses the
 * context and list held by the base adapter. Recycled rows are reused through a view holder stored
 * in the row's tag, so findViewById runs only when a row is first inflated.
 */
package com.dorrivo.pcms.nissan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.bean.CluesDetailInfoBean;

import java.util.List;

/**
 * 线索详情的adapter
 */

public class ClueDetailAdapter extends PublicBaseAdapter<CluesDetailInfoBean> {

    public ClueDetailAdapter(Context context, List<CluesDetailInfoBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_clue_detail, null);
            holder.tv_clues_detail_name_key = (TextView) convertView.findViewById(R.id.tv_clues_detail_name_key);
            holder.tv_clues_detail_name_value = (TextView) convertView.findViewById(R.id.tv_clues_detail_name_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_clues_detail_name_key.setText(list.get(position).getName());
        holder.tv_clues_detail_name_value.setText(list.get(position).getValue());
        return convertView;
    }

    /**
     * Caches the two text views of a row so that rebinding a recycled row skips the lookups.
     */
    static class ViewHolder {
        public TextView tv_clues_detail_name_key;
        public TextView tv_clues_detail_name_value;
    }
}
