/*
 * Shows the user's pushed message list and routes a tapped message by its type. initData fetches
 * the list on every resume and replaces the bean and the adapter together. A tap reads its row
 * from that bean and opens the matching screen at once for types "2" and "4"; for type "3" it
 * first asks the server for the clue's owner and status. Every tap also reports the message as
 * read, and a 200 reply reloads the list. In all three requests, code 202 shows the server message
 * and calls Tools.logoutClearInfo.
 */
package com.dorrivo.pcms.nissan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivo.pcms.nissan.BaseActivity;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.adapter.PushInfoAdapter;
import com.dorrivo.pcms.nissan.bean.PushInfoListBean;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.Tools;
import com.dorrivo.pcms.nissan.volley.VolleyCallBack;
import com.dorrivo.pcms.nissan.volley.VolleyUtils;

import org.json.JSONObject;

public class InfoListActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.lv_info)
    ListView lvInfo;
    @Bind(R.id.pb_activity_loading_data)
    ProgressBar pbActivityLoadingData;

    /**
     * Every request URL takes its login key from here; the clue check also reads the stored owner
     * id and customer id.
     */
    private SharedPreferences appSharedPreferences;
    private PushInfoAdapter adapter;
    /**
     * Starts as an empty bean and is replaced only by a successful list load, so the tap handler
     * reads the same list the adapter shows.
     */
    private PushInfoListBean pushInfoListBean = new PushInfoListBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
        // Binding must follow setContentView so the generated binder can find the three views that
        // initView then uses.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Set up in onCreate, before onResume triggers initData, which reads the login key from
        // it.
        appSharedPreferences = getSharedPreferences(AppConstant.PACKAGE_NAME, MODE_PRIVATE);
        lvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row index in an adapter built from this same data list, so it
                // selects the tapped message.
                PushInfoListBean.DataBean db = pushInfoListBean.getData().get(position);
                // Types "2" and "4" open their screens with fields copied from the message. Type
                // "3" must check the clue first, so it navigates only from that request's
                // callback. Any other type opens nothing but is still marked read below.
                if ("2".equals(db.getType())) {
                    // 待跟进待到店
                    Intent intent = new Intent(InfoListActivity.this, WaitDoneActivity.class);
                    intent.putExtra("id", db.getId());
                    intent.putExtra("title", db.getTitle());
                    intent.putExtra("theme", db.getTheme());
                    intent.putExtra("sendTime", db.getSendtime());
                    intent.putExtra("daichuli", db.getContent().getDaichuli());
                    intent.putExtra("daihuifang", db.getContent().getDaihuifang());
                    intent.putExtra("daidaodian", db.getContent().getDaidaodian());
                    startActivity(intent);
                } else if ("3".equals(db.getType())) {
                    // 线索分配
                    updateStatusAndJump(db);
                } else if ("4".equals(db.getType())) {
                    Intent intent = new Intent(InfoListActivity.this, RemindActivity.class);
                    intent.putExtra("id", db.getId());
                    intent.putExtra("title", db.getTitle());
                    intent.putExtra("theme", db.getTheme());
                    intent.putExtra("sendTime", db.getSendtime());
                    intent.putExtra("sender", db.getContent().getSender());
                    intent.putExtra("content", db.getContent().getContent());
                    startActivity(intent);
                }
                // Sent for every tapped row after any navigation has started, so the read report
                // does not wait for the chosen screen.
                String strGetReadUrl = AppConstant.ROOT_ADDRESS + "/app/App_api/getRead?key="
                        + appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, "") + "&id=" + db.getId();
                VolleyUtils.startRequest(strGetReadUrl, null, new VolleyCallBack() {
                    @Override
                    public void httpLoading() {
                    }
                    @Override
                    public void httpSucceed(String result) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            int code = jo.getInt("code");
                            String msg = jo.getString("msg");
                            // A 200 reply reloads the list so the row's read state is fresh. Other
                            // codes and parse errors only print a stack trace.
                            if (202 == code) {
                                Toast.makeText(InfoListActivity.this, msg, Toast.LENGTH_LONG).show();
                                Tools.logoutClearInfo(InfoListActivity.this);
                            } else if (200 == code) {
                                initData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void httpFail(String error) {
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after the user returns from a screen opened
        // by a tap.
        initData();
    }

    private void initData() {
        String strInfoListUrl = AppConstant.ROOT_ADDRESS + "/app/App_api/getMsgList?key="
                + appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, "");
        // The bar stays visible until one of the callbacks hides it.
        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.startRequest(strInfoListUrl, null, new VolleyCallBack() {
            @Override
            public void httpLoading() {
            }
            @Override
            public void httpSucceed(String result) {
                pbActivityLoadingData.setVisibility(View.GONE);
                // The field is replaced only together with the adapter, so a tap indexes the rows
                // shown.
                PushInfoListBean listBean = Tools.fromJsonToObj(result, PushInfoListBean.class);
                // On 200 the new bean and a new adapter are installed together. For example, a
                // reply with three messages gives an adapter of those three, and taps at positions
                // 0 to 2 read from them.
                if (listBean.getCode() == 200) {
                    pushInfoListBean = listBean;
                    adapter = new PushInfoAdapter(InfoListActivity.this, pushInfoListBean.getData());
                    lvInfo.setAdapter(adapter);
                } else if (202 == listBean.getCode()) {
                    Toast.makeText(InfoListActivity.this, listBean.getMsg(), Toast.LENGTH_LONG).show();
                    Tools.logoutClearInfo(InfoListActivity.this);
                } else {
                    // Any other code keeps the previous list and only shows the server message.
                    Toast.makeText(InfoListActivity.this, listBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void httpFail(String error) {
                pbActivityLoadingData.setVisibility(View.GONE);
                Toast.makeText(InfoListActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the server whether a clue message still belongs to this user and is still open before
     * showing its detail page. db is final because the callback reads it later.
     */
    private void updateStatusAndJump(final PushInfoListBean.DataBean db){
        // The id sent is the clue id from the message content, not the message id that the read
        // report uses.
        String strUpdateUrl = AppConstant.ROOT_ADDRESS+ "/app/App_api/getStatus?key="
                + appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, "") +"&id="
                + db.getContent().getClue_id();
        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.startRequest(strUpdateUrl, null, new VolleyCallBack() {
            @Override
            public void httpLoading() {
            }
            @Override
            public void httpSucceed(String result) {
                pbActivityLoadingData.setVisibility(View.GONE);
                try {
                    JSONObject jo = new JSONObject(result);
                    int code = jo.getInt("code");
                    String msg = jo.getString("msg");
                    // A 200 reply has three outcomes. A different owner gives the handed-over
                    // toast. A status outside the three listed values gives the ended toast. Only
                    // when neither applies does the detail page open.
                    if (code == 200){
                        // Read only on success: a 202 or error reply carries no "data".
                        JSONObject data = jo.getJSONObject("data");
                        // Example: if the stored owner id is "17" and the reply's o_uid is "23",
                        // the first toast shows and nothing opens, whatever the status.
                        if (!appSharedPreferences.getString(AppConstant.SP_LOGIN_O_UID_KEY, "")
                                .equals(data.getString("o_uid"))) {
                            Toast.makeText(InfoListActivity.this, "您的该条线索已转交给其他人", Toast.LENGTH_LONG).show();
                        } else if (!"200000".equals(data.getString("o_status")) && !"200001".equals(data.getString("o_status")) && !"200002".equals(data.getString("o_status"))){
                            Toast.makeText(InfoListActivity.this, "您的该条线索已终结", Toast.LENGTH_LONG).show();
                        } else {
                            // The detail URL is a path of customer id, owner id, clue id, status
                            // and the message's o_fail value. For example, customer "5", owner
                            // "17", clue "88", status "200001" and o_fail "0" give
                            // .../detail/5/17/88/200001/0/to_follow_up/1.
                            String url = AppConstant.ROOT_ADDRESS + "/app/Wechat_clue/detail/"
                                    + appSharedPreferences.getString(AppConstant.SP_LOGIN_CUSTOMER_ID_KEY,"")
                                    + "/" + data.getString("o_uid")
                                    + "/" + db.getContent().getClue_id()
                                    + "/" + data.getString("o_status")
                                    + "/" + db.getContent().getO_fail() + "/to_follow_up/1";
                            Intent intent = new Intent(InfoListActivity.this, PushDetailActivity.class);
                            intent.putExtra("id", db.getId());
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    } else if (202 == code){
                        Toast.makeText(InfoListActivity.this, msg, Toast.LENGTH_LONG).show();
                        Tools.logoutClearInfo(InfoListActivity.this);
                    } else {
                        Toast.makeText(InfoListActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A JSON error, such as a 200 reply missing "data" or "o_uid", is only
                    // printed, so the user sees no toast.
                    e.printStackTrace();
                }
            }
            @Override
            public void httpFail(String error) {
                pbActivityLoadingData.setVisibility(View.GONE);
                Toast.makeText(InfoListActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs from the binder's debounced back-row listener and only closes this screen.
     */
    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }
}
