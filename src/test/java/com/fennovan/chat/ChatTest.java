/*
 * Robolectric tests for the chat list, the chat screen and pushed messages. Each test signs one
 * user in on the device and drives the other over HTTP through chat, so the app sees messages as
 * coming from another device. push adds a simulated push delivery built from the server's reply,
 * and openChat goes through the chat list so the chat screen gets the intent the app itself
 * builds. Views are found by text with view and compared by position with below.
 */
package com.fennovan.chat;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.chat.ChatListActivity;
import com.fennovan.activity.editprofile.UserProfileActivity;
import com.fennovan.fcm.PushTest;
import com.fennovan.utils.chatview.chat.ChatViewActivity;
import com.fennovan.utils.chatview.data.Message;
import com.fennovan.utils.chatview.data.MessageAdapter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messenger list, reading and sending messages, and a pushed message joining the open chat. */
public class ChatTest extends AppTest {
    /**
     * The first user is signed in on the device; the second acts only through the service helper.
     */
    private User ann, ben;

    @Before
    public void seed() {
        // Gives every data source empty media info so the shadow media player used for the receive
        // sound can be set up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ann = signedIn(newUser("Ann Mugo"));
        ben = newUser("Ben Otim");
    }

    @Test
    public void messengerListShowsEachConversationAndATapOpensIt() {
        // One conversation where the device user received and one where they sent; each row shows
        // the partner's name above the last message.
        User cal = newUser("Cal Nsubuga");
        chat(ben, ann, "Hi Ann");
        chat(ann, cal, "Hello Cal");
        ChatListActivity list = start(ChatListActivity.class, intent(ChatListActivity.class));
        waitFor(() -> texts(list.findViewById(R.id.rvChatList)).contains("Ben Otim"));
        String rows = texts(list.findViewById(R.id.rvChatList));
        assertTrue(rows, rows.contains("Cal Nsubuga\nHello Cal") && rows.contains("Ben Otim\nHi Ann"));

        Intent open = tapRow(list, "Ben Otim");
        assertEquals(ChatViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(conversationId(ann, "Hi Ann"), open.getStringExtra("conversation_id"));
        // Opening from the list passes mode "2", the conversation id and the partner's id as
        // recipientID.
        assertEquals("2", open.getStringExtra("mode"));
        assertEquals(ben.id, open.getStringExtra("recipientID"));
    }

    @Test
    public void chatShowsTheNewestPageInOrderAndOlderOnScroll() {
        // Twenty-one messages from the partner, then one from the device user, so the newest of
        // the 22 is the device user's own.
        for (int i = 1; i <= 21; i++) chat(ben, ann, "m" + i);
        chat(ann, ben, "mine");
        ChatViewActivity chat = openChat("Ben Otim").get();
        // The first load holds the newest ten; the user's own message sits below m21 and is
        // labelled "You".
        waitFor(() -> chat.getChatView().getMessageList().size() == 10);
        RecyclerView rv = chat.findViewById(R.id.chatRV);
        waitFor(() -> texts(rv).contains("mine"));
        assertTrue(below(view(rv, "mine"), view(rv, "m21")));
        assertTrue(texts(rv), texts(rv).contains("You\nmine"));
        for (int id : new int[] {R.id.senderNameTV, R.id.leftTimeTV, R.id.rightTimeTV}) {
            TextView t = rv.findViewById(id);
            // The sender name and both time labels must be non-empty and fully opaque (alpha 255).
            assertTrue(t.getText().length() > 0 && Color.alpha(t.getCurrentTextColor()) == 255);
        }

        // One drag to the top loads one older page.
        drag(rv);
        // Ten more arrive, so 20 in all.
        waitFor(() -> chat.getChatView().getMessageList().size() == 20);
        // Waits half a second of real time, then checks the count is still 20, so one drag loaded
        // only one page.
        long later = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(20, chat.getChatView().getMessageList().size());
        // Scrolling back to the top lets the next drag load the last two messages, for 22; a
        // further drag brings m1 into view.
        rv.scrollToPosition(0);
        settle();
        drag(rv);
        waitFor(() -> chat.getChatView().getMessageList().size() == 22);
        drag(rv);
        // The newlines around m1 keep m10 to m19 from matching.
        waitFor(() -> texts(rv).contains("\nm1\n"));
        assertTrue(below(view(rv, "m2"), view(rv, "m1")));
    }

    @Test
    public void sendFromAProfileCreatesTheChatThenSendsInTheExistingChat() {
        // Opens the partner's profile, then the send-message option of its bottom sheet, which
        // starts the chat screen with no conversation yet.
        UserProfileActivity profile = start(UserProfileActivity.class,
                intent(UserProfileActivity.class).putExtra("user_id", ben.id));
        waitFor(() -> screen(profile).contains("Ben Otim"));
        profile.findViewById(R.id.imgMore).performClick();
        waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("bottomSheetFragmentForEditProfile") != null);
        ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("bottomSheetFragmentForEditProfile"))
                .requireView().findViewById(R.id.textViewSendMessage).performClick();
        ChatViewActivity chat = start(ChatViewActivity.class, nextStarted(profile));
        send(chat, "Hello Ben");
        waitFor(() -> texts(chat.findViewById(R.id.chatRV)).contains("You\nHello Ben"));
        // After the first send the no-data label is hidden, and the server now has a conversation
        // whose last message is this text.
        assertFalse(chat.findViewById(R.id.textViewNoDataFound).isShown());
        String id = conversationId(ben, "Hello Ben");

