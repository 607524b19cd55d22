package com.sylavio.app.Base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It shows five rows from its adapter with the current item in the middle
 * band; dragging moves the rows and changes the current item row by row, and a tap on another row
 * selects that row.
 */
public class WheelView extends ViewGroup {
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int itemHeight;
    // How far the drag in progress has moved the rows down from their resting place, in pixels.
    private int scrollOffset;
    private boolean scrolling;
    private float downY;
    private float lastY;
    private int touchSlop;
    private Paint bandPaint;
    private Paint linePaint;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bandPaint = new Paint();
        bandPaint.setColor(Color.parseColor("#F2F2F2"));
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(DisplayUtils.dp2px(context, 1));
    }

    /**
     * Shows the adapter's items. The current item is kept when it is still in range, else it
     * moves to the last item (listeners are told).
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        scrollOffset = 0;
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            changeCurrentItem(count - 1);
        } else {
            rebuildItems();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item at index (kept within the items); ignored while there are no items.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        scrollOffset = 0;
        if (index != currentItem) {
            changeCurrentItem(index);
        } else {
            requestLayout();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Rows from currentItem - 3 to currentItem + 3: the five shown plus one spare each side that
     * a drag brings into view. Rows outside the items are the adapter's empty item.
     */
    private void rebuildItems() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (viewAdapter != null) {
            int count = getItemsCount();
            int half = VISIBLE_ITEMS / 2;
            for (int i = -half - 1; i <= half + 1; i++) {
                int index = currentItem + i;
                View convertView = old.isEmpty() ? null : old.remove(0);
                View item = null;
                if (index >= 0 && index < count) {
                    item = viewAdapter.getItem(index, convertView, this);
                }
                if (item == null) {
                    item = viewAdapter.getEmptyItem(convertView, this);
                }
                item.setAlpha(i == 0 ? 1f : 0.4f);
                addViewInLayout(item, -1, generateDefaultLayoutParams(), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - paddingH), MeasureSpec.AT_MOST);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        itemHeight = maxHeight > 0 ? maxHeight : DisplayUtils.dp2px(getContext(), 36);

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(maxWidth + paddingH, widthSize);
        } else {
            width = maxWidth + paddingH;
        }
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);

        // Every row takes the full inner width so its text sits in the middle of the wheel.
        int rowWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingH), MeasureSpec.EXACTLY);
        int rowHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(rowWidthSpec, rowHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    /** Top of the middle band: the current item's row, centred in the wheel's height. */
    private int getMiddleTop() {
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (inner - itemHeight) / 2;
    }

    private void layoutItems() {
        int middleTop = getMiddleTop();
        int half = getChildCount() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = middleTop + (i - half) * itemHeight + scrollOffset;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + itemHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (itemHeight > 0) {
            int top = getMiddleTop();
            int bottom = top + itemHeight;
            canvas.drawRect(0, top, getWidth(), bottom, bandPaint);
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    int dy = (int) (event.getY() - lastY);
                    lastY += dy;
                    dragBy(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrolling) {
                    finishScrolling();
                } else {
                    performClick();
                    selectRowAt(event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    finishScrolling();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Moves the rows by dy pixels; each half row passed makes the next item current. At the
     * first and the last item the rows stop half a row past it.
     */
    private void dragBy(int dy) {
        int count = getItemsCount();
        int half = itemHeight / 2;
        int item = currentItem;
        scrollOffset += dy;
        while (scrollOffset > half && item > 0) {
            item--;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -half && item < count - 1) {
            item++;
            scrollOffset += itemHeight;
        }
        if (item == 0 && scrollOffset > half) {
            scrollOffset = half;
        }
        if (item == count - 1 && scrollOffset < -half) {
            scrollOffset = -half;
        }
        if (item != currentItem) {
            changeCurrentItem(item);
        } else {
            layoutItems();
            invalidate();
        }
    }

    /** The drag ended: the current row snaps back into the middle band. */
    private void finishScrolling() {
        scrolling = false;
        scrollOffset = 0;
        layoutItems();
        invalidate();
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /** A tap on a row other than the middle one makes it current, told as a short scroll. */
    private void selectRowAt(float y) {
        int rows = (int) Math.floor((y - getMiddleTop()) / itemHeight);
        int index = currentItem + rows;
        if (rows == 0 || index < 0 || index >= getItemsCount()) {
            return;
        }
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
        changeCurrentItem(index);
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }
}
