/*
 * Empty class with no fields, methods or behaviour.
 */
package cn.bratafen.views.widget;

public class PenTrackView {
}
