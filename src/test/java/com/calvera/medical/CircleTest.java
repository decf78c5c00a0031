/*
 * Tests the circle while logged in as a seeded user, each starting from openCircle and reading the
 * posts the server's store holds. They cover the category pager and load-more paging, likes added
 * to and removed from the store's circleLikes and circleNotices, the new-message list with delete
 * and clear, topic lists and details, image preview and video rows, and a post's detail. Each step
 * waits with until for the list or the store to change before asserting, because lists fill only
 * after the app's requests return.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvera.medical.fragments.ThirdFragment;
import com.calvera.medical.third.AllFragment;
import com.calvera.medical.third.DynamicDetailsActivity;
import com.calvera.medical.third.NewMessageListActivity;
import com.calvera.medical.third.TopicdetailsActivity;
import com.calvera.medical.third.TopicofConversationActivity;
import com.calvera.medical.utils.ImageLookActivity;
import com.calvera.medical.utils.JZVideoPlayerStandardLoopVideo;
import com.calvera.medical.utils.MultiImageView;
import com.google.gson.JsonObject;
import com.like.LikeButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The circle (fragments.ThirdFragment and its third.AllFragment pages), reached from the home tab. */
public class CircleTest extends CircleBase {

    @Test
    public void theCircleShowsTheServersCategoriesEachWithItsPostsAndLoadsMore() {
        loggedIn("13800000001");
        ThirdFragment circle = openCircle();
        ViewPager vp = circle.getView().findViewById(R.id.viewpager);
        // Three categories come from the server; the titles at 0 and 2 pin their order.
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals("推荐", vp.getAdapter().getPageTitle(0));
        assertEquals("经验分享", vp.getAdapter().getPageTitle(2));

        AllFragment all = page(circle, 0);
        ListView lv = list(all);
        // The first page holds five posts, and its first row fixes which post heads the list.
        until(() -> contents(lv).size() == 5);
        assertEquals("考前一周的作息分享。", contents(lv).get(0));
        // the recommended topics over the "all" page
        until(() -> ((android.widget.GridView) all.getView().findViewById(R.id.grid_ht)).getCount() == 2);

        // load more: the next page below the last post
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.refreshLayout);
        // With direction -1 the drag goes up from the list's end and asks for the next page; two
        // more posts take the count from five to seven, and the last one lands at index 6.
        pull(refresh, -1);
        until(() -> contents(lv).size() == 7);
        assertEquals("第一轮复习从生理学开始，大家怎么安排的？", contents(lv).get(6));

