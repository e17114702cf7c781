/*
 * Robolectric tests that pin down what DialogHelper's static calls do: the wait dialog's size,
 * spinning image, reuse, ten-second auto close and closing by back key or CloseDialog, the prompt
 * types with their listener, and the loading example activity. Time is fake: idle advances the
 * main looper's clock and runs whatever falls due, so every delay below is measured on that clock.
 * Because DialogHelper is called statically, what it tracks outlives a single test.
 */
package com.pribetec.jialeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Counts runs of the sure listener; JUnit builds a new test instance per test, so each test
     * starts at zero.
     */
    private final int[] sureClicks = new int[1];
    private final DialogInterface.OnClickListener sure = (dialog, which) -> sureClicks[0]++;

    /**
     * Closes whatever a test left open so the static dialog state does not leak into the next
     * test.
     */
    @After
    public void closeDialog() {
        DialogHelper.CloseDialog();
    }

    private static Dialog showWait(Activity activity) {
        DialogHelper.ShowMyDialog(activity, ConstValues.DialogType.wait);
        // Returns the dialog Robolectric saw shown last, which lets a test check whether a
        // repeated call reused the same instance.
        return ShadowDialog.getLatestDialog();
    }

    private static void idle(long millis) {
        // Advances the main looper's fake clock by millis and runs tasks that become due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static void back(Dialog dialog) {
        // Sends only the key-down event; the tests expect that alone to close the wait dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void waitDialogSpinsAtTheBackgroundsSizeAndClosesAfterTenSeconds() {
        Dialog wait = showWait(activity);
        assertTrue(wait.isShowing());
        assertTrue(DialogHelper.IsDialogShowing());
        ImageView background = wait.findViewById(R.id.progressBackground);
        assertTrue(background.getDrawable().getIntrinsicWidth() > 0);
        // The window is sized to the background drawable's intrinsic size, so the check above
        // guards against both being zero.
        assertEquals(background.getDrawable().getIntrinsicWidth(), wait.getWindow().getAttributes().width);
        assertEquals(background.getDrawable().getIntrinsicHeight(), wait.getWindow().getAttributes().height);
        ImageView fresh = wait.findViewById(R.id.progressFresh);
        RotateAnimation spin = (RotateAnimation) fresh.getAnimation();
        assertEquals(RotateAnimation.INFINITE, spin.getRepeatCount());

        // A second wait call returns the same dialog and, per the next checks, does not restart
        // the timer: at 9999 ms it is still open, at 10000 ms it closes.
        assertSame(wait, showWait(activity));
        idle(9999);
        assertTrue(DialogHelper.IsDialogShowing());
        idle(1);
        assertFalse(wait.isShowing());
        assertFalse(DialogHelper.IsDialogShowing());
    }

    @Test
    public void backAndCloseDialogCloseTheWaitDialog() {
        Dialog wait = showWait(activity);
        back(wait);
        assertFalse(DialogHelper.IsDialogShowing());

        showWait(activity);
        assertTrue(DialogHelper.IsDialogShowing());
        DialogHelper.CloseDialog();
        assertFalse(DialogHelper.IsDialogShowing());
    }

    @Test
    public void otherTypesShowNothingThroughTheWaitCall() {
        DialogHelper.ShowMyDialog(activity, ConstValues.DialogType.confirm);
        // The two-argument call with a non-wait type creates no dialog at all, so nothing was
        // recorded.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(DialogHelper.IsDialogShowing());
    }

    @Test
    public void timerClosesOnlyTheWaitDialogItWasSetFor() {
        // The first timer would fire at 10000 ms; the dialog is closed at 2000 and a new one shown
        // at 3000. At 10000 the second is still open, so the old timer did not close it; it closes
        // at 13000, ten seconds after it was shown.
        showWait(activity);
        idle(2000);
        DialogHelper.CloseDialog();
        idle(1000);
        Dialog second = showWait(activity);
        idle(7000);
        assertTrue(second.isShowing());
        idle(3000);
        assertFalse(second.isShowing());
    }

    @Test
    public void confirmPromptShowsItsMessageAndSureCallsTheListener() {
        DialogHelper.ShowMyDialog(activity, ConstValues.DialogType.confirm, sure, "Save?");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the count is checked.
        idle(0);
        assertEquals(1, sureClicks[0]);
        assertFalse(DialogHelper.IsDialogShowing());
    }

    @Test
    public void cancelClosesADeletePromptWithoutCallingTheListener() {
        DialogHelper.ShowMyDialog(activity, ConstValues.DialogType.delete, sure, "Delete?");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(DialogHelper.IsDialogShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(0, sureClicks[0]);
        assertFalse(prompt.isShowing());
        assertFalse(DialogHelper.IsDialogShowing());
    }

    @Test
    public void surePromptShowsOverTheWaitDialogAndBackStillClosesIt() {
        Dialog wait = showWait(activity);
        DialogHelper.ShowMyDialog(activity, ConstValues.DialogType.sure, sure, "Done");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof AlertDialog);
        assertTrue(prompt.isShowing());
        // Back on the wait dialog closes only it; the prompt shown on top stays open.
        back(wait);
        assertFalse(wait.isShowing());
        assertTrue(prompt.isShowing());
    }

    @Test
    public void waitTypeThroughThePromptCallShowsTheWaitDialog() {
        // A wait type through the prompt call ignores the prompt path, even with a null message.
        DialogHelper.ShowMyDialog(activity, ConstValues.DialogType.wait, sure, null);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertTrue(wait.findViewById(R.id.progressFresh) instanceof ImageView);
    }

    @Test
    public void exampleShowsTheWaitDialogWhileItLoadsAndClosesItWhenDone() throws Exception {
        LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.findViewById(R.id.progressFresh) instanceof ImageView);
        // Shutting down and awaiting ensures the background task ran; its runOnUiThread call was
        // posted to the main looper, which idle(0) then runs.
        loading.loader.shutdown();
        assertTrue(loading.loader.awaitTermination(5, TimeUnit.SECONDS));
        idle(0);
        assertEquals("Loaded", loading.text.getText().toString());
        assertFalse(wait.isShowing());
        assertFalse(DialogHelper.IsDialogShowing());
    }
}
