/*
 * Feeds a ListView of Item rows through an ArrayAdapter and picks one of the TYPE_ constants for
 * each position. getItemViewType chooses the type from the position, the row's advert and special
 * flags, and the special flag of a neighbour. When a row has no recycled view, getView inflates
 * the layout for its type and caches its child views in a ViewHolder; every call then binds text
 * and Picasso-loaded images. Position 0 is a header filled from the list passed to setFirstData.
 * The header buttons report clicks to the host activity, passing the list given to
 * setOptimizedItemList. Until setFirstData is called, the header row is inflated but left
 * unfilled.
 */
package com.torbevia.kynguyenso.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.interfaces.HomeScreenInterface;
import com.torbevia.kynguyenso.mainactivity.ControlActivity;
import com.torbevia.kynguyenso.model.AdvertHolder;
import com.torbevia.kynguyenso.model.Item;
import com.torbevia.kynguyenso.modul.BitmapTransform;
import com.torbevia.kynguyenso.ultility.Tools;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;

public class BaseItemAdapter extends ArrayAdapter<Item> {
    /**
     * TAB and TAG together make up the prefix of every log line written here.
     */
    public static final String TAB = "ItemAdapter: ";
    public static final String TAG = "PLO Reader";
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    /**
     * These values are the view types returned by getItemViewType. ListView only recycles views
     * correctly when every type is below getViewTypeCount, which returns 12 here, so types 0 to 9
     * fit.
     */
    public static final int TYPE_HEADER = 0, TYPE_HEADER_NULL = 1, TYPE_SPECIAL_LEFT = 2, TYPE_SPECIAL_RIGHT = 3, TYPE_NORMAL = 4
            , TYPE_LARGE_LEFT = 5, TYPE_LARGE_RIGHT = 6, TYPE_AD_LEFT = 7, TYPE_AD_RIGHT = 8, TYPE_AD_NULL = 9;
    public ViewHolder viewHolder;
    /**
     * This list is filled only by addAll(Collection). Items added through add or addAll(Item...)
     * go only to the base adapter.
     */
    private ArrayList<Item> listItem = new ArrayList<>();
    /**
     * The host activity is used to inflate layouts, as the Picasso context, to read resources and
     * to start advert intents.
     */
    Activity activity;
    private int Position;
    /**
     * FirstList fills the header slots. OptimizedItemList is the list handed back with header
     * button clicks. Both stay null until their setters are called.
     */
    private ArrayList<Item> FirstList, OptimizedItemList;
    /**
     * This is the same object as activity, cast in the constructor.
     */
    private HomeScreenInterface iClick;
    /**
     * OnclickListener
     */
    private View.OnClickListener ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.base_header_btn_1:
                    iClick.HomeListItemClicked(OptimizedItemList, 0);
                    break;
                case R.id.base_header_btn_2:
                    iClick.HomeListItemClicked(OptimizedItemList, 1);
                    break;
                case R.id.base_header_btn_2_1:
                    iClick.HomeListItemClicked(OptimizedItemList, 2);
                    break;
                case R.id.base_header_btn_3:
                    iClick.HomeListItemClicked(OptimizedItemList, 3);
                    break;
                case R.id.base_header_btn_4:
                    iClick.HomeListItemClicked(OptimizedItemList, 4);
                    break;
                case R.id.base_header_btn_5:
                    new Tools(activity).ploDownloadTask();
                    break;
            }
        }
    };

    public BaseItemAdapter(Activity a) {
        // Resource id 0 is passed because ArrayAdapter only uses that layout in its default
        // getView, and getView is overridden here.
        super(a, 0);
        this.activity = a;
        // This cast throws ClassCastException when the activity does not implement
        // HomeScreenInterface, so only such activities can build this adapter.
        this.iClick = (HomeScreenInterface) a;
        this.listItem = new ArrayList<>();
    }

    /**
     * The list is kept by reference, so the empty Item added below also lands in the caller's
     * list. Each call adds one more empty Item.
     */
    public void setFirstData(ArrayList<Item> firstList) {
        this.FirstList = firstList;
        Item nullItem = new Item();
        // The extra empty Item moves the size up by one. For example, five header items become
        // six, and the loop in getView then reaches j = 5, the banner slot.
        FirstList.add(nullItem);
        Log.d(TAG, TAB + "FirstList: " + FirstList.size());
    }

    public void setOptimizedItemList(ArrayList<Item> OptimizedItemList) {
        this.OptimizedItemList = OptimizedItemList;
    }

    /**
     * @param position acqquire position
     * @param convertView View
     * @param parent ViewGroup
     * @return convertView
     */
    @SuppressLint({"InflateParams", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row position is stored in a field on every bind.
        Position = position;
        boolean isEnableEffect;
        // A new Tools instance is built on each bind. It supplies the sizes, typefaces, the effect
        // preference and string helpers used below.
        final Tools getTools = new Tools(activity);
        final Item i = getItem(position);
        getTools.getChannelNameFromLink(i.getLink());
        // The animation preference is read once per bind. The Picasso callbacks below capture this
        // value, so a preference change only affects rows bound later.
        isEnableEffect = getTools.getBooleanPre(ControlActivity.ENABLE_EFFECT);
        int type = getItemViewType(position);
        ViewHolder viewHolder;
        // A row is inflated only when ListView has no recycled view to offer. Because the view
        // types are declared, a recycled view always comes from the same type, so its cached
        // holder already has the fields this type needs.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = activity.getLayoutInflater();
            // This default normal layout is kept for any type that has no case below, such as
            // TYPE_AD_NULL, and in that case no holder fields are set.
            convertView = inflater.inflate(R.layout.base_frag_item_normal, null);
            switch (type) {
                case TYPE_HEADER:
                    convertView = inflater.inflate(R.layout.base_header_frame, null);
                    // The header row is getSize(true) wide and getSize(false) tall. The other rows
                    // take fractions of these values: a third for special and large rows, and a
                    // quarter for normal and advert rows.
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(getTools.getSize(true), getTools.getSize(false));

                    convertView.setLayoutParams(params);
                    viewHolder.mHeaderImage_1 = (ImageView) convertView.findViewById(R.id.base_header_image_1);
                    viewHolder.mHeaderImage_2 = (ImageView) convertView.findViewById(R.id.base_header_image_2);
                    viewHolder.mHeaderImage_2_1 = (ImageView) convertView.findViewById(R.id.base_header_image_2_1);
                    viewHolder.mHeaderImage_3 = (ImageView) convertView.findViewById(R.id.base_header_image_3);
                    viewHolder.mHeaderImage_4 = (ImageView) convertView.findViewById(R.id.base_header_image_4);
                    viewHolder.mHeaderImage_5 = (ImageView) convertView.findViewById(R.id.base_header_image_5);
                    viewHolder.mHeaderTv1 = (TextView) convertView.findViewById(R.id.base_header_tv_1);
                    viewHolder.mHeaderTv2 = (TextView) convertView.findViewById(R.id.base_header_tv_2);
                    viewHolder.mHeaderTv2_1 = (TextView) convertView.findViewById(R.id.base_header_tv_2_1);
                    viewHolder.mHeaderTv3 = (TextView) convertView.findViewById(R.id.base_header_tv_3);
                    viewHolder.mHeaderTv4 = (TextView) convertView.findViewById(R.id.base_header_tv_4);
                    viewHolder.mHeaderBtn1 = (Button) convertView.findViewById(R.id.base_header_btn_1);
                    viewHolder.mHeaderBtn2 = (Button) convertView.findViewById(R.id.base_header_btn_2);
                    viewHolder.mHeaderBtn2_1 = (Button) convertView.findViewById(R.id.base_header_btn_2_1);
                    viewHolder.mHeaderBtn3 = (Button) convertView.findViewById(R.id.base_header_btn_3);
                    viewHolder.mHeaderBtn4 = (Button) convertView.findViewById(R.id.base_header_btn_4);
                    viewHolder.mHeaderBtn5 = (Button) convertView.findViewById(R.id.base_header_btn_5);

                    viewHolder.mHeaderTv1.setTypeface(getTools.getTypeface(3));
                    viewHolder.mHeaderTv2.setTypeface(getTools.getTypeface(3));
                    viewHolder.mHeaderTv2_1.setTypeface(getTools.getTypeface(3));
                    viewHolder.mHeaderTv3.setTypeface(getTools.getTypeface(3));
                    viewHolder.mHeaderTv4.setTypeface(getTools.getTypeface(3));

                    viewHolder.mHeaderBtn1.setOnClickListener(ClickListener);
                    viewHolder.mHeaderBtn2.setOnClickListener(ClickListener);
                    viewHolder.mHeaderBtn2_1.setOnClickListener(ClickListener);
                    viewHolder.mHeaderBtn3.setOnClickListener(ClickListener);
                    viewHolder.mHeaderBtn4.setOnClickListener(ClickListener);
                    viewHolder.mHeaderBtn5.setOnClickListener(ClickListener);

                    // The top image gets the full getSize(true) width and half the getSize(false)
                    // height. The Picasso request below is center-cropped to fit that box.
                    viewHolder.mHeaderImage_1.setLayoutParams(new FrameLayout.LayoutParams(getTools.getSize(true), getTools.getSize(false) / 2));
                    break;
                case TYPE_HEADER_NULL:
                    convertView = inflater.inflate(R.layout.base_header_frame, null);
                    params = new AbsListView.LayoutParams(getTools.getSize(true), getTools.getSize(false));
                    // Position 1 is given a header-sized view that is hidden with GONE, so it
                    // takes no space and shows nothing.
                    convertView.setVisibility(View.GONE);
                    convertView.setLayoutParams(params);
                    break;
                case TYPE_SPECIAL_LEFT:
                    convertView = inflater.inflate(R.layout.base_frag_item_special_left, null);
                    params = new AbsListView.LayoutParams(getTools.getSize(true), getTools.getSize(false) / 3);
                    convertView.setLayoutParams(params);
                    viewHolder.specialLayout = (LinearLayout) convertView.findViewById(R.id.base_item_special_left_ll);
                    viewHolder.specialLayout.setGravity(Gravity.CENTER);
                    // The special text block is half of getSize(true) wide, with 5 px top and
                    // bottom margins. Its title and description are set to the same half width.
                    FrameLayout.LayoutParams paramsLL = new FrameLayout.LayoutParams(getTools.getSize(true) / 2, ViewGroup.LayoutParams.MATCH_PARENT);
                    paramsLL.bottomMargin = 5;
                    paramsLL.topMargin = 5;
                    viewHolder.specialLayout.setLayoutParams(paramsLL);
                    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.base_item_special_left_tv_Title);
                    viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.base_item_special_left_tv_Desc);
                    viewHolder.tvTitle.setLayoutParams(new LinearLayout.LayoutParams(getTools.getSize(true) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                    viewHolder.tvDesc.setLayoutParams(new LinearLayout.LayoutParams(getTools.getSize(true) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                    viewHolder.tvTitle.setTypeface(getTools.getTypeface(1));
                    viewHolder.tvDesc.setTypeface(getTools.getTypeface(3));

                    break;

                case TYPE_SPECIAL_RIGHT:
                    convertView = inflater.inflate(R.layout.base_frag_item_special_left, null);
                    // A special row at an odd position is inflated but hidden with GONE. Only its
                    // title view is looked up, and getView binds nothing for this type.
                    convertView.setVisibility(View.GONE);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getTools.getSize(false) / 3));
                    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.base_item_special_left_tv_Title);
                    break;

                case TYPE_NORMAL:
                    convertView = inflater.inflate(R.layout.base_frag_item_normal, null);
                    android.widget.AbsListView.LayoutParams paramsNormal = new android.widget.AbsListView.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, getTools.getSize(false) / 4);
                    convertView.setLayoutParams(paramsNormal);
                    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.base_item_normal_tv_Title);
                    viewHolder.imgThum = (ImageView) convertView.findViewById(R.id.base_item_normal_imgThumnail);
                    viewHolder.lineColor = convertView.findViewById(R.id.base_item_normal_linecolor);
                    viewHolder.tvTitle.setTypeface(getTools.getTypeface(3));

                    break;

                case TYPE_LARGE_LEFT:
                    convertView = inflater.inflate(R.layout.base_frag_item_left, null);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(getTools.getSize(true), getTools.getSize(false) / 3));
                    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.base_item_left_tv_Title);
                    viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.base_item_left_tv_View);
                    viewHolder.imgThum = (ImageView) convertView.findViewById(R.id.base_item_left_imgThumnail);
                    viewHolder.imgThum.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTools.getSize(false) / 2));
                    viewHolder.tvTitle.setTypeface(getTools.getTypeface(3));
                    viewHolder.tvDesc.setTypeface(getTools.getTypeface(3));
                    break;

                case TYPE_LARGE_RIGHT:
                    convertView = inflater.inflate(R.layout.base_frag_item_right, null);
                    android.widget.AbsListView.LayoutParams paramsRight = new android.widget.AbsListView.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, getTools.getSize(false) / 3);
                    convertView.setLayoutParams(paramsRight);
                    viewHolder.imgThum = (ImageView) convertView.findViewById(R.id.base_item_right_imgThumnail);
                    // The right-hand thumbnail is a square with each side half of getSize(true).
                    viewHolder.imgThum.setLayoutParams(new FrameLayout.LayoutParams(getTools.getSize(true) / 2, getTools.getSize(true) / 2));

                    break;

                case TYPE_AD_LEFT:
                    convertView = inflater.inflate(R.layout.advert_item, null);
                    android.widget.AbsListView.LayoutParams adParams = new android.widget.AbsListView.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, getTools.getSize(false) / 4);
                    convertView.setLayoutParams(adParams);
                    viewHolder.imgThum = (ImageView) convertView.findViewById(R.id.advert_item_thumb);
                    viewHolder.advertBtn = (Button) convertView.findViewById(R.id.advert_item_btn);

                    break;

                case TYPE_AD_RIGHT:
                    Log.d(TAG, TAB + "Type: TYPE_AD_RIGHT");
                    convertView = inflater.inflate(R.layout.advert_item, null);
                    adParams = new android.widget.AbsListView.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, getTools.getSize(false) / 4);
                    convertView.setLayoutParams(adParams);
                    viewHolder.imgThum = (ImageView) convertView.findViewById(R.id.advert_item_thumb);
                    viewHolder.advertBtn = (Button) convertView.findViewById(R.id.advert_item_btn);

                    break;
            }
            // The holder is stored as the row's tag so later binds can skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        switch (type) {

            case TYPE_HEADER:
                // The header is filled only after setFirstData has run. Before that, the row keeps
                // whatever the inflated layout or a recycled view shows.
                if (FirstList != null) {
                    String mHeaderImageLink;

                    // Each index from 0 to 5 fills one header slot. Any entries from index 6
                    // onward have no case and are ignored.
                    for (int j = 0; j < FirstList.size(); j++) {
                        // Every slot except 5 loads the item's image link with "?" appended. Slot
                        // 5 gets a placeholder string, but its case loads a drawable instead and
                        // never uses that string.
                        if (j != 5) mHeaderImageLink = FirstList.get(j).getImage() + "?";
                        else mHeaderImageLink = "Holder";
                        switch (j) {
                            case 0: {
                                viewHolder.mHeaderTv1.setText(FirstList.get(j).getTitle());
                                viewHolder.mHeaderImage_1.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                // The holder is copied into a final local so the anonymous
                                // callback can reach it after getView has returned.
                                final ViewHolder holder = viewHolder;
                                // The top header image is transformed and resized to getSize(true)
                                // by half of it. If getSize(true) returned 1080, the request would
                                // be 1080 by 540, then center-cropped.
                                Picasso.with(activity)
                                        .load(mHeaderImageLink)
                                        .transform(new BitmapTransform(getTools.getSize(true), getTools.getSize(true) / 2))
                                        .resize(getTools.getSize(true), getTools.getSize(true) / 2)
                                        .centerCrop()
                                        .into(viewHolder.mHeaderImage_1,
                                                new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // The looping animation runs only when the effect
                                                        // preference was on at bind time.
                                                        if (isEnableEffect) {
                                                            Animation animation = AnimationUtils.loadAnimation(activity,
                                                                    R.anim.anim_transalte_up_loop);
                                                            holder.mHeaderImage_1.startAnimation(animation);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        // On failure the placeholder is shown with
                                                        // CENTER_INSIDE so it is not cropped. The top image
                                                        // still animates when effects are on.
                                                        holder.mHeaderImage_1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                        Picasso.with(activity).load(R.drawable.app_noiamge).into(holder.mHeaderImage_1);
                                                        if (isEnableEffect) {
                                                            Animation animation = AnimationUtils.loadAnimation(activity,
                                                                    R.anim.anim_transalte_up_loop);
                                                            holder.mHeaderImage_1.startAnimation(animation);
                                                        }
                                                    }
                                                });
                                break;
                            }
                            case 1: {

                                viewHolder.mHeaderTv2.setText(FirstList.get(j).getTitle());
                                viewHolder.mHeaderImage_2.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                final ViewHolder holder = viewHolder;

                                // Slots 1 and 2 request the same size as slot 0, getSize(true) by
                                // half of it. They have no success animation.
                                Picasso.with(activity)
                                        .load(mHeaderImageLink)
                                        .transform(new BitmapTransform(getTools.getSize(true), getTools.getSize(true) / 2))
                                        .resize(getTools.getSize(true), getTools.getSize(true) / 2)
                                        .centerCrop()
                                        .into(viewHolder.mHeaderImage_2,
                                                new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        holder.mHeaderImage_2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                        Picasso.with(activity).load(R.drawable.app_noiamge).into(holder.mHeaderImage_2);
                                                    }
                                                });
                                break;
                            }
                            case 2: {

                                viewHolder.mHeaderTv2_1.setText(FirstList.get(j).getTitle());
                                viewHolder.mHeaderImage_2_1.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                final ViewHolder holder = viewHolder;

                                Picasso.with(activity)
                                        .load(mHeaderImageLink)
                                        .transform(new BitmapTransform(getTools.getSize(true), getTools.getSize(true) / 2))
                                        .resize(getTools.getSize(true), getTools.getSize(true) / 2)
                                        .centerCrop()
                                        .into(viewHolder.mHeaderImage_2_1,
                                                new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        holder.mHeaderImage_2_1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                        Picasso.with(activity).load(R.drawable.app_noiamge).into(holder.mHeaderImage_2_1);
                                                    }
                                                });
                                break;
                            }
                            case 3: {

                                viewHolder.mHeaderTv3.setText(FirstList.get(j).getTitle());
                                viewHolder.mHeaderImage_3.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                final ViewHolder holder = viewHolder;

                                // Slots 3 and 4 request half-width squares. With getSize(true) at
                                // 1080, each would be 540 by 540. No BitmapTransform is applied to
                                // them.
                                Picasso.with(activity)
                                        .load(mHeaderImageLink)
                                        .resize(getTools.getSize(true) / 2, getTools.getSize(true) / 2)
                                        .centerCrop()
                                        .into(viewHolder.mHeaderImage_3,
                                                new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        holder.mHeaderImage_3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                        Picasso.with(activity).load(R.drawable.app_noiamge).into(holder.mHeaderImage_3);
                                                    }
                                                });
                                break;
                            }
                            case 4: {

                                viewHolder.mHeaderTv4.setText(FirstList.get(j).getTitle());
                                viewHolder.mHeaderImage_4.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                final ViewHolder holder = viewHolder;

                                Picasso.with(activity)
                                        .load(mHeaderImageLink)
                                        .resize(getTools.getSize(true) / 2, getTools.getSize(true) / 2)
                                        .centerCrop()
                                        .into(viewHolder.mHeaderImage_4,
                                                new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        holder.mHeaderImage_4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                        Picasso.with(activity).load(R.drawable.app_noiamge).into(holder.mHeaderImage_4);
                                                    }
                                                });
                                break;
                            }
                            case 5: {
                                // The last slot always shows the bundled banner drawable, whatever
                                // the item at index 5 holds.
                                Picasso.with(activity)
                                        .load(R.drawable.banner)
                                        .into(viewHolder.mHeaderImage_5);
                                break;
                            }
                        }
                    }
                }
                break;
            case TYPE_SPECIAL_LEFT:

                // Titles are parsed as HTML, so entities and tags in the feed text are rendered
                // rather than shown raw.
                viewHolder.tvTitle.setText(Html.fromHtml(i.getTitle()));
                // The description is passed through ShortenString with a limit of 15 before it is
                // parsed as HTML.
                viewHolder.tvDesc.setText(Html.fromHtml(getTools.ShortenString(i.getDescription(), 15)));

                break;

            case TYPE_NORMAL:

                viewHolder.tvTitle.setText(Html.fromHtml(i.getTitle()));
                // Any exception thrown while building or starting the image request falls through
                // to the catch below, which shows the placeholder.
                try {
                    String imgLink = i.getImage() + "?";
                    viewHolder.imgThum.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    final ViewHolder holder = viewHolder;

                    Picasso.with(activity)
                            .load(imgLink)
                            .transform(new BitmapTransform(getTools.getSize(false) / 4, getTools.getSize(false) / 4))
                            .resize(getTools.getSize(false) / 4, getTools.getSize(false) / 4)
                            .centerCrop()
                            .into(viewHolder.imgThum,
                                    new Callback() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError() {
                                            holder.imgThum.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            Picasso.with(activity).load(R.drawable.app_noiamge).into(holder.imgThum);
                                        }
                                    });
                    // Visibility is set explicitly on every bind, so a recycled row always shows
                    // its thumbnail.
                    viewHolder.imgThum.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    viewHolder.imgThum.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    Picasso.with(activity).load(R.drawable.app_noiamge).into(viewHolder.imgThum);
                }

                break;

            case TYPE_LARGE_LEFT:

                viewHolder.tvTitle.setText(Html.fromHtml(i.getTitle()));
                // The description view holds the view count followed by a localized label, not the
                // item's description text.
                viewHolder.tvDesc.setText(i.getView() + " " + activity.getString(R.string.ViewCount));
                try {
                    String imgLink = i.getImage() + "?";
                    viewHolder.imgThum.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // An earlier error may have turned this recycled view's background white.
                    // Clearing the background resource removes that before the new image loads.
                    viewHolder.imgThum.setBackgroundResource(0);
                    final ViewHolder holder = viewHolder;

                    // The request is sized to the full getSize(true) width and a third of
                    // getSize(false), which is the height of this row.
                    Picasso.with(activity)
                            .load(imgLink)
                            .transform(new BitmapTransform(getTools.getSize(true), getTools.getSize(false) / 3))
                            .resize(getTools.getSize(true), getTools.getSize(false) / 3)
                            .centerCrop()
                            .into(viewHolder.imgThum,
                                    new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            if (isEnableEffect) {
                                                Animation animation = AnimationUtils.loadAnimation(activity,
                                                        R.anim.anim_transalte_up_loop);

                                                // Each image starts its loop after a random delay
                                                // below 10 seconds, so neighbouring rows do not move
                                                // in step. For example, Math.random() returning 0.37
                                                // gives 3700 ms.
                                                holder.imgThum.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        holder.imgThum.startAnimation(animation);
                                                    }
                                                }, (long) (Math.random() * 10 * 1000));
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                            // On error, the background turns white behind the
                                            // CENTER_INSIDE placeholder until the next bind.
                                            holder.imgThum.setBackgroundColor(activity.getResources().getColor(R.color.White));
                                            holder.imgThum.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            Picasso.with(activity).load(R.drawable.app_noiamge).into(holder.imgThum);
                                        }
                                    });
                } catch (Exception e) {
                    viewHolder.imgThum.setBackgroundColor(activity.getResources().getColor(R.color.White));
                    viewHolder.imgThum.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    Picasso.with(activity).load(R.drawable.app_noiamge).into(viewHolder.imgThum);
                }

                break;

            case TYPE_LARGE_RIGHT:

                try {
                    String imgLink = i.getImage() + "?";
                    viewHolder.imgThum.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // As for the left row, any white background left by an earlier error is
                    // cleared before the next load.
                    viewHolder.imgThum.setBackgroundResource(0);
                    final ViewHolder holder = viewHolder;

                    // The request is half of getSize(true) wide and a third of getSize(false)
                    // tall, although the view itself was given a half-width square.
                    Picasso.with(activity)
                            .load(imgLink)
                            .transform(new BitmapTransform(getTools.getSize(true) / 2, getTools.getSize(false) / 3))
                            .resize(getTools.getSize(true) / 2, getTools.getSize(false) / 3)
                            .centerCrop()
                            .into(viewHolder.imgThum,
                                    new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            if (isEnableEffect) {
                                                // Right rows use a zoom loop rather than the upward
                                                // slide used by large left rows. They keep the same
                                                // random start delay.
                                                Animation animation = AnimationUtils.loadAnimation(activity,
                                                        R.anim.anim_zoom_loop);

                                                holder.imgThum.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        holder.imgThum.startAnimation(animation);
                                                    }
                                                }, (long) (Math.random() * 10 * 1000));
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                            holder.imgThum.setBackgroundColor(activity.getResources().getColor(R.color.White));
                                            holder.imgThum.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            Picasso.with(activity).load(R.drawable.app_noiamge).into(holder.imgThum);
                                        }
                                    });
                    // This row type binds only the thumbnail, because no title or description view
                    // is looked up for it.
                    viewHolder.imgThum.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    viewHolder.imgThum.setBackgroundColor(activity.getResources().getColor(R.color.White));
                    viewHolder.imgThum.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    Picasso.with(activity).load(R.drawable.app_noiamge).into(viewHolder.imgThum);
                }

                break;

            case TYPE_AD_LEFT:
                try {
                    // The advert image comes from element 0 of one random pick, and the click
                    // target from element 1 of the same pick.
                    final ArrayList<String> advert = getTools.getRandomArrayString(AdvertHolder.getAdvertArray());
                    // A new random advert is picked on every bind. Scrolling a row away and back
                    // can therefore show a different advert and open a different link.
                    Picasso.with(activity)
                            .load(advert.get(0))
                            .into(viewHolder.imgThum);
                    viewHolder.advertBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This runs later, outside the surrounding try. A failure in
                            // startActivity is not caught here.
                            Uri uri = Uri.parse(advert.get(1));
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(goToMarket);
                        }
                    });
                } catch (Exception e) {
                }
                break;

            case TYPE_AD_RIGHT:
                try {
                    // This case repeats the left advert binding. If anything throws, the empty
                    // catch leaves the row with whatever image and click listener a recycled view
                    // already had.
                    final ArrayList<String> advert = getTools.getRandomArrayString(AdvertHolder.getAdvertArray());
                    Picasso.with(activity)
                            .load(advert.get(0))
                            .into(viewHolder.imgThum);
                    viewHolder.advertBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(advert.get(1));
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(goToMarket);
                        }
                    });
                } catch (Exception e) {
                }
                break;
        }
        return convertView;
    }

    /**
     * Picks the row layout type for a list position.
     *
     * @param position list position
     * @return one of the TYPE_ constants
     */
    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are reserved for the header, and from 2 on rows pair up by parity:
        // even positions are left and odd positions are right. Adverts are checked first, but only
        // for position > 0, so position 0 is always the header. Any exception here falls back to
        // the base adapter's type. The last row, which has no next item, is a normal row.
        int changable;
        try {

            // The advert flag is tested before any header or layout rule. That means an advert at
            // position 1 becomes TYPE_AD_RIGHT, or TYPE_AD_NULL, instead of the hidden header.
            if (position > 0 && getItem(position).isAdvert()) {
                Log.d(TAG, TAB + "getItemViewType: " + getItem(position).isAdvert() + "|" + position);
                if (!getItem(position).getSpecial()) {
                    if (position % 2 == 0) {
                        changable = TYPE_AD_LEFT;
                    } else changable = TYPE_AD_RIGHT;
                } else {
                    // A special advert gets TYPE_AD_NULL. getView has no case for it, so the row
                    // keeps the default normal layout with nothing bound.
                    changable = TYPE_AD_NULL;
                }
            } else if (position == 0) {
                return TYPE_HEADER;
            } else if (position == 1) {
                return TYPE_HEADER_NULL;

            } else if (position > 0 && getItem(position).getSpecial() && getItem(position) != null) {
                // A special row at an even position is drawn as TYPE_SPECIAL_LEFT, and at an odd
                // position it is hidden as TYPE_SPECIAL_RIGHT. For example, with flags false,
                // true, false, false at positions 2 to 5, position 3 is the hidden special row.
                if (position % 2 == 0) {
                    return TYPE_SPECIAL_LEFT;
                } else return TYPE_SPECIAL_RIGHT;

            } else if (position > 0 && position % 2 == 0 && position + 1 < getCount() && getItem(position + 1).getSpecial()) {
                // An even row whose next item is special becomes the large left row. In the
                // example above, position 2 is large left because position 3 is special. The
                // bounds check keeps position + 1 inside the list.
                return TYPE_LARGE_LEFT;
            } else if (position > 0 && position % 2 == 1 && getItem(position - 1).getSpecial()) {
                // An odd row whose previous item is special becomes the large right row. In the
                // example, positions 4 and 5 have no special neighbour on the matching side, so
                // both are normal rows.
                return TYPE_LARGE_RIGHT;
            } else return TYPE_NORMAL;
        } catch (Exception e) {
            e.printStackTrace();
            // BaseAdapter's default view type is 0, the same value as TYPE_HEADER. A row whose
            // lookup throws is therefore drawn with the header layout.
            changable = super.getItemViewType(position);
        }
        return changable;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports 1 view type, so this method returns 12. That is enough for types 0
        // to 9, and the value must stay above the largest TYPE_ constant.
        return super.getViewTypeCount() + 11;
    }

    @Override
    public void setNotifyOnChange(boolean notifyOnChange) {
        super.setNotifyOnChange(notifyOnChange);
    }


    @Override
    public void addAll(Collection<? extends Item> collection) {
        // Items are copied into listItem before they are passed to the base adapter, which holds
        // the list getItem and getCount read from.
        listItem.addAll(collection);
        super.addAll(collection);
    }

    @Override
    public void add(Item object) {
        super.add(object);
    }

    @Override
    public void addAll(Item... items) {
        super.addAll(items);
    }

    /**
     * One holder class serves every row type. Each type fills only the fields it looked up in
     * getView and leaves the rest null, so binding code must only touch fields set for the same
     * type.
     */
    private static class ViewHolder {

        ImageView mHeaderImage_1;
        ImageView mHeaderImage_2, mHeaderImage_2_1, mHeaderImage_3, mHeaderImage_4, mHeaderImage_5;
        TextView mHeaderTv1, mHeaderTv2, mHeaderTv2_1, mHeaderTv3, mHeaderTv4, mHeaderTv5;
        Button mHeaderBtn1, mHeaderBtn2, mHeaderBtn2_1, mHeaderBtn3, mHeaderBtn4, mHeaderBtn5;
        ViewGroup mViewGroup;
        LinearLayout mHeaderLL_2;
        TextView tvTitle;
        TextView tvDesc;
        ImageView imgThum;
        LinearLayout specialLayout;
        View lineColor;
        Button advertBtn;
    }
}
