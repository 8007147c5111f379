/*
 * Shows invitation reward tiers and the user's invite count, and shares an invite code through
 * WeChat or QQ. onCreate sends two requests: code 0 for the reward rules and invite link, and code
 * 1 for the count. It then prepares the share clients and a PNG of the launcher icon. onResult
 * accepts the two replies in either order. Code 0 builds inviteCode and the three thresholds, and
 * a count that arrived earlier is parked in pendingCount and replayed once the thresholds are
 * known. Checking an option in the share group sends inviteCode to the chosen target.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.entity.InviteDetailMsgBean;
import com.eldevan.heyqun.moudle_my.entity.InvitePeopeNumBean;
import com.eldevan.heyqun.BaseActivity2;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import com.eldevan.heyqun.api.ApiRequests;

public class InviteGiftActivity extends BaseActivity2 implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, DataCallback<Object> {

	@ViewInject(R.id.back_button)
	private View backView;
	
	@ViewInject(R.id.invite_rule_view)
	private View inviteRuleView;

	@ViewInject(R.id.first_reward_value)
	private TextView firstRewardValue;
	/**
	 * The three thresholds are parsed from the same rule values shown in the reward text views, so
	 * each paraValue must be a decimal integer or parseInt throws NumberFormatException.
	 */
	private int firstThreshold;
	
	private int secondThreshold;

	@ViewInject(R.id.second_reward_value)
	private TextView secondRewardValue;

	private int thirdThreshold;
	
	@ViewInject(R.id.third_reward_value)
	private TextView thirdRewardValue;

	@ViewInject(R.id.first_reward_remark)
	private TextView firstRewardRemark;
	@ViewInject(R.id.second_reward_remark)
	private TextView secondRewardRemark;
	@ViewInject(R.id.third_reward_remark)
	private TextView thirdRewardRemark;

	@ViewInject(R.id.first_reward_icon)
	private View firstRewardIcon;
	@ViewInject(R.id.second_reward_icon)
	private View secondRewardIcon;
	@ViewInject(R.id.third_reward_icon)
	private View thirdRewardIcon;

	@ViewInject(R.id.invite_count_text)
	private TextView inviteCountText;
	
	@ViewInject(R.id.share_group)
	private RadioGroup shareGroup;

	/**
	 * Null until request 0 returns. onCheckedChanged shares nothing while it is null.
	 */
	private String inviteCode;

	/**
	 * Set once by request 0. Together with pendingCount it makes the icon update wait for the
	 * thresholds to be parsed.
	 */
	private boolean thresholdsLoaded;
	private InvitePeopeNumBean pendingCount;

	private Tencent qqApi;
	private IWXAPI wxApi;

	private RequestQueue requestQueue;

	private Bitmap shareBitmap;
	private ByteArrayOutputStream shareImageStream;
	private String shareTitle = "晨光健身";
	private String shareContent = "邀请好友加入晨光健身，双重奖励等你来拿~";

	private final int firstMode = 0;
	private final int secondMode = 1;

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object o, int requestCode) {
		if (requestCode == 0) {
			InviteDetailMsgBean inviteDetailMsgBean = (InviteDetailMsgBean) o;

			User user = AppHelper.getCurrentUser();
			// Stays 0 when no user is logged in.
			long userId = 0;
			if (user != null)
				userId = user.getId().longValue();

			// The code of the first invite URL entry is followed directly by the user id. For
			// example, code 12 with user id 345 gives "12345"; with no logged-in user it gives
			// "120".
			inviteCode = new StringBuilder(String.valueOf(inviteDetailMsgBean
					.getInviteURL().get(0).getCode()))
					.append(userId).toString();

			// Only the first three hortation rules are read, so the response must carry at least
			// three, or get(2) throws IndexOutOfBoundsException.
			firstRewardValue.setText(inviteDetailMsgBean.getHortationRule()
					.get(0).getParaValue());
			secondRewardValue.setText(inviteDetailMsgBean.getHortationRule()
					.get(1).getParaValue());
			thirdRewardValue.setText(inviteDetailMsgBean.getHortationRule()
					.get(2).getParaValue());

			firstThreshold = Integer.parseInt(inviteDetailMsgBean
					.getHortationRule().get(0).getParaValue());
			secondThreshold = Integer.parseInt(inviteDetailMsgBean
					.getHortationRule().get(1).getParaValue());
			thirdThreshold = Integer.parseInt(inviteDetailMsgBean
					.getHortationRule().get(2).getParaValue());

			firstRewardRemark.setText(inviteDetailMsgBean.getHortationRule()
					.get(0).getRemarks());
			secondRewardRemark.setText(inviteDetailMsgBean.getHortationRule()
					.get(1).getRemarks());
			thirdRewardRemark.setText(inviteDetailMsgBean.getHortationRule()
					.get(2).getRemarks());

			thresholdsLoaded = true;
			// Replays the parked count through the code-1 branch. thresholdsLoaded is true by now,
			// so the count cannot be parked again.
			if (pendingCount != null)
				onResult(pendingCount, 1);
		} else if (requestCode == 1) {
			InvitePeopeNumBean invitePeopeNumBean = (InvitePeopeNumBean) o;
			int invitePeopeNum = invitePeopeNumBean.getNum();
			// The count text is set at once, even when the icons must wait for the thresholds.
			inviteCountText.setText("您已累计邀请" + invitePeopeNum + "人");
			// If the count arrives before request 0, the icons are set once the thresholds are
			// known.
			if (!thresholdsLoaded) {
				pendingCount = invitePeopeNumBean;
				return;
			}
			// A count of zero or less hides all three icons. Any other count only makes an icon
			// visible and never hides one.
			if (invitePeopeNum <= 0) {
				firstRewardIcon.setVisibility(View.INVISIBLE);
				secondRewardIcon.setVisibility(View.INVISIBLE);
				thirdRewardIcon.setVisibility(View.INVISIBLE);
			} else if (invitePeopeNum >= thirdThreshold) {
				// At most one icon is made visible per result, and branches are tried third,
				// second, first. For example, thresholds 3, 5, 10 with a count of 4 show the first
				// icon.
				thirdRewardIcon.setVisibility(View.VISIBLE);
			} else if (invitePeopeNum >= secondThreshold) {
				secondRewardIcon.setVisibility(View.VISIBLE);
			} else if (invitePeopeNum >= firstThreshold) {
				firstRewardIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every share sends inviteCode; a pick made before request 0 has returned is cleared and
		// nothing is sent. WeChat targets get the PNG built in onCreate; QQ and Qzone get no image.
		if (inviteCode == null) {
			if (checkedId != -1)
				group.clearCheck();
			return;
		}
		// An id that matches none of the four buttons, including -1 from clearCheck, sends
		// nothing.
		switch (checkedId) {
		case R.id.wechat_button:
			// The final argument is false here and true for circle_button; otherwise the two
			// WeChat calls are identical.
			ShareHelper.shareWxWebpage(wxApi, inviteCode, shareTitle, shareContent,
					shareImageStream.toByteArray(), false);
			break;
		case R.id.circle_button:
			ShareHelper.shareWxWebpage(wxApi, inviteCode, shareTitle, shareContent,
					shareImageStream.toByteArray(), true);
			break;
		case R.id.qq_button:
			ShareHelper.shareToQq(qqApi, inviteCode, shareTitle, shareContent, null,
					this, null);
			break;
		case R.id.qzone_button:
			ShareHelper.shareToQzone(qqApi, inviteCode, shareTitle, shareContent, null,
					this, null);
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.invite_rule_view:
			startActivity(new Intent(this, InviteRuleActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_gift_activity);
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);
		ApiRequests.getInviteDetail(requestQueue, this, 0);
		ApiRequests.getInviteCount(requestQueue, this, 1);
		// Both share clients are created before any share can happen, because the share group
		// listener is attached only in onStart.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		qqApi = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());

		// The cast requires ic_launcher to load as a BitmapDrawable. The PNG bytes stay in
		// shareImageStream and are copied out by toByteArray on each WeChat share.
		shareBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.ic_launcher)).getBitmap();
		shareImageStream = new ByteArrayOutputStream();
		// For PNG the quality argument of 100 is ignored, since the format is lossless.
		shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, shareImageStream);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		backView.setOnClickListener(this);
		inviteRuleView.setOnClickListener(this);
		shareGroup.setOnCheckedChangeListener(this);
	}
}
