/*
 * Holds the fixed barcode format sets used for decode hints: three one-dimensional formats and QR
 * code.
 */
package app.scan.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/*
 * 图片解码格式配置
 */
public class DecodeFormats {

	private static final Set<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(
			BarcodeFormat.CODE_128,
			BarcodeFormat.EAN_13,
			BarcodeFormat.EAN_8);
	
	private static final Set<BarcodeFormat> QR_FORMATS = EnumSet
			.of(BarcodeFormat.QR_CODE);

	/**
	 * Returns the shared static set, not a copy; DecodeThread copies its entries with addAll.
	 */
	public static Collection<BarcodeFormat> getOneDFormats() {
		return ONE_D_FORMATS;
	}
	
	public static Collection<BarcodeFormat> getQrFormats() {
		return QR_FORMATS;
	}
}
