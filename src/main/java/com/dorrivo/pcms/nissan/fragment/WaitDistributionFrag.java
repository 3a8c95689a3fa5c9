/*
 * Shows the clues still waiting to be assigned, with a time sort toggle, three drop-down filters
 * (grade, car type, channel) and an assign-to-consultant flow. Sort and filter choices live in the
 * shared AppConstant.mWaitDistributionBean, which initData serialises into each list request,
 * while page, isRefresh and isLoadMore carry paging state into the reply callback. Opening a
 * filter calls getFilterConditions to rebuild its option lists, and picking an option writes its
 * id into the bean and reloads from page 1. getSellList fetches consultants for a picker, then
 * onOptionsSelect calls saveAssign, which reloads the list.
 */
package com.dorrivo.pcms.nissan.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.activity.CluesListActivity;
import com.dorrivo.pcms.nissan.adapter.FilterAdapter;
import com.dorrivo.pcms.nissan.adapter.WaitDistributionAdapter;
import com.dorrivo.pcms.nissan.bean.FilterBean;
import com.dorrivo.pcms.nissan.bean.FilterConditionBean;
import com.dorrivo.pcms.nissan.bean.ResponseResultBean;
import com.dorrivo.pcms.nissan.bean.SearchArr;
import com.dorrivo.pcms.nissan.bean.SellerBean;
import com.dorrivo.pcms.nissan.bean.TaskCluesBean;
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
 * 待分配线索
 */
