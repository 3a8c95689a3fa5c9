/*
 * Adapter for clues waiting to be checked. Each row shows the clue's name, phone, failure reason,
 * status and time, with pass and reject buttons. Tapping a row opens CluesDetailActivity for that
 * clue. The buttons hand the clue id back to the WaitCheckFrag given at construction, and reject
 * also hands back the o_uid. On every bind, the buttons are enabled or greyed according to the
 * check flag that WelcomeActivity's login stores in shared preferences.
 */
package com.dorrivo.pcms.nissan.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.activity.CluesDetailActivity;
import com.dorrivo.pcms.nissan.bean.WaitCheckCluesBean;
import com.dorrivo.pcms.nissan.fragment.WaitCheckFrag;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.ScreenArgument;
import com.dorrivo.pcms.nissan.utils.StringHelper;

import java.util.List;

/**
 * 待过滤适配器类
 */

public class WaitCheckAdapter extends BaseAdapter {

    private Context mContext;

    //获取当前登陆的用户本地存储的信息
    private SharedPreferences appSharedPreferences;

    //处理通过与驳回操作的页面
    private WaitCheckFrag mWaitCheckFrag;

    /**
     * Held by reference, so the caller's changes show after notifyDataSetChanged.
     */
    private List<WaitCheckCluesBean.ListBean> data;

    public WaitCheckAdapter(Context mContext, List<WaitCheckCluesBean.ListBean> data, WaitCheckFrag mWaitCheckFrag) {
        this.mContext = mContext;
        this.data = data;

        // Receives the pass and reject actions from every row's buttons.
        this.mWaitCheckFrag = mWaitCheckFrag;

        //获取存储数据
        appSharedPreferences = mContext.getSharedPreferences(AppConstant.PACKAGE_NAME, Context.MODE_PRIVATE);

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
            holder = new MyHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_check_clues, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_fail_reason = (TextView) convertView.findViewById(R.id.tv_fail_reason);
            holder.tv_status_and_time = (TextView) convertView.findViewById(R.id.tv_status_and_time);
            holder.btn_pass = (Button) convertView.findViewById(R.id.btn_pass);
            holder.btn_rejected = (Button) convertView.findViewById(R.id.btn_rejected);
            holder.tv_wait_check_time = (TextView) convertView.findViewById(R.id.tv_wait_check_time);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // Declared final so that the listeners below capture this row's bean. Because each bind
        // replaces the listeners, a recycled row never acts on the clue it showed before.
        final WaitCheckCluesBean.ListBean bean = data.get(position);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tv_name.getLayoutParams();
        // Names longer than 8 characters get a fixed width of 100 times ScreenArgument.DENSITY,
        // for example 300 px when it is 3.0. Shorter names wrap their content. Both branches set a
        // width, so a recycled row resets its size.
        if (bean.getUsername().length() > 8) {
            layoutParams.width = (int) (100 * ScreenArgument.DENSITY);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        holder.tv_name.setLayoutParams(layoutParams);
        holder.tv_name.setText(bean.getUsername());
        holder.tv_phone.setText(bean.getMobile());
        // When StringHelper.isEmpty reports no content, a fixed no-reason text is shown, so the
        // field is never blank.
        if (StringHelper.isEmpty(bean.getContent())) {
            holder.tv_fail_reason.setText("无战败原因");
        } else {
            holder.tv_fail_reason.setText(bean.getContent());
        }
        holder.tv_status_and_time.setText(bean.getStatus());
        holder.tv_wait_check_time.setText(bean.getNow_time());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CluesDetailActivity.class);
                // Passes a wait_check source tag, the clue id and its o_uid as extras to the
                // detail screen.
                intent.putExtra("source", "wait_check");
                intent.putExtra("clue_id", bean.getClue_id());
                intent.putExtra("u_id", bean.getO_uid());
                mContext.startActivity(intent);
            }
        });

        holder.btn_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass goes straight to the fragment with only the clue id.
                mWaitCheckFrag.pass(bean.getClue_id());
            }
        });

        holder.btn_rejected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject calls the fragment's getSellList with the clue id and o_uid instead of
                // rejecting right away.
                mWaitCheckFrag.getSellList(bean.getClue_id(), bean.getO_uid());
            }
        });

        // This must come after the setOnClickListener calls, because setOnClickListener makes a
        // view clickable again and would undo the disabled state. Both branches run on every bind,
        // so a recycled row always reflects the current flag.
        if (appSharedPreferences.getBoolean(AppConstant.SP_LOGIN_CHECK_KEY, false)) {
            //有过滤权限时 按钮的点击事件就是可以点击的
            holder.btn_pass.setClickable(true);
            holder.btn_rejected.setClickable(true);
            holder.btn_pass.setBackgroundResource(R.drawable.corners_btn_bg_blue);
            holder.btn_rejected.setBackgroundResource(R.drawable.corners_btn_bg_yellow);
        } else {
            //没有过滤权限
            holder.btn_pass.setClickable(false);
            holder.btn_rejected.setClickable(false);
            holder.btn_pass.setBackgroundResource(R.drawable.corners_btn_bg_grey);
            holder.btn_rejected.setBackgroundResource(R.drawable.corners_btn_bg_grey);
        }

        return convertView;
    }


    /**
     * Caches one row's views so that rebinding a recycled row skips the lookups.
     */
    class MyHolder {
        public TextView tv_name;
        public TextView tv_phone;
        public TextView tv_fail_reason;
        public TextView tv_status_and_time;
        public Button btn_pass;
        public Button btn_rejected;
        public TextView tv_wait_check_time;
    }
}
