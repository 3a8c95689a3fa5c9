/*
 * Builds a bottom dialog in code: a bar with a left button, a title and a confirm button, above a
 * single NumberPicker column. setPicker fills the rows with String.valueOf of each item. Confirm
 * dismisses the dialog and reports the row index; the left button dismisses it and calls the
 * cancel listener. Listeners and texts can be changed at any time, because the click handlers read
 * the fields only when clicked.
 */
package com.dorrivo.pcms.nissan.view.pickview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 从底部弹出的单列选择器：左按钮触发取消回调，确定按钮返回选中的行
 */
public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final NumberPicker picker;
    private final TextView tvTitle;
    private final TextView btnLeft;
    private OnOptionsSelectListener optionsSelectListener;
    private OnOptionsCancelListener optionsCancelListener;

    public interface OnOptionsSelectListener {
        /**
         * Only the first index carries a value; option2 and options3 always arrive as 0.
         */
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public interface OnOptionsCancelListener {
        void onOptionsCancel();
    }

    public OptionsPickerView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setBackgroundColor(Color.rgb(248, 248, 248));
        btnLeft = createButton(context, "取消", padding);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.rgb(51, 51, 51));
        TextView btnSubmit = createButton(context, "确定", padding);
        topBar.addView(btnLeft);
        // Zero width with weight 1 gives the title all the space between the two buttons.
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        topBar.addView(btnSubmit);

        picker = new NumberPicker(context);
        // Keeps the picker's inner text field from taking focus, so rows cannot be edited by
        // typing and no keyboard opens.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Must come before setContentView, because requesting a feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Bottom gravity and a full-width layout pin the dialog to the bottom edge, spanning the
        // screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so isShowing is already false inside either listener.
                dialog.dismiss();
                if (optionsCancelListener != null) {
                    optionsCancelListener.onOptionsCancel();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (optionsSelectListener != null) {
                    // The value is the index into the list given to setPicker; for an empty list
                    // it is 0.
                    optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0);
                }
            }
        });
    }

    /**
     * Plain TextViews styled as buttons; they respond once a click listener is set.
     */
    private static TextView createButton(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.rgb(42, 151, 244));
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        String[] values = new String[optionsItems.size()];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf uses toString, and a null item shows as "null".
            values[i] = String.valueOf(optionsItems.get(i));
        }
        if (values.length == 0) {
            // 空列表显示一个空行，确定时返回0
            values = new String[]{""};
        }
        // Clears the old labels first, so the new max is never applied against an older, shorter
        // label array. For example, three items give min 0, max 2 and value 0.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
    }

    public void setSelectOptions(int option1) {
        // NumberPicker clamps an out-of-range value, or wraps it when wrapping is on.
        picker.setValue(option1);
    }

    public void setCyclic(boolean cyclic) {
        picker.setWrapSelectorWheel(cyclic);
    }

    /**
     * 为true时返回键或点击外部可关闭，关闭不触发任何回调
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setTopTile(String title) {
        tvTitle.setText(title);
    }

    public void setLeftViewText(String text) {
        btnLeft.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setOnoptionsCancelListener(OnOptionsCancelListener optionsCancelListener) {
        this.optionsCancelListener = optionsCancelListener;
    }
}
