/*
 * Shows available cabs in a RecyclerView with a live name filter, in-place sorts by name, price or
 * seat capacity, and prices converted into the display currency from Currency_Utils. The full list
 * stays in cabs and the shown list in filteredCabs, which starts as the very same list object as
 * cabs. Filtering, sorting and refreshList all act on filteredCabs. Each row's seat count view
 * hands its holder, position, rate and symbol to SeatPickerClickListener, which opens a bottom
 * sheet; through SeatCountItemClickListener it rewrites that row's count and amount and the
 * adapter's shared sheet fields. Tapping a row sends the cab, the shown seat count and the shown
 * amount to the activity's openReviewScreen.
 */
package com.evvotec.cabs.domestic.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ipayworld.R;
import com.evvotec.cabs.domestic.Dom_Available_Cabs_Activity;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DomesticCabsAdapter extends RecyclerView.Adapter<DomesticCabsAdapter.CabViewHolder> implements Filterable {
    Dom_Available_Cabs_Activity activity;
    Currency_Utils currencyUtils;

    /**
     * Backs every position the adapter reports; filter results and refreshList replace it, and the
     * sortBy methods reorder it in place.
     */
    ArrayList<AvailableCabsDTO> filteredCabs;
    /**
     * Only the constructor sets this, so refreshList does not change what a later filter searches.
     */
    private ArrayList<AvailableCabsDTO> cabs;
    double selectedAmount;   // after conversion
    /**
     * Written by SeatCountItemClickListener with the last seat count picked in any row.
     */
    String selectedSeatCount;
    /**
     * One shared slot for all rows: each seat picker click replaces this and seatListView with a
     * new sheet, so the item listener dismisses whichever sheet was opened last.
     */
    BottomSheetDialog seatSheetDialog;
    ListView seatListView;

    public DomesticCabsAdapter(Dom_Available_Cabs_Activity activity, ArrayList<AvailableCabsDTO> cabs) {
        this.cabs = cabs;
        this.filteredCabs = cabs;
        this.activity = activity;
        this.currencyUtils = new Currency_Utils(activity);
    }

    /**
     * Builds a fresh list of the strings "1" to "9" on each call; SeatCountItemClickListener
     * parses the picked entry with Integer.parseInt, so entries must stay numeric.
     */
    final List<String> seatCountOptions() {
        List<String> countList = new ArrayList<>();
        countList.add("1");
        countList.add("2");
        countList.add("3");
        countList.add("4");
        countList.add("5");
        countList.add("6");
        countList.add("7");
        countList.add("8");
        countList.add("9");

        return countList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive substring test on the name, e.g. "sed" matches
                // "Sedan XL"; a null query would throw on toString.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<AvailableCabsDTO> matches;
                if (charString.isEmpty()) {
                    // An empty query returns the full list object itself, so filteredCabs and cabs
                    // become one list again and a later sort reorders both.
                    matches = cabs;
                } else {
                    ArrayList<AvailableCabsDTO> filteredList = new ArrayList<>();
                    for (AvailableCabsDTO cab : cabs) {
                        if (cab.getName().toLowerCase().contains(charString)) {
                            filteredList.add(cab);
                        }
                    }
                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls this on the main thread after performFiltering; swapping the
                // reference and notifying redraws every row.
                filteredCabs = (ArrayList<AvailableCabsDTO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Sorts filteredCabs in place, ignoring case, and returns that same list; nothing here
     * notifies the adapter, so the screen keeps its old order until it is told the data changed.
     */
    public ArrayList<AvailableCabsDTO> sortByNameAsc() {
        Comparator<AvailableCabsDTO> byName = new Comparator<AvailableCabsDTO>() {
            @Override
            public int compare(AvailableCabsDTO o1, AvailableCabsDTO o2) {
                String name1 = o1.getName();
                String name2 = o2.getName();
                return name1.compareToIgnoreCase(name2);
            }
        };

        Collections.sort(filteredCabs, byName);
        return filteredCabs;
    }

    /**
     * Same in-place sort with the arguments swapped, giving Z to A order.
     */
    public ArrayList<AvailableCabsDTO> sortByNameDesc() {
        Comparator<AvailableCabsDTO> byName = new Comparator<AvailableCabsDTO>() {
            @Override
            public int compare(AvailableCabsDTO o1, AvailableCabsDTO o2) {
                String name1 = o1.getName();
                String name2 = o2.getName();
                return name2.compareToIgnoreCase(name1);
            }
        };
        Collections.sort(filteredCabs, byName);
        return filteredCabs;
    }

    /**
     * Each comparison parses getTotalAmount as a float, so every amount must be a numeric string
     * or the sort throws NumberFormatException; e.g. "120.5" sorts before "300".
     */
    public ArrayList<AvailableCabsDTO> sortByPriceAsc() {
        Comparator<AvailableCabsDTO> byPrice = new Comparator<AvailableCabsDTO>() {
            @Override
            public int compare(AvailableCabsDTO availableCabsDTO, AvailableCabsDTO t1) {
                float first_price = Float.parseFloat(availableCabsDTO.getTotalAmount());
                float second_price = Float.parseFloat(t1.getTotalAmount());
                return Float.compare(first_price, second_price);
            }
        };

        Collections.sort(filteredCabs, byPrice);
        return filteredCabs;
    }

    /**
     * Reverse order through Float.compare(second, first), with the same parsing rule.
     */
    public ArrayList<AvailableCabsDTO> sortByPriceDesc() {
        Comparator<AvailableCabsDTO> byPrice = new Comparator<AvailableCabsDTO>() {
            @Override
            public int compare(AvailableCabsDTO availableCabsDTO, AvailableCabsDTO t1) {
                float first_price = Float.parseFloat(availableCabsDTO.getTotalAmount());
                float second_price = Float.parseFloat(t1.getTotalAmount());
                return Float.compare(second_price, first_price);
            }
        };

        Collections.sort(filteredCabs, byPrice);
        return filteredCabs;
    }

    /**
     * Capacities are compared as numbers, so "4" comes before "10", whereas a text comparison
     * would put "10" first.
     */
    public ArrayList<AvailableCabsDTO> sortBySeatsAsc() {
        Comparator<AvailableCabsDTO> bySeats = new Comparator<AvailableCabsDTO>() {
            @Override
            public int compare(AvailableCabsDTO availableCabsDTO, AvailableCabsDTO t1) {
                float first_seat = Float.parseFloat(availableCabsDTO.getSeatingCapacity());
                float second_seat = Float.parseFloat(t1.getSeatingCapacity());
                return Float.compare(first_seat, second_seat);
            }
        };
        Collections.sort(filteredCabs, bySeats);
        return filteredCabs;
    }

    /**
     * Descending seat order; the same parse rule applies.
     */
    public ArrayList<AvailableCabsDTO> sortBySeatsDesc() {
        Comparator<AvailableCabsDTO> bySeats = new Comparator<AvailableCabsDTO>() {
            @Override
            public int compare(AvailableCabsDTO availableCabsDTO, AvailableCabsDTO t1) {
                float first_seat = Float.parseFloat(availableCabsDTO.getSeatingCapacity());
                float second_seat = Float.parseFloat(t1.getSeatingCapacity());
                return Float.compare(second_seat, first_seat);
            }
        };

        Collections.sort(filteredCabs, bySeats);
        return filteredCabs;
    }

    @Override
    public void onBindViewHolder(final CabViewHolder holder, final int position) {
        String cabName = filteredCabs.get(position).getName();
        // The possessive \s++$ removes only trailing whitespace, e.g. "Sedan  " becomes "Sedan";
        // leading spaces stay.
        String removedWhiteSpace = cabName.replaceFirst("\\s++$", "");
        holder.nameText.setText(removedWhiteSpace);
        final String currencySymbol = currencyUtils.getCurrencyValue("Currency_Symbol");
        // Currency_Value must parse as a double; every price shown is the API amount multiplied by
        // it.
        final double currency_value = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));

        holder.seatCapacityText.setText(filteredCabs.get(position).getSeatingCapacity() + " Seats");

        // E.g. a total amount of "100" with a Currency_Value of 0.5 gives 50 before formatting.
        double conversion_price = (Double.parseDouble(filteredCabs.get(position).getTotalAmount())) * currency_value;

        if (currencySymbol.equals("\u062f.\u0625 ")) {    // currency is AED
            AppUtils.adjustForArabicCurrency(holder.amountText);
        }

        holder.amountText.setText(currencySymbol + AppUtils.formatAmount(conversion_price));

        // The camry drawable shows while the image loads and stays if the load fails.
        DrawableTypeRequest dRequest = Glide.with(activity).load(filteredCabs.get(position).getImage());
        dRequest.placeholder(R.drawable.camry);
        dRequest.error(R.drawable.camry);
        dRequest.into(holder.imageView);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is read back from the row text rather than recomputed, so it carries
                // a seat-multiplied total if the seat picker rewrote the row; what remains after
                // the symbol is removed must parse as a double.
                String convertedAmount = holder.amountText.getText().toString().replace(currencySymbol, ""); // strip the currency symbol to get the raw number
                selectedAmount = Double.parseDouble(convertedAmount);
                activity.openReviewScreen(filteredCabs.get(position), holder.seatCountText.getText().toString(), selectedAmount);
            }
        });

        // A new listener per bind captures this row's holder, position, rate and symbol for the
        // seat picker.
        holder.seatCountText.setOnClickListener(new SeatPickerClickListener(this, position, currency_value, holder, currencySymbol));
    }

    /**
     * A null list is ignored; otherwise only the shown list is replaced and each name is logged,
     * while cabs keeps its old contents.
     */
    public void refreshList(ArrayList<AvailableCabsDTO> newCabs) {
        if (newCabs != null) {
            this.filteredCabs = newCabs;

            for (AvailableCabsDTO cab : filteredCabs) {
                Log.e("CabsListAdapter", "refreshList:  " + cab.getName());
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public CabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.dom_cab_row_item, parent, false);
        return new CabViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return filteredCabs.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Using the position as the view type makes each row its own type, so RecyclerView reuses a
     * holder only for the same position.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * amountText and seatCountText are package-visible because the seat listeners in this package
     * rewrite them.
     */
    public class CabViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, seatCapacityText;
        TextView amountText, seatCountText;
        private ImageView imageView;

        public CabViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.carName);
            amountText = itemView.findViewById(R.id.carAmount);
            imageView = itemView.findViewById(R.id.carImage);
            seatCountText = itemView.findViewById(R.id.no_of_car);
            seatCapacityText = itemView.findViewById(R.id.seatCapacity);
        }
    }
}
