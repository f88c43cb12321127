/*
 * Stateless note-edit presenter that Dagger builds through its empty injectable constructor.
 */
package cn.bratafen.app.noteboard;

import javax.inject.Inject;

public class NoteEditPresenter implements NoteEditContract.Presenter {

    @Inject
    public NoteEditPresenter() {

    }
}
