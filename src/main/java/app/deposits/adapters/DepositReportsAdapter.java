package app.deposits.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.deposits.pojo.DepositReportsDTO;
import com.evvotec.utils.AppUtils;

import java.util.ArrayList;

/**
 * Lists deposit reports. The list is kept by reference, and the row count follows its size.
 */
public class DepositReportsAdapter extends RecyclerView.Adapter<DepositReportsAdapter.DepositReportViewHolder> {

    private ArrayList<DepositReportsDTO> reports;

    public DepositReportsAdapter(ArrayList<DepositReportsDTO> reports) {
        this.reports = reports;
    }

    @NonNull
    @Override
    public DepositReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deposit_report_item, parent, false);
        return new DepositReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DepositReportViewHolder holder, int position) {
        DepositReportsDTO report = reports.get(position);

        // Holder field names do not match what they show: agencyCodeText shows remarks,
        // bankNameText the deposit type, agencyNameText the formatted date and beneficiaryNameText
        // the amount.
        holder.statusText.setText(getDepositStatusLabel(report));
        holder.rrnNumberText.setText(report.getTransactionId());
        holder.referenceNumberText.setText(report.getReferenceNumber());
        holder.agencyCodeText.setText(report.getRemarks());
        holder.bankNameText.setText(getDepositTypeLabel(report));
        holder.agencyNameText.setText(AppUtils.formatDate(report.getDepositDate()));
        holder.beneficiaryNameText.setText(report.getAmount());

    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public class DepositReportViewHolder extends RecyclerView.ViewHolder {

        TextView bankNameText;

        TextView beneficiaryNameText;

        TextView statusText;

        TextView referenceNumberText;

        TextView agencyNameText;

        TextView agencyCodeText;

        TextView rrnNumberText;

        public DepositReportViewHolder(@NonNull View v) {
            super(v);

            bankNameText = v.findViewById(R.id.bank_name_txt);
            beneficiaryNameText = v.findViewById(R.id.beneficairy_name_txt);
            statusText = v.findViewById(R.id.status_text);
            referenceNumberText = v.findViewById(R.id.ref_num_text);
            agencyNameText = v.findViewById(R.id.agency_name);
            agencyCodeText = v.findViewById(R.id.agency_code);
            rrnNumberText = v.findViewById(R.id.rrn_number);

        }
    }

    public String getDepositTypeLabel(DepositReportsDTO cart) {
        String label;

        // Type codes are compared as strings. "15" is Imps and "16" is Neft; any other code reads
        // Bank Transfer. A null type throws.
        if (cart.getDepositType().equals("15")) {
            label = "Imps";
        } else if (cart.getDepositType().equals("16")) {
            label = "Neft";
        } else {

            label = "Bank Transfer";
        }

        return label;
    }

    public String getDepositStatusLabel(DepositReportsDTO cart) {

        String label;

        // Status "1" is accepted and "2" is rejected. Every other value, empty included, shows as
        // pending. A null status throws.
        if (cart.getDepositStatus().equals("1")) {
            label = "Deposit Request Accepted";
        } else if (cart.getDepositStatus().equals("2")) {
            label = "Deposit Request Rejected";
        } else {

            label = "Deposit Request Pending";
        }

        return label;
    }
}
