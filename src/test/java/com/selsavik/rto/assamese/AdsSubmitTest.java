/*
 * Checks that Ads_Submit on the About, question bank and exam screens writes the signed-in email
 * into the stub database at Ads_Submit/yyyy/MM/dd under the click's time in milliseconds. The
 * exact millisecond can't be known, so each check brackets the call between two clock readings and
 * accepts the email under any key between them.
 */
package com.selsavik.rto.assamese;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** J6: what an ad click calls on each screen, Ads_Submit. */
@RunWith(RobolectricTestRunner.class)
public class AdsSubmitTest {

    private static final String EMAIL = "reader@example.com";

    /**
     * show_email is static and outlives a test, so it is cleared after each one to keep the email
     * from leaking into the next.
     */
    @After
    public void signOut() {
        GoogleSignInActivity.show_email = null;
    }

    @Test
    public void anAdClickOnEachScreenLogsTheEmailUnderTheDayAndTheMilliseconds() {
        GoogleSignInActivity.show_email = EMAIL;

        long before = System.currentTimeMillis();
        Screens.open(About.class, null).Ads_Submit();
        assertLogged(before);

        before = System.currentTimeMillis();
        Screens.open(Question_Bank.class, "List/Question_Bank").Ads_Submit();
        assertLogged(before);

        before = System.currentTimeMillis();
        Screens.open(Exam.class, "List/Exam").Ads_Submit();
        assertLogged(before);
    }

    /** Asserts a record of EMAIL at Ads_Submit/yyyy/MM/dd/<milliseconds since before>. */
    private static void assertLogged(long before) {
        long after = System.currentTimeMillis();
        final Map<?, ?>[] day = new Map<?, ?>[1];
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(after));
        FirebaseDatabase.getInstance().getReference("Ads_Submit/" + date).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                day[0] = snapshot.getValue(Map.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The stub posts snapshots to the main looper, so day[0] stays null until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        boolean logged = false;
        // Example: before 1000 and after 1003 try keys 1000 to 1003, and EMAIL under any one of
        // them passes.
        for (long millis = before; millis <= after; millis++) {
            logged |= day[0] != null && EMAIL.equals(day[0].get(String.valueOf(millis)));
        }
        assertTrue("no record of the click under Ads_Submit/" + date, logged);
    }
}
