/*
 * Shows a menu docked to the bottom, built as a DialogFragment with one row per string. The caller
 * first sets the items and a listener through chained setters, then shows the fragment.
 * onCreateView builds the rows from the list held at that moment, and onResume sets the window's
 * size and position.
 */
package com.dorrivik.shanglian.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorrivik.shanglian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的菜单：每项一行，点一项回调它的位置并关闭，下面是取消。
 */
public class BottomMenuFra extends DialogFragment {

    /**
     * Starts as an empty list, so showing the fragment without setItems gives only the cancel row.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClick onItemClick;

    /**
     * The list is kept by reference, and rows are built from it when the view is created.
     */
    public BottomMenuFra setItems(List<String> items) {
        this.items = items;
        return this;
    }

    public BottomMenuFra setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Asks for no title before the dialog's content is set; the request only works before
        // then.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_bottom_menu, container, false);
        LinearLayout llItems = view.findViewById(R.id.llItems);
        float density = getResources().getDisplayMetrics().density;
        // Each row is a TextView created in code and added to llItems.
        for (int i = 0; i < items.size(); i++) {
            // The index is copied into a final local so each click listener reports its own row.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(items.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, then the listener gets the index of the
                    // tapped row in items.
                    dismiss();
                    if (onItemClick != null) {
                        onItemClick.onItemClick(position);
                    }
                }
            });
            // Row height is 48dp converted to pixels; at density 2.0 that is 96 px, cast down to
            // int.
            llItems.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Window settings are applied here because the dialog's window is available once the
        // fragment resumes.
        super.onResume();
        // 贴底、占满屏宽
        Window window = getDialog().getWindow();
        // A transparent background lets the layout's own background show with no default dialog
        // frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
}
