/*
 * Robolectric tests of the About screen: its texts, the URIs that rate, more apps and privacy
 * view, the chooser that contact starts around a mailto intent, and the share intent. Two cases
 * turn on checkActivities, so only intents that some activity resolves may start, to cover a
 * device without a store app or without the share target.
 */
package com.selsavik.rto.assamese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J5: About. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheManifestVersion() {
        About about = Screens.open(About.class, null);
        assertEquals("About Us", Screens.text(about, R.id.tittle_1));
        assertEquals("Version 1.0", Screens.text(about, R.id.show_version));
    }

    @Test
    public void rateContactMoreAppsAndPrivacyStartTheirLinks() {
        About about = Screens.open(About.class, null);
        assertEquals("market://details?id=com.selsavik.rto.assamese", view(about, R.id.btn_rate));
        assertEquals("https://play.google.com/store/apps/developer?id=sample_developer", view(about, R.id.btn_moreapp));
        assertEquals("https://privacy-policy.example/p/blog-page.html", view(about, R.id.btn_privacy));

        about.findViewById(R.id.btn_contact).performClick();
        // The contact tap starts a chooser, not the email intent itself, so the mailto intent is
        // read from its EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("contact@app.example", email.getData().getSchemeSpecificPart());

        // No app store: the rate tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Nothing resolves the market URI now, so starting it would fail; a null next intent shows
        // that About handles this without starting anything.
        about.findViewById(R.id.btn_rate).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void shareGoesToWhatsAppElseToAChooser() {
        About about = Screens.open(About.class, null);
        about.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The targeted send intent is not followed by a chooser as well.
        assertNull(shadowOf(about).getNextStartedActivity());

        // No WhatsApp: only the chooser resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo chooserApp = new ResolveInfo();
        chooserApp.activityInfo = new ActivityInfo();
        chooserApp.activityInfo.packageName = "android";
        chooserApp.activityInfo.name = "ChooserActivity";
        // Only ACTION_CHOOSER resolves now, so the targeted send fails and the screen must fall
        // back to a chooser.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooserApp);
        about.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent fallback = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, fallback.getAction());
        // The fallback names no package, so any app offered by the chooser can take it.
        assertNull(fallback.getPackage());
    }

    /**
     * Clicks the button, asserts that the next started intent is ACTION_VIEW and returns its data
     * URI; each call takes that intent off the queue.
     */
    private static String view(About about, int button) {
        about.findViewById(button).performClick();
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }
}
