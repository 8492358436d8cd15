/*
 * Static helpers for turning bytes into decimal or hex text and hex text back into bytes, masking
 * parts of strings, formatting dates and timestamps, making UUIDs, recognising URLs whose host is
 * a numeric address, and converting between JSON objects and string maps. The methods are
 * independent and keep no state, with a few delegations: every date helper ends in
 * formatDateWithPattern, parseHexBytes relies on hexCharToByte, convertCharset decodes through
 * bytesToString, and jsonToMap uses jsonObjectToMap. Empty or unusable input is mostly answered
 * with null, an empty string or an empty map rather than an exception.
 */
package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtil2 {
	/** 返回number的number字节的十进制的字符串形式 */
	public static String formatBytesAsNumber(byte[] bytes, int offset,
			int number, int length) {
		// Returns an empty string when the slice of number bytes starting at offset runs past the
		// end of the array.
		if (bytes.length < offset + number) {
			return "";
		}

		long sum = 0L;
		// Walks the slice from its last byte back to its first, so the byte at offset is the least
		// significant (little-endian). For bytes {0x01, 0x02} with number 2, sum becomes 0x02,
		// then 0x02*256 + 0x01 = 513.
		for (int i = 1; i <= number; i++) {
			sum = sum * 256L + (bytes[offset + number - i] & 0xFF);
		}
		// length is the minimum width, padded with zeros: 513 with length 6 gives 000513. A longer
		// value is printed in full.
		String format = "%0" + length + "d";
		return String.format(format, sum);
	}

	/**
	 * toHexString 到字符串，0xabcd的格式
	 */
	public static String toHexStringWithPrefix(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		builder.append("0x");
		// A null or empty array returns null, not the bare "0x".
		if (bytes == null || bytes.length <= 0) {
			return null;
		}
		char[] buffer = new char[2];
		for (int i = 0; i < bytes.length; i++) {
			// The unsigned shift and the mask pick out the high nibble. Character.forDigit gives
			// lowercase a-f, so 0xAB is appended as "ab".
			buffer[0] = Character.forDigit((bytes[i] >>> 4) & 0x0F, 16);
			buffer[1] = Character.forDigit(bytes[i] & 0x0F, 16);
			builder.append(buffer);
		}

		return builder.toString();
	}

	// 数组转字符串
	public static String toHexString(byte[] sig) {
		String s = null;
		if (sig != null && sig.length > 0) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < sig.length; i++) {
				// Masking with 0xFF turns the signed byte into 0..255, so a negative byte still
				// prints as two digits: -1 gives "ff".
				buffer.append(String.format("%02x", sig[i] & 0xFF));
			}
			// The result is uppercased, so {0x0A, (byte) 0xFF} gives "0AFF". A null or empty array
			// leaves s as null.
			s = buffer.toString().toUpperCase(Locale.getDefault());
		}
		return s;
	}

	// 十六进制字符转对应数值
	private static byte hexCharToByte(char ch) {
		String str = "0123456789ABCDEF";
		// The character's index in this uppercase table is its value, so 'C' gives 12. A character
		// not in the table gives indexOf's -1, cast to byte.
		return (byte) str.indexOf(ch);
	}

	/**
	 * 手机号的第4-7位用*替换
	 */
	public static String maskMiddleChars(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < phone.length(); i++) {
			// Indexes 3 to 6 become '*'. An 11-digit number 13812345678 becomes 138****5678, and a
			// short input is masked only up to its end: "12345" gives "123**".
			if (i < 3 || i > 6) {
				buffer.append(phone.charAt(i));
			} else {
				buffer.append('*');
			}
		}
		return buffer.toString();
	}

	/**
	 * 将一个编码编程另一个编码
	 */
	public static String convertCharset(String text, String newCharset) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		// getBytes encodes with the platform default charset, and those bytes are then decoded as
		// newCharset.
		byte[] data = text.getBytes();
		return bytesToString(data, newCharset);
	}

	/**
	 * 字节转字符串
	 */
	public static String bytesToString(byte[] data, String charset) {
		String result = null;
		if (data != null && data.length > 0) {
			try {
				// An unknown charset name throws here. The exception is printed and null is
				// returned, as it is for null or empty data.
				result = new String(data, charset);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 获取当前时间{yyyyMMddHHmmssSSS} */
	public static String currentTimestampString() {
		long now = new Date().getTime();
		return formatTimestamp(now);
	}

	/** 将时间戳转成{yyyyMMddHHmmssSSS}格式 */
	public static String formatTimestamp(long millis) {
		// The Calendar only turns millis into a Date in the default time zone. The output is 17
		// digits, from year down to milliseconds.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return formatDateWithPattern("yyyyMMddHHmmssSSS", calendar.getTime());
	}

	/** 将时间戳字符串转成{yyyyMMddHHmmssSSS}格式 */
	public static String formatMillisString(String millisStr) {
		if (TextUtils.isEmpty(millisStr)) {
			return "";
		}
		// Only 13-character strings are parsed as epoch milliseconds. Other lengths come back
		// unchanged, and a 13-character string that is not a number gives "".
		if (millisStr.length() != 13) {
			return millisStr;
		}
		String result = "";
		try {
			long millis = Long.valueOf(millisStr);
			result = formatTimestamp(millis);
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/** 获取当前时间{yyyyMMddHH} */
	public static String currentHourString() {
		return formatHour(new Date());
	}

	/** 将Date类型的时间转成{yyyyMMddHH}格式 */
	public static String formatHour(Date date) {
		return formatDateWithPattern("yyyyMMddHH", date);
	}

	/** 获取当前日期{yyyyMMdd} */
	public static String currentDateString() {
		return formatDate(new Date());
	}

	/** 将Date类型的时间转成{yyyyMMdd}格式 */
	public static String formatDate(Date date) {
		return formatDateWithPattern("yyyyMMdd", date);
	}

	/** 将Date类型的时间转成传入的格式 */
	private static String formatDateWithPattern(String pattern, Date date) {
		if (date == null || TextUtils.isEmpty(pattern)) {
			return null;
		}
		// A new SimpleDateFormat is built on each call, using the default locale and time zone, so
		// no formatter instance is shared between callers.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	/**
	 * 将传入的字符串中间的1/3改成*
	 */
	public static String maskMiddle(String source) {
		if (TextUtils.isEmpty(source)) {
			return "";
		}

		int middle = source.length() / 2;
		// minus is half the masked width. For "abcdefghi" (length 9): middle = 4 and minus =
		// (3+1)/2 = 2, so characters 2..5 become 4 stars, giving "ab****ghi". For length 3: middle
		// = 1 and minus = 1, so "abc" gives "**c". Lengths 1 and 2 give minus = 0 and come back
		// unchanged.
		int minus = (source.length() / 3 + 1) / 2;
		String part1 = source.substring(0, middle - minus);
		String part2 = source.substring(middle + minus);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < minus * 2; i++) {
			buffer.append("*");
		}

		return part1 + buffer.toString() + part2;
	}

	/**
	 * 生成特定格式的uuid
	 */
	public static String generateUuidNoDash() {
		// The random UUID's 36-character text minus its four dashes leaves 32 hex characters.
		return generateUuid().replace("-", "");
	}

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 十六进制的字符串转byte[]
	 */
	public static byte[] hexStringToBytes(String source) {
		if (TextUtils.isEmpty(source)) {
			return null;
		}
		byte[] sourceBytes = source.getBytes();
		// The integer division drops a trailing odd character: "1F3" yields one byte.
		byte[] result = new byte[sourceBytes.length / 2];
		for (int i = 0; i < result.length; i++) {
			byte[] high = new byte[1];
			high[0] = sourceBytes[i * 2];
			byte[] low = new byte[1];
			low[0] = sourceBytes[i * 2 + 1];
			// Each character is decoded as "0x"+char, so upper and lower case both give 0..15. For
			// "1F": (1 << 4) | 15 = 31. A non-hex character makes Byte.decode throw
			// NumberFormatException.
			byte highResult = (byte) (Byte.decode("0x" + new String(high))
					.byteValue() << 4);
			byte lowResult = (Byte.decode("0x" + new String(low)).byteValue());
			result[i] = (byte) (highResult | lowResult);
		}
		return result;
	}

	public static byte[] parseHexBytes(String source) {
		if (source == null || source.equals("")) {
			return null;
		} else {
			// Uppercasing lets lowercase digits match hexCharToByte's table. For "a1": (10 << 4) |
			// 1 = 161, which is stored as byte -95. An odd trailing character is ignored.
			source = source.toUpperCase();
			int size = source.length() / 2;
			char[] hexChars = source.toCharArray();
			byte[] data = new byte[size]; // 存储十六进制串对应的字节数组
			for (int i = 0; i < size; i++) {
				int pos = i * 2;
				int intValue = (CommonUtil2.hexCharToByte(hexChars[pos]) << 4) | CommonUtil2
						.hexCharToByte(hexChars[pos + 1]);
				data[i] = (byte) (intValue); // or 运算
			}// for end
			return data;
		}
	}

	/**
	 * 判断是否一个ip类型url
	 */
	public static boolean isIpUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String https = "https://\\d+\\.\\d+\\.\\d+\\.\\d+.*";
		String http = "http://\\d+\\.\\d+\\.\\d+\\.\\d+.*";
		Pattern httpPattern = Pattern.compile(https);
		Pattern httpsPattern = Pattern.compile(http);
		Matcher httpMatcher = httpPattern.matcher(url);
		Matcher httpsMatcher = httpsPattern.matcher(url);
		return httpMatcher.matches() || httpsMatcher.matches();
	}

	/**
	 * json字符串转map
	 */
	public static Map<String, String> jsonToMap(String jsonString) {
		Map<String, String> map = new HashMap<String, String>();
		// Empty input and unparseable JSON both return an empty map. This method never returns
		// null.
		if (TextUtils.isEmpty(jsonString)) {
			return map;
		}

		try {
			JSONObject jasonobject = new JSONObject(jsonString);
			map = jsonObjectToMap(jasonobject);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}

	public static Map<String, String> jsonObjectToMap(JSONObject jsonObject) {
		Map<String, String> map = new HashMap<String, String>();

		if (jsonObject != null && jsonObject.length() > 0) {
			Iterator iterator = jsonObject.keys();
			String key = null;
			String value = null;

			try {
				while (iterator.hasNext()) {
					key = (String) iterator.next();
					// Every value is stored as its toString, so a nested object or array becomes
					// its JSON text and a number its decimal form. An exception part way through
					// leaves the pairs read so far in the map.
					value = jsonObject.get(key).toString();
					map.put(key, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * Map类型转JSONObject
	 */
	public static JSONObject mapToJsonObject(Map<String, String> map) {
		JSONObject jsonObject = new JSONObject();
		if (map != null && map.size() > 0) {
			Iterator iterator = map.keySet().iterator();
			String key;
			try {
				while (iterator.hasNext()) {
					key = (String) iterator.next();
					// Every value is stored as a string. A null value throws inside the try, and
					// any entries not yet visited are skipped.
					jsonObject.put(key, map.get(key).toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * 分析
	 * Signature realm="192.168.1.130",version="1.0",algorithm="1.1.1",nonce=
	 * "1453338879847",signature=
	 * "308182024200b197e097d7ae1274272ffee56e98ccc3d812e549c22400383bf0bc54fb0ec388ede5963d0bf3f66e63ba2b98bbf258685d8d35e68f302e198df63b656f024201068259bc3d6de025454717387060b3252f998d121ef672abb640137f3ffcdc544994af0fd4b3ba7f11fe6cd1afb15676c9ee4fbd5520e88d7b61ca37"
	 * <p/>
	 * 形成一个Map<String, String>对象 返回
	 * 
	 * @return 参数为空时返回null
	 */
	public static Map<String, String> parseQuotedPairs(String str, String spliter) {
		if (TextUtils.isEmpty(str) || TextUtils.isEmpty(spliter)) {
			return null;
		}

		Map<String, String> map = new HashMap<String, String>();
		// The splitter is passed to String.split, so it is read as a regular expression. A quoted
		// value that contains the splitter is cut at that point.
		String[] pairs = str.split(spliter);

		String key = "";
		String value = "";

		int index = -1;
		for (String pair : pairs) {
			if (!pair.contains("=")) {
				continue;
			}

			index = pair.indexOf("=\"");
			if (index <= 0) {
				continue;
			}

			key = pair.substring(0, index);
			value = pair.substring(index + 2);

			key = key.trim();
			if (!TextUtils.isEmpty(value)) {
				value = value.replace("\"", "");
			}

			if (!TextUtils.isEmpty(key)) {
				map.put(key, value);
			}
		}
		return map;
	}

	public String extractHost(String url) {
		int index = url.indexOf("://");
		// index moves to the second slash of "://", or stays -1 when there is no scheme, so that
		// the host starts at index + 1.
		index = index < 0 ? -1 : index + 2;
		int uriend = url.indexOf(":", index + 1);

		if (uriend < 0) {
			uriend = url.indexOf("/", index + 1);
		}

		if (uriend < 0) {
			uriend = url.length();
		}

		String c = url.substring(index + 1, uriend);

		return c;
	}
}
