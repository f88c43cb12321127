/*
 * Lists pen and board device types, each with a unique integer code, and maps between codes,
 * identifier prefixes and enum values. getBleType and toDeviceType(int) turn a code into a type,
 * and toDeviceType(String) matches an identifier against the prefixes from getDeviceIdent. The
 * capability checks nest: every isElitePlus type is also isElite, and every isElite type is also
 * isBleDevice, while isReverse is a separate list. Fallbacks differ: getBleType falls back to P7,
 * and both toDeviceType methods fall back to TOUCH.
 */
package cn.bratafen.model.symbol;

import android.text.TextUtils;

/**
 * 设备类型
 */
public enum DeviceType {
    /**
     * 本笔
     */
    TOUCH(0),
    /**
     * 升支
     */
    P7(1),
    /**
     * 支笔
     */
    T7(2),
    /**
     * 支笔a
     */
    T7_A(28),
    /**
     * 支笔 C 蓝牙 
     */
    T7C_BN(54),
    /**
     * 华歆
     */
    T7_HI(29),
    /**
     * T7B 环封
     */
    T7B_HF(32),
    /**
     * J7B 环封
     */
    J7B_HF(46),
    /**
     * T8S
     */
    T8S(48),
    /**
     * J7B
     */
    J7B(49),
    /**
     * J7B正元
     */
    J7B_ZY(47),
    /**
     * 迅捷
     */
    T7P(3),
    /**
     * 墨力
     */
    P1(4),
    /**
     * T7P新协议设备
     */
    T7P_NEW(5),
    /**
     * T7P Lite 设备
     */
    T7PL(14),
    /**
     *
     * T7 E设备
     */
    T7E(15),
    /**
     * S1_DE
     */
    S1_DE(44),

    /**
     * T7_TS type
     */
    T7_TS(16),
	
	
    /**
     * T7_LW type
     */
    T7_LW(17),

    /**
     * T8A
     */
    T8A(6),
    /**
     * T8B
     */
    T8B(30),
    /**
     * 精英 T8C
     */
    T8C(35),
    /**
     * 精英Plus
     */
    ELITE_XINYUAN(7),
    /**
     * J0 A5
     */
    J0_A5(8),
    /**
     * J0 A4
     */
    J0_A4(11),
    /**
     * T9B_YD2
     */
    T9B_YD2(43),


    /**
     * 辰光升级
     */
    G1(9),
    /**
     * G1纯平板设备
     */
    D1(10),
    /**
     * D1_CY纯平板
     */
    D1_CY(23),
	/**
     * W7 scanner
     */
    W7(25),

    /**
     *T7E new
     */
     T7E_NEW(37),
    /**
     *T7E_HFHH
     */
    T7E_HFHH(38),
    /**
     *P1CXM3
     */
    P1_CX_M3(40),

    /**
     * "T9A_EN"
     */
    T9A_EN(41),

    /**
     * "T9W_TY"
     */
    T9W_TY(42),

    /**
     * "J7E"
     */
    J7E(45),
    /*J0 A4P*/
    J0_A4_P(19),
    /*T9_J0*/
    T9_J0(18),
    /**
     * T9a
     */
    T9A(12),
    /*T9W*/
    T9W(34),
    /**
     * T9B_YD
     */
    T9B_YD(31),
    /**
     * X8
     */
    X8(13),
    /**
     * X8E-A5
     */
    X8E_A5(33),
    /**
     * T9E
     */
    T9E(20),
    /*J0_T9*/
    J0_T9(21),
    /**
     * C系列小白板
     */
    C7(24),
    /**
     * T7-CY小白板
     */
    T7_CY(22),
    /**
     * S系列小白板
     */
    S7_JD(26),
    /**
     * Its identifier prefix "S7_JD_M3" has no trailing underscore. An identifier starting
     * "S7_JD_M3" also matches S7_JD's "S7_JD_", but the 8-character prefix is longer, so S7_JD_M3
     * wins.
     */
    S7_JD_M3(39),
    /**
     * s7示独款
     */
    S7_SD(36),
    /*DM6*/
    DM6(27),

    /**
     * 测试命令使用
     */
    TEST(100);

    // 设备类型编码
    private final int value;
	
    /**
     * Codes follow no declaration order. They cover 0 to 49 plus 54 and 100, each used once, with
     * TEST, declared last, holding the largest.
     */
    DeviceType(int value) {
        this.value = value;
    }

