/*
 * Gathers helper code tied to one Activity: reading and writing a single private preferences file,
 * loading assets and fonts, reading the screen size and clock, reformatting dates and HTML, and
 * building the CSS and Facebook markup that the comment dialog loads into a WebView. Instance
 * methods all work through the Activity given to the constructor, while the static helpers take a
 * Context or plain strings. Four nested DialogFragment classes (settings, comments, about, image
 * preview) each build a fresh SubTools on the Activity they are attached to, so they read and
 * write the same preference keys. The settings dialog stores "Font Size", "Save Mode" and
 * ControlActivity.ENABLE_EFFECT, which getIntPre and getBooleanPre read back.
 */
package com.torbevia.kynguyenso.ultility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.login.LoginBehavior;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.mainactivity.ControlActivity;
import com.torbevia.kynguyenso.mainactivity.DetailScreen;
import com.torbevia.kynguyenso.mainactivity.HelloSomeOne;
import com.torbevia.kynguyenso.model.CustomWebview;
import com.torbevia.kynguyenso.model.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds only an Activity reference and caches nothing: each call reopens the preferences file,
 * creates new Typefaces or reads the display metrics again, so instances are cheap and the nested
 * dialogs make their own.
 */
public class SubTools {
    /**
     * custom class for setting and authority View use
     *
     */
    public static final int SHARE_TYPE_FACEBOOK = 1;
    /**
     * Type codes accepted by createShareContent, next to SHARE_TYPE_FACEBOOK; any other int falls
     * to the default branch.
     */
    public static final int SHARE_TYPE_TWITTER = 2;
    public static final int SHARE_TYPE_GOOGLE = 3;

    /**
     * Source of the preferences, assets, window, resources and fragment manager used by every
     * instance method; the constructor stores it as given, so it must be non-null before any of
     * them is called.
     */
    private Activity activity;

    public SubTools(Activity activity) {
        this.activity = activity;
    }

