/*
 * Fills up to six user-region placeholders in one URL, applying them in a fixed order, each to the
 * output of the one before. Four take values from UserInfo2 directly. ${gbprovinceCode} and
 * ${gbcityCode} pass userInfo.getRefreshToken() through mapToProvinceCode and mapToCityCode, which
 * consult two static tables keyed by two-character codes. Unlike the single-placeholder resolvers,
 * resolve reports onSuccess even when nothing matched, unless an exception occurs.
 */
package app.placeholder;

import android.text.TextUtils;

import app.log2.TagLogger;
import app.user.UserInfo2;

import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegionCodeReplacer implements RedirectResolver {

    private static final TagLogger LOG = TagLogger.getLogger(RegionCodeReplacer.class.getSimpleName());
    /**
     * Both tables hold the same seven keys and are filled once in the static block; mapToCityCode
     * consults this one.
     */
    private static final HashMap<String, String> CITY_CODE_MAP = new HashMap<>();
    /**
     * Consulted only for codes of two characters or fewer, because longer codes are derived by
     * truncation instead.
     */
    private static final HashMap<String, String> PROVINCE_CODE_MAP;

    static {
        CITY_CODE_MAP.put("32", "110100");
        CITY_CODE_MAP.put("40", "310100");
        CITY_CODE_MAP.put("33", "120100");
        CITY_CODE_MAP.put("53", "500100");
        CITY_CODE_MAP.put("64", "810000");
        CITY_CODE_MAP.put("65", "820000");
        CITY_CODE_MAP.put("63", "710000");

        PROVINCE_CODE_MAP = new HashMap<>();
        PROVINCE_CODE_MAP.put("32", "110000");
        PROVINCE_CODE_MAP.put("40", "310000");
        PROVINCE_CODE_MAP.put("33", "120000");
        PROVINCE_CODE_MAP.put("53", "500000");
        PROVINCE_CODE_MAP.put("64", "810000");
        PROVINCE_CODE_MAP.put("65", "820000");
        PROVINCE_CODE_MAP.put("63", "710000");
    }

    private UserInfo2 userInfo;

    public RegionCodeReplacer(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns the table value when the key is present with a non-empty value, and otherwise the
     * input unchanged: "53" gives "500100", while "320581" stays "320581".
     */
    private String mapToCityCode(String regionCode) {
        if (CITY_CODE_MAP != null && !TextUtils.isEmpty(CITY_CODE_MAP.get(regionCode))) {
            return CITY_CODE_MAP.get(regionCode);
        }

        return regionCode;
    }

    /**
     * Codes longer than two characters keep their first two and append four zeros, so "320581"
     * gives "320000". Shorter codes go through the table, so "32" gives "110000", and an unknown
     * or null code comes back unchanged.
     */
    private String mapToProvinceCode(String regionCode) {
        if (regionCode != null && regionCode.length() > 2) {
            return regionCode.substring(0, 2) + "0000";
        }

        if (PROVINCE_CODE_MAP != null && !TextUtils.isEmpty(PROVINCE_CODE_MAP.get(regionCode))) {
            return PROVINCE_CODE_MAP.get(regionCode);
        }

        return regionCode;
    }


    /**
     * ${userProvince} 省份
     * ${userProviceCode} 省级区域代码
     * ${userCity} 地市级区域
     * ${userCityCode} 地市级区域代码
     */
    @Override
    public void resolve(String originalUrl, RedirectCallback callback) {
        if (callback == null) {
            return;
        }

        try {

            // result carries each step's output into the next, so a substituted value that itself
            // contains a later placeholder would be replaced again.
            String result = originalUrl;

            {
                String pattern_str = "(\\$\\{userProvince\\})";
                Pattern pattern = Pattern.compile(pattern_str);
                Matcher matcher = pattern.matcher(result);
                if (matcher.find()) {
                    result = matcher.replaceAll(userInfo.getProvince());

                }
            }

            {
                String pattern_str = "(\\$\\{userProviceCode\\})";
                Pattern pattern = Pattern.compile(pattern_str);
                Matcher matcher = pattern.matcher(result);
                if (matcher.find()) {
                    // A null level code becomes "", so this placeholder is removed instead of
                    // making replaceAll throw.
                    result = matcher.replaceAll(userInfo.getLevelCode() == null ? "" : userInfo.getLevelCode());
                }
            }

            {
                // The closing brace in the pattern keeps ${userCity} from matching inside
                // ${userCityCode}.
                String pattern_str = "(\\$\\{userCity\\})";
                Pattern pattern = Pattern.compile(pattern_str);
                Matcher matcher = pattern.matcher(result);
                if (matcher.find()) {
                    // A null value here makes replaceAll throw; the catch then reports onFail, and
                    // none of the earlier replacements are returned.
                    result = matcher.replaceAll(userInfo.getSessionKey());
                }
            }

            {
                String pattern_str = "(\\$\\{userCityCode\\})";
                Pattern pattern = Pattern.compile(pattern_str);
                Matcher matcher = pattern.matcher(result);
                if (matcher.find()) {
                    result = matcher.replaceAll(userInfo.getRefreshToken());
                }
            }

            {
                String pattern_str = "(\\$\\{gbprovinceCode\\})";
                Pattern pattern = Pattern.compile(pattern_str);
                Matcher matcher = pattern.matcher(result);
                if (matcher.find()) {
                    // The same getRefreshToken() value feeds ${userCityCode} and both gb
                    // placeholders. A null value passes through mapToProvinceCode unchanged and
                    // then makes replaceAll throw.
                    result = matcher.replaceAll(mapToProvinceCode(userInfo.getRefreshToken()));
                }
            }

            {
                String pattern_str = "(\\$\\{gbcityCode\\})";
                Pattern pattern = Pattern.compile(pattern_str);
                Matcher matcher = pattern.matcher(result);
                if (matcher.find()) {
                    result = matcher.replaceAll(mapToCityCode(userInfo.getRefreshToken()));
                }
            }

            // Reached whether or not any placeholder matched, so an unchanged URL is still
            // reported as a success.
            callback.onSuccess(result);

            LOG.error("process --> result = " + result);

        } catch (Exception e) {
            e.printStackTrace();

            // Any exception, such as a null originalUrl or a null replacement value, ends with
            // this message.
            callback.onFail("exception in pattern replace");
        }
    }

    @Override
    public boolean contains(String originalUrl) {
        try {
            Pattern pattern_1 = Pattern.compile("(\\$\\{userProvince\\})");
            Matcher matcher_1 = pattern_1.matcher(originalUrl);

            Pattern pattern_2 = Pattern.compile("(\\$\\{userProviceCode\\})");
            Matcher matcher_2 = pattern_2.matcher(originalUrl);

            Pattern pattern_3 = Pattern.compile("(\\$\\{userCity\\})");
            Matcher matcher_3 = pattern_3.matcher(originalUrl);

            Pattern pattern_4 = Pattern.compile("(\\$\\{userCityCode\\})");
            Matcher matcher_4 = pattern_4.matcher(originalUrl);


            Pattern pattern_5 = Pattern.compile("(\\$\\{gbprovinceCode\\})");
            Matcher matcher_5 = pattern_5.matcher(originalUrl);

            Pattern pattern_6 = Pattern.compile("(\\$\\{gbcityCode\\})");
            Matcher matcher_6 = pattern_6.matcher(originalUrl);

            // The || chain runs each find() only while the earlier ones fail; the result is true
            // if any one of the six placeholders is present.
            return matcher_1.find() || matcher_2.find() || matcher_3.find() || matcher_4.find() || matcher_5.find() || matcher_6.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
