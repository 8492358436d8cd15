/*
 * Draws a song title over a stretched background bitmap, with a note icon on each side of the
 * text. While animating, it scrolls the text left and cycles the note icon through an array of
 * drawables. Two WeakHandlers drive the loops: message 0 on scrollHandler moves currentX by one
 * pixel every 10 ms, and message 1 on switchHandler advances noteIndex every 50 ms. Each handled
 * message schedules the next one, so both loops run until stopAnimation removes the pending
 * messages. onMeasure sets the size, the scroll bounds and the centred start position, so drawing
 * depends on a measure pass having run first.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import app.log2.DensityUtils;
import app.speaker.AppResources;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 音乐滚动条状态view
 */
public class MusicScrollView extends View {

  private Paint paint = new Paint();
  private int textColor;
  private String text;
  private float textSize;
  private Bitmap backgroundBitmap; // 背景
  private ArrayList<Integer> noteIcons = new ArrayList<>();

  private int noteIndex = 0;
  /**
   * Note size is fixed in pixels rather than read from attributes.
   */
  private float noteWidth = 70;//图片的宽高
  private float noteHeight = 50;
  private float currentX; //初始X位置
  private float secondX ; //初始第二个X位置
  /**
   * minX and maxX, set in onMeasure, are the centre positions at which the whole text-and-notes
   * block has just left the view on the left or on the right.
   */
  private float minX;
  private float maxX;
  private int viewWidth;
  private int viewHeight;
  private float textWidth;
  private float textBaseline;

  /**
   * Separate handlers keep the scroll and icon-switch messages apart; each removes only its own
   * message code.
   */
  private WeakHandler scrollHandler = new WeakHandler(this);
  private WeakHandler switchHandler = new WeakHandler(this);
  private long scrollDelay = 10; // 滚动动画时间
  private long switchDelay = 50; // 动画切换时间
  private float bigTwoOffset = 100; // 大于2个view宽度的间隔
  private float textAndPicOffset = 40; //图片与文字的间隔
  private boolean animating = false; // 动画状态
  /**
   * When true, a second copy of the text and notes is drawn at secondX; startAnimation sets it.
   */
  private boolean dualNotes = false;

  public MusicScrollView(Context context) {
    this(context, null);
  }

