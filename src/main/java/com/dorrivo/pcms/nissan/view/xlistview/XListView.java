/*
 * Extends ListView with a pull-down header and a load-more footer, each a grey centred TextView
 * inside its own LinearLayout and added as a non-selectable header or footer row. onTouchEvent
 * sizes the header by changing its layout height as the finger moves while the list is at its top.
 * On release it either pins the header at the refresh distance and calls onRefresh, or collapses
 * it. Load-more runs through startLoadMore, reached from a footer tap or from
 * onScrollStateChanged. mPullRefreshing and mPullLoading stay set until the host calls stopRefresh
 * or stopLoadMore.
 */
package com.dorrivo.pcms.nissan.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新和上拉加载更多的ListView。
 * 在顶部下拉超过一定距离后松手触发onRefresh，到达或点击底部触发onLoadMore，
 * 各自在对应的stop方法调用之前只触发一次。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The finger's movement is divided by this before it is added to the header height, so a 90 px
     * drag grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * In dp. getRefreshDistance multiplies it by the display density, so at density 2.0 the header
     * must pass 120 px to arm a refresh.
     */
    private static final int PULL_REFRESH_DELTA = 60;

    private TextView mHeaderView;
    private TextView mFooterView;
    private IXListViewListener mListViewListener;
    /**
     * -1 means there is no reference point. It is set again on DOWN, or on the first event after a
     * reset.
     */
    private float mLastY = -1;
    /**
     * True from a release past the threshold until stopRefresh. While it is true, the header
     * cannot be dragged and a second onRefresh cannot start.
     */
    private boolean mPullRefreshing = false;
    /**
     * Set only through setPullLoadEnable. It gates every path into startLoadMore, the footer tap
     * as well as reaching the bottom.
     */
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * Registers the view as its own scroll listener so onScrollStateChanged sees idle states. The
     * header starts at height 0, so nothing shows until it is pulled.
     */
    private void initWithContext(Context context) {
        setOnScrollListener(this);

        LinearLayout header = new LinearLayout(context);
        mHeaderView = createTipView(context);
        mHeaderView.setText("下拉刷新");
        // setHeaderHeight casts these params to LinearLayout.LayoutParams, which holds only
        // because the TextView sits in this LinearLayout.
        header.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterView = createTipView(context);
        mFooterView.setText("查看更多");
        // The footer stays hidden until setPullLoadEnable(true).
        mFooterView.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is 48 dp tall, converted to pixels with the display density.
        footer.addView(mFooterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
        addFooterView(footer, null, false);
    }

    private TextView createTipView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.rgb(134, 134, 134));
        return textView;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * The label is reset only when no load is pending, so a running load keeps its loading text
     * even if the footer is re-enabled.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!mPullLoading) {
            mFooterView.setText("查看更多");
        }
    }

    /**
     * Collapses the header at once rather than animating it. The drag flag is cleared first, so
     * the next pull can start a new refresh.
     */
    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderView.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setText("查看更多");
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    /**
     * Negative heights are clamped to 0, so pushing up past the top just closes the header.
     */
    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
    }

    private int getRefreshDistance() {
        return (int) (PULL_REFRESH_DELTA * getResources().getDisplayMetrics().density);
    }

    /**
     * The loading flag is set even when no listener is registered, so later loads stay blocked
     * until stopLoadMore.
     */
    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no reference point is set, this event's own position becomes it, so the first delta
        // it yields is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so a positive delta means the finger moved
                // down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Dragging is handled only when the header row is the first visible row. It also
                // needs the header to be already open or the finger to be moving down, which lets
                // an open header be pushed back up.
                if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Example: with the header at 30 px and a finger move of 36 px down, the new
                    // height is 30 + 36 / 1.8 = 50.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    mHeaderView.setText(getHeaderHeight() > getRefreshDistance() ? "松开刷新" : "下拉刷新");
                    // Keeps the list pinned to its top while the header grows. Returning true
                    // keeps ListView from scrolling on this move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // This branch covers UP, CANCEL and every other action, so each ends the gesture
                // and clears the reference point.
                mLastY = -1;
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    // The threshold is strict: a header exactly at the refresh distance collapses
                    // instead of refreshing.
                    if (getHeaderHeight() > getRefreshDistance()) {
                        mPullRefreshing = true;
                        mHeaderView.setText("正在刷新...");
                        // The header is held at the refresh distance for as long as the refresh
                        // runs.
                        setHeaderHeight(getRefreshDistance());
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // DOWN, UP and moves not consumed above still reach ListView, so normal scrolling and row
        // clicks keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * getCount includes the header and footer rows, so the last position is the footer's wrapper;
     * it stays in the list even while its TextView is hidden. startLoadMore's enable check covers
     * that case.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑动停止时已经到达底部，则加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
