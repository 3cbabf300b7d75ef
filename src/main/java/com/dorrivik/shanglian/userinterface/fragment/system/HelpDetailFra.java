/*
 * Shows one help question and its answer, both passed in as fragment arguments under
 * "questionTitle" and "answer". onCreateView inflates the layout, binds the two text views and
 * then fills them, so the arguments must be set before the fragment is shown.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;

public class HelpDetailFra extends CommentFragment {

    @BindView(R.id.tvQuestionTitle)
    TextView tvQuestionTitle;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_detail_question, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {

        // getArguments() must not be null here; a missing bundle fails before any text is set.
        String questionTitle = getArguments().getString("questionTitle");
        String answer = getArguments().getString("answer");
        // A missing key leaves the layout's own text in place instead of clearing it.
        if (questionTitle != null) {
            tvQuestionTitle.setText(questionTitle);
        }
        if (answer != null) {
            tvAnswer.setText(answer);
        }

    }

    @Override
    public String getTitleName() {
        return "问题详情";
    }


}
