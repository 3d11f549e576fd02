/*
 * Builds a list of eight advert entries. Each entry is a two-string list with a banner image URL
 * at index 0 and the page it links to at index 1. The four ADVERT_TABLET pairs come first,
 * followed by the four ADVERT_TAIAPP pairs. getAdvertArray rebuilds both static fields on every
 * call. Lists returned by earlier calls are never touched again, because every call allocates new
 * ones.
 */
package com.torbevia.kynguyenso.model;

import java.util.ArrayList;

public class AdvertHolder {

    /**
     * Outer list made by the most recent getAdvertArray call; it is replaced on each call.
     */
    private static ArrayList<ArrayList<String>> AdvertBundle;
    /**
     * Raw-typed scratch list for one image and link pair. It is reassigned to a new list before
     * each pair, so every entry in the bundle is a separate object.
     */
    private static ArrayList AdverArray;
    public static final String ADVERT_IMAGE_NAME = "Image Name";
    public static final String ADVERT_IMAGE_URL = "Image Url";

    /**
     * Image URLs for entries 0 to 3; ADVERT_TABLET_IMAGE_N goes with ADVERT_TABLET_URL_N.
     */
    public static final String ADVERT_TABLET_IMAGE_1 = "https://shop.example/image/cache/data/banner/sony-z3-520x312.jpg";
    public static final String ADVERT_TABLET_IMAGE_2 = "https://shop.example/image/cache/data/banner/khuyen-mai-t7-520x312.jpg";
    public static final String ADVERT_TABLET_IMAGE_3 = "https://shop.example/image/cache/data/banner/zen2-520x312.jpg";
    public static final String ADVERT_TABLET_IMAGE_4 = "https://shop.example/image/cache/data/banner/wiko-sunset-2-520x312.jpg";

    /**
     * Link targets for entries 0 to 3, matched to the images by their number.
     */
    public static final String ADVERT_TABLET_URL_1 = "https://shop.example/sony-xperia-z3-au-sol26-copper-gold-nhap-khau-3819.html";
    public static final String ADVERT_TABLET_URL_2 = "https://shop.example/khuyen-mai.html";
    public static final String ADVERT_TABLET_URL_3 = "https://shop.example/asus-zenfone/";
    public static final String ADVERT_TABLET_URL_4 = "https://shop.example/wiko-sunset-2-chinh-hang-2794.html";

    /**
     * Image URLs for entries 4 to 7; ADVERT_TAIAPP_IMAGE_N goes with ADVERT_TAIAPP_URL_N.
     */
    public static final String ADVERT_TAIAPP_IMAGE_1 = "http://cdn.appstore.example/images/ads/banner/2015/06/11/1434008930/480x240.jpg";
    public static final String ADVERT_TAIAPP_IMAGE_2 = "http://cdn.appstore.example/images/ads/banner/2015/07/02/1435819623/480x240.jpg";
    public static final String ADVERT_TAIAPP_IMAGE_3 = "http://cdn.appstore.example/images/ads/banner/2015/07/09/1436432697/bc-480x240.png";
    public static final String ADVERT_TAIAPP_IMAGE_4 = "http://cdn.appstore.example/images/ads/banner/2015/05/20/1432111650/480x240-vn1406692232.jpg";

    /**
     * Link targets for entries 4 to 7, matched to the images by their number.
     */
    public static final String ADVERT_TAIAPP_URL_1 = "http://apps.appstore.example/app/download/com.garena.game.jetvn.html?source=home";
    public static final String ADVERT_TAIAPP_URL_2 = "http://apps.appstore.example/app/download/com.pocketgames.tqc.html?source=home";
    public static final String ADVERT_TAIAPP_URL_3 = "http://apps.appstore.example/app/download/com.cuamobi.baucuaonline.html?source=home";
    public static final String ADVERT_TAIAPP_URL_4 = "http://apps.appstore.example/app/download/com.cleanmaster.mguard.html?source=home";

    /**
     * The order is fixed. Entry k for k below 4 holds TABLET pair k+1, and entry k from 4 up holds
     * TAIAPP pair k-3. For example, get(5) is {ADVERT_TAIAPP_IMAGE_2, ADVERT_TAIAPP_URL_2}, and
     * get(5).get(1) is its link.
     */
    public static ArrayList<ArrayList<String>> getAdvertArray() {

        AdvertBundle = new ArrayList<ArrayList<String>>();
        AdverArray = new ArrayList();
        AdverArray.add(ADVERT_TABLET_IMAGE_1);
        AdverArray.add(ADVERT_TABLET_URL_1);
        AdvertBundle.add(AdverArray);

        AdverArray = new ArrayList();
        AdverArray.add(ADVERT_TABLET_IMAGE_2);
        AdverArray.add(ADVERT_TABLET_URL_2);
        AdvertBundle.add(AdverArray);

        AdverArray = new ArrayList();
        AdverArray.add(ADVERT_TABLET_IMAGE_3);
        AdverArray.add(ADVERT_TABLET_URL_3);
        AdvertBundle.add(AdverArray);


        AdverArray = new ArrayList();
        AdverArray.add(ADVERT_TABLET_IMAGE_4);
        AdverArray.add(ADVERT_TABLET_URL_4);
        AdvertBundle.add(AdverArray);

        AdverArray = new ArrayList();
        AdverArray.add(ADVERT_TAIAPP_IMAGE_1);
        AdverArray.add(ADVERT_TAIAPP_URL_1);
        AdvertBundle.add(AdverArray);

        AdverArray = new ArrayList();
        AdverArray.add(ADVERT_TAIAPP_IMAGE_2);
        AdverArray.add(ADVERT_TAIAPP_URL_2);
        AdvertBundle.add(AdverArray);

        AdverArray = new ArrayList();
        AdverArray.add(ADVERT_TAIAPP_IMAGE_3);
        AdverArray.add(ADVERT_TAIAPP_URL_3);
        AdvertBundle.add(AdverArray);

        AdverArray = new ArrayList();
        AdverArray.add(ADVERT_TAIAPP_IMAGE_4);
        AdverArray.add(ADVERT_TAIAPP_URL_4);
        AdvertBundle.add(AdverArray);

        return AdvertBundle;
    }
}
