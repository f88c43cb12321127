/*
 * Represents one pen or touch sample. It decodes 5-byte device packets into device-unit
 * coordinates, pressure and a down, up or leave state, converts window coordinates into device
 * units (init), and maps device units back out to window coordinates. Device extents come from
 * per-type constants, and the custom scene size is used when a type has none. The horizontal flag
 * and the type's Elite and reverse flags decide axis swapping and mirroring in both directions.
 * Spent instances can be pushed onto a static linked pool guarded by sPoolSync and reused through
 * obtain.
 */
package cn.bratafen.model;

import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.utils.log.CLog;

public class DevicePoint {
	
	/**
	 * Extents in raw device units, grouped as width/height pairs per device family; only getWidth
	 * and getHeight pick them, swapping the pair in portrait mode.
	 */
	public static final int VALUE_P1_WIDTH = 17407;

	public static final int VALUE_P1_HEIGHT = 10751;

	public static final int VALUE_X8_HEIGHT = 14650;

	public static final int VALUE_X8_WIDTH = 22100;
	
	public static final int VALUE_XINGYUAN_WIDTH = 14300;
	public static final int VALUE_XINGYUAN_HEIGHT = 7950;

	public static final int VALUE_ELITE_WIDTH = 14335;
	public static final int VALUE_ELITE_HEIGHT = 8191;

	public static final int VALUE_ELITE_PLUS_WIDTH = 22015;
	public static final int VALUE_ELITE_PLUS_HEIGHT = 15359;

	public static final int VALUE_A4_WIDTH = 22600;
	public static final int VALUE_A4_HEIGHT = 16650;

	public static final int VALUE_J0_WIDTH = 14435;
	public static final int VALUE_J0_HEIGHT = 8191;

	public static final int VALUE_P7_WIDTH = 14335;
	public static final int VALUE_P7_HEIGHT = 8191;

	public static final int VALUE_TEST_WIDTH = 19600;
	public static final int VALUE_TEST_HEIGHT = 12550;

	/**
	 * Full-scale pressure: getPressure divides by it, so a raw 1023 gives 1.0. It is also the
	 * default pressure of a new point.
	 */
	private static final short VALUE_PRESSURE = 1023;

	/**
	 * DOWN means touching (isRoute is true), UP means a decoded packet with zero pressure, and
	 * LEAVE is the default and the state of the all-zero leave packet.
	 */
	public static final byte POINT_STATE_DOWN = 0x11;
	public static final byte POINT_STATE_UP = 0x10;
	public static final byte POINT_STATE_LEAVE = 0;

	private DeviceType deviceType = DeviceType.TOUCH;
	private short pressureValue = VALUE_PRESSURE;
	private byte stateValue = POINT_STATE_LEAVE;

	private float originalX; // 原始坐标系中的x坐标值, 已旋转
	private float originalY; // 原始坐标系中的y坐标值, 已旋转
	/**
	 * Selects whether getWidth/getHeight return the device's width/height or the swapped pair, and
	 * whether window mapping swaps the x and y axes.
	 */
	private boolean isHorizontal;

	// Keeps a pool of available DevicePoint instances.
	private DevicePoint next;
	/**
	 * Only bit FLAG_IN_USE is used; recycleUnchecked sets it and obtain clears it, so recycle
	 * ignores a point that was already recycled.
	 */
	private int flags;
	private static final int FLAG_IN_USE = 1;
	private static final int MAX_POOL_SIZE = 50;
	/**
	 * Head of a singly linked free list chained through next; sPool and sPoolSize are changed only
	 * while holding sPoolSync.
	 */
	private static DevicePoint sPool;
	private static final Object sPoolSync = new Object();
	private static int sPoolSize = 0;
	/**
	 * Target window size used by getWindowX()/getWindowY(); a zero value makes those return
	 * unscaled device units.
	 */
	private float windowHeight;
	private float windowWidth;

	/**
	 * Added in device units before scaling to the window.
	 */
	private float offsetX;
	private float offsetY;

	/**
	 * Custom scene size, read only when the device type has no built-in extent (for example
	 * TOUCH).
	 */
	private float width;
	private float height;

	public DevicePoint() {
	}

