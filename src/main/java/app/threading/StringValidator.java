/*
 * Checks string formats: it normalizes a MAC address to colon-separated uppercase hex, and runs
 * regex tests for Chinese or Latin letters, blanks and alphanumerics. An invalid address given to
 * normalizeMacAddress yields an empty string instead of an exception.
 */
package app.threading;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {
    public static String normalizeMacAddress(String macAddress){
        try{
            Pattern pattern;
            Matcher matcher;
            // Only uppercase hex passes either pattern, so a lowercase address becomes "". A null
            // input throws inside the try and also yields "".
            if(macAddress.contains(":")){
                //校验处理后的mac地址是否合法
                String partten = "^[A-F0-9]{2}(:[A-F0-9]{2}){5}$";
                pattern = Pattern.compile(partten);
                matcher = pattern.matcher(macAddress);
                if(!matcher.find()){
                    macAddress = "";
                }
            }else{
                //校验是否为合法mac地址
                String partten = "^([A-F0-9]{2}){6}$";
                pattern = Pattern.compile(partten);
                matcher = pattern.matcher(macAddress);
                if(!matcher.find()){
                    //mac地址非法
                    macAddress = "";
                }else{
                    //转为以:分隔的形式
                    StringBuilder address = new StringBuilder("");
                    // Appends a colon after every second character, then drops the trailing one,
                    // so "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6".
                    for(int i=1;i<=macAddress.length();i++){
                        address.append(macAddress.charAt(i-1));
                        if(i%2==0){
                            address.append(":");
                        }
                    }
                    macAddress = address.substring(0,address.length()-1);
                }
            }
        }catch (Exception e){
            Log.d("MacAddress","Mac地址错误");
            macAddress = "";
        }
        return macAddress;
    }

    //是否为中文或英文
    public static boolean isChineseOrEnglish(String inputContent){
        // matches() requires the whole string to be one run of CJK ideographs or one run of ASCII
        // letters, so mixed text like "ab中" fails.
        String chinese = "([\u4e00-\u9fa5]+|[a-zA-Z]+)";
        return  Pattern.compile(chinese).matcher(inputContent).matches();
    }
    //判断字符串是否含有空格（半角或全角）
    public static boolean containsBlank(String str){
        // The second literal is the full-width ideographic space.
        if(str.contains(" ")||str.contains("　"))
            return true;
        return false;
    }
    //包含字符 数字  只包含中文前提是必须排除 空格
    public static boolean isAlphanumericOrChinese(String str){
        // An empty string fails because of the + quantifier.
        String regex = "^[a-zA-Z0-9\u4E00-\u9FA5]+$";
        return Pattern.compile(regex).matcher(str).matches();
    }
}
