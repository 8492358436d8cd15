/*
 * Imitates bold text by painting a TextView's sans-serif glyphs with both fill and a 1.2 px
 * stroke, which thickens each stroke without a bold typeface.
 */
package app.threading;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

public class BoldTextUtil {
    public static void makeBold(TextView textView){
        Typeface tf=Typeface.create("sans-serif", Typeface.NORMAL);
        textView.setTypeface(tf);
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(1.2f);
    }
}
