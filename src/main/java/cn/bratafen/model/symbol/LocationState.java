/*
 * Four location states that OnFixedPointListener.location reports along with its two points.
 */
package cn.bratafen.model.symbol;

/**
 * Location state
 * 使用定点功能的参考点的位置状态。
 */
public enum  LocationState {
    FirstComp, SecondComp, DontLocation, LocationSmall
}
