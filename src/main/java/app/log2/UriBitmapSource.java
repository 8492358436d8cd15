/*
 * Wraps an image Uri so that its file path, pixel size and a size-limited JPEG encoding can be
 * read. It also offers static helpers that turn content, document and file Uris into file-system
 * paths. The constructor resolves path from a content query or from the file Uri, derives a
 * cleaned file name, then reads only the image bounds into width and height. compressToBytes
 * reopens the stream on each attempt, doubling the sample size and lowering JPEG quality until the
 * output fits the byte budget. getRealPathFromUri and resolvePath both rely on queries of the
 * media DATA column.
 */
package app.log2;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UriBitmapSource {

    private static final TagLogger logger = TagLogger.getLogger(UriBitmapSource.class.getSimpleName());
    /**
     * context and uri are assigned only after path resolution, and loadImageSize and every later
     * stream read go through them.
     */
    private final Context context;
    private final Uri uri;
            
    /**
     * File path from the content query's DATA column or the file Uri's path.
     */
    private String path;
    private String fileName;

    /**
     * Pixel dimensions from the bounds-only decode; both stay 0 if the stream could not be opened.
     */
    private int width;

    private int height;

    public int getHeight() {
        return height;
    }

    /**
     * Callers must pass a content or file Uri, because any other scheme leaves path null and the
     * file-name step then throws NullPointerException.
     */
    public UriBitmapSource(Context ctx, Uri uri) {
        if (ctx == null || uri == null) {
            throw new IllegalArgumentException();
        }
        if ("content".equals(uri.getScheme())) {
            loadContentPath(ctx, uri);
        } else if ("file".equals(uri.getScheme())) {
            loadFileUri(ctx, uri);
        }
        // cleanup filename
        fileName = path.substring(path.lastIndexOf('/') + 1);
        // The name is the part after the last slash, with spaces turned to underscores, e.g.
        // "/x/my pic.jpg" gives "my_pic.jpg".
        fileName = fileName.replace(' ', '_');
        
        // These must be set before loadImageSize, which opens the stream through context and uri.
        this.context = ctx;
        this.uri = uri;
        loadImageSize();
    }

    private void loadContentPath(Context ctx, Uri uri) {
        // With no projection every column comes back; exactly one row is required, and its DATA
        // value becomes path.
        Cursor cursor = ctx.getContentResolver().query(uri,null,null,null,null);
        if (cursor == null) {
            throw new IllegalArgumentException("Query on " + uri + " returns null result.");
        }
        try {
            if (cursor.getCount() != 1 || !cursor.moveToFirst()) {
                throw new IllegalArgumentException("Query on " + uri + " returns 0 or multiple rows.");
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            String mime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
            this.path = path;
        } finally {
            cursor.close();
        }
    }

    private void loadFileUri(Context context, Uri uri) {
        path = uri.getPath();
        // The extension comes from MimeTypeMap, or from the text after the last dot when that
        // lookup gives nothing.
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        if(TextUtils.isEmpty(ext)){
            int index = path.lastIndexOf('.');
            if(index >= 0)
                ext = path.substring(index+1);
        }

        MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    private void loadImageSize() {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header, so no pixels are allocated and outWidth
            // and outHeight carry the size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            width = options.outWidth;
            height = options.outHeight;
        } catch (FileNotFoundException e) {
            // ignore
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Returns JPEG bytes meant to fit limitBytes, or null when a decode or scale gives null or an
     * exception other than OutOfMemoryError occurs. At most seven attempts run, with inSampleSize
     * 1, 2, 4 up to 64, each halving both dimensions again. After the seventh attempt the last
     * output is returned even if it is still over the limit.
     */
    public byte[] compressToBytes(int pictureMaxWidth, int pictureMaxHeight, final int limitBytes) {
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            Bitmap b;
            int cnt = 1;
            int sampleSize = 1;
            do {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                // Each attempt needs a fresh stream because the previous decode consumed the old
                // one.
                if (in != null) {
                    in.close();
                }
                in = context.getContentResolver().openInputStream(uri);
                int quality = 70;
                try {
                    b = BitmapFactory.decodeStream(in, null, options);
                    if (b == null) {
                        return null;
                    }
                    // outWidth and outHeight are already reduced by sampling. The longer side is
                    // fitted to its bound and the other keeps the aspect ratio, e.g. 4000x2000
                    // against 1080x1920 becomes 1080x540, and 2000x4000 becomes 960x1920. Squares
                    // take the height branch.
                    if (options.outWidth > pictureMaxWidth || options.outHeight > pictureMaxHeight) {
                        int scaleWidth;
                        int scaleHeight;
                        int bw = options.outWidth;
                        int bh = options.outHeight;
                        if (bw > bh) {
                            scaleWidth = pictureMaxWidth;
                            scaleHeight = (int) (scaleWidth / ((float) bw / bh));
                        } else {
                            scaleHeight = pictureMaxHeight;
                            scaleWidth = (int) (scaleHeight / ((float) bh / bw));
                        }
                        b = Bitmap.createScaledBitmap(b, scaleWidth, scaleHeight, false);
                        if (b == null) {
                            return null;
                        }
                        logger.debug("Scaled size:" + scaleWidth + " / " + scaleHeight);
                    }
                    bos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                    int resultSize = bos.size();
                    if (resultSize > limitBytes) {
                        // Quality is scaled by the budget-to-size ratio, e.g. 512000 * 70 /
                        // 1024000 = 35, which triggers a second encode. Below 30 the first
                        // encoding stays and the loop tries a larger sample size, with quality
                        // back at 70.
                        quality = limitBytes * quality / resultSize;
                        if (quality >= 30) {
                            logger.verbose("getResizedImageData: compress(2) w/ quality=" + quality);
                            bos = new ByteArrayOutputStream();
                            b.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                        }
                    }

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    logger.error("Out of memory when decode bitmap at quality of : "+quality);
                }
                sampleSize *= 2;
                cnt++;
            } while ((bos == null || bos.size() > limitBytes) && cnt < 8);
            return (bos == null) ? null : bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    public int getWidth() {
        return width;
    }

    public int getJpegSize(){
        InputStream in = null;
        // Decodes at full resolution and encodes at quality 100 only to measure the byte count; a
        // null bitmap or any other failure leaves Integer.MAX_VALUE.
        int jpegSize = Integer.MAX_VALUE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = 1;
        try {
            in = context.getContentResolver().openInputStream(uri);
            Bitmap b = BitmapFactory.decodeStream(in, null, options);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            jpegSize = bos.size();
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jpegSize;
    }

    /**
     * Returns null for null arguments or when nothing resolves. Below API 19, and for non-document
     * Uris from API 19 on, a file Uri returns its path. A content Uri goes through
     * queryDataColumn, or returns its last path segment for the photos provider authority.
     * Document Uris branch on their provider authority.
     */
    @TargetApi(19)
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        if(context == null || contentUri == null){
            return null;
        }

        String ret = null;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            if("content".equalsIgnoreCase(contentUri.getScheme())){
                if (isGooglePhotosUri(contentUri)) {
                    ret = contentUri.getLastPathSegment();
                }else{
                    ret = queryDataColumn(context, contentUri, null, null);
                }
            }else if("file".equalsIgnoreCase(contentUri.getScheme())){
                ret = contentUri.getPath();
            }
        }else{
            if(DocumentsContract.isDocumentUri(context,contentUri)){
                //外部存储文件
                if(isExternalStorageDocument(contentUri)){
                    String docId = DocumentsContract.getDocumentId(contentUri);
                    // Document ids take the form "type:rest"; only the "primary" volume resolves,
                    // as the external storage root plus the rest, and any other volume leaves ret
                    // null.
                    String[] split = docId.split(":");
                    String type = split[0];
                    if("primary".equalsIgnoreCase(type)){
                        ret = Environment.getExternalStorageDirectory()+"/"+split[1];
                        return ret;
                    }
                //下载的文件
                }else if(isDownloadsDocument(contentUri)){
                    String docId = DocumentsContract.getDocumentId(contentUri);
                    try {
                        // The id is appended to the public downloads Uri as a number; Long.valueOf
                        // throws NumberFormatException for a non-numeric id, leaving ret null.
                        Uri contentUrii = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        ret = queryDataColumn(context, contentUrii,null,null);
                    } catch (NumberFormatException e) {
                        // non-numeric document id, path stays unresolved
                    }

                }else if(isMediaDocument(contentUri)){
                    String docId = DocumentsContract.getDocumentId(contentUri);
                    String[] split = docId.split(":");
                    String type = split[0];
                    // type picks the media table; a type other than image, video or audio leaves
                    // uri null.
                    Uri uri = null;
                    if ("image".equals(type)) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    // The part after the colon is the row id, passed as a bound selection
                    // argument.
                    String selection = "_id=?";
                    String[] selectionArgs = new String[] {
                            split[1]
                    };
                    ret = queryDataColumn(context, uri, selection, selectionArgs);
                }
            }else {
                if("content".equalsIgnoreCase(contentUri.getScheme())){
                    if (isGooglePhotosUri(contentUri)) {
                        ret = contentUri.getLastPathSegment();
                    }else{
                        ret = queryDataColumn(context, contentUri, null, null);
                    }
                }else if("file".equalsIgnoreCase(contentUri.getScheme())){
                    ret = contentUri.getPath();
                }
            }


        }
        return ret;
    }

    /**
     * 查询_data 字段值Path
     */
    public static String queryDataColumn(Context context,Uri contentUri, String selection, String[] selectionding){
        // Requests only the DATA column and returns the first row's value, or null when there is
        // no cursor or no rows; finally closes the cursor even if the column lookup throws.
        String ret = null;
        Cursor cursor = null;
        String[] projection = new String[]{MediaStore.MediaColumns.DATA};
        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionding, null);
            if(cursor != null && cursor.moveToFirst()){
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                ret = cursor.getString(columnIndexOrThrow);
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        // For this authority, getRealPathFromUri treats the Uri's last path segment as the path
        // itself.
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri contentUri) {
        return "com.android.providers.media.documents".equals(contentUri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri contentUri) {
        return "com.android.providers.downloads.documents".equals(contentUri.getAuthority());
    }

    /**
     * 处理外部存储文件
     */
    public static boolean isExternalStorageDocument(Uri data) {
        return "com.android.externalstorage.documents".equals(data.getAuthority());
    }

    /**
     * A Uri with no scheme or the file scheme returns its path. A content Uri first tries the
     * Images DATA column, and falls back to getRealPathFromUri when that gives null. Any other
     * scheme returns null.
     */
    public static String resolvePath(Context context, Uri contentUri){
        if(null == contentUri){
            return null;
        }
        String filePath = null;
        String scheme = contentUri.getScheme();
        if(null == scheme || "file".equals(scheme)){
            filePath = contentUri.getPath();
        }else if("content".equals(scheme)){
            Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for a missing column rather than throwing, so
                    // filePath stays null and the fallback below runs.
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
            if(null == filePath){
                filePath = getRealPathFromUri(context,contentUri);
            }
        }
        return filePath;
    }
}
