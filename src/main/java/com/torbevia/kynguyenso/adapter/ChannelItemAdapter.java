/*
 * Shows a fixed array of channel names as drawer rows, each a freshly inflated drawer_list layout
 * whose text view gets typeface 3 and the name at that position.
 */
package com.torbevia.kynguyenso.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.ultility.Tools;

public class ChannelItemAdapter extends ArrayAdapter<String>{

    Activity activity;
    String[] arrList,arrLink;
    public final static String TAG="PLO Reader";
    public final static String TAB="ChannelAdapter: ";


    public ChannelItemAdapter(Activity a,String[] mChannelString) {
        super(a, 0,mChannelString);
        activity = a;
        // arrList is the same array handed to the superclass, so its indices match the adapter
        // positions.
        arrList=mChannelString;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tools getTools = new Tools(activity);
        // A new row is inflated on every call, and convertView is ignored.
        View mView = activity.getLayoutInflater().inflate(R.layout.drawer_list, null);
        TextView tvTitle=(TextView)mView.findViewById(R.id.drawer_tvtext1);
        tvTitle.setTypeface(getTools.getTypeface(3));
        tvTitle.setText(arrList[position]);
        return mView;
    }
}
