/*
 * Robolectric tests cover the dynamics feed: the feed tab inside the main screen, one user's post
 * list, and the publish screen. Rows are located by their text. The list is scrolled until that
 * text appears, and the matched view is then climbed up to the row that sits directly in the
 * RecyclerView. Tests sign in as one of two accounts, and only the second sees a publish button in
 * its list.
 */
package com.sellavo.libdynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.main.Screens;
import app.router.RouterNavigator;
import app.upload.Photos;

import com.sellavo.libdynamic.view.activity.DynamicListActivity;
import com.sellavo.libdynamic.view.activity.PublishDynamicActivity;
import com.sellavo.libdynamic.view.popupwindow.DynamicReportDialog;
import com.sellavo.libmain.mian.MainScreenTest;
import com.sellavo.libmain.mian.view.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

    /**
     * Scrolls by 100 pixels and returns false. Inside the waitUntil condition, a scroll step never
     * counts as success, so polling goes on until the text is found.
     */
    private static boolean scroll(Activity activity) {
        ((RecyclerView) activity.findViewById(R.id.recyclerview)).scrollBy(0, 100);
        return false;
    }

    /** The list row that shows the text, scrolled to. */
    private static View row(Activity activity, String text) {
        // The condition is true once the text is on screen. Otherwise, while the list can still
        // scroll down, it scrolls and stays false.
        Screens.waitUntil(() -> MainScreenTest.find(activity.getWindow().getDecorView(), text) != null
                || ((RecyclerView) activity.findViewById(R.id.recyclerview)).canScrollVertically(1) && scroll(activity));
        View view = MainScreenTest.find(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text to the RecyclerView's direct child, the row whose own views
        // the tests then look up.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void feedShowsImagesDeletesOwnPostAndReportsAnother() {
        MainActivity main = MainScreenTest.openMain();
        Screens.click(main, com.sellavo.libmain.R.id.rl_main_bottom_dynamic);
        View own = row(main, "My first post");
        // The own post shows no report icon, while the other post's icon is clicked below.
        assertEquals(View.GONE, own.findViewById(R.id.iv_report).getVisibility());
        own.findViewById(R.id.tv_delete).performClick();
        Screens.waitUntil(() -> main.getString(R.string.dynamic_delete).equals(ShadowToast.getTextOfLatestToast()));

        View other = row(main, "Tonight's set list");
        assertEquals(2, ((ViewGroup) other.findViewById(R.id.nine_grid_view)).getChildCount());

        other.findViewById(R.id.iv_report).performClick();
        Screens.settle(0);
        // Settling first lets the report dialog be created before getLatestDialog reads it.
        DynamicReportDialog report = (DynamicReportDialog) ShadowDialog.getLatestDialog();
        ((RecyclerView) report.findViewById(R.id.rv_room_report)).getChildAt(2).performClick();
        // Clicking the third reason row sets selectedIndex to 2.
        assertEquals(2, report.selectedIndex);
        Screens.clickDialog(R.id.tv_room_report_confirm);
        Screens.toast(main.getString(R.string.success));
    }

    @Test
    public void publisherPublishesWithImagesFromOwnPosts() throws Exception {
        Screens.signIn("stand-in-jwt-2"); // the second account, a publisher
        RouterNavigator.openDynamicList(10002, "New Tester");
        DynamicListActivity list = Screens.next(DynamicListActivity.class);
        row(list, "My first post");
        assertEquals(View.VISIBLE, list.getSubtitleView().getVisibility());
        list.getSubtitleView().performClick();

        PublishDynamicActivity publish = Screens.next(PublishDynamicActivity.class);
        ((EditText) publish.findViewById(R.id.et_dynamic_text)).setText("Rehearsal photos");
        File stage = Photos.photo("stage.jpg"), crowd = Photos.photo("crowd.jpg");
        ((RecyclerView) publish.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.iv_add).performClick();
        Screens.clickDialog(R.id.tv_dialog_zuzhi);
        Photos.pick(publish, stage, crowd);
        // Picking two photos gives three entries. The wait also requires entry 1 to have a
        // non-empty URL before publishing.
        Screens.waitUntil(() -> publish.imageList.size() == 3 && !publish.imageList.get(1).getImgUrl().isEmpty());
        assertTrue(publish.imageList.get(0).getImgUrl().startsWith("http://oss.sample.example/zone/"));

        Screens.click(publish, R.id.tv_publish_dynamic);
        Screens.waitUntil(() -> publish.getString(R.string.publish_dynamic_success).equals(ShadowToast.getTextOfLatestToast()));
        // A successful publish closes the screen after the success toast.
        assertTrue(publish.isFinishing());
    }

    @Test
    public void onlyUserTypeTwoGetsThePublishButton() {
        Screens.signIn();
        RouterNavigator.openDynamicList(10001, "Dalin Tester");
        DynamicListActivity list = Screens.next(DynamicListActivity.class);
        // Unlike the second account, the first account's list hides the publish button.
        assertEquals(View.GONE, list.getSubtitleView().getVisibility());
    }
}
