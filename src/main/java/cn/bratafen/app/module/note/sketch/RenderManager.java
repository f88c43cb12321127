/*
 * Holds the head of a handler chain and forwards updates and points to it. The nested Builder
 * links handlers in the order they are added, so earlier handlers get the first chance to claim a
 * point.
 */
package cn.bratafen.app.module.note.sketch;

import cn.bratafen.views.sp.RendablePoint;

public class RenderManager<T extends RendablePoint>{
    private RenderHandler<T> handler;

    public RenderManager(RenderHandler<T> handler) {
        this.handler = handler;
    }

    public void update(SketchView pannel) {
        handler.update(pannel);
    }


    public void handle(T data) {
        handler.handle(data);
    }

    public static class Builder<T extends RendablePoint> {
        private RenderHandler<T> header=null;
        private RenderHandler<T> tail=null;

        public Builder<T> addHandler(RenderHandler<T> handler) {
            if (header == null) {
                header = handler;
                tail = handler;
            } else {
                tail.setNextHandler(handler);
                tail = handler;
            }
            return this;
        }

        /**
         * At least one handler must be added first, because the manager calls straight into the
         * head.
         */
        public RenderManager<T> build() {
            return new RenderManager<T>(header);
        }
    }

}
