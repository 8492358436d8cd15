/*
 * Lists infrared functions as rows with an icon and a name, and marks functions not yet learned
 * with a go-to-learn label and a disabled icon. The list arrives through setFunctions, and every
 * row uses one layout and a FunctionViewHolder. Tapping a row passes its function to the listener
 * given in the constructor.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import infrared.control.presenter.InfraredControlPresenter2;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.InfraredFunction;

import java.util.List;

public class InfraredLearnListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnFunctionClickListener clickListener;

    private LayoutInflater inflater;

    private List<InfraredFunction> functions;

    public InfraredLearnListAdapter(Context context, String deviceType, OnFunctionClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    public void setFunctions(List<InfraredFunction> functions) {
        // Stores the list itself. With null, getItemCount reports zero rows, so onBindViewHolder
        // is never reached.
        this.functions = functions;
    }

    @Override
    public int getItemCount() {
        return (this.functions != null) ? this.functions.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position < this.functions.size()) {
            FunctionViewHolder fvh = (FunctionViewHolder) holder;
            fvh.bind(functions.get(position));

            // The handler captures the bound position and reads the list when clicked, so it
            // returns whatever function sits at that index at that moment. clickListener is called
            // without a null check, so the constructor needs a non-null listener.
            fvh.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onFunctionClick(functions.get(position));
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(AppResources.LayoutRes.hardware_item_infrared_learn_list, parent, false);
        FunctionViewHolder holder = new FunctionViewHolder(itemView);
        return holder;
    }

    public class FunctionViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private ImageView iconView;
        private TextView nameView;
        private TextView goToLearnView;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            this.layout = (LinearLayout) itemView.findViewById(AppResources.IdRes.ll_item_infrared_learn_list);
            this.iconView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_item_infrared_learn_list);
            this.nameView = (TextView) itemView.findViewById(AppResources.IdRes.tv_item_infrared_learn_list);
            this.goToLearnView = (TextView) itemView.findViewById(AppResources.IdRes.tv_go_to_learn);
        }

        public void bind(InfraredFunction function) {
            this.iconView.setImageResource(function.getFunctionResource());
            this.nameView.setText(function.getName());
            // TYPE_UNSET marks a function with nothing learned yet. Both branches set the label
            // and icon state because holders are recycled, and a reused row would otherwise keep
            // the previous row's state. INVISIBLE rather than GONE keeps the label's space in the
            // layout.
            if (function.getFunctionType() == InfraredControlPresenter2.TYPE_UNSET) {
                this.goToLearnView.setVisibility(View.VISIBLE);
                this.iconView.setEnabled(false);
            } else {
                this.goToLearnView.setVisibility(View.INVISIBLE);
                this.iconView.setEnabled(true);
            }
        }
    }

    public interface OnFunctionClickListener {
        void onFunctionClick(InfraredFunction function);
    }
}
