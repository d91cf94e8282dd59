/*
 * Drives the vibe composer from the dashboard's create button and checks each outcome through the
 * backend. Every test opens CreateVibes with openComposer and fills it in. On success,
 * postAndReturnToDashboard taps post, waits for the success toast and checks the hand-off back to
 * the dashboard; latestVibe then reads the posted vibe back, and stored compares uploaded files
 * byte for byte under the temporary media directory made before each test. Failure paths (a 404
 * reply, a rejected token, an undecodable or unwritable video) instead expect a toast and a
 * composer that stays open.
 */
package com.fennovan.vibes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.dashboard.DashBoardActivity;
import com.fennovan.activity.fragment.VibeDetailActivity;
import com.fennovan.activity.vibes.CreateVibes;
import com.fennovan.preferences.Pref;
import com.google.gson.JsonObject;
import com.lassi.data.media.MiMedia;
import com.lassi.presentation.builder.LassiPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a vibe from the dashboard: text with a colour, a photo, a video; uploads land in the media store and show. */
public class CreateVibeTest extends AppTest {

    /**
     * Success toast text; postAndReturnToDashboard waits for it before checking navigation.
     */
    private static final String POSTED = "Vibe posted successfully";
    /**
     * Arbitrary content; only byte-for-byte equality with the stored upload matters.
     */
    private static final byte[] PHOTO = "photo bytes".getBytes(StandardCharsets.UTF_8);
    /**
     * Made fresh for each test, so files from one test cannot satisfy another test's stored check.
     */
    private File media;

    @Before
    public void mediaStore() throws Exception {
        // Runs before every test and publishes the new directory's path in the fennovan.media.dir
        // property; the tests expect uploads to appear beneath it.
        media = Files.createTempDirectory("media").toFile();
        System.setProperty("fennovan.media.dir", media.getPath());
    }

    private static CreateVibes openComposer() {
        // Starts from the dashboard rather than from CreateVibes, so the test also checks that the
        // create button launches the composer, then starts the composer with that exact intent.
        DashBoardActivity d = start(DashBoardActivity.class, intent(DashBoardActivity.class));
        d.findViewById(R.id.llCreateVibes).performClick();
        Intent next = nextStarted(d);
        assertEquals(CreateVibes.class.getName(), next.getComponent().getClassName());
        return start(CreateVibes.class, next);
    }

    private static JsonObject latestVibe(User u) {
        // Takes element 0 of the first page of show_vibes, so callers rely on the vibe just posted
        // being listed first.
        return service(u.token, "show_vibes", "page", "1").getAsJsonArray("result").get(0).getAsJsonObject();
    }

    private static void postAndReturnToDashboard(CreateVibes c) {
        c.findViewById(R.id.btnPost).performClick();
        waitForToast(POSTED);
        // The composer must both launch the dashboard and finish itself; a post that only showed
        // the toast would fail here.
        assertEquals(DashBoardActivity.class.getName(), nextStarted(c).getComponent().getClassName());
        assertTrue(c.isFinishing());
    }

    private byte[] stored(String key) throws Exception {
        // Resolves key against the media directory, e.g. "uploads/vibe/picture/x" becomes
        // media/uploads/vibe/picture/x; a missing file throws and fails the test.
        return Files.readAllBytes(new File(media, key).toPath());
    }

