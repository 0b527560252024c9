/*
 * Shows bank accounts in a RecyclerView, one row per account with its bank name and account
 * number, and reports row taps to a BankSelectListener. The adapter keeps both the account list
 * and the listener, and copies the listener into each holder when the row is bound. A listener set
 * after rows were bound therefore reaches those rows only when they are bound again. A tap looks
 * up the account at the holder's current adapter position in that same list.
 */
package app.deposits.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.deposits.pojo.BankAccountsDTO;
import com.evvotec.dmt.listener.BankSelectListener;

import java.util.ArrayList;

public class BankAccountsAdapter extends RecyclerView.Adapter<BankAccountsAdapter.BankAccountViewHolder> {
    /**
     * Kept by reference, so later edits to the caller's list show up here. getItemCount reads its
     * size directly, so it must not be null.
     */
    private ArrayList<BankAccountsDTO> accounts;

    private BankSelectListener listener;

    public BankAccountsAdapter(ArrayList<BankAccountsDTO> accounts) {
        this.accounts = accounts;
    }

    @NonNull
    @Override
    public BankAccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banks_accounts_list_item, parent, false);

        return new BankAccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankAccountViewHolder holder, final int position) {
        holder.bankNameText.setText(accounts.get(position).getBankName());
        holder.accountNoText.setText(accounts.get(position).getAccountNo());
        // Passing the listener on every bind keeps recycled holders in step with the adapter's
        // current listener.
        holder.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public void setListener(BankSelectListener listener) {
        this.listener = listener;
    }

    public class BankAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView bankNameText;
        private TextView accountNoText;
        private BankSelectListener listener;

        public BankAccountViewHolder(@NonNull View itemView) {
            super(itemView);

            bankNameText = itemView.findViewById(R.id.cityNameTv);
            accountNoText = itemView.findViewById(R.id.countryNameTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Until setListener has run and the row has been rebound, the holder's listener is
            // null and taps are ignored.
            if (listener != null && accounts != null) {

                listener.onItemClick(view, getAdapterPosition(), accounts.get(getAdapterPosition()));
            }

        }

        public void setListener(BankSelectListener listener) {
            this.listener = listener;
        }
    }
}
