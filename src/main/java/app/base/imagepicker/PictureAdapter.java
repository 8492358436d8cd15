/*
 * Backs a RecyclerView image picker that groups pictures under section headers and lets the user
 * select up to maxSelect of them. setData flattens a key-to-images map into one ListItem list,
 * with each header followed by its pictures and each picture holding its header's index. Selection
 * lives in selectedImages, keyed by path in insertion order, while each row's selected flag drives
 * its check icon, and a header's flag shows whether all its pictures are selected. Clicks reach
 * the adapter through position tags set in onBindViewHolder, and after a change the count goes to
 * pickerCallback.onScanProgress.
 */
package app.base.imagepicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.TagLogger;
import app.log2.TimeUtil;
import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.BaseImageInfo;
import com.evrerel.universalapp.smarthome.base.image.model.ImageScanListener;
import com.evrerel.universalapp.smarthome.base.image.view.PinnedSectionRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PictureAdapter extends RecyclerView.Adapter<PictureViewHolder> implements PinnedSectionRecyclerView.SectionAdapter {
	private TagLogger logger = TagLogger.getLogger(PictureAdapter.class.getSimpleName());
	private List<ListItem> items = new ArrayList<ListItem>();
	private Context context;
	private ImageScanListener pickerCallback;
	private LinkedHashMap<String, BaseImageInfo> selectedImages = new LinkedHashMap<String, BaseImageInfo>(); // 选中的图片集合
	private int maxSelect = 50; // 最多选择图片个数
	/**
	 * Only IMAGE_PICKER_MODE_MULTIPLE shows check boxes; onBindViewHolder hides them for any other
	 * value.
	 */
	private int checkMode = IMAGE_PICKER_MODE_MULTIPLE;

	public static final int IMAGE_PICKER_MODE_MULTIPLE = 0;

	// OnClickListener
	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The position is stored under the same id as the clicked view, so v.getId() doubles
			// as the tag key. The range check drops clicks whose stored position no longer fits
			// the list.
			int p = (int) v.getTag(v.getId());
			logger.debug("onClick + " + p);
			if(p < 0 || p >= items.size() || items.get(p) == null)
				return;
			if (v.getId() == AppResources.IdRes.image_item_iv) {
				if (pickerCallback != null) {
					// A tap on the picture only hands its path to the callback and leaves the
					// selection unchanged.
					pickerCallback.onScanError(items.get(p).info.getPath());
				}
			} else if (v.getId() == AppResources.IdRes.chosen_state_iv) { // 选择图片
				toggleSelection(v, p);
			} else if (v.getId() == AppResources.IdRes.chosen_state_section_iv) { // 当前图片时间轴被选中
				toggleSection(v, p);
			}
		}
	};

	// OnLongClickListener
	public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			return false;
		}
	};

	public PictureAdapter(Context context, ImageScanListener pickerCallback, int checkMode) {
		this.context = context;
		this.pickerCallback = pickerCallback;
		this.checkMode = checkMode;
	}


	/**
	 * 切换item选中状态
	 *
	 * @param view
	 * @param position
	 */
	private void toggleSelection(View view, int position) {
		// Paths are compared ignoring case, so the stored key can differ in case from
		// info.getPath(); the exact key is found first so that remove hits the right entry.
		BaseImageInfo info = items.get(position).info;
		boolean hasSelected = false; // 是否已经被选中
		String key = null;
		Iterator<String> iterator = selectedImages.keySet().iterator();
		while(iterator.hasNext()){
			String p = iterator.next();
			if(p.equalsIgnoreCase(info.getPath())){
				hasSelected = true;
				key = p;
				break;
			}
		}
		if (hasSelected) {
			selectedImages.remove(key);
			items.get(position).selected = false;
		} else {
			if (selectedImages.size() >= maxSelect) { // 最多选择image个数
				Toast.makeText(context, context.getResources().getString(AppResources.StringRes.msg_select_at_most_pic, maxSelect), Toast.LENGTH_SHORT).show();
				return;
			}
			//校验文件大小
			if (maxSelect != Integer.MAX_VALUE && pickerCallback.getScanCount() == 0 && !isSmallFile(info.getPath())) {
				// Large files are refused only when the cap is finite and
				// pickerCallback.getScanCount() is zero. The dialog's confirm does nothing, and
				// the picture stays unselected.
				DialogUtils.createSingleButtonDialog(context,
						AppResources.StringRes.msg_file_broken_please_chose_other_file,
						AppResources.StringRes.i_know,
						new DialogUtils.OnConfirmListener() {
							@Override
							public void onConfirm() {
							}
						}).show();
				return;
			}
			selectedImages.put(info.getPath(), info);
			items.get(position).selected = true;
		}
		// Each change reports the new count, recomputes the header flag and redraws the row.
		pickerCallback.onScanProgress(selectedImages.size());
		updateSectionState(position);
		notifyItemChanged(position);
		if(pickerCallback != null) {
			pickerCallback.onScanStart();
		}

	}

	/**
	 * Takes the byte count from FileInputStream.available() in whole KB and accepts anything under
	 * 10 * 1024 KB. For example, 15,728,640 bytes gives 15360 KB and is refused. A blank path, a
	 * missing file or an IOException leaves the size at 0, which counts as small.
	 */
	private boolean isSmallFile(String pathName){
		int fileSize = 0;
		if(!TextUtils.isEmpty(pathName)) {
			File f = new File(pathName);
			if (f.exists()) {
				try {
					FileInputStream fis = new FileInputStream(f);
					fileSize = fis.available() / 1024;
					fis.close();
				} catch (IOException e) {
					logger.error("calc file size IOException: " + e.getMessage());
				}
			}
		}
		if (fileSize < 10*1024) {
			return true;
		}
		return false;
	}
	
	/**
	 * 更新section的选中状态
	 * @param position
	 */
	private void updateSectionState(int position) {
		// position may be a header or a picture, since both hold the header's index. The walk
		// stops at the first unselected picture, which adds to itemCount but not sectionCount. For
		// example, with header 0, pictures 1 to 3 and picture 2 unselected, the counts are 2 and
		// 1, so the header is unchecked. A header with no pictures gets 0 and 0 and is marked
		// selected.
		int sectionPosition = items.get(position).sectionPosition;
		boolean isAll = true;
		int itemCount = 0;
		int sectionCount = 0;
		for (int i = sectionPosition + 1; i < items.size(); i++) {
			// 一个section遍历到头了
			if (items.get(i).sectionPosition != sectionPosition) {
				break;
			} else {
				itemCount++;
			}
			if (!items.get(i).selected) {
				isAll = false;
				break;
			} else {
				sectionCount++;
			}
		}
		if (sectionCount == itemCount) {
			isAll = true;
		} else {
			isAll = false;
		}
		items.get(sectionPosition).selected = isAll;
		notifyItemChanged(sectionPosition);
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	@Override
	public void onBindViewHolder(PictureViewHolder holder, int position) {
		ListItem item = items.get(position);
		if (item.type == ListItem.TYPE_SECTION) { // section事件
			holder.itemLayout.setVisibility(View.GONE);
			holder.sectionLayout.setVisibility(View.VISIBLE);
			holder.sectionText.setText(TimeUtil.formatRelativeDate(items.get(position).text, "yyyy.MM.dd"));
			if(checkMode != IMAGE_PICKER_MODE_MULTIPLE) {
				holder.sectionCheck.setVisibility(View.GONE);
			} else {
				holder.itemCheck.setVisibility(View.VISIBLE);
				if (!item.selected) {
					holder.sectionCheck.setImageResource(AppResources.DrawableRes.common_icon_check_nor);
				} else {
					holder.sectionCheck.setImageResource(AppResources.DrawableRes.common_icon_check_sel);
				}
			}
		} else if (item.type == ListItem.TYPE_ITEM) { // Picture事件
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.sectionLayout.setVisibility(View.GONE);
			// The rl_item tag records which path this recycled row already shows, so Glide reloads
			// only when the path changes.
			String path = (String) holder.itemLayout.getTag(AppResources.IdRes.rl_item);
			if(path == null || !path.equalsIgnoreCase(item.info.getPath())) {
				RequestOptions options = new RequestOptions();
				options.dontAnimate();
				Glide.with(context).load(item.info.getPath()).apply(options).into(holder.itemImage);
				holder.itemLayout.setTag(AppResources.IdRes.rl_item, item.info.getPath());
			}
			if(checkMode != IMAGE_PICKER_MODE_MULTIPLE) {
				holder.itemCheck.setVisibility(View.GONE);
			} else {
				holder.itemCheck.setVisibility(View.VISIBLE);
				if (!item.selected) {
					holder.itemCheck.setImageResource(AppResources.DrawableRes.common_icon_piccheck_nor);
				} else {
					holder.itemCheck.setImageResource(AppResources.DrawableRes.common_icon_check_sel);
				}
			}
		}
		// 为checkbox和Image设置位置Tag，方便在回调函数中找出对应的item
		holder.itemCheck.setTag(AppResources.IdRes.chosen_state_iv, position);
		holder.itemView.setTag(position);
		holder.sectionCheck.setTag(AppResources.IdRes.chosen_state_section_iv, position);
		holder.itemImage.setTag(AppResources.IdRes.image_item_iv, position);
	}

	@Override
	public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every view type inflates the same layout; onBindViewHolder chooses which half to show.
		View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.im_image_list_item_view, parent, false);
		PictureViewHolder holder = new PictureViewHolder(view, clickListener, longClickListener);
		return holder;
	}

	/**
	 * 设置所有image
	 *
	 * @param dataMap
	 */
	public void setData(HashMap<String, ArrayList<BaseImageInfo>> dataMap) {
		if (dataMap == null)
			return;
		getItems().clear();
		int sectionPosition = 0;
		int listPosition = 0;
		int lastSectionPosition = -1;
		// Keys are sorted ascending and walked backwards, so the largest comes first. The previous
		// header's nextSectionPosition is filled in once the next header's index is known. For
		// example, keys A (two images) and B (one) give B at 0, its image at 1, A at 2 with header
		// 0's next set to 2, and A's images at 3 and 4; the last header keeps -1.
		Object[] times = dataMap.keySet().toArray();
		Arrays.sort(times);
		for (int i = times.length - 1; i >= 0; i--) {
			Object timeType = times[i];
			ListItem section = new ListItem(ListItem.TYPE_SECTION, (String) timeType, null);
			section.sectionPosition = sectionPosition;
			section.listPosition = listPosition++;
			if (lastSectionPosition > -1) {
				getItems().get(lastSectionPosition).nextSectionPosition = sectionPosition;
			}
			getItems().add(section);
			Iterator<BaseImageInfo> iterator = dataMap.get(timeType).iterator();
			while (iterator.hasNext()) {
				BaseImageInfo imgInfor = iterator.next();
				ListItem item = new ListItem(ListItem.TYPE_ITEM, null, imgInfor);
				item.sectionPosition = sectionPosition;
				item.listPosition = listPosition++;
				getItems().add(item);
			}
			lastSectionPosition = sectionPosition;
			sectionPosition = listPosition;
		}
		// selectedImages is not cleared here, so earlier or restored selections are reapplied to
		// matching paths in the new rows. Paths missing from the new data stay in the map and in
		// the count.
		pickerCallback.onScanProgress(selectedImages.size());
		if(selectedImages != null && selectedImages.size() > 0){
			selectImages(new ArrayList<BaseImageInfo>(selectedImages.values()));
		}
	}

	/**
	 * One row: a header (type 1, text holds its key, info null) or a picture (type 0, info set,
	 * text null); a header's sectionPosition is its own index.
	 */
	public static class ListItem {
		public static final int TYPE_SECTION = 1;
		public static final int TYPE_ITEM = 0;
		public final int type; // 类型
		public final String text; // 文本
		public int sectionPosition; // 该图片所在section
		/**
		 * Only headers are given a next index, and the last header keeps -1, as do all picture
		 * rows.
		 */
		public int nextSectionPosition = -1; // 下一个section
		public int listPosition; // 在list中的下标
		public BaseImageInfo info; // 图片信息
		public boolean selected; // 是否选择

		public ListItem(int type, String text, BaseImageInfo info) {
			this.type = type;
			this.text = text;
			this.info = info;
		}

		public boolean isSection() {
			return type == TYPE_SECTION;
		}

		@Override
		public String toString() {
			return "Item{" +
					"type=" + type +
					", text='" + text + '\'' +
					", sectionPosition=" + sectionPosition +
					", nextSectionPosition=" + nextSectionPosition +
					", listPosition=" + listPosition +
					", imgInfor=" + info.getPath() +
					'}';
		}
	}

	@Override
	public int getSectionPosition(int position) {
		if (position >= 0 && position < items.size()) {
			return items.get(position).sectionPosition;
		}
		return -1;
	}

	public boolean isSectionHeader(int position) {
		return getItemViewType(position) == ListItem.TYPE_SECTION;
	}

	@Override
	public int getNextSectionPosition(int position) {
		return items.get(position).nextSectionPosition;
	}

	public List<ListItem> getItems() {
		return items;
	}

	public ArrayList<BaseImageInfo> getSelectedImages() {
		// Builds a new list in selection order, so callers can change it without affecting the
		// adapter's map.
		ArrayList<BaseImageInfo> temp = new ArrayList<>();
		Iterator<Map.Entry<String, BaseImageInfo>> iterator = selectedImages.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, BaseImageInfo> entry = iterator.next();
			temp.add(entry.getValue());
		}
		return temp;
	}

	// 选中给定的图片
	public void selectImages(List<BaseImageInfo> images) {
		// For each image, the first picture row whose path matches ignoring case is marked, and
		// its info replaces the entry under that path. A null or empty list instead clears the map
		// and reports 0.
		if (images != null && images.size() != 0) {
			BaseImageInfo imgInfor;
			for (int i = 0; i < images.size(); i++) {
				imgInfor = images.get(i);
				for (int j = 0; j < items.size(); j++) {
					if (items.get(j).isSection()) {
						continue;
					}
					if (imgInfor.getPath().equalsIgnoreCase(items.get(j).info.getPath())) {
						selectedImages.put(imgInfor.getPath(), items.get(j).info);
						items.get(j).selected = true;
						updateSectionState(j);
						break;
					}
				}
			}
			if(pickerCallback != null) {
				pickerCallback.onScanProgress(selectedImages.size());
			}
			notifyDataSetChanged();

		} else {
			selectedImages.clear();
			if(pickerCallback != null) {
				pickerCallback.onScanProgress(0);
			}
			notifyDataSetChanged();
		}
	}

	public void toggleSection(View view, int position) {
		// Selecting a header is refused when the cap is already reached; deselecting always goes
		// ahead.
		if(!items.get(position).selected && selectedImages.size() >= maxSelect) {
			Toast.makeText(context, context.getResources().getString(AppResources.StringRes.msg_select_at_most_pic, maxSelect), Toast.LENGTH_SHORT).show();
			return;
		}
		int firstPosition = position + 1;
		int selectedSize = selectedImages.size();
		boolean isSelected = !items.get(position).selected;
		// addSize counts unselected rows after the header that hold its index. If they would push
		// the total past maxSelect, rows are still added up to the cap, but the header stays
		// unchecked and a toast appears. For example, with maxSelect 50, 45 selected and 8 free
		// rows, 53 > 50, so five rows are added and the loop stops at 50.
		boolean canSelected = true;
		if (isSelected && !items.get(position).selected) {
			int addSize = 0;
			for (int i = firstPosition; i < items.size(); i++) {
				if (items.get(i).sectionPosition == position && !items.get(i).selected) {
					addSize++;
				}
			}
			if(selectedImages.size() + addSize > maxSelect) {
				canSelected = false;
			}
		}
		for (int i = firstPosition; i < items.size(); i++) {
			// 一个section遍历到头了
			if (items.get(i).sectionPosition != position) {
				break;
			}

			if (isSelected && !items.get(i).selected) {
				selectedImages.put(items.get(i).info.getPath(), items.get(i).info);
				items.get(i).selected = true;
				notifyItemChanged(i);
				selectedSize++;
				if (selectedSize >= maxSelect) {
					break;
				}
			} else if (!isSelected && items.get(i).selected) {
				// The stored key may differ in case from the row's path, so the exact key is
				// looked up before removal.
				String removeKey = items.get(i).info.getPath();
				for (String k : selectedImages.keySet()) {
					if (k.equalsIgnoreCase(removeKey)) {
						removeKey = k;
						break;
					}
				}
				selectedImages.remove(removeKey);
				items.get(i).selected = false;
				notifyItemChanged(i);
			}
		}
		if(canSelected) {
			items.get(position).selected = !items.get(position).selected;
		}
		else {
			Toast.makeText(context, context.getResources().getString(AppResources.StringRes.msg_select_at_most_pic, maxSelect), Toast.LENGTH_SHORT).show();
		}
		pickerCallback.onScanProgress(selectedImages.size());
		notifyItemChanged(position);
		if(pickerCallback != null) {
			pickerCallback.onScanStart();
		}
	}

	/**
	 * Replaces only the selection map; row flags and the view stay as they are until setData or
	 * selectImages runs, so call this before setData for restored images to show as checked.
	 */
	public void restoreSelection(List<BaseImageInfo> alreadySelectedImages) {
		selectedImages.clear();;
		if(alreadySelectedImages != null && alreadySelectedImages.size() > 0){
			for(int i = 0; i < alreadySelectedImages.size(); i++){
				selectedImages.put(alreadySelectedImages.get(i).getPath(), alreadySelectedImages.get(i));
			}
		}

	}

	/**
	 * 设置单次最多选中图片个数
	 */
	public void setMaxSelect(int num) {
		// Integer.MAX_VALUE also turns off the file size check in toggleSelection.
		this.maxSelect = num;
	}
}
