/*
 * Shows a teacher's detail page: profile fields, gender icon, avatar, skill tags and scores, with
 * an introduction that can be expanded or collapsed. onCreate requests the detail by the
 * TEACHER_ID extra, and onResult fills the views once the data arrives. A pre-draw listener hides
 * the expand button for short introductions, and onClick switches the introduction between two
 * lines and its full length using the expanded flag.
 */
package com.eldevan.heyqun;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eldevan.fw.bind.FieldBinder;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.EvalTeacherType;
import com.eldevan.heyqun.entity.TeacherScore;
import com.eldevan.heyqun.entity.UserTeacherGoodat;
import com.eldevan.heyqun.entity.UserTeacherInfo;

import java.util.List;

public class TeacherActivity extends BaseActivity implements View.OnClickListener, DataCallback<UserTeacherInfo> {

    /**
     * Property names passed to FieldBinder along with contentView and R.id.class.
     */
    private static final String[] profileFieldNames = {"name", "formatTeachDuration", "factions", "experience",
            "sentiment"};

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * False while the introduction is limited to two lines, true while it shows its full length.
     */
    private boolean expanded; //展开标志
    @ViewInject(R.id.back)
    private View backButton;
    @ViewInject(R.id.avatar)
    private NetworkImageView avatarImage;
    @ViewInject(R.id.name)
    private TextView nameText;
    @ViewInject(R.id.intro)
    private TextView introText;
    @ViewInject(R.id.expand)
    private TextView expandButton;
    @ViewInject(R.id.tagContainer)
    private ViewGroup tagContainer;
    @ViewInject(R.id.content)
    private View contentView;

    /**
     * Inflating with the parent but without attaching gives the item the parent's layout params;
     * callers then add it themselves with addView.
     */
    private View inflateItem(int itemId, ViewGroup root, boolean attach) {
        return getLayoutInflater().inflate(itemId, root, attach);
    }

    /**
     * The overall score row is filled only when a TeacherScore exists. Each evaluation type then
     * adds one inflated row, showing its name, its score as text and the same score on a
     * RatingBar, to the detail score list. A null or empty type list adds no rows.
     */
    private void bindScore(View rootView, UserTeacherInfo teacher) {
        TeacherScore score = teacher.getTeacherScore();
        if (score != null) {
            TextView nameView = (TextView) rootView.findViewById(R.id.scoreName);
            nameView.setText(score.getTotalName());
            TextView scoreText = (TextView) rootView.findViewById(R.id.totalScore);
            scoreText.setText(String.valueOf(score.getTotal()));
            RatingBar scoreBar = (RatingBar) rootView.findViewById(R.id.scoreBar);
            scoreBar.setRating(score.getTotal());
        }

        List<EvalTeacherType> items = teacher.getTeacherTypes();
        if (items != null && !items.isEmpty()) {
            ViewGroup scoreList = (ViewGroup) rootView.findViewById(R.id.detailScoreList);

            for (EvalTeacherType item : items) {
                View layout = inflateItem(R.layout.layout_score_item, scoreList, false);

                TextView nameView = (TextView) layout.findViewById(R.id.name);
                nameView.setText(item.getName());

                TextView scoreView = (TextView) layout.findViewById(R.id.score);
                // The score is read both as text and as a float, so one value drives the label and
                // the stars.
                scoreView.setText(item.getScore().toString());

                RatingBar scoreBar = (RatingBar) layout.findViewById(R.id.ratingBar);
                scoreBar.setRating(item.getScore().floatValue());
                scoreList.addView(layout);
            }
        }
    }

    @Override
    public void onResult(UserTeacherInfo result, int id) {
        // A null result leaves the page as laid out.
        if (result != null) {
            FieldBinder.bind(contentView, result, R.id.class, profileFieldNames);
            // Sex "1" gets the male icon; any other value, null included, gets the female icon.
            int genderIcon = "1".equals(result.getSex()) ? R.drawable.icon_male : R.drawable.icon_female;
            nameText.setCompoundDrawablesWithIntrinsicBounds(genderIcon, 0, 0, 0);
            avatarImage.setImageUrl(result.getShowIcon(), imageLoader);

            List<UserTeacherGoodat> tags = result.getTeacherGoodat();
            if (tags != null && !tags.isEmpty()) {
                // One label item is inflated and appended per skill, showing its type and type
                // info.
                for (UserTeacherGoodat tag : tags) {
                    View tagView = inflateItem(R.layout.layout_label_item, tagContainer, false);
                    TextView tagName = (TextView) tagView.findViewById(R.id.tagName);
                    tagName.setText(tag.getType());
                    TextView tagIntro = (TextView) tagView.findViewById(R.id.tagDesc);
                    tagIntro.setText(tag.getTypeInfo());
                    tagContainer.addView(tagView);
                }
            }
            bindScore(contentView, result);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (expandButton.equals(v)) {
            int iconId;
            // Collapsing goes back to two lines. Expanding sets the line count to the text's
            // current line count so the whole introduction shows, and the button text and icon
            // swap to match.
            if (expanded) {
                introText.setLines(2);
                expandButton.setText(R.string.more);
                iconId = R.drawable.icon_expand;
            } else {
                introText.setLines(introText.getLineCount());
                expandButton.setText(R.string.collapse);
                iconId = R.drawable.icon_collapse;
            }
            expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
            // Flipped only after the views change, so the branch above reads the state before this
            // tap.
            expanded = !expanded;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        introText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Runs before every draw, so the button follows the current line count; with fewer
                // than three lines nothing is hidden, so the button is made invisible but keeps
                // its space.
                expandButton.setVisibility(introText.getLineCount() < 3 ? View.INVISIBLE : View.VISIBLE);
                // Returning true lets the draw go ahead.
                return true;
            }
        });
        // A missing TEACHER_ID extra requests id 0.
        ApiRequests.getTeacherDetail(requestQueue, getIntent().getLongExtra("TEACHER_ID", 0L), this);
        backButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops queued requests whose tag is this activity, so no result arrives after the screen
        // stops.
        requestQueue.cancelAll(this);
    }

}
