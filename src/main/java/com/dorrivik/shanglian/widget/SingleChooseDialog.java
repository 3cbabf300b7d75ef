/*
 * A dialog with a title and a single-choice list. It shows the given strings in a ListView through
 * an ArrayAdapter, and tapping a row closes the dialog, then reports that row's index to the
 * listener.
 */
package com.dorrivik.shanglian.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.shanglian.R;

import java.util.List;

/**
 * 单选列表框：点一项回调它的位置并关闭。
 */
public class SingleChooseDialog extends Dialog {

    public SingleChooseDialog(Context context, String title, List<String> items, final OnItemClick onItemClick) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_single_choose);

        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ListView lvItems = findViewById(R.id.lvItems);
        // Each row shows one string in the platform's one-line layout; row positions match the
        // indexes in items.
        lvItems.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback, and a null listener means a tap only
                // closes it.
                dismiss();
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the dialog to four fifths of the screen width.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(lp);
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
}
