/*
 * Builds a drop-down picker from a header row, which holds a label and an arrow, and a PopupWindow
 * that holds a ListView. Tapping the header opens the popup below the view at the header's width
 * and swaps the arrow image. When the popup closes, whether from an item pick or otherwise, the
 * arrow is swapped back. Picking an item writes its store name or teacher nickname into the label,
 * closes the popup and passes the position to the listener. setAdapter fills the list and sets the
 * label's starting text.
 */
package com.eldevan.heyqun.module_private_teach.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_private_teach.entity.PteachAllTeachersByCourseTypeidBean;
import com.eldevan.heyqun.module_private_teach.entity.PteachCourseStoreBean;

public class PopListviewSpinner extends RelativeLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

	private Context context;
	private PopupWindow popupWindow;
	private ListView listView;
	private ImageView arrowImage;
	private View spinnerView;
	private BaseAdapter adapter;
	private int popHeight;
	private OnSpinnerListener listener;
	/**
	 * Header label: setAdapter sets its starting text, and onItemClick replaces it with the picked
	 * item's name.
	 */
	public TextView selectedText;

	public PopListviewSpinner(Context context) {
		super(context);
		init(context);
	}

	public PopListviewSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("InflateParams")
	private void init(Context context) {
		this.context = context;
		spinnerView = LayoutInflater.from(this.context).inflate(R.layout.widget_popspinner, null);
		selectedText = (TextView) spinnerView.findViewById(R.id.semester_text);
		arrowImage = (ImageView) spinnerView.findViewById(R.id.iv_selector);
		spinnerView.setOnClickListener(this);
		this.addView(spinnerView);
		listView = new ListView(context);
		listView.setOnItemClickListener(this);
		popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xffe0e0e0));
		// Outside taps close the popup, and so does the back key because the popup is focusable;
		// every close runs onDismiss.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(this);
	}

	@Override
	public void onClick(View arg0) {
		arrowImage.setBackgroundResource(R.drawable.respond);
		// The width is read on each open so the list lines up with the header as it is currently
		// laid out.
		popupWindow.setWidth(spinnerView.getWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.showAsDropDown(this);
		System.out.println("onClick");
	}

	@Override
	public void onDismiss() {
		arrowImage.setBackgroundResource(R.drawable.uprespond);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item's type picks the label: a course store gives its store name, and any other item
		// is cast to the teacher bean, so the adapter must hold one of these two types.
		if(parent.getItemAtPosition(position) instanceof PteachCourseStoreBean){
			String s = ((PteachCourseStoreBean)parent.getItemAtPosition(position)).getStoreName();
			selectedText.setText(s);
		}else{
			String s = ((PteachAllTeachersByCourseTypeidBean)parent.getItemAtPosition(position)).getNickname();
			selectedText.setText(s);
		}
		
		// Closing first triggers onDismiss, which restores the arrow before the listener runs.
		popupWindow.dismiss();

		if (listener != null) {
			// Only the position is passed, so the listener must look the item up in its own data.
			listener.doSelect(position);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setAdapter(BaseAdapter adapter) {
		// If the first item is a store, its name shows at once; an empty list or a teacher list
		// shows the fixed placeholder until a pick is made.
		if (adapter.getCount() > 0
				&& adapter.getItem(0) instanceof PteachCourseStoreBean) {
			selectedText.setText(((PteachCourseStoreBean) adapter.getItem(0))
					.getStoreName());
		} else {
			selectedText.setText("筛选老师");
		}
		this.adapter = adapter;
		listView.setAdapter(this.adapter);
	}

	public void setListener(OnSpinnerListener listener) {
		this.listener = listener;
	}

	public void setPopHeight(int height) {
		popHeight = height;
	}
}
