/*
 * Shows one sales lead and lets the user act on it, depending on the screen that opened it.
 * initView reads the lead id, the original adviser id and the source from the Intent, and reads
 * the permission flags from SharedPreferences. It then shows either the assign button or the
 * approve and reject buttons, disabled when the flag is off. requestClueDetail fills two lists in
 * place and refreshes their adapters. The assign and reject buttons load the adviser list once,
 * show it in a picker, and send the chosen adviser to save_assign. Approve posts straight to
 * save_examine. A successful action closes the screen.
 */
package com.dorrivo.pcms.nissan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivo.pcms.nissan.BaseActivity;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.adapter.ClueDetailAdapter;
import com.dorrivo.pcms.nissan.adapter.FollowupRecordAdapter;
import com.dorrivo.pcms.nissan.bean.ClueDetailBean;
import com.dorrivo.pcms.nissan.bean.CluesDetailInfoBean;
import com.dorrivo.pcms.nissan.bean.DataBean;
import com.dorrivo.pcms.nissan.bean.FollowupRecordBean;
import com.dorrivo.pcms.nissan.bean.SellerBean;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.GsonUtils;
import com.dorrivo.pcms.nissan.view.ListViewForScrollView;
import com.dorrivo.pcms.nissan.view.pickview.OptionsPickerView;
import com.dorrivo.pcms.nissan.volley.VolleyCallBack;
import com.dorrivo.pcms.nissan.volley.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CluesDetailActivity extends BaseActivity implements OptionsPickerView.OnOptionsSelectListener, OptionsPickerView.OnOptionsCancelListener {

    @Bind(R.id.lv_clues_detail)
    ListViewForScrollView lvCluesDetail;
    @Bind(R.id.tv_clues_detail_record)
    TextView tvCluesDetailRecord;
    @Bind(R.id.lv_clues_detail_followup_record)
    ListViewForScrollView lvCluesDetailFollowupRecord;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_clues_detail_distribution)
    Button btnCluesDetailDistribution;
    @Bind(R.id.btn_clues_detail_success)
    Button btnCluesDetailSuccess;
    @Bind(R.id.btn_clues_detail_reject)
    Button btnCluesDetailReject;

    /**
     * Preference file named after the package. It holds the login key sent with every request and
     * the two permission flags.
     */
    private SharedPreferences sp;
    private String source;   //此页面的跳转来源  wait_distribution = "待分配   wait_check = "待审核"
    /**
     * Sent back as the assignee when a reviewer cancels the picker, as the reject path in
     * onOptionsCancel shows.
     */
    private String u_id;     //原顾问的id
    private String clue_id;  //线索的id
    private List<CluesDetailInfoBean> clueDetailList = new ArrayList<>();   //线索详情数据集合
    private List<FollowupRecordBean> followupRecordList = new ArrayList<>();  //跟进记录集合
    /**
     * Runs in parallel with adviserList: picker row i is seller i. Set only by a successful
     * adviser request.
     */
    private List<SellerBean> sellerBeen;//保存顾问信息的实体集合
    /**
     * Acts as a cache: once it is non-empty, later button taps reuse it without a network call.
     */
    private ArrayList<String> adviserList = new ArrayList<>(); //保存顾问姓名的集合
    /**
     * Records which button opened the picker, so onOptionsSelect knows whether to assign or
     * reject.
     */
    private View selectedView;          //弹出搜素框的控件
    private ClueDetailAdapter clueDetailAdapter;
    private FollowupRecordAdapter followupRecordAdapter;
    private OptionsPickerView pickerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clues_detail);
        // Must come before initView. Binding calls setOnClickListener, which makes a view
        // clickable again, so the setClickable(false) calls in initView only hold if they run
        // afterwards.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because the request needs clue_id and sp, which initView sets.
        requestClueDetail();

    }

    private void initView() {
        sp = getSharedPreferences(AppConstant.PACKAGE_NAME, MODE_PRIVATE);
        Intent intent = getIntent();
        // Without an Intent all three ids stay null, neither source branch runs, and no action
        // button is made visible.
        if (null != intent) {
            source = intent.getStringExtra("source");
            clue_id = intent.getStringExtra("clue_id");
            u_id = intent.getStringExtra("u_id");
        }
        // Both flags default to false, so a missing flag leaves the action buttons disabled.
        boolean isCanDistribution = sp.getBoolean(AppConstant.SP_LOGIN_DISTRIBUTION_KEY, false);  //判断是否可以分配
        boolean isCanCheck = sp.getBoolean(AppConstant.SP_LOGIN_CHECK_KEY, false);           //判断是否可以审核
        ivLeft.setImageResource(R.mipmap.back_circle);
        tvTitle.setText("线索详情");
        pickerView = new OptionsPickerView(this);
        pickerView.setOnoptionsSelectListener(this);
        pickerView.setOnoptionsCancelListener(this);

        //如果是待分配页面进行如下操作
        if ("wait_distribution".equals(source)) {
            btnCluesDetailDistribution.setVisibility(View.VISIBLE);     //设置分配按钮为可见
            if (!isCanDistribution){     //如果不可以分配，则设置分配按钮不能点击
                btnCluesDetailDistribution.setBackgroundResource(R.drawable.btn_shape_noclick);
                // Clicks are blocked by setClickable(false); the background only marks the button
                // as disabled.
                btnCluesDetailDistribution.setClickable(false);
            }

        }
        //如果是待审核页面进行如下操作
        else if ("wait_check".equals(source)) {
            btnCluesDetailReject.setVisibility(View.VISIBLE);   //设置驳回按钮为可见
            btnCluesDetailSuccess.setVisibility(View.VISIBLE);  //设置审核通过按钮为可见
            if (!isCanCheck){   //如果不可以审核，则设置审核按钮不能点击
                btnCluesDetailReject.setBackgroundResource(R.drawable.btn_shape_noclick);
                btnCluesDetailSuccess.setBackgroundResource(R.drawable.btn_shape_noclick);
                btnCluesDetailSuccess.setClickable(false);
                btnCluesDetailReject.setClickable(false);
            }
        }

        //初始为不显示跟进记录,当数据请求成功时再显示
        tvCluesDetailRecord.setVisibility(View.GONE);
    }

    /**
     * 获取线索详情
     */
    private void requestClueDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", clue_id);
        // Falls back to an empty key when no login key is stored.
        map.put("key", sp.getString(AppConstant.SP_LOGIN_KEY_KEY, ""));
        VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/get_clue_info", map, new VolleyCallBack() {
            @Override
            public void httpLoading() {

            }

            @Override
            public void httpSucceed(String result) {
                DataBean responseResultBean = GsonUtils.GsonToBean(result, DataBean.class);
                // The untyped data field is converted back to JSON so that it can be parsed again
                // as a ClueDetailBean. This happens before the code check.
                String data = GsonUtils.GsonString(responseResultBean.getData());
                if (responseResultBean.getCode() == 200) {
                    tvCluesDetailRecord.setVisibility(View.VISIBLE);
                    ClueDetailBean clueDetailBean = GsonUtils.GsonToBean(data, ClueDetailBean.class);
                    // The lists are emptied and refilled in place because the adapters hold these
                    // same list objects. Assigning new lists would leave the adapters showing
                    // stale data.
                    clueDetailList.clear();   //清空线索详情数据
                    followupRecordList.clear();//清空跟进记录
                    clueDetailList.addAll(clueDetailBean.getList());
                    followupRecordList.addAll(clueDetailBean.getLog());
                    updateUI();
                } else {
                    Toast.makeText(CluesDetailActivity.this, responseResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void httpFail(String error) {
                Toast.makeText(CluesDetailActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateUI() {
        // The first successful load creates and attaches the adapters; a later reload only
        // notifies them.
        if (null == clueDetailAdapter) {
            clueDetailAdapter = new ClueDetailAdapter(this, clueDetailList);
            lvCluesDetail.setAdapter(clueDetailAdapter);
        } else {
            clueDetailAdapter.notifyDataSetChanged();
        }

        if (null == followupRecordAdapter) {
            followupRecordAdapter = new FollowupRecordAdapter(this, followupRecordList);
            lvCluesDetailFollowupRecord.setAdapter(followupRecordAdapter);
        } else {
            followupRecordAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.btn_clues_detail_reject, R.id.btn_clues_detail_distribution, R.id.btn_clues_detail_success, R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clues_detail_distribution:
                // selectedView is set before the adviser request, so the selection callback can
                // tell this path from reject.
                selectedView = btnCluesDetailDistribution;
                pickerView.setTopTile("选择顾问");
                pickerView.setLeftViewText("取消");
                requestAdviserList();
                break;
            case R.id.btn_clues_detail_success:
                // Approval needs no picker and posts immediately.
                requestDealSuccess();
                break;
            case R.id.btn_clues_detail_reject:
                selectedView = btnCluesDetailReject;
                // In reject mode the picker's left button becomes the action for sending the lead
                // back to the original adviser, which onOptionsCancel carries out.
                pickerView.setTopTile("可分配其他顾问");
                pickerView.setLeftViewText("驳回给原顾问");
                requestAdviserList();
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    //弹出搜索框之前先获取顾问数据
    private void requestAdviserList() {
        // The network is only used while the cache is empty. If a fetch returned zero advisers,
        // the next tap fetches again.
        if (adviserList.size() > 0) {
            showPickView(adviserList);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("key", sp.getString(AppConstant.SP_LOGIN_KEY_KEY, ""));
            VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/get_user_work_list", map, new VolleyCallBack() {
                @Override
                public void httpLoading() {

                }

                @Override
                public void httpSucceed(String result) {
                    DataBean responseResultBean = GsonUtils.GsonToBean(result, DataBean.class);
                    String data = GsonUtils.GsonString(responseResultBean.getData());
                    if (responseResultBean.getCode() == 200) {
                        sellerBeen = GsonUtils.jsonToList(data, SellerBean.class);
                        // Rebuilt from sellerBeen in the same order, which keeps picker index and
                        // seller index aligned.
                        adviserList.clear();
                        for (SellerBean bean : sellerBeen) {
                            adviserList.add(bean.getM_name());
                        }
                        showPickView(adviserList);
                    } else {
                        Toast.makeText(CluesDetailActivity.this, responseResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void httpFail(String error) {
                    Toast.makeText(CluesDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void showPickView(ArrayList<String> list) {
        pickerView.setPicker(list);
        // The wheel does not wrap around from the last adviser back to the first.
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.show();
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3) {
        // An empty adviser list still shows the picker (its left button is needed), but picks
        // nobody.
        if (option1 >= sellerBeen.size()) {
            return;
        }
        // Example: with sellers [A id 7, B id 9] and row 1 picked from the assign button, this
        // sends type 1 with uid 9. The same pick from reject sends type 2 with uid 9.
        switch (selectedView.getId()) {
            case R.id.btn_clues_detail_distribution:
                requestDealDistribution(1, sellerBeen.get(option1).getM_id());
                break;
            case R.id.btn_clues_detail_reject:
                requestDealDistribution(2, sellerBeen.get(option1).getM_id());
                break;
        }
    }


    @Override
    public void onOptionsCancel() {
        // Only the review screen treats cancel as a reject to the original adviser. From the
        // assign screen cancel only closes the picker.
        if ("wait_check".equals(source)) {
            requestDealDistribution(2, u_id);   //如果是待审核,点击返回则退回原顾问
        }
    }

    /**
     * 审核成功
     */
    private void requestDealSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", clue_id);
        map.put("key", sp.getString(AppConstant.SP_LOGIN_KEY_KEY, ""));
        VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/save_examine", map, new VolleyCallBack() {
            @Override
            public void httpLoading() {

            }

            @Override
            public void httpSucceed(String result) {
                DataBean responseResultBean = GsonUtils.GsonToBean(result, DataBean.class);
                if (responseResultBean.getCode() == 200) {
                    // On code 200 the screen closes. The server message is shown as a toast
                    // whether or not the call succeeded.
                    finish();
                }
                Toast.makeText(CluesDetailActivity.this, responseResultBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpFail(String error) {
                Toast.makeText(CluesDetailActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 分配线索
     */
    private void requestDealDistribution(int type, String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("cid", clue_id);
        // The type is sent as a decimal string, for example "1" for assign or "2" for reject.
        map.put("type", type + "");
        map.put("key", sp.getString(AppConstant.SP_LOGIN_KEY_KEY, ""));
        VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/save_assign", map, new VolleyCallBack() {
            @Override
            public void httpLoading() {

            }

            @Override
            public void httpSucceed(String result) {
                DataBean responseResultBean = GsonUtils.GsonToBean(result, DataBean.class);
                // Same rule as approval: close only on code 200, but always show the server's
                // message.
                if (responseResultBean.getCode() == 200) {
                    finish();
                }
                Toast.makeText(CluesDetailActivity.this, responseResultBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpFail(String error) {
                Toast.makeText(CluesDetailActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open picker first and leaves the screen only when no picker is showing.
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