	/**
	 * Stores the values without checks; pressure is narrowed to short. obtain uses this
	 * constructor when the pool is empty.
	 */
	public DevicePoint(int deviceType, float x, float y, int pressure,
			byte state) {
		this.deviceType = DeviceType.toDeviceType(deviceType);
		this.originalX = x;
		this.originalY = y;
		this.pressureValue = (short) pressure;
		this.stateValue = state;
	}

	public DevicePoint(DeviceType deviceType, boolean isHorizontal, float x,
			float y, float windowW, float windowH) {
		init(deviceType, isHorizontal, x, y, windowW, windowH);
	}

	/**
	 * Formats each byte as " 0x" plus two upper-case hex digits, e.g. {0x0A, (byte) 0xFF} gives "
	 * 0x0A 0xFF". The 0xFF mask keeps negative bytes from printing as eight digits.
	 */
	public String bytes2Str(byte... datas) {
		StringBuffer _sb = new StringBuffer();
		int intV = 0;
		for (byte b : datas) {
			intV = b & 0xFF;
			String tem = Integer.toHexString(intV).toUpperCase();
			_sb.append(" 0x");
			if (tem.length() < 2) {
				tem = "0" + tem;
			}
			_sb.append(tem);
		}
		return _sb.toString();
	}

	/**
	 * Decodes the 5 bytes at index: the header byte carries marker bits and the high Y bits, byte
	 * 1 is the low Y byte, bytes 2–3 are big-endian X, and byte 4 is pressure.
	 */
	public DevicePoint(DeviceType deviceType, byte[] data, int index) {
		boolean isElitePlus = deviceType.isElitePlus();
		this.deviceType = deviceType;

		// Requires index + 5 <= length: with a length of 10, index 5 passes and index 6 throws.
		if (index > data.length - 5) {
			throw new RuntimeException(index + "+5 > " + data.length);
		}
		// Together the three tests accept exactly the header bytes whose top two bits are both
		// set, e.g. 0xC5 passes and 0xA5 throws. Sign extension by >> does not matter because each
		// mask keeps only low bits.
		if ((data[index] & 0xF0) != 0xF0
				&& ((data[index] >> 5) & 0x07) != 0x07
				&& ((data[index] >> 6) & 0x03) != 0x03) {
			throw new RuntimeException((int) data[index] + " not valid data");
		} else {
			// A 0xF0 or 0xE0 header followed by four zero bytes is a leave packet; pressure and
			// coordinates keep their defaults (1023, 0, 0).
			if ((data[index] == (byte) 0xf0 || data[index] == (byte) 0xe0)
					&& data[index + 1] == 0 && data[index + 2] == 0
					&& data[index + 3] == 0 && data[index + 4] == 0) {
				stateValue = POINT_STATE_LEAVE; // up and leave
			} else {
				// The pressure byte times 4 maps 0..255 onto 0..1020. Zero pressure yields UP
				// rather than DOWN.
				pressureValue = (short) ((data[index + 4] & 0xFF) * 4);
				stateValue = (byte) (pressureValue > 0 ? POINT_STATE_DOWN
						: POINT_STATE_UP);
				// The cast to short makes raw values of 0x8000 and above negative before doubling;
				// bytes 0x12 0x34 give 4660 * 2 = 9320.
				originalX = (short) (((data[index + 2] & 0xFF) << 8) | ((data[index + 3] & 0xFF))) * 2;
				// The header supplies 6 Y bits for J0_A4_P, 5 bits for other Elite Plus types and
				// 4 bits otherwise. A header of 0xF5 with a low byte of 0 gives 0x500 * 2 = 2560
				// with 4 bits and 0x1500 * 2 = 10752 with 5 bits.
				if (isElitePlus) {
					if (deviceType == DeviceType.J0_A4_P) {
						originalY = (short) (((data[index] & 0x3F) << 8) | ((data[index + 1] & 0xFF))) * 2;
					} else {
						originalY = (short) (((data[index] & 0x1F) << 8) | ((data[index + 1] & 0xFF))) * 2;
					}
				} else {
					originalY = (short) (((data[index] & 0x0F) << 8) | ((data[index + 1] & 0xFF))) * 2;
				}
			}
		}
	}

