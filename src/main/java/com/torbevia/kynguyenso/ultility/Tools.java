package com.torbevia.kynguyenso.ultility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.torbevia.kynguyenso.R;
import com.wnafee.vector.compat.ResourcesCompat;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SubTools plus the feed addresses, link parsing and text helpers that the screens use.
 */
public class Tools extends SubTools {

    private static final Random random = new Random();
    private Activity activity;

    public Tools(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setVectorToImageView(ImageView imageView, int drawable) {
        imageView.setImageDrawable(ResourcesCompat.getDrawable(activity, drawable));
    }

    /**
     * Position 0 is the latest-news feed, position k+1 the k-th entry of R.array.Channel.
     */
    public String getChannelLink(Activity activity, int position) {
        return activity.getResources().getStringArray(R.array.ChannelLink)[position];
    }

    /**
     * The channel name whose NoChannelLink address the link starts with, "" for none.
     */
    public String getChannelNameFromLink(String link) {
        String[] links = activity.getResources().getStringArray(R.array.NoChannelLink);
        String[] names = activity.getResources().getStringArray(R.array.Channel);
        for (int i = 0; link != null && i < links.length; i++) {
            if (link.startsWith(links[i])) {
                return names[i];
            }
        }
        return "";
    }

    /**
     * The content id an article link carries before ".html", e.g. ".../ten-bai-viet-1042.html"
     * gives "1042"; "0" when the link holds none.
     */
    public String getArticleIDFromString(String link) {
        Matcher matcher = Pattern.compile("(\\d+)\\.html").matcher(link);
        return matcher.find() ? matcher.group(1) : "0";
    }

    /**
     * The first count words, followed by "..." when the text had more.
     */
    public String ShortenString(String text, int count) {
        String[] words = text.split(" ");
        if (words.length <= count) {
            return text;
        }
        StringBuilder shortText = new StringBuilder();
        for (int i = 0; i < count; i++) {
            shortText.append(words[i]).append(' ');
        }
        return shortText.append("...").toString();
    }

    public ArrayList<String> getRandomArrayString(ArrayList<ArrayList<String>> arrays) {
        return arrays.get(random.nextInt(arrays.size()));
    }

    public String getRandomString(String[] strings) {
        return strings[random.nextInt(strings.length)];
    }

    public static int getSize(Activity activity, boolean getWidth) {
        return new SubTools(activity).getSize(getWidth);
    }

    public String getFontStyle(Activity activity) {
        return new SubTools(activity).getFontStyle();
    }

    /**
     * Opens the store page of the publisher's news app, or its web page when no store app is
     * installed.
     */
    public void ploDownloadTask() {
        String packageName = activity.getString(R.string.PloPackage);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
