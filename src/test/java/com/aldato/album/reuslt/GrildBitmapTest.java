/*
 * Drives the album screens under Robolectric against an in-memory image provider registered under
 * the MediaStore authority, with real image files written to external storage. Each test seeds
 * photos, builds either the calling screen or GrildBitmap directly, works the grid, folder popup
 * and buttons through their views, and then checks toasts, started intents and the returned
 * result. The helpers share one pattern: act, then poll with until while the main looper idles, so
 * background loading and decoding finish before anything is asserted.
 */
package com.aldato.album.reuslt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldato.album.R;
import com.aldato.album.imageattr.BitmapAttr;
import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.imageedit.attr.AttacherBitmapView;
import com.aldato.album.imageedit.attr.bean.PhotoType;
import com.aldato.person.photo.HMPhotoPreview;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The album: a screen opens GrildBitmap, which lists the photos in MediaStore by folder; preview, edit, return. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrildBitmapTest {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    /** The phone's media provider: one table of images, answering MediaStore's image queries. */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens a database held only in memory, so each registered
            // provider starts empty. The column names match the MediaStore constants used by the
            // app and by photo().
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images(_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The Uri is ignored, so every query, including one on an appended-id Uri, reads the
            // single images table and relies on the selection for filtering.
            return db.query("images", columns, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Answers the collection Uri with the new row id appended, so getLastPathSegment on
            // the result is the id, which the capture test relies on.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        /** scan_file: enters the file (path in arg) and answers its content Uri. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The method name is not checked; any call inserts a row with only the path filled in.
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private File camera;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered before each test so the app's MediaStore queries and inserts reach the Media
        // table.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Reading is granted by default; withoutStorageTheAlbumSaysWhy revokes it.
        shadowOf(app).grantPermissions(READ);
    }

    /** Camera: three photos, the newest of all; Shop: two. All lie wide (300x200). */
    private void photos() throws Exception {
        File shop = new File(Environment.getExternalStorageDirectory(), "Pictures/Shop");
        // Taken times from 5 down to 1 make the Camera photos the newest, which decides both the
        // folder order and the folder shown first.
        photo(new File(camera, "c1.jpg"), 5);
        photo(new File(camera, "c2.jpg"), 4);
        photo(new File(camera, "c3.png"), 3);
        photo(new File(shop, "s1.jpg"), 2);
        photo(new File(shop, "s2.jpg"), 1);
    }

    private void photo(File file, long taken) throws Exception {
        write(file);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The MIME type follows the file extension, the same rule write uses to choose PNG or
        // JPEG.
        row.put(MediaStore.Images.Media.MIME_TYPE, file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
        row.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Full alpha plus a colour taken from the name's hash gives each file different pixels.
        bitmap.eraseColor(0xff000000 | file.getName().hashCode());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls for up to five seconds of wall time. Each turn advances the main looper by 20ms of
        // its clock and sleeps 10ms, so background threads can post their results.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Opens the album directly with a BitmapAttr whose selection limit is max. setup() runs the
     * activity through create, start and resume.
     */
    private GrildBitmap album(int max) {
        return Robolectric.buildActivity(GrildBitmap.class, new Intent(app, GrildBitmap.class)
                .putExtra("BITMAP_ATTR", new BitmapAttr().setSelectMax(max))).setup().get();
    }

    private static GridView grid(Activity album) {
        return (GridView) album.findViewById(R.id.grild_layout);
    }

    private static String count(Activity album) {
        return ((TextView) album.findViewById(R.id.preview_cout)).getText().toString();
    }

    /** Taps the grid's cell at position once it is laid out; answers the photo shown there. */
    private static ImageFloder tap(Activity album, int position) throws InterruptedException {
        GridView grid = grid(album);
        // Waits until layout is done and every item has a child, so the child index equals the
        // adapter position and no cell is off screen.
        until(() -> !grid.isLayoutRequested() && grid.getChildCount() == grid.getCount());
        grid.getChildAt(position).performClick();
        return (ImageFloder) grid.getAdapter().getItem(position);
    }

    /** Opens the folder list: the texts of its rows; then, when switchTo >= 0, taps that row. */
    private List<String> folders(Activity album, int switchTo) throws InterruptedException {
        // R.id.phone opens the folder popup, and getLatestPopupWindow picks the one just shown.
        album.findViewById(R.id.phone).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.popu_listview);
        until(() -> !list.isLayoutRequested() && list.getChildCount() == list.getCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.popu_textView)).getText().toString());
        }
        if (switchTo >= 0) {
            // Clicks the row, passing its position as both index and id. Choosing a folder must
            // dismiss the popup.
            list.performItemClick(list.getChildAt(switchTo), switchTo, switchTo);
            assertFalse(popup.isShowing());
        }
        return rows;
    }

    private static List<String> paths(List<ImageFloder> floders) {
        List<String> paths = new ArrayList<>();
        for (ImageFloder f : floders) {
            paths.add(f.getFirstImagePath());
        }
        return paths;
    }

    @SuppressWarnings("unchecked")
    private static List<String> returned(Activity album) {
        // A finished album reports result code 111, with its picks in PHOTO_RESULT.
        assertEquals(111, shadowOf(album).getResultCode());
        return paths((List<ImageFloder>) shadowOf(album).getResultIntent().getSerializableExtra("PHOTO_RESULT"));
    }

    /**
     * Job: the shop photos screen opens the album for five; it lists the folders, a photo is picked in each
     * after switching, both are previewed and returned; the screen shows them and uploads them (ImageUpload).
     */
    @Test
    public void shopPhotosArePickedInTwoFoldersPreviewedReturnedAndUploaded() throws Exception {
        // The service is started per test and stopped in finally, even when an assertion fails.
        ShopService.start();
        try {
            ShopService.openShop("13900000001", "secret1", "洗车小店");
            SignIn.as("13900000001", "secret1");
            photos();
            // HMPhotoPreview starts the album for a result during setup. That intent is replayed
            // to build the album, so the selection limit comes from the caller.
            HMPhotoPreview caller = Robolectric.buildActivity(HMPhotoPreview.class, new Intent(app, HMPhotoPreview.class)
                    .putExtra("intent_home_photo_preview_key", new PhotoType())).setup().get();
            ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
            GrildBitmap album = Robolectric.buildActivity(GrildBitmap.class, opened.intent).setup().get();
            // the camera cell, then the newest folder's photos
            until(() -> grid(album).getCount() == 4);
            // Rows read name(count) and are ordered by newest photo. Row 1 switches to Shop, which
            // gives three cells including the camera cell.
            assertEquals(Arrays.asList("Camera(3)", "Shop(2)"), folders(album, 1));
            until(() -> grid(album).getCount() == 3);
            // Cell 2 is Shop's second photo; the path check confirms the pick came from that
            // folder.
            ImageFloder fromShop = tap(album, 2);
            assertTrue(fromShop.getFirstImagePath().contains("/Pictures/Shop/s"));
            folders(album, 0);
            until(() -> grid(album).getCount() == 4);
            ImageFloder fromCamera = tap(album, 1);
            assertTrue(fromCamera.getFirstImagePath().contains("/DCIM/Camera/c"));
            // The counter reads picked/limit: two picks made across folders, against a limit of
            // five.
            assertEquals("预览(2/5)", count(album));

            album.findViewById(R.id.preview_cout).performClick();
            BitmapPreview preview = Robolectric.buildActivity(BitmapPreview.class,
                    shadowOf(album).getNextStartedActivity()).setup().get();
            ViewPager pager = (ViewPager) preview.findViewById(R.id.preview_pager);
            TextView title = (TextView) preview.findViewById(R.id.title);
            assertEquals("1/2", title.getText().toString());
            // Both pages must exist and be decoded before swiping. setCurrentItem then moves the
            // title to the second of two.
            until(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                    && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
            pager.setCurrentItem(1);
            assertEquals("2/2", title.getText().toString());

            album.findViewById(R.id.grild_sure).performClick();
            assertTrue(album.isFinishing());
            // Picks come back in the order they were made, Shop first, not in folder order.
            assertEquals(paths(Arrays.asList(fromShop, fromCamera)), returned(album));

            // The album's result is delivered to the caller by hand with the same 111 code, after
            // which the caller fills its slots in pick order.
            shadowOf(caller).receiveResult(opened.intent, 111, shadowOf(album).getResultIntent());
            ImageView slot1 = (ImageView) caller.findViewById(com.aldato.b.R.id.hmpreview_img_1);
            ImageView slot2 = (ImageView) caller.findViewById(com.aldato.b.R.id.hmpreview_img_2);
            // An upload flag of 1 on both slot tags marks both uploads as done, and both names
            // carry the shop/ prefix.
            until(() -> ((ImageFloder) slot1.getTag()).getUploadFlag() == 1 && ((ImageFloder) slot2.getTag()).getUploadFlag() == 1);
            assertEquals(fromShop.getFirstImagePath(), ((ImageFloder) slot1.getTag()).getFirstImagePath());
            assertTrue(((ImageFloder) slot1.getTag()).getUploadName().startsWith("shop/"));
            assertTrue(((ImageFloder) slot2.getTag()).getUploadName().startsWith("shop/"));
        } finally {
            ShopService.stop();
        }
    }

    /** Job: the licence slot (RGPersonal) opens the editor empty; it picks one photo, turns it and returns it with the angle. */
    @Test
    public void editTurnsThePickedPhotoAndReturnsItWithItsAngle() throws Exception {
        photos();
        BitmapEdit edit = Robolectric.buildActivity(BitmapEdit.class, new Intent(app, BitmapEdit.class)
                .putExtra("intent_rg_photo_preview_key", new PhotoType(null, 0))).setup().get();
        ShadowActivity.IntentForResult opened = shadowOf(edit).getNextStartedActivityForResult();
        GrildBitmap album = Robolectric.buildActivity(GrildBitmap.class, opened.intent).setup().get();
        until(() -> grid(album).getCount() == 4);
        ImageFloder picked = tap(album, 1);
        // The editor's request sets the limit to one.
        assertEquals("预览(1/1)", count(album));
        album.findViewById(R.id.grild_sure).performClick();
        // The album's own result code and intent are passed on unchanged.
        shadowOf(edit).receiveResult(opened.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        AttacherBitmapView shown = (AttacherBitmapView) edit.findViewById(R.id.photo_img_show);
        until(() -> shown.getDrawable() != null);
        // The 300x200 photo draws wide. One turn makes it tall and reset restores it. A final turn
        // before confirming leaves an angle of 90 degrees.
        assertTrue(wide(shown));
        edit.findViewById(R.id.photo_img_roat).performClick();
        assertFalse(wide(shown));
        edit.findViewById(R.id.photo_txt_rest).performClick();
        assertTrue(wide(shown));
        edit.findViewById(R.id.photo_img_roat).performClick();
        edit.findViewById(R.id.photo_txt_sure).performClick();

        // The editor answers code 128, carrying the angle and the picked file under the same extra
        // key it was opened with.
        assertEquals(128, shadowOf(edit).getResultCode());
        PhotoType back = (PhotoType) shadowOf(edit).getResultIntent().getSerializableExtra("intent_rg_photo_preview_key");
        assertEquals(90f, back.getAngle(), 0f);
        assertEquals(picked.getFirstImagePath(), back.getTempFile().getFirstImagePath());
    }

    /** Whether the picture as drawn is wider than high. */
    private static boolean wide(ImageView view) {
        // Maps the drawable's bounds through the image matrix. A 90-degree turn swaps the extents,
        // so 300x200 becomes 200x300 and the answer is false.
        RectF drawn = new RectF(0, 0, view.getDrawable().getIntrinsicWidth(), view.getDrawable().getIntrinsicHeight());
        view.getImageMatrix().mapRect(drawn);
        return drawn.width() > drawn.height();
    }

    /** Job: storage refused (asked again later, refused for good, then granted) and no memory card. */
    @Test
    public void withoutStorageTheAlbumSaysWhy() throws Exception {
        photos();
        shadowOf(app).denyPermissions(READ);
        GrildBitmap album = album(5);
        // With READ denied, the album asks for it on create. The started-activity queue is then
        // drained, so the settings intent read later is the next one.
        assertArrayEquals(new String[]{READ}, shadowOf(album).getLastRequestedPermission().requestedPermissions);
        shadowOf(album).getNextStartedActivity();

        // A rationale of true means the user may still be asked, so the album only shows a toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        album.onRequestPermissionsResult(0, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("相册权限禁用了。请务必开启相册权限", ShadowToast.getTextOfLatestToast());

        // A rationale of false after a denial is the refused-for-good case: a dialog whose
        // positive button opens this app's details page in Settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        album.onRequestPermissionsResult(0, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前应用缺少获取相册权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the button's work runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(album).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Without access, the grid holds only the camera cell.
        assertEquals(1, grid(album).getCount());

        shadowOf(app).grantPermissions(READ);
        // A later grant loads the photos into the same album instance.
        album.onRequestPermissionsResult(0, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        until(() -> grid(album).getCount() == 4);

        // With storage removed, a new album shows a toast saying there is no memory card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        album(5);
        assertEquals("检测到没有内存卡", ShadowToast.getTextOfLatestToast());
    }

    /** The pick rules: nothing picked is refused, the limit holds, picks survive a folder switch, a second tap drops. */
    @Test
    public void pickRules() throws Exception {
        photos();
        // A limit of one makes the second pick the one that is refused.
        GrildBitmap album = album(1);
        until(() -> grid(album).getCount() == 4);
        // Confirming with nothing picked shows a toast and keeps the album open.
        album.findViewById(R.id.grild_sure).performClick();
        assertEquals("请选择所需要的图片", ShadowToast.getTextOfLatestToast());
        assertFalse(album.isFinishing());

        ImageFloder first = tap(album, 1);
        // A tap past the limit shows a toast and leaves the counter at one of one.
        tap(album, 2);
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("预览(1/1)", count(album));
        folders(album, 1);
        until(() -> grid(album).getCount() == 3);
        folders(album, 0);
        until(() -> grid(album).getCount() == 4);
        // After switching to Shop and back, Camera's first photo still reports itself as selected.
        assertTrue(((ImageFloder) grid(album).getAdapter().getItem(1)).isSelect());
        // Tapping a picked cell again unpicks it, freeing the slot for the next tap.
        assertEquals(first.getFirstImagePath(), tap(album, 1).getFirstImagePath());
        assertEquals("预览(0/1)", count(album));
        ImageFloder second = tap(album, 2);
        album.findViewById(R.id.grild_sure).performClick();
        // Only the photo that is still picked is returned.
        assertEquals(Arrays.asList(second.getFirstImagePath()), returned(album));
    }

    /** The first cell takes a photo into the current folder; it comes back listed and picked. On an empty phone it waits. */
    @Test
    public void aPhotoTakenInTheAlbumComesBackPicked() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Before any photo exists, tapping the camera cell shows an initializing toast and starts
        // nothing.
        GrildBitmap empty = album(5);
        tap(empty, 0);
        assertEquals("相册初始化中，请稍后", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        photos();
        GrildBitmap album = album(5);
        until(() -> grid(album).getCount() == 4);
        tap(album, 0);
        // On the camera cell, the album starts the capture intent with an output Uri whose row the
        // provider holds.
        ShadowActivity.IntentForResult capture = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot;
        // The row's _data path names the file the camera should write. It lies in DCIM/Camera, the
        // folder being shown.
        try (Cursor row = app.getContentResolver().query(output, new String[]{MediaStore.Images.Media.DATA},
                "_id=?", new String[]{output.getLastPathSegment()}, null)) {
            row.moveToFirst();
            shot = new File(row.getString(0));
        }
        assertEquals(camera.getAbsolutePath(), shot.getParent());
        // Writing the file plays the camera app's part. RESULT_OK is then delivered with no data,
        // so the photo is found only through the output Uri.
        write(shot);
        shadowOf(album).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The new photo is listed, making five cells, and is already picked, as the counter's one
        // of five shows.
        until(() -> grid(album).getCount() == 5);
        assertEquals("预览(1/5)", count(album));
        album.findViewById(R.id.grild_sure).performClick();
        assertEquals(Arrays.asList(shot.getAbsolutePath()), returned(album));
    }
}