	/**
	 * Same layout as the constructor above, but the header check and the Y bit count also depend
	 * on the firmware version. Version must parse as a float, or NumberFormatException is thrown.
	 */
	public DevicePoint(DeviceType deviceType, byte[] data, int index,
			String version) {
		boolean isElitePlus = deviceType.isElitePlus();
		this.deviceType = deviceType;

		if (index > data.length - 5) {
			throw new RuntimeException(index + "+5 > " + data.length);
		}

		if (!validateT9E(data[index], deviceType, version)) {
			throw new RuntimeException((int) data[index] + " not valid data");
		} else {
			if ((data[index] == (byte) 0xf0 || data[index] == (byte) 0xe0)
					&& data[index + 1] == 0 && data[index + 2] == 0
					&& data[index + 3] == 0 && data[index + 4] == 0) {
				stateValue = POINT_STATE_LEAVE; // up and leave
			} else {
				pressureValue = (short) ((data[index + 4] & 0xFF) * 4);
				stateValue = (pressureValue > 0 ? POINT_STATE_DOWN
						: POINT_STATE_UP);
				originalX = (short) (((data[index + 2] & 0xFF) << 8) | ((data[index + 3] & 0xFF))) * 2;
				if (isElitePlus) {
					// Among Elite Plus types, those in checkDevice get 6 Y bits, except T8A with a
					// version at or below 0.22 (e.g. "0.20"), which keeps 5 bits.
					if (checkDevice(deviceType)) {
						if ((Float.parseFloat(version) * 100) <= 22
								&& DeviceType.T8A == deviceType) {
							originalY = (short) (((data[index] & 0x1F) << 8) | ((data[index + 1] & 0xFF))) * 2;
						} else {
							originalY = (short) (((data[index] & 0x3F) << 8) | ((data[index + 1] & 0xFF))) * 2;
						}
					} else {
						originalY = (short) (((data[index] & 0x1F) << 8) | ((data[index + 1] & 0xFF))) * 2;
					}
				} else {
					originalY = (short) (((data[index] & 0x0F) << 8) | ((data[index + 1] & 0xFF))) * 2;
				}

			}
		}
	}

	/**
	 * Header check by type and version. The legacy test accepts bytes whose top four or top three
	 * bits are set. The newer test requires only the top two bits, so 0xC5 passes it but fails the
	 * legacy one. A null version throws only for the first group of types, the only branch that
	 * reads it.
	 */
	static final boolean validateT9E(byte data, DeviceType deviceType,
			String version) {
		boolean resault = false;
		switch (deviceType) {
		case T9A:
		case T9A_EN:
		case T9W:
		case T9W_TY:
		case T9E:
		case J0_T9:
		case T8A:
			if ((Float.parseFloat(version.trim()) * 100) <= 22) {
				resault = ((data & 0xF0) == 0xF0
						|| ((data >> 5) & 0x07) == 0x07 ? true : false);
			} else {
				resault = (((data >> 6) & 0x03) == 0x03);
			}
			break;
		case T9B_YD:
		case T9B_YD2:
		case T8B:
		case T8C:
		case J0_A4_P:
			resault = (((data >> 6) & 0x03) == 0x03);
			break;
		default:
			resault = ((data & 0xF0) == 0xF0 || ((data >> 5) & 0x07) == 0x07 ? true
					: false);
			break;
		}
		return resault;
	}

	/**
	 * Pops the pool head under the lock and overwrites type, coordinates, pressure and state.
	 * Window size, offsets, isHorizontal and the custom scene keep whatever values the previous
	 * use left.
	 */
	public static DevicePoint obtain(int deviceType, int x, int y, int pressure,
			byte state) {
		synchronized (sPoolSync) {
			if (sPool != null) {
				DevicePoint el = sPool;
				sPool = el.next;
				el.next = null;
				el.flags = 0;
				el.deviceType = DeviceType.toDeviceType(deviceType);
				el.originalX = x;
				el.originalY = y;
				el.pressureValue = (short) pressure;
				el.stateValue = state;
				sPoolSize--;
				return el;
			}
		}
		return new DevicePoint(deviceType, x, y, pressure, state);
	}

