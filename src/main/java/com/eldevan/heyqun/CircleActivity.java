/*
 * Shows one social post passed in the intent extra "SnsDynamic", reloads it from the server, and
 * lets a logged-in user like it, comment on it and reply to comments. Two paged adapters feed two
 * lists that the tabs switch between. The disabled tab marks the visible list, and pull down or
 * pull up acts only on that list's adapter. onResult dispatches on request id: 1 post details, 2
 * new comment, 3 reply, 4 like toggle. replyToCommentId and replyToId are set by the reply buttons
 * and read on send, and they decide whether a comment or a reply is posted.
 */
package com.eldevan.heyqun;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;
import app.util.DisplayUtils;
import app.util2.BitmapCache;

import com.eldevan.fw.bind.FieldBinder;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.ObservableScrollView;
import com.eldevan.fw.view.PullToRefreshScrollView;
import com.eldevan.heyqun.adapter.CommentAdapter;
import com.eldevan.heyqun.adapter.LikeAdapter;
import com.eldevan.heyqun.adapter.PagedAdapter;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.SnsComment;
import com.eldevan.heyqun.entity.SnsDynamic;
import com.eldevan.heyqun.entity.SnsLike;
import com.eldevan.heyqun.entity.SnsReply;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class CircleActivity extends BaseActivity implements View.OnClickListener,
        DataCallback<Object>, View.OnFocusChangeListener, ObservableScrollView.OnScrollChangeListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @ViewInject(R.id.input_back_button)
    private View backButton;

    @ViewInject(R.id.content_webview)
    private WebView contentWebView;

    @ViewInject(R.id.tab_comments)
    private TextView commentTab;

    @ViewInject(R.id.tab_likes)
    private TextView likeTab;

    @ViewInject(R.id.scroll_top)
    private View scrollTopButton;

    @ViewInject(R.id.scroll_view)
    private PullToRefreshScrollView scrollView;

    @ViewInject(R.id.input_container)
    private ViewGroup inputContainer;

    @ViewInject(R.id.reply_input)
    private EditText inputEdit;

    @ViewInject(R.id.input_submit_button)
    private TextView sendButton;

    @ViewInject(R.id.comment_list)
    private ListView commentList;

    @ViewInject(R.id.like_list)
    private ListView likeList;

    @ViewInject(R.id.like_button)
    private View likeButton;

    @ViewInject(R.id.comment_button)
    private View commentButton;

    private RequestQueue requestQueue;
    private ProgressDialog loadingDialog;
    private ImageLoader imageLoader;

    /**
     * commentAdapter holds a LikeAdapter tied to commentTab and shown in commentList. likeAdapter
     * holds a CommentAdapter tied to likeTab and shown in likeList. The CommentAdapter is the only
     * one given this activity as a listener.
     */
    private PagedAdapter<?> commentAdapter;
    private PagedAdapter<?> likeAdapter;
    /**
     * 100dp converted to pixels; at density 2 this is 200px, the scroll offset past which the
     * scroll-to-top button appears.
     */
    private int scrollThreshold;
    private InputMethodManager inputMethodManager;
    private SnsDynamic dynamic;
    /**
     * Both are null when sending publishes a new comment. With only replyToCommentId set, the
     * reply goes to that comment. With both set, the reply answers a specific reply.
     */
    private Long replyToCommentId;
    private Long replyToId;

    private static final String[] dynamicFields = new String[]{
            "title", "nickName", "formatCreated", "formatLikeNum", "formatCommentNum"};

    private void showDynamic(SnsDynamic dynamic) {
        // A null post leaves the views as they are.
        if (dynamic == null)
            return;

        // Copies the named post fields into the views whose ids match those names.
        FieldBinder.bind(this, dynamic, R.id.class, dynamicFields);

        NetworkImageView icon = (NetworkImageView) findViewById(R.id.dynamic_icon);
        icon.setImageUrl(dynamic.getShowIcon(), imageLoader);

        if (dynamic.getDynamicInfo() != null)
            contentWebView.loadData(dynamic.getDynamicInfo(),
                    "text/html; charset=UTF-8", "UTF-8");

        // Reads the field rather than the parameter; both callers pass the field, so the two are
        // the same object.
        likeButton.setSelected(this.dynamic.isLike());
    }

    @Override
    public void onScrollChanged2(View view, int x, int y, int oldX, int oldY) {
        scrollTopButton.setVisibility(y > scrollThreshold ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResult(Object data, int request) {
        if (1 == request) {
            // If the server returns no entity, the post from the intent is shown again. The
            // loading dialog is dismissed after every detail result, including those from
            // pull-down refreshes.
            SnsDynamic fetched = (SnsDynamic) ((Result) data).getEntity();
            if (fetched != null)
                dynamic = fetched;
            showDynamic(dynamic);
            loadingDialog.dismiss();
        } else if (2 == request || 3 == request) {
            Result result = (Result) data;
            // Reads as null result, or failure with an empty description, which both give the
            // generic failure toast. A failure with a description falls through to the else branch
            // and shows that description.
            if (result == null || !result.isSuccess() && TextUtils.isEmpty(result.getResultDesc())) {
                Toast.makeText(this, 2 == request ? "评论发布失败" : "回复失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (result.isSuccess()) {
                Toast.makeText(this, 2 == request ? "评论发布成功" : "回复成功",
                        Toast.LENGTH_SHORT).show();
                inputEdit.setText("");
                // Child 1 of the input container is the text entry row and child 0 is the action
                // bar. After a successful post the bar comes back.
                inputContainer.getChildAt(1).setVisibility(View.GONE);
                inputContainer.getChildAt(0).setVisibility(View.VISIBLE);

                // Reloads likeAdapter (the CommentAdapter shown in likeList) so the new comment or
                // reply appears.
                likeAdapter.refresh(scrollView);
            } else {
                Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
            }
        } else if (4 == request) {
            Result result = (Result) data;
            if (result.isSuccess() && result.getEntity() != null) {
                // Takes the like flag and like count from the server response instead of toggling
                // them locally.
                dynamic.setIsLike(((SnsLike) result.getEntity()).getIslike());
                dynamic.setLikeNum(((SnsLike) result.getEntity()).getLikeNum());
                likeButton.setSelected(dynamic.isLike());

                // Shows the updated like count on commentTab and reloads the LikeAdapter held in
                // commentAdapter.
                commentTab.setText(dynamic.getFormatLikeNum());
                commentAdapter.refresh(scrollView);
            }else {
                // Falls back to a default failure text when the server gives no description.
                Toast.makeText(this, TextUtils.isEmpty(result.getResultDesc()) ?
                        "点赞失败！" : result.getResultDesc(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (backButton.equals(view)) {
            finish();
        } else if (commentTab.equals(view)) {
            // The disabled tab is the selected one. loadIfEmpty loads a list only the first time
            // it is shown, or after it has been cleared.
            commentTab.setEnabled(false);
            likeTab.setEnabled(true);

            commentList.setVisibility(View.VISIBLE);
            likeList.setVisibility(View.GONE);
            commentAdapter.loadIfEmpty();
        } else if (likeTab.equals(view)) {
            commentTab.setEnabled(true);
            likeTab.setEnabled(false);

            commentList.setVisibility(View.GONE);
            likeList.setVisibility(View.VISIBLE);
            likeAdapter.loadIfEmpty();
        } else if (scrollTopButton.equals(view)) {
            scrollView.getRefreshableView().scrollTo(0, 0);
        } else if (AppHelper.getCurrentUser() == null) {
            return;
        } else if (likeButton.equals(view)) {
            ApiRequests.addSnsLike(requestQueue, dynamic.getId(), this, 4);
        } else if (commentButton.equals(view)) {
            // Clearing both ids makes the next send publish a new comment rather than a reply.
            replyToId = replyToCommentId = null;

            inputContainer.getChildAt(0).setVisibility(View.GONE);
            inputContainer.getChildAt(1).setVisibility(View.VISIBLE);
            inputEdit.requestFocus();
            sendButton.setText("发送");
        } else if (sendButton.equals(view)) {
            String content = inputEdit.getText().toString();
            if ("".equals(content)) {
                Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }

            // length counts UTF-16 units, so 501 characters are rejected and 500 are accepted.
            if (content.length() > 500) {
                Toast.makeText(this, "评论内容最多输入500字", Toast.LENGTH_SHORT).show();
                return;
            }

            // Losing focus makes onFocusChange hide the soft keyboard.
            inputEdit.clearFocus();

            if (replyToCommentId == null) {
                ApiRequests.publishSnsComment(requestQueue, dynamic.getId(), content,
                        this, 2);
            } else {
                ApiRequests.saveSnsReply(requestQueue, replyToCommentId, replyToId,
                        content, this, 3);
            }
        } else if (R.id.reply_button == view.getId() ||
                R.id.comment_reply_button == view.getId()) {
            inputContainer.getChildAt(0).setVisibility(View.GONE);
            inputContainer.getChildAt(1).setVisibility(View.VISIBLE);
            inputEdit.requestFocus();
            sendButton.setText("回复");

            if (R.id.reply_button == view.getId()) {
                SnsReply reply = (SnsReply) view.getTag();
                // Replying to a reply keeps the parent comment id and targets that reply's own id.
                replyToCommentId = reply.getCommentId();
                replyToId = reply.getId();
            } else {
                SnsComment comment = (SnsComment) view.getTag();
                replyToCommentId = comment.getId();
                replyToId = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);

        ViewInjector.inject(this, R.id.class);

        // An indeterminate dialog that cannot be cancelled; it stays up until the first detail
        // result arrives.
        loadingDialog = ProgressDialog.show(this, null, "加载中...", true, false);

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        scrollThreshold = DisplayUtils.dpToPx(100.0F);

        // The intent must carry the post, because its id is used right away for the detail request
        // and both adapters.
        dynamic = (SnsDynamic) getIntent().getSerializableExtra("SnsDynamic");
        showDynamic(dynamic);

        ApiRequests.getDynamicInfo(requestQueue, dynamic.getId(), this, 1);

        commentAdapter = new LikeAdapter(this, requestQueue,
                imageLoader, dynamic.getId(), commentTab);
        likeAdapter = new CommentAdapter(this, requestQueue,
                imageLoader, dynamic.getId(), likeTab, this);

        commentList.setAdapter(commentAdapter);
        likeList.setAdapter(likeAdapter);

        backButton.setOnClickListener(this);
        commentTab.setOnClickListener(this);
        likeTab.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        scrollTopButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        inputEdit.setOnFocusChangeListener(this);
        scrollView.setOnScrollChangeListener(this);
        scrollView.setOnRefreshListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Fetched lazily on the first focus change and then reused.
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (focus) {
            inputMethodManager.showSoftInput(view, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        ApiRequests.getDynamicInfo(requestQueue, dynamic.getId(), this, 1);

        // An enabled likeTab means the comment tab is selected. Only that list is refreshed, and
        // the other one is cleared so loadIfEmpty reloads it when its tab is shown.
        if (likeTab.isEnabled()) {
            commentAdapter.refresh(pullToRefreshBase);
            likeAdapter.clear();
        } else {
            commentAdapter.clear();
            likeAdapter.refresh(pullToRefreshBase);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        // Pages only the visible list.
        if (likeTab.isEnabled()) {
            commentAdapter.loadNextPage(pullToRefreshBase);
        } else {
            likeAdapter.loadNextPage(pullToRefreshBase);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged with this activity when it stops.
        requestQueue.cancelAll(this);
    }
}
