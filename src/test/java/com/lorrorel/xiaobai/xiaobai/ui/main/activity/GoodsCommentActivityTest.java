/*
 * Runs the goods-comment screen end to end against TestBackend. The screen loads the two goods of
 * order 1001 into a list. Each goods can be rated, given text and given photos, and everything is
 * sent as one comment request with the photo files uploaded. The h1000dp qualifier makes the
 * screen tall enough that every row stays laid out, so getChildAt reaches each one. row reads a
 * row's ViewHolder from the child's tag. addPhoto opens a row's action sheet, where index 0 leads
 * to the camera and index 1 to the image picker.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.TestBackend;
import com.lorrorel.xiaobai.xiaobai.ui.main.adapter.GoodsCommentAdapter;
import com.lorrorel.xiaobai.xiaobai.ui.main.data.PhotoListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Commenting on the goods of order 1001 (goods 11 and 12). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GoodsCommentActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private GoodsCommentActivity open(String orderId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCommentActivity.class).putExtra("intentdata", orderId);
        GoodsCommentActivity activity = Robolectric.buildActivity(GoodsCommentActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_goods_comment_list);
        // Three children means the two goods rows plus the footer, which is the loaded state for
        // this order.
        TestBackend.waitFor(() -> list.getFooterViewsCount() == 1 && list.getChildCount() == 3);
        return activity;
    }

    private GoodsCommentAdapter.ViewHolder row(Activity activity, int position) {
        return (GoodsCommentAdapter.ViewHolder) ((ListView) activity.findViewById(R.id.lv_goods_comment_list)).getChildAt(position).getTag();
    }

    /** Taps the add-photo cell of a row and then the action sheet's button at index. */
    private void addPhoto(GoodsCommentActivity activity, int position, int index) {
        // While a row has no photo, position 0 of its grid is the add-photo cell.
        row(activity, position).girdViewGallery.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's buttons sit in the first child of the dialog's content view, so index counts
        // the buttons from the top.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commentWithPhotoIsSubmittedOnce() throws Exception {
        GoodsCommentActivity activity = open("1001");
        row(activity, 0).et_comment_input_multiple.setText("很好");
        row(activity, 0).rb_satisfction.setRating(3);
        row(activity, 1).et_comment_input_multiple.setText("一般");
        // Text typed and then cleared must be sent as an empty string, not as the earlier text.
        row(activity, 1).et_comment_input_multiple.setText("");
        assertEquals("drawable://" + R.drawable.icon_add_photo, row(activity, 1).girdViewGallery.getItemAtPosition(0));
        activity.findViewById(R.id.anonymous_layout).performClick();

        addPhoto(activity, 1, 1);
        // The gallery choice starts PhotoPickActivity. Building it from that started intent lets
        // the test answer the system image picker that it launches in turn.
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Intent picker = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri image = Uri.parse("content://media/external/images/media/5");
        // The content resolver serves exactly these bytes for the URI, so the copied photo and,
        // later, the file the server stores must hold them unchanged.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream("jpeg-bytes".getBytes()));
        shadowOf(pick).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        ListView list = activity.findViewById(R.id.lv_goods_comment_list);
        List<PhotoListBean>[] photos = ((GoodsCommentAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getPhotoListBean();
        // Photos are kept per row. Row 0 got none, so its slot stays null, and row 1's photo is
        // tagged with goods 12.
        assertNull(photos[0]);
        assertEquals("12", photos[1].get(0).getGoodsId());
        activity.findViewById(R.id.btn_confirm_comment).performClick();
        TestBackend.waitFor(activity::isFinishing);

        Map<String, String> comment = backend.server.comments.get("1001");
        assertEquals("0", comment.get("anonymity"));
        // Row 0 sends the rating of 3 set above. Row 1 was never rated, so it sends 5, the grade
        // it starts with.
        assertEquals("{\"content\":[{\"goods_id\":\"11\",\"grade\":3,\"content\":\"很好\"},"
                + "{\"goods_id\":\"12\",\"grade\":5,\"content\":\"\"}]}", comment.get("content"));
        assertEquals("5 5 5", comment.get("store_desccredit") + " " + comment.get("store_deliverycredit") + " " + comment.get("store_servicecredit"));
        // The upload is named goodsId_index, here 12_0.jpg, and the server stores it under the
        // order's folder.
        assertEquals("12_0.jpg", comment.get("files"));
        assertEquals("jpeg-bytes", new String(Files.readAllBytes(backend.uploads.resolve("1001/12_0.jpg"))));

        // A second comment on the same order is refused by the server. The screen only shows the
        // server's message and stays open.
        GoodsCommentActivity again = open("1001");
        again.findViewById(R.id.btn_confirm_comment).performClick();
        TestBackend.waitFor(() -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void cameraWithoutPermissionOnlyAsksForIt() throws Exception {
        GoodsCommentActivity activity = open("1001");
        addPhoto(activity, 0, 0);
        // Robolectric denies the camera permission by default, so choosing the camera only
        // requests it with code 5. The null from the second read shows that no camera intent
        // followed the permission request.
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingOrderOrServerClosesOrToasts() throws Exception {
        // Without an order id, the screen toasts and finishes at once, without sending a request.
        GoodsCommentActivity noId = Robolectric.buildActivity(GoodsCommentActivity.class).setup().get();
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        assertTrue(noId.isFinishing());

        // With the server stopped, the load fails with its own toast, which ends in "~". A submit
        // afterwards is turned down locally as bad comment data.
        backend.server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCommentActivity.class).putExtra("intentdata", "1001");
        GoodsCommentActivity failed = Robolectric.buildActivity(GoodsCommentActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> "服务器异常~".equals(ShadowToast.getTextOfLatestToast()));
        failed.findViewById(R.id.btn_confirm_comment).performClick();
        assertEquals("评价数据异常", ShadowToast.getTextOfLatestToast());
    }
}