        // another category has only its own posts
        nav.tap(vp.getAdapter().getPageTitle(2).toString());
        ListView lv2 = list(page(circle, 2));
        until(() -> contents(lv2).size() == 3);
        assertTrue(contents(lv2).contains("技能考试的体格检查视频，建议反复看。"));
    }

    @Test
    public void aLikeIsStoredAndASecondTapTakesItBack() {
        loggedIn("13800000001");
        AllFragment all = page(openCircle(), 0);
        ListView lv = list(all);
        until(() -> contents(lv).size() == 5);
        // The row is found by its text rather than by a fixed index, so the test does not depend
        // on where that post sits among the five.
        int i = indexOf(lv, "药理学的受体分类怎么记最快？");
        View row = row(lv, i);
        LikeButton like = row.findViewById(R.id.dz_img);
        TextView count = row.findViewById(R.id.dzs);
        // An unliked row shows that text in place of a zero count. One tap shows 1 without waiting
        // for the server, and the store then gets one like and one notice for art_id 6.
        assertEquals("点赞", count.getText().toString());
        nav.click(like);
        assertEquals("1", count.getText().toString());
        until(() -> server.store.filter("circleLikes", "art_id", "6").size() == 1);
        assertEquals("the author is told", 1, server.store.filter("circleNotices", "art_id", "6").size());

        // loading more rebinds the rows: the like still counts
        pull(all.getView().findViewById(R.id.refreshLayout), -1);
        until(() -> contents(lv).size() == 7);
        row = row(lv, i);
        like = row.findViewById(R.id.dz_img);
        count = row.findViewById(R.id.dzs);
        assertEquals("1", count.getText().toString());
        nav.click(like);
        assertEquals("点赞", count.getText().toString());
        until(() -> server.store.filter("circleLikes", "art_id", "6").size() == 0);
        assertEquals(0, server.store.filter("circleNotices", "art_id", "6").size());
    }

    @Test
    public void theNewMessageBannerOpensTheMessagesWhereOneIsDeletedThenAllAreCleared() {
        loggedIn("13800000001");
        AllFragment all = page(openCircle(), 0);
        TextView banner = all.getView().findViewById(R.id.tv_newmsgtext);
        // The banner counts unread notices; the seed gives two, a comment and a like.
        until(() -> "2条新消息".equals(banner.getText().toString()));
        nav.click(all.getView().findViewById(R.id.lin_newmsg));
        assertTrue(nav.current() instanceof NewMessageListActivity);
        androidx.recyclerview.widget.RecyclerView recy = nav.view("recy").findViewById(R.id.recy);
        assertEquals(2, recy.getAdapter().getItemCount());

        // delete the comment notice (row 0: the comment; row 1: the like)
        View commentRow = nav.row(recy, 0);
        assertEquals("左心室前壁", ((TextView) commentRow.findViewById(R.id.pl)).getText().toString());
        nav.click(commentRow.findViewById(R.id.txt_delete));
        until(() -> recy.getAdapter().getItemCount() == 1);
        assertEquals(1, server.store.list("circleNotices").size());
        assertEquals("likes", server.store.list("circleNotices").get(0).get("type").getAsString());

        // te_qk clears the rest: the last-message text changes to the empty wording, the store's
        // notices are emptied and the list shows no rows.
        nav.click(nav.view("te_qk"));
        TextView last = (TextView) nav.view("te_lastmessage");
        until(() -> "暂无消息".equals(last.getText().toString()));
        assertTrue(server.store.list("circleNotices").isEmpty());
        assertEquals(0, recy.getAdapter().getItemCount());
    }

    @Test
    public void topicsOpenTheRankedListAndATopicsPage() {
        loggedIn("13800000001");
        AllFragment all = page(openCircle(), 0);
        nav.click(all.getView().findViewById(R.id.tv_more));
        Activity topics = nav.current();
        assertTrue(topics instanceof TopicofConversationActivity);
        ListView htlist = topics.findViewById(R.id.htlist);
        // Three ranked topics are listed. Row 0 is the top one, and its name and participant count
        // are checked on its details page once that page has loaded.
        until(() -> htlist.getAdapter().getCount() == 3);
        View first = nav.row(htlist, 0);
        assertEquals("执医备考", ((TextView) first.findViewById(R.id.htlist_name)).getText().toString());
        nav.click(first.findViewById(R.id.ht_re));
        assertTrue(nav.current() instanceof TopicdetailsActivity);
        TextView name = (TextView) nav.view("ht_details_name");
        until(() -> "#执医备考#".equals(name.getText().toString()));
        assertEquals("参与人数：1人", ((TextView) nav.view("ht_details_peoples")).getText().toString());
    }

    @Test
    public void aPictureOpensThePreviewAndAVideoRowPlaysItsVideo() {
        loggedIn("13800000001");
        ThirdFragment circle = openCircle();
        ListView lv = list(page(circle, 0));
        until(() -> contents(lv).size() == 5);
        View pictures = row(lv, indexOf(lv, "整理了三张病理学思维导图。"));
        MultiImageView grid = pictures.findViewById(R.id.multi_image);
        // The picture post carries three images, counted as the ImageViews under the grid.
        assertEquals(3, grid.getChildCount() > 0 ? countImages(grid) : 0);
        // The first image opens the preview screen, and back returns to the circle before the
        // video row is read.
        nav.click(firstImage(grid));
        assertTrue(nav.current() instanceof ImageLookActivity);
        nav.back();

        View video = row(lv, indexOf(lv, "技能考试的体格检查视频，建议反复看。"));
        JZVideoPlayerStandardLoopVideo player = video.findViewById(R.id.videoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The video row's player is visible, and its URL points at this test class's server.
        assertTrue(String.valueOf(player.getCurrentUrl()).startsWith(server.baseUrl()));
    }

    @Test
    public void aPostOpensItsDetailWithItsCommentsAndLikes() {
        loggedIn("13800000001");
        ListView lv = list(page(openCircle(), 0));
        until(() -> contents(lv).size() == 5);
        View row = row(lv, indexOf(lv, "每日一练：心肌梗死最常见的部位是？"));
        // Tapping lin_pl opens the detail screen for that post. Its content, one comment, one
        // liker and its topic label are checked once the content has loaded.
        nav.click(row.findViewById(R.id.lin_pl));
        Activity detail = nav.current();
        assertTrue(detail instanceof DynamicDetailsActivity);
        TextView content = detail.findViewById(R.id.text_content);
        until(() -> "每日一练：心肌梗死最常见的部位是？".equals(content.getText().toString()));
        ListView comments = detail.findViewById(R.id.pllist);
        assertEquals(1, comments.getAdapter().getCount());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.dzimgrecy)).getAdapter().getItemCount());
        assertEquals("#每日一练#", ((TextView) detail.findViewById(R.id.text_bt)).getText().toString());
    }

}
