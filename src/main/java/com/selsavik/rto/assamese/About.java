/*
 * Shows an about screen that displays the installed version name and turns five cards into links
 * for sharing the app, rating it, sending an email, browsing more apps and reading a privacy page.
 * An interstitial ad starts loading in onCreate and is shown from its own load callback, so it
 * appears whenever loading finishes. A click on that ad calls Ads_Submit, which writes a record
 * through the Firebase root reference created at the start of onCreate. onDestroy releases the ad
 * before the activity is torn down.
 */
package com.selsavik.rto.assamese;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class About extends AppCompatActivity {

    public static boolean adCanceled;
    private boolean isCanceled = false;
    CardView btn_share, btn_rate, btn_contact,btn_moreapp,btn_privacy;
    public static boolean mode;
    public static String PAY_URL = "";
    public static String URL = "";
    TextView about_text;
    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;
    /**
     * Root reference of the Firebase database; Ads_Submit writes under it, so it must be set
     * before any ad callback can fire.
     */
    private DatabaseReference mDatabase;


    private SharedPreferences sharedpreferences1;

    public static final String main_tag = "main_tag";
    public static final String sub_tag_1 = "sub_tag_1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Set before the ad is created, because onAdClicked calls Ads_Submit, which dereferences
        // mDatabase.
        mDatabase = FirebaseDatabase.getInstance().getReference();

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.ads_unit));
        // Only two callbacks act: onAdLoaded shows the ad at once, and onAdClicked logs the click;
        // a load error is ignored and the screen works without an ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

                Ads_Submit();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The load is asynchronous; nothing is shown here, only later from onAdLoaded.
        interstitialAd.loadAd();

        TextView textView = findViewById(R.id.tittle_1);
        textView.setText("About Us");


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");

        about_text = findViewById(R.id.text_about);
        btn_share = findViewById(R.id.btn_share);
        btn_rate = findViewById(R.id.btn_rate);
        btn_contact = findViewById(R.id.btn_contact);
        btn_moreapp = findViewById(R.id.btn_moreapp);
        btn_privacy = findViewById(R.id.btn_privacy);

        /*
         * Show version name in About us
         * */
        try {
            // Flags 0 ask for no extra package details, only the basic info that holds
            // versionName; if the lookup fails, the version label keeps whatever text the layout
            // gives it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            TextView tv = findViewById(R.id.show_version);
            tv.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Sharing first targets one specific messaging app's package; when that app is absent,
        // startActivity throws ActivityNotFoundException and the code falls back to a chooser over
        // every app that accepts text/plain, this time with a subject line. Any failure of the
        // fallback is swallowed, so the tap then does nothing.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "RTO Assamese App - Download Now\n\n https://play.google.com/store/apps/details?id=com.selsavik.rto.assamese\n\nThank You !");
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    try {

                        Intent chooserIntent = new Intent(Intent.ACTION_SEND);
                        chooserIntent.setType("text/plain");
                        chooserIntent.putExtra(Intent.EXTRA_SUBJECT, "RTO Assamese App - Download Now");
                        chooserIntent.putExtra(Intent.EXTRA_TEXT, "\n RTO Assamese App - Download Now" + "\n\n" + " https://play.google.com/store/apps/details?id=com.selsavik.rto.assamese " + "\n\n");
                        startActivity(Intent.createChooser(chooserIntent, "choose one"));

                    } catch (Exception e) {

                    }
                }

            }
        });

        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The market: scheme asks an installed store app to open this package's page
                // rather than a browser.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selsavik.rto.assamese"));
                // With no app-store app, the tap has no effect.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                }
            }
        });
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A mailto URI with a null fragment addresses one recipient; the chooser limits
                // the list to apps that handle SENDTO for mailto.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@app.example", null));
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));


            }
        });
        btn_moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Opens a web page; if no app can view the URL, the exception is swallowed and
                    // the tap has no effect.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=sample_developer")));
                } catch (ActivityNotFoundException ex) {
                }
            }
        });
        btn_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Same pattern as the more-apps card: view the URL, and ignore the case where
                    // no app can open it.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://privacy-policy.example/p/blog-page.html")));
                } catch (ActivityNotFoundException ex) {
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad is released before super.onDestroy so its resources do not outlive the activity.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        isCanceled = true;
    }

    // Records an ad click under Ads_Submit/<date>/<timestamp>
    public  void Ads_Submit()
    {
        // The value is taken as it stands from a static field of GoogleSignInActivity at the
        // moment of the click.
        String email = GoogleSignInActivity.show_email;

        Date currentTime = Calendar.getInstance().getTime();
        // The pattern splits the date into year, month and day path segments in the device's
        // default time zone, so clicks group by day under Ads_Submit.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd/");
        // Milliseconds since the epoch form the last key segment; two clicks logged in the same
        // millisecond on the same day share a key and the later write replaces the earlier one.
        long unixTime = System.currentTimeMillis();
        String date = dateFormat.format(currentTime);
        mDatabase.child("Ads_Submit").child(date+"/"+String.valueOf(unixTime)).setValue(email);

    }
}
