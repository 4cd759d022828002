/*
 * Runs a random-question quiz over the database path passed in the intent extra "key". A value
 * listener fills the question list through MyAdapter, and for each loaded item Start schedules,
 * one second later, a random question to be shown and the exam layout to be revealed. Picking an
 * option shows the stored answer and colours the options through Select; Next requires a checked
 * option, clears it and picks another random question. Change_Question, Reload, Select and the
 * radio listener all share questionIndex and the static MyAdapter.listitem, which is the same list
 * object the adapter fills. onDestroy removes the database listener and destroys the ad.
 */
package com.selsavik.rto.assamese;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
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
import java.util.Random;

public class Exam extends AppCompatActivity {
    private DatabaseReference mDatabaseRef;
    /**
     * Backing list handed to MyAdapter; its constructor stores this same object in
     * MyAdapter.listitem, so questions added through the adapter are what Change_Question reads.
     */
    private List<ModelClass> imgList;
    /**
     * Database path from the intent extra; it selects both the title and the reference the
     * questions are read from.
     */
    private String value;
    private TextView textView;
    private MyAdapter myAdapter;
    private ProgressDialog progressDialog;
    private ImageLoader mImageLoader;
    private String Get_Value = "";
    private boolean isCanceled = false;
    private InterstitialAd interstitialAd;
    private DatabaseReference mDatabase;
    /**
     * Kept so onDestroy can remove exactly this listener from mDatabaseRef.
     */
    private ValueEventListener questionsListener;

    Button btn_next;
    TextView Q, ANS;
    RadioButton A, B, C;
    RadioGroup radioGroup;
    NetworkImageView imageView;

    int number1 = 0;
    /**
     * Position in MyAdapter.listitem of the question on screen; only Change_Question assigns it,
     * and every other reader uses whatever it holds at that moment.
     */
    int questionIndex;

    int counter = 0;

    int show =0;

