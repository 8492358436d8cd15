/*
 * Draws a vertical index strip of letters and reports which letter a finger is over. The letter
 * list starts as A–Z plus "#". The setDraw methods replace it with the distinct, sorted first
 * letters of a contact list, with "#" moved to the end. onDraw centers the block vertically and
 * stores its top in letterBlockTop, which dispatchTouchEvent then uses to map a touch's y to an
 * index, so touch mapping depends on a prior draw. The listener and the overlay TextView are
 * updated when the touched index changes, and lifting or cancelling hides the overlay.
 */
package com.evrerel.universalapp.andmusic.miguandfourg.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.speaker.AppResources;
import app.util.text.TextHelper;
import app.util2.DensityUtil;

import com.evrerel.universalapp.andmusic.mirobex.bean.FriendsListAck;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexFriendsListAck;
import com.evrerel.universalapp.andmusic.mirobex.bean.SortModel;

import java.util.List;
import java.util.TreeSet;

/**
 * 自定义sidebar
 */
public class SideBar extends View {

    /**
     * Default index: 26 letters with "#" last. The setDraw methods replace this array, and both
     * drawing and touch mapping read its length and entries.
     */
    public String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Sorted, duplicate-free scratch set of first letters, cleared at the start of each setDraw
     * call.
     */
    private TreeSet<String> letterSet = new TreeSet<>();

    private TextView overlayView;
    /**
     * Index into letters currently under the finger, or -1 when nothing is touched; onDraw
     * highlights this entry.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    /**
     * letterBlockTop is written by onDraw as the y of the first slot; topPadding is subtracted
     * alongside it when mapping touches.
     */
    public int letterBlockTop, topPadding;
    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取#在引导条最底部
     */
    private static String[] rotateLeft(String[] array) {
        // Moves the first element to the end, e.g. ["#","A","K"] becomes ["A","K","#"]; an empty
        // array gives an empty array.
        String[] newStr = new String[array.length];
        if (array.length < 1) return new String[]{};
        for (int i = 0; i < array.length - 1; i++) {
            newStr[i] = array[i + 1];
        }
        newStr[array.length - 1] = array[0];
        return newStr;
    }