    /* Method for handling preferences */
    public void writeBooleanPre(String Name, boolean value) {
        // Every preference helper opens the same file name in private mode, so a value written
        // here is what the matching get method reads. commit() writes to storage before returning,
        // so a read right after sees the new value.
        SharedPreferences settingPre = activity.getSharedPreferences("My preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPre.edit();
        editor.putBoolean(Name, value);
        editor.commit();

    }

    /**
     * SettingDialog stores "Font Size" through this, always a value from FONT_SIZE_Small to
     * FONT_SIZE_Large because it is the seek bar progress plus FONT_SIZE_Small.
     */
    public void writeIntPre(String Name, int value) {

        SharedPreferences settingPre = activity.getSharedPreferences("My preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPre.edit();
        editor.putInt(Name, value);
        editor.commit();
    }

    public void writeStrPre(String Name, String value) {

        // Passing a null value to Editor.putString removes the key, after which getStringPre
        // returns null again.
        SharedPreferences settingPre = activity.getSharedPreferences("My preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPre.edit();
        editor.putString(Name, value);
        editor.commit();

    }

    public String getStringPre(String name) {
        SharedPreferences getPreferences = activity.getSharedPreferences("My preferences", Context.MODE_PRIVATE);
        // Returns null when the key was never written, so callers must handle that case.
        String data = getPreferences.getString(name, null);
        return data;
    }

    public Boolean getBooleanPre(String name) {
        SharedPreferences getPreferences = activity.getSharedPreferences("My preferences", Context.MODE_PRIVATE);
        // Only three keys are read from the file, each with its own default: "Save Mode" defaults
        // to false, ControlActivity.ENABLE_EFFECT and ControlActivity.FIRST_USE default to true.
        // Any other name never touches the file and returns true, even if writeBooleanPre stored
        // false under it.
        Boolean data = true;
        if ("Save Mode".equals(name)) {
            data = getPreferences.getBoolean(name, false);
        } else if (ControlActivity.ENABLE_EFFECT.equals(name)) {
            data = getPreferences.getBoolean(name, true);
        } else if (ControlActivity.FIRST_USE.equals(name)) {
            data = getPreferences.getBoolean(name, true);
        }

        return data;
    }

    public int getIntPre(String name) {
        SharedPreferences gettingPre = activity.getSharedPreferences("My preferences", Context.MODE_PRIVATE);
        // Every missing int key falls back to DetailScreen.FONT_SIZE_Normal; that is the right
        // default for "Font Size" but is also what any other unknown key returns.
        int data = gettingPre.getInt(name, DetailScreen.FONT_SIZE_Normal);

        return data;
    }

    public Bitmap getBitmapFromAsset(Activity activity, String strName) {
        // Uses the Activity argument rather than the field; strName is a path relative to the
        // assets folder.
        AssetManager assetManager = activity.getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        // Marks the decoded bitmap as carrying alpha so transparent pixels from the asset are
        // honoured when it is drawn.
        bitmap.setHasAlpha(true);
        return bitmap;
    }

    /* Method for Getting the screen size */
    public int getSize(boolean getWidth) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // heightPixels and widthPixels follow the current orientation, so the two values swap when
        // the device rotates. SingleImageDialog passes both to Picasso to fit a preview image to
        // the screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        return getWidth ? width : height;
    }

    /* Method for copying an asset file to internal memory*/
    public static boolean copyFile(Context context, String fileName) {
        // Copies an asset into the app's private files directory under the same name, replacing
        // any earlier copy, and returns true only when every byte was written and both streams
        // closed without an exception. getFontStyle points its @font-face at getFilesDir() +
        // "/clearsans-regular.ttf", which is where openFileOutput puts the copy, so that font must
        // be copied here before the style is used.
        AssetManager assetManager = context.getAssets();

        FileOutputStream out = null;

        boolean status = false;
        try {
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            InputStream in = assetManager.open(fileName);
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1 at end of stream; a 2,500-byte asset
            // takes reads of 1024, 1024 and 452 bytes.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            out.close();
            in.close();
            // Set only after both closes succeed, so any failure in opening, reading, writing or
            // closing leaves the result false and is reported only on standard output.
            status = true;
        } catch (Exception e) {
            System.out.println("Exception in copyFile:: " + e.getMessage());
        }
        System.out.println("copyFile Status:: " + status);
        return status;

    }

    /* Method for extracting the first image link from html */
    public String getImgFromUrl(String string1) {

        // Takes the first <img tag, keeps its text up to the next "/>", then the text between
        // src=" and the following quote. For <p><img class="x" src="pics/a.jpg?w=500" /></p> the
        // pieces become ' class="x" src="pics/a.jpg?w=500" ', then 'pics/a.jpg?w=500" ', then
        // 'pics/a.jpg?w=500', and the jpg step below returns pics/a.jpg.
        String[] getlink1 = string1.split("<img");
        // Without an image tag or its src there is no link.
        if (getlink1.length < 2) return "";
        // For a tag closed with a plain > the piece runs on to the next "/>" or to the end of the
        // string, and the first src=" inside that piece is used.
        String[] getlink2 = getlink1[1].split("/>");
        String[] linkimg1 = getlink2[0].split("src=\"");
        if (linkimg1.length < 2) return "";
        String[] linkimg2 = linkimg1[1].split("\"");
        // Cuts a jpg's query, such as ?width=500; other images keep their address.
        String[] tmpLinkImg2 = linkimg2[0].split("\\.jpg");
        getSize(true);
        String imgLink = linkimg2[0].contains(".jpg") ? tmpLinkImg2[0] + ".jpg" : linkimg2[0];
        return imgLink;

    }

    /* Method for custom Toast View*/
    private void customToast(Activity activity, String message) {
        Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
        TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "clearsans-italic.ttf");
        text.setTextColor(Color.BLACK);
        toast.show();
    }

    /* Method for get current Time (Hour or Min)*/
    public int getCurrentTime(boolean Hours) {
        Calendar c = Calendar.getInstance();    //Getting Current time
        int minutes = c.get(Calendar.MINUTE);  //Extract minutes Time

        // Calendar.HOUR is the 12-hour field, 0 to 11, so at 14:30 this returns 2 for hours and 30
        // for minutes, and noon and midnight both give 0.
        int hours = c.get(Calendar.HOUR);//Extract hours Time

        return Hours ? hours : minutes;
    }


    /*
    Method for Convert string to SimpleDate
     */
    public String convertSimpleDate(String date) {
        // Expects the "Wed, DD Mon YYYY HH:mm:ss GMT" form; Locale.US makes English day and month
        // names parse whatever the device language is.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        Date myDate = null;
        try {
            // Parse errors are ignored here and myDate stays null; formatting null then throws
            // below, so unparseable input comes back as an empty string.
            myDate = formatter.parse(date);
        } catch (Exception e) {
        }
        // Output is day/month/year, a bar with two spaces before it, then 24-hour time and a
        // trailing space, as "DD/MM/YYYY |  HH:mm ". The parsed instant is formatted in the
        // device's default time zone, so the hour can differ from the one in the input.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy |  HH:mm ", Locale.US);
        String tmpDate = "";

        try {
            tmpDate = sdf.format(myDate);

        } catch (Exception e) {
        }

        return tmpDate;
    }

    public String convertDate(String date) {
        // Parses like convertSimpleDate, but the output starts with the three-letter English day
        // and a dash, which convertDay then rewrites; an unparseable date skips both steps and
        // returns the empty string.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        Date myDate = null;
        try {
            myDate =  formatter.parse(date);
        } catch (Exception e) {
        }
        SimpleDateFormat sdf = new SimpleDateFormat("EEE - dd/MM/yyyy |  HH:mm ", Locale.US);
        String tmpDate = "";

        try {
            tmpDate = sdf.format(myDate);
            // convertDay reads the first three characters as the day name, which the US-locale EEE
            // pattern always produces as Mon to Sun.
            tmpDate = convertDay(tmpDate);
        } catch (Exception e) {
        }

        return tmpDate;
    }


    private String convertDay(String date) {
        // Only convertDate calls this, with formatter output, so the string has at least three
        // characters and begins with a day name. Each branch drops those three letters and puts an
        // empty grey font element in front: "Wed - DD/MM/YYYY |  HH:mm " becomes "<font
        // color='#8b8b8b'></font> - DD/MM/YYYY |  HH:mm ". Only the Fri branch has a space inside
        // the element, and a string with no day prefix is returned unchanged.
        String newDate = date.substring(0, 3);
        if (newDate.equalsIgnoreCase("Mon")) {
            date = date.substring(3);
            date = "<font color='#8b8b8b'></font>" + date;
        } else if (newDate.equalsIgnoreCase("Tue")) {
            date = date.substring(3);
            date = "<font color='#8b8b8b'></font>" + date;
        } else if (newDate.equalsIgnoreCase("Wed")) {
            date = date.substring(3);
            date = "<font color='#8b8b8b'></font>" + date;
        } else if (newDate.equalsIgnoreCase("Thu")) {
            date = date.substring(3);
            date = "<font color='#8b8b8b'></font>" + date;
        } else if (newDate.equalsIgnoreCase("Fri")) {
            date = date.substring(3);
            date = "<font color='#8b8b8b'> </font>" + date;
        } else if (newDate.equalsIgnoreCase("Sat")) {
            date = date.substring(3);
            date = "<font color='#8b8b8b'></font>" + date;
        } else if (newDate.equalsIgnoreCase("Sun")) {
            date = date.substring(3);
            date = "<font color='#8b8b8b'></font>" + date;
        }
        return date;
    }

    public static String getDataDesc(String html) {
        // Parses the HTML with Jsoup, removes each div under body that has a style attribute along
        // with all its children, and returns the body text with tags stripped and whitespace
        // collapsed. remove() changes doc itself, so both Data.text() and the logged document
        // reflect the removals.
        Document doc = Jsoup.parse(html);
        Elements Data = doc.select("body");
        for (Element ele : Data.select("div")) {
            if (ele.hasAttr("style")) {
                ele.remove();
            }
        }
        // Logs the whole cleaned document at verbose level under the tag TEST.
        Log.v("TEST",doc.toString());
        return Data.text();
    }

    /*
        @return void
        Create Setting View Method
     */
  public void createSettingView() {
        // Each create...View method makes a DialogFragment through its newInstances factory and
        // shows it on the Activity's fragment manager under a fixed tag. show() commits a fragment
        // transaction, which throws IllegalStateException once the Activity has saved its state,
        // so these are for use while it is active.
        SettingDialog settingDialog=new SettingDialog();
        settingDialog=settingDialog.newInstances(activity);
        settingDialog.show(activity.getFragmentManager(),"Setting Dialog");
    }
    /*
    @return void
    Create Comment View Method
 */
    public void createCommentView(String url){
        CommentDialog commentDialog=new CommentDialog();
        // The URL becomes the WebView's base URL and the data-href of both the like box and the
        // comment box in CommentDialog.
        commentDialog=commentDialog.newInstances(url,activity);
        commentDialog.show(activity.getFragmentManager(),"Comment Dialog");
    }
    /*
   @return void
   Create Authority View Method
      */
    public void createAuthorView(){
        AuthDialog authorDialog=new AuthDialog();
        authorDialog=authorDialog.newInstances(activity);
        authorDialog.show(activity.getFragmentManager(),"AuthDialog Dialog");
    }
    /*
    @return void
    Create Single Image Preview   View Method
       */
    public void createSingleImageView(String image){
        SingleImageDialog imageDialog=new SingleImageDialog();
        // The image string goes straight to Picasso.load in SingleImageDialog, which fits it to
        // the screen size.
        imageDialog=imageDialog.newInstances(activity,image);
        imageDialog.show(activity.getFragmentManager(),"Image Dialog");
    }

    public void createShareContent(String title, String url, int type) {
        switch (type) {
            // Only this type builds content: a link share with the title and the parsed URL, shown
            // only when ShareDialog.canShow reports that the link dialog is available; otherwise
            // the call returns silently.
            case SHARE_TYPE_FACEBOOK:
                ShareDialog shareDialog = new ShareDialog(activity);
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle(title)
                            .setContentUrl(Uri.parse(url))
                            .build();
                    shareDialog.show(linkContent);
                }
                break;
            case SHARE_TYPE_TWITTER:
                break;
            case SHARE_TYPE_GOOGLE:
                break;
            default:
                break;
        }

    }

