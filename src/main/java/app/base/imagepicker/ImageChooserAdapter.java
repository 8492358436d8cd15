/*
 * Binds a list of string maps to rows of an image-chooser list. Each row shows an image loaded by
 * Glide from the value under keys[0], a title from keys[1] and a subtitle from keys[2]. keys and
 * viewIds are parallel arrays read at indexes 0 to 2, so both need at least three entries. getView
 * reuses a recycled row by reading the ViewHolder stored in its tag.
 */
package app.base.imagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Map;

public class ImageChooserAdapter extends BaseAdapter {
	private Context context;
	private int[] viewIds;
	private String[] keys;
	/**
	 * Holds the caller's list itself, so getCount and getItem read whatever the list holds at the
	 * time of each call.
	 */
	public List<Map<String, String>> data;

	public ImageChooserAdapter(Context context, List<Map<String, String>> data, String[] keys, int[] viewIds) {
		this.context = context;
		this.keys = keys;
		this.viewIds = viewIds;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A new row stores its empty holder in the tag first; the holder's views are filled in
			// below on every bind, whether the row is new or reused.
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(AppResources.LayoutRes.im_image_chooser_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map mapdata = (Map) getItem(position);
		holder.icon = ((ImageView) convertView.findViewById(viewIds[0]));
		// The same drawable is used as placeholder and error image, so a row shows that icon while
		// its image loads and also when the load fails.
		RequestOptions options = new RequestOptions()
						.placeholder(AppResources.DrawableRes.msg_picture_attachfile_icon)
						.error(AppResources.DrawableRes.msg_picture_attachfile_icon);
		// toString() is called on the map value, so a row whose map lacks keys[0] throws
		// NullPointerException here; the same holds for keys[1] below.
		Glide.with(context).load(mapdata.get(keys[0]).toString()).apply(options).into(holder.icon);
		holder.title = ((TextView) convertView.findViewById(viewIds[1]));
		holder.title.setText(mapdata.get(keys[1]).toString());
		holder.subtitle = ((TextView) convertView.findViewById(viewIds[2]));
		// Unlike the title, the subtitle value is cast rather than converted with toString(), so a
		// missing value reaches setText as null instead of throwing.
		holder.subtitle.setText((CharSequence) mapdata.get(keys[2].toString()));
		return convertView;
	}

	public static class ViewHolder {
		public ImageView icon;
		public TextView subtitle;
		public TextView title;
	}
}
