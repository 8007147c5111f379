/*
 * Draws a horizontal tick ruler whose value under the center line changes when it is dragged.
 * Attributes and density-scaled defaults set the paints, sizes, range, rounding and start value.
 * updateOffsets turns the committed currentValue into a base tick value, a pixel offset and the
 * drag limits. While a finger moves, only scrollOffset changes, and getValue derives the live
 * value from it. On release, setValue folds that offset back into currentValue and resets it.
 * drawTicks lays out ticks outward from the center, and drawTick picks the major, mid or minor
 * style for each value.
 */
package com.eldevan.fw.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.eldevan.heyqun.R;

/**
 * <pre>
 * 比例尺尺子CustomView，绘制一条可以滚动的刻度尺效果。
 * 您可以为它配置最小值（minValue）最大值（maxValue）刻度值（valuePerTick）刻度倍数（ticksPerMajor）。
 * </pre>
 */
public class RulerView extends View {
	
	/** 监听滚动中和最后的值 */
	public interface OnValueChangeListener {
		/** 滚动中的值 */
		void onValueChanging(double value);
		/** 松手时最后的值 */
		void onValueChanged(double value);
		/** 滑动是否触发 */
		boolean canStartDrag(double value);
	}
	
	private final Paint minorPaint = new Paint();
	private final Paint midPaint = new Paint();
	private final Paint majorPaint = new Paint();
	private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	@SuppressWarnings("FieldCanBeLocal")
	private int majorTickLength, minorTickLength, halfTickLength, tickSpacing;
	private float textBaseline;
	/**
	 * Defaults are a major tick every 10 ticks, with each tick worth 1.
	 */
	private float ticksPerMajor = 10f;
	private float valuePerTick = 1f;
	/**
	 * Pixel shift of the base tick from the center line, so the exact current value sits under the
	 * center; it is zero when the value lies on a tick.
	 */
	private float tickOffset;
	/**
	 * Value of the tick nearest the current value toward zero, from which drawTicks counts tick
	 * values in both directions.
	 */
	private double baseTickValue;
	private Drawable indicator;
	private int indicatorWidth, indicatorHeight;
	/** 当前的值 */
	private double currentValue;
	/**
	 * roundFactor is a power of ten that sets how many decimal places are kept; a null bound
	 * leaves that side of the range open.
	 */
	private Double roundFactor, minValue, maxValue;
	/**
	 * While false, onTouchEvent consumes nothing; it stays false unless the attribute sets it.
	 */
	private boolean touchEnabled;
	private float lastTouchX;
	/**
	 * Pixels dragged since the last commit; a positive offset moves ticks right and lowers
	 * getValue, and setValue resets it to zero.
	 */
	private int scrollOffset;
	/**
	 * Drag limits in pixels that keep getValue inside the range; each is null while its matching
	 * bound is unset.
	 */
	private Integer maxOffset, minOffset;
	private boolean dragging;
	private String formatPattern;
	private OnValueChangeListener scrollListener;

	public RulerView(Context context) {
		this(context, null);
	}

