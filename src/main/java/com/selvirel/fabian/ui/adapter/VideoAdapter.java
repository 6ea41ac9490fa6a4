/*
 * Binds a list of Video objects to rows inflated from R.layout.activity_video_item, each showing
 * the video's image and title. getView recycles row views through a ViewHolder kept in the view
 * tag, so icon_img and title_txt are looked up once per inflated row.
 */
package com.selvirel.fabian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.model.Video;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

    class ViewHolder {
        public ImageView item_img;
        public TextView item_text;

    }

    private LayoutInflater inflater;

    private List<Video> list;

    /**
     * @param context
     * @param list
     */
    public VideoAdapter(Context context, List<Video> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int paramInt) {
        // Positions past the end return null rather than throwing.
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

            // Inflating with a null parent means the row root's layout params from XML are not
            // applied.
            convertView = inflater.inflate(R.layout.activity_video_item, null);

            holder.item_img = ((ImageView) convertView
                    .findViewById(R.id.icon_img));
            holder.item_text = ((TextView) convertView
                    .findViewById(R.id.title_txt));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Video video = list.get(position);
        // getImg must be a drawable resource id, as it goes to setImageResource.
        holder.item_img.setImageResource(video.getImg());
        holder.item_text.setText(video.getTitle());
        return convertView;
    }

}
