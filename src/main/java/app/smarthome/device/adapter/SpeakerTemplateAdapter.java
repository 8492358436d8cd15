/*
 * Lists device-type templates in a RecyclerView, one row per TempListBean supplied through
 * setItems. Each row shows the type name, a thumbnail keyed by the type id, and up to two sample
 * phrases taken from the type's saying templates. Tapping a row opens the all-devices detail
 * screen for that type. These rows have no room, so {roomName} is always removed and {desc}
 * becomes the type name.
 */
package app.smarthome.device.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.image.glide.GlideImageLoader2;
import app.config3.AppConfig;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.bean.MiroBexSmartHomeAnalysisDeviceList;
import com.evrerel.universalapp.andmusic.mirobex.smarthome.MirobexSmartHomeAllDeviceDetailsActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import java.util.ArrayList;
import java.util.List;

public class SpeakerTemplateAdapter extends RecyclerView.Adapter<SpeakerTemplateAdapter.TemplateViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private List<MiroBexSmartHomeAnalysisDeviceList.TempListBean> items = new ArrayList<>();
    private Activity activity;

    public SpeakerTemplateAdapter(Activity activity) {
        this.activity=activity;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(final ViewGroup viewGroup, int type) {
        return new TemplateViewHolder(LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_smart_device_list_right, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final TemplateViewHolder templateViewHolder, int position) {
        final MiroBexSmartHomeAnalysisDeviceList.TempListBean bean = items.get(position);
        templateViewHolder.getNameText().setText(bean.getDeviceTypeName());
        // Uses the same path pattern as DeviceListAdapter, keyed by deviceTypeId. The default
        // hardware drawable is passed for both of loadImage's fallback arguments.
        String icon= AppConfig.productName+"/"+ SmartHomeConstant.STATIC_PREFIX+"templates/"+bean.getDeviceTypeId()+"/thumbnail@3x.png";
        GlideImageLoader2.loadImage(templateViewHolder.getThumbnail(),icon, AppResources.DrawableRes.andmusic_hardware_icon_default_nor,AppResources.DrawableRes.andmusic_hardware_icon_default_nor);
        if(!StringUtils.isEmpty(bean.getSayingTemplates())){
            // The first part is always shown and the second only if it exists. "open
            // {roomName}{desc}%!%close {desc}" with type name "Lamp" gives "“open Lamp”" and
            // "“close Lamp”".
            String [] sayingsArray = bean.getSayingTemplates().split("%!%");
            String saying1 = sayingsArray[0];
            saying1 = saying1.replace("{roomName}", "");
            saying1 = saying1.replace("{desc}", bean.getDeviceTypeName());

            String saying2="";
            // The second label is hidden first, so a recycled row does not keep a second phrase
            // from an earlier template.
            templateViewHolder.getVoice2Text().setVisibility(View.GONE);
            if(sayingsArray.length>1){
                saying2 = sayingsArray[1];
                saying2 = saying2.replace("{roomName}", "");
                saying2 = saying2.replace("{desc}", bean.getDeviceTypeName());
                templateViewHolder.getVoice2Text().setVisibility(View.VISIBLE);
            }

            templateViewHolder.getVoiceText().setVisibility(View.VISIBLE);
            saying1="“"+saying1+"”";
            saying2="“"+saying2+"”";
            templateViewHolder.getVoiceText().setText(saying1);
            templateViewHolder.getVoice2Text().setText(saying2);
        }else{
            templateViewHolder.getVoiceText().setVisibility(View.GONE);
            templateViewHolder.getVoice2Text().setVisibility(View.GONE);
        }

        templateViewHolder.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the template string in its unsplit form and the type id converted to a
                // String.
                MirobexSmartHomeAllDeviceDetailsActivity.start(getActivity(),bean.getDeviceTypeName(),bean.getSayingTemplates(),String.valueOf(bean.getDeviceTypeId()));
            }
        });
    }

    /**
     * The list is kept by reference, not copied. notifyDataSetChanged rebinds every visible row.
     */
    public void setItems(List<MiroBexSmartHomeAnalysisDeviceList.TempListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once when the row is inflated. There is no room label, unlike the
     * device row.
     */
    public static class TemplateViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        private RelativeLayout layout;
        private ImageView thumbnail;
        private TextView nameText;
        private TextView voiceText;
        private TextView voiceText2;

        public TemplateViewHolder(View view) {
            super(view);
            layout=view.findViewById(AppResources.IdRes.chapter_layout);
            thumbnail=view.findViewById(AppResources.IdRes.my_loudspeaker_box);
            nameText= view.findViewById(AppResources.IdRes.deivce_name);
            voiceText=view.findViewById(AppResources.IdRes.device_voice);
            voiceText2=view.findViewById(AppResources.IdRes.device_voice2);
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getThumbnail() {
            return thumbnail;
        }

        public TextView getVoice2Text() {
            return voiceText2;
        }

        public TextView getVoiceText() {
            return voiceText;
        }

        public RelativeLayout getLayout() {
            return layout;
        }
    }

    public Activity getActivity() {
        return activity;
    }
}
