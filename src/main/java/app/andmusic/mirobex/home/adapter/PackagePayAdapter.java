/*
 * Lists the packages a user holds, one card each, showing an icon, the package name and its expiry
 * time. Each row is filled from the list passed to the constructor. Tapping a card opens a web
 * page for that package. The page address is built from the current session connection's
 * pay-detail URL, the package id and the connection's parameter suffix.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.GlideImageLoader2;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;

import com.evrerel.universalapp.andmusic.mirobex.home.bean.PackagePayListBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class PackagePayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this list with the caller's reference, and no setter is shown, so
     * the rows reflect the original list object.
     */
    private List<PackagePayListBean.ListBean> items=new ArrayList<>();
    private Activity activity;

    public PackagePayAdapter(Activity activity, List<PackagePayListBean.ListBean> items) {
        this.activity=activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(activity).inflate(AppResources.LayoutRes.listening_item_home_tab,parent,false);

        return new PackagePayViewHolder(view);
    }

    private void bindPackageItem(PackagePayViewHolder holder, int position) {
        // The item is effectively final, which lets the click listener capture it for this row.
        PackagePayListBean.ListBean item = items.get(position);
        // The member icon drawable is used both as the loading placeholder and as the error image.
        GlideImageLoader2.loadUrlNoAnimate(PackagePayViewHolder.getIconView(holder),item.getIconUrl()
                , AppResources.DrawableRes.listening_member_icon,AppResources.DrawableRes.listening_member_icon);
        PackagePayViewHolder.getNameView(holder).setText(item.getPackageName());
        // Every "-" in the expiry time becomes "/", and "到期" is appended. For example, "a-b-c" is
        // shown as "a/b/c到期". getLoseEffectTime must return non-null here, or replace throws.
        PackagePayViewHolder.getTimeView(holder).setText(item.getLoseEffectTime().replace("-","/")+"到期");
        // The whole row layout is the click target, not just the icon.
        PackagePayViewHolder.getLayoutView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the session on every click, so it always uses the current
                // connection. It is built by plain concatenation: payDetailUrl + packageId +
                // paramSuffix.
                MiroBexWebViewActivity.start(activity,
                        SpeakerSessionManager.getInstance().getConnection().payDetailUrl
                                +item.getPackageId()+ SpeakerSessionManager.getInstance().getConnection().paramSuffix,true);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PackagePayViewHolder packagePayViewHolder = (PackagePayViewHolder) holder;
        bindPackageItem(packagePayViewHolder,position);
    }



    public static class PackagePayViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;
        private TextView timeView;
        private RelativeLayout layout;

        public PackagePayViewHolder(View itemView) {
            super(itemView);
            // The lookups below for the background images are kept only as locals; the holder
            // stores just the icon, name, time and layout views.
            layout= itemView.findViewById(AppResources.IdRes.grid_fu_layout);
            ImageView bgrlView= itemView.findViewById(AppResources.IdRes.bg_rl);
            nameView= itemView.findViewById(AppResources.IdRes.tv_name);
            timeView= itemView.findViewById(AppResources.IdRes.tv_time);
            ImageView bgimg1View= itemView.findViewById(AppResources.IdRes.bg_img1);
            ImageView bgimg2View= itemView.findViewById(AppResources.IdRes.bg_img2);
            iconView= itemView.findViewById(AppResources.IdRes.bg_img);
        }

        static ImageView getIconView(PackagePayViewHolder holder){
            return holder.iconView;
        }
        static TextView getNameView(PackagePayViewHolder holder){
            return holder.nameView;
        }
        static TextView getTimeView(PackagePayViewHolder holder){
            return holder.timeView;
        }
        static RelativeLayout getLayoutView(PackagePayViewHolder holder){
            return holder.layout;
        }
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not tied to a particular package.
        return position;
    }

}
