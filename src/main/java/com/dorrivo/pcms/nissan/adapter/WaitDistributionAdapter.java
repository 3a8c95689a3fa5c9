/*
 * Binds a list of task clue items to list rows, reusing row views through a holder that caches
 * each row's child views. Each bind fills in the name, phone, product, channel and time text,
 * sizes the name field, and shows or hides the level label. The distribution button passes the
 * clue id to the owning fragment's getSellList. It is enabled only when a boolean flag in the
 * app's private shared preferences is true. Tapping the row itself opens the clue detail screen.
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
import com.dorrivo.pcms.nissan.bean.TaskCluesBean;
import com.dorrivo.pcms.nissan.fragment.WaitDistributionFrag;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.ScreenArgument;
import com.dorrivo.pcms.nissan.utils.StringHelper;

import java.util.List;

public class WaitDistributionAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Rows are read straight from this list by position, so getCount and getView follow whatever
	 * it holds at the time of the call.
	 */
	private List<TaskCluesBean.ListBean> data;
	private SharedPreferences appSharedPreferences;
	private WaitDistributionFrag mWaitDistributionFrag;
	public WaitDistributionAdapter(Context mContext,
			List<TaskCluesBean.ListBean> data,
			WaitDistributionFrag mWaitDistributionFrag) {
		this.mContext = mContext;
		this.data = data;
		this.mWaitDistributionFrag = mWaitDistributionFrag;
		// The preferences file is opened once here, but the flag is read again on every bind, so a
		// change to it shows on the next redraw.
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
		final MyHolder holder;
		// A new row is inflated only when no recycled view is offered. Recycled views carry their
		// holder in the tag, which avoids repeating the findViewById calls.
		if(convertView == null){
			holder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_distribution_clues, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_car_type = (TextView) convertView.findViewById(R.id.tv_car_type);
			holder.tv_source_and_time = (TextView) convertView.findViewById(R.id.tv_source_and_time);
			holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
			holder.btn_distribution = (Button) convertView.findViewById(R.id.btn_distribution);
			holder.tv_wait_distribution_time = (TextView) convertView.findViewById(R.id.tv_wait_distribution_time);
			convertView.setTag(holder);
		}else{
			holder = (MyHolder) convertView.getTag();
		}
		final TaskCluesBean.ListBean bean = data.get(position);
		RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) holder.tv_name.getLayoutParams();
		// Names longer than 8 characters get a fixed width of 125 dp scaled by the screen density,
		// for example 250 px at a density of 2.0. Shorter names wrap their content. The else
		// branch is needed because a recycled row may still carry the fixed width.
		if (bean.getUsername().length() > 8){
			params.width = (int) (125 * ScreenArgument.DENSITY);
		}else {
			params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		}
		holder.tv_name.setLayoutParams(params);
		holder.tv_name.setText(bean.getUsername());
		holder.tv_phone.setText(bean.getMobile());
		// An empty product name falls back to a fixed placeholder text.
		if (StringHelper.isEmpty(bean.getProduct_name())){
			holder.tv_car_type.setText("无意向车型");
		}else {
			holder.tv_car_type.setText(bean.getProduct_name());
		}
		holder.tv_source_and_time.setText(bean.getChannel_name() + "/");
		holder.tv_wait_distribution_time.setText(bean.getNow_time());
		// Visibility is set in both branches so that a label hidden for one item reappears when
		// the recycled row shows the next item.
		if (StringHelper.isEmpty(bean.getWant_contact())){
			holder.tv_level.setVisibility(View.GONE);
		}else {
			holder.tv_level.setVisibility(View.VISIBLE);
			holder.tv_level.setText(bean.getWant_contact());
		}
		// The listener captures this row's bean, so each bind replaces the target left over from
		// the row's previous item.
		holder.btn_distribution.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWaitDistributionFrag.getSellList(bean.getClue_id());
			}
		});
		// setClickable must come after setOnClickListener, because attaching a listener makes a
		// view clickable again. Swapping the two would let the grey button still fire.
		if (appSharedPreferences.getBoolean(AppConstant.SP_LOGIN_DISTRIBUTION_KEY, false)){
			holder.btn_distribution.setClickable(true);
			holder.btn_distribution.setBackgroundResource(R.drawable.corners_btn_bg_blue);
		}else {
			holder.btn_distribution.setClickable(false);
			holder.btn_distribution.setBackgroundResource(R.drawable.corners_btn_bg_grey);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen receives a source tag, the clue id and the owner id taken from
				// o_uid.
				Intent intent = new Intent(mContext, CluesDetailActivity.class);
				intent.putExtra("source","wait_distribution");
				intent.putExtra("clue_id", bean.getClue_id());
				intent.putExtra("u_id", bean.getO_uid());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	class MyHolder{
		public TextView tv_name;
		public TextView tv_phone;
		public TextView tv_car_type;
		public TextView tv_source_and_time;
		public TextView tv_level;
		public Button btn_distribution;
		public TextView tv_wait_distribution_time;
	}
}
