/*
 * Adds spacing and draws dividers in a RecyclerView based on view type. Type 1 items get extra
 * space above; type 2 items get a gap the height of the divider below them, with a line drawn in
 * it; other types get neither. Dimensions are resolved to pixels and both paints are created once
 * in the constructor. Offsets and drawing read the adapter's view type for each child on every
 * pass.
 */
package app.ui.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.DensityUtils;

import androidx.annotation.DimenRes;

import app.speaker.AppResources.ColorRes;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int topSpace;
    private int dividerHeight;
    private int insetStart;

    private Paint dividerPaint;
    private Paint backgroundPaint;

    /**
     * 分割线
     * @param topSpaceDimen 类型为1的项的上间距
     * @param dividerHeightDimen 分割线高度
     * @param insetStartDimen 分割线开始的内间隔
     */
    public DividerDecoration(Context context , @DimenRes int topSpaceDimen , @DimenRes int dividerHeightDimen , @DimenRes int insetStartDimen){
        this.context = context;
        // getDimensionPixelOffset truncates each dimension to whole pixels.
        this.topSpace = context.getResources().getDimensionPixelOffset(topSpaceDimen);
        this.dividerHeight = context.getResources().getDimensionPixelOffset(dividerHeightDimen);
        this.insetStart = context.getResources().getDimensionPixelOffset(insetStartDimen);
        initPaints();
    }

    /**
     * Both paints use the divider height as stroke width, so a horizontal line fills exactly the
     * gap that getItemOffsets reserves.
     */
    private void initPaints(){
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(context.getResources().getColor(ColorRes.hekanhu_divider_color_2));
        dividerPaint.setStrokeWidth(dividerHeight);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(context.getResources().getColor(ColorRes.hekanhu_color_white));
        backgroundPaint.setStrokeWidth(dividerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the top or the bottom is set; the other sides keep the zeros left by super.
        int position = parent.getChildAdapterPosition(view);
        int itemViewType = parent.getAdapter().getItemViewType(position);
        if (1 == itemViewType){
            outRect.top = topSpace;
        }else if(2 == itemViewType){
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        for (int i = 0 ; i < parent.getChildCount() ; i++){
            View childView = parent.getChildAt(i);
            if (childView != null){
                int position = parent.getChildAdapterPosition(childView);
                int itemViewType = parent.getAdapter().getItemViewType(position);
                if (2 == itemViewType){
                    // Centres the line in the reserved gap; with integer division a height of 3
                    // puts it 1 pixel below the child.
                    float y = childView.getBottom() + dividerHeight / 2;
                    float startX;
                    float stopX;
                    Paint bottomPaint;
                    // The last laid-out child gets a full-width line. This is the last child on
                    // screen, not necessarily the adapter's last item.
                    if (i == parent.getChildCount() - 1){
                        startX = 0;
                        stopX = childView.getWidth();
                        bottomPaint = dividerPaint;
                    }else {
                        // 内间隔部分用白色填充
                        c.drawLine(0, y, insetStart,
                                y, backgroundPaint);
                        startX = insetStart;
                        stopX = childView.getWidth();
                        bottomPaint = dividerPaint;
                    }
                    // Draws from startX to the child's width; for the other type 2 children this
                    // begins at insetStart, just after the white segment.
                    c.drawLine(startX, y, stopX,
                            y, bottomPaint);
                }
            }
        }

    }
}
