/*
 * Lists available cabs with their name, features and total fare converted to the display currency.
 * The user can narrow the list by name or reorder it by name, price or seat count. Two lists are
 * held: allCabs, the full list from the constructor, and cabs, the one shown. The filter builds
 * cabs from allCabs, while refreshList and the sort methods work on cabs only. Tapping a row hands
 * the cab to the activity's openCabDetails.
 */
package com.evvotec.cabs.international.b;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.ipayworld.R;
import com.evvotec.cabs.international.Available_Cabs_Activity;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CabsListAdapter extends RecyclerView.Adapter<CabsListAdapter.CabViewHolder> implements Filterable {

    /**
     * The full list the name filter searches. Only the constructor sets it.
     */
    private ArrayList<AvailableCabsDTO> allCabs;
    /**
     * The shown list. It starts as the same object as allCabs, and an empty filter makes it so
     * again, so sorting it at those times also reorders allCabs.
     */
    private ArrayList<AvailableCabsDTO> cabs;
    private Available_Cabs_Activity activity;

    Currency_Utils currencyUtils;

    public CabsListAdapter(Available_Cabs_Activity activity, ArrayList<AvailableCabsDTO> availableCabsDTOS) {
        this.allCabs = availableCabsDTOS;
        this.cabs = allCabs;
        this.activity = activity;
        currencyUtils = new Currency_Utils(activity);
    }

    @Override
    public CabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.cab_row_item, parent, false);

        return new CabViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lowering both the query and the names makes matching ignore case, so the query
                // "CaR" matches a cab named "Family car".
                String charString = charSequence.toString().toLowerCase();
                ArrayList<AvailableCabsDTO> shownCabs;
                // An empty query returns the full list itself rather than a copy.
                if (charString.isEmpty()) {
                    shownCabs = allCabs;
                } else {

                    ArrayList<AvailableCabsDTO> filteredList = new ArrayList<>();

                    // search by cab name
                    for (AvailableCabsDTO cab : allCabs) {

                        // The query may occur anywhere in the name, not just at its start.
                        if (cab.getName().toLowerCase().contains(charString)) {
                            filteredList.add(cab);
                        }
                    }

                    shownCabs = filteredList;
                }

                // This runs on the filter's worker thread, so the shown list is only replaced
                // in publishResults, on the UI thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownCabs;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering only stores an
                // ArrayList<AvailableCabsDTO>.
                cabs = (ArrayList<AvailableCabsDTO>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(CabViewHolder vh, final int position) {

        vh.carNameText.setText(cabs.get(position).getName());
        vh.similarTypeText.setText(cabs.get(position).getSubName());
        // Seats, doors and baggage come from the DTO and its additional info, so getAdditionalInfo
        // must not return null for any shown cab.
        vh.descriptionText.setText(cabs.get(position).getSeatingCapacity() + " Seats " + " | " + cabs.get(position).getAdditionalInfo().getDoorCount() + " Doors" + " | " + cabs.get(position).getAdditionalInfo().getBaggageQuantity() + " Baggage");

        final String symbol = currencyUtils.getCurrencyValue("Currency_Symbol");
        // The rate and symbol are read on every bind, and the rate string must parse as a double.
        final double currencyRate = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));

        // The total is stored as a string and parsed per bind. For a total of 100 and a rate of
        // 0.27, the label shows the symbol followed by the formatted 27.
        double totalAmount = Double.parseDouble(cabs.get(position).getTotalAmount());

        // dirham symbol gets special text styling
        if (symbol.equals("\u062F\u002E\u0625\u0020")) {
            AppUtils.applyArabicFont(vh.fareText);
        }

        vh.fareText.setText(symbol + AppUtils.formatAmount(totalAmount * currencyRate));

        // Glide loads the image into the row's ImageView and shows the placeholder while loading
        // and also when loading fails.
        DrawableTypeRequest drawableTypeRequest = Glide.with(activity).load(cabs.get(position).getImage());

        drawableTypeRequest.placeholder(R.drawable.image_placeholder);
        drawableTypeRequest.error(R.drawable.image_placeholder);
        drawableTypeRequest.into(vh.carImage);

        // The cab is looked up in cabs when the click happens, using this bind's position.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openCabDetails(cabs.get(position));
            }
        });

        String transmission;
        String ac;

        if (cabs.get(position).getAdditionalInfo().getAirConditionInd()) {
            ac = "AC";
        } else {
            ac = "Non-AC";
        }
        // Only the exact text "Automatic" is shortened to "Auto", and any other transmission type
        // is shown as given.
        if (cabs.get(position).getAdditionalInfo().getTransmissionType().equals("Automatic")) {
            transmission = "Auto";
        } else {
            transmission = cabs.get(position).getAdditionalInfo().getTransmissionType();
        }
        vh.carTypeText.setText(ac + " | " + cabs.get(position).getAdditionalInfo().getFuelType() + " | " + transmission + " Transmisssion");


    }

    @Override
    public int getItemCount() {
        return cabs.size();
    }

    /**
     * Replaces only the shown list, so allCabs keeps the constructor's list and a later filter
     * searches that one. A null argument is ignored and leaves the current list in place. Each
     * name is logged at error level before the redraw.
     */
    public void refreshList(ArrayList<AvailableCabsDTO> availableCabsDTOS) {
        if (availableCabsDTOS != null) {
            cabs = availableCabsDTOS;

            for (AvailableCabsDTO availableCabsDTO : cabs) {
                Log.e("CabsListAdapter", "refreshList:  " + availableCabsDTO.getName());
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one cab row, looked up once when the row is created.
     */
    public class CabViewHolder extends RecyclerView.ViewHolder {

        private ImageView carImage;
        private TextView carNameText,
                similarTypeText,
                descriptionText, carTypeText, fareText;

        public CabViewHolder(View itemView) {
            super(itemView);

            carImage = itemView.findViewById(R.id.CarImageV);
            carNameText = itemView.findViewById(R.id.CarNameTV);
            similarTypeText = itemView.findViewById(R.id.similarTypeCarTV);
            descriptionText = itemView.findViewById(R.id.CarDescpTV);
            carTypeText = itemView.findViewById(R.id.car_type_tv);
            fareText = itemView.findViewById(R.id.CarFareTV);
        }
    }

    /**
     * Sorts the shown list in place by name, ignoring case, and returns that same list. It does
     * not call notifyDataSetChanged itself.
     */
    public ArrayList<AvailableCabsDTO> sortByNameAsc() {

        Comparator comparator = new Comparator<AvailableCabsDTO>() {

            @Override
            public int compare(AvailableCabsDTO lhs, AvailableCabsDTO rhs) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }

        };

        Collections.sort(cabs, comparator);

        return cabs;
    }

    /**
     * Same as sortByNameAsc with the operands swapped, giving Z to A order.
     */
    public ArrayList<AvailableCabsDTO> sortByNameDesc() {

        Comparator comparator = new Comparator<AvailableCabsDTO>() {

            @Override
            public int compare(AvailableCabsDTO lhs, AvailableCabsDTO rhs) {
                return rhs.getName().compareToIgnoreCase(lhs.getName());
            }

        };

        Collections.sort(cabs, comparator);

        return cabs;
    }

    /**
     * Total amounts are parsed as floats on every comparison, so they compare as numbers: "9"
     * comes before "12.5", whereas comparing the text would put "12.5" first. A total that fails
     * to parse makes the sort throw.
     */
    public ArrayList<AvailableCabsDTO> sortByPriceAsc() {

        Comparator<AvailableCabsDTO> comparator = new Comparator<AvailableCabsDTO>() {

            @Override
            public int compare(AvailableCabsDTO lhs, AvailableCabsDTO rhs) {

                Float f1 = new Float(Float.parseFloat(lhs.getTotalAmount()));
                Float f2 = new Float(Float.parseFloat(rhs.getTotalAmount()));

                return f1.compareTo(f2);
            }

        };

        Collections.sort(cabs, comparator);

        return cabs;
    }

    /**
     * Highest total first, by swapping the operands of compareTo.
     */
    public ArrayList<AvailableCabsDTO> sortByPriceDesc() {

        Comparator<AvailableCabsDTO> comparator = new Comparator<AvailableCabsDTO>() {

            @Override
            public int compare(AvailableCabsDTO lhs, AvailableCabsDTO rhs) {

                Float f1 = new Float(Float.parseFloat(lhs.getTotalAmount()));
                Float f2 = new Float(Float.parseFloat(rhs.getTotalAmount()));

                return f2.compareTo(f1);
            }

        };

        Collections.sort(cabs, comparator);

        return cabs;
    }

    /**
     * Seating capacity is a string parsed as a float for each comparison, so 4 seats sort before
     * 12 rather than after them as text would.
     */
    public ArrayList<AvailableCabsDTO> sortBySeatsAsc() {

        Comparator comparator = new Comparator<AvailableCabsDTO>() {

            @Override
            public int compare(AvailableCabsDTO lhs, AvailableCabsDTO rhs) {
                Float seats = Float.parseFloat(lhs.getSeatingCapacity());

                return seats.compareTo(Float.parseFloat(rhs.getSeatingCapacity()));
            }

        };

        Collections.sort(cabs, comparator);

        return cabs;
    }

    /**
     * Largest seating capacity first, by parsing rhs before lhs.
     */
    public ArrayList<AvailableCabsDTO> sortBySeatsDesc() {

        Comparator comparator = new Comparator<AvailableCabsDTO>() {

            @Override
            public int compare(AvailableCabsDTO lhs, AvailableCabsDTO rhs) {
                Float seats = Float.parseFloat(rhs.getSeatingCapacity());

                return seats.compareTo(Float.parseFloat(lhs.getSeatingCapacity()));
            }

        };

        Collections.sort(cabs, comparator);

        return cabs;
    }
}
