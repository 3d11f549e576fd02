/*
 * Binds each bookmarked Item to a row with a title, a description, a thumbnail and a delete
 * button. The hosting Activity inflates the rows and also receives delete clicks through
 * BookmarkInterface. getView reuses rows through a ViewHolder stored as the row tag and fills the
 * text from the Item. It then asks Picasso for a 150x150 center-cropped thumbnail and falls back
 * to a placeholder drawable on failure. Items arrive through the inherited ArrayAdapter add and
 * addAll, which the overrides pass straight to the superclass.
 */
package com.torbevia.kynguyenso.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.interfaces.BookmarkInterface;
import com.torbevia.kynguyenso.model.Item;
import com.torbevia.kynguyenso.ultility.SubTools;
import com.torbevia.kynguyenso.ultility.Tools;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class BookmarkItemAdapter extends ArrayAdapter<Item>{


    Activity activity;
    private BookmarkInterface iClick;
    private int Position;
    public final static String TAG="PLO Reader";
    public final static String TAB="ItemAdapter: ";
    public ViewHolder viewHolder;

    public BookmarkItemAdapter(Activity a) {
        super(a, 0);
        activity = a;
        // The cast requires the Activity passed in to implement BookmarkInterface; any other
        // Activity makes the constructor throw ClassCastException.
        iClick = (BookmarkInterface)a;
        clear();
    }


    @SuppressLint({"InflateParams", "NewApi"}) @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Position = position;
        final Item i = getItem(position);
        SubTools getTools = new SubTools(activity);
        Tools getTool = new Tools(activity);

        ViewHolder viewHolder;
        // Only a new row is inflated, has its children looked up and has its fonts set. A recycled
        // row already carries all of these through its tag, so this work runs once per row view
        // rather than once per bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.itemlist_listview_bookmark, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.itemlist_listview_bookmark_tv_Title);
            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.itemlist_listview_bookmark_tv_Desc);
            viewHolder.imgThum = (ImageView) convertView.findViewById(R.id.itemlist_listview_bookmark_imgThumnail);
            viewHolder.deleteIcon= (ImageView) convertView.findViewById(R.id.itemlist_listview_bookmark_delete_imv);
            viewHolder.deleteButton = (Button) convertView.findViewById(R.id.itemlist_listview_bookmark_delete_button);
            convertView.setTag(viewHolder);
            viewHolder.tvDesc.setTypeface(getTools.getTypeface(0));
            viewHolder.tvTitle.setTypeface(getTools.getTypeface(1));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The delete icon is set on every bind, for new and recycled rows alike.
        getTool.setVectorToImageView(viewHolder.deleteIcon, R.drawable.delete);


        // A null title falls back to the item's link. A null description clears the text, so a
        // recycled row does not keep the previous item's description. Any exception from the HTML
        // parsing is swallowed and leaves the text views as they were.
        try {
            if (i.getTitle() != null)
                viewHolder.tvTitle.setText(Html.fromHtml(i.getTitle()));
            else
                viewHolder.tvTitle.setText(i.getLink());
            if (i.getDescription() != null)
                viewHolder.tvDesc.setText(Html.fromHtml(i.getDescription()));
            else
                viewHolder.tvDesc.setText("");
        } catch (Exception e) {
        }


        // The listener is replaced on every bind so that it captures this call's item i; otherwise
        // a recycled row would delete the item it showed before.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClick.BookmarkInterfaceDeleteItem(i);
            }
        });

        try {
            String imgLink;
            imgLink = i.getImage();
            Log.d(TAG, TAB + imgLink);
            // Picasso calls back after getView has returned, so the callback reaches the holder
            // through this final copy.
            final ViewHolder holder = viewHolder;
            Picasso.with(activity).
                    load(imgLink).resize(150, 150).centerCrop().into(viewHolder.imgThum, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    // After a failed download the placeholder is shown whole with CENTER_INSIDE
                    // instead of being cropped.
                    holder.imgThum.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    Picasso.with(activity).load(R.drawable.app_noiamge).into(holder.imgThum);
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the request gets the same placeholder treatment
            // as a failed download.
            viewHolder.imgThum.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Picasso.with(activity).load(R.drawable.app_noiamge).into(viewHolder.imgThum);
        }

        return convertView;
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
    public Item getItem(int position) {
        return super.getItem(position);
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
     * Caches the child views of one inflated row so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        Button deleteButton;
        TextView tvTitle;
        TextView tvDesc;
        ImageView imgThum;
        ImageView deleteIcon;
        ViewGroup mViewGroup;
    }
}
