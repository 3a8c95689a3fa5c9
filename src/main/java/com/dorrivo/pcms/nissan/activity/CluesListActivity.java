/*
 * Shows the clue list as two tabs, 待分配 and 待审核, each backed by a fragment held by a
 * CluesTabsAdapter built over the TabHost and pager. onCreate fixes portrait mode, binds views,
 * registers the activity with the app's activity manager and builds the tabs; onDestroy
 * unregisters it. setCluesCount writes coloured counts into the tab labels, and setTextWidth then
 * pads the labels to share the strip's width once layout has run. Leaving through the back icon or
 * the BACK key opens WebpageActivity when the screen came from a push, otherwise sets
 * AppConstant.webNeedRefresh, and then finishes.
 */
package com.dorrivo.pcms.nissan.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivo.pcms.nissan.AppApplication;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.adapter.CluesTabsAdapter;
import com.dorrivo.pcms.nissan.fragment.WaitCheckFrag;
import com.dorrivo.pcms.nissan.fragment.WaitDistributionFrag;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.ScreenArgument;
import com.dorrivo.pcms.nissan.utils.StringHelper;
import com.dorrivo.pcms.nissan.utils.Tools;
import com.dorrivo.pcms.nissan.view.NoScrollViewPager;
import com.dorrivo.pcms.nissan.volley.VolleyUtils;

public class CluesListActivity extends FragmentActivity {

    @Bind(R.id.iv_left)
    ImageView mIvLeft;
    @Bind(R.id.tv_title)
    TextView mTvTitle;


    /**
     * Set from the launching intent's isPush extra, defaulting to false; it decides whether
     * leaving opens WebpageActivity.
     */
    private boolean isPush = false; //判断是否是推送
    private TabHost mTabHost;
    private NoScrollViewPager mPager;
    private CluesTabsAdapter adapter;
    private Intent pushIntent;
    /**
     * Kept so setCluesCount can rewrite the tab labels and setTextWidth can measure them.
     */
    private TextView waitCheckTitle;
    private TextView waitDistributionTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Tools.initSystemBar(this, R.color.colorPrimary);


        setContentView(R.layout.activity_clues_list);
        // Binding needs the inflated layout, so it comes after setContentView.
        ButterKnife.bind(this);

        // Paired with popActivity in onDestroy.
        AppApplication.getInstance().getActivityManager().pushActivity(this);
        initView();


    }

    private void initView() {
        mIvLeft.setImageResource(R.mipmap.back);
        mTvTitle.setText("线索列表");

        initTab();

        pushIntent = getIntent();
        if (pushIntent != null) {
            isPush = pushIntent.getBooleanExtra("isPush", false);
        }

    }

    private void initTab() {

        mTabHost = (TabHost) this.findViewById(R.id.tabhost);
        mTabHost.setup();
        mPager = (NoScrollViewPager) findViewById(R.id.pager);

        mPager.setNoScroll(true);

        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        mPager.setOffscreenPageLimit(2);

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        adapter = new CluesTabsAdapter(this, mTabHost, mPager);

        // Each tab gets its own inflated label view, whose text setCluesCount later replaces.
        View waitDistributionView = inflater.inflate(R.layout.top_navigation_item, null);
        waitDistributionTitle = (TextView) waitDistributionView.findViewById(R.id.navigation_title);
        waitDistributionTitle.setText("待分配");
        adapter.addTab(mTabHost.newTabSpec("waitDistribution"), WaitDistributionFrag.class, null, waitDistributionView);


        View waitCheckView = inflater.inflate(R.layout.top_navigation_item, null);
        waitCheckTitle = (TextView) waitCheckView.findViewById(R.id.navigation_title);
        waitCheckTitle.setText("待审核");
        adapter.addTab(mTabHost.newTabSpec("waitCheck"), WaitCheckFrag.class, null, waitCheckView);


        setTextWidth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.getInstance().getActivityManager().popActivity(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Other keys keep their usual handling and leave the screen open.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // BACK from a push opens WebpageActivity; BACK when not from a push sets the refresh flag.
        if (isPush) {
            //从推送过来，点击之后需要跳转到主界面
            Intent intent = new Intent(this, WebpageActivity.class);
            startActivity(intent);
        } else {
            AppConstant.webNeedRefresh = true;
        }

        finish();
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_left)
    public void onClick() {
        if (isPush) {
            //从推送过来，点击之后需要跳转到主界面
            Intent intent = new Intent(this, WebpageActivity.class);
            startActivity(intent);
        } else {
            AppConstant.webNeedRefresh = true;
        }

        finish();

    }

    /**
     * 设置标题上的数量
     */
    public void setCluesCount(String assign, String examine) {

        // Values that StringHelper.isEmpty rejects are shown as 0.
        if (StringHelper.isEmpty(assign)) {
            assign = "0";
        }
        if (StringHelper.isEmpty(examine)) {
            examine = "0";
        }

        ColorStateList csl = ColorStateList.valueOf(0xFF2A97F4);


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("待分配" + "(" + assign + ")");
        // The prefix 待分配( is four characters, so the span starts at index 4 and covers only the
        // count. For example, assign 12 gives 待分配(12) with indexes 4 to 6 coloured. The null
        // family and zero style and size leave the font as it is, so only the colour changes.
        spannableStringBuilder.setSpan(new TextAppearanceSpan(null, 0, 0, csl, null), 4, 4 + assign.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        waitDistributionTitle.setText(spannableStringBuilder);

        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder("待审核" + "(" + examine + ")");
        // Same layout as above: 待审核( is also four characters.
        spannableStringBuilder1.setSpan(new TextAppearanceSpan(null, 0, 0, csl, null), 4, 4 + examine.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        waitCheckTitle.setText(spannableStringBuilder1);


        // New counts change the label widths, so the padding is recomputed.
        setTextWidth();

    }

    private void setTextWidth() {
        // 动态设置标签的宽度
        final TextView[] titleView = new TextView[]{
                waitDistributionTitle,
                waitCheckTitle};
        // 布局完成前mTabHost.getWidth()为0，因此在post中计算
        mTabHost.post(new Runnable() {
            @Override
            public void run() {
                // Base padding is 10dp per side; the total width sums each label's text plus both
                // of its paddings.
                int padding = (int) (10 * ScreenArgument.DENSITY);
                int width = 0;
                for (int i = 0; i < titleView.length; ++i) {
                    final TextView txt = titleView[i];
                    final TextPaint txtPaint = txt.getPaint();
                    width += txtPaint.measureText(txt.getText().toString()) + padding * 2;
                }
                // If the labels already fill or exceed the strip, the padding is left unchanged.
                boolean resizeTabWidth = width < mTabHost.getWidth();    // 文字总长度小于标签的总长度
                if (resizeTabWidth) {
                    // Spare width is split over both labels and both sides. With density 2, texts
                    // of 100 and 120 px and a 500 px strip, width is 300, so padding grows from 20
                    // by 200/2/2 = 50 to 70.
                    padding += (mTabHost.getWidth() - width) / titleView.length / 2;
                }
                for (int i = 0; i < titleView.length; ++i) {
                    final TextView txt = titleView[i];
                    if (resizeTabWidth) {
                        // 10 raw pixels are taken off each side, giving 60 in the example above.
                        txt.setPadding(padding - 10, 0, padding - 10, 0);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Drops pending Volley requests before the default back handling closes the screen.
        VolleyUtils.cancelAllRequest();
        super.onBackPressed();
    }
}
