/*
 * Robolectric tests that drive the event screens against a live HTTP service: the featured and
 * my-events pagers, the search sheet, event creation with a gallery picture, contributions by
 * mobile money and by card, deletion, the details screen and a drag fragment. Each test signs in a
 * new host user, creates events through service calls, starts an activity, then waits on pager
 * pages, toasts or started intents and checks what the service stored. The tag suffix is appended
 * to every title, so checks against shared lists only match this run's events. The helpers at the
 * end turn pages, read their texts, work sliders and dialogs, and count callbacks queued on the
 * main looper for the timing tests.
 */
package com.fennovan.event;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.ZoomImageActivity;
import com.fennovan.activity.banktransfer.CreateEventActivity;
import com.fennovan.activity.dashboard.DashBoardActivity;
import com.fennovan.activity.event.ContributeToEvent;
import com.fennovan.activity.event.MyEventsActivity;
import com.fennovan.activity.event.WithdrawContributions;
import com.fennovan.activity.event.swipefeaturedevents.FeaturedEventsSwipeActivity;
import com.fennovan.activity.event.swipemyevents.FeaturedMyEventsSwipeActivity;
import com.fennovan.activity.fragment.FeaturedEventsDragFragment;
import com.fennovan.api.apihandlers.ContributorListApiHandler;
import com.fennovan.api.dataModel.BeanFeaturedEvents;
import com.fennovan.preferences.AppConstants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ncorti.slidetoact.SlideToActView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Featured events and search, create an event, contribute, my events, event details. */
public class EventsTest extends AppTest {
    /**
     * A fresh folder for each test. signIn points the media property at it, and picture() and the
     * upload check in the create test both work under its root.
     */
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    private User me;
    /**
     * A leading space plus nanoTime gives each test instance its own suffix, e.g. "Roof fund" +
     * tag reads "Roof fund 123456789". File names use tag.trim() so they carry no space.
     */
    private final String tag = " " + System.nanoTime();

    @Before
    public void signIn() {
        // Set before any event is created, so the property names this test's folder for every
        // request the test makes.
        System.setProperty("fennovan.media.dir", media.getRoot().getPath());
        me = signedIn(newUser("Eve Host"));
    }

    @Test
    public void featuredShowsOtherUsersEventsAndTheBoomFilterNarrowsThemToOneType() {
        // The events belong to another user because the featured list is expected to show other
        // users' events.
        User ann = newUser("Ann Giver");
        event(ann, "Garden wedding" + tag, "Wedding");
        event(ann, "Clinic roof" + tag, "Donation");
        FeaturedEventsSwipeActivity a = start(FeaturedEventsSwipeActivity.class, intent(FeaturedEventsSwipeActivity.class)
                .putExtra(AppConstants.SEARCH_QUERY, ""));
        // waitFor re-runs pages(a), which visits every page, until the donation appears. The
        // unfiltered list is expected to hold the donation but not the wedding.
        waitFor(() -> pages(a).toString().contains("Clinic roof" + tag));
        assertTrue(page(a, "Clinic roof" + tag).contains("Posted by Ann Giver"));
        assertFalse(pages(a).toString().contains("Garden wedding" + tag));

        // Item 5 of the boom menu is expected to select weddings, as the two checks below show.
        pick(a, 5);
        waitFor(() -> pages(a).toString().contains("Garden wedding" + tag));
        assertFalse(pages(a).toString().contains("Clinic roof" + tag));
    }

