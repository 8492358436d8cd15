package lib.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The years of YearSelectDialog, one TextView each; the selected year is highlighted. A tap hands
 * the tapped TextView to the listener, which reads the year from its text.
 */
public class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearHolder> {

    private final Context context;
    private final List<String> years;
    private final String selectYear;
    private final View.OnClickListener listener;

    public YearAdapter(Context context, List<String> years, String selectYear, View.OnClickListener listener) {
        this.context = context;
        this.years = years;
        this.selectYear = selectYear;
        this.listener = listener;
    }

    @NonNull
    @Override
    public YearHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return new YearHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull YearHolder holder, int position) {
        String year = years.get(position);
        holder.textView.setText(year);
        holder.textView.setTextColor(year.equals(selectYear) ? Color.rgb(0x2F, 0x7C, 0xF6) : Color.rgb(0x33, 0x33, 0x33));
        holder.textView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return years == null ? 0 : years.size();
    }

    static class YearHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        YearHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