    /*
    @return Typeface
    Return Typeface will be used in Application
    @param Type -> Int value that you can choose for one of them
     */
    public Typeface getTypeface(int Type) {
        Typeface font;
        // Creates a new Typeface from assets on every call. Types 1 and 4 both load
        // clearsans-bold.ttf, and any value outside 0 to 5 returns null, which
        // TextView.setTypeface treats as the default font.
        switch (Type) {
            /* for Normal Text*/
            case 0:
                font = Typeface.createFromAsset(activity.getAssets(), "clearsans-regular.ttf");
                break;
            /* for Strong Text*/
            case 1:
                font = Typeface.createFromAsset(activity.getAssets(), "clearsans-bold.ttf");
                break;
            /* for Italic*/
            case 2:
                font = Typeface.createFromAsset(activity.getAssets(), "clearsans-italic.ttf");
                break;
            /* for Slim Text*/
            case 3:
                font = Typeface.createFromAsset(activity.getAssets(), "icielpanton-light.otf");
                break;
            case 4:
                font = Typeface.createFromAsset(activity.getAssets(), "clearsans-bold.ttf");
                break;
            case 5:
                font = Typeface.createFromAsset(activity.getAssets(), "NewParis.otf");
                break;
            default:
                font = null;
                break;
        }
        return font;
    }

   /* Return a font style String */

