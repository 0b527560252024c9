/*
 * Binds an array of bookings of one type T to RecyclerView rows. Each subclass supplies the row
 * text, status code and amount through the abstract accessors. This class formats the row, maps
 * the status to a label and colour, and decides what a tap does. The service id given to the
 * constructor becomes the ticket-type extra for the ticket screen.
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
import com.evvotec.paymnet_gate_ways.Travel_Ticket_Details;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;

/**
 * One booking per row, as CabReportsAdapter shows cabs: what was booked, fare, status, date and
 * reference. A confirmed booking (status 3) opens its ticket in Travel_Ticket_Details.
 */
abstract class BookingReportAdapter<T> extends RecyclerView.Adapter<BookingReportAdapter.ReportViewHolder> {
    private Context context;
    private T[] bookings;
    private String ticketType;
    private int icon;

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView name, fares, status, journeyDate, referenceNo, details;
        ImageView image;
        LinearLayout layout;

        ReportViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.car_name);
            fares = (TextView) view.findViewById(R.id.fares);
            status = (TextView) view.findViewById(R.id.status);
            journeyDate = (TextView) view.findViewById(R.id.journey_date);
            referenceNo = (TextView) view.findViewById(R.id.Reference_No);
            details = (TextView) view.findViewById(R.id.days_cars);
            image = (ImageView) view.findViewById(R.id.car_image);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }

    BookingReportAdapter(Context context, T[] bookings, int serviceId, int icon) {
        this.context = context;
        this.bookings = bookings;
        // Kept as text because the ticket screen receives the type as a String extra.
        this.ticketType = String.valueOf(serviceId);
        this.icon = icon;
    }

    abstract String name(T booking);

    abstract String details(T booking);

    abstract String date(T booking);

    abstract String reference(T booking);

    /**
     * Status codes 1 to 6 map to the labels built in onBindViewHolder; 3 is the only code treated
     * as confirmed.
     */
    abstract int status(T booking);

    /** The amount paid: fare and charges less the promo amount, at the booking's currency value. */
    abstract double fare(T booking);

    /** The booking's currency: "$ " for USD, the rupee sign otherwise. */
    String currency(T booking) {
        return "\u20b9 ";
    }

    /** The "~"-separated amounts of a multi-seat booking, added up. */
    static double sum(String amounts) {
        // Every piece must parse as a number: an empty string gives one empty piece and throws,
        // and so does null. For example, "250~250.5" gives 500.5.
        double total = 0;
        for (String amount : amounts.split("~"))
            total += Double.parseDouble(amount);
        return total;
    }

    static String symbol(String currencyId) {
        // Any currency id other than exactly "USD", including null, gets the rupee sign, because
        // equals is called on the literal.
        return "USD".equals(currencyId) ? "$ " : "\u20b9 ";
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new ReportViewHolder(LayoutInflater.from(context).inflate(R.layout.cars_reports__list, parent, false));
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        final T booking = bookings[position];
        holder.name.setText(name(booking));
        holder.details.setText(details(booking));
        holder.journeyDate.setText(date(booking));
        holder.referenceNo.setText(reference(booking));
        holder.fares.setText(currency(booking) + AppUtils.round(fare(booking)));
        holder.image.setImageResource(icon);

        final int status = status(booking);
        // Status n shows statuses[n - 1]; for example, 5 shows Cancelled. Codes outside 1 to 6
        // show an empty label instead of indexing out of range.
        String[] statuses = {"Pending", "Failed", "Confirmed", "Rejected", "Cancelled", "Cancellation Failed"};
        holder.status.setText(status >= 1 && status <= 6 ? statuses[status - 1] : "");
        // Only confirmed is green; every other code, including unknown ones, is red.
        holder.status.setTextColor(context.getResources().getColor(status == 3 ? R.color.Colorgreen : R.color.red));

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // status and booking are final locals captured at bind time, so each row's
                // listener uses that row's values even after the holder is rebound.
                if (status == 3) {
                    Intent intent = new Intent(context, Travel_Ticket_Details.class);
                    intent.putExtra(AppConstants.TICKET_TYPE, ticketType);
                    intent.putExtra(AppConstants.REFERENCE_NO, reference(booking));
                    context.startActivity(intent);
                } else {
                    AppUtils.showMessage(context, "Ticket Details Not Found!");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookings.length;
    }
}
