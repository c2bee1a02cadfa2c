package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.app.third.location.ui.activity.MyLocationActivity;
import cn.brimetec.chat.kit.friendscircle.FriendsCircleActivity;
import cn.brimetec.chat.kit.friendscircle.SearchWorldFriendsCircleActivity;
import cn.brimetec.chat.kit.friendscircle.SendFriendsCircleActivity;
import cn.brimetec.chat.kit.friendscircle.WorldFriendsCircleActivity;
import cn.brimetec.chat.kit.preview.MMPreviewActivity;
import cn.brimetec.chat.kit.preview.TakePhotoActivity;
import cn.brimetec.chat.kit.utils.Picture.PlusImageActivity;
import cn.brimetec.chat.redpacketui.ui.activity.PaymentCodeActivity;

import com.bole.tuoliaoim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import standin.CircleService;

/** The world circle, its search, composing posts, paid world posts, camera, album, location, preview. */
@RunWith(RobolectricTestRunner.class)
public class WorldCircleTest extends CircleTestBase {

    /**
     * Builds the cell anew from the grid's adapter each time, passing no recycled view, so the
     * click goes to a view that reflects the adapter's current list.
     */
    private static View gridCell(SendFriendsCircleActivity send, int position) {
        GridView grid = send.findViewById(R.id.gridView);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void worldFeedListsEveryonesWorldPosts() {
        post(carol, "carol's world post", "", 1);
        post(bob, "bob's circle post", "", 0);
        // alice posts last, so the feed is expected newest first, with bob's post made with 0 left
        // out.
        post(alice, "alice's world post", "", 1);
        WorldFriendsCircleActivity world = openCircle("世界圈", WorldFriendsCircleActivity.class);

        assertCircle(world, "世界朋友圈", "alice's world post", "carol's world post");
    }

    @Test
    public void worldAndSearchPagesThatCouldNotLoadOfflineLoadOnceBackOnline() {
        // Eleven posts need a second page, which the helper lets fail offline and then load once
        // online.
        for (int i = 1; i <= 11; i++) {
            post(carol, "cat " + i, "", 1);
        }
        WorldFriendsCircleActivity world = openCircle("世界圈", WorldFriendsCircleActivity.class);
        scrollToEndOfflineThenOnline(world);
        // The world list keeps one row ahead of the posts, so eleven posts end at row 11, while
        // search rows start at 0 and end at row 10; cat 1, the oldest, comes last in both.
        waitFor(() -> rows(world) == 12);
        assertEquals("cat 1", text(row(world, 11), R.id.tv_content));

        click(world, R.id.iv_search);
        SearchWorldFriendsCircleActivity search = next(SearchWorldFriendsCircleActivity.class);
        ((EditText) search.findViewById(R.id.et_notbar_search_content)).setText("cat");
        click(search, R.id.iv_notbar_search);
        waitLoaded(search);
        scrollToEndOfflineThenOnline(search);
        waitFor(() -> rows(search) == 11);
        assertEquals("cat 1", text(row(search, 10), R.id.tv_content));
    }

    @Test
    public void searchFindsWorldPostsByKeywordAndShowsWhenNothingMatches() {
        post(bob, "a dog", "", 1);
        for (int i = 1; i <= 10; i++) {
            post(carol, "cat " + i + "\nline two\nline three", "", 1);
        }
        WorldFriendsCircleActivity world = openCircle("世界圈", WorldFriendsCircleActivity.class);
        click(world, R.id.iv_search);
        SearchWorldFriendsCircleActivity search = next(SearchWorldFriendsCircleActivity.class);
        assertEquals(0, rows(search));

        ((EditText) search.findViewById(R.id.et_notbar_search_content)).setText(" cat ");
        click(search, R.id.iv_notbar_search);
        waitLoaded(search);
        assertEquals(10, rows(search));
        // Newest first, cat 10 leads, with its line breaks kept in the row's text.
        assertEquals("cat 10\nline two\nline three", text(row(search, 0), R.id.tv_content));
        ((RecyclerView) search.findViewById(R.id.recycler_view)).scrollBy(0, 100000);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, search.findViewById(R.id.swpie_refresh_layout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.tv_not_date_show).getVisibility());

        ((EditText) search.findViewById(R.id.et_notbar_search_content)).setText("zebra");
        click(search, R.id.iv_notbar_search);
        // A search with no match shows a toast and swaps the list for the empty notice.
        waitForToast("暂无搜索结果");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_not_date_show).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.swpie_refresh_layout).getVisibility());
    }

    @Test
    public void composerRefusesEmptyAndOverlongTextAndPhotoPostsWithoutPictures() throws Exception {
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);
        // Whitespace alone counts as empty.
        SendFriendsCircleActivity send = textComposer(circle, R.id.ll_right, "  ");
        click(send, R.id.bt_send);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_content)).setText(new String(new char[121]).replace('\0', '字'));
        click(send, R.id.bt_send);
        assertEquals("不能超过120个字符", ShadowToast.getTextOfLatestToast());

        picture("a.png");
        click(circle, R.id.ll_right);
        clickInDialog(R.id.ll_photo);
        pick(circle, 1);
        SendFriendsCircleActivity photos = next(SendFriendsCircleActivity.class);
        // Deleting the only chosen picture leaves the photo composer with nothing to send.
        gridCell(photos, 0).findViewById(R.id.iv_delet).performClick();
        click(photos, R.id.bt_send);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        // None of the three refused sends published a post.
        assertTrue(server.circle.posts.isEmpty());
    }

    @Test
    public void photoGridAddsViewsAndRemovesPicturesThenPublishes() throws Exception {
        picture("a.png");
        picture("b.png");
        picture("c.png");
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);
        click(circle, R.id.ll_right);
        clickInDialog(R.id.ll_photo);
        pick(circle, 1);
        SendFriendsCircleActivity send = next(SendFriendsCircleActivity.class);
        GridView grid = send.findViewById(R.id.gridView);
        // One picked picture gives two cells: the picture and, at position 1, the cell that adds
        // more.
        assertEquals(2, grid.getAdapter().getCount());

        gridCell(send, 1).findViewById(R.id.pic_iv).performClick();
        // The add cell starts the album with a limit of 8 more pictures.
        assertEquals(8, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getIntExtra("limit", 0));
        pick(send, 2);
        // Two more pictures make three, plus the add cell.
        assertEquals(4, grid.getAdapter().getCount());

        gridCell(send, 0).findViewById(R.id.iv_delet).performClick();
        // Removing the first picture leaves two pictures plus the add cell, so position 1 is now a
        // picture.
        assertEquals(3, grid.getAdapter().getCount());
        gridCell(send, 1).findViewById(R.id.pic_iv).performClick();
        PlusImageActivity viewer = next(PlusImageActivity.class);
        assertEquals(2, viewer.getIntent().getStringArrayListExtra("img_list").size());
        // The viewer gets the two remaining paths and opens on the one tapped.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem());
        viewer.finish();
        deliver(send, viewer);

        click(send, R.id.bt_send);
        waitFor(send::isFinishing);
        CircleService.Post post = server.circle.posts.get(0);
        assertEquals(0, post.fileType);
        // A photo post has file type 0 and its picture addresses joined with semicolons, one per
        // remaining picture.
        assertEquals(2, post.postImages.split(";").length);
        assertTrue(post.postImages.contains("/image"));
    }

    /** Sends the composed world post, agrees to its price and types the password into the payment screen it opens. */
    private PaymentCodeActivity pay(SendFriendsCircleActivity send, String password) {
        click(send, R.id.bt_send);
        // The price dialog appears after the send, so the wait holds until its confirm button can
        // be found.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);
        assertEquals("发送世界朋友圈需要支付3.0块，是否支付？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        clickInDialog(R.id.tv_sure);
        PaymentCodeActivity payment = next(PaymentCodeActivity.class);
        // With null, the payment screen is handed back untouched, as if closed without a password.
        if (password != null) {
            ((EditText) payment.findViewById(R.id.et_pay_password)).setText(password);
        }
        deliver(send, payment);
        return payment;
    }

    @Test
    public void worldPostIsPaidFromTheBalance() {
        alice.moneyCode = "123456";
        alice.balance = new BigDecimal("5.00");
        WorldFriendsCircleActivity world = openCircle("世界圈", WorldFriendsCircleActivity.class);
        SendFriendsCircleActivity send = textComposer(world, R.id.iv_right, "hello world");
        // The payment screen opens in mode 12, and handing it back without a password leaves the
        // composer open.
        assertEquals(12, pay(send, null).getIntent().getIntExtra("type", 0));
        assertFalse(send.isFinishing());
        pay(send, "654321");
        waitForToast("支付密码错误");
        // Each pay call sends again, so the price dialog and payment screen are walked anew for
        // every attempt.
        pay(send, "123456");
        waitFor(send::isFinishing);
        deliver(world, send);
        // The world list's leading row plus the new post gives two rows.
        waitFor(() -> rows(world) == 2);
        assertEquals("hello world", text(row(world, 1), R.id.tv_content));
        // The 3.00 fee leaves 5.00 − 3.00 = 2.00, recorded as a −3.00 change with type code 2005.
        assertEquals(new BigDecimal("2.00"), alice.balance);
        assertEquals("2005", alice.balanceChanges.get(0).type);
        assertEquals(new BigDecimal("-3.00"), alice.balanceChanges.get(0).money);
    }

    @Test
    public void theChosenLocationGoesWithThePost() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);
        SendFriendsCircleActivity send = textComposer(circle, R.id.ll_right, "here");
        click(send, R.id.ll_location);
        MyLocationActivity location = next(MyLocationActivity.class);
        ((EditText) location.findViewById(R.id.et_location)).setText("北京");
        click(location, R.id.bt_location_ok);
        deliver(send, location);
        assertEquals("北京", text(send.getWindow().getDecorView(), R.id.tv_location));

        click(send, R.id.bt_send);
        waitFor(send::isFinishing);
        assertEquals("北京", server.circle.posts.get(0).position);
    }

    @Test
    public void cameraCapturesGoToTheComposerAndAVideoIsPreviewedAndUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);
        click(circle, R.id.ll_right);
        clickInDialog(R.id.ll_shot);
        TakePhotoActivity camera = next(TakePhotoActivity.class);
        click(camera, R.id.bt_take_photo);
        Intent capture = nextIntent();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera's answer carries an 8×8 bitmap in the data extra; TakePhotoActivity is
        // expected to save it to a file and return that path with take_photo set.
        returnTo(camera, capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertTrue(shadowOf(camera).getResultIntent().getBooleanExtra("take_photo", false));
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("path")).exists());

        click(circle, R.id.ll_right);
        clickInDialog(R.id.ll_shot);
        TakePhotoActivity recorder = next(TakePhotoActivity.class);
        click(recorder, R.id.bt_take_video);
        File clip = File.createTempFile("clip", ".mp4");
        // The recording comes back as the file URI of a three-byte temporary file.
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        returnTo(recorder, nextIntent(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // The recorder's result makes the circle open the composer in video mode.
        deliver(circle, recorder);
        SendFriendsCircleActivity send = next(SendFriendsCircleActivity.class);
        assertEquals("video", send.getIntent().getStringExtra("type"));
        assertEquals(View.VISIBLE, send.findViewById(R.id.ll_video).getVisibility());

        click(send, R.id.ll_video);
        MMPreviewActivity preview = next(MMPreviewActivity.class);
        // The preview plays the file the composer was given, as a file URI.
        assertEquals(Uri.fromFile(new File(send.getIntent().getStringExtra("path"))).toString(),
                shadowOf((VideoView) preview.findViewById(R.id.video_view)).getVideoURIString());

        click(send, R.id.bt_send);
        waitFor(send::isFinishing);
        CircleService.Post post = server.circle.posts.get(0);
        // A video post has file type 1 and an uploaded address under /Video.
        assertEquals(1, post.fileType);
        assertTrue(post.postImages.contains("/Video"));
    }
}
