package com.solvitec.keyfreecam.datamodel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container around one scrolling view. Pulling down while that view is at its
 * top opens a header with a spinner. Released past the header's height, the header stays open
 * and the listener runs on a worker thread, since it may block; the listener then closes the
 * header with finishRefreshing(). Released earlier, the header closes.
 */
public class RefreshableView extends LinearLayout {

    /**
     * Called on a worker thread when a pull is released far enough.
     */
    public interface PullToRefreshListener {
        void onRefresh();
    }

    private final ProgressBar header;
    private final int headerHeight;
    private final int touchSlop;
    private PullToRefreshListener listener;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Added before the layout's own child, so it sits on top of it.
        header = new ProgressBar(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * @param id tells apart several refreshable views of one screen; each screen here has one
     */
    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        this.listener = listener;
    }

    /**
     * Closes the header. May be called from any thread.
     */
    public void finishRefreshing() {
        post(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                setHeaderHeight(0);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startsPull(event)) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && startsPull(event)) {
                    pulling = true;
                }
                if (pulling) {
                    // Half the finger's travel, up to twice the header's height.
                    setHeaderHeight((int) Math.max(0, Math.min((event.getY() - downY) / 2, 2 * headerHeight)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (header.getLayoutParams().height >= headerHeight) {
                        startRefreshing();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRefreshing() {
        refreshing = true;
        setHeaderHeight(headerHeight);
        if (listener == null) {
            finishRefreshing();
            return;
        }
        final PullToRefreshListener current = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                current.onRefresh();
            }
        }).start();
    }

    // A pull starts when the finger has moved down a slop's distance and the content is at its top.
    private boolean startsPull(MotionEvent event) {
        return !refreshing && event.getY() - downY > touchSlop && !contentCanScrollUp();
    }

    private boolean contentCanScrollUp() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        return content != null && content.canScrollVertically(-1);
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }
}
