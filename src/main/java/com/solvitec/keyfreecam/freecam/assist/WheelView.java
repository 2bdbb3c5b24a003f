/*
 * Draws a vertical picker: the adapter's views fill fixed-height slots around a highlighted middle
 * slot, with currentItem in the middle, all shifted by offset pixels. Drags, flings and the
 * Scroller that animates them all move the wheel through scrollItems. scrollItems keeps offset
 * within half an item and moves currentItem each time a whole item passes. computeScroll drives
 * the Scroller each frame, and once it stops with no finger down it calls justify to settle on the
 * nearest item.
 */
package com.solvitec.keyfreecam.freecam.assist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/*
 * 内容简介：WheelView.java 上下滑动选择的滚轮控件。显示当前项及其上下的项，当前项在中间高亮；
						拖动、快速滑动可滚动（可循环），点击上方或下方移动一项；当前项每次改变都通知 OnWheelChangedListener
 */

public class WheelView extends View {

	private static final int ITEM_HEIGHT_DP = 40;
	private static final int JUSTIFY_MILLIS = 200;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final int itemHeight;
	/** How far the items are drawn below their rest place, within half an item. */
	private int offset;
	private final Scroller scroller;
	private int lastScrollerY;
	private VelocityTracker velocityTracker;
	private float downY, lastTouchY;
	private boolean dragged;
	private final int touchSlop, minFlingVelocity;
	private final Paint centerPaint = new Paint();
	/** Item views kept between draws, one per slot. */
	private final List<View> itemViews = new ArrayList<View>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Cached views may not fit the new data, so they are dropped, and the current index is
			// wrapped or clamped again to the new count.
			itemViews.clear();
			changeCurrent(currentItem);
			requestLayout();
			invalidate();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 40 dp rounded to pixels: at density 2.0 this is 80.5, so 80.
		itemHeight = (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		centerPaint.setColor(0x4037B5E5);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// Applies the new adapter at once, as if its data had changed.
		dataObserver.onChanged();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Stops any scroll and shows the item at index: wrapped round when cyclic, else kept in range.
	 */
	public void setCurrentItem(int index) {
		scroller.forceFinished(true);
		offset = 0;
		changeCurrent(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void changeCurrent(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		// With count 5, cyclic maps -1 to 4 and 7 to 2; otherwise -1 becomes 0 and 7 becomes 4. An
		// empty adapter leaves currentItem as it was.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		// Listeners hear only real changes, with the old and the new index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	/** Moves the items down by dy pixels (up when negative); the item nearest the middle becomes current. */
	private void scrollItems(int dy) {
		int count = itemsCount();
		offset += dy;
		int target = currentItem;
		// With an 80 px item, offset 0 and dy +100, offset becomes 100, which is past 40, so it
		// becomes 20 and the item above becomes current.
		while (offset > itemHeight / 2) {
			offset -= itemHeight;
			target--;
		}
		while (offset < -itemHeight / 2) {
			offset += itemHeight;
			target++;
		}
		// Without wrapping, the ends stop the wheel: space before the first item or after the last
		// is never shown, because offset is pinned to 0 and any fling is ended.
		if (!cyclic) {
			if (target <= 0 && (target < 0 || offset > 0)) {
				target = 0;
				offset = 0;
				scroller.forceFinished(true);
			} else if (target >= count - 1 && (target > count - 1 || offset < 0)) {
				target = count - 1;
				offset = 0;
				scroller.forceFinished(true);
			}
		}
		changeCurrent(target);
		invalidate();
	}

	/** Slides the current item back to the middle. */
	private void justify() {
		if (offset != 0) {
			lastScrollerY = 0;
			// The Scroller runs from 0 to -offset in 200 ms, and computeScroll feeds each frame's
			// change to scrollItems, so lastScrollerY must start at 0.
			scroller.startScroll(0, 0, 0, -offset, JUSTIFY_MILLIS);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollItems(y - lastScrollerY);
			lastScrollerY = y;
			postInvalidateOnAnimation();
		} else if (velocityTracker == null) {
			// not while a finger is down
			justify();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getSuggestedMinimumWidth();
		// Width is the larger of the minimum and the width item 0 wants with no limit; height is
		// one item per visible row, e.g. 5 × 80 = 400 px; the parent's spec may override both.
		if (itemsCount() > 0) {
			View item = viewAdapter.getItem(0, null, null);
			item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			width = Math.max(width, item.getMeasuredWidth());
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(visibleItems * itemHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Top of the middle slot: with height 400 and item height 80 it is 160. The band is drawn
		// first, so the items paint over it.
		int centerTop = (getHeight() - itemHeight) / 2;
		canvas.drawRect(0, centerTop, getWidth(), centerTop + itemHeight, centerPaint);
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		// the items that fit above and below the middle, and one more that slides in while scrolling
		int half = getHeight() / itemHeight / 2 + 1;
		for (int k = -half; k <= half; k++) {
			// Slot numbers stay the same from one draw to the next, so each slot reuses the view
			// it had last time.
			int slot = k + half;
			View convertView = slot < itemViews.size() ? itemViews.get(slot) : null;
			int index = cyclic ? ((currentItem + k) % count + count) % count : currentItem + k;
			View view = index >= 0 && index < count
					? viewAdapter.getItem(index, convertView, null)
					: viewAdapter.getEmptyItem(convertView, null);
			if (slot < itemViews.size()) {
				itemViews.set(slot, view);
			} else {
				itemViews.add(view);
			}
			view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, getWidth(), itemHeight);
			canvas.save();
			canvas.translate(0, centerTop + k * itemHeight + offset);
			view.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			downY = lastTouchY = y;
			dragged = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragged && Math.abs(y - downY) > touchSlop) {
				dragged = true;
			}
			if (dragged) {
				// Only whole pixels are used, so the fraction left over stays in lastTouchY for
				// the next move.
				int dy = (int) (y - lastTouchY);
				lastTouchY += dy;
				scrollItems(dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Velocity in pixels per second, compared with the system's minimum fling speed.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			if (dragged && Math.abs(velocity) > minFlingVelocity) {
				lastScrollerY = 0;
				// The fling starts at 0 over a range too wide to reach, so it ends through
				// friction, or at a wheel end in scrollItems.
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
			} else if (dragged) {
				justify();
			} else {
				// a tap above the middle item moves up one, below it down one
				int centerTop = (getHeight() - itemHeight) / 2;
				if (y < centerTop) {
					setCurrentItem(currentItem - 1);
				} else if (y > centerTop + itemHeight) {
					setCurrentItem(currentItem + 1);
				}
			}
			velocityTracker.recycle();
			// A null tracker is what tells computeScroll that the finger is up.
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			justify();
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}
}
