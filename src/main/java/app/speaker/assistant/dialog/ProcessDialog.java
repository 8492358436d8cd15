/*
 * Dialog on the dialog_process layout that shows either a progress bar (autoCancelable true, the
 * two-argument default) or a still image (false), never both.
 */
package app.speaker.assistant.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.speaker.AppResources;

import com.evrerel.universalapp.dialog.BaseDialog;

public class ProcessDialog extends BaseDialog {
    private ProgressBar progressBar;
    private ImageView imageView;
    public ProcessDialog(Context context, String title) {
        this(context,title,true);
    }

    public ProcessDialog(Context context, String title,boolean autoCancelable) {
        super(context,false);
        setContentView(AppResources.LayoutRes.dialog_process);
        setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog whatever autoCancelable says; only touches outside it
        // are ignored.
        setCancelable(true);
        progressBar  = findViewById(AppResources.IdRes.dialog_progressbar);
        imageView  = findViewById(AppResources.IdRes.dialog_img);
        // Both views must exist in the layout, or findViewById returns null and the visibility
        // calls throw.
        if(autoCancelable){
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds nothing to BaseDialog; it is a place to hook behaviour around closing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Likewise only passes through to BaseDialog's show.
     */
    @Override
    public void show() {
        super.show();
    }
}
