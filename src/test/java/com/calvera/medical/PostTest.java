/*
 * Robolectric tests of writing a circle post and of a post's detail screen, built on CircleBase's
 * circle helpers and the nav helper. A post gets its text, a topic from the ranked list, a place
 * from the picker and a picture from the system chooser, then is checked in the server store's
 * circlePosts and at the top of the circle's list. The location test seeds a GPS fix through the
 * shadow LocationManager before the post screen opens, so its place list holds the city and nearby
 * places. The detail tests cover a comment and a like, the author's delete of their own post, and
 * the refusals shown without login. Tests change the shared store, and the location test removes
 * the post it adds.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvera.medical.fragments.ThirdFragment;
import com.calvera.medical.third.DynamicDetailsActivity;
import com.calvera.medical.third.LocationActivity;
import com.calvera.medical.third.PostActivity;
import com.calvera.medical.third.TopicofConversationActivity;
import com.calvera.medical.utils.MyApplication;
import com.google.gson.JsonObject;
import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;

/** Publishing a post (third.PostActivity) and a post's detail (third.DynamicDetailsActivity). */
public class PostTest extends CircleBase {

    /**
     * The first page of the circle, once its list shows five posts.
     */
    private ListView allList(ThirdFragment circle) {
        ListView lv = list(page(circle, 0));
        until(() -> contents(lv).size() == 5);
        return lv;
    }

    private DynamicDetailsActivity openDetail(ListView lv, String content) {
        // Opens the detail by tapping lin_pl on the row found by content, then waits until the
        // detail shows that same text.
        nav.click(row(lv, indexOf(lv, content)).findViewById(R.id.lin_pl));
        DynamicDetailsActivity d = (DynamicDetailsActivity) nav.current();
        TextView text = d.findViewById(R.id.text_content);
        until(() -> content.equals(text.getText().toString()));
        return d;
    }