	/**
	 * True for twelve types, the same set that gets the A4 extents in the first branch of
	 * getWidth.
	 */
	public boolean checkDevice(DeviceType deviceType) {
		return (deviceType == DeviceType.J0_A4_P || deviceType == DeviceType.T9A
				|| deviceType == DeviceType.T9A_EN
				|| deviceType == DeviceType.T9W
				|| deviceType == DeviceType.T9W_TY
				|| deviceType == DeviceType.T9E
				|| deviceType == DeviceType.J0_T9
				|| deviceType == DeviceType.T8A
				|| deviceType == DeviceType.T8B
				|| deviceType == DeviceType.T8C
				|| deviceType == DeviceType.T9B_YD || deviceType == DeviceType.T9B_YD2);
	}

	boolean isInUse() {
		return ((flags & FLAG_IN_USE) == FLAG_IN_USE);
	}

	/**
	 * The early return stops a point from being pushed twice, which would link the list back onto
	 * itself.
	 */
	public void recycle() {
		if (isInUse()) {
			return;
		}
		recycleUnchecked();
	}

	void recycleUnchecked() {
		// Mark the DevicePoint as in use.
		flags = FLAG_IN_USE;
		synchronized (sPoolSync) {
			if (sPoolSize < MAX_POOL_SIZE) {
				next = sPool;
				sPool = this;
				sPoolSize += 1;
			}
		}
	}

	public void init(DeviceType deviceType, boolean isHorizontal, float windowX,
			float windowY, float windowW, float windowH) {
		this.deviceType = deviceType;
		this.isHorizontal = isHorizontal;
		init(windowX, windowY, windowW, windowH);
	}

	/**
	 * Needs deviceType and isHorizontal set first. Example, horizontal T9A with a 1130-wide
	 * window: windowX 565 gives 22600 / 1130 * 565 = 11300. Portrait stores the window size
	 * swapped and derives X from the distance to the window bottom. Elite types that are not
	 * reversed are then mirrored on both axes. A zero window size gives infinite or NaN
	 * coordinates.
	 */
	public void init(float windowX, float windowY, float windowW, float windowH) {
		if (!isHorizontal) {
			this.windowWidth = windowH;
			this.windowHeight = windowW;
			this.originalX = (windowH - windowY) * (getWidth() / windowW);
			this.originalY = ((getHeight() / windowH) * windowX);
			if (deviceType.isElite() && !deviceType.isReverse()) {
				originalX = getHeight() - originalX;
				originalY = getWidth() - originalY;
			}
		} else {
			this.windowWidth = windowW;
			this.windowHeight = windowH;
			this.originalX = ((getWidth() / windowW) * windowX);
			this.originalY = ((getHeight() / windowH) * windowY);
			if (deviceType.isElite() && !deviceType.isReverse()) {
				originalX = getWidth() - originalX;
				originalY = getHeight() - originalY;
			}
		}
	}

	/**
	 * Window pixels per device unit, e.g. 1130 / 22600 = 0.05.
	 */
	public float getWindowScale() {
		return windowWidth / getWidth();
	}

	public void setIsHorizontal(boolean isHorizontal) {
		this.isHorizontal = isHorizontal;
	}

	public boolean getIsHorizontal() {
		return isHorizontal;
	}

	public float getPressure() {
		return getPressure(pressureValue);
	}

	public boolean isLeave() {
		return isLeave(stateValue);
	}

	public boolean isRoute() {
		return isRoute(stateValue);
	}

	/**
	 * Normalises pressure, e.g. 512 / 1023 ≈ 0.5.
	 */
	public static float getPressure(short pressureValue) {
		return (float) pressureValue / (float) VALUE_PRESSURE;
	}

	public static boolean isLeave(byte stateValue) {
		return stateValue == POINT_STATE_LEAVE;
	}

	public static boolean isRoute(byte stateValue) {
		return stateValue == POINT_STATE_DOWN;
	}

	public void setDeviceType(int deviceType) {
		setDeviceType(DeviceType.toDeviceType(deviceType));
	}

	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public void setWindowWidth(float windowWidth) {
		this.windowWidth = windowWidth;
	}

	public float getWindowWidth() {
		return windowWidth;
	}

	public void setWindowHeight(float windowHeight) {
		this.windowHeight = windowHeight;
	}

	public float getWindowHeight() {
		return windowHeight;
	}

	public void setCustomScene(short width, short height) {
		setCustomScene(width, height, 0, 0);
	}

