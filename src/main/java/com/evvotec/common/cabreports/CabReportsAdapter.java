/*
 * Displays an array of cab booking records as a scrolling list of report rows. The adapter
 * inflates one row layout per view holder, and the holder caches that row's child views. On each
 * bind it fills the row with the vehicle name, reference number, journey date, car and day counts,
 * a converted total fare and a coloured status label. Tapping a row opens the cab details screen
 * for confirmed bookings only; every other status shows a message instead.
 */
package com.evvotec.common.cabreports;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.common.activities.Reports_Cab_Details;
import com.evvotec.utils.AppUtils;

public class CabReportsAdapter extends RecyclerView.Adapter<CabReportsAdapter.CabReportViewHolder> {
    private Context context;
    /**
     * Backing data, read by adapter position; the row count is its length.
     */
    private AvailableCabsDTO[] cabs;


    /**
     * Looks up each child view once when a row is inflated, so that rebinding a recycled row only
     * sets values.
     */
    public class CabReportViewHolder extends RecyclerView.ViewHolder {
        TextView carName;
        TextView fares;
        TextView status;
        TextView journeyDate;
        TextView referenceNo;
        TextView daysCars;
        ImageView carImage;
        LinearLayout layout;


        public CabReportViewHolder(View view) {

            super(view);
            this.carName = (TextView)view.findViewById(R.id.car_name);
            this.fares = (TextView)view.findViewById(R.id.fares);
            this.status = (TextView)view.findViewById(R.id.status);
            this.journeyDate = (TextView) view.findViewById(R.id.journey_date);
            this.referenceNo = (TextView) view.findViewById(R.id.Reference_No);
            this.daysCars = (TextView) view.findViewById(R.id.days_cars);
            this.carImage = (ImageView) view.findViewById(R.id.car_image);
            this.layout = (LinearLayout) view.findViewById(R.id.layout);

        }
    }

    public CabReportsAdapter(Context context, AvailableCabsDTO[] cabs) {
        this.context = context;
        this.cabs = cabs;
    }

    @Override
    public CabReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the row gets its layout params, but with attachToRoot
        // false, because RecyclerView attaches the view itself.
        View itemView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cars_reports__list, parent, false);
        CabReportViewHolder cabReportViewHolder = new CabReportViewHolder(itemView);
        return cabReportViewHolder;
    }

    @Override
    public void onBindViewHolder(final CabReportViewHolder holder, int position) {
        final AvailableCabsDTO cab = this.cabs[position];
        String currencyId = cab.getCurrencyID();
        // USD maps to "$ ", INR to the rupee sign, anything else to null
        String currencySymbol = currencyId.equals("USD") ? "$ " : currencyId.equals("INR") ? "\u20b9 " : null;
        double actualFare = Double.parseDouble(cab.getActualFare());
        double convenienceFee = Double.parseDouble(cab.getConveniencefee());
        double promoAmount = Double.parseDouble(cab.getPromoCodeAmount());
        // The fare, fee and promo amount arrive as strings, and Double.parseDouble throws on
        // non-numeric text. The total is (fare + fee − promo) multiplied by the currency value,
        // then passed to AppUtils.round; for example, (100 + 10 − 5) × 2 gives 210.
        double totalFare = AppUtils.round((actualFare + convenienceFee - promoAmount) * Double.valueOf(cab.getCurrencyValue()));
        holder.fares.setText(currencySymbol+totalFare);
        holder.carName.setText(""+cab.getVehicleName());
        holder.referenceNo.setText(""+cab.getBookingRefNo());
        holder.daysCars.setText(cab.getNoOfCars()+" Car(s), "+cab.getNoOfDays()+" day(s)");
        holder.journeyDate.setText(cab.getJourneyDate());
        holder.carImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.clr_car));



        // Red is reset on every bind before the status is checked. Holders are recycled, so a row
        // that last showed a confirmed booking would otherwise keep its green colour. Only status
        // 3 switches the label to green.
        holder.status.setTextColor(this.context.getResources().getColor(R.color.red));
        if(cab.getBookingStatus()==1){
            holder.status.setText("Pending");
        }
        else if(cab.getBookingStatus()==2)
        {
            holder.status.setText("Failed");
        }
        else if(cab.getBookingStatus()==3)
        {
            holder.status.setText("Confirmed");
            holder.status.setTextColor(this.context.getResources().getColor(R.color.Colorgreen));
        }

        else if(cab.getBookingStatus()==4)
        {
            holder.status.setText("Rejected");

        }

        else if(cab.getBookingStatus()==5)
        {
            holder.status.setText("Cancelled");

        }

        else if(cab.getBookingStatus()==6)
        {
            holder.status.setText("Cancellation Failed");

        }



        // A new listener replaces the one from the row's previous use. It captures the final cab,
        // so a click acts on the booking bound at this position.
        holder.layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // Only confirmed bookings (status 3) open the details screen, which receives the
                // booking reference under the key "referencenumber".
                if(cab.getBookingStatus()==3)
                {
                    Intent intent = new Intent(context, Reports_Cab_Details.class);
                    intent.putExtra("referencenumber", cab.getBookingRefNo());
                    context.startActivity(intent);
                }
                else
                {
                    AppUtils.showMessage(context,"Cab Details Not Found!");
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return cabs.length;
    }
}
