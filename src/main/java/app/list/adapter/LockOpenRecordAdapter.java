/*
 * Renders lock-open records. Each row shows the record time, cut to the part from its first space,
 * and a type label, an optional second label and an icon, all chosen by the unlock type code.
 * Codes 1 to 7 each get their own text, and any other code shows the unknown-type label.
 */
package app.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;

import java.util.List;
import java.util.Locale;

import app.speaker.AppResources;
import app.ui.recycler.adapter.ItemViewHolder;

public class LockOpenRecordAdapter extends BaseAdapter<LockOpenRecordEntity> {
    public LockOpenRecordAdapter(Context context, List<LockOpenRecordEntity> data, int defLayoutId) {
        super(context, data, defLayoutId);
    }

    /**
     * When the value contains a space, returns the text from the first space onward, keeping that
     * space: "x y" gives " y". Null or empty input gives "", and a value with no space is returned
     * unchanged.
     */
    private String formatUnlockTime(String unlock_time) {
        if (TextUtils.isEmpty(unlock_time)) {
            return "";
        }
        if (unlock_time.contains(" ")) {
            return unlock_time.substring(unlock_time.indexOf(" "), unlock_time.length());
        }
        return unlock_time;
    }

    @Override
    public void bindItem(ItemViewHolder holder, LockOpenRecordEntity entity, int position) {
        TextView tv_lock_open_type = (TextView) holder.findView(AppResources.IdRes.tv_lock_open_type);
        ImageView iv_lock_open_type = (ImageView) holder.findView(AppResources.IdRes.iv_lock_open_type);
        TextView tv_lock_open_name = (TextView) holder.findView(AppResources.IdRes.tv_lock_open_name);
        TextView tv_lock_open_time = (TextView) holder.findView(AppResources.IdRes.tv_lock_open_time);
        tv_lock_open_time.setText(formatUnlockTime(entity.getData().getUnlock_time()));

        // The normal icon stays for types 2, 3 and 4 and for unknown codes. Types 5, 6 and 7
        // replace it.
        int resid = AppResources.DrawableRes.hekanhu_icon_normal_unlock_msg;
        switch (entity.getData().getUnlock_type()) {
            case 1:
                tv_lock_open_name.setVisibility(View.VISIBLE);
                int number = entity.getData().getUser_number();
                // Pads the user number with zeros to three digits: 7 gives "007" and 12 gives "012".
                tv_lock_open_type.setText(number > 9 ? String.format(Locale.US, "%03d", number) : String.format("00%s", String.valueOf(number)));
                tv_lock_open_name.setText("密码开锁");
                // 密码开锁不设置图标
                iv_lock_open_type.setImageDrawable(null);
                // Returns instead of breaking, so the setImageResource call at the end does not
                // overwrite the cleared icon.
                return;
            case 2:
                tv_lock_open_name.setVisibility(View.VISIBLE);
                int finger = entity.getData().getUser_number();
                // Same padding as type 1. A number above 99 prints in full, so 123 stays "123".
                tv_lock_open_type.setText(finger > 9 ? String.format(Locale.US, "%03d", finger) : String.format("00%s", String.valueOf(finger)));
                tv_lock_open_name.setText("指纹开锁");
                break;
            case 3:
                // Types 3, 4 and 6 and unknown codes hide the second label. Types 1, 2, 5 and 7
                // show it and set its text.
                tv_lock_open_name.setVisibility(View.GONE);
                tv_lock_open_type.setText("智能卡开锁");
                break;
            case 4:
                tv_lock_open_name.setVisibility(View.GONE);
                tv_lock_open_type.setText("app一键开锁");
                break;
            case 5:
                tv_lock_open_name.setVisibility(View.VISIBLE);
                tv_lock_open_type.setText("非法尝试开锁");
                tv_lock_open_name.setText("暴力开锁");
                // Types 5 and 7 share this icon and the main label and differ only in the second
                // label.
                resid = AppResources.DrawableRes.hekanhu_icon_illegal_unlock_msg;
                break;
            case 6:
                tv_lock_open_name.setVisibility(View.GONE);
                tv_lock_open_type.setText("临时密码开锁");
                resid = AppResources.DrawableRes.hekanhu_icon_temp_unlock_msg;
                break;
            case 7:
                tv_lock_open_name.setVisibility(View.VISIBLE);
                tv_lock_open_type.setText("非法尝试开锁");
                tv_lock_open_name.setText("多次尝试开锁");
                resid = AppResources.DrawableRes.hekanhu_icon_illegal_unlock_msg;
                break;
            default:
                tv_lock_open_name.setVisibility(View.GONE);
                tv_lock_open_type.setText("未知类型开锁");
                break;
        }
        // Runs for every type except 1, which returned earlier.
        iv_lock_open_type.setImageResource(resid);
    }
}
