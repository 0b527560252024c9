/*
 * Lists deposit reports in a RecyclerView. Each row shows a report's status, transaction id,
 * reference number, remarks, deposit type, formatted deposit date and amount. onBindViewHolder
 * reads one report and turns its coded type and status strings into readable text through
 * getDepositTypeLabel and getDepositStatusLabel. The date goes through AppUtils.formatDate. Rows
 * only display data and register no click handling.
 */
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
        // The list is read in place, so it must hold an entry at every position below
        // getItemCount.
        DepositReportsDTO report = reports.get(position);

        holder.statusText.setText(getDepositStatusLabel(report));
        // The transaction id is shown in the view held as rrnNumberText.
        holder.rrnNumberText.setText(report.getTransactionId());
        holder.referenceNumberText.setText(report.getReferenceNumber());
        holder.remarksText.setText(report.getRemarks());
        holder.depositTypeText.setText(getDepositTypeLabel(report));
        holder.depositDateText.setText(AppUtils.formatDate(report.getDepositDate()));
        holder.amountText.setText(report.getAmount());

    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public class DepositReportViewHolder extends RecyclerView.ViewHolder {

        TextView depositTypeText;

        TextView amountText;

        TextView statusText;

        TextView referenceNumberText;

        TextView depositDateText;

        TextView remarksText;

        TextView rrnNumberText;

        public DepositReportViewHolder(@NonNull View v) {
            super(v);

            depositTypeText = v.findViewById(R.id.bank_name_txt);
            amountText = v.findViewById(R.id.beneficairy_name_txt);
            statusText = v.findViewById(R.id.status_text);
            referenceNumberText = v.findViewById(R.id.ref_num_text);
            depositDateText = v.findViewById(R.id.agency_name);
            remarksText = v.findViewById(R.id.agency_code);
            rrnNumberText = v.findViewById(R.id.rrn_number);

        }
    }

    /**
     * Maps the deposit type code: "15" gives Imps, "16" gives Neft, and any other code, for
     * example "3", falls back to Bank Transfer. equals is called on the code itself, so a null
     * type throws instead of reaching the fallback.
     */
    public String getDepositTypeLabel(DepositReportsDTO report) {
        String label;

        if (report.getDepositType().equals("15")) {
            label = "Imps";
        } else if (report.getDepositType().equals("16")) {
            label = "Neft";
        } else {

            label = "Bank Transfer";
        }

        return label;
    }

    /**
     * Status "1" reads as accepted and "2" as rejected. Every other value, for example "0" or "7",
     * reads as pending. As with the type label, a null status throws NullPointerException.
     */
    public String getDepositStatusLabel(DepositReportsDTO report) {

        String label;

        if (report.getDepositStatus().equals("1")) {
            label = "Deposit Request Accepted";
        } else if (report.getDepositStatus().equals("2")) {
            label = "Deposit Request Rejected";
        } else {

            label = "Deposit Request Pending";
        }

        return label;
    }
}
