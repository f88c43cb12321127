/*
 * Hosts a sketch board: pen reports from the base pen service are turned into SPoint events and
 * posted to the SketchView, and the tool bar views are wired to each other and back to this
 * activity. Colour and stroke changes go to the presenter, and both the path clear and the full
 * clear wipe the whole SketchView; the other tool callbacks have empty bodies.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.base.BasePenServiceActivity;
import cn.bratafen.app.module.note.sketch.PointType;
import cn.bratafen.app.module.note.sketch.SketchView;
import cn.bratafen.model.DevicePoint;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.views.sp.SPoint;

/**
 * The sketch board: finger and pen strokes are drawn on the SketchView, nothing is saved. The
 * tool bar is wired like the note board's.
 */
public class SketchActivity extends BasePenServiceActivity implements SketchContract.View,
        SingleCheckLayout.OnChildCheckedListener, PaintModeChooseDialog.PaintModeCallback,
        PaintStrokeView.OnPaintStrokeCallback, EraserView.OnEraserCallback, InsertView.InsertCallback {

    /**
     * Filled by inject through the SketchComponent built below.
     */
    @Inject
    SketchContract.Presenter presenter;
    SketchView sketchView;
    SingleCheckLayout singleCheckLayout;
    PaintModeView paintModeView;
    PaintStrokeView paintStrokeView;
    EraserView eraserView;
    ImageView iv_edit;
    InsertView insertView;
    ImageView iv_left;
    ImageView iv_right;
    TextView tv_page;

    /** Whether the pen is on the paper, to tell down from move and up from hover. */
    private boolean penDown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sketch);
        // Binding must follow setContentView, since it finds the views in that layout, and must
        // come before the calls below, which use the bound fields.
        ButterKnife.bind(this);
        singleCheckLayout.setChildCheckListener(this);
        // Each tool view also gets eraserView; the eraser's own callback gets null and the paint
        // mode view instead.
        paintModeView.setPaintModeCallback(this, eraserView);
        paintModeView.setChecked(true);
        paintStrokeView.setCallback(this, eraserView);
        eraserView.setEraserCallback(this, null, paintModeView);
        insertView.setInsertCallbcak(this, eraserView);
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        // SketchModel is given this activity, and the built component then fills presenter.
        DaggerSketchComponent.builder().baseActivityComponent(baseActivityComponent)
                .sketchModel(new SketchModel(this)).build().inject(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int presure, byte state) {
        int action;
        if (state == DevicePoint.POINT_STATE_DOWN) {
            // The action comes from the previous penDown, before it is updated below. Traced: a
            // down after no contact gives 0, a second down in a row gives 1, an up right after a
            // down gives 2, an up while already up gives 3, and any other state gives 2.
            action = penDown ? 1 : 0;
        } else {
            action = penDown || state != DevicePoint.POINT_STATE_UP ? 2 : 3;
        }
        penDown = state == DevicePoint.POINT_STATE_DOWN;
        // Points from the test device go to ELITE_PLUS_TEST (value 2), and all others go to ELITE
        // (value 1).
        PointType type = deviceType == DeviceType.TEST.getValue() ? PointType.ELITE_PLUS_TEST : PointType.ELITE;
        sketchView.post(SPoint.obtain(x, y, action, type.getValue(), presure));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter.destory runs after super.onDestroy.
        presenter.destory();
        paintModeView.onDestroy();
    }

    @Override
    public void onChecked(View checkedView) {
    }

    @Override
    public void onChoose(PaintModeChooseDialog.PaintModeCallback.PaintMode paintMode) {
    }

    @Override
    public void onColorAndStrokeCallback(int color, float strokeSize) {
        presenter.savePenColor(color);
        presenter.savePenWeight(strokeSize);
    }

    @Override
    public void onCleanPath() {
        // Clears the whole view, the same as onCleanAll.
        sketchView.clear();
    }

    @Override
    public void onCleanImg() {
    }

    @Override
    public void onCleanAll() {
        sketchView.clear();
    }

    @Override
    public void onInsertPhoto() {
    }

    @Override
    public void onTakePhoto() {
    }

    @Override
    public void onPageInsert() {
    }

    @Override
    public void onImportPDF() {
    }

    @Override
    public void onImportWord() {
    }

    @Override
    public void onImportPPT() {
    }
}
