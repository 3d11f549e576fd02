/*
 * Shows a splash screen, copies four font files from the app's assets into private file storage on
 * a background task, then opens either a welcome activity or the control activity. The copy task
 * starts 500 ms after onCreate. When it finishes, the FIRST_USE preference decides where to go
 * next. Results come back through onActivityResult. A FINISH_HELLOING result from the welcome
 * screen starts the control activity, and a QUIT result from the control activity clears
 * FIRST_USE, shows a goodbye text and exits the process one second later. The getTools helper and
 * the pb bar are set in onCreate and then used by the task and the result handler, so onCreate
 * must run first.
 */
package com.torbevia.kynguyenso.mainactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.ultility.SubTools;

import java.io.FileOutputStream;
import java.io.InputStream;

public class SplashScreenActivity extends Activity {

    /**
     * Result code that the welcome activity returns when it is done; onActivityResult answers it
     * by starting ControlActivity.
     */
    public static final int FINISH_HELLOING = 10;
    /**
     * Result code from ControlActivity that makes this activity show the goodbye text and end the
     * process.
     */
    public static final int QUIT = -1;
    /**
     * Built in onCreate; supplies typefaces and reads and writes boolean preferences, so it must
     * exist before the task or the result handler uses it.
     */
    SubTools getTools;
    /**
     * Shown while the fonts copy, made invisible when the task ends, and hidden entirely on quit.
     */
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTools = new SubTools(this);

        setTitleColor(getResources().getColor(R.color.White));
        setContentView(R.layout.splash_screen);

        TextView appNameText = (TextView) findViewById(R.id.splash_appname_text);
        appNameText.setTypeface(getTools.getTypeface(1));

        TextView authorText = (TextView) findViewById(R.id.splash_author);
        authorText.setTypeface(getTools.getTypeface(3));

        TextView splashText = (TextView) findViewById(R.id.splash_text);
        splashText.setTypeface(getTools.getTypeface(3));

        pb = (ProgressBar) findViewById(R.id.splash_pb);

        Handler splashHandler = new Handler();
        // The Handler is bound to the main thread's looper, so the delayed Runnable calls execute
        // on the UI thread, as AsyncTask requires.
        splashHandler.postDelayed(new Runnable() {

            public void run() {
                newFontTask copyTask = new newFontTask();
                copyTask.execute();
            }
        }, 500);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ControlActivity.CONTROL_ACTIVITY: {
                // FIRST_USE is written false here, so the next launch skips the welcome screen and
                // goes straight to the control activity.
                if (resultCode == QUIT) {

                    getTools.writeBooleanPre(ControlActivity.FIRST_USE, false);
                    TextView appNameText = (TextView) findViewById(R.id.splash_appname_text);
                    appNameText.setText(getText(R.string.Goodbye));

                    // Disable Loading Text
                    TextView splashText = (TextView) findViewById(R.id.splash_text);
                    splashText.setVisibility(View.GONE);
                    Handler quithandler = new Handler();
                    pb.setVisibility(View.GONE);
                    // After a one-second pause showing the goodbye text, finish closes this
                    // activity and System.exit(0) ends the whole process.
                    quithandler.postDelayed(new Runnable() {

                        public void run() {
                            finish();
                            System.exit(0);
                        }
                    }, 1000);

                }
                break;
            }
            case HelloSomeOne.HelloSomeOneActivityFromScratch: {      //Finish Welcoming
                // The control activity is started for a result so that its QUIT code comes back to
                // the first case of this switch.
                if (resultCode == FINISH_HELLOING) {
                    Intent splashIntent = new Intent(SplashScreenActivity.this, ControlActivity.class);
                    startActivityForResult(splashIntent, ControlActivity.CONTROL_ACTIVITY);
                }
            }
        }
    }

    /**
     * Runs the four asset copies off the UI thread; its Integer result is always null and is not
     * read.
     */
    class newFontTask extends AsyncTask<Void, Void, Integer> {
        ProgressDialog pdia;

        @Override
        protected Integer doInBackground(Void... params) {
            // copyFile catches its own exceptions and returns false, so one failed font does not
            // stop the later copies; its return value is ignored here.
            try {
                copyFile(SplashScreenActivity.this, "clearsans-regular.ttf");
                copyFile(SplashScreenActivity.this, "clearsans-bold.ttf");
                copyFile(SplashScreenActivity.this, "clearsans-italic.ttf");
                copyFile(SplashScreenActivity.this, "icielpanton-light.otf");
            } catch (Exception e) {
                Log.e("Font", "Font error" + e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            pdia = new ProgressDialog(SplashScreenActivity.this);
            pdia.setMessage(SplashScreenActivity.this
                    .getResources().getString(R.string.Download4));
            // onPreExecute runs on the UI thread before doInBackground, so the bar is visible for
            // the whole copy.
            pb.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(Integer result) {
            pb.setVisibility(View.INVISIBLE);
            // If FIRST_USE is true, the welcome activity opens at once; otherwise the control
            // activity opens after 200 ms. Both are started for a result so that onActivityResult
            // handles what they return.
            if (getTools.getBooleanPre(ControlActivity.FIRST_USE)) {
                Intent HelloIntent = new Intent(SplashScreenActivity.this, HelloSomeOne.class);
                startActivityForResult(HelloIntent, HelloSomeOne.HelloSomeOneActivityFromScratch);

            } else {
                Handler splashHandler = new Handler();
                splashHandler.postDelayed(new Runnable() {

                    public void run() {
                        Intent splashIntent = new Intent(SplashScreenActivity.this, ControlActivity.class);
                        startActivityForResult(splashIntent, ControlActivity.CONTROL_ACTIVITY);
                    }
                }, 200);
            }
        }
    }

    /**
     * Copies the asset with the given name into a private file with the same name, replacing any
     * existing file. Returns true on success and false on any exception, which is only printed.
     * The streams are closed only on the success path.
     */
    private boolean copyFile(Context context, String filename) {
        InputStream in;
        FileOutputStream out;
        boolean status;
        try {
            //create output stream
            out = context.openFileOutput(filename, Context.MODE_PRIVATE);
            //get input stream
            in = context.getAssets().open(filename);

            // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte font
            // takes three writes of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();

            status = true;
        } catch (Exception e) {
            System.out.println("Exception in copyFile:: " + e.getMessage());
            status = false;
        }
        System.out.println("copyFile Status:: " + status);
        return status;
    }
}