    /**
     * 根据类型码，获取蓝牙设备类型值
     *
     * @param bleType 蓝牙设备类型
     * @return DeviceType
     */
    public static DeviceType getBleType(int bleType) {
        // Returns the listed type whose code equals bleType; for example, 28 gives T7_A. Codes not
        // in the chain give P7, such as TOUCH's 0, P1's 4, G1's 9, D1's 10, D1_CY's 23, DM6's 27
        // and any unknown number.
        return bleType == T7.getValue() ? T7 : bleType == T7_A.getValue() ? T7_A : bleType == T7C_BN.getValue() ? T7C_BN : bleType == T7_HI.getValue() ? T7_HI : bleType == T7B_HF.getValue()  ? T7B_HF : bleType == J7B_HF.getValue()  ? J7B_HF : bleType == T8S.getValue() ? T8S :
                bleType == J7B.getValue() ? J7B :  bleType == J7B_ZY.getValue() ? J7B_ZY : bleType == T7P.getValue() ? T7P :
                        bleType == T7P_NEW.getValue() ? T7P_NEW : bleType == T8A.getValue() ? T8A : bleType == T8B.getValue() ? T8B : bleType == T8C.getValue() ? T8C :
                                bleType == T9B_YD.getValue() ? T9B_YD : bleType == T9B_YD2.getValue() ? T9B_YD2 :
                                bleType == ELITE_XINYUAN.getValue() ? ELITE_XINYUAN :
                                bleType == J0_A5.getValue() ? J0_A5 :
                                bleType == J0_A4.getValue() ? J0_A4 :
                                bleType == T9A.getValue() ? T9A : bleType == T9A_EN.getValue() ? T9A_EN :
                                bleType == T9W.getValue() ? T9W : bleType == T9W_TY.getValue() ? T9W_TY :
                                bleType == X8.getValue() ? X8 :
                                bleType == X8E_A5.getValue() ? X8E_A5 :
                                bleType == TEST.getValue() ? TEST : bleType == T7PL.getValue() ? T7PL : bleType == T7E.getValue() ? T7E :
                                    bleType == T7E_NEW.getValue() ? T7E_NEW : bleType == J7E.getValue() ? J7E :  bleType == T7E_HFHH.getValue() ? T7E_HFHH : bleType == P1_CX_M3.getValue() ? P1_CX_M3 :
                                                bleType == S1_DE.getValue() ? S1_DE :
                                bleType == W7.getValue() ? W7 : bleType == T7_TS.getValue() ? T7_TS : bleType == T7_LW.getValue() ? T7_LW :
                                bleType == T9_J0.getValue() ? T9_J0 :
                                bleType == J0_A4_P.getValue() ? J0_A4_P :
                                bleType == J0_T9.getValue() ? J0_T9 :
                                bleType == T9E.getValue() ? T9E :
                                        bleType == C7.getValue() ? C7 : bleType == S7_JD.getValue()  ? S7_JD :
                                           bleType == S7_JD_M3.getValue() ? S7_JD_M3 : bleType == S7_SD.getValue() ? S7_SD : bleType == T7_CY.getValue() ? T7_CY :
                                        P7;
                                       
    }
	
    /**
     * 根据特征字符串，获取设备类型编码
     *
     * @param ident 设备识别标识
     * @return DeviceType DeviceType
     */
    public static DeviceType toDeviceType(String ident) {
        // 根据特征字符串，匹配设备类型
        if (!TextUtils.isEmpty(ident)) {
            // The longest matching prefix wins, and declaration order decides ties. T7P_NEW is
            // never returned since it shares "T7P_" with T7P.
            DeviceType best = null;
            // Example: "T9W_TY_01" matches both "T9W_" and "T9W_TY_", and the longer one picks
            // T9W_TY. "G1..." matches nothing and gives TOUCH.
            for (DeviceType t : values()) {
                String prefix = t.getDeviceIdent();
                // The strict greater-than keeps the earlier constant when prefixes are the same
                // length. So "TOUCH_..." resolves to TOUCH rather than G1, D1 or D1_CY, which
                // share that prefix.
                if (ident.startsWith(prefix)
                        && (best == null || prefix.length() > best.getDeviceIdent().length())) {
                    best = t;
                }
            }
            // best is still null when no prefix matched, e.g. "ABC", and the code falls through to
            // TOUCH, as it does for null or empty text.
            if (best != null) {
                return best;
            }
        }
        // 不匹配，返回TOUCH
        return TOUCH;
    }

    /**
     * 根据设备类型码，获取设备类型枚举值
     *
     * @param value 设备类型码
     * @return DeviceType
     */
    public static DeviceType toDeviceType(int value) {
        // 顺序遍历枚举值，匹配类型码，即为枚举值
        DeviceType[] types = values();
        // The upper bound is the code of the last-declared constant (TEST, 100). Negatives and
        // values above 100 give TOUCH, and so do unused codes inside the range, such as 50 or 99,
        // after the loop finds no match.
        if (value >= 0 && value <= types[types.length - 1].getValue()) {
            for (DeviceType t : types) {
                if (t.getValue() == value) {
                    return t;
                }
            }
            return TOUCH;
        }
        return TOUCH;
    }

    /**
     * @return 获取设备类型编码
     */
    public final int getValue() {
        return value;
    }

    /**
     * 当前设备是否带蓝牙接收器。
     *
     * @return 当前设备是否带蓝牙接收器
     *  Bluetooth Receiver
     */
    public boolean isBleDevice() {
        // True for P7, S7_JD, S7_SD and S7_JD_M3, plus every isElite type and, through it, every
        // isElitePlus type.
        return this == P7
                || this == S7_JD
                || this == S7_SD
                || this == S7_JD_M3
                ||isElite();
    }

