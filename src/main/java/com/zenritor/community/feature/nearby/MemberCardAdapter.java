/*
 * Binds each Person to a row inflated from member_card_item, writing the label into tv_1 and the
 * value into tv_2. Rows are created in onCreateViewHolder and filled by position in
 * onBindViewHolder.
 */
package com.zenritor.community.feature.nearby;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;

import java.util.List;

public class MemberCardAdapter extends RecyclerView.Adapter<MemberCardAdapter.ViewHolder> {
    private List<GetMemberCardActivity.Person> mList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView pra;
        public TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            pra = (TextView) itemView.findViewById(R.id.tv_1);
            value = (TextView) itemView.findViewById(R.id.tv_2);
        }
    }

    public MemberCardAdapter(List<GetMemberCardActivity.Person> list) {
        // Keeps the caller's list reference, not a copy, so the row count always follows that
        // list.
        mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor would throw here on the first layout pass.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetMemberCardActivity.Person person = mList.get(position);
        holder.pra.setText(person.getPra());
        holder.value.setText(person.getValue());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_card_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

}
