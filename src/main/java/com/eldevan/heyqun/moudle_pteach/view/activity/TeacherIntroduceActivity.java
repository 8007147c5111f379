/*
 * Shows a teacher's profile from values the caller packs into a Bundle under the "bundle" extra:
 * background and avatar images loaded through a Volley ImageLoader, the name, a teaching message,
 * an experience text that can be collapsed, and one inflated label per faction. onCreate fills
 * everything once, and onStart attaches the click listeners. onClick either closes the screen or
 * toggles the experience text between its first 120 characters and the full string, with the
 * expanded flag recording which state is shown.
 */
package com.eldevan.heyqun.moudle_pteach.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;

import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.RoundNetworkImageView;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;

public class TeacherIntroduceActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.back_view)
    private View backView;

    @ViewInject(R.id.teacher_bg_image)
    private NetworkImageView teacherBgImage;

    @ViewInject(R.id.teacher_icon)
    private RoundNetworkImageView teacherIcon;

    @ViewInject(R.id.teacher_name)
    private TextView teacherName;

    @ViewInject(R.id.teacher_msg)
    private TextView teachMsg;

    @ViewInject(R.id.exp_text)
    private TextView expText;

    @ViewInject(R.id.exapnd_button)
    private TextView expandButton;

    @ViewInject(R.id.exapnd_view)
    private View expandView;

    @ViewInject(R.id.factions_container)
    private ViewGroup factionsContainer;

    /**
     * Full experience text, kept so the expand toggle can switch between the 120-character preview
     * and the whole string; it stays null when no bundle was passed.
     */
    private String experience;        //教学经历

    /**
     * False while the preview is shown; flipped after every tap on the expand button.
     */
    private boolean expanded;   //"展示全部"是否已经展开

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break ;

            case R.id.exapnd_button:
                // Going from collapsed to expanded hides the preview overlay, shows the full text
                // and relabels the button. The else branch cuts the text back to 120 characters;
                // onCreate only shows the button when the text is longer than 120, so the cut
                // always has enough characters.
                if(!expanded) {
                    expandButton.setText("收起");
                    expandView.setVisibility(View.GONE);
                    expText.setText(experience);
                } else {
                    expandView.setVisibility(View.VISIBLE);
                    expText.setText(experience.substring(0, 120));
                    expandButton.setText("展示全部");
                }
                expanded = !expanded;
                break ;

            default: break ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_introduce);
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        // The image loader uses the app-wide request queue plus a bitmap cache, and both network
        // image views load through it.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");

        if (bundle != null) {
            String teacherBgImgUrl =  bundle.getString("teacherBgImgUrl");
            String teacherIconUrl = bundle.getString("teacherIcon");
            String teacherNameStr = bundle.getString("teacherName");
            String teacherMsg = bundle.getString("teacherTeachMsg");
            experience = bundle.getString("teacherExp");
            String factions = bundle.getString("teacherFactions");

            teacherBgImage.setImageUrl(ApiRequests.toAbsoluteUrl(teacherBgImgUrl), imageLoader);
            teacherIcon.setImageUrl(ApiRequests.toAbsoluteUrl(teacherIconUrl), imageLoader);
            teacherName.setText(teacherNameStr + "老师");
            teachMsg.setText(teacherMsg);
            // Only text over 120 characters gets the preview and the expand button. For example,
            // 300 characters shows characters 0 to 119 with both controls visible. Text of 120 or
            // fewer characters, or empty text, is shown as it is with both controls gone.
            if(!TextUtils.isEmpty(experience) && experience.length() > 120) {
                expandButton.setVisibility(View.VISIBLE);
                expandView.setVisibility(View.VISIBLE);
                expText.setText(experience.substring(0, 120));
            } else {
                expandButton.setVisibility(View.GONE);
                expandView.setVisibility(View.GONE);
                expText.setText(experience);
            }

            if(!TextUtils.isEmpty(factions)) {
                // Factions arrive as one string separated by the "、" character, so "A、B、C" yields
                // three labels. Each label is inflated with attachToRoot false and then added
                // explicitly, so the container's layout params apply.
                String[] parts = factions.split("、");
                if(parts.length > 0) {
                    for(int i = 0; i < parts.length; i++) {
                        TextView textViewNew = (TextView)getLayoutInflater().inflate(R.layout.text_view_teacher_faction,
                                factionsContainer, false);
                        textViewNew.setText(parts[i]);
                        factionsContainer.addView(textViewNew);
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached here, after onCreate has bound the injected views.
        backView.setOnClickListener(this);
        expandButton.setOnClickListener(this);
    }
}
