package com.eldevan.heyqun;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class AAAA extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.promo_activity);

		TextView label = (TextView) this.findViewById(R.id.invite_link);
		// Html.fromHtml turns the font tags into coloured spans; the &nbsp; entities keep spaces
		// that plain whitespace would collapse.
		String labelText = "<font size='30sp' color='#FFFFFF'>示例社·邀请好友最高可享&nbsp;</font>"
				+ "<font color='#FFCC8A'>100元</font>&nbsp;奖励金&nbsp;&nbsp;&nbsp;&nbsp;<font>></font>";

		label.setText(Html.fromHtml(labelText));

		TextView textView = (TextView) this.findViewById(R.id.textView);

		String text = "修改TextView中部分文字的<font color='#ff0000'><big>大</big><small>小</small></font>"
				+ "和<font color='#00ff00'>颜色</font>，展示多彩效果！";

		textView.setText(Html.fromHtml(text));
	}
}