    /**
     * Reduces a name to its index letter: the first character, converted to pinyin when it is
     * Chinese, then passed to TextHelper.getIndexLetter. An empty or null name goes to toPinyin
     * whole before the same final step.
     */
    public String getSortLetter(String nickname){
        String sortString = nickname;
        if(TextUtils.isEmpty(sortString)){
            sortString = TextHelper.toPinyin(sortString);
        }else {
            sortString = sortString.substring(0, 1);
            if(TextHelper.containsChinese (sortString )){
                sortString = TextHelper.toPinyin(sortString);
            }
        }

        sortString = TextHelper.getIndexLetter(sortString);

        return sortString;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // y relative to the top of the letter block, so the first slot starts at zero.
        final float y = event.getY() - letterBlockTop - topPadding;
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // 每个字母占高度的1/29，与onDraw一致
        final int c = (int) ((y / getHeight()) * 29.0F);

        // Slots are height/29 tall, as in onDraw. Example: height 580 with 27 letters gives slot
        // 20 and letterBlockTop 20; a touch at y 70 gives (50/580)*29 = 2.5, truncated to 2, "C".
        // The cast truncates toward zero, so a touch less than one slot above the block also gives
        // 0.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 lets the next touch on the same letter fire the listener again.
                selectedIndex = -1;
                invalidate();
                if (overlayView != null) {
                    overlayView.setVisibility(INVISIBLE);
                }
                break;

            default:
                // The listener and overlay are updated only when the index changes, so moving
                // within one slot sends nothing. Indexes outside letters are ignored and keep the
                // previous selection.
                if (oldSelectedIndex != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        if (overlayView != null) {
                            overlayView.setText(letters[c]);
                            overlayView.setVisibility(VISIBLE);
                        }

                        selectedIndex = c;
                        invalidate();
                    }

                }
                break;
        }

        // Returning true for every event keeps the gesture's later move and up events coming to
        // this view.
        return true;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();     // 获取对应高度
        int width = getWidth();      // 获取对应宽度
        int singleHeight = height / 29;    // 获取每一个字母的高度

        // Centers the block, e.g. height 580, slot 20 and 5 letters give 290 - 50 = 240. With the
        // default 27 letters, about one slot is left above and one below.
        letterBlockTop = height / 2 - (letters.length * singleHeight / 2);

        // 字母块绘制
        for (int i = 0; i < letters.length; i++) {
            // The paint is reset after each letter, so every property is set again here for each
            // letter.
            paint.setColor(getResources().getColor(AppResources.ColorRes.text_color_black));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.sp2px(getContext(), 12.0F));

            // The selected letter gets the parsed highlight color and fake bold in place of the
            // black default.
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#f2f3fb"));
                paint.setFakeBoldText(true);
            }

            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Baseline at the middle of slot i, offset by the block top.
            float yPos = singleHeight * i + singleHeight / 2 + letterBlockTop;

            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();// 重置画笔

        }
    }

    /**
     * Rebuilds letters from the first letters of the model names; the TreeSet collapses duplicates
     * and sorts them. "#" sorts ahead of letters in string order, so when it comes first it is
     * rotated to the end. An empty list leaves letters unchanged and skips the redraw.
     */
    public void setDraw(List<SortModel> mList) {
        if (! mList.isEmpty()) {
            letterSet.clear();
            for (int i = 0; i < mList.size(); i++) {
                //获取每一个首字母设置到letterSet中
                String name = mList.get(i).getName();
                String sortString = getSortLetter(name);
                letterSet.add(sortString);
            }
            if (!letterSet.isEmpty ()) {
                String[] results = new String[letterSet.size()];
                letterSet.toArray(results);
                String tempLetter = results[0];
                if ("#".equals(tempLetter)) {
                    String[] rotateLeft = rotateLeft(results);
                    letters = null;
                    letters = rotateLeft;
                } else {
                    letters = null;
                    letters = results;
                }
            }
            this.invalidate();
        }
    }

    /**
     * Same rebuild as setDraw, taking each name from getContactName.
     */
    public void setDrawFriend(List<FriendsListAck.ContactBean> mList) {
        if (! mList.isEmpty()) {
            letterSet.clear();
            for (int i = 0; i < mList.size(); i++) {
                //获取每一个首字母设置到letterSet中
                String name = mList.get(i).getContactName();
                String sortString = getSortLetter(name);
                letterSet.add(sortString);
            }
            if (!letterSet.isEmpty ()) {
                String[] results = new String[letterSet.size()];
                letterSet.toArray(results);
                String tempLetter = results[0];
                if ("#".equals(tempLetter)) {
                    String[] rotateLeft = rotateLeft(results);
                    letters = null;
                    letters = rotateLeft;
                } else {
                    letters = null;
                    letters = results;
                }
            }
            this.invalidate();
        }
    }

    /**
     * Same rebuild again, for this list type's contact names.
     */
    public void setDrawMirobexFriend(List<MirobexFriendsListAck.ListBean> mList) {
        if (! mList.isEmpty()) {
            letterSet.clear();
            for (int i = 0; i < mList.size(); i++) {
                //获取每一个首字母设置到letterSet中
                String name = mList.get(i).getContactName();
                String sortString = getSortLetter(name);
                letterSet.add(sortString);
            }
            if (!letterSet.isEmpty ()) {
                String[] results = new String[letterSet.size()];
                letterSet.toArray(results);
                String tempLetter = results[0];
                if ("#".equals(tempLetter)) {
                    String[] rotateLeft = rotateLeft(results);
                    letters = null;
                    letters = rotateLeft;
                } else {
                    letters = null;
                    letters = results;
                }
            }
            this.invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * This TextView shows the touched letter while a finger is down and is hidden on lift or
     * cancel.
     */
    public void setTextView(TextView textView) {
        this.overlayView = textView;
    }

}
