/*
 * Lists circles by name in a RecyclerView, reusing the operator list row layout, and passes a
 * tapped row's CircleDTO to a CircleSelectListener. The adapter keeps the listener and hands it to
 * each holder during binding. A listener registered with setListener after rows were bound is
 * therefore seen by those rows only when they rebind. Clicks find the circle through the holder's
 * current adapter position in the same list the adapter displays.
 */
package app.recharge.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.recharges_and_bills.pojo.CircleDTO;
import app.recharges.listeners.CircleSelectListener;

import java.util.ArrayList;

public class CircleListAdapter extends RecyclerView.Adapter<CircleListAdapter.CircleViewHolder> {

    private ArrayList<CircleDTO> circles;

    private CircleSelectListener listener;

    public CircleListAdapter(ArrayList<CircleDTO> circles) {
        this.circles = circles;
    }

    @NonNull
    @Override
    public CircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.operators_list_item, parent, false);
        return new CircleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CircleViewHolder holder, int position) {

        holder.nameText.setText(circles.get(position).getCircleName());
        // Rebinding a recycled holder replaces whatever listener it held with the adapter's
        // current one.
        holder.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return circles.size();
    }

    public void setListener(CircleSelectListener listener) {
        this.listener = listener;
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private CircleSelectListener listener;

        public CircleViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.operator_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, the tap is dropped silently.
            if (listener != null && circles != null) {
                listener.onCircleSelected(view, getAdapterPosition(), circles.get(getAdapterPosition()));
            }
        }

        public void setListener(CircleSelectListener listener) {
            this.listener = listener;
        }
    }
}
