/*
 * Reuses the noteboard edit screen under this package and adds a launcher for it.
 */
package cn.bratafen.app.note;

import android.app.Activity;
import android.content.Intent;

import cn.bratafen.model.entity.note.NoteEntity;

public class NoteEditActivity extends cn.bratafen.app.noteboard.NoteEditActivity {
    /**
     * Starts the editor for a result: the note goes under "data" and the orientation flag under
     * "isHorizontalNote", and the result returns to act with requestCode.
     */
    public static void launch(Activity act, NoteEntity noteEntity, int requestCode, boolean isHorizontalNote) {
        Intent intent = new Intent(act, NoteEditActivity.class);
        intent.putExtra("data",noteEntity);
        intent.putExtra("isHorizontalNote", isHorizontalNote);
        act.startActivityForResult(intent, requestCode);
    }
}
