/*
 * Builds a course detail view once and fills it in two passes: first from the summary VCourse
 * given to the constructor, then again from the full Course the server returns. getView inflates
 * the layout, binds the summary, and requests the full course with this object as listener. When a
 * publisher id is known, it also requests the publisher's evaluations and appends one tag view per
 * entry. Both passes go through bindCourse, which sets the two images, binds the bindFields names
 * and sizes the level bar.
 */
package com.eldevan.heyqun.domain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.FieldBinder;
import com.eldevan.fw.volley.ResponseListener;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.Course;
import com.eldevan.heyqun.entity.UserEval;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.http.HttpUtils;

import java.util.List;

/**
 * 活动详情页
 *
 */
public class CourseDetailPage implements ResponseListener<Course> {
    /**
     * bindCourse receives its data as a plain Object, so this one list is bound against both the
     * VCourse summary and the full Course.
     */
    private static final String[] bindFields = {"title", "levelName", "formatPrice",
            "formatTime", "formatTimeLong", "formatAddress", "formatJuli",
            "suitPerson", "detail", "nickname", "userDetail"};
    private View view;
    private RequestQueue rQueue;
    private ImageLoader imageLoader;
    private VCourse vcourse;
    private LayoutInflater inflater;
    private long courseId;
    /**
     * Null means getView makes no publisher evaluation request.
     */
    private Long userId;// 发布课程用户id
    // 难度栏目真实宽度
    private int levelWidth;

    public CourseDetailPage(Context context, RequestQueue rQueue,
            ImageLoader imageLoader, VCourse vcourse) {
        this.rQueue = rQueue;
        this.imageLoader = imageLoader;
        // Unit width of the level bar in pixels, read once; bindCourse multiplies it by the level.
        levelWidth = context.getResources().getDimensionPixelSize(
                R.dimen.course_level_width);
        inflater = LayoutInflater.from(context);
        this.vcourse = vcourse;
        courseId = vcourse.getId();
        userId = vcourse.getUserId();
    }

    /**
     * 获取页面视图
     */
    public View getView(ViewGroup container) {
        // The view is cached, so inflation and both requests happen on the first call only; later
        // calls return the same view whatever container is passed.
        if (view != null)
            return view;
        // view is assigned before the requests go out, so both response callbacks can reach it.
        view = inflater.inflate(R.layout.course_detail_page, container, false);
        // 先加载基本数据
        bindCourse(view, vcourse, vcourse.getLargeImg(),
                vcourse.getShowIcon(), vcourse.getLevel(), imageLoader);
        // 根据Id到服务器获取完整信息
        HttpUtils.getCourseInfo(rQueue, courseId, this);
        if (userId != null) {
            // 发布用户信息
            HttpUtils.getUserEvalInfo(rQueue, userId,
                    new ResponseListener<List<UserEval>>() {

                        @Override
                        public void onResponse(List<UserEval> evals, int code) {
                            // A null or empty list leaves the userEvals box unchanged; otherwise
                            // each entry's text becomes one more inflated tag.
                            if (evals != null && !evals.isEmpty()) {
                                ViewGroup box = (ViewGroup) view
                                        .findViewById(R.id.userEvals);
                                for (UserEval eval : evals) {
                                    TextView v = (TextView) inflater.inflate(
                                            R.layout.course_detail_tag, box,
                                            false);
                                    v.setText(eval.getInfo());
                                    box.addView(v);
                                }
                            }
                        }
                    }, 0);
        }
        return view;
    }

    // 获取到服务器的课程完整信息
    @Override
    public void onResponse(Course course, int code) {
        // A null course leaves the summary binding in place; the response code is not used.
        if (course != null) {
            this.bindCourse(view, (Object) course, course.getLargeImg(), course.getShowIcon(),
                    course.getLevel(), imageLoader);
        }
    }

    // 绑定课程基本数据
    private void bindCourse(View view, Object data, String imgUrl,
            String iconUrl, int level, ImageLoader imageLoader) {
        // 图片
        NetworkImageView img = (NetworkImageView) view.findViewById(R.id.img);
        img.setImageUrl(imgUrl, imageLoader);
        // 图标
        img = (NetworkImageView) view.findViewById(R.id.icon);
        img.setImageUrl(iconUrl, imageLoader);
        // 课程属性
        FieldBinder.bind(view, data, R.id.class, bindFields);
        // 难度
        TextView levelView = (TextView) view.findViewById(R.id.level);
        ViewGroup.LayoutParams params = levelView.getLayoutParams();
        // For example, levelWidth 20 px and level 3 give a 60 px bar; level 0 gives zero width.
        params.width = levelWidth * level;
        levelView.setLayoutParams(params);
    }
}
