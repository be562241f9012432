/*
 * Makes NestedScrollView, acting as a nested-scroll parent, scroll its own content such as a
 * header before an inner scrolling child takes the rest of a vertical drag or fling. resetHeight
 * sizes the inner content to fill the space left under the header once layout has run. The three
 * overrides then split each drag or fling between this view and the child.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

public class MyScrollView extends NestedScrollView{
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener removes itself on its first call, so the height is set once; if the header
     * height changes later, this must be called again.
     */
    public void resetHeight(final View headView, final View nestedContent) {
        //拿到测量高度
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //嵌套滚动内容的高度 = 自身高度 - 头部高度
                nestedContent.getLayoutParams().height = getHeight() - headView.getHeight();
                //通知改变
                nestedContent.requestLayout();

            }
        });
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // An ancestor gets the first chance at the offset; this view acts only if the ancestor
        // consumed nothing.
        if (!dispatchNestedPreScroll(dx, dy, consumed, null)) {
            //父View 未处理滚动偏移时，由自己处理
            final boolean canScrollDown = dy > 0 && getScrollY() < (getChildAt(0).getHeight() - getHeight());
            //dy>0 向下滚动    getScrollY()<(getChildAt(0).getHeight()-getHeight()) 判断自己是否可以滚动了
            final boolean canScrollUp = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);
            // Scrolling up moves this view only once the target can scroll up no further, so the
            // inner list returns to its top before the header comes back.
            if (canScrollDown || canScrollUp) {
                //自己滚动
                final int oldScrollY = getScrollY();
                // NestedScrollView clamps scrolling to its range, so consumed holds only what
                // actually moved. With content 2000 high, a view 1500 high, scrollY 480 and dy 50,
                // it moves 20 and the target gets the other 30.
                scrollBy(0, dy);
                // 消耗实际偏移量
                consumed[1] = getScrollY() - oldScrollY;
            }
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        //如果当前已经到底，就不处理了，让子View处理
        //否则自己 fling
        if (getScrollY() >= (getChildAt(0).getHeight() - getHeight())) {
            return false;
        } else {
            // Returning true claims the whole fling, so the target does not fling too.
            fling((int) velocityY);
            return true;

        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        //只接受竖直方向的嵌套滚动
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
