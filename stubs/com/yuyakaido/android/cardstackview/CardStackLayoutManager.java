/*
 * Stand-in for CardStackView (com.yuyakaido.android.cardstackview): lays out the top card and the
 * two behind it, smaller and shifted towards the StackFrom side. The top card is added last, so it
 * is drawn over the others: with three cards shown child 1 is the next card, with two child 0 is.
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private static final int VISIBLE_COUNT = 3;

    private final Context context;
    public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    public boolean canScrollHorizontal = true;
    public boolean canScrollVertical = true;
    public StackFrom stackFrom = StackFrom.Top;
    public SwipeableMethod swipeableMethod = SwipeableMethod.Automatic;
    /** Adapter position of the card on top. */
    public int topPosition = 0;

    public CardStackLayoutManager(Context context) {
        this.context = context;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        swipeAnimationSetting = setting;
    }

    public void setCanScrollHorizontal(boolean canScroll) {
        canScrollHorizontal = canScroll;
    }

    public void setCanScrollVertical(boolean canScroll) {
        canScrollVertical = canScroll;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setSwipeableMethod(SwipeableMethod method) {
        swipeableMethod = method;
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        float offset = 8 * context.getResources().getDisplayMetrics().density;
        int last = Math.min(topPosition + VISIBLE_COUNT, state.getItemCount()) - 1;
        for (int position = last; position >= topPosition; position--) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int left = getPaddingLeft();
            int top = getPaddingTop();
            layoutDecoratedWithMargins(child, left, top, left + getDecoratedMeasuredWidth(child), top + getDecoratedMeasuredHeight(child));
            int depth = position - topPosition;
            child.setTranslationX(0);
            child.setScaleX(1f - 0.05f * depth);
            child.setScaleY(1f - 0.05f * depth);
            child.setTranslationY(stackFrom == StackFrom.Top ? -offset * depth : 0);
        }
    }

    /** Moves the top card out in the set direction, then shows the next one on top. */
    public void swipe(RecyclerView view) {
        if (getChildCount() == 0) return;
        View top = getChildAt(getChildCount() - 1);
        top.animate()
                .translationX(swipeAnimationSetting.direction == Direction.Left ? -2f * view.getWidth() : 0)
                .setDuration(swipeAnimationSetting.duration)
                .setInterpolator(swipeAnimationSetting.interpolator)
                .withEndAction(() -> {
                    topPosition++;
                    requestLayout();
                })
                .start();
    }
}
