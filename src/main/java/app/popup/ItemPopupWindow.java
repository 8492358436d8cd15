/*
 * Focusable popup window sized by the caller, whose content layout is chosen by an item type.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.speaker.AppResources;

public class ItemPopupWindow extends PopupWindow {
    private LayoutInflater inflater;
    private View contentView;   //对应contentview

    private Context context;
    private int itemType;

    public ItemPopupWindow(Context context, int itemType, int width, int height) {
        super(context);
        this.context = context;
        this.itemType = itemType;

        inflateContent();

        setWidth(width);
        setHeight(height);
        setContentView(contentView);
        setOutsideTouchable(true);  //设置touchable，外部点击时，弹出收起
        setFocusable(true);
    }

    /**
     * For any type other than 5, contentView stays null, and the popup is given no content.
     */
    private void inflateContent() {
        inflater = LayoutInflater.from(context);
        // only item type 5 has a long-click layout
        if (itemType == 5) {
            contentView = inflater.inflate(AppResources.LayoutRes.list_item_longclicked_img, null);
        }
    }

}