	public RulerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RulerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		readAttributes(context, attrs);
	}
	
	/**
	 * The check runs only when both bounds exist; an equal pair is allowed and pins the ruler to
	 * that one value.
	 */
	private void validateRange() {
		if(minValue == null || maxValue == null) {
			return;
		}
		if(minValue > maxValue) {
			throw new IllegalArgumentException("minValue 不能大于 maxValue");
		}
	}
	
	/**
	 * Sets density-scaled defaults, overrides them by index from R.styleable.RulerView, then
	 * builds the paints and normalizes the start value; with null attrs only the defaults apply.
	 * At density 2 the minor, mid and major ticks are 8, 12 and 16 px long and ticks are 10 px
	 * apart.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		float density = getResources().getDisplayMetrics().density;
		minorTickLength = Math.round(4 * density);
		halfTickLength = Math.round(6 * density);
		majorTickLength = Math.round(8 * density);
		tickSpacing = Math.round(5 * density);
		int textSize = Math.round(10 * density);
		int minorStrokeWidth = Math.round(1 * density);
		int midStrokeWidth = minorStrokeWidth;
		int majorStrokeWidth = minorStrokeWidth;
		int majorTickColor = Color.BLACK, midTickColor = Color.BLACK, minorTickColor = Color.BLACK;
		int textColor = Color.BLACK;
		float value = 0f;
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
			
			minorTickColor = ta.getColor(3, Color.BLACK);
			minorStrokeWidth = ta.getDimensionPixelSize(5, minorStrokeWidth);
			// Index 4 also derives the other lengths: a 6 px minor tick gives a 12 px major and a
			// 9 px mid tick, though indices 1 and 8 in the loop still override them.
			if (ta.hasValue(4)) {
				minorTickLength = ta.getDimensionPixelSize(4, minorTickLength);
				majorTickLength = minorTickLength << 1;
				halfTickLength = (minorTickLength + majorTickLength) >> 1;
			}
			// mid and major ticks default to the minor tick's color and stroke width
			midStrokeWidth = minorStrokeWidth;
			majorStrokeWidth = minorStrokeWidth;
			midTickColor = minorTickColor;
			majorTickColor = minorTickColor;
			// attribute indices of R.styleable.RulerView
			final int n = ta.getIndexCount();
			// Only attributes actually set are visited, so unset fields keep the defaults computed
			// above.
			for (int i = 0; i < n; ++i) {
				int attr = ta.getIndex(i);
				switch (attr) {
					case 0:
						majorTickColor = ta.getColor(attr, majorTickColor);
						break;
					case 1:
						majorTickLength = ta.getDimensionPixelSize(attr, majorTickLength);
						break;
					case 2:
						majorStrokeWidth = ta.getDimensionPixelSize(attr, majorStrokeWidth);
						break;
					case 6:
						// Passing the float through its decimal string keeps the value as written,
						// so 0.1 becomes 0.1 rather than 0.10000000149011612.
						maxValue = Double.valueOf(String.valueOf(ta.getFloat(attr, 0f)));
						break;
					case 7:
						midTickColor = ta.getColor(attr, midTickColor);
						break;
					case 8:
						halfTickLength = ta.getDimensionPixelSize(attr, halfTickLength);
						break;
					case 9:
						midStrokeWidth = ta.getDimensionPixelSize(attr, midStrokeWidth);
						break;
					case 10:
						minValue = Double.valueOf(String.valueOf(ta.getFloat(attr, 0f)));
						break;
					case 11:
						indicator = ta.getDrawable(attr);
						break;
					case 12:
						ticksPerMajor = ta.getFloat(attr, ticksPerMajor);
						break;
					case 13:
						tickSpacing = ta.getDimensionPixelSize(attr, tickSpacing);
						break;
					case 14:
						valuePerTick = ta.getFloat(attr, valuePerTick);
						break;
					case 15:
						// An integer n becomes 10^n, so 2 makes normalizeValue keep two decimal
						// places.
						roundFactor = Math.pow(10, ta.getInteger(attr, 0));
						break;
					case 16:
						touchEnabled = ta.getBoolean(attr, touchEnabled);
						break;
					case 17:
						minorTickColor = ta.getColor(attr, minorTickColor);
						break;
					case 18:
						minorTickLength = ta.getDimensionPixelSize(attr, minorTickLength);
						break;
					case 19:
						minorStrokeWidth = ta.getDimensionPixelSize(attr, minorStrokeWidth);
						break;
					case 20:
						formatPattern = ta.getString(attr);
						break;
					case 21:
						textColor = ta.getColor(attr, textColor);
						break;
					case 22:
						textSize = ta.getDimensionPixelSize(attr, textSize);
						break;
					case 23:
						value = ta.getFloat(attr, value);
						break;
				}
			}
			ta.recycle();
			// The range check runs only when attributes were read, after both bounds are known.
			validateRange();
		}
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Font top is negative, so this offset places the tallest glyph about 4 px below the major
		// tick's end when the label is drawn.
		textBaseline = -textPaint.getFontMetrics().top + 4;
		minorPaint.setColor(minorTickColor);
		minorPaint.setStrokeWidth(minorStrokeWidth);
		midPaint.setColor(midTickColor);
		midPaint.setStrokeWidth(midStrokeWidth);
		majorPaint.setColor(majorTickColor);
		majorPaint.setStrokeWidth(majorStrokeWidth);
		// currentValue must be normalized before updateMajorInterval, because the offsets and drag
		// limits are computed from the rounded, clamped start value.
		currentValue = normalizeValue(value);
		updateMajorInterval();
		updateIndicatorSize();
	}

	private void updateIndicatorSize() {
		if (indicator != null) {
			int w = indicator.getIntrinsicWidth();
			int h = indicator.getIntrinsicHeight();
			// Bounds sit at the origin; drawRuler translates the canvas so the indicator is
			// centered horizontally at the top.
			indicator.setBounds(0, 0, w, h);
			indicatorWidth = w;
			indicatorHeight = h;
		}
	}

	/**
	 * Splits currentValue into baseTickValue plus a pixel tickOffset, clears the drag and derives
	 * the drag limits. With 12.3, 1 per tick and 5 px spacing, the base is 12, drawn about 1.5 px
	 * left of center. For -12.3 the Java remainder is negative, giving a base of -12 drawn 1.5 px
	 * right of center. With minimum 0, the ruler may be dragged right by at most floor(12.3*5) =
	 * 61 px.
	 */
	private void updateOffsets() {
		double cv = currentValue;
		double remainder = cv % valuePerTick;
		if (remainder == 0) {
			baseTickValue = cv;
			tickOffset = 0;
		} else {
			baseTickValue = cv - remainder;
			tickOffset = (float) (-remainder * tickSpacing / valuePerTick);
		}
		scrollOffset = 0;
		// update range
		if (minValue != null) {
			maxOffset = (int) Math.floor((cv - minValue) * tickSpacing / valuePerTick);
		}
		if (maxValue != null) {
			// Dragging left gives a negative offset and raises the value, so this limit stops it
			// at maxValue; floor and ceil keep both limits inside the range.
			minOffset = (int) Math.ceil((cv - maxValue) * tickSpacing / valuePerTick);
		}
	}

	private void updateMajorInterval() {
		updateOffsets();
	}

	/** 刻度的值转换 String 类型。 */
	protected String formatValue(double value) {
		if (formatPattern != null) {
			try {
				return String.format(formatPattern, value);
			} catch (Exception e) {
			}
		}
		return String.valueOf(value);
	}

	
	protected void drawTick(Canvas canvas, double value, float posX) {
		// Every ticksPerMajor-th tick gets a major tick and label. The remainder is counted in whole
		// ticks, so a fractional valuePerTick such as 0.1 adds no float error. Negative values give
		// a negative remainder, so both signs are checked for the mid tick: with 10 ticks per
		// major, 25 and -25 are mid ticks.
		final double remainder = Math.round(value / valuePerTick) % ticksPerMajor;
		if (remainder == 0) {
			canvas.drawLine(posX, 0, posX, majorTickLength, majorPaint);
			String text = formatValue(value);
			if (text != null) {
				canvas.drawText(text, posX, majorTickLength + textBaseline, textPaint);
			}
		} else {
			float tickLength;
			Paint paint;
			// With an odd ticksPerMajor such as 5, the half is 2.5, which no whole-tick remainder
			// equals, so no mid ticks are drawn.
			if (remainder == ticksPerMajor / 2 || remainder == -ticksPerMajor / 2) {
				tickLength = halfTickLength;
				paint = midPaint;
			} else {
				tickLength = minorTickLength;
				paint = minorPaint;
			}
			canvas.drawLine(posX, 0, posX, tickLength, paint);
		}
	}

	
	/**
	 * Ticks are drawn first so the indicator lands on top; an indicator without intrinsic size is
	 * skipped, and restoreToCount undoes the translation for later drawing.
	 */
	protected void drawRuler(Canvas canvas, int width) {
		drawTicks(canvas, width);
		if (indicator != null && indicatorWidth > 0 && indicatorHeight > 0) {
			final int no = canvas.getSaveCount();
			canvas.save();
			canvas.translate(Math.round((width - indicatorWidth) * 0.5f), 0);
			indicator.draw(canvas);
			canvas.restoreToCount(no);
		}
	}

	/**
	 * 设置数字范围
	 */
	public void setRange(Double minValue, Double maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		setValue(getValue());
	}

	/**
	 * Rounds first and then clamps, so a clamped bound comes back unrounded. With roundFactor 10,
	 * 2.37 gives 2.4; with minimum 3 it then becomes 3.
	 */
	protected double normalizeValue(double value) {
		// rounding
		if (roundFactor != null) {
			value = Math.round(value * roundFactor) / roundFactor;
		}
		// check range
		if (minValue != null && value < minValue) {
			value = minValue;
		}
		if (maxValue != null && value > maxValue) {
			value = maxValue;
		}
		return value;
	}

	/**
	 * Places the base tick at the center shifted by the drag and tickOffset, then steps
	 * tickSpacing left with falling values and right with rising values until the edges. With
	 * width 100, spacing 5 and no offsets, ticks sit at 50, from 45 down to 5, and from 55 up to
	 * 95.
	 */
	protected void drawTicks(Canvas canvas, int width) {
		final float maxX = width;
		final float centerX = scrollOffset + Math.round(maxX * 0.5f) + tickOffset;
		float posX = centerX;
		double at = baseTickValue;
		// The base tick is drawn only strictly inside the width, but both loops below still start
		// from centerX.
		if (posX > 0 && posX < maxX) {
			drawTick(canvas, at, posX);
		}
		posX -= tickSpacing;
		double value;
		for (value = at; posX > 0; posX -= tickSpacing) {
			value -= valuePerTick;
			drawTick(canvas, value, posX);
		}
		// Reset so the right-hand pass also counts from the base tick value.
		value = at;
		for (posX = centerX + tickSpacing; posX < maxX; posX += tickSpacing) {
			value += valuePerTick;
			drawTick(canvas, value, posX);
		}
	}
	
	/**
	 * 获取 maxValue
	 */
	public Double getMaxValue() {
		return maxValue;
	}

	/**
	 * 获取 minValue
	 */
	public Double getMinValue() {
		return minValue;
	}
	
	/** 获取滚动监听事件 */
	public OnValueChangeListener getScrollListener() {
		return scrollListener;
	}
	
	/** 尺子滚动后返回的值，只要拖拽，值一直会变，松手是值是最后对齐的值。
	 * 已经过 normalizeValue(double value) 该方法处理。
	 */
	public double getValue() {
		double value = currentValue;
		// With no drag, currentValue is returned as it is, since setValue and readAttributes
		// already normalized it.
		if (scrollOffset != 0) {
			// A drag of 10 px at 5 px spacing and 1 per tick turns 12 into 10; rightward drags
			// lower the value.
			value -= scrollOffset * valuePerTick / tickSpacing;
			value = normalizeValue(value);
		}
		return value;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int width = getWidth();
		final int top = getPaddingTop();
		final int left = getPaddingLeft();
		// Without padding or a drag, drawing goes straight to the canvas. Otherwise it is clipped
		// to the padded area and shifted down by the top padding, while the left padding only
		// clips.
		if (top == 0 && left == 0 && scrollOffset == 0) {
			drawRuler(canvas, width);
		} else {
			final int height = getHeight();
			final int right = getPaddingRight();
			final int bottom = getPaddingBottom();
			final int restoreCount = canvas.getSaveCount();
			canvas.save();
			canvas.clipRect(left, top, width - right, height - bottom);
			canvas.translate(0, top);
			drawRuler(canvas, width);
			canvas.restoreToCount(restoreCount);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the whole gesture to other views.
		if (!touchEnabled) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A listener that refuses the drag turns the press into a click; the gesture stays
				// consumed, but moves are ignored because dragging stays false.
				if (scrollListener != null && !scrollListener.canStartDrag(getValue())) {
					performClick();
				} else {
					ViewParent parent = getParent();
					if (parent != null) {
						// Stops a parent, such as a scrolling container, from taking over the
						// gesture while the ruler is dragged.
						parent.requestDisallowInterceptTouchEvent(true);
					}
					lastTouchX = event.getX();
					dragging = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					// Adds the finger's horizontal movement to the drag offset, truncated to whole
					// pixels, then clamps it to the drag limits.
					int offset = (int) (scrollOffset + event.getX() - lastTouchX);
					lastTouchX = event.getX();
					if (maxOffset != null && offset > maxOffset) {
						offset = maxOffset;
					}
					if (minOffset != null && offset < minOffset) {
						offset = minOffset;
					}
					// The redraw and onValueChanging happen only when the clamped offset actually
					// moves, so pushing against a limit fires nothing.
					if (offset != scrollOffset) {
						scrollOffset = offset;
						invalidate();
						if (scrollListener != null) {
							scrollListener.onValueChanging(getValue());
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					// Commits the dragged value: setValue normalizes it and resets scrollOffset,
					// so the getValue below reports the committed value.
					setValue(getValue());
					if (scrollListener != null) {
						scrollListener.onValueChanged(getValue());
					}
					dragging = false;
				}
				break;
		}
		// Every action is consumed while touch is enabled, so later moves and the release reach
		// this view.
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * 设置滚动事件
	 */
	public void setScrollListener(OnValueChangeListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * 设置值
	 */
	public void setValue(double value) {
		// The value is normalized even when unchanged, so a new range applies to it; offsets are
		// rebuilt and the drag offset cleared.
		currentValue = normalizeValue(value);
		updateOffsets();
		invalidate();
	}

}
