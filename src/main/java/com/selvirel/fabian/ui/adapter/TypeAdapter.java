/*
 * Shows one tile per map in the list, each with an image and a label, and starts an activity when
 * a tile is tapped. The constructor computes the tile side from the screen width; getView inflates
 * or reuses a row, reads the map's entries, and attaches a click listener that captures that row's
 * values. Each map must hold Integer entries "km", "type" and "img" and non-null "text" and
 * "speId".
 */
package com.selvirel.fabian.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.fabian.ui.ContentActivity;
import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.SpecialActivity;

import java.util.List;
import java.util.Map;

public class TypeAdapter extends BaseAdapter {


    class ViewHolder {

        public ImageView image_view;
        public TextView text_view;
        public LinearLayout item_layout;

    }

    private LayoutInflater inflater;
    private Context context;

    private List<Map<String, Object>> list;
    int width;
    int mWidth;

    /**
     * @param context
     * @param list
     */
    public TypeAdapter(Context context, List<Map<String, Object>> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        width = outMetrics.widthPixels;
        // Half of the screen width less 2 pixels, truncated: a 1080-pixel screen gives (1080 - 2)
        // / 2 = 539 per side.
        mWidth = (int) (Double.valueOf(width - 2) / 2);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int paramInt) {
        if (paramInt < list.size())
            return list.get(paramInt);

        return null;
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.activity_type_item, null);

            holder.image_view = ((ImageView) convertView
                    .findViewById(R.id.image_view));
            holder.text_view = ((TextView) convertView
                    .findViewById(R.id.text_view));
            holder.item_layout = ((LinearLayout) convertView
                    .findViewById(R.id.item_layout));


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = list.get(position);
        if (map != null) {

            // Unboxing throws NullPointerException if "km", "type" or "img" is missing, and
            // toString does the same for a missing "text" or "speId".
            final int km = (Integer) map.get("km");
            final int type = (Integer) map.get("type");
            final String txt = map.get("text").toString();
            final String speId = map.get("speId").toString();


            holder.image_view.setImageResource((Integer) map.get("img"));

            holder.text_view.setText(txt);


            // A new listener is set on every bind because a recycled view would otherwise still
            // open the activity of the row it last showed.
            holder.item_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An speId of "-1" opens SpecialActivity with only km; any other value opens
                    // ContentActivity with km, type, the label as typeTitle, and speId.
                    if (speId.equals("-1")) {
                        Intent intent = new Intent(context,
                                SpecialActivity.class);
                        intent.putExtra("km", km);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context,
                                ContentActivity.class);
                        intent.putExtra("km", km);
                        intent.putExtra("type", type);
                        intent.putExtra("typeTitle", txt);
                        intent.putExtra("speId", speId);
                        context.startActivity(intent);
                    }

                }
            });


        }

        // Makes item_layout a mWidth-by-mWidth square, replacing its layout params on every bind,
        // including binds where the map is null.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(mWidth, mWidth);
        holder.item_layout.setLayoutParams(linearParams);

        return convertView;
    }

}
