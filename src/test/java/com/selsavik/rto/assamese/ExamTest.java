/*
 * Robolectric tests of the exam screen over the List/Exam sample data: the one-second wait before
 * a question shows, the colours and answer after a pick, the rule that Next needs a pick, pictures
 * hidden for URLs with empty.webp, and a path with no questions. Questions come at random, so
 * shown() finds the displayed one by its text, not by position.
 */
package com.selsavik.rto.assamese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J4: the exam. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private Exam exam;
    private JsonObject data;
    private RadioButton a, b, c;

    private void openExam() throws Exception {
        data = Screens.data("List/Exam");
        exam = Screens.open(Exam.class, "List/Exam");
        a = (RadioButton) exam.findViewById(R.id.text_A3);
        b = (RadioButton) exam.findViewById(R.id.text_B3);
        c = (RadioButton) exam.findViewById(R.id.text_C3);
    }

    @Test
    public void aQuestionOfThePathShowsOneSecondAfterTheData() throws Exception {
        openExam();
        assertEquals("Exam", Screens.text(exam, R.id.tittle_1));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        View layout = exam.findViewById(R.id.exam_layout);
        // The dialog is already closed once the data has come, yet the layout stays hidden until a
        // second has passed.
        assertEquals(View.GONE, layout.getVisibility());

        idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, layout.getVisibility());
        JsonObject question = shown();
        assertEquals(question.get("aa").getAsString(), a.getText().toString());
        assertEquals(question.get("bb").getAsString(), b.getText().toString());
        assertEquals(question.get("cc").getAsString(), c.getText().toString());
    }

    @Test
    public void pickingAnOptionShowsTheAnswerTheRightOptionBlueAndTheOthersRed() throws Exception {
        openExam();
        idle(Duration.ofSeconds(1));
        JsonObject question = shown();
        a.performClick();

        String answer = question.get("ans").getAsString();
        assertEquals(answer, Screens.text(exam, R.id.text_ANS3));
        // Blue is expected where the answer text contains the option's letter; with an answer
        // holding B, A and C must be red and B blue.
        assertEquals(answer.contains("A") ? Color.BLUE : Color.RED, a.getCurrentTextColor());
        assertEquals(answer.contains("B") ? Color.BLUE : Color.RED, b.getCurrentTextColor());
        assertEquals(answer.contains("C") ? Color.BLUE : Color.RED, c.getCurrentTextColor());
    }

    @Test
    public void nextWantsAPickThenClearsTheAnswerAndShowsAQuestionInBlack() throws Exception {
        openExam();
        idle(Duration.ofSeconds(1));
        String question = Screens.text(exam, R.id.text_Q3);
        exam.findViewById(R.id.btn_next).performClick();
        // With nothing checked, Next shows this toast and keeps the question.
        assertEquals("শুদ্ধ উত্তৰ বাছি উলিওৱা", ShadowToast.getTextOfLatestToast());
        assertEquals(question, Screens.text(exam, R.id.text_Q3));

        b.performClick();
        exam.findViewById(R.id.btn_next).performClick();
        // A tenth of a second suffices for the next question, and shown() fails if the new text
        // matches no question of the data.
        idle(Duration.ofMillis(100));
        assertEquals("", Screens.text(exam, R.id.text_ANS3));
        shown();
        for (RadioButton option : new RadioButton[] {a, b, c}) {
            assertFalse(option.isChecked());
            assertEquals(Color.BLACK, option.getCurrentTextColor());
        }
    }

    @Test
    public void aPictureUrlWithEmptyWebpHidesThePicture() throws Exception {
        openExam();
        idle(Duration.ofSeconds(1));
        boolean hidden = false, pictured = false;
        // The questions come at random: go on until both kinds have come up.
        for (int turn = 0; turn < 60 && !(hidden && pictured); turn++) {
            a.performClick();
            exam.findViewById(R.id.btn_next).performClick();
            // The rule is checked right after Next and again a second later, so it must hold both
            // before and after the delayed work.
            boolean empty = assertPictureRule();
            idle(Duration.ofSeconds(1));
            assertPictureRule();
            hidden |= empty;
            pictured |= !empty;
        }
        assertTrue(hidden && pictured);
    }

    /** Asserts that the picture shows unless its URL has empty.webp, and says whether it has. */
    private boolean assertPictureRule() throws Exception {
        boolean empty = shown().get("img").getAsString().contains("empty.webp");
        assertEquals(empty ? View.GONE : View.VISIBLE, exam.findViewById(R.id.image_view3).getVisibility());
        return empty;
    }

    @Test
    public void aPathWithNoQuestionsLeavesTheExamHidden() {
        // This path must still close the dialog yet leave the layout hidden once the second has
        // passed.
        Exam empty = Screens.open(Exam.class, "List/Exam/none");
        idle(Duration.ofSeconds(1));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, empty.findViewById(R.id.exam_layout).getVisibility());
    }

    /** The question of the data that the screen shows now. */
    private JsonObject shown() {
        // Scans the questions in the file's key order; two with the same text would give the
        // first.
        for (String key : data.keySet()) {
            if (data.getAsJsonObject(key).get("qq").getAsString().equals(Screens.text(exam, R.id.text_Q3))) {
                return data.getAsJsonObject(key);
            }
        }
        throw new AssertionError("no question of List/Exam is shown");
    }

    /**
     * idleFor moves the main looper's clock on by the duration and runs what falls due, so no real
     * time is waited.
     */
    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
