/*
 * A text view that swaps every ClickableSpan in the Spannable text it gets for a SpanStyleWrapper
 * over the same range, and routes touches itself. A down event on a wrapper records its span as
 * currentSpan and covers it with a colored highlight. Touches off spans, or on spans when
 * canTouchParentOnSpanClick is set, are also passed to the parent view. setText keeps an unwrapped
 * copy in originalSpannable. resetSpans rebuilds the text from that copy on up or cancel, which
 * drops the highlight, and getCurrentSpanText reads the pressed span's text from it. The gesture
 * detector sees each touch first, and click listeners are only stored in fields.
 */
package com.rallaria.crew.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FixTouchConsumeTextView extends TextView {
	//当前所点击的包含span的view状态
	boolean spanPressed = false;
	/**
	 * Color of the BackgroundColorSpan put over a pressed span. The default is white at alpha 50
	 * of 255.
	 */
	private int spanBgColor  = Color.argb(50, 255, 255, 255);
	
	View.OnClickListener clickListener;
	View.OnLongClickListener longClickListener;
	//当前所点击的span
	ClickableSpan currentSpan;
	
	private Spannable originalSpannable;
	/**
	 * The last buffer type given to setText, reused when resetSpans rebuilds the text.
	 */
	private BufferType bufferType = BufferType.NORMAL;
	 /**
	  * Wrappers found under each down event are appended here, and this class only adds to the
	  * list.
	  */
	 List<SpanStyleWrapper> clickSpanList = new ArrayList<SpanStyleWrapper>();
	/**
	 * resetSpans clears this handler's pending callbacks. The delayed TextLinkRunnable is posted
	 * on a separate new Handler, so that clearing does not remove it.
	 */
	private Handler handler = new Handler();

	/**
	 * parent view. if spans not presed, all touch events will be routed to it;
	 */
	private View parentView;

	/**
	 * TextView背景颜色
	 */
	private int backgroundColor;
	
	int bgColorOnClick = Color.TRANSPARENT;

	/**
	 * The last background drawable set while no span was pressed. A release that did not start on
	 * a span puts it back.
	 */
	Drawable backgroundDrawable;

	/**
	 * 是否同时触发父布局的点击事件
	 */
	private boolean canTouchParentOnSpanClick;
	
	/**
	 * 是否将后续触摸事件继续传给父布局
	 */
	private boolean parentTouchPending;

	GestureDetector gestureDetector = new GestureDetector(
			new TouchGestureListener(this));
	
	public FixTouchConsumeTextView(Context context) {
		super(context);
		initView(null);
	}
	public FixTouchConsumeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			initView(attrs);
		}
		
	}
	public FixTouchConsumeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}
	private void initView(AttributeSet attrs) {
		// LinkMovementMethod lets the superclass's touch handling act on clickable spans under a
		// touch.
		setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	//=========================================================================
    //Set Methods
    //=========================================================================    
	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener is not passed to super, so the view's default click dispatch never calls
		// it.
		this.clickListener = l;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		this.longClickListener = l;
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		// A background set during a span press is shown but not remembered, so backgroundDrawable
		// keeps the one set outside presses.
		if (!isSpanPressed()) {
			this.backgroundDrawable = background;
		}		
	}
	
	/**
	 * Puts the remembered background back without remembering it again.
	 */
	static void restoreBackground(FixTouchConsumeTextView view, Drawable background) {
		view.restoreBackgroundDrawable(background);
	}

	private void restoreBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		// Remembered so onTouchEvent can reapply it through the superclass around a span press.
		backgroundColor = color;
	}

	public void setSpanBGcolorOnClick(int spanBgColor) {
		this.spanBgColor = spanBgColor;
	}
	
	/**
	 * 设置Span是否能触发父布局点击事件
	 */
	public void setCanTouchParentWhenSpanOnClick(boolean canTouchParent) {
		this.canTouchParentOnSpanClick = canTouchParent;
	}

	//=========================================================================
    //Text Process Methods
    //=========================================================================	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		try 
		{
			// If the parent is not a View, the cast throws and is caught. parentView then keeps
			// its old value, which stays null until a cast succeeds.
			parentView = (View) getParent();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void setText(CharSequence text, BufferType type) {
		this.bufferType = type;
		setSpannableText(text, type);
	}

	private void setSpannableText(CharSequence text, BufferType type) {
		// SpannableString.valueOf returns its argument when it already is a SpannableString, so a
		// caller's SpannableString has its own spans replaced.
		Spannable spannable = (Spannable) SpannableString.valueOf(text);
		// Copied before wrapping, so it still holds the original ClickableSpan objects.
		originalSpannable = new SpannableString(spannable);
		// A Spanned text that is not Spannable, such as a SpannedString, has its spans copied by
		// valueOf but left unwrapped.
		if (text instanceof Spannable) {
			// 取出所有CharacterStyle的样式
			CharacterStyle[] spans = spannable.getSpans(0, text.length(),
					CharacterStyle.class);
			List<ClickableSpan> clickSpans = new ArrayList<ClickableSpan>();
			for (CharacterStyle span : spans) {
				// 取出所有ClickableSpan
				if (span instanceof ClickableSpan)
					clickSpans.add((ClickableSpan) span);
			}
			// Each ClickableSpan is removed and a wrapper is set on the same start, end and flags,
			// so only the wrapper remains at that range.
			for (ClickableSpan cSpan : clickSpans) {
				// 取出每个ClickableSpan的范围与样式
				int spanStartAt = spannable.getSpanStart(cSpan);
				int spanEndAt = spannable.getSpanEnd(cSpan);
				int flag = spannable.getSpanFlags(cSpan);
				// 构造一个新的Span
				// 添加到spannable中替换原来的Span
				SpanStyleWrapper c = new SpanStyleWrapper(cSpan);
				spannable.removeSpan(cSpan);
				spannable.setSpan(c, spanStartAt, spanEndAt, flag);
			}
		}

		super.setText(spannable, type);
	}
	
	private Spannable getSpannable() {
		// If the buffer is already a SpannableString, valueOf returns that same object, so spans
		// set on the result change the displayed text. Otherwise they go to a copy.
		return (Spannable) SpannableString.valueOf(getText());
	}
	

	protected boolean hasClickSpans() {
		SpanStyleWrapper[] links = getTouchClickSpans();
		return links != null || links.length > 0;
	}

	protected SpanStyleWrapper[] getTouchClickSpans() {
		Spannable buffer = getSpannable();
		return buffer.getSpans(0, buffer.length(), SpanStyleWrapper.class);
	}
	
	protected boolean isSpanPressed() {
		return spanPressed;
	}
	

	public ClickableSpan getCurrentSpan() {
		return currentSpan;
	}

	public CharSequence getCurrentSpanText() {
		CharSequence spanText = "";
		try {
			// If currentSpan is null or not in originalSpannable, getSpanStart returns -1 and
			// subSequence throws. The catch then leaves the empty string.
			int start = originalSpannable.getSpanStart(currentSpan);
			int end = originalSpannable.getSpanEnd(currentSpan);
			spanText = originalSpannable.subSequence(start, end);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spanText;
	}
	
	//=========================================================================
    //Event Listener
    //=========================================================================	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		int action = event.getAction();

		gestureDetector.onTouchEvent(event);
		if (!hasClickSpans()) {
			result = super.onTouchEvent(event);
		} else {

			// The hit test is done once per event and reused for the parent decision and, on down,
			// for spanPressed.
			boolean clickSpanFlg = hasClickSpanAt(event);
			// A down off any span, or on one when canTouchParentOnSpanClick is set, marks the
			// gesture as shared. Each later event then goes to the parent until up or cancel
			// clears parentTouchPending. The parent gets the same event object, with coordinates
			// in this view's frame.
			if (parentView != null) {
				// trigger parent click if was not yet down
				if (action == MotionEvent.ACTION_DOWN && (!clickSpanFlg || canTouchParentOnSpanClick)) {
					// allow parent touch listener to resolve remaining
					// actions;
					parentTouchPending = true;
					parentView.onTouchEvent(event);
				} else if (this.parentTouchPending) {
					parentView.onTouchEvent(event);
				}
				
			}

			switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// spanPressed was set on down, so this branch tells whether the gesture began on a
				// span. If it did, the remembered color is reapplied and TextLinkRunnable runs 100
				// ms later.
				if (isSpanPressed()) {
					super.setBackgroundColor(backgroundColor);
					new Handler().postDelayed(new TextLinkRunnable(this), 100);
				}else {
					super.setBackgroundDrawable(backgroundDrawable);
				}
				result = super.onTouchEvent(event);
				// resetSpans runs after the superclass has handled the release, so the highlight
				// is removed only after LinkMovementMethod has seen the event.
				resetSpans();
				parentTouchPending = false;
				break;
			case MotionEvent.ACTION_DOWN:
				spanPressed = clickSpanFlg;
				if (spanPressed) {
					super.setBackgroundColor(backgroundColor);
				}
				Spannable text = getSpannable();
				// A second hit test on the same event. Only the first wrapper returned becomes
				// currentSpan and gets the spanBgColor highlight over its range.
				SpanStyleWrapper[] links = getClickSpansAt(event);
				
				for(SpanStyleWrapper cur : links){
					clickSpanList.add(cur);
				}
				
				if (links.length > 0) {
					currentSpan = links[0].clickableSpan;
					int start = text.getSpanStart(links[0]);
					int end = text.getSpanEnd(links[0]);
					text.setSpan(new BackgroundColorSpan(spanBgColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			// The down case has no break, so a down event also reaches the superclass here.
			default:
				result = super.onTouchEvent(event);
			}
		}
		return result;

	}
	

	/**
	 * 重置Span背景色
	 */
	private void resetSpans() {
		if (originalSpannable != null) {
			// The text is rebuilt only when the displayed characters still equal the stored copy.
			// This drops the highlight and creates fresh wrappers. If the text no longer matches
			// originalSpannable, it is left as it is.
			if (getText().toString().equals(originalSpannable.toString())) {
				setSpannableText(originalSpannable, bufferType);
			}
			handler.removeCallbacksAndMessages(null);
		}
	}

	private SpanStyleWrapper[] getClickSpansAt(MotionEvent event) {
		SpanStyleWrapper[] links;
		try{
			Spannable buffer = getSpannable();
			// Maps the touch into layout coordinates: subtract the total padding (which includes
			// compound drawables), then add the scroll. For example, x 120 with left total padding
			// 20 and scrollX 0 gives 100.
			int x = (int) event.getX();
			int y = (int) event.getY();

			x -= getTotalPaddingLeft();
			y -= getTotalPaddingTop();

			x += getScrollX();
			y += getScrollY();

			Layout layout = getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			// A zero-length query also returns spans that end exactly at off, so a touch just past
			// a link's last character can still hit it.
			links = buffer.getSpans(off, off, SpanStyleWrapper.class);
			if (links == null)
				links = new SpanStyleWrapper[0];
		}
		catch (Exception e) {
			// Any failure, such as getLayout returning null before the first layout, reports no
			// span.
			e.printStackTrace();
			links = new SpanStyleWrapper[0] ;
		}

		return links;
	}

	private boolean hasClickSpanAt(MotionEvent event) {
		return getClickSpansAt(event).length > 0;
	}

	//=========================================================================
    //Other Properties Methods
    //=========================================================================
	
	public void setBgColorOnClick(int bgColor) {
		this.bgColorOnClick = bgColor;
	}

}