    @Test
    public void textVibeWithAColour() {
        User me = signedIn(newUser("Tess Text"));
        CreateVibes c = openComposer();
        View post = c.findViewById(R.id.btnPost);
        EditText text = c.findViewById(R.id.etPost);
        // The post button follows whether the text field is empty: disabled at start, enabled
        // after typing, disabled again once cleared, so the text is typed again before posting.
        assertFalse(post.isEnabled());
        text.setText("Sunny day");
        assertTrue(post.isEnabled());
        text.setText("");
        assertFalse(post.isEnabled());
        text.setText("Sunny day");

        c.findViewById(R.id.imgColors).performClick();
        // The dialog fragment can be found before its view exists, so the wait needs both the
        // fragment and its view to be non-null before the view is cast.
        waitFor(() -> c.getSupportFragmentManager().findFragmentByTag("MaterialColorPickerDialog") != null
                && c.getSupportFragmentManager().findFragmentByTag("MaterialColorPickerDialog").getView() != null);
        // The dialog's root view is itself the RecyclerView of colour swatches.
        RecyclerView colours = (RecyclerView) c.getSupportFragmentManager().findFragmentByTag("MaterialColorPickerDialog").getView();
        // Swatches are laid out asynchronously; waiting for more than two children guarantees that
        // index 2 exists.
        waitFor(() -> colours.getChildCount() > 2);
        colours.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.viewBackground).getVisibility());

        postAndReturnToDashboard(c);
        JsonObject vibe = latestVibe(me);
        assertEquals("Sunny day", vibe.get("content").getAsString());
        // The third swatch is expected to reach the server as this exact colour string.
        assertEquals("#E53935", vibe.get("background_color").getAsString());
    }

    @Test
    public void aPostAnsweredWithAnHttpErrorShowsIt() {
        signedIn(newUser("Hal Error"));
        CreateVibes c = openComposer();
        ((EditText) c.findViewById(R.id.etPost)).setText("Rainy day");
        // Points the API base URL at a path the server answers with 404, so the post fails and the
        // composer shows that status line as a toast.
        System.setProperty("fennovan.api.url", "http://127.0.0.1:" + server.port() + "/gone/");
        try {
            c.findViewById(R.id.btnPost).performClick();
            waitForToast("HTTP 404 Not Found");
        } finally {
            // Placed in finally so startServer runs even when the toast wait fails.
            startServer();
        }
        // An error leaves the composer open, unlike a successful post.
        assertFalse(c.isFinishing());
    }

    @Test
    public void photoVibeFromTheGallery() throws Exception {
        User me = signedIn(newUser("Gail Gallery"));
        CreateVibes c = openComposer();
        c.findViewById(R.id.rlGallery).performClick();
        Intent pick = nextStarted(c);
        // The gallery button asks for content with ACTION_GET_CONTENT; the test answers that very
        // intent with a content URI.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the photo bytes behind the URI, so reading the picked content yields PHOTO.
        shadowOf(c.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PHOTO));
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked image shows the preview, and the caption now goes into the image caption
        // field rather than etPost.
        assertEquals(View.VISIBLE, c.findViewById(R.id.imageSelected).getVisibility());
        ((EditText) c.findViewById(R.id.etImagePost)).setText("My photo");

        postAndReturnToDashboard(c);
        JsonObject vibe = latestVibe(me);
        assertEquals("My photo", vibe.get("content").getAsString());
        // A photo vibe is stored with isvideofile as the string "false" and an empty background
        // colour, unlike a text vibe.
        assertEquals("false", vibe.get("isvideofile").getAsString());
        assertEquals("", vibe.get("background_color").getAsString());
        // The server's picture field names the stored file under uploads/vibe/picture.
        assertArrayEquals(PHOTO, stored("uploads/vibe/picture/" + vibe.get("picture").getAsString()));
        VibeDetailActivity d = start(VibeDetailActivity.class, intent(VibeDetailActivity.class)
                .putExtra("vibeID", vibe.get("id").getAsString()).putExtra("userID", me.id));
        ImageView picture = d.findViewById(R.id.vibeImage);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        // A Robolectric bitmap reports -1 when it was not created from a resource id, so the view
        // holds a bitmap loaded from data rather than a resource drawable.
        assertEquals(-1, shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    @Test
    public void cameraPhotoRejectedByTheServerIsPostedAgainWithoutPickingIt() throws Exception {
        User me = signedIn(newUser("Cam Camera"));
        CreateVibes c = openComposer();
        c.findViewById(R.id.rlCamera).performClick();
        Intent shot = nextStarted(c);
        // The camera path launches ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT URI naming where the
        // photo should be written.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Acts as the camera: writes the photo into the activity's external pictures directory,
        // named after the URI's last segment.
        Files.write(new File(c.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), PHOTO);
        // Null data, because a capture result is found through the output URI, not the returned
        // intent.
        shadowOf(c).receiveResult(shot, Activity.RESULT_OK, null);
        ((EditText) c.findViewById(R.id.etImagePost)).setText("Selfie");

        // Destroys the session so the user's token is no longer accepted; the next post is then
        // refused with the generic error toast.
        call("v1/sessions", "email", "", "password", "", "method", "destroy", "user_id", me.id,
                "registration_id", "", "authentication_token", me.token);
        c.findViewById(R.id.btnPost).performClick();
        waitForToast(c.getString(R.string.something_went_wrong));
        // Even though the post failed, the photo upload already reached storage under its capture
        // file name.
        assertArrayEquals(PHOTO, stored("uploads/vibe/picture/" + output.getLastPathSegment()));

        assertFalse(c.isFinishing());
        // Signs in again with the user's email to get a fresh token for the checks and the second
        // post.
        me.token = call("v1/sessions", "email", me.email, "password", "secret1", "method", "create", "user_id", "",
                "registration_id", "", "authentication_token", "").getAsJsonObject("user_info").get("authentication_token").getAsString();
        // Confirms that the refused post created no vibe.
        assertEquals(0, service(me.token, "show_vibes", "page", "1").getAsJsonArray("result").size());

        // Hands the fresh token to the composer through preferences; posting again needs no new
        // pick, so the selected photo survived the failure.
        Pref.setValue(c, "pref_token", me.token);
        postAndReturnToDashboard(c);
        JsonObject vibe = latestVibe(me);
        assertEquals("Selfie", vibe.get("content").getAsString());
        // The second post reuses the capture file name as the picture.
        assertEquals(output.getLastPathSegment(), vibe.get("picture").getAsString());
    }

    @Test
    public void videoWhoseThumbnailCannotBeMadeIsRefused() throws Exception {
        signedIn(newUser("Una Undecodable"));
        CreateVibes c = openComposer();
        // This clip has metadata but no frame, so no thumbnail can be made: the composer shows the
        // error toast and keeps the preview hidden.
        videoPicked(c, clip(false));
        waitForToast(c.getString(R.string.something_went_wrong));
        assertEquals(View.GONE, c.findViewById(R.id.imageSelected).getVisibility());

        // Clears recorded toasts so the second wait cannot be satisfied by the first toast.
        ShadowToast.reset();
        File clip = clip(true);
        // The clip is written first, then external storage is pointed at a folder that was never
        // created; this decodable clip must be refused the same way.
        ShadowEnvironment.setExternalStorageDirectory(new File(media, "missing").toPath());
        videoPicked(c, clip);
        waitForToast(c.getString(R.string.something_went_wrong));
        assertEquals(View.GONE, c.findViewById(R.id.imageSelected).getVisibility());
    }

    /** A video file with its metadata; only a decodable one has a frame. */
    private static File clip(boolean decodable) throws Exception {
        // Uses the public movies directory of the shadowed external storage and creates it if
        // needed.
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        // nanoTime keeps file names apart, so metadata registered per path never mixes between two
        // clips in one test.
        File clip = new File(movies, "clip" + System.nanoTime() + ".mp4");
        Files.write(clip.toPath(), "video bytes".getBytes(StandardCharsets.UTF_8));
        String path = clip.getAbsolutePath();
        // Metadata is keyed by absolute path, so the retriever finds it only for this exact path:
        // a 64 by 64 clip lasting 2000 ms.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame sits at 1,000,000 microseconds, one second, the middle of the 2000 ms clip;
        // without it the clip has no frame for a thumbnail.
        if (decodable) ShadowMediaMetadataRetriever.addFrame(path, 1_000_000L, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        return clip;
    }

    /** The picker answers the composer with the video. */
    private static void videoPicked(CreateVibes c, File clip) {
        // Skips the real picker: answers whatever the video button started with a one-item
        // selected_media list.
        c.findViewById(R.id.rlVideo).performClick();
        shadowOf(c).receiveResult(nextStarted(c), Activity.RESULT_OK, new Intent().putExtra("selected_media",
                new ArrayList<>(Collections.singletonList(new MiMedia(clip.getAbsolutePath(), clip.getName())))));
    }

    @Test
    public void videoVibeThroughThePicker() throws Exception {
        User me = signedIn(newUser("Vic Video"));
        File clip = clip(true);
        byte[] video = Files.readAllBytes(clip.toPath());
        String path = clip.getAbsolutePath();

        CreateVibes c = openComposer();
        c.findViewById(R.id.rlVideo).performClick();
        Intent lassi = nextStarted(c);
        // Here the real picker activity runs on the composer's intent, so the clip must be found
        // among its entries.
        LassiPickerActivity picker = Robolectric.buildActivity(LassiPickerActivity.class, lassi).setup().get();
        // The list is the first child of the picker's content view.
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        int position = -1;
        // Keeps the row whose item equals the clip's absolute path; position stays -1 when no row
        // matches.
        for (int i = 0; i < list.getCount(); i++) if (path.equals(list.getItemAtPosition(i))) position = i;
        list.performItemClick(null, position, position);
        // Tapping the row is expected to finish the picker with a result.
        assertTrue(picker.isFinishing());
        // Forwards the picker's own result code and intent to the composer, as the system would.
        shadowOf(c).receiveResult(lassi, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) c.findViewById(R.id.etImagePost)).setText("My clip");

        postAndReturnToDashboard(c);
        JsonObject vibe = latestVibe(me);
        assertEquals("My clip", vibe.get("content").getAsString());
        assertEquals("true", vibe.get("isvideofile").getAsString());
        // The video keeps the clip's file name, both in the vibe and in storage.
        assertEquals(clip.getName(), vibe.get("video").getAsString());
        assertArrayEquals(video, stored("uploads/vibe/video/" + clip.getName()));
        // The thumbnail's name is chosen by the server, so only its existence is checked.
        assertTrue(new File(media, "uploads/vibe/video/" + vibe.get("video_thumbnail").getAsString()).isFile());
    }
}
