/*
 * Hard-wraps a text view's text to its current width by inserting line breaks. setAdaptiveText
 * sets the raw text, then measures it with the view's own paint against the width minus padding,
 * and replaces it with the wrapped result. Before layout the width is 0, so each character ends up
 * on its own line.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AdaptiveTextView extends AppCompatTextView {
    public AdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String wrapTextToWidth(TextView v) {
        String content = v.getText().toString();
        Paint paint = v.getPaint();
        float width = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();

        // Carriage returns are removed so that CRLF text splits into the same lines as LF text.
        content = content.replaceAll("\r", "");
        // split discards trailing empty strings, so line breaks at the end of the input are not
        // kept.
        String contents[] = content.split("\n");
        StringBuilder wrapedContent = new StringBuilder("");


        //对于按照\n分割后的每一行都进行处理
        for (String cont : contents) {
            float textLineWidth = paint.measureText(cont);
            //如果整行宽度在控件可用宽度之内，就不处理了
            if (textLineWidth <= width) {
                wrapedContent.append(cont);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，并在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                for (int i = 0; i != cont.length(); ++i) {
                    char ch = cont.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(ch));
                    lineWidth += charWidth;
                    //行首字符即使超宽也保留在本行，避免反复换行
                    if (lineWidth <= width || lineWidth == charWidth) {
                        wrapedContent.append(ch);
                    } else {
                        wrapedContent.append("\n");
                        lineWidth = 0;
                        // Stepping i back re-runs the same character after the break so it starts
                        // the new line; with width 100 and characters 40 wide, "abc" becomes
                        // "ab\nc".
                        --i;

                    }

                }
            }
            wrapedContent.append("\n");
        }

        // Drops the newline added after the last line; text of only line breaks gives "".
        return wrapedContent.length() == 0 ? "" : wrapedContent.substring(0, wrapedContent.length() - 1);
    }

    public void setAdaptiveText(String text) {
        // The raw text is set first because wrapTextToWidth wraps the view's current text, not the
        // argument.
        setText(text);
        setText(wrapTextToWidth(this));
    }
}
