/*
 * Landscape variant of NoteActivity: it supplies the landscape layout, binds a toolbar, and
 * handles toolbar setup by calling initView.
 */
package cn.bratafen.app.note;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import cn.bratafen.app.R;

public class NoteActivity_land extends NoteActivity{
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void setUpToolbar() {
        initView();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_note_land;
    }

}
