/*
 * Tests of the background download screen against a local StubServer that serves files from
 * stubs/server-data. Before each test the server starts on a free port and the static
 * AutoCutBg_MyApp.BASE_URL is pointed at it, and after each test the server stops. The tests
 * follow the grid as it loads, a tile opening the detail pane, the download into the app's files
 * folder and Apply, either starting the editor or returning the path to it. They also check that
 * an unreachable server, a 404 and having no network each show the status page's error state.
 */
package com.torveno.removebackground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.torveno.removebackground.autocut_more_bg.MoreBGActivity;
import com.torveno.removebackground.autocut_new_flow_bg.SetBGActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.regex.Pattern;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreBackgroundsTest {

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and getPort reports the one actually bound.
        server = new StubServer(new File("stubs/server-data"), 0);
        server.start();
        // BASE_URL is static and shared, so it must be set before each activity is built. Tests
        // that change it are put right again by the next setUp.
        AutoCutBg_MyApp.BASE_URL = "http://localhost:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The grid loads from the server, the detail pane downloads name_id.jpg, Apply opens the editor with it. */
    @Test
    public void loadsDownloadsAndAppliesABackground() throws Exception {
        // visible() attaches the window so the grid's rows get laid out and can be reached as
        // children.
        MoreBGActivity activity = Robolectric.buildActivity(MoreBGActivity.class).setup().visible().get();
        RecyclerView grid = loadedGrid(activity);
        // The stub data gives three backgrounds, shown in two columns.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // A tile not yet downloaded shows its Download button, and its Apply text is hidden.
        View tile = TestSupport.child(grid, 0);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.btnDownload).getVisibility());
        assertEquals(View.GONE, tile.findViewById(R.id.txtApply).getVisibility());
        String name = ((TextView) tile.findViewById(R.id.txtName)).getText().toString();

        // A thumbnail tap opens the detail pane rl2 labelled Download. Tapping rlApply starts the
        // download, and the label turns to Apply when it has finished.
        tile.findViewById(R.id.thumbnail_image).performClick();
        View pane = activity.findViewById(R.id.rl2);
        assertEquals(View.VISIBLE, pane.getVisibility());
        TextView label = pane.findViewById(R.id.btnApply);
        assertEquals("Download", label.getText().toString());
        pane.findViewById(R.id.rlApply).performClick();
        TestSupport.waitUntil(() -> "Apply".equals(label.getText().toString()));
        // Exactly one .jpg must exist, named name_digits.jpg. Pattern.quote makes the background
        // name match literally, and its bytes must equal the served bg/name.jpg.
        File saved = onlyJpg(activity.getFilesDir());
        assertTrue(saved.getName(), saved.getName().matches(Pattern.quote(name) + "_\\d+\\.jpg"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/bg/" + name + ".jpg").toPath()), Files.readAllBytes(saved.toPath()));

        // The same control, now labelled Apply, starts SetBGActivity with the saved file's path in
        // the "imageURL" extra.
        pane.findViewById(R.id.rlApply).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetBGActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(saved.getPath(), editor.getStringExtra("imageURL"));

        // Back first closes the pane without finishing. The tile is fetched again, and once
        // downloaded it shows Apply, which starts the editor straight from the grid. A second Back
        // finishes the screen.
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(View.GONE, pane.getVisibility());
        tile = TestSupport.child(grid, 0);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.txtApply).getVisibility());
        tile.findViewById(R.id.rlApply).performClick();
        assertEquals(saved.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("imageURL"));
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Opened from the editor, a tile's Download then Apply finishes with RESULT_OK and the file's path. */
    @Test
    public void fromTheEditorApplyReturnsThePath() throws Exception {
        // With isFromSet true, tapping rlApply on the not yet downloaded tile 1 opens the pane and
        // downloads. Apply then finishes with RESULT_OK and the path in "result" instead of
        // starting an activity.
        Intent intent = new Intent(context, MoreBGActivity.class).putExtra("isFromSet", true);
        MoreBGActivity activity = Robolectric.buildActivity(MoreBGActivity.class, intent).setup().visible().get();
        RecyclerView grid = loadedGrid(activity);

        TestSupport.child(grid, 1).findViewById(R.id.rlApply).performClick();
        View pane = activity.findViewById(R.id.rl2);
        assertEquals(View.VISIBLE, pane.getVisibility());
        TextView label = pane.findViewById(R.id.btnApply);
        TestSupport.waitUntil(() -> "Apply".equals(label.getText().toString()));
        File saved = onlyJpg(activity.getFilesDir());

        pane.findViewById(R.id.rlApply).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(saved.getPath(), shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** No server listening, a 404 answer, and no network each show the "error" state instead of the grid. */
    @Test
    public void failuresShowTheErrorState() throws Exception {
        int deadPort;
        // Binds port 0 to learn a free port and closes it at once, so nothing listens there and
        // the connection is refused. The second URL asks the live server for a path under
        // missing/.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        String[] failingUrls = {"http://localhost:" + deadPort + "/", AutoCutBg_MyApp.BASE_URL + "missing/"};
        for (String url : failingUrls) {
            AutoCutBg_MyApp.BASE_URL = url;
            MoreBGActivity activity = Robolectric.buildActivity(MoreBGActivity.class).setup().get();
            ViewGroup page = activity.findViewById(R.id.status_page);
            RecyclerView grid = activity.findViewById(R.id.rv_morebg);
            TestSupport.waitUntil(() -> showsState(page));
            // On failure the grid never gets an adapter and stays INVISIBLE.
            assertNull(grid.getAdapter());
            assertEquals(View.INVISIBLE, grid.getVisibility());
        }

        // With no active network the error state is checked at once, without waiting, so it is
        // expected to show during setup.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MoreBGActivity offline = Robolectric.buildActivity(MoreBGActivity.class).setup().get();
        assertTrue(showsState((ViewGroup) offline.findViewById(R.id.status_page)));
    }

    /** The grid once loaded; found through its StateView, as its adapter renumbers its id on the first layout. */
    private static RecyclerView loadedGrid(MoreBGActivity activity) throws Exception {
        ViewGroup page = activity.findViewById(R.id.status_page);
        // Scans the status page's children by index with no upper bound and takes the first
        // RecyclerView. It then waits for the adapter to be set, which marks a finished load.
        for (int i = 0; ; i++) {
            if (page.getChildAt(i) instanceof RecyclerView) {
                RecyclerView grid = (RecyclerView) page.getChildAt(i);
                TestSupport.waitUntil(() -> grid.getAdapter() != null);
                return grid;
            }
        }
    }

    private static File onlyJpg(File dir) {
        // Lists only names ending in .jpg and expects exactly one.
        File[] files = dir.listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, files.length);
        return files[0];
    }

    /** True when the StateView shows a named state (its message), not the spinner or the grid. */
    private static boolean showsState(ViewGroup page) {
        for (int i = 0; i < page.getChildCount(); i++) {
            // Any visible TextView child counts as a state message.
            if (page.getChildAt(i) instanceof TextView && page.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
