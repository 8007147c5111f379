/*
 * Shows the comments on one user-generated post. Users can comment on it or reply to a comment,
 * share it to QQ, and, if they are its owner, delete it from a bottom popup menu. Post, owner and
 * store ids come from the launching intent. Comment pages load by page number into the comment
 * adapter, whose callbacks switch the input panel into reply mode. Every server reply comes to
 * onResult and branches on the request id: 5 for comment pages, 3 for publishing, 4 for deletion
 * and 1 for the store's post list. The send button's tag holds the mode: "1" means a new comment
 * and "2" means a reply.
 */
package com.eldevan.heyqun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util2.BitmapCache;
import app.util2.CompatUtils;
import app.util2.PageResponse;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.adapter.CommentAdapter2;
import com.eldevan.heyqun.adapter.DynamicAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.SnsComment;
import com.eldevan.heyqun.entity.SnsReply;
import com.tencent.tauth.Tencent;

import java.util.List;

public class UGCDetailActivity extends BaseActivity implements View.OnClickListener, ErrorCallback,
        DataCallback<Object>, View.OnFocusChangeListener, CommentAdapter2.CommentListener,
        PopupWindow.OnDismissListener {

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    private CommentAdapter2 listAdapter;
    private DynamicAdapter commentAdapter;

    private InputMethodManager inputMethodManager;

    @ViewInject(R.id.back)
    private View backButton;

    @ViewInject(R.id.send)
    private TextView sendButton;

    @ViewInject(R.id.comment)
    private EditText commentInput;

    @ViewInject(R.id.replyButton)
    private Button replyButton;

    @ViewInject(R.id.commentPanel)
    private FrameLayout commentPanel;

    @ViewInject(R.id.more)
    private ImageView moreButton;

    @ViewInject(R.id.smile1)
    private RadioButton firstOptionButton;

    @ViewInject(R.id.item)
    private RadioButton secondOptionButton;

    @ViewInject(R.id.gift_item)
    private View expandToggleRow;

    @ViewInject(R.id.ll_panel)
    private LinearLayout expandedPanel;

    @ViewInject(R.id.smile2)
    private RadioButton thirdOptionButton;

    @ViewInject(R.id.icon_gift_prize)
    private RadioButton fourthOptionButton;

    @ViewInject(R.id.rb_share_qq)
    private RadioButton qqShareButton;

    /**
     * Id of the reply being answered; null when the reply is aimed at the comment itself.
     */
    private Long replyId;

    /**
     * Comment set by the adapter callbacks; its id is sent when publishing in reply mode.
     */
    private SnsComment replyTarget;

    /**
     * Built on the first tap of the more button and reused afterwards.
     */
    private PopupWindow moreMenu;

    private Tencent tencent;

    private String shareUrl;

    private String shareTitle;

    private String shareContent;

    private long dynamicId;// 动态ID
    private long userId;// 用户ID
    private long storeId;// 所属门店ID

    /**
     * Zero-based page of comments last requested; reset to 0 after a successful post so the list
     * reloads from the start.
     */
    private int pageNumber = 0;

    /**
     * 设置窗口背景透明
     */
    private void setWindowDim(boolean show) {
        // Dimming uses the dim flag plus window alpha 0.4; passing false restores alpha 1.0.
        Window window = getWindow();
        if (show) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = show ? 0.4f : 1.0f;
        getWindow().setAttributes(params);
    }

    private View inflatePopupView(int layoutId) {
        return getLayoutInflater().inflate(layoutId, null);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dynamicList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Needs requestQueue, imageLoader and dynamicId, so it must run after those are set in
        // onCreate.
        listAdapter = new CommentAdapter2(this, getLayoutInflater(), requestQueue, imageLoader, this, dynamicId);
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onError(int requestId, Throwable e, int statusCode) {
        // Network errors from the requests made with this activity as error callback are passed to
        // the shared handler.
        NetworkErrorHandler.showNetworkError(this, requestId, e, statusCode);
    }

    @Override
    public void onCommentClick(View v, SnsComment comment) {
        // A tap on a comment is treated as a reply to the comment itself, with no reply id.
        onReplyClick(v, comment, null);
    }

    @Override
    public void onReplyClick(View v, SnsComment comment, SnsReply reply) {
        replyTarget = comment;
        replyId = reply == null ? null : reply.getId();
        commentPanel.setVisibility(View.VISIBLE);
        replyButton.setVisibility(View.GONE);
        commentInput.requestFocus();
        // Tag "2" puts the send button into reply mode, which onClick reads when sending.
        sendButton.setText("回复");
        sendButton.setTag("2");
    }

    @Override
    public void onResult(Object result, int id) {
        if (5 == id) {
            if (result != null) {
                PageResponse res = (PageResponse) result;
                // Page 0 replaces the list, as on first load or after posting; later pages are
                // appended.
                if (res.getNumber() == 0) {
                    listAdapter.clearComments();
                }
                List<SnsComment> items = res.getContent();
                if (items != null) {
                    listAdapter.addComments(items);
                }
            }
        }
        // 发布评论或回复
        else if (3 == id) {
            Result res = (Result) result;
            // Because && binds tighter than ||, the generic failure toast shows for a null result,
            // or for a failure with an empty description; a failure with a description shows that
            // description below instead.
            if (res == null || !res.isSuccess() && TextUtils.isEmpty(res.getResultDesc())) {
                Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show();
            } else {
                if (res.isSuccess()) {
                    commentInput.setText("");
                    commentPanel.setVisibility(View.GONE);
                    replyButton.setVisibility(View.VISIBLE);
                    // In comment mode the result object is parsed as points. For example, a result
                    // object of 5 gives 5.0 and a toast saying 5.0 points were earned; 0 or less
                    // shows no toast. A value that is not a number makes parseDouble throw.
                    if (sendButton.getTag() == "1") {
                        double jifen = Double.parseDouble(String.valueOf(res.getResultObj()));
                        if (jifen > 0) {
                            String mString = "发布成功,获得" + jifen + "积分";
                            Toast.makeText(this, mString, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                    }
                    // 刷新评论列表
                    pageNumber = 0;
                    // The refresh arrives as request 5 with page 0, so the list is cleared before
                    // refilling.
                    ApiRequests.getAllIndexComments(requestQueue, dynamicId, pageNumber, this, this, 5);
                } else {
                    Toast.makeText(this, res.getResultDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // 删除动态
        else if (4 == id) {
            Result res = (Result) result;
            // A successful delete shows a toast, closes the screen and then requests page 0 of the
            // store's post list as request 1.
            if (res.isSuccess()) {
                Toast.makeText(this, "删除动态成功!", Toast.LENGTH_LONG).show();
                this.finish();
                // 重新加载门店动态列表
                ApiRequests.getUgcDynamicsByStore(requestQueue, storeId, 0, this, this, 1);
            } else {
                Toast.makeText(this, res.getResultDesc(), Toast.LENGTH_LONG).show();
            }
        }
        // 门店动态列表
        else if (1 == id) {
            // Request 1 is handled only when a post adapter exists; page 0 clears it before the
            // new items are added.
            if (result != null && commentAdapter != null) {
                PageResponse res = (PageResponse) result;
                commentAdapter.setTotalCount(res.getTotalElements());
                if (res.getNumber() == 0) {
                    commentAdapter.clearDynamics();
                }
                List items = res.getContent();
                if (items != null) {
                    commentAdapter.addDynamics(items);
                }
            }
        }
    }

    /**
     * 加载更多评论
     */
    @Override
    public void onFooterClick() {
        // Moves to the next page; since that page is not 0, request 5 appends its comments.
        pageNumber = ++pageNumber;
        ApiRequests.getAllIndexComments(requestQueue, dynamicId, pageNumber, this, this, 5);
    }

    @Override
    public void onClick(View v) {
        if (backButton.equals(v)) { // 返回按钮
            finish();
        } else if (R.id.smile1 == v.getId() || R.id.item == v.getId() || R.id.icon_gift_prize == v.getId()
                || R.id.smile2 == v.getId()) {
            // 这几个选项按钮不处理点击
        }
        // qq分享
        else if (R.id.rb_share_qq == v.getId()) {
            ShareHelper.shareToQq(tencent, shareUrl, shareTitle, shareContent, null, UGCDetailActivity.this, null);
        } else if (v.equals(secondOptionButton) || v.equals(firstOptionButton)) {
            // The activated state is toggled on each tap.
            v.setActivated(!v.isActivated());
        } else if (expandToggleRow.equals(v)) {
            // Each tap toggles the panel between visible and gone.
            if (expandedPanel.getVisibility() == View.GONE) {
                expandedPanel.setVisibility(View.VISIBLE);
            } else {
                expandedPanel.setVisibility(View.GONE);
            }
        }

        else if (moreButton.equals(v)) {
            if (moreMenu == null) {
                View menuView = inflatePopupView(R.layout.layout_popup_menu);
                // Full-width popup with content height, using the bottom slide animation. The
                // transparent background and focusable setting make it take input while shown.
                moreMenu = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                moreMenu.setAnimationStyle(R.style.PopupAnimBottom);
                moreMenu.setBackgroundDrawable(CompatUtils.getDrawable2(this, android.R.color.transparent));
                moreMenu.setOnDismissListener(this);
                moreMenu.setFocusable(true);
                menuView.findViewById(R.id.confirm).setOnClickListener(this);
                menuView.findViewById(R.id.cancel).setOnClickListener(this);
            }
            // Shown at the bottom of the window, and the activity is dimmed until onDismiss
            // restores it.
            moreMenu.showAtLocation(backButton.getRootView(), Gravity.BOTTOM, 0, 0);
            setWindowDim(true);
        } else if (v.getId() == R.id.confirm) {
            // The menu is closed before the delete request, whose reply comes back as request 4.
            moreMenu.dismiss();
            ApiRequests.deleteDynamic(requestQueue, dynamicId, this, 4);
        } else if (v.getId() == R.id.cancel) {
            moreMenu.dismiss();
        } else if (replyButton.equals(v)) {
            // Opens the input for a new comment on the post; tag "1" marks comment mode.
            commentPanel.setVisibility(View.VISIBLE);
            replyButton.setVisibility(View.GONE);
            commentInput.requestFocus();
            sendButton.setText("发送");
            sendButton.setTag("1");
        } else if (sendButton.equals(v)) { // 评论内容发布
            String content = commentInput.getText().toString();
            String hint;
            // Empty input and input over 500 characters each show a hint toast; for example, 501
            // characters shows the 500-character limit hint.
            if ("".equals(content)) {
                hint = "请输入评论内容";
            } else if (content.length() > 500) {
                hint = "评论内容最多输入500字";
            } else {
                // Clearing focus makes onFocusChange hide the keyboard. Both modes report back as
                // request 3, and the return skips the hint toast.
                commentInput.clearFocus();
                if (sendButton.getTag() == "1") { // 评论
                    ApiRequests.publishUgcComment(requestQueue, dynamicId, content, this, 3);
                } else if (sendButton.getTag() == "2") { // 回复
                    ApiRequests.publishUgcReply(requestQueue, replyTarget.getId(), replyId, content, this, 3);
                }
                return;
            }
            Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugcdetail);
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        Intent intent = getIntent();

        // Each extra falls back to the field's current value, which is 0 at this point.
        dynamicId = intent.getLongExtra("ugcDynamicId", dynamicId);
        userId = intent.getLongExtra("userId", userId);
        String content = intent.getStringExtra("content");
        String imgUrl = intent.getStringExtra("img");
        String nickName = intent.getStringExtra("nackName");
        storeId = intent.getLongExtra("storeId", storeId);

        // 初始化动态详情评论列表
        initRecyclerView();

        // 初始化下方列表数据 网络评论数据
        ApiRequests.getAllIndexComments(requestQueue, dynamicId, pageNumber, this, this, 5);

        // 定制一份要分享的数据
        shareUrl = "http://www.studio.example/mall/video.html?id=" + dynamicId;
        shareTitle = "晨光健身";
        shareContent = "我在晨光健身学习";
        // 实例化QQ分享
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", UGCDetailActivity.this.getApplicationContext());

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        commentInput.setOnFocusChangeListener(this);
        replyButton.setOnClickListener(this);

        // The more menu, and so deletion, is offered only when the logged-in user's id equals the
        // userId extra.
        if (AppHelper.getCurrentUser() != null && AppHelper.getCurrentUser().getId().longValue() == userId) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(this);
        }

        firstOptionButton.setOnClickListener(this);
        secondOptionButton.setOnClickListener(this);
        thirdOptionButton.setOnClickListener(this);
        fourthOptionButton.setOnClickListener(this);
        qqShareButton.setOnClickListener(this);
        expandToggleRow.setOnClickListener(this);
    }

    @Override
    public void onDismiss() {
        setWindowDim(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The input method manager is fetched once and reused.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The keyboard is shown when the comment input gains focus and hidden when it loses focus.
        if (hasFocus) {
            inputMethodManager.showSoftInput(v, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops queued requests whose tag is this activity, so that results don't arrive after the
        // screen stops.
        requestQueue.cancelAll(this);
    }

}
