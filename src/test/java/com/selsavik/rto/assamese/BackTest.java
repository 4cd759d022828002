/*
 * Opens the question bank, exam and About screens, presses back on each and asserts that it is
 * finishing, naming the screen's class if not.
 */
package com.selsavik.rto.assamese;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: back closes each screen. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void backClosesEachScreen() {
        Activity[] screens = {
                Screens.open(Question_Bank.class, "List/Question_Bank"),
                Screens.open(Exam.class, "List/Exam"),
                Screens.open(About.class, null),
        };
        for (Activity screen : screens) {
            screen.onBackPressed();
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
