/*
 * Drives the wallet, withdrawal and contributors screens of a signed-in user against the test
 * server, after a second user has put 300 into one of that user's events. Helpers create events
 * and contributions through the service API and read the balance back, so each UI step can be
 * checked against the server's state. Withdrawals go through BankTransferActivity: a spinner picks
 * the method, the amount is entered, and a fee dialog must be confirmed before the request is
 * sent. Two tests point the API URL at an unreachable port or a wrong path and restore the server
 * in a finally block.
 */
package com.fennovan.money;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.banktransfer.BankTransferActivity;
import com.fennovan.activity.contributors.MyContributors;
import com.fennovan.activity.dashboard.DashBoardActivity;
import com.fennovan.activity.event.WithdrawContributions;
import com.fennovan.activity.wallet.WalletActivity;
import com.fennovan.adapter.ContributorsAdapter;
import com.fennovan.api.dataModel.BeanContributors;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Wallet, withdraw contributions, my contributors, after another user contributed. */
public class MoneyTest extends AppTest {
    /**
     * Both are set by contributed before every test: the signed-in owner and the event that
     * received the 300.
     */
    private User me;
    private String eventId;

    @Before
    public void contributed() {
        me = signedIn(newUser("Wendy Walsh"));
        eventId = event(me, "Well for Oyam");
        contribute(newUser("Carl Giver"), eventId, "300");
    }

    @Test
    public void walletShowsTheBalanceAndTheCredit() {
        WalletActivity a = start(WalletActivity.class, intent(WalletActivity.class));
        // The balance is exactly the single contribution, shown with one decimal.
        waitFor(() -> "UGX 300.0".equals(text(a, R.id.textViewAmount)));
        String row = rows(a, R.id.rvTransactions, 1).get(0);
        assertTrue(row, row.contains("Carl Giver") && row.contains("CREDIT") && row.contains("300.0"));
    }

    @Test
    public void withdrawByBankMobileMoneyAndPesamoniAfterTheFeeDialog() {
        WithdrawContributions details = start(WithdrawContributions.class,
                intent(WithdrawContributions.class).putExtra("event_id", eventId));
        details.findViewById(R.id.btnWithdraw).performClick();
        // The withdraw button on the event details only launches BankTransferActivity, so the
        // launched intent is started here by hand.
        BankTransferActivity bank = start(BankTransferActivity.class, nextStarted(details));
        waitFor(() -> "UGX 300.0".equals(text(bank, R.id.textViewWalletAmount)));
        ((Spinner) bank.findViewById(R.id.spinnerBank)).setSelection(1);
        // With the bank at spinner position 1, an account number completes the bank form.
        setText(bank, R.id.edtBankAccountNo, "0011223344");
        // Each expected fee is 2% of its amount: 100 gives 2.0, 50 gives 1.0 and 25 gives 0.5.
        withdraw(bank, "100", "UG 2.0");
        waitForToast("Withdrawal of UGX 100.0 was successful");
        // After a successful bank withdrawal the screen moves on to the dashboard.
        assertEquals(DashBoardActivity.class.getName(), nextStarted(bank).getComponent().getClassName());

        BankTransferActivity pesamoni = start(BankTransferActivity.class, intent(BankTransferActivity.class));
        mode(pesamoni, 1);
        setText(pesamoni, R.id.edtPesamoniBankAccountNo, "PM-7788");
        withdraw(pesamoni, "50", "UG 1.0");
        waitForToast("Withdrawal of UGX 50.0 was successful");

        BankTransferActivity mm = start(BankTransferActivity.class, intent(BankTransferActivity.class));
        mode(mm, 2);
        setText(mm, R.id.edtMobileNumber, "256700123456");
        withdraw(mm, "25", "UG 0.5");
        waitForToast("Withdrawal of UGX 25.0 was successful");

        // 300 less the three withdrawals of 100, 50 and 25 leaves 125.
        assertEquals(125, balance(), 0.001);
        WalletActivity wallet = start(WalletActivity.class, intent(WalletActivity.class));
        waitFor(() -> "UGX 125.0".equals(text(wallet, R.id.textViewAmount)));
        // The four rows are the one credit and three debits, and the newest one, the 25 debit, is
        // listed first.
        String top = rows(wallet, R.id.rvTransactions, 4).get(0);
        assertTrue(top, top.contains("DEBIT") && top.contains("25.0"));
    }

