/*
 * Checks ToastDialogUtils against a live MuslinActivity: toasts are reused per length, alert
 * dialogs show their texts and route button presses to the listeners given, the custom dialog maps
 * its arguments to its views, and the loading dialog turns a done/total pair into a percentage.
 * Button presses go through press, which idles the main looper so the posted click handling and
 * dismissal run, and every listener call is logged into clicks, whose final contents show which
 * buttons reached which listener.
 */
package com.pelrorio.muslin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pelrorio.muslin.R;
import com.pelrorio.muslin.activitys.MuslinActivity;
import com.pelrorio.muslin.dialog.CommonDialog;
import com.pelrorio.muslin.dialog.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToastDialogUtilsTest {

    /**
     * JUnit makes a new test-class instance per test method, so each test gets a fresh activity
     * and an empty clicks list.
     */
    private final MuslinActivity activity = Robolectric.buildActivity(MuslinActivity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    private AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicking an AlertDialog button only posts its handling to the main looper; idling runs it,
     * so the listener is called and the dialog dismissed before the next assertion.
     */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Logs the name joined with the button code, e.g. record("titled") pressed on BUTTON_POSITIVE,
     * which is -1, adds "titled-1".
     */
    private DialogInterface.OnClickListener record(final String name) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(name + which);
            }
        };
    }

    @Test
    public void toastsReuseOneToastPerLengthAndReplaceItsText() {
        ToastDialogUtils.showShortToast(activity, R.string.positive);
        Toast shortToast = ShadowToast.getLatestToast();
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, shortToast.getDuration());
        ToastDialogUtils.showShortTextToast(activity, "text");
        // The same Toast object comes back with only its text replaced, so a short toast is not
        // stacked behind another.
        assertSame(shortToast, ShadowToast.getLatestToast());
        assertEquals("text", ShadowToast.getTextOfLatestToast());

        ToastDialogUtils.showLongToastJoined(activity, "a", "b", "c");
        Toast longToast = ShadowToast.getLatestToast();
        // A long toast is a separate object from the short one, and later long toasts reuse it in
        // turn.
        assertNotSame(shortToast, longToast);
        assertEquals(Toast.LENGTH_LONG, longToast.getDuration());
        assertEquals("abc", ShadowToast.getTextOfLatestToast());
        ToastDialogUtils.showLongToast(activity, R.string.negative);
        assertSame(longToast, ShadowToast.getLatestToast());
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertDialogsShowTheirTextsAndButtons() {
        ToastDialogUtils.showDialogWithMessageAndTitleRes(activity, R.string.app_name,
                R.string.click_again_to_exit, record("titled"));
        AlertDialog dialog = latestAlert();
        assertEquals("Muslin", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("Press back again to exit", text(dialog, android.R.id.message));
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Pressing a button dismisses the dialog as well as calling the listener.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        ToastDialogUtils.showDialog(activity, "Title", "Message", record("plain"));
        dialog = latestAlert();
        assertEquals("Title", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("Message", text(dialog, android.R.id.message));
        // The listener given to showDialog is not called for the negative button: the final list
        // holds no "plain" entry.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());

        // Only the negative listener runs on the negative press, recording "negative-2".
        ToastDialogUtils.showDialogWithNegativeListener(activity, "T", "M", record("positive"), record("negative"));
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);

        // The message comes from the string resource, and the one listener given is called for the
        // negative button too.
        ToastDialogUtils.showDialogMessageRes(activity, R.string.time_left, record("both"));
        dialog = latestAlert();
        assertEquals(" left", text(dialog, android.R.id.message));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);

        // The only button, worded OK, sits in the negative slot.
        ToastDialogUtils.showPositiveOnlyDialog(activity, "T", "M", record("only"));
        dialog = latestAlert();
        // The positive button is hidden, so a tap on the lone button reaches the listener with
        // BUTTON_NEGATIVE.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);

        // The order matches the presses, and the missing "plain" entry confirms which buttons have
        // listeners attached.
        assertEquals(Arrays.asList("titled" + DialogInterface.BUTTON_POSITIVE,
                "negative" + DialogInterface.BUTTON_NEGATIVE, "both" + DialogInterface.BUTTON_NEGATIVE,
                "only" + DialogInterface.BUTTON_NEGATIVE), clicks);
    }

    @Test
    public void customDialogShowsItsTextsAndEachButtonRunsItsListenerAndCloses() {
        View.OnClickListener first = v -> clicks.add("first");
        View.OnClickListener second = v -> clicks.add("second");
        // Arguments are title, content, cancel text, submit text, two click listeners and two
        // visibilities; the last visibility is the image's. The first listener belongs to the
        // submit button, as the final list shows.
        CommonDialog dialog = ToastDialogUtils.showCustomDialog(activity, "Title", "Content", "No", "Yes",
                first, second, View.VISIBLE, View.GONE);
        assertTrue(dialog.isShowing());
        assertEquals("Title", text(dialog, R.id.dialog_tv_title));
        assertEquals("Content", text(dialog, R.id.dialog_tv_content));
        assertEquals("No", text(dialog, R.id.dialog_tv_cancel));
        assertEquals("Yes", text(dialog, R.id.dialog_tv_submit));
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_iv).getVisibility());
        dialog.findViewById(R.id.dialog_tv_submit).performClick();
        assertFalse(dialog.isShowing());

        // A null submit text hides the submit button, and the last argument now shows the image.
        dialog = ToastDialogUtils.showCustomDialog(activity, "T", "C", "No", null, first, second,
                View.GONE, View.VISIBLE);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_iv).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_tv_submit).getVisibility());
        dialog.findViewById(R.id.dialog_tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Submit in the first dialog ran the first listener and cancel in the second ran the
        // second, each also closing its dialog.
        assertEquals(Arrays.asList("first", "second"), clicks);
    }

    @Test
    public void loadingDialogShowsACircleAndItsProgressInPercent() {
        ProgressDialog dialog = ToastDialogUtils.showLoadingDialog(activity);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        CircleProgressBar circle = (CircleProgressBar) dialog.findViewById(R.id.progressBar);
        // 30 of 120 is 30 * 100 / 120 = 25 percent.
        dialog.setProgress(30, 120);
        assertEquals(25, circle.getProgress());
        assertTrue(circle.isShowProgressText());
        dialog.setProgress(120, 120);
        assertEquals(100, circle.getProgress());
        // A zero total still reports 100 percent rather than failing.
        dialog.setProgress(1, 0);
        assertEquals(100, circle.getProgress());

        // Without a title the title view is gone; the two-argument constructor sets and shows it.
        ProgressDialog titled = new ProgressDialog(activity, "Loading");
        titled.show();
        assertEquals("Loading", text(titled, R.id.tv_title));
        assertEquals(View.VISIBLE, titled.findViewById(R.id.tv_title).getVisibility());
    }
}
