/*
 * Profile screen that fetches the user's personal info when its view is created and fills in the
 * level, avatar, course text, body-age digits, weight and one row per recent duty. Results arrive
 * through onResult and are told apart by request id: 1 for the info load and 2 for a duty
 * submission. The submit button is disabled on click. A successful submission triggers a fresh
 * info load, which rebuilds the duty rows and decides the button state again. The score from the
 * last load is kept for the coin screen, and requests tagged with this fragment are cancelled on
 * stop.
 */
package com.eldevan.heyqun.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.RulerView;
import com.eldevan.heyqun.CoinActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.RecodeActivity;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.PersonInfo;
import com.eldevan.heyqun.entity.RecentDutys;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.fw.bind.FieldBinder;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.http.callback.DataCallback;
import app.util.DateUtils;
import app.util2.BitmapCache;

import java.util.Date;

/**
 * 完成首次加载个人中心，显示当前信息，跳转记录页面
 */
public class ProfileFragment extends TrackedFragment implements DataCallback<Object>, View.OnClickListener {
    private static final String[] skipFields = {"", "", "", "", "", "", "", "", "", ""};
    /**
     * Shared queue from AppHelper that carries every request made here; onStop cancels the ones
     * whose tag is this fragment.
     */
    private RequestQueue requestQueue;
    /**
     * Loads the avatar image through the queue and caches the bitmaps in a BitmapCache.
     */
    private ImageLoader imageLoader;
    private View root;
    /**
     * Kept from onCreateView so that onResult can inflate one row per duty into dutyContainer.
     */
    private LayoutInflater inflater;

    private
    @ViewInject(R.id.level_icon)
    ImageView levelIcon;

    private
    @ViewInject(R.id.avatar)
    NetworkImageView avatar;

    private
    @ViewInject(R.id.coin_entry)
    View coinEntry;

    private
    @ViewInject(R.id.experience_entry)
    View experienceEntry;

    private
    @ViewInject(R.id.course_text)
    TextView courseText;

    private
    @ViewInject(R.id.next_course_text)
    TextView nextCourseText;

    private
    @ViewInject(R.id.body_type_icon)
    ImageView bodyTypeIcon;

    private
    @ViewInject(R.id.age_tens_icon)
    ImageView ageTensIcon;

    private
    @ViewInject(R.id.age_ones_icon)
    ImageView ageOnesIcon;

    private
    @ViewInject(R.id.record_entry)
    View recordEntry;

    private
    @ViewInject(R.id.weight_ruler)
    RulerView weightRuler;

    private
    @ViewInject(R.id.submit_button)
    View submitButton;

    private
    @ViewInject(R.id.duty_container)
    LinearLayout dutyContainer;

