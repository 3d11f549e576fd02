/*
 * Binds the Items of one channel to rows that show a shortened title colored by the item's usable
 * flag, a formatted publication date and a thumbnail. getView recycles rows through a ViewHolder
 * kept in the row tag. It resets the title color, the title text and the thumbnail's scale type
 * and background on every bind, since a recycled row still shows what its last item set. The
 * thumbnail address is not taken from the item's image field but cut out of the first img tag in
 * its HTML description by getImgFromUrl. Picasso loads it at 150x150 center-cropped and shows a
 * white-backed placeholder drawable on failure.
 */
package com.torbevia.kynguyenso.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.model.Item;
import com.torbevia.kynguyenso.ultility.SubTools;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ItemInChannelAdapter extends ArrayAdapter<Item>{


    Activity activity;
    private int Position;
    public ViewHolder viewHolder;
    public final static String TAG="PLO Reader";
    public final static String TAB="ItemAdapter: ";

    public ItemInChannelAdapter(Activity a) {
        super(a, 0);
        activity = a;
        clear();
    }


    @SuppressLint({"InflateParams", "NewApi"}) @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Position = position;
        SubTools getTools = new SubTools(activity);
        Item i = getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.itemlist_listview_channel, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.itemlist_listview_chan_tv_Title);
            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.itemlist_listview_chan_tv_Desc);
            viewHolder.imgThum = (ImageView) convertView.findViewById(R.id.itemlist_listview_chan_imgThumnail);
            // The title and date typefaces (1 and 3 from SubTools) are set only at inflation and
            // stay with the row through recycling.
            viewHolder.tvTitle.setTypeface(getTools.getTypeface(1));
            viewHolder.tvDesc.setTypeface(getTools.getTypeface(3));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title view is tagged with its current position, which the log line below prints
        // back.
        viewHolder.tvTitle.setTag(position);
        // Both branches set a color, so a recycled row never keeps the grey of a usable item it
        // showed earlier: usable items get grey titles and all others black.
        if(i.getUsable()) {
            Log.d("Checked", position + "|true|" + viewHolder.tvTitle.getTag());
            viewHolder.tvTitle.setTextColor(activity.getResources().getColor(R.color.Grey));
        }
        else{
            Log.d("Checked", position + "|false");
            viewHolder.tvTitle.setTextColor(activity.getResources().getColor(R.color.Black));
        }

        // Keep at most 14 words of the title, adding "..." when it is longer
        String[] shortenTitle = i.getTitle().split(" ");
        String title  = new String();
        // A 20-word title gives 14 words plus "...", while exactly 14 words break at j == 13 with
        // no ellipsis. The break stops j from indexing past the last word.
        for(int j=0;j<=13;j++){
            title += shortenTitle[j] + " ";
            if((j == shortenTitle.length -1)) break;
            if(j==13) title+="...";
        }
        viewHolder.tvTitle.setText(Html.fromHtml(title));

        try {
            // SubTools.convertSimpleDate turns the raw pubDate into the display string, which then
            // goes through Html.fromHtml. An exception from either step leaves the date view's
            // text unchanged.
            String convertDate = getTools.convertSimpleDate(i.getPubDate());
            viewHolder.tvDesc.setText(Html.fromHtml(convertDate));
        } catch (Exception e) {
        }



        try {
            String imgLink;
            // An address that cannot be found comes back as the empty string rather than null.
            imgLink = getImgFromUrl(i.getDescription());

            // Reset on every bind, because a recycled row may still carry CENTER_INSIDE and the
            // white background from an earlier failure.
            viewHolder.imgThum.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.imgThum.setBackgroundResource(0);
            // The callback runs after getView returns, so it reaches the holder through this final
            // copy.
            final ViewHolder holder = viewHolder;
            Picasso.with(activity).
                    load(imgLink).resize(150, 150).centerCrop().into(viewHolder.imgThum, new Callback() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onError() {
                    // The white background and CENTER_INSIDE frame the placeholder drawable whole
                    // instead of cropping it.
                    holder.imgThum.setBackgroundColor(activity.getResources().getColor(R.color.White));
                    holder.imgThum.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    Picasso.with(activity).load(R.drawable.app_noiamge).into(holder.imgThum);
                }
            });
            // Visibility is set as soon as the request is queued, not when it completes.
            viewHolder.imgThum.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // An exception while starting the request gets the same white-backed placeholder as a
            // failed download.
            viewHolder.imgThum.setBackgroundColor(activity.getResources().getColor(R.color.White));
            viewHolder.imgThum.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Picasso.with(activity).load(R.drawable.app_noiamge).into(viewHolder.imgThum);
        }

        return convertView;
    }

    /**
     * For <p><img src="host/a.jpg?w=1" /></p> the string is split on "<img" and the part after it
     * is kept. That part is cut at "/>", the text after src=" is kept, and it stops at the next
     * quote, giving host/a.jpg?w=1. A description without an img tag or src attribute, or a null
     * one, throws inside the try, so the method returns the empty string.
     */
    private String getImgFromUrl(String str)
    {
        String tmpLinkImg ="";
        try {
            String[] tmpSring = str.split("<img");
            tmpSring = tmpSring[1].split("/>");
            String[] tmp = tmpSring[0].split("src=\"");
            tmp = tmp[1].split("\"");

            // The split argument is a regular expression. Everything before its first match is
            // kept and ".jpg" is appended again, which drops any query string after the extension.
            // Other images keep their address as it is.
            tmpSring = tmp[0].split(".jpg");
            tmpLinkImg = tmp[0].contains(".jpg") ? tmpSring[0] + ".jpg" : tmp[0];

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpLinkImg;
    }

    @Override
    public Item getItem(int position) {
        return super.getItem(position);
    }

    /**
     * The prefix checked is 13 characters long up to the second "http", so substring(13) keeps the
     * address that starts there; any other link is returned unchanged.
     */
    private String editLink(String str){
        String tmpString = str;
        if(tmpString.startsWith("http://plo.vnhttp")) tmpString = str.substring(13);
        return tmpString;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public void add(Item object) {
        super.add(object);
    }

    @Override
    public void addAll(Item... items) {
        super.addAll(items);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void setNotifyOnChange(boolean notifyOnChange) {
        super.setNotifyOnChange(notifyOnChange);
    }

    /**
     * Holds one image address, fallback text and the two views to update. doInBackground loads the
     * image into Image and hides Desc. On an exception it instead hides the image and may show
     * tmpDesc in Desc.
     */
    private class LoadImageTask extends AsyncTask<Void,Void,Void>{

        private String imageLink;
        private String tmpDesc;
        private TextView Desc;
        private ImageView Image;

        public LoadImageTask(String link, String tmpDesc, TextView tv, ImageView img){
            this.imageLink=link;
            this.tmpDesc=tmpDesc;
            this.Desc=tv;
            this.Image=img;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try{
                Picasso.with(activity).
                        load(imageLink).into(Image);
                Image.setVisibility(View.VISIBLE);
                Desc.setVisibility(View.GONE);

            }catch (Exception e) {
                e.printStackTrace();
                if(tmpDesc!="")
                {
                    Desc.setText(tmpDesc);
                    Desc.setVisibility(View.VISIBLE);
                }
                Image.setVisibility(View.GONE);
            }

            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Returns the default display's width in pixels when getX is true, and its height otherwise.
     */
    private int getSize(boolean getX){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        if(getX) return width;
        return height;
    }

    /**
     * Caches one row's child views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView tvTitle;
        TextView tvDesc;
        ImageView imgThum;
        ViewGroup mViewGroup;
    }
}