    @Test
    public void aPostWithTextPictureTopicAndPlaceIsStoredAndTopsTheCircle() throws Exception {
        loggedIn("13800000001");
        ThirdFragment circle = openCircle();
        ListView lv = allList(circle);
        nav.click(circle.getView().findViewById(R.id.post));
        PostActivity post = (PostActivity) nav.current();
        ((EditText) post.findViewById(R.id.edtext)).setText("今天背完了循环系统");

        // a topic from the ranked list
        nav.click(post.findViewById(R.id.lin));
        Activity topics = nav.current();
        assertTrue(topics instanceof TopicofConversationActivity);
        ListView htlist = topics.findViewById(R.id.htlist);
        until(() -> htlist.getAdapter().getCount() == 3);
        nav.click(nav.row(htlist, 0).findViewById(R.id.ht_re));
        assertEquals(post, nav.current());
        assertEquals("#执医备考#", ((TextView) post.findViewById(R.id.httext)).getText().toString());

        // the place picker: without a located place the user keeps "不显示位置"
        nav.click(post.findViewById(R.id.place));
        LocationActivity place = (LocationActivity) nav.current();
        ListView places = place.findViewById(R.id.list);
        // With no located place, the first row returns to the post with the address label left at
        // "所在位置".
        nav.click(nav.row(places, 0).findViewById(R.id.addresslin));
        assertEquals(post, nav.current());
        assertEquals("所在位置", ((TextView) post.findViewById(R.id.address)).getText().toString());

        // a picture from the system's picker
        android.widget.GridView grid = post.findViewById(R.id.recy);
        nav.clickRow(grid, 0);
        ShadowActivity.IntentForResult[] picker = {null};
        until(() -> { // the list's click comes a moment after the tap; past the screens started before
            // Drains every intent started for a result and keeps the last chooser among them, so
            // the earlier topic and place screens are skipped.
            for (ShadowActivity.IntentForResult f; (f = shadowOf(post).getNextStartedActivityForResult()) != null; ) {
                picker[0] = Intent.ACTION_CHOOSER.equals(f.intent.getAction()) ? f : picker[0];
            }
            return picker[0] != null;
        });
        // Writes a few bytes to a temp .png file and returns its file URI as the chooser's result,
        // which makes the grid hold the picture plus the add cell.
        File png = File.createTempFile("pic", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(post).receiveResult(picker[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals("the picture and the add cell", 2, grid.getAdapter().getCount());

        nav.click(post.findViewById(R.id.fb));
        until(() -> !(nav.current() instanceof PostActivity));
        // The stored post carries user 1001 and the single picture, and once the list reloads it
        // comes first.
        JsonObject stored = server.store.find("circlePosts", "content", "今天背完了循环系统");
        assertEquals("1001", stored.get("userid").getAsString());
        assertEquals("31", stored.get("father_id").getAsString());
        assertEquals(1, stored.getAsJsonArray("images").size());
        until(() -> "今天背完了循环系统".equals(contents(lv).isEmpty() ? "" : contents(lv).get(0)));
    }

    @Test
    public void aPlaceNearTheDeviceIsAttachedWithItsCity() {
        // The fix is set as the last known GPS location before the post screen opens, so the
        // screen can use it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9130);
        fix.setLongitude(116.4160);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        loggedIn("13800000001");
        ThirdFragment circle = openCircle();
        nav.click(circle.getView().findViewById(R.id.post));
        PostActivity post = (PostActivity) nav.current();
        ((EditText) post.findViewById(R.id.edtext)).setText("医院旁边的书店很安静");
        // Reads the private poiList field by reflection and waits until it holds more than two
        // places.
        until(() -> ((java.util.List<?>) ReflectionHelpers.getField(post, "poiList")).size() > 2);

        // the city, then the places within a kilometre, nearest first (not the one in Shanghai)
        nav.click(post.findViewById(R.id.place));
        ListView places = nav.current().findViewById(R.id.list);
        // Five rows: index 1 is the city, index 2 is a place, and index 3 is the bookshop with its
        // street address. Picking index 3 sets the address label to its name.
        assertEquals(5, places.getChildCount());
        assertEquals("北京市", ((TextView) places.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals("协和医院", ((TextView) places.getChildAt(2).findViewById(R.id.name)).getText().toString());
        assertEquals("北京市东城区东单北大街8号", ((TextView) places.getChildAt(3).findViewById(R.id.place)).getText().toString());
        nav.click(places.getChildAt(3).findViewById(R.id.addresslin));
        assertEquals("东单医学书店", ((TextView) post.findViewById(R.id.address)).getText().toString());

        nav.click(post.findViewById(R.id.fb));
        until(() -> !(nav.current() instanceof PostActivity));
        JsonObject stored = server.store.find("circlePosts", "content", "医院旁边的书店很安静");
        assertEquals("北京市", stored.get("city").getAsString());
        assertEquals("东单医学书店", stored.get("address").getAsString());
        // Removes this post from the store so it doesn't remain in circlePosts for later tests.
        server.store.list("circlePosts").remove(stored);
    }

    @Test
    public void publishingNeedsLoginAndSomeContent() {
        ThirdFragment circle = openCircle();
        nav.click(circle.getView().findViewById(R.id.post));
        PostActivity post = (PostActivity) nav.current();
        ((EditText) post.findViewById(R.id.edtext)).setText("未登录的动态");
        // Without login, publishing is refused with the login toast.
        nav.click(post.findViewById(R.id.fb));
        assertEquals("该功能请先登录！", lastToast());

        loggedIn("13800000001");
        ((EditText) post.findViewById(R.id.edtext)).setText("  ");
        nav.click(post.findViewById(R.id.fb));
        assertEquals("请输入内容或选择图片", lastToast());
        assertEquals(7, server.store.list("circlePosts").size());
    }

    @Test
    public void inTheDetailACommentAndALikeAreStored() {
        loggedIn("13800000001");
        DynamicDetailsActivity d = openDetail(allList(openCircle()), "药理学的受体分类怎么记最快？");
        // Someone else's post hides the delete control.
        assertEquals("someone else's post has no delete", View.GONE, d.findViewById(R.id.deleteykq).getVisibility());

        nav.click(d.findViewById(R.id.lin_pl));
        // The comment box is the latest popup window; its own fb button sends the text, which is
        // stored against post 6.
        PopupWindow pop = shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.fbtext)).setText("用受体-效应对照表");
        nav.click(pop.getContentView().findViewById(R.id.fb));
        ListView comments = d.findViewById(R.id.pllist);
        until(() -> comments.getAdapter().getCount() == 1);
        assertEquals("用受体-效应对照表", server.store.find("circleComments", "art_id", "6").get("content").getAsString());

        LikeButton like = d.findViewById(R.id.dz_img);
        // The like shows 1 at once, then one like is stored for post 6, and
        // MyApplication.postfinish is set.
        nav.click(like);
        assertEquals("1", ((TextView) d.findViewById(R.id.dzs)).getText().toString());
        until(() -> server.store.filter("circleLikes", "art_id", "6").size() == 1);
        assertTrue("the circle reloads when shown again", MyApplication.postfinish);
    }

    @Test
    public void theAuthorDeletesThePostAndTheCircleDropsIt() {
        // Copies post 3 as post 100 with new text, and copies a notice to point at post 100, so
        // the logged-in user is its author.
        JsonObject mine = server.store.find("circlePosts", "id", "3").deepCopy();
        mine.addProperty("id", "100");
        mine.addProperty("content", "我的一条新动态");
        server.store.list("circlePosts").add(mine);
        JsonObject notice = server.store.list("circleNotices").get(0).deepCopy();
        notice.addProperty("art_id", "100");
        server.store.list("circleNotices").add(notice);
        loggedIn("13800000001");
        ThirdFragment circle = openCircle();
        ListView lv = allList(circle);
        DynamicDetailsActivity d = openDetail(lv, "我的一条新动态");
        View delete = d.findViewById(R.id.deleteykq);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The delete leaves the detail screen, removes the post and its notices from the store,
        // and the circle's list drops back to five without it.
        nav.click(delete);
        until(() -> !(nav.current() instanceof DynamicDetailsActivity));
        assertEquals(null, server.store.find("circlePosts", "id", "100"));
        assertEquals(0, server.store.filter("circleNotices", "art_id", "100").size());
        until(() -> !contents(lv).contains("我的一条新动态") && contents(lv).size() == 5);
    }

    @Test
    public void aCommentWithoutLoginIsRefused() {
        // Nobody is logged in here, so comment and like each give the login toast, and no like is
        // stored for post 7.
        DynamicDetailsActivity d = openDetail(allList(openCircle()), "考前一周的作息分享。");
        nav.click(d.findViewById(R.id.lin_pl));
        assertEquals("该功能请先登录！", lastToast());
        nav.click(d.findViewById(R.id.dz_img));
        assertEquals("该功能请先登录！", lastToast());
        assertEquals(0, server.store.filter("circleLikes", "art_id", "7").size());
    }
}