public class WaitDistributionFrag extends LazyFragment implements
        XListView.IXListViewListener,
        OptionsPickerView.OnOptionsSelectListener, OptionsPickerView.OnOptionsCancelListener
{
    /**
     * Main list adapter. It wraps cluesList itself, so initData changes that list in place and
     * then only calls notifyDataSetChanged.
     */
    private WaitDistributionAdapter adapter;
    /**
     * The three filter adapters are first made in initView. getFilterConditions replaces them on
     * each successful reply, and the item click handlers always use whichever adapter is current.
     */
    private FilterAdapter mBuyGradeAdapter;
    private FilterAdapter mCarTypeAdapter;
    private FilterAdapter mChannelAdapter;

    @Bind(R.id.lv_clues)
    XListView mLvClues;

    @Bind(R.id.ll_no_data)
    LinearLayout mLlNoData;

    @Bind(R.id.iv_time)
    ImageView mIvTime;

    @Bind(R.id.iv_buy_grade)
    ImageView mIvBuyGrade;

    @Bind(R.id.tv_buy_grade)
    TextView mTvBuyGrade;

    @Bind(R.id.ll_buy_grade)
    LinearLayout mLlBuyGrade;

    @Bind(R.id.iv_car_type)
    ImageView mIvCarType;

    @Bind(R.id.tv_car_type)
    TextView mTvCarType;

    @Bind(R.id.ll_car_type)
    LinearLayout mLlCarType;

    @Bind(R.id.iv_channel)
    ImageView mIvChannel;

    @Bind(R.id.tv_channel)
    TextView mTvChannel;

    @Bind(R.id.ll_channel)
    LinearLayout mLlChannel;

    @Bind(R.id.ll_buy_grade_selected)
    LinearLayout mLlBuyGradeSelected;

    @Bind(R.id.lv_buy_grade)
    ListView mLvBuyGrade;

    @Bind(R.id.ll_car_type_selected)
    LinearLayout mLlCarTypeSelected;

    @Bind(R.id.lv_car_type)
    ListView mLvCarType;

    @Bind(R.id.ll_channel_selected)
    LinearLayout mLlChannelSelected;

    @Bind(R.id.lv_channel)
    ListView mLvChannel;

    @Bind(R.id.pb_activity_loading_data)
    ProgressBar pbActivityLoadingData;

    /**
     * A new picker is built every time showPickView runs.
     */
    private OptionsPickerView pickerView;
    /**
     * getSellList replaces sellerList with each reply. sellerStringList is rebuilt in the same
     * order, so the index the picker returns points at the matching SellerBean.
     */
    private List<SellerBean> sellerList = new ArrayList<SellerBean>();
    private ArrayList<String> sellerStringList = new ArrayList<String>();
    /**
     * Index of the consultant picked last, or -1 before any pick. showPickView then starts the
     * wheel at 0.
     */
    private int sellerOptions1 = -1;
    /**
     * user_id is set by onOptionsSelect and cid by getSellList. saveAssign sends both.
     */
    private String user_id = "";
    private String cid = "";
    /**
     * Read for the login key sent by getSellList and saveAssign.
     */
    private SharedPreferences appSharedPreferences;

    /**
     * The same list instance is shared with adapter. It is cleared and refilled but never
     * reassigned.
     */
    private List<TaskCluesBean.ListBean> cluesList = new ArrayList<>();
    /**
     * Next page to request, kept as a string. "1" means a reload that replaces the list. After
     * page N succeeds and totalpages exceeds N, it becomes N+1.
     */
    private String page = "1";
    /**
     * isRefresh and isLoadMore tell the reply callback which XListView indicator to stop. If both
     * are true, isRefresh wins.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * A true flag means that filter's option panel is open.
     */
    private boolean isBuyGradeSelected = false;// 意向等级 是否被选中
    private boolean isCarTypeSelected = false;// 车型 是否被选中
    private boolean isChannelSelected = false;// 渠道 是否被选中
    /**
     * false matches the descending time icon that setViewDefault shows.
     */
    private boolean isTimeUp = false;// 时间 是否升序

    /**
     * Holds the last parsed reply. Both initData and getFilterConditions overwrite it.
     */
    private TaskCluesBean mTaskCluesBean = new TaskCluesBean();
    /**
     * Option rows for the three filter panels. After getFilterConditions each list starts with a
     * "全部" row whose id is empty.
     */
    private List<FilterBean> mBuyGradeList = new ArrayList<>();
    private List<FilterBean> mCarTypeData = new ArrayList<>();
    private List<FilterBean> mChannelData = new ArrayList<>();

    /**
     * The first lazyLoad call only clears this flag. Every later call resets the filters and
     * reloads.
     */
    private boolean isFirstInit = true;

    @Override
    protected int setFragLayoutId() {
        return R.layout.frag_wait_distribution;
    }

    @Override
    protected void initView() {

        // The login key used in the assignment requests comes from these preferences.
        appSharedPreferences = getActivity().getSharedPreferences(AppConstant.PACKAGE_NAME, Context.MODE_PRIVATE);

        // Pull-up stays off until a reply reports more pages than the one received.
        mLvClues.setPullLoadEnable(false);
        mLvClues.setXListViewListener(this);
        // The adapter gets this fragment as well as the list it shows.
        adapter = new WaitDistributionAdapter(getActivity(), cluesList, this);
        mLvClues.setAdapter(adapter);

        mBuyGradeAdapter = new FilterAdapter(getActivity(), mBuyGradeList);
        mLvBuyGrade.setAdapter(mBuyGradeAdapter);
        mLvBuyGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 设置该项参数
                AppConstant.mWaitDistributionBean.getSearch_arr().setWant_contact(mBuyGradeList.get(position).getFilterId());
                if (StringHelper.isEmpty(mBuyGradeList.get(position).getFilterId())) {
                    mTvBuyGrade.setText("意向等级");
                    setFilterUnselect(mIvBuyGrade, mTvBuyGrade, mLlBuyGrade, mLlBuyGradeSelected, true);
                } else {
                    mTvBuyGrade.setText(mBuyGradeList.get(position).getFilterName());
                    // setFilterUnselect also hides mLlBuyGradeSelected, which closes the panel, so
                    // the flag below is set to match.
                    setFilterUnselect(mIvBuyGrade, mTvBuyGrade, mLlBuyGrade, mLlBuyGradeSelected, false);
                }
                isBuyGradeSelected = false;

                // Keeps exactly one row marked: first every flag is cleared, then the tapped row
                // is marked.
                for (int i = 0; i < mBuyGradeList.size(); i++) {
                    mBuyGradeList.get(i).setSelected(false);
                }
                mBuyGradeList.get(position).setSelected(true);
                mBuyGradeAdapter.notifyDataSetChanged();

                // 重新获取数据
                page = "1";
                // Page 1 with isRefresh makes the reply replace cluesList and scroll back to the
                // top.
                isRefresh = true;
                initData();
            }
        });

        mCarTypeAdapter = new FilterAdapter(getActivity(), mCarTypeData);
        mLvCarType.setAdapter(mCarTypeAdapter);
        mLvCarType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 设置该项参数
                AppConstant.mWaitDistributionBean.getSearch_arr().setProduct_id(mCarTypeData.get(position).getFilterId());
                if (StringHelper.isEmpty(mCarTypeData.get(position).getFilterId())) {
                    mTvCarType.setText("车型");
                    setFilterUnselect(mIvCarType, mTvCarType, mLlCarType, mLlCarTypeSelected, true);
                } else {
                    mTvCarType.setText(mCarTypeData.get(position).getFilterName());
                    setFilterUnselect(mIvCarType, mTvCarType, mLlCarType, mLlCarTypeSelected, false);
                }
                isCarTypeSelected = false;

                for (int i = 0; i < mCarTypeData.size(); i++) {
                    mCarTypeData.get(i).setSelected(false);
                }
                mCarTypeData.get(position).setSelected(true);
                mCarTypeAdapter.notifyDataSetChanged();

                // 重新获取数据
                page = "1";
                isRefresh = true;
                initData();
            }
        });

        mChannelAdapter = new FilterAdapter(getActivity(), mChannelData);
        mLvChannel.setAdapter(mChannelAdapter);
        mLvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 设置该项参数
                AppConstant.mWaitDistributionBean.getSearch_arr().setChannel_id(mChannelData.get(position).getFilterId());
                if (StringHelper.isEmpty(mChannelData.get(position).getFilterId())) {
                    mTvChannel.setText("渠道");
                    setFilterUnselect(mIvChannel, mTvChannel, mLlChannel, mLlChannelSelected, true);
                } else {
                    mTvChannel.setText(mChannelData.get(position).getFilterName());
                    setFilterUnselect(mIvChannel, mTvChannel, mLlChannel, mLlChannelSelected, false);
                }
                isChannelSelected = false;

                for (int i = 0; i < mChannelData.size(); i++) {
                    mChannelData.get(i).setSelected(false);
                }
                mChannelData.get(position).setSelected(true);
                mChannelAdapter.notifyDataSetChanged();

                // 重新获取数据
                page = "1";
                isRefresh = true;
                initData();
            }
        });

        // 先初始化一个对象
        AppConstant.mWaitDistributionBean = new FilterConditionBean();

        // 初始化图标和字体颜色
        setViewDefault();

        // First load of the list, using the defaults just set.
        page = "1";
        isRefresh = true;
        initData();
    }

    /**
     * Loads one page of clues with the current sort and filters. Page 1 replaces cluesList; a
     * later page is appended to it.
     */
    private void initData() {
        // Hidden while the request runs. The success callback shows it again if the list ends up
        // empty.
        mLlNoData.setVisibility(View.GONE);
        // 加载全部数据
        Map<String, String> params = new HashMap<>();
        params.put("page_index", page);// 当前页数
        // The reply is matched to the page it asked for, since a refresh may be in flight too.
        final String requestPage = page;
        params.put("page_size", "");// 每页大小
        // Sort field, direction and filters are all read from the shared bean, so any change made
        // by onClick or a filter handler applies to the next page too.
        params.put("order_by", AppConstant.mWaitDistributionBean.getOrder_by());// 查询主字段
        params.put("asc_desc", AppConstant.mWaitDistributionBean.getAsc_desc());// 升序/降序
        params.put("search_arr", Tools.toJson(AppConstant.mWaitDistributionBean.getSearch_arr()));// 待搜索条件

        // Both callbacks hide the bar again, unless the view was already unbound.
        pbActivityLoadingData.setVisibility(View.VISIBLE);
        // The callback may run after the view is gone; it stops first if mLvClues is unbound.
        VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/get_dsa_clue_assign_list",
                params, new VolleyCallBack()
                {
                    @Override
                    public void httpLoading() {

                    }

                    @Override
                    public void httpSucceed(String mResult) {
                        if (mLvClues == null) {
                            return;
                        }
                        pbActivityLoadingData.setVisibility(View.GONE);
                        // If mResult is not JSON, the exception is printed and result keeps
                        // whatever its constructor set, so the code check below decides what
                        // happens.
                        ResponseResultBean result = new ResponseResultBean();
                        try {
                            JSONObject jo = new JSONObject(mResult);
                            // optInt returns 0 for a missing code, which fails the 200 check and
                            // leads to the toast branch.
                            result.setCode(jo.optInt("code"));
                            result.setMsg(jo.optString("msg"));
                            result.setData(jo.optString("data"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (result.getCode() == 200) {
                            // getActivity() is cast to CluesListActivity to pass the assign and
                            // examine counts, so this fragment must be hosted by that activity.
                            mTaskCluesBean = Tools.fromJsonToObj(result.getData(), TaskCluesBean.class);
                            ((CluesListActivity) getActivity()).setCluesCount(mTaskCluesBean.getCount().getAssign(), mTaskCluesBean.getCount().getExamine());

                            // Any page other than "1" is appended. Page "1" clears the list first,
                            // so a reload never duplicates rows.
                            if (!"1".equals(requestPage)) {
                                cluesList.addAll(mTaskCluesBean.getList());
                            } else {
                                cluesList.clear();
                                cluesList.addAll(mTaskCluesBean.getList());
                            }

                            // 页数递增
                            if (!StringHelper.isEmpty(mTaskCluesBean.getCount().getTotalpages()) && Integer.parseInt(mTaskCluesBean.getCount().getTotalpages()) > Integer.parseInt(requestPage)) {
                                // Example: with requestPage "2" and totalpages "3", pull-up is
                                // enabled and page becomes "3". With totalpages "2" or empty,
                                // pull-up is turned off and page stays "2".
                                mLvClues.setPullLoadEnable(true);
                                page = (Integer.parseInt(requestPage) + 1) + "";
                            } else {
                                mLvClues.setPullLoadEnable(false);
                            }

                            // initView normally creates the adapter first. This branch covers a
                            // reply that arrives without one.
                            if (adapter == null) {
                                adapter = new WaitDistributionAdapter(getActivity(), cluesList, WaitDistributionFrag.this);
                                mLvClues.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // An empty list shows mLlNoData and makes the list background
                            // transparent. Otherwise the background is opaque white.
                            if (cluesList.size() == 0) {
                                mLlNoData.setVisibility(View.VISIBLE);
                                mLvClues.setBackgroundColor(Color.argb(0, 0, 0, 0));
                            } else {
                                mLlNoData.setVisibility(View.GONE);
                                mLvClues.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            }

                        } else {
                            // Without an attached activity there is no context for the toast, so
                            // the method returns. The refresh indicator is then left as it is.
                            if(getActivity() == null){
                                return;
                            }
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        // The refresh indicator also jumps back to the first row, because page 1
                        // has just replaced the whole list.
                        if (isRefresh) {
                            mLvClues.stopRefresh();
                            isRefresh = false;
                            mLvClues.setSelection(0);
                        } else if (isLoadMore) {
                            mLvClues.stopLoadMore();
                            isLoadMore = false;
                        }
                    }

                    @Override
                    public void httpFail(String error) {
                        // The same unbound-view guard as on success. It matters here too, because
                        // the fail path also touches the progress bar and the list.
                        if (mLvClues == null) {
                            return;
                        }
                        pbActivityLoadingData.setVisibility(View.GONE);
                        // The flags are cleared on failure too, so the next request starts from a
                        // clean state. page stays unchanged, so a retried load-more asks for the
                        // same page.
                        if (isRefresh) {
                            mLvClues.stopRefresh();
                            isRefresh = false;
                        } else if (isLoadMore) {
                            mLvClues.stopLoadMore();
                            isLoadMore = false;
                        }
                        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void lazyLoad() {
        // All panels are marked closed before either branch runs.
        isBuyGradeSelected = false;
        isCarTypeSelected = false;
        isChannelSelected = false;
        if(isFirstInit){
            isFirstInit = false;
        }else {
            // 先初始化一个对象
            AppConstant.mWaitDistributionBean = new FilterConditionBean();

            // 初始化图标和字体颜色
            setViewDefault();

            page = "1";
            isRefresh = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Pending callbacks check mLvClues against this.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ll_time, R.id.ll_buy_grade, R.id.ll_car_type, R.id.ll_channel,
            R.id.ll_buy_grade_selected, R.id.ll_car_type_selected, R.id.ll_channel_selected})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time:
                // Toggles the sort direction. The icon and the bean's asc_desc change together,
                // then the list reloads from page 1. Example: starting from false ("desc"), one
                // tap gives "asc".
                if (isTimeUp) {
                    // 将升序更改为降序
                    // isTimeUp就变成false了
                    isTimeUp = false;
                    mIvTime.setImageResource(R.mipmap.time_down_selected);
                    AppConstant.mWaitDistributionBean.setAsc_desc("desc");
                } else {
                    // 否则将降序改为升序
                    isTimeUp = true;
                    mIvTime.setImageResource(R.mipmap.time_up_selected);
                    AppConstant.mWaitDistributionBean.setAsc_desc("asc");
                }

                // 重新获取数据
                page = "1";
                isRefresh = true;
                initData();
                break;
            case R.id.ll_buy_grade:
                // 如果还没被选中
                if (!isBuyGradeSelected) {
                    // A first tap opens this panel, closes the other two and fetches the option
                    // lists. A second tap closes it, grey if no id is set in the bean and blue if
                    // one is.
                    setFilterSelected(mLlBuyGrade, mLlBuyGradeSelected);
                    isBuyGradeSelected = true;
                    getFilterConditions();
                } else {
                    if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getWant_contact())) {
                        setFilterUnselect(mIvBuyGrade, mTvBuyGrade, mLlBuyGrade, mLlBuyGradeSelected, true);
                    } else {
                        setFilterUnselect(mIvBuyGrade, mTvBuyGrade, mLlBuyGrade, mLlBuyGradeSelected, false);
                    }
                    isBuyGradeSelected = false;
                }
                break;
            case R.id.ll_car_type:
                // 如果还没被选中
                if (!isCarTypeSelected) {
                    setFilterSelected(mLlCarType, mLlCarTypeSelected);
                    isCarTypeSelected = true;
                    getFilterConditions();
                } else {
                    if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getProduct_id())) {
                        setFilterUnselect(mIvCarType, mTvCarType, mLlCarType, mLlCarTypeSelected, true);
                    } else {
                        setFilterUnselect(mIvCarType, mTvCarType, mLlCarType, mLlCarTypeSelected, false);
                    }
                    isCarTypeSelected = false;
                }
                break;
            case R.id.ll_channel:
                // 如果还没被选中
                if (!isChannelSelected) {
                    setFilterSelected(mLlChannel, mLlChannelSelected);
                    isChannelSelected = true;
                    getFilterConditions();
                } else {
                    if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getChannel_id())) {
                        setFilterUnselect(mIvChannel, mTvChannel, mLlChannel, mLlChannelSelected, true);
                    } else {
                        setFilterUnselect(mIvChannel, mTvChannel, mLlChannel, mLlChannelSelected, false);
                    }
                    isChannelSelected = false;
                }
                break;
            // A tap on the open panel's own layout closes it with the same colour rule. When the
            // panel is already closed the tap does nothing.
            case R.id.ll_buy_grade_selected:
                if (isBuyGradeSelected) {
                    if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getWant_contact())) {
                        setFilterUnselect(mIvBuyGrade, mTvBuyGrade, mLlBuyGrade, mLlBuyGradeSelected, true);
                    } else {
                        setFilterUnselect(mIvBuyGrade, mTvBuyGrade, mLlBuyGrade, mLlBuyGradeSelected, false);
                    }
                    isBuyGradeSelected = false;
                }
                break;
            case R.id.ll_car_type_selected:
                if (isCarTypeSelected) {
                    if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getProduct_id())) {
                        setFilterUnselect(mIvCarType, mTvCarType, mLlCarType, mLlCarTypeSelected, true);
                    } else {
                        setFilterUnselect(mIvCarType, mTvCarType, mLlCarType, mLlCarTypeSelected, false);
                    }
                    isCarTypeSelected = false;
                }
                break;
            case R.id.ll_channel_selected:
                if (isChannelSelected) {
                    if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getChannel_id())) {
                        setFilterUnselect(mIvChannel, mTvChannel, mLlChannel, mLlChannelSelected, true);
                    } else {
                        setFilterUnselect(mIvChannel, mTvChannel, mLlChannel, mLlChannelSelected, false);
                    }
                    isChannelSelected = false;
                }
                break;
        }
    }

    /**
     * 选中筛选项
     */
    private void setFilterSelected(LinearLayout relevantLayout, LinearLayout selectedLayout) {
        // Highlights the tapped header and shows its panel, then closes the other two by header
        // id. At most one panel is open after this. Each closed header is coloured from whether
        // the bean holds an id for it.
        relevantLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        selectedLayout.setVisibility(View.VISIBLE);

        switch (relevantLayout.getId()) {
            case R.id.ll_buy_grade:
                if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getProduct_id())) {
                    setFilterUnselect(mIvCarType, mTvCarType, mLlCarType, mLlCarTypeSelected, true);
                } else {
                    setFilterUnselect(mIvCarType, mTvCarType, mLlCarType, mLlCarTypeSelected, false);
                }
                isCarTypeSelected = false;
                if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getChannel_id())) {
                    setFilterUnselect(mIvChannel, mTvChannel, mLlChannel, mLlChannelSelected, true);
                } else {
                    setFilterUnselect(mIvChannel, mTvChannel, mLlChannel, mLlChannelSelected, false);
                }
                isChannelSelected = false;
                break;
            case R.id.ll_car_type:
                if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getWant_contact())) {
                    setFilterUnselect(mIvBuyGrade, mTvBuyGrade, mLlBuyGrade, mLlBuyGradeSelected, true);
                } else {
                    setFilterUnselect(mIvBuyGrade, mTvBuyGrade, mLlBuyGrade, mLlBuyGradeSelected, false);
                }
                isBuyGradeSelected = false;
                if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getChannel_id())) {
                    setFilterUnselect(mIvChannel, mTvChannel, mLlChannel, mLlChannelSelected, true);
                } else {
                    setFilterUnselect(mIvChannel, mTvChannel, mLlChannel, mLlChannelSelected, false);
                }
                isChannelSelected = false;
                break;
            case R.id.ll_channel:
                if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getWant_contact())) {
                    setFilterUnselect(mIvBuyGrade, mTvBuyGrade, mLlBuyGrade, mLlBuyGradeSelected, true);
                } else {
                    setFilterUnselect(mIvBuyGrade, mTvBuyGrade, mLlBuyGrade, mLlBuyGradeSelected, false);
                }
                isBuyGradeSelected = false;
                if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getProduct_id())) {
                    setFilterUnselect(mIvCarType, mTvCarType, mLlCarType, mLlCarTypeSelected, true);
                } else {
                    setFilterUnselect(mIvCarType, mTvCarType, mLlCarType, mLlCarTypeSelected, false);
                }
                isCarTypeSelected = false;
                break;
        }
    }

    /**
     * 取消选中筛选项
     *
     * @param isDefault 设置为false则说明筛选条件不为默认值
     */
    private void setFilterUnselect(ImageView ivTarget, TextView target, LinearLayout relevantLayout, LinearLayout selectedLayout, boolean isDefault) {
        // Grey text for a filter at its default, blue for one with a value. In both cases the
        // header gets a light grey background and the panel is hidden.
        if (isDefault) {
            target.setTextColor(Color.rgb(134, 134, 134));
        } else {
            target.setTextColor(Color.rgb(42, 151, 244));
        }
        relevantLayout.setBackgroundColor(Color.rgb(248, 248, 248));
        selectedLayout.setVisibility(View.GONE);

        // The icon pair is chosen by the ImageView's id, so an ImageView with any other id keeps
        // its current image.
        switch (ivTarget.getId()) {
            case R.id.iv_buy_grade:
                if (isDefault) {
                    ivTarget.setImageResource(R.mipmap.buy_grade_unselect);
                } else {
                    ivTarget.setImageResource(R.mipmap.buy_grade_selected);
                }
                break;
            case R.id.iv_car_type:
                if (isDefault) {
                    ivTarget.setImageResource(R.mipmap.car_type_unselect);
                } else {
                    ivTarget.setImageResource(R.mipmap.car_type_selected);
                }
                break;
            case R.id.iv_channel:
                if (isDefault) {
                    ivTarget.setImageResource(R.mipmap.channel_unselect);
                } else {
                    ivTarget.setImageResource(R.mipmap.channel_selected);
                }
                break;
        }
    }

    /**
     * Puts all four header controls back to their start state: descending time icon, default
     * labels and grey closed filters. Both callers replace the bean just before calling this, so
     * the bean and the views reset together.
     */
    private void setViewDefault() {
        // 初始化时间
        isTimeUp = false;
        mIvTime.setImageResource(R.mipmap.time_down_selected);

        // 初始化意向等级
        isBuyGradeSelected = false;
        mTvBuyGrade.setText("意向等级");
        setFilterUnselect(mIvBuyGrade, mTvBuyGrade, mLlBuyGrade, mLlBuyGradeSelected, true);

        // 初始化车型
        isCarTypeSelected = false;
        mTvCarType.setText("车型");
        setFilterUnselect(mIvCarType, mTvCarType, mLlCarType, mLlCarTypeSelected, true);

        // 初始化渠道
        isChannelSelected = false;
        mTvChannel.setText("渠道");
        setFilterUnselect(mIvChannel, mTvChannel, mLlChannel, mLlChannelSelected, true);
    }

    /**
     * 更新筛选条件
     */
    private void getFilterConditions() {
        // 加载全部数据
        Map<String, String> params = new HashMap<>();
        // Asks the list endpoint for page 1 with a blank SearchArr instead of the current filters.
        // Only search_condt is read from the reply, and cluesList is left unchanged.
        params.put("page_index", "1");// 当前页数
        params.put("page_size", "");// 每页大小
        params.put("order_by", AppConstant.mWaitDistributionBean.getOrder_by());// 查询主字段
        params.put("asc_desc", AppConstant.mWaitDistributionBean.getAsc_desc());// 升序/降序
        params.put("search_arr", Tools.toJson(new SearchArr()));// 待搜索条件

        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/get_dsa_clue_assign_list",
                params, new VolleyCallBack()
                {
                    @Override
                    public void httpLoading() {

                    }

                    @Override
                    public void httpSucceed(String mResult) {
                        if (mLvClues == null) {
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
                            mTaskCluesBean = Tools.fromJsonToObj(result.getData(), TaskCluesBean.class);
                            // 更新意向等级
                            {
                                // Rebuilds the grade rows: "全部" first, then one row per server
                                // option. The row whose id equals the bean's want_contact is
                                // marked. Example: with want_contact empty, no server row matches
                                // and the check below marks "全部" at index 0.
                                mBuyGradeList.clear();
                                FilterBean filterBean;

                                filterBean = new FilterBean();
                                filterBean.setFilterId("");
                                filterBean.setFilterName("全部");
                                mBuyGradeList.add(filterBean);

                                for (TaskCluesBean.SearchCondtBean.WantContactBean bean : mTaskCluesBean.getSearch_condt().getWant_contact()) {
                                    filterBean = new FilterBean();
                                    filterBean.setFilterId(bean.getId());
                                    filterBean.setFilterName(bean.getName());
                                    if (bean.getId().equals(AppConstant.mWaitDistributionBean.getSearch_arr().getWant_contact())) {
                                        filterBean.setSelected(true);
                                    } else {
                                        filterBean.setSelected(false);
                                    }
                                    mBuyGradeList.add(filterBean);
                                }
                                // The size check always passes here, because "全部" was just added.
                                if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getWant_contact()) && mBuyGradeList.size() > 0) {
                                    mBuyGradeList.get(0).setSelected(true);
                                }
                                // A new adapter is set and stored in the field, so the item click
                                // handler's notifyDataSetChanged reaches the adapter now on
                                // screen.
                                mBuyGradeAdapter = new FilterAdapter(getActivity(), mBuyGradeList);
                                mLvBuyGrade.setAdapter(mBuyGradeAdapter);
                            }

                            // 更新车型
                            {
                                // Same rebuild for car types, matched against product_id.
                                mCarTypeData.clear();
                                FilterBean filterBean;

                                filterBean = new FilterBean();
                                filterBean.setFilterId("");
                                filterBean.setFilterName("全部");
                                mCarTypeData.add(filterBean);

                                for (TaskCluesBean.SearchCondtBean.ProductIdBean bean : mTaskCluesBean.getSearch_condt().getProduct_id()) {
                                    filterBean = new FilterBean();
                                    filterBean.setFilterId(bean.getId());
                                    filterBean.setFilterName(bean.getName());
                                    if (bean.getId().equals(AppConstant.mWaitDistributionBean.getSearch_arr().getProduct_id())) {
                                        filterBean.setSelected(true);
                                    } else {
                                        filterBean.setSelected(false);
                                    }
                                    mCarTypeData.add(filterBean);
                                }
                                if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getProduct_id()) && mCarTypeData.size() > 0) {
                                    mCarTypeData.get(0).setSelected(true);
                                }
                                mCarTypeAdapter = new FilterAdapter(getActivity(), mCarTypeData);
                                mLvCarType.setAdapter(mCarTypeAdapter);
                            }

                            // 更新渠道
                            {
                                // Same rebuild for channels, matched against channel_id.
                                mChannelData.clear();
                                FilterBean filterBean;

                                filterBean = new FilterBean();
                                filterBean.setFilterId("");
                                filterBean.setFilterName("全部");
                                mChannelData.add(filterBean);

                                for (TaskCluesBean.SearchCondtBean.ChannelIdBean bean : mTaskCluesBean.getSearch_condt().getChannel_id()) {
                                    filterBean = new FilterBean();
                                    filterBean.setFilterId(bean.getId());
                                    filterBean.setFilterName(bean.getName());
                                    if (bean.getId().equals(AppConstant.mWaitDistributionBean.getSearch_arr().getChannel_id())) {
                                        filterBean.setSelected(true);
                                    } else {
                                        filterBean.setSelected(false);
                                    }
                                    mChannelData.add(filterBean);
                                }
                                if (StringHelper.isEmpty(AppConstant.mWaitDistributionBean.getSearch_arr().getChannel_id()) && mChannelData.size() > 0) {
                                    mChannelData.get(0).setSelected(true);
                                }
                                mChannelAdapter = new FilterAdapter(getActivity(), mChannelData);
                                mLvChannel.setAdapter(mChannelAdapter);
                            }
                        } else if(getActivity() != null){
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void httpFail(String error) {
                        // Unlike the success path, this path toasts with getActivity() without
                        // checking it for null.
                        if (mLvClues == null) {
                            return;
                        }
                        pbActivityLoadingData.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onResume() {
        // Every resume reloads page 1, on top of the loads made by initView and lazyLoad.
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh: back to page 1, and the reply replaces the list.
        page = "1";
        isRefresh = true;
        initData();
    }

    @Override
    public void onLoadMore() {
        // page already holds the next page number from the last successful reply, so it is not
        // changed here.
        isLoadMore = true;
        initData();
    }

    /**
     * 分配线索（获取顾问列表）
     */
    public void getSellList(String cid) {
        // cid is stored for saveAssign. The request sends only the login key, or an empty string
        // if none is saved.
        this.cid = cid;
        Map<String, String> params = new HashMap<>();
        params.put("key", appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, ""));

        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/get_user_work_list",
                params, new VolleyCallBack()
                {
                    @Override
                    public void httpLoading() {

                    }

                    @Override
                    public void httpSucceed(String mResult) {
                        if (mLvClues == null) {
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
                            // The TypeToken keeps the LinkedList<SellerBean> element type so the
                            // JSON array can be parsed into a list.
                            Type listType = new TypeToken<LinkedList<SellerBean>>() {}.getType();
                            sellerList = Tools.fromJsonToList(result.getData(), listType);
                            sellerStringList.clear();
                            // Names are copied in list order, so picker index i names sellerList
                            // entry i.
                            for(int i=0;i<sellerList.size();i++){
                                sellerStringList.add(sellerList.get(i).getM_name());
                            }
                            // An empty consultant list opens no picker and gives no message.
                            if(sellerStringList.size()>0){
                                showPickView(sellerStringList, null);
                            }

                        } else {
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void httpFail(String error) {
                        if (mLvClues == null) {
                            return;
                        }
                        pbActivityLoadingData.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void showPickView(ArrayList<String> optionsItems1, ArrayList<ArrayList<String>> optionsItems2) {
        // The keyboard is hidden first so it cannot cover the picker. The wheel opens at the last
        // chosen consultant.
        Tools.hideSoftKeyboard(getActivity());
        pickerView = new OptionsPickerView<>(getActivity());
        pickerView.setTopTile("选择顾问");
        pickerView.setOnoptionsSelectListener(this);
        pickerView.setOnoptionsCancelListener(this);
        pickerView.setPicker(optionsItems1);
        pickerView.setSelectOptions(sellerOptions1 == -1 ? 0 : sellerOptions1);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.show();
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // The picked index is kept for the next picker and mapped back to sellerList for the
        // consultant id. The assignment is sent at once.
        sellerOptions1 = options1;
        user_id = sellerList.get(options1).getM_id();
        saveAssign();
    }

    @Override
    public void onOptionsCancel() {

    }

    /**
     * 保存分配
     */
    private void saveAssign() {
        // Sends consultant id, clue id, type "1" and the login key.
        Map<String, String> params = new HashMap<>();
        params.put("uid", user_id);// 顾问ID
        params.put("cid", cid);// 线索ID
        params.put("type", "1");
        params.put("key", appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, ""));

        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.postVolley(AppConstant.ROOT_ADDRESS, "/app/clue_app/save_assign",
                params, new VolleyCallBack()
                {
                    @Override
                    public void httpLoading() {

                    }

                    @Override
                    public void httpSucceed(String mResult) {
                        if (mLvClues == null) {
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
                        // The server's message is shown whatever the code is, and the list reloads
                        // from page 1 so it reflects the assignment.
                        Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_LONG).show();
                        onRefresh();
                    }

                    @Override
                    public void httpFail(String error) {
                        // On failure the list is not reloaded. Only the error text is shown.
                        if (mLvClues == null) {
                            return;
                        }
                        pbActivityLoadingData.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                    }
                });
    }

}