    @Test
    public void anEmptyAmountAndAnAmountPastTheBalanceAreRefused() {
        BankTransferActivity a = start(BankTransferActivity.class, intent(BankTransferActivity.class));
        mode(a, 2);
        setText(a, R.id.edtMobileNumber, "256700123456");
        // Counting dialogs before the tap shows that an empty amount stops at the toast and never
        // opens the fee dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        a.findViewById(R.id.btnWithdraw).performClick();
        assertEquals(a.getString(R.string.event_amount_validation), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // 1000 passes the local check and the fee dialog (2% gives 20.0); only the server refuses
        // it, because it exceeds the 300 balance.
        withdraw(a, "1000", "UG 20.0");
        waitForToast("Insufficient balance");
        // A refused withdrawal starts no screen and leaves the server balance untouched.
        assertNull(nextStarted(a));
        assertEquals(300, balance(), 0.001);
    }

    @Test
    public void aWithdrawalThatCannotReachTheServerSaysSo() {
        BankTransferActivity a = start(BankTransferActivity.class, intent(BankTransferActivity.class));
        waitFor(() -> "UGX 300.0".equals(text(a, R.id.textViewWalletAmount)));
        mode(a, 2);
        setText(a, R.id.edtMobileNumber, "256700123456");
        System.setProperty("fennovan.api.url", "http://127.0.0.1:1/"); // no server there
        try {
            withdraw(a, "100", "UG 2.0");
            // Only the prefix is compared, since the rest of the message is not fixed by the test.
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Network error"));
        } finally {
            // Restarting the server in finally brings back a reachable API for later steps and
            // tests, even when the wait above fails.
            startServer();
        }
        assertNull(nextStarted(a));
        assertEquals(300, balance(), 0.001);
    }

    @Test
    public void myContributorsListsTheContributionsToMyEvents() {
        // This adds a second event with its own contribution, and the list is expected to show
        // this newer one first.
        contribute(newUser("Dina Roe"), event(me, "Choir robes"), "45");
        MyContributors a = start(MyContributors.class, intent(MyContributors.class));
        List<String> rows = rows(a, R.id.rvContributors, 2);
        assertTrue(rows.get(0), rows.get(0).contains("Dina Roe") && rows.get(0).contains("Event: Choir robes")
                && rows.get(0).contains("45.0"));
        assertTrue(rows.get(1), rows.get(1).contains("Carl Giver") && rows.get(1).contains("Event: Well for Oyam")
                && rows.get(1).contains("300.0"));
    }

    @Test
    public void anHttpErrorStatusIsShownOnMyContributorsAndTheEventDetails() {
        // The running server is kept, but every path gets a /gone/ prefix, so each request answers
        // 404 and its status line reaches the toast.
        System.setProperty("fennovan.api.url", "http://127.0.0.1:" + server.port() + "/gone/");
        try {
            start(MyContributors.class, intent(MyContributors.class));
            waitForToast("HTTP 404 Not Found");
            // Clearing toasts means the second wait needs a new toast from the event details
            // screen.
            ShadowToast.reset();
            start(WithdrawContributions.class, intent(WithdrawContributions.class).putExtra("event_id", eventId));
            waitForToast("HTTP 404 Not Found");
        } finally {
            startServer();
        }
    }

    @Test
    public void aContributorRowBoundAgainShowsNothingOfTheLastContributor() {
        Gson gson = new Gson();
        // The second item has only an amount and a reference, so binding it into the same holder
        // must clear every field the first one filled.
        ContributorsAdapter adapter = new ContributorsAdapter(new ArrayList<>(Arrays.asList(
                gson.fromJson("{name:'Carl Giver',amount:300,message:'Good luck',eventname:'Well',created_at:'2026-05-01'}",
                        BeanContributors.Result.class),
                gson.fromJson("{amount:45,reference:'FNV000045'}", BeanContributors.Result.class))));
        // A bare FrameLayout serves as the parent, since the holder is never attached to a list.
        ContributorsAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        String shown = texts(row.itemView);
        assertFalse(shown, shown.contains("Carl Giver") || shown.contains("Good luck") || shown.contains("Well")
                || shown.contains("2026-05-01"));
    }

    private static String event(User u, String title) {
        return service(u.token, "create_event", "event_title", title, "location", "Lira", "type", "Donation",
                "description", "Water", "target_amount", "1000", "picture", "").getAsJsonObject("event_info")
                .get("event_id").getAsString();
    }

    private static void contribute(User giver, String eventId, String amount) {
        // This is a mobile-money contribution in UGX, sent with the card fields left empty under
        // mode mm.
        service(giver.token, "contribute", "event_id", eventId, "amount", amount, "mode", "mm", "currency", "UGX",
                "card_number", "", "cvv", "", "exp", "", "mobile", "256711000111");
    }

    private double balance() {
        // Reads the balance from the server rather than the screen, so the UI and the stored state
        // are checked separately.
        return service(me.token, "wallet_balance").getAsJsonObject("result").get("amount").getAsDouble();
    }

    /** Enters the amount, taps withdraw and confirms the fee dialog, which must show the fee. */
    private static void withdraw(BankTransferActivity a, String amount, String fee) {
        setText(a, R.id.edtAmount, amount);
        a.findViewById(R.id.btnWithdraw).performClick();
        // The latest dialog is taken to be the fee confirmation that the tap just opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) confirm.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains(fee));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void mode(BankTransferActivity a, int position) {
        ((Spinner) a.findViewById(R.id.spinnerWithdrawMethod)).setSelection(position);
        // Running the main looper lets the spinner's selection callback swap in that method's
        // fields before they are filled.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The texts of the list's shown rows, once it holds the count of items. */
    private static List<String> rows(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        waitFor(() -> {
            // The looper runs inside the poll so that posted adapter updates are applied between
            // checks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        List<String> out = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are not in the result.
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    private static void setText(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
