/*
 * Shows the paged list of clues awaiting review and lets the user approve a clue or reassign it.
 * Loading runs through initData, which posts the current page and the sort held in the shared
 * AppConstant.mWaitCheckBean. Its callback fills cluesList, which the adapter holds by reference,
 * advances page and closes whichever pull state isRefresh or isLoadMore names. lazyLoad, onResume,
 * pull-to-refresh, the sort toggle and each finished pass or assignment restart at page 1, while
 * load-more reuses the page the last reply left. getSellList fetches advisors and opens a picker
 * whose choice or cancel ends in saveAssign.
 */
package com.dorrivo.pcms.nissan.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.activity.CluesListActivity;
import com.dorrivo.pcms.nissan.adapter.WaitCheckAdapter;
import com.dorrivo.pcms.nissan.bean.FilterConditionBean;
import com.dorrivo.pcms.nissan.bean.ResponseResultBean;
import com.dorrivo.pcms.nissan.bean.SellerBean;
import com.dorrivo.pcms.nissan.bean.WaitCheckCluesBean;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.StringHelper;
import com.dorrivo.pcms.nissan.utils.Tools;
import com.dorrivo.pcms.nissan.view.pickview.OptionsPickerView;
import com.dorrivo.pcms.nissan.view.xlistview.XListView;
import com.dorrivo.pcms.nissan.volley.VolleyCallBack;
import com.dorrivo.pcms.nissan.volley.VolleyUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @描述 待审核线索列表
 *
 */
