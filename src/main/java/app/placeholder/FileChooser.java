/*
 * Serves WebView file-upload requests. It launches a system chooser that combines a gallery picker
 * with every camera app able to capture, then turns the activity result into file Uris for the
 * waiting WebView callback. openFileChooser (single Uri) or onShowFileChooser (Uri array) stores a
 * callback and calls launchChooser. The hosting Fragment must forward its onActivityResult here,
 * which routes by whichever callback is set. cameraUri is shared state: launchChooser sets it, and
 * the result handlers read it when the camera returned no Intent data.
 */
package app.placeholder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.log2.ImageCompressor;
import app.log2.TagLogger;
import app.log2.UriBitmapSource;
import app.speaker.AppResources;
import app.log2.UriBitmapSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooser {

    private static TagLogger LOG = TagLogger.getLogger(FileChooser.class.getSimpleName());
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathsCallback;
    private Context context;
    /**
     * The file Uri that camera apps are told to write to; it is replaced on each launch, so only
     * the latest request's capture can be found.
     */
    private Uri cameraUri;
    private Fragment fragment;

    public FileChooser(Fragment fragment, Context context) {
        this.context = context;
        this.fragment = fragment;
    }

    private void launchChooser(String acceptType) {
        File oldfile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApp");
        String storeType;

        if (!oldfile.exists()) {
            // The capture file is placed in this MyApp folder under the public Pictures directory,
            // so the folder is created first when absent.
            oldfile.mkdirs();
        }

        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent();
        if (!TextUtils.isEmpty(acceptType) && "video/*".equalsIgnoreCase(acceptType)) {
            // The current time in milliseconds gives each launch a new file name.
            File videoFile = new File(oldfile + File.separator + "VID_"
                    + String.valueOf(System.currentTimeMillis()) + ".mp4");
            cameraUri = Uri.fromFile(videoFile);
            captureIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            File imageFile = new File(oldfile + File.separator + "IMG_"
                    + String.valueOf(System.currentTimeMillis()) + ".jpg");
            cameraUri = Uri.fromFile(imageFile);
            captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit copy of the capture intent is made for each resolving camera activity, each
        // pointing EXTRA_OUTPUT at cameraUri. With no camera apps the list is empty and only the
        // gallery is offered.
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            cameraIntents.add(intent);
        }
        Intent galleryintent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryintent.addCategory(Intent.CATEGORY_OPENABLE);
        if (!TextUtils.isEmpty(acceptType) && "video/*".equalsIgnoreCase(acceptType)) {
            galleryintent.setType("video/*");
            storeType = context.getResources().getString(AppResources.StringRes.chose_video);
        } else {
            galleryintent.setType("image/*");
            storeType = context.getResources().getString(AppResources.StringRes.chose_picture);
        }
        Intent chooserIntent = Intent.createChooser(galleryintent, storeType);
        // The camera intents appear as extra entries beside the gallery picker in the same
        // chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
        // Started from the Fragment, so the result arrives in the Fragment's onActivityResult with
        // request code 1.
        fragment.startActivityForResult(chooserIntent, getRequestCode());
    }

    /**
     * Builds the Uri array for filePathsCallback. results is always empty here, so every path
     * comes from UriBitmapSource.resolvePath and is rewrapped as a file Uri.
     */
    @TargetApi(21)
    private void handleLollipopResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != getRequestCode()) {
            return;
        }
        if (filePathsCallback == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            // Cancel or failure delivers null, which ends the WebView's pending request without
            // files.
            filePathsCallback.onReceiveValue(null);
            return;
        }

        String results = "";
        Uri[] deliveryUris = null;

        // Missing Intent data is treated as a camera capture written to cameraUri.
        if (data == null) {
            String theFilePath = "";
            if (!TextUtils.isEmpty(results)) {
                theFilePath = results;
            } else {
                theFilePath = UriBitmapSource.resolvePath(context, cameraUri);
            }
            deliveryUris = new Uri[]{Uri.fromFile(new File(theFilePath))};
        } else {
            Uri data0 = data.getData();
            ClipData clipData = data.getClipData();
            // Multi-selection produces one entry per ClipData item, in item order.
            if (clipData != null) {
                deliveryUris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    String theFilePath = "";
                    if (!TextUtils.isEmpty(results)) {
                        theFilePath = results;
                    } else {
                        theFilePath = UriBitmapSource.resolvePath(context, uri);
                    }
                    deliveryUris[i] = Uri.fromFile(new File(theFilePath));
                }
            }

            // A single data Uri replaces any array built from ClipData, so when both are present
            // the result has one element.
            if (data0 != null) {
                String theFilePath = "";
                if (!TextUtils.isEmpty(results)) {
                    theFilePath = results;
                } else {
                    theFilePath = UriBitmapSource.resolvePath(context, data0);
                }
                deliveryUris = new Uri[]{Uri.fromFile(new File(theFilePath))};
            }
        }

        if (deliveryUris != null) {
            filePathsCallback.onReceiveValue(deliveryUris);
        } else {
            // Reached only when data had neither ClipData nor a Uri. The camera file is delivered
            // only if it has nonzero length; File.length() is 0 for a file that does not exist.
            deliveryUris = new Uri[]{cameraUri};
            LOG.error("onActivityResultAboveL" + cameraUri.getPath());
            final File file = new File(cameraUri.getPath());
            long length = file.length();
            if (length > 0) {
                filePathsCallback.onReceiveValue(deliveryUris);
            } else {
                filePathsCallback.onReceiveValue(null);
            }
        }

        // Cleared so a later result with the same request code does not reuse this callback.
        filePathsCallback = null;
    }

    /**
     * The fixed request code 1 ties launches to results; results with any other request code are
     * ignored.
     */
    public int getRequestCode() {
        return 1;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int actionRequestCode = getRequestCode();
        if (requestCode != actionRequestCode) {
            return;
        }
        // With no callback pending, nothing launched from here is waiting, so the result is
        // ignored.
        if (filePathCallback == null && filePathsCallback == null)
            return;
        String results = "";
        Uri result = null;
        // result stays null on cancel or when no data came back, which sends the single-Uri path
        // to the camera branch below.
        if (data == null || resultCode != Activity.RESULT_OK) {
            result = null;
        } else {
            result = data.getData();
        }

        // The array callback takes precedence if both are set; handleLollipopResult repeats the
        // request-code check itself.
        if (filePathsCallback != null) {
            handleLollipopResult(requestCode, resultCode, data);
        } else if (filePathCallback != null) {
            if (result != null) {
                String dataType = data.getType();
                // -1 is the value of Activity.RESULT_OK.
                if (resultCode != -1) {
                    filePathCallback.onReceiveValue(null);
                } else {
                    File file = null;
                    String theFilePath = "";
                    Uri deliveryUri = null;
                    // Types beginning with "image/" in any letter case are also passed through
                    // ImageCompressor.compressToLimit, and the Uri of the path it returns is
                    // delivered. Other types are delivered from the resolved path alone.
                    if (!TextUtils.isEmpty(dataType) && dataType.regionMatches(true, 0, "image/", 0, 6)) {
                        theFilePath = UriBitmapSource.resolvePath(context.getApplicationContext(), result);
                        theFilePath = ImageCompressor.compressToLimit(theFilePath);
                        file = new File(theFilePath);
                        deliveryUri = Uri.fromFile(file);
                    } else {
                        theFilePath = UriBitmapSource.resolvePath(context.getApplicationContext(), result);
                        file = new File(theFilePath);
                        deliveryUri = Uri.fromFile(file);
                    }
                    filePathCallback.onReceiveValue(deliveryUri);
                }
            } else {
                // With no data Uri, the single-Uri path falls back to the camera file at
                // cameraUri.
                LOG.error("onActivityResult" + cameraUri.getPath());
                if (resultCode != -1) {
                    filePathCallback.onReceiveValue(null);
                } else {
                    String thePath = "";
                    if (!TextUtils.isEmpty(results)) {
                        thePath = results;
                    } else {
                        thePath = UriBitmapSource.resolvePath(context, cameraUri);
                    }
                    File file = new File(thePath);
                    Uri uri = Uri.fromFile(file);
                    filePathCallback.onReceiveValue(uri);
                }
            }
            // Cleared after every outcome of the single-Uri path.
            filePathCallback = null;
        }
    }

    /**
     * Entry point for the single-Uri callback; the callback is stored before launching so
     * onActivityResult can find it.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.filePathCallback = uploadMsg;
        launchChooser(acceptType);
    }

    // For Android 5.0+
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before launching so onActivityResult can route the result to the array path.
        this.filePathsCallback = filePathCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StringBuilder acceptType = new StringBuilder("");
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            for (int i = 0; i < acceptTypes.length; i++) {
                acceptType.append(acceptTypes[i]);
                acceptType.append(";");
            }
            launchChooser((TextUtils.isEmpty(acceptType.toString()) ? "video/*;image/*"
                    : acceptType.toString().substring(0, acceptType.toString().lastIndexOf(";"))));
        }
        // Returning true tells WebView that this chooser will answer through the stored callback.
        return true;
    }
}
