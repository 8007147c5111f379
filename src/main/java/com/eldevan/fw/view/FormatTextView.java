/*
 * TextView that, when its format attribute is set, passes every text through String.format with
 * that pattern; for example, "Total: %s" with text "5" shows "Total: 5". setText(Object...)
 * formats several arguments at once and reuses the last buffer type.
 */
package com.eldevan.fw.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eldevan.heyqun.R;

public class FormatTextView extends TextView {

	public FormatTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public FormatTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FormatTextView(Context context) {
		this(context, null);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FormatTextView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
		super(context, attrs, defStyle, defStyle2);
		readAttributes(context, attrs);
	}

	private String format;
	private BufferType bufferType = BufferType.NORMAL;

	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormatTextView);
			format = array.getString(0);
			array.recycle();
			// The superclass constructor set the XML text before format was read, so the text is
			// set again to apply the pattern.
			if (!TextUtils.isEmpty(format)) {
				setText(getText());
			}
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!TextUtils.isEmpty(format)) {
			try {
				// A pattern that does not fit, such as %d given a string, throws, and the text is
				// then shown unformatted.
				text = String.format(format, text);
			} catch (Exception e) {
			}
		}
		super.setText(text, type);
		bufferType = type;
	}

	public void setText(Object... args) {
		String text = "";
		if (!TextUtils.isEmpty(format)) {
			try {
				// Without a format, or when formatting throws, the view shows an empty string.
				text = String.format(format, args);
			} catch (Exception e) {
			}
		}
		super.setText(text, bufferType);
	}
}
