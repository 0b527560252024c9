/*
 * Lists recharge plans in a RecyclerView, each row showing a description, validity and amount, and
 * passes a tapped plan to a PlanSelectListener. onBindViewHolder builds the display strings and
 * copies the adapter's listener into the holder. The holder's click looks up the plan at its
 * current adapter position in the adapter's list.
 */
package app.recharge.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.recharges_and_bills.pojo.PlanDetailsDTO;
import app.recharges.listeners.PlanSelectListener;

import java.util.ArrayList;

public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.PlanViewHolder> {

    private ArrayList<PlanDetailsDTO> plans;

    private PlanSelectListener listener;

    public PlansAdapter(ArrayList<PlanDetailsDTO> plans) {
        this.plans = plans;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.plans_list_item, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        holder.descriptionText.setText(plans.get(position).getDesc());
        // Concatenation adds a fixed prefix: a validity of "28 Days" shows as "Validity: 28 Days",
        // and an amount of "199" shows as "Rs. 199".
        holder.validityText.setText("Validity: " + plans.get(position).getValidity());
        holder.amountText.setText("Rs. " + plans.get(position).getRs());
        holder.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public void setListener(PlanSelectListener listener) {
        this.listener = listener;
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView descriptionText;

        TextView amountText;

        TextView validityText;

        private PlanSelectListener listener;

        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);

            amountText = itemView.findViewById(R.id.amount_tv);
            descriptionText = itemView.findViewById(R.id.description_tv);
            validityText = itemView.findViewById(R.id.validity_tv);

            itemView.setOnClickListener(this);
        }

        public void setListener(PlanSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The listener is called without a null check, so setListener must run before rows are
            // bound and tapped.
            listener.onPlanSelected(view, getAdapterPosition(), plans.get(getAdapterPosition()));
        }
    }
}