    /**
     * Score from the last info load, or 0 when the server sent none; it is passed to the coin
     * screen on click.
     */
    private int score;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = AppHelper.getRequestQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        root = inflater.inflate(R.layout.fragment_profile, container, false);
        // Fills the ViewInject fields from root; the listener calls below would fail on null
        // fields if they ran before this.
        ViewInjector.inject(this, root, R.id.class);
        // Starts the info load each time the view is created; the response comes back in onResult
        // with id 1.
        ApiRequests.getPersonInfo(requestQueue, this, 1);
        coinEntry.setOnClickListener(this);
        experienceEntry.setOnClickListener(this);
        recordEntry.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops queued or running requests whose Volley tag is this fragment, so their results do
        // not arrive after the screen stops.
        requestQueue.cancelAll(this);
    }

    // requestId 1: personal info loaded, 2: duty submitted
    @Override
    public void onResult(Object response, int requestId) {
        if(1 == requestId) {
            PersonInfo info = (PersonInfo) response;
            score = (info.getScore() == null) ? 0 : info.getScore().intValue();
            // Cleared first because this branch runs again after each successful submission;
            // without it the duty rows would repeat.
            dutyContainer.removeAllViews();
            Long levelId = info.getLevelId();
            if (levelId != null) {
                // Levels 1 to 6 map to icons; any other level clears the icon.
                setIconResource(levelIcon, levelResource(levelId.intValue()));
            }
            avatar.setImageUrl(info.getShowIcon(), imageLoader);
            courseText.setText(getActivity().getString(R.string.finishedCourseText, info.getCourseNum(), info.getCourseSumHour()));
            nextCourseText.setText(getActivity().getString(R.string.nextCourseText, info.getNextCourseNum(), info.getNextLevel()));
            FieldBinder.bind(root, info, R.id.class, skipFields);

            setIconResource(bodyTypeIcon, mapBodyType(info.getBodyType()));
            Integer bodyAge = info.getBodyAge();
            if (bodyAge != null) {
                // Splits the age into two digit icons, e.g. 37 gives tens 3 and ones 7; from 100
                // up the tens value is 10 or more, which has no icon and clears that image.
                setIconResource(ageTensIcon, digitResource(bodyAge.intValue() / 10));
                setIconResource(ageOnesIcon, digitResource(bodyAge.intValue() % 10));
            }

            weightRuler.setValue(info.getWeight() == null ? 0.0 : info.getWeight().floatValue());
            // Stays true unless a duty dated today has a nonzero isExist, so the button is also
            // enabled when no duty falls on today.
            boolean allSigned = true;
            if (info.getDutys() != null && !info.getDutys().isEmpty()) {
                for (RecentDutys duty : info.getDutys()) {
                    View dutyView = inflater.inflate(R.layout.item_duty, dutyContainer, false);
                    TextView scoreText = (TextView) dutyView.findViewById(R.id.score_text);
                    scoreText.setText(String.valueOf(duty.getScore()));
                    TextView dateText = (TextView) dutyView.findViewById(R.id.date_text);
                    Date date = duty.getDate();
                    if (date != null) {
                        String dateContent = "";
                        // Today's row shows the marker and no date text, tomorrow's row also shows
                        // no date, and other days show month and day.
                        if (DateUtils.isToday(date)) {
                            dutyView.findViewById(R.id.current_indicator).setVisibility(View.VISIBLE);
                            allSigned = (duty.getIsExist().intValue() == 0);
                        } else if (!DateUtils.isTomorrow(date)) {
                            dateContent = DateUtils.formatMonthDay(date);
                        }
                        dateText.setText(dateContent);
                    }

                    // Any duty with a nonzero isExist gets disabled score and date text, whatever
                    // its date.
                    if (duty.getIsExist().intValue() != 0) {
                        scoreText.setEnabled(false);
                        dateText.setEnabled(false);
                    }

                    dutyContainer.addView(dutyView);
                }
            }
            submitButton.setEnabled(allSigned);
        } else if (2 == requestId) {
            Result result = (Result) response;
            if (result.isSuccess()) {
                // On success the info is loaded again, and that load enables or disables the
                // button from today's duty.
                ApiRequests.getPersonInfo(requestQueue, this, 1);
            } else {
                Toast.makeText(getActivity(), result.getResultDesc(), Toast.LENGTH_SHORT).show();
                // Undoes the disable done in onClick so the user can retry.
                submitButton.setEnabled(true);
            }
        }
    }

    private int mapBodyType(String bodyType) {
        return 0;
    }

    /**
     * A resource id of 0 means no icon; clearing the drawable stops an icon from an earlier load
     * from staying on screen.
     */
    private void setIconResource(ImageView iconView, int iconRes) {
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        } else {
            iconView.setImageDrawable(null);
        }
    }

    /**
     * Maps 0 to 9 to digit icons; any other value, including a negative remainder from a negative
     * age, returns 0.
     */
    private int digitResource(int digit) {
        switch (digit) {
            case 0:
                return R.drawable.digit_0_icon;
            case 1:
                return R.drawable.digit_1_icon;
            case 2:
                return R.drawable.digit_2_icon;
            case 3:
                return R.drawable.digit_3_icon;
            case 4:
                return R.drawable.digit_4_icon;
            case 5:
                return R.drawable.digit_5_icon;
            case 6:
                return R.drawable.digit_6_icon;
            case 7:
                return R.drawable.digit_7_icon;
            case 8:
                return R.drawable.digit_8_icon;
            case 9:
                return R.drawable.digit_9_icon;
            default:
                return 0;
        }
    }

    private int levelResource(int integer) {
        switch (integer) {
            case 1:
                return R.drawable.level_1_icon;
            case 2:
                return R.drawable.level_2_icon;
            case 3:
                return R.drawable.level_3_icon;
            case 4:
                return R.drawable.level_4_icon;
            case 5:
                return R.drawable.level_5_icon;
            case 6:
                return R.drawable.level_6_icon;
            default:
                return 0;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if(coinEntry.equals(v)) {
            intent = new Intent(getActivity(), CoinActivity.class);
            intent.putExtra("COIN_NAME", score);
        } else if(experienceEntry.equals(v)) {
            intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("WebTitle", "");
            intent.putExtra("WebUrl", "https://www.studio-app.example/7life/my/empirical/empirical.html");
        } else if(recordEntry.equals(v)) {
            intent = new Intent(getActivity(), RecodeActivity.class);
        } else if(submitButton.equals(v)) {
            // Disabled before sending so that a second tap cannot submit again while request 2 is
            // pending.
            submitButton.setEnabled(false);
            ApiRequests.saveUserDuty(requestQueue, this, 2);
            return;
        } else {
            // A click on any other view starts nothing.
            return;
        }
        // Goes through TrackedFragment's override, which adds the page extra when the target
        // extends BaseActivity.
        startActivity(intent);
    }
}
