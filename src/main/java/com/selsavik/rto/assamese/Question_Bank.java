/*
 * Lists every question or traffic sign stored under the database path passed in the intent extra
 * "key". The path picks the screen title, and a value listener clears and rebuilds the adapter's
 * list from each snapshot. The adapter is attached to the ListView, so each rebuild shows on
 * screen. A progress dialog covers the first load, an interstitial ad is shown as soon as it
 * loads, and an ad click writes a record through Ads_Submit. onDestroy destroys the ad and removes
 * the listener.
 */
package com.selsavik.rto.assamese;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Question_Bank extends AppCompatActivity {

    /**
     * ListView that shows one row per question through myAdapter.
     */
    private ListView lv;
    private DatabaseReference mDatabaseRef;
    private List<ModelClass> imgList;
    /**
     * Database path from the intent extra; it picks both the title and the reference the rows are
     * read from.
     */
    private String value;
    private TextView textView;
    private MyAdapter myAdapter;
    private ProgressDialog progressDialog;
    private boolean isCanceled = false;
    private InterstitialAd interstitialAd;
    private DatabaseReference mDatabase;
    /**
     * Kept so onDestroy can remove exactly this listener from mDatabaseRef.
     */
    private ValueEventListener questionsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        mDatabase = FirebaseDatabase.getInstance().getReference();

        // Same ad wiring as the other screens: show as soon as loaded, log a click through
        // Ads_Submit.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.ads_unit));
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
        interstitialAd.loadAd();

        imgList = new ArrayList<>();

        lv = findViewById(R.id.listView_1);

        /*
         * Tittle Name Show Using Bundle
         * */
        textView = findViewById(R.id.tittle_1);

        /*
         * Tittle Name Show Using Bundle
         * */
        Bundle extras = getIntent().getExtras();
        // Keys are tested for "List/Question_Bank" first, then "List/Traffic_Signs"; a key
        // containing neither leaves the layout's title text.
        if (extras != null) {
            value = extras.getString("key");
            if (value.contains("List/Question_Bank")) {
                textView.setText("Question Bank");
            }
            else if (value.contains("List/Traffic_Signs")) {
                textView.setText("Traffic Signs");
            }
        }


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        // Shown before the listener is attached and closed by the first onDataChange or
        // onCancelled.
        progressDialog.show();


        /*
         * Loading and Show in Listview
         * */
        mDatabaseRef = FirebaseDatabase.getInstance().getReference(value);

        // Building this adapter also repoints the static MyAdapter.listitem at imgList, replacing
        // the list any earlier screen put there.
        myAdapter = new MyAdapter(Question_Bank.this, R.layout.custom_listview, imgList);
        // With the adapter attached, its add and clear notify the ListView by default, so the rows
        // refresh without an explicit notifyDataSetChanged call.
        lv.setAdapter(myAdapter);
        // Until onDestroy removes this listener, each change under the path clears the list and
        // rebuilds it from the snapshot.
        questionsListener = mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                progressDialog.dismiss();
                // Clearing first keeps a repeated snapshot from doubling the list; a path with 20
                // children shows 20 rows after every change, not 40.
                myAdapter.clear();
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    // Each child node is mapped onto ModelClass by matching its fields.
                    ModelClass imgl = postSnapshot.getValue(ModelClass.class);
                    myAdapter.add(imgl);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read the dialog closes and the list keeps whatever rows it
                // already had.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad and the questions listener are released before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        mDatabaseRef.removeEventListener(questionsListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        isCanceled = true;
    }

    // Records an ad click under Ads_Submit/<date>/<timestamp>
    public void Ads_Submit() {
        // The sign-in email is taken from a static field of GoogleSignInActivity at the moment of
        // the click.
        String email = GoogleSignInActivity.show_email;

        Date currentTime = Calendar.getInstance().getTime();
        // Splits the date into year, month and day segments in the device's default time zone, so
        // clicks group by day under Ads_Submit.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd/");
        long unixTime = System.currentTimeMillis();
        String date = dateFormat.format(currentTime);
        // Milliseconds since the epoch form the last key segment; two clicks in the same
        // millisecond on the same day share a key and the later write replaces the earlier one.
        mDatabase.child("Ads_Submit").child(date + "/" + String.valueOf(unixTime)).setValue(email);

    }

}
