/*
 * Shows fixed informational items in a RecyclerView. Each item has a primary text, a secondary
 * text and an image given as a drawable resource id, loaded through Glide with a placeholder for
 * loading and errors. The class is package-private, so only code in this package can create it.
 */
package com.evvotec.common.adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.common.pojo.StaticDataDTO;

import java.util.ArrayList;

class StaticDataAdapter extends RecyclerView.Adapter<StaticDataAdapter.StaticDataViewHolder> {

    private Context context;
    private ArrayList<StaticDataDTO> items;

    public class StaticDataViewHolder extends RecyclerView.ViewHolder{
        TextView primaryText, secondaryText;
        ImageView image;
        /**
         * Views are looked up once per holder, so static_data_layout must contain static_image,
         * primarytext and secondarytext.
         */
        public StaticDataViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.static_image);
            primaryText = (TextView) itemView.findViewById(R.id.primarytext);
            secondaryText = (TextView) itemView.findViewById(R.id.secondarytext);
        }
    }

    public StaticDataAdapter(Context context, ArrayList<StaticDataDTO> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(StaticDataViewHolder holder, int position) {
        // The texts and the image all come from the element at the adapter position.
        holder.primaryText.setText(items.get(position).getPrimaryText());
        holder.secondaryText.setText(items.get(position).getSecondaryText());
        // The image value is boxed to Integer so Glide loads it as a resource id.
        DrawableTypeRequest imageRequest = Glide.with(context).load(Integer.valueOf(items.get(position).getImage()));
        imageRequest.placeholder(R.drawable.image_placeholder);
        imageRequest.error(R.drawable.image_placeholder);
        imageRequest.into(holder.image);
    }

    @Override
    public StaticDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the system inflater service of the stored context rather than with the
        // parent's context.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.static_data_layout, parent, false);
        return new StaticDataViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
