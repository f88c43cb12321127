package cn.bratafen.app.module.iresource;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bratafen.app.AppTestSupport;
import cn.bratafen.app.R;
import cn.bratafen.app.RobotApplication;
import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.note.NoteActivity;
import cn.bratafen.model.db.TrailsEntityDao;
import cn.bratafen.model.entity.note.PhotoEntity;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.server.StandInServer;
import cn.bratafen.views.widget.WhiteBoardView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static cn.bratafen.app.AppTestSupport.createNote;
import static cn.bratafen.app.AppTestSupport.releaseBoards;
import static cn.bratafen.app.AppTestSupport.startFromLauncher;
import static cn.bratafen.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private RobotApplication app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.setUp();
        // Each test gets a fresh, empty server root, so the list starts with nothing uploaded.
        StandInServer.start(folder.newFolder("server"), 0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        // Releases the board state created by createNote.
        releaseBoards();
    }

    @Test
    public void importPdfOnTheBoardUploadsTwoDocumentsAndInsertsAPickedPage() throws Exception {
        // On the device, in MediaStore: a two-page PDF, a PDF the server can't convert, a Word file.
        File lecture = new File(folder.getRoot(), "lecture.pdf");
        try (PDDocument pdf = new PDDocument()) {
            // PDFBox's default page is Letter, 612 x 792 points, which the aspect ratio check at
            // the end relies on.
            pdf.addPage(new PDPage());
            pdf.addPage(new PDPage());
            pdf.save(lecture);
        }
        File scan = folder.newFile("scan.pdf");
        // Text bytes under a .pdf name give the server a document it cannot convert.
        Files.write(scan.toPath(), "not a pdf".getBytes());
        // The empty Word file is left out of the PDF picker, which is why it lists two rows.
        File word = folder.newFile("notes.doc");
        Robolectric.buildContentProvider(Media.class).create("media");
        for (File f : new File[]{lecture, scan, word}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Files.FileColumns.DATA, f.getPath());
            row.put(MediaStore.Files.FileColumns.SIZE, f.length());
            // MediaStore dates are in seconds, hence the division of the millisecond timestamp.
            row.put(MediaStore.Files.FileColumns.DATE_MODIFIED, f.lastModified() / 1000);
            app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        }

        // From the app's start: note list, a new note's board, its insert tool's "import PDF".
        ActivityController<? extends NoteActivity> boardController = createNote(startFromLauncher().get(), false);
        NoteActivity board = boardController.get();
        final WhiteBoardView wb = board.getWhiteBoardView();
        board.findViewById(R.id.insertView).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_import_pdf).performClick();
        // The board's request intent is reused later to build the resource list and to deliver its
        // result back to the board.
        Intent pick = shadowOf(board).getNextStartedActivityForResult().intent;

        // The server list: nothing uploaded yet.
        ServiceController<FileUploadService> service = Robolectric.buildService(FileUploadService.class).create();
        // Binding the service returns its real binder, so the list talks to this created service
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileUploadService.class), service.get().onBind(null));
        final ServerResourceActivity list = Robolectric.buildActivity(ServerResourceActivity.class, pick).setup().get();
        // With nothing on the server, the list shows its retry state with the upload-first
        // message.
        waitUntil(() -> list.progressLayout.isRetry());
        assertEquals(app.getString(R.string.upload_resource_first),
                ((TextView) list.findViewById(R.id.robot_pen_default_progress_layout_error_view_tv_info)).getText().toString());

        // Upload: the local picker lists the PDFs.
        shadowOf(list).clickMenuItem(R.id.action_upload);
        Intent pickerIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        final LocalDocumentActivity picker = Robolectric.buildActivity(LocalDocumentActivity.class, pickerIntent).setup().get();
        // Both counts are awaited so the rows exist as children before they are clicked by index.
        waitUntil(() -> picker.adapter.getItemCount() == 2 && picker.recyclerview.getChildCount() == 2);
        picker.recyclerview.getChildAt(0).performClick();
        picker.recyclerview.getChildAt(1).performClick();
        shadowOf(picker).clickMenuItem(R.id.action_done);
        // The picker's result is delivered by hand, since Robolectric does not route results
        // between activities.
        list.onActivityResult(LocalDocumentActivity.REQUEST_CODE_PICK_FILE, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The service uploads both, one after the other; each row gets the md5 the server answers.
        Intent upload;
        // Started services are skipped until one carries the "data" extra, which is the upload
        // request.
        do upload = shadowOf(app).getNextStartedService(); while (!upload.hasExtra("data")); // the first is the binding
        // Flags 0 and start id 1 run the upload command on the created service.
        service.withIntent(upload).startCommand(0, 1);
        // Both rows must exist and reach 100 percent before the checksums are compared.
        waitUntil(() -> list.adapter.getData().size() == 2
                && list.adapter.getData().get(0).getPercent() == 100 && list.adapter.getData().get(1).getPercent() == 100);
        for (ServerResourceAdapter.FileItemWrap row : list.adapter.getData()) {
            // The row key is the file name, so it resolves against the temp folder where the file
            // was made.
            File local = new File(folder.getRoot(), row.getFileItemEntity().getKey());
            assertEquals(md5(local), row.getFileItemEntity().getMd5());
        }

        // The document the server can't convert shows the conversion-failed message.
        openDetail(list, "scan.pdf");
        // The failure arrives asynchronously as a toast, so the test polls the latest toast text.
        waitUntil(() -> app.getString(R.string.convert_failed).equals(ShadowToast.getTextOfLatestToast()));

        // Both of its pages can be picked at once.
        final ServerResourceDetialActivity both = openDetail(list, "lecture.pdf");
        waitUntil(() -> both.adapter.getItemCount() == 2 && both.recyclerView.getChildCount() == 2);
        both.recyclerView.getChildAt(0).performClick();
        both.recyclerView.getChildAt(1).performClick();
        shadowOf(both).clickMenuItem(R.id.action_done);
        // Both picked pages come back as a list of two under the result key.
        assertEquals(2, shadowOf(both).getResultIntent().getStringArrayListExtra("KEY_SELECT_DOWN_FILE").size());

        // The other shows its two pages; the picked one goes back to the board.
        final ServerResourceDetialActivity detail = openDetail(list, "lecture.pdf");
        waitUntil(() -> detail.adapter.getItemCount() == 2 && detail.recyclerView.getChildCount() == 2);
        detail.recyclerView.getChildAt(1).performClick();
        shadowOf(detail).clickMenuItem(R.id.action_done);
        ShadowActivity detailShadow = shadowOf(detail);
        assertEquals(Activity.RESULT_OK, detailShadow.getResultCode());
        // Feeding the detail's result to the list should finish the list, passing the pick on to
        // the board.
        list.onActivityResult(1, Activity.RESULT_OK, detailShadow.getResultIntent());
        assertTrue(list.isFinishing());

        // Back on the board, the page (a 612 x 792 image) is inserted on the note as a photo.
        shadowOf(board).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // Pausing and resuming the board lets it act on the received result.
        boardController.pause().resume();
        final TrailsEntityDao trails = app.getAppComponent().getDaoSession().getTrailsEntityDao();
        // The query is limited to the board's current block and waits for exactly one trail of
        // type 1.
        waitUntil(() -> trails.queryBuilder().where(TrailsEntityDao.Properties.Block.eq(wb.getTrailBlock()),
                TrailsEntityDao.Properties.TrailType.eq(1)).count() == 1);
        TrailsEntity photo = trails.queryBuilder().where(TrailsEntityDao.Properties.TrailType.eq(1)).unique();
        // The page image is stored under the note's data directory with the name held in extInfo.
        assertTrue(new File(CacheConfig.Dir.DIR_NAME_DATA + wb.getNoteKey(), photo.getExtInfo()).isFile());
        PhotoEntity placed = (PhotoEntity) photo.getTrails().get(0);
        // 612 / 792 is about 0.773, and the placed photo keeps that ratio within 0.01.
        assertEquals(612f / 792f, placed.getWidth() / placed.getHeight(), 0.01f);
    }

    @Test
    public void localPickerAsksForStorageAccessOnAFirstRun() throws Exception {
        // Denying storage reading makes the picker ask for it when it starts.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, LocalDocumentActivity.class).putExtra("type", "pdf");
        final LocalDocumentActivity picker = Robolectric.buildActivity(LocalDocumentActivity.class, intent).setup().get();
        waitUntil(() -> shadowOf(picker).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Finds the row by its key; if the name is not listed, indexOf gives -1 and no view holder is
     * found.
     */
    private ServerResourceDetialActivity openDetail(ServerResourceActivity list, String name) {
        List<String> names = new ArrayList<>();
        for (ServerResourceAdapter.FileItemWrap row : list.adapter.getData()) names.add(row.getFileItemEntity().getKey());
        RecyclerView.ViewHolder row = list.recyclerView.findViewHolderForAdapterPosition(names.indexOf(name));
        row.itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ServerResourceDetialActivity.class, intent).setup().get();
    }

    private static String md5(File f) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()));
        // Signum 1 reads the digest as unsigned, and %032x pads with leading zeros to the 32 hex
        // digits of an MD5.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** MediaStore's file table, as far as the picker reads it. */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null creates an in-memory database that lives as long as the provider.
            db = SQLiteDatabase.create(null);
            // Only the columns the test inserts are defined, under their MediaStore names.
            db.execSQL("create table files (_data text, _size integer, date_added integer, date_modified integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored, so every query reads the single files table.
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the request URI unchanged rather than one for the new row.
            db.insert("files", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            // Type, delete and update are never exercised; they return null or report zero rows.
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
}