	public void setCustomScene(float width, float height, float offsetX,
			float offsetY) {
		this.width = width;
		this.height = height;
		this.setOffset(offsetX, offsetY);
	}

	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public float getOriginalX() {
		return originalX;
	}

	public float getOriginalY() {
		return originalY;
	}

	public void setOriginalX(float x) {
		this.originalX = x;
	}

	public void setOriginalY(float y) {
		this.originalY = y;
	}

	public void setPressureValue(short pressureValue) {
		this.pressureValue = pressureValue;
	}

	public short getPressureValue() {
		return pressureValue;
	}

	public void setStateValue(byte stateValue) {
		this.stateValue = stateValue;
	}

	public byte getStateValue() {
		return stateValue;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	/**
	 * A built-in extent wins; the custom scene width applies only when the type's table entry is
	 * 0.
	 */
	public float getWidth() {
		float size = getWidth(deviceType, isHorizontal);
		return ((size > 0) ? size : width);
	}

	public float getHeight() {
		float size = getHeight(deviceType, isHorizontal);
		return ((size > 0) ? size : height);
	}

	/**
	 * Extent along the window's X axis: the device width when horizontal and the device height in
	 * portrait. TOUCH and unlisted types give 0. For example, T7P horizontal gives 22015.
	 */
	public static float getWidth(DeviceType deviceType, boolean isHorizontal) {
		float value = 0;
		switch (deviceType) {
		case TOUCH:
			break;
		case T9A:
		case T9A_EN:
		case T9W:
		case T9W_TY:
		case T9E:
		case J0_T9:
		case T8A:
		case T9B_YD:
		case T9B_YD2:
		case T8B:
		case T8C:
		case J0_A4_P:
			value = isHorizontal ? VALUE_A4_WIDTH : VALUE_A4_HEIGHT;
			break;
		case TEST:
			value = isHorizontal ? VALUE_TEST_WIDTH : VALUE_TEST_HEIGHT;
			break;
		case J0_A4:
		case T8S:
		case T9_J0:
			value = isHorizontal ? VALUE_A4_WIDTH : VALUE_A4_HEIGHT;
			break;
		case T7P:
		case T7P_NEW:
			value = isHorizontal ? VALUE_ELITE_PLUS_WIDTH
					: VALUE_ELITE_PLUS_HEIGHT;
			break;
		case P1:
			value = isHorizontal ? VALUE_P1_WIDTH : VALUE_P1_HEIGHT;
			break;
		case X8:
		case X8E_A5:
			value = isHorizontal ? VALUE_X8_WIDTH : VALUE_X8_HEIGHT;
			break;
		case ELITE_XINYUAN:
			value = isHorizontal ? VALUE_XINGYUAN_WIDTH
					: VALUE_XINGYUAN_HEIGHT;
			break;
		case J0_A5:
			value = isHorizontal ? VALUE_J0_WIDTH : VALUE_J0_HEIGHT;
			break;
		case J7E:

		case J7B_HF:
		case J7B:
		case J7B_ZY:
		case T7E_NEW:
		case T7E_HFHH:
		case P1_CX_M3:
		case S1_DE:
		case W7:
		case C7:
		case T7_TS:
		case T7_LW:
		case T7_CY:
		case T7:
		case T7_HI:
		case T7E:
		case T7C_BN:
		case T7_A:
		case T7B_HF:
			value = isHorizontal ? VALUE_ELITE_WIDTH : VALUE_ELITE_HEIGHT;
			break;
		case P7:
		case S7_SD:
		case S7_JD:
		case S7_JD_M3:
			value = isHorizontal ? VALUE_ELITE_WIDTH : VALUE_ELITE_HEIGHT;
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * Counterpart of getWidth: for every listed type getHeight(t, h) equals getWidth(t, !h).
	 */
	public static float getHeight(DeviceType deviceType, boolean isHorizontal) {
		float value = 0;
		switch (deviceType) {
		case TOUCH:
			break;
		case T9A:
		case T9A_EN:
		case T9W:
		case T9W_TY:
		case T9E:
		case J0_T9:
		case T8A:
		case T9B_YD:
		case T9B_YD2:
		case T8B:
		case T8C:
		case J0_A4_P:
			value = isHorizontal ? VALUE_A4_HEIGHT : VALUE_A4_WIDTH;
			break;
		case TEST:
			value = isHorizontal ? VALUE_TEST_HEIGHT : VALUE_TEST_WIDTH;
			break;
		case J0_A4:
		case T8S:
		case T9_J0:
			value = isHorizontal ? VALUE_A4_HEIGHT : VALUE_A4_WIDTH;
			break;
		case P1:
			value = isHorizontal ? VALUE_P1_HEIGHT : VALUE_P1_WIDTH;
			break;
		case T7P:
		case T7P_NEW:
			value = isHorizontal ? VALUE_ELITE_PLUS_HEIGHT
					: VALUE_ELITE_PLUS_WIDTH;
			break;
		case X8:
		case X8E_A5:
			value = isHorizontal ? VALUE_X8_HEIGHT : VALUE_X8_WIDTH;
			break;
		case ELITE_XINYUAN:
			value = isHorizontal ? VALUE_XINGYUAN_HEIGHT
					: VALUE_XINGYUAN_WIDTH;
			break;
		case J0_A5: {
			value = isHorizontal ? VALUE_J0_HEIGHT : VALUE_J0_WIDTH;
			break;
		}
		case J7E:
		case J7B_HF:
		case J7B:
		case J7B_ZY:
		case T7E_NEW:
		case T7E_HFHH:
		case P1_CX_M3:
		case S1_DE:
		case W7:
		case C7:
		case T7_TS:
		case T7_LW:
		case T7_CY:
		case T7:
		case T7E:
		case T7C_BN:
		case T7_HI:
		case T7_A:
		case T7B_HF:
			value = isHorizontal ? VALUE_ELITE_HEIGHT : VALUE_ELITE_WIDTH;
			break;
		case P7:
		case S7_SD:
		case S7_JD:
		case S7_JD_M3:
			value = isHorizontal ? VALUE_ELITE_HEIGHT : VALUE_ELITE_WIDTH;
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * Elite Plus types get 22, all others 12.
	 */
	public static float getPenWidth(DeviceType deviceType) {
		return deviceType.isElitePlus() ? 22 : 12;
	}

	/**
	 * TOUCH points return originalX unchanged; other types are mapped with the stored windowWidth.
	 */
	public float getWindowX() {
		return (this.deviceType == DeviceType.TOUCH) ? originalX
				: getWindowX(windowWidth);
	}

	/**
	 * Portrait mode reads originalY for the window X, and Elite types that are not reversed are
	 * mirrored against getWidth(). Undoing the example in init, 11300 * 1130 / 22600 gives 565
	 * again. A width of 0 or less skips scaling.
	 */
	public float getWindowX(float width) {
		float value = 0;
		if (isHorizontal) {
			value = deviceType.isElite() && !deviceType.isReverse() ? getWidth()
					- originalX : originalX;
		} else {
			value = deviceType.isElite() && !deviceType.isReverse() ? getWidth()
					- originalY : originalY;
		}

		value += offsetX;
		if (width > 0) {
			value = (value * width / getWidth());
		}
		return value;
	}

	public float getWindowY() {
		return (this.deviceType == DeviceType.TOUCH) ? originalY
				: getWindowY(windowHeight);
	}

	/**
	 * Logs each call. In portrait mode the mirroring is inverted compared with the other branches:
	 * non-reversed Elite types keep originalX, and all other types use getHeight() minus
	 * originalX.
	 */
	public float getWindowY(float height) {
		CLog.d("thet showHeight:" + height);
		float value = 0;
		if (isHorizontal) {
			value = deviceType.isElite() && !deviceType.isReverse() ? getHeight()
					- originalY : originalY;
		} else {
			value = deviceType.isElite() && !deviceType.isReverse() ? originalX
					: getHeight() - originalX;
		}
		value += offsetY;
		if (height > 0) {
			value = (value * height / getHeight());
		}
		return value;
	}

	@Override
	public String toString() {
		return new StringBuilder("isRoute:").append(isRoute()).append(",x:")
				.append(originalX).append(",y:").append(originalY)
				.append("\nisHorizontal:").append(isHorizontal)
				.append("  windowX:").append(getWindowX()).append(",windowY:")
				.append(getWindowY()).append(",pressure:").append(getPressure())
				.append(",windowHeight:").append(windowHeight).toString();
	}
}
