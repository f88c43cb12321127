/*
 * Pairs the sketch screen's view with a presenter that stores pen weight and color and reports
 * whether pressure input is on.
 */
package cn.bratafen.app.module.note;

import cn.bratafen.app.base.BasePresenter;
import cn.bratafen.app.base.BaseView;

public interface SketchContract {
  interface View extends BaseView {
  }

  interface Presenter extends BasePresenter{
    void savePenWeight(float weight);
    int getPenWeight();
    void savePenColor(int color);
    int getPenColor();
    boolean isPressure();
  }

}
