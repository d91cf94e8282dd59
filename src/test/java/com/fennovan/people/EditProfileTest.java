/*
 * Edits the signed-in user's profile through the profile and editor screens, then checks the
 * result both on screen and through the user_profile service. The first test follows the full
 * path: the profile's menu sheet opens the editor for a result, validation and the date picker
 * run, the save is checked on the server, and the result goes back to the profile to refresh it.
 * Another test ends the session before saving. The last feeds a picked image through a registered
 * content stream and finds its bytes under the folder named by fennovan.media.dir.
 */
package com.fennovan.people;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.editprofile.EditProfileActivity;
import com.fennovan.activity.editprofile.UserProfileActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the own profile and its picture. */
public class EditProfileTest extends AppTest {
    /**
     * Gives each test a fresh folder, which is deleted afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private User me;

    @Before
    public void signIn() {
        me = signedIn(newUser("Eli Park"));
    }

    /**
     * Once a test ends, the property would point at the deleted temporary folder, so it is cleared
     * for the tests that follow.
     */
    @After
    public void forgetMediaDir() {
        System.clearProperty("fennovan.media.dir");
    }

    @Test
    public void editedDetailsAreSavedAndShownOnTheProfile() {
        UserProfileActivity profile = start(UserProfileActivity.class,
                intent(UserProfileActivity.class).putExtra("user_id", me.id));
        waitFor(() -> "Eli Park".equals(text(profile, R.id.textPersonName)));
        profile.findViewById(R.id.imgMore).performClick();
        // Lets the bottom sheet's fragment transaction run so the tag lookup below finds it.
        settle();
        ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("bottomSheetFragmentForEditProfile"))
                .requireView().findViewById(R.id.textViewChooseCamera).performClick();
        // The menu starts the editor for a result; this intent is used to start the editor and
        // later to deliver its result.
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        EditProfileActivity e = start(EditProfileActivity.class, edit.intent);
        waitFor(() -> me.email.equals(text(e, R.id.edtEmail)));

        e.findViewById(R.id.btnUpdate).performClick();
        // Saving with every field empty is refused with the school message first.
        assertEquals(e.getString(R.string.enter_school), ShadowToast.getTextOfLatestToast());

        ((EditText) e.findViewById(R.id.edtSchool)).setText("Makerere");
        ((EditText) e.findViewById(R.id.edtBio)).setText("Painter");
        ((EditText) e.findViewById(R.id.edtCourse)).setText("Art");
        ((EditText) e.findViewById(R.id.edtWorkPlace)).setText("Studio 5");
        e.findViewById(R.id.edtBirthDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in DatePickerDialog, so 6 is July and the field shows 1995-07-21.
        picker.updateDate(1995, 6, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1995-07-21", text(e, R.id.edtBirthDate));
        e.findViewById(R.id.btnUpdate).performClick();
        waitForToast(e.getString(R.string.profile_update_successfully));
        // A successful save finishes the editor.
        assertTrue(e.isFinishing());

        JsonObject info = service(me.token, "user_profile", "user_id", me.id, "recipient_id", me.id).getAsJsonObject("user_info");
        assertEquals("Makerere|Painter|Art|Studio 5|1995-07-21", info.get("school").getAsString() + "|" + info.get("bio").getAsString()
                + "|" + info.get("course").getAsString() + "|" + info.get("workplace").getAsString() + "|" + info.get("birthdate").getAsString());

        // Hands the editor's result intent back to the profile, as the system would on return,
        // which makes the profile show the new values.
        shadowOf(profile).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        waitFor(() -> "Painter".equals(text(profile, R.id.textBio)));
        assertEquals("Makerere|Art|Studio 5|1995-07-21", text(profile, R.id.textSchool) + "|" + text(profile, R.id.textCourse)
                + "|" + text(profile, R.id.textWorkPlace) + "|" + text(profile, R.id.textBirthdate));

        // A new editor must show the saved values, not keep what was typed earlier.
        EditProfileActivity again = start(EditProfileActivity.class, intent(EditProfileActivity.class));
        waitFor(() -> "Painter".equals(text(again, R.id.edtBio)));
        assertEquals("1995-07-21", text(again, R.id.edtBirthDate));
    }

    @Test
    public void saveThatTheServerRefusesIsNotShownAsDone() {
        EditProfileActivity e = start(EditProfileActivity.class, intent(EditProfileActivity.class));
        waitFor(() -> me.email.equals(text(e, R.id.edtEmail)));
        for (int id : new int[] {R.id.edtSchool, R.id.edtBio, R.id.edtCourse, R.id.edtWorkPlace, R.id.edtBirthDate}) {
            ((TextView) e.findViewById(id)).setText("Set");
        }
        // Ending the session on the server makes the next save with the old token fail.
        call("v1/sessions", "email", "", "password", "", "method", "destroy", "user_id", me.id,
                "registration_id", "", "authentication_token", me.token);
        e.findViewById(R.id.btnUpdate).performClick();
        waitForToast(e.getString(R.string.something_went_wrong));
        // A failed save keeps the editor open.
        assertFalse(e.isFinishing());
    }

    @Test
    public void pickedPictureIsUploadedAndNamedOnTheServer() throws Exception {
        File media = temp.newFolder("media");
        System.setProperty("fennovan.media.dir", media.getPath());
        // These are granted up front so the picture flow reaches the picker without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EditProfileActivity e = start(EditProfileActivity.class, intent(EditProfileActivity.class));
        e.findViewById(R.id.imageViewCamera).performClick();
        settle();
        ((DialogFragment) e.getSupportFragmentManager().findFragmentByTag("bottom_sheet_fragment"))
                .requireView().findViewById(R.id.textViewChooseGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // The content resolver shadow serves these bytes when the editor opens the picked URI.
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        // Delivering the pick result the way the system would starts the upload.
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitForToast(e.getString(R.string.profile_pic_update_successfully));

        String name = service(me.token, "user_profile", "user_id", me.id, "recipient_id", me.id)
                .getAsJsonObject("user_info").get("picture").getAsString();
        // The server chooses the file name, and the stored file must match the picked bytes
        // exactly.
        assertArrayEquals(image, Files.readAllBytes(new File(media, "uploads/image/picture/" + name).toPath()));
    }
}