    @Test
    public void featuredAndMyEventsPagesTurnedPastBeforeTheirPicturesAnswerDoNotCrash() throws Exception {
        // Six plain events are created, then the pictured one last. The first page is expected to
        // show the pictured one.
        for (int i = 1; i <= 6; i++) event(me, "Plain " + i + tag, "Donation");
        event(me, "Pictured" + tag, "Donation", picture("roof"));
        for (Class<? extends FragmentActivity> type : Arrays.asList(FeaturedEventsSwipeActivity.class,
                FeaturedMyEventsSwipeActivity.class)) {
            FragmentActivity a = start(type, intent(type));
            ViewPager pager = a.findViewById(R.id.pager);
            waitFor(() -> pager.getAdapter() != null);
            assertTrue(texts(currentPage(a)).contains("Pictured" + tag));
            // The first page's picture must be decoded from served bytes before the pager is
            // turned, so only pages 2 and 3 have loads outstanding.
            waitForServedPicture(currentPage(a).findViewById(R.id.ivFeedCenter));

            // Pages 2 and 3 ask for their pictures; both answers are queued before the pager moves on past page 2.
            pager.setCurrentItem(2, false);
            // Polls every 20 ms for up to 15 s until at least two Glide job callbacks wait on the
            // main looper. The $ is escaped because queued() splits on a regular expression, where
            // $ would match the end of the text.
            for (long end = System.currentTimeMillis() + 15000; queued("EngineJob\\$Call") < 2
                    && System.currentTimeMillis() < end; ) Thread.sleep(20);
            // Turning to 3 and then 4 before settling leaves the queued answers to arrive for
            // pages the pager has moved past. settle() then delivers them.
            pager.setCurrentItem(3, false);
            pager.setCurrentItem(4, false);
            settle();
            // With the pictured event at item 0 and the plain ones after it, newest first (6, 5,
            // 4, 3), item 4 is "Plain 3".
            assertTrue(texts(currentPage(a)).contains("Plain 3" + tag));
        }
    }

    @Test
    public void searchListsTheMatchingEventsAndAnEmptyQueryIsRefused() {
        User ann = newUser("Ann Giver");
        event(ann, "Roof fund" + tag, "Donation");
        event(ann, "School fund" + tag, "Donation");
        FeaturedEventsSwipeActivity a = start(FeaturedEventsSwipeActivity.class, intent(FeaturedEventsSwipeActivity.class));
        waitFor(() -> pages(a).toString().contains("Roof fund" + tag));
        currentPage(a).findViewById(R.id.imageViewSearch).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With the query empty, the slide must only show a toast and start nothing.
        slide(sheet.findViewById(R.id.swipeToSearch));
        assertEquals("Please search a query", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));