        ChatViewActivity again = openChat("Ben Otim").get();
        waitFor(() -> texts(again.findViewById(R.id.chatRV)).contains("Hello Ben"));
        send(again, "Second");
        waitFor(() -> texts(again.findViewById(R.id.chatRV)).contains("You\nSecond"));
        JsonObject page = service(ben.token, "messages_list", "conversation_id", id, "page", "1");
        // The server page lists two messages, newest first, and the screen clears the field and
        // disables send again.
        assertEquals(2, page.get("total_messages_count").getAsInt());
        assertEquals("Second", page.getAsJsonArray("result").get(0).getAsJsonObject().get("body").getAsString());
        assertEquals("", ((EditText) again.findViewById(R.id.messageET)).getText().toString());
        assertFalse(again.findViewById(R.id.imgSend).isEnabled());

        // Text of spaces still enables send; after the click the field must end up empty.
        send(again, "   ");
        waitFor(() -> ((EditText) again.findViewById(R.id.messageET)).getText().length() == 0);
    }

    @Test
    public void aPushedMessageJoinsTheOpenChatInsteadOfANotification() {
        chat(ben, ann, "Hi Ann");
        ActivityController<ChatViewActivity> controller = openChat("Ben Otim");
        RecyclerView rv = controller.get().findViewById(R.id.chatRV);
        waitFor(() -> texts(rv).contains("Hi Ann"));
        // The message is added below the older one, and no notification is posted while the chat
        // is open.
        push("Still there?");
        waitFor(() -> texts(rv).contains("Still there?"));
        assertTrue(below(view(rv, "Still there?"), view(rv, "Hi Ann")));
        assertTrue(PushTest.posted().isEmpty());

        // Back to the chat from another screen, two messages 0.2 s apart: each shows once.
        controller.pause().resume();
        push("First ping");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        push("Second ping");
        waitFor(() -> texts(rv).contains("Second ping"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (String text : new String[] {"First ping", "Second ping"}) {
            // indexOf equal to lastIndexOf means each text appears exactly once in the list.
            assertEquals(texts(rv), texts(rv).indexOf(text), texts(rv).lastIndexOf(text));
        }
    }

    @Test
    public void theReceiveSoundStopsInAChatWithoutMessagesAndGoesWithTheChat() {
        // Ann opens a chat from Ben's profile before either has written; Ben's first message shows in it.
        ActivityController<ChatViewActivity> controller = Robolectric.buildActivity(ChatViewActivity.class,
                intent(ChatViewActivity.class).putExtra("mode", "1").putExtra("conversation_id", "")
                        .putExtra("senderID", "").putExtra("recipientID", "").putExtra("user_id", ben.id)).setup();
        // The chat is started with empty conversation and party ids and only the partner's
        // user_id, as when opened before any message exists.
        ChatViewActivity chat = controller.get();
        push("Hi Ann");
        settle();
        // Right after a push the receive sound player exists; a second later it is gone.
        assertNotNull(chat.getReceiveSoundPlayer());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(chat.getReceiveSoundPlayer());
        waitFor(() -> texts(chat.findViewById(R.id.chatRV)).contains("Hi Ann"));

        push("Hello?");
        settle();
        MediaPlayer sound = chat.getReceiveSoundPlayer();
        // Destroying the chat while the sound is playing must release the player, which the shadow
        // reports as END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }

    @Test
    public void theChatShowsTheAdapterListInReadableColours() {
        chat(ben, ann, "Hi Ann");
        chat(ann, ben, "Hi Ben");
        chat(ben, ann, "Lunch?");
        ChatViewActivity chat = openChat("Ben Otim").get();
        RecyclerView rv = chat.findViewById(R.id.chatRV);
        waitFor(() -> texts(rv).contains("Lunch?"));
        ArrayList<Message> all = chat.getChatView().getMessageList();
        MessageAdapter adapter = (MessageAdapter) rv.getAdapter();
        // getMessageList is newest first, so subList(1, 3) of three messages drops "Lunch?" at
        // index 0 and keeps the two older ones; the copy keeps the adapter off the chat's own
        // list.
        adapter.setList(new ArrayList<>(all.subList(1, 3)));
        adapter.notifyDataSetChanged();
        settle();
        assertTrue(texts(rv), texts(rv).contains("Hi Ben") && texts(rv).contains("Hi Ann") && !texts(rv).contains("Lunch?"));

        // A list in the adapter's own style: black text on the left, white on the right.
        chat.getChatView().setMessageAdapter(new ArrayList<>(all), chat);
        settle();
        assertEquals(Color.BLACK, ((TextView) rv.findViewById(R.id.leftTV)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) rv.findViewById(R.id.rightTV)).getCurrentTextColor());
    }

    /** Ben sends the text to Ann, and its push arrives on Ann's device. */
    private void push(String text) {
        // Sends the text over HTTP first, so the server's last_message supplies updated_at and
        // message_id for the simulated push payload.
        JsonObject last = chat(ben, ann, text);
        // Ids are concatenated unquoted, so the payload is valid JSON only when they are numeric;
        // the conversation is looked up from the device user's side, where this text is now the
        // last message.
        PushTest.push("6", "Ben Otim", text, "{\"conversation_id\":" + conversationId(ann, text)
                + ",\"sender_id\":" + ben.id + ",\"recipient_id\":" + ann.id + ",\"user_id\":" + ben.id
                + ",\"updated_at\":\"" + last.get("updated_at").getAsString() + "\",\"message_id\":"
                + last.get("id").getAsString() + ",\"sender_name\":\"Ben Otim\"}");
    }

    /** Sends over HTTP as the user would from another device; gives the server's last_message. */
    private static JsonObject chat(User from, User to, String text) {
        // Returns the last_message object from the chat service's response.
        return service(from.token, "chat", "content", text, "recipient_id", to.id).getAsJsonObject("last_message");
    }

    /** The id of the user's conversation whose last message is the text. */
    private static String conversationId(User user, String lastText) {
        // Scans only the first page of the user's conversations and returns the first whose last
        // body equals the text exactly, so the text must be unique there; throws an AssertionError
        // when none matches.
        for (var row : service(user.token, "conversations_list", "user_id", user.id, "page", "1").getAsJsonArray("result")) {
            if (row.getAsJsonObject().get("body").getAsString().equals(lastText)) {
                return row.getAsJsonObject().get("conversation_id").getAsString();
            }
        }
        throw new AssertionError("no conversation ending with " + lastText);
    }

    private static Intent tapRow(ChatListActivity list, String name) {
        // Finds the name's TextView, then climbs parents until reaching the RecyclerView's direct
        // child, the row that takes the click.
        View row = view(list.findViewById(R.id.rvChatList), name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        return nextStarted(list);
    }

    /**
     * Returns the controller rather than the activity so callers can drive its lifecycle (pause,
     * resume, destroy).
     */
    private static ActivityController<ChatViewActivity> openChat(String name) {
        ChatListActivity list = start(ChatListActivity.class, intent(ChatListActivity.class));
        waitFor(() -> texts(list.findViewById(R.id.rvChatList)).contains(name));
        return Robolectric.buildActivity(ChatViewActivity.class, tapRow(list, name)).setup();
    }

    /**
     * Expects an empty field on entry: send is disabled until text is set, enabled after, then
     * clicked.
     */
    private static void send(ChatViewActivity chat, String text) {
        View send = chat.findViewById(R.id.imgSend);
        assertFalse(send.isEnabled());
        ((EditText) chat.findViewById(R.id.messageET)).setText(text);
        assertTrue(send.isEnabled());
        send.performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; null
     * when none matches.
     */
    private static TextView view(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = view(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * True when a's top edge is lower on screen than b's.
     */
    private static boolean below(View a, View b) {
        int[] pa = new int[2], pb = new int[2];
        a.getLocationOnScreen(pa);
        b.getLocationOnScreen(pb);
        return pa[1] > pb[1];
    }

    /** A finger dragging the list down, towards older messages. */
    private static void drag(View v) {
        // One gesture down the centre line: down at y 10, thirty moves of 100 px each 10 ms apart
        // to y 3010, then up at 310 ms.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 30; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 100, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, x, 3010, 0));
    }
}
