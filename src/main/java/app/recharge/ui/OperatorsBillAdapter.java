/*
 * Lists bill operators by name from an array in a RecyclerView. A tapped row is reported to an
 * OperatorClickListener along with the row view, the position and the Operators_Bill_DTO. The
 * listener lives on the adapter and is copied into each holder on bind. It should be set before
 * the list is first shown; otherwise rows bound earlier keep a null listener until they are bound
 * again.
 */
package app.recharge.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.autoscroll.OperatorClickListener;
import com.evvotec.recharges_and_bills.pojo.Operators_Bill_DTO;

public class OperatorsBillAdapter extends RecyclerView.Adapter<OperatorsBillAdapter.OperatorViewHolder> {

    /**
     * Kept by reference. The item count is its length, so it must not be null.
     */
    private Operators_Bill_DTO[] operators;

    private OperatorClickListener listener;

    public OperatorsBillAdapter(Operators_Bill_DTO[] operators) {
        this.operators = operators;
    }

    @NonNull
    @Override
    public OperatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.operators_list_item, parent, false);
        return new OperatorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorViewHolder holder, int position) {
        Operators_Bill_DTO operatorsDTO = operators[position];

        holder.nameText.setText(operatorsDTO.getOperatorName());
        // Copying the listener here is the only way holders receive it; the holder's constructor
        // leaves it unset.
        holder.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return operators.length;
    }

    public void setListener(OperatorClickListener listener) {
        this.listener = listener;
    }

    public class OperatorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameText;

        private OperatorClickListener listener;

        public OperatorViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.operator_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null && operators != null) {
                // The holder's adapter position indexes the same array the adapter binds from, so
                // the tapped row and the reported operator match.
                listener.onOperatorClick(view, getAdapterPosition(), operators[getAdapterPosition()]);
            }
        }

        public void setListener(OperatorClickListener listener) {
            this.listener = listener;
        }
    }
}
