package cn.bratafen.app.module.iresource;

/**
 * Create-note dialog; the code only uses its callback, which LocalNoteActivity implements.
 */
public class CreateNoteDialog {

    public interface CreateNoteCallback {
        void createNote(String name, boolean isHorizontal);
    }
}