public class WaitCheckFrag extends LazyFragment implements XListView.IXListViewListener, OptionsPickerView.OnOptionsSelectListener, OptionsPickerView.OnOptionsCancelListener {
    @Bind(R.id.lv_clues)
    XListView mLvClues;
    @Bind(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @Bind(R.id.iv_time)
    ImageView mIvTime;
    @Bind(R.id.pb_activity_loading_data)
    ProgressBar pbActivityLoadingData;

    private WaitCheckAdapter adapter;// 线索适配器
    private SharedPreferences appSharedPreferences;// 本地轻量级文件存储工具
    /**
     * Advisors from the last getSellList reply; the index picked in onOptionsSelect is used
     * directly on this list, so it must stay in step with sellerStringList.
     */
    private List<SellerBean> sellerList = new ArrayList<>();
    /**
     * Display names built from sellerList in the same order and handed to the picker.
     */
    private ArrayList<String> sellerStringList = new ArrayList<>();
    private OptionsPickerView pickerView;// 销售顾问选择器
    /**
     * Last picked advisor index, kept across pickers as the next starting row; -1 means nothing
     * picked yet, and the picker then opens on row 0.
     */
    private int sellerOptions1 = -1;

    /**
     * User sent by saveAssign: set to the uid passed into getSellList, then replaced by the chosen
     * advisor's id when a row is selected.
     */
    private String user_id = "";
    private String cid = "";

    private List<WaitCheckCluesBean.ListBean> cluesList = new ArrayList<>();
    /**
     * Next page to request, held as a string because it is sent as a request value; only a
     * successful reply that reports more pages moves it forward.
     */
    private String page = "1";// 初始页数
    /**
     * isRefresh and isLoadMore mark which list animation the next reply must stop; if both are
     * set, only the refresh is closed.
     */
    private boolean isRefresh = false;// 是不是刷新
    private boolean isLoadMore = false;// 加载更多
    /**
     * Tracks the sort direction shown by mIvTime; false matches the descending icon set in
     * setViewDefault.
     */
    private boolean isTimeUp = false;// 时间排序是不是升序
    private WaitCheckCluesBean mTaskCluesBean = new WaitCheckCluesBean();

    @Override
    protected int setFragLayoutId() {
        return R.layout.frag_wait_check;
    }

    @Override
    protected void initView() {
        appSharedPreferences = getActivity().getSharedPreferences(AppConstant.PACKAGE_NAME, Context.MODE_PRIVATE);
        mLvClues.setPullLoadEnable(false);// 初始化时无法加载更多
        mLvClues.setXListViewListener(this);// 设置下拉上滑监听
        // The adapter receives cluesList itself, so later edits to that list only need
        // notifyDataSetChanged.
        adapter = new WaitCheckAdapter(getActivity(), cluesList, this);// 初始化线索适配器
        mLvClues.setAdapter(adapter);// 设置适配
    }

    /**
     * 获取待审核线索列表
     */
    private void initData() {
        // The empty view is hidden during loading and shown again only if the reply leaves
        // cluesList empty.
        mLlNoData.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();// 请求参数
        params.put("page_index", page);// 页码
        // The reply is matched to the page it asked for, since a refresh may be in flight too.
        final String requestPage = page;
        params.put("page_size", "");// 行数
        params.put("order_by", AppConstant.mWaitCheckBean.getOrder_by());// 排序字段
        params.put("asc_desc", AppConstant.mWaitCheckBean.getAsc_desc());// 排序方式
        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/get_dsa_clue_examine_list", params, new VolleyCallBack() {
            @Override
            public void httpLoading() {
            }

            @Override
            public void httpSucceed(String mResult) {
                // A reply that arrives after onDestroyView finds the bound views nulled by
                // ButterKnife.unbind and is dropped.
                if (null == mLvClues) {
                    return;
                }
                pbActivityLoadingData.setVisibility(View.GONE);
                ResponseResultBean result = new ResponseResultBean();
                // If the body is not valid JSON, the exception is only logged and result stays as
                // constructed, so the code check below still picks the branch.
                try {
                    JSONObject jo = new JSONObject(mResult);
                    result.setCode(jo.optInt("code"));
                    result.setMsg(jo.optString("msg"));
                    result.setData(jo.optString("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result.getCode() == 200) {
                    // The host activity is cast to CluesListActivity to update its assign and
                    // examine counts, so this fragment works only inside that activity.
                    mTaskCluesBean = Tools.fromJsonToObj(result.getData(), WaitCheckCluesBean.class);
                    ((CluesListActivity) getActivity()).setCluesCount(mTaskCluesBean.getCount().getAssign(), mTaskCluesBean.getCount().getExamine());
                    // A later page is appended; page 1 (refresh or first load) replaces the list,
                    // which the adapter shares by reference.
                    if (!"1".equals(requestPage)) {
                        cluesList.addAll(mTaskCluesBean.getList());
                    } else {
                        cluesList.clear();
                        cluesList.addAll(mTaskCluesBean.getList());
                    }
                    // Example: totalpages "3" with requestPage "1" gives 3 > 1, so load-more is
                    // enabled and page becomes "2"; with requestPage "3", 3 > 3 fails, load-more
                    // is turned off and page stays as it was. An empty totalpages also turns
                    // load-more off.
                    if (!StringHelper.isEmpty(mTaskCluesBean.getCount().getTotalpages()) && Integer.parseInt(mTaskCluesBean.getCount().getTotalpages()) > Integer.parseInt(requestPage)) {// 可以加载更多
                        mLvClues.setPullLoadEnable(true);// 设置加载更多功能可用
                        page = Integer.parseInt(requestPage) + 1 + "";// 页数自加
                    } else {// 不能加载更多
                        mLvClues.setPullLoadEnable(false);// 设置加载更多功能不可用
                    }
                    // The adapter is normally created in initView; this branch covers a reply that
                    // lands while it is still null.
                    if (null == adapter) {
                        adapter = new WaitCheckAdapter(getActivity(), cluesList, WaitCheckFrag.this);// 初始化线索适配器
                        mLvClues.setAdapter(adapter);// 设置适配
                    } else {
                        adapter.notifyDataSetChanged();// 刷新数据
                    }
                    // The check runs on the whole accumulated list, not just the page that
                    // arrived.
                    if (cluesList.size() == 0) {
                        mLlNoData.setVisibility(View.VISIBLE);// 显示无数据布局
                        mLvClues.setBackgroundColor(Color.argb(0, 0, 0, 0));// 无数据时去掉ListView背景颜色
                    } else {
                        mLlNoData.setVisibility(View.GONE);// 隐藏无数据布局
                        mLvClues.setBackgroundColor(Color.argb(255, 255, 255, 255));// 有数据时设置ListView背景颜色为白色
                    }
                } else {
                    // On a server error code the list is left as it was; the null check guards the
                    // toast once the fragment has detached.
                    if (null == getActivity()) {
                        return;
                    }
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Each reply closes only one of the two pull states; after a refresh the list
                // jumps back to the top because page 1 replaced its contents.
                if (isRefresh) {
                    mLvClues.stopRefresh();// 停止刷新
                    isRefresh = false;// 刷新标志位复位
                    mLvClues.setSelection(0);// 滚动到列表顶部
                } else if (isLoadMore) {
                    mLvClues.stopLoadMore();// 停止加载
                    isLoadMore = false;// 加载标志位复位
                }
            }

            @Override
            public void httpFail(String error) {
                if (null == mLvClues) {
                    return;
                }
                pbActivityLoadingData.setVisibility(View.GONE);
                // On failure page is not advanced, so the next load-more asks for the same page
                // again.
                if (isRefresh) {
                    mLvClues.stopRefresh();// 停止刷新
                    isRefresh = false;// 刷新标志位复位
                } else if (isLoadMore) {
                    mLvClues.stopLoadMore();// 停止加载
                    isLoadMore = false;// 加载标志位复位
                }
                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    protected void lazyLoad() {
        // Replacing the shared filter bean resets sort field and direction before the first fetch,
        // and setViewDefault puts the icon back to descending to match.
        AppConstant.mWaitCheckBean = new FilterConditionBean();
        setViewDefault();
        page = "1";// 初始页数
        isRefresh = true;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks on mLvClues in every network callback rely on this unbind clearing the
        // bound fields.
        ButterKnife.unbind(this);
    }

    // 控件点击事件处理
    @OnClick({R.id.ll_time})
    public void onClick(View view) {
        switch (view.getId()) {
            // 按时间排序
            case R.id.ll_time:
                // Each tap flips the direction, writes it into the shared filter bean that
                // initData reads, and reloads from page 1.
                if (isTimeUp) {// 升序 -> 降序
                    isTimeUp = false;
                    mIvTime.setImageResource(R.mipmap.time_down_selected);
                    AppConstant.mWaitCheckBean.setAsc_desc("desc");// 降序
                } else {// 降序 -> 升序
                    isTimeUp = true;
                    mIvTime.setImageResource(R.mipmap.time_up_selected);
                    AppConstant.mWaitCheckBean.setAsc_desc("asc");// 升序
                }
                page = "1";// 初始页数
                isRefresh = true;
                initData();// 重新搜索
                break;
        }
    }

    // 设置控件默认样式
    private void setViewDefault() {
        isTimeUp = false;
        mIvTime.setImageResource(R.mipmap.time_down_selected);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads page 1, which also discards any later pages loaded
        // by scrolling.
        onRefresh();// 刷新
    }

    @Override
    public void onRefresh() {// 下拉刷新
        page = "1";// 初始页数
        isRefresh = true;
        initData();
    }

    @Override
    public void onLoadMore() {// 上滑加载
        // page is left as the last successful reply set it, e.g. "2" after page 1 of three pages.
        isLoadMore = true;
        initData();
    }

    /**
     * 获取销售顾问列表
     */
    public void getSellList(String cid, String uid) {
        // cid and user_id are kept for saveAssign, which runs later from the picker callbacks.
        this.cid = cid;
        this.user_id = uid;
        Map<String, String> params = new HashMap<>();
        // The login key comes from the preferences opened in initView, so initView must have run
        // before this call.
        params.put("key", appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, ""));
        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/get_user_work_list", params, new VolleyCallBack() {
            @Override
            public void httpLoading() {
            }

            @Override
            public void httpSucceed(String mResult) {
                if (null == mLvClues) {
                    return;
                }
                pbActivityLoadingData.setVisibility(View.GONE);
                ResponseResultBean result = new ResponseResultBean();
                try {
                    JSONObject jo = new JSONObject(mResult);
                    result.setCode(jo.optInt("code"));
                    result.setMsg(jo.optString("msg"));
                    result.setData(jo.optString("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result.getCode() == 200) {
                    Type listType = new TypeToken<LinkedList<SellerBean>>() {
                    }.getType();
                    sellerList = Tools.fromJsonToList(result.getData(), listType);
                    sellerStringList.clear();
                    for (int i = 0; i < sellerList.size(); i++) {
                        sellerStringList.add(sellerList.get(i).getM_name());
                    }
                    // The picker opens only when at least one advisor came back; an empty list
                    // ends without any message.
                    if (sellerStringList.size() > 0) {
                        showPickView(sellerStringList, null);
                    }
                } else {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void httpFail(String error) {
                if (null == mLvClues) {
                    return;
                }
                pbActivityLoadingData.setVisibility(View.GONE);
                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showPickView(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items) {
        Tools.hideSoftKeyboard(getActivity());// 隐藏输入法
        // A new picker is built on each call, and both its select and cancel callbacks lead back
        // to this fragment.
        pickerView = new OptionsPickerView<String>(getActivity());
        pickerView.setTopTile("可分配其他顾问");
        pickerView.setLeftViewText("驳回给原顾问");
        pickerView.setOnoptionsSelectListener(this);
        pickerView.setOnoptionsCancelListener(this);
        pickerView.setPicker(options1Items);
        pickerView.setSelectOptions(sellerOptions1 == -1 ? 0 : sellerOptions1);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.show();
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        sellerOptions1 = options1;
        // options1 can index sellerList because sellerStringList was built from it in the same
        // order.
        user_id = sellerList.get(options1).getM_id();
        saveAssign();
    }

    @Override
    public void onOptionsCancel() {
        // Cancelling still saves, using user_id as getSellList stored it, unless an earlier
        // selection replaced it.
        saveAssign();
    }

    /**
     * 保存线索分配或退回
     */
    private void saveAssign() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", user_id);
        params.put("cid", cid);
        params.put("type", "2");
        params.put("key", appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, ""));
        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/save_assign", params, new VolleyCallBack() {
            @Override
            public void httpLoading() {
            }

            @Override
            public void httpSucceed(String mResult) {
                if (null == mLvClues) {
                    return;
                }
                pbActivityLoadingData.setVisibility(View.GONE);
                ResponseResultBean result = new ResponseResultBean();
                try {
                    JSONObject jo = new JSONObject(mResult);
                    result.setCode(jo.optInt("code"));
                    result.setMsg(jo.optString("msg"));
                    result.setData(jo.optString("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The server message is shown whatever the response code, and the list is reloaded
                // from page 1 either way.
                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_LONG).show();
                onRefresh();
            }

            @Override
            public void httpFail(String error) {
                if (null == mLvClues) {
                    return;
                }
                // On a network failure the list is not reloaded and the stored cid and user_id
                // stay in place.
                pbActivityLoadingData.setVisibility(View.GONE);
                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 审核通过
     */
    public void pass(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("key", appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, ""));
        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/save_examine", params, new VolleyCallBack() {
            @Override
            public void httpLoading() {
            }

            @Override
            public void httpSucceed(String mResult) {
                if (null == mLvClues) {
                    return;
                }
                pbActivityLoadingData.setVisibility(View.GONE);
                ResponseResultBean result = new ResponseResultBean();
                try {
                    JSONObject jo = new JSONObject(mResult);
                    result.setCode(jo.optInt("code"));
                    result.setMsg(jo.optString("msg"));
                    result.setData(jo.optString("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // As with saveAssign, the message is shown regardless of the code and the list
                // reloads from page 1, so an approved clue drops out if the server no longer lists
                // it.
                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_LONG).show();
                onRefresh();
            }

            @Override
            public void httpFail(String error) {
                if (null == mLvClues) {
                    return;
                }
                // A failed approval leaves the list untouched; only the spinner is hidden and the
                // error shown.
                pbActivityLoadingData.setVisibility(View.GONE);
                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
            }
        });
    }

}