    int count;

    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);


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

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        // Stays up until the first onDataChange or onCancelled dismisses it.
        progressDialog.show();


        imgList = new ArrayList<>();

        /*
         * Tittle Name Show Using Bundle
         * */
        textView = findViewById(R.id.tittle_1);


        /*
         * Random question count, from 5 to 14
         * */
        show = new Random().nextInt(10) + 5;

        // Shared image loader, also used by Reload, so both image requests go through the same
        // queue.
        mImageLoader = CustomVolleyRequestQueue.getInstance(this).getImageLoader();

        /*
         * Tittle Name Show Using Bundle
         * */
        Bundle extras = getIntent().getExtras();
        // The title becomes "Exam" only when the key contains "List/Exam"; for any other key the
        // layout's title text stays.
        if (extras != null) {
            value = extras.getString("key");
            if (value.contains("List/Exam")) {
                textView.setText("Exam");
            }
        }


        /*
         * Loading questions into the adapter
         * */
        mDatabaseRef = FirebaseDatabase.getInstance().getReference(value);

        // This adapter is never attached to a view here; it serves to make MyAdapter.listitem
        // point at imgList, and its clear and add below change that same list.
        myAdapter = new MyAdapter(Exam.this, R.layout.custom_listview, imgList);

        // Until onDestroy removes this listener, every change under the path clears and refills
        // the list.
        questionsListener = mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Dismissed on every change; later calls find it already closed.
                progressDialog.dismiss();
                // Clearing first keeps repeated snapshots from appending duplicates to the shared
                // list.
                myAdapter.clear();
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    ModelClass imgl = postSnapshot.getValue(ModelClass.class);
                    myAdapter.add(imgl);
                   // Start runs once per child, so a path with 30 questions schedules 30 delayed
                   // Change_Question calls about one second later; each picks its own random
                   // index, and the last one to run decides the question on screen.
                   Start();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read no Start is scheduled, so no question is shown by this
                // listener.
                progressDialog.dismiss();
            }
        });



        btn_next = findViewById(R.id.btn_next);
        imageView = findViewById(R.id.image_view3);
        Q = findViewById(R.id.text_Q3);
        ANS = findViewById(R.id.text_ANS3);
        A = findViewById(R.id.text_A3);
        B = findViewById(R.id.text_B3);
        C = findViewById(R.id.text_C3);
        radioGroup = findViewById(R.id.radio_group);



        // Picking any option reveals the stored answer and colours the options for the current
        // question (questionIndex).
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // clearCheck in the Next handler fires this listener with checkedId -1, which
                // matches no branch, so nothing is revealed for the new question.
                if(checkedId == R.id.text_A3)
                {
                    ANS.setText(""+MyAdapter.listitem.get(questionIndex).getAns());

                    Select();
                }
                else if(checkedId == R.id.text_B3)
                {
                    ANS.setText(""+MyAdapter.listitem.get(questionIndex).getAns());

                    Select();
                }
                else if(checkedId == R.id.text_C3)
                {
                    ANS.setText(""+MyAdapter.listitem.get(questionIndex).getAns());

                    Select();
                }
            }
        });


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // Next is refused with a toast until one of the three options is checked.
                if (!A.isChecked() && !B.isChecked() && !C.isChecked()) {
                    Toast.makeText(getApplicationContext(), "শুদ্ধ উত্তৰ বাছি উলিওৱা", Toast.LENGTH_SHORT).show();
                } else {


                    // ANS is cleared now and again 100 ms later, so any text set on it in that
                    // short window is wiped as well.
                    final Handler handler =new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ANS.setText("");
                        }
                    }, 100);
                    ANS.setText("");
                    // Unchecking here, before Change_Question, returns Next to its toast-guarded
                    // state for the new question.
                    radioGroup.clearCheck();
                    Change_Question();

                    show--;
                }
            }

        });
    }

    /**
     * Each call posts its own runnable on a Handler bound to the calling thread's looper; a call
     * made from the database listener runs its body about 1000 ms later.
     */
    private void Start()
    {
        final Handler handler =new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Change_Question();

                LinearLayout linearLayout = findViewById(R.id.exam_layout);
                linearLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    public void Change_Question() {

        // A new Random is built on every call.
        Random random = new Random();
        // Uniform index in [0, size); for example, with 40 questions it is 0 to 39. Nothing tracks
        // earlier picks, so a question can come up again. An empty list makes nextInt throw
        // IllegalArgumentException.
        // The listener, Select and Reload read the choice from questionIndex.
        questionIndex = random.nextInt(MyAdapter.listitem.size());

        // An image URL containing "empty.webp" marks a question without a picture, so the image
        // view is hidden for it.
        if(!MyAdapter.listitem.get(questionIndex).getImg().contains("empty.webp"))
        {
            imageView.setVisibility(View.VISIBLE);
            // The loader request shows the loading drawable both while fetching and on error, and
            // setImageUrl then binds the view to the same URL through the same loader.
            mImageLoader.get(MyAdapter.listitem.get(questionIndex).getImg(), ImageLoader.getImageListener(imageView, R.drawable.loading, R.drawable.loading));
            imageView.setImageUrl(MyAdapter.listitem.get(questionIndex).getImg(), mImageLoader);

        }
        else
        {
            imageView.setVisibility(View.GONE);
        }


        Q.setText("" + MyAdapter.listitem.get(questionIndex).getQq());
        A.setText("" + MyAdapter.listitem.get(questionIndex).getAa());
        B.setText("" + MyAdapter.listitem.get(questionIndex).getBb());
        C.setText("" + MyAdapter.listitem.get(questionIndex).getCc());

        // Resets colours that Select may have applied to the previous question.
        A.setTextColor(Color.BLACK);
        B.setTextColor(Color.BLACK);
        C.setTextColor(Color.BLACK);

        // The font is read from the assets file font.ttf on every question change and applied to
        // the question, the three options and the answer.
        Typeface face = Typeface.createFromAsset(getAssets(), "font.ttf");

        Q.setTypeface(face);
        A.setTypeface(face);
        B.setTypeface(face);
        C.setTypeface(face);
        ANS.setTypeface(face);

        // A second image pass one second later.
        Reload();
    }
    /**
     * One second later, reapplies the image for whatever questionIndex holds at that moment, which
     * may be a newer question.
     */
    public void Reload() {
        final Handler handler =new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Same marker rule as Change_Question: "empty.webp" hides the image view.
                if(!MyAdapter.listitem.get(questionIndex).getImg().contains("empty.webp"))
                {
                    imageView.setVisibility(View.VISIBLE);
                    mImageLoader.get(MyAdapter.listitem.get(questionIndex).getImg(), ImageLoader.getImageListener(imageView, R.drawable.loading, R.drawable.loading));
                    imageView.setImageUrl(MyAdapter.listitem.get(questionIndex).getImg(), mImageLoader);

                }
                else
                {
                    imageView.setVisibility(View.GONE);
                }
            }
        }, 1000);

    }

    // Marks the correct option blue and the others red
    public void Select()
    {
        // The answer text is tested for "A", then "B", then "C", and the first letter found wins;
        // for an answer "B" option B turns blue and A and C red. An answer containing none of them
        // leaves the colours black.
        if (MyAdapter.listitem.get(questionIndex).getAns().contains("A")) {
            A.setTextColor(Color.BLUE);
            B.setTextColor(Color.RED);
            C.setTextColor(Color.RED);
        } else if (MyAdapter.listitem.get(questionIndex).getAns().contains("B")) {
            A.setTextColor(Color.RED);
            B.setTextColor(Color.BLUE);
            C.setTextColor(Color.RED);
        } else if (MyAdapter.listitem.get(questionIndex).getAns().contains("C")) {
            A.setTextColor(Color.RED);
            B.setTextColor(Color.RED);
            C.setTextColor(Color.BLUE);
        }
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
    public  void Ads_Submit()
    {
        // Same logging as About: the sign-in email goes under a year/month/day path keyed by
        // milliseconds since the epoch.
        String email = GoogleSignInActivity.show_email;

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd/");
        long unixTime = System.currentTimeMillis();
        String date = dateFormat.format(currentTime);
        // Two clicks in the same millisecond on the same day share a key, and the later write
        // replaces the earlier one.
        mDatabase.child("Ads_Submit").child(date+"/"+String.valueOf(unixTime)).setValue(email);

    }
}
