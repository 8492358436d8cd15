/*
 * Lists feedback entries, each row showing the question, the reply, a device type line and, when
 * the entry has picture URLs, a nested three-column image grid backed by FeedbackImageAdapter. The
 * list comes from the constructor and can be swapped with setMessages, which redraws every row.
 * When an entry has no product class, the type line uses the remark of the first device in
 * MirobexDeviceManager.deviceList.
 */
package app.devicesettings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.bean.FeedbackMessageBean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class FeedbackMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Holds the caller's list itself; setMessages replaces the reference rather than the contents.
     */
    private List<ListBean> messages = new ArrayList<>();

    public FeedbackMessageAdapter(Activity activity, List<ListBean> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    /**
     * Every view state is set on each bind, shown and hidden alike, because holders are reused for
     * different entries.
     */
    private void bindItem(FeedbackViewHolder holder, int position) {
        ListBean bean = messages.get(position);
        FeedbackViewHolder.getInquiryView(holder).setText(bean.getProContent());
        FeedbackViewHolder.getReplyView(holder).setText(bean.getResponseContent());
        // The type view is made visible on every bind and both branches below set its text, so a
        // reused row never keeps an old entry's type.
        FeedbackViewHolder.getTypeView(holder).setVisibility(View.VISIBLE);
        if(!StringUtils.isEmpty(bean.getProductClass())) {
            FeedbackViewHolder.getTypeView(holder).setText("设备类型:" + bean.getProductClass());
        }
        else {
            // With no product class, the first device's remark is used.
            // MirobexDeviceManager.deviceList must hold at least one entry here.
            FeedbackViewHolder.getTypeView(holder).setText("设备类型:" + MirobexDeviceManager.deviceList.get(0).getDeviceRemark());
        }
        // getOutPictureUrls must not return null here. A non-empty list gets a fresh grid manager
        // and adapter on each bind; for example, five URLs fill two rows of three.
        if (!bean.getOutPictureUrls().isEmpty()) {
            FeedbackViewHolder.getPicturesView(holder).setVisibility(View.VISIBLE);
            FeedbackViewHolder.getPicturesView(holder).setLayoutManager(new GridLayoutManager(activity, 3));
            FeedbackImageAdapter adapter = new FeedbackImageAdapter(activity, bean.getOutPictureUrls());
            FeedbackViewHolder.getPicturesView(holder).setAdapter(adapter);
        } else {
            // Without pictures the grid is hidden; its previous adapter is left set but not shown.
            FeedbackViewHolder.getPicturesView(holder).setVisibility(View.GONE);

        }

    }

    /**
     * Swaps the list and redraws all rows through notifyDataSetChanged, without comparing old and
     * new entries.
     */
    public void setMessages(List<ListBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they only identify an entry while the order is unchanged.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a FeedbackViewHolder for every view
        // type.
        bindItem((FeedbackViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_feedback_message, parent, false);
        return new FeedbackViewHolder(itemView);
    }

    /**
     * Finds the four views once per inflated row; bindItem reaches them through the static
     * getters.
     */
    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        private TextView inquiryView, typeView, replyView;
        private RecyclerView picturesView;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            LinearLayout layout = (LinearLayout) itemView.findViewById(AppResources.IdRes.chapter_layout);
            inquiryView = (TextView) itemView.findViewById(AppResources.IdRes.message_inquiry);
            typeView = (TextView) itemView.findViewById(AppResources.IdRes.message_type);
            replyView = (TextView) itemView.findViewById(AppResources.IdRes.message_reply);
            picturesView = (RecyclerView) itemView.findViewById(AppResources.IdRes.message_recyclerview);
        }

        public static TextView getInquiryView(FeedbackViewHolder holder) {
            return holder.inquiryView;
        }

        public static TextView getReplyView(FeedbackViewHolder holder) {
            return holder.replyView;
        }

        public static TextView getTypeView(FeedbackViewHolder holder) {
            return holder.typeView;
        }

        public static RecyclerView getPicturesView(FeedbackViewHolder holder) {
            return holder.picturesView;
        }

    }
}
