/*
 * Binds service tiles, each showing a name and an icon, into a grid cell and routes taps based on
 * the user's house status. getView reuses rows through ViewHolder and loads icons with Glide. It
 * also records the tile whose service code is "houseAuthentication" and reports that tile to the
 * listener through onView. Users with a house always get onItemClick(item, false). For users
 * without a house, the house tile opens a web page, and other tiles either go to the listener or
 * show a guide anchored on the recorded house tile. setListener must be called before binding or
 * tapping, because both paths dereference listener.
 */
package com.zenritor.community.feature.home_new;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.config5.AppConstants;
import app.config5.H5UrlConstants;
import app.threading.ShadowGuide;
import app.util3.EventReporter;

import com.bumptech.glide.Glide;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;
import com.zenritor.community.feature.web.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GridViewAdapter extends ArrayAdapter<ServiceRsq> {
        private Context mContext;
        private int layoutResourceId;
        private List<ServiceRsq> mGridData = new ArrayList<ServiceRsq>();
        private OnGridViewListener listener;
        /**
         * The same list is handed to ArrayAdapter and kept in mGridData, so getCount and getView
         * read the same instance.
         */
        private HomeNewViewModel viewModel;public GridViewAdapter(Context mContext, int layoutResourceId, List<ServiceRsq> mGridData, HomeNewViewModel viewModel) {
            super(mContext, layoutResourceId, mGridData);
            this.mContext = mContext;
            this.layoutResourceId = layoutResourceId;
            this.mGridData = mGridData;
            this.viewModel = viewModel;
        }
    /**
     * -1 means no house-authentication tile has been bound yet. Only getView sets it, and each
     * later bind of that tile overwrites it.
     */
    private int houseAuthenticationPosition = -1;
    private View houseAuthenticationView;

    @Override
        public View getView(int position, View row, ViewGroup parent) {
            ViewHolder holder;
            if (row == null) {
                // The cast requires the adapter to be built with an Activity context; any other
                // Context throws ClassCastException.
                LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) row.findViewById(R.id.tv_service_name);
                holder.imageView = (ImageView) row.findViewById(R.id.img_service_icon);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            final ServiceRsq item = mGridData.get(position);
            holder.textView.setText(item.getAppName());
            // Only the "更多" tile falls back to a local drawable when its icon is empty. Every
            // other tile always goes through Glide, even with an empty icon.
            if(TextUtils.equals(item.getAppName(), "更多")){
                if (!TextUtils.isEmpty(item.getAppIcon())){
                    Glide.with(mContext).load(AppConstants.withBaseUrl(item.getAppIcon())).into(holder.imageView);
                }else {
                    holder.imageView.setImageResource(R.drawable.icon_shouye_more);
                }
            }else {
                Glide.with(mContext).load(AppConstants.withBaseUrl(item.getAppIcon())).into(holder.imageView);
            }

            if(TextUtils.equals(item.getServiceCode(), "houseAuthentication")) {
                houseAuthenticationView = row;
                houseAuthenticationPosition = position;
                // Fires on every bind of the house tile, including rebinds of a recycled row.
                listener.onView(row, position);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // hasNoHouse selects the restricted flow. Users with a house fall through to the
                // final onItemClick(item, false).
                if (viewModel.getUserInfo().hasNoHouse()) {
                    // When getHouseUnderReview returns 4, the house tile opens registration and
                    // other tiles are routed through the guide.
                    if ((viewModel.getUserInfo().getHouseUnderReview() == 4) ) {
                        if (TextUtils.equals(item.getServiceCode(), "houseAuthentication")) {
                            EventReporter.logEvent(getContext(), "MAIN_ICON_" + item.getServiceCode().toUpperCase(Locale.ROOT));
                            // The registration URL template is filled with the community uuid,
                            // community name and mobile, in that order.
                            WebActivity.launch(getContext(), "RegisterHouse", String.format(H5UrlConstants.REGISTER_HOUSE_URL, viewModel.getUserInfo().getCommunityUuid(), viewModel.getUserInfo().getCommunityName(), viewModel.getUserInfo().getMobile()));
                        }else {
                            // If the house tile has never been bound, the listener gets
                            // isItemClick true. Otherwise the guide points at the stored view and
                            // position.
                            if(houseAuthenticationPosition==-1){
                                listener.onItemClick(item, true);
                            }else {
                                ShadowGuide.showGuide(mContext, item, houseAuthenticationView, houseAuthenticationPosition);
                            }

                        }
                    } else {
                        // For other review states, the house tile opens the "MyHouse" page and
                        // every other tile reports isItemClick false.
                        if (TextUtils.equals(item.getServiceCode(), "houseAuthentication")) {
                            EventReporter.logEvent(getContext(), "MAIN_ICON_" + item.getServiceCode().toUpperCase(Locale.ROOT));
                            WebActivity.launch(getContext(), "MyHouse", H5UrlConstants.MY_HOUSES_URL);
                        } else {
                            listener.onItemClick(item, false);
                        }
                    }
                } else {
                    listener.onItemClick(item, false);
                }
                }
            });
            return row;
        }

    public void setListener(OnGridViewListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder {
            public TextView textView;
            public ImageView imageView;

            /**
             * The private constructor means only the enclosing adapter creates holders.
             */
            private ViewHolder() {
            }
        }

    /**
     * isItemClick is true only on the review-state-4 path when no house tile has been bound.
     * onView receives that tile's row and position each time it is bound.
     */
    public interface OnGridViewListener {
        void onItemClick(ServiceRsq item, boolean isItemClick);
        void onView(View com, int position);
    }
    }