  public MusicScrollView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MusicScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  private void initView(Context context, AttributeSet attrs) {
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL); // 实心
    paint.setTextAlign(Paint.Align.CENTER);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.MusicScrollView);
    if (typedArray != null) {
      textColor = typedArray.getColor(AppResources.Styleable.MusicScrollView_textColor, ContextCompat.getColor(context,
          AppResources.ColorRes.white));
      text = typedArray.getString(AppResources.Styleable.MusicScrollView_text);
      // A missing text attribute becomes empty so that measureText and drawText still get a
      // string.
      if (text == null) {
        text = "";
      }
      textSize = typedArray.getDimension(AppResources.Styleable.MusicScrollView_textSize,
          DensityUtils.dip2px(context, 16));
      bigTwoOffset = typedArray.getDimension(AppResources.Styleable.MusicScrollView_bigTwoOffset,
          DensityUtils.dip2px(context, 40));
      textAndPicOffset = typedArray.getDimension(AppResources.Styleable.MusicScrollView_textAndPicOffset,
          DensityUtils.dip2px(context, 5));
      // The paint starts grey; textColor is applied only while animating (see drawText).
      paint.setColor(getResources().getColor(AppResources.ColorRes.hekanhu_color_BCBCBC));
      paint.setTextSize(textSize);

      typedArray.recycle();
    }

    // 解码背景图片
    backgroundBitmap = BitmapFactory.decodeResource(getResources(), AppResources.DrawableRes.hekanhu_bg_music_name);
    //从数组资源获取音符图片ID 设置到 noteIcons
    TypedArray noteTypedArray = getResources().obtainTypedArray(AppResources.ArrayRes.music_note_pics);
    // Each entry of the note array is a drawable id; entries without a resource id become 0.
    int length = noteTypedArray.length();
    for (int i = 0; i < length; i++) {
      noteIcons.add(noteTypedArray.getResourceId(i, 0));
    }
    noteTypedArray.recycle();

    //计算　文字的宽度
    textWidth = paint.measureText(text);
  }

  /**
   * Handler弱引用实现
   */
  public static class WeakHandler extends Handler {
    //建立弱引用
    private WeakReference<MusicScrollView> weakReference;

    /**
     * The weak reference lets the view be collected while delayed messages are still queued; once
     * it is gone, a message is dropped and its loop ends.
     */
    public WeakHandler(MusicScrollView view) {
      weakReference = new WeakReference<MusicScrollView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
      MusicScrollView musicScrollView = weakReference.get();
      if (musicScrollView != null) {
        MusicScrollView.handleMessage2(musicScrollView, msg);
      }
    }
  }

  /**
   * 在WeakHandler中处理message
   *
   * @param musicScrollView
   * @param msg
   */
  public static void handleMessage2(MusicScrollView musicScrollView, Message msg) {
    // The static hop keeps the handler from holding a strong reference to the view.
    musicScrollView.dispatchMessage(msg);
  }

  /**
   * 在上面handleMessage2方法中执行
   *
   * @param msg
   */
  private void dispatchMessage(Message msg) {
    switch (msg.what) {
      case 0:

        // Example: width 400, text 200, notes 70, gap 5 gives minX -175 and maxX 575. At -175 the
        // next tick gives -176; after that, -176 is below minX, so the else-if wraps currentX to
        // secondX.
        if (currentX >= minX && currentX <= maxX) { //进行移动view
          currentX = currentX - 1;
        } else if (currentX < maxX) {  //若 currentX 小于最小值则取第二个view的位置
          // Jumping to where the second copy was drawn makes the wrap seamless. With the example
          // above, secondX = 400 + (-176) = 224, which is exactly where the second copy had been
          // drawn.
          currentX = secondX;
        } else {
          // Only reachable when currentX is above maxX; it is clamped back into range.
          currentX = maxX;   //设置currentX为布局的最大值
        }

        float offset;  //第二个view的偏移量
        if (isOverflowing()) {   //内容超出布局宽度
          //计算第二个 initX 值
          offset = currentX + textWidth + noteWidth * 2 + bigTwoOffset;
          //算出第二个 secondX 值
          secondX = offset + 2 * textAndPicOffset;
        } else {
          //未超出布局宽度，则secondX放在布局右边缘之外
          secondX = viewWidth + currentX;//超出右边缘
        }
        scheduleScroll(); //继续滚动

        break;
      case 1:
        // The index wraps: with 4 icons it goes 0, 1, 2, 3, 0. With an empty list it stays 0, and
        // drawNote then draws nothing.
        if (noteIndex >= 0 && noteIndex < noteIcons.size() - 1) {
          noteIndex++;
        } else {
          noteIndex = 0;
        }
        scheduleIndexChange();
        break;
    }
    // Both message types redraw the view.
    invalidate();
  }

  /**
   * 添加绘图操作
   *
   * @param canvas
   */
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawBackground(canvas);  //添加背景
    drawText(canvas);  //添加文字
    drawNote(canvas, noteIndex);  //添加音符
  }

  /**
   * 绘制外部矩形的背景图
   *
   * @param canvas
   */
  private void drawBackground(Canvas canvas) {
    RectF backgroundRect = new RectF(0, 0, viewWidth, viewHeight);   //外部矩形
    canvas.drawBitmap(backgroundBitmap, null, backgroundRect, paint);
  }

  /**
   * 绘制文字　，若是支持跑马灯就显示２个文字
   *
   * @param canvas
   */
  private void drawText(Canvas canvas) {
    if (animating) {
      paint.setColor(textColor);
    } else {
      paint.setColor(getResources().getColor(AppResources.ColorRes.hekanhu_color_BCBCBC));
    }

    float centerOffsetY = viewHeight / 2.0F;
    //文字竖直居中
    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt(); // 得到文字的高度尺寸
    // This centres the glyph box vertically. Example: height 100, top -30, bottom 8 gives 50 + 19
    // - 8 = 61.
    textBaseline = centerOffsetY + (fontMetricsInt.bottom - fontMetricsInt.top) / 2.0F - fontMetricsInt.bottom;//文字基线
    canvas.drawText(text, currentX, textBaseline, paint);
    if (dualNotes) {
      canvas.drawText(text, secondX, textBaseline, paint);//添加第２个文字
    }
  }

  /**
   * 绘制音符
   *
   * @param canvas
   */
  private void drawNote(Canvas canvas, int noteIndex) {
    Bitmap bitmap;
    // An out-of-range index (for example an empty icon list) skips every note, including the
    // static one.
    if (noteIndex >= 0 && noteIndex < noteIcons.size()) {
      if (animating) {
        Integer integer = noteIcons.get(noteIndex);
        bitmap = BitmapFactory.decodeResource(getResources(), integer);  //获取到Bitmap
      } else {
        // When idle, a single fixed note icon is shown instead of the cycling ones.
        bitmap = BitmapFactory.decodeResource(getResources(), AppResources.DrawableRes.hekanhu_ic_music_note);  //获取到Bitmap
      }

      drawLeftIcon(canvas, currentX, bitmap);

      drawRightIcon(canvas, currentX, bitmap);

      if (dualNotes) {
        drawLeftIcon(canvas, secondX, bitmap);

        drawRightIcon(canvas, secondX, bitmap);
      }

    }
  }

  /**
   * 绘制左边的音符
   *
   * @param canvas
   * @param currentx
   */
  private void drawLeftIcon(Canvas canvas, float currentx, Bitmap bitmap) {
    // This is the right edge of the left note: half the text width plus the gap to the left of the
    // text centre; the rectangle extends noteWidth further left and is vertically centred.
    float left = (currentx - textWidth / 2 - textAndPicOffset);//音符的右边缘
    float top = viewHeight / 2.0F - noteHeight / 2;  //绘制在View垂直方的中间
    RectF rect = new RectF(left - noteWidth, top, left, viewHeight / 2.0F + noteHeight / 2);
    canvas.drawBitmap(bitmap, null, rect, paint);
  }

  /**
   * 绘制右边的音符
   *
   * @param canvas
   * @param currentx
   */
  private void drawRightIcon(Canvas canvas, float currentx, Bitmap bitmap) {
    // Mirrors drawLeftIcon: the note's left edge sits one gap past the right end of the text.
    float left = (currentx + textWidth / 2 + textAndPicOffset);
    float top = viewHeight / 2.0F - noteHeight / 2;
    RectF rect = new RectF(left, top, left + noteWidth, viewHeight / 2.0F + noteHeight / 2);
    canvas.drawBitmap(bitmap, null, rect, paint);
  }
  /**
   * 是否需要绘制第２条文字
   *
   * @return
   */
  private boolean isOverflowing() {
    // Example: text 300 + notes 140 + gaps 10 = 450 > 400 wide means overflow, so the second copy
    // follows closely instead of a view width away.
    return textWidth + noteWidth * 2 + textAndPicOffset * 2 > viewWidth;
  }

  /**
   * 移除音符切换消息
   */
  private void removeSwitchMessages() {
    switchHandler.removeMessages(1);
  }

  private void removeScrollMessages() {
    scrollHandler.removeMessages(0);
  }

  /***************************************公有方法，开启动画**************************************/
  /**
   * 开启动画
   */
  public void startAnimation() {
    // Both flags are set before the first messages are queued, so the first ticks already draw in
    // colour with both copies.
    dualNotes = true;
    animating = true;
    scheduleScroll();//滚动
    scheduleIndexChange();//颜色切换
  }

  public String getmText() {
    return text;
  }

  /**
   * Removing the pending message first keeps at most one switch message queued, so repeated calls
   * do not speed up the cycle.
   */
  public void scheduleIndexChange() {
    removeSwitchMessages();//移除颜色切换message
    switchHandler.sendEmptyMessageDelayed(1, switchDelay);
  }

  /**
   * Same single-pending-message rule as scheduleIndexChange, for the scroll loop.
   */
  public void scheduleScroll() {
    removeScrollMessages();//文字滚动
    scrollHandler.sendEmptyMessageDelayed(0, scrollDelay);
  }

  /**
   * 停止动画
   */
  public void stopAnimation() {
    // Clearing the queued messages ends both self-rescheduling loops. The redraw then uses grey
    // and the static note, and currentX stays where the scroll stopped.
    animating = false;
    removeScrollMessages();//停止滚动
    removeSwitchMessages();//去除颜色切换message
    invalidate();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);  //获取模式
    viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    int width = viewWidth;
    viewHeight = heightSize;
    // Every measure pass re-centres the text, so a relayout during the animation restarts the
    // scroll from the middle.
    currentX = width / 2.0F; // 第一个view中心点X坐标
    float textWidthOfHalf = textWidth / 2;
    // Example: text 200, note 70, gap 5 gives minX = -175, the centre position at which the right
    // note's right edge reaches x = 0.
    minX = -(textWidthOfHalf + noteWidth + textAndPicOffset);
    maxX = width + textWidthOfHalf + noteWidth + textAndPicOffset;
  }

  /**
   * 外部调用，修改现有的内容。
   *
   * @param text
   */
  public void setText(String text) {
    //修改 text 的值并重绘
    this.text = text;//歌曲名字
    //修改　textWidth 值
    textWidth = paint.measureText(text);
    // Only a redraw is requested; minX and maxX still reflect the previous text width until the
    // next onMeasure.
    invalidate();//view重绘
  }

}
