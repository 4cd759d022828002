/*
 * Checks that the manifest's launcher intent targets MainActivity and that each menu button starts
 * its screen with the right key extra, About with none.
 */
package com.selsavik.rto.assamese;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the launcher's menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theLauncherMenuStartsEachScreenWithItsKey() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage reads the launcher activity from the manifest, so this fails
        // if another activity takes that role.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Activity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertStarts(menu, R.id.btn_question_bank, Question_Bank.class, "List/Question_Bank");
        assertStarts(menu, R.id.btn_traffic_signs, Question_Bank.class, "List/Traffic_Signs");
        assertStarts(menu, R.id.btn_exam, Exam.class, "List/Exam");
        assertStarts(menu, R.id.btn_about, About.class, null);
    }

    private static void assertStarts(Activity menu, int entry, Class<?> screen, String key) {
        menu.findViewById(entry).performClick();
        // The oldest started intent is taken off Robolectric's queue, so each click is checked
        // against its own intent in call order.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(key, started.getStringExtra("key"));
    }
}