        ((EditText) sheet.findViewById(R.id.edtSearch)).setText("Roof fund" + tag);
        slide(sheet.findViewById(R.id.swipeToSearch));
        // The intent the sheet started is run as a new activity, which should list just the one
        // matching event.
        FeaturedEventsSwipeActivity found = start(FeaturedEventsSwipeActivity.class, nextStarted(a));
        waitFor(() -> pages(found).size() == 1);
        assertTrue(pages(found).get(0).contains("Roof fund" + tag));
    }

    @Test
    public void createAnEventWithAPictureThenItsDetailsOpen() throws Exception {
        CreateEventActivity a = start(CreateEventActivity.class, intent(CreateEventActivity.class));
        // Submitting the empty form reports the title check first.
        a.findViewById(R.id.btnCreateEvent).performClick();
        assertEquals(a.getString(R.string.event_title_validation), ShadowToast.getTextOfLatestToast());
        // Opening the end date before any start date is set is refused with the start time
        // message.
        a.findViewById(R.id.txtEndDateTitle).performClick();
        assertEquals(a.getString(R.string.start_time_validation), ShadowToast.getTextOfLatestToast());

        setText(a, R.id.edtEventTitle, "Harvest party" + tag);
        setText(a, R.id.edtEventLocation, "Gulu");
        setText(a, R.id.edtAmount, "750");
        ((Spinner) a.findViewById(R.id.spinnerEventType)).setSelection(6);
        setText(a, R.id.edtEventDescription, "Food and songs");
        // Next year keeps both dates in the future.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        a.findViewById(R.id.txtStartDateTitle).performClick();
        // Months are zero-based, as in Calendar, so 5 is June and shows as "-06-" in the checks
        // below.
        pickDateTime(year, 5, 10, 10, 30);
        a.findViewById(R.id.txtEndDateTitle).performClick();
        pickDateTime(year, 5, 12, 18, 0);
        String start = text(a, R.id.txtStartDate), end = text(a, R.id.txtEndDate);
        // startsWith allows for any seconds in the displayed text. The full strings are compared
        // with the stored startdate and end_date further down.
        assertTrue(start, start.startsWith(year + "-06-10 10:30"));
        assertTrue(end, end.startsWith(year + "-06-12 18:00"));

        // Only three bytes, not a real image. Its name carries the trimmed tag so the upload check
        // can find this run's copy.
        File photo = media.newFile("party" + tag.trim() + ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Permissions are granted before the picture click; the click is then expected to open the
        // fragment tagged bottom_sheet_fragment.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(R.id.imageViewEvent).performClick();
        settle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("bottom_sheet_fragment"))
                .requireView().findViewById(R.id.textViewChooseGallery).performClick();
        // The gallery choice must start ACTION_PICK for a result. The file's Uri is then returned
        // as the result data, as a gallery would return it.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();

        a.findViewById(R.id.btnCreateEvent).performClick();
        waitForToast("Event created successfully");
        Intent details = nextStarted(a);
        assertEquals(WithdrawContributions.class.getName(), details.getComponent().getClassName());
        // The host user has no other events in this test, so entry 0 is the one just created.
        JsonObject event = myEvents(me).get(0).getAsJsonObject();
        assertEquals("Harvest party" + tag, event.get("title").getAsString());
        assertEquals("Wedding", event.get("type_of_event").getAsString());
        assertEquals("Gulu", event.get("location").getAsString());
        assertEquals(750, event.get("target_amount").getAsInt());
        assertEquals(start, event.get("startdate").getAsString());
        assertEquals(end, event.get("end_date").getAsString());
        assertEquals(photo.getName(), event.get("picture").getAsString());
        // The upload is expected under the same relative path that picture() writes to.
        assertTrue(new File(media.getRoot(), "uploads/fundraiser/picture/" + photo.getName()).exists());

        WithdrawContributions shown = start(WithdrawContributions.class, details);
        // The collection link is the fixed prefix plus the new event's numeric id.
        assertEquals("https://fennovan.example/event/" + event.get("eventid").getAsInt(), text(shown, R.id.collectionLink));
        assertTrue(screen(shown).contains("Food and songs"));
    }

    @Test
    public void contributeByMobileMoneyAndByCard() throws Exception {
        User ola = newUser("Ola Owner");
        // The pictured event lets the contribute screen's image be checked against served bytes.
        String id = event(ola, "Library books" + tag, "Donation", picture("books"));
        FeaturedEventsSwipeActivity featured = start(FeaturedEventsSwipeActivity.class, intent(FeaturedEventsSwipeActivity.class));
        waitFor(() -> pages(featured).toString().contains("Library books" + tag));
        // Called for its side effect: it leaves the pager on the event's page, so currentPage()
        // below is that page.
        page(featured, "Library books" + tag);
        slide(currentPage(featured).findViewById(R.id.swipeToContribute));
        // The same intent is reused for the card contribution.
        Intent open = nextStarted(featured);

        ContributeToEvent mm = start(ContributeToEvent.class, open);
        settle();
        assertTrue(screen(mm).contains("Contribute to Library books" + tag));
        assertEquals(id, text(mm, R.id.edtEventID));
        waitForServedPicture(mm.findViewById(R.id.imageViewEvent));
        setText(mm, R.id.edtFullName, "Eve Host");
        setText(mm, R.id.edtAmount, "20");
        ((Spinner) mm.findViewById(R.id.spinnerCurrency)).setSelection(2);
        setText(mm, R.id.edtMobileNumber, "256700123456");
        setText(mm, R.id.edtMessage, "Good luck");
        // The contribute screen submits when the slide animation ends, so this fires that listener
        // rather than slide completion.
        slideToEnd(mm.findViewById(R.id.swipeToContribute));
        waitForToast("Thank you! Your contribution of UGX 20.0 was received");
        assertEquals(DashBoardActivity.class.getName(), nextStarted(mm).getComponent().getClassName());

        ContributeToEvent card = start(ContributeToEvent.class, open);
        // "01/20" is an expiry in the past, so the form must be refused with exp_date_invalid.
        fillCard(card, "30", "01/20", "Enjoy");
        slideToEnd(card.findViewById(R.id.swipeToContribute));
        assertEquals(card.getString(R.string.exp_date_invalid), ShadowToast.getTextOfLatestToast());
        // Changing only the expiry lets the same screen submit the card payment.
        setText(card, R.id.expiry_date_et, "12/40");
        slideToEnd(card.findViewById(R.id.swipeToContribute));
        waitForToast("Thank you! Your contribution of USD 30.0 was received");

        // The owner's contributor list is expected newest first: the 30 card payment, then the 20
        // mobile money payment with the contributor's name.
        JsonArray got = service(ola.token, "my_contributors", "user_id", ola.id).getAsJsonArray("result");
        assertEquals(2, got.size());
        assertEquals(30, got.get(0).getAsJsonObject().get("amount").getAsInt());
        assertEquals(20, got.get(1).getAsJsonObject().get("amount").getAsInt());
        assertEquals("Eve Host", got.get(1).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aContributionAnsweredWithAnHttpErrorReportsTheFailure() {
        // A one-element array, because the lambda can only capture effectively final locals.
        String[] got = new String[1];
        // Points the API base at a path on the test server that answers 404.
        System.setProperty("fennovan.api.url", "http://127.0.0.1:" + server.port() + "/gone/");
        try {
            new ContributorListApiHandler().contributeToEvent(me.token, "contribute", "1", "30", "card", "USD",
                    "4111 1111 1111 1111", "123", "12/40", "", (ok, body, error) -> got[0] = ok + " " + error);
            waitFor(() -> got[0] != null);
        } finally {
            // Runs whether or not the wait succeeded, before the assertion, so the server is
            // restarted even when this test fails.
            startServer();
        }
        // The callback's ok flag and error text are joined, so a 404 reads "false HTTP 404 Not
        // Found".
        assertEquals("false HTTP 404 Not Found", got[0]);
    }

    @Test
    public void aFailedContributionIsReportedThenACardExpiringThisMonthIsTaken() {
        String id = event(newUser("Ola Owner"), "Running shoes" + tag, "Donation");
        ContributeToEvent a = start(ContributeToEvent.class, intent(ContributeToEvent.class)
                .putExtra(ContributeToEvent.EVENT_ID, id));
        // The current month and two-digit year ("MM/yy") form the expiry. It is expected to be
        // accepted once the server answers.
        fillCard(a, "15", new SimpleDateFormat("MM/yy").format(new Date()), "Run well");
        // No server listens on port 1, so the request fails and the generic error toast is
        // expected.
        System.setProperty("fennovan.api.url", "http://127.0.0.1:1/"); // no server there
        try {
            slideToEnd(a.findViewById(R.id.swipeToContribute));
            waitForToast(a.getString(R.string.something_went_wrong));
        } finally {
            startServer();
        }
        // The filled form is sent again after the server restarts, and this time it must succeed.
        slideToEnd(a.findViewById(R.id.swipeToContribute));
        waitForToast("Thank you! Your contribution of USD 15.0 was received");
    }

    @Test
    public void myEventsFilterByTypeAndTheSliderDestroysOne() {
        event(me, "My wedding" + tag, "Wedding");
        event(me, "My donation" + tag, "Donation");
        FeaturedMyEventsSwipeActivity a = start(FeaturedMyEventsSwipeActivity.class, intent(FeaturedMyEventsSwipeActivity.class));
        waitFor(() -> pages(a).size() == 2);
        assertTrue(pages(a).toString().contains("My wedding" + tag));

        // Item 3 of the boom menu is expected to keep only donations.
        pick(a, 3);
        waitFor(() -> pages(a).size() == 1);
        assertTrue(pages(a).get(0).contains("My donation" + tag));
        // On my events this slider deletes the shown event, and the screen restarts itself
        // afterwards.
        slide(currentPage(a).findViewById(R.id.swipeToContribute));
        waitForToast("Event deleted successfully");
        assertEquals(FeaturedMyEventsSwipeActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        JsonArray left = myEvents(me);
        assertEquals(1, left.size());
        assertEquals("My wedding" + tag, left.get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void leavingMyEventsBeforeTheDestroyAnswersDoesNotCrash() throws Exception {
        event(me, "Old party" + tag, "Birthday");
        // The controller is built directly so the test can destroy the activity while the delete
        // is in flight.
        ActivityController<FeaturedMyEventsSwipeActivity> screen = Robolectric.buildActivity(
                FeaturedMyEventsSwipeActivity.class, intent(FeaturedMyEventsSwipeActivity.class)).setup();
        waitFor(() -> pages(screen.get()).size() == 1);
        slide(currentPage(screen.get()).findViewById(R.id.swipeToContribute));
        // The activity is gone before the delete's answer is handled.
        screen.pause().stop().destroy();
        // Waits up to 15 s until the delete's answer is queued as an ExecutorCallbackCall entry on
        // the main looper. settle() then delivers it to the destroyed screen.
        for (long end = System.currentTimeMillis() + 15000; queued("ExecutorCallbackCall") < 1
                && System.currentTimeMillis() < end; ) Thread.sleep(20);
        settle();
        // The delete still went through on the service, but the destroyed screen must not start
        // anything.
        assertEquals(0, myEvents(me).size());
        assertNull(nextStarted(screen.get()));
    }

    @Test
    public void detailSliderShowsTheEventWhoseLinkIsSharedAndCopied() {
        String id = event(me, "Choir trip" + tag, "Fundraiser");
        FeaturedMyEventsSwipeActivity a = start(FeaturedMyEventsSwipeActivity.class, intent(FeaturedMyEventsSwipeActivity.class));
        waitFor(() -> pages(a).size() == 1);
        slide(currentPage(a).findViewById(R.id.swipeToSeeDetail));
        WithdrawContributions d = start(WithdrawContributions.class, nextStarted(a));
        // Same link form as in the create test, built from the id returned by event().
        String link = "https://fennovan.example/event/" + id;
        waitFor(() -> link.equals(text(d, R.id.collectionLink)));
        String shown = screen(d);
        // "Mbale", "Bus and food" and the 500 target all come from the defaults in event(). The
        // host user's name must also appear.
        assertTrue(shown, shown.contains("Eve Host") && shown.contains("Mbale") && shown.contains("Bus and food")
                && shown.contains("Amount collected: UG 500.0"));

        d.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted(d);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text extra is the collection link.
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        d.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void myEventsActivityListsMyEvents() {
        // Created straight through the service with only the fields this screen needs, and with
        // picture names that the zoom check can recognise.
        service(me.token, "create_event", "event_title", "One" + tag, "type", "Birthday", "target_amount", "10", "picture", "one.jpg");
        service(me.token, "create_event", "event_title", "Two" + tag, "type", "Birthday", "target_amount", "10", "picture", "two.jpg");
        MyEventsActivity a = start(MyEventsActivity.class, intent(MyEventsActivity.class));
        ViewGroup list = a.findViewById(R.id.rvFeed);
        // settle() runs inside the wait so the list can bind and lay out its rows between checks.
        waitFor(() -> {
            settle();
            return list.getChildCount() == 2;
        });
        list.getChildAt(0).findViewById(R.id.ivFeedCenter).performClick();
        Intent zoom = nextStarted(a);
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        // Row 0 is expected to be the later-created "Two" event, so its picture name is "two.jpg".
        assertEquals("two.jpg", zoom.getStringExtra("image_url"));
    }

    @Test
    public void featuredEventsDragFragmentShowsItsEvent() {
        User ann = newUser("Ann Giver");
        event(ann, "Twins shower" + tag, "Baby Shower");
        // Fetches the featured baby-shower list and picks this run's event by title, to pass it as
        // the fragment's serializable "DATA" argument.
        BeanFeaturedEvents.Result event = new Gson().fromJson(service(ann.token, "featured", "menu", "babyshowers"),
                BeanFeaturedEvents.class).result.stream().filter(e -> e.getTitle().equals("Twins shower" + tag)).findFirst().get();
        Bundle args = new Bundle();
        args.putSerializable("DATA", event);
        FeaturedEventsDragFragment fragment = FeaturedEventsDragFragment.newInstance();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's view exist before screen() reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        String shown = screen(host);
        assertTrue(shown, shown.contains("Twins shower" + tag) && shown.contains("By : Ann Giver")
                && shown.contains("Bus and food") && shown.contains("Event type: Baby Shower"));
    }

    /** Puts a picture in the stand-in's media store for an event; returns its name. */
    private String picture(String name) throws Exception {
        // Written under the same relative path that the create test checks for uploads, so the
        // service can serve it as an event picture.
        File picture = new File(media.getRoot(), "uploads/fundraiser/picture/" + name + tag.trim() + ".jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        return picture.getName();
    }

    /** Waits until the view shows a bitmap decoded from served bytes, not a resource. */
    private static void waitForServedPicture(ImageView shown) {
        // A created-from resource id of -1 means the bitmap was not decoded from an app resource,
        // i.e. not a placeholder.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) shown.getDrawable()).getBitmap()).getCreatedFromResId() == -1);
    }

    /** Answers waiting on the main looper whose callback's class name contains the pattern. */
    private static int queued(String pattern) {
        StringBuilder queue = new StringBuilder();
        // The looper dump writes each pending message as a line, so a callback's class name
        // appears in the text.
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        // The limit -1 keeps trailing empty pieces, so pieces minus one counts every match. For
        // example, "a X b X" split on "X" gives 3 pieces, so 2 matches.
        return queue.toString().split(pattern, -1).length - 1;
    }

    /** Creates an event over HTTP; returns its id. */
    private static String event(User u, String title, String type) {
        return event(u, title, type, "");
    }

    /**
     * Every event gets the same location, description, dates and 500 target. An empty picture
     * means the event has none.
     */
    private static String event(User u, String title, String type, String picture) {
        return service(u.token, "create_event", "event_title", title, "location", "Mbale", "type", type,
                "description", "Bus and food", "start_date", "2030-01-01 10:00:00", "end_date", "2030-01-02 10:00:00",
                "target_amount", "500", "picture", picture).getAsJsonObject("event_info").get("event_id").getAsString();
    }

    private static JsonArray myEvents(User u) {
        // An empty menu is used to list the user's events of every type.
        return service(u.token, "my_events", "menu", "").getAsJsonArray("result");
    }

    /** The texts of every page of the pager, visiting each. */
    private static List<String> pages(FragmentActivity a) {
        settle();
        List<String> out = new ArrayList<>();
        ViewPager pager = a.findViewById(R.id.pager);
        // A hidden or not yet filled pager yields an empty list, so size-based waits keep polling.
        if (pager.getVisibility() != View.VISIBLE || pager.getAdapter() == null) return out;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Visiting each page leaves the pager on the last page. Callers that need a given page
            // use page() afterwards.
            pager.setCurrentItem(i, false);
            settle();
            out.add(texts(currentPage(a)));
        }
        return out;
    }

    /** Turns the pager to the page showing the text; returns the page's texts. */
    private static String page(FragmentActivity a, String text) {
        ViewPager pager = a.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            settle();
            if (texts(currentPage(a)).contains(text)) return texts(currentPage(a));
        }
        throw new AssertionError("no page shows " + text);
    }

    private static View currentPage(FragmentActivity a) {
        ViewPager pager = a.findViewById(R.id.pager);
        // instantiateItem is expected to hand back the fragment already made for the current
        // position, whose view is the visible page.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).requireView();
    }

    /** Opens the boom filter of the current page and picks the choice. */
    private static void pick(FragmentActivity a, int choice) {
        currentPage(a).findViewById(R.id.bmb).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The choice is an index into the dialog's item list.
        shadowOf(menu).clickOnItem(choice);
    }

    private static void pickDateTime(int year, int month, int day, int hour, int minute) {
        // The date dialog comes first. Confirming it is expected to open the time dialog, which
        // the second getLatestDialog returns.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void slide(SlideToActView slider) {
        // Calls the completion listener directly, as if the user had finished the slide, without
        // any touch events.
        slider.getOnSlideCompleteListener().onSlideComplete(slider);
    }

    /** The user's slide ends: its animation finishes. */
    private static void slideToEnd(SlideToActView slider) {
        // Screens that act at the end of the animation ignore slide completion, so this listener
        // is fired instead.
        slider.getOnSlideToActAnimationEventListener().onSlideCompleteAnimationEnded(slider);
    }

    /** Picks payment by card and fills the contribute form with a test card. */
    private static void fillCard(ContributeToEvent a, String amount, String expiry, String message) {
        ((Spinner) a.findViewById(R.id.spinnerPaymentMode)).setSelection(1);
        // Lets the payment mode change take effect before the card fields are filled.
        settle();
        setText(a, R.id.edtFullName, "Eve Host");
        setText(a, R.id.edtAmount, amount);
        setText(a, R.id.card_number_et, "4111 1111 1111 1111");
        setText(a, R.id.card_name_et, "EVE HOST");
        setText(a, R.id.expiry_date_et, expiry);
        setText(a, R.id.cvv_et, "123");
        setText(a, R.id.edtMessage, message);
    }

    private static void setText(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
