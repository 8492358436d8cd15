/*
 * Prints whole prices without decimals, so 12.0 gives "12". Any other price gets exactly two
 * decimals, so 12.5 gives "12.50".
 */
package app.util3;

import java.text.DecimalFormat;

public class PriceFormatter {
    public static String formatPrice(float originPrice){
        //价格为整数时不带小数显示
        float integer = Math.round(originPrice);
        if(integer == originPrice){
            return (int)integer + "";
        }else{
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(originPrice);
        }
    }
}
