/*
 * Shrinks the text of a single-line TextView until it fits the view's width. The constructor
 * forces one line and records the starting text size as the upper limit. Text changes and width
 * changes both call refitText, which tries sizes on a separate paint and then applies the chosen
 * size to the view.
 */
package com.widget.view.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.aldato.b.R;

@SuppressLint("AppCompatCustomView")
public class FitTextView extends TextView
{
  /**
   * Separate paint copied from the view's own, so trial sizes can be measured without changing
   * what is drawn.
   */
  private Paint mTextPaint;
  /**
   * Upper limit in pixels, read once at setup; every refit starts from it, so text can grow back
   * after it has shrunk.
   */
  private float mMaxTextSize;
  /**
   * Lower limit in pixels; fitting stops here even if the text still overflows.
   */
  private float mMinTextSize = 3F;

  public FitTextView(Context context)
  {
    this(context, null);
  }

  public FitTextView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    this.setGravity(this.getGravity() | Gravity.CENTER_VERTICAL);
    // 设置显示的行数为1
    this.setLines(1);
    // 初始化画笔
    this.initialise();

  }

  @Override
  protected void onTextChanged(final CharSequence text, final int start, final int before, final int after)
  {
    // Before layout the width is 0, so refitText does nothing and the fit happens later in
    // onSizeChanged.
    refitText(text.toString(), this.getWidth());
    super.onTextChanged(text, start, before, after);
  }

  /**
   * 初始化画笔
   */
  private void initialise()
  {
    mTextPaint = new TextPaint();
    mTextPaint.set(this.getPaint());
    mMaxTextSize = this.getTextSize();// 获取文字大小，一般在xml文件中默认是固定大小
    // 设置padding，否则文字上下无法居中
    setPadding(0, (int) -getResources().getDimension(R.dimen.y20), 0,
            (int) -getResources().getDimension(R.dimen.y25));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    // Only the width affects the fit, so a change to the height alone skips the refit.
    if (w != oldw)
    {
      refitText(this.getText().toString(), w);
    }
  }

  private void refitText(String text, int textWidth)
  {
    if (textWidth > 0)
    {
      // 根据TextView的宽度减去左右的padding值，得到可以字符串可以占的宽度。
      int availableWidth = textWidth - this.getPaddingLeft()
              - this.getPaddingRight();
      float trySize = mMaxTextSize;

      mTextPaint.setTextSize(trySize);
      // 逐步减小字体大小，直到文字宽度不超过TextView可显示宽度
      while ((mTextPaint.measureText(text)) > availableWidth)
      {
        // Steps down 1px at a time: starting at 40px with 100px available, it measures at 39, 38
        // and so on until the text is 100px wide or less.
        trySize -= 1;
        // 文字的最小显示为3.0F
        if (trySize <= mMinTextSize)
        {
          trySize = mMinTextSize;
          break;
        }
        mTextPaint.setTextSize(trySize);
      }
      // setTextSize takes sp, so the pixel size is converted back; for example, 30px at a
      // scaledDensity of 3 becomes 10sp.
      this.setTextSize(px2sp(getContext(), trySize));
    }
  }

  /**
   * 像素转sp单位
   */
  public static float px2sp(Context context, float pxValue)
  {
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    return (pxValue / fontScale);
  }

}
