/*
 * Shows bus search results in a RecyclerView and lets the screen reorder them by name, fare or
 * departure time. The adapter keeps the very list passed to its constructor, so each sort method
 * reorders that list in place with Collections.sort and then calls notifyDataSetChanged to rebind
 * every visible row. onCreateViewHolder inflates a row and BusViewHolder caches its views.
 * onBindViewHolder fills them from the item at that position, rounding each slash-separated fare,
 * and wires a tap that hands the item to the activity's openSeatSelection.
 */
package com.evvotec.buses.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.buses.Bus_Search_Activity;
import com.evvotec.buses.pojo.AvailableBusesDTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.utils.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class BusListAdapter extends RecyclerView.Adapter<BusListAdapter.BusViewHolder> {

    /**
     * This is the same list object the caller passed in, not a copy, so sorting here also changes
     * the order the caller sees.
     */
    private ArrayList<AvailableBusesDTO> items;
    private Bus_Search_Activity activity;

    /**
     * Looks up each row's views once when the row is created, so rebinding a recycled row only
     * sets text and images.
     */
    public class BusViewHolder extends RecyclerView.ViewHolder {
        TextView travelsView, busTypeView, departureView, arrivalView, seatsView, faresView, durationView;
        ImageView ticketIconView;

        public BusViewHolder(View view) {
            super(view);
            travelsView = (TextView) view.findViewById(R.id.Travels);
            busTypeView = view.findViewById(R.id.BusType);
            departureView = view.findViewById(R.id.DepartureTime);
            arrivalView = view.findViewById(R.id.ArrivalTime);
            seatsView = view.findViewById(R.id.BusSeats);
            faresView = view.findViewById(R.id.NetFares);
            ticketIconView = view.findViewById(R.id.M_ticket_Icon);
            durationView = view.findViewById(R.id.Duration);
        }
    }

    public BusListAdapter(Bus_Search_Activity activity, ArrayList<AvailableBusesDTO> itemList) {
        this.items = itemList;
        this.activity = activity;
        // Constructed only for whatever its constructor does with the activity; the instance
        // itself is not kept.
        new Currency_Utils(activity);
    }

    /**
     * Orders by DisplayName ignoring case, so "abc Travels" and "ABC Travels" compare equal and
     * keep their relative order, since Collections.sort is stable.
     */
    public void sortByNameAsc() {
        Comparator comparator = new Comparator<AvailableBusesDTO>() {
            public int compare(AvailableBusesDTO bus1, AvailableBusesDTO bus2) {
                return bus1.getDisplayName().compareToIgnoreCase(bus2.getDisplayName());
            }
        };
        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }

    /**
     * Swaps the arguments to compareToIgnoreCase to get Z-to-A order.
     */
    public void sortByNameDesc() {
        Comparator comparator = new Comparator<AvailableBusesDTO>() {
            public int compare(AvailableBusesDTO bus1, AvailableBusesDTO bus2) {
                return bus2.getDisplayName().compareToIgnoreCase(bus1.getDisplayName());
            }
        };
        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }

    /**
     * Puts the cheapest first. Each fare string is split on "/" and every part is parsed and
     * rounded to an int: "450.6/799" gives 451 and then 799, and the loop keeps 799. A part that
     * isn't a number throws NumberFormatException out of this method before notifyDataSetChanged
     * runs.
     */
    public void sortByFareAsc() {
        Comparator comparator = new Comparator<AvailableBusesDTO>() {
            int fare1 = 0;
            int fare2 = 0;
            public int compare(AvailableBusesDTO bus1, AvailableBusesDTO bus2) {
                String[] fares1 = bus1.getFares().split("/");
                String[] fares2 = bus2.getFares().split("/");
                // the last fare of each slash-separated list is the one compared
                for (int i = 0; i < fares1.length; i++) {
                    double d = Double.parseDouble(fares1[i]);
                    fare1 = (int) Math.round(d);
                }
                for (int i = 0; i < fares2.length; i++) {
                    double d = Double.parseDouble(fares2[i]);
                    fare2 = (int) Math.round(d);
                }
                return Integer.valueOf(fare1).compareTo(fare2);
            }
        };
        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }

    /**
     * Same parsing as sortByFareAsc. Descending order comes from comparing fare2 against fare1.
     */
    public void sortByFareDesc() {
        Comparator comparator = new Comparator<AvailableBusesDTO>() {
            int fare1 = 0;
            int fare2 = 0;
            public int compare(AvailableBusesDTO bus1, AvailableBusesDTO bus2) {
                String[] fares1 = bus1.getFares().split("/");
                String[] fares2 = bus2.getFares().split("/");
                // the last fare of each slash-separated list is the one compared
                for (int i = 0; i < fares1.length; i++) {
                    double d = Double.parseDouble(fares1[i]);
                    fare1 = (int) Math.round(d);
                }
                for (int i = 0; i < fares2.length; i++) {
                    double d = Double.parseDouble(fares2[i]);
                    fare2 = (int) Math.round(d);
                }
                return Integer.valueOf(fare2).compareTo(fare1);
            }
        };
        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }

    /**
     * Puts the earliest first. Each departure string is parsed with the pattern "hh:mm aa", so
     * "09:30 PM" becomes 21:30 and sorts after "10:15 AM". Both times parse onto the same default
     * date, so only the clock time decides the order. A new SimpleDateFormat is made for every
     * parse.
     */
    public void sortByTimeAsc() {
        Comparator comparator = new Comparator<AvailableBusesDTO>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(AvailableBusesDTO bus1, AvailableBusesDTO bus2) {
                try {
                    return new SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
                            .parse(bus1.getDepartureTime())
                            .compareTo(new SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
                                    .parse(bus2.getDepartureTime()));
                } catch (ParseException e) {
                }
                // unparsable times compare as equal
                return 0;
            }
        };
        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }

    /**
     * Same parsing as sortByTimeAsc, latest first, done by parsing bus2 before bus1.
     */
    public void sortByTimeDesc() {

        Comparator comparator = new Comparator<AvailableBusesDTO>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(AvailableBusesDTO bus1, AvailableBusesDTO bus2) {
                try {
                    return new SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
                            .parse(bus2.getDepartureTime())
                            .compareTo(new SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
                                    .parse(bus1.getDepartureTime()));
                } catch (ParseException e) {
                }
                // unparsable times compare as equal
                return 0;
            }
        };

        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }

    /**
     * Fills one row from items.get(i). Fares are rounded part by part and rejoined, so
     * "499.5/650.25" shows as the currency symbol followed by "500/650". Everything runs inside
     * one try, so a fare part that fails to parse stops the binding at that point and only prints
     * the stack trace.
     */
    @Override
    public void onBindViewHolder(final BusViewHolder viewHolder, final int i) {
        String[] fares = items.get(i).getFares().split("/");
        ArrayList<String> roundedFares = new ArrayList<>();
        try {
            for (int f = 0; f < fares.length; f++) {
                roundedFares.add(String.valueOf((int) Math.round(Double.parseDouble(fares[f]))));
            }
            String shownFares = TextUtils.join("/", roundedFares);

            // A DisplayName equal to the text "null", in any letter case, falls back to the
            // Travels name.
            if (items.get(i).getDisplayName().equalsIgnoreCase("null")) {
                viewHolder.travelsView.setText("" + items.get(i).getTravels());
            } else {
                viewHolder.travelsView.setText("" + items.get(i).getDisplayName());
            }

            viewHolder.busTypeView.setText("" + items.get(i).getBusType());
            viewHolder.departureView.setText("" + items.get(i).getDepartureTime());
            viewHolder.arrivalView.setText("" + items.get(i).getArrivalTime());
            // An AvailableSeats value of exactly "0" shows the SoldOut string; any other value is
            // shown followed by the Seats string.
            if (items.get(i).getAvailableSeats().equals("0")) {
                viewHolder.seatsView.setText(activity.getResources().getString(R.string.SoldOut));
            } else {
                viewHolder.seatsView.setText(items.get(i).getAvailableSeats() + " " + activity.getResources().getString(R.string.Seats));
            }
            viewHolder.faresView.setText(AppConstants.CURRENCY_SYMBOL + shownFares);
            // Only the exact string "true" picks mobile_icon; anything else, including "TRUE",
            // picks the mticket drawable.
            if (items.get(i).getMticket().equals("true")) {
                viewHolder.ticketIconView.setImageResource(R.drawable.mobile_icon);
            } else {
                viewHolder.ticketIconView.setImageResource(R.drawable.mticket);
            }
            viewHolder.durationView.setText("" + items.get(i).getDuration());

            // The listener keeps the position i from bind time. Every sort ends with
            // notifyDataSetChanged, so rows are rebound and the captured position again points at
            // the item shown.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.openSeatSelection(items.get(i));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BusViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_item, viewGroup, false);
        return new BusViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
