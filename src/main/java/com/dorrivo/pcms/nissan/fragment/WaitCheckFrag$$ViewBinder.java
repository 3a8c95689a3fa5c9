/*
 * Binds the WaitCheckFrag layout to the fragment. bind looks up four required views by id, casts
 * each to its field type and stores it on the target. It then hangs a debouncing click listener on
 * the time-sort row that forwards to target.onClick. unbind clears those four fields again, so the
 * fragment's network callbacks can tell from a null list view that its views are gone.
 */
package com.dorrivo.pcms.nissan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.view.xlistview.XListView;

/**
 * 待审核线索
 */
public class WaitCheckFrag$$ViewBinder<T extends WaitCheckFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_clues, "field 'mLvClues'");
        target.mLvClues = (XListView) finder.castView(view, R.id.lv_clues, "field 'mLvClues'");
        view = (View) finder.findRequiredView(source, R.id.ll_no_data, "field 'mLlNoData'");
        target.mLlNoData = (LinearLayout) finder.castView(view, R.id.ll_no_data, "field 'mLlNoData'");
        view = (View) finder.findRequiredView(source, R.id.iv_time, "field 'mIvTime'");
        target.mIvTime = (ImageView) finder.castView(view, R.id.iv_time, "field 'mIvTime'");
        view = (View) finder.findRequiredView(source, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
        target.pbActivityLoadingData = (ProgressBar) finder.castView(view, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
        // The ll_time row is looked up only to attach its click listener and is kept in no field,
        // so unbind has nothing of it to clear.
        view = (View) finder.findRequiredView(source, R.id.ll_time, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four bound fields are cleared here; the click listener attached in bind is not
        // removed.
        target.mLvClues = null;
        target.mLlNoData = null;
        target.mIvTime = null;
        target.pbActivityLoadingData = null;
    }
}
