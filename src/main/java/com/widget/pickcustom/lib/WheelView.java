/*
 * Keeps the wheel's state as a current index plus a drag offset in pixels. Touch events grow
 * offset during a drag and, on release, fold it into a new currentItem and reset it to 0. onDraw
 * lays the rows out around the vertical centre from both values, and onMeasure sizes the view from
 * text size, line spacing and the widest item. Setters that change sizes request a new layout,
 * while colour setters take effect at the next draw.
 */
package com.widget.pickcustom.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.widget.pickcustom.adapter.WheelAdapter;

/**
 * A vertical wheel of items from a WheelAdapter: the centre row, between two divider lines, is the
 * current item. Dragging moves the rows and snaps to the nearest one on release; tapping a row
 * above or below the centre moves it to the centre. A user change is reported to the
 * OnItemSelectedListener.
 */
public class WheelView extends View {

    /**
     * FULL is the only type, and onDraw draws the two divider lines only for it.
     */
    public enum DividerType {
        FULL
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * setCurrentItem stores any value, even outside the adapter's range; getCurrentItem maps it
     * into range.
     */
    private int currentItem = 0;
    private boolean isCyclic = false;
    private String label;
    private int itemsVisible = 5;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorOut = 0xffa8a8a8;
    private int textColorCenter = 0xff2a2a2a;
    private int dividerColor = 0xffd5d5d5;
    private DividerType dividerType = DividerType.FULL;

    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    /** Drag distance in px; positive when the rows were pulled down. */
    private float offset = 0;
    private float lastY, downY;
    private final int touchSlop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paintText.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Resets the drag offset and remeasures, since the width depends on the widest item.
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        // Setting the item from code never calls the listener; only a touch does.
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getCount();
        if (count == 0) return 0;
        // Cyclic wheels wrap and others clamp: with 5 items, -1 becomes 4 when cyclic and 0
        // otherwise, and 7 becomes 2 or 4.
        return isCyclic ? ((currentItem % count) + count) % count : Math.max(0, Math.min(currentItem, count - 1));
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** @param size text size in dp */
    public void setTextSize(float size) {
        // Converts dp to pixels; the constructor calls this with 18, and the default row height
        // follows from it.
        paintText.setTextSize(size * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
    }

    /** Row height as a multiple of the text size; kept within 1 to 2 so a wheel fits a screen. */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, Math.min(2f, multiplier));
        requestLayout();
    }

    public void setItemsVisible(int visible) {
        itemsVisible = visible;
        requestLayout();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getItemHeight() {
        // At 18 dp and density 3 the text is 54 px, so a row is 54 * 1.6 = 86.4 px.
        return paintText.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five visible rows of 86.4 px give 432 px plus padding.
        int h = (int) (getItemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
        float textWidth = 0;
        for (int i = 0; i < getCount(); i++) {
            textWidth = Math.max(textWidth, paintText.measureText(String.valueOf(adapter.getItem(i))));
        }
        // The label is drawn right of the centred item text, so counting its width twice leaves
        // equal room on both sides and keeps the item centred.
        if (label != null) textWidth += paintText.measureText(label) * 2;
        int w = (int) textWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize keeps these sizes unless the parent's spec imposes an exact size or a
        // smaller limit.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = paintText.getFontMetrics();
        // Shifts the baseline so the text's vertical middle sits on each row's y.
        float baseline = -(fm.ascent + fm.descent) / 2;

        // One extra row beyond each half of the visible rows is drawn, so rows sliding in during a
        // drag already show: 5 visible rows give half 3, rows -3 to 3.
        int half = itemsVisible / 2 + 1;
        int shift = Math.round(offset / itemHeight);
        // A drag of several rows widens the range by that many rows, so rows moving into view are
        // still drawn.
        for (int k = -half - Math.abs(shift); k <= half + Math.abs(shift); k++) {
            float y = centerY + k * itemHeight + offset;
            // Rows more than one row height outside the view are skipped; with no items nothing is
            // drawn.
            if (y < -itemHeight || y > getHeight() + itemHeight || count == 0) continue;
            int index = currentItem + k;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // The centre colour goes to the row whose middle lies within half a row of the view's
            // centre, i.e. between the dividers.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            paintText.setColor(center ? textColorCenter : textColorOut);
            String text = String.valueOf(adapter.getItem(index));
            canvas.drawText(text, centerX, y + baseline, paintText);
            if (center && label != null) {
                // The paint is centre-aligned, so placing the label's centre half the item width
                // plus half the label width right of centre makes it start where the item text
                // ends.
                float lx = centerX + paintText.measureText(text) / 2 + paintText.measureText(label) / 2;
                canvas.drawText(label, lx, y + baseline, paintText);
            }
        }

        paintDivider.setColor(dividerColor);
        if (dividerType == DividerType.FULL) {
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintDivider);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintDivider);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getCount();
        // With no items the touch is not consumed and goes to other views.
        if (count == 0) return false;
        float itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag; returning true
                // keeps the following events coming here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the last event, so offset is the total drag since
                // the last release.
                offset += event.getY() - lastY;
                lastY = event.getY();
                if (!isCyclic) {
                    // Non-cyclic wheels can't be dragged past either end: with currentItem 2, 5
                    // items and 100 px rows, offset stays between -200 and 200, bringing item 4 or
                    // item 0 to the centre at most.
                    offset = Math.max((currentItem - (count - 1)) * itemHeight, Math.min(currentItem * itemHeight, offset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture snaps like a release, so the wheel never rests between rows.
            case MotionEvent.ACTION_CANCEL:
                int target;
                // Moving less than the touch slop between down and up counts as a tap: with 100 px
                // rows, a tap 220 px below the centre rounds to 2 and moves the target two items
                // on.
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // a tap: the tapped row comes to the centre
                    target = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                } else {
                    // Pulling down brings earlier items to the centre: an offset of 130 px with
                    // 100 px rows rounds to 1, so the target is currentItem - 1.
                    target = currentItem - Math.round(offset / itemHeight);
                }
                if (isCyclic) {
                    target = ((target % count) + count) % count;
                } else {
                    target = Math.max(0, Math.min(target, count - 1));
                }
                offset = 0;
                // Compared before currentItem is overwritten and against the mapped value, so
                // snapping back to the same item calls no listener.
                boolean changed = target != getCurrentItem();
                currentItem = target;
                invalidate();
                if (changed && onItemSelectedListener != null) {
                    // The listener receives an index already wrapped or clamped into range.
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
        }
        // Any other action is left to View's own handling.
        return super.onTouchEvent(event);
    }
}
