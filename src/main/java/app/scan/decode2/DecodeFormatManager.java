package app.scan.decode2;

import app.scan.decode.DecodeFormats;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The barcode formats the scan decoder looks for: the app's one-dimensional and QR sets, and Data
 * Matrix.
 */
final class DecodeFormatManager {
    static final Collection<BarcodeFormat> ONE_D_FORMATS = DecodeFormats.getOneDFormats();
    static final Collection<BarcodeFormat> QR_CODE_FORMATS = DecodeFormats.getQrFormats();
    static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);

    private DecodeFormatManager() {
    }
}