    public String getFontStyle() {
        return "<style>"
                + "@font-face {" + "font-family:'clearSans';"
                + "src: url('file://" + activity.getFilesDir().getAbsolutePath() + "/clearsans-regular.ttf');" + "}"
                + "head,body, h2, li, p, span, div{" + "font-family: 'clearSans' !important;" + "}"
                + "body,h2, p, span, div{" + "background: #ffffff;" + "text-align:left" + "}"
                + ".article-title {" + "color:#990000;font-size:115%;;padding-right:5px;padding-left:5dp}"
                + "#ctl00_main_pSummary{" + "font-style:italic;border-top: 2px dotted #e5e5e5;border-bottom: 2px dotted #e5e5e5;" + "font-size:100%;padding:2px;margin:5px;}"
                + ".text{" + "padding-left:10px;padding-right:10px;font-size:100%;text-align:left !important}"
                + "em{" + "font-size:90%;color:#990000}"
                + ".text-right{ " + "font-style: italic;text-align:right;margin-right:5px !important;margin-top:5px;color:#990000}"
                + ".Pubdate{ " + "font-style: italic;color:#8b8b8b}"
                + ".p[id='comment']{" + "font-style:italic;font-size:120%;}"
                + "div.CommentZone{}"
                + "div.content_video{" + "width:100% !important;margin-top:10px !important;margin-bottom:10px !important}"
                + ".img-album{" + "margin-left:auto !important;margin-right:auto !important;}"
                + "span{" + "text-decoration:none}"
                + "fb-likes{" + "width:20%}"
                + "li,.li.a,li.active,.a,a:link{" + "text-decoration: none;font-size:90%;color:#990000 !important;margin:5px;background-color:#e5e5e5; padding:5px}"
                + "a:visited{" + "font-size:90%;text-decoration: none;font-style: italic;" + "color:#8b8b8b !important;margin:5px;border-top: 2px dotted #e5e5e5;border-bottom: 2px dotted #e5e5e5;}"
                + ".pagerLink a {text-decoration:none !important;}" +
                "</style> ";
    }
    public String cssStrike(){
        // Returns bare CSS rules without a <style> wrapper, so callers must place them inside one.
        // An element with class strike draws a 2px line on each side of its child span: the
        // :before and :after boxes are 9999px wide, sit at half the span's height with 15px gaps,
        // and the parent's overflow:hidden clips them at its edges.
        return ".strike {"
                + "display: block;"
                + "overflow: hidden;"
                + "padding-left:50px;"
                + "white-space: nowrap;"
                + "color: #3B5998;"
                +"}"

                +".strike > span {"
                + "position: relative;"
                + "display: inline-block;"
                +"}"

                +".strike > span:before,"
                + ".strike > span:after {"
                + "content: '';"
                + "position: absolute;"
                + "top: 50%;"
                + "width: 9999px;"
                + "height: 2px;"
                + "background: #3B5998;"
                +"}"

                +".strike > span:before {"
                + "right: 100%;"
                + "margin-right: 15px;"
                +"}"
                +".strike > span:after {"
                + "left: 100%;"
                + "margin-left: 15px;"
                +"}";
    }
    public String cssStrikeCenter(){
        // Same rules as cssStrike under the class strike-center but without a text colour, so the
        // text keeps its inherited colour while the lines stay #3B5998.
        return ".strike-center {"
                + "display: block;"
                + "overflow: hidden;"
                + "padding-left:50px;"
                + "white-space: nowrap;"
                +"}"

                +".strike-center  > span {"
                + "position: relative;"
                + "display: inline-block;"
                +"}"

                +".strike-center  > span:before,"
                + ".strike-center  > span:after {"
                + "content: '';"
                + "position: absolute;"
                + "top: 50%;"
                + "width: 9999px;"
                + "height: 2px;"
                + "background: #3B5998;"
                +"}"

                +".strike-center  > span:before {"
                + "right: 100%;"
                + "margin-right: 15px;"
                +"}"
                +".strike-center  > span:after {"
                + "left: 100%;"
                + "margin-left: 15px;"
                +"}";
    }

    public String FaceBookInit(){
        // Returns the asynchronous loader for the Facebook JavaScript SDK plus the fb-root div it
        // needs. The getElementById check on 'facebook-jssdk' stops the script from being inserted
        // twice, and the src starts with // so its scheme comes from the page's base URL, which is
        // the post URL in CommentDialog. xfbml=1 makes the SDK render the fb-like and fb-comments
        // divs that follow it.
        return "<div id='fb-root'></div><script>(function(d, s, id){ "+

               "var js, fjs = d.getElementsByTagName(s)[0];"+

               "if (d.getElementById(id)) return;"+
                "js = d.createElement(s);"+
                "js.id = id;"+

                "js.src = '//connect.facebook.net/vi_VN/sdk.js#xfbml=1&version=v2.4&appId=YOUR_FACEBOOK_APP_ID';"+
                "fjs.parentNode.insertBefore(js, fjs);}(document, 'script', 'facebook-jssdk'));</script>";
    }
     public  String CommentBoxJS(String tmpLinkPost) {

      // Builds a fb-comments div for the post URL showing five comments in the light scheme,
      // wrapped in a comment-header div with an empty heading whose top border separates it from
      // the like box. The markup is logged at debug level before it is returned.
      String   FacebookPlugin = "<div class='fb-comments' data-href='"
                        + tmpLinkPost
                        + "' data-numposts='5' data-colorscheme='light' width='100%'></div>";

           String CommentHeader =  "\n" + "<div class='comment-header';>"
                +"<h1 style='font-family: clearSansBold !important ;font-size:100% !important;color:black;padding:5px;border-top:1px solid #3B5998'></h1>"
                + FacebookPlugin
                + "</div>"
                + "\n";
        Log.d("Facebook Plugin", CommentHeader);

        return CommentHeader;
}

    public  String likeBoxJS(String tmpLinkPost) {

        // Builds a fb-like div for the same URL; with data-share='true' the SDK also adds a share
        // button beside the like count.
        String  LikeButton = "<div class='fb-like' data-href='"+tmpLinkPost+"'" +
                "data-layout='button_count' data-action='like' data-show-faces='true' data-share='true'></div>";
        return LikeButton;
    }

