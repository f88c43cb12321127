/*
 * Pairs the note edit view, which handles clicks and thumbnail selections, with its presenter.
 */
package cn.bratafen.app.noteboard;

public interface NoteEditContract {
  interface View extends android.view.View.OnClickListener {
    //点击缩略图条目时回调
    void setClickItem(int position, NoteEditThumbAdapter.ThumbEntity data);
  }

  interface Presenter {
  }
}
