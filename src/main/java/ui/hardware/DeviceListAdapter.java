/*
 * Adapter that shows content items as device cards in a RecyclerView. Each row loads an image
 * through Glide, shows a title and subtitle, takes prices from a JSON string in the item's extra
 * info, and wires a buy button that routes to the item's action URL. Only one view type is ever
 * created, so each holder is a DeviceItemViewHolder.
 */
package ui.hardware;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.nav.Router;
import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.devicelist.model.BaseContentItem;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter {

  static {
    TagLogger.getLogger(DeviceListAdapter.class.getSimpleName());
  }

  /**
   * Starts as an empty list, so getItemCount returns 0 until setItems is called.
   */
  private List<BaseContentItem> items = new ArrayList<>();
  private Context context;

  public DeviceListAdapter(Context context) {
    this.context = context;
  }

  /**
   * A null target returns quietly. Otherwise Glide shows the loading drawable while fetching and
   * the error drawable on failure, and disk-caches both the source and the transformed image.
   */
  public void loadImage(String url, ImageView imageView, int loadingDrawableResId, int errorDrawableResId) {
    if (imageView == null) {
      return;
    }
    Glide.with(imageView.getContext())
        .load(url)
        .placeholder(loadingDrawableResId)
        .error(errorDrawableResId)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .into(imageView);
  }

  /**
   * Declared as an inner (non-static) class so that bind can call the adapter's loadImage.
   */
  public class DeviceItemViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView newPriceText;
    public TextView oldPriceText;
    public TextView descriptionText;
    public ImageView imageView;
    public TextView buyButton;

    public DeviceItemViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(AppResources.IdRes.sm_rule_element_portrait_iv);
      nameText = itemView.findViewById(AppResources.IdRes.sm_rule_element_name_tv);
      descriptionText = itemView.findViewById(AppResources.IdRes.sm_rule_element_description_tv);
      newPriceText = itemView.findViewById(AppResources.IdRes.sm_new_price);
      oldPriceText = itemView.findViewById(AppResources.IdRes.sm_old_price);
      buyButton = itemView.findViewById(AppResources.IdRes.sm_device_gotobuy_tv);
      itemView.findViewById(AppResources.IdRes.sm_line);

    }

    /**
     * Fills one row: image, title and subtitle come straight from the item, and prices come from
     * its extra-info JSON.
     */
    public void bind(BaseContentItem item) {
      loadImage(item.getImgUrl(), imageView, AppResources.DrawableRes.default_image_background, AppResources.DrawableRes.default_error);
      nameText.setText(item.getContentTitle());
      descriptionText.setText(item.getContentSubtitle());
      String extInfo = item.getExtrInfo();
      // Each price is set only when its key exists; for example, {"currentPrice":"99"} updates the
      // new price and leaves the old-price text untouched.
      JSONObject result = JSON.parseObject(extInfo);
      if (result.containsKey("originalPrice")) {
        oldPriceText.setText(result.getString("originalPrice"));
      }
      if (result.containsKey("currentPrice")) {
        newPriceText.setText(result.getString("currentPrice"));
      }
      // setFlags replaces the paint's whole flag set with the strike-through flag, so the old
      // price is drawn struck through.
      oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
  }

  /**
   * Stores the caller's list reference as given and does not notify the adapter, so the list
   * refreshes only when the caller triggers it.
   */
  public void setItems(List<BaseContentItem> items) {
    this.items = items;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // The item is captured by the click listener below, so each row navigates with its own action
    // URL.
    BaseContentItem item = items.get(position);
    if (viewHolder instanceof DeviceItemViewHolder) {
      DeviceItemViewHolder deviceItemViewHolder = (DeviceItemViewHolder) viewHolder;
      deviceItemViewHolder.bind(item);
      // The listener is set again on every bind, so a recycled holder never keeps the URL of a row
      // it showed before.
      deviceItemViewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Router.getInstance().builderFromUrl(item.getActionUrl()).navigate(DeviceListAdapter.this.context);
        }
      });
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Inflated against the parent for layout params but not attached, because RecyclerView
    // attaches the row itself.
    View inflate = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_add_devicelist_son_item,
            viewGroup, false);
    return new DeviceItemViewHolder(inflate);
  }


}