    public String testFacebookApi(){
        // Returns a script and a login button; once the SDK has defined FB, the script asks for
        // the login status on load and again from the button's onlogin handler.
        // statusChangeCallback writes a prompt into the #status div appended at the end, or, when
        // connected, calls /me and writes a greeting with the user's name there. It needs the SDK
        // loaded by FaceBookInit on the same page.
        return "<script>" +
                "function statusChangeCallback(response) {" +
                "console.log('statusChangeCallback');"+
                "console.log(response);"+
                "if (response.status === 'connected') {"+
               "testAPI();" +
                "} else if (response.status === 'not_authorized') {"+
                "document.getElementById('status').innerHTML = 'Please log ' +"+
                "'into this app.';"+"}"+ " else {"+
                "document.getElementById('status').innerHTML = 'Please log ' +"+
                "'into Facebook.';"+
                "}"+
                "}"+
                "function checkLoginState() {"+
                "FB.getLoginStatus(function(response) {"+
                "statusChangeCallback(response);"+"});"+"}"+
                "FB.getLoginStatus(function(response) {"+
                "statusChangeCallback(response);"+"});"+
                ";function testAPI() {"+
                "console.log('Welcome!  Fetching your information.... ');" +
                "FB.api('/me', function(response) {"+
                "console.log('Successful login for: ' + response.name);"+
                 "document.getElementById('status').innerHTML ="+
                "'Thanks for logging in, ' + response.name + '!';"+
                               "});}"+
                "</script>"+
                "<fb:login-button scope='public_profile,email'"+
                " onlogin='checkLoginState();'>"+
                "</fb:login-button>"+
                "<div id='status'></div>";
    }
    public void setAuthorAva(ImageView imv,String author) {
        //set image view using Picasso object
        if (author.toLowerCase().contains(activity.getResources().getString(R.string.tieuminh).toLowerCase())) {
            Picasso.with(activity).load(R.drawable.tieuminh).resize(150, 150).centerInside().into(imv);
        }
        if (author.toLowerCase().contains(activity.getResources().getString(R.string.minhhoang).toLowerCase())) {
            Picasso.with(activity).load(R.drawable.minhhoang).resize(150, 150).centerInside().into(imv);
        }
        if (author.toLowerCase().contains(activity.getResources().getString(R.string.trieuman).toLowerCase())) {
            Picasso.with(activity).load(R.drawable.trieuman).resize(150, 150).centerInside().into(imv);
        }
        if (author.toLowerCase().contains(activity.getResources().getString(R.string.tranlam).toLowerCase())) {
            Picasso.with(activity).load(R.drawable.lamthong).resize(150, 150).centerInside().into(imv);
        }
        if (author.toLowerCase().contains(activity.getResources().getString(R.string.transon).toLowerCase())) {
            Picasso.with(activity).load(R.drawable.transon).resize(150, 150).centerInside().into(imv);
        }
        if (author.toLowerCase().contains(activity.getResources().getString(R.string.namnguyen).toLowerCase())) {
            Picasso.with(activity).load(R.drawable.namnguyen).resize(150, 150).centerInside().into(imv);
        }
        if (author.toLowerCase().contains(activity.getResources().getString(R.string.minhthong).toLowerCase())) {
            Picasso.with(activity).load(R.drawable.minhthong).resize(150, 150).centerInside().into(imv);
        }
        if (author.toLowerCase().contains(activity.getResources().getString(R.string.tb).toLowerCase())) {
            Picasso.with(activity).load(R.drawable.tb).resize(150, 150).centerInside().into(imv);
        }
        if (author.toLowerCase().contains(activity.getResources().getString(R.string.anhngoc).toLowerCase())) {
            Picasso.with(activity).load(R.drawable.anhngoc).resize(150, 150).centerInside().into(imv);
        }
        if (author.toLowerCase().contains(activity.getResources().getString(R.string.huyenmi).toLowerCase())) {
            Picasso.with(activity).load(R.drawable.huyenmi).resize(150, 150).centerInside().into(imv);
        }
        if (author.toLowerCase().contains(activity.getResources().getString(R.string.tranthinh).toLowerCase())) {
            Picasso.with(activity).load(R.drawable.tranthinh).resize(150, 150).centerInside().into(imv);
        }

    }

    /* Dialog Section*/
    /*
    Setting Dialog class
     */

    public static class SettingDialog extends DialogFragment {

        /**
         * Set by newInstances and replaced in onCreateDialog by the attached Activity, which the
         * views and listeners below then use.
         */
        private Activity activity;
        private boolean canSave=false;

