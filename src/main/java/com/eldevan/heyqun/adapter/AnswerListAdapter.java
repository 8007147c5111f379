/*
 * Binds each question-and-answer row of a paged list tied to a video id, and fetches pages through
 * the shared API helper. The base adapter supplies the layout, request queue, image loader and
 * video id. loadData requests a page of items and bindView fills a row from a VideoQuestionAnswer.
 * The adapter passes itself as both listener arguments of the request.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.VideoQuestionAnswer;
import com.ta.utdid2.android.utils.StringUtils;

public class AnswerListAdapter extends PagedAdapter {

    public AnswerListAdapter(Context context, RequestQueue requestQueue, ImageLoader imageLoader, long videoId) {
        super(context, R.layout.video_question_answer_item, requestQueue, imageLoader, videoId);
    }

    /**
     * Fills the avatar, nickname, formatted creation time and question text, then shows or hides
     * the reply views. The item is stored as the view's tag so it can be read back from the view
     * later.
     */
    protected View bindView(View view, VideoQuestionAnswer item, int position) {
        view.setTag(item);

        NetworkImageView headerIcon = (NetworkImageView) view.findViewById(R.id.meLine);
        headerIcon.setImageUrl(item.getShowIcon(), imageLoader);

        TextView userNick = (TextView) view.findViewById(R.id.user_nick);
        userNick.setText(item.getNickName());

        TextView questionTime = (TextView) view.findViewById(R.id.question_time);
        questionTime.setText(item.getFormatCreated());

        TextView questionInfo = (TextView) view.findViewById(R.id.question_information);
        questionInfo.setText(item.getQuestion());

        // Both branches set visibility explicitly, so the row never keeps the reply views' state
        // from whatever the view showed before.
        if (!StringUtils.isEmpty(item.getAnswer())) {
            view.findViewById(R.id.teacherText).setVisibility(View.VISIBLE);
            TextView teacherAnswer = (TextView) view.findViewById(R.id.teacherAnswer);
            teacherAnswer.setVisibility(View.VISIBLE);
            // The reply is rendered as HTML: a coloured label followed by the answer text, so any
            // markup inside the answer is interpreted rather than shown literally.
            teacherAnswer.setText(Html.fromHtml(new StringBuffer("<font color=\"#9bbc6d\">老师回复</font>：")
                    .append(item.getAnswer()).toString()));
        }else {
            view.findViewById(R.id.teacherText).setVisibility(View.GONE);
            view.findViewById(R.id.teacherAnswer).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    protected View bindView(View view, Object item, int position) {
        // Casts the base class's untyped item, so any item that is not a VideoQuestionAnswer
        // throws ClassCastException here.
        return bindView(view, (VideoQuestionAnswer) item, position);
    }

    @Override
    protected void loadData(int start, int size, long videoId, int requestCode) {
        ApiRequests.getAllQuestAndAnswer(requestQueue, videoId, start, size, this, this, requestCode);
    }

}
