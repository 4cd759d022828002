/*
 * Robolectric tests of Question_Bank under its two keys: one list row per child of the path in the
 * sample data, each field in its row, the picture shown only where the child has img, and the
 * title set by the key. The last test checks that a destroyed screen stops following the database.
 */
package com.selsavik.rto.assamese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;

/** J2 and J3: the question bank and the traffic signs, both on Question_Bank. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    @Test
    public void theQuestionBankListsEveryChildOfItsPath() throws Exception {
        Question_Bank screen = Screens.open(Question_Bank.class, "List/Question_Bank");
        assertEquals("Question Bank", Screens.text(screen, R.id.tittle_1));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

        ListView list = (ListView) screen.findViewById(R.id.listView_1);
        JsonObject data = Screens.data("List/Question_Bank");
        // Rows are matched to children by position in the file's key order; the stub's getChildren
        // sorts keys, so they agree only while the sample keys already come in that order.
        assertEquals(data.size(), list.getAdapter().getCount());
        int position = 0;
        for (String key : data.keySet()) {
            JsonObject question = data.getAsJsonObject(key);
            View row = list.getAdapter().getView(position++, null, list);
            assertEquals(question.get("qq").getAsString(), text(row, R.id.text_Q2));
            assertEquals(question.get("aa").getAsString(), text(row, R.id.text_A2));
            assertEquals(question.get("bb").getAsString(), text(row, R.id.text_B2));
            assertEquals(question.get("cc").getAsString(), text(row, R.id.text_C2));
            assertEquals(question.get("ans").getAsString(), text(row, R.id.text_ANS2));
            // Only the presence of img is checked, not its value.
            assertEquals(question.has("img") ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.image_view2).getVisibility());
        }
    }

    @Test
    public void trafficSignsTakeTheirTitleAndPath() throws Exception {
        Question_Bank screen = Screens.open(Question_Bank.class, "List/Traffic_Signs");
        assertEquals("Traffic Signs", Screens.text(screen, R.id.tittle_1));
        ListView list = (ListView) screen.findViewById(R.id.listView_1);
        assertEquals(Screens.data("List/Traffic_Signs").size(), list.getAdapter().getCount());
    }

    @Test
    public void aClosedScreenNoLongerFollowsItsPath() {
        // start keeps the controller, so the screen can be taken through pause, stop and destroy.
        ActivityController<Question_Bank> controller = Screens.start(Question_Bank.class, "List/Traffic_Signs");
        ListView list = (ListView) controller.get().findViewById(R.id.listView_1);
        int shown = list.getAdapter().getCount();
        controller.pause().stop().destroy();

        DatabaseReference added = FirebaseDatabase.getInstance().getReference("List/Traffic_Signs/added");
        // The write makes the stub post a fresh snapshot to each listener at, above or below the
        // path; one still registered would grow the list by one.
        added.setValue(new ModelClass());
        try {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown, list.getAdapter().getCount());
        } finally {
            added.setValue(null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
