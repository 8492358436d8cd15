/*
 * Binds a list of GuideTip items as connection-mode cards, each with a background image loaded
 * through Glide and a label from the tip's main text. Tapping a card reports the view, its adapter
 * position and the tip's subguide type to the listener passed in the constructor. A null list
 * shows zero items, and null entries are left unbound.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.module.hardware.R;
import app.smarthome.util.ConfigUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<GuideTip> mGuideList;
    private OnItemClickListener mOnClickedListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int subGuideType);
    }

    public SelectAdapter(Context context, List<GuideTip> guideList, OnItemClickListener listener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mGuideList = guideList;
        this.mOnClickedListener = listener;
    }

    @Override
    public int getItemCount() {
        return mGuideList == null ? 0 : mGuideList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ConnectionModeViewHolder.
        final ConnectionModeViewHolder viewHolder = (ConnectionModeViewHolder) holder;
        if (null != mGuideList) {
            // 获取数据
            final GuideTip guideTip = mGuideList.get(position);
            if (null != guideTip) {
                // 背景图片设置
                String urlString = guideTip.getImageHttpUrl();
                // The raw tip URL is resolved through ConfigUtils with the SM_BIND key before
                // loading; an empty result clears the image instead.
                urlString = ConfigUtils.getImageUrl(mContext, SmartHomeConstant.SM_BIND, urlString);
                if (!TextUtils.isEmpty(urlString)) {
                    // 设置缓存使用当日的 日期 字符串作为唯一标识
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date = new Date(System.currentTimeMillis());
                    RequestOptions options = new RequestOptions().signature(new ObjectKey(sdf.format(date)))
                            .placeholder(R.color.hardware_cor2).error(R.color.hardware_cor2);
                    Glide.with(mContext).load(urlString).apply(options).into(viewHolder.mImageModeBackground);
                } else {
                    // Clearing matters because holders are recycled: without it a row with no URL
                    // would keep the previous row's image.
                    Glide.with(mContext).clear(viewHolder.mImageModeBackground);
                }

                // 连接方式标签设置
                if (!TextUtils.isEmpty(guideTip.getMainTips())) {
                    viewHolder.mTextModeLable.setText(guideTip.getMainTips());
                } else {
                    // Set to empty for the same recycling reason, so an old label never stays on a
                    // reused card.
                    viewHolder.mTextModeLable.setText("");
                }

                //设置监听器
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnClickedListener) {
                            mOnClickedListener.onItemClick(v, position, guideTip.getSubguideType());
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only for layout params.
        View view = mInflater.inflate(R.layout.hardware_list_item_select_connection_mode, parent, false);
        ConnectionModeViewHolder holder = new ConnectionModeViewHolder(view);
        return holder;
    }

    public class ConnectionModeViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageModeBackground;
        private TextView mTextModeLable;

        public ConnectionModeViewHolder(View itemView) {
            super(itemView);
            mImageModeBackground = (ImageView) itemView.findViewById(R.id.hardware_image_mode_bg);
            mTextModeLable = (TextView) itemView.findViewById(R.id.hardware_text_mode_label);
        }
    }
}
