package bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import bratelio.phoneborderlight.R;

/**
 * The video grid: a cell per raw video, labelled as the list screen labels it. A tap opens the
 * video settings with the raw name in "MESSAGE".
 */
public class AnimationVideo_GalleryAdapter extends ArrayAdapter<String> {
    public final Wallpaper_List_Video_Activity activity;

    public AnimationVideo_GalleryAdapter(Wallpaper_List_Video_Activity activity, ArrayList<String> fieldNames) {
        super(activity, R.layout.item_video, fieldNames);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) super.getView(position, convertView, parent);
        cell.setText(this.activity.labels.get(position));
        cell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(activity, Wallpaper_VideoLiveWallpaperSettings.class);
                intent.putExtra("MESSAGE", getItem(position));
                activity.startActivity(intent);
            }
        });
        return cell;
    }
}