    /**
     * 当前设备是否高级（精英）设备
     *
     * @return 当前设备是否高级（精英）设备
     */
    public boolean isElite() {
        // X8 and X8E_A5 are listed here and again in isElitePlus, so either path returns true for
        // them.
        return this == T7
                || this == T7_A
                || this == T7C_BN
                || this == T7_HI
                || this == T7B_HF
                || this == J7B_HF
                || this == J7B
                || this == J7B_ZY
                || this == ELITE_XINYUAN
                || this == X8
                || this == X8E_A5
                || this == T7_LW
                || this == T7E
				||this == T7E_NEW
                || this == J7E
                ||this == T7E_HFHH
                ||this == P1_CX_M3
                 ||this == S1_DE
                ||this == W7
				||this == T7_TS
                || this == T7_CY
                || this == C7
                || isElitePlus();
    }

    /**
     * 当前设备是否加强（加强设备）
     *
     * @return 当前设备是否加强（加强设备）
     */
    public boolean isElitePlus() {
        // Includes TEST, T7P and T7P_NEW. Each type here also counts as elite and as having a
        // Bluetooth receiver through the two checks above.
        return this == TEST
                || this == T8A
                || this == T8C
                || this == T8B
                || this == T9B_YD
                || this == T8S
                || this == T9B_YD2
                || this == X8
                || this == X8E_A5
                || this == T9A
                || this == T9A_EN
                || this == T9W
                || this == T9W_TY
                || this == J0_A4
                || this == T9_J0
                ||this == T9E
                ||this == J0_A4_P
                ||this == J0_T9
                || this == J0_A5
                || this == T7P
                || this == T7P_NEW;
    }

    /**
     * 当前设备屏幕是否上下翻转
     *
     * @return 当前设备屏幕是否上下翻转
     */
    public boolean isReverse() {
        // Not derived from the elite checks: W7 is here but not in isElitePlus, and T8A is here
        // while T7P_NEW is not.
        return this == T7P || this == T8A || this == T8B || this == T8C || this == T9B_YD || this == T8S || this == T9B_YD2 || this == T9E ||
                this == J0_A4 || this == T9_J0 || this == J0_A4_P || this == J0_T9 ||
                this==TEST  || this==T9W || this==T9W_TY  || this==T9A ||this == W7 || this == T9A_EN;
    }

    /**
     * 当前设备的type对应的字符串描述
     *
     * @return 当前设备的type对应的字符串描述
     */
    public String getDeviceIdent() {
        // T7P and T7P_NEW share "T7P_". TOUCH, G1, D1 and D1_CY all reach "TOUCH_". So
        // toDeviceType(String) on these prefixes gives T7P or TOUCH rather than the starting type.
        return this == P1 ? "P1_" : this == S7_JD ? "S7_JD_" :this == S7_JD_M3 ? "S7_JD_M3": this ==S7_SD ? "S7_SD_" :  this == P7 ? "P7_" : this == T7 ? "T7_" :this == T7_A ? "T7A_" :this == T7C_BN?"T7C_BN_": this == T7_HI? "T7-HI_" : this == T7B_HF? "T7B-HF_" : this == J7B_HF? "J7B-HF_"
                  :this == T8S? "T8S_" :this == J7B? "J7B_" : this == J7B_ZY? "J7B-ZY_" :this == T7_CY? "T7-CY_":  this == T7P || this == T7P_NEW ? "T7P_" : this == ELITE_XINYUAN ? "XINYUAN_" : this == J0_A4 ? "J0-A4_" :this == J0_A5 ? "J0-A5_":
                  this == T8A?"T8A_":this == T8B ? "T8B_" :this == T8C?"T8C_":
                  this == T9B_YD?"T9B_YD_":this == T9B_YD2?"T9B_YD2_": this == T9A_EN?"T9A_EN_":
                this == T9A?"T9A_":this == T9W?"T9W_":this == T9W_TY?"T9W_TY_": this == X8?"X8_": this == X8E_A5? "X8E_A5_" :this == T7PL ? "T7PL_": this == T7E ? "T7E_": this == T7E_NEW ? "T7E_NEW_" :this == J7E ? "J7E_":this == T7E_HFHH ? "T7E_HFHH_":this == P1_CX_M3? "P1_CX_M3_":this == S1_DE? "S1_DE_" :
                this == W7 ?"W7_":this == T7_TS?"T7_TS_" : this == T7_LW?"T7_LW_":this == T9_J0?"T9_J0_":
                  this == J0_A4_P?"J0_A4_P_":this == J0_T9 ? "J0_T9_" :
                          this == T9E ? "T9E_":this == C7 ? "C7_" : this == TEST ? "TEST_" : this == DM6 ? "DM6_" : "TOUCH_";
    }


}
