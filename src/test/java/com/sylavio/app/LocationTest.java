/*
 * Starts LocationTestActivity after planting a signing certificate on the app's package. It then
 * checks that the location library received the package name as its app id and holds no started
 * notes. Last it checks that NewWebActivity's page shows "网页" as its first view.
 */
package com.sylavio.app;

import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hdgq.locationlib.LocationOpenApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationTest extends AppTest {
    @Test
    public void reportingInitsStartsAndStopsAndTheWebPageShows() {
        // An installed app always carries its signing certificate, which the screen hashes (sHA1).
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The certificate is set before the screen starts, because the screen reads it while being
        // created.
        shadowOf(pm).getInternalMutablePackageInfo("com.sylavio.app").signatures =
                new Signature[]{new Signature("3082010a0282010100c0ffee")};
        start(LocationTestActivity.class, new Intent());
        // Two seconds of looper time let the init, start and stop run through before the library's
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.sylavio.app", LocationOpenApi.getAppId());
        assertTrue(LocationOpenApi.getStartedNotes().isEmpty());

        NewWebActivity web = start(NewWebActivity.class, new Intent());
        // The page is the content frame's first child, and its own first child is the title text.
        FrameLayout page = (FrameLayout) ((FrameLayout) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("网页", ((TextView) page.getChildAt(0)).getText().toString());
    }
}
