package com.selsavik.rto.assamese;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Opens a screen as the menu does, and reads the sample data that the screens show. */
final class Screens {

    private Screens() {
    }

    /** Starts the screen with the "key" extra, as MainActivity does, and lets its data arrive. */
    static <T extends Activity> T open(Class<T> screen, String key) {
        return start(screen, key).get();
    }

    /** As open, but hands back the controller that can take the screen on through its life. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra("key", key);
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The node at path in stubs/database.json, the data that the screens load. */
    static JsonObject data(String path) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/database.json"), StandardCharsets.UTF_8)) {
            JsonElement node = JsonParser.parseReader(reader);
            for (String segment : path.split("/")) {
                node = node.getAsJsonObject().get(segment);
            }
            return node.getAsJsonObject();
        }
    }
}