        public final static SettingDialog newInstances(Activity activity) {
            SettingDialog fragment = new SettingDialog();
            fragment.activity = activity;

            return fragment;
        }
        @Override
        public void onDismiss(DialogInterface dialog) {

            super.onDismiss(dialog);

        }
        @Override
        public void dismiss(){
            super.dismiss();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The attached activity: a dialog that the framework recreates has no other.
            activity = getActivity();

            // Builds the panel in three stages: fonts and icons, controls filled from preferences
            // whose listeners change only what is on screen, and dialog buttons wired after
            // showing. Nothing is written to preferences until the positive button is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            final SubTools getTools = new SubTools(activity);
            final LinearLayout frame = (LinearLayout) inflater.inflate(R.layout.settting_view, null);

            final TextView tvSave = (TextView) frame.findViewById(R.id.setting_view_savemode_title);
            final TextView tvReceive = (TextView) frame.findViewById(R.id.setting_view_receivenews_title);
            final TextView tvEffect = (TextView) frame.findViewById(R.id.setting_view_effect_title);
            final TextView tvFont = (TextView) frame.findViewById(R.id.setting_view_font_title);
            final TextView tvFontValue = (TextView) frame.findViewById(R.id.setting_view_font_value);
            final TextView tvTitle = (TextView) frame.findViewById(R.id.setting_view_title);
            final TextView tvHelp=(TextView) frame.findViewById(R.id.setting_view_help_tv);
            final TextView ratingTv=(TextView)frame.findViewById(R.id.setting_view_rating_tv);


            // Type 3 is the light face used for row labels and type 1 the bold face for the title,
            // both from getTypeface.
            tvSave.setTypeface(getTools.getTypeface(3));
            tvReceive.setTypeface(getTools.getTypeface(3));
            tvFont.setTypeface(getTools.getTypeface(3));
            tvFontValue.setTypeface(getTools.getTypeface(3));
            tvEffect.setTypeface(getTools.getTypeface(3));
            tvTitle.setTypeface(getTools.getTypeface(1));
            tvHelp.setTypeface(getTools.getTypeface(3));
            ratingTv.setTypeface(getTools.getTypeface(3));

            // Tools is a separate helper from this package; here it only fills the three row icons
            // with vector drawables.
            Tools newTool=new Tools(activity);
            ImageView intIcon=(ImageView)frame.findViewById(R.id.setting_view_font_icon);
            newTool.setVectorToImageView(intIcon,R.drawable.brush);
            ImageView intIcon1=(ImageView)frame.findViewById(R.id.setting_view_help_icon);
            newTool.setVectorToImageView(intIcon1,R.drawable.ambulance);
            ImageView intIcon2=(ImageView)frame.findViewById(R.id.setting_view_rating_icon);
            newTool.setVectorToImageView(intIcon2,R.drawable.google_play);

            final CheckBox box = (CheckBox) frame.findViewById(R.id.setting_view_receivenews_box);
           final CheckBox cbSave = (CheckBox) frame.findViewById(R.id.setting_view_savemode_box);
           final CheckBox cbEffect = (CheckBox) frame.findViewById(R.id.setting_view_effect_box);
            // Checkboxes start from the stored values, so with nothing saved Save Mode is
            // unchecked and effects are checked, following getBooleanPre's defaults.
            cbSave.setChecked(getTools.getBooleanPre("Save Mode"));
            cbEffect.setChecked(getTools.getBooleanPre(ControlActivity.ENABLE_EFFECT));
            Button btnReceive = (Button) frame.findViewById(R.id.setting_view_receivenews);
            Button btnSave = (Button) frame.findViewById(R.id.setting_view_savemode);


            btnReceive.setOnClickListener(new Button.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                @Override
                public void onClick(View v) {
                    //TODO: Implement code for turning Notification on or off

                }


            });
            // The row button flips the checkbox, so a tap anywhere on the row toggles Save Mode on
            // screen; the value is stored only by the positive button.
            btnSave.setOnClickListener(new Button.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                @Override
                public void onClick(View v) {
                       if(cbSave.isChecked()){
                           cbSave.setChecked(false);
                       }
                    else {
                           cbSave.setChecked(true);
                       }
                }


            });
            Button btnEffect=(Button)frame.findViewById(R.id.setting_view_effect);
            btnEffect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The restart note is appended at most once because the label is checked for
                    // it first, while the checkbox flips on every tap.
                    if(!tvEffect.getText().toString().contains(activity.getResources().getString(R.string.RestartToEnable))) {
                        tvEffect.append("\n" + activity.getResources().getString(R.string.RestartToEnable));
                    }
                    if(cbEffect.isChecked()){
                        cbEffect.setChecked(false);
                    }
                    else {
                        cbEffect.setChecked(true);
                    }
                }
            });
            Button btnHelp=(Button)frame.findViewById(R.id.setting_view_help_btn);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the help activity through the outer class's createHelpScreen, leaving
                    // this dialog showing.
                    getTools.createHelpScreen();
                }
            });
            // ratingbutton
            Button ratingBtn=(Button) frame.findViewById(R.id.setting_view_rating_btn);
            ratingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tries the store app through a market: URI first; when no activity handles
                    // it, startActivity throws ActivityNotFoundException and the same page is
                    // opened as a web address instead.
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                }
            });


            final SeekBar seekBar = (SeekBar) frame.findViewById(R.id.setting_view_font_seekBar);
            // The bar runs from 0 to FONT_SIZE_Large minus FONT_SIZE_Small, and every conversion
            // adds or subtracts FONT_SIZE_Small, so progress 0 means the smallest size. A stored
            // size of FONT_SIZE_Small + 3 shows as progress 3, and saving turns progress 3 back
            // into the same size.
            seekBar.setMax(DetailScreen.FONT_SIZE_Large - DetailScreen.FONT_SIZE_Small);
            tvFontValue.setText("" + getTools.getIntPre("Font Size"));

            seekBar.setProgress(getTools.getIntPre("Font Size") - DetailScreen.FONT_SIZE_Small);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Shows the size the bar now stands for while dragging or after Restore,
                        // before anything is saved.
                        tvFontValue.setText("" + (progress + DetailScreen.FONT_SIZE_Small));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // The buttons get null listeners here and real ones in onShow, because listeners given
            // to the builder always close the dialog after running, while a listener set directly
            // on the Button does not; this lets Restore reset the controls and keep the dialog
            // open.
            builder.setView(frame)
                    .setNegativeButton(activity.getResources().getString(R.string.RestoreSetting), null)
                    .setPositiveButton(activity.getResources().getString(R.string.SaveSetting), null);
            final AlertDialog dialog = builder.create();
            // getButton returns the buttons only once the dialog has been shown and its content
            // built, so they are wired in the show listener.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Saves the font size from the bar, then Save Mode and effects
                                // from the checkboxes, then dismisses; closing the dialog any
                                // other way leaves preferences unchanged.
                                getTools.writeIntPre("Font Size", seekBar.getProgress() + DetailScreen.FONT_SIZE_Small);
                                if(cbSave.isChecked())
                                {
                                   getTools.writeBooleanPre("Save Mode",true);

                                }
                                else
                                {
                                    getTools.writeBooleanPre("Save Mode",false);
                                }
                                if(cbEffect.isChecked())
                                {
                                    getTools.writeBooleanPre(ControlActivity.ENABLE_EFFECT,true);

                                }
                                else
                                {
                                    getTools.writeBooleanPre(ControlActivity.ENABLE_EFFECT,false);
                                }


                                dismiss();

                        }
                    });

                    Button negativeButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restore resets only the screen: Save Mode unchecked and the bar and
                            // label back to FONT_SIZE_Normal. The effect checkbox is left alone,
                            // and Save must still be pressed to store the defaults.
                            cbSave.setChecked(false);
                            tvFontValue.setText("" + DetailScreen.FONT_SIZE_Normal);
                            seekBar.setProgress(DetailScreen.FONT_SIZE_Normal - DetailScreen.FONT_SIZE_Small);
                        }

                    });
                }
            });
            return dialog;
        }

    }

    /**
     * Shows the Facebook like and comment boxes for one post URL in a WebView inside an
     * AlertDialog, with a Facebook login button in the panel. The page is built from FaceBookInit,
     * likeBoxJS and CommentBoxJS and loaded with the post URL as base, and a token tracker reloads
     * it on logout so the boxes show the logged-out state.
     */
    public static class CommentDialog extends DialogFragment {

        /**
         * The post address, used both as the WebView's base URL and as the data-href of the like
         * and comment boxes.
         */
        private String Url;
        private Activity activity;
        private boolean firstload=false;

        /**
         * Kept as a field so the token tracker's callback can reach the WebView after
         * onCreateDialog has returned.
         */
        private CustomWebview webview;
        private  AccessToken token;
        // Started with the dialog and stopped when it is dismissed.
        private AccessTokenTracker accessTokenTracker;

        public final static CommentDialog newInstances(String url,Activity activity) {
            CommentDialog fragment = new CommentDialog();
            fragment.Url = url;
            fragment.activity=activity;
            return fragment;
        }
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // The null check covers a dialog whose setup threw before the tracker was created.
            if (accessTokenTracker != null) accessTokenTracker.stopTracking();
        }
        @Override
        public void dismiss(){
            super.dismiss();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            activity = getActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater =activity.getLayoutInflater();
            SubTools getTools=new SubTools(activity);
            LinearLayout frame = (LinearLayout) inflater.inflate(R.layout.comment_panel, null);
            builder.setView(frame);
           ImageView icon = (ImageView) frame.findViewById(R.id.comment_pannel_setting_icon);
            Tools getTool = new Tools(activity);
            getTool.setVectorToImageView(icon,R.drawable.arrow_left);

            TextView tipView=(TextView)frame.findViewById(R.id.comment_pannel_tip) ;
            tipView.setTypeface(getTool.getTypeface(3));
            // The tip above the page is picked from the FacebookCommentArray string array by
            // Tools.getRandomString.
            tipView.setText(getTool.getRandomString(activity.getResources().getStringArray(R.array.FacebookCommentArray)));
            final ProgressBar pbar = (ProgressBar) frame.findViewById(R.id.comment_pannel_pb);

            webview=(CustomWebview) frame.findViewById(R.id.comment_pannel_wv);

            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        dismiss();
                        }
                    });
                    Button negativeButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }

                    });
                }

            });
            // The panel's own back button closes the dialog, since touches outside it are set to
            // be ignored below.
            Button backButton=(Button)frame.findViewById(R.id.comment_pannel_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            // A complete HTML document: the SDK loader first, then the like box and the comment
            // box, all for the same Url.
            final String result = "<html lang='vn' xmlns:og='http://ogp.me/ns#' " +
                    "xmlns:fb='http://www.facebook.com/2008/fbml' style='padding:2px'>"
                    + "<body style='padding-bottom:50px;padding-top:10px'>"
                    + getTools.FaceBookInit()
                    + getTools.likeBoxJS(Url)
                    + getTools.CommentBoxJS(Url)
                    + "</body></html>";
             try {
                 // The WebView takes focus at once and again on every touch down or up if it has
                 // lost it, so that text fields in the page can get keyboard input inside the
                 // dialog. Returning false lets the WebView still handle each touch itself.
                 webview.requestFocus(View.FOCUS_DOWN);
                 webview.setOnTouchListener(new View.OnTouchListener() {
                     @Override
                     public boolean onTouch(View v, MotionEvent event) {
                         switch (event.getAction()) {
                             case MotionEvent.ACTION_DOWN:
                             case MotionEvent.ACTION_UP:
                                 if (!v.hasFocus()) {
                                     v.requestFocus();
                                 }
                                 break;
                         }
                         return false;
                     }
                 });
                 webview.setWebViewClient(new WebViewClient() {
                     @Override
                     public void onLoadResource(WebView view, String url) {
                         super.onLoadResource(view, url);
                     }

                     @Override
                     public void onPageFinished(WebView view, String url) {
                         /* Page load finish, hide the progress bar. */
                         pbar.setVisibility(View.GONE);
                     }

                     @Override
                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                         // Returning false keeps link navigation inside this WebView instead of
                         // handing it to another app.
                         return false;
                     }
                 });

                 // JavaScript must be on for the SDK loader to run and render the fb- divs.
                 webview.getSettings().setJavaScriptEnabled(true);
                 // Loading with Url as base gives the page the post's origin and lets the
                 // protocol-relative SDK src resolve against it.
                 webview.loadDataWithBaseURL(Url, result, "text/html", "utf-8", null);


                 final LoginButton loginButton = (LoginButton) frame.findViewById(R.id.omment_pannel_login_button);

                 // SUPPRESS_SSO makes the login button log in through a web dialog instead of the
                 // installed Facebook app.
                 loginButton.setLoginBehavior(LoginBehavior.SUPPRESS_SSO);


                 // Called on every token change, login included; loadUrl(null) runs each time,
                 // while the HTML is loaded again only when no token remains.
                 accessTokenTracker = new AccessTokenTracker() {
                     @Override
                     protected void onCurrentAccessTokenChanged(
                             AccessToken oldAccessToken,
                             AccessToken currentAccessToken) {
                         // Reload the comment box after logout
                         webview.loadUrl(null);
                         if(currentAccessToken==null)
                         {
                             webview.loadDataWithBaseURL(Url, result, "text/html", "utf-8", null);
                         }
                     }
                 };
                 // Tracking starts here and stops in onDismiss, so only a created comment dialog
                 // reacts to logins and logouts made anywhere in the app.
                 accessTokenTracker.startTracking();

             } catch (Exception e1) {
                 // Any failure in the web setup is printed and the dialog is still returned, with
                 // whatever parts were set up before the failure.
                 e1.printStackTrace();
             }
                return dialog;
        }

    }


    /**
     * Shows a panel with feedback, developer contact and rating buttons; each button starts an
     * outside activity through an intent and leaves the dialog open.
     */
    public static class AuthDialog extends DialogFragment {
        private Activity activity;

        public final static AuthDialog newInstances(Activity activity) {
            AuthDialog fragment = new AuthDialog();
            fragment.activity = activity;

            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Replaces the factory's Activity with the attached one, as SettingDialog does.
            activity = getActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            final SubTools getTools = new SubTools(activity);
            View frame = inflater.inflate(R.layout.authority_panel, null);
            builder.setView(frame);
            TextView tv1 = (TextView) frame.findViewById(R.id.authority_textView1);
            TextView tv2 = (TextView) frame.findViewById(R.id.authority_textView2);
            TextView tv3 = (TextView) frame.findViewById(R.id.authority_textView3);
            TextView tv4= (TextView) frame.findViewById(R.id.authority_textView4);
            tv1.setTypeface(getTools.getTypeface(1));
            tv2.setTypeface(getTools.getTypeface(3));
            tv3.setTypeface(getTools.getTypeface(3));
            tv4.setTypeface(getTools.getTypeface(3));

            Tools newTool=new Tools(activity);
            ImageView intIcon=(ImageView)frame.findViewById(R.id.authority_rate_icon);
            newTool.setVectorToImageView(intIcon, R.drawable.google_play);
            ImageView intIcon1=(ImageView)frame.findViewById(R.id.authority_button_feedback_icon);
            newTool.setVectorToImageView(intIcon1, R.drawable.briefcase);
            ImageView intIcon2=(ImageView)frame.findViewById(R.id.authority_button_contactDev_icon);
            newTool.setVectorToImageView(intIcon2, R.drawable.worker);
            Button feedbackButton=(Button) frame.findViewById(R.id.authority_button_feedback);
            feedbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a mailto: URI from the address and subject string resources and opens
                    // it with ACTION_VIEW, so the chosen mail app starts a message with those
                    // fields filled in.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri data = Uri.parse("mailto:"
                            + getResources().getString(R.string.AuthEmail) + "?subject="
                            + getResources().getString(R.string.FeedBackTitle));
                    intent.setData(data);
                    startActivity(intent);
                }
            });
            Button feedbackDevButton=(Button) frame.findViewById(R.id.authority_button_contactDev);
            feedbackDevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the feedback button, using the developer address and subject
                    // strings.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri data = Uri.parse("mailto:"
                            + getResources().getString(R.string.DevEmail) + "?subject="
                            + getResources().getString(R.string.FeedBackToDev));
                    intent.setData(data);
                    startActivity(intent);
                }
            });
            Button ratingButton=(Button) frame.findViewById(R.id.authority_rate_btn);
            ratingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same store-app-then-web fallback as the rating row in SettingDialog.
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                }
            });
            // Gives the rating button initial focus for key or D-pad navigation.
            ratingButton.requestFocus();
            final AlertDialog dialog = builder.create();

            return dialog;
        }

    }

    /**
     * Shows one image in a TouchImageView, with a progress bar that stays until Picasso finishes
     * or fails.
     */
    public static class SingleImageDialog extends DialogFragment {
        private Activity activity;
        /**
         * An image address or path handed straight to Picasso.load.
         */
        private String Image;
        public final static SingleImageDialog newInstances(Activity activity,String image) {
            SingleImageDialog fragment = new SingleImageDialog();
            fragment.activity = activity;
            fragment.Image=image;
            return fragment;
        }

        @Override
        public void onStart(){
            super.onStart();
            getDialog();
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            activity = getActivity();
            final SubTools getTools = new SubTools(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final View dialogView = activity.getLayoutInflater().inflate(R.layout.zoom_photo_view, null);
            builder.setView(dialogView);

            final TouchImageView imv=(TouchImageView)dialogView.findViewById(R.id.zoom_photo_view_image);
            final ProgressBar pbar=(ProgressBar)dialogView.findViewById(R.id.zoom_photo_view_pb);
             // resize with centerInside scales the image to fit within the screen width and height
             // while keeping its aspect ratio: a 2000 by 1000 image on a 1080 by 1920 screen is
             // decoded at 1080 by 540, since the smaller ratio, 1080/2000 = 0.54, is used.
             Picasso.with(activity).load(Image).resize(getTools.getSize(true),getTools.getSize(false)).centerInside().into(imv, new Callback() {
                 @Override
                 public void onSuccess() {
                     pbar.setVisibility(View.INVISIBLE);
                     // On success the view's zoom is set back to 1F through TouchImageView.setZoom
                     // for the new bitmap.
                     imv.setZoom(1F);
                     getDialog();
                 }

                 @Override
                 public void onError() {
                     // On failure only the progress bar is hidden, so the image view stays empty.
                     pbar.setVisibility(View.INVISIBLE);
                 }
             });

            return builder.create();
        }

    }
    public void createHelpScreen() {
        // Starts HelloSomeOne with an explicit intent from this instance's Activity;
        // SettingDialog's help row reaches it through its own SubTools instance.
        Intent newIntent = new Intent(activity, HelloSomeOne.class);
        activity.startActivity(newIntent);
    }
}
